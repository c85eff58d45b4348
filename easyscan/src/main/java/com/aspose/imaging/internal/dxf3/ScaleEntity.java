/*
 * Record entity for the AcDbScale subclass. Its constructor sets the flags and asks the factory
 * for five parameters (codes 70, 300, 140, 141, 290) without keeping any in fields; visitors
 * receive it through acceptReader.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ParamFactory;

/**
 * SCALE record.
 * 
 */
public class ScaleEntity extends DxfRecordEntity
{
    @Override
    public void acceptReader(ObjectVisitor reader)
    {
        reader.visit(this);
    }

    public ScaleEntity()
    {
        setFlags(94);
        ParamFactory.createParamFromVisitor(70, this, "AcDbScale");
        ParamFactory.createParamFromVisitor(300, this, "AcDbScale");
        ParamFactory.createParamFromVisitor(140, this, "AcDbScale");
        ParamFactory.createParamFromVisitor(141, this, "AcDbScale");
        ParamFactory.createParamFromVisitor(290, this, "AcDbScale");
    }
}
