package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.DoubleValue;
import com.aspose.imaging.internal.descriptors.EnumReference;
import com.aspose.imaging.internal.descriptors.IntegerValue;
import com.aspose.imaging.internal.descriptors.MeasureUnit;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.descriptors.UnitFloatArray;
import com.aspose.imaging.internal.descriptors.VersionedDescriptor;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.lang.LinkKey;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.lang.ValueSetter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

public abstract class WarpResource extends PsdBlock implements ILayerProperties {

    public static final int WARP_POINT_COUNT = 8;

    public static final int DEFAULT_ORDER = 4;

    final static int HEADER_LENGTH = 12;

    public static final int COORD_COUNT = 8;
    public static final int DEFAULT_STYLE = 3;
    public static final int CORNER_COUNT = 8;
    final static int MESH_DEFAULT_SIZE = 16;
    final static String WARP_KEY = "warp";
    final static String WARP_NAME = "warp";
    final static String NULL_LABEL = "\u0000";
    public static final int DEFAULT_RESOLUTION = 16;

    public static final int ZERO_VALUE = 0;

    final static String STYLE_KEY = "warpStyle";

    final static String VALUE_KEY = "warpValue";

    final static String PERSPECTIVE_KEY = "warpPerspective";

    final static String PERSPECTIVE_OTHER_KEY = "warpPerspectiveOther";

    final static String ROTATE_KEY = "warpRotate";

    final static String U_ORDER_KEY = "uOrder";

    final static String V_ORDER_KEY = "vOrder";

    final static String ORIENTATION_KEY = "Ornt";

    final static String HORIZONTAL_KEY = "Hrzn";

    final static String VERTICAL_KEY = "Vrtc";

    final static String STYLE_NONE_VALUE = "warpNone";

    final static String STYLE_CUSTOM_VALUE = "warpCustom";

    final static String CUSTOM_ENVELOPE_KEY = "customEnvelopeWarp";

    final static char NULL_CHAR = '\u0000';

    final static String MESH_POINTS_KEY = "meshPoints";

    final static String RATIONAL_POINT_KEY = "rationalPoint";

    private static final String RECTANGLE_KEY = "Rctn";

    private static final String BOUNDS_KEY = "bounds";

    private static final String TOP_KEY = "Top ";

    private static final String LEFT_KEY = "Left";

    private static final String BOTTOM_KEY = "Btom";

    private static final String RIGHT_KEY = "Rght";

    private static final String MISMATCH_MESSAGE = "{0} property has `{1}` type. Conversion to the default `{2}` type is not supported.";

    private static final String MISSING_KEYS_MESSAGE = "Assigned {0} items miss the expected keys: {1}";

    private static final String UNEXPECTED_SUBSTRUCTURE_MESSAGE = "The substructure type with key `{0}` of the smart object resource structure with key `{1}` is unexpected.";

    private static final String IGNORED_SUBSTRUCTURE_MESSAGE = "The unexpected substructure with key `{0}` of the smart object resource structure with key `{1}` is ignored.";

    private PropertyBase[] properties;

    private Descriptor customEnvelope;

    private final LinkKey descriptor = new LinkKey();

    private int styleId;

    private int gridSize;

    private int detail;

    private String label;

    private Dictionary<String, PropertyBase> propertyMap;

    private PropertyBase topProperty;

    private PropertyBase leftProperty;

    private PropertyBase bottomProperty;

    private PropertyBase rightProperty;

    private EnumReference styleProperty;

    private EnumReference rotateProperty;

    private DoubleValue valueProperty;

    private DoubleValue perspectiveProperty;

    private DoubleValue perspectiveOtherProperty;

    private IntegerValue uOrderProperty;

    private IntegerValue vOrderProperty;

    private boolean custom;


    private int horizontalSegments;
    private int verticalSegments;
    private int meshSize;
    private int pointCount;
    // unit code '#Pxl'
    private int unitKind = 592476268;
    private UnitFloatArray horizontalMeshPoints;
    private UnitFloatArray verticalMeshPoints;
    private ClassIdentifier warpName;
    private double[] coords;

    WarpResource(LinkKey descriptor, boolean custom) {
        this();
        descriptor.copyTo(this.descriptor);
        this.custom = custom;
        this.verticalSegments = 1;
        this.horizontalSegments = 1;
        this.meshSize = MESH_DEFAULT_SIZE;
    }

    WarpResource() {
        gridSize = DEFAULT_RESOLUTION;
        styleId = DEFAULT_STYLE;
        label = NULL_LABEL;
        warpName = new ClassIdentifier(WARP_NAME);
        coords = new double[CORNER_COUNT];
        resetPropertyMap();
    }

    @Override
    public final int getChannelCount() {
        return styleId;
    }

    public final void setStyleId(int value) {
        styleId = value;
    }

    @Override
    public LinkKey getColorMode() {
        return descriptor;
    }

    @Override
    public void setColorMode(LinkKey value) {
        value.copyTo(descriptor);
    }

    @Override
    public final boolean isVisible() {
        return custom;
    }

    @Override
    public final void setVisible(boolean value) {
        custom = value;
        syncEnvelopeWarp();
    }

    @Override
    public int getOpacity() {
        return horizontalSegments;
    }

    @Override
    public void setOpacity(int value) {
        horizontalSegments = value;
    }

    @Override
    public int getFillOpacity() {
        return verticalSegments;
    }

    @Override
    public void setFillOpacity(int value) {
        verticalSegments = value;
    }

    @Override
    public int getBlendClipping() {
        return meshSize;
    }

    @Override
    public void setBlendClipping(int value) {
        meshSize = value;
    }

    @Override
    public int getFlags() {
        return pointCount;
    }

    @Override
    public void setFlags(int value) {
        pointCount = value;
    }

    @Override
    public final double getTop() {
        return readNumber(leftProperty, "Left");
    }

    @Override
    public final void setTop(double value) {
        writeNumber(leftProperty, value);
    }

    @Override
    public final double getLeft() {
        return readNumber(topProperty, "Top");
    }

    @Override
    public final void setLeft(double value) {
        writeNumber(topProperty, value);
    }

    @Override
    public final double getBottom() {
        return readNumber(rightProperty, "Right");
    }

    @Override
    public final void setBottom(double value) {
        writeNumber(rightProperty, value);
    }

    @Override
    public final double getRight() {
        return readNumber(bottomProperty, "Bottom");
    }

    @Override
    public final void setRight(double value) {
        writeNumber(bottomProperty, value);
    }

    @Override
    public final Rectangle getBounds() {
        return Rectangle.fromLeftTopRightBottom(
                TypeHelper.castToInt(MathUtils.round(getTop())),
                TypeHelper.castToInt(MathUtils.round(getLeft())),
                TypeHelper.castToInt(MathUtils.round(getBottom())),
                TypeHelper.castToInt(MathUtils.round(getRight())));
    }

    @Override
    public final void setBounds(Rectangle value) {
        setTop(value.getLeft());
        setLeft(value.getTop());
        setBottom(value.getRight());
        setRight(value.getBottom());
    }


    @Override
    public double[] getChannelData() {
        return coords;
    }

    @Override
    public void setChannelData(double[] v) {
        coords = v;
    }

    @Override
    public final double[] getTransformMatrix() {
        if (custom) {
            return horizontalMeshPoints.getValues();
        }

        throw new PsdImageException(
                "HorizontalMeshPoints can not be got because resource style is not custom");
    }

    @Override
    public final void setTransformMatrix(double[] value) {
        if (value == null) {
            throw new ArgumentNullException("value", "HorizontalMeshPoints can not be set to null");
        }

        if (custom) {
            horizontalMeshPoints.setValues(value);
        } else {
            throw new PsdImageException(
                    "HorizontalMeshPoints can not be set because resource style is not custom");
        }
    }

    @Override
    public final double[] getColorValues() {
        if (custom) {
            return verticalMeshPoints.getValues();
        }

        throw new PsdImageException(
                "VerticalMeshPoints can not be got because resource style is not custom");
    }

    @Override
    public final void setColorValues(double[] value) {
        if (value == null) {
            throw new ArgumentNullException("value", "VerticalMeshPointsItem can not be set to null");
        }

        if (custom) {
            verticalMeshPoints.setValues(value);
        } else {
            throw new PsdImageException(
                    "VerticalMeshPoints can not be set because resource style is not custom");
        }
    }

    @Override
    public final int getLayerIndex() {
        return horizontalMeshPoints.getUnitType();
    }

    @Override
    public final void setLayerIndex(int value) {
        horizontalMeshPoints.setUnitType(value);
    }

    @Override
    public final int getGroupId() {
        return verticalMeshPoints.getUnitType();
    }

    @Override
    public final void setGroupId(int value) {
        verticalMeshPoints.setUnitType(value);
    }

    @Override
    public int getSignature() {
        // '8BIM'
        return 943868237;
    }

    @Override
    public final double getOpacityRatio() {
        return valueProperty.getValue();
    }

    @Override
    public final void setOpacityRatio(double value) {
        valueProperty.setValue(value);
    }

    @Override
    public final double getFillRatio() {
        return perspectiveProperty.getValue();
    }

    @Override
    public final void setFillRatio(double value) {
        perspectiveProperty.setValue(value);
    }

    @Override
    public final double getScaleX() {
        return perspectiveOtherProperty.getValue();
    }

    @Override
    public final void setScaleX(double value) {
        perspectiveOtherProperty.setValue(value);
    }

    @Override
    public final int getPriority() {
        return uOrderProperty.getValue();
    }

    @Override
    public final void setPriority(int value) {
        uOrderProperty.setValue(value);
    }

    @Override
    public final int getSize() {
        return vOrderProperty.getValue();
    }

    @Override
    public final void setSize(int value) {
        vOrderProperty.setValue(value);
    }

    @Override
    public PropertyBase[] getEffects() {
        return properties;
    }

    @Override
    public void setEffects(PropertyBase[] value) {
        properties = value;
        resetPropertyMap();
        bindListeners();
    }

    final boolean isHorizontal() {
        return HORIZONTAL_KEY.equals(rotateProperty.getEnumName().getName());
    }

    final void setHorizontal(boolean value) {
        rotateProperty.setEnumName(value
                ? new ClassIdentifier(HORIZONTAL_KEY)
                : new ClassIdentifier(VERTICAL_KEY));
    }

    final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    final ClassIdentifier getWarpName() {
        return warpName;
    }

    public final void setWarpName(ClassIdentifier value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        warpName = value;
    }

    public final int getDetail() {
        return detail;
    }

    public final void setDetail(int value) {
        detail = value;
    }

    public final int getGridSize() {
        return gridSize;
    }

    public final void setGridSize(int value) {
        gridSize = value;
    }

    final int getUnitKind() {
        return unitKind;
    }

    final void setUnitKind(int value) {
        unitKind = value;
    }

    PropertyBase[] getPropertiesInternal() {
        return properties;
    }

    void setPropertiesInternal(PropertyBase[] m_properties) {
        this.properties = m_properties;
    }

    final boolean hasNumericTop() {
        return TypeHelper.isInstanceOf(topProperty, UnitFloat.class);
    }

    final PropertyBase findProperty(String typeKey) {
        return propertyMap.containsKey(typeKey) ? propertyMap.get_Item(typeKey) : null;
    }

    public static void checkEqual(Object expected, Object actual, String mismatchMessage) {
        if (!TypeInfo.areEqual(expected, actual)) {
            throw new PsdImageException(mismatchMessage);
        }
    }

    abstract void onReset();

    final void resetPropertyMap() {
        propertyMap = new Dictionary<String, PropertyBase>();
    }

    final PropertyBase[] createProperties() {
        List<PropertyBase> items = new List<PropertyBase>(9);
        topProperty = UnitFloat.create(
                new ClassIdentifier(TOP_KEY),
                unitKind,
                0.0);
        leftProperty = UnitFloat.create(
                new ClassIdentifier(LEFT_KEY),
                unitKind,
                0.0);
        bottomProperty = UnitFloat.create(
                new ClassIdentifier(BOTTOM_KEY),
                unitKind,
                0.0);
        rightProperty = UnitFloat.create(
                new ClassIdentifier(RIGHT_KEY),
                unitKind,
                0.0);
        EnumReference styleItem = new EnumReference(
                new ClassIdentifier(STYLE_KEY),
                new ClassIdentifier(STYLE_KEY),
                new ClassIdentifier(custom ? STYLE_CUSTOM_VALUE : STYLE_NONE_VALUE));
        styleProperty = styleItem;
        items.add(styleItem);
        EnumReference rotateItem = new EnumReference(
                new ClassIdentifier(ROTATE_KEY),
                new ClassIdentifier(ORIENTATION_KEY),
                new ClassIdentifier(HORIZONTAL_KEY));
        rotateProperty = rotateItem;
        items.add(rotateItem);
        DoubleValue valueItem = new DoubleValue(new ClassIdentifier(VALUE_KEY));
        valueItem.setValue(0.0);
        valueProperty = valueItem;
        items.addItem(valueItem);
        items.addItem(new Descriptor(new ClassIdentifier(BOUNDS_KEY),
                new ClassIdentifier(RECTANGLE_KEY), NULL_LABEL,
                new PropertyBase[] { topProperty, leftProperty, bottomProperty, rightProperty }));
        DoubleValue perspective = new DoubleValue(new ClassIdentifier(PERSPECTIVE_KEY));
        perspective.setValue(0.0);
        perspectiveProperty = perspective;
        items.addItem(perspective);
        DoubleValue perspectiveOther = new DoubleValue(new ClassIdentifier(PERSPECTIVE_OTHER_KEY));
        perspectiveOther.setValue(0.0);
        perspectiveOtherProperty = perspectiveOther;
        items.addItem(perspectiveOther);
        IntegerValue uOrder = new IntegerValue(new ClassIdentifier(U_ORDER_KEY));
        uOrder.setValue(DEFAULT_ORDER);
        uOrderProperty = uOrder;
        items.addItem(uOrder);
        IntegerValue vOrder = new IntegerValue(new ClassIdentifier(V_ORDER_KEY));
        vOrder.setValue(DEFAULT_ORDER);
        vOrderProperty = vOrder;
        items.addItem(vOrder);
        if (custom) {
            items.addItem(createEnvelopeWarp());
        }

        return items.toArray(new PropertyBase[0]);
    }

    final void bindProperties(
            String key,
            PropertyBase[] properties,
            Dictionary<String, ValueSetter<PropertyBase>> handlers) {
        bindProperties(key, properties, handlers, null);
    }

    final void bindProperties(
            String key,
            PropertyBase[] properties,
            Dictionary<String, ValueSetter<PropertyBase>> handlers,
            String[] optionalItems) {
        List<String> unusedKeys = new List<String>(handlers.getKeys());
        for (PropertyBase property : properties) {
            String typeKey = property.getKey().getName();
            propertyMap.set_Item(typeKey, property);
            unusedKeys.removeItem(typeKey);
            try {
                handlers.get_Item(typeKey).invoke(property);
            } catch (KeyNotFoundException e) {
                // Ignore
            } catch (ClassCastException e) {
                throw new PsdImageException(StringFormatter.format(
                        UNEXPECTED_SUBSTRUCTURE_MESSAGE,
                        new Object[] { typeKey, key }), e);
            }
        }

        if (optionalItems != null) {
            for (String k : optionalItems) {
                unusedKeys.removeItem(k);
            }
        }

        if (unusedKeys.size() > 0) {
            throw new PsdImageException(
                    StringFormatter.format(MISSING_KEYS_MESSAGE, new Object[] { StringFormatter.trimEnd(key, new char[] { NULL_CHAR }), StringFormatter.join(",", unusedKeys.toArray(new String[0])) }));
        }
    }

    final void bindListeners() {
        customEnvelope = null;
        Dictionary<String, ValueSetter<PropertyBase>> handlers = new Dictionary<String, ValueSetter<PropertyBase>>();
        handlers.addItem(BOUNDS_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                loadBounds((Descriptor) p);
            }
        });
        handlers.addItem(STYLE_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                styleProperty = (EnumReference) p;
            }
        });
        handlers.addItem(ROTATE_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                rotateProperty = (EnumReference) p;
            }
        });
        handlers.addItem(VALUE_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                valueProperty = (DoubleValue) p;
            }
        });
        handlers.addItem(PERSPECTIVE_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                perspectiveProperty = (DoubleValue) p;
            }
        });
        handlers.addItem(PERSPECTIVE_OTHER_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                perspectiveOtherProperty = (DoubleValue) p;
            }
        });
        handlers.addItem(U_ORDER_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                uOrderProperty = (IntegerValue) p;
            }
        });
        handlers.addItem(V_ORDER_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                vOrderProperty = (IntegerValue) p;
            }
        });
        handlers.addItem(CUSTOM_ENVELOPE_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                loadMeshPoints((Descriptor) p);
            }
        });
        bindProperties(WARP_KEY, properties, handlers, new String[] { CUSTOM_ENVELOPE_KEY });
    }

    private double readNumber(PropertyBase p, String typeKey) {
        DoubleValue simple = TypeHelper.asType(p, DoubleValue.class);
        if (simple != null) {
            return simple.getValue();
        }

        UnitFloat converted = (UnitFloat) p;
        if (converted.getUnitType() == unitKind) {
            return converted.getValue();
        }

        throw new NotSupportedException(StringFormatter.format(
                MISMATCH_MESSAGE,
                new Object[] { typeKey, EnumExtensions.toString(MeasureUnit.class, converted.getUnitType()), EnumExtensions.toString(MeasureUnit.class, unitKind) }));
    }

    private void writeNumber(PropertyBase p, double value) {
        DoubleValue simple = TypeHelper.asType(p, DoubleValue.class);
        if (simple != null) {
            simple.setValue(value);
        } else {
            UnitFloat converted = (UnitFloat) p;
            converted.setValue(value);
            converted.setUnitType(unitKind);
        }
    }

    private Descriptor createEnvelopeWarp() {
        horizontalMeshPoints = new UnitFloatArray(
                new ClassIdentifier(HORIZONTAL_KEY),
                unitKind,
                new double[MESH_DEFAULT_SIZE]);
        verticalMeshPoints = new UnitFloatArray(
                new ClassIdentifier(VERTICAL_KEY),
                unitKind,
                new double[MESH_DEFAULT_SIZE]);
        PropertyBase[] subitems = new PropertyBase[] { horizontalMeshPoints, verticalMeshPoints };
        VersionedDescriptor meshPoints = new VersionedDescriptor(MESH_POINTS_KEY, RATIONAL_POINT_KEY, subitems);
        customEnvelope = new Descriptor(
                new ClassIdentifier(CUSTOM_ENVELOPE_KEY),
                new ClassIdentifier(CUSTOM_ENVELOPE_KEY),
                NULL_LABEL,
                new PropertyBase[] { meshPoints });
        return customEnvelope;
    }

    private void syncEnvelopeWarp() {
        boolean hasEnvelopeWarp = customEnvelope != null;
        int itemCount = properties.length;
        boolean needCleanup = false;
        if (custom && !hasEnvelopeWarp) {
            styleProperty
                    .setEnumName(new ClassIdentifier(STYLE_CUSTOM_VALUE));
            propertyMap
                    .addItem(CUSTOM_ENVELOPE_KEY, createEnvelopeWarp());
            itemCount++;
        } else if (!custom && hasEnvelopeWarp) {
            styleProperty.setEnumName(new ClassIdentifier(STYLE_NONE_VALUE));
            propertyMap.removeItemByKey(CUSTOM_ENVELOPE_KEY);
            customEnvelope = null;
            itemCount--;
            needCleanup = true;
        } else {
            return;
        }

        PropertyBase[] oldItems = properties;
        PropertyBase[] newItems = new PropertyBase[itemCount];
        for (int i = 0, j = 0; i < itemCount; i++) {
            if (needCleanup && CUSTOM_ENVELOPE_KEY.equals(oldItems[j].getKey().getName())) {
                j++;
            }
            newItems[i] = i < properties.length ? oldItems[j++] : customEnvelope;
        }

        properties = newItems;
    }

    private void loadMeshPoints(Descriptor value) {
        customEnvelope = value;
        custom = STYLE_CUSTOM_VALUE.equals(styleProperty.getEnumName().getName());
        if (custom) {
            for (PropertyBase p : ((VersionedDescriptor) value.getItems()[0])
                    .getItems()) {
                if (HORIZONTAL_KEY.equals(p.getKey().getName())) {
                    horizontalMeshPoints = (UnitFloatArray) p;
                } else if (VERTICAL_KEY.equals(p.getKey().getName())) {
                    verticalMeshPoints = (UnitFloatArray) p;
                }
            }
        }
    }

    private void loadBounds(Descriptor bounds) {
        Dictionary<String, ValueSetter<PropertyBase>> handlers = new Dictionary<String, ValueSetter<PropertyBase>>();
        handlers.addItem(TOP_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                topProperty = p;
            }
        });
        handlers.addItem(LEFT_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                leftProperty = p;
            }
        });
        handlers.addItem(BOTTOM_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                bottomProperty = p;
            }
        });
        handlers.addItem(RIGHT_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void invoke(PropertyBase p) {
                rightProperty = p;
            }
        });
        bindProperties(BOUNDS_KEY, bounds.getItems(), handlers);
        UnitFloat top = TypeHelper.asType(topProperty, UnitFloat.class);
        // falls back to the '#Pxl' unit code
        unitKind = top == null
                ? 592476268
                : top.getUnitType();
        checkBoundsTypes();
    }

    private void checkBoundsTypes() {
        UnitFloat right = TypeHelper.asType(rightProperty, UnitFloat.class);
        if (right != null && right.getUnitType() != unitKind) {
            throw new NotSupportedException(StringFormatter.format(
                    MISMATCH_MESSAGE,
                    new Object[] { "Right", EnumExtensions.toString(MeasureUnit.class, right.getUnitType()), EnumExtensions.toString(MeasureUnit.class, unitKind) }));
        }

        UnitFloat b = TypeHelper.asType(bottomProperty, UnitFloat.class);
        if (b != null && b.getUnitType() != unitKind) {
            throw new NotSupportedException(StringFormatter.format(
                    MISMATCH_MESSAGE,
                    new Object[] { "Bottom", EnumExtensions.toString(MeasureUnit.class, b.getUnitType()), EnumExtensions.toString(MeasureUnit.class, unitKind) }));
        }

        UnitFloat l = TypeHelper.asType(leftProperty, UnitFloat.class);
        if (l != null && l.getUnitType() != unitKind) {
            throw new NotSupportedException(StringFormatter.format(
                    MISMATCH_MESSAGE,
                    new Object[] { LEFT_KEY, EnumExtensions.toString(MeasureUnit.class, l.getUnitType()), EnumExtensions.toString(MeasureUnit.class, unitKind) }));
        }
    }
}
