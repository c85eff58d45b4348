/*
 * Holds a registered application record with a name and flags, building both parameters directly
 * and attaching them through addParam under the AcDbRegAppTableRecord group instead of going
 * through ParamFactory.
 */
package com.aspose.imaging.internal.cad.tables;

import com.aspose.imaging.internal.dxf3.CadObjectBase;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class RegAppTableRecord extends CadObjectBase {
    private final StringParam name = new StringParam(2);
    private final ShortParam flags = new ShortParam(70);
    
    public final String getName2() {
        return name.getValue();
    }
    
    public final void setName2(String value) {
        name.setValue(value);
    }
    
    /**
     * Reports whether the name parameter has been given a value, which getName2 itself does not
     * check.
     */
    public final boolean hasName() {
        return name.isSet();
    }
    
    
    public final short getFlags()
    {
        return flags.getValue().shortValue();
    }
    public final void setFlags(short value) 
    {
        flags.setValue(value);
    }

    public RegAppTableRecord() {
        addParam("AcDbRegAppTableRecord", name);
        addParam("AcDbRegAppTableRecord", flags);
    }
}
