/*
 * Rewrites the text of one object inside a text resource. The resource's raw bytes are wrapped in
 * dictionary delimiters and parsed into a tree of dictionaries and lists. The object's text, style
 * records and run records are updated in that tree, the tree is re-encoded, and the delimiters are
 * stripped again. After the new bytes are stored, each style chunk's font is looked up or added in
 * the resource descriptor's font list, and that font's position is written into the matching style
 * run. The shared textData key set is created lazily from the first parsed template. It supplies
 * every key name and empty template record used afterwards, so it must exist before any rebuilding
 * step runs.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.descriptor.BinaryBlob;
import com.aspose.imaging.internal.descriptor.ByteStreamReader;
import com.aspose.imaging.internal.descriptor.DescriptorParser;
import com.aspose.imaging.internal.descriptor.LayoutSettings;
import com.aspose.imaging.internal.descriptor.StyleSettings;
import com.aspose.imaging.internal.textengine2.ScriptEntry;
import com.aspose.imaging.internal.textengine2.StreamEntry;
import com.aspose.imaging.internal.paragraph.SingleResourceNode;
import com.aspose.imaging.internal.paragraph.TextDescriptor;
import com.aspose.imaging.internal.paragraph.TextRunDataNode;
import com.aspose.imaging.internal.enginedata.PdfSyntax;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.textengine.StyleRunInfo;
import com.aspose.imaging.internal.textengine.TextObject;
import com.aspose.imaging.internal.raster.Pair;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.utilities.DxfCodes;
import com.aspose.imaging.internal.utilities.MathUtils;
import com.aspose.imaging.internal.utilities.StringFormatter;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class TextDataSerializer {
    /**
     * Created at most once, from the first template seen by updateFromSource or writeText. Later
     * templates do not replace it, so all key names come from that first resource.
     */
    private ResourceKeys textData;

    public final ResourceKeys getTextData() {
        return this.textData;
    }

    /**
     * Only fills textData if it is still unset. The resource itself is not modified.
     */
    public final void updateFromSource(PsdTxt2Resource source) {
        initTextData(parseDescriptor(source));
    }

    private void initTextData(Dictionary<String, Object> template) {
        if (this.textData == null) {
            this.textData = PsdTxt2Resource.createResourceVersion(template);
        }
    }

    /**
     * A null data array fails at buffer.length. For a 3-byte payload the working array is 7 bytes:
     * the delimiters sit at 0–1 and 5–6, and the payload is copied to 2–4.
     */
    public static Dictionary<String, Object> parseDescriptor(PsdTxt2Resource resource) {
        byte[] buffer = resource.getData();
        // Enclose the raw data in "<<" and ">>" so that it parses as a dictionary.
        byte[] bytes = new byte[buffer.length + 4];
        bytes[0] = (byte) 60;
        bytes[1] = (byte) 60;
        bytes[bytes.length - 2] = (byte) 62;
        bytes[bytes.length - 1] = (byte) 62;
        System.arraycopy(buffer, 0, bytes, 2, buffer.length);
        ByteStreamReader stream = new ByteStreamReader(bytes);
        DescriptorParser parser = new DescriptorParser(stream);
        // The double cast turns the parser's untyped result into the generic dictionary type
        // without a checked conversion. A non-dictionary result only fails later, when it is used
        // as one.
        return (Dictionary<String, Object>) (Dictionary) parser.parse();
    }

    /**
     * The order matters. The template must be parsed and textData initialised before
     * buildTextDescriptor reads its keys. updateStyleRuns runs last, after the new bytes are
     * stored.
     */
    public final void writeText(PsdTxt2Resource resource, int objectIndex, String text, Pair<StyleSettings, Integer>[] chunks, Pair<LayoutSettings, Integer>[] metadata) {
        Dictionary<String, Object> usedTemplate = parseDescriptor(resource);
        initTextData(usedTemplate);
        resource.setData(buildTextDescriptor(usedTemplate, objectIndex, text, chunks, metadata));
        updateStyleRuns(resource, objectIndex, chunks);
    }

    /**
     * For each chunk i, finds the font entry whose identifier name equals the chunk style's title,
     * appending a new entry if none matches. That entry's position is stored as the font index of
     * run entry i of the object at index. For example, with fonts [A, B] and a chunk titled C, C
     * is appended at position 2 and run i receives 2. The object's run list is read by position,
     * so it needs at least as many entries as there are chunks.
     */
    private static void updateStyleRuns(PsdTxt2Resource resource, int index, Pair<StyleSettings, Integer>[] textStyles) {
        TextDescriptor descriptor = resource.getDescriptor();
        TextObject obj = (TextObject) descriptor.getObjects().getList().get_Item(index);
        List<SingleResourceNode> fontEntries = descriptor.getRoot().getChildren().getEntries();
        for (int i = 0; i < textStyles.length; i++) {
            StyleSettings style = textStyles[i].getFirst();
            int fontIndex = -1;
            // A linear scan that stops at the first name match, so if names repeat, the lowest
            // position wins.
            for (int j = 0; j < fontEntries.size(); j++) {
                ScriptEntry entry = ((StreamEntry) fontEntries.get_Item(j).getResource()).getIdentifier();
                if (StringFormatter.isEqual(style.getTitle(), entry.getName())) {
                    fontIndex = j;
                    break;
                }
            }
            if (fontIndex == -1) {
                // The new entry is appended last, so its position is size − 1. Its internal index
                // comes from the descriptor's getNextIndex instead.
                fontEntries.addItem(createEngineEntry(style.getTitle(), descriptor.getNextIndex()));
                fontIndex = fontEntries.size() - 1;
            }
            StyleRunInfo info = (StyleRunInfo) ((TextRunDataNode) obj.getModel().getRunList().getRunEntries().get_Item(i)).getRunData();
            info.getStyleSheet().getFontIndex().setValue(Integer.valueOf(fontIndex));
        }
        resource.setDescriptor(descriptor);
    }

    /**
     * Uses the same index value on the node, the stream entry and the identifier, and always sets
     * the identifier type to 1 with the fixed tag shown.
     */
    private static SingleResourceNode<StreamEntry> createEngineEntry(String name, int index) {
        SingleResourceNode<StreamEntry> node = new SingleResourceNode<StreamEntry>(TypeHelper.<StreamEntry>typeOf(StreamEntry.class));
        node.setIndex(index);
        StreamEntry streamEntry = new StreamEntry();
        node.setResource(streamEntry);
        streamEntry.setIndex(index);
        streamEntry.setTag(new BinaryBlob("CoolTypeFont"));
        ScriptEntry identifier = new ScriptEntry();
        streamEntry.setIdentifier(identifier);
        identifier.setIndex(index);
        identifier.setType(1);
        identifier.setName(name);
        return node;
    }

    /**
     * Mutates the parsed tree in place. The text is encoded as UTF-16 with a byte order mark and
     * escaped, then stored under the text key of entry index in the text list. Style records and
     * run records are updated next, and the whole tree is re-encoded. For example, a 10-byte
     * encoding yields a 6-byte result taken from positions 2 through 7.
     */
    private byte[] buildTextDescriptor(Object shape, int index, String text, Pair<StyleSettings, Integer>[] chunks, Pair<LayoutSettings, Integer>[] metadata) {
        byte[] encodedText = PdfSyntax.escapeBytes(PsdStreamHelper.encodeUtf16WithBom(text));
        // The index must address an existing entry in the text list, because nothing here appends
        // new text entries.
        List<Object> textList = DescriptorParser.getList(shape, this.textData.getTextListKey());
        Object textItem = textList.get_Item(index);
        DescriptorParser.setValue(textItem, this.textData.getTextKey(), encodedText);
        updateTextStyles(chunks, textItem);
        updateRunStyles(metadata, textItem);
        byte[] full = PdfSyntax.encodeAnsi(shape);
        // Drop the enclosing "<<" and ">>" again.
        byte[] serialized = new byte[full.length - 4];
        System.arraycopy(full, 2, serialized, 0, serialized.length);
        return serialized;
    }

    /**
     * Resizes the run record list to exactly metadata.length, either by dropping the surplus
     * trailing records or by appending freshly parsed empty run records. Each appended record is
     * parsed separately, so the new records share no objects. With 5 records and 3 metadata
     * entries, 2 records are removed, starting at position 3.
     */
    private void updateRunStyles(Pair<LayoutSettings, Integer>[] metadata, Object proto) {
        List<Object> runProps = DescriptorParser.getList(proto, this.textData.getRunStylesKey());
        if (runProps.size() > metadata.length) {
            runProps.removeRange(metadata.length, runProps.size() - metadata.length);
        }
        if (runProps.size() < metadata.length) {
            for (int i = runProps.size(); i < metadata.length; i++) {
                ByteStreamReader stream = new ByteStreamReader(this.textData.getEmptyRunRecord());
                DescriptorParser parser = new DescriptorParser(stream);
                runProps.addItem(parser.parse());
            }
        }
        for (int i = 0; i < runProps.size(); i++) {
            Dictionary<String, Object> run = (Dictionary) runProps.get_Item(i);
            // tryCast yields null when the presence entry is missing or not a dictionary. That run
            // then gets only a presence value of 1, and none of its style fields are written on
            // this pass.
            Dictionary state = (Dictionary) TypeHelper.tryCast(DescriptorParser.select(run, this.textData.getPresenceKey()), Dictionary.class);
            if (state == null) {
                DescriptorParser.setValue(run, this.textData.getPresenceKey(), Integer.valueOf(1));
            } else {
                DescriptorParser.setValue(run, this.textData.getRunIndexKey(), metadata[i].getSecond());
                Dictionary styles = DescriptorParser.getDictionary(run, this.textData.getStyleKey());
                // The numbers passed to getRunStyleKey select key names from the textData table.
                // Whether a value is boxed as Integer or Double decides the value type stored in
                // the tree.
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(0), Integer.valueOf(metadata[i].getFirst().getIndent()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(1), Double.valueOf(metadata[i].getFirst().getSpacing()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(2), Double.valueOf(metadata[i].getFirst().getLeading()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(3), Double.valueOf(metadata[i].getFirst().getTracking()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(4), Double.valueOf(metadata[i].getFirst().getBaseline()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(5), Double.valueOf(metadata[i].getFirst().getScale()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(9), metadata[i].getFirst().isBold());
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(10), Integer.valueOf(metadata[i].getFirst().getKerning()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(11), Integer.valueOf(metadata[i].getFirst().getStrokeWidth()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(12), Integer.valueOf(metadata[i].getFirst().getRotation()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(13), Integer.valueOf(metadata[i].getFirst().getOrientation()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(14), Double.valueOf(metadata[i].getFirst().getOpacity()));
                // Arrays are stored as list nodes, so the matrix and the color components go
                // through toList first.
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(17), toList(metadata[i].getFirst().getMatrix()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(19), toList(metadata[i].getFirst().getColorValues()));
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(21), metadata[i].getFirst().isItalic());
                DescriptorParser.setValue(styles, this.textData.getRunStyleKey(29), metadata[i].getFirst().isVisible());
            }
        }
    }

    /**
     * Boxes each element in array order, so an empty array yields an empty list and a null array
     * fails in the loop.
     */
    private static Object toList(double[] values) {
        List<Object> list = new List<Object>();
        for (double value : values) {
            list.addItem(value);
        }
        return list;
    }

    /**
     * Uses the same resize-then-fill scheme as updateRunStyles, with the empty style template.
     * Unlike runs, every record is always written, with no presence check. Chunk i's second value
     * becomes the record's style index.
     */
    private void updateTextStyles(Pair<StyleSettings, Integer>[] chunks, Object proto) {
        List<Object> textProps = DescriptorParser.getList(proto, this.textData.getTextStylesKey());
        if (textProps.size() > chunks.length) {
            textProps.removeRange(chunks.length, textProps.size() - chunks.length);
        }
        if (textProps.size() < chunks.length) {
            for (int i = textProps.size(); i < chunks.length; i++) {
                ByteStreamReader stream = new ByteStreamReader(this.textData.getEmptyStyleRecord());
                DescriptorParser parser = new DescriptorParser(stream);
                textProps.addItem(parser.parse());
            }
        }
        for (int i = 0; i < textProps.size(); i++) {
            Object record = textProps.get_Item(i);
            DescriptorParser.setValue(record, this.textData.getStyleIndexKey(), chunks[i].getSecond());
            Dictionary styles = DescriptorParser.getDictionary(record, this.textData.getStyleDictKey());
            StyleSettings style = chunks[i].getFirst();
            // The ratio is rounded to 9 digits before it is stored.
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(1), Double.valueOf(MathUtils.round(style.getRatio(), 9)));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(8), Integer.valueOf(style.getHeight()));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(4), style.isEnabled());
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(5), Double.valueOf(style.getAngle()));
            // Each color gets its own freshly parsed color template, so the fill and shadow colors
            // never share a node.
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(53), createColorDescriptor(style.getColor()));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(54), createColorDescriptor(style.getShadowColor()));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(70), Integer.valueOf(style.getLeft()));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(88), style.isLocked());
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(2), style.isHidden());
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(3), style.isSelected());
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(13), Integer.valueOf(style.getLevel()));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(9), Double.valueOf(style.getScaleX()));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(12), Integer.valueOf(style.getIndex()));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(11), Integer.valueOf(style.getTop()));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(18), style.isDirty());
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(19), style.isBlurred());
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(20), style.isVisible());
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(38), Integer.valueOf(style.getDepth()));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(7), Double.valueOf(style.getScaleY()));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(6), Double.valueOf(style.getOffsetX()));
            // These two flags are stored as integers, not booleans: expanded becomes 2 or 0, and
            // read-only becomes 1 or 0.
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(16), Integer.valueOf(style.isExpanded() ? 2 : 0));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(15), Integer.valueOf(style.isReadOnly() ? 1 : 0));
            DescriptorParser.setValue(styles, this.textData.getTextStyleKey(23), style.isTransparent());
        }
    }

    /**
     * Parses a fresh copy of the color template and overwrites the first four entries of its value
     * list. The template's list therefore needs at least four entries. For example, R = 128 gives
     * 128/255 ≈ 0.502, rounded to 0.5, while A = 255 gives 1.0 unrounded.
     */
    private Object createColorDescriptor(Color argb) {
        ByteStreamReader stream = new ByteStreamReader(this.textData.getColorTemplate());
        DescriptorParser parser = new DescriptorParser(stream);
        Dictionary<String, Object> colorObj = (Dictionary<String, Object>) (Dictionary) parser.parse();
        Dictionary values = (Dictionary) colorObj.get_Item(this.textData.getColorContainerKey());
        List<Double> value = (List<Double>) values.get_Item(this.textData.getColorValuesKey());
        // The & 255 keeps only the low eight bits of each component, so every ratio falls between
        // 0 and 1. Only alpha is left unrounded.
        value.set_Item(0, (argb.getA() & 255) / 255.0);
        value.set_Item(1, MathUtils.round((argb.getR() & 255) / 255.0, 2));
        value.set_Item(2, MathUtils.round((argb.getG() & 255) / 255.0, 2));
        value.set_Item(3, MathUtils.round((argb.getB() & 255) / 255.0, 2));
        return colorObj;
    }

    /**
     * Walks a dictionary tree depth-first, looking for values whose string form equals that of
     * expected. For each direct hit it appends the full path to errors and returns the path
     * fragments collected so far plus that key. Nested dictionaries and lists are searched before
     * the value itself is compared. A null value or a null expected fails at toString.
     */
    private static String findPropertyPath(Dictionary<String, Object> shape, Object expected, List<String> errors, String path) {
        String found = StringFormatter.EMPTY;
        Iterator iterator = shape.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, Object> item = (KeyValuePair<String, Object>) iterator.next();
                Object value = item.getValue();
                if (TypeHelper.isInstance(value, Dictionary.class)) {
                    String step = StringFormatter.join(item.getKey(), ".");
                    String sub = findPropertyPath((Dictionary) value, expected, errors, StringFormatter.join(path, step));
                    if (!StringFormatter.isNullOrEmpty(sub)) {
                        found = StringFormatter.concat(found, StringFormatter.join(step, sub));
                    }
                }
                if (TypeHelper.isInstance(value, List.class)) {
                    String step = StringFormatter.join(item.getKey(), ".");
                    String sub = findItemPath((List) value, expected, errors, StringFormatter.join(path, step));
                    if (!StringFormatter.isNullOrEmpty(sub)) {
                        found = StringFormatter.concat(found, StringFormatter.join(step, sub));
                    }
                }
                // Container values are also compared by their string form, after their contents
                // have been searched.
                if (StringFormatter.isEqual(item.getValue().toString(), expected.toString())) {
                    String leaf = StringFormatter.join(item.getKey(), "; ");
                    errors.addItem(StringFormatter.join(path, leaf));
                    // The early return stops the scan of this level at the first direct match, so
                    // later keys are never visited.
                    return StringFormatter.join(found, leaf);
                }
            }
        } finally {
            // Runs on every exit, including the early return, and disposes the iterator only when
            // it implements IDisposable.
            if (TypeHelper.tryCast(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }
        return found;
    }

    /**
     * The list counterpart of findPropertyPath. Path steps are labelled with the element's
     * position as given by indexOf and formatted through DxfCodes.formatIndex. The two methods
     * recurse into each other for mixed nesting.
     */
    private static String findItemPath(List<Object> shapes, Object expected, List<String> errors, String path) {
        String found = StringFormatter.EMPTY;
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                Object current = iterator.next();
                if (TypeHelper.isInstance(current, Dictionary.class)) {
                    String step = StringFormatter.join("item=", DxfCodes.formatIndex(shapes.indexOf(current)), ".");
                    String sub = findPropertyPath((Dictionary) current, expected, errors, StringFormatter.join(path, step));
                    if (!StringFormatter.isNullOrEmpty(sub)) {
                        found = StringFormatter.concat(found, StringFormatter.join(step, sub));
                    }
                }
                if (TypeHelper.isInstance(current, List.class)) {
                    String step = StringFormatter.join("item=", DxfCodes.formatIndex(shapes.indexOf(current)), ".");
                    String sub = findItemPath((List) current, expected, errors, StringFormatter.join(path, step));
                    if (!StringFormatter.isNullOrEmpty(sub)) {
                        found = StringFormatter.concat(found, StringFormatter.join(step, sub));
                    }
                }
                if (StringFormatter.isEqual(current.toString(), expected.toString())) {
                    String leaf = StringFormatter.join("Item=", DxfCodes.formatIndex(shapes.indexOf(current)), "; ");
                    errors.addItem(StringFormatter.join(path, leaf));
                    return StringFormatter.join(found, leaf);
                }
            }
        } finally {
            if (TypeHelper.tryCast(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }
        return found;
    }
}
