/*
 * Record entity that sets its flags and creates two parameters through the visitor factory when
 * constructed, then passes itself to the visitor's overload when reading.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;

public class TextExtensionEntity extends DxfRecordEntity {

    public TextExtensionEntity() {
        this.setFlags(89);
        String code = "";
        ParamFactory.createParamFromVisitor(94, this, code);
        ParamFactory.createParamFromVisitor(95, this, code);
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
