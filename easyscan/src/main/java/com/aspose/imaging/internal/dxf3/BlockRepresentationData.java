/*
 * Record entity with flags 6 whose constructor creates parameters for codes 70 and 340 through
 * ParamFactory under AcDbBlockRepresentationData without keeping references.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.ParamFactory;

public class BlockRepresentationData extends DxfRecordEntity {
    public BlockRepresentationData() {
        setFlags(6);
        
        ParamFactory.createParamFromVisitor(70, this, "AcDbBlockRepresentationData");
        ParamFactory.createParamFromVisitor(340, this, "AcDbBlockRepresentationData");
    }
}
