/*
 * Wraps a vector path record set as a PSD block: the bytes passed in are parsed into a
 * VectorPathData, and every path property getter or setter goes straight to that object.
 * writeContent serializes it after the block header, followed by padding. savedData holds a byte
 * snapshot of the serialized form. isDataChanged re-serializes the paths and compares them with
 * that snapshot, and saveState takes a new one.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.fileformats.core.vectorpaths.IVectorPathData;
import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecord;
import com.aspose.imaging.internal.geometry.VectorPathData;
import com.aspose.imaging.internal.geometry3.PsdBlock;

public abstract class AbstractVectorPathData extends PsdBlock implements IVectorPathData
{
	private final VectorPathData PathData;
	/**
	 * Baseline for isDataChanged. It is the constructor's input bytes, or the output of the latest
	 * saveState call.
	 */
	private byte[] savedData;

	protected AbstractVectorPathData(byte[] data)
	{
		this.savedData = data;
		this.PathData = new VectorPathData(data);
	}

	protected AbstractVectorPathData()
	{
		this.PathData = new VectorPathData();
		// Takes the first snapshot so that savedData is never null; isDataChanged reads
		// savedData.length and would throw otherwise.
		saveState();
	}

	@Override
	public final VectorPathRecord[] getPaths()
	{
		return this.PathData.getPaths();
	}

	@Override
	public final void setPaths(VectorPathRecord[] value)
	{
		this.PathData.setPaths(value);
	}

	@Override
	public final int getVersion()
	{
		// A stored version of 0 is reported as 3, but only while getType returns 6. A subclass
		// that overrides getType sees the raw 0.
		if (this.PathData.getVersion() == 0 && this.getType() == 6)
		{
			return 3;
		}
		return this.PathData.getVersion();
	}

	@Override
	public final void setVersion(int value)
	{
		this.PathData.setVersion(value);
	}

	@Override
	public final boolean isDisabled()
	{
		return this.PathData.isDisabled();
	}

	@Override
	public final void setDisabled(boolean value)
	{
		this.PathData.setDisabled(value);
	}

	@Override
	public final boolean isNotLinked()
	{
		return this.PathData.isNotLinked();
	}

	@Override
	public final void setNotLinked(boolean value)
	{
		this.PathData.setNotLinked(value);
	}

	@Override
	public final boolean isInverted()
	{
		return this.PathData.isInverted();
	}

	@Override
	public final void setInverted(boolean value)
	{
		this.PathData.setInverted(value);
	}

	@Override
	public int getSignature()
	{
		return 943868237;
	}

	@Override
	public int getLength()
	{
		return this.PathData.getByteLength();
	}

	@Override
	public int getType()
	{
		return 6;
	}

	@Override
	public void writeContent(StreamContainer dataWriter, int version)
	{
		writeHeader(dataWriter);

		// The position is captured after the header, so the content start given to
		// Padding.writePadding excludes the header.
		long start = dataWriter.getPosition();

		dataWriter.write(this.PathData.toBytes());

		Padding.writePadding(dataWriter, start);
	}

	public final boolean isDataChanged()
	{
		byte[] data = this.PathData.toBytes();
		// Any length difference counts as a change. Equal lengths are compared byte by byte, and
		// the first mismatch returns true.
		if (this.savedData.length == data.length)
		{
			for (int i = 0; i < data.length; i++)
			{
				if (data[i] != this.savedData[i])
				{
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public final void saveState()
	{
		this.savedData = this.PathData.toBytes();
	}
}
