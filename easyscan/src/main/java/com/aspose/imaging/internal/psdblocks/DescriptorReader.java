/*
 * Parses a gradient-fill block, whose body is a versioned descriptor, into a GradientFillBlock.
 * canRead matches the 8-byte header. read skips that header, reads the length and descriptor
 * version, and hands the stream to readDescriptorFields. That method walks the descriptor's
 * properties and maps each known key to a setter through keyTable. Afterwards read seeks to the
 * end given by the length field, so the final position depends only on that field and not on how
 * many bytes property parsing consumed.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.adjustments2.GradientFillBlock;
import com.aspose.imaging.internal.adjustments2.PropertyReader;
import com.aspose.imaging.internal.converters.BigEndianBitConverter;
import com.aspose.imaging.internal.descriptors.BooleanValue;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.EnumReference;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.geometry3.BlockReader;
import com.aspose.imaging.internal.geometry3.ColorStop;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.gradient.TransparencyStop;
import com.aspose.imaging.internal.parsers.GradientInfo;
import com.aspose.imaging.internal.parsers.GradientTypeConverter;
import com.aspose.imaging.internal.effects2.ShadowOffset;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.utils.EnumLookup;
import com.aspose.imaging.internal.utils.TypeHelper;

/**
 * GdFl resource reader.
 */
public class DescriptorReader implements BlockReader
{
    // descriptor keys; the index of a key selects its switch case
    public static final EnumLookup keyTable = new EnumLookup(
        "Rvrs",
        "Dthr",
        "Algn",
        "Ofst",
        "Angl",
        "Type",
        "Scl ",
        "Grad"
    );

    @Override
    public final boolean canRead(StreamContainer stream, int length)
    {
        boolean result = false;
        int sign, blockId;
        byte[] data = new byte[8];
        if ((stream.read(data)) == 8)
        {
            sign = BigEndianBitConverter.toInt32(data, 0);
            blockId = BigEndianBitConverter.toInt32(data, 4);
            // Both 32-bit values are compared as big-endian integers; any other pair, or a short
            // read, gives false.
            if (sign == 943868237 && 1197753964 == blockId)
                result = true;
        }

        return result;
    }

    @Override
    public final PsdBlock read(StreamContainer stream, int length)
    {
        final int signatureSize = 8;

        // This is an absolute seek: the header is expected at offset 0, so the 8 signature and key
        // bytes are skipped wherever canRead left the stream.
        stream.seek(8, 0);
        // One 8-byte read covers two fields: the block length in bytes 0-3 and the descriptor
        // version in bytes 4-7.
        byte[] dataSizeArray = PsdStreamHelper.readBytes(stream,8);
        int dataSize = BigEndianBitConverter.toInt32(dataSizeArray, 0);
        int version = BigEndianBitConverter.toInt32(dataSizeArray, 4);
        // Only version 16 is accepted; any other value throws PsdImageException before any
        // property is read.
        if (version != 16)
            throw new PsdImageException("Wrong descriptor version specified for GdFlResource");

        GradientFillBlock gradValues = new GradientFillBlock();
        readDescriptorFields(stream, gradValues);

        // The length counts from just after the length field, so the end is 8 header bytes plus 4
        // length bytes plus dataSize. For dataSize 100, the stream is left at offset 112.
        long endOfResourcePos = signatureSize + 4L + dataSize;
        stream.seek(endOfResourcePos, 0);

        return gradValues;
    }

    @SuppressWarnings("unchecked")
    private static void readDescriptorFields(StreamContainer stream, GradientFillBlock gradValues)
    {
        // The descriptor's name string and class id are read only to move past them; their values
        // are not stored.
        PsdStreamHelper.readUnicodeString(stream);
        PsdStreamHelper.readClassId(stream);
        // A count of zero or less skips the loop and leaves gradValues with its defaults.
        int fieldsCount = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream,4), 0);

        int keyID = 0;
        for (int i = 0; i < fieldsCount; i++)
        {
            // Properties are parsed one at a time from the container's inner stream, in the order
            // they appear.
            com.aspose.imaging.internal.adjustments2.PropertyBase property = PropertyReader.read(stream.getInnerStream());

            // The key name's position in keyTable selects the case; any name not in the table
            // reaches default.
            keyID = keyTable.indexOf(property.getKey().getName());
            switch (keyID)
            {
                case 0:
                    // Each known key casts its property to the type that key holds, so a property
                    // of another type under a known key throws ClassCastException.
                    gradValues.setReverse(((BooleanValue)property).getValue());
                    break;

                case 1:
                    gradValues.setDither(((BooleanValue)property).getValue());
                    break;

                case 2:
                    gradValues.setAlign(((BooleanValue)property).getValue());
                    break;

                case 3:
                    gradValues.setOffset(ShadowOffset.fromDescriptor((Descriptor)property));
                    break;

                case 4:
                    gradValues.setAngle(((UnitFloat)property).getValue());
                    break;

                case 5:
                    // If a Grad property comes later, its gradient type overwrites this one, so
                    // the last one read wins.
                    gradValues.setGradientType(GradientTypeConverter.fromEnumReference((EnumReference)property));
                    break;

                case 6:
                    // The float scale is converted to an int through TypeHelper.toInt32 before it
                    // is stored.
                    gradValues.setScale(TypeHelper.toInt32(((UnitFloat)property).getValue()));
                    break;

                case 7:
                    // A single Grad sub-descriptor supplies the colour stops, transparency stops,
                    // name and gradient type.
                    GradientInfo gradInfo = GradientInfo.fromDescriptor((Descriptor)property);
                    // The arrays are sized from the list counts, so an empty list gives an empty
                    // array rather than null.
                    ColorStop[] ranges = new ColorStop[gradInfo.getColorStops().size()];
                    gradValues.setColorStops(ranges);
                    TransparencyStop[] stops = new TransparencyStop[gradInfo.getTransparencyStops().size()];
                    gradValues.setTransparencyStops(stops);

                    for (int j = 0; j < ranges.length; j++)
                    {
                        // Each list element is copied by index and cast to ColorStop; an element
                        // of another type throws ClassCastException.
                        ranges[j] = (ColorStop)gradInfo.getColorStops().get_Item(j);
                    }

                    for (int j = 0; j < stops.length; j++)
                    {
                        stops[j] = (TransparencyStop)gradInfo.getTransparencyStops().get_Item(j);
                    }

                    gradValues.setGradientName(gradInfo.getName());
                    gradValues.setGradientType(gradInfo.getGradientType());
                    break;

                default:
                    // Unrecognised keys are kept as extra properties rather than dropped.
                    gradValues.addExtraProperty(property);
                    break;
            }
        }
    }}
