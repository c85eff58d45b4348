/*
 * Holds a named list of cell style entries. The constructor sets flags to 86 and registers a
 * group-90 parameter and a group-1 string under the AcDbCellStyleMap subclass. It then starts an
 * empty entry list.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class CadCellStyleMap extends DxfRecordEntity {
    private final StringParam mapName;
    private List<CadCellStyleEntry> cellStyles;

    public CadCellStyleMap() {
        setFlags(86);
        ParamFactory.createParamFromVisitor(90, this, "AcDbCellStyleMap");
        // The registered group-1 parameter is kept, so getMapName and setMapName read and write
        // the same value the record holds. The cast relies on ParamFactory returning a StringParam
        // for code 1.
        mapName = (StringParam) ParamFactory.createParamFromVisitor(1, this, "AcDbCellStyleMap");
        cellStyles = new List<CadCellStyleEntry>();
    }

    public final List<CadCellStyleEntry> getCellStyles() {
        return cellStyles;
    }
    /**
     * Swaps the list object itself; entries already added to the previous list are not carried
     * over.
     */
    public final void setCellStyles(List<CadCellStyleEntry> value) {
        cellStyles = value;
    }
    public final String getMapName() {
        return mapName.getValue();
    }

    public final void setMapName(String value) {
        mapName.setValue(value);
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
