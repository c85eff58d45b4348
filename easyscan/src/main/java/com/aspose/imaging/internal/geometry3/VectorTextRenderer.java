/*
 * Reads and rewrites the text of a PSD vector text layer by working on two forms of the same data:
 * the raw descriptor bytes in the layer's RawData path, decoded with the Windows-1251 code page
 * and searched for tags such as /FillColor, /FontSize and /Justification, and a parsed
 * DocumentDictionary with named font ranges built from those bytes. The font, color and alignment
 * getters read straight from the raw string. drawString passes a license gate, and then updateText
 * does the following: it moves the layer, splices the new text, color and size into the raw
 * string, updates the dictionary, the optional image-wide text resource and the layer's runs, and
 * stores the bytes back. A change listener on the dictionary makes later reads of the stored text
 * use the serialized dictionary instead of the raw bytes. rasterizeText then renders the result
 * and resizes the layer bounds to the raster.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Color;
import com.aspose.imaging.Font;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.StringFormat;
import com.aspose.imaging.asynctask.AsyncTask;
import com.aspose.imaging.asynctask.AsyncTaskAction;
import com.aspose.imaging.asynctask.AsyncTaskFunc;
import com.aspose.imaging.asynctask.IAsyncTask;
import com.aspose.imaging.asynctask.IAsyncTaskState;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.Exceptions.TimeoutException;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.adjustments2.PsdTxt2Resource;
import com.aspose.imaging.internal.adjustments2.ResourceKeys;
import com.aspose.imaging.internal.adjustments2.TextLayerData;
import com.aspose.imaging.internal.booleans.ByteList;
import com.aspose.imaging.internal.charsets.EncodingProvider;
import com.aspose.imaging.internal.delegates.selectors.Selector;
import com.aspose.imaging.internal.descriptor.ByteStreamReader;
import com.aspose.imaging.internal.descriptor.DescriptorParser;
import com.aspose.imaging.internal.descriptor.NamedRange;
import com.aspose.imaging.internal.descriptor.NamedRangeCollection;
import com.aspose.imaging.internal.descriptor.StyleSettings;
import com.aspose.imaging.internal.descriptor.TextRun;
import com.aspose.imaging.internal.descriptor.TextStyleProperties;
import com.aspose.imaging.internal.descriptors.RawData;
import com.aspose.imaging.internal.descriptors.StringValue;
import com.aspose.imaging.internal.encoding.EncodingFactory;
import com.aspose.imaging.internal.enginedata.DocumentDictionary;
import com.aspose.imaging.internal.enginedata.ObjectList;
import com.aspose.imaging.internal.events.ChangeHandler;
import com.aspose.imaging.internal.globalization.CultureHelper;
import com.aspose.imaging.internal.layercompose.LayerPixelLoader;
import com.aspose.imaging.internal.layers.TextLayerBuilder;
import com.aspose.imaging.internal.licensing.LicenseChecker;
import com.aspose.imaging.internal.ordering.Queryable;
import com.aspose.imaging.internal.pixelloaders.LicenseManager;
import com.aspose.imaging.internal.pixelloaders.LicenseType;
import com.aspose.imaging.internal.psd.PsdImage;
import com.aspose.imaging.internal.psd.TextRasterizer;
import com.aspose.imaging.internal.psdsave.PsdLayerWriter;
import com.aspose.imaging.internal.reflection.TypeHelper;
import com.aspose.imaging.internal.regex.RegexSplitter;
import com.aspose.imaging.internal.runtime.ArrayHelper;
import com.aspose.imaging.internal.runtime.ByteConverter;
import com.aspose.imaging.internal.runtime.CharHelper;
import com.aspose.imaging.internal.runtime.DxfCodes;
import com.aspose.imaging.internal.runtime.EventArgs;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.runtime.NumberConverter;
import com.aspose.imaging.internal.runtime.StringExtensions;
import com.aspose.imaging.internal.textlayout.TextItem;
import com.aspose.imaging.internal.textlayout.TextLayout;
import com.aspose.imaging.internal.textlayout.TextProperties;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.Threading.WaitHandle;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Renderer tied to one layer, its writer and its text data; the constructor parses the raw
 * descriptor at once, so documentDictionary and namedRanges are set before any getter runs when
 * the text data has a RawData path.
 */
public final class VectorTextRenderer extends TextRenderer

{

    private static final int PREFIX_LENGTH = 3;

    /**
     * The backslash.
     */
    private static final byte BACKSLASH = 92;

    /**
     * The slash.
     */
    private static final byte SLASH = 47;

    /**
     * The open parentheses.
     */
    private static final byte OPEN_PAREN = 40;

    /**
     * The close parentheses.
     */
    private static final byte CLOSE_PAREN = 41;

    /**
     * Code page used in both directions between descriptor bytes and the strings that the tag
     * searches and splices work on.
     */
    private static final EncodingProvider WINDOWS_1251 = EncodingFactory.getEncoding("Windows-1251");

    /**
     * Encoding applied to new text before encodeText escapes it; each UTF-16 code unit becomes a
     * big-endian byte pair, high byte first.
     */
    private static final EncodingProvider UTF16_BE = EncodingFactory.getEncoding("utf-16BE");

    private final TextLayerData textLayerData;
    /**
     * Image-wide text resource, found by findTextResource and kept once found; while it is null,
     * updateText skips updateTextObject and updateTextBounds returns early.
     */
    private PsdTxt2Resource txt2Resource;
    /**
     * Parsed descriptor, replaced on every loadDescriptor call; updateText dereferences it, so
     * text updates need text data with a RawData path.
     */
    private DocumentDictionary documentDictionary = null;
    private NamedRangeCollection namedRanges;
    /**
     * Set by the dictionary change listener and never cleared here; once it is true, getStoredText
     * serializes the dictionary instead of reading the raw bytes.
     */
    private boolean documentChanged = false;
    /**
     * True when the last updateText asked for a size more than 0.1 away from the stored one;
     * getFont passes it on to resolveFont.
     */
    private boolean sizeChanged = false;

    /**
     * subscribeChanges runs after the field assignment because it reads textLayerData to parse the
     * descriptor.
     */
    public VectorTextRenderer(PsdLayer layer, PsdLayerWriter writer, TextLayerData textLayerData) {
        super(layer, writer);
        this.textLayerData = textLayerData;
        subscribeChanges();
    }

    @Override
    public Font getFont() {
        // The raw string goes into a one-element array only because resolveFont can rewrite it;
        // here the rewritten copy is discarded. With sizeChanged true and no /FontSize tag, the
        // returned size is 0.
        String text = readText();
        return resolveFont(new String[]{text}, sizeChanged, 0);
    }

    @Override
    public Color getColor() {
        String text = readText();
        // Takes the text from just after "[" up to the second character before "]", counting from
        // the first "[" and "]" after /FillColor. It trims that text, splits it on spaces and
        // scales each value by 255. For example, "[ 1.0 0.0 0.0 0.0 ]" yields four components,
        // which gives alpha 255 and black RGB. Without the tag the result is black.
        int start = StringExtensions.indexOf(text, "/FillColor", (short) 4);
        if (start != -1) {
            int openIndex = StringExtensions.indexOf(text, "[", start, (short) 4);
            int closeIndex = StringExtensions.indexOf(text, "]", start, (short) 4);
            // The length leaves out the character just before "]", which in the example above is
            // the closing space.
            int length = closeIndex - openIndex - 2;
            String values = StringExtensions.trim(StringExtensions.substring(text, openIndex + 1, length));
            String[] components = StringExtensions.split(values, new char[]{' '});
            return parseColor(components);
        }

        return Color.getBlack();
    }

    @Override
    public String getText() {
        // Returns the value of the first StringValue path as stored; the result is an empty string
        // when there is no text data or no such path.
        String result = StringExtensions.EMPTY;
        if (textLayerData != null) {
            for (final PropertyBase path : textLayerData.getPaths()) {
                if (TypeHelper.<StringValue>isInstanceOf(path, StringValue.class)) {
                    StringValue strValue = (StringValue) path;
                    return strValue.getValue();
                }
            }
            return result;
        }

        return result;
    }

    @Override
    public void setText(String text) {
        // Writes only the first StringValue path and appends a NUL character, so "Hi" is stored
        // followed by '\0'. Without text data or a StringValue path, nothing changes.
        if (textLayerData != null) {
            for (final PropertyBase path : textLayerData.getPaths()) {
                if (TypeHelper.<StringValue>isInstanceOf(path, StringValue.class)) {
                    StringValue strValue = (StringValue) path;
                    strValue.setValue(StringExtensions.concat(text, CharHelper.charToString('\0')));
                    return;
                }
            }
            return;
        }
    }

    /**
     * Both transform accessors delegate to the text data; the getter returns null and the setter
     * does nothing when there is none.
     */
    public final double[] getTransform() {
        if (textLayerData != null) {
            return textLayerData.getTransform();
        }
        return null;
    }

    public final void setTransform(double[] value) {
        if (textLayerData != null) {
            textLayerData.setTransform(value);
        }
    }

    @Override
    public StringFormat getStringFormat() {
        // Line alignment defaults to 0. The value after /Justification starts 14 characters on,
        // which is the tag's length, and runs to the next "/", so "/Justification 2 /" hands "2"
        // to parseAlignment. A parsed 2 maps to line alignment 1, a parsed 1 maps to 2, and any
        // other value keeps 0.
        String text = readText();
        StringFormat result = new StringFormat();
        result.setLineAlignment(0);
        int justification = StringExtensions.indexOf(text, "/Justification", 0, (short) 4);
        if (justification != -1) {
            int slash = StringExtensions.indexOf(text, "/", justification + 14, (short) 4);
            if (slash != -1) {
                int alignment = DxfCodes.parseAlignment(StringExtensions.trim(StringExtensions.substring(text, justification + 14, slash - justification - 14)));
                if (alignment == 2) {
                    result.setLineAlignment(1);
                } else if (alignment == 1) {
                    result.setLineAlignment(2);
                }
            }
        }

        return result;
    }

    /**
     * The dictionary parsed by the constructor carries the change listener that sets
     * documentChanged.
     */
    public final DocumentDictionary getDocumentDictionary() {
        return documentDictionary;
    }

    public final NamedRangeCollection getNamedRangeCollection() {
        return namedRanges;
    }

    public final boolean isSizeChanged() {
        return sizeChanged;
    }

    @Override
    public void drawString(String text, Point location, float fontSize, Color textColor) {
        // Text updates run only when the license mode read from the layer is 0 and the global
        // license type is Licensed, or when the mode is 2; any other combination throws before
        // anything changes.
        int licenseMode = LicenseChecker.getLicenseMode(getContainer2());
        if ((licenseMode == 0 && LicenseManager.getLicenseType() == LicenseType.Licensed) || licenseMode == 2) {
            updateText(text, location, fontSize, textColor);
        } else {
            throw new PsdImageException("Update text is supported only in licensed mode");
        }
    }

    private void updateText(String text, Point location, float fontSize, Color textColor) {
        // Movement and color change are judged against the state before any edit, because getColor
        // reads raw data that is rewritten further down.
        boolean moved = location.getY() != getContainer2().getTop() || location.getX() != getContainer2().getLeft();
        boolean colorChanged = Color.op_Inequality(getColor(), textColor);
        // A move keeps the width and height. For example, left 10, top 20, width 100, height 50
        // and location (30, 40) give left 30, top 40, right 130 and bottom 90. Transform entries 4
        // and 5 then receive the new left and top as doubles.
        if (moved) {
            int height = getContainer2().getHeight();
            int width = getContainer2().getWidth();
            getContainer2().setTop(location.getY());
            getContainer2().setLeft(location.getX());
            getContainer2().setBottom(getContainer2().getTop() + height);
            getContainer2().setRight(getContainer2().getLeft() + width);
            if (textLayerData != null) {
                textLayerData.getTransform()[4] = ByteConverter.toDouble(Integer.valueOf(getContainer2().getLeft()));
                textLayerData.getTransform()[5] = ByteConverter.toDouble(Integer.valueOf(getContainer2().getTop()));
            }
        }

        // Some background layers have no width/height, so search the other layers
        PsdLayer[] layers = getImageContext().getLayers();
        // This is a check only: it takes layer 0, or else the first later layer with positive
        // width and height, and fails when no layer qualifies or there are no layers. The chosen
        // layer is not used afterwards.
        if (layers.length > 0) {
            PsdLayer backgroundLayer = layers[0];
            if (backgroundLayer.getWidth() <= 0 || backgroundLayer.getHeight() <= 0) {
                for (int i = 1; i < layers.length; i++) {
                    if (layers[i].getWidth() > 0 && layers[i].getHeight() > 0) {
                        backgroundLayer = layers[i];
                        break;
                    }
                }
            }

            if (backgroundLayer.getWidth() <= 0 || backgroundLayer.getHeight() <= 0) {
                throw new PsdImageException("Image contains no background layer");
            }
        } else {
            throw new PsdImageException("Image contains no layers");
        }

        // Must run before the txt2Resource null check below, which decides whether the image-wide
        // text object is updated.
        this.findTextResource();

        // writeText gets the text with carriage returns removed; replaceText, updateTextObject,
        // the runs and setText below get it with them.
        this.writeText(StringExtensions.replace(text, "\r", StringExtensions.EMPTY));
        // The raw string is read after writeText, and once the dictionary listener has fired it
        // comes from the serialized dictionary rather than the stored bytes.
        String rawText = getStoredText();

        // Each helper rewrites the string through a one-element array; text and then color are
        // spliced in first, and resolveFont edits the size last.
        String[] rawTextRef = new String[]{rawText};
        this.replaceText(rawTextRef, text);
        VectorTextRenderer.applyFillColor(rawTextRef, textColor);
        rawText = rawTextRef[0];

        // getFont still reads the stored raw data, which this call has not yet replaced, so this
        // compares the old size with the requested one: 12 to 12.05 is not a change, but 12 to
        // 12.2 is.
        double sizeDiff = MathUtils.abs(this.getFont().getSize() - fontSize);
        sizeChanged = sizeDiff > 0.1;
        // update ranges
        documentDictionary.getEngine().getTextLayout().getRootStyle().getStyleSet().getProperties().setFontSize(fontSize);
        ((TextItem) (documentDictionary.getEngine().getTextLayout().getItems().getElement(0))).getStyle().getProperties().setFontSize(fontSize);
        // The image-wide text object is updated only when findTextResource has found one.
        if (txt2Resource != null) {
            this.updateTextObject(text, fontSize, textColor);
        }

        // When sizeChanged is set, resolveFont replaces the /FontSize number in the raw string;
        // the whole string is then encoded back and stored in every RawData path.
        String[] rawTextRef1 = new String[]{rawText};
        resolveFont(rawTextRef1, sizeChanged, fontSize);
        rawText = rawTextRef1[0];
        setRawText(rawText);

        // Spreads the new text over the existing runs in order: each run takes as many characters
        // as its old text had, an empty run takes one, and a portion with an inner carriage return
        // is cut just after it. For example, runs "Hello" and " World" with "Hi there friend"
        // become "Hi th" and "ere fr". The leftover "iend" is then appended to the last run,
        // giving "ere friend".
        TextLayer textLayer = (TextLayer) this.getContainer2();
        String remnantText = text;
        // The loop bound comes from this array, fetched once; later runs are added and removed
        // through invalidateSection.
        final TextRun[] runs = textLayer.invalidateSection().getRuns();
        for (int i = 0; i < runs.length; i++) {
            final TextRun run = runs[i];
            // Color and size go into each run the loop reaches before its text is assigned.
            if (colorChanged) {
                run.getStyle().setColor(textColor);
            }

            if (sizeChanged) {
                run.getStyle().setRatio(fontSize);
            }

            if (remnantText.length() > 0) {
                String runText = run.getText();
                int length;
                if (runText.length() == 0) {
                    // If the original layer have empty text we just set text from remnantText to it.
                    length = 1;
                } else {

                    // Do not allow to new text length take more length the length of runs text.
                    // Otherwise the rest of new text will go into last run.
                    length = Math.min(runText.length(), remnantText.length());
                }

                String textPortion = StringExtensions.substring(remnantText, 0, length);
                // For example, a portion "ab\rcd" is cut to "ab\r", so a carriage return ends a
                // run and what follows goes to the next one.
                if (StringExtensions.contains(textPortion, "\r") && !StringExtensions.endsWith(textPortion, "\r")) {
                    length = StringExtensions.indexOf(textPortion, "\r", (short) 4) + 1;
                    textPortion = StringExtensions.substring(remnantText, 0, length);
                }

                run.setText(textPortion);
                // substring here takes a start and a length, so this keeps everything after the
                // first length characters.
                remnantText = StringExtensions.substring(remnantText, length, remnantText.length() - length);

                // On the last run, leftover text with carriage returns is split by TextSegments
                // into new runs. These copy the new color and size plus the last run's width,
                // title and depth. Leftover text without carriage returns is appended to the last
                // run.
                if (i == runs.length - 1 && remnantText.length() > 0) {
                    // append to last run
                    if (StringExtensions.contains(remnantText, "\r")) {
                        final Iterator iterator = (TextSegments.split(remnantText)).iterator();
                        try {
                            while (iterator.hasNext()) {
                                final TextRun newRun = (TextRun) iterator.next();
                                final StyleSettings styleSettings = newRun.getStyle();
                                styleSettings.setColor(textColor);
                                styleSettings.setRatio(fontSize);
                                ((TextStyleProperties) styleSettings).setWidth(run.getStyle().getWidth());
                                styleSettings.setTitle(run.getStyle().getTitle());
                                ((TextStyleProperties) styleSettings).setDepth(run.getStyle().getDepth());
                                textLayer.invalidateSection().addRun(newRun);
                            }
                        } finally {
                            // The iterator is disposed only when it implements IDisposable, the
                            // same pattern that resolveFont uses.
                            if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                            }
                        }
                    } else {
                        run.setText(StringExtensions.concat(run.getText(), remnantText));
                    }

                    remnantText = StringExtensions.EMPTY;
                }
            } else {
                // delete other runs
                int count = runs.length - i;
                // Removing at index i repeatedly drops run i and every later run, because each
                // removal shifts the next run down; if the text runs out at run 1 of 4, runs 1, 2
                // and 3 go.
                for (int c = 0; c < count; c++) {
                    textLayer.invalidateSection().removeRunAt(i);
                }

                break;
            }
        }
        // The string path gets the full text, carriage returns included, before the section is
        // applied to the layer.
        this.setText(text);
        textLayer.invalidateSection().apply();
    }

    /**
     * Replaces the value list after /FillColor with the color as four 0-to-1 numbers in A, R, G, B
     * order. Removal starts two characters past "[" and ends at the second character before "]",
     * so "[" with one character after it and "]" with one character before it stay. The inserted
     * list ends with its own space; opaque red gives "1.00000 1.00000 0.00000 0.00000 ". The
     * method returns the inserted text, or an empty string when there is no /FillColor, in which
     * case the input is left unchanged.
     */
    public static String applyFillColor(String[] rawText, Color textColor) {
        int start = StringExtensions.indexOf(rawText[0], "/FillColor", (short) 4);
        if (start != -1) {
            int openIndex = StringExtensions.indexOf(rawText[0], "[", start, (short) 4);
            int closeIndex = StringExtensions.indexOf(rawText[0], "]", start, (short) 4);

            rawText[0] = StringExtensions.remove(rawText[0], openIndex + 2, closeIndex - openIndex - 3);
            String value = StringExtensions.concat(VectorTextRenderer.formatColorComponent(textColor.getA() & 0xFF),
                    VectorTextRenderer.formatColorComponent(textColor.getR() & 0xFF),
                    VectorTextRenderer.formatColorComponent(textColor.getG() & 0xFF),
                    VectorTextRenderer.formatColorComponent(textColor.getB() & 0xFF));

            rawText[0] = StringExtensions.insert(rawText[0], openIndex + 2, value);
            return value;
        }
        return StringExtensions.EMPTY;
    }

    /**
     * Renders the text layer to a new raster and makes that raster the layer's image; the license
     * check runs on the rendered raster. On any failure, the layer's image is cleared and the
     * raster is closed; on success, the layer keeps the raster.
     */
    public final void rasterizeText(boolean fixPosition) {
        TextLayer textLayer = (TextLayer) this.getContainer2();
        RasterImage textRaster = null;
        boolean success = false;
        try {
            textRaster = new TextRasterizer(textLayer).render(true);
            int licenseMode = LicenseChecker.getLicenseMode(textRaster);
            if ((licenseMode != 0 || LicenseManager.getLicenseType() != LicenseType.Licensed) && licenseMode != 2) {
                throw new PsdImageException("Update text is supported only in licensed mode");
            }

            StringFormat sFormat = textLayer.findNameInfo();
            PsdLayer textLayerAsContainer = this.getContainer2();
            // Fix layer left\top
            if (sFormat != null && fixPosition) {
                // With fixPosition, line alignment 2 moves left by the full width difference and 1
                // moves it by half. For example, a layer 200 wide and a raster 150 wide gives a
                // shift of 50 or 25; other alignments keep left.
                if (sFormat.getLineAlignment() == 2) {
                    textLayerAsContainer.setLeft(textLayerAsContainer.getLeft() + (textLayer.getWidth() - textRaster.getWidth()));
                } else if (sFormat.getLineAlignment() == 1)// Center
                {
                    textLayerAsContainer.setLeft(textLayerAsContainer.getLeft() + (textLayer.getWidth() - textRaster.getWidth()) / 2);
                }
            }

            // The bounds then take the raster's height and width from the current top and left.
            textLayerAsContainer.setBottom(textLayerAsContainer.getTop() + textRaster.getHeight());
            textLayerAsContainer.setRight(textLayerAsContainer.getLeft() + textRaster.getWidth());

            LayerPixelLoader pixelLoader = new LayerPixelLoader(textRaster, textLayerAsContainer);
            // Pixels are copied into the layer through the loader only when the raster bounds have
            // a non-empty area.
            if (textRaster.getBounds().hasArea()) {
                textRaster.loadPartialArgb32Pixels(textRaster.getBounds(), pixelLoader);
            }

            textLayer.setBackgroundImage(textRaster);
            textLayerAsContainer.setNeedsRefresh(true);
            success = true;
        } finally {
            if (!success && textRaster != null) {
                textLayer.setBackgroundImage((RasterImage) null);
                textRaster.close();
            }
        }
    }

    /**
     * Serializes the given dictionary into each RawData path and reparses the bytes, so
     * documentDictionary and namedRanges are replaced by objects built from that output; without
     * text data nothing happens.
     */
    public final void applyDocumentDictionary(DocumentDictionary dictionary) {
        if (this.textLayerData != null) {
            for (int i = 0; i < this.textLayerData.getPaths().length; i++) {
                if (TypeHelper.<RawData>isInstanceOf(this.textLayerData.getPaths()[i], RawData.class)) {
                    byte[] data = dictionary.writeDocument();

                    ((RawData) (RawData) this.textLayerData.getPaths()[i]).setData(data);
                    loadDescriptor(data);
                }
            }
        }
    }

    /**
     * Updates the bounds of this layer's entry in the image-wide text resource. It parses the
     * resource tree, chooses the key set from its version and passes the list entry at the layer's
     * text index to TextLayerBuilder. The tree is encoded and stored back only when that call
     * reports a change. A missing resource, a missing list, or an index at or past the list size
     * leaves everything as is.
     */
    public final void updateTextBounds(RectangleF bounds, float textSize) {
        this.findTextResource();
        if (txt2Resource == null) {
            return;
        }
        Dictionary tree = txt2Resource.parseDictionary();
        ResourceKeys keys = PsdTxt2Resource.createResourceVersion(tree);
        int styleIndex = this.textLayerData.findTextIndex();
        List childs = DescriptorParser.getList(tree, keys.getListKey());
        if (childs != null && childs.size() > styleIndex) {
            if (TextLayerBuilder.updateBounds((Dictionary) childs.get_Item(styleIndex), bounds, keys, textSize)) {
                String text = PsdTxt2Resource.encodeDictionaryText(tree);
                txt2Resource.setText(text);
            }
        }
    }

    /**
     * Formats one 0-255 channel as a fraction with five decimals. For example, 128 gives
     * "0.50196", shortened to ".50196", while 0 keeps "0.00000" and 255 gives "1.00000". A comma
     * decimal separator becomes a dot, and a trailing space separates the values in the list.
     */
    private static String formatColorComponent(int component) {
        String result = NumberConverter.format(component / 255.0f, "0.00000");
        if (result.charAt(0) == '0' && component != 0) {
            result = StringExtensions.remove(result, 0, 1);
        }
        result = StringExtensions.replace(result, ",", ".");
        return StringExtensions.concat(result, " ");
    }

    /**
     * Delegates to the text resource at this layer's text index; the caller checks txt2Resource
     * for null first.
     */
    private void updateTextObject(String text, double size, Color color) {
        txt2Resource.updateTextObject(this.textLayerData.findTextIndex(), text, size, color);
    }

    /**
     * Encodes text as UTF-16BE and escapes it pair by pair for a parenthesized descriptor string.
     * A backslash goes between a high byte 0 and a low byte "(". The same applies to a high byte 6
     * with "(", and, unless pdf is true, to a high byte 0 with "/". escapeByte then handles
     * backslashes and ")". For example, "(" becomes bytes 0, 92, 40, and "a" stays 0, 97.
     */
    public static byte[] encodeText(String text, boolean pdf) {
        byte[] utf16 = UTF16_BE.getBytes(text);
        ByteList result = new ByteList();
        int len = utf16.length;

        for (int i = 0; i < len - 1; i += 2) {
            result.appendElement(utf16[i]);
            if ((utf16[i] & 0xFF) == 0 && utf16[i + 1] == OPEN_PAREN) {
                result.appendElement(BACKSLASH);
            }
            if ((utf16[i] & 0xFF) == 6 && utf16[i + 1] == OPEN_PAREN) {
                result.appendElement(BACKSLASH);
            }

            if ((utf16[i] & 0xFF) == 0 && utf16[i + 1] == SLASH && !pdf) {
                result.appendElement(BACKSLASH);
            }
            escapeByte(utf16[i], utf16[i + 1], result);
            result.appendElement(utf16[i + 1]);
        }
        return result.toArray();
    }

    /**
     * Called right after the high byte b has been appended, so the list is never empty here. A
     * high byte that is a backslash gets a backslash inserted before it. A low byte that is a
     * backslash or ")" gets one appended, which the caller follows with that byte, so ")" gives 0,
     * 92, 41 and "\" gives 0, 92, 92.
     */
    private static void escapeByte(byte b, byte next, ByteList bytes) {
        if (b == BACKSLASH) {
            // put an escaping backslash before the last written byte
            byte last = bytes.elementAt(bytes.size() - 1);
            bytes.removeElementAt(bytes.size() - 1);
            bytes.appendElement(BACKSLASH);
            bytes.appendElement(last);
        }
        if (next == BACKSLASH || next == CLOSE_PAREN) {
            bytes.appendElement(BACKSLASH);
        }
    }

    /**
     * Supplies the raw string for updateText: the serialized dictionary once the listener has
     * fired, or else the bytes held in the RawData path; both are decoded with the same code page.
     */
    private String getStoredText() {
        String rawText;
        if (documentChanged) {
            byte[] data = documentDictionary.writeDocument();
            rawText = WINDOWS_1251.getString(data, 0, data.length);
        } else {
            // use original string
            rawText = readText();
        }

        return rawText;
    }

    /**
     * openIndex is three past the "(" after "/Text", and closeIndex is three before the first
     * unescaped ")" found after it. The removal spans openIndex through closeIndex inclusive, so two characters
     * stay on each side inside the parentheses. Example: "(xyOLDzw)" with "(" at 0 gives openIndex
     * 3 and closeIndex 5, so only "OLD" is replaced.
     */
    private static void replaceText(String[] rawText, String text) {
        int start = StringExtensions.indexOf(rawText[0], "/Text", (short) 4);
        // The "+ 3" and the "- 3" on the next line are the offsets described above; the search for
        // ")" starts one character past "(".
        int openIndex = StringExtensions.indexOf(rawText[0], "(", start, (short) 4) + 3;
        int closeIndex = findUnescapedCloseParen(rawText[0], openIndex - 2) - 3;
        byte[] encoded = encodeText(text, false);
        // The escaped bytes are decoded with the code page that readText uses, so they can be
        // spliced into the string it produced.
        String updatedText = WINDOWS_1251.getString(encoded, 0, encoded.length);

        rawText[0] = StringExtensions.remove(rawText[0], openIndex, closeIndex - openIndex + 1);
        rawText[0] = StringExtensions.insert(rawText[0], openIndex, updatedText);
    }

    /**
     * Scans from the given index, clamped to 0, and skips the character after each backslash. For
     * example, in "a\)b)" the escaped ")" is passed over and index 4 is returned; the result is -1
     * when no ")" is found.
     */
    private static int findUnescapedCloseParen(String text, int from) {
        for (int i = Math.max(from, 0); i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == ')') {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes the first PsdTxt2Resource among the image blocks; with no image context, no block list
     * or no such block, the field keeps whatever it held before.
     */
    private void findTextResource() {
        if (getImageContext() != null && getImageContext().getBlocks() != null) {
            for (final PsdBlock block : getImageContext().getBlocks()) {
                if (TypeHelper.<PsdTxt2Resource>isInstanceOf(block, PsdTxt2Resource.class)) {
                    txt2Resource = (PsdTxt2Resource) block;
                    break;
                }
            }
        }
    }

    /**
     * Decodes the data of the last RawData path, since the loop does not stop at the first one;
     * throws when there is no text data, no such path, or the decoded string is empty.
     */
    private String readText() {
        String value = StringExtensions.EMPTY;
        if (textLayerData != null) {
            for (final PropertyBase path : textLayerData.getPaths()) {
                if (TypeHelper.<RawData>isInstanceOf(path, RawData.class)) {
                    RawData rawData = (RawData) path;
                    byte[] data = rawData.getData();
                    value = WINDOWS_1251.getString(data, 0, data.length);
                }
            }
        }

        if (StringExtensions.isNullOrEmpty(value)) {
            throw new PsdImageException("Raw data is empty");
        }
        return value;
    }

    /**
     * Only sleeps for 500, which sets the length of resolveFont's timer task.
     */
    private static void delay(IAsyncTaskState state) {
        com.aspose.imaging.system.Threading.Thread.sleep(500);
    }

    /**
     * Picks a font name and size from the named ranges. The first name outside the two excluded
     * names wins; failing that, with exactly two names the second is used, otherwise the first,
     * and with no names the result is null. The size starts at 10 and becomes newSize when
     * updateSize is set. It is replaced by the number read after /FontSize when that tag is
     * followed by another "/".
     */
    private Font resolveFont(String[] rawText, boolean updateSize, float newSize) {
        final List<String> fullFontNames = new List<String>();
        final List<String> fontFamilies = new List<String>();
        float fontSize = 10;

        final List<String> exceptions = new List<String>();
        exceptions.addItem("AdobeInvisFont");
        exceptions.addItem("MyriadPro-Regular");
        final Iterator iterator = (namedRanges.getNamedRanges()).iterator();
        try {
            while (iterator.hasNext()) {
                final NamedRange namedRange = (NamedRange) iterator.next();
                if (!exceptions.contains(namedRange.getName())) {
                    fullFontNames.addItem(namedRange.getName());
                }
                fontFamilies.addItem(namedRange.getName());
            }
        } finally {
            if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (updateSize) {
            fontSize = newSize;
        }

        // "/FontSize" is 9 characters long, so the value starts at fs + 9 and ends at the next
        // "/"; for example, "/FontSize 12.5 /" gives "12.5".
        int fs = StringExtensions.indexOf(rawText[0], "/FontSize", 0, (short) 4);
        if (fs != -1) {
            int fe = StringExtensions.indexOf(rawText[0], "/", fs + 9, (short) 4);
            if (fe != -1) {
                int cutLen = fe - fs - 9;
                String cutSize = StringExtensions.substring(rawText[0], fs + 9, cutLen);
                cutSize = StringExtensions.trim(cutSize);
                // The value is held in a final array so the anonymous task can read it.
                final String[] cutSize2 = new String[]{cutSize};
                // t1 only sleeps and acts as a timer; t2 extracts the leading number, so "12.5pt"
                // would give "12.5".
                final IAsyncTask t1 = AsyncTask.create(new AsyncTaskAction() {

                    @Override
                    public void run(IAsyncTaskState state) {
                        delay(state);
                    }
                });

                final IAsyncTask t2 = AsyncTask.create(new AsyncTaskFunc() {
                    @Override
                    public Object invoke(IAsyncTaskState state) {

                        return RegexSplitter.matchRegex(cutSize2[0], "^\\d+(\\.\\d+)?").getValue();
                    }
                });

                final IAsyncTask[] asyncTasks = new IAsyncTask[]{t1, t2};
                for (final IAsyncTask t : asyncTasks) {
                    t.runAsync();
                }

                // the regular expression match races against a timeout task
                WaitHandle.waitAny(Queryable.query(com.aspose.imaging.system.Threading.WaitHandle.class, ArrayHelper.toList(asyncTasks))
                        .select(new Selector<IAsyncTask, WaitHandle>() {
                            @Override
                            public WaitHandle select(IAsyncTask task) {
                                return task.getAsyncWaitHandle();
                            }
                        })
                        .toArray());

                // waitAny returns as soon as either task finishes; if the regex task is still busy
                // then, the timer won, and a TimeoutException quoting the text is thrown.
                if (t2.isBusy()) {
                    throw new TimeoutException(StringExtensions.concat(
                            "Regular Expression Timeout Exception. Text: '",
                            cutSize2[0],
                            "'.")
                    );
                }

                // The returned size is this parsed old value, even when updateSize rewrites the
                // string below.
                String strVal = (String) t2.getResult();
                fontSize = NumberConverter.parse(strVal, CultureHelper.getInvariant());

                if (updateSize) {
                    // Replaces the first occurrence of the old number at or after the value start
                    // with newSize, formatted with one decimal and a dot. For example, 12.5 with
                    // newSize 14 gives "/FontSize 14.0 /".
                    int indexFont = StringExtensions.indexOf(rawText[0], strVal, fs + 9, (short) 4);
                    rawText[0] = StringExtensions.remove(rawText[0], indexFont, strVal.length());
                    String strFont = NumberConverter.format(newSize, "0.0");
                    strFont = StringExtensions.replace(strFont, ",", ".");
                    rawText[0] = StringExtensions.insert(rawText[0], indexFont, strFont);
                }
            }
        }

        if (fullFontNames.size() > 0) {
            return new Font((String) fullFontNames.get_Item(0), fontSize);
        }

        if (fontFamilies.size() > 0) {
            if (fontFamilies.size() == 2) {
                return new Font((String) fontFamilies.get_Item(1), fontSize);
            }
            return new Font((String) fontFamilies.get_Item(0), fontSize);
        }

        return null;
    }

    /**
     * The layer's container must be a PsdImage to supply the color mode.
     */
    private Color parseColor(String[] components) {

        short colorMode = TypeHelper.<PsdImage>castTo(getContainer2().getContainer(), PsdImage.class).getColorMode();
        // Five components with color mode 4 pass the first value unchanged as the first argument.
        // Each of the next three becomes (255 - x) * (255 - a) / 255 in integer arithmetic, with
        // the fifth value as a; for example, m 0 and a 0 give 255. Four components map to A, R, G
        // and B in order, and any other count throws.
        if (components.length == 5 && colorMode == 4) {
            int c = parseComponent(components[0]);
            int m = parseComponent(components[1]);
            int y = parseComponent(components[2]);
            int k = parseComponent(components[3]);
            int a = parseComponent(components[4]);
            // Drawing doesn't support CMYK modes, so, use RGB approximate for CMYK
            return Color.fromArgb(c, (255 - m) * (255 - a) / 255, (255 - y) * (255 - a) / 255, (255 - k) * (255 - a) / 255);
        } else if (components.length == 4) {
            return Color.fromArgb(parseComponent(components[0]), parseComponent(components[1]), parseComponent(components[2]), parseComponent(components[3]));
        }

        throw new PsdImageException("Error parsing color component data");
    }

    /**
     * Values are fractions: a leading "." gets a "0" prefixed, so ".5" parses as 0.5. The number
     * is parsed with the invariant culture and multiplied by 255 before TypeHelper.toInt, so
     * "1.00000" gives 255.
     */
    private static int parseComponent(String str) {
        String processed = str;
        if (processed.charAt(0) == '.') {
            processed = StringExtensions.insert(processed, 0, "0");
        }

        return (TypeHelper.toInt(NumberConverter.parse(processed, CultureHelper.getInvariant()) * 255));
    }

    /**
     * Encodes with the same code page that readText decodes with and writes the bytes into every
     * RawData path.
     */
    private void setRawText(String value) {
        setRawData(WINDOWS_1251.getBytes(value));
    }

    private void setRawData(byte[] value) {
        if (textLayerData != null) {
            for (final PropertyBase path : textLayerData.getPaths()) {
                if (TypeHelper.<RawData>isInstanceOf(path, RawData.class)) {
                    ((RawData) path).setData(value);
                }
            }
        }
    }

    /**
     * Each RawData path is parsed and the handler is added to the dictionary just created, so the
     * fields end up holding the dictionary from the last such path. The handler only marks the
     * document as changed, which switches getStoredText to the serialized dictionary.
     */
    private void subscribeChanges() {
        if (textLayerData != null) {
            final ChangeHandler<VectorTextRenderer, EventArgs> changeHandler = new ChangeHandler<VectorTextRenderer, EventArgs>(this) {
                @Override
                protected void onChanged(VectorTextRenderer parent, Object sender, EventArgs e) {
                    parent.onDocumentChanged();
                }
            };

            for (final PropertyBase path : textLayerData.getPaths()) {
                if (TypeHelper.<RawData>isInstanceOf(path, RawData.class)) {
                    RawData rawData = (RawData) path;
                    loadDescriptor(rawData.getData());
                    documentDictionary.changeListeners.add(changeHandler);
                }
            }
        }
    }

    /**
     * The dictionary and the named ranges are built from the same parsed tree; then each text item
     * gets its font index.
     */
    private void loadDescriptor(byte[] rawData) {
        ByteStreamReader reader = new ByteStreamReader(rawData);
        DescriptorParser parser = new DescriptorParser(reader);
        Dictionary tree = (Dictionary) parser.parse();
        documentDictionary = new DocumentDictionary(tree);
        namedRanges = new NamedRangeCollection(tree);
        assignFontIndexes(documentDictionary.getEngine().getTextLayout());
    }

    private void onDocumentChanged() {
        documentChanged = true;
    }

    /**
     * Copies the "Font" property of every text item in the layout, read as an Integer, into that
     * item's font index.
     */
    private static void assignFontIndexes(TextLayout textLayout) {
        ObjectList styles = textLayout.getItems();
        int count = styles.size();
        for (int i = 0; i < count; ++i) {
            final TextProperties properties = ((TextItem) styles.getElement(i)).getStyle().getProperties();
            properties.setFontIndex(properties.getProperty(Integer.class, "Font").intValue());
        }
    }
}
