/*
 * Record entity holding one 16-bit value under code 70 of the AcDbDynamicBlockPurgePreventer
 * subclass, exposed as a short.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;

public class DynamicBlockPurgePreventer extends DxfRecordEntity {
    
	private final ShortParam purgeValue;

	public DynamicBlockPurgePreventer() {
        setFlags(10);
        
        // The factory result is cast to ShortParam, and the getter narrows the stored number with
        // shortValue.
        purgeValue = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbDynamicBlockPurgePreventer");
    }

	public final short getPurgeValue() {
		return purgeValue.getValue().shortValue();
	}
	
	public final void setPurgeValue(short value) {
		purgeValue.setValue(value);
	}
	
}
