/*
 * Serializes drawing data as text pairs of group-code line and value line into a StreamContainer.
 * Each typed write method turns its value into a padded string and hands it to writeStringEntry.
 * writeStringEntry drops entries whose precision level exceeds the writer's threshold, picks an
 * encoding from the group code's value type, and writes the padded code line followed by the
 * padded value line. writeTypedBytes decodes raw bytes by group-code range before writing, and
 * writeEntityRecords emits a whole SECTION…ENDSEC block from a table's group entities. The shorter
 * overloads fill in precision 0, group-code width 3 and value width 1.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf3.CadEntityData;
import com.aspose.imaging.internal.dxf3.DxfDictionaryRecord;
import com.aspose.imaging.internal.dxf3.DxfEntity2;
import com.aspose.imaging.internal.dxf3.DxfGroupEntity;
import com.aspose.imaging.internal.globalization.LocaleProvider;
import com.aspose.imaging.internal.lang.ArrayHelper;
import com.aspose.imaging.internal.lang.ByteBlock;
import com.aspose.imaging.internal.lang.ByteConverter;
import com.aspose.imaging.internal.lang.ByteReader;
import com.aspose.imaging.internal.lang.LongFormatter;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.BitFlags;
import com.aspose.imaging.internal.lang.GroupCodeList;
import com.aspose.imaging.internal.lang.CodePageTable;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.params.LongParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.dxfenums.AcdsRecordType;
import com.aspose.imaging.internal.regex.RegexSplitter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.serialization.DwgObjectSerializer;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.text.FixedWidthBuilder;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

/**
 * Writes DXF group codes and their values as text.
 */
public class DwgObjectWriter implements DwgObjectSerializer {

    /**
     * Held from construction; every write method here takes its own StreamContainer parameter
     * named stream, which shadows this field inside those methods.
     */
    private final Stream stream;
    /**
     * Supplies the entity list that selectSubObjects compares handles against when filtering
     * paper-space and model-space blocks.
     */
    private final TableSet document;

    private final int version;

    // Default encoding
    private final EncodingProvider defaultEncoding = EncodingProvider.getDefault();

    /**
     * Encoding for values whose group code maps to type code 1, 2 or 6. It starts as the platform
     * default, so until it is reassigned both branches of writeTagRecord encode identically.
     */
    private EncodingProvider activeEncoding = EncodingProvider.getDefault();
    /**
     * Threshold checked against each entry's precision argument: writeStringEntry writes an entry
     * only when its precision is 10 or less. The default 0 therefore always passes, while a caller
     * passing 11 gets nothing written.
     */
    private int precision = 10;

    public DwgObjectWriter(Stream stream, TableSet document, int version) {
        this.stream = stream;
        this.document = document;
        this.version = version;
    }

    public final void writeNullableDouble(StreamContainer stream, int groupCode, ByteBlock<Double> value) {
        writeNullableDouble(stream, groupCode, value, 0, 3, 1);
    }

    public final void writeNullableDouble(StreamContainer stream, int groupCode, ByteBlock<Double> value, int precision) {
        writeNullableDouble(stream, groupCode, value, precision, 3, 1);
    }

    public final void writeNullableDouble(StreamContainer stream, int groupCode, ByteBlock<Double> value, int precision, int groupCodeFieldWidth) {
        writeNullableDouble(stream, groupCode, value, precision, groupCodeFieldWidth, 1);
    }

    /**
     * When the holder has no value, nothing is written, not even the group code line, so the
     * output never holds a code without its value.
     */
    public final void writeNullableDouble(StreamContainer stream, int groupCode, ByteBlock<Double> value, int precision, int groupCodeFieldWidth, int tagFieldWidth) {
        if (value.hasValue()) {
            writeDouble(stream, groupCode, (double) value.getValue(), precision, groupCodeFieldWidth, tagFieldWidth);
        }
    }

    public final void writeDouble(StreamContainer stream, int groupCode, double value) {
        writeDouble(stream, groupCode, value, 0, 3, 1);
    }

    public final void writeDouble(StreamContainer stream, int groupCode, double value, int precision) {
        writeDouble(stream, groupCode, value, precision, 3, 1);
    }

    public final void writeDouble(StreamContainer stream, int groupCode, double value, int precision, int groupCodeFieldWidth) {
        writeDouble(stream, groupCode, value, precision, groupCodeFieldWidth, 1);
    }

    /**
     * The integer code is formatted with the current culture before handoff, while the String-key
     * overloads pass their key through exactly as given.
     */
    public final void writeDouble(StreamContainer stream, int groupCode, double value, int precision, int groupCodeFieldWidth, int tagFieldWidth) {
        writeStringEntry(stream, DxfCodes.format(groupCode, LocaleProvider.getCulture()), formatDouble(value), precision, groupCodeFieldWidth, tagFieldWidth);
    }

    public final void writeString(StreamContainer stream, int groupCode, String value) {
        writeString(stream, groupCode, value, 0, 3, 1);
    }

    public final void writeString(StreamContainer stream, int groupCode, String value, int precision) {
        writeString(stream, groupCode, value, precision, 3, 1);
    }

    public final void writeString(StreamContainer stream, int groupCode, String value, int precision, int groupCodeFieldWidth) {
        writeString(stream, groupCode, value, precision, groupCodeFieldWidth, 1);
    }

    public final void writeString(StreamContainer stream, int groupCode, String value, int precision, int groupCodeFieldWidth, int tagFieldWidth) {
        writeStringEntry(stream, DxfCodes.format(groupCode, LocaleProvider.getCulture()), value, precision, groupCodeFieldWidth, tagFieldWidth);
    }

    /**
     * Null or empty strings are skipped entirely, so optional text properties leave no empty
     * code/value pair behind.
     */
    public final void writeNonEmptyString(StreamContainer stream, int groupCode, String propertyValue, int precision, int groupCodeFieldWidth, int tagFieldWidth) {
        if (!StringFormatter.isNullOrEmpty(propertyValue)) {
            writeString(stream, groupCode, propertyValue, precision, groupCodeFieldWidth, tagFieldWidth);
        }
    }

    public final void writeNonEmptyString(StreamContainer stream, int groupCode, String value) {
        writeNonEmptyString(stream, groupCode, value, 0, 3, 1);
    }

    public final void writeNonEmptyString(StreamContainer stream, int groupCode, String value, int precision) {
        writeNonEmptyString(stream, groupCode, value, precision, 3, 1);
    }

    public final void writeNonEmptyString(StreamContainer stream, int groupCode, String value, int precision, int groupCodeWidth) {
        writeNonEmptyString(stream, groupCode, value, precision, groupCodeWidth, 1);
    }


    public final void writeBoolean(StreamContainer stream, String key, boolean value) {
        writeBoolean(stream, key, value, 0, 3, 1);
    }

    public final void writeBoolean(StreamContainer stream, String key, boolean value, int precision) {
        writeBoolean(stream, key, value, precision, 3, 1);
    }

    public final void writeBoolean(StreamContainer stream, String key, boolean value, int precision, int groupCodeFieldWidth) {
        writeBoolean(stream, key, value, precision, groupCodeFieldWidth, 1);
    }

    /**
     * formatBoolean yields "1" or "0" left-padded to six characters, so true becomes five spaces
     * then 1; the value width of 1 adds no further padding.
     */
    public final void writeBoolean(StreamContainer stream, String key, boolean value, int precision, int groupCodeFieldWidth, int tagFieldWidth) {
        writeStringEntry(stream, key, formatBoolean(value), precision, groupCodeFieldWidth, tagFieldWidth);
    }

    protected final void writeShort(StreamContainer stream, String key, short value) {
        writeShort(stream, key, value, 0, 3, 1);
    }

    protected final void writeShort(StreamContainer stream, String key, short value, int precision) {
        writeShort(stream, key, value, precision, 3, 1);
    }

    protected final void writeShort(StreamContainer stream, String key, short value, int precision, int groupCodeFieldWidth) {
        writeShort(stream, key, value, precision, groupCodeFieldWidth, 1);
    }

    /**
     * formatShort pads the text to six characters before the caller's valueWidth is applied, so a
     * width below 6 has no effect.
     */
    public final void writeShort(StreamContainer stream, String key, short value, int precision, int groupCodeFieldWidth, int valueWidth) {
        writeStringEntry(stream, key, formatShort(value), precision, groupCodeFieldWidth, valueWidth);
    }

    public final void writeDouble(StreamContainer stream, String key, double value) {
        writeDouble(stream, key, value, 0, 3, 1);
    }

    public final void writeDouble(StreamContainer stream, String key, double value, int precision) {
        writeDouble(stream, key, value, precision, 3, 1);
    }

    public final void writeDouble(StreamContainer stream, String key, double value, int precision, int groupCodeFieldWidth) {
        writeDouble(stream, key, value, precision, groupCodeFieldWidth, 1);
    }

    public final void writeDouble(StreamContainer stream, String key, double value, int precision, int groupCodeFieldWidth, int tagFieldWidth) {
        writeStringEntry(stream, key, formatDouble(value), precision, groupCodeFieldWidth, tagFieldWidth);
    }

    protected final void writeInt(StreamContainer stream, String key, int value) {
        writeInt(stream, key, value, 0, 3, 1);
    }

    protected final void writeInt(StreamContainer stream, String key, int value, int precision) {
        writeInt(stream, key, value, precision, 3, 1);
    }

    protected final void writeInt(StreamContainer stream, String key, int value, int precision, int groupCodeFieldWidth) {
        writeInt(stream, key, value, precision, groupCodeFieldWidth, 1);
    }

    /**
     * formatInt pads to nine characters, so 42 is written as seven spaces followed by 42.
     */
    public final void writeInt(StreamContainer stream, String key, int value, int precision, int groupCodeFieldWidth, int tagFieldWidth) {
        writeStringEntry(stream, key, formatInt(value), precision, groupCodeFieldWidth, tagFieldWidth);
    }

    public final void writeParam(StreamContainer stream, String key, AbstractParam propertyValue) {
        writeParam(stream, key, propertyValue, 0, 3, 1);
    }

    protected final void writeParam(StreamContainer stream, String key, AbstractParam value, int precision) {
        writeParam(stream, key, value, precision, 3, 1);
    }

    protected final void writeParam(StreamContainer stream, String key, AbstractParam value, int precision, int groupCodeFieldWidth) {
        writeParam(stream, key, value, precision, groupCodeFieldWidth, 1);
    }

    /**
     * formatParam chooses the text by the parameter's runtime class; a parameter of any other
     * class yields an empty string, which padLeft leaves empty.
     */
    public final void writeParam(StreamContainer stream, String key, AbstractParam value, int precision, int groupCodeFieldWidth, int tagFieldWidth) {
        writeStringEntry(stream, key, formatParam(value), precision, groupCodeFieldWidth, tagFieldWidth);
    }

    public final void writeStringEntry(StreamContainer stream, String key, String value) {
        writeStringEntry(stream, key, value, 0, 3, 1);
    }

    public final void writeStringEntry(StreamContainer stream, String key, String value, int precision) {
        writeStringEntry(stream, key, value, precision, 3, 1);
    }

    public final void writeStringEntry(StreamContainer stream, String key, String value, int precision, int groupCodeFieldWidth) {
        writeStringEntry(stream, key, value, precision, groupCodeFieldWidth, 1);
    }

    /**
     * Central sink for every write overload. It applies the precision filter, decides the encoding
     * from the group code's value type, and then emits the code line and the value line.
     */
    public final void writeStringEntry(StreamContainer stream, String key, String value, int precision, int groupCodeFieldWidth, int tagFieldWidth) {
        if (this.precision >= precision) {
            boolean isBinaryData = false;
            // The key is parsed before padding, so the numeric code is looked up without leading
            // spaces.
            int dxfCode = DxfCodes.parse(key);

            // Only codes that are defined members of ValueType are looked up; for any other code
            // isBinaryData stays false and the default encoding is used.
            if (com.aspose.imaging.system.Enum.isDefined(TypeHelper.typeOf(ValueType.class), dxfCode)) {
                int typeCode = ParamFactory.getTypeCode(dxfCode);

                // Type codes 6, 2 and 1 route the value through activeEncoding; all other types
                // use defaultEncoding.
                if ((typeCode == 6 || typeCode == 2) || typeCode == 1) {
                    isBinaryData = true;
                }
            }

            // Key and value go out as two separate lines, key first. With the default width 3 a
            // key "8" becomes "  8", while a key of three or more characters is left unchanged.
            writeTag(stream, padLeft(key, groupCodeFieldWidth));
            writeTagRecord(stream, padLeft(value, tagFieldWidth), isBinaryData);
        }
    }

    /**
     * Tags always use the default encoding, whatever the value's type.
     */
    protected final void writeTag(StreamContainer stream, String text) {
        writeTagRecord(stream, text, false);
    }

    /**
     * Appends the newline from GroupCodeList to the text and encodes the whole line at once, so
     * each call writes exactly one complete line.
     */
    private void writeTagRecord(StreamContainer stream, String value, boolean isBinaryData) {
        if (!isBinaryData) {
            // write using the default encoding
            stream.write(defaultEncoding.encode(StringFormatter.concat(new String[] { value, GroupCodeList.newLine() })));
        } else {
            // write using the active encoding
            stream.write(activeEncoding.encode(StringFormatter.concat(new String[] { value, GroupCodeList.newLine() })));
        }
    }

    /**
     * Takes the first run of digits in the parameter's ValueType name, converts it to an integer,
     * formats it with the current culture and left-pads it to three characters.
     */
    private static String formatGroupCode(AbstractParam param) {
        String code = DxfCodes.format(
                ByteConverter.toInt(RegexSplitter.match(
                        EnumExtensions.toString(ValueType.class, param.getValueType()),
                        "\\d+").getValue()), LocaleProvider.getCulture());
        return padLeft(code, 3);
    }

    /**
     * Null or empty input is returned as is, even when a width is given, and text already at least
     * totalWidth long is never truncated. For example, ("7", 3) gives two spaces then 7.
     */
    private static String padLeft(String value, int totalWidth) {
        if (StringFormatter.isNullOrEmpty(value) || value.length() >= totalWidth) {
            return value;
        }
        String padding = StringFormatter.repeat(' ', totalWidth - value.length());
        FixedWidthBuilder builder = new FixedWidthBuilder(totalWidth);
        builder.append(padding);
        builder.append(value);
        return builder.toString();
    }

    /**
     * The type checks run in a fixed order and the first match wins; each branch applies the same
     * padding as the matching primitive formatter, except StringParam and LongParam, which are not
     * padded.
     */
    private static String formatParam(AbstractParam param) {
        if (TypeHelper.isInstance(param, StringParam.class)) {
            return (((StringParam) param).getValue());
        } else if (TypeHelper.isInstance(param, LongParam.class)) {
            // Long values are formatted with the current culture and, unlike IntParam, receive no
            // nine-character padding.
            return LongFormatter.format(((LongParam) param).getValue(), LocaleProvider.getCulture());
        } else if (TypeHelper.isInstance(param, IntParam.class)) {
            return (padLeft(DxfCodes.format(((IntParam) param).getValue(), LocaleProvider.getCulture()), 9));
        } else if (TypeHelper.isInstance(param, DoubleParam.class)) {
            return formatDoubleParam(((DoubleParam) param));
        } else if (TypeHelper.isInstance(param, BooleanParam.class)) {
            return formatBooleanParam(((BooleanParam) param));
        } else if (TypeHelper.isInstance(param, ShortParam.class)) {
            return formatShortParam(((ShortParam) param));
        }

        return StringFormatter.EMPTY;
    }

    private static String formatDoubleParam(DoubleParam param) {
        // Zero, including negative zero since == treats it as equal, is written as the literal
        // "0.0" rather than through formatDoubleText.
        return padLeft((param.getValue() == 0.0) ? "0.0" : formatDoubleText(param.getValue()), 3);
    }

    private static String formatDouble(double param) {
        return padLeft((param == 0.0) ? "0.0" : formatDoubleText(param), 3);
    }

    /**
     * G17 gives enough digits to round-trip a double. Any comma is replaced with a dot so that
     * cultures using a comma separator still produce dotted decimals.
     */
    private static String formatDoubleText(double value) {
        String num = StringFormatter.replace(BitFlags.format(value, "G17"), ',', '.');
        // Only a negative exponent triggers the fallback to a fixed-point pattern with up to 18
        // optional fractional digits. Any other G17 text, including a positive exponent, is kept
        // as produced.
        if (StringFormatter.contains(num, "E-")) {
            num = StringFormatter.replace(BitFlags.format(value, StringFormatter.concat(new String[] { "0.", StringFormatter.repeat('#', 18) })), ',', '.');
        }
        return num;
    }

    private static String formatBooleanParam(BooleanParam param) {
        return padLeft((param.getValue()) ? "1" : "0", 6);
    }

    private static String formatShortParam(ShortParam param) {
        return padLeft(CodePageTable.toText((param.getValue())), 6);
    }

    private static String formatShort(short param) {
        return padLeft(CodePageTable.toText(param), 6);
    }

    private static String formatBoolean(boolean param) {
        return padLeft((param) ? "1" : "0", 6);
    }

    private static String formatInt(int param) {
        return (padLeft(DxfCodes.format(param, LocaleProvider.getCulture()), 9));
    }

    /**
     * For blocks whose lower-cased name contains "*paper_space" or "*model_space", only entities
     * whose handle matches no top-level document entity are returned. This prevents entities
     * already present at document level from being repeated. Every other block returns all of its
     * entities. The check compares each block entity against every document entity, so its cost
     * grows with the product of the two counts.
     */
    private IGenericEnumerable<DxfEntity2> selectSubObjects(CadEntityData cad) {
        if (StringFormatter.contains(StringFormatter.toLower(cad.getName()), "*paper_space") ||
                StringFormatter.contains(StringFormatter.toLower(cad.getName()), "*model_space")) {
            List<DxfEntity2> subObjects = new List<DxfEntity2>();

            for (DxfEntity2 item : cad.getEntities()) {
                boolean found = false;
                for (DxfEntity2 documentEntity : document.getEntities()) {
                    if (StringFormatter.areEqual(item.getHandle(), documentEntity.getHandle())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    subObjects.addItem(item);
                }
            }

            return subObjects;
        } else {
            return ArrayHelper.asEnumerable(cad.getEntities());
        }
    }

    /**
     * Decodes raw bytes according to the group-code range: 16-bit short, 32-bit int, 64-bit long,
     * double, or text as the fallback. It then writes the result with the default widths, so the
     * code is padded to three characters.
     */
    private void writeTypedBytes(byte[] raw, StreamContainer stream, int groupCode) {
        try {
            if (groupCode >= 60 && groupCode <= 79 ||
                groupCode >= 170 && groupCode <= 179 ||
                groupCode >= 270 && groupCode <= 289 ||
                groupCode >= 370 && groupCode <= 389 ||
                groupCode >= 400 && groupCode <= 409 ||
                groupCode >= 1060 && groupCode <= 1070) {
                // Short values are prefixed with five spaces and then passed through
                // CodePageTable.toText. Codes 1060 through 1070 are matched here before the
                // 1071-and-above integer branch.
                writeStringEntry(stream, DxfCodes.toInvariantString(groupCode),
                        StringFormatter.concat(new String[] { "     ", CodePageTable.toText((short) ByteReader.toInt16(raw, 0)) }));
            } else if (groupCode >= 90 && groupCode <= 99 ||
                    groupCode >= 420 && groupCode <= 429 ||
                    groupCode >= 440 && groupCode <= 449 ||
                    groupCode >= 1071) {
                writeStringEntry(stream, DxfCodes.toInvariantString(groupCode), DxfCodes.toInvariantString(ByteReader.toInt32(raw, 0)));
            } else if (groupCode >= 160 && groupCode <= 169) {
                writeStringEntry(stream, DxfCodes.toInvariantString(groupCode), LongFormatter.toText(ByteReader.toInt64(raw, 0)));
            } else if (groupCode >= 10 && groupCode <= 59 ||
                    groupCode >= 110 && groupCode <= 149 ||
                    groupCode >= 210 && groupCode <= 239 ||
                    groupCode >= 460 && groupCode <= 469 ||
                    groupCode >= 1010 && groupCode <= 1059) {
                // Double ranges are checked after the integer ones; because no ranges overlap, the
                // order does not change which branch a code takes.
                writeStringEntry(stream, DxfCodes.toInvariantString(groupCode), BitFlags.toText(ByteReader.toDouble(raw, 0)));
            } else {
                writeStringEntry(stream, DxfCodes.toInvariantString(groupCode), ByteReader.toText(raw, 0));
            }
        } catch (RuntimeException ex) {
            // Any runtime failure while decoding, such as a byte array shorter than the size being
            // read, still writes the group code, but with the value "    0", so the code/value
            // pairing is kept.
            writeStringEntry(stream, DxfCodes.toInvariantString(groupCode), "    0");
        }
    }

    /**
     * Writes nothing at all when the table has no group entities, so no empty SECTION/ENDSEC pair
     * is produced.
     */
    public final void writeEntityRecords(StreamContainer stream, TableSet table) {
        if (table.getGroupEntities() == null || table.getGroupEntities().size() <= 0) {
            return;
        }

        writeStringEntry(stream, "0", "SECTION");
        boolean first = true;

        // The first group entity's record type is written under code 2 as the section name; each
        // later one is written under code 0, which opens a new object inside the same section.
        for (DxfGroupEntity item : (Iterable<DxfGroupEntity>) table.getGroupEntities()) {
            if (first) {
                writeStringEntry(stream, "2", EnumExtensions.toString(AcdsRecordType.class, item.getRecordType()));
                first = false;
            } else {
                writeStringEntry(stream, "0", EnumExtensions.toString(AcdsRecordType.class, item.getRecordType()));
            }

            // Entities with an empty dictionary contribute only their record-type line.
            if (item.getDictionary().getRecords().size() > 0) {
                Iterator dataIterator = item.getDictionary().getRecords().iterator();
                try {
                    while (dataIterator.hasNext()) {
                        Iterator valueIterator = ((DxfDictionaryRecord) dataIterator.next()).getValues().iterator();
                        try {
                            while (valueIterator.hasNext()) {
                                TypedValue value = (TypedValue) valueIterator.next();
                                // Values under code 310 are written as several consecutive 310
                                // entries, each carrying at most 254 characters of the text. For
                                // example, 600 characters are written as parts of 254, 254 and 92.
                                if (value.getCode() == 310) {
                                    // binary data is written in chunks of at most 254 characters
                                    String bin = value.getText();
                                    int offset = 0;
                                    int chunkSize = 254;
                                    // The index only bounds the loop; progress comes from offset,
                                    // and the empty-substring check stops the loop once all text
                                    // has been written.
                                    for (int index = 0; index < bin.length(); index++) {
                                        String substring = StringFormatter.substring(bin, offset,
                                                chunkSize > bin.length() - offset ? bin.length() - offset : chunkSize);
                                        if (substring.length() == 0)
                                            break;
                                        writeStringEntry(stream, DxfCodes.toInvariantString(value.getCode()), substring);
                                        offset += substring.length();
                                    }
                                } else {
                                    writeStringEntry(stream, DxfCodes.toInvariantString(value.getCode()), value.getText());
                                }
                            }
                        } finally {
                            // Both iterators are disposed in finally blocks when they implement
                            // IDisposable, so disposal happens even if a write throws part of the
                            // way through.
                            if (TypeHelper.canCastTo(valueIterator, IDisposable.class)) {
                                ((IDisposable) valueIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.canCastTo(dataIterator, IDisposable.class)) {
                        ((IDisposable) dataIterator).dispose();
                    }
                }
            }
        }

        // Closes the section opened by SECTION; it is reached only when at least one group entity
        // was present.
        writeStringEntry(stream, "0", "ENDSEC");
    }
}
