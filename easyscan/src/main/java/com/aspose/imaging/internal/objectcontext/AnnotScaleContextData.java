/*
 * Sets flag value 8 and creates thirteen params through ParamFactory, all under the class name
 * AcDbAnnotScaleObjectContextData, passing this entity each time.
 */
package com.aspose.imaging.internal.objectcontext;

import com.aspose.imaging.internal.records.ParamFactory;

public class AnnotScaleContextData extends ObjectContextData {

    public AnnotScaleContextData() {
        setFlags(8);
        // Same first call as in AlignedDimensionContextData: code 340 under this class name.
        // Results are discarded, so the call with this entity is the whole effect.
        ParamFactory.createParamFromVisitor(340, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(70, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(10, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(20, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(30, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(11, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(21, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(31, this, "AcDbAnnotScaleObjectContextData");
        // Codes 40 through 43 come as one run, followed by 71.
        ParamFactory.createParamFromVisitor(40, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(41, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(42, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(43, this, "AcDbAnnotScaleObjectContextData");
        ParamFactory.createParamFromVisitor(71, this, "AcDbAnnotScaleObjectContextData");
    }
}
