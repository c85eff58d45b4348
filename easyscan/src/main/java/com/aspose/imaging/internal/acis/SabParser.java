/*
 * Reads a binary entity stream into the same index-keyed entity map that the text parser builds.
 * parseStream checks the magic bytes and reads the fixed header, whose application-name text
 * supplies the version. It then calls readEntity once per record, or keeps calling it until only
 * the end marker's length remains when the header gives no positive record count. readEntity is a
 * byte-tag state machine that builds the entity name and value lists, then lets EntityFactory and
 * the entity's loadWithParameters finish. If the first entity is an AsmHeader, its text lines are
 * rebuilt from the binary header values.
 */
package com.aspose.imaging.internal.acis;

import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.collections.ResourceMap;
import com.aspose.imaging.internal.entities.AsmHeader;
import com.aspose.imaging.internal.entities.Entity;
import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.io.EmfDataReader;
import com.aspose.imaging.internal.lang.BitFlags;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

/**
 * A parser for binary sab files
 *
 */
public class SabParser extends EntityParserBase
{
    /**
     * The first 14 stream bytes are compared against these two arrays.
     */
    private final static byte[] acisHeaderMagic =
            {65, 67, 73, 83, 32, 66, 105, 110, 97, 114, 121, 70, 105, 108, 101};

    private final static byte[] asmHeaderMagic = {65, 83, 77, 32, 66, 105, 110, 97, 114, 121, 70, 105, 108, 101};

    /**
     * Only its length (22 bytes) is used, as the stop distance from the stream end when no record
     * count is given.
     */
    private final static byte[]  endMarker = {
            17, 14, 3, 69, 110, 100, 14, 2, 111, 102, 14, 4, 65, 67, 73, 83, 13, 4, 100, 97, 116, 97
    };

    /**
     * Parses the bytes.
     *
     * @param bytes
     *            The bytes.
     * @return The parsed entities.
     */
    public static ResourceMap<Entity> parseBytes(final byte[] bytes)
    {
        // Wraps the array and starts reading at position 0.
        final Stream stream = new MemoryStream(bytes);

        stream.setPosition(0);
        return SabParser.parseStream(stream);
    }

    /**
     * Parses stream.
     *
     * @param stream
     *            The stream.
     * @return The parsed entities.
     */
    public static ResourceMap<Entity> parseStream(final Stream stream)
    {
        final ResourceMap<Entity> entities = new ResourceMap<Entity>();
        final EmfDataReader reader = new EmfDataReader(stream);
        try
        {
            // Fifteen bytes are consumed so that the header fields begin at offset 15, but only
            // the first 14 are compared. Each byte may match either magic array independently.
            final byte[] magicBytes = reader.readBytes(15);
            for (int i = 0; i < 14; i++)
                if (((magicBytes[i] & 0xff) != (SabParser.acisHeaderMagic[i] & 0xff))
                        && ((magicBytes[i] & 0xff) != (SabParser.asmHeaderMagic[i] & 0xff)))
                    throw new com.aspose.imaging.internal.Exceptions.Exception("Incorrect SAB stream");

            // Four 32-bit header fields in this fixed order. A numberOfRecords of 0 or less
            // selects the scan-to-end mode below.
            final int majorVersion = reader.readInt32();
            final int numberOfRecords = reader.readInt32();
            final int minorVersion = reader.readInt32();
            final int numberOfBits = reader.readInt32();

            // Each header value is preceded by one tag byte, which is read and discarded. Of the
            // three strings only the second, appName, is kept; the three doubles are kept for the
            // header lines.
            reader.readByte();
            reader.readString();
            reader.readByte();
            String appName = reader.readString();
            reader.readByte();
            reader.readString();
            reader.readByte();
            final double resabs = reader.readDouble();
            reader.readByte();
            final double resnor = reader.readDouble();
            reader.readByte();
            final double tol = reader.readDouble();
            // A null version does not stop parsing; only version-dependent creators see the
            // difference.
            final AcisVersion version = AcisVersion.tryParse(appName);
            // With a positive count, exactly that many records are read, and any null entity
            // aborts the whole parse with an exception.
            if (numberOfRecords > 0)
                for (int i = 0; i < numberOfRecords; i++)
                {
                    final Entity entity = SabParser.readEntity(reader, version);
                    if (entity == null)
                        throw new com.aspose.imaging.internal.Exceptions.Exception("Incorrect SAB entity");
                    entities.put(i, entity);
                }
            else
            {
                // Without a count, reading continues until fewer than 22 bytes remain. A null
                // entity is not stored, but index still advances, so later keys keep their record
                // positions.
                int index = 0;
                long position;
                do
                {
                    position = reader.getBaseStream().getPosition();
                    final Entity entity = SabParser.readEntity(reader, version);
                    if (entity != null)
                        entities.put(index, entity);
                    index++;
                }
                while (reader.getBaseStream().getPosition() < reader.getBaseStream().getLength() - SabParser.endMarker.length);
                // The stream is then rewound to the position where the last read entity began.
                reader.getBaseStream().setPosition(position);
            }
            // The header lines use the en-US culture, so number formatting does not depend on the
            // machine locale. The count written is entities.size(), not numberOfRecords; e.g.
            // majorVersion 7, five entities, minor 0 and bits 0 give "7 5 0 0 ".
            if ((entities.size() != 0) && TypeHelper.isInstanceOf(entities.get(0), AsmHeader.class))
            {
                final CultureInfo culture = new CultureInfo("en-US");

                final List<String> headerLines = new List<String>();
                headerLines.addItem(
                        StringFormatter.format(
                                culture,
                                "{0} {1} {2} {3} ",
                                new Object[]{majorVersion, entities.size(), minorVersion, numberOfBits}));
                // The second line embeds appName between fixed text and a trailing " 0 ".
                headerLines.addItem(StringFormatter.format(culture, "16 A utodesk A utoCA D 19 {0} 0 ", new Object[]{appName}));
                headerLines.addItem(
                        StringFormatter.format(culture, "{0} {1} {2} ", new Object[]{Entity.formatDouble(resabs),
                                Entity.formatDouble(resnor), Entity.formatDouble(tol)}));
                ((AsmHeader) entities.get(0)).setLines(headerLines);
            }
        }
        finally
        {
            // Disposed on both normal and exceptional exit.
            reader.dispose();
        }
        return entities;
    }

    /**
     * Reads the entity.
     *
     * @param reader
     *            The reader.
     * @param version
     *            The version.
     * @return The entity, or null if the stream ended before the entity was complete.
     */
    private static Entity readEntity(final EmfDataReader reader, final AcisVersion version)
    {
        // States 0-3 assemble the entity name from tagged parts. State 4 reads a value tag, and
        // states 5-12 each read one kind of value and return to 4, until tag 17 leads to state 13.
        // allValues keeps every value in order, while indexes, numbers and strings hold filtered
        // subsets.
        int currentState = 0;
        byte nextElementToParse = 0;
        String entityName = StringFormatter.EMPTY;
        final SerializableValue indexes = new SerializableValue();
        final FloatList numbers = new FloatList();
        final List<String> strings = new List<String>();
        final List<Object> allValues = new List<Object>();
        // A constant 0 declared final so that it can serve as the first case label.
        final int state = 0;
        boolean lastWasAInteger = false;
        boolean entityParsed = false;
        // Stops at the end of the stream or once state 13 sets entityParsed.
        while ((reader.getBaseStream().getPosition() < reader.getBaseStream().getLength()) && (!entityParsed))
            switch (currentState)
            {
                case state:
                    nextElementToParse = reader.readByte();
                    // Only tags 13 and 14 may start a name; any other byte aborts with
                    // NotImplementedException.
                    if (((nextElementToParse & 0xff) == 13) || ((nextElementToParse & 0xff) == 14))
                        currentState = 1;
                    else
                        throw new NotImplementedException("Please provide this file to developers to implement");
                    break;
                case 1:
                    // Tag 14 marks a name part with more parts to follow (state 2), and tag 13
                    // marks the last part (state 3). E.g. 14 "tcoedge" then 13 "coedge" builds
                    // "tcoedge-coedge", which selects TCoedge.
                    currentState = (nextElementToParse & 0xff) == 13 ? 3 : 2;
                    break;
                case 2:
                    {
                        final String part = reader.readString();
                        if (!StringFormatter.isNullOrEmpty(entityName))
                            entityName = StringFormatter.concat(entityName, "-");
                        entityName = StringFormatter.concat(entityName, part);
                        nextElementToParse = reader.readByte();
                        if (((nextElementToParse & 0xff) == 13) || ((nextElementToParse & 0xff) == 14))
                            currentState = 1;
                        else
                            throw new NotImplementedException("Please provide this file to developers to implement");
                    }
                    break;
                case 3:
                    {
                        final String type = reader.readString();
                        if (!StringFormatter.isNullOrEmpty(entityName))
                            entityName = StringFormatter.concat(entityName, "-");
                        entityName = StringFormatter.concat(entityName, type);
                        currentState = 4;
                        break;
                    }
                case 4:
                    nextElementToParse = reader.readByte();
                    // Any tag not listed leaves the state at 4, so that byte is skipped and the
                    // next byte is read as a tag.
                    switch (nextElementToParse)
                    {
                        case 4: // integer
                            currentState = 6;
                            break;
                        case 6: // double
                            currentState = 7;
                            break;
                        case 7: // tagged string
                            currentState = 9;
                            break;
                        case 10: // reversed
                            currentState = 10;
                            break;
                        case 11: // forward
                            currentState = 11;
                            break;
                        case 12: // record
                            currentState = 5;
                            break;
                        case 14: // string
                            currentState = 8;
                            break;
                        case 17: // end of entity
                            currentState = 13;
                            break;
                        case 19:
                        case 20:
                            currentState = 12;
                            break;
                    }
                    break;
                case 5:
                    {
                        // A record reference; only positive indices go to indexes. Setting
                        // lastWasAInteger lets addFloatValue drop a following 0 or -1 from
                        // numbers.
                        final int referencedRecord = reader.readInt32();
                        allValues.addItem(referencedRecord);
                        if (referencedRecord > 0)
                            indexes.add(referencedRecord);
                        currentState = 4;
                        lastWasAInteger = true;
                        break;
                    }
                case 6:
                    {
                        // The 32-bit integer is converted to float before it is stored.
                        final float value = reader.readInt32();
                        allValues.addItem(value);
                        SabParser.addFloatValue(reader, value, lastWasAInteger, numbers);
                        currentState = 4;
                        lastWasAInteger = false;
                        break;
                    }
                case 7:
                    {
                        double value = reader.readDouble();
                        // NaN values are stored as -1.0 through normalizeDouble.
                        value = SabParser.normalizeDouble(value);
                        allValues.addItem(value);
                        SabParser.addFloatValue(reader, (float) value, lastWasAInteger, numbers);
                        currentState = 4;
                        lastWasAInteger = false;
                        break;
                    }
                case 8:
                    {
                        // Tag 14 strings go both to strings and to allValues.
                        final String value = reader.readString();
                        strings.addItem(value);
                        allValues.addItem(value);
                        currentState = 4;
                        lastWasAInteger = false;
                    }
                    break;
                case 9:
                    {
                        final String str = reader.readString();
                        // Tag 7 strings go only to allValues, wrapped as TaggedString.
                        allValues.addItem(new TaggedString(str));
                        currentState = 4;
                        lastWasAInteger = false;
                        break;
                    }
                // Direction markers are recorded only in allValues.
                case 10:
                    allValues.addItem(Direction.Reversed);
                    currentState = 4;
                    break;
                case 11:
                    allValues.addItem(Direction.Forward);
                    currentState = 4;
                    break;
                // Tags 19 and 20 carry three doubles. All three are added to numbers without the
                // 0/-1 filtering that addFloatValue applies.
                case 12:
                    double x = reader.readDouble();
                    x = SabParser.normalizeDouble(x);
                    double y = reader.readDouble();
                    y = SabParser.normalizeDouble(y);
                    double z = reader.readDouble();
                    z = SabParser.normalizeDouble(z);
                    allValues.addItem(x);
                    allValues.addItem(y);
                    allValues.addItem(z);
                    numbers.append((float) x);
                    numbers.append((float) y);
                    numbers.append((float) z);
                    currentState = 4;
                    lastWasAInteger = false;
                    break;
                case 13:
                    entityParsed = true;
                    break;
                default:
                    throw new ArgumentOutOfRangeException("nextElementToParse");
            }
        // The stream ended before tag 17, so the partial entity is discarded.
        if (!entityParsed)
            return null;
        // The joined name selects the class; the factory may still return null, e.g. for
        // "end_fields" or "surface".
        final Entity entity = EntityFactory.create(entityName, version);
        if (entity != null)
            entity.loadWithParameters(entityName, allValues, indexes, numbers, strings);
        return entity;
    }

    /**
     * Adds the float value.
     *
     * @param reader
     *            The reader.
     * @param value
     *            The value.
     * @param mayBeInteger
     *            if set to <c>true</c> [may be integer].
     * @param numbers
     *            The numbers.
     */
    private static void addFloatValue(final EmfDataReader reader, final float value, final boolean mayBeInteger,
                                      final FloatList numbers)
    {
        // Only 0 and -1 can be dropped. The next byte is peeked and the position restored, and the
        // value is left out of numbers when that byte is tag 12 (a record reference) and the value
        // itself followed a record reference. E.g. record, integer 0, record drops the 0, while a
        // 0 at the stream end is kept.
        if ((value == 0) || (value == -1))
        {
            final long prevPos = reader.getBaseStream().getPosition();
            if (prevPos < reader.getBaseStream().getLength())
            {
                final int id = reader.readByte() & 0xff;
                reader.getBaseStream().setPosition(prevPos);
                if ((id == 12) && mayBeInteger)
                    return;
            }
        }
        numbers.append(value);
    }

    /**
     * Normalizes the double.
     *
     * @param value
     *            The value.
     * @return double.
     */
    public static double normalizeDouble(double value)
    {
        // Values that BitFlags.isNaN flags become -1.0; all others are returned unchanged.
        if (BitFlags.isNaN(value))
            return -1.0;
        return value;
    }
}
