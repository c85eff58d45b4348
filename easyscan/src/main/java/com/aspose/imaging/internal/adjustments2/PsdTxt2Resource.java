/*
 * Holds a Txt2 text-engine resource as raw bytes, read as Windows-1251 text that forms the body of
 * a dictionary without its outer brackets. The reading and editing methods wrap that text in
 * DICT_OPEN and DICT_CLOSE and parse it into a Dictionary. They then find the text-object list by
 * probing two key layouts: "1.1" with "0.0", or "DocumentObjects.TextObjects" with "Model.Text".
 * Edits change the dictionary, re-encode it and overwrite data, which writeContent later emits
 * after the block header.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.Color;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.datatree.DataNode;
import com.aspose.imaging.internal.paragraph.DataTreeSerializer;
import com.aspose.imaging.internal.descriptor.ByteStreamReader;
import com.aspose.imaging.internal.descriptor.DescriptorParser;
import com.aspose.imaging.internal.encoding.TextEncoding;
import com.aspose.imaging.internal.helpers.MathUtils;
import com.aspose.imaging.internal.helpers.StringExtensions;
import com.aspose.imaging.internal.enginedata.PdfSyntax;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.VectorTextRenderer;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.layers.TextLayerBuilder;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class PsdTxt2Resource extends PsdBlock
{
    public static final int RESOURCE_ID = 1417180210;

    private static final byte BOM_HIGH = (byte)0xfe;
    private static final byte BOM_LOW = (byte)0xff;
    private static final byte NUL_BYTE = (byte)0x00;
    private static final byte CARRIAGE_RETURN = (byte)0x0d;

    private static final String DICT_OPEN = "<<\n";
    private static final String DICT_CLOSE = "\n>>";

    /**
     * Null until setData, setText or an edit assigns it; getLength treats null as zero, but the
     * text-based methods need a non-null array.
     */
    private byte[] data;

    @Override
    public int getId(){
        return RESOURCE_ID;
    }

    @Override
    public int getLength() {
        int val = 0;
        if (data != null) {
            val += data.length;
        }
        return val;
    }

    @Override
    public int getType(){
        return 5;
    }

    public final byte[] getData(){
        return data;
    }
    public final void setData(byte[] value){
        data = value;
    }

    @Override
    public int getSignature(){
        return 943868237;
    }

    public final String getText(){
        // Decodes the whole array as Windows-1251; setText uses the same encoding, so text
        // round-trips through these two methods.
        return TextEncoding.getEncoding("Windows-1251").decode(data, 0, data.length);
    }
    public final void setText(String value){
        data = TextEncoding.getEncoding("Windows-1251").encode(value);
    }

    public final String[] getTextLines(){
        // The stored text lacks the outer brackets, so it is wrapped in DICT_OPEN and DICT_CLOSE
        // before parsing.
        byte[] pdfData = TextEncoding.getEncoding("Windows-1251").encode(StringExtensions.concat(new String[] { DICT_OPEN, getText(), DICT_CLOSE }));

        ByteStreamReader reader = new ByteStreamReader(pdfData);

        DescriptorParser parser = new DescriptorParser(reader);
        Dictionary<String, Object> dict = (Dictionary<String, Object>) parser.parse();

        List<Object> textObjects;

        String textPath;

        try
        {
            // The "1.1" layout is tried first; if getList throws a RuntimeException, the catch
            // falls back to the older key pair. If that lookup also fails, its exception
            // propagates to the caller.
            textObjects = DescriptorParser.getList(dict, "1.1");
            textPath = "0.0";
        }
        catch (RuntimeException ex)
        {
            textObjects = DescriptorParser.getList(dict, "DocumentObjects.TextObjects");
            textPath = "Model.Text";
        }

        List<String> lines = new List<String>();

        {
            Iterator<Object> iterator = textObjects.iterator();
            try {
                while (iterator.hasNext()) {
                    Object textO = iterator.next();

                    // Each entry yields the bytes at the chosen text path, which
                    // PdfSyntax.decodeString turns into one string, so lines follow the list order
                    // of text objects.
                    byte[] b = DescriptorParser.getBytes(textO, textPath);

                    String t = PdfSyntax.decodeString(b);

                    lines.addItem(t);
                }
            } finally {
                // Disposes the iterator only when it implements IDisposable, even if decoding
                // throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return lines.toArray(new String[0]);
    }

    public final int addTextObject(String text, RectangleF r){
        // Returns the index of the appended object; with two existing objects the new one gets
        // index 2.
        Dictionary<String, Object> dict = parseDictionary();

        // this block is responsible for setting up version of text resource
        ResourceKeys rv = createResourceVersion(dict);

        // retrieve resource specific values
        String listTextFullKey;
        String textFullKey;

        String[] listTextFullKeyref = new String[] { null };
        String[] textFullKeyref = new String[] { null };

        String textInit = resolveTextNode(dict, listTextFullKeyref, textFullKeyref);
        listTextFullKey = listTextFullKeyref[0];
        textFullKey = textFullKeyref[0];

        // Starts from the version-specific default template and puts the caller's text at
        // textFullKey.
        Dictionary<String, Object> textDict = TextLayerBuilder.parseDictionary(textInit, textFullKey, text);
        List<Object> txt = DescriptorParser.getList(dict, listTextFullKey);
        txt.addItem(textDict);
        // Writes the grown list back under the same key path.
        DescriptorParser.setValue(dict, listTextFullKey, txt);

        Dictionary<String, Object> textFrame = TextLayerBuilder.parseDictionary(resolveTextFrameResource(dict));
        // The frame template matches the detected version; its bounds come from a copy of r,
        // scaled by 1.0.
        TextLayerBuilder.updateBounds(textFrame, r.Clone(), rv, 1.0);

        List<Object> frames = DescriptorParser.getList(dict, rv.getTextFramesKey());
        frames.addItem(textFrame);
        DescriptorParser.setValue(dict, rv.getTextFramesKey(), frames);

        byte[] pdfData = PdfSyntax.encodeAnsi(dict);
        // Keeps all but the first two and last two encoded bytes, so encodeAnsi must return at
        // least four bytes or the array size goes negative.
        byte[] bs = new byte[pdfData.length - 4];
        System.arraycopy(pdfData, 2, bs, 0, bs.length);
        data = bs;

        return txt.size() - 1;
    }

    @Override
    public void writeContent(StreamContainer container, int baseOffset){
        writeHeader(container);
        container.write(data);
    }

    /**
     * Chooses the key set from a top-level key, checking "1" before "DocumentResources"; a
     * dictionary with neither throws PsdImageException.
     */
    public static ResourceKeys createResourceVersion(Dictionary<String, Object> dict)
    {
        if (dict.containsKey("1"))
        {
            return new TextDocumentVersions();
        }
        else if (dict.containsKey("DocumentResources"))
        {
            return new TextDocumentKeys();
        }

        throw new PsdImageException("Can't obtain resource version");
    }

    public final void removeTextObject(int index){
            // The index must be valid for the text-object list; removal shifts each later object
            // down by one.
            Dictionary<String, Object> dict = parseDictionary();

            // retrieve resource specific values
            String listTextFullKey;

            String[] listTextFullKeyref = new String[] { null };

            // Only the list key is needed here, so a throwaway array receives the text key.
            resolveTextNode(dict, listTextFullKeyref, new String[] { null });
            listTextFullKey = listTextFullKeyref[0];

            List<Object> txt = DescriptorParser.getList(dict, listTextFullKey);
            txt.removeAt(index);
            DescriptorParser.setValue(dict, listTextFullKey, txt);

            byte[] pdfData = PdfSyntax.encodeAnsi(dict);

            // Trimmed the same way as in addTextObject before replacing data.
            byte[] bs = new byte[pdfData.length - 4];
            System.arraycopy(pdfData, 2, bs, 0, bs.length);

            data = bs;
    }

    public final Dictionary<String, Object> parseDictionary() {
        byte[] pdfData = TextEncoding.getEncoding("Windows-1251").encode(StringExtensions.concat(new String[] { DICT_OPEN, this.getText(), DICT_CLOSE }));

        ByteStreamReader reader = new ByteStreamReader(pdfData);

        DescriptorParser parser = new DescriptorParser(reader);
        Dictionary<String, Object> dict = (Dictionary<String, Object>)parser.parse();
        return dict;
    }

    public static String encodeDictionaryText(Dictionary<String, Object> dict){
        byte[] pdfData = PdfSyntax.encodeAnsi(dict);
        String s = TextEncoding.getEncoding("Windows-1251").decode(pdfData, 0, pdfData.length);
        return StringExtensions.substring(s, DICT_OPEN.length(), s.length() - (DICT_OPEN.length() + DICT_CLOSE.length()));
    }

    public final DataNode getDescriptor() {
        // Builds a DataNode tree from what TextDataSerializer extracts from this resource.
        return DataTreeSerializer.deserialize(TextDataSerializer.parseDescriptor(this));
    }

    public final void setDescriptor(DataNode value){
        // Inverse of getDescriptor: serializes the tree, encodes it and keeps all but two bytes at
        // each end as the new data.
        byte[] pdfData = PdfSyntax.encodeAnsi(DataTreeSerializer.serialize(value));
        byte[] bs = new byte[pdfData.length - 4];
        System.arraycopy(pdfData, 2, bs, 0, bs.length);
        data = bs;
    }

    public final void updateTextObject(int textNodeIndex, String newText, double totalScale, Color color)
    {
        Dictionary<String, Object> dict = parseDictionary();

        // this block is responsible for setting up version of text resource
        ResourceKeys rv = createResourceVersion(dict);

        // retrieve resource specific values
        String listTextFullKey;
        String textFullKey;

        String[] listTextFullKeyref = new String[] { null };
        String[] textFullKeyref = new String[] { null };

        String textInit = resolveTextNode(dict, listTextFullKeyref, textFullKeyref);
        listTextFullKey = listTextFullKeyref[0];
        textFullKey = textFullKeyref[0];

        List<Object> text = DescriptorParser.getList(dict, listTextFullKey);
        // The object at textNodeIndex is replaced by a fresh template holding newText, so its
        // previous properties are not carried over.
        Dictionary<String, Object> textDict = TextLayerBuilder.parseDictionary(textInit, textFullKey, newText);

        text.set_Item(textNodeIndex, textDict);
        // Records the slot's own index inside the new text dictionary.
        DescriptorParser.setValue(textDict, rv.getTextIndexKey(), textNodeIndex);

        // wrap the encoded text with a byte-order mark and a trailing NUL and carriage return
        byte[] bytes = VectorTextRenderer.encode(newText, StringExtensions.lastSegment(newText, "/"));
        // Four extra bytes: two before the encoded text and two after it. With six encoded bytes,
        // bs has length 10, the text occupies bs[2..7], bs[8] is 0 and bs[9] is 13.
        byte[] bs = new byte[bytes.length + 4];
        bs[0] = BOM_HIGH;
        bs[1] = BOM_LOW;
        bs[bs.length - 2] = NUL_BYTE;
        bs[bs.length - 1] = CARRIAGE_RETURN;

        System.arraycopy(bytes, 0, bs, 2, bytes.length);
        DescriptorParser.setValue(textDict, textFullKey, bs);

        // Builds a dotted path of three version-specific keys, applied to each style run below.
        String colorValuesKey = StringExtensions.format("{0}.{1}.{2}", new Object[] { rv.getKey(53), rv.getColorTypeKey(), rv.getColorValuesKey() });
        // Each channel is scaled to 0..1 and rounded to five places; R = 128 gives 128/255 =
        // 0.501960…, stored as 0.50196.
        double a = MathUtils.round((color.getA() & 0xff) / 255d, 5);
        double r = MathUtils.round((color.getR() & 0xff) / 255d, 5);
        double g = MathUtils.round((color.getG() & 0xff) / 255d, 5);
        double b = MathUtils.round((color.getB() & 0xff) / 255d, 5);
        List<Object> colorValues = new List<Object>(new Object[] { a, r, g, b });
        List<Object> textLineRange = DescriptorParser.getList(textDict, rv.getStyleRunsKey());

        // Every style run of the object receives the same scale and colour, so any per-run
        // differences are overwritten.
        for (int i = 0; i < textLineRange.size(); i++)
        {
            Dictionary<String, Object> textRun = DescriptorParser.getDictionary(textLineRange.get_Item(i), rv.getStyleDataKey());

            // The scale is rounded to nine decimal places before it is stored.
            DescriptorParser.setValue(textRun, rv.getKey(1), MathUtils.round(totalScale, 9));
            DescriptorParser.setValue(textRun, colorValuesKey, colorValues);
        }

        // Stores the result through encodeDictionaryText and setText, not by trimming bytes as the
        // other edits do.
        setText(encodeDictionaryText(dict));
    }

    /**
     * The two arrays serve as output parameters: each receives the key path in element 0, and the
     * return value is the default text-node template for the detected version.
     */
    private static String resolveTextNode(Dictionary<String, Object> dict, String[] listTextFullKey, String[] textFullKey)
    {
        String textInit;

        switch (detectVersion(dict))
        {
            case 0:
                listTextFullKey[0] = "DocumentObjects.TextObjects";
                textFullKey[0] = "Model.Text";
                textInit = com.aspose.imaging.internal.resources.ResourceStrings.getString("DefaultTxt2_TextNode_old");
                break;
            case 1:
                listTextFullKey[0] = "1.1";
                textFullKey[0] = "0.0";
                textInit = com.aspose.imaging.internal.resources.ResourceStrings.getString("DefaultTxt2_TextNode_new");
                break;
            default:
                throw new PsdImageException("Unknown Txt2 Resource version.");
        }

        return textInit;
    }

    /**
     * Picks the default text-frame template for the detected version, with the same version
     * numbers as resolveTextNode.
     */
    private static String resolveTextFrameResource(Dictionary<String, Object> dict)
    {
        String textWarpInit;

        switch (detectVersion(dict))
        {
            case 0:
                textWarpInit = com.aspose.imaging.internal.resources.ResourceStrings.getString("DefaultTxt2_TextFrameResource");
                break;
            case 1:
                textWarpInit = com.aspose.imaging.internal.resources.ResourceStrings.getString("DefaultTxt2_TextFrameResource_Compressed");
                break;
            default:
                throw new PsdImageException("Unknown Txt2 Resource version.");
        }

        return textWarpInit;
    }

    /**
     * Returns 1 when a list exists at "1.1" and 0 when one exists at
     * "DocumentObjects.TextObjects"; the "1.1" probe runs first, so it wins if both exist.
     */
    private static int detectVersion(Dictionary<String, Object> dict)
    {
        try
        {
            // trying to obtain version depending on "1" keys
            DescriptorParser.getList(dict, "1.1");
            return 1;
        }
        catch (RuntimeException iex)
        {
        }

        try
        {
            // trying to obtain version depending on "DocumentObjects" keys
            DescriptorParser.getList(dict, "DocumentObjects.TextObjects");
            return 0;
        }
        catch (RuntimeException iex)
        {
        }

        // Reached only when both probes throw, meaning the dictionary matches neither layout.
        throw new PsdImageException("Unknown version of Txt2ParsedResource or resource is damaged");
    }
}
