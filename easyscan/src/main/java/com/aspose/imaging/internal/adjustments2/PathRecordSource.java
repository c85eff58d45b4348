/*
 * Keeps a descriptor-based placed-layer resource in which each typed field points at one item
 * inside a list of PropertyBase items, so reading or writing a property goes straight to the item
 * that is later serialized. onReset builds a default item list and passes it to setEffects, which
 * calls loadChildren to rebind every field to the item with the matching key, using nested readers
 * for composite items. Setters write through to the bound items, getLength sums the item lengths
 * with a fixed header, and writeContent writes that header, the items in list order and padding.
 * Comp info is optional: when it is absent its fields are null and its getters report -1.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.DoubleValue;
import com.aspose.imaging.internal.descriptors.IntegerValue;
import com.aspose.imaging.internal.descriptors.ItemList;
import com.aspose.imaging.internal.descriptors.StringValue;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.geometry.RectangleBounds;
import com.aspose.imaging.internal.pixelloaders.BitConverter;
import com.aspose.imaging.internal.platform.DxfCodes;
import com.aspose.imaging.internal.platform.LinkKey;
import com.aspose.imaging.internal.platform.StringFormatter;
import com.aspose.imaging.internal.platform.ValueSetter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

/// <summary>
/// Base class of a "soLD" resource.
/// </summary>
public abstract class PathRecordSource extends WarpResource implements ResourceProperties {
    /**
     * Contains the length of the version field.
     */
    public static final int VERSION_LENGTH = 4;
    /**
     * Contains the value of resource signature.
     */
    public static final String SIGNATURE = "soLD";
    public static final int DESCRIPTOR_VERSION_LENGTH = 4;
    static final String BOUNDS_KEY2 = "bounds";
    /**
     * The identifier of the top of bounds.
     */
    static final String TOP_KEY2 = "Top ";
    /**
     * The left of bounds.
     */
    static final String LEFT_KEY2 = "Left";
    /**
     * The bottom of bounds.
     */
    static final String BOTTOM_KEY2 = "Btom";
    /**
     * The right of bounds.
     */
    static final String RIGHT_KEY2 = "Rght";
    /**
     * These keys are matched by exact string when loadChildren rebinds fields, so a key must equal
     * the identifier that onReset gives the item; keys with trailing spaces, such as "Sz  " and
     * "Pnt ", must keep them.
     */
    static final String COMP_INFO_KEY = "compInfo";
    static final String COMP_ID_KEY = "compID";
    static final String ORIGINAL_COMP_ID_KEY = "originalCompID";
    static final String NULL_KEY = "null";
    static final String IDENTIFIER_KEY = "Idnt";
    static final String PLACED_KEY = "placed";
    static final String PAGE_NUMBER_KEY = "PgNm";
    static final String TOTAL_PAGES_KEY = "totalPages";
    static final String CROP_KEY = "Crop";
    static final String FRAME_STEP_KEY = "frameStep";
    static final String DURATION_KEY = "duration";
    static final String FRAME_COUNT_KEY = "frameCount";
    static final String ANNOTATION_KEY = "Annt";
    static final String TYPE_KEY = "Type";
    static final String TRANSFORM_KEY = "Trnf";
    static final String NON_AFFINE_TRANSFORM_KEY = "nonAffineTransform";
    static final String SIZE_KEY = "Sz  ";
    static final String RESULT_KEY = "Rslt";
    static final String COMP_KEY = "comp";
    static final String NUMERATOR_KEY = "numerator";
    static final String DENOMINATOR_KEY = "denominator";
    static final String WIDTH_KEY = "Wdth";
    static final String HEIGHT_KEY = "Hght";
    /**
     * Returned by the comp getters when the comp items are absent, and the only value their
     * setters accept without throwing in that state.
     */
    static final int NOT_SET = -1;
    static final String ITEMS_NULL_MESSAGE = "Items property cannot be null.";
    static final String COMP_UNAVAILABLE_MESSAGE = "You cannot set Comp property, because it is not available";
    static final String COMP_ID_UNAVAILABLE_MESSAGE = "You cannot set CompId property, because it is not available";
    static final String ORIGINAL_COMP_ID_UNAVAILABLE_MESSAGE = "You cannot set OriginalCompId property, because it is not available";
    static final String CROP_UNAVAILABLE_MESSAGE = "You cannot access Crop property, because it is not available";
    /**
     * Passed as the extra key set to bindProperties by loadChildren, together with the top-level
     * key map.
     */
    static final String[] COMP_INFO_CHILD_KEYS = new String[]{COMP_INFO_KEY, CROP_KEY, COMP_KEY};
    private static final String POINT_KEY = "Pnt ";
    /**
     * Decides in onReset whether the comp and compInfo items are built; loadChildren clears it and
     * sets it again only when a comp or compInfo item is bound.
     */
    private boolean hasCompInfo;
    /**
     * Starts as eight zeros, and its length fixes how many items createNonAffineDescriptor builds;
     * it is replaced by setNonAffineValues and readNonAffineTransform.
     */
    private double[] nonAffineValues;
    /**
     * The current top-level item list; the fields below refer to items inside it or inside its
     * nested descriptors.
     */
    private PropertyBase[] items;
    /**
     * Each of these fields refers to a live item in the list, so a setter changes what
     * writeContent later writes rather than a separate copy; the comp-related three may be null.
     */
    private IntegerValue compIdDescriptor;
    private IntegerValue originalCompIdDescriptor;
    private Descriptor warpDescriptor;
    private StringValue identifierProperty;
    /**
     * Kept as one instance, because setPlacedId copies into it instead of replacing the reference.
     */
    private LinkKey placedId = new LinkKey();
    private StringValue placedProperty;
    private IntegerValue pageNumber;
    private IntegerValue totalPages;
    private IntegerValue crop;
    private IntegerValue frameCount;
    private IntegerValue annotation;
    private IntegerValue type;
    private ItemList transform;
    private ItemList nonAffineTransform;
    private UnitFloat resolution;
    private IntegerValue comp;
    private DoubleValue width;
    private DoubleValue height;
    private IntegerValue frameStepNumerator;
    private IntegerValue frameStepDenominator;
    private IntegerValue durationNumerator;
    private IntegerValue durationDenominator;

    /**
     * Initializes a new instance of the {@link PathRecordSource} class.
     *
     * @param key         The key whose id is passed to the base class.
     * @param embedded    The flag passed to the base class.
     * @param hasCompinfo True if the <b>comp</b> info has to be created.
     */
    PathRecordSource(LinkKey key, boolean embedded, boolean hasCompinfo) {
        // Only the key's id reaches the base class; the key object itself is not kept.
        super(key.getId(), embedded);
        // Both constructors set the same warp name and style id, so they differ only in the base
        // arguments and in hasCompInfo.
        setWarpName(new ClassIdentifier(NULL_KEY));
        setStyleId(4);
        // Read by onReset; when false, no comp or compInfo items are created and the comp getters
        // return -1.
        this.hasCompInfo = hasCompinfo;
        // Eight zero values, so onReset creates eight non-affine items, and any later
        // setNonAffineValues array must also hold eight values.
        this.nonAffineValues = new double[8];
    }

    PathRecordSource() {
        // The default constructor always plans comp info, so onReset builds comp and compInfo
        // items.
        super();
        this.setWarpName(new ClassIdentifier(NULL_KEY));
        this.setStyleId(4);
        this.hasCompInfo = true;
        this.nonAffineValues = new double[8];
    }

    /**
     * Gets the ID of comp, or -1 if it is not available.
     */
    public final int createEnvelopeWarp() {
        // Reads the compID item nested in compInfo, or returns -1 when no compInfo item was built
        // or bound.
        return (this.compIdDescriptor == null) ? NOT_SET : this.compIdDescriptor.getValue();
    }

    /**
     * Sets the ID of comp, or -1 if it is not available.
     *
     * @param value The value for <see cref="createEnvelopeWarp()"/> property.
     */
    public final void setCompId(int value) {
        // Without a compID item, -1 matches what the getter already reports and is ignored, while
        // any other value throws; for example setCompId(5) throws and setCompId(-1) returns
        // quietly.
        if (this.compIdDescriptor == null) {
            if (value == NOT_SET) {
                return;
            }

            throw new ImagingException(COMP_ID_UNAVAILABLE_MESSAGE);
        }

        this.compIdDescriptor.setValue(value);
    }

    /**
     * Gets the original comp ID, or -1 if it is not available.
     */
    public final int syncEnvelopeWarp() {
        return (this.originalCompIdDescriptor == null) ? NOT_SET : this.originalCompIdDescriptor.getValue();
    }

    /**
     * Sets the original comp ID, or -1 if it is not available.
     *
     * @param value The value for <see cref="syncEnvelopeWarp()"/> property.
     */
    final void setOriginalCompId(int value) {
        // Same rule as setCompId, applied to the originalCompID item.
        if (this.originalCompIdDescriptor == null) {
            if (value == NOT_SET) {
                return;
            }

            throw new ImagingException(ORIGINAL_COMP_ID_UNAVAILABLE_MESSAGE);
        }

        this.originalCompIdDescriptor.setValue(value);
    }

    /**
     * Gets the identifier of this resource.
     */
    @Override
    public LinkKey getColorMode() {
        return super.getColorMode();
    }

    /**
     * Sets the identifier of this resource.
     *
     * @param value The value for <see cref="getColorMode()"/> property.
     */
    @Override
    public void setColorMode(LinkKey value) {
        super.setColorMode(value);
        // The base stores the key, then the bound Idnt string item gets the key text followed by
        // one NUL; readIdentifier trims trailing NULs, so reading the value back yields the same
        // key text.
        this.identifierProperty.setValue(StringFormatter.concat(new String[]{value.toString(), "\0"}));
    }

    /**
     * Gets the identifier of the placed item.
     */
    @Override
    public final LinkKey getPlacedId() {
        return this.placedId;
    }

    /**
     * Sets the identifier of the placed item.
     *
     * @param value The value for <see cref="getPlacedId()"/> property.
     */
    @Override
    public final void setPlacedId(LinkKey value) {
        // Copies into the existing placedId instance, then stores the key text with a trailing NUL
        // in the placed item so both stay in step.
        value.copyTo(this.placedId);
        this.placedProperty.setValue(StringFormatter.concat(new String[]{value.toString(), "\0"}));
    }

    /**
     * Gets the page number.
     */
    @Override
    public int getOpacity() {
        // These overrides read and write the PgNm, totalPages, Annt and Type integer items bound
        // by loadChildren.
        return this.pageNumber.getValue();
    }

    /**
     * Sets the page number.
     *
     * @param value The value for <see cref="getOpacity()"/> property.
     */
    @Override
    public void setOpacity(int value) {
        this.pageNumber.setValue(value);
    }

    /**
     * Gets the total number of pages.
     */
    @Override
    public int getFillOpacity() {
        return this.totalPages.getValue();
    }

    /**
     * Sets the total number of pages.
     *
     * @param value The value for <see cref="getFillOpacity()"/> property.
     */
    @Override
    public void setFillOpacity(int value) {
        this.totalPages.setValue(value);
    }

    /**
     * Gets the annotation value.
     */
    @Override
    public int getBlendClipping() {
        return this.annotation.getValue();
    }

    /**
     * Sets the annotation value.
     *
     * @param value The value for <see cref="getBlendClipping()"/> property.
     */
    @Override
    public void setBlendClipping(int value) {
        this.annotation.setValue(value);
    }

    /**
     * Gets the type value.
     */
    @Override
    public int getFlags() {
        return this.type.getValue();
    }

    /**
     * Sets the type value.
     *
     * @param value The value for <see cref="getFlags()"/> property.
     */
    @Override
    public void setFlags(int value) {
        this.type.setValue(value);
    }

    /**
     * Gets the transform values.
     */
    @Override
    public double[] getChannelData() {
        // The base keeps the transform array, and setChannelData keeps it matched with the Trnf
        // item list.
        return super.getChannelData();
    }

    /**
     * Sets the transform values.
     *
     * @param value The value for <see cref="getChannelData()"/> property.
     */
    @Override
    public void setChannelData(double[] value) {
        // fillValues runs first, so an array whose length differs from the item count throws
        // before the base copy is changed.
        fillValues(this.transform, value);
        super.setChannelData(value);
    }

    /**
     * Gets the non-affine transform values.
     *
     * @return The non-affine transform values
     */
    public final double[] checkBoundsTypes() {
        // Returns the stored array itself; changing its elements does not reach the
        // nonAffineTransform items until setNonAffineValues is called.
        return this.nonAffineValues;
    }

    /**
     * Sets the non-affine transform values.
     *
     * @param value The non-affine transform values
     */
    public final void setNonAffineValues(double[] value) {
        // Writes into the items first, so a wrong length throws and leaves both the items and the
        // stored array unchanged; afterwards the caller's array is stored by reference.
        fillValues(this.nonAffineTransform, value);
        this.nonAffineValues = value;
    }

    /**
     * Gets the resource signature.
     */
    @Override
    public int getSignature() {
        return 0x3842494D;
    }

    /**
     * Gets the resource length.
     */
    @Override
    public int getLength() {
        // Adds the 12 and 4 fixed byte counts to the Unicode name size and the class identifier
        // length, lets calculateSize add every non-null item length, and aligns the total with
        // Padding.align.
        return Padding.align(calculateSize(12 + PsdStreamHelper.getUnicodeStringSize(this.getName()) + 4 + this.getClassIdentifier().getLength()));
    }

    /**
     * Gets the resource type.
     */
    @Override
    public int getType() {
        return 10;
    }

    /**
     * Gets the descriptor items.
     */
    @Override
    public PropertyBase[] getEffects() {
        return this.items;
    }

    /**
     * Sets the descriptor items.
     *
     * @param value The value for <see cref="getEffects()"/> property.
     */
    @Override
    public void setEffects(PropertyBase[] value) {
        // A null list is rejected before any state changes; otherwise the list is stored and
        // loadChildren rebinds the fields to its items.
        if (value == null) {
            throw new ImagingException(ITEMS_NULL_MESSAGE);
        }

        this.items = value;
        this.loadChildren();
    }

    /**
     * Gets the crop.
     */
    public final int getCrop() {
        // Unlike the comp getters, a missing crop item throws instead of returning -1.
        if (this.crop == null) {
            throw new ImagingException(CROP_UNAVAILABLE_MESSAGE);
        }

        return this.crop.getValue();
    }

    /**
     * Sets the crop.
     *
     * @param value The value for <see cref="getCrop()"/> property.
     */
    public final void setCrop(int value) {
        if (this.crop == null) {
            throw new ImagingException(CROP_UNAVAILABLE_MESSAGE);
        }

        this.crop.setValue(value);
    }

    /**
     * Gets the frame count.
     */
    public final int getFrameCount() {
        return this.frameCount.getValue();
    }

    /**
     * Sets the frame count.
     *
     * @param value The value for <see cref="getFrameCount()"/> property.
     */
    public final void setFrameCount(int value) {
        this.frameCount.setValue(value);
    }

    /**
     * Gets the resolution.
     */
    public final double getResolution() {
        return this.resolution.getValue();
    }

    /**
     * Sets the resolution.
     *
     * @param value The value for <see cref="getResolution()"/> property.
     */
    public final void setResolution(double value) {
        this.resolution.setValue(value);
    }

    /**
     * Gets the resolution units.
     */
    public final int getResolutionUnits() {
        // The unit type lives on the same Rslt UnitFloat item as the resolution value.
        return this.resolution.getUnitType();
    }

    /**
     * Sets the resolution units.
     *
     * @param value The value for <see cref="getResolutionUnits()"/> property.
     */
    public final void setResolutionUnits(int value) {
        this.resolution.setUnitType(value);
    }

    /**
     * Gets the full comp ID, or -1 if it is not available.
     */
    public final int getComp() {
        // Reads the top-level comp item, or returns -1 when comp info is absent.
        return (this.comp == null) ? NOT_SET : this.comp.getValue();
    }

    /**
     * Sets the full comp ID, or -1 if it is not available.
     *
     * @param value The value for <see cref="getComp()"/> property.
     */
    public final void setComp(int value) {
        // Same rule as setCompId: -1 is ignored when there is no comp item, and any other value
        // throws.
        if (this.comp == null) {
            if (value == NOT_SET) {
                return;
            }

            throw new ImagingException(COMP_UNAVAILABLE_MESSAGE);
        }

        this.comp.setValue(value);
    }

    /**
     * Gets the width.
     */
    public final double getWidth() {
        return this.width.getValue();
    }

    /**
     * Sets the width.
     *
     * @param value The value for <see cref="getWidth()"/> property.
     */
    public final void setWidth(double value) {
        this.width.setValue(value);
    }

    /**
     * Gets the height.
     */
    public final double getHeight() {
        return this.height.getValue();
    }

    /**
     * Sets the height.
     *
     * @param value The value for <see cref="getHeight()"/> property.
     */
    public final void setHeight(double value) {
        this.height.setValue(value);
    }

    /**
     * Gets the frame step numerator.
     */
    public final int getFrameStepNumerator() {
        return this.frameStepNumerator.getValue();
    }

    /**
     * Sets the frame step numerator.
     *
     * @param value The value for <see cref="getFrameStepNumerator()"/> property.
     */
    public final void setFrameStepNumerator(int value) {
        this.frameStepNumerator.setValue(value);
    }

    /**
     * Gets the frame step denominator.
     */
    public final int getFrameStepDenominator() {
        return this.frameStepDenominator.getValue();
    }

    /**
     * Sets the frame step denominator.
     *
     * @param value The value for <see cref="getFrameStepDenominator()"/> property.
     */
    public final void setFrameStepDenominator(int value) {
        this.frameStepDenominator.setValue(value);
    }

    /**
     * Gets the duration numerator.
     */
    public final int getDurationNumerator() {
        return this.durationNumerator.getValue();
    }

    /**
     * Sets the duration numerator.
     *
     * @param value The value for <see cref="getDurationNumerator()"/> property.
     */
    public final void setDurationNumerator(int value) {
        this.durationNumerator.setValue(value);
    }

    /**
     * Gets the duration denominator.
     */
    public final int getDurationDenominator() {
        return this.durationDenominator.getValue();
    }

    /**
     * Sets the duration denominator.
     *
     * @param value The value for <see cref="getDurationDenominator()"/> property.
     */
    public final void setDurationDenominator(int value) {
        this.durationDenominator.setValue(value);
    }

    /**
     * Gets the items of the warp descriptor.
     */
    @Override
    PropertyBase[] getPropertiesInternal() {
        // Reads from the warp descriptor bound by createWarpDescriptor or readWarp.
        return this.warpDescriptor.getItems();
    }

    /**
     * Sets the items of the warp descriptor.
     */
    @Override
    void setPropertiesInternal(PropertyBase[] value) {
        // Updates both the descriptor and the base, so the items that are written out match the
        // base's copy.
        this.warpDescriptor.setItems(value);
        super.setPropertiesInternal(value);
    }

    /**
     * Saves resource data to the stream.
     *
     * @param stream The stream.
     */
    @Override
    public void writeContent(StreamContainer stream, int imageShift) {
        // The header is written first, and the start position is taken after it, so the final
        // padding is measured over the body only.
        writeHeader(stream);

        long startPosition = stream.getPosition();
        // The signature text is padded to four bytes.
        PsdStreamHelper.writePaddedString(stream, SIGNATURE, 4);
        stream.write(BitConverter.getBytes(this.getChannelCount()));
        stream.write(BitConverter.getBytes(this.getDescriptorVersion()));
        PsdStreamHelper.writeUtf16String(stream, this.getName());
        this.getClassIdentifier().write(stream);
        // With items, writes their count and then each item in list order; without items, writes
        // VERSION_LENGTH zero bytes in place of the count.
        if (this.getEffects() != null) {
            stream.write(BitConverter.getBytes(this.getEffects().length));
            for (PropertyBase property : this.getEffects()) {
                property.write(stream);
            }
        } else {
            stream.write(new byte[VERSION_LENGTH]);
        }

        // Pads relative to startPosition, matching the Padding.align step in getLength.
        Padding.writePadding(stream, startPosition);
    }

    /**
     * Casts every item to DoubleValue, so a list holding another item type throws
     * ClassCastException; an empty list gives an empty array.
     */
    static double[] toDoubleArray(ItemList list) {
        if (list == null) {
            throw new ArgumentNullException("list");
        } else {
            double[] values = new double[list.getCount()];
            for (int i = 0; i < list.getCount(); i++) {
                values[i] = ((DoubleValue) list.getItems()[i]).getValue();
            }

            return values;
        }
    }

    /**
     * All checks run before any write, so a failed call leaves the list unchanged; for example a
     * list of eight items given six values throws and sets nothing.
     */
    static void fillValues(ItemList list, double[] values) {
        if (list == null) {
            throw new ArgumentNullException("list");
        } else if (values == null) {
            throw new ArgumentNullException("values");
        } else if (list.getCount() != values.length) {
            throw new ImagingException("The values array must contain the same number of double values as the list structure.");
        } else {
            for (int i = 0; i < list.getCount(); i++) {
                ((DoubleValue) list.getItems()[i]).setValue(values[i]);
            }
        }
    }

    /**
     * Capacity 17 equals the item count with comp info: 15 items are always added, plus comp and
     * compInfo; writeContent writes them in this order.
     */
    @Override
    void onReset() {
        // Prepare new default items
        List<PropertyBase> updatedItems = new List<PropertyBase>(17);
        StringValue idnt = new StringValue(new ClassIdentifier(IDENTIFIER_KEY));
        // Default strings are set here without the trailing NUL that setColorMode and setPlacedId
        // append.
        idnt.setValue(this.getColorMode().toString());
        this.identifierProperty = idnt;
        updatedItems.addItem(idnt);
        StringValue placed = new StringValue(new ClassIdentifier(PLACED_KEY));
        placed.setValue(this.placedId.toString());
        this.placedProperty = placed;
        updatedItems.addItem(placed);
        IntegerValue pgNum = new IntegerValue(new ClassIdentifier(PAGE_NUMBER_KEY));
        // Defaults are page 1 of 1, crop 1, frame count 1, annotation 16 and type 0; each item is
        // also kept in its field.
        pgNum.setValue(1);
        this.pageNumber = pgNum;
        updatedItems.addItem(pgNum);
        IntegerValue totalPages = new IntegerValue(new ClassIdentifier(TOTAL_PAGES_KEY));
        totalPages.setValue(1);
        this.totalPages = totalPages;
        updatedItems.addItem(totalPages);
        IntegerValue crop = new IntegerValue(new ClassIdentifier(CROP_KEY));
        crop.setValue(1);
        this.crop = crop;
        updatedItems.addItem(crop);
        // These create helpers also assign their fields as a side effect, so the frame step,
        // duration, transform, non-affine, warp and size fields point at the new items.
        updatedItems.addItem(this.createFrameStepDescriptor());
        updatedItems.addItem(this.createDurationDescriptor());
        IntegerValue frameCount = new IntegerValue(new ClassIdentifier(FRAME_COUNT_KEY));
        frameCount.setValue(1);
        this.frameCount = frameCount;
        updatedItems.addItem(frameCount);
        IntegerValue annt = new IntegerValue(new ClassIdentifier(ANNOTATION_KEY));
        annt.setValue(16);
        this.annotation = annt;
        updatedItems.addItem(annt);
        IntegerValue type = new IntegerValue(new ClassIdentifier(TYPE_KEY));
        type.setValue(0);
        this.type = type;
        updatedItems.addItem(type);
        // Transform items are built from the current channel data, so an existing transform
        // survives a reset.
        updatedItems.addItem(this.createTransformDescriptor());
        updatedItems.addItem(this.createNonAffineDescriptor());
        updatedItems.addItem(this.createWarpDescriptor());
        updatedItems.addItem(this.createSizeDescriptor());
        // The resolution defaults to 72.0 with a fixed unit type.
        UnitFloat resolution = new UnitFloat(new ClassIdentifier(RESULT_KEY));
        resolution.setValue(72.0);
        resolution.setUnitType(592606060);
        this.resolution = resolution;
        updatedItems.addItem(resolution);
        // With comp info, comp, compID and originalCompID all start at -1; without it, all three
        // fields are null, so the getters return -1 and the setters accept only -1.
        if (this.hasCompInfo) {
            IntegerValue comp = new IntegerValue(new ClassIdentifier(COMP_KEY));
            comp.setValue(NOT_SET);
            this.comp = comp;
            updatedItems.addItem(comp);
            updatedItems.addItem(this.createCompInfoDescriptor());
        } else {
            this.comp = null;
            this.compIdDescriptor = null;
            this.originalCompIdDescriptor = null;
        }

        // Assign new items
        this.setEffects(updatedItems.toArray(new PropertyBase[0]));
    }

    /// <summary>Sets the bounds.</summary>
    /// <param name="value">The value.</param>
    public final void setBounds2(Rectangle value) {
        // Sets the base bounds, then the size from the rectangle, then the transform from its
        // corner data, and copies that same data into the non-affine values. Both lists must hold
        // as many items as toChannelData returns, otherwise fillValues throws.
        this.setBounds(value);
        this.setWidth(value.getWidth());
        this.setHeight(value.getHeight());
        this.setChannelData(new RectangleBounds(value).toChannelData());
        this.setNonAffineValues(this.getChannelData());
    }

    /**
     * Adds the length of each non-null item to the given header size; null items are skipped, and
     * a null list adds nothing.
     */
    private int calculateSize(int result) {
        if (this.items != null) {
            for (PropertyBase property : this.items) {
                if (property != null) {
                    result += property.getLength();
                }
            }
        }

        return result;
    }

    /**
     * Duration defaults to 0/600; the fields hold the nested items, so their setters write into
     * this descriptor.
     */
    private Descriptor createDurationDescriptor() {
        this.durationNumerator = new IntegerValue(new ClassIdentifier(NUMERATOR_KEY));
        this.durationNumerator.setValue(0);
        this.durationDenominator = new IntegerValue(new ClassIdentifier(DENOMINATOR_KEY));
        this.durationDenominator.setValue(600);
        return new Descriptor(new ClassIdentifier(DURATION_KEY), new ClassIdentifier(NULL_KEY), "\0", new PropertyBase[]{this.durationNumerator, this.durationDenominator});
    }

    /**
     * Frame step uses the same numerator and denominator keys and defaults (0/600) as duration,
     * but in its own descriptor.
     */
    private Descriptor createFrameStepDescriptor() {
        this.frameStepNumerator = new IntegerValue(new ClassIdentifier(NUMERATOR_KEY));
        this.frameStepNumerator.setValue(0);
        this.frameStepDenominator = new IntegerValue(new ClassIdentifier(DENOMINATOR_KEY));
        this.frameStepDenominator.setValue(600);
        return new Descriptor(new ClassIdentifier(FRAME_STEP_KEY), new ClassIdentifier(NULL_KEY), "\0", new PropertyBase[]{this.frameStepNumerator, this.frameStepDenominator});
    }

    /**
     * Width and height start at 0.0 under the "Pnt " class until setWidth, setHeight or setBounds2
     * changes them.
     */
    private Descriptor createSizeDescriptor() {
        this.width = new DoubleValue(new ClassIdentifier(WIDTH_KEY));
        this.width.setValue(0.0);
        this.height = new DoubleValue(new ClassIdentifier(HEIGHT_KEY));
        this.height.setValue(0.0);
        return new Descriptor(new ClassIdentifier(SIZE_KEY), new ClassIdentifier(POINT_KEY), "\0", new PropertyBase[]{this.width, this.height});
    }

    /**
     * Both ids start at -1, the value the getters also report when comp info is missing.
     */
    private Descriptor createCompInfoDescriptor() {
        this.compIdDescriptor = new IntegerValue(new ClassIdentifier(COMP_ID_KEY));
        this.compIdDescriptor.setValue(NOT_SET);
        this.originalCompIdDescriptor = new IntegerValue(new ClassIdentifier(ORIGINAL_COMP_ID_KEY));
        this.originalCompIdDescriptor.setValue(NOT_SET);
        return new Descriptor(new ClassIdentifier(COMP_INFO_KEY), new ClassIdentifier(NULL_KEY), "\0", new PropertyBase[]{this.compIdDescriptor, this.originalCompIdDescriptor});
    }

    /**
     * Builds one DoubleValue per channel data element, keyed by DxfCodes.format(i); this count is
     * what later setChannelData calls must match.
     */
    private ItemList createTransformDescriptor() {
        double[] data = this.getChannelData();
        int size = data.length;
        PropertyBase[] descriptorItems = new PropertyBase[size];
        for (int i = 0; i < size; i++) {
            DoubleValue value = new DoubleValue(new ClassIdentifier(DxfCodes.format(i)));
            value.setValue(data[i]);
            descriptorItems[i] = value;
        }

        this.transform = new ItemList(new ClassIdentifier(TRANSFORM_KEY));
        this.transform.setItems(descriptorItems);
        return this.transform;
    }

    /**
     * Builds one DoubleValue per stored non-affine value, keyed the same way as the transform
     * items.
     */
    private ItemList createNonAffineDescriptor() {
        int size = this.nonAffineValues.length;
        PropertyBase[] descriptorItems = new PropertyBase[size];
        for (int i = 0; i < size; i++) {
            DoubleValue value = new DoubleValue(new ClassIdentifier(DxfCodes.format(i)));
            value.setValue(this.nonAffineValues[i]);
            descriptorItems[i] = value;
        }

        this.nonAffineTransform = new ItemList(new ClassIdentifier(NON_AFFINE_TRANSFORM_KEY));
        this.nonAffineTransform.setItems(descriptorItems);
        return this.nonAffineTransform;
    }

    /**
     * Stores the new descriptor and passes the same items to the base, so getPropertiesInternal
     * and the base agree from the start.
     */
    private Descriptor createWarpDescriptor() {
        PropertyBase[] descriptorItems = this.createProperties();
        Descriptor descriptor = new Descriptor(new ClassIdentifier("warp", false), new ClassIdentifier("warp", false), "\0", descriptorItems);

        this.warpDescriptor = descriptor;
        super.setPropertiesInternal(descriptorItems);
        return descriptor;
    }

    // Binds the fields to the matching items of the current item list.
    private void loadChildren() {
        // Clears the comp fields and hasCompInfo first, so a list without comp items leaves them
        // null and the comp getters return -1.
        this.resetPropertyMap();
        this.hasCompInfo = false;
        this.comp = null;
        this.compIdDescriptor = null;
        this.originalCompIdDescriptor = null;
        Dictionary<String, ValueSetter<PropertyBase>> propertyMap = new Dictionary<String, ValueSetter<PropertyBase>>();
        // Each entry binds the field or nested reader for one key; the direct casts throw
        // ClassCastException when an item with that key has another type.
        propertyMap.addItem(IDENTIFIER_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                readIdentifier(value);
            }
        });
        propertyMap.addItem(PLACED_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                readPlaced(value);
            }
        });
        propertyMap.addItem(PAGE_NUMBER_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                pageNumber = (IntegerValue) value;
            }
        });
        propertyMap.addItem(TOTAL_PAGES_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                totalPages = (IntegerValue) value;
            }
        });
        propertyMap.addItem(CROP_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                crop = (IntegerValue) value;
            }
        });
        propertyMap.addItem(FRAME_STEP_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                readFrameStep(value);
            }
        });
        propertyMap.addItem(DURATION_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                readDuration(value);
            }
        });
        propertyMap.addItem(FRAME_COUNT_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                frameCount = (IntegerValue) value;
            }
        });
        propertyMap.addItem(ANNOTATION_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                annotation = (IntegerValue) value;
            }
        });
        propertyMap.addItem(TYPE_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                type = (IntegerValue) value;
            }
        });
        propertyMap.addItem(TRANSFORM_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                readTransform(value);
            }
        });
        propertyMap.addItem(NON_AFFINE_TRANSFORM_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                readNonAffineTransform(value);
            }
        });
        // The warp key is a literal here, matching the class identifier used by
        // createWarpDescriptor.
        propertyMap.addItem("warp", new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                readWarp(value);
            }
        });
        propertyMap.addItem(SIZE_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                readSize(value);
            }
        });
        propertyMap.addItem(RESULT_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                resolution = (UnitFloat) value;
            }
        });
        // Finding a comp item is enough to mark comp info as present.
        propertyMap.addItem(COMP_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                comp = (IntegerValue) value;
                hasCompInfo = true;
            }
        });
        propertyMap.addItem(COMP_INFO_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                readCompInfo(value);
            }
        });
        // Hands the top-level items, the key map and the comp-info key set to bindProperties under
        // a NUL name.
        this.bindProperties("\0", this.getEffects(), propertyMap, COMP_INFO_CHILD_KEYS);
    }

    private void readNonAffineTransform(PropertyBase property) {
        this.nonAffineTransform = (ItemList) property;
        // The stored array takes the list's length, so a later setNonAffineValues must match that
        // length.
        this.nonAffineValues = toDoubleArray(this.nonAffineTransform);
    }

    private void readTransform(PropertyBase property) {
        this.transform = (ItemList) property;
        // setChannelData writes the same values back into the list, which cannot fail on length
        // here, and updates the base copy.
        this.setChannelData(toDoubleArray(this.transform));
    }

    private void readCompInfo(PropertyBase property) {
        Descriptor container = (Descriptor) property;
        // Marks comp info as present even if the nested items lack compID or originalCompID; those
        // fields then stay null and their getters return -1.
        this.hasCompInfo = true;
        Dictionary<String, ValueSetter<PropertyBase>> propertyMap = new Dictionary<String, ValueSetter<PropertyBase>>();
        propertyMap.addItem(COMP_ID_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                compIdDescriptor = (IntegerValue) value;
            }
        });
        propertyMap.addItem(ORIGINAL_COMP_ID_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                originalCompIdDescriptor = (IntegerValue) value;
            }
        });
        // Nested keys are bound with their own map, scoped to the compInfo container.
        this.bindProperties(COMP_INFO_KEY, container.getItems(), propertyMap);
    }

    private void readSize(PropertyBase property) {
        Descriptor container = (Descriptor) property;
        Dictionary<String, ValueSetter<PropertyBase>> propertyMap = new Dictionary<String, ValueSetter<PropertyBase>>();
        propertyMap.addItem(WIDTH_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                width = (DoubleValue) value;
            }
        });
        propertyMap.addItem(HEIGHT_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                height = (DoubleValue) value;
            }
        });
        // Width and height bind from the size descriptor's own items, so their setters write into
        // the nested item.
        this.bindProperties(SIZE_KEY, container.getItems(), propertyMap);
    }

    private void readWarp(PropertyBase property) {
        this.warpDescriptor = (Descriptor) property;
        // Storing the loaded descriptor makes getPropertiesInternal return the items read from the
        // list.
        this.bindListeners();
    }

    private void readDuration(PropertyBase property) {
        Descriptor container = (Descriptor) property;
        Dictionary<String, ValueSetter<PropertyBase>> propertyMap = new Dictionary<String, ValueSetter<PropertyBase>>();
        propertyMap.addItem(NUMERATOR_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                durationNumerator = (IntegerValue) value;
            }
        });
        propertyMap.addItem(DENOMINATOR_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                durationDenominator = (IntegerValue) value;
            }
        });
        // Duration and frame step share the numerator and denominator keys, so each uses a
        // separate map scoped to its own container.
        this.bindProperties(DURATION_KEY, container.getItems(), propertyMap);
    }

    private void readFrameStep(PropertyBase property) {
        Descriptor container = (Descriptor) property;
        Dictionary<String, ValueSetter<PropertyBase>> propertyMap = new Dictionary<String, ValueSetter<PropertyBase>>();
        propertyMap.addItem(NUMERATOR_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                frameStepNumerator = (IntegerValue) value;
            }
        });
        propertyMap.addItem(DENOMINATOR_KEY, new ValueSetter<PropertyBase>() {
            @Override
            public void set(PropertyBase value) {
                frameStepDenominator = (IntegerValue) value;
            }
        });
        this.bindProperties(FRAME_STEP_KEY, container.getItems(), propertyMap);
    }

    private void readPlaced(PropertyBase property) {
        this.placedProperty = (StringValue) property;
        // Trailing NULs are trimmed, so the key matches the one setPlacedId stored; unlike
        // setPlacedId, this replaces the placedId instance.
        this.placedId = new LinkKey(StringFormatter.trimEnd(this.placedProperty.getValue(), new char[]{'\0'}));
    }

    private void readIdentifier(PropertyBase property) {
        this.identifierProperty = (StringValue) property;
        // Calls the base setter directly, so the Idnt item it has just read is not rewritten with
        // an extra NUL by this class's setColorMode.
        super.setColorMode(new LinkKey(StringFormatter.trimEnd(this.identifierProperty.getValue(), new char[]{'\0'})));
    }
}
