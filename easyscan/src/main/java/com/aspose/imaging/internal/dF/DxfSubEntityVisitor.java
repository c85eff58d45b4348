/*
 * Copies the values of a DXF group-code tag stream into many kinds of sub-entity objects, with one
 * overloaded a(...) visitor method per target type. Each visitor looks at the current tag a_4 and,
 * in most cases, the subclass marker b_4, then stores the tag's value in a field or list of its
 * target. Simple visitors use only a_4. Others pull more tags from c to read runs, point pairs,
 * nested entities or fixed-order field lists, and leave the first unused tag in readAheadTag. Only
 * some visitors reset readAheadTag to null on entry; the rest keep any earlier value unless they
 * overwrite it. Shared helpers build code-tagged records, gather text runs and fold binary chunk
 * runs.
 */
package com.aspose.imaging.internal.dF;

import com.aspose.imaging.internal.dxf.X;
import com.aspose.imaging.internal.dxf.k;
import com.aspose.imaging.internal.dxfenums.D;
import com.aspose.imaging.internal.dxfenums.n;
import com.aspose.imaging.internal.dxf3.C;
import com.aspose.imaging.internal.dxf3.I;
import com.aspose.imaging.internal.dxf3.J;
import com.aspose.imaging.internal.dxf3.K;
import com.aspose.imaging.internal.dxf3.L;
import com.aspose.imaging.internal.dxf3.M;
import com.aspose.imaging.internal.dxf3.Q;
import com.aspose.imaging.internal.dxf3.R;
import com.aspose.imaging.internal.dxf3.T;
import com.aspose.imaging.internal.dxf3.U;
import com.aspose.imaging.internal.dxf3.aA;
import com.aspose.imaging.internal.dxf3.aB;
import com.aspose.imaging.internal.dxf3.aC;
import com.aspose.imaging.internal.dxf3.aD;
import com.aspose.imaging.internal.dxf3.aG;
import com.aspose.imaging.internal.dxf3.aI;
import com.aspose.imaging.internal.dxf3.aJ;
import com.aspose.imaging.internal.dxf3.aK;
import com.aspose.imaging.internal.dxf3.aL;
import com.aspose.imaging.internal.dxf3.aM;
import com.aspose.imaging.internal.dxf3.aO;
import com.aspose.imaging.internal.dxf3.aQ;
import com.aspose.imaging.internal.dxf3.aR;
import com.aspose.imaging.internal.dxf3.aT;
import com.aspose.imaging.internal.dxf3.aX;
import com.aspose.imaging.internal.dxf3.ag;
import com.aspose.imaging.internal.dxf3.ah;
import com.aspose.imaging.internal.dxf3.ai;
import com.aspose.imaging.internal.dxf3.ak;
import com.aspose.imaging.internal.dxf3.al;
import com.aspose.imaging.internal.dxf3.an;
import com.aspose.imaging.internal.dxf3.ao;
import com.aspose.imaging.internal.dxf3.ap;
import com.aspose.imaging.internal.dxf3.aq;
import com.aspose.imaging.internal.dxf3.ar;
import com.aspose.imaging.internal.dxf3.at;
import com.aspose.imaging.internal.dxf3.av;
import com.aspose.imaging.internal.dxf3.ax;
import com.aspose.imaging.internal.dxf3.ay;
import com.aspose.imaging.internal.dxf3.az;
import com.aspose.imaging.internal.dxf3.bA;
import com.aspose.imaging.internal.dxf3.bF;
import com.aspose.imaging.internal.dxf3.bH;
import com.aspose.imaging.internal.dxf3.bI;
import com.aspose.imaging.internal.dxf3.bJ;
import com.aspose.imaging.internal.dxf3.bM;
import com.aspose.imaging.internal.dxf3.bh;
import com.aspose.imaging.internal.dxf3.bi;
import com.aspose.imaging.internal.dxf3.bl;
import com.aspose.imaging.internal.dxf3.bm;
import com.aspose.imaging.internal.dxf3.bn;
import com.aspose.imaging.internal.dxf3.bq;
import com.aspose.imaging.internal.dxf3.bs;
import com.aspose.imaging.internal.dxf3.bt;
import com.aspose.imaging.internal.dxf3.bv;
import com.aspose.imaging.internal.dxf3.by;
import com.aspose.imaging.internal.dxf3.bz;
import com.aspose.imaging.internal.dxf3.l;
import com.aspose.imaging.internal.dxf3.m;
import com.aspose.imaging.internal.dxf3.o;
import com.aspose.imaging.internal.block.p;
import com.aspose.imaging.internal.block.q;
import com.aspose.imaging.internal.block.r;
import com.aspose.imaging.internal.block.s;
import com.aspose.imaging.internal.block.t;
import com.aspose.imaging.internal.block.u;
import com.aspose.imaging.internal.block.v;
import com.aspose.imaging.internal.block.w;
import com.aspose.imaging.internal.block.x;
import com.aspose.imaging.internal.block.y;
import com.aspose.imaging.internal.block.z;
import com.aspose.imaging.internal.records.j;
import com.aspose.imaging.internal.ld.aV;
import com.aspose.imaging.internal.ld.bC;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Visitor that fills DXF sub-entities from the tag stream. a_4 holds the current tag, c is the
 * reader that yields the next one, and b_4 holds the subclass marker currently in effect. Any
 * visitor that reads past its own tags stores the first foreign tag in readAheadTag so the caller can process
 * it instead of reading a new one.
 */
public class DxfSubEntityVisitor extends a {
    /**
     * Used only by the loop in a(R) in this class. Raising or lowering it changes how many
     * consecutive code-40 values that visitor appends to its list before the next 40 is sent to a
     * different slot.
     */
    public static final int MAX_NAVISWORKS_CODE_40_TAGS = 16;

    // tag already read ahead by a visitor, handed back to the caller
    private k readAheadTag;
    /**
     * Set once at construction. Selects the b(...) read path instead of a(...) for objects parsed
     * in place: embedded text, vertices, attributes and sequence ends.
     */
    private final boolean binaryFormat;

    // subclass markers, matched by their index in the visitors below
    public static final com.aspose.imaging.internal.qh.h SUBCLASS_MARKERS = new com.aspose.imaging.internal.qh.h(
            "AcDbLinkedData",
            "AcDbLinkedTableData",
            "AcDbFormattedTableData",
            "AcDbTableContent",
            "AcDbBlockScaleAction",
            "AcDbProxyObject",
            "AcmDataEntry",
            "AcAmgFilterDat",
            "AcDbBlockParameter",
            "AcDbBlock1PtParameter",
            "AcDbBlockPointParameter",
            "AcDbBlockAlignmentGrip",
            "AcDbBlock2PtParameter",
            "AcDbBlockAlignmentParameter",
            "AcDbBlockRotationParameter",
            "AcDbBlockVisibilityParameter",
            "AcDbBlockLinearParameter",
            "AcDbShHistoryNode",
            "AcDbShPyramid");

    /**
     * Delegates to the four-argument constructor with a version of 0.
     */
    public DxfSubEntityVisitor(final X reader, final k token, boolean binaryFormat) {
        this(reader, token, binaryFormat, 0);
    }

    /**
     * Stores the reader, the current tag and the format flag, and leaves readAheadTag null. b_4 is
     * not assigned here, so visitors that compare against a marker depend on a(String) having been
     * called.
     */
    public DxfSubEntityVisitor(final X reader, k token, boolean binaryFormat, int acadVersion) {
        this.c = reader;
        this.a_4 = token;
        this.binaryFormat = binaryFormat;
    }

    /**
     * Returns readAheadTag, the first tag a visitor took from c without using it. Visitors that do
     * not reset it leave the value from an earlier visit in place.
     */
    public final k a() {
        return readAheadTag;
    }

    public final String b() {
        return b_4;
    }

    /**
     * Stores the marker that the visitors below test. Most compare it with a string literal's
     * equals, which gives false rather than throwing when b_4 is null; others look up its index in
     * SUBCLASS_MARKERS.
     */
    public final void a(String value) {
        b_4 = value;
    }

    /**
     * Runs two independent checks on the same tag. A 1070 value is boxed as a Short into h() while
     * h().f() returns false, and into i() otherwise. A 310 tag with non-null text starts a binary
     * run: the helper stores this tag in b(), folds any following 310 tags into it, and returns
     * the first other tag. That tag goes to subEntity.a(...) instead of readAheadTag, and a_4 is
     * left on it.
     */
    @Override
    public void a(com.aspose.imaging.internal.dB.b subEntity) {
        if (a_4.j() == 1070) {
            if (!subEntity.h().f())
                subEntity.h().b(Short.valueOf(a_4.d()));
            else
                subEntity.i().b(Short.valueOf(a_4.d()));
        }

        if (a_4.j() == 310)
            if (a_4.k() != null)
                subEntity.a(a(subEntity.b(), a_4));
    }

    /**
     * Only code 90 is handled. Each such tag's integer is wrapped by createRecord(90, ...) and
     * appended to b(), so repeated 90 tags accumulate in stream order.
     */
    @Override
    public void a(com.aspose.imaging.internal.dp.b subItem) {
        if (a_4.i() == 90) {
            subItem.b().addItem(createRecord(90, a_4.e()));
        }
    }

    /**
     * Under the sort-entities marker, code 5 texts go to b() and code 331 texts go to c(), each as
     * a record that keeps its code. The two lists are filled independently, so how their entries
     * pair up depends only on the order of tags in the stream.
     */
    @Override
    public void a(bs subItem) {
        if ("AcDbSortentsTable".equals(b_4))
            switch (a_4.i()) {
                case 5:
                    subItem.b().addItem(createRecord(5, a_4.k()));
                    break;
                case 331:
                    subItem.c().addItem(createRecord(331, a_4.k()));
                    break;
            }
    }

    @Override
    public void a(final m subEntity) {
        // Codes 92, 93, 160, 161 and 162 each start a run that the helper consumes. The helper
        // returns the first tag after the run, and that tag is handed back through readAheadTag.
        if ("AcDbProxyEntity".equals(b_4)) {
            switch (a_4.i()) {
                case 92:
                    readAheadTag = a(subEntity.c(), subEntity.j());
                    break;
                case 93:
                    readAheadTag = a(subEntity.e(), subEntity.i());
                    break;
                case 160:
                    readAheadTag = a(subEntity.d(), subEntity.j());
                    break;
                case 161:
                    readAheadTag = a(subEntity.g(), subEntity.i());
                    break;
                case 162:
                    // For 162 the run code is 311 rather than the default 310. So in 162, 311,
                    // 311, 0, the 162 goes to h(), both 311 tags are folded through k(), and the 0
                    // is handed back.
                    readAheadTag = a(subEntity.h(), subEntity.k(), 311);
                    break;
                // Codes 330, 340, 350 and 360 each append one record built from the tag's text to
                // their own list (l, m, n or o). No further tags are read, so readAheadTag is left
                // as it was.
                case 330:
                    subEntity.l().addItem(createRecord(a_4.i(), a_4.k()));
                    break;
                case 340:
                    subEntity.m().addItem(createRecord(a_4.i(), a_4.k()));
                    break;
                case 350:
                    subEntity.n().addItem(createRecord(a_4.i(), a_4.k()));
                    break;
                case 360:
                    subEntity.o().addItem(createRecord(a_4.i(), a_4.k()));
                    break;
            }
        }
    }

    /**
     * Under the VBA project marker, a 310 tag with text starts a binary run that the two-argument
     * helper folds into b(). The tag after the run is passed to subItem.a(...), not to
     * readAheadTag.
     */
    @Override
    public void a(bH subItem) {
        if ("AcDbVbaProject".equals(b_4))
            if (a_4.i() == 310)
                if (a_4.k() != null)
                    subItem.a(a(subItem.b(), a_4));
    }

    @Override
    public void a(R subEntity) {
        if ("AcDbNavisworksModel".equals(b_4))
            if (a_4.i() == 40) {
                // At most MAX_NAVISWORKS_CODE_40_TAGS (16) consecutive 40 tags are consumed. Each one advances the reader,
                // so a_4 is always the next unread tag when the loop exits.
                for (int i = 0; i < MAX_NAVISWORKS_CODE_40_TAGS && a_4.i() == 40; i++) {
                    // The cast requires dz.h.a(40) to return a dz.c; any other record type would
                    // throw ClassCastException here.
                    com.aspose.imaging.internal.dz.c item =
                            (com.aspose.imaging.internal.dz.c) com.aspose.imaging.internal.dz.h.a(a_4.i());
                    item.a(a_4);
                    subEntity.b().addItem(item);
                    a_4 = c.c();
                }
                // Example: 40, 40, 40, 0 adds three items, stops on the 0 and hands it back. A 40
                // can only be current here when all sixteen iterations ran. In that case the
                // seventeenth value goes to c(), and readAheadTag is not set in this branch.
                if (a_4.i() == 40)
                    subEntity.c().a(a_4);
                else
                    readAheadTag = a_4;
            }

    }

    @Override
    public void a(bF subItem) {
        if ("AcDbUnderlayReference".equals(b_4))
            if (a_4.i() == 11) {
                // The 11 tag is read as X, and the very next tag is assumed to be its 21 Y without
                // its code being checked. The tag after Y is passed on through readAheadTag.
                com.aspose.imaging.internal.de.a point = com.aspose.imaging.internal.de.a.a(11, 21);
                point.a(a_4.g());
                a_4 = c.c();
                point.b(a_4.g());
                readAheadTag = c.c();
                // The point is appended only after both values are in. Its code pair (11, 21)
                // comes from the factory call, not from the codes of the tags actually read.
                subItem.d().addItem(point);
            }
    }

    @Override
    public void a(bz subItem) {
        // The index comes from the order of names in SUBCLASS_MARKERS. Indices 0 through 3 are the LinkedData and
        // table subclasses, and any other marker adds nothing.
        switch (SUBCLASS_MARKERS.a(b_4)) {
            case 0:
                subItem.d().addItem(a_4);
                break;
            case 1:
                subItem.c().addItem(a_4);
                break;
            case 2:
                subItem.b().addItem(a_4);
                break;
            case 3:
                subItem.a().addItem(a_4);
                break;
        }
    }

    /**
     * Under the table-geometry marker, every tag except 100 becomes the record that dz.h.a returns
     * for its code. The record is filled with item.a(a_4) and appended, so order is kept. Skipping
     * 100 keeps marker tags out of the data; the same pattern recurs in many visitors below.
     */
    @Override
    public void a(com.aspose.imaging.internal.du.a subItem) {
        if ("AcDbTableGeometry".equals(b_4))
            if (a_4.i() != 100) {
                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subItem.a().addItem(item);
            }
    }

    @Override
    public void a(com.aspose.imaging.internal.dt.a subEntity) {
        if ("AcDbSunStudy".equals(b_4))
            switch (a_4.i()) {
                // The 73 tag itself is not stored. Reading starts at the next tag, and each
                // consecutive 290 becomes a dz.b record in r(). Example: 73, 290, 290, 91 adds two
                // records and leaves the 91 in readAheadTag.
                case 73:
                    a_4 = c.c();
                    while (a_4.i() == 290) {
                        com.aspose.imaging.internal.dz.b item =
                                (com.aspose.imaging.internal.dz.b) com.aspose.imaging.internal.dz.h.a(a_4.i());
                        item.a(a_4);
                        subEntity.r().addItem(item);
                        a_4 = c.c();
                    }
                    readAheadTag = a_4;
                    break;
                // The 91 is skipped as well. The next two tags are copied, without checking their
                // codes, into the two fields of a new item, and the tag after them is taken as
                // readAheadTag. So a visit under this case always consumes three tags past the 91.
                case 91:
                    final com.aspose.imaging.internal.dt.b sunStudyItem = new com.aspose.imaging.internal.dt.b();
                    a_4 = c.c();
                    sunStudyItem.a().a(a_4);
                    a_4 = c.c();
                    sunStudyItem.b().a(a_4);
                    readAheadTag = c.c();
                    subEntity.a().addItem(sunStudyItem);
                    break;
            }
    }

    /**
     * Only 330 tags under the section-manager marker are used. The factory result for 330 is cast
     * to j, so a different record type for that code would throw ClassCastException.
     */
    @Override
    public void a(com.aspose.imaging.internal.ds.b subEntity) {
        if ("AcDbSectionManager".equals(b_4)) {
            if (a_4.i() == 330) {
                final j item = (j) com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.a().addItem(item);
            }
        }
    }

    /**
     * A 91 hands c to ds.d.a(a_4, c), which reads as many tags as it needs. Its return value is
     * taken as the first tag it did not use, and the geometry object is then attached to the item.
     */
    @Override
    public void a(com.aspose.imaging.internal.ds.c subItem) {
        if ("AcDbSectionSettings".equals(b_4)) {
            if (a_4.i() == 91) {
                final com.aspose.imaging.internal.ds.d geometry = new com.aspose.imaging.internal.ds.d();
                readAheadTag = geometry.a(a_4, c);
                subItem.a(geometry);
            }
        }
    }

    /**
     * The shared readers run first. readEvalExpr and readBlockAction each act only when b_4 equals
     * their own marker, and all three markers differ, so at most one branch stores a given tag.
     * The casts require p to be both a T and a dh.c, otherwise ClassCastException.
     */
    @Override
    public void a(p subEntity) {
        readEvalExpr((T) subEntity);
        readBlockAction((com.aspose.imaging.internal.dh.c) subEntity);
        if ("AcDbBlockMoveAction".equals(b_4))
            if (a_4.i() != 100) {
                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.b().addItem(item);
            }
    }

    /**
     * Follows the same pattern as a(p), but the rotation-action marker routes tags into i().
     */
    @Override
    public void a(r subEntity) {
        readEvalExpr((T) subEntity);
        readBlockAction((com.aspose.imaging.internal.dh.c) subEntity);
        if ("AcDbBlockRotationAction".equals(b_4))
            if (a_4.i() != 100) {
                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.i().addItem(item);
            }
    }

    /**
     * Shared by the action visitors. Under the block-action marker it copies each tag except 100,
     * as a typed record, into a() of the object viewed as dh.c.
     */
    private void readBlockAction(com.aspose.imaging.internal.dh.c subEntity) {
        if ("AcDbBlockAction".equals(b_4))
            if (a_4.i() != 100) {
                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.a().addItem(item);
            }
    }

    /**
     * Called at the start of many visitors below. Under the eval-expression marker it puts that
     * subclass's tags into c() of the object viewed as T, whatever its concrete type.
     */
    private void readEvalExpr(T subEntity) {
        if ("AcDbEvalExpr".equals(b_4))
            if (a_4.i() != 100) {
                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.c().addItem(item);
            }
    }

    /**
     * Tests the marker by index rather than by string. Index 4 in SUBCLASS_MARKERS is
     * "AcDbBlockScaleAction". The record is built for every tag except 100, but it is appended
     * only under that marker.
     */
    @Override
    public void a(u subItem) {
        readEvalExpr((T) subItem);
        readBlockAction((com.aspose.imaging.internal.dh.c) subItem);
        if (a_4.i() != 100) {
            com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
            item.a(a_4);
            if (SUBCLASS_MARKERS.a(b_4) == 4)
                subItem.i().addItem(item);
        }
    }

    /**
     * Follows the same pattern as a(p), with the flip-action marker routing tags into b().
     */
    @Override
    public void a(com.aspose.imaging.internal.dh.i subEntity) {
        readEvalExpr((T) subEntity);
        readBlockAction((com.aspose.imaging.internal.dh.c) subEntity);
        if ("AcDbBlockFlipAction".equals(b_4))
            if (a_4.i() != 100) {
                final com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.b().addItem(item);
            }
    }

    /**
     * Under the stretch-action marker, a 331 hands c to w.a(a_4, c), which reads its own group of
     * tags. The tag it returns becomes readAheadTag, and the parsed object is appended to b().
     */
    @Override
    public void a(v item) {
        readEvalExpr((T) item);
        readBlockAction((com.aspose.imaging.internal.dh.c) item);
        if ("AcDbBlockStretchAction".equals(b_4))
            if (a_4.i() == 331) {
                final w chn = new w();
                readAheadTag = chn.a(a_4, c);
                item.b().addItem(chn);
            }
    }

    /**
     * A 280 value goes to b() only while n().f() returns false; otherwise it is ignored.
     */
    @Override
    public void a(com.aspose.imaging.internal.dg.a subEntity) {
        if ("AcDbAttributeDefinition".equals(b_4))
            if (a_4.i() == 280)
                if (!subEntity.n().f())
                    subEntity.b().a(a_4);

        // Any tag whose text matches the enum name at index 26 starts an embedded entity that is
        // parsed in place. See readEmbeddedMText() for that parse.
        if (aV.e(a_4.k(),
                EnumExtensions.toString(n.class, 26L)))
            subEntity.a(readEmbeddedMText());

        // Xrecord tags use the shared readXrecord. The cast requires this object to be a dg.c.
        if ("AcDbXrecord".equals(b_4))
            readXrecord((com.aspose.imaging.internal.dg.c) subEntity);
    }

    /**
     * Mirrors a(dg.a): 280 goes to am() only while g().f() returns false, then the same
     * embedded-text check and Xrecord handling follow.
     */
    @Override
    public void a(com.aspose.imaging.internal.dg.b subEntity) {
        if ("AcDbAttribute".equals(b_4))
            if (a_4.i() == 280)
                if (!subEntity.g().f())
                    subEntity.am().a(a_4);

        // The text is compared with enum value 26 of n using aV.e. A match parses a whole nested
        // object in place, and readEmbeddedMText sets readAheadTag.
        if (aV.e(a_4.k(),
                EnumExtensions.toString(n.class, 26L)))
            subEntity.a(readEmbeddedMText());

        if ("AcDbXrecord".equals(b_4))
            readXrecord((com.aspose.imaging.internal.dg.c) subEntity);
    }

    /**
     * Under the id-set marker, each 330 text becomes a record appended to a(), in stream order.
     */
    @Override
    public void a(ah subEntity) {
        if ("AcDbIdSet".equals(b_4))
            if (a_4.i() == 330)
                subEntity.a().addItem(createRecord(330, a_4.k()));
    }

    /**
     * Points are built across several visits. An 11 or 12 starts a new de.d in l() or n() holding
     * that value. A 21 or 31 then updates the last element of l(), and a 22 or 32 the last element
     * of n().
     */
    @Override
    public void a(bl subEntity) {
        if ("AcDbSection".equals(b_4))
            switch (a_4.i()) {
                case 11:
                    com.aspose.imaging.internal.de.d point = new com.aspose.imaging.internal.de.d();
                    double value = a_4.g();
                    point.a(value);
                    subEntity.l().addItem(point);
                    break;

                case 12:
                    com.aspose.imaging.internal.de.d vector = new com.aspose.imaging.internal.de.d();
                    value = a_4.g();
                    vector.a(value);
                    subEntity.n().addItem(vector);
                    break;

                // With no earlier 11, size() - 1 is -1 and get_Item is called with -1.
                case 21:
                    value = a_4.g();
                    ((com.aspose.imaging.internal.de.d) subEntity.l().get_Item(subEntity.l().size() - 1)).b(value);
                    break;

                case 22:
                    value = a_4.g();
                    ((com.aspose.imaging.internal.de.d) subEntity.n().get_Item(subEntity.n().size() - 1)).b(value);
                    break;

                case 31:
                    value = a_4.g();
                    ((com.aspose.imaging.internal.de.d) subEntity.l().get_Item(subEntity.l().size() - 1)).c(value);
                    break;

                case 32:
                    value = a_4.g();
                    ((com.aspose.imaging.internal.de.d) subEntity.n().get_Item(subEntity.n().size() - 1)).c(value);
                    break;
            }
    }

    /**
     * A 90 only sets f(true); its value is not read. Each 331 is copied into a new j through
     * j.a(a_4) and appended to p().
     */
    @Override
    public void a(bI subItem) {
        if ("AcDbViewport".equals(b_4))
            switch (a_4.i()) {
                case 90:
                    subItem.f(true);
                    break;
                case 331:
                    final j ltr = new j();
                    ltr.a(a_4);
                    subItem.p().addItem(ltr);
                    break;
            }
    }

    /**
     * Two 290 tags fill two slots. b().f() decides where each goes: false sends the tag to b(),
     * true sends it to c(). No marker is checked.
     */
    @Override
    public void a(com.aspose.imaging.internal.de.j subEntity) {
        if (a_4.i() == 290)
            if (subEntity.b().f())
                subEntity.c().a(a_4);
            else
                subEntity.b().a(a_4);
    }

    /**
     * Same two-slot scheme as above: the first slot is b(), the second e().
     */
    @Override
    public void a(com.aspose.imaging.internal.dr.b subItem) {
        if (a_4.i() == 290)
            if (subItem.b().f())
                subItem.e().a(a_4);
            else
                subItem.b().a(a_4);
    }

    @Override
    public void a(com.aspose.imaging.internal.dr.c subEntity) {
        // This is a fixed-order read. Each optional field is consumed only if its code appears at
        // that position. A code that is out of order stops the sequence and is passed back through
        // readAheadTag.
        if ("AcDbRenderSettings".equals(b_4))
            if (a_4.i() != 100) {
                // Example: 90, 1, 290, 70 fills a(), b() and c(); the 70 matches no later test and
                // ends in readAheadTag. A repeated code fills the next slot with that code, so
                // four 290 tags in a row fill c(), d(), e() and g().
                if (a_4.i() == 90) {
                    subEntity.a().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 1) {
                    subEntity.b().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.c().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.d().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.e().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.g().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 1) {
                    subEntity.h().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 1) {
                    subEntity.i().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.j().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.k().a(a_4);
                    a_4 = c.c();
                }

                readAheadTag = a_4;
            }

        // This second block has its own marker, which differs from the first, so only one of the
        // two blocks runs per visit. c() is a target in both blocks.
        if ("AcDbRapidRTRenderSettings".equals(b_4))
            if (a_4.i() != 100) {
                if (a_4.i() == 90) {
                    subEntity.l().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 70) {
                    subEntity.m().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.n().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.q().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 70) {
                    subEntity.r().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 70) {
                    subEntity.s().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.B().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.C().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.c().a(a_4);
                    a_4 = c.c();
                }

                readAheadTag = a_4;
            }
    }

    /**
     * Fixed-order read for the render-global marker, as in a(dr.c). Each test takes at most one
     * tag, and the first tag that no remaining test accepts is handed back. Example: 90, 90, 290
     * fills a(), b() and then d(), because the third 90 slot is skipped.
     */
    @Override
    public void a(com.aspose.imaging.internal.dr.e subEntity) {
        if ("AcDbRenderGlobal".equals(b_4))
            if (a_4.i() != 100) {
                if (a_4.i() == 90) {
                    subEntity.a().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.b().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.c().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.d().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 1) {
                    subEntity.e().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.g().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.h().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.i().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.j().a(a_4);
                    a_4 = c.c();
                }

                readAheadTag = a_4;
            }
    }

    /**
     * Fixed-order read for the render-environment marker. Example: 90, 280, 280 fills a(), then
     * d() and e(); the two 290 tests in between take nothing, because each test checks only the
     * current tag.
     */
    @Override
    public void a(com.aspose.imaging.internal.dr.d subEntity) {
        if ("AcDbRenderEnvironment".equals(b_4))
            if (a_4.i() != 100) {
                if (a_4.i() == 90) {
                    subEntity.a().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.b().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.c().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 280) {
                    subEntity.d().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 280) {
                    subEntity.e().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 280) {
                    subEntity.g().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.h().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.i().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.j().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.k().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.l().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 1) {
                    subEntity.m().a(a_4);
                    a_4 = c.c();
                }

                readAheadTag = a_4;
            }
    }

    @Override
    public void a(o proxyObject) {
        // The values 5, 6 and 7 are the indices of AcDbProxyObject, AcmDataEntry and
        // AcAmgFilterDat in SUBCLASS_MARKERS.
        switch (SUBCLASS_MARKERS.a(b_4)) {
            // Index 6 only sets a flag; the tag is not stored.
            case 6:
                proxyObject.a(true);
                break;

            // Under index 7, every tag except 100 becomes a typed record in c().
            case 7:
                if (a_4.i() != 100) {
                    com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                    item.a(a_4);
                    proxyObject.c().addItem(item);
                }

                break;

            // The four reference codes share one list g(), and each record keeps its own code. 310
            // and 311 start binary runs folded into h() and b().a(). Each returned tag is stored
            // on the object, not in readAheadTag.
            case 5:
                switch (a_4.i()) {
                    case 330:
                    case 340:
                    case 350:
                    case 360:
                        proxyObject.g().addItem(createRecord(a_4.i(), a_4.k()));
                        break;

                    case 310:
                        if (a_4.k() != null)
                            proxyObject.a(a(proxyObject.h(), a_4));
                        break;

                    case 311:
                        if (a_4.k() != null)
                            proxyObject.b().a(a(proxyObject.b().a(), a_4));
                        break;
                }

                break;
        }
    }

    /**
     * Same render-settings marker as a(dr.c), but the slots are filled in a different order: after
     * the three 290 tags come g(), e() and h(), and the two code-1 slots are j() then i().
     */
    @Override
    public void a(com.aspose.imaging.internal.dr.a subEntity) {
        if ("AcDbRenderSettings".equals(b_4))
            if (a_4.i() != 100) {
                if (a_4.i() == 90) {
                    subEntity.a().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 1) {
                    subEntity.b().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.c().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.g().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.e().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.h().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 1) {
                    subEntity.j().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 1) {
                    subEntity.i().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.d().a(a_4);
                    a_4 = c.c();
                }

                readAheadTag = a_4;
            }

        // The longest fixed-order list in this class. Many codes repeat (90, 40, 70, 290), so a
        // value lands in the next slot of its code that comes after the last slot filled. Example:
        // 90, 90, 40 fills k(), l() and then q(), because the third 90 slot m() and the 70 slot
        // n() are skipped.
        if ("AcDbMentalRayRenderSettings".equals(b_4))
            if (a_4.i() != 100) {
                if (a_4.i() == 90) {
                    subEntity.k().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.l().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.m().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 70) {
                    subEntity.n().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.q().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.r().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.s().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.B().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.C().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.D().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 70) {
                    subEntity.E().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.F().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.H().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.G().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.I().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.J().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.K().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.L().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.M().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.N().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.O().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.P().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.Q().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.R().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.S().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.T().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.U().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.V().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.W().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.X().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.Y().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.Z().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 70) {
                    subEntity.aa().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 70) {
                    subEntity.ab().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.ac().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 70) {
                    subEntity.ad().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 70) {
                    subEntity.ai().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.aj().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 1) {
                    subEntity.ak().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.al().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 70) {
                    subEntity.am().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 90) {
                    subEntity.an().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 290) {
                    subEntity.ao().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 40) {
                    subEntity.ap().a(a_4);
                    a_4 = c.c();
                }

                readAheadTag = a_4;
            }
    }

    @Override
    public void a(com.aspose.imaging.internal.di.a subItem) {
        if ("AcDbDataTable".equals(b_4))
            switch (a_4.i()) {
                // A 92 hands c to di.b.a(a_4, c) to parse one record. Its returned tag becomes
                // readAheadTag, and the record is appended to a().
                case 92:
                    final com.aspose.imaging.internal.di.b record = new com.aspose.imaging.internal.di.b();
                    readAheadTag = record.a(a_4, c);
                    subItem.a().addItem(record);
                    break;
                // The remaining codes each append a reference record with their own code to a
                // separate list, and read nothing further.
                case 330:
                    subItem.k().addItem(createRecord(330, a_4.k()));
                    break;
                case 331:
                    subItem.g().addItem(createRecord(331, a_4.k()));
                    break;
                case 340:
                    subItem.j().addItem(createRecord(340, a_4.k()));
                    break;
                case 350:
                    subItem.i().addItem(createRecord(350, a_4.k()));
                    break;
                case 360:
                    subItem.h().addItem(createRecord(360, a_4.k()));
                    break;
            }
    }

    @Override
    public void a(bt subEntity) {
        if ("AcDbSpatialFilter".equals(b_4))
            switch (a_4.i()) {
                // Reads the 10 value, then takes the very next tag as the second value without
                // checking that its code is 20; the tag after that is read ahead. Example: 10, 20,
                // 10 adds one point and hands back the second 10.
                case 10:
                    final com.aspose.imaging.internal.de.a point2d = com.aspose.imaging.internal.de.a.a(10, 20);
                    double x = a_4.g();
                    point2d.a(x);
                    a_4 = c.c();
                    double y = a_4.g();
                    point2d.b(y);
                    readAheadTag = c.c();
                    subEntity.c().addItem(point2d);
                    break;
                // Only a 72 value of 1 consumes more tags: the next tag goes to h(), and the one
                // after it becomes readAheadTag. Any other value reads nothing past the 72.
                case 72:
                    if (a_4.d() == 1) {
                        a_4 = c.c();
                        subEntity.h().a(a_4);
                        readAheadTag = c.c();
                    }
                    break;
                // Each 40 becomes its own dz.c record holding the value boxed as a Double, so the
                // list grows by one per tag.
                case 40:
                    final com.aspose.imaging.internal.dz.c dbl = new com.aspose.imaging.internal.dz.c(a_4.i());
                    dbl.b(Double.valueOf(a_4.g()));
                    subEntity.k().addItem(dbl);
                    break;
            }
    }

    @Override
    public void a(av subEntity) {
        if ("AcDbLightList".equals(b_4))
            switch (a_4.i()) {
                // The stored codes differ from the codes read: a code 1 text is saved as a 340
                // record, and a code 5 text as a 330 record.
                case 1:
                    subEntity.d().addItem(createRecord(340, a_4.k()));
                    break;
                case 5:
                    subEntity.c().addItem(createRecord(330, a_4.k()));
                    break;
                // A 90 fills a(). A directly following 90 fills b(). Whatever tag comes next is
                // handed back in readAheadTag.
                case 90:
                    subEntity.a().a(a_4);
                    a_4 = c.c();

                    if (a_4.i() == 90) {
                        subEntity.b().a(a_4);
                        a_4 = c.c();
                    }

                    readAheadTag = a_4;
                    break;
            }
    }

    /**
     * Under the layer-filter marker, each 8 text is appended to a() as a code-8 record.
     */
    @Override
    public void a(aq subItem) {
        if ("AcDbLayerFilter".equals(b_4) && a_4.i() == 8)
            subItem.a().addItem(createRecord(8, a_4.k()));
    }

    @Override
    public void a(aX subEntity) {
        if ("AcDbRasterImage".equals(b_4))
            switch (a_4.i()) {
                // A 14 adds a point only when bC.a(value) is greater than Double.MIN_VALUE, the
                // smallest positive double. A 24 passes the same test before updating the last
                // point through b(...); with an empty list it would call get_Item(-1).
                case 14:
                    double value = a_4.g();
                    if (bC.a(value) > Double.MIN_VALUE) {
                        com.aspose.imaging.internal.de.a pnt = new com.aspose.imaging.internal.de.a();
                        pnt.a(a_4.g());
                        subEntity.b().addItem(pnt);
                    }
                    break;
                case 24:
                    if (bC.a(a_4.g()) > Double.MIN_VALUE) {
                        ((com.aspose.imaging.internal.de.a) subEntity.b().get_Item(subEntity.b().size() - 1))
                                .b(a_4.g());
                    }
                    break;
            }
    }

    /**
     * Under the eval-graph marker, every tag except 100 is appended as the raw tag object, not
     * converted into a record.
     */
    @Override
    public void a(l subEntity) {
        if ("AcDbEvalGraph".equals(b_4))
            if (a_4.i() != 100)
                subEntity.a().addItem(a_4);
    }

    @Override
    public void a(com.aspose.imaging.internal.dm.c dxfGeometryDef) {
        switch (a_4.i()) {
            // The 91 value is the segment count. Each dm.d.a(c, a_4) parses one segment starting
            // at the given tag and returns the next tag. The loop also stops early on code 0.
            // Example: a count of 3 with only two segments before a 0 adds two and hands back the
            // 0.
            case 91:
                final int length = a_4.e();
                a_4 = c.c();
                for (int i = 0; i < length && a_4.i() != 0; i++) {
                    final com.aspose.imaging.internal.dm.d segment = new com.aspose.imaging.internal.dm.d();
                    a_4 = segment.a(c, a_4);
                    dxfGeometryDef.h().addItem(segment);
                }
                readAheadTag = a_4;
                break;
            // The 98 value is stored with l(...), and the loop bound is taken from al(). Each
            // iteration reads two tags: a 10 sets the point's first value and a 20 its second.
            // Other codes leave that value unset, but the point is still added. A code 0 at either
            // read ends the loop and is handed back; otherwise readAheadTag is not set here.
            case 98:
                dxfGeometryDef.l(a_4.e());
                for (int i = 0; i < dxfGeometryDef.al(); i++) {
                    final com.aspose.imaging.internal.de.a pnt = new com.aspose.imaging.internal.de.a();
                    a_4 = c.c();
                    if (a_4.i() == 0) {
                        readAheadTag = a_4;
                        break;
                    }
                    if (a_4.i() == 10) {
                        pnt.a(a_4.g());
                    }
                    a_4 = c.c();
                    if (a_4.i() == 0) {
                        readAheadTag = a_4;
                        break;
                    }
                    if (a_4.i() == 20) {
                        pnt.b(a_4.g());
                    }
                    dxfGeometryDef.aq().addItem(pnt);
                }
                break;

            // The loop bound comes from ak(); the 78 tag's own value is not read here. Each
            // iteration reads one tag, stops on code 0, and otherwise lets dm.e.a(a_4, c) continue
            // from that tag.
            case 78:
                for (int i = 0; i < dxfGeometryDef.ak(); i++) {
                    final com.aspose.imaging.internal.dm.e dxfSegmentItem = new com.aspose.imaging.internal.dm.e();
                    a_4 = c.c();
                    if (a_4.i() == 0) {
                        readAheadTag = a_4;
                        break;
                    }
                    dxfSegmentItem.a(a_4, c);
                    dxfGeometryDef.at().addItem(dxfSegmentItem);
                    readAheadTag = a_4;
                }
                break;
            // A 463 hands c to dm.g.a(a_4, c). The tag it returns becomes readAheadTag, and the
            // geometry is appended to a().
            case 463:
                final com.aspose.imaging.internal.dm.g geometry = new com.aspose.imaging.internal.dm.g();
                readAheadTag = geometry.a(a_4, c);
                dxfGeometryDef.a().addItem(geometry);
                break;
        }
    }

    @Override
    public void a(com.aspose.imaging.internal.dl.a subEntity) {
        if ("AcDbField".equals(b_4))
            switch (a_4.i()) {
                // Under the field marker, most codes fill one slot each or append a reference
                // record. 6 and 7 both start a value parsed by dl.b.a(a_4, c), which reads further
                // tags and returns the next one.
                case 300:
                    subEntity.a().a(a_4);
                    break;
                case 6:
                case 7:
                    final com.aspose.imaging.internal.dl.b fldValue = new com.aspose.imaging.internal.dl.b();
                    readAheadTag = fldValue.a(a_4, c);
                    subEntity.h().addItem(fldValue);
                    break;
                case 1:
                    subEntity.r().a(a_4);
                    break;
                case 94:
                    subEntity.d().a(a_4);
                    break;
                case 90:
                    subEntity.C().a(a_4);
                    break;
                case 91:
                    subEntity.g().a(a_4);
                    break;
                case 92:
                    subEntity.e().a(a_4);
                    break;
                case 95:
                    subEntity.c().a(a_4);
                    break;
                case 96:
                    subEntity.b().a(a_4);
                    break;
                case 331:
                    subEntity.m()
                            .addItem(createRecord(a_4.i(), a_4.k()));
                    break;
                case 360:
                    subEntity.q()
                            .addItem(createRecord(a_4.i(), a_4.k()));
                    break;
            }
    }

    @Override
    public void a(ai subEntity) {
        if ("AcDbGeoData".equals(b_4))
            switch (a_4.i()) {
                case 13:
                    // Each case reads X and Y in order, then advances once more. The tag after Y
                    // is passed back through readAheadTag.
                    final com.aspose.imaging.internal.de.a point2d = com.aspose.imaging.internal.de.a.a(13, 23);
                    point2d.c().a(a_4);
                    a_4 = c.c();
                    point2d.d().a(a_4);
                    a_4 = c.c();
                    subEntity.H().addItem(point2d);
                    readAheadTag = a_4;
                    break;

                case 14:
                    final com.aspose.imaging.internal.de.a point = com.aspose.imaging.internal.de.a.a(14, 24);
                    point.c().a(a_4);
                    a_4 = c.c();
                    point.d().a(a_4);
                    a_4 = c.c();
                    subEntity.I().addItem(point);
                    readAheadTag = a_4;
                    break;

                // Codes 97, 98 and 99 each append an integer record, keeping its code, to K(), L()
                // or M(), and read nothing further.
                case 97:
                    subEntity.K()
                            .addItem(createRecord(97, a_4.e()));
                    break;

                case 98:
                    subEntity.L()
                            .addItem(createRecord(98, a_4.e()));
                    break;

                case 99:
                    subEntity.M()
                            .addItem(createRecord(99, a_4.e()));
                    break;
            }
    }

    /**
     * Delegates to readDictionary. The cast requires dj.d to be a dj.c.
     */
    @Override
    public void a(com.aspose.imaging.internal.dj.d subEntity) {
        readDictionary((com.aspose.imaging.internal.dj.c) subEntity);
    }

    /**
     * Same logic as readDictionary, applied directly to a dj.b. Names (3) and references (350 or
     * 360) go to separate lists, so the n-th name lines up with the n-th reference only when the
     * stream alternates them.
     */
    @Override
    public void a(com.aspose.imaging.internal.dj.b subEntity) {
        if ("AcDbDictionary".equals(b_4))
            if (a_4.i() != 100) {
                if (a_4.i() == 3)
                    subEntity.c().addItem(a_4.l());

                if (a_4.i() == 350 || a_4.i() == 360) {
                    final j vtr = (j) com.aspose.imaging.internal.dz.h
                            .a(a_4.i());
                    vtr.a(a_4);
                    subEntity.d().addItem(vtr);
                }
            }
    }

    /**
     * Delegates to readDictionary. The cast requires dj.a to be a dj.c.
     */
    @Override
    public void a(com.aspose.imaging.internal.dj.a subEntity) {
        readDictionary((com.aspose.imaging.internal.dj.c) subEntity);
    }

    @Override
    public void a(ar subEntity) {
        // No marker is checked. 8 and 360 texts and 90 integers each go to their own list as
        // records that keep their codes.
        switch (a_4.i()) {
            case 8:

                subEntity.b()
                    .addItem(createRecord(8, a_4.k()));
                break;
            case 90:

                subEntity.d().addItem(createRecord(90, a_4.e()));
                break;
            case 360:

                subEntity.c()
                    .addItem(createRecord(360, a_4.k()));
                break;
        }
    }

    @Override
    public void a(ao subEntity) {
        // Under the id-buffer marker, each 330 text is appended to a() as a record.
        if (a_4.i() == 330)
            if ("AcDbIdBuffer".equals(b_4)) {
                subEntity.a()
                        .addItem(createRecord(330, a_4.k()));
            }
    }

    @Override
    public void a(bM subEntity) {

        switch (a_4.i()) {
            // A 2 hands c, the tag and the current marker to aM.a(c, a_4, b_4), which parses one
            // nested entry and returns the next tag. That tag is kept in both a_4 and
            // readAheadTag.
            case 2:
                final aM nodalEntry = new aM();
                a_4 = nodalEntry.a(c, a_4, b_4);
                subEntity.w().addItem(nodalEntry);
                readAheadTag = a_4;
                break;
            // 310 and 311 fold binary runs into c() and d(), as the two-argument helper does
            // elsewhere. The returned tag is passed back into that same part, and readAheadTag is
            // left alone.
            case 310:
                subEntity.c().a(a(subEntity.c().a(), a_4));
                break;
            case 311:
                subEntity.d().a(a(subEntity.d().a(), a_4));
                break;
            // Any other Xrecord tag is kept raw in a(), except 280 and 100. Those two are left out
            // of the data list.
            default:
                if ("AcDbXrecord".equals(b_4) && a_4.i() != 280 && a_4.i() != 100) {
                    subEntity.a().addItem(a_4);
                }
                break;
        }
    }

    /**
     * Under the dim-assoc marker, a code 1 hands c to dk.b.a(a_4, c) to parse one item. Its
     * returned tag becomes readAheadTag.
     */
    @Override
    public void a(com.aspose.imaging.internal.dk.a subEntity) {
        if ("AcDbDimAssoc".equals(b_4))
            if (a_4.i() == 1) {
                final com.aspose.imaging.internal.dk.b item = new com.aspose.imaging.internal.dk.b();
                readAheadTag = item.a(a_4, c);
                subEntity.a().addItem(item);
            }
    }

    @Override
    public void a(J breakData) {
        if ("AcDbBreakPointRef".equals(b_4)) {
            // The tag held in a_4 on entry is not stored. Collection starts at the next tag and
            // runs until code 0 or 100, so one visit adds one inner list. Example: 10, 20, 40, 100
            // puts three records in one group, and the 100 is handed back.
            a_4 = c.c();
            List tokens = new List<>();
            while (a_4.i() != 0 && a_4.i() != 100) {
                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                tokens.addItem(item);
                a_4 = c.c();
            }
            breakData.a().addItem(tokens);
            readAheadTag = a_4;
        }
    }

    /**
     * Takes the record object dz.h.a returns for the code, casts it to j and stores the text
     * through b(...). A code whose record is not a j throws ClassCastException.
     */
    private static j createRecord(int number, String value) {
        j chunk = (j) com.aspose.imaging.internal.dz.h.a(number);
        chunk.b(value);
        return chunk;
    }

    /**
     * Integer counterpart of the method above. It casts to dz.d and stores the value boxed as an
     * Integer.
     */
    private static com.aspose.imaging.internal.dz.d createRecord(int number, int value) {
        com.aspose.imaging.internal.dz.d dataRecord = (com.aspose.imaging.internal.dz.d) com.aspose.imaging.internal.dz.h.a(number);
        dataRecord.b(Integer.valueOf(value));
        return dataRecord;
    }

    @Override
    public void a(com.aspose.imaging.internal.de.e subEntity) {
        // Only a code 1 tag starts a text run. Any other code leaves the object and readAheadTag
        // untouched.
        if (a_4.i() == 1) {
            readAheadTag = readTextChunks(subEntity, a_4);
        }
    }

    @Override
    public void a(aJ dxfFaceSet) {
        // The ifs below run in sequence on the same a_4, and the run loops move it forward. A tag
        // that ends one run is therefore tested by the later ifs in the same call. Example: 93,
        // 90, 90, 94, 90, 0: the 93 block stops on 94, which the next block takes, and the 0 is
        // left read ahead.
        if (a_4.i() == 92) {
            // The first 92 goes to k(). A later 92, once k().f() returns true, goes to b() and
            // starts a run of 90 integers appended to a().
            if (dxfFaceSet.k().f()) {
                dxfFaceSet.b().a(a_4);
                a_4 = c.c();
                while (a_4.i() == 90) {
                    dxfFaceSet.a().addItem(createRecord(90, a_4.e()));
                    a_4 = c.c();
                }

                readAheadTag = a_4;
            } else {
                dxfFaceSet.k().a(a_4);
            }
        }
        // A 10 starts a new point with the other two values at 0.0; a 20 or 30 then updates the
        // last point. A 20 or 30 with no point yet would call get_Item(-1).
        if (a_4.i() == 10) {
            double x = a_4.g();
            dxfFaceSet.c().addItem(new com.aspose.imaging.internal.de.d(x, 0.0, 0.0));
        }
        if (a_4.i() == 20) {
            ((com.aspose.imaging.internal.de.d) dxfFaceSet.c().get_Item(dxfFaceSet.c().size() - 1)).b(a_4.g());
        }

        if (a_4.i() == 30) {
            ((com.aspose.imaging.internal.de.d) dxfFaceSet.c().get_Item(dxfFaceSet.c().size() - 1)).c(a_4.g());
        }

        // The 93 and 94 runs pass each 90 integer to e(...) on d() or e(). The 95 run keeps each
        // following 140 as its own record in n().
        if (a_4.i() == 93) {
            dxfFaceSet.i().a(a_4);
            a_4 = c.c();
            while (a_4.i() == 90) {
                dxfFaceSet.d().e(a_4.e());
                a_4 = c.c();
            }

            readAheadTag = a_4;
        }

        if (a_4.i() == 94) {
            dxfFaceSet.l().a(a_4);
            a_4 = c.c();
            while (a_4.i() == 90) {
                dxfFaceSet.e().e(a_4.e());
                a_4 = c.c();
            }

            readAheadTag = a_4;
        }

        if (a_4.i() == 95) {
            dxfFaceSet.m().a(a_4);
            a_4 = c.c();
            while (a_4.i() == 140) {
                final com.aspose.imaging.internal.dz.c item = new com.aspose.imaging.internal.dz.c(a_4.i());
                item.a(a_4);
                dxfFaceSet.n().addItem(item);
                a_4 = c.c();
            }

            readAheadTag = a_4;
        }

        // A 90 reaches this block only if it was current on entry or ended the 95 run, because
        // every earlier run stops on a non-90 tag. It goes to o(), and the following 91 tags
        // become records in p().
        if (a_4.i() == 90) {
            dxfFaceSet.o().a(a_4);
            a_4 = c.c();
            while (a_4.i() == 91) {
                final com.aspose.imaging.internal.dz.d int32 = new com.aspose.imaging.internal.dz.d(a_4.i());
                int32.a(a_4);
                dxfFaceSet.p().addItem(int32);
                a_4 = c.c();
            }

            readAheadTag = a_4;
        }
    }

    @Override
    public void a(an dxfEdgeSet) {
        // Only a 100 tag whose text is exactly the spline marker triggers this. An f built over c
        // with that text and code 100 is handed to g().a(...), and the f's a() result becomes
        // readAheadTag.
        if (a_4.j() == 100
                && "AcDbSpline".equals(a_4.k())) {
            final f suffix = new f(c, a_4.k(), 100);
            dxfEdgeSet.g().a(suffix);
            readAheadTag = suffix.a();
        }
    }

    @Override
    public void a(com.aspose.imaging.internal.dB.j subEntity) {
        // Under the viewport table record marker, 331 and 441 texts each become a record in their
        // own list.
        if ("AcDbViewportTableRecord".equals(b_4))
            switch (a_4.i()) {
                case 331:
                    subEntity.d().addItem(createRecord(331, a_4.k()));
                    break;
                case 441:
                    subEntity.e().addItem(createRecord(441, a_4.k()));
                    break;
            }
    }

    @Override
    public void a(com.aspose.imaging.internal.dB.e subEntity) {
        switch (a_4.i()) {
            case 9: {
                j name = new j(9);
                name.b(a_4.k());
                subEntity.s().addItem(name);
                break;
            }
            // 44, 45 and 46 call e(...) on b(), a() or c() with i().size() - 1, the index of the
            // last 74 entry read so far. Each value is thereby tied to the preceding 74. Example:
            // after two 74 tags, a 44 passes 1; before any 74 it passes -1.
            case 44: {
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(44);
                value.b(Double.valueOf(a_4.g()));
                subEntity.b().e(subEntity.i().size() - 1);
                subEntity.l().addItem(value);
                break;
            }
            case 45: {
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(45);
                value.b(Double.valueOf(a_4.g()));
                subEntity.a().e(subEntity.i().size() - 1);
                subEntity.m().addItem(value);
                break;
            }
            case 46: {
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(46);
                value.b(Double.valueOf(a_4.g()));
                subEntity.c().e(subEntity.i().size() - 1);
                subEntity.p().addItem(value);
                break;
            }
            case 49: {
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(49);
                value.b(Double.valueOf(a_4.g()));
                subEntity.e().addItem(value);
                break;
            }
            // Unlike 44 to 46, 49 and 50 only append their records and pass no index.
            case 50: {
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(50);
                value.b(Double.valueOf(a_4.g()));
                subEntity.o().addItem(value);
                break;
            }
            case 74: {
                com.aspose.imaging.internal.dz.i value = new com.aspose.imaging.internal.dz.i(74);
                value.b(Short.valueOf(a_4.d()));
                subEntity.i().addItem(value);
                break;
            }
            case 75: {
                com.aspose.imaging.internal.dz.i value = new com.aspose.imaging.internal.dz.i(75);
                value.b(Short.valueOf(a_4.d()));
                subEntity.q().addItem(value);
                break;
            }
            case 340: {
                j name = new j(340);
                name.b(a_4.k());
                subEntity.r().addItem(name);
                break;
            }
        }
        // readAheadTag is cleared because this visitor never reads ahead.
        readAheadTag = null;
    }

    @Override
    public void a(ay subEntity) {
        readAheadTag = null;
        switch (a_4.j()) {
            // A 10 also reserves a default 42 record in i(), so i() and c() keep the same length.
            // A later 42 replaces the reserved record at the last point's index instead of
            // appending. Example: 10, 20, 42, 10, 20 gives two points; the first has the read 42,
            // the second keeps the default.
            case 10:
                subEntity.c().addItem(new com.aspose.imaging.internal.de.a(a_4.g(), 0.0));
                subEntity.i().addItem(new com.aspose.imaging.internal.dz.c(42));
                break;
            case 20:
                ((com.aspose.imaging.internal.de.a) subEntity.c().get_Item(subEntity.c().size() - 1)).b(a_4.g());
                break;
            case 38:
                subEntity.a(a_4.g());
                break;
            case 40: {
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(40);
                value.b(Double.valueOf(a_4.g()));
                subEntity.k().addItem(value);
                break;
            }
            case 41: {
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(41);
                value.b(Double.valueOf(a_4.g()));
                subEntity.h().addItem(value);
                break;
            }
            case 42: {
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(42);
                value.b(Double.valueOf(a_4.g()));
                subEntity.i().set_Item(subEntity.c().size() - 1, value);
                break;
            }
            case 43:
                subEntity.b(a_4.g());
                break;
            case 66: {
                // set while the tags of a nested entity are being read
                int nested = 0;
                // The loop ends on SEQEND text, on code 0, or on a 66 whose value is not 1.
                // Outside a nested block, each tag except 66 goes back through a(subEntity), which
                // clears readAheadTag and dispatches on that same tag. A 70 is also stored through
                // a(short). Inside a nested block, 10 and 20 build points and a(m() + 1) is
                // stored. The tag the loop ends on is handed back.
                while (!"SEQEND".equals(a_4.k()) && a_4.i() != 0) {
                    if (a_4.j() == 0 && nested != 0) {
                        nested = 0;
                    }
                    if (a_4.j() == 66 && a_4.d() != 1) {
                        break;
                    }
                    if (aV.e(a_4.k(), EnumExtensions.toString(n.class, 46L))) {
                        nested = 1;
                    }
                    if (nested == 0 && a_4.j() != 66) {
                        a(subEntity);
                    }
                    int code = a_4.j();
                    if (code == 70 && nested == 0) {
                        subEntity.a(a_4.d());
                    }
                    if (code == 10 && nested != 0) {
                        double x = a_4.g();
                        subEntity.a(subEntity.m() + 1);
                        subEntity.c().addItem(new com.aspose.imaging.internal.de.a(x, 0.0));
                    }
                    if (code == 20 && nested != 0) {
                        ((com.aspose.imaging.internal.de.a) subEntity.c().get_Item(subEntity.c().size() - 1)).b(a_4.g());
                    }
                    a_4 = c.c();
                }
                readAheadTag = a_4;
                break;
            }
        }
    }

    @Override
    public void a(com.aspose.imaging.internal.dq.e subEntity) {
        readAheadTag = null;
        switch (a_4.j()) {
            case 30:
                subEntity.a(a_4.g());
                break;
            case 39:
                subEntity.e(a_4.g());
                break;
            case 40:
                subEntity.d(a_4.g());
                break;
            case 41:
                subEntity.b(a_4.g());
                break;
            case 66: {
                subEntity.a().a(a_4);
                // Walks the sequence until a tag with SEQEND text; a 66 other than 1 ends it
                // early. The continue statements skip the advance at the bottom because each
                // nested parser has already moved a_4 to its next tag.
                while (!"SEQEND".equals(a_4.k())) {
                    if (a_4.j() == 66) {
                        if (a_4.d() != 1) {
                            break;
                        }
                        a_4 = c.c();
                    }
                    // A tag matching enum value 46 of n starts a nested entity, read into a dx.b
                    // or dx.e according to binaryFormat. dc.b.c then looks up a type by the text
                    // of the following tag. If one exists, the vertex is attached to it and
                    // parsing continues into that element; otherwise the vertex itself is
                    // appended.
                    if (aV.e(a_4.k(), EnumExtensions.toString(n.class, 46L))) {
                        f entityReader = new f(c, aV.a, 0);
                        com.aspose.imaging.internal.dx.e vertex;
                        if (binaryFormat) {
                            vertex = new com.aspose.imaging.internal.dx.b();
                            vertex.b(entityReader);
                        } else {
                            vertex = new com.aspose.imaging.internal.dx.e();
                            vertex.a(entityReader);
                        }
                        a_4 = entityReader.a();
                        C element = com.aspose.imaging.internal.dc.b.c(a_4.l());
                        if (element != null) {
                            element.a(vertex);
                            f elementReader = new f(c, a_4.l(), 0);
                            element.a(elementReader);
                            a_4 = elementReader.a();
                        } else {
                            element = vertex;
                        }
                        subEntity.E().addItem(element);
                        continue;
                    }
                    // Tags with codes 1000 to 1071 go to v().a(c, a_4), which returns the next tag
                    // to test.
                    if (a_4.i() >= 1000 && a_4.i() <= 1071) {
                        a_4 = subEntity.v().a(c, a_4);
                        continue;
                    }
                    a(subEntity);
                    a_4 = c.c();
                }
                // The SEQEND entity itself is parsed into a bn and appended, so E() ends with it.
                // The tag after it becomes readAheadTag.
                f entityReader = new f(c, aV.a, 0);
                bn sequenceEnd = new bn();
                if (binaryFormat) {
                    sequenceEnd.b(entityReader);
                } else {
                    sequenceEnd.a(entityReader);
                }
                a_4 = entityReader.a();
                subEntity.E().addItem(sequenceEnd);
                readAheadTag = a_4;
                break;
            }
            case 70:
                subEntity.a(a_4.d());
                break;
            case 71:
                subEntity.e(a_4.d());
                break;
            case 72:
                subEntity.f(a_4.d());
                break;
            case 73:
                subEntity.g(a_4.d());
                break;
            case 74:
                subEntity.h(a_4.d());
                break;
            case 75:
                subEntity.i(a_4.d());
                break;
        }
    }

    @Override
    public void a(ap subEntity) {
        readAheadTag = null;
        switch (a_4.j()) {
            case 2:
                subEntity.a(a_4.k());
                break;
            case 10:
                subEntity.d().a(a_4.g());
                break;
            case 20:
                subEntity.d().b(a_4.g());
                break;
            case 30:
                subEntity.d().c(a_4.g());
                break;
            case 41:
                subEntity.e(a_4.g());
                break;
            case 42:
                subEntity.f(a_4.g());
                break;
            case 43:
                subEntity.g(a_4.g());
                break;
            case 44:
                subEntity.a(a_4.g());
                break;
            case 45:
                subEntity.d(a_4.g());
                break;
            case 50:
                subEntity.b(a_4.g());
                break;
            case 66: {
                // followFlag keeps the last 66 value seen. If it is still 0 after the loop, no
                // end-of-sequence entity is parsed and readAheadTag stays null. Example: a 66 with
                // value 0 breaks at once, and nothing else is read.
                short followFlag = 0;
                while (!"SEQEND".equals(a_4.k())) {
                    if (a_4.j() == 66) {
                        followFlag = a_4.d();
                        if (followFlag != 1) {
                            break;
                        }
                        a_4 = c.c();
                    }
                    // Same scheme as the vertex sequence above, but tags matching enum value 6 of
                    // n are parsed as dg.b objects, and no element lookup follows.
                    if (aV.e(a_4.k(), EnumExtensions.toString(n.class, 6L))) {
                        f entityReader = new f(c, aV.a, 0);
                        com.aspose.imaging.internal.dg.b attribute = new com.aspose.imaging.internal.dg.b();
                        if (binaryFormat) {
                            attribute.b(entityReader);
                        } else {
                            attribute.a(entityReader);
                        }
                        a_4 = entityReader.a();
                        subEntity.E().addItem(attribute);
                        continue;
                    }
                    if (a_4.i() >= 1000 && a_4.i() <= 1071) {
                        a_4 = subEntity.v().a(c, a_4);
                        continue;
                    }
                    a(subEntity);
                    a_4 = c.c();
                }
                // A 66 value other than 0 and 1 also ends the loop, but it still leads to the
                // SEQEND parse below.
                if (followFlag == 0) {
                    break;
                }
                f entityReader = new f(c, aV.a, 0);
                bn sequenceEnd = new bn();
                if (binaryFormat) {
                    sequenceEnd.b(entityReader);
                } else {
                    sequenceEnd.a(entityReader);
                }
                a_4 = entityReader.a();
                subEntity.E().addItem(sequenceEnd);
                readAheadTag = a_4;
                break;
            }
            case 70:
                subEntity.a(a_4.d());
                break;
            case 71:
                subEntity.f(a_4.d());
                break;
            case 210:
                subEntity.e().a(a_4.g());
                break;
            case 220:
                subEntity.e().b(a_4.g());
                break;
            case 230:
                subEntity.e().c(a_4.g());
                break;
        }
    }

    @Override
    public void a(aG subEntity) {
        if ("AcDbMText".equals(b_4)) {
            // Each 50 is appended as a Double record to aO(). A run of 3 tags is joined piece by
            // piece: aV.a is given the value from am() and the tag's text, and the result goes to
            // u(...). Each piece is also kept as a record in an(). The first tag after the run is
            // handed back.
            if (a_4.i() == 50) {
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c();
                value.b(Double.valueOf(a_4.g()));
                subEntity.aO().addItem(value);
            }
            if (a_4.i() == 3) {
                while (a_4.i() == 3) {
                    subEntity.u(aV.a(new String[]{subEntity.am(), a_4.l()}));
                    subEntity.an().addItem(createRecord(a_4.i(), a_4.k()));
                    a_4 = c.c();
                }
                readAheadTag = a_4;
            }
        }
    }

    @Override
    public void a(aK subEntity) {
        // No marker is checked. An 11 appends a new aL entry. Codes 12, 13, 21 to 23, 31 to 33,
        // 41, 42, 74 and 75 all change the last entry, so with none yet they call get_Item(-1).
        // Any code not listed clears readAheadTag; listed codes leave it as it was.
        switch (a_4.i()) {
            case 2:
                subEntity.a(a_4.l());
                break;
            case 10:
                subEntity.c().a(a_4.g());
                break;
            case 11:
                subEntity.b().addItem(new aL());
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).c(new com.aspose.imaging.internal.de.d(a_4.g(), 0.0, 0.0));
                break;
            case 12:
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).b(new com.aspose.imaging.internal.de.d(a_4.g(), 0.0, 0.0));
                break;
            case 13:
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).a(new com.aspose.imaging.internal.de.d(a_4.g(), 0.0, 0.0));
                break;
            case 20:
                subEntity.c().b(a_4.g());
                break;
            case 21:
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).g().b(a_4.g());
                break;
            case 22:
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).f().b(a_4.g());
                break;
            case 23:
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).e().b(a_4.g());
                break;
            case 30:
                subEntity.c().c(a_4.g());
                break;
            case 31:
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).g().c(a_4.g());
                break;
            case 32:
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).f().c(a_4.g());
                break;
            case 33:
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).e().c(a_4.g());
                break;
            case 40:
                subEntity.a(a_4.g());
                break;
            case 41: {
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(41);
                value.a(Double.valueOf(a_4.g()));
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).c().addItem(value);
                break;
            }
            case 42: {
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(42);
                value.a(Double.valueOf(a_4.g()));
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).a().addItem(value);
                break;
            }
            case 70:
                subEntity.g(a_4.d());
                break;
            case 71:
                subEntity.e(a_4.d());
                break;
            // The value passes through a temporary dz.i and comes back through i().shortValue()
            // before f(...) stores it.
            case 72: {
                com.aspose.imaging.internal.dz.i value = new com.aspose.imaging.internal.dz.i();
                value.b(Short.valueOf(a_4.d()));
                subEntity.f(value.i().shortValue());
                break;
            }
            case 74: {
                com.aspose.imaging.internal.dz.i value = new com.aspose.imaging.internal.dz.i(74);
                value.a(Short.valueOf(a_4.d()));
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).d().addItem(value);
                break;
            }
            case 75: {
                com.aspose.imaging.internal.dz.i value = new com.aspose.imaging.internal.dz.i(75);
                value.a(Short.valueOf(a_4.d()));
                ((aL) subEntity.b().get_Item(subEntity.b().size() - 1)).b().addItem(value);
                break;
            }
            case 340:
                subEntity.l(a_4.l());
                break;
            default:
                readAheadTag = null;
                break;
        }
    }

    @Override
    public void a(aT subEntity) {
        // A code 1 tag starts a text run gathered by readTextChunks, and the first tag after the
        // run is handed back.
        if (a_4.i() == 1)
            readAheadTag = readTextChunks(subEntity, a_4);
    }

    @Override
    public void a(bh subEntity) {
        // A code 1 tag starts a text run gathered by readTextChunks, and the first tag after the
        // run is handed back.
        if (a_4.i() == 1)
            readAheadTag = readTextChunks(subEntity, a_4);
    }

    @Override
    public void a(I subEntity) {
        // A code 1 tag starts a text run gathered by readTextChunks, and the first tag after the
        // run is handed back.
        if (a_4.i() == 1)
            readAheadTag = readTextChunks(subEntity, a_4);
    }

    @Override
    public void a(aQ subEntity) {
        // All three conditions must hold. The binary run is folded into b(), and its returned tag
        // is also passed to b(...) rather than to readAheadTag.
        if (a_4.j() == 310 && "AcDbOle2Frame".equals(b_4) && a_4.k() != null)
            subEntity.b(a(subEntity.b(), a_4));
    }

    @Override
    public void a(aR subEntity) {
        // Same as the visitor above, under the other frame marker.
        if (a_4.j() == 310 && "AcDbOleFrame".equals(b_4) && a_4.k() != null)
            subEntity.b(a(subEntity.b(), a_4));
    }

    @Override
    public void a(bi subEntity) {
        if ("AcDbRevolvedSurface".equals(b_4))
            switch (a_4.i()) {
                case 42:
                    subEntity.n().e(a_4.g());
                    break;
                // The first 90 goes to i() while i().f() returns false. Any later 90 goes to a().
                case 90:
                    if (!subEntity.i().f()) {
                        subEntity.i().a(a_4);
                        break;
                    }
                    subEntity.a().a(a_4);
                    break;
                case 310:
                    subEntity.d().a(a(subEntity.d().a(), a_4));
                    break;
            }

        // This check is separate from the marker switch above. Under the modeler-geometry marker,
        // a code 1 starts a text run whose next tag is handed back.
        if ("AcDbModelerGeometry".equals(b_4) && a_4.i() == 1)
            readAheadTag = readTextChunks(subEntity, a_4);
    }

    @Override
    public void a(ax subEntity) {
        // No marker is checked. A code 1 starts a text run, and each 40 is appended as its own
        // record in n().
        switch (a_4.i()) {
            case 1:
                readAheadTag = readTextChunks(subEntity, a_4);
                break;
            case 40:
                com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(40);
                value.a(a_4);
                subEntity.n().addItem(value);
                break;
        }
    }

    @Override
    public void a(ag subEntity) {
        if ("AcDbExtrudedSurface".equals(b_4))
            switch (a_4.i()) {
                case 40:
                    subEntity.ai().e(a_4.g());
                    break;
                case 46:
                    subEntity.aj().e(a_4.g());
                    break;
                case 47:
                    subEntity.ak().e(a_4.g());
                    break;
                // Uses the same two-slot 90 rule as a(bi), with slots m() then l().
                case 90:
                    if (!subEntity.m().f()) {
                        subEntity.m().a(a_4);
                        break;
                    }
                    subEntity.l().a(a_4);
                    break;
                case 310:
                    subEntity.k().a(a(subEntity.k().a(), a_4));
                    break;
            }

        if ("AcDbModelerGeometry".equals(b_4) && a_4.i() == 1)
            readAheadTag = readTextChunks(subEntity, a_4);
    }

    @Override
    public void a(by subEntity) {
        readAheadTag = null;
        switch (a_4.j()) {
            case 1:
                readAheadTag = readTextChunks(subEntity, a_4);
                break;
            case 40:
                subEntity.al().e(a_4.g());
                break;
            case 41:
                subEntity.n().e(a_4.g());
                break;
            case 46:
                subEntity.av().e(a_4.g());
                break;
            case 47:
                subEntity.o().e(a_4.g());
                break;
            // Reads three tags in fixed order without checking their codes. The 90 goes to j() and
            // the next tag to aj(). The third starts a binary fold into ai(), and the helper reads
            // on through any 310 run. The tag the helper returns is given to ai(), and one more
            // tag is then pulled for readAheadTag.
            case 90:
                subEntity.j().a(a_4);
                a_4 = c.c();
                subEntity.aj().a(a_4);
                a_4 = c.c();
                subEntity.ai().a(a(subEntity.ai().a(), a_4));
                readAheadTag = c.c();
                break;
            // Same three-tag layout as case 90, using i(), l() and k().
            case 91:
                subEntity.i().a(a_4);
                a_4 = c.c();
                subEntity.l().a(a_4);
                a_4 = c.c();
                subEntity.k().a(a(subEntity.k().a(), a_4));
                readAheadTag = c.c();
                break;
        }
    }

    @Override
    public void a(al subEntity) {
        // Under the group marker, each 340 text is appended to d() as a record.
        if ("AcDbGroup".equals(b_4) && a_4.i() == 340)
            subEntity.d().addItem(createRecord(340, a_4.k()));
    }

    @Override
    public void a(bv subEntity) {
        k tag = null;
        switch (this.a_4.j()) {
            case 10:
                tag = this.a_4;
                // Each point needs a 10 and an immediate 20, or the method throws. The next tag
                // then decides what happens. A 0 is handed back and the method returns. A 10
                // starts another point. A 30 adds the third value, and the tag after it is read; a
                // 41 there stores its value through p().e(...). Example: 10, 20, 30, 10, 20, 30,
                // 40 gives two points and hands back the 40.
                while (tag.j() == 10) {
                    final double x = tag.g();
                    final k y = c.c();
                    if (y.j() != 20) {
                        throw new com.aspose.imaging.internal.cP.a("Unable to parse control points");
                    }
                    final double ordinate = y.g();
                    tag = c.c();
                    final com.aspose.imaging.internal.de.d pnt = com.aspose.imaging.internal.de.d.a(10, 20, 30);
                    pnt.a(x);
                    pnt.b(ordinate);
                    subEntity.h().addItem(pnt);
                    switch (tag.j()) {
                        case 0:
                            readAheadTag = tag;
                            return;
                        case 10:
                            continue;
                        // After a 30, a following 41 ends the loop, because the loop only
                        // continues on 10, and the check at the bottom then hands that same 41
                        // back as readAheadTag.
                        case 30:
                            final double z = tag.g();
                            pnt.c(z);
                            tag = c.c();
                            if (tag.i() == 41) {
                                final double weight = tag.g();
                                subEntity.p().e(weight);
                            }
                            continue;
                        default:
                            throw new com.aspose.imaging.internal.cP.a("Unable to parse control points");
                    }
                }
                break;
            // Reads the 11, 21 and 31 tags in order and throws if either later code is wrong. tag
            // is null afterwards, so nothing is handed back and a_4 still holds the 11.
            case 11: {
                final double x = this.a_4.g();
                final k y = c.c();
                if (y.j() != 21) {
                    throw new com.aspose.imaging.internal.cP.a("Unable to parse fit points");
                }
                final double ordinate = y.g();
                final k z = c.c();
                if (z.j() != 31) {
                    throw new com.aspose.imaging.internal.cP.a("Unable to parse fit points");
                }
                final double height = z.g();
                final com.aspose.imaging.internal.de.d pnt = com.aspose.imaging.internal.de.d.a(11, 21, 31);
                pnt.a(x);
                pnt.b(ordinate);
                pnt.c(height);
                subEntity.l().addItem(pnt);
                tag = null;
                break;
            }
            // A new kX.d is built from b() and set first. Then the first 40 and each consecutive
            // 40 are passed to o().e(...). Example: 40, 40, 40, 10 passes three values and hands
            // back the 10.
            case 40: {
                subEntity.a(new com.aspose.imaging.internal.kX.d(subEntity.b()));
                k first = this.a_4;
                subEntity.o().e(first.g());
                do {
                    tag = c.c();
                    if (tag.j() == 40) {
                        subEntity.o().e(tag.g());
                    }
                } while (tag.i() == 40);
                break;
            }
        }
        // tag stays null for case 11 and for unlisted codes, so readAheadTag keeps any earlier
        // value in those cases.
        if (tag != null && !tag.equals(this.a_4)) {
            readAheadTag = tag;
        }
    }

    @Override
    public void a(com.aspose.imaging.internal.df.b subEntity) {
        readAheadTag = null;
        int code = a_4.j();
        if ("AcDbTable".equals(b_4)) {
            switch (code) {
                // Collected only while r() is empty, so only the first run of 7 tags is kept.
                // readAheadTag itself serves as the cursor and ends on the first tag that is not a
                // 7; a_4 is not moved.
                case 7:
                    if (subEntity.r().size() == 0) {
                        readAheadTag = a_4;
                        while (readAheadTag.j() == 7) {
                            com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(readAheadTag.j(), readAheadTag);
                            subEntity.r().addItem((j) item);
                            readAheadTag = c.c();
                        }
                    }
                    break;
                case 140: {
                    com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(140);
                    value.a(a_4);
                    subEntity.b().addItem(value);
                    break;
                }
                case 141: {
                    com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(141);
                    value.a(a_4);
                    subEntity.aj().addItem(value);
                    break;
                }
                case 142: {
                    com.aspose.imaging.internal.dz.c value = new com.aspose.imaging.internal.dz.c(142);
                    value.a(a_4);
                    subEntity.ak().addItem(value);
                    break;
                }
                // Each df.a.a(a_4, c) parses one cell starting at a 171 and returns the next tag.
                // The loop continues while that tag is also a 171, and the first other tag is
                // handed back.
                case 171:
                    while (a_4.i() == 171) {
                        com.aspose.imaging.internal.df.a cell = new com.aspose.imaging.internal.df.a();
                        a_4 = cell.a(a_4, c);
                        subEntity.a().addItem(cell);
                    }
                    readAheadTag = a_4;
                    break;
            }
        }
    }

    @Override
    public void a(com.aspose.imaging.internal.dy.b subEntity) {
        readAheadTag = null;
        switch (a_4.j()) {
            // A 14 replaces r() with a new point for codes 14 and 24 and sets its c() part. A
            // following 24 sets d() and appends r() to e(). A 24 while r() is null is ignored.
            case 14:
                subEntity.b(com.aspose.imaging.internal.de.a.a(14, 24));
                subEntity.r().c().a(Double.valueOf(a_4.g()));
                break;
            case 24:
                if (subEntity.r() != null) {
                    subEntity.r().d().a(Double.valueOf(a_4.g()));
                    subEntity.e().addItem(subEntity.r());
                }
                break;
        }
    }

    @Override
    public void a(at subEntity) {
        readAheadTag = null;
        switch (a_4.j()) {
            // A 10 starts a new point in q(), and 20 and 30 update the last one. With an empty
            // list they would call get_Item(-1).
            case 10:
                com.aspose.imaging.internal.de.d point = new com.aspose.imaging.internal.de.d();
                point.a(a_4.g());
                subEntity.q().addItem(point);
                break;
            case 20:
                ((com.aspose.imaging.internal.de.d) subEntity.q().get_Item(subEntity.q().size() - 1)).b(a_4.g());
                break;
            case 30:
                ((com.aspose.imaging.internal.de.d) subEntity.q().get_Item(subEntity.q().size() - 1)).c(a_4.g());
                break;
            case 40:
                subEntity.a(a_4.g());
                break;
            case 41:
                subEntity.b(a_4.g());
                break;
        }
    }

    @Override
    public void a(aB subEntity) {
        readAheadTag = null;
        // Entered on a 302 tag, whose own value is never read, because the loop advances before
        // testing. Tags are read until code 304, and each listed code is assigned to one part of a
        // new aD; other codes are skipped. The block is then stored, and the 304 is handed back.
        if (a_4.j() == 302) {
            aD block = new aD();
            while (a_4.j() != 304) {
                a_4 = c.c();
                switch (a_4.j()) {
                    case 10:
                        block.h().a(a_4.g());
                        continue;
                    case 11:
                        block.g().a(a_4.g());
                        continue;
                    case 12:
                        block.e().a(a_4.g());
                        continue;
                    case 13:
                        block.d().a(a_4.g());
                        continue;
                    case 20:
                        block.h().b(a_4.g());
                        continue;
                    case 21:
                        block.g().b(a_4.g());
                        continue;
                    case 22:
                        block.e().b(a_4.g());
                        continue;
                    case 23:
                        block.d().b(a_4.g());
                        continue;
                    case 30:
                        block.h().c(a_4.g());
                        continue;
                    case 31:
                        block.g().c(a_4.g());
                        continue;
                    case 32:
                        block.e().c(a_4.g());
                        continue;
                    case 33:
                        block.d().c(a_4.g());
                        continue;
                    case 40:
                        block.a(a_4.g());
                        continue;
                    case 90:
                        block.a(a_4.e());
                        continue;
                    case 290:
                        block.f(a_4.c());
                        continue;
                    case 291:
                        block.e(a_4.c());
                        continue;
                    default:
                        continue;
                }
            }
            subEntity.a(block);
            readAheadTag = a_4;
        }
    }

    @Override
    public void a(az subEntity) {
        int endCode = 305;
        readAheadTag = null;
        // On a 300 tag, a new aB is filled from the following tags until code 302 or 301, with
        // unknown codes skipped. After the context is stored, a 302 ending goes on into a(aB) for
        // the nested block; a 301 ending reads nothing more here.
        if (a_4.j() == 300) {
            aB context = new aB();
            while (a_4.j() != 302 && a_4.j() != 301) {
                a_4 = c.c();
                switch (a_4.j()) {
                    case 10:
                        context.aE().a(a_4.g());
                        continue;
                    case 11:
                        context.aF().a(a_4.g());
                        continue;
                    case 12:
                        context.aG().a(a_4.g());
                        continue;
                    case 13:
                        context.aH().a(a_4.g());
                        continue;
                    case 14:
                        context.d().a(a_4.g());
                        continue;
                    case 15:
                        context.e().a(a_4.g());
                        continue;
                    case 16:
                        context.g().a(a_4.g());
                        continue;
                    case 20:
                        context.aE().b(a_4.g());
                        continue;
                    case 21:
                        context.aF().b(a_4.g());
                        continue;
                    case 22:
                        context.aG().b(a_4.g());
                        continue;
                    case 23:
                        context.aH().b(a_4.g());
                        continue;
                    case 24:
                        context.d().b(a_4.g());
                        continue;
                    case 25:
                        context.e().b(a_4.g());
                        continue;
                    case 26:
                        context.g().b(a_4.g());
                        continue;
                    case 30:
                        context.aE().c(a_4.g());
                        continue;
                    case 31:
                        context.aF().c(a_4.g());
                        continue;
                    case 32:
                        context.aG().c(a_4.g());
                        continue;
                    case 33:
                        context.aH().c(a_4.g());
                        continue;
                    case 34:
                        context.d().c(a_4.g());
                        continue;
                    case 35:
                        context.e().c(a_4.g());
                        continue;
                    case 36:
                        context.g().c(a_4.g());
                        continue;
                    case 40:
                        context.b(a_4.g());
                        continue;
                    case 41:
                        context.d(a_4.g());
                        continue;
                    case 42:
                        context.aB().b(Double.valueOf(a_4.g()));
                        continue;
                    case 43:
                        context.ar().b(Double.valueOf(a_4.g()));
                        continue;
                    case 44:
                        context.r().b(Double.valueOf(a_4.g()));
                        continue;
                    case 45:
                        context.az().b(Double.valueOf(a_4.g()));
                        continue;
                    case 46:
                        context.h().a(a_4);
                        continue;
                    case 47: {
                        com.aspose.imaging.internal.dz.c value = (com.aspose.imaging.internal.dz.c) com.aspose.imaging.internal.dz.h.a(47);
                        value.a(a_4);
                        context.j().addItem(value);
                        continue;
                    }
                    case 90:
                        context.aJ().b(Integer.valueOf(a_4.e()));
                        continue;
                    case 91:
                        context.aK().b(Integer.valueOf(a_4.e()));
                        continue;
                    case 92:
                        context.av().b(Integer.valueOf(a_4.e()));
                        continue;
                    case 93:
                        context.i().a(a_4);
                        continue;
                    case 110:
                        context.n().a(a_4.g());
                        continue;
                    case 111:
                        context.m().a(a_4.g());
                        continue;
                    case 112:
                        context.l().a(a_4.g());
                        continue;
                    case 120:
                        context.n().b(a_4.g());
                        continue;
                    case 121:
                        context.m().b(a_4.g());
                        continue;
                    case 122:
                        context.l().b(a_4.g());
                        continue;
                    case 130:
                        context.n().c(a_4.g());
                        continue;
                    case 131:
                        context.m().c(a_4.g());
                        continue;
                    case 132:
                        context.l().c(a_4.g());
                        continue;
                    case 140:
                        context.e(a_4.g());
                        continue;
                    case 141:
                        context.au().b(Double.valueOf(a_4.g()));
                        continue;
                    case 142:
                        context.ay().b(Double.valueOf(a_4.g()));
                        continue;
                    case 143:
                        context.as().b(Double.valueOf(a_4.g()));
                        continue;
                    case 144:
                        context.at().a(a_4);
                        continue;
                    case 145:
                        context.a(a_4.g());
                        continue;
                    case 170:
                        context.ap().b(Short.valueOf(a_4.d()));
                        continue;
                    case 171:
                        context.aL().b(Short.valueOf(a_4.d()));
                        continue;
                    case 172:
                        context.ak().b(Short.valueOf(a_4.d()));
                        continue;
                    case 173:
                        context.al().b(Short.valueOf(a_4.d()));
                        continue;
                    case 174:
                        context.f(a_4.d());
                        continue;
                    case 175:
                        context.g(a_4.d());
                        continue;
                    case 176:
                        context.e(a_4.d());
                        continue;
                    case 177:
                        context.a(a_4.d());
                        continue;
                    case 290:
                        context.f(a_4.c());
                        continue;
                    case 291:
                        context.am().b(Boolean.valueOf(a_4.c()));
                        continue;
                    case 292:
                        context.an().b(Boolean.valueOf(a_4.c()));
                        continue;
                    case 293:
                        context.ax().b(Boolean.valueOf(a_4.c()));
                        continue;
                    case 294:
                        context.o().b(Boolean.valueOf(a_4.c()));
                        continue;
                    case 295:
                        context.p().b(Boolean.valueOf(a_4.c()));
                        continue;
                    case 296:
                        context.q().a(a_4);
                        continue;
                    case 297:
                        context.e(a_4.c());
                        continue;
                    case 304:
                        context.ao().b(a_4.k());
                        continue;
                    case 340:
                        context.aq().b(a_4.k());
                        continue;
                    case 341:
                        context.c().a(a_4);
                        continue;
                    default:
                        continue;
                }
            }
            subEntity.a(context);
            if (a_4.j() == 302) {
                a(context);
                // Only when the nested block stopped on 304 is a line read, up to endCode 305. 10,
                // 20 and 30 build a point list. An 11 or 12 creates a fresh single point that the
                // matching 2x and 3x codes then update. 90 and 91 become integer records. Any
                // other code is kept as a generic record in a().
                if (a_4.j() == 304) {
                    aC line = new aC();
                    while (a_4.j() != endCode) {
                        a_4 = c.c();
                        switch (a_4.j()) {
                            case 10: {
                                com.aspose.imaging.internal.de.d point = new com.aspose.imaging.internal.de.d();
                                point.a(a_4.g());
                                line.g().addItem(point);
                                continue;
                            }
                            case 11:
                                line.b(new com.aspose.imaging.internal.de.d());
                                line.d().a(a_4.g());
                                continue;
                            case 12:
                                line.a(new com.aspose.imaging.internal.de.d());
                                line.b().a(a_4.g());
                                continue;
                            case 20:
                                ((com.aspose.imaging.internal.de.d) line.g().get_Item(line.g().size() - 1)).b(a_4.g());
                                continue;
                            case 21:
                                line.d().b(a_4.g());
                                continue;
                            case 22:
                                line.b().b(a_4.g());
                                continue;
                            case 30:
                                ((com.aspose.imaging.internal.de.d) line.g().get_Item(line.g().size() - 1)).c(a_4.g());
                                continue;
                            case 31:
                                line.d().c(a_4.g());
                                continue;
                            case 32:
                                line.b().c(a_4.g());
                                continue;
                            case 90: {
                                com.aspose.imaging.internal.dz.d index = (com.aspose.imaging.internal.dz.d) com.aspose.imaging.internal.dz.h.a(90,
                                        1);
                                index.a(a_4);
                                line.a(index);
                                continue;
                            }
                            case 91: {
                                com.aspose.imaging.internal.dz.d index = (com.aspose.imaging.internal.dz.d) com.aspose.imaging.internal.dz.h.a(91,
                                        1);
                                index.a(a_4);
                                line.b(index);
                                continue;
                            }
                            default: {
                                // Without this check, the 305 that ends the loop would be stored
                                // as a generic line record.
                                if (a_4.j() == endCode) {
                                    continue;
                                }
                                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                                item.a(a_4);
                                line.a().addItem(item);
                                continue;
                            }
                        }
                    }
                    // This steps past the 305. An optional 271 follows, then an optional 303
                    // section read until 301, where 272 and 273 fill two parts of aw(). The line
                    // is attached at the end.
                    a_4 = c.c();
                    if (a_4.i() == 271) {
                        subEntity.aw().aI().a().a(a_4);
                        a_4 = c.c();
                    }
                    if (a_4.i() == 303) {
                        while (a_4.i() != 301) {
                            a_4 = c.c();
                            switch (a_4.i()) {
                                case 272:
                                    subEntity.aw().b().a(a_4);
                                    continue;
                                case 273:
                                    subEntity.aw().a().a(a_4);
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }
                    subEntity.aw().aI().a(line);
                }
            }
        }
        // This runs whether or not the context block above was read, and tests whatever tag a_4
        // holds at that point. Under the leader marker, a 330 is parsed by aA.a(a_4, c), and its
        // returned tag is handed back.
        if ("AcDbMLeader".equals(b_4) && a_4.i() == 330) {
            aA reference = new aA();
            readAheadTag = reference.a(a_4, c);
            subEntity.a().addItem(reference);
        }
    }

    @Override
    public void a(U instance) {
        // Each tag except 100 is stored as a pair of its code and its record, so repeated codes
        // are kept as separate entries rather than merged.
        if ("AcDbDetailViewStyle".equals(b_4))
            if (a_4.i() != 100) {
                final com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                instance.a().addItem(new KeyValuePair<>(Integer.valueOf(a_4.i()), item));
            }
    }

    @Override
    public void a(q subEntity) {
        readEvalExpr((T) subEntity);
        if (a_4.i() != 100) {
            com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
            item.a(a_4);
            // Indices 8, 9 and 10 in SUBCLASS_MARKERS are "AcDbBlockParameter",
            // "AcDbBlock1PtParameter" and "AcDbBlockPointParameter". The record is built for any
            // tag except 100, but stored only under these three markers.
            switch (SUBCLASS_MARKERS.a(b_4)) {
                case 8:
                    subEntity.a().addItem(item);
                    break;
                case 9:
                    subEntity.b().addItem(item);
                    break;
                case 10:
                    subEntity.d().addItem(item);
                    break;
            }
        }
    }

    @Override
    public void a(com.aspose.imaging.internal.dh.e subEntity) {
        readEvalExpr((T) subEntity);
        if (a_4.i() != 100) {
            com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
            item.a(a_4);
            // Index 11 in SUBCLASS_MARKERS is "AcDbBlockAlignmentGrip".
            if (SUBCLASS_MARKERS.a(b_4) == 11)
                subEntity.a().addItem(item);
        }
    }

    @Override
    public void a(com.aspose.imaging.internal.dh.f subEntity) {
        readEvalExpr((T) subEntity);
        if (a_4.i() != 100) {
            com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
            item.a(a_4);
            // Indices 12 and 13 in SUBCLASS_MARKERS are "AcDbBlock2PtParameter" and
            // "AcDbBlockAlignmentParameter".
            switch (SUBCLASS_MARKERS.a(b_4)) {
                case 12:
                    subEntity.d().addItem(item);
                    break;
                case 13:
                    subEntity.e().addItem(item);
                    break;
            }
        }
    }

    @Override
    public void a(t subEntity) {
        readEvalExpr((T) subEntity);
        if (a_4.i() != 100) {
            com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
            item.a(a_4);
            // Index 14 is "AcDbBlockRotationParameter". Under that marker, records whose h()
            // returns 305 or 306 are dropped; index 12 keeps everything.
            switch (SUBCLASS_MARKERS.a(b_4)) {
                case 12:
                    subEntity.d().addItem(item);
                    break;
                case 14:
                    if (item.h() != 305 && item.h() != 306)
                        subEntity.e().addItem(item);
                    break;
            }
        }
    }

    @Override
    public void a(com.aspose.imaging.internal.dh.g subEntity) {
        readEvalExpr((T) subEntity);
        if (a_4.i() != 100) {
            com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
            item.a(a_4);
            // Indices 8 and 9 route to a() and b(), as in a(q).
            switch (SUBCLASS_MARKERS.a(b_4)) {
                case 8:
                    subEntity.a().addItem(item);
                    break;
                case 9:
                    subEntity.b().addItem(item);
                    break;
            }
        }
    }

    @Override
    public void a(y subEntity) {
        readEvalExpr((T) subEntity);
        if (a_4.i() != 100) {
            com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
            item.a(a_4);
            // Index 15 in SUBCLASS_MARKERS is "AcDbBlockVisibilityParameter". Its tags go to d(),
            // alongside the shared 8 and 9 lists.
            switch (SUBCLASS_MARKERS.a(b_4)) {
                case 8:
                    subEntity.a().addItem(item);
                    break;
                case 9:
                    subEntity.b().addItem(item);
                    break;
                case 15:
                    subEntity.d().addItem(item);
                    break;
            }
        }
    }

    @Override
    public void a(com.aspose.imaging.internal.do_.b subEntity) {
        // Under the annotation-scale context marker, every tag except 100 becomes a record in a().
        if (a_4.i() != 100)
            if ("AcDbAnnotScaleObjectContextData".equals(b_4)) {
                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.a().addItem(item);
            }
    }

    @Override
    public void a(com.aspose.imaging.internal.dh.o subEntity) {
        readEvalExpr((T) subEntity);
        if (a_4.i() != 100) {
            com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
            item.a(a_4);
            // Index 16 in SUBCLASS_MARKERS is "AcDbBlockLinearParameter". Index 12 routes to d(),
            // as in the other two-point visitors.
            switch (SUBCLASS_MARKERS.a(b_4)) {
                case 12:
                    subEntity.d().addItem(item);
                    break;
                case 16:
                    subEntity.e().addItem(item);
                    break;
            }
        }
    }

    /**
     * These five visitors read only eval-expression data; their other tags are ignored.
     */
    @Override
    public void a(x subEntity) {
        readEvalExpr((T) subEntity);
    }

    @Override
    public void a(s subEntity) {
        readEvalExpr((T) subEntity);
    }

    @Override
    public void a(com.aspose.imaging.internal.dh.m subEntity) {
        readEvalExpr((T) subEntity);
    }

    @Override
    public void a(z subEntity) {
        readEvalExpr((T) subEntity);
    }

    @Override
    public void a(com.aspose.imaging.internal.dh.n subEntity) {
        readEvalExpr((T) subEntity);
    }

    @Override
    public void a(com.aspose.imaging.internal.de.t subEntity) {
        // Under the history marker, every tag except 100 becomes a record in a().
        if ("AcDbShHistory".equals(b_4))
            if (a_4.i() != 100) {
                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.a().addItem(item);
            }
    }

    @Override
    public void a(bq subEntity) {
        // Under the sky-background marker, every tag except 100 becomes a record in a().
        if ("AcDbSkyBackground".equals(b_4))
            if (a_4.i() != 100) {
                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.a().addItem(item);
            }
    }

    @Override
    public void a(com.aspose.imaging.internal.de.u subEntity) {
        readEvalExpr((T) subEntity);
        if (a_4.i() != 100) {
            // Indices 17 and 18 in SUBCLASS_MARKERS are "AcDbShHistoryNode" and "AcDbShPyramid".
            // Unlike most visitors, this one builds the record only inside a matching case.
            switch (SUBCLASS_MARKERS.a(b_4)) {
                case 17: {
                    com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                    item.a(a_4);
                    subEntity.a().addItem(item);
                    break;
                }
                case 18: {
                    com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                    item.a(a_4);
                    subEntity.b().addItem(item);
                    break;
                }
            }
        }
    }

    @Override
    public void a(com.aspose.imaging.internal.dh.k subEntity) {
        readEvalExpr((T) subEntity);
        // Tests the same marker that index 12 stands for elsewhere, but by string comparison.
        if (a_4.i() != 100)
            if ("AcDbBlock2PtParameter".equals(b_4)) {
                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.d().addItem(item);
            }
    }

    @Override
    public void a(com.aspose.imaging.internal.dh.j subEntity) {
        readEvalExpr((T) subEntity);
        if ("AcDbBlockFlipGrip".equals(b_4))
            if (a_4.i() != 100) {
                com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.a().addItem(item);
            }
    }

    @Override
    public void a(com.aspose.imaging.internal.de.g subEntity) {
        // The two markers differ, so the else-if runs at most one branch. Assoc-action tags go to
        // b(), and assoc-network tags go to a().
        if ("AcDbAssocAction".equals(b_4) && a_4.i() != 100) {
            com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
            item.a(a_4);
            subEntity.b().addItem(item);
        } else if ("AcDbAssocNetwork".equals(b_4) && a_4.i() != 100) {
            com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
            item.a(a_4);
            subEntity.a().addItem(item);
        }
    }

    @Override
    public void a(aI subEntity) {
        if ("AcDbMaterial".equals(b_4))
            if (a_4.i() != 100) {
                // A fixed-order read for the material marker. Besides single-tag slots, it has
                // runs for codes 43, 47, 49, 142, 144 and 147. Several codes appear at two or
                // three positions, and the position decides the field. Example: 8, 270, 271 fills
                // ac(), ad() and ai(), while a 270 that follows 464 fills az().
                if (a_4.i() == 1) {
                    subEntity.a().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 2) {
                    subEntity.b().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 70) {
                    subEntity.c().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 40) {
                    subEntity.d().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 90) {
                    subEntity.e().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 71) {
                    subEntity.g().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 41) {
                    subEntity.h().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 91) {
                    subEntity.i().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 42) {
                    subEntity.j().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 72) {
                    subEntity.k().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 3) {
                    subEntity.l().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 73) {
                    subEntity.m().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 74) {
                    subEntity.n().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 75) {
                    subEntity.q().a(a_4);
                    a_4 = c.c();
                }
                // The run takes every consecutive 43 into r(). Only a 43 that arrives right after
                // the later 75 test fills the single slot aI().
                while (a_4.i() == 43) {
                    com.aspose.imaging.internal.dz.c value = (com.aspose.imaging.internal.dz.c) com.aspose.imaging.internal.dz.h.a(a_4.i());
                    value.a(a_4);
                    subEntity.r().addItem(value);
                    a_4 = c.c();
                }
                if (a_4.i() == 44) {
                    subEntity.s().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 76) {
                    subEntity.B().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 45) {
                    subEntity.C().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 92) {
                    subEntity.D().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 46) {
                    subEntity.E().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 77) {
                    subEntity.F().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 4) {
                    subEntity.G().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 78) {
                    subEntity.H().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 79) {
                    subEntity.I().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 170) {
                    subEntity.J().a(a_4);
                    a_4 = c.c();
                }
                while (a_4.i() == 47) {
                    com.aspose.imaging.internal.dz.c value = (com.aspose.imaging.internal.dz.c) com.aspose.imaging.internal.dz.h.a(a_4.i());
                    value.a(a_4);
                    subEntity.K().addItem(value);
                    a_4 = c.c();
                }
                if (a_4.i() == 48) {
                    subEntity.L().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 171) {
                    subEntity.M().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 6) {
                    subEntity.N().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 172) {
                    subEntity.O().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 173) {
                    subEntity.P().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 174) {
                    subEntity.Q().a(a_4);
                    a_4 = c.c();
                }
                while (a_4.i() == 49) {
                    com.aspose.imaging.internal.dz.c value = (com.aspose.imaging.internal.dz.c) com.aspose.imaging.internal.dz.h.a(a_4.i());
                    value.a(a_4);
                    subEntity.R().addItem(value);
                    a_4 = c.c();
                }
                if (a_4.i() == 140) {
                    subEntity.S().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 141) {
                    subEntity.T().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 175) {
                    subEntity.U().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 7) {
                    subEntity.V().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 176) {
                    subEntity.W().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 177) {
                    subEntity.X().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 178) {
                    subEntity.Y().a(a_4);
                    a_4 = c.c();
                }
                while (a_4.i() == 142) {
                    com.aspose.imaging.internal.dz.c value = (com.aspose.imaging.internal.dz.c) com.aspose.imaging.internal.dz.h.a(a_4.i());
                    value.a(a_4);
                    subEntity.Z().addItem(value);
                    a_4 = c.c();
                }
                if (a_4.i() == 143) {
                    subEntity.aa().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 179) {
                    subEntity.ab().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 8) {
                    subEntity.ac().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 270) {
                    subEntity.ad().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 271) {
                    subEntity.ai().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 272) {
                    subEntity.aj().a(a_4);
                    a_4 = c.c();
                }
                while (a_4.i() == 144) {
                    com.aspose.imaging.internal.dz.c value = (com.aspose.imaging.internal.dz.c) com.aspose.imaging.internal.dz.h.a(a_4.i());
                    value.a(a_4);
                    subEntity.ak().addItem(value);
                    a_4 = c.c();
                }
                if (a_4.i() == 145) {
                    subEntity.al().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 146) {
                    subEntity.am().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 273) {
                    subEntity.an().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 9) {
                    subEntity.ao().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 274) {
                    subEntity.ap().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 275) {
                    subEntity.aq().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 276) {
                    subEntity.ar().a(a_4);
                    a_4 = c.c();
                }
                while (a_4.i() == 147) {
                    com.aspose.imaging.internal.dz.c value = (com.aspose.imaging.internal.dz.c) com.aspose.imaging.internal.dz.h.a(a_4.i());
                    value.a(a_4);
                    subEntity.as().addItem(value);
                    a_4 = c.c();
                }
                if (a_4.i() == 460) {
                    subEntity.at().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 461) {
                    subEntity.au().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 462) {
                    subEntity.av().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 463) {
                    subEntity.aw().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 290) {
                    subEntity.ax().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 464) {
                    subEntity.ay().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 270) {
                    subEntity.az().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 271) {
                    subEntity.aA().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 465) {
                    subEntity.aB().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 42) {
                    subEntity.aC().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 72) {
                    subEntity.aD().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 3) {
                    subEntity.aE().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 73) {
                    subEntity.aF().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 74) {
                    subEntity.aG().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 75) {
                    subEntity.aH().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 43) {
                    subEntity.aI().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 293) {
                    subEntity.aJ().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 272) {
                    subEntity.aK().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 273) {
                    subEntity.aL().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 300) {
                    subEntity.aM().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 291) {
                    subEntity.aN().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 271) {
                    subEntity.aO().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 469) {
                    subEntity.aP().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 301) {
                    subEntity.aQ().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 292) {
                    subEntity.aR().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 62) {
                    subEntity.aS().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 420) {
                    subEntity.aT().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 430) {
                    subEntity.aU().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 270) {
                    subEntity.aV().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 148) {
                    subEntity.aW().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 90) {
                    subEntity.aX().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 468) {
                    subEntity.aY().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 93) {
                    subEntity.aZ().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 94) {
                    subEntity.ba().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 282) {
                    subEntity.bb().a(a_4);
                    a_4 = c.c();
                }
                // If a tag matches none of the tests, it stops the whole sequence here and is
                // handed back. A field further down the list is then not read in this visit.
                readAheadTag = a_4;
            }
    }

    @Override
    public void a(com.aspose.imaging.internal.dn.b subEntity) {
        if ("AcDbMlineStyle".equals(b_4) && a_4.i() != 100 && a_4.i() == 71) {
            // The 71 tag itself is not stored. Each element starts with a 49 in c(), optionally
            // followed by 62 into b() and then 6 into a(), in that order. Example: 71, 49, 62, 49,
            // 6, 0 gives two elements and hands back the 0.
            a_4 = c.c();
            while (a_4.i() == 49) {
                com.aspose.imaging.internal.dn.a element = new com.aspose.imaging.internal.dn.a();
                element.c().a(a_4);
                a_4 = c.c();
                if (a_4.i() == 62) {
                    element.b().a(a_4);
                    a_4 = c.c();
                }
                if (a_4.i() == 6) {
                    element.a().a(a_4);
                    a_4 = c.c();
                }
                subEntity.i().addItem(element);
            }
            readAheadTag = a_4;
        }
    }

    @Override
    public void a(bm subEntity) {
        // Same pair storage as a(U), under the section-view-style marker.
        if ("AcDbSectionViewStyle".equals(b_4))
            if (a_4.i() != 100) {
                final com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.a().addItem(new KeyValuePair<>(Integer.valueOf(a_4.i()), item));
            }
    }

    @Override
    public void a(com.aspose.imaging.internal.dv.a subEntity) {
        if ("AcDbTableStyle".equals(b_4) && a_4.i() != 100) {
            switch (a_4.i()) {
                // Each dv.b.a(a_4, c) parses one cell style starting at a 7 and returns the next
                // tag. The loop continues while that tag is a 7, and the first other tag is handed
                // back.
                case 7:
                    while (a_4.i() == 7) {
                        com.aspose.imaging.internal.dv.b cellStyle = new com.aspose.imaging.internal.dv.b();
                        a_4 = cellStyle.a(a_4, c);
                        subEntity.a().addItem(cellStyle);
                    }
                    readAheadTag = a_4;
                    break;
                // A 280 goes to b() only while c().f() returns false; otherwise it is ignored.
                case 280:
                    if (!subEntity.c().f())
                        subEntity.b().a(a_4);
                    break;
            }
        }
    }

    @Override
    public void a(bJ subEntity) {
        // Same pair storage as a(U), under the visual-style marker.
        if ("AcDbVisualStyle".equals(b_4))
            if (a_4.i() != 100) {
                final com.aspose.imaging.internal.dz.f item = com.aspose.imaging.internal.dz.h.a(a_4.i());
                item.a(a_4);
                subEntity.a().addItem(new KeyValuePair<>(Integer.valueOf(a_4.i()), item));
            }
    }

    @Override
    public void a(M subEntity) {
        // A 300 whose text matches enum value 92 of D, compared with aV.e, starts a new L. The L
        // is filled from the next tag by entry.a(this), which receives this visitor, and is
        // appended once that call returns.
        if (a_4.i() == 300 && aV.e(a_4.k(), EnumExtensions.toString(D.class, 92L))) {
            L entry = new L();
            a_4 = c.c();
            entry.a(this);
            subEntity.a().addItem(entry);
        }
    }

    @Override
    public void a(L subEntity) {
        // Reads until a 309. A code 1 whose text matches enum value 87 of D, compared with aV.b,
        // creates a bA, moves to the next tag and hands this visitor to it. Other tags go to the
        // a(subEntity, code) overload. The closing 309 is left in a_4, and readAheadTag is not
        // set.
        while (a_4.i() != 309) {
            if (a_4.i() == 1 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 87L))) {
                subEntity.a(new bA());
                a_4 = c.c();
                subEntity.a().a(this);
            } else {
                a(subEntity, a_4.i());
            }
            // If a nested reader stops on a 309, as the loops below do, this advance steps past
            // it, so the outer loop does not end on the inner terminator.
            a_4 = c.c();
        }
    }

    @Override
    public void a(bA subEntity) {
        // b_4 is set to aV.a first. Marker-gated visitors reached during this walk then compare
        // against that value instead of the enclosing marker, and the enclosing marker is not
        // restored afterwards.
        b_4 = aV.a;
        while (a_4.i() != 309) {
            // The opening code 1 tag for enum value 87 is skipped. Tags 300, 301 and 302 whose
            // texts match enum values 88, 89 and 90 create child Q, K and ak objects, each filled
            // from the next tag with this visitor.
            if (a_4.i() == 1 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 87L))) {
                a_4 = c.c();
                continue;
            }
            if (a_4.i() == 300 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 88L))) {
                subEntity.a(new Q());
                a_4 = c.c();
                subEntity.a().a(this);
            } else if (a_4.i() == 301 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 89L))) {
                subEntity.a(new K());
                a_4 = c.c();
                subEntity.b().a(this);
            } else if (a_4.i() == 302 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 90L))) {
                ak child = new ak();
                a_4 = c.c();
                child.a(this);
                subEntity.c().addItem(child);
            } else {
                a(subEntity, a_4.i());
            }
            a_4 = c.c();
        }
    }

    @Override
    public void a(Q subEntity) {
        // Skips the opening code 1 tag for enum value 88. Every other tag up to the 309 goes to
        // the a(subEntity, code) overload.
        while (a_4.i() != 309) {
            if (a_4.i() == 1 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 88L))) {
                a_4 = c.c();
                continue;
            }
            a(subEntity, a_4.i());
            a_4 = c.c();
        }
    }

    @Override
    public void a(K subEntity) {
        // Only 40 tags are kept, stored raw in a(). Everything else up to the 309 is skipped,
        // including the opening code 1 tag for enum value 91.
        while (a_4.i() != 309) {
            if (a_4.i() == 1 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 91L))) {
                a_4 = c.c();
                continue;
            }
            if (a_4.i() == 40) {
                subEntity.a().addItem(a_4);
            }
            a_4 = c.c();
        }
    }

    @Override
    public void a(ak subEntity) {
        // Skips the opening code 1 tag for enum value 90. Every other tag up to the 309 goes to
        // the a(subEntity, code) overload.
        while (a_4.i() != 309) {
            if (a_4.i() == 1 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 90L))) {
                a_4 = c.c();
                continue;
            }
            a(subEntity, a_4.i());
            a_4 = c.c();
        }
    }

    private k readTextChunks(aO target, k tag) {
        k current = tag;
        // Takes a run of code 1 and code 3 tags in any mix and passes each to target.c(...) as a
        // record. It returns the first other tag and never changes a_4, which is why every caller
        // stores the result in readAheadTag. Example: 1, 3, 3, 100 passes three records and
        // returns the 100.
        while (current.i() == 1 || current.i() == 3) {
            target.c(createRecord(current.i(), current.k()));
            current = c.c();
        }
        return current;
    }

    private void readXrecord(com.aspose.imaging.internal.dg.c subEntity) {
        switch (a_4.i()) {
            // Up to three consecutive 70 tags fill ao(), ap() and aq() in order, and the tag after
            // the last one used is handed back. Example: 70, 70, 340 fills two slots and hands
            // back the 340.
            case 70:
                subEntity.ao().a(a_4);
                a_4 = c.c();
                if (70 == a_4.i()) {
                    subEntity.ap().a(a_4);
                    a_4 = c.c();
                }

                if (70 == a_4.i()) {
                    subEntity.aq().a(a_4);
                    a_4 = c.c();
                }

                readAheadTag = a_4;
                break;
            // A 340 appends a reference record to ar() without reading ahead.
            case 340:
                subEntity.ar().addItem(createRecord(340, a_4.k()));
                break;
        }
    }

    /**
     * Parses an embedded MText starting at the current stream position. The tag the parse stops on
     * becomes readAheadTag.
     */
    private aG readEmbeddedMText() {
        aG mText = new aG();
        // binaryFormat chooses b(...) or a(...) on the new object. Both read through entityReader
        // rather than c directly, and a_4 is not changed here.
        f entityReader = new f(c, aV.a, 0);
        if (binaryFormat) {
            mText.b(entityReader);
        } else {
            mText.a(entityReader);
        }
        readAheadTag = entityReader.a();
        return mText;
    }

    private void readDictionary(com.aspose.imaging.internal.dj.c subEntity) {
        // Shared by a(dj.d) and a(dj.a). Under the dictionary marker, 3 texts go to c() and 350 or
        // 360 references go to d(), in stream order.
        if ("AcDbDictionary".equals(b_4))
            if (a_4.i() != 100) {
                if (a_4.i() == 3)
                    subEntity.c().addItem(a_4.l());

                if (a_4.i() == 350 || a_4.i() == 360) {
                    // The cast requires dz.h.a to return a j for both 350 and 360.
                    final j vtr = (j) com.aspose.imaging.internal.dz.h
                            .a(a_4.i());
                    vtr.a(a_4);
                    subEntity.d().addItem(vtr);
                }
            }
    }

    /**
     * Uses 310 as the default run code. Only the 162 case in a(m) passes a different code.
     */
    protected final k a(com.aspose.imaging.internal.dz.f target, com.aspose.imaging.internal.dz.a source) {
        return a(target, source, 310);
    }

    /**
     * Stores the current tag in target, then advances. Each following tag with the given code is
     * passed, together with source.a(), to the two-argument overload, and the result is stored
     * back through source.a(...). Returns the first tag with another code, which a_4 also holds.
     * Example: with code 311 and tags 162, 311, 311, 0, the 162 goes to target, two tags are
     * folded into source, and the 0 is returned.
     */
    public k a(com.aspose.imaging.internal.dz.f target, com.aspose.imaging.internal.dz.a source, int code) {
        target.a(a_4);
        a_4 = c.c();
        while (a_4.i() == code) {
            source.a(a(source.a(), a_4));
            a_4 = c.c();
        }
        return a_4;
    }
}
