/*
 * Xrecord object holding a short duplicate-policy parameter at group code 280, two binary-chunk
 * parameters at codes 310 and 311, and a free list of typed values. Unlike the other params, the
 * duplicate policy is final and exposed by value: its getter and setter read and write the
 * factory-made param in place.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.records.ByteArrayParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfXRecord extends DxfRecordEntity
{
	private final ShortParam duplicatePolicy;

	private List<TypedValue> entries;

	private ByteArrayParam binaryChunkOne;

	private ByteArrayParam binaryChunkTwo;

	public DxfXRecord()
	{
		super();
		// Sets the base flags before the params are created.
		setFlags(85);
		duplicatePolicy = (ShortParam)ParamFactory.createParamNamedObject(280, this, "AcDbXrecord");
		// Both chunks start with zero-length arrays rather than null, so readers can take their
		// bytes without a null check.
		binaryChunkOne = new ByteArrayParam(310, 1);
		binaryChunkOne.setBytes((new byte[0 * 1]));
		binaryChunkTwo = new ByteArrayParam(311, 1);
		binaryChunkTwo.setBytes((new byte[0 * 1]));
		entries = new List<TypedValue>();
	}

	public final List<TypedValue> getEntries()
	{
		return entries;
	}

	public final void setEntries(List<TypedValue> value)
	{
		entries = value;
	}

	public final short getDuplicatePolicy()
	{
		return duplicatePolicy.getValue();
	}

	public final void setDuplicatePolicy(short value)
	{
		this.duplicatePolicy.setValue(value);
	}

	public final ByteArrayParam getBinaryChunkOne()
	{
		return binaryChunkOne;
	}

	public final void setBinaryChunkOne(ByteArrayParam value)
	{
		binaryChunkOne = value;
	}

	public final ByteArrayParam getBinaryChunkTwo()
	{
		return binaryChunkTwo;
	}

	public final void setBinaryChunkTwo(ByteArrayParam value)
	{
		binaryChunkTwo = value;
	}

	/**
	 * Double dispatch: the call resolves to the visitor's overload for DxfXRecord.
	 */
	@Override
	public void acceptReader(ObjectVisitor visitor)
	{
		visitor.visit(this);
	}
}
