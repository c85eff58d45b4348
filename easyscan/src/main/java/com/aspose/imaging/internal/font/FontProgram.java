/*
 * Holds the parsed tables of one font, each in its own typed field and, for most, also under its
 * tag in a sorted map, along with a list of extra table entries and a name. Package code gets an
 * instance from create and fills it with the setters, each of which stores the table and records
 * it under its tag in one step. copyOf yields a program that shares almost every table with its
 * source but wraps the glyf and loca tables in new SubsetGlyphTable and LazyLocaTable objects.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.SortedDictionary;

import java.util.ArrayList;
import java.util.List;

public class FontProgram {
    private SfntVersion cmapOwner;

    private HeadTable2 head;
    private NameTable nameTable;
    private MaxpTable2 maxp;
    private GlyfTable glyf;
    private LocaTable loca;
    private CmapTable cmap;
    private HheaTable2 hhea;
    private HmtxTable2 hmtx;
    private PostTable post;
    private KernTable kern;
    private CffTable cff;
    private GlyphVariationTable cvt;
    private FpgmTable fpgm;
    private PrepTable prep;
    private FontHeader os2;
    private VerticalHeaderTable vhea;
    private VmtxTable vmtx;
    private GposTable gpos;
    private GsubTable gsub;
    private GdefTable gdef;

    private String name;

    /**
     * Keyed by table tag, such as "head" or "OS/2", and kept in sorted key order; each setter
     * overwrites its own tag, so setting a table twice leaves a single entry pointing at the
     * latest one.
     */
    SortedDictionary<String, FontTable> tablesByTag = new SortedDictionary<String, FontTable>();
    /**
     * Tables that have no typed field; getExtraTables hands out a new array each call, so changes
     * to that array do not reach this list.
     */
    private List<TableEntry2> extraTables = new ArrayList<TableEntry2>();

    /**
     * Private so that instances come only from create or copyOf.
     */
    private FontProgram() {

    }

    static FontProgram create() {
        return new FontProgram();
    }

    SfntVersion getCmapOwner() {
        return cmapOwner;
    }

    void setCmapOwner(SfntVersion cmapOwner) {
        this.cmapOwner = cmapOwner;
    }

    public HeadTable2 getHead() {
        return head;
    }

    /**
     * Each setter updates the field and the tag map together; assigning a field directly, as
     * copyOf does for most tables, leaves the map as it was.
     */
    void setHead(HeadTable2 head) {
        this.head = head;
        tablesByTag.set_Item("head", head);
    }

    public NameTable getNameTable() {
        return nameTable;
    }

    void setNameTable(NameTable nameTable) {
        this.nameTable = nameTable;
        tablesByTag.set_Item("name", nameTable);
    }

    public MaxpTable2 getMaxp() {
        return maxp;
    }

    void setMaxp(MaxpTable2 maxp) {
        this.maxp = maxp;
        tablesByTag.set_Item("maxp", maxp);
    }

    public LocaTable getLoca() {
        return loca;
    }

    void setLoca(LocaTable loca) {
        this.loca = loca;
        tablesByTag.set_Item("loca", loca);
    }

    public GlyfTable getGlyf() {
        return glyf;
    }

    void setGlyf(GlyfTable glyf) {
        this.glyf = glyf;
        tablesByTag.set_Item("glyf", glyf);
    }

    public CmapTable getCmap() {
        return cmap;
    }

    void setCmap(CmapTable cmap) {
        this.cmap = cmap;
        tablesByTag.set_Item("cmap", cmap);
    }

    public HheaTable2 getHhea() {
        return hhea;
    }

    void setHhea(HheaTable2 hhea) {
        this.hhea = hhea;
        tablesByTag.set_Item("hhea", hhea);
    }

    public HmtxTable2 getHmtx() {
        return hmtx;
    }

    void setHmtx(HmtxTable2 hmtx) {
        this.hmtx = hmtx;
        tablesByTag.set_Item("hmtx", hmtx);
    }

    public PostTable getPost() {
        return post;
    }

    void setPost(PostTable post) {
        this.post = post;
        tablesByTag.set_Item("post", post);
    }

    KernTable getKern() {
        return kern;
    }

    void setKern(KernTable kern) {
        this.kern = kern;
        tablesByTag.set_Item("kern", kern);
    }

    public CffTable getCff() {
        return cff;
    }

    void setCff(CffTable cff) {
        this.cff = cff;
        tablesByTag.set_Item("cff", cff);
    }

    public GlyphVariationTable getCvt() {
        return cvt;
    }

    void setCvt(GlyphVariationTable cvt) {
        this.cvt = cvt;
        tablesByTag.set_Item("cvt", cvt);
    }

    public FpgmTable getFpgm() {
        return fpgm;
    }

    void setFpgm(FpgmTable fpgm) {
        this.fpgm = fpgm;
        tablesByTag.set_Item("fpgm", fpgm);
    }

    public PrepTable getPrep() {
        return prep;
    }

    void setPrep(PrepTable prep) {
        this.prep = prep;
        tablesByTag.set_Item("prep", prep);
    }

    public FontHeader getOs2() {
        return os2;
    }

    void setOs2(FontHeader os2) {
        this.os2 = os2;
        tablesByTag.set_Item("OS/2", os2);
    }

    public VerticalHeaderTable getVhea() {
        return vhea;
    }

    void setVhea(VerticalHeaderTable vhea) {
        this.vhea = vhea;
        tablesByTag.set_Item("vhea", vhea);
    }

    public VmtxTable getVmtx() {
        return vmtx;
    }

    void setVmtx(VmtxTable vmtx) {
        this.vmtx = vmtx;
        tablesByTag.set_Item("vmtx", vmtx);
    }

    GposTable getGpos() {
        return gpos;
    }

    void setGpos(GposTable gpos) {
        this.gpos = gpos;
        tablesByTag.set_Item("GPOS", gpos);
    }

    GsubTable getGsub() {
        return gsub;
    }

    void setGsub(GsubTable gsub) {
        this.gsub = gsub;
        tablesByTag.set_Item("GSUB", gsub);
    }

    GdefTable getGdef() {
        return gdef;
    }

    void setGdef(GdefTable gdef) {
        this.gdef = gdef;
        tablesByTag.set_Item("GDEF", gdef);
    }

    TableEntry2[] getExtraTables() {
        return extraTables.toArray(new TableEntry2[0]);
    }

    void addExtraTable(TableEntry2 entry) {
        extraTables.add(entry);
    }

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    /**
     * Builds a second program over the same table objects: head, name, maxp and the other typed
     * fields are shared references, and the tag map starts as a copy of the source's, so its
     * entries point at those same objects. Only glyf and loca go through their setters, which
     * places the wrappers both in the fields and under their tags in the copy's map. The name, the
     * cmap owner and the extra tables are not carried over and stay at their defaults in the copy.
     */
    static FontProgram copyOf(FontProgram src) {
        FontProgram copy = new FontProgram();
        copy.head = src.head;
        copy.nameTable = src.nameTable;
        copy.maxp = src.maxp;
        // The copy gets its own tag map, so the setters below only change the copy's entries.
        copy.tablesByTag = new SortedDictionary<String, FontTable>(src.tablesByTag);
        // The wrappers take the source's glyf and loca as input; the source program's own fields
        // and tag map keep pointing at the originals.
        copy.setGlyf(new SubsetGlyphTable(src.getGlyf()));
        copy.setLoca(new LazyLocaTable(src.getLoca()));
        copy.cmap = src.cmap;
        copy.hhea = src.hhea;
        copy.hmtx = src.hmtx;
        copy.post = src.post;
        copy.kern = src.kern;
        copy.cff = src.cff;
        copy.cvt = src.cvt;
        copy.fpgm = src.fpgm;
        copy.prep = src.prep;
        copy.os2 = src.os2;
        copy.vhea = src.vhea;
        copy.vmtx = src.vmtx;
        copy.gdef = src.gdef;
        copy.gsub = src.gsub;
        copy.gpos = src.gpos;
        return copy;
    }
}
