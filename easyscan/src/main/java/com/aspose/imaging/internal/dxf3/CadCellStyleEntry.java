/*
 * Holds one cell style entry. The constructor registers group codes 90, 91 and 300 under an empty
 * subclass name. The MultiLeaderStyle reference stays null until setCellStyle is called, and
 * visitors reach the entry through acceptReader.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ParamFactory;

public class CadCellStyleEntry extends DxfRecordEntity {

    private MultiLeaderStyle cellStyle;

    public CadCellStyleEntry() {
        final String entryName = "";
        ParamFactory.createParamFromVisitor(90, this, entryName);
        ParamFactory.createParamFromVisitor(91, this, entryName);
        ParamFactory.createParamFromVisitor(300, this, entryName);
    }

    public final MultiLeaderStyle getCellStyle() {
        return this.cellStyle;
    }

    public final void setCellStyle(MultiLeaderStyle value) {
        this.cellStyle = value;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
