/*
 * Recognizes and parses a layer effects block whose first eight bytes are the signature and key
 * checked in canRead, followed by a big-endian payload length and the payload. read checks the two
 * version words at the start of the payload. readEffectDescriptor then walks the descriptor items,
 * handing each to EffectFactory and collecting blend modes, opacities and colors into one
 * ColorMode. parseInPlace chooses whether the descriptor is parsed straight from the input or from
 * an in-memory copy of the payload. Either way the full payload is stored on the result and the
 * stream is left just past it.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.Color;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.DoubleValue;
import com.aspose.imaging.internal.descriptors.EnumReference;
import com.aspose.imaging.internal.descriptors.RawData;
import com.aspose.imaging.internal.descriptors.RawResourceBlock;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.effects2.EffectFactory;
import com.aspose.imaging.internal.psdblocks.BinaryBlockReader;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.gradient.EffectDescriptorCodec;
import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.pixelloaders.BigEndian;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.ColorMode;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.psdresources.PropertyReader;
import com.aspose.imaging.system.io.MemoryStream;

/**
 * Lfx2 resource reader class.
 */
public class Lfx2ResourceReader implements BinaryBlockReader {
    /**
     * When true, read parses the descriptor directly from the input stream; when false it parses a
     * private copy of the payload. Both paths leave the input stream at the same position
     * afterwards.
     */
    private boolean parseInPlace = true;

    public boolean getParseInPlace() {
        return parseInPlace;
    }

    public void setParseInPlace(boolean value) {
        this.parseInPlace = value;
    }

    /**
     * Maps the channel keys of a color descriptor to indexes 0, 1 and 2, used as red, green and
     * blue in readEffectDescriptor; any other key reaches the switch default and is ignored.
     */
    public static final EnumLookup rgbChannelNames = new EnumLookup("Rd  ", "Grn ", "Bl  ");

    @Override
    public boolean canRead(StreamContainer stream, int length) {
        boolean result = false;

        final byte[] requiredBytes = new byte[8];

        // check that we can read required number of bytes before read
        if (stream.read(requiredBytes) == requiredBytes.length) {
            // Both words are big-endian; a stream that cannot supply eight bytes yields false, and
            // otherwise both words must equal the constants below.
            final int blockSignature = BigEndian.readInt(requiredBytes, 0);
            final int blockId = BigEndian.readInt(requiredBytes, 4);

            // '8BIM' signature and 'lfx2' key
            result = (blockSignature == 943868237)
                && (1818654770 == blockId);
        }
        return result;
    }

    @Override
    public PsdBlock read(StreamContainer stream, int length) {
        // Offsets are measured from the start of the block, so offset 8 holds the big-endian
        // payload length.
        stream.seek(8, 0); // skip signature and id
        final byte[] nameLengthArray = PsdStreamHelper.readBytes(stream, 4);
        final int nameLength = BigEndian.readInt(nameLengthArray, 0);

        // This is the payload start (offset 12), kept so the stream can be placed after the
        // payload at the end, whatever the descriptor parse consumed.
        final long rawResourcePosition = stream.getPosition();
        final byte[] rawData = PsdStreamHelper.readBytes(stream, nameLength);

        // Reading rawData moved past the payload, so this returns to its start to parse the
        // headers; rawData still holds the whole payload, headers included.
        stream.seek(12, 0); // skip signature and id and data length

        final byte[] versionArray = PsdStreamHelper.readBytes(stream, 4);
        final int version = BigEndian.readInt(versionArray, 0);

        // The payload must open with an effects version of 0 and then a descriptor version of 16;
        // any other value aborts the read with PsdImageException.
        if (version != 0) {
            throw new PsdImageException("Wrong effects version specified for lfx2 resource");
        }

        final byte[] descVersionArray = PsdStreamHelper.readBytes(stream, 4);
        final int descVersion = BigEndian.readInt(descVersionArray, 0);

        if (descVersion != 16) {
            throw new PsdImageException("Wrong descriptor version specified for lfx2 resource");
        }
        // Accumulates properties, blend modes, opacities and colors from every descriptor item and
        // becomes the returned block.
        ColorMode layerSettings = new ColorMode();

        if (parseInPlace) {
            // One-element arrays act as out-parameters so readEffectDescriptor can hand back the
            // name, class id and settings.
            String[] nameArr = { null };
            ClassIdentifier[] idArr = { null };
            ColorMode[] layerSettingsArr = { layerSettings };
            readEffectDescriptor(stream, nameArr, idArr, layerSettingsArr);
            layerSettings = layerSettingsArr[0];
        } else {
            final MemoryStream memoryStream = new MemoryStream(rawData);
            // The finally blocks close the container and dispose the memory stream even when
            // parsing throws.
            try {
                final StreamContainer sc = new StreamContainer(memoryStream, true);
                try {
                    // The copy begins with the same two version words, so offset 8 in it is the
                    // descriptor start, matching offset 20 in the input.
                    sc.seek(8, 0);
                    String[] nameArr = { null };
                    ClassIdentifier[] idArr = { null };
                    ColorMode[] layerSettingsArr = { layerSettings };
                    readEffectDescriptor(sc, nameArr, idArr, layerSettingsArr);
                    layerSettings = layerSettingsArr[0];
                } finally {
                    sc.close();
                }
            } finally {
                memoryStream.dispose();
            }
        }

        // The result keeps the full payload bytes, including the two version words.
        layerSettings.setData(rawData);
        // Example: a payload length of 100 leaves the stream at offset 112, right after the block,
        // even if parsing stopped earlier.
        stream.seek(rawResourcePosition + rawData.length, 0);

        return layerSettings;
    }

    /**
     * Reads one descriptor: a length-prefixed UTF-16 name, a class id, a big-endian item count,
     * then that many items. name[0] and id[0] receive the name and class id, and everything parsed
     * flows into layerSettings[0].
     */
    private static void readEffectDescriptor(
        StreamContainer stream, String[] name, ClassIdentifier[] id, ColorMode[] layerSettings) {
        name[0] = PsdStreamHelper.readSizedUtf16String(stream);
        id[0] = new ClassIdentifier(PsdStreamHelper.readSizedBytes(stream));

        final byte[] itemCountArray = PsdStreamHelper.readBytes(stream, 4);
        final int itemCount = BigEndian.readInt(itemCountArray, 0);

        // Out-parameters for nested descriptors met in the fallback path below; they are reset
        // before each use.
        String[] buggyIdName = { null };
        ClassIdentifier[] buggyId = { null };

        for (int i = 0; i < itemCount; i++) {
            // Items are read from the underlying stream, so the container's position advances with
            // them.
            final PropertyBase item = PropertyReader.read(stream.getInternalStream());
            layerSettings[0].addProperty(item);
            EffectFactory.create(item, layerSettings[0]);
            if (TypeHelper.isInstance(item, Descriptor.class)) {
                final Descriptor effect = (Descriptor) item;
                // Counts recognized sub-items of this descriptor: blend-mode enums, opacity unit
                // floats and complete colors.
                int count = 0;
                for (final PropertyBase subItem : effect.getItems()) {
                    if (TypeHelper.isInstance(subItem, EnumReference.class)) {
                        final EnumReference enumRef = (EnumReference) subItem;
                        if (StringFormatter.areEqual(enumRef.getTypeId().getName(), "BlnM")) {
                            layerSettings[0].addBlendMode(EffectDescriptorCodec.getBlendModeKey(enumRef));
                            count++;
                        }
                    }
                    if (subItem instanceof UnitFloat) {
                        final UnitFloat opacity = (UnitFloat) subItem;
                        if (StringFormatter.areEqual(opacity.getKey().getName(), "Opct")) {
                            // Opacity is stored as a percentage and scaled to a fraction, for
                            // example 75 becomes 0.75.
                            layerSettings[0].addOpacity(opacity.getValue() / 100.0);
                            count++;
                        }
                    }
                    if (subItem instanceof Descriptor) {
                        // Color
                        final Descriptor clr = (Descriptor) subItem;
                        if (StringFormatter.areEqual(clr.getKey().getName(), "Clr ")) {
                            final PropertyBase[] clrItems = clr.getItems();
                            // -1 marks a channel not yet seen; a color is added only when all
                            // three channels were found.
                            int r = -1;
                            int g = -1;
                            int b = -1;
                            for (final PropertyBase clrItem : clrItems) {
                                if (TypeHelper.isInstance(clrItem, DoubleValue.class)) {
                                    final DoubleValue dblVal = (DoubleValue) clrItem;
                                    final int keyIdx = rgbChannelNames.indexOf(dblVal.getKey().getName());
                                    switch (keyIdx) {
                                        case 0:
                                            r = TypeHelper.toInt(dblVal.getValue());
                                            break;
                                        case 1:
                                            g = TypeHelper.toInt(dblVal.getValue());
                                            break;
                                        case 2:
                                            b = TypeHelper.toInt(dblVal.getValue());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            if (r != -1 && g != -1 && b != -1) {
                                // Alpha is fixed at 255, so channels 255, 128 and 0 give the fully
                                // opaque ARGB color (255, 255, 128, 0).
                                final Color color = Color.fromArgb(255, r, g, b);
                                layerSettings[0].addColor(color);
                                count++;
                            }
                        }
                    }
                }

                // The flag is true only when exactly three matches were counted; a blend mode and
                // opacity without a color give 2 and false. Each later descriptor item overwrites
                // the flag.
                layerSettings[0].setComplete(count == 3);
            }

            if (item == null) {
                // the property could not be parsed, so read its key and type by hand
                final ClassIdentifier itemId = new ClassIdentifier(PsdStreamHelper.readSizedBytes(stream));
                // The key is followed by a four-byte big-endian type tag that decides how many
                // more bytes are consumed.
                final byte[] resourceTypeArray = PsdStreamHelper.readBytes(stream, 4);
                int resourceType = BigEndian.readInt(resourceTypeArray, 0);
                if (resourceType == 1952740449) { // 'tdta'
                    // A 'tdta' item carries a big-endian length and then that many data bytes.
                    final byte[] rawDataLengthArray = PsdStreamHelper.readBytes(stream, 4);
                    final int rawDataLength = BigEndian.readInt(rawDataLengthArray, 0);
                    RawData rd = new RawData(itemId);
                    rd.setData(PsdStreamHelper.readBytes(stream, rawDataLength));
                } else if (resourceType == 1331849827) { // 'Objc'
                    buggyIdName[0] = null;
                    buggyId[0] = null;
                    // A nested 'Objc' descriptor is parsed recursively into the same settings
                    // object, so its effects join those of the outer descriptor.
                    Lfx2ResourceReader.readEffectDescriptor(stream, buggyIdName, buggyId, layerSettings);
                } else if (resourceType == 1651470188) { // 'bool'
                    // A 'bool' value occupies a single byte.
                    RawResourceBlock raw = new RawResourceBlock(itemId, resourceType);
                    raw.setData(PsdStreamHelper.readBytes(stream, 1));
                }
            }
        }
    }
}
