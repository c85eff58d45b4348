/*
 * Sets flag value 7, then hands codes and class names to ParamFactory in a fixed order. The calls
 * fall into three groups: one code under AcDbAnnotScaleObjectContextData, fifteen under
 * AcDbDimensionObjectContextData and three under AcDbAlignedDimensionObjectContextData.
 */
package com.aspose.imaging.internal.objectcontext;

import com.aspose.imaging.internal.records.ParamFactory;

public class AlignedDimensionContextData extends ObjectContextData {

    public AlignedDimensionContextData() {
        setFlags(7);
        // The returned params are not kept in fields, so the factory's handling of this entity is
        // each call's only effect. The calls stay grouped by class name, in the order the groups
        // appear.
        ParamFactory.createParamFromVisitor(340, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(2, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(293, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(10, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(20, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(294, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(140, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(298, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(291, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(70, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(292, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(71, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(280, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(295, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(296, this, "AcDbDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(297, this, "AcDbDimensionObjectContextData");
        // The last group is codes 11, 21 and 31 under the aligned-dimension class name, placed
        // after all the shared dimension codes.
        ParamFactory.createParamFromVisitor(11, this, "AcDbAlignedDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(21, this, "AcDbAlignedDimensionObjectContextData");
        ParamFactory.createParamFromVisitor(31, this, "AcDbAlignedDimensionObjectContextData");
    }
}
