package com.aspose.imaging.internal.effects2;

import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.DoubleValue;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.util.EnumLookup;

public class ShadowOffset {
    private static final EnumLookup axisKeys = new EnumLookup("Hrzn", "Vrtc");

    private Descriptor descriptor;
    private double x;
    private double y;

    public static ShadowOffset fromDescriptor(Descriptor descriptor) {
        ShadowOffset offset = new ShadowOffset();
        for (int i = 0; i < descriptor.getItems().length; i++) {
            PropertyBase property = descriptor.getItems()[i];
            String key = property.getKey().getName();
            switch (axisKeys.indexOf(key)) {
                case 0:
                    if (property instanceof UnitFloat) {
                        offset.x = ((UnitFloat) property).getValue();
                    }
                    if (property instanceof DoubleValue) {
                        offset.x = ((DoubleValue) property).getValue();
                    }
                    break;
                case 1:
                    if (property instanceof UnitFloat) {
                        offset.y = ((UnitFloat) property).getValue();
                    }
                    if (property instanceof DoubleValue) {
                        offset.y = ((DoubleValue) property).getValue();
                    }
                    break;
                default:
                    break;
            }
        }

        offset.descriptor = descriptor;

        return offset;
    }

    public static Descriptor createDefault() {
        return createFull("Ofst", 0, 0, false);
    }

    public static Descriptor create(String offsetKey) {
        return createFull(offsetKey, 0, 0, false);
    }

    public static Descriptor createHorizontal(String offsetKey, double x) {
        return createFull(offsetKey, x, 0, false);
    }

    public static Descriptor createAtPoint(String offsetKey, double x, double y) {
        return createFull(offsetKey, x, y, false);
    }

    public static Descriptor createFull(String offsetKey, double x, double y, boolean isDouble) {
        PropertyBase[] props;
        if (isDouble) {
            props = new PropertyBase[]{
                    DoubleValue.create(new ClassIdentifier("Hrzn"), x),
                    DoubleValue.create(new ClassIdentifier("Vrtc"), y)};
        } else {
            props = new PropertyBase[]{
                    new UnitFloat(new ClassIdentifier("Hrzn"), x),
                    new UnitFloat(new ClassIdentifier("Vrtc"), y)};
        }
        return new Descriptor(new ClassIdentifier(offsetKey), new ClassIdentifier("Pnt "), "\u0000", props);
    }

    public final double getX() {
        return x;
    }

    public final void setX(double value) {
        x = value;
    }

    public final double getY() {
        return y;
    }

    public final void setY(double value) {
        y = value;
    }

    public final void applyToDescriptor() {
        for (PropertyBase property : descriptor.getItems()) {
            String tag = property.getKey().getName();
            switch (axisKeys.indexOf(tag)) {
                case 0:
                    if (property instanceof UnitFloat) {
                        ((UnitFloat) property).setValue(x);
                    }
                    if (property instanceof DoubleValue) {
                        ((DoubleValue) property).setValue(x);
                    }
                    break;
                case 1:
                    if (property instanceof UnitFloat) {
                        ((UnitFloat) property).setValue(y);
                    }
                    if (property instanceof DoubleValue) {
                        ((DoubleValue) property).setValue(y);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final Descriptor toDescriptor() {
        return ShadowOffset.createAtPoint("Ofst", x, y);
    }
}
