/*
 * Holds the WOFF header values as plain mutable fields whose getters and setters store and return
 * values without checks. Fields carrying unsigned 32-bit quantities are typed long because Java
 * has no unsigned int; WoffWriter masks values through TypeHelper.toUInt32 before storing them.
 * WoffReader hands out its WoffHeader through this type, and WoffWriter fills one field by field
 * before writing it.
 */
package com.aspose.imaging.internal.font;

/**
 * Represents first 48 bytes of woff file
 */
class FontHeader2
{
	protected long signature; // 0x774F4632
	protected long flavor;
	protected long length;
	/**
	 * WoffReader rejects a count below zero or larger than the bytes left in the stream;
	 * WoffWriter sets it to the directory entry count, table providers included when they are
	 * added.
	 */
	protected long numTables;
	// Reserved Must be set to zero.
	protected int reserved;
	/**
	 * WoffWriter fills this with 12 bytes plus 16 per table plus the summed table lengths.
	 */
	protected long totalSfntSize;
	protected long majorVersion;
	protected long minorVersion;
	protected long metaOffset;
	protected long metaLength;
	protected long metaOrigLength;
	protected long privOffset;
	protected long privLength;

	public void setReserved(int value)
    {
        reserved = value;
    }

    public long getSignature()
    {
        return signature;
    }

    public void setSignature(long value)
    {
        this.signature = value;
    }

    public long getFlavor()
    {
        return flavor;
    }

    public void setFlavor(long value)
    {
        this.flavor = value;
    }

    public long getLength()
    {
        return length;
    }

    public void setLength(long value)
    {
        this.length = value;
    }

    public long getNumTables()
    {
        return numTables;
    }

    public void setNumTables(long value)
    {
        this.numTables = value;
    }

    public int getReserved()
    {
        return reserved;
    }

    public void setTotalSfntSize(long value)
    {
        this.totalSfntSize = value;
    }

    public long getTotalSfntSize()
    {
        return this.totalSfntSize;
    }

    public void setMajorVersion(long value)
    {
        this.majorVersion = value;
    }

    public long getMajorVersion()
    {
        return this.majorVersion;
    }

    public void setMinorVersion(long value)
    {
        this.minorVersion = value;
    }

    public long getMinorVersion()
    {
        return this.minorVersion;
    }

    public void setMetaOffset(long value)
    {
        this.metaOffset = value;
    }

    public long getMetaOffset()
    {
        return this.metaOffset;
    }

    public void setMetaLength(long value)
    {
        this.metaLength = value;
    }

    public long getMetaLength()
    {
        return this.metaLength;
    }

    public void setMetaOrigLength(long value)
    {
        this.metaOrigLength = value;
    }

    public long getMetaOrigLength()
    {
        return this.metaOrigLength;
    }

    public void setPrivOffset(long value)
    {
        this.privOffset = value;
    }

    public long getPrivOffset()
    {
        return this.privOffset;
    }

    public void setPrivLength(long value)
    {
        this.privLength = value;
    }

    public long getPrivLength()
    {
        return this.privLength;
    }
}
