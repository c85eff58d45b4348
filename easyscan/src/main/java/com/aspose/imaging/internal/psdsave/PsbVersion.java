/*
 * An ImageSource that reports format version 2 and a size limit of 300000, and copies itself
 * through its copy constructor.
 */
package com.aspose.imaging.internal.psdsave;

public final class PsbVersion extends ImageSource
{
    public static final int PSB_VERSION = 0x02;

    public PsbVersion()
    {
    }

    public PsbVersion(PsbVersion copiedStruct)
    {
        super(copiedStruct);
    }

    @Override
    public short getVersion()
    {
        return PsbVersion.PSB_VERSION;
    }

    @Override
    public int getSizeLimit()
    {
        return 300000;
    }

    @Override
    public com.aspose.imaging.internal.psdsave.ImageSource copy()
    {
        return new PsbVersion(this);
    }
}
