/*
 * Holds a PSD resource block whose descriptor list carries shape origin settings, and converts in
 * both directions between that raw descriptor tree and ShapeOriginProperties objects. setItems
 * parses the tree: loadDescriptors finds the first keyDescriptorList item, and parseShapeOrigin
 * with its parse helpers turns each descriptor into settings while remembering which descriptor
 * each settings object came from. On the way back, syncDescriptorList runs from
 * setShapeOriginSettings and writeContent. It reuses those remembered descriptors and rewrites
 * only modified ones through fillShapeOrigin and its fill helpers, or builds new descriptors from
 * templates. Both directions share applyEntries, which sends each child item to a per-key setter
 * and fails when an expected key is absent.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.common.CharHelper;
import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.common.ValueSetter;
import com.aspose.imaging.internal.descriptors.BooleanValue;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.DoubleValue;
import com.aspose.imaging.internal.descriptors.IntegerValue;
import com.aspose.imaging.internal.descriptors.ItemList;
import com.aspose.imaging.internal.descriptors.MeasureUnit;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.geometry.RoundedRectRadii;
import com.aspose.imaging.internal.geometry.ShapeOriginProperties;
import com.aspose.imaging.internal.geometry.TransformMatrix;
import com.aspose.imaging.internal.geometry.UnitRectangle;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Four fields are kept consistent with one another: items, descriptorList, descriptorsByKey and
 * shapeOriginSettings. descriptorList is the same ItemList object that sits inside items, so
 * changing its children changes what gets written. descriptorsByKey maps each settings object's
 * listener key to the Descriptor that settings object is read from and written back to.
 */
public final class VectorOriginResource extends PsdBlock {

    public static final int RESOURCE_ID = 1987012459;
    /**
     * Key name that marks the ItemList holding one descriptor per shape origin; loadDescriptors
     * searches for it and buildDescriptorList gives it to the list it creates.
     */
    public static final String KEY_DESCRIPTOR_LIST = "keyDescriptorList";
    public static final String KEY_RECTANGLE_CORNER_A = "rectangleCornerA";
    public static final String KEY_RECTANGLE_CORNER_B = "rectangleCornerB";
    public static final String KEY_RECTANGLE_CORNER_C = "rectangleCornerC";
    public static final String KEY_RECTANGLE_CORNER_D = "rectangleCornerD";
    /**
     * Default name and class id for this block and for the template descriptors built here;
     * NULL_CHAR is also trimmed from substructure names in the missing-keys message.
     */
    public static final char NULL_CHAR = '\0';
    public static final String NULL_STRING = "null";
    /**
     * Format arguments: {0} is the substructure name without trailing NULL_CHAR, and {1} is the
     * comma-joined list of strategy keys that applyEntries never saw among the children.
     */
    public static final String ERROR_MISSING_KEYS = "Assigned {0} items miss the expected keys in vogk resource: {1}";
    /**
     * {0} is the child key whose setter hit a ClassCastException, and {1} is the name of the
     * enclosing substructure.
     */
    public static final String ERROR_UNEXPECTED_SUBSTRUCTURE =
            "The substructure type with key `{0}` of the vogk resource structure with key `{1}` is unexpected.";
    /**
     * Class id of each corner point descriptor, whose children are the KEY_HORIZONTAL and
     * KEY_VERTICAL doubles.
     */
    public static final String KEY_POINT = "Pnt ";
    public static final String KEY_HORIZONTAL = "Hrzn";
    public static final String KEY_VERTICAL = "Vrtc";

    /**
     * Order A to D matches the pairs in the double[8] corner arrays: A fills indexes 0 and 1, B
     * fills 2 and 3, C fills 4 and 5, and D fills 6 and 7.
     */
    public static final String[] RECTANGLE_CORNER_KEYS =
            new String[] { KEY_RECTANGLE_CORNER_A, KEY_RECTANGLE_CORNER_B, KEY_RECTANGLE_CORNER_C, KEY_RECTANGLE_CORNER_D };
    public static final String[] POINT_KEYS = new String[] { KEY_HORIZONTAL, KEY_VERTICAL };

    /**
     * Class id and name written by writeContent after the two leading integers; createDescriptor
     * also gives both to every new per-origin Descriptor.
     */
    private ClassIdentifier structureClassId;
    private String name;
    /**
     * Raw property tree written by writeContent. After setItems it is the caller's array; after
     * initDescriptorList it is a one-element array holding descriptorList.
     */
    private PropertyBase[] items;
    /**
     * Null until setItems or setShapeOriginSettings runs; setItems leaves an empty array when it
     * finds no descriptor list.
     */
    private ShapeOriginProperties[] shapeOriginSettings;
    /**
     * Links each settings object's listener to its Descriptor so that syncs can update existing
     * descriptors in place; collectDescriptors replaces the whole map on each run.
     */
    private Dictionary<LinkKey, Descriptor> descriptorsByKey = new Dictionary<LinkKey, Descriptor>();
    /**
     * The ItemList inside items that holds the per-origin descriptors; it is null when setItems
     * found none, which decides the branch taken in syncDescriptorList.
     */
    private ItemList descriptorList;
    /**
     * Written as the first integer of the content; setItems does not change it.
     */
    private int version;

    /**
     * The case numbers in parseShapeOrigin and fillShapeOrigin are positions in this list, from 0
     * for keyShapeInvalidated to 7 for keyOriginBoxCorners, so reordering or inserting names
     * breaks both switches.
     */
    public static final EnumLookup KEY_TABLE = new EnumLookup(
            "keyShapeInvalidated",
            "keyOriginIndex",
            "keyOriginType",
            "keyOriginResolution",
            "keyOriginShapeBBox",
            "keyOriginRRectRadii",
            "Trnf",
            "keyOriginBoxCorners");

    /**
     * Initializes a new instance of the {@link VectorOriginResource} class.
     */
    public VectorOriginResource() {
        // Sets only the name and class id; items and shapeOriginSettings stay null until a setter
        // runs, so getShapeOriginSettings throws on a fresh instance.
        setContent(String.valueOf(NULL_CHAR), new ClassIdentifier(NULL_STRING));
    }

    @Override
    public final int getSignature() {
        return 0x3842494D; // '8BIM'
    }

    @Override
    public final int getId() {
        return RESOURCE_ID;
    }

    @Override
    public final int getType() {
        return 6;
    }

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int value) {
        version = value;
    }

    @Override
    public final int getLength() {
        // Mirrors the layout written by writeContent. The leading 8 covers the two integers
        // written before the name, followed by the name as a 4-byte length plus two bytes per
        // char, then the class id. With the default one-char name, this part is 8 + 4 + 2 = 14
        // plus the class id size.
        int result = 8 + (4 + (name.length() * 2)) + structureClassId.getSize();
        result += 4; // item count
        // Unlike writeContent, no sync runs first, so this measures items as they stand after the
        // last setter or write.
        result = addItemsSize(result);
        
        return Padding.align(result);
    }

    /**
     * Gets the parsed shape origin settings from the vogk resource; throws if the vogk
     * resource does not have parsed shape origin settings.
     */
    public final ShapeOriginProperties[] getShapeOriginSettings() {
        // Null only before either setter has run; a completed setItems leaves an array here,
        // possibly an empty one.
        if (shapeOriginSettings == null) {
            throw new NotSupportedException(
                    StringFormatter.concat(new String[] {
                            "The vogk resource does not have parsed shape origin settings.",
                            "Looks like either property Items was not set or has unknown structure, which is not supported yet." }));
        }
        return shapeOriginSettings;
    }

    public final void setShapeOriginSettings(ShapeOriginProperties[] value) {
        if (value == null) {
            throw new ArgumentNullException("ShapeOriginSettings");
        }
        shapeOriginSettings = value;
        // Pushes the new settings into items right away. Settings whose listener is already linked
        // keep their descriptor and are rewritten only if they are marked modified.
        syncDescriptorList();
    }

    public final PropertyBase[] getItems() {
        return items;
    }

    public final void setItems(PropertyBase[] value) {
        items = value;
        // Parses value at once, replacing descriptorList, descriptorsByKey and
        // shapeOriginSettings. value must be non-null because loadDescriptors iterates over it. A
        // keyDescriptorList item that is not an ItemList, or that holds a non-Descriptor, throws
        // ClassCastException.
        loadDescriptors(value);
    }

    @Override
    public final void writeContent(StreamContainer stream, int version) {
        // Syncing first writes the current settings back into their descriptors, so the written
        // items match getShapeOriginSettings.
        syncDescriptorList();
        writeHeader(stream);
        // The position right after the header is passed to writePadding at the end as the start of
        // the content.
        long positionBeforePadding = stream.getPosition();

        // writing version
        stream.write(ByteConverter.toBytes(getVersion()));

        // Fixed integer written after the version; getLength counts it within its leading 8 bytes.
        stream.write(ByteConverter.toBytes(16));

        // writing name of the descriptor
        PsdStreamHelper.writeUtf16String(stream, name);

        // writing the class id of the descriptor
        structureClassId.write(stream);

        // writing the number of the items in the descriptor
        stream.write(ByteConverter.toBytes(getItems().length));

        // Items are written in array order, which after a sync is a single descriptor list unless
        // setItems supplied others.
        for (PropertyBase element : getItems()) {
            element.write(stream);
        }

        Padding.writePadding(stream, positionBeforePadding);
    }

    /**
     * Only stores the two values. createDescriptor copies them into every descriptor it builds, so
     * call this before setShapeOriginSettings if new descriptors should carry something other than
     * the defaults.
     */
    public final void setContent(String name, ClassIdentifier structureClassId) {
        this.name = name;
        this.structureClassId = structureClassId;
    }

    /**
     * Builds settings from one origin descriptor by dispatching each child on its KEY_TABLE
     * position. The casts are unchecked here, so a known key carrying another value type throws
     * ClassCastException to the caller. A key matched by none of cases 0 to 7 marks the result
     * suspended, which later lets fillShapeOrigin keep that child instead of throwing.
     */
    private static ShapeOriginProperties parseShapeOrigin(Descriptor originDescriptor) {
        ShapeOriginProperties result = new ShapeOriginProperties();
        for (PropertyBase item : originDescriptor.getItems()) {
            switch (KEY_TABLE.indexOf(item.getKey().getName())) {
                case 0:
                    result.setShapeInvalidated(((BooleanValue) item).getValue());
                    break;
                case 1:
                    result.setOriginIndex(((IntegerValue) item).getValue());
                    break;
                case 2:
                    result.setOriginType(((IntegerValue) item).getValue());
                    break;
                case 3:
                    result.setOriginResolution(((DoubleValue) item).getValue());
                    break;
                case 4:
                    result.setOriginShapeBBox(parseBoundsRect((Descriptor) item));
                    break;
                case 5:
                    result.setOriginRRectRadii(parseQuad((Descriptor) item));
                    break;
                case 6:
                    result.setTransform(parseTransform((Descriptor) item));
                    break;
                case 7:
                    result.setOriginBoxCorners(parseCornerPoints((Descriptor) item));
                    break;
                default:
                    result.setSuspended(true);
                    break;
            }
        }
        // Marks the freshly parsed settings unmodified, so collectDescriptors leaves this
        // descriptor untouched unless the modified flag is set again.
        result.setModified(false);
        return result;
    }

    /**
     * Parses Bounding Box Of Shape structure
     *
     * @param rectDescriptor 'unitRect' descriptor.
     * @return the parsed rectangle.
     */
    private static UnitRectangle parseBoundsRect(Descriptor rectDescriptor) {
        // Final so the anonymous setters can write into it. All five keys must be present and
        // extra children are ignored. Each side must be a pixel UnitFloat, or readUnitValue throws
        // NotSupportedException.
        final UnitRectangle rect = new UnitRectangle();
        Dictionary<String, ValueSetter<PropertyBase>> parsingStrategy = new Dictionary<String, ValueSetter<PropertyBase>>();
        parsingStrategy.addItem("unitValueQuadVersion",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        rect.setVersion(((IntegerValue) value).getValue());
                    }
                }
                );
        parsingStrategy.addItem("Top ",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        rect.setTop(readUnitValue(value));
                    }
                }
                );
        parsingStrategy.addItem("Left",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        rect.setLeft(readUnitValue(value));
                    }
                }
                );
        parsingStrategy.addItem("Btom",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        rect.setBottom(readUnitValue(value));
                    }
                }
                );
        parsingStrategy.addItem("Rght",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        rect.setRight(readUnitValue(value));
                    }
                }
                );
        // A side child that is not a UnitFloat fails the cast in readUnitValue, and applyEntries
        // reports that as an unexpected substructure.
        applyEntries(rectDescriptor.getKey().getName(), rectDescriptor.getItems(), parsingStrategy);

        return rect;
    }

    /**
     * Reads the four corner radii into RoundedRectRadii's side fields: topLeft goes to Left,
     * topRight to Top, bottomRight to Right and bottomLeft to Bottom. fillQuad uses the same
     * pairing, so parsing and then filling keeps each radius on its own key.
     */
    private static RoundedRectRadii parseQuad(Descriptor quadDescriptor) {
        final RoundedRectRadii radii = new RoundedRectRadii();
        Dictionary<String, ValueSetter<PropertyBase>> parsingStrategy = new Dictionary<String, ValueSetter<PropertyBase>>();
        parsingStrategy.addItem("unitValueQuadVersion",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        radii.setVersion(((IntegerValue) value).getValue());
                    }
                }
                );
        parsingStrategy.addItem("topLeft",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        radii.setLeft(readUnitValue(value));
                    }
                }
                );
        parsingStrategy.addItem("topRight",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        radii.setTop(readUnitValue(value));
                    }
                }
                );
        parsingStrategy.addItem("bottomRight",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        radii.setRight(readUnitValue(value));
                    }
                }
                );
        parsingStrategy.addItem("bottomLeft",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        radii.setBottom(readUnitValue(value));
                    }
                }
                );

        applyEntries(quadDescriptor.getKey().getName(), quadDescriptor.getItems(), parsingStrategy);

        return radii;
    }

    /**
     * @param cornerPointsDescriptor Descriptor of RectangleCornerN type
     * @return double[8] values.
     */
    private static double[] parseCornerPoints(Descriptor cornerPointsDescriptor) {
        // Any of the four corner keys missing makes applyEntries throw, so no pair is left at its
        // initial zero in a returned array.
        final double[] boxCorners = new double[8];
        // One-element holders act as out parameters for readCornerPoint, because the anonymous
        // setters can only capture final references. Each setter loads its pair into the holders,
        // lets readCornerPoint overwrite them, and copies them back.
        final double[] xHolder = { 0 };
        final double[] yHolder = { 0 };

        Dictionary<String, ValueSetter<PropertyBase>> parsingStrategy = new Dictionary<String, ValueSetter<PropertyBase>>();
        parsingStrategy.addItem(KEY_RECTANGLE_CORNER_A,
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        xHolder[0] = boxCorners[0];
                        yHolder[0] = boxCorners[1];
                        readCornerPoint(value, xHolder, yHolder);
                        boxCorners[0] = xHolder[0];
                        boxCorners[1] = yHolder[0];
                    }
                }
                );
        parsingStrategy.addItem(KEY_RECTANGLE_CORNER_B,
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        // For example, corner B reads its point through the holders and stores x
                        // at index 2 and y at index 3.
                        xHolder[0] = boxCorners[2];
                        yHolder[0] = boxCorners[3];
                        readCornerPoint(value, xHolder, yHolder);
                        boxCorners[2] = xHolder[0];
                        boxCorners[3] = yHolder[0];
                    }
                }
                );
        parsingStrategy.addItem(KEY_RECTANGLE_CORNER_C,
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        xHolder[0] = boxCorners[4];
                        yHolder[0] = boxCorners[5];
                        readCornerPoint(value, xHolder, yHolder);
                        boxCorners[4] = xHolder[0];
                        boxCorners[5] = yHolder[0];
                    }
                }
                );
        parsingStrategy.addItem(KEY_RECTANGLE_CORNER_D,
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        xHolder[0] = boxCorners[6];
                        yHolder[0] = boxCorners[7];
                        readCornerPoint(value, xHolder, yHolder);
                        boxCorners[6] = xHolder[0];
                        boxCorners[7] = yHolder[0];
                    }
                }
                );

        applyEntries(cornerPointsDescriptor.getKey().getName(), cornerPointsDescriptor.getItems(), parsingStrategy);

        return boxCorners;
    }

    /**
     * All six keys must be present and carry a DoubleValue. A wrong type raises ImagingException
     * from readDoubleValue rather than going through the ClassCastException path in applyEntries.
     */
    private static TransformMatrix parseTransform(Descriptor transformDescriptor) {
        final TransformMatrix transform = new TransformMatrix();
        Dictionary<String, ValueSetter<PropertyBase>> parsingStrategy = new Dictionary<String, ValueSetter<PropertyBase>>();
        parsingStrategy.addItem("xx",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        transform.setXx(readDoubleValue(value));
                    }
                }
                );
        parsingStrategy.addItem("xy",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        transform.setXy(readDoubleValue(value));
                    }
                }
                );
        parsingStrategy.addItem("yx",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        transform.setYx(readDoubleValue(value));
                    }
                }
                );
        parsingStrategy.addItem("yy",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        transform.setYy(readDoubleValue(value));
                    }
                }
                );
        parsingStrategy.addItem("tx",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        transform.setTx(readDoubleValue(value));
                    }
                }
                );
        parsingStrategy.addItem("ty",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        transform.setTy(readDoubleValue(value));
                    }
                }
                );

        applyEntries(transformDescriptor.getKey().getName(), transformDescriptor.getItems(), parsingStrategy);

        return transform;
    }

    /**
     * Checks for null before checking the type, so the two failures get distinct messages; a null
     * from TypeHelper.safeCast is taken to mean the property is not a DoubleValue.
     */
    private static double readDoubleValue(PropertyBase value) {
        DoubleValue doubleValue = TypeHelper.safeCast(value, DoubleValue.class);
        if (value == null) {
            throw new ImagingException("Point coordinate value should be not null DoubleStructure in RectangleCorners item");
        } else if (doubleValue == null) {
            throw new ImagingException(
                    StringFormatter.concat(new String[] { value.getKey().getName(), " should be not null DoubleStructure" }));
        }
        return doubleValue.getValue();
    }

    /**
     * Takes the point's coordinates by position, first child as horizontal and second as vertical,
     * without checking their keys. The point must be a Descriptor with exactly two children, or
     * ImagingException is thrown.
     */
    private static void readCornerPoint(PropertyBase value, double[] xHolder, double[] yHolder) {
        Descriptor pointDescriptor = TypeHelper.safeCast(value, Descriptor.class);
        if (value == null) {
            throw new ImagingException(
                    "Point value should be not null DescriptorStructure in RectangleCorners structure");
        } else if (pointDescriptor == null) {
            throw new ImagingException(
                    StringFormatter.concat(new String[] {
                            value.getKey().getName(), " should be DescriptorStructure in RectangleCorners structure" }));
        } else if (pointDescriptor.getItems() == null || pointDescriptor.getItems().length != 2) {
            throw new ImagingException(
                    StringFormatter
                            .concat(new String[] { value.getKey().getName(),
                                    " should have exactly two DoubleStructures in RectangleCorners structure" }));
        }
        PropertyBase horizontalValue = pointDescriptor.getItems()[0];
        PropertyBase verticalValue = pointDescriptor.getItems()[1];
        xHolder[0] = readDoubleValue(horizontalValue);
        yHolder[0] = readDoubleValue(verticalValue);
    }

    /**
     * Only pixel units are accepted: a UnitFloat with another unit type throws
     * NotSupportedException naming the unit. A non-UnitFloat fails the cast, which applyEntries
     * turns into PsdImageException.
     */
    private static double readUnitValue(PropertyBase value) {
        UnitFloat unitFloat = (UnitFloat) value;
        if (unitFloat.getUnitType() != 0x2350786C) { // '#Pxl'
            throw new NotSupportedException(
                    StringFormatter.concat(new String[] {
                            EnumExtensions.toString(MeasureUnit.class, unitFloat.getUnitType()),
                            " for vector origin bounds is not supported yet" }));
        }
        return unitFloat.getValue();
    }

    /**
     * Rewrites an origin descriptor's children from settings. Existing child objects are reused by
     * key, so their other fields survive, and template children are created for missing ones. The
     * output follows the order of ShapeOriginProperties.KEYS, followed by any leftover children.
     */
    private static void fillShapeOrigin(Descriptor originDescriptor, ShapeOriginProperties settings) {
        // Children indexed by key name; entries are removed as KEYS are visited, so what remains
        // afterwards are children whose keys are not in KEYS.
        Dictionary<String, PropertyBase> existing = new Dictionary<String, PropertyBase>(ShapeOriginProperties.KEYS.length);
        for (PropertyBase element : originDescriptor.getItems()) {
            existing.addItem(element.getKey().getName(), element);
        }
        List<PropertyBase> items = new List<PropertyBase>();
        for (String key : ShapeOriginProperties.KEYS) {
            boolean hasItem = existing.containsKey(key);
            // Only keys for which settings.isFlagSet is true are emitted. A known key that is
            // present but not flagged is removed below without being re-added, so it disappears
            // from the descriptor.
            if (settings.isFlagSet(key)) {
                PropertyBase newProperty;
                // Cases follow KEY_TABLE order; a key in ShapeOriginProperties.KEYS with no
                // KEY_TABLE entry reaches the default case and aborts the whole update.
                switch (KEY_TABLE.indexOf(key)) {
                    case 0:
                        if (hasItem) {
                            // The reused child keeps its identity; a child of another type under
                            // this key throws ClassCastException here.
                            newProperty = (BooleanValue) existing.get_Item(key);
                        } else {
                            newProperty = new BooleanValue(new ClassIdentifier(key));
                        }
                        ((BooleanValue) newProperty).setValue(settings.getShapeInvalidated());
                        items.addItem(newProperty);
                        break;
                    case 1:
                        if (hasItem) {
                            newProperty = (IntegerValue) existing.get_Item(key);
                        } else {
                            newProperty = new IntegerValue(new ClassIdentifier(key));
                        }
                        ((IntegerValue) newProperty).setValue(settings.getOriginIndex());
                        items.addItem(newProperty);
                        break;
                    case 2:
                        if (hasItem) {
                            newProperty = (IntegerValue) existing.get_Item(key);
                        } else {
                            newProperty = new IntegerValue(new ClassIdentifier(key));
                        }
                        ((IntegerValue) newProperty).setValue(settings.getOriginType());
                        items.addItem(newProperty);
                        break;
                    case 3:
                        if (hasItem) {
                            newProperty = (DoubleValue) existing.get_Item(key);
                        } else {
                            newProperty = new DoubleValue(new ClassIdentifier(key));
                        }
                        ((DoubleValue) newProperty).setValue(settings.getOriginResolution());
                        items.addItem(newProperty);
                        break;
                    case 4:
                        if (hasItem) {
                            newProperty = (Descriptor) existing.get_Item(key);
                        } else {
                            // A new template carries pixel units and every key fillBoundsRect
                            // needs. A reused descriptor that lacks one of those keys makes
                            // applyEntries throw PsdImageException.
                            newProperty = createBoundsDescriptor();
                        }
                        fillBoundsRect((Descriptor) newProperty, settings.getOriginShapeBBox());
                        items.addItem(newProperty);
                        break;
                    case 5:
                        if (hasItem) {
                            newProperty = (Descriptor) existing.get_Item(key);
                        } else {
                            newProperty = createRadiiDescriptor();
                        }
                        fillQuad((Descriptor) newProperty, settings.getOriginRRectRadii());
                        items.addItem(newProperty);
                        break;
                    case 6:
                        if (hasItem) {
                            newProperty = (Descriptor) existing.get_Item(key);
                        } else {
                            newProperty = createTransformDescriptor();
                        }
                        fillTransform((Descriptor) newProperty, settings.getTransform());
                        items.addItem(newProperty);
                        break;
                    case 7:
                        if (hasItem) {
                            newProperty = (Descriptor) existing.get_Item(key);
                        } else {
                            newProperty = createBoxCornersDescriptor();
                        }
                        fillCornerPoints((Descriptor) newProperty, settings.getOriginBoxCorners());
                        items.addItem(newProperty);
                        break;
                    default:
                        throw new NotSupportedException(
                                StringFormatter
                                        .concat(new String[] {
                                                "This shape origin settings cannot be updated because it has the unsupported property: ", key }));
                }
            }
            // Removed whether or not the key was flagged, so it is not copied again as an unknown
            // child.
            if (hasItem) {
                existing.removeItemByKey(key);
            }
        }
        // Leftovers are children with unknown keys. They are kept, after the known ones, only when
        // parsing marked the settings suspended; otherwise the update fails. For example, a
        // suspended descriptor with a flagged keyOriginType and one unknown child is written back
        // with keyOriginType first and the unknown child last.
        if (existing.size() > 0) {
            if (!settings.isSuspended()) {
                throw new PsdImageException(
                        "Some known VectorShapeOriginSettings properties are not set.");
            }
            items.addRange(existing.getValues());
        }
        // Replaces the children wholesale, so the descriptor object itself, and its link in
        // descriptorsByKey, stays the same.
        originDescriptor.setItems(items.toArray(new PropertyBase[] {}));
    }

    /**
     * Template with four corner point descriptors in RECTANGLE_CORNER_KEYS order; their doubles
     * keep default values until fillCornerPoints sets them.
     */
    private static Descriptor createBoxCornersDescriptor() {
        List<PropertyBase> items = new List<PropertyBase>(RECTANGLE_CORNER_KEYS.length);
        for (String key : RECTANGLE_CORNER_KEYS) {
            items.addItem(createCornerPointDescriptor(key));
        }
        return new Descriptor(new ClassIdentifier("keyOriginBoxCorners"), new ClassIdentifier(NULL_STRING), CharHelper.asString(NULL_CHAR), items
                .toArray(new PropertyBase[] {}));
    }

    /**
     * The key argument becomes the point's key and KEY_POINT its class id. The two doubles are
     * created in horizontal-then-vertical order, which readCornerPoint relies on because it reads
     * them by position.
     */
    private static Descriptor createCornerPointDescriptor(String key) {
        List<PropertyBase> items = new List<PropertyBase>(POINT_KEYS.length);
        for (String key2 : POINT_KEYS) {
            items.addItem(new DoubleValue(new ClassIdentifier(key2)));
        }
        return new Descriptor(new ClassIdentifier(key), new ClassIdentifier(KEY_POINT), CharHelper.asString(NULL_CHAR), items.toArray(new PropertyBase[] {}));
    }

    /**
     * Children follow TransformMatrix.KEYS. That array must include xx, xy, yx, yy, tx and ty, or
     * fillTransform reports the missing keys.
     */
    private static Descriptor createTransformDescriptor() {
        List<PropertyBase> items = new List<PropertyBase>(TransformMatrix.KEYS.length);
        for (String key : TransformMatrix.KEYS) {
            items.addItem(new DoubleValue(new ClassIdentifier(key)));
        }
        return new Descriptor(new ClassIdentifier("Trnf"), new ClassIdentifier("Trnf"), "Transform\0",
                items.toArray(new PropertyBase[] {}));
    }

    /**
     * Corners are created as pixel UnitFloats, so readUnitValue accepts them when the written data
     * is parsed again. The array order does not matter because fillQuad and parseQuad match
     * children by key.
     */
    private static Descriptor createRadiiDescriptor() {
        PropertyBase integerVersion =
                new IntegerValue(new ClassIdentifier("unitValueQuadVersion"));
        PropertyBase topLeft = new UnitFloat(new ClassIdentifier("topLeft"));
        PropertyBase topRight = new UnitFloat(new ClassIdentifier("topRight"));
        PropertyBase bottomLeft = new UnitFloat(new ClassIdentifier("bottomLeft"));
        PropertyBase bottomRight = new UnitFloat(new ClassIdentifier("bottomRight"));
        ((UnitFloat) topLeft).setUnitType(0x2350786C); // '#Pxl'
        ((UnitFloat) topRight).setUnitType(0x2350786C); // '#Pxl'
        ((UnitFloat) bottomLeft).setUnitType(0x2350786C); // '#Pxl'
        ((UnitFloat) bottomRight).setUnitType(0x2350786C); // '#Pxl'
        PropertyBase[] items = new PropertyBase[] { integerVersion, topLeft, topRight, bottomLeft, bottomRight };
        return new Descriptor(new ClassIdentifier("keyOriginRRectRadii"), new ClassIdentifier("radii"), CharHelper.asString('\0'), items);
    }

    /**
     * Same template scheme as the radii, with the side keys that fillBoundsRect and
     * parseBoundsRect expect, including the trailing space in "Top ".
     */
    private static Descriptor createBoundsDescriptor() {
        PropertyBase integerVersion =
                new IntegerValue(new ClassIdentifier("unitValueQuadVersion"));
        PropertyBase top = new UnitFloat(new ClassIdentifier("Top "));
        PropertyBase left = new UnitFloat(new ClassIdentifier("Left"));
        PropertyBase bottom = new UnitFloat(new ClassIdentifier("Btom"));
        PropertyBase right = new UnitFloat(new ClassIdentifier("Rght"));
        ((UnitFloat) left).setUnitType(0x2350786C); // '#Pxl'
        ((UnitFloat) top).setUnitType(0x2350786C); // '#Pxl'
        ((UnitFloat) bottom).setUnitType(0x2350786C); // '#Pxl'
        ((UnitFloat) right).setUnitType(0x2350786C); // '#Pxl'
        PropertyBase[] items = new PropertyBase[] { integerVersion, top, left, bottom, right };
        return new Descriptor(new ClassIdentifier("keyOriginShapeBBox"), new ClassIdentifier("unitRect"), CharHelper.asString('\0'), items);

    }

    /**
     * Writes the rectangle into a unitRect descriptor by key; all five keys must be present. Only
     * the value is set, so a reused child keeps whatever unit type it already had.
     */
    private static void fillBoundsRect(Descriptor originDescriptor, final UnitRectangle value) {
        Dictionary<String, ValueSetter<PropertyBase>> parsingStrategy = new Dictionary<String, ValueSetter<PropertyBase>>();
        parsingStrategy.addItem("unitValueQuadVersion",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((IntegerValue) property).setValue(value.getVersion());
                    }
                }
                );
        parsingStrategy.addItem("Top ",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((UnitFloat) property).setValue(value.getTop());
                    }
                }
                );
        parsingStrategy.addItem("Left",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((UnitFloat) property).setValue(value.getLeft());
                    }
                }
                );
        parsingStrategy.addItem("Btom",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((UnitFloat) property).setValue(value.getBottom());
                    }
                }
                );
        parsingStrategy.addItem("Rght",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((UnitFloat) property).setValue(value.getRight());
                    }
                }
                );
        applyEntries(originDescriptor.getKey().getName(), originDescriptor.getItems(), parsingStrategy);
    }

    /**
     * Sets all six matrix entries by key on a transform descriptor; each child must be a
     * DoubleValue and all six keys must be present.
     */
    private static void fillTransform(Descriptor originDescriptor, final TransformMatrix value) {
        Dictionary<String, ValueSetter<PropertyBase>> parsingStrategy = new Dictionary<String, ValueSetter<PropertyBase>>();
        parsingStrategy.addItem("xx",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((DoubleValue) property).setValue(value.getXx());
                    }
                }
                );
        parsingStrategy.addItem("xy",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((DoubleValue) property).setValue(value.getXy());
                    }
                }
                );
        parsingStrategy.addItem("yx",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((DoubleValue) property).setValue(value.getYx());
                    }
                }
                );
        parsingStrategy.addItem("yy",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((DoubleValue) property).setValue(value.getYy());
                    }
                }
                );
        parsingStrategy.addItem("tx",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((DoubleValue) property).setValue(value.getTx());
                    }
                }
                );
        parsingStrategy.addItem("ty",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((DoubleValue) property).setValue(value.getTy());
                    }
                }
                );
        applyEntries(originDescriptor.getKey().getName(), originDescriptor.getItems(), parsingStrategy);
    }

    /**
     * Uses the same pairing as parseQuad: topLeft takes Left, topRight Top, bottomLeft Bottom and
     * bottomRight Right.
     */
    private static void fillQuad(Descriptor originDescriptor, final RoundedRectRadii value) {
        Dictionary<String, ValueSetter<PropertyBase>> parsingStrategy = new Dictionary<String, ValueSetter<PropertyBase>>();
        parsingStrategy.addItem("unitValueQuadVersion",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((IntegerValue) property).setValue(value.getVersion());
                    }
                }
                );

        parsingStrategy.addItem("topLeft",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((UnitFloat) property).setValue(value.getLeft());
                    }
                }
                );
        parsingStrategy.addItem("topRight",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((UnitFloat) property).setValue(value.getTop());
                    }
                }
                );
        parsingStrategy.addItem("bottomLeft",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((UnitFloat) property).setValue(value.getBottom());
                    }
                }
                );
        parsingStrategy.addItem("bottomRight",
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase property) {
                        ((UnitFloat) property).setValue(value.getRight());
                    }
                }
                );

        applyEntries(originDescriptor.getKey().getName(), originDescriptor.getItems(), parsingStrategy);
    }

    /**
     * @param originBoxCorners double[8] array where even numbers represent horizontal values and odd numbers represent vertical
     *        values
     */
    private static void fillCornerPoints(Descriptor cornerPointsDescriptor, final double[] originBoxCorners) {

        // Each corner's setter passes its even and odd pair to setPointCoordinates. For example,
        // corner C writes originBoxCorners[4] as Hrzn and originBoxCorners[5] as Vrtc, so the
        // array needs at least eight entries.
        Dictionary<String, ValueSetter<PropertyBase>> parsingStrategy = new Dictionary<String, ValueSetter<PropertyBase>>();
        parsingStrategy.addItem(KEY_RECTANGLE_CORNER_A,
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        setPointCoordinates(value, originBoxCorners[0], originBoxCorners[1]);
                    }
                }
                );
        parsingStrategy.addItem(KEY_RECTANGLE_CORNER_B,
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        setPointCoordinates(value, originBoxCorners[2], originBoxCorners[3]);
                    }
                }
                );
        parsingStrategy.addItem(KEY_RECTANGLE_CORNER_C,
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        setPointCoordinates(value, originBoxCorners[4], originBoxCorners[5]);
                    }
                }
                );
        parsingStrategy.addItem(KEY_RECTANGLE_CORNER_D,
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        setPointCoordinates(value, originBoxCorners[6], originBoxCorners[7]);
                    }
                }
                );

        applyEntries(cornerPointsDescriptor.getKey().getName(), cornerPointsDescriptor.getItems(), parsingStrategy);
    }

    /**
     * Unlike readCornerPoint, this matches the point's children by key, so Hrzn and Vrtc may come
     * in either order but both must be present. A point that is not a descriptor throws
     * PsdImageException.
     */
    private static void setPointCoordinates(PropertyBase value, final double x, final double y) {
        Descriptor vectorPointDescriptor = TypeHelper.safeCast(value, Descriptor.class);
        if (vectorPointDescriptor == null) {
            throw new PsdImageException(
                    StringFormatter
                            .format("The structure with key {0} must be descriptor structure", new Object[] { value.getKey().getName() }));
        }
        Dictionary<String, ValueSetter<PropertyBase>> parsingStrategy = new Dictionary<String, ValueSetter<PropertyBase>>();
        parsingStrategy.addItem(KEY_HORIZONTAL,
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        ((DoubleValue) value).setValue(x);
                    }
                }
                );
        parsingStrategy.addItem(KEY_VERTICAL,
                new ValueSetter<PropertyBase>() {
                    @Override
                    public void invoke(PropertyBase value) {
                        ((DoubleValue) value).setValue(y);
                    }
                }
                );

        applyEntries(vectorPointDescriptor.getKey().getName(), vectorPointDescriptor.getItems(), parsingStrategy);
    }

    /**
     * This form passes no ignored keys, so every key in the strategy is required.
     */
    private static void applyEntries(String substructureName, PropertyBase[] items,
            Dictionary<String, ValueSetter<PropertyBase>> parsingStrategy) {
        applyEntries(substructureName, items, parsingStrategy, null);
    }

    /**
     * Runs each child through the setter stored under its key and skips children that have no
     * setter. A ClassCastException from a setter becomes PsdImageException naming the child and
     * the substructure. Other exceptions, such as those from readUnitValue or readDoubleValue,
     * pass through unchanged.
     */
    private static void applyEntries(String substructureName, PropertyBase[] items,
            Dictionary<String, ValueSetter<PropertyBase>> parsingStrategy, String[] ignoredKeys) {
        // Copy of the strategy keys; each child seen crosses its key off. A child that appears
        // twice runs its setter twice, and the later value wins.
        List<String> expectedItems = new List<String>(parsingStrategy.getKeys());
        for (PropertyBase item : items) {
            String property = item.getKey().getName();
            expectedItems.removeItem(property);
            try {
                // get_Item throws KeyNotFoundException for a key without a setter, which is how
                // extra children are skipped.
                parsingStrategy.get_Item(property).invoke(item);
            } catch (KeyNotFoundException e) {
                // ignore it and do nothing
            } catch (ClassCastException e) {
                throw new PsdImageException(StringFormatter
                        .format(ERROR_UNEXPECTED_SUBSTRUCTURE, new Object[] { property, substructureName }), e);
            }
        }
        if (ignoredKeys != null) {
            for (String key : ignoredKeys) {
                expectedItems.removeItem(key);
            }
        }

        // For example, a unitRect with only the version, Top and Left children leaves Btom and
        // Rght. The message then names both, comma-joined, after the substructure name with
        // trailing nulls trimmed.
        if (expectedItems.size() > 0) {
            throw new PsdImageException(StringFormatter
                    .format(ERROR_MISSING_KEYS, new Object[] {
                            StringFormatter.trimEnd(substructureName, new char[] { NULL_CHAR }),
                            StringFormatter.join(",", expectedItems.toArray(new String[] {})) }));
        }
    }

    /**
     * Replaces items entirely with one new descriptor list, dropping any other items set earlier.
     */
    private void initDescriptorList() {
        descriptorList = buildDescriptorList();
        items = new PropertyBase[] { descriptorList };
    }

    /**
     * Does nothing while shapeOriginSettings is null. With a loaded list, it replaces that list's
     * children in place, and items sees the change through the shared ItemList. Without a list, it
     * builds one, unless items is set and there are no settings.
     */
    private void syncDescriptorList() { // updates descriptor list when ShapeOriginSettings is changed.
        if (shapeOriginSettings != null) {
            if (items == null || descriptorList == null) {
                // For example, setItems with no keyDescriptorList item yields an empty settings
                // array, and items are kept as they are. Setting two settings later replaces items
                // with one list of two descriptors.
                if (items == null || shapeOriginSettings.length > 0) {
                    initDescriptorList();
                }
            } else {
                descriptorList.setItems(collectDescriptors().toArray(new PropertyBase[] {}));
            }
        }
    }

    /**
     * Wraps the descriptors from collectDescriptors in a fresh ItemList keyed keyDescriptorList.
     */
    private ItemList buildDescriptorList() {
        List<PropertyBase> items = collectDescriptors();
        ItemList itemList = new ItemList(new ClassIdentifier(KEY_DESCRIPTOR_LIST));
        itemList.setItems(items.toArray(new PropertyBase[] {}));
        return itemList;
    }

    /**
     * Produces one descriptor per settings object, in order. A linked descriptor is reused and
     * rewritten only when its settings are modified; unlinked settings get a new descriptor.
     * Reached only after shapeOriginSettings is checked non-null, since the getter throws on null.
     */
    private List<PropertyBase> collectDescriptors() {
        List<PropertyBase> items = new List<PropertyBase>();
        if (getShapeOriginSettings() != null) {
            Dictionary<LinkKey, Descriptor> actualLinks = new Dictionary<LinkKey, Descriptor>(getShapeOriginSettings().length);
            for (ShapeOriginProperties vo : getShapeOriginSettings()) {
                Descriptor descriptor;
                if (descriptorsByKey.containsKey(vo.getListener())) {
                    descriptor = descriptorsByKey.get_Item(vo.getListener());
                    if (vo.isModified()) {
                        fillShapeOrigin(descriptor, vo);
                    }
                }
                else {
                    descriptor = createDescriptor(vo);
                }
                items.addItem(descriptor);
                actualLinks.addItem(vo.getListener(), descriptor);
            }
            // Replacing the map drops the links of settings that were removed, so their
            // descriptors are not reused later.
            descriptorsByKey = actualLinks;
        }
        return items;
    }

    /**
     * The new descriptor takes an empty key and the block's own class id and name. With no
     * existing children, fillShapeOrigin writes only the flagged keys and has no leftovers to
     * reject.
     */
    private Descriptor createDescriptor(ShapeOriginProperties vo) {
        Descriptor descriptor = new Descriptor(ClassIdentifier.empty(), structureClassId, name, new PropertyBase[] {});
        descriptorsByKey.addItem(vo.getListener(), descriptor);
        fillShapeOrigin(descriptor, vo);
        return descriptor;
    }

    /**
     * Resets the links and the list, then parses only the first item keyed keyDescriptorList. A
     * second such item stops the scan, so anything after it is ignored as well.
     */
    private void loadDescriptors(PropertyBase[] items) {
        descriptorList = null;
        descriptorsByKey = new Dictionary<LinkKey, Descriptor>();
        List<ShapeOriginProperties> result = new List<ShapeOriginProperties>();
        for (PropertyBase item : items) {
            if (KEY_DESCRIPTOR_LIST.equals(item.getKey().getName())) {
                ItemList descriptorList = (ItemList) item;
                if (this.descriptorList != null) {
                    // only the first descriptor list is used
                    break;
                }
                else {
                    this.descriptorList = descriptorList;
                }
                for (int i = 0; i < descriptorList.getItems().length; i++) {
                    Descriptor descriptor = (Descriptor) descriptorList.getItems()[i];
                    ShapeOriginProperties element = parseShapeOrigin(descriptor);
                    // Linked by listener, so later syncs rewrite this same descriptor object
                    // instead of building a new one.
                    descriptorsByKey.addItem(element.getListener(), descriptor);
                    result.addItem(element);
                }
            }
        }
        // Empty when no list was found, which leads syncDescriptorList to keep items unchanged.
        shapeOriginSettings = result.toArray(new ShapeOriginProperties[] {});
    }

    /**
     * Adds the size of each non-null item to the running total; a null items array adds nothing.
     */
    private int addItemsSize(int size) {
        if (getItems() != null) {
            for (PropertyBase item : getItems()) {
                if (item != null) {
                    size += item.getSize();
                }
            }
        }
        return size;
    }
}
