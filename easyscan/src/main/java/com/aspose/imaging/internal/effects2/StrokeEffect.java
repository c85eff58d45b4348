/*
 * Represents a stroke layer effect backed by a descriptor. The constructor reads the stroke's
 * fields and builds a fill strategy chosen by the descriptor's PntT item; that fill then reads its
 * own values from the same descriptor. Setters for the stroke's own fields change only those
 * fields, and saveDescriptor copies them back into the descriptor's existing items before asking
 * the fill to do the same. The render methods pick a stroke shape from style and draw it with
 * OffsetRenderer into a fresh buffer; renderOutside also blends that buffer onto the source.
 * createDefault builds a descriptor that this class can read.
 */
package com.aspose.imaging.internal.effects2;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.ColorMode;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.descriptors.BooleanValue;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.EnumReference;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.gradient.EffectDescriptorCodec;
import com.aspose.imaging.internal.gradient.FillSettings;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.util.EnumLookup;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.raster.Pair;
import com.aspose.imaging.internal.raster.PixelUtils;

public class StrokeEffect implements LayerEffect {
    private static final EnumLookup keys = new EnumLookup("enab",
            "present",
            "showInDialog",
            "Md  ",
            "Opct",
            "Sz  ",
            "Styl",
            "overprint",
            "InsF",
            "CtrF",
            "OutF",
            "SClr",
            "GrFl",
            "Ptrn");

    /**
     * Defaults to true, but is overwritten when the descriptor has an enab item.
     */
    private boolean enabled = true;
    /**
     * A four-character blend mode key packed into a number, converted to and from the descriptor's
     * enum name by EffectDescriptorCodec.
     */
    private long blendMode;
    /**
     * An unsigned 0–255 value kept in a signed byte, so readers mask it with 0xff; the descriptor
     * stores it as a percentage.
     */
    private byte opacity;
    private boolean present;
    private boolean showInDialog;
    /**
     * The descriptor passed to the constructor; saveDescriptor edits its existing items in place
     * rather than building a new descriptor.
     */
    private final Descriptor descriptor;
    /**
     * 0, 1 or 2, read from the InsF, CtrF and OutF keys; it selects which render path runs.
     */
    private short style;
    private boolean overprint;
    private int size;
    /**
     * Chosen from the PntT item when reading; it owns the fill settings and writes its own
     * descriptor entries.
     */
    private FillStrategy fill;

    public StrokeEffect(PropertyBase descriptor) {
        this.descriptor = (Descriptor) descriptor;
        // The descriptor must contain a PntT item; without one, createFill returns null and
        // reading the fill fails.
        StrokeEffect.readProperties(descriptor, this);
    }

    /**
     * Builds a stroke descriptor with these defaults: enabled, present, shown in dialog, normal
     * blend, 100 percent opacity, size 2, InsF style, no overprint, and a PntT item naming the
     * fill. The matching fill object then appends its own entries, so the result can be passed
     * straight to the constructor. An unknown fill type falls back to the colour fill and the SClr
     * key.
     */
    public static Descriptor createDefault(int fillType) {
        BooleanValue enabledProp = new BooleanValue(new ClassIdentifier("enab"));
        enabledProp.setValue(true);

        BooleanValue presentProp = new BooleanValue(new ClassIdentifier("present"));
        presentProp.setValue(true);

        BooleanValue showProp = new BooleanValue(new ClassIdentifier("showInDialog"));
        showProp.setValue(true);
        // 1852797549 is the four-character key 'norm'
        EnumReference blendModeProp = new EnumReference(new ClassIdentifier("Md  "), new ClassIdentifier("BlnM"), new ClassIdentifier(EffectDescriptorCodec.getBlendModeName(1852797549L)));
        EnumReference fillTypeProp = new EnumReference(new ClassIdentifier("PntT"), new ClassIdentifier("FrFl"), fillKey(fillType));
        UnitFloat opacityProp = new UnitFloat(new ClassIdentifier("Opct"));
        opacityProp.setValue(100);
        UnitFloat sizeProp = new UnitFloat(new ClassIdentifier("Sz  "));
        sizeProp.setValue(2);
        EnumReference styleProp = new EnumReference(new ClassIdentifier("Styl"), new ClassIdentifier("FStl"), new ClassIdentifier("InsF"));
        BooleanValue overprintProp = new BooleanValue(new ClassIdentifier("overprint"));
        overprintProp.setValue(false);
        PropertyBase[] props = new PropertyBase[]{enabledProp, presentProp, showProp,
                blendModeProp, fillTypeProp, opacityProp, sizeProp, overprintProp,
                styleProp};

        Descriptor descriptor = new Descriptor(
                new ClassIdentifier("FrFX"),
                ClassIdentifier.empty(),
                StringFormatter.EMPTY,
                props);

        // This fill object is used only to add its entries and is then discarded; only the
        // descriptor is returned.
        FillStrategy fill = StrokeEffect.createFillByType(fillType);
        fill.appendToDescriptor(descriptor);

        return descriptor;
    }

    private static void readProperties(PropertyBase descriptor, StrokeEffect effect) {
        Descriptor d = (Descriptor) descriptor;
        // The fill is created and read from the whole stroke descriptor first; the loop below then
        // reads the stroke's own fields.
        effect.fill = StrokeEffect.createFill(d);
        effect.fill.readDescriptor(descriptor);

        for (PropertyBase obj : d.getItems()) {
            String key = obj.getKey().getName();

            // Keys are matched as exact strings, and each branch casts to the value type it
            // expects. Other items, such as PntT or fill entries, are ignored here, and a missing
            // key leaves its field at the default.
            if (StringFormatter.areEqual(key, "present")) {
                effect.present = ((BooleanValue) obj).getValue();
            } else if (StringFormatter.areEqual(key, "showInDialog")) {
                effect.showInDialog = ((BooleanValue) obj).getValue();
            } else if (StringFormatter.areEqual(key, "Md  ")) {
                effect.blendMode = EffectDescriptorCodec.getBlendModeKey((EnumReference) obj);
            } else if (StringFormatter.areEqual(key, "Opct")) {
                // The percentage is scaled by 2.55 and 0.5 is added for rounding, so 100 percent
                // lands at the top of the 0–255 range.
                effect.opacity = TypeHelper.toByte((((UnitFloat) obj).getValue() * 2.55) + 0.5);
            } else if (StringFormatter.areEqual(key, "enab")) {
                effect.enabled = ((BooleanValue) obj).getValue();
            } else if (StringFormatter.areEqual(key, "Sz  ")) {
                effect.size = TypeHelper.toInt32(((UnitFloat) obj).getValue());
            } else if (StringFormatter.areEqual(key, "Styl")) {
                effect.style = StrokeEffect.styleFromKey(((EnumReference) obj).getEnumName());
            } else if (StringFormatter.areEqual(key, "overprint")) {
                effect.overprint = ((BooleanValue) obj).getValue();
            }
        }
    }

    /**
     * Returns the fill for the first PntT item, or null when the descriptor has none.
     */
    private static FillStrategy createFill(Descriptor descriptor) {
        FillStrategy fill = null;

        for (PropertyBase obj : descriptor.getItems()) {
            String key = obj.getKey().getName();

            if (StringFormatter.areEqual(key, "PntT")) {
                fill = StrokeEffect.createFillByType(StrokeEffect.fillTypeFromKey(((EnumReference) obj).getEnumName()));
                break;
            }
        }
        return fill;
    }

    /**
     * 1 gives a gradient fill, 2 a pattern fill, and any other value a colour fill.
     */
    private static FillStrategy createFillByType(int fillType) {
        FillStrategy fill;
        switch (fillType) {
            case 1:
                fill = new GradientFill();
                break;
            case 2:
                fill = new PatternFill();
                break;
            default:
                fill = new ColorFill();
                break;
        }
        return fill;
    }

    /**
     * Case numbers are positions in keys: 8, 9 and 10 are InsF, CtrF and OutF, which map to styles
     * 0, 1 and 2. Any other name gives 0.
     */
    private static short styleFromKey(ClassIdentifier identifier) {
        String key = identifier.getName();

        switch (keys.indexOf(key)) {
            case 8:
                return 0;
            case 9:
                return 1;
            case 10:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Reverses styleFromKey; a style outside 0–2 maps to the empty identifier, so saving would
     * write an empty style name.
     */
    private static ClassIdentifier styleKey(short val) {
        switch (val) {
            case 0:
                return new ClassIdentifier("InsF");
            case 1:
                return new ClassIdentifier("CtrF");
            case 2:
                return new ClassIdentifier("OutF");
            default:
                return ClassIdentifier.empty();
        }
    }

    /**
     * Positions 12 and 13 in keys are GrFl and Ptrn, giving fill types 1 and 2; SClr and any other
     * name give 0, the colour fill.
     */
    private static int fillTypeFromKey(ClassIdentifier identifier) {
        String key = identifier.getName();

        switch (keys.indexOf(key)) {
            case 12:
                return 1;
            case 13:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Reverses fillTypeFromKey; it is used when createDefault writes the PntT item.
     */
    private static ClassIdentifier fillKey(int fillType) {
        switch (fillType) {
            case 1:
                return new ClassIdentifier("GrFl");
            case 2:
                return new ClassIdentifier("Ptrn");
            default:
                return new ClassIdentifier("SClr");
        }
    }

    public final FillSettings getFillSettings() {
        return fill.getSettings();
    }

    /**
     * The fill decides which settings it accepts; GradientFill, for example, rejects anything that
     * is not GradientFillSettings.
     */
    public final void setFillSettings(FillSettings value) {
        fill.setSettings(value);
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public final long getBlendMode() {
        return blendMode;
    }

    @Override
    public final void setBlendMode(long value) {
        blendMode = value;
    }

    @Override
    public final byte getOpacity() {
        return opacity;
    }

    @Override
    public final void setOpacity(byte value) {
        opacity = value;
    }

    public final boolean isOverprint() {
        return overprint;
    }

    public final void setOverprint(boolean value) {
        overprint = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    @Override
    public final int getEffectType() {
        return LayerEffectType.stroke;
    }

    @Override
    public final boolean isPresent() {
        return present;
    }

    @Override
    public final void setPresent(boolean value) {
        present = value;
    }

    public final short getStyle() {
        return style;
    }

    public final void setStyle(short value) {
        style = value;
    }

    public final int getFillType() {
        return fill.getFillType();
    }

    @Override
    public final boolean isShowInDialog() {
        return showInDialog;
    }

    @Override
    public final void setShowInDialog(boolean value) {
        showInDialog = value;
    }

    public final FillStrategy getFill() {
        return fill;
    }

    /**
     * Builds the stroke mask for the current style, then blends it onto source in place using
     * blendMode and opacity, and returns source with the unchanged bounding box. For a style
     * outside 0–2, nothing is composited and source comes back untouched.
     */
    @Override
    public final Pair<int[], Rectangle> renderOutside(int[] source, ColorMode colorMode, Rectangle boundingBox, Point start, Point end, PsdLayer layer) {
        Pair<int[], Rectangle> result;

        switch (style) {
            case 0:
                result = renderOutside(source, boundingBox, start, end);
                break;
            case 1:
                result = renderCenter(source, boundingBox, start, end);
                break;
            case 2:
                result = renderInside(source, boundingBox, start, end);
                break;
            default:
                result = null;
                break;
        }
        if (result != null) {
            PixelUtils.compositeWithMask(source,
                    boundingBox,
                    result.getFirst(),
                    result.getSecond(),
                    blendMode,
                    opacity);
        }

        return new Pair<int[], Rectangle>(source, boundingBox);
    }

    /**
     * Unlike renderOutside above, this returns the stroke pixels alone and leaves source
     * untouched; an unknown style yields an all-zero buffer of the same length.
     */
    @Override
    public final Pair<int[], Rectangle> renderEffect(int[] source, ColorMode colorMode, Rectangle boundingBox, Point start, Point end, PsdLayer layer) {
        Pair<int[], Rectangle> result;

        switch (style) {
            case 0:
                result = renderOutside(source, boundingBox, start, end);
                break;
            case 1:
                result = renderCenter(source, boundingBox, start, end);
                break;
            case 2:
                result = renderInside(source, boundingBox, start, end);
                break;
            default:
                result = new Pair<int[], Rectangle>(new int[source.length], boundingBox);
                break;
        }

        return result;
    }

    /**
     * Style 0 path: one OffsetRenderer pass in mode 0 at the full stroke size, drawn into a fresh
     * buffer the length of source.
     */
    private Pair<int[], Rectangle> renderOutside(int[] source, Rectangle boundingBox, Point start, Point end) {
        int[] result = new int[source.length];

        OffsetRenderer renderer = new OffsetRenderer(getFillSettings(), (short) 0, size);
        renderer.render(boundingBox, source, start, end, result);

        return new Pair<int[], Rectangle>(result, boundingBox);
    }

    /**
     * Style 1 splits the width into two half-size passes, mode 2 and then mode 0, both drawn into
     * the same buffer; a size of 5 gives two passes of 2.5 each.
     */
    private Pair<int[], Rectangle> renderCenter(int[] source, Rectangle boundingBox, Point start, Point end) {
        double outerOffset = size / 2d;
        double innerOffset = size / 2d;

        int[] result = new int[source.length];

        OffsetRenderer renderer = new OffsetRenderer(getFillSettings(), (short) 2, innerOffset);
        renderer.render(boundingBox, source, start, end, result);

        renderer = new OffsetRenderer(getFillSettings(), (short) 0, outerOffset);
        renderer.render(boundingBox, source, start, end, result);

        return new Pair<int[], Rectangle>(result, boundingBox);
    }

    /**
     * Style 2 path: one OffsetRenderer pass in mode 2 at the full stroke size.
     */
    private Pair<int[], Rectangle> renderInside(int[] source, Rectangle boundingBox, Point start, Point end) {
        int[] result = new int[source.length];

        OffsetRenderer renderer = new OffsetRenderer(getFillSettings(), (short) 2, size);
        renderer.render(boundingBox, source, start, end, result);

        return new Pair<int[], Rectangle>(result, boundingBox);
    }

    /**
     * Writes each field into its matching existing item. Items outside key positions 0–7, such as
     * PntT, are left alone, and a missing item is not added. The fill's updateDescriptor runs
     * last, so fill settings are written too.
     */
    @Override
    public final void saveDescriptor() {
        for (PropertyBase obj : descriptor.getItems()) {
            String key = obj.getKey().getName();

            switch (keys.indexOf(key)) {
                case 0:
                    ((BooleanValue) obj).setValue(enabled);
                    break;

                case 1:
                    ((BooleanValue) obj).setValue(present);
                    break;
                case 2:
                    ((BooleanValue) obj).setValue(showInDialog);
                    break;
                case 3:
                    ((EnumReference) obj).setEnumName(new ClassIdentifier(EffectDescriptorCodec.getBlendModeName(blendMode)));
                    break;
                // Converts back to a percentage; masking keeps the byte unsigned, so a stored 255
                // (byte -1) writes 100 rather than a negative value.
                case 4:
                    ((UnitFloat) obj).setValue(((int) opacity & 0xff) / 255d * 100);
                    break;
                case 5:
                    ((UnitFloat) obj).setValue(size);
                    break;
                case 6:
                    ((EnumReference) obj).setEnumName(styleKey(style));
                    break;
                case 7:
                    ((BooleanValue) obj).setValue(overprint);
                    break;
            }
        }

        fill.updateDescriptor();
    }
}
