/*
 * Parses a token stream from a ByteStreamReader into a tree of string-keyed dictionaries, lists
 * and plain values, and offers static helpers to read, write, merge and copy such trees. parse
 * descends recursively: parseValue reads the next significant token and hands list and dictionary
 * openers to parseList or parseDictionary, which loop until their own closing token comes back
 * from parseValue. The static side addresses nodes with path strings made of keys, bracketed
 * indexes and a final $ for BOM-marked text, for example "Foo.Bar[2]$". getColor and toColor turn
 * a color node into a Color.
 */
package com.aspose.imaging.internal.descriptor;

import com.aspose.imaging.Color;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.Exceptions.Exception;
import com.aspose.imaging.internal.enginedata.PdfSyntax;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.text.Encoding;
import com.aspose.imaging.internal.encoding.EncodingRegistry;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.formatting.StyleTable;
import com.aspose.imaging.internal.regex.RegexMatch;
import com.aspose.imaging.internal.regex.RegexRangeDictionary;
import com.aspose.imaging.internal.regex.RegexSplitter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class DescriptorParser
{
    private static final String UNEXPECTED_TOKEN = "Unexpected token ";
    /**
     * Matches a leading bracketed decimal index such as "[12]" and captures the digits as group
     * index; the match length tells how much of the path to drop.
     */
    private static final RegexSplitter INDEX_PATTERN = new RegexSplitter("^\\[(?<index>\\d+)\\]", 66);
    /**
     * Matches a leading key with an optional dot before it, stopping at the next dot, bracket, @
     * or $. For ".Bar[2]$" it matches ".Bar" and captures "Bar".
     */
    private static final RegexSplitter KEY_PATTERN = new RegexSplitter("^\\.?(?<key>[^\\.\\[\\]\\@\\$]+)", 66);
    /**
     * Shared cursor: each parse call continues where the previous token read stopped.
     */
    private final ByteStreamReader reader;
    public DescriptorParser(ByteStreamReader reader)
    {
        this.reader = reader;
    }

    /**
     * These getters cast whatever node select finds, so a node of another type raises
     * ClassCastException at the cast.
     */
    public static Dictionary<String, Object> getDictionary(Object root, String path)
    {
        return (Dictionary<String, Object>)select(root, path);
    }
    public static List<Object> getList(Object root, String path)
    {
        return (List<Object>)select(root, path);
    }
    public static byte[] getBytes(Object root, String path)
    {
        return TypeHelper.castTo(select(root, path), byte[].class);
    }
    public static String getString(Object root, String path)
    {
        return (String)select(root, path);
    }
    /**
     * Accepts two layouts of a color node: the named keys Type and Values, which are checked
     * first, or the positional keys 0 and 1. If neither Values nor 1 is present, values stays null
     * and the empty color is returned without any type being read.
     */
    public static Color getColor(Object root, String path)
    {
        Dictionary<String, Object> dict = getDictionary(root, path);
        int type = -1;
        List<Object> values = null;
        if (dict.containsKey("Values"))
        {
            type = TypeHelper.unbox(dict.get_Item("Type"), int.class);
            values = TypeHelper.asType(dict.get_Item("Values"), List.class);
        }
        else if(dict.containsKey("1"))
        {
            type = TypeHelper.unbox(dict.get_Item("0"), int.class);
            values = TypeHelper.asType(dict.get_Item("1"), List.class);
        }
        if(values == null)
        {
            return Color.getEmpty();
        }
        return toColor(type, values);
    }
    /**
     * values[0] is the alpha in every supported type and is multiplied by 255. Type numbers
     * outside 0..3 throw PsdImageException.
     */
    public static Color toColor(int type, List<Object> values)
    {
        if (values == null)
            return Color.getEmpty();

        // Overwrites each entry in place with PdfSyntax.normalizeValue's result, so the caller's
        // list changes, and with it the tree that getColor read the list from.
        for (int i = 0; i < values.size(); i++)
        {
            values.set_Item(i, PdfSyntax.normalizeValue(values.get_Item(i)));
        }
        // 0 for Grayscale, 1 for RGB, 2 for CMYK and 3 for LAB

        if(type == 0)
        {
            // values[1] becomes the gray level of all three channels: [1.0, 0.5] gives alpha 255
            // and gray round(127.5) = 128.
            int v = TypeHelper.toInt(TypeHelper.unbox(values.get_Item(0), double.class) * 255);
            int a = TypeHelper.toInt(Math.round(TypeHelper.unbox(values.get_Item(1), double.class) * 255));
            return Color.fromArgb(v, a, a, a);
        }
        else if(type == 1)
        {
            // Takes four values, alpha, red, green and blue, each multiplied by 255 and rounded;
            // [1, 0, 0.5, 1] gives (255, 0, 128, 255).
            return Color.fromArgb(
                    TypeHelper.toInt(Math.round(TypeHelper.unbox(values.get_Item(0), double.class) * 255)),
                    TypeHelper.toInt(Math.round(TypeHelper.unbox(values.get_Item(1), double.class) * 255)),
                    TypeHelper.toInt(Math.round(TypeHelper.unbox(values.get_Item(2), double.class) * 255)),
                    TypeHelper.toInt(Math.round(TypeHelper.unbox(values.get_Item(3), double.class) * 255))
            );
        }
        else if(type == 2)
        {
            // Alpha comes from values[0]; cyan, magenta, yellow and black are each scaled to a
            // byte before conversion.
            int a = TypeHelper.toInt(Math.round(TypeHelper.unbox(values.get_Item(0), double.class) * 255));
            byte c = TypeHelper.toByte(Math.round(TypeHelper.unbox(values.get_Item(1), double.class) * 255));
            byte m = TypeHelper.toByte(Math.round(TypeHelper.unbox(values.get_Item(2), double.class) * 255));
            byte y = TypeHelper.toByte(Math.round(TypeHelper.unbox(values.get_Item(3), double.class) * 255));
            byte k = TypeHelper.toByte(Math.round(TypeHelper.unbox(values.get_Item(4), double.class) * 255));

            int r = 0;
            int g = 0;
            int b = 0;
            // One-element arrays serve as out parameters that cmykToRgb fills; the results are
            // read back unsigned with & 0xff.
            byte[] rOut = new byte[] { (byte)r};
            byte[] gOut = new byte[] {(byte)g};
            byte[] bOut = new byte[] {(byte)b};

            PixelConverter.cmykToRgb(c, m, y, k, rOut, gOut, bOut);

            return Color.fromArgb(a, (int)rOut[0] & 0xff, (int)gOut[0] & 0xff, (int)bOut[0] & 0xff);
        }
        else if(type == 3)
        {
            int a = TypeHelper.toInt(Math.round(TypeHelper.unbox(values.get_Item(0), double.class) * 255));
            // L, a and b are passed without scaling; only alpha is multiplied by 255.
            double l = TypeHelper.unbox(values.get_Item(1), double.class);
            double a_ = TypeHelper.unbox(values.get_Item(2), double.class);
            double b_ = TypeHelper.unbox(values.get_Item(3), double.class);

            double x = 0;
            double y = 0;
            double z = 0;
            double[] xOut = new double[] { x};
            double[] yOut = new double[] {y};
            double[] zOut = new double[] {z};

            // LAB reaches RGB in two steps, through XYZ, again using one-element arrays as out
            // parameters.
            PixelConverter.labToXyz(l, a_, b_, xOut, yOut, zOut);
            x = xOut[0]; y = yOut[0]; z = zOut[0];

            int r = 0;
            int g = 0;
            int b = 0;
            byte[] rOut = new byte[] { (byte)r};
            byte[] gOut = new byte[] {(byte)g};
            byte[] bOut = new byte[] {(byte)b};

            PixelConverter.xyzToRgb(x, y, z, rOut, gOut, bOut);

            return Color.fromArgb(a, (int)rOut[0] & 0xff, (int)gOut[0] & 0xff, (int)bOut[0] & 0xff);
        }
        else
        {
            throw new PsdImageException("Color section data support type 0 for Grayscale, 1 for RGB, 2 for CMYK and 3 for LAB.");
        }
    }
    /**
     * Consumes the path from the left one step at a time and recurses on the rest. A key step
     * looks in a dictionary, an index step looks in a list, and a lone $ decodes a byte array; an
     * empty or null path returns the current node. "Foo.Bar[2]$" runs the steps Foo, .Bar, [2] and
     * then $. A path such as "Bar[2].$" leaves ".$", which no rule accepts, so it throws.
     */
    public static Object select(Object obj, String path)
    {
        if (StringFormatter.isNullOrEmpty(path))
            return obj;

        // try if we have key
        RegexMatch matchKey = KEY_PATTERN.match(path);
        if (matchKey != null && matchKey.isSuccess())
        {
            // The whole key match goes to selectFirstMatch, which tries each captured group; the
            // current node must be a dictionary or the cast fails.
            return select(selectFirstMatch((Dictionary<String, Object>)obj, matchKey.getGroups()), StringFormatter.substring(path, matchKey.getLength()));
        }

        // try if we have an array index
        RegexMatch matchList = INDEX_PATTERN.match(path);
        if (matchList != null && matchList.isSuccess())
        {
            int index = DxfCodes.parse(matchList.getGroups().getByName("index").getValue(), 7, StyleTable.getInvariantCulture());
            return select(((List<Object>)obj).get_Item(index), StringFormatter.substring(path, matchList.getLength()));
        }
        if(StringFormatter.areEqual(path, "$"))
        {
            return decodeText(TypeHelper.castTo(obj, byte[].class));
        }

        throw new Exception(StringFormatter.concat(new String[]{"What does this selector mean? ", path}));
    }
    /**
     * The cast to T is unchecked because of erasure, so a type mismatch surfaces where the caller
     * uses the result, not here.
     */
    public static <T>T selectTyped(Object obj, String path)
    {
        return (T)select(obj, path);
    }
    /**
     * Walks the same path grammar as select but stops one step early: when the rest after a key or
     * index is empty or just $, it stores the value in that dictionary slot or list position. A
     * trailing $ is accepted and ignored, so the value is stored as given. An empty path throws,
     * and intermediate steps use get_Item directly without select's fallback.
     */
    public static void setValue(Object obj, String path, Object value)
    {
        RegexMatch matchKey = KEY_PATTERN.match(path);
        if (matchKey != null && matchKey.isSuccess())
        {
            String key = matchKey.getGroups().getByName("key").getValue();
            String leftPath = StringFormatter.substring(path, matchKey.getLength());

            if (StringFormatter.isNullOrEmpty(leftPath) || StringFormatter.areEqual(leftPath, "$"))
            {
                ((Dictionary<String, Object>)obj).set_Item(key, value);
            }
            else
            {
                setValue(((Dictionary<String, Object>)obj).get_Item(key), leftPath, value);
            }

            return;
        }

        RegexMatch matchList = INDEX_PATTERN.match(path);
        if (matchList != null && matchList.isSuccess())
        {
            int index = DxfCodes.parse(matchList.getGroups().getByName("index").getValue(), 7, StyleTable.getInvariantCulture());
            String leftPath = StringFormatter.substring(path, matchList.getLength());
            if (StringFormatter.isNullOrEmpty(leftPath) || StringFormatter.areEqual(leftPath, "$"))
            {
                ((List<Object>)obj).set_Item(index, value);
            }
            else
            {
                setValue(((List<Object>)obj).get_Item(index), leftPath, value);
            }

            return;
        }
        throw new Exception(StringFormatter.concat(new String[]{"What does this selector mean? ", path}));
    }

    /**
     * Tries the text of each captured group, in the order the range gives, as a key, and the first
     * one present wins. If none is present, it returns the first value the dictionary's value
     * iterator yields, so a missing key selects some other entry instead of failing.
     */
    private static Object selectFirstMatch(Dictionary<String,Object> dict, RegexRangeDictionary range)
    {
        int count = range.getCount();
        for (int i = 0; i < count; i++)
        {
            String match = range.getByIndex(i).getValue();
            if (dict.containsKey(match))
                return dict.get_Item(match);
        }

        return dict.getValues().iterator().next();
    }

    /**
     * Builds the result from a deep copy of source overlaid with secondary. Where the result
     * already holds the key and secondary's value is a dictionary, the two are merged recursively;
     * otherwise a copy of secondary's value replaces the old one, so lists are replaced, not
     * joined. Example: {A:{x:1,y:2},B:1} merged with {A:{y:3},C:2} gives {A:{x:1,y:3},B:1,C:2}.
     */
    public static Dictionary<String, Object> merge(Object source, Object secondary)
    {
        Dictionary<String, Object> result = (Dictionary<String, Object>)deepCopy(source);

        Dictionary<String, Object> rd = (Dictionary<String, Object>)secondary;

        Iterator pairIt = rd.iterator();
        try
        {
            while (pairIt.hasNext())
            {
                KeyValuePair<String, Object> pair = (KeyValuePair<String, Object>)pairIt.next();
                if (TypeHelper.isType(pair.getValue() , Dictionary.class) && result.containsKey(pair.getKey()))
                {
                    result.set_Item(pair.getKey(), merge(result.get_Item(pair.getKey()), rd.get_Item(pair.getKey())));
                }
                else
                {
                    result.set_Item(pair.getKey(), deepCopy(rd.get_Item(pair.getKey())));
                }
            }
        }
        finally
        {
            // Disposes the iterator if it supports IDisposable, even when a nested merge or copy
            // throws.
            if (TypeHelper.isAssignable(pairIt, IDisposable.class))
                ((IDisposable)pairIt).dispose();
        }

        return result;
    }
    /**
     * Rebuilds lists and dictionaries recursively. Double, String, Integer and Boolean values are
     * returned as they are, and byte arrays go through TypeHelper.castTo. A value of any other
     * type throws, naming the value in the message.
     */
    public static Object deepCopy(Object source)
    {
        if (TypeHelper.isType(source, Double.class) || TypeHelper.isType(source,String.class)
                || TypeHelper.isType(source, Integer.class) || TypeHelper.isType(source, Boolean.class))
            return source;
        else if (TypeHelper.isType(source,byte[].class))
        {
            return TypeHelper.castTo(source, byte[].class);
        }
        else if (TypeHelper.isType(source, List.class))
        {
            List<Object> list = (List<Object>)source;
            List<Object> rl = new List<Object>(list.size());
            Iterator itemIt = list.iterator();
            try
            {
                while (itemIt.hasNext())
                {
                    rl.addItem(deepCopy(itemIt.next()));
                }
            }
            finally
            {
                if (TypeHelper.isAssignable(itemIt, IDisposable.class))
                    ((IDisposable)itemIt).dispose();
            }
            return rl;
        }
        else if (TypeHelper.isType(source, Dictionary.class))
        {
            Dictionary<String, Object> dict = (Dictionary<String, Object>)source;
            Dictionary<String, Object> rd = new Dictionary<String, Object>(dict.size());
            Iterator pairIt = dict.iterator();
            try
            {
                while (pairIt.hasNext())
                {
                    KeyValuePair<String, Object> kv = (KeyValuePair<String, Object>)pairIt.next();
                    rd.addItem(kv.getKey(), deepCopy(kv.getValue()));
                }
            }
            finally
            {
                if (TypeHelper.isAssignable(pairIt, IDisposable.class))
                    ((IDisposable)pairIt).dispose();
            }
            return rd;
        }
        else
        {
            throw new Exception(StringFormatter.concatObjects(new Object[]{"Unknown object type ", source}));
        }
    }

    /**
     * Reads exactly one value from the current reader position; a leading closing token or key
     * token is returned as a PsToken rather than rejected.
     */
    public Object parse()
    {
        return parseValue();
    }

    protected PsToken readToken()
    {
        return PsToken.readToken(reader);
    }
    /**
     * Skips every token of type 6, so such tokens may appear between any two others.
     */
    protected PsToken readSignificantToken()
    {
        PsToken token = readToken();
        while (token.getType() == 6)
            token = readToken();

        return token;
    }
    protected Object parseValue()
    {
        PsToken st = readSignificantToken();

        if(st.isSimpleType())
        {
            return st.getValue();
        }
        else if(st.getType() == 1)
        {
            return parseList();
        }
        else if(st.getType() == 3)
        {
            return parseDictionary();
        }
        else if(st.getType() == 2 || st.getType() == 4)
        {
            // Closing tokens 2 and 4 come back as tokens so that parseList and parseDictionary can
            // tell their end marker from a value.
            return st;
        }
        else if(st.getType() == 5)
        {
            // Type 5 is also passed up as a token; parseDictionary turns it into a BinaryBlob
            // value, while parseList rejects it.
            return st;
        }
        else
        {
            throw new DescriptorException(UNEXPECTED_TOKEN + st);
        }
    }
    /**
     * Collects values until parseValue returns a type-2 token; any other token, including a
     * dictionary closer or a type-5 token, throws.
     */
    protected List<Object> parseList()
    {
        List<Object> list = new List<Object>();
        while(true)
        {
            Object obj = parseValue();
            if(TypeHelper.isType(obj, PsToken.class))
            {
                PsToken st = (PsToken)obj;
                if(st.getType() == 2)
                {
                    return list;
                }
                else
                {
                    throw new DescriptorException(StringFormatter.concatObjects(new Object[]{"Unexpected token ", obj, " in list"}));
                }
            }
            list.addItem(obj);
        }
    }
    /**
     * Reads key/value pairs until a type-4 token. Each key must be a type-5 token, and its value
     * is parsed next. A type-5 token in value position is wrapped as a BinaryBlob of its string,
     * and any other bare token throws.
     */
    protected Dictionary<String, Object> parseDictionary()
    {
        Dictionary<String, Object> dict = new Dictionary<String, Object>();

        while(true)
        {
            PsToken st = readSignificantToken();
            if(st.getType() == 4)
            {
                return dict;
            }
            if(st.getType() != 5)
            {
                throw new DescriptorException(StringFormatter.concatObjects(new Object[]{"Unexpected token ", st, " in dictionary, expected a dictionary key like /key"}));
            }

            Object obj = parseValue();
            if(TypeHelper.isType(obj,PsToken.class) && ((PsToken) obj).getType() == 5)
            {
                Object value = ((PsToken)obj).getValue();
                dict.addItem((String)st.getValue(), new BinaryBlob((String)value));
            }
            else if(TypeHelper.isType(obj , PsToken.class))
            {
                throw new DescriptorException(StringFormatter.concatObjects(new Object[]{"Unexpected token ", obj, " in dict! Expected value."}));
            }
            else
            {
                dict.addItem((String)st.getValue(), obj);
            }
        }
    }
    /**
     * Needs at least two bytes. A leading FE FF decodes the remaining bytes as big-endian UTF-16,
     * and after a leading FF FE the two marker bytes are likewise skipped before decoding. Without
     * either marker it throws, showing all the bytes read as UTF-16BE.
     */
    private static String decodeText(byte[] byteString)
    {
        if(((int)byteString[0] & 0xff) == 0xFE && ((int)byteString[1] & 0xff) == 0xFF)
        {
            return Encoding.getBigEndianUnicode().getString(byteString, 2, byteString.length - 2);
        }
        else if (((int)byteString[0] & 0xff) == 0xFF && ((int)byteString[1] & 0xff) == 0xFE)
        {
            return EncodingRegistry.getEncoding("utf-8").getString(byteString, 2, byteString.length - 2);
        }

        // We complain when we find a string without Byte Order mark.
        throw new Exception(StringFormatter.concat(new String[] {"Failed to find Byte Order mark in string! :", EncodingRegistry.getEncoding("utf-16BE").getString(byteString, 0, byteString.length)}));
    }
}
