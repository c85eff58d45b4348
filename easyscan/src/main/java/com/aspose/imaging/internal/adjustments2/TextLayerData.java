/*
 * Models a text layer block and serializes it. The header is followed by the warp type, a 6-value
 * transform, orientation, version, name, class identifier, the path properties, scale, alignment,
 * font name, warp class identifier, the shape properties, and four bounds. getLength predicts the
 * size of that content and writeContent emits it in the same order, and both finish through
 * Padding, so the two must change together. findTextIndex reads the integer property named
 * TextIndex from the path properties.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.pixelloaders.PrimitiveBytes;
import com.aspose.imaging.internal.descriptors.IntegerValue;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.types.TypeHelper;

public class TextLayerData extends PsdBlock {
    /**
     * Returned as the block id by getId.
     */
    public static final int CLASS_ID = 0x54795368;

    /**
     * Both identifiers are kept non-null by the constructor and both setters. getLength and
     * writeContent dereference them without checks.
     */
    private ClassIdentifier classId;
    private ClassIdentifier warpClassId;
    private String name;
    private int version;
    private short orientation;
    /**
     * Written only when it holds exactly 6 values. Any other length, or null, is written as 48
     * zero bytes instead.
     */
    private double[] transform;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private short warpType;
    private int alignment;
    private short scale;
    private String fontName;
    private PropertyBase[] shapes;
    private PropertyBase[] paths;

    /**
     * A null classId is rejected before warpClassId is checked, so when both are null the
     * exception names classID.
     */
    public TextLayerData(ClassIdentifier classId, ClassIdentifier warpClassId) {
        super();
        if (classId == null) {
            throw new ArgumentNullException("classID");
        }

        if (warpClassId == null) {
            throw new ArgumentNullException("warpClassID");
        }

        this.classId = classId;
        this.warpClassId = warpClassId;
    }

    public PropertyBase[] getShapes() {
        return this.shapes;
    }

    public void setShapes(PropertyBase[] shapes) {
        this.shapes = shapes;
    }

    public String getFontName() {
        return this.fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public ClassIdentifier getWarpClassId() {
        return this.warpClassId;
    }

    public void setWarpClassId(ClassIdentifier value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        this.warpClassId = value;
    }

    public short getScale() {
        return this.scale;
    }

    public void setScale(short value) {
        this.scale = value;
    }

    public int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }

    public short getWarpType() {
        return this.warpType;
    }

    public void setWarpType(short value) {
        this.warpType = value;
    }

    public int getBottom() {
        return this.bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getRight() {
        return this.right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getTop() {
        return this.top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return this.left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public double[] getTransform() {
        return this.transform;
    }

    public void setTransform(double[] value) {
        this.transform = value;
    }

    public short getOrientation() {
        return this.orientation;
    }

    public void setOrientation(short orientation) {
        this.orientation = orientation;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ClassIdentifier getClassId() {
        return this.classId;
    }

    public void setClassId(ClassIdentifier value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        this.classId = value;
    }

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getId() {
        return TextLayerData.CLASS_ID;
    }

    @Override
    public int getLength() {
        // The 78 fixed bytes match the fixed fields in writeContent, taking shorts as 2, ints as 4
        // and doubles as 8: warp type 2, transform 48, orientation 2, version 4, scale 2,
        // alignment 4 and bounds 16. Each +4 is the element count written before the paths and
        // before the shapes.
        int length = 78 + PsdStreamHelper.getUnicodeStringSize(this.name)
                + 4 + this.classId.getSize() + PsdStreamHelper.getUnicodeStringSize(this.fontName)
                + 4 + this.warpClassId.getSize();
        if (getPaths() != null) {
            for (PropertyBase path : getPaths()) {
                if (path != null) {
                    length += path.getLength();
                }
            }
        }

        if (getShapes() != null) {
            for (PropertyBase shape : getShapes()) {
                if (shape != null) {
                    length += shape.getLength();
                }
            }
        }

        // The total is passed through Padding.align so that it matches the padding writeContent
        // appends after the content.
        return Padding.align(length);
    }

    @Override
    public int getType() {
        return 6;
    }

    /**
     * Returns the value of the first IntegerValue path property whose key name is TextIndex, or −1
     * if none exists. The paths must be set, because a null array fails in the loop.
     */
    public final int findTextIndex() {
        int result = -1;
        PropertyBase[] slaveKnob = this.getPaths();
        for (PropertyBase property : slaveKnob) {
            final IntegerValue propertyValue = TypeHelper.tryCast(property, IntegerValue.class);
            if (propertyValue != null && "TextIndex".equals(propertyValue.getKey().getName())) {
                result = propertyValue.getValue();
                break;
            }
        }

        return result;
    }

    public PropertyBase[] getPaths() {
        return this.paths;
    }

    public void setPaths(PropertyBase[] paths) {
        this.paths = paths;
    }

    @Override
    public void writeContent(StreamContainer streamContainer, int psdVersion) {
        this.writeHeader(streamContainer);
        // The position is taken after the header, so the final padding is measured from the start
        // of the content only.
        final long startPosition = streamContainer.getPosition();
        streamContainer.write(PrimitiveBytes.toBytes(this.warpType));
        if (this.getTransform() != null && this.getTransform().length == 6) {
            double[] matrix = this.getTransform();
            for (double value : matrix) {
                streamContainer.write(PrimitiveBytes.toBytes(value));
            }
        } else {
            streamContainer.write(new byte[48]);
        }

        streamContainer.write(PrimitiveBytes.toBytes(this.orientation));
        streamContainer.write(PrimitiveBytes.toBytes(this.version));
        PsdStreamHelper.writeUtf16String(streamContainer, this.name);
        this.classId.write(streamContainer);
        // A null array is written as a zero count in 4 zero bytes, the same size the length
        // calculation reserves.
        if (this.getPaths() != null) {
            streamContainer.write(PrimitiveBytes.toBytes(this.getPaths().length));
            for (PropertyBase path : this.getPaths()) {
                path.write(streamContainer);
            }
        } else {
            streamContainer.write(new byte[4]);
        }

        streamContainer.write(PrimitiveBytes.toBytes(this.scale));
        streamContainer.write(PrimitiveBytes.toBytes(this.alignment));
        PsdStreamHelper.writeUtf16String(streamContainer, this.fontName);
        this.warpClassId.write(streamContainer);
        if (this.getShapes() != null) {
            streamContainer.write(PrimitiveBytes.toBytes(this.getShapes().length));
            for (PropertyBase shape : this.getShapes()) {
                shape.write(streamContainer);
            }
        } else {
            streamContainer.write(new byte[4]);
        }

        // The bounds are written bottom, right, top, left. This order is part of the layout and
        // differs from the order of the setters.
        streamContainer.write(PrimitiveBytes.toBytes(this.bottom));
        streamContainer.write(PrimitiveBytes.toBytes(this.right));
        streamContainer.write(PrimitiveBytes.toBytes(this.top));
        streamContainer.write(PrimitiveBytes.toBytes(this.left));
        Padding.writePadding(streamContainer, startPosition);
    }
}
