/*
 * Reads DXF group-code/value pairs from a text stream, with one line for the code and one line for
 * the value. The stream is read as Latin-1, and text values are turned back into bytes and decoded
 * with the current code page. readPair throws on an unparsable group code, while tryReadPair
 * returns null instead. A pending flag carries a group code that was read ahead while joining
 * multi-line values over to the next call.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.internal.codepage.DecoderState;
import com.aspose.imaging.internal.codepage.EscapeDecoder;
import com.aspose.imaging.internal.errors.DxfParseException;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.text.TextBuilder;
import com.aspose.imaging.internal.textio.TextReader;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.system.io.Stream;
import com.aspose.imaging.system.io.StreamReader;

public class AsciiDxfReader implements DxfTagReader {

    private final TextReader reader;
    private final Stream stream;
    private int groupCode;
    /**
     * True when groupCode already holds a code read ahead by a joining loop whose value line is
     * still unread, so the next call must use it instead of reading a new code.
     */
    private boolean pending;
    private final DecoderState options;
    /**
     * Starts from options.getCount() and is changed only through setCodePage.
     */
    private int codePage;
    public static final int LATIN1_CODE_PAGE = 28591;

    public AsciiDxfReader(Stream source, DecoderState options) {
        this.stream = source;
        this.options = options;
        this.codePage = options.getCount();
        // Latin-1 maps each byte to exactly one char, which lets decodeText recover the original
        // bytes of a line before decoding them with the real code page.
        this.reader = new StreamReader(this.stream, EncodingProvider.getEncoding(LATIN1_CODE_PAGE));
        this.pending = false;
    }

    @Override
    public final int getVersion() {
        return 0;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final TypedValue readPair() {
        String value;
        if (!this.pending) {
            this.readGroupCode();
        } else {
            this.pending = false;
        }

        switch (ParamFactory.getGroupCode(this.groupCode)) {
            case 1:
            case 2:
            case 6:
                // Only these categories are decoded; every other category is returned as the raw
                // line string.
                value = this.decodeText(this.reader.readLine());
                return new TypedValue(this.groupCode, value);

            case 5: {
                int previousCode = this.groupCode;
                TextBuilder builder = new TextBuilder();
                while (true) {
                    builder.append(this.reader.readLine());
                    this.readGroupCode();
                    // Lines are appended with no separator until a different code appears, e.g.
                    // code N, "AB", code N, "CD", code M gives (N, "ABCD") and leaves M in
                    // groupCode.
                    if (this.groupCode != previousCode)
                        break;
                }

                this.pending = true; // the next line is not part of the string
                return new TypedValue(previousCode, builder.toString());
            }

            case 7: {
                this.reader.readLine(); // skip the comment text and read the next pair
                // The recursion skips a run of comments one at a time until a pair of another
                // category is reached.
                return this.readPair();
            }

            default:
                value = this.reader.readLine();
                return new TypedValue(this.groupCode, value);
        }
    }

    @Override
    public final TypedValue tryReadPair() {
        String value;
        if (!this.pending) {
            // A line that does not parse as a group code gives null instead of an exception.
            if (!this.tryReadGroupCode()) {
                return null;
            }
        } else {
            this.pending = false;
        }

        switch (ParamFactory.getGroupCode(this.groupCode)) {
            case 1:
            case 2:
            case 6:
                value = this.decodeText(this.reader.readLine());
                return new TypedValue(this.groupCode, value);

            case 5: {
                int previousCode = this.groupCode;
                TextBuilder builder = new TextBuilder();
                while (true) {
                    builder.append(this.reader.readLine());
                    // A failed code read here returns null and drops the text collected so far.
                    if (!this.tryReadGroupCode()) {
                        return null;
                    }

                    if (this.groupCode != previousCode) {
                        break;
                    }
                }

                this.pending = true; // the next line is not part of the string
                return new TypedValue(previousCode, builder.toString());
            }

            default:
                value = this.reader.readLine();
                return new TypedValue(this.groupCode, value);
        }
    }

    @Override
    public final void setCodePage(int codePage) {

        // a code page of 45 is never replaced
        if (this.codePage != 45) {

            this.codePage = codePage;
        }
    }

    private void readGroupCode() {

        String line = this.reader.readLine();
        // One-element array acting as an out parameter for tryParse; its content is copied back
        // into groupCode even when parsing fails.
        int groupCodeRef[] ={this.groupCode};
        boolean result = DxfCodes.tryParse(line, groupCodeRef);
        this.groupCode = groupCodeRef[0];
        if (!result) {
            throw new DxfParseException("Invalid group code");
    }
    }

    private boolean tryReadGroupCode()
    {
        String line = this.reader.readLine();

        int groupCodeRef[] ={this.groupCode};
        boolean result = DxfCodes.tryParse(line, groupCodeRef);
        this.groupCode = groupCodeRef[0];
        return result;
    }

    private String decodeText(String s) {
        // Re-encodes the Latin-1 line to its bytes and decodes them with the current code page and
        // the position, limit and enabled flag from options.
        return EscapeDecoder.decode(EncodingProvider.getEncoding(LATIN1_CODE_PAGE).getBytes(s), this.codePage, this.options.getPosition(), this.options.getLimit(), this.options.isEnabled());
    }
}
