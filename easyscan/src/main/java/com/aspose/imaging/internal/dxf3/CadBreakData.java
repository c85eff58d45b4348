/*
 * Holds a break-data record. The constructor registers three parameters under the AcDbBreakData
 * subclass, with group codes 70, 330 and 90, and sets flags to 30. It also starts an empty list of
 * break points, where each point is its own list of parameters. Visitors read the record through
 * acceptReader.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.system.collections.Generic.List;

public class CadBreakData extends DxfRecordEntity {
    private List<List<AbstractParam>> breakPoints;

    public CadBreakData() {
        setFlags(30);
        ParamFactory.createParamFromVisitor(70, this, "AcDbBreakData");
        ParamFactory.createParamFromVisitor(330, this, "AcDbBreakData");
        ParamFactory.createParamFromVisitor(90, this, "AcDbBreakData");
        breakPoints = new List<List<AbstractParam>>();
    }

    public final List<List<AbstractParam>> getBreakPoints() {
        return breakPoints;
    }

    /**
     * Replaces the whole outer list; code holding the list from getBreakPoints keeps the old one.
     */
    public final void setBreakPoints(List<List<AbstractParam>> value) {
        breakPoints = value;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
