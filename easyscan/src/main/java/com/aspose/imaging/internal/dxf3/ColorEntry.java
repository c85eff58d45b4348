/*
 * Record entity with flags 39 that, when constructed, creates parameters for group codes 62, 420
 * and 430, each given this entity and the subclass name AcDbColor.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.ParamFactory;

/**
 * Holds color information (AcDbColor).
 */
public class ColorEntry extends DxfRecordEntity
{
    public ColorEntry()
    {
        setFlags(39);

        final String subclass = "AcDbColor";

        ParamFactory.createParamNamedObject(62, this, subclass);
        ParamFactory.createParamNamedObject(420, this, subclass);
        ParamFactory.createParamNamedObject(430, this, subclass);
    }
}
