/*
 * Models a multileader style object as a set of typed group values and writes them out in one
 * fixed order. The constructor sets object type 24 and asks ParamFactory for one parameter per
 * group code, casting each result to the class its field declares and tagging it with the
 * AcDbMLeaderStyle subclass name. Paired getters and setters let callers read or swap each
 * parameter object; every accessor is named by group code, even where the field has a descriptive
 * name. writeData emits the inherited unnamed data, then a subclass marker, then every parameter
 * in constructor order, and ends with the base entity's extended data.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/**
 * Each field holds one group value of the style. Where a field's name is m and digits, the digits
 * are the group code it is created with in the constructor, so m90 carries code 90 and m340
 * carries code 340.
 */
public class MLeaderStyle extends DxfEntity {
    /**
     * Created with group code 170 and reached through getM170/setM170. The few descriptively named
     * fields do not follow the m-and-digits rule, so their code shows only in the constructor and
     * in the accessor names.
     */
    private ShortParam contentType;
    /**
     * Group code 171, accessed as getM171/setM171.
     */
    private ShortParam multiLeaderDrawOrder;
    /**
     * Group code 172, accessed as getM172/setM172.
     */
    private ShortParam leaderDrawOrder;
    private IntParam m90;
    private DoubleParam m40;
    private DoubleParam m41;
    private ShortParam m173;
    private IntParam m91;
    private StringParam m340;
    private IntParam m92;
    private BooleanParam m290;
    /**
     * Group code 42, accessed as getM42/setM42; it is written between m290 and enableDogleg, not
     * next to m41.
     */
    private DoubleParam landingDistance;
    /**
     * Group code 291, accessed as getM291/setM291.
     */
    private BooleanParam enableDogleg;
    /**
     * Group code 43, accessed as getM43/setM43.
     */
    private DoubleParam doglegLength;
    /**
     * Group code 3, the only code below 40 in this style; accessed as getM3/setM3.
     */
    private StringParam description;
    private StringParam m341;
    private DoubleParam m44;
    private StringParam m300;
    private StringParam m342;
    private ShortParam m174;
    private ShortParam m175;
    private ShortParam m176;
    private ShortParam m178;
    private IntParam m93;
    private DoubleParam m45;
    /**
     * Group code 292, accessed as getM292/setM292; it is written between m45 and m297.
     */
    private BooleanParam textFrameEnabled;
    private BooleanParam m297;
    private DoubleParam m46;
    private StringParam m343;
    private IntParam m94;
    private DoubleParam m47;
    private DoubleParam m49;
    private DoubleParam m140;
    private BooleanParam m293;
    private DoubleParam m141;
    private BooleanParam m294;
    private ShortParam m177;
    private DoubleParam m142;
    private BooleanParam m295;
    private BooleanParam m296;
    private DoubleParam m143;
    private ShortParam m271;
    private ShortParam m272;
    private ShortParam m273;

    /**
     * Builds all 44 parameters up front, so every field holds a factory-made parameter before any
     * setter runs. Each call passes this entity and the same subclass name that writeData later
     * emits in its group 100 marker.
     */
    public MLeaderStyle() {
        this.setObjectType(24);
        // Each cast assumes ParamFactory returns exactly that parameter class for the code. If it
        // returns another class, construction fails with a ClassCastException; for example, code
        // 170 must yield a ShortParam.
        this.contentType = (ShortParam) ParamFactory.create(170, this, "AcDbMLeaderStyle");
        this.multiLeaderDrawOrder = (ShortParam) ParamFactory.create(171, this, "AcDbMLeaderStyle");
        this.leaderDrawOrder = (ShortParam) ParamFactory.create(172, this, "AcDbMLeaderStyle");
        // Codes 90 to 94 are all created as IntParam, and codes 40 to 49 and 140 to 143 as
        // DoubleParam.
        this.m90 = (IntParam) ParamFactory.create(90, this, "AcDbMLeaderStyle");
        this.m40 = (DoubleParam) ParamFactory.create(40, this, "AcDbMLeaderStyle");
        this.m41 = (DoubleParam) ParamFactory.create(41, this, "AcDbMLeaderStyle");
        this.m173 = (ShortParam) ParamFactory.create(173, this, "AcDbMLeaderStyle");
        this.m91 = (IntParam) ParamFactory.create(91, this, "AcDbMLeaderStyle");
        // Code 340 is created as a StringParam, as are 341, 342, 343, 300 and 3.
        this.m340 = (StringParam) ParamFactory.create(340, this, "AcDbMLeaderStyle");
        this.m92 = (IntParam) ParamFactory.create(92, this, "AcDbMLeaderStyle");
        // Codes 290 to 297 are all created as BooleanParam, including the descriptively named
        // enableDogleg (291) and textFrameEnabled (292).
        this.m290 = (BooleanParam) ParamFactory.create(290, this, "AcDbMLeaderStyle");
        this.landingDistance = (DoubleParam) ParamFactory.create(42, this, "AcDbMLeaderStyle");
        this.enableDogleg = (BooleanParam) ParamFactory.create(291, this, "AcDbMLeaderStyle");
        this.doglegLength = (DoubleParam) ParamFactory.create(43, this, "AcDbMLeaderStyle");
        this.description = (StringParam) ParamFactory.create(3, this, "AcDbMLeaderStyle");
        this.m341 = (StringParam) ParamFactory.create(341, this, "AcDbMLeaderStyle");
        this.m44 = (DoubleParam) ParamFactory.create(44, this, "AcDbMLeaderStyle");
        this.m300 = (StringParam) ParamFactory.create(300, this, "AcDbMLeaderStyle");
        this.m342 = (StringParam) ParamFactory.create(342, this, "AcDbMLeaderStyle");
        // Codes 170 to 178 and 271 to 273 are all created as ShortParam; 177 is created much later
        // than its neighbours, between 294 and 142.
        this.m174 = (ShortParam) ParamFactory.create(174, this, "AcDbMLeaderStyle");
        this.m175 = (ShortParam) ParamFactory.create(175, this, "AcDbMLeaderStyle");
        this.m176 = (ShortParam) ParamFactory.create(176, this, "AcDbMLeaderStyle");
        this.m178 = (ShortParam) ParamFactory.create(178, this, "AcDbMLeaderStyle");
        this.m93 = (IntParam) ParamFactory.create(93, this, "AcDbMLeaderStyle");
        this.m45 = (DoubleParam) ParamFactory.create(45, this, "AcDbMLeaderStyle");
        this.textFrameEnabled = (BooleanParam) ParamFactory.create(292, this, "AcDbMLeaderStyle");
        this.m297 = (BooleanParam) ParamFactory.create(297, this, "AcDbMLeaderStyle");
        this.m46 = (DoubleParam) ParamFactory.create(46, this, "AcDbMLeaderStyle");
        this.m343 = (StringParam) ParamFactory.create(343, this, "AcDbMLeaderStyle");
        this.m94 = (IntParam) ParamFactory.create(94, this, "AcDbMLeaderStyle");
        this.m47 = (DoubleParam) ParamFactory.create(47, this, "AcDbMLeaderStyle");
        this.m49 = (DoubleParam) ParamFactory.create(49, this, "AcDbMLeaderStyle");
        this.m140 = (DoubleParam) ParamFactory.create(140, this, "AcDbMLeaderStyle");
        this.m293 = (BooleanParam) ParamFactory.create(293, this, "AcDbMLeaderStyle");
        this.m141 = (DoubleParam) ParamFactory.create(141, this, "AcDbMLeaderStyle");
        this.m294 = (BooleanParam) ParamFactory.create(294, this, "AcDbMLeaderStyle");
        this.m177 = (ShortParam) ParamFactory.create(177, this, "AcDbMLeaderStyle");
        this.m142 = (DoubleParam) ParamFactory.create(142, this, "AcDbMLeaderStyle");
        this.m295 = (BooleanParam) ParamFactory.create(295, this, "AcDbMLeaderStyle");
        this.m296 = (BooleanParam) ParamFactory.create(296, this, "AcDbMLeaderStyle");
        this.m143 = (DoubleParam) ParamFactory.create(143, this, "AcDbMLeaderStyle");
        // Codes 271 to 273 are the last three created and, in matching order, the last three
        // parameters written before the extended data.
        this.m271 = (ShortParam) ParamFactory.create(271, this, "AcDbMLeaderStyle");
        this.m272 = (ShortParam) ParamFactory.create(272, this, "AcDbMLeaderStyle");
        this.m273 = (ShortParam) ParamFactory.create(273, this, "AcDbMLeaderStyle");
    }

    /**
     * Named after group code 170 although the field is contentType. The same holds for getM171,
     * getM172, getM42, getM291, getM43, getM3 and getM292.
     */
    public final ShortParam getM170() {
        return this.contentType;
    }

    /**
     * Replaces the parameter object itself, with no check of its class, code or null. writeData
     * then writes whatever object this field holds, in the contentType slot.
     */
    public final void setM170(ShortParam value) {
        this.contentType = value;
    }

    public final ShortParam getM171() {
        return this.multiLeaderDrawOrder;
    }

    public final void setM171(ShortParam value) {
        this.multiLeaderDrawOrder = value;
    }

    public final ShortParam getM172() {
        return this.leaderDrawOrder;
    }

    public final void setM172(ShortParam value) {
        this.leaderDrawOrder = value;
    }

    public final IntParam getM90() {
        return this.m90;
    }

    public final void setM90(IntParam value) {
        this.m90 = value;
    }

    public final DoubleParam getM40() {
        return this.m40;
    }

    public final void setM40(DoubleParam value) {
        this.m40 = value;
    }

    public final DoubleParam getM41() {
        return this.m41;
    }

    public final void setM41(DoubleParam value) {
        this.m41 = value;
    }

    public final ShortParam getM173() {
        return this.m173;
    }

    public final void setM173(ShortParam value) {
        this.m173 = value;
    }

    public final IntParam getM91() {
        return this.m91;
    }

    public final void setM91(IntParam value) {
        this.m91 = value;
    }

    public final StringParam getM340() {
        return this.m340;
    }

    public final void setM340(StringParam value) {
        this.m340 = value;
    }

    public final IntParam getM92() {
        return this.m92;
    }

    public final void setM92(IntParam value) {
        this.m92 = value;
    }

    public final BooleanParam getM290() {
        return this.m290;
    }

    public final void setM290(BooleanParam value) {
        this.m290 = value;
    }

    /**
     * Returns landingDistance, the parameter created with code 42.
     */
    public final DoubleParam getM42() {
        return this.landingDistance;
    }

    public final void setM42(DoubleParam value) {
        this.landingDistance = value;
    }

    public final BooleanParam getM291() {
        return this.enableDogleg;
    }

    public final void setM291(BooleanParam value) {
        this.enableDogleg = value;
    }

    public final DoubleParam getM43() {
        return this.doglegLength;
    }

    public final void setM43(DoubleParam value) {
        this.doglegLength = value;
    }

    /**
     * Returns description, the parameter created with code 3.
     */
    public final StringParam getM3() {
        return this.description;
    }

    public final void setM3(StringParam value) {
        this.description = value;
    }

    public final StringParam getM341() {
        return this.m341;
    }

    public final void setM341(StringParam value) {
        this.m341 = value;
    }

    public final DoubleParam getM44() {
        return this.m44;
    }

    public final void setM44(DoubleParam value) {
        this.m44 = value;
    }

    public final StringParam getM300() {
        return this.m300;
    }

    public final void setM300(StringParam value) {
        this.m300 = value;
    }

    public final StringParam getM342() {
        return this.m342;
    }

    public final void setM342(StringParam value) {
        this.m342 = value;
    }

    public final ShortParam getM174() {
        return this.m174;
    }

    public final void setM174(ShortParam value) {
        this.m174 = value;
    }

    public final ShortParam getM175() {
        return this.m175;
    }

    public final void setM175(ShortParam value) {
        this.m175 = value;
    }

    public final ShortParam getM176() {
        return this.m176;
    }

    public final void setM176(ShortParam value) {
        this.m176 = value;
    }

    public final ShortParam getM178() {
        return this.m178;
    }

    public final void setM178(ShortParam value) {
        this.m178 = value;
    }

    public final IntParam getM93() {
        return this.m93;
    }

    public final void setM93(IntParam value) {
        this.m93 = value;
    }

    public final DoubleParam getM45() {
        return this.m45;
    }

    public final void setM45(DoubleParam value) {
        this.m45 = value;
    }

    /**
     * Returns textFrameEnabled, the parameter created with code 292.
     */
    public final BooleanParam getM292() {
        return this.textFrameEnabled;
    }

    public final void setM292(BooleanParam value) {
        this.textFrameEnabled = value;
    }

    public final BooleanParam getM297() {
        return this.m297;
    }

    public final void setM297(BooleanParam value) {
        this.m297 = value;
    }

    public final DoubleParam getM46() {
        return this.m46;
    }

    public final void setM46(DoubleParam value) {
        this.m46 = value;
    }

    public final StringParam getM343() {
        return this.m343;
    }

    public final void setM343(StringParam value) {
        this.m343 = value;
    }

    public final IntParam getM94() {
        return this.m94;
    }

    public final void setM94(IntParam value) {
        this.m94 = value;
    }

    public final DoubleParam getM47() {
        return this.m47;
    }

    public final void setM47(DoubleParam value) {
        this.m47 = value;
    }

    public final DoubleParam getM49() {
        return this.m49;
    }

    public final void setM49(DoubleParam value) {
        this.m49 = value;
    }

    public final DoubleParam getM140() {
        return this.m140;
    }

    public final void setM140(DoubleParam value) {
        this.m140 = value;
    }

    public final BooleanParam getM293() {
        return this.m293;
    }

    public final void setM293(BooleanParam value) {
        this.m293 = value;
    }

    public final DoubleParam getM141() {
        return this.m141;
    }

    public final void setM141(DoubleParam value) {
        this.m141 = value;
    }

    public final BooleanParam getM294() {
        return this.m294;
    }

    public final void setM294(BooleanParam value) {
        this.m294 = value;
    }

    public final ShortParam getM177() {
        return this.m177;
    }

    public final void setM177(ShortParam value) {
        this.m177 = value;
    }

    public final DoubleParam getM142() {
        return this.m142;
    }

    public final void setM142(DoubleParam value) {
        this.m142 = value;
    }

    public final BooleanParam getM295() {
        return this.m295;
    }

    public final void setM295(BooleanParam value) {
        this.m295 = value;
    }

    /**
     * writeData reads this field through this getter rather than directly; the getter is final and
     * only returns the field, so the result is the same.
     */
    public final BooleanParam getM296() {
        return this.m296;
    }

    public final void setM296(BooleanParam value) {
        this.m296 = value;
    }

    public final DoubleParam getM143() {
        return this.m143;
    }

    public final void setM143(DoubleParam value) {
        this.m143 = value;
    }

    public final ShortParam getM271() {
        return this.m271;
    }

    public final void setM271(ShortParam value) {
        this.m271 = value;
    }

    public final ShortParam getM272() {
        return this.m272;
    }

    public final void setM272(ShortParam value) {
        this.m272 = value;
    }

    public final ShortParam getM273() {
        return this.m273;
    }

    public final void setM273(ShortParam value) {
        this.m273 = value;
    }

    @Override
    public void writeData(DwgObjectWriter s, StreamContainer container) {
        // Inherited data goes out first, ahead of the subclass marker; calling it later would put
        // whatever writeUnnamed emits after the AcDbMLeaderStyle marker.
        this.writeUnnamed(s, container);
        // subclass marker, followed by the style's group values
        s.writeGroup(container, "100", "AcDbMLeaderStyle");
        // From here the codes run 170, 171, 172, 90, 40, 41, 173, 91, 340 and so on, so the
        // sequence is not sorted by code.
        s.write(container, this.contentType);
        s.write(container, this.multiLeaderDrawOrder);
        s.write(container, this.leaderDrawOrder);
        s.write(container, this.m90);
        s.write(container, this.m40);
        s.write(container, this.m41);
        s.write(container, this.m173);
        s.write(container, this.m91);
        s.write(container, this.m340);
        s.write(container, this.m92);
        s.write(container, this.m290);
        // landingDistance (42) sits between m290 (290) and enableDogleg (291), so numeric order
        // would misplace it.
        s.write(container, this.landingDistance);
        s.write(container, this.enableDogleg);
        s.write(container, this.doglegLength);
        // description (code 3) is written mid-list, between doglegLength (43) and m341 (341).
        s.write(container, this.description);
        s.write(container, this.m341);
        s.write(container, this.m44);
        s.write(container, this.m300);
        s.write(container, this.m342);
        s.write(container, this.m174);
        s.write(container, this.m175);
        s.write(container, this.m176);
        s.write(container, this.m178);
        s.write(container, this.m93);
        s.write(container, this.m45);
        s.write(container, this.textFrameEnabled);
        s.write(container, this.m297);
        s.write(container, this.m46);
        s.write(container, this.m343);
        s.write(container, this.m94);
        s.write(container, this.m47);
        s.write(container, this.m49);
        // The 14x doubles are interleaved with booleans 293 to 296 and short 177, exactly as the
        // constructor created them.
        s.write(container, this.m140);
        s.write(container, this.m293);
        s.write(container, this.m141);
        s.write(container, this.m294);
        s.write(container, this.m177);
        s.write(container, this.m142);
        s.write(container, this.m295);
        s.write(container, this.getM296());
        s.write(container, this.m143);
        s.write(container, this.m271);
        s.write(container, this.m272);
        s.write(container, this.m273);
        // Extended data from the base entity closes the record, after all 44 style parameters.
        s.write(container, this.getExtendedData());
    }
}
