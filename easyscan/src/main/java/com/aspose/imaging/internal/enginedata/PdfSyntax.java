/*
 * Encodes and decodes the text dictionary syntax of the engine data. encodeValue picks a converter
 * by the value's runtime type, and the dictionary and array converters call back into it, passing
 * a nesting level that becomes leading tabs. Structural text goes through encodeUnicodeString as
 * one ASCII byte per character, strings become UTF-16BE with a byte order mark inside parentheses,
 * and raw bytes get parenthesis escaping. The remaining helpers convert between generic and
 * numeric lists and escape or unescape backslash sequences.
 */
package com.aspose.imaging.internal.enginedata;

import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.async.AsyncInvoker;
import com.aspose.imaging.internal.async.AsyncWorker;
import com.aspose.imaging.internal.booleans.ByteList;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.descriptor.BinaryBlob;
import com.aspose.imaging.internal.encodings.EncodingRegistry;
import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.runtime.BitFlags;
import com.aspose.imaging.internal.runtime.Convert;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeReference;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.text.TextBuilder;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.AsyncCallback;
import com.aspose.imaging.system.IAsyncResult;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.MulticastDelegate;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public final class PdfSyntax {

    public static final TypeReference DOUBLE_TYPE = TypeHelper.typeOf(Double.TYPE);
    private static final byte OPEN_PAREN = 40;

    private static final byte CLOSE_PAREN = 41;

    private static final byte BACKSLASH = 92;

    /**
     * Keeps at least one fractional digit, so a whole double such as 2 is written as 2.0, and
     * drops trailing zeros beyond it.
     */
    private static final String NUMBER_FORMAT = "0.0###################";
    /**
     * Keyed by exact runtime type, so a subclass of a registered type is not found and encodeValue
     * throws for it.
     */
    private static final Dictionary<TypeReference, ByteConverter<Object>> converters;

    private PdfSyntax() {
    }

    /**
     * Strips the two-byte order mark that detectCharset recognized before decoding; data without a
     * mark is decoded whole as ASCII. E.g. bytes FE FF 00 41 decode to A.
     */
    public static String decodeString(byte[] data) {
        EncodingProvider enc = detectCharset(data);
        if (enc.equals(EncodingRegistry.getEncoding("utf-16BE")) || enc.equals(EncodingRegistry.getEncoding("utf-16"))) {
            byte[] newData = new byte[data.length - 2];
            System.arraycopy(data, 2, newData, 0, newData.length);
            return enc.getString(newData, 0, newData.length);
        }
        return enc.getString(data, 0, data.length);
    }

    public static byte[] encodeBoolean(Object value, int level) {
        // Lowercases the converted text so the output is true or false.
        return encodeUnicodeString(StringFormatter.toLowerCase(Convert.toString(TypeHelper.unbox(value, Boolean.TYPE))));
    }

    public static byte[] encodeName(Object o, int level) {
        // Writes the blob's name as a slash-prefixed name token in ASCII.
        String data = StringFormatter.concat(new String[]{"/", ((BinaryBlob) o).getName()});
        return EncodingRegistry.getEncoding("us-ascii").getBytes(data);
    }

    public static byte[] encodeInt(Object value, int level) {
        int o = TypeHelper.unbox(value, Integer.TYPE);
        return encodeUnicodeString(Convert.toString(o));
    }

    public static byte[] encodeFloat(Object value, int level) {
        // The Float is widened to double and formatted the same way as encodeDouble.
        return encodeUnicodeString(formatDouble(((Float) value)));
    }

    public static byte[] encodeDouble(Object value, int level) {
        return encodeUnicodeString(formatDouble(TypeHelper.unbox(value, Double.TYPE)));
    }

    public static byte[] encodeValue(Object pdfObject, int level) {
        // The dictionary and array encoders call this method for every element, so nested
        // structures encode recursively; a type with no converter throws PsdImageException.
        if (converters.containsKey(TypeInfo.getType(pdfObject))) {
            return converters.get_Item(TypeInfo.getType(pdfObject)).convert(pdfObject, level);
        }
        throw new PsdImageException("Can not convert type " + TypeInfo.getType(pdfObject));
    }

    public static byte[] encodeAnsi(Object pdfObject) {
        byte[] result = PdfSyntax.encodeValue(pdfObject, 0);
        // Round-trips through Windows-1251 text to flatten the layout: collapseTabs joins each
        // indented line onto the one before it, e.g. << newline tab /A 1 newline >> becomes << /A
        // 1 newline >>.
        String stringResult = collapseTabs(EncodingRegistry.getEncoding("Windows-1251").getString(result, 0, result.length));
        return EncodingRegistry.getEncoding("Windows-1251").getBytes(stringResult);
    }

    public static byte[] encodeDictionary(Object obj, int level) {
        ByteList buffer = new ByteList();
        // The opening << is indented to the dictionary's own level, while each key is indented one
        // level deeper.
        byte[] unicodeString = encodeUnicodeString(indent("<<\n", level));
        byte[] bytes = encodeUnicodeString(formatLine("\n"));
        buffer.appendArray(unicodeString);
        Iterator iterator = ((Dictionary) obj).iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
                // A dictionary value goes on its own line after the key, anything else after a
                // space; a null value throws here because getClass is called on it.
                String separator = separatorFor(keyValuePair.getValue());
                buffer.appendArray(encodeUnicodeString(indent(StringFormatter.concat(new String[]{"/", (String) keyValuePair.getKey()}), level + 1)));
                buffer.appendArray(encodeUnicodeString(separator));
                buffer.appendArray(PdfSyntax.encodeValue(keyValuePair.getValue(), level + 1));
                // Every entry, including the last, ends with a newline before the closing >>.
                buffer.appendArray(bytes);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        buffer.appendArray(encodeUnicodeString(indent(">>", level)));
        return buffer.takeArray();
    }

    public static EncodingProvider detectCharset(byte[] data) {
        // Only a leading FE FF or FF FE byte pair selects UTF-16; shorter data or any other start
        // is treated as ASCII.
        if (data.length >= 2) {
            if ((data[0] & 0xFF) == 254 && (data[1] & 0xFF) == 255) {
                return EncodingRegistry.getEncoding("utf-16BE");
            }
            if ((data[0] & 0xFF) == 255 && (data[1] & 0xFF) == 254) {
                return EncodingRegistry.getEncoding("utf-16");
            }
        }
        return EncodingRegistry.getEncoding("us-ascii");
    }

    public static byte[] encodeArray(Object o, int level) {
        ByteList buffer = new ByteList();
        byte[] list_start = encodeUnicodeString("[");
        // The separator chosen from the first element is used between all elements, so a list of 1
        // and 2 encodes as [ 1 2 ] and an empty list as [ ].
        byte[] fieldDelimiter = encodeUnicodeString(leadingSeparator((List) o));
        buffer.appendArray(list_start);
        buffer.appendArray(fieldDelimiter);
        Iterator iterator = ((List) o).iterator();
        try {
            while (iterator.hasNext()) {
                // Elements are encoded at the array's own level, not one deeper.
                buffer.appendArray(encodeValue(iterator.next(), level));
                buffer.appendArray(fieldDelimiter);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        byte[] list_end;
        // A newline separator means the elements were dictionaries, so the closing bracket is
        // indented to the array's level.
        if ((fieldDelimiter[0] & 0xFF) == 10) {
            list_end = encodeUnicodeString(indent("]", level));
        } else {
            list_end = encodeUnicodeString("]");
        }
        buffer.appendArray(list_end);
        return buffer.takeArray();
    }

    // Escapes parentheses not already preceded by a backslash and wraps the data in parentheses
    public static byte[] encodeEscapedBytes(Object str, int level) {
        byte[] literal = TypeHelper.cast(str, byte[].class);
        ByteList buffer = new ByteList(literal);

        // Walks backwards so an inserted backslash shifts only bytes already visited. E.g. ab(c
        // becomes ab\(c and is then wrapped as (ab\(c).
        for (int i = buffer.size() - 1; i > 0; i--) {
            byte c = buffer.elementAt(i);
            if ((c == OPEN_PAREN || c == CLOSE_PAREN)
                    && ((i - 1 > 0) && buffer.elementAt(i - 1) != BACKSLASH)) {

                buffer.insert(i, BACKSLASH);
            }
        }

        buffer.insert(0, OPEN_PAREN);
        buffer.insert(buffer.size(), CLOSE_PAREN);

        return buffer.takeArray();
    }

    public static byte[] encodeLiteralString(Object str, int level) {
        byte[] result;
        // The string is written as UTF-16BE with the encoding's preamble, inside parentheses, with
        // no escaping applied.
        byte[] literal = PdfSyntax.encodeText((String) str);
        result = new byte[literal.length + 2];
        System.arraycopy(literal, 0, result, 1, literal.length);
        result[0] = OPEN_PAREN;
        result[result.length - 1] = CLOSE_PAREN;
        return result;
    }

    public static byte[] encodeEntry(String key, byte[] content, int level) {
        ByteList buffer = new ByteList();
        // At level 0 the key gets one tab and the content sits between two newlines.
        byte[] entry_start = encodeUnicodeString(formatLine("\n"));
        buffer.appendArray(encodeUnicodeString(indent(StringFormatter.concat(new String[]{"/", key}), level + 1)));
        buffer.appendArray(entry_start);
        buffer.appendArray(content);
        buffer.appendArray(entry_start);
        return buffer.takeArray();
    }

    public static byte[] encodeText(String value) {
        return encodeTextWith(value, null);
    }

    public static byte[] encodeTextWith(String str, EncodingProvider encoding) {
        if (encoding == null) {
            encoding = EncodingRegistry.getEncoding("utf-16BE");
        }
        // The preamble written here is what detectCharset looks for when decodeString reads the
        // text back.
        return prependPreamble(encoding.getBytes(str), encoding);
    }

    public static byte[] encodeUnicodeString(String value) {
        // Encodes to UTF-16 and converts to ASCII, so each character of the structural text
        // becomes one byte.
        byte[] stringpart_unicode = EncodingRegistry.getEncoding("utf-16").getBytes(value);
        return EncodingProvider.convert(EncodingRegistry.getEncoding("utf-16"), EncodingRegistry.getEncoding("us-ascii"), stringpart_unicode);
    }

    public static <T> List<Object> copyListInto(List<Object> to, List<T> from) {
        // Clears the target first and returns that same instance, so callers can refill a list
        // they already hold.
        to.clear();
        Iterator iterator = from.iterator();
        try {
            while (iterator.hasNext()) {
                to.addItem(iterator.next());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return to;
    }

    public static List<Object> copyFromBuffer(List<Object> to, DoubleList from) {
        to.clear();
        for (int i = 0, count = from.size(); i < count; i++) {
            to.addItem(from.get(i));
        }
        return to;
    }

    /**
     * The element cast is unchecked; a wrong element type fails only where the caller reads it.
     */
    public static <T> List<T> toList(List<Object> from) {
        List<T> to = new List<T>();
        if (from.isEmpty()) {
            return to;
        }
        Iterator iterator = from.iterator();
        try {
            while (iterator.hasNext()) {
                to.addItem((T) iterator.next());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return to;
    }

    public static double toDouble(Object oDouble) {
        // Integers are widened, so an Integer 3 gives 3.0; anything else must unbox as a double.
        if (TypeHelper.isBoxedValue(oDouble, Integer.class)) {
            return (Integer) oDouble;
        }
        return TypeHelper.unbox(oDouble, Double.TYPE);
    }

    public static DoubleList toDoubleBuffer(List<Object> source) {
        DoubleList doubleList = new DoubleList();
        Iterator iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                doubleList.append((Double) iterator.next());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return doubleList;
    }

    public static double[] toDoubleArray(List<Object> arrData) {
        double[] varr = new double[arrData.size()];
        int idx = 0;
        for (Object obj : arrData) {
            varr[idx++] = (Double) obj;
        }
        return varr;
    }

    private static String collapseTabs(String s) {
        String current = s;

        // Repeats until a pass changes nothing, so any run of tabs shrinks to one tab; then each
        // newline followed by a tab becomes a space.
        for (;;) {
            String next = StringFormatter.replace(current, "\t\t", "\t");
            if (StringFormatter.areEqual(next, current)) {
                break;
            }
            current = next;
        }

        return StringFormatter.replace(current, "\n\t", " ");
    }

    private static String formatDouble(double value) {
        // Commas become dots so cultures with a comma decimal separator still produce a dot.
        return StringFormatter.replace(BitFlags.format(value, NUMBER_FORMAT, CultureInfo.getCurrentCulture()), ',', '.');
    }

    private static String leadingSeparator(List<Object> list) {
        return list.isEmpty() ? " " : separatorFor(list.get_Item(0));
    }

    private static String separatorFor(Object pdfObject) {
        return pdfObject.getClass() == Dictionary.class ? "\n" : " ";
    }

    private static byte[] prependPreamble(byte[] content, EncodingProvider encoding) {
        byte[] data = content;
        byte[] data2 = encoding.getPreamble();
        byte[] result = new byte[data.length + data2.length];
        System.arraycopy(data2, 0, result, 0, data2.length);

        System.arraycopy(data, 0, result, data2.length, data.length);

        return result;
    }

    private static String formatLine(String s) {
        return indent(s, 0);
    }

    /**
     * Prefixes level tabs; level 0 or below adds none.
     */
    private static String indent(String s, int level) {
        TextBuilder writer = new TextBuilder();

        // Write tabs
        for (int i = 0; i < level; i++) {
            writer.append("\t");
        }
        writer.append(s);

        return writer.toString();
    }

    public static byte[] unescapeBytes(byte[] data) {
        ByteList tempData = new ByteList();
        // A backslash before another backslash or an open parenthesis is dropped and the next byte
        // kept; the last byte is appended after the loop in every case. E.g. a\\b becomes a\b, and
        // \( becomes (. Empty input throws, since data[data.length - 1] is read.
        for (int i = 0; i < data.length - 1; i++) {
            if (data[i] == BACKSLASH && (data[i + 1] == BACKSLASH || data[i + 1] == OPEN_PAREN)) {
                i++;
                if ((i + 1) == data.length) {
                    break;
                }
            }
            tempData.appendElement(data[i]);
        }
        tempData.appendElement(data[data.length - 1]);
        return tempData.toArray();
    }

    public static byte[] escapeBytes(byte[] binaryData) {
        ByteList tempData = new ByteList(binaryData.length);
        // Puts a backslash before each backslash or open parenthesis, e.g. a(b becomes a\(b; the
        // last byte is copied as is after the loop. Empty input throws on the final index.
        for (int i = 0; i < binaryData.length - 1; i++) {
            if (binaryData[i] == BACKSLASH || binaryData[i] == OPEN_PAREN) {
                tempData.appendElement(BACKSLASH);
            }
            tempData.appendElement(binaryData[i]);
        }
        tempData.appendElement(binaryData[binaryData.length - 1]);
        return tempData.toArray();
    }

    static {
        // Primitive and boxed forms share one converter each; strings, byte arrays, dictionaries,
        // lists and blobs map to the literal, escaped-byte, dictionary, array and name encoders.
        converters = new Dictionary<TypeReference, ByteConverter<Object>>();
        ByteConverter<Object> converter = new ByteConverter<Object>() {
            public byte[] convert(Object value, int level) {
                return PdfSyntax.encodeBoolean(value, level);
            }
        };
        converters.addItem(TypeHelper.typeOf(Boolean.TYPE), converter);
        converters.addItem(TypeHelper.typeOf(Boolean.class), converter);

        ByteConverter<Object> converter2 = new ByteConverter<Object>() {
            public byte[] convert(Object value, int level) {
                return PdfSyntax.encodeInt(value, level);
            }
        };
        converters.addItem(TypeHelper.typeOf(Integer.TYPE), converter2);
        converters.addItem(TypeHelper.typeOf(Integer.class), converter2);

        ByteConverter<Object> converter3 = new ByteConverter<Object>() {
            public byte[] convert(Object value, int level) {
                return PdfSyntax.encodeFloat(value, level);
            }
        };
        converters.addItem(TypeHelper.typeOf(Float.TYPE), converter3);
        converters.addItem(TypeHelper.typeOf(Float.class), converter3);

        ByteConverter<Object> converter4 = new ByteConverter<Object>() {
            public byte[] convert(Object value, int level) {
                return PdfSyntax.encodeDouble(value, level);
            }
        };
        converters.addItem(TypeHelper.typeOf(Double.TYPE), converter4);
        converters.addItem(TypeHelper.typeOf(Double.class), converter4);

        converters.addItem(TypeHelper.typeOf(String.class), new ByteConverter<Object>() {
            public byte[] convert(Object value, int level) {
                return PdfSyntax.encodeLiteralString(value, level);
            }
        });

        converters.addItem(TypeHelper.typeOf(byte[].class), new ByteConverter<Object>() {
            public byte[] convert(Object value, int level) {
                return PdfSyntax.encodeEscapedBytes(value, level);
            }
        });

        converters.addItem(TypeHelper.typeOf(Dictionary.class), new ByteConverter<Object>() {
            public byte[] convert(Object value, int level) {
                return PdfSyntax.encodeDictionary(value, level);
            }
        });

        converters.addItem(TypeHelper.typeOf(List.class), new ByteConverter<Object>() {
            public byte[] convert(Object value, int level) {
                return PdfSyntax.encodeArray(value, level);
            }
        });

        converters.addItem(TypeHelper.typeOf(BinaryBlob.class), new ByteConverter<Object>() {
            public byte[] convert(Object value, int level) {
                return PdfSyntax.encodeName(value, level);
            }
        });
    }

    /**
     * Converts a value to its serialized bytes at the given nesting level.
     */
    private abstract static class ByteConverter<T1> extends MulticastDelegate {

        public abstract byte[] convert(T1 str, int level);

        /**
         * Runs convert on an async worker that stores its bytes with pushResult; endConvert reads
         * them back from the handle this returns.
         */
        public final IAsyncResult beginConvert(final T1 str, final int level, AsyncCallback callback, Object asyncState) {

            return AsyncInvoker.beginInvoke(new AsyncWorker<IAsyncResult>(this, callback,
                    asyncState) {

                @Override
                public void run() {
                    ByteConverter.this.pushResult(ByteConverter.this.convert(str, level));
                }
            });

        }

        /**
         * Calls endInvoke on the handle first, then returns the bytes the worker pushed.
         */
        public final byte[] endConvert(IAsyncResult asyncResult) {
            AsyncInvoker.endInvoke(this, asyncResult);
            return (byte[]) super.peekResult();
        }
    }
}
