/*
 * Builds one dimension style record as a set of typed parameter objects, each made by ParamFactory
 * from a number and tied to this record, almost all under the "AcDbDimStyleTableRecord" name. The
 * constructor creates them all in one pass, so every field is assigned before any accessor can
 * run, and the accessors only read or write through those objects. Most accessors unwrap a final
 * ShortParam, DoubleParam or StringParam into a plain short, double or String. A smaller set hands
 * out or replaces the parameter object itself. No accessor calls another, so after construction
 * they may be used in any order.
 */
package com.aspose.imaging.internal.cad.tables;

import com.aspose.imaging.internal.dxf3.CadObjectBase;
import com.aspose.imaging.internal.text.StringFormatter;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/**
 * Class for Dimension Style
 */
public class DimStyleObject extends CadObjectBase
{

    /**
     * Fields are declared in no numeric order; each name ends with the number the constructor
     * passes to ParamFactory for it, so searching for that number finds both the declaration and
     * its creation. Final fields stay bound to the object made in the constructor and, except
     * dimVar73, are reached only through value accessors that call getValue or setValue on it.
     */
    private final ShortParam dimVar179;
    private final ShortParam dimVar170;
    private final ShortParam dimVar171;
    private final DoubleParam dimVar143;
    private final DoubleParam dimVar148;
    private final ShortParam dimVar274;
    private final ShortParam dimVar286;
    private final ShortParam dimVar273;
    private final ShortParam dimVar285;
    private final StringParam dimVar4;
    private final DoubleParam dimVar41;
    private final ShortParam dimVar289;
    /**
     * Not final because setDimVar290 swaps in a whole BooleanParam; the same holds for every other
     * non-final field here, each of which has a setter that takes a parameter object rather than a
     * value.
     */
    private BooleanParam dimVar290;
    private final ShortParam dimVar275;
    private final ShortParam dimVar79;
    private final StringParam dimVar342;
    private final StringParam dimVar343;
    private final StringParam dimVar344;
    private final DoubleParam dimVar141;
    private final ShortParam dimVar176;
    private final ShortParam dimVar177;
    private final ShortParam dimVar178;
    private final ShortParam dimVar271;
    private final DoubleParam dimVar46;
    private final DoubleParam dimVar43;
    private final ShortParam dimVar278;
    private final DoubleParam dimVar44;
    private final DoubleParam dimVar42;
    private final ShortParam dimVar287;
    private final ShortParam dimVar276;
    private final DoubleParam dimVar147;
    private final ShortParam dimVar280;
    private final StringParam dimVar341;
    private final DoubleParam dimVar144;
    private final ShortParam dimVar72;
    private final ShortParam dimVar277;
    private final ShortParam dimVar371;
    private final ShortParam dimVar372;
    private final StringParam dimVar3;
    private final DoubleParam dimVar45;
    private final ShortParam dimVar173;
    private final DoubleParam dimVar40;
    private final ShortParam dimVar281;
    private final ShortParam dimVar282;
    private final ShortParam dimVar75;
    private final ShortParam dimVar76;
    private final ShortParam dimVar175;
    private final ShortParam dimVar77;
    private final ShortParam dimVar272;
    private final DoubleParam dimVar146;
    private final ShortParam dimVar73;
    private final ShortParam dimVar174;
    private final DoubleParam dimVar48;
    /**
     * dimVar49, dimVar50 and dimVar69 are non-final and exposed as objects, while their neighbours
     * dimVar48 and dimVar279 are final and exposed as plain values, so callers must use a
     * different access style for these three.
     */
    private DoubleParam dimVar49;
    private DoubleParam dimVar50;
    private ShortParam dimVar69;
    private final ShortParam dimVar279;
    private final ShortParam dimVar172;
    private final ShortParam dimVar74;
    private final ShortParam dimVar71;
    private final ShortParam dimVar283;
    private final DoubleParam dimVar47;
    private final DoubleParam dimVar142;
    private final DoubleParam dimVar145;
    private final StringParam dimVar340;
    private final DoubleParam dimVar140;
    private final ShortParam dimVar284;
    private final ShortParam dimVar270;
    private final ShortParam dimVar288;
    private final ShortParam dimVar78;
    private final ShortParam dimVar70;
    private final StringParam dimVar2;
    /**
     * dimVar5, dimVar6 and dimVar7 are StringParams exposed as objects, unlike dimVar2, dimVar3
     * and dimVar4, whose String values are unwrapped by their accessors.
     */
    private StringParam dimVar5;
    private StringParam dimVar6;
    private StringParam dimVar7;
    /**
     * dimVar90 is the only IntParam in this record and is handed out as an object, so no
     * int-valued accessor exists for it.
     */
    private IntParam dimVar90;
    private StringParam dimVar105;
    private BooleanParam dimVar295;


	/**
	 * Each cast assumes the factory returns the subtype that matches the field for that number; a
	 * mismatch throws ClassCastException here, before the record can be used. Every call but two
	 * passes this and a name, handing the record under construction to the factory.
	 */
	public DimStyleObject()
	{
	    // dimVar105 alone gets StringFormatter.EMPTY as its name instead of
	    // "AcDbDimStyleTableRecord", so it is grouped apart from every other parameter created
	    // below; it is also the first parameter made.
	    dimVar105 = (StringParam) ParamFactory.createParamNamedObject(105, this, StringFormatter.EMPTY);
		dimVar2 = (StringParam) ParamFactory.createParamNamedObject(2, this, "AcDbDimStyleTableRecord");
		
		// dimVar70 is created between dimVar2 and dimVar3 rather than in numeric order; its
		// accessors read and write a short.
		dimVar70 = (ShortParam) ParamFactory.createParamNamedObject(70, this, "AcDbDimStyleTableRecord");
		
		dimVar3 = (StringParam) ParamFactory.createParamNamedObject(3, this, "AcDbDimStyleTableRecord");
		
		dimVar4 = (StringParam) ParamFactory.createParamNamedObject(4, this, "AcDbDimStyleTableRecord");
		dimVar5 = (StringParam) ParamFactory.createParamNamedObject(5, this, "AcDbDimStyleTableRecord");
		dimVar6 = (StringParam) ParamFactory.createParamNamedObject(6, this, "AcDbDimStyleTableRecord");
		dimVar7 = (StringParam) ParamFactory.createParamNamedObject(7, this, "AcDbDimStyleTableRecord");
		// The run from 40 to 50 is all DoubleParam, exposed by value except dimVar49 and dimVar50,
		// which are exposed as objects.
		dimVar40 = (DoubleParam) ParamFactory.createParamNamedObject(40, this, "AcDbDimStyleTableRecord");
		dimVar41 = (DoubleParam) ParamFactory.createParamNamedObject(41, this, "AcDbDimStyleTableRecord");
		dimVar42 = (DoubleParam) ParamFactory.createParamNamedObject(42, this, "AcDbDimStyleTableRecord");
		dimVar43 = (DoubleParam) ParamFactory.createParamNamedObject(43, this, "AcDbDimStyleTableRecord");
		dimVar44 = (DoubleParam) ParamFactory.createParamNamedObject(44, this, "AcDbDimStyleTableRecord");
		dimVar45 = (DoubleParam) ParamFactory.createParamNamedObject(45, this, "AcDbDimStyleTableRecord");
		dimVar46 = (DoubleParam) ParamFactory.createParamNamedObject(46, this, "AcDbDimStyleTableRecord");
		dimVar47 = (DoubleParam) ParamFactory.createParamNamedObject(47, this, "AcDbDimStyleTableRecord");
		dimVar48 = (DoubleParam) ParamFactory.createParamNamedObject(48, this, "AcDbDimStyleTableRecord");
		dimVar49 = (DoubleParam) ParamFactory.createParamNamedObject(49, this, "AcDbDimStyleTableRecord");
		dimVar50 = (DoubleParam) ParamFactory.createParamNamedObject(50, this, "AcDbDimStyleTableRecord");
		dimVar69 = (ShortParam) ParamFactory.createParamNamedObject(69, this, "AcDbDimStyleTableRecord");
		dimVar140 = (DoubleParam) ParamFactory.createParamNamedObject(140, this, "AcDbDimStyleTableRecord");
		dimVar141 = (DoubleParam) ParamFactory.createParamNamedObject(141, this, "AcDbDimStyleTableRecord");
		dimVar142 = (DoubleParam) ParamFactory.createParamNamedObject(142, this, "AcDbDimStyleTableRecord");
		dimVar143 = (DoubleParam) ParamFactory.createParamNamedObject(143, this, "AcDbDimStyleTableRecord");
		dimVar144 = (DoubleParam) ParamFactory.createParamNamedObject(144, this, "AcDbDimStyleTableRecord");
		dimVar145 = (DoubleParam) ParamFactory.createParamNamedObject(145, this, "AcDbDimStyleTableRecord");
		dimVar146 = (DoubleParam) ParamFactory.createParamNamedObject(146, this, "AcDbDimStyleTableRecord");
		dimVar147 = (DoubleParam) ParamFactory.createParamNamedObject(147, this, "AcDbDimStyleTableRecord");
		dimVar148 = (DoubleParam) ParamFactory.createParamNamedObject(148, this, "AcDbDimStyleTableRecord");
		dimVar71 = (ShortParam) ParamFactory.createParamNamedObject(71, this, "AcDbDimStyleTableRecord");
		dimVar72 = (ShortParam) ParamFactory.createParamNamedObject(72, this, "AcDbDimStyleTableRecord");
		// dimVar73 and dimVar74 are the only parameters built with createParamWithValue, which
		// takes a starting value of 1 but neither this record nor a name; the addParameter call
		// after each attaches it to this record under the same name the other calls pass. Example:
		// new DimStyleObject().getDimVar73() reads back that 1 until a setter changes it.
		dimVar73 = (ShortParam) ParamFactory.createParamWithValue(73, 1);
		addParameter("AcDbDimStyleTableRecord", dimVar73);
		dimVar74 = (ShortParam) ParamFactory.createParamWithValue(74, 1);
		addParameter("AcDbDimStyleTableRecord", dimVar74);
		dimVar75 = (ShortParam) ParamFactory.createParamNamedObject(75, this, "AcDbDimStyleTableRecord");
		dimVar76 = (ShortParam) ParamFactory.createParamNamedObject(76, this, "AcDbDimStyleTableRecord");
		dimVar77 = (ShortParam) ParamFactory.createParamNamedObject(77, this, "AcDbDimStyleTableRecord");
		dimVar78 = (ShortParam) ParamFactory.createParamNamedObject(78, this, "AcDbDimStyleTableRecord");
		dimVar79 = (ShortParam) ParamFactory.createParamNamedObject(79, this, "AcDbDimStyleTableRecord");
		// Created with the same named-object call as its neighbours even though it is the record's
		// only IntParam.
		dimVar90 = (IntParam) ParamFactory.createParamNamedObject(90, this, "AcDbDimStyleTableRecord");
		dimVar170 = (ShortParam) ParamFactory.createParamNamedObject(170, this, "AcDbDimStyleTableRecord");
		dimVar171 = (ShortParam) ParamFactory.createParamNamedObject(171, this, "AcDbDimStyleTableRecord");
		dimVar172 = (ShortParam) ParamFactory.createParamNamedObject(172, this, "AcDbDimStyleTableRecord");
		dimVar173 = (ShortParam) ParamFactory.createParamNamedObject(173, this, "AcDbDimStyleTableRecord");
		dimVar174 = (ShortParam) ParamFactory.createParamNamedObject(174, this, "AcDbDimStyleTableRecord");
		dimVar175 = (ShortParam) ParamFactory.createParamNamedObject(175, this, "AcDbDimStyleTableRecord");
		dimVar176 = (ShortParam) ParamFactory.createParamNamedObject(176, this, "AcDbDimStyleTableRecord");
		dimVar177 = (ShortParam) ParamFactory.createParamNamedObject(177, this, "AcDbDimStyleTableRecord");
		dimVar178 = (ShortParam) ParamFactory.createParamNamedObject(178, this, "AcDbDimStyleTableRecord");
		dimVar179 = (ShortParam) ParamFactory.createParamNamedObject(179, this, "AcDbDimStyleTableRecord");
		dimVar270 = (ShortParam) ParamFactory.createParamNamedObject(270, this, "AcDbDimStyleTableRecord");
		dimVar271 = (ShortParam) ParamFactory.createParamNamedObject(271, this, "AcDbDimStyleTableRecord");
		dimVar272 = (ShortParam) ParamFactory.createParamNamedObject(272, this, "AcDbDimStyleTableRecord");
		dimVar273 = (ShortParam) ParamFactory.createParamNamedObject(273, this, "AcDbDimStyleTableRecord");
		dimVar274 = (ShortParam) ParamFactory.createParamNamedObject(274, this, "AcDbDimStyleTableRecord");
		dimVar275 = (ShortParam) ParamFactory.createParamNamedObject(275, this, "AcDbDimStyleTableRecord");
		dimVar276 = (ShortParam) ParamFactory.createParamNamedObject(276, this, "AcDbDimStyleTableRecord");
		dimVar277 = (ShortParam) ParamFactory.createParamNamedObject(277, this, "AcDbDimStyleTableRecord");
		dimVar278 = (ShortParam) ParamFactory.createParamNamedObject(278, this, "AcDbDimStyleTableRecord");
		dimVar279 = (ShortParam) ParamFactory.createParamNamedObject(279, this, "AcDbDimStyleTableRecord");
		dimVar280 = (ShortParam) ParamFactory.createParamNamedObject(280, this, "AcDbDimStyleTableRecord");
		dimVar281 = (ShortParam) ParamFactory.createParamNamedObject(281, this, "AcDbDimStyleTableRecord");
		dimVar282 = (ShortParam) ParamFactory.createParamNamedObject(282, this, "AcDbDimStyleTableRecord");
		dimVar283 = (ShortParam) ParamFactory.createParamNamedObject(283, this, "AcDbDimStyleTableRecord");
		dimVar284 = (ShortParam) ParamFactory.createParamNamedObject(284, this, "AcDbDimStyleTableRecord");
		dimVar285 = (ShortParam) ParamFactory.createParamNamedObject(285, this, "AcDbDimStyleTableRecord");
		dimVar286 = (ShortParam) ParamFactory.createParamNamedObject(286, this, "AcDbDimStyleTableRecord");
		dimVar287 = (ShortParam) ParamFactory.createParamNamedObject(287, this, "AcDbDimStyleTableRecord");
		dimVar288 = (ShortParam) ParamFactory.createParamNamedObject(288, this, "AcDbDimStyleTableRecord");
		dimVar289 = (ShortParam) ParamFactory.createParamNamedObject(289, this, "AcDbDimStyleTableRecord");
		// dimVar290 and dimVar295 are the only BooleanParams; both fields are non-final so their
		// setters can replace them.
		dimVar290 = (BooleanParam) ParamFactory.createParamNamedObject(290, this, "AcDbDimStyleTableRecord");
		dimVar295 = (BooleanParam) ParamFactory.createParamNamedObject(295, this, "AcDbDimStyleTableRecord");
		
		dimVar340 = (StringParam) ParamFactory.createParamNamedObject(340, this, "AcDbDimStyleTableRecord");
		dimVar341 = (StringParam) ParamFactory.createParamNamedObject(341, this, "AcDbDimStyleTableRecord");
		dimVar342 = (StringParam) ParamFactory.createParamNamedObject(342, this, "AcDbDimStyleTableRecord");
		dimVar343 = (StringParam) ParamFactory.createParamNamedObject(343, this, "AcDbDimStyleTableRecord");
		dimVar344 = (StringParam) ParamFactory.createParamNamedObject(344, this, "AcDbDimStyleTableRecord");
		// Parameters for 345, 346 and 347 are created through the same factory call with this
		// record, but no field keeps them and this class has no accessor for any of the three.
		ParamFactory.createParamNamedObject(345, this, "AcDbDimStyleTableRecord");
		ParamFactory.createParamNamedObject(346, this, "AcDbDimStyleTableRecord");
		ParamFactory.createParamNamedObject(347, this, "AcDbDimStyleTableRecord");
		
		// dimVar371 and dimVar372 are the last parameters made; both fields are final, so their
		// accessors change only the stored short, never the object.
		dimVar371 = (ShortParam) ParamFactory.createParamNamedObject(371, this, "AcDbDimStyleTableRecord");
		dimVar372 = (ShortParam) ParamFactory.createParamNamedObject(372, this, "AcDbDimStyleTableRecord");
	}

    /**
     * Returns the parameter object itself, not its value, so a caller can read or change the value
     * through it and this record's field sees the change, since both refer to one object.
     */
    public final StringParam getDimVar105()
    {
        return dimVar105;
    }

    /**
     * Only reassigns the field: this method neither calls the factory nor addParameter, so the new
     * object is not grouped under any name by this class. A null argument is stored as is, and
     * getDimVar105 then returns null.
     */
    public final void setDimVar105(StringParam value)
    {
        dimVar105 = value;
    }
    
    /**
     * Returns the BooleanParam from the constructor until setDimVar295 replaces it; any change
     * made through the returned object is visible here.
     */
    public final BooleanParam getDimVar295()
    {
        return dimVar295;
    }

    /**
     * Replaces the reference in the field only; it does not copy the value out of the old
     * parameter into the new one.
     */
    public final void setDimVar295(BooleanParam value)
    {
        dimVar295 = value;
    }

    /**
     * Hands out the object, so a caller reads the boolean through the returned BooleanParam, not
     * through this record.
     */
    public final BooleanParam getDimVar290()
    {
        return dimVar290;
    }

    /**
     * This setter is why dimVar290 is not final; as with setDimVar295, only the field is
     * reassigned.
     */
    public final void setDimVar290(BooleanParam value)
    {
        dimVar290 = value;
    }

    /**
     * Returns the StringParam object, not its String; the same holds for getDimVar6 and getDimVar7
     * below.
     */
    public final StringParam getDimVar5()
    {
        return dimVar5;
    }

    /**
     * After this call getDimVar5 returns the passed object, which may differ from the one the
     * constructor made.
     */
    public final void setDimVar5(StringParam value)
    {
        dimVar5 = value;
    }

    public final StringParam getDimVar6()
    {
        return dimVar6;
    }

    /**
     * Same rule as setDimVar5: the field is reassigned and nothing else here changes.
     */
    public final void setDimVar6(StringParam value)
    {
        dimVar6 = value;
    }

    public final StringParam getDimVar7()
    {
        return dimVar7;
    }

    /**
     * Accepts any StringParam, including null, without checks in this method.
     */
    public final void setDimVar7(StringParam value)
    {
        dimVar7 = value;
    }
    
    /**
     * Returns the IntParam object, so the int value is read by the caller through it.
     */
    public final IntParam getDimVar90()
    {
        return dimVar90;
    }

    /**
     * Replaces the IntParam reference; the constructor's object is no longer reachable through
     * this record.
     */
    public final void setDimVar90(IntParam value)
    {
        dimVar90 = value;
    }

    /**
     * First of the value accessors: the field is final, so this reads getValue from the very
     * object the constructor created, and the result reflects the most recent setDimVar179.
     */
    public final short getDimVar179()
    {
        return this.dimVar179.getValue();
    }

    /**
     * Writes into the existing ShortParam rather than replacing it, so anyone holding the same
     * object sees the new short.
     */
    public final void setDimVar179(short value)
    {
        this.dimVar179.setValue(value);
    }

    public final short getDimVar170()
    {
        return this.dimVar170.getValue();
    }

    public final void setDimVar170(short value)
    {
        this.dimVar170.setValue(value);
    }

    public final short getDimVar171()
    {
        return this.dimVar171.getValue();
    }

    public final void setDimVar171(short value)
    {
        this.dimVar171.setValue(value);
    }

    /**
     * The double passes straight through: this method does no range check or rounding, so any
     * limit on the value, NaN included, is left to DoubleParam.
     */
    public final double getDimVar143()
    {
        return this.dimVar143.getValue();
    }

    /**
     * Mutates the final DoubleParam in place, like every other value setter in this class.
     */
    public final void setDimVar143(double value)
    {
        this.dimVar143.setValue(value);
    }

    public final double getDimVar148()
    {
        return this.dimVar148.getValue();
    }

    public final void setDimVar148(double value)
    {
        this.dimVar148.setValue(value);
    }

    public final short getDimVar274()
    {
        return this.dimVar274.getValue();
    }

    public final void setDimVar274(short value)
    {
        this.dimVar274.setValue(value);
    }

    public final short getDimVar286()
    {
        return this.dimVar286.getValue();
    }

    public final void setDimVar286(short value)
    {
        this.dimVar286.setValue(value);
    }

    public final short getDimVar273()
    {
        return this.dimVar273.getValue();
    }

    public final void setDimVar273(short value)
    {
        this.dimVar273.setValue(value);
    }

    public final short getDimVar285()
    {
        return this.dimVar285.getValue();
    }

    public final void setDimVar285(short value)
    {
        this.dimVar285.setValue(value);
    }

    /**
     * getDimVar4 returns the String stored in the final StringParam; this method adds no null
     * handling of its own.
     */
    public final String getDimVar4()
    {
        return this.dimVar4.getValue();
    }

    /**
     * Any null or blank value is handed to StringParam.setValue unchanged; this method performs no
     * validation.
     */
    public final void setDimVar4(String value)
    {
        this.dimVar4.setValue(value);
    }

    public final double getDimVar41()
    {
        return this.dimVar41.getValue();
    }

    public final void setDimVar41(double value)
    {
        this.dimVar41.setValue(value);
    }

    public final short getDimVar289()
    {
        return this.dimVar289.getValue();
    }

    public final void setDimVar289(short value)
    {
        this.dimVar289.setValue(value);
    }

    public final short getDimVar275()
    {
        return this.dimVar275.getValue();
    }

    public final void setDimVar275(short value)
    {
        this.dimVar275.setValue(value);
    }

    public final short getDimVar79()
    {
        return this.dimVar79.getValue();
    }

    public final void setDimVar79(short value)
    {
        this.dimVar79.setValue(value);
    }

    /**
     * dimVar342, dimVar343 and dimVar344 are unwrapped to Strings, unlike the three parameters
     * created right after them, which have no fields at all.
     */
    public final String getDimVar342()
    {
        return this.dimVar342.getValue();
    }

    public final void setDimVar342(String value)
    {
        this.dimVar342.setValue(value);
    }

    public final String getDimVar343()
    {
        return this.dimVar343.getValue();
    }

    public final void setDimVar343(String value)
    {
        this.dimVar343.setValue(value);
    }

    public final String getDimVar344()
    {
        return this.dimVar344.getValue();
    }

    public final void setDimVar344(String value)
    {
        this.dimVar344.setValue(value);
    }

    public final double getDimVar141()
    {
        return this.dimVar141.getValue();
    }

    public final void setDimVar141(double value)
    {
        this.dimVar141.setValue(value);
    }

    /**
     * dimVar176 to dimVar178 follow the same pattern as dimVar179: a final ShortParam read through
     * getValue.
     */
    public final short getDimVar176()
    {
        return this.dimVar176.getValue();
    }

    public final void setDimVar176(short value)
    {
        this.dimVar176.setValue(value);
    }

    public final short getDimVar177()
    {
        return this.dimVar177.getValue();
    }

    public final void setDimVar177(short value)
    {
        this.dimVar177.setValue(value);
    }

    public final short getDimVar178()
    {
        return this.dimVar178.getValue();
    }

    public final void setDimVar178(short value)
    {
        this.dimVar178.setValue(value);
    }

    public final short getDimVar271()
    {
        return this.dimVar271.getValue();
    }

    public final void setDimVar271(short value)
    {
        this.dimVar271.setValue(value);
    }

    /**
     * Reads dimVar46, created with the other doubles from 40 to 50 in the constructor.
     */
    public final double getDimVar46()
    {
        return this.dimVar46.getValue();
    }

    public final void setDimVar46(double value)
    {
        this.dimVar46.setValue(value);
    }

    public final double getDimVar43()
    {
        return this.dimVar43.getValue();
    }

    public final void setDimVar43(double value)
    {
        this.dimVar43.setValue(value);
    }

    public final short getDimVar278()
    {
        return this.dimVar278.getValue();
    }

    public final void setDimVar278(short value)
    {
        this.dimVar278.setValue(value);
    }

    public final double getDimVar44()
    {
        return this.dimVar44.getValue();
    }

    public final void setDimVar44(double value)
    {
        this.dimVar44.setValue(value);
    }

    public final double getDimVar42()
    {
        return this.dimVar42.getValue();
    }

    public final void setDimVar42(double value)
    {
        this.dimVar42.setValue(value);
    }

    public final short getDimVar287()
    {
        return this.dimVar287.getValue();
    }

    public final void setDimVar287(short value)
    {
        this.dimVar287.setValue(value);
    }

    public final short getDimVar276()
    {
        return this.dimVar276.getValue();
    }

    public final void setDimVar276(short value)
    {
        this.dimVar276.setValue(value);
    }

    public final double getDimVar147()
    {
        return this.dimVar147.getValue();
    }

    public final void setDimVar147(double value)
    {
        this.dimVar147.setValue(value);
    }

    public final short getDimVar280()
    {
        return this.dimVar280.getValue();
    }

    public final void setDimVar280(short value)
    {
        this.dimVar280.setValue(value);
    }

    /**
     * dimVar341 is one of the 340 to 344 StringParams, all exposed by value.
     */
    public final String getDimVar341()
    {
        return this.dimVar341.getValue();
    }

    public final void setDimVar341(String value)
    {
        this.dimVar341.setValue(value);
    }

    public final double getDimVar144()
    {
        return this.dimVar144.getValue();
    }

    public final void setDimVar144(double value)
    {
        this.dimVar144.setValue(value);
    }

    public final short getDimVar72()
    {
        return this.dimVar72.getValue();
    }

    public final void setDimVar72(short value)
    {
        this.dimVar72.setValue(value);
    }

    public final short getDimVar277()
    {
        return this.dimVar277.getValue();
    }

    public final void setDimVar277(short value)
    {
        this.dimVar277.setValue(value);
    }

    /**
     * Reads dimVar371, one of the two ShortParams created last in the constructor.
     */
    public final short getDimVar371()
    {
        return this.dimVar371.getValue();
    }

    public final void setDimVar371(short value)
    {
        this.dimVar371.setValue(value);
    }

    public final short getDimVar372()
    {
        return this.dimVar372.getValue();
    }

    public final void setDimVar372(short value)
    {
        this.dimVar372.setValue(value);
    }

    /**
     * dimVar3 was created third in the constructor, right after dimVar70.
     */
    public final String getDimVar3()
    {
        return this.dimVar3.getValue();
    }

    public final void setDimVar3(String value)
    {
        this.dimVar3.setValue(value);
    }

    public final double getDimVar45()
    {
        return this.dimVar45.getValue();
    }

    public final void setDimVar45(double value)
    {
        this.dimVar45.setValue(value);
    }

    public final short getDimVar173()
    {
        return this.dimVar173.getValue();
    }

    public final void setDimVar173(short value)
    {
        this.dimVar173.setValue(value);
    }

    public final double getDimVar40()
    {
        return this.dimVar40.getValue();
    }

    public final void setDimVar40(double value)
    {
        this.dimVar40.setValue(value);
    }

    public final short getDimVar281()
    {
        return this.dimVar281.getValue();
    }

    public final void setDimVar281(short value)
    {
        this.dimVar281.setValue(value);
    }

    public final short getDimVar282()
    {
        return this.dimVar282.getValue();
    }

    public final void setDimVar282(short value)
    {
        this.dimVar282.setValue(value);
    }

    public final short getDimVar75()
    {
        return this.dimVar75.getValue();
    }

    public final void setDimVar75(short value)
    {
        this.dimVar75.setValue(value);
    }

    public final short getDimVar76()
    {
        return this.dimVar76.getValue();
    }

    public final void setDimVar76(short value)
    {
        this.dimVar76.setValue(value);
    }

    public final short getDimVar175()
    {
        return this.dimVar175.getValue();
    }

    public final void setDimVar175(short value)
    {
        this.dimVar175.setValue(value);
    }

    public final short getDimVar77()
    {
        return this.dimVar77.getValue();
    }

    public final void setDimVar77(short value)
    {
        this.dimVar77.setValue(value);
    }

    public final short getDimVar272()
    {
        return this.dimVar272.getValue();
    }

    public final void setDimVar272(short value)
    {
        this.dimVar272.setValue(value);
    }

    public final double getDimVar146()
    {
        return this.dimVar146.getValue();
    }

    public final void setDimVar146(double value)
    {
        this.dimVar146.setValue(value);
    }

    /**
     * Starts at the value 1 given to createParamWithValue, not at whatever the named-object
     * factory would produce, so a fresh record returns 1 here.
     */
    public final short getDimVar73()
    {
        return this.dimVar73.getValue();
    }

    /**
     * Changes the value inside the same ShortParam that getDimVar73Param returns, so both views
     * stay in step.
     */
    public final void setDimVar73(short value)
    {
        this.dimVar73.setValue(value);
    }

    public final short getDimVar174()
    {
        return this.dimVar174.getValue();
    }

    public final void setDimVar174(short value)
    {
        this.dimVar174.setValue(value);
    }

    public final double getDimVar48()
    {
        return this.dimVar48.getValue();
    }

    public final void setDimVar48(double value)
    {
        this.dimVar48.setValue(value);
    }
    /**
     * Sits among value accessors but returns the DoubleParam object; callers must call getValue on
     * it themselves.
     */
    public final DoubleParam getDimVar49()
    {
        return dimVar49;
    }

    /**
     * Reassigns the field only; the DoubleParam made in the constructor is left as it was.
     */
    public final void setDimVar49(DoubleParam value)
    {
        dimVar49 = value;
    }

    /**
     * Same object-style access as getDimVar49, for the last double created in the 40 to 50 run.
     */
    public final DoubleParam getDimVar50()
    {
        return dimVar50;
    }

    public final void setDimVar50(DoubleParam value)
    {
        dimVar50 = value;
    }

    /**
     * Returns the ShortParam object for 69, the only short in that run of doubles.
     */
    public final ShortParam getDimVar69()
    {
        return dimVar69;
    }

    /**
     * As with the other object setters, the new ShortParam is not passed to addParameter or the
     * factory here.
     */
    public final void setDimVar69(ShortParam value)
    {
        dimVar69 = value;
    }

    public final short getDimVar279()
    {
        return this.dimVar279.getValue();
    }

    public final void setDimVar279(short value)
    {
        this.dimVar279.setValue(value);
    }

    public final short getDimVar172()
    {
        return this.dimVar172.getValue();
    }

    public final void setDimVar172(short value)
    {
        this.dimVar172.setValue(value);
    }

    /**
     * Like dimVar73 this starts at 1 from createParamWithValue, but unlike it there is no accessor
     * that returns its parameter object.
     */
    public final short getDimVar74()
    {
        return this.dimVar74.getValue();
    }

    /**
     * Writes into the ShortParam that the constructor attached with addParameter.
     */
    public final void setDimVar74(short value)
    {
        this.dimVar74.setValue(value);
    }

    public final short getDimVar71()
    {
        return this.dimVar71.getValue();
    }

    public final void setDimVar71(short value)
    {
        this.dimVar71.setValue(value);
    }

    public final short getDimVar283()
    {
        return this.dimVar283.getValue();
    }

    public final void setDimVar283(short value)
    {
        this.dimVar283.setValue(value);
    }

    public final double getDimVar47()
    {
        return this.dimVar47.getValue();
    }

    public final void setDimVar47(double value)
    {
        this.dimVar47.setValue(value);
    }

    public final double getDimVar142()
    {
        return this.dimVar142.getValue();
    }

    public final void setDimVar142(double value)
    {
        this.dimVar142.setValue(value);
    }

    public final double getDimVar145()
    {
        return this.dimVar145.getValue();
    }

    public final void setDimVar145(double value)
    {
        this.dimVar145.setValue(value);
    }

    /**
     * dimVar340 is the first of the String-valued parameters in the 340 range.
     */
    public final String getDimVar340()
    {
        return this.dimVar340.getValue();
    }

    public final void setDimVar340(String value)
    {
        this.dimVar340.setValue(value);
    }

    public final double getDimVar140()
    {
        return this.dimVar140.getValue();
    }

    public final void setDimVar140(double value)
    {
        this.dimVar140.setValue(value);
    }

    public final short getDimVar284()
    {
        return this.dimVar284.getValue();
    }

    public final void setDimVar284(short value)
    {
        this.dimVar284.setValue(value);
    }

    public final short getDimVar270()
    {
        return this.dimVar270.getValue();
    }

    public final void setDimVar270(short value)
    {
        this.dimVar270.setValue(value);
    }

    public final short getDimVar288()
    {
        return this.dimVar288.getValue();
    }

    public final void setDimVar288(short value)
    {
        this.dimVar288.setValue(value);
    }

    public final short getDimVar78()
    {
        return this.dimVar78.getValue();
    }

    public final void setDimVar78(short value)
    {
        this.dimVar78.setValue(value);
    }

    /**
     * Reads dimVar70, created between dimVar2 and dimVar3 with the same named-object call.
     */
    public final short getDimVar70()
    {
        return this.dimVar70.getValue();
    }

    public final void setDimVar70(short value)
    {
        this.dimVar70.setValue(value);
    }

    /**
     * Returns the value of dimVar2, the second parameter created and the first under the
     * "AcDbDimStyleTableRecord" name.
     */
    public final String getDimVar2()
    {
        return this.dimVar2.getValue();
    }

    /**
     * Changes only the String inside dimVar2; the field itself is final and keeps the same object.
     */
    public final void setDimVar2(String value)
    {
        this.dimVar2.setValue(value);
    }

    /**
     * The only accessor that exposes a final field's object: it returns the ShortParam attached
     * with addParameter. A setValue on it and getDimVar73 agree, since both use one object.
     */
    public final ShortParam getDimVar73Param()
    {
        return this.dimVar73;
    }
}
