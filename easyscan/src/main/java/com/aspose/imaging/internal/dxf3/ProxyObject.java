/*
 * Record entity with flags 3 that holds the fields of a proxy object and dispatches to its own
 * ObjectVisitor overload when read. Eight integer, long and short parameters are created through
 * ParamFactory bound to this object under AcDbProxyObject, and three more under AcDbDictionary.
 * The integer and short values are exposed as plain numbers, while the two long ones are exposed
 * as their params. Binary blocks, handle strings, dictionary entries and a mirrored flag are plain
 * fields filled through setters.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.ByteArrayParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.dxfparams.LongParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.collections.Generic.List;

public class ProxyObject extends DxfRecordEntity {
    
	private final IntParam classId;
    private final IntParam objectId;
    private final IntParam bitFlags;
	private final ShortParam flagsShort;
	private final IntParam dataFormat;

    private LongParam proxyFlags;
	private LongParam extraFlags;
	private ByteArrayParam auxiliaryData;
	private final ByteArrayParam graphicsData;

    private List<StringParam> handles;
	private final IntParam subEntityCount;
	private boolean mirrored;
	private List<AbstractParam> dictionaryEntries;

	public ProxyObject() {
		setFlags(3);
		
		// Each factory call receives this object and a subclass name, and the returned param is
		// cast to the type expected for its code. A factory result of another type would fail here
		// with ClassCastException.
		classId = (IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbProxyObject");
        objectId = (IntParam) ParamFactory.createParamFromVisitor(91, this, "AcDbProxyObject");
        bitFlags = (IntParam) ParamFactory.createParamFromVisitor(93, this, "AcDbProxyObject");
        
        proxyFlags = (LongParam) ParamFactory.createParamFromVisitor(161, this, "AcDbProxyObject");
        subEntityCount = (IntParam) ParamFactory.createParamFromVisitor(94, this, "AcDbProxyObject");
        dataFormat = (IntParam) ParamFactory.createParamFromVisitor(95, this, "AcDbProxyObject");
        flagsShort = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbProxyObject");
        
        handles = new List<StringParam>();

        // graphicsData (310) and auxiliaryData (311) are built directly with new, start as empty
        // arrays and are not passed to ParamFactory.
        graphicsData = new ByteArrayParam(310, 1);
        graphicsData.setBytes(new byte[0]);

        extraFlags = (LongParam) ParamFactory.createParamFromVisitor(162, this, "AcDbProxyObject");

        
        auxiliaryData = new ByteArrayParam(311, 1);
        auxiliaryData.setBytes(new byte[0]);
        
        // These three AcDbDictionary params are not kept in fields, and this class has no accessor
        // for them.
        ParamFactory.createParamFromVisitor(281, this, "AcDbDictionary");
        ParamFactory.createParamFromVisitor(3, this, "AcDbDictionary");
        ParamFactory.createParamFromVisitor(350, this, "AcDbDictionary");
        
        // dictionaryEntries and handles start empty, and their setters store the given list as is.
        dictionaryEntries = new List<AbstractParam>();
    }

	public final LongParam getExtraFlags() {
		return extraFlags;
	}
	
	public final void setExtraFlags(LongParam value) {
		extraFlags = value;
	}

	public final ByteArrayParam getAuxiliaryData() {
		return auxiliaryData;
	}
	
	public final void setAuxiliaryData(ByteArrayParam value) {
		auxiliaryData = value;
	}

	public final List<AbstractParam> getDictionaryEntries() {
		return dictionaryEntries;
	}
	
	public final void setDictionaryEntries(List<AbstractParam> value) {
		dictionaryEntries = value;
	}

	/**
	 * mirrored defaults to false and is not backed by any param.
	 */
	public final boolean isMirrored() {
		return mirrored;
	}
	
	public final void setMirrored(boolean value) {
		mirrored = value;
	}

	public final int getSubEntityCount() {
	    return subEntityCount.getValue().intValue();
    }
	
	public final void setSubEntityCount(int value) {
		subEntityCount.setValue(value);
	}

	public final List<StringParam> getHandles() {
		return handles;
	}
	
	public final void setHandles(List<StringParam> value) {
	    this.handles = value;
	}

	/**
	 * Unlike getAuxiliaryData, this returns the raw bytes. Because graphicsData is final,
	 * setGraphicsData replaces the bytes inside the same param object.
	 */
	public final byte[] getGraphicsData() {
		return graphicsData.getBytes();
	}
	
	public final void setGraphicsData(byte[] value) {
		graphicsData.setBytes(value);
	}

	public final LongParam getProxyFlags() {
	    return proxyFlags;
	}
	
	/**
	 * setProxyFlags and setExtraFlags only reassign the field to the given param.
	 */
	public final void setProxyFlags(LongParam value) {
	    proxyFlags = value;
	}

	public final int getBitFlags() {
	    return bitFlags.getValue().intValue();
	}
	
	public final void setBitFlags(int value) {
		bitFlags.setValue(value);
	}

	public final int getClassId() {
	    return classId.getValue().intValue();
	}
	
	public final void setClassId(int value) {
		classId.setValue(value);
	}

	public final int getObjectId() {
	    return objectId.getValue().intValue();
	}
	
	public final void setObjectId(int value) {
		objectId.setValue(value);
	}

	public final int getDataFormat() {
	    return dataFormat.getValue().intValue();
	}
	
	public final void setDataFormat(int value) {
		dataFormat.setValue(value);
	}

	public final short getFlagsShort() {
	    return flagsShort.getValue().shortValue();
	}
	
	public final void setFlagsShort(short value) {
		flagsShort.setValue(value);
	}

	@Override
	public void acceptReader(ObjectVisitor visitor) {
		visitor.visit(this);
	}
}
