/*
 * Holds the data of a proxy entity and writes it back in a fixed group-code order. Some parameters
 * are created through ParamFactory, bound to this object and the AcDbProxyEntity subclass, and
 * exposed as plain ints and shorts; the others are created unbound and emitted explicitly by
 * writeData. Binary blocks start as empty arrays, and four handle lists collect string references
 * written under codes 360, 330, 340 and 350. readGraphics decodes entityData into records with
 * ProxyGraphicsReader. writeData first resets the object id and sub-entity count through
 * prepareWrite.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.codepage.DecoderState;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.records.ByteArrayParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.dxfparams.LongParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.utils.DxfCodes;
import com.aspose.imaging.internal.utils.StringFormatter;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class ProxyEntity extends DxfEntity {
    private final IntParam proxyObjectId;
	private final IntParam graphicsSize;
	/**
	 * legacyDataSize and dataSize both hold the entityData length; writeData sets whichever one it
	 * emits, choosing by document version.
	 */
	private IntParam legacyDataSize;
	private LongParam dataSize;
	private IntParam bitFlags;
    private LongParam proxyFlags;
    /**
     * graphicsData and entityData both use group code 310. writeData emits entityData first,
     * preceded by a size entry, and graphicsData later without one.
     */
    private ByteArrayParam graphicsData;
	private ByteArrayParam entityData;
    private LongParam extraFlags;	 
	private ByteArrayParam auxiliaryData;

	private List<StringParam> softPointers;
	private List<StringParam> hardPointers;
	private List<StringParam> softOwners;
	private List<StringParam> hardOwners;
    private final IntParam subEntityCount;
    private final IntParam dataFormat;
    private final ShortParam flagsShort;
    /**
     * When null or empty, writeData uses AcDbProxyEntity as the subclass marker.
     */
    private String subclassMarker;
	
    public ProxyEntity() {
		// Codes 90, 91, 94, 95 and 70 are bound to this object under AcDbProxyEntity, and their
		// getters read through these params. The rest come from createParam without an owner and
		// reach the output only through writeEntryIfVisible.
		proxyObjectId = (IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbProxyEntity");
        graphicsSize = (IntParam) ParamFactory.createParamFromVisitor(91, this, "AcDbProxyEntity");
		legacyDataSize = (IntParam) ParamFactory.createParam(92);
        dataSize = (LongParam) ParamFactory.createParam(160);

		// Byte blocks start as empty arrays so that the length checks in writeData see zero. Any
		// param installed through a setter must likewise keep a non-null byte array.
		entityData = new ByteArrayParam(310, 1);
        entityData.setBytes(new byte[0]);
		extraFlags = (LongParam) ParamFactory.createParam(162);

		auxiliaryData = new ByteArrayParam(311, 1);
        auxiliaryData.setBytes(new byte[0]);
		bitFlags = (IntParam) ParamFactory.createParam(93);

        proxyFlags = (LongParam) ParamFactory.createParam(161);

        graphicsData = new ByteArrayParam(310, 1);
        graphicsData.setBytes(new byte[0]);
		
        softPointers = new List<StringParam>();
        hardPointers = new List<StringParam>();
        softOwners = new List<StringParam>();
        hardOwners = new List<StringParam>();

        subEntityCount = (IntParam) ParamFactory.createParamFromVisitor(94, this, "AcDbProxyEntity");
        dataFormat = (IntParam) ParamFactory.createParamFromVisitor(95, this, "AcDbProxyEntity");
        flagsShort = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbProxyEntity");
		
		setObjectType(3);
	}

	public final int getProxyObjectId() {
		return proxyObjectId.getValue().intValue();
	}
	
	public final void setProxyObjectId(int value) {
		proxyObjectId.setValue(value);
	}

	public final int getGraphicsSize() {
		return graphicsSize.getValue().intValue();
	}
	
	public final void setGraphicsSize(final int value) {
		graphicsSize.setValue(value);
	}

	public final IntParam getLegacyDataSize() {
		return legacyDataSize;
	}
	
	public final void setLegacyDataSize(IntParam value) {
		legacyDataSize = value;
	}

	public final LongParam getDataSize() {
		return dataSize;
	}
	
	public final void setDataSize(LongParam value) {
		dataSize = value;
	}

	public final IntParam getBitFlags() {
		return bitFlags;
	}
	
	public final void setBitFlags(IntParam value) {
		bitFlags = value;
	}

	public final LongParam getProxyFlags() {
		return proxyFlags;
	}
	
	public final void setProxyFlags(LongParam value) {
		proxyFlags = value;
	}

	public final LongParam getExtraFlags() {
		return extraFlags;
	}
	
	public final void setExtraFlags(LongParam value) {
		extraFlags = value;
	}

	public final ByteArrayParam getGraphicsData() {
		return graphicsData;
	}
	
	public final void setGraphicsData(ByteArrayParam value) {
		graphicsData = value;
	}

	public final ByteArrayParam getEntityData() {
		return entityData;
	}
	
	public final void setEntityData(ByteArrayParam value) {
		entityData = value;
	}

	public final ByteArrayParam getAuxiliaryData() {
		return auxiliaryData;
	}
	
	public final void setAuxiliaryData(ByteArrayParam value) {
		auxiliaryData = value;
	}

	public final List<StringParam> getSoftPointers() {
		return softPointers;
	}
	
	public final void setSoftPointers(List<StringParam> value) {
		softPointers = value;
	}

	public final List<StringParam> getHardPointers() {
		return hardPointers;
	}
	
	public final void setHardPointers(List<StringParam> value) {
		hardPointers = value;
	}

	public final List<StringParam> getSoftOwners() {
		return softOwners;
	}
	
	public final void setSoftOwners(List<StringParam> value) {
		softOwners = value;
	}

	public final List<StringParam> getHardOwners() {
		return hardOwners;
	}
	
	public final void setHardOwners(List<StringParam> value) {
		hardOwners = value;
	}

	public final int getSubEntityCount() {
		return subEntityCount.getValue().intValue();
	}
	
	public final void setSubEntityCount(int value) {
	    subEntityCount.setValue(value);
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

	public final String getSubclassMarker() {
		return subclassMarker;
	}
	
	public final void setSubclassMarker(String value) {
		subclassMarker = value;
	}

	/**
	 * Decodes the entityData bytes into typed records and passes source through to the text record
	 * types. It throws when the declared sizes inside the bytes do not match the array.
	 */
	public final List<DxfByteReader> readGraphics(DecoderState source) {
		ProxyGraphicsReader graphicsReader = new ProxyGraphicsReader(entityData.getBytes(), source);
		return graphicsReader.readObjects();
	}

	@Override
	public void acceptReader(ObjectVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Runs at the start of every writeData. Any value set for the proxy object id or sub-entity
	 * count is replaced by 498 and 0 in the output, and stays replaced on this object afterwards.
	 */
	private void prepareWrite() {
		setProxyObjectId(498);
		setSubEntityCount(0);
	}

	@Override
	public void writeData(DwgObjectWriter writer, StreamContainer container) {
		prepareWrite();
		
	    writeEntity(writer, container, null, true);
	    
	    writer.writeSubclassMarker(container, "100", !StringFormatter.isNullOrEmpty(subclassMarker) ? subclassMarker : "AcDbProxyEntity");
	    
	    // These four values are passed with ignoredCodes and the subclass name, so
	    // writeOptionalInt and writeOptionalShort decide per code whether each is emitted.
	    writer.writeOptionalInt(ignoredCodes, container, 90, getProxyObjectId(), "AcDbProxyEntity");
	    writer.writeOptionalInt(ignoredCodes, container, 91, getGraphicsSize(), "AcDbProxyEntity");
	    writer.writeOptionalInt(ignoredCodes, container, 95, getDataFormat(), "AcDbProxyEntity");
	    writer.writeOptionalShort(ignoredCodes, container, 70, getFlagsShort(), "AcDbProxyEntity");
	    
		// The size entry is set from the array just before writing, so it always matches the bytes
		// that follow. An empty entityData writes neither size nor data.
		if (entityData.getBytes().length > 0) {
			// older versions store the size with code 92, newer ones with code 160
	        if (writer.getDocument().getVersion().getValue() < 8) {
	            // For example, 120 bytes in a document whose version value is 7 sets
	            // legacyDataSize to 120 and writes it as code 92. At version 8 or above, the same
	            // length goes into dataSize and is written as code 160.
	            legacyDataSize.setValue(entityData.getBytes().length);
	            writer.writeEntryIfVisible(container, legacyDataSize);
	        } else {
	            dataSize.setValue((long) entityData.getBytes().length);
	            writer.writeEntryIfVisible(container, dataSize);
	        }
	        writer.writeBinaryData(entityData.getBytes(), container);
	    }
	    // extraFlags, bitFlags and proxyFlags are written even when both binary blocks are empty,
	    // in this fixed order around the 311 block.
	    writer.writeEntryIfVisible(container, extraFlags);
	    if (auxiliaryData.getBytes().length > 0) {
	        // The 311 block is written only when auxiliaryData has bytes.
	        writer.writeBinaryDataWithCode(auxiliaryData.getBytes(), container, 311);
	    }
	    writer.writeEntryIfVisible(container, bitFlags);
	    writer.writeEntryIfVisible(container, proxyFlags);
	    
	    // graphicsData goes out through writeBinaryData with no size entry before it, after the
	    // flag entries.
	    if (graphicsData.getBytes().length > 0) {
	    	writer.writeBinaryData(graphicsData.getBytes(), container);
	    }
	    
	    // Handle lists are written in a fixed order: hard owners (360), soft pointers (330), hard
	    // pointers (340), then soft owners (350). Each entry's string value is written as is, and
	    // an empty list writes nothing.
	    Iterator<StringParam> hardOwnerIterator = hardOwners.iterator();
	    try {
	    	while (hardOwnerIterator.hasNext()) {
	    		StringParam entry = hardOwnerIterator.next();
	    		writer.writeEntries(container, DxfCodes.getCodeMap(360), entry.getValue());
	    	}
	    } finally {
	    	// The iterator is disposed only if it implements IDisposable, and the finally block
	    	// does so even when a write throws.
	    	if (hardOwnerIterator instanceof IDisposable) {
	    		((IDisposable) hardOwnerIterator).dispose();
	    	}
	    }
	    
	    Iterator<StringParam> softPointerIterator = softPointers.iterator();
	    try {
	    	while (softPointerIterator.hasNext()) {
	    		StringParam entry = softPointerIterator.next();
	    		writer.writeEntries(container, DxfCodes.getCodeMap(330), entry.getValue());
	    	}
	    } finally {
	    	if (softPointerIterator instanceof IDisposable) {
	    		((IDisposable) softPointerIterator).dispose();
	    	}
	    }
	    
	    Iterator<StringParam> hardPointerIterator = hardPointers.iterator();
	    try {
	    	while (hardPointerIterator.hasNext()) {
	    		StringParam entry = hardPointerIterator.next();
	    		writer.writeEntries(container, DxfCodes.getCodeMap(340), entry.getValue());
	    	}
	    } finally {
	    	if (hardPointerIterator instanceof IDisposable) {
	    		((IDisposable) hardPointerIterator).dispose();
	    	}
	    }
	    
	    Iterator<StringParam> softOwnerIterator = softOwners.iterator();
	    try {
	    	while (softOwnerIterator.hasNext()) {
	    		StringParam entry = softOwnerIterator.next();
	    		writer.writeEntries(container, DxfCodes.getCodeMap(350), entry.getValue());
	    	}
	    } finally {
	    	if (softOwnerIterator instanceof IDisposable) {
	    		((IDisposable) softOwnerIterator).dispose();
	    	}
	    }
	    
	    // The sub-entity count, 0 after prepareWrite, is written last, just before the layer's app
	    // data.
	    writer.writeOptionalInt(ignoredCodes, container, 94, getSubEntityCount(), "AcDbProxyEntity");
	    writer.writeAppData(container, getLayer());
	}
}
