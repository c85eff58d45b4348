/*
 * Holds four standalone parameters for codes 330, 177, 44 and 302, none attached to an entity,
 * with typed getters and setters over them. readFields consumes a run of tags from a DxfTagReader,
 * filling whichever of these codes appear. It hands back the first tag it did not use, so the
 * caller can continue parsing from there.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/**
 * Extended record holding the values of codes 330, 177, 44 and 302.
 */
public class ExtendedRecord
{
    private final StringParam ownerHandle;
    private final ShortParam lineweight;
    private final StringParam text;
    private final DoubleParam scale;

    public ExtendedRecord()
    {
        this.ownerHandle = (StringParam) ParamFactory.createParam(330);
        this.lineweight = (ShortParam) ParamFactory.createParam(177);
        this.scale = (DoubleParam) ParamFactory.createParam(44);
        this.text = (StringParam) ParamFactory.createParam(302);
    }

    public final String getOwnerHandle()
    {
        return ownerHandle.getValue();
    }

    public final void setOwnerHandle(String value)
    {
        ownerHandle.setValue(value);
    }

    public final short getLineweight()
    {
        return lineweight.getValue();
    }

    public final void setLineweight(short value)
    {
        lineweight.setValue(value);
    }

    public final String getText()
    {
        return text.getValue();
    }

    public final void setText(String value)
    {
        text.setValue(value);
    }

    public final double getScale()
    {
        return scale.getValue();
    }

    public final void setScale(double value)
    {
        scale.setValue(value);
    }

    /**
     * Reads the known codes in a fixed order, advancing the reader past each consumed tag.
     */
    public final TypedValue readFields(TypedValue tag, DxfTagReader reader)
    {
        // Each check runs once, in the order 330, 177, 44, 302: for tags 330, 44, 302, 0 it reads
        // three, skips 177 and returns the 0 tag; for 44 then 330 it reads 44 and returns the 330
        // tag unread.
        if (tag.getNumber() == 330)
        {
            ownerHandle.readFrom(tag);
            tag = reader.next();
        }
        if (tag.getNumber() == 177)
        {
            lineweight.readFrom(tag);
            tag = reader.next();
        }
        if (tag.getNumber() == 44)
        {
            scale.readFrom(tag);
            tag = reader.next();
        }
        if (tag.getNumber() == 302)
        {
            text.readFrom(tag);
            tag = reader.next();
        }

        return tag;
    }
}
