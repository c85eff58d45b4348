/*
 * Holds one block table record as typed parameter objects, each obtained from ParamFactory with a
 * numeric code, this record and the AcDbBlockTableRecord group name, then cast to its expected
 * type. Value getters and setters unwrap or store through those parameter objects, while the
 * layout and the two 1070-coded shorts are handed out as parameter objects themselves.
 * acceptReader lets an ObjectVisitor handle the record through its visitBlockTableRecord callback.
 */
package com.aspose.imaging.internal.cad.tables;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.CadObjectBase;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.ByteArrayParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class BlockTableRecord extends CadObjectBase {
    private final AbstractParam xdataAppName;
    private final StringParam name;
    private final ByteArrayParam binaryData;
    private final ShortParam blockScaling;
    private final ShortParam explodable;
    /**
     * Not final, unlike the other parameters: setLayout swaps in a different parameter object, and
     * getLayout returns whichever one is current.
     */
    private StringParam layout;
    private final ShortParam flags;
    private final ShortParam xdataShortFirst;
    private final ShortParam xdataShortSecond;
    private final AbstractParam xdataString;


    public final short getFlags()
    {
        return flags.getValue().shortValue();
    }
    public final void setFlags(short value)
    {
        flags.setValue(value);
    }
    /**
     * Returns the bytes held by the 310-coded parameter; on a fresh record this is the empty array
     * set in the constructor.
     */
    public final byte[] getBinaryData()
    {
        return binaryData.getBytes();
    }

    public final void setBinaryData(byte[] value)
    {
        binaryData.setBytes(value);
    }

    public final short getBlockScaling()
    {
        return blockScaling.getValue().shortValue();
    }

    public final void setBlockScaling(short value)
    {
        blockScaling.setValue(value);
    }

    public final short getExplodable()
    {
        return explodable.getValue().shortValue();
    }

    public final void setExplodable(short value)
    {
        explodable.setValue(value);
    }


    public final String getName3()
    {
        return name.getValue();
    }
    public final void setName3(String value)
    {
        name.setValue(value);
    }

    public final StringParam getLayout()
    {
        return layout;
    }
    public final void setLayout(StringParam value)
    {
        layout = value;
    }

    public final ShortParam getXdataShortFirst()
    {
        return xdataShortFirst;
    }

    public final ShortParam getXdataShortSecond()
    {
        return xdataShortSecond;
    }

    public BlockTableRecord()
    {
        String name = "AcDbBlockTableRecord";
        // Each register call receives the code, this record and the group name; the cast throws
        // ClassCastException if the factory yields a different parameter type.
        this.name = (StringParam) ParamFactory.register(2, this, name);
        this.layout = (StringParam) ParamFactory.register(340, this, name);
        this.flags = (ShortParam) ParamFactory.register(70, this, name);
        this.explodable = (ShortParam) ParamFactory.register(280, this, name);
        this.blockScaling = (ShortParam) ParamFactory.register(281, this, name);
        // The binary parameter comes from ParamFactory.create rather than register, so this record
        // is not passed to the factory for it; seeding it with an empty array gives getBinaryData
        // an empty, non-null result before any setBinaryData call.
        this.binaryData = (ByteArrayParam) ParamFactory.create(310, 1);
        this.binaryData.setBytes(new byte[0]);
        this.xdataAppName = ParamFactory.register(1001, this, name);
        this.xdataString = ParamFactory.register(1000, this, name);

        // Both use code 1070 and are built directly, without ParamFactory, so they are separate
        // objects reachable only through their getters.
        xdataShortFirst = new ShortParam(1070);
        xdataShortSecond = new ShortParam(1070);
    }

    @Override
    public void acceptReader(ObjectVisitor entitiesReader) {
        entitiesReader.visitBlockTableRecord(this);
    }
}
