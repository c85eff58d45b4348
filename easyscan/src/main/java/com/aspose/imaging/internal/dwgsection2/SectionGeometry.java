/*
 * Reads a block of numbered tags into a set of parameters, a growing list of tag-330 entries and a
 * nested SectionData. readSectionFields follows a fixed order and collects any run of 330 tags
 * into items. On tag 2 it hands the following tag to the nested SectionData and resumes with
 * whatever tag that returns. Tag 1 is checked twice: the first occurrence fills type, and one
 * after the 90–92 and 330/331 tags fills name.
 */
package com.aspose.imaging.internal.dwgsection2;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class SectionGeometry {

    private SectionData data;

    public final SectionData getData() {
        return this.data;
    }

    public final void setData(SectionData value) {
        this.data = value;
    }

    private StringParam type;

    private IntParam version;

    private IntParam count;

    private IntParam revision;

    /**
     * Starts empty and is only appended to by readSectionFields, so reading twice into one
     * instance keeps the first run's entries ahead of the second's.
     */
    private List<StringParam> items;

    private StringParam handle;

    private StringParam name;

    private IntParam flag;

    private StringParam parent;

    private StringParam extra;

    /**
     * Both type and name are bound to tag 1; which one a tag 1 lands in depends only on its
     * position in the stream. The nested SectionData is built here so readSectionFields can call
     * it without a null check.
     */
    public SectionGeometry() {
        this.type = new StringParam(1);

        this.version = new IntParam(90);

        this.count = new IntParam(91);

        this.revision = new IntParam(92);

        this.items = new List();

        this.handle = new StringParam(331);

        this.name = new StringParam(1);

        this.flag = new IntParam(93);

        this.parent = new StringParam(2);

        this.extra = new StringParam(3);

        this.data = new SectionData();
    }

    public final StringParam getType() {
        return this.type;
    }

    public final void setType(StringParam value) {
        this.type = value;
    }

    public final IntParam getVersion() {
        return this.version;
    }

    public final void setVersion(IntParam value) {
        this.version = value;
    }

    public final IntParam getCount() {
        return this.count;
    }

    public final void setCount(IntParam value) {
        this.count = value;
    }

    public final IntParam getRevision() {
        return this.revision;
    }

    public final void setRevision(IntParam value) {
        this.revision = value;
    }

    public final List<StringParam> getItems() {
        return this.items;
    }

    public final void setItems(List<StringParam> value) {
        this.items = value;
    }

    public final StringParam getHandle() {
        return this.handle;
    }

    public final void setHandle(StringParam value) {
        this.handle = value;
    }

    public final StringParam getName() {
        return this.name;
    }

    public final void setName(StringParam value) {
        this.name = value;
    }

    public final IntParam getFlag() {
        return this.flag;
    }

    public final void setFlag(IntParam value) {
        this.flag = value;
    }

    public final StringParam getParent() {
        return this.parent;
    }

    public final void setParent(StringParam value) {
        this.parent = value;
    }

    public final StringParam getExtra() {
        return this.extra;
    }

    public final void setExtra(StringParam value) {
        this.extra = value;
    }

    /**
     * Order taken: 1, 90, 91, 92, any number of 330, 331, 1, 93, 2 followed by the SectionData
     * run, then 3. Example: tags 1, 330, 330, 1, 999 fill type, add two items, fill name and
     * return 999.
     */
    public final TypedValue readSectionFields(TypedValue tag, DxfTagReader dxfTagReader) {
        if (tag.getNumber() == 1) {
            this.type.readFrom(tag);
            tag = dxfTagReader.nextTag();
        }

        if (tag.getNumber() == 90) {
            this.version.readFrom(tag);
            tag = dxfTagReader.nextTag();
        }

        if (tag.getNumber() == 91) {
            this.count.readFrom(tag);
            tag = dxfTagReader.nextTag();
        }

        if (tag.getNumber() == 92) {
            this.revision.readFrom(tag);
            tag = dxfTagReader.nextTag();
        }

        // A loop rather than a single check, so each consecutive 330 tag becomes its own
        // StringParam(330) in items. When no 330 tag is present the list is left as it was.
        while (tag.getNumber() == 330) {
            StringParam par = new StringParam(330);
            par.readFrom(tag);
            this.items.addItem(par);
            tag = dxfTagReader.nextTag();
        }

        if (tag.getNumber() == 331) {
            this.handle.readFrom(tag);
            tag = dxfTagReader.nextTag();
        }

        if (tag.getNumber() == 1) {
            this.name.readFrom(tag);
            tag = dxfTagReader.nextTag();
        }

        if (tag.getNumber() == 93) {
            this.flag.readFrom(tag);
            tag = dxfTagReader.nextTag();
        }

        if (tag.getNumber() == 2) {
            this.parent.readFrom(tag);
            // The tag after 2 is pulled here and passed in, and SectionData's returned tag becomes
            // current. SectionData also takes a tag 3 into its Index. So the check below sees a 3
            // only when two 3 tags arrive in a row, or when tag 2 was absent.
            tag = this.data.readSectionFields(dxfTagReader.nextTag(), dxfTagReader);
        }

        if (tag.getNumber() == 3) {
            this.extra.readFrom(tag);
            tag = dxfTagReader.nextTag();
        }

        return tag;
    }
}
