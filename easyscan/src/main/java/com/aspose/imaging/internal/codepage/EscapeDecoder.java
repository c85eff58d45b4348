/*
 * Decodes bytes into text with a code page chosen from a table index, then expands inline escapes
 * in that text. The first nonzero of byteOrder, secondCodePage and defaultCodePage is looked up
 * through CodePages, and unmappable bytes become U+FFFD. unescape then rewrites two escape forms
 * in turn: a U+ sequence carrying a four-character code, and an M+ sequence carrying a one-digit
 * selector and a four-character two-byte code decoded through a code page. A sequence counts only
 * when a backslash precedes it or includeUni2Unicode is true, and the whole process repeats while
 * a pass decodes anything.
 */
package com.aspose.imaging.internal.codepage;

import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.lang.BitConverter;
import com.aspose.imaging.internal.lang.CharHelper;
import com.aspose.imaging.internal.lang.IntegerHelper;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.text.DecoderReplacementFallback;
import com.aspose.imaging.internal.text.EncoderReplacementFallback;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.text.TextBuilder;

public final class EscapeDecoder {
    public static String decode(byte[] data, int defaultCodePage, int secondCodePage, int byteOrder, boolean includeUni2Unicode)
    {
    	// Passes 0 as secondCodePage, shifts the caller's secondCodePage into the byteOrder slot
    	// and moves byteOrder into defaultByteOrder, so the caller's secondCodePage is tried
    	// before defaultCodePage.
    	return decode(data, defaultCodePage, 0, secondCodePage, byteOrder, includeUni2Unicode);
    }

    public static String decode(byte[] data, int defaultCodePage, int secondCodePage, int byteOrder, int defaultByteOrder, boolean includeUni2Unicode) {
        // Zero means unset at each step, so if all three values are zero, index 0 is used.
        int codePage = byteOrder;
        if (codePage == 0) {
            codePage = secondCodePage;
        }
        if (codePage == 0) {
            codePage = defaultCodePage;
        }

        EncodingProvider encodingProvider = EncodingProvider.getEncoding(CodePages.getCodePageNumber(codePage), new EncoderReplacementFallback("\uFFFD"), new DecoderReplacementFallback("\uFFFD"));
        return unescape(encodingProvider.getString(data), defaultByteOrder, includeUni2Unicode);
    }

    public static EncodingProvider getEncoding(int defaultCodePage, int secondCodePage, int byteOrder, int defaultByteOrder) {
        int codePage = byteOrder;
        if (codePage == 0) {
            codePage = secondCodePage;
        }
        if (codePage == 0) {
            codePage = defaultCodePage;
        }

        // Uses the same index selection and replacement fallbacks as decode, but returns the
        // encoding so callers can decode themselves.
        return EncodingProvider.getEncoding(CodePages.getCodePageNumber(codePage), new EncoderReplacementFallback("\uFFFD"), new DecoderReplacementFallback("\uFFFD"));
    }

    public static String unescape(String str, int defaultByteOrder, boolean includeUni2Unicode) {
        // Set once any escape is replaced; it decides whether the result is unescaped again.
        boolean state = false;

    	int index;
    	String token;
    	int startIndex = 0;
    	int endIndex = 0;
        TextBuilder sb = new TextBuilder();

        do {
            index = StringFormatter.indexOf(str, "U+", endIndex, (short) 5);

            // A match counts when a backslash precedes it or includeUni2Unicode is set.
            if (index >= 0 && (index > 0 && str.charAt(index - 1) == '\\' || includeUni2Unicode)) {
                int offset = 0;
                if (index > 0 && str.charAt(index - 1) == '\\') {
                    offset = 1;
                    --index;
                }

                // The escape needs seven characters with the backslash and six without. A shorter
                // tail is copied as is and ends the pass, since any later match would sit even
                // closer to the end.
                if (str.length() < index + 6 + offset) {
                    sb.append(StringFormatter.substring(str, startIndex));
                    break;
                }

                token = StringFormatter.substring(str, startIndex, index - startIndex);

                sb.append(token);

                // For "A\U+0041B", index moves back to 1 with offset 1 and these four characters
                // are read from position 4. On success, startIndex becomes 8, so only "B" is
                // copied after the decoded character.
                String x = StringFormatter.substring(str, index + 2 + offset, 4);
	
            	int[] outCode = new int[]{ 0 };
            	boolean shouldToCharLowerCase = IntegerHelper.tryParse(x, 515, CultureInfo.getInvariantCulture(), outCode);
            	
            	int code = outCode[0];
            	if (shouldToCharLowerCase) {
            		sb.append(CharHelper.toString((char)code));
                    state = true;
                    startIndex = index + 6 + offset;
                }
                else {
                	// A failed parse keeps the escape text, which is then copied along with the
                	// next token.
                	startIndex = index;
                }

                // Searching resumes just after the "U+" marker.
                endIndex = index + 2 + offset;
            }
            else if (index >= 0) {
                // not an escape sequence, keep searching after it
                endIndex = index + 2;
            }
            else {
                sb.append(StringFormatter.substring(str, startIndex));
            }
        } while (index >= 0);

        str = sb.toString();
        sb = new TextBuilder();
        startIndex = 0;
        endIndex = 0;

        do {
            index = StringFormatter.indexOf(str, "M+", endIndex, (short) 5);

            if (index >= 0 && (index > 0 && str.charAt(index - 1) == '\\' || includeUni2Unicode)) {
                int offset = 0;
                if (index > 0 && str.charAt(index - 1) == '\\') {
                    offset = 1;
                    --index;
                }

                // M+ escapes take one more character than U+ ones: a selector digit plus four code
                // characters.
                if (str.length()  < index + 7 + offset) {
                    sb.append(StringFormatter.substring(str, startIndex));
                    break;
                }

                token = StringFormatter.substring(str, startIndex, index - startIndex);

                sb.append(token);
                
                String x = StringFormatter.substring(str, index + 2 + offset, 1);
                
            	int[] outCode = new int[]{ 0 };
            	boolean shouldToCharLowerCase = IntegerHelper.tryParse(x, outCode);
            	
                int cp = outCode[0];
                
                // Only selectors 1 to 5 are decoded. With defaultByteOrder zero the selector
                // itself is resolved; otherwise defaultByteOrder overrides it. The resolved value
                // is then used as a CodePages index.
                if (shouldToCharLowerCase && cp >= 1 && cp <= 5) {
                    int codePage = defaultByteOrder;
                    if (codePage == 0) {
                        codePage = CodePageResolver.resolve(x);
                    } else {
                        codePage = CodePageResolver.resolve(defaultByteOrder);
                    }

                    String token2 = StringFormatter.substring(str, index + 3 + offset, 4);
                	
                	int[] outShort = new int[]{ 0 };
                	shouldToCharLowerCase = IntegerHelper.tryParse(token2, 515, CultureInfo.getInvariantCulture(), outShort);
                	
                	int code = outShort[0];
                	if (shouldToCharLowerCase) {
                        // The code's two bytes are reversed before decoding. For example, code 0x82A0
                        // is passed to the code page as bytes 82 A0.
                        byte[] bytes = new byte[] { (byte) code, (byte) (code >> 8) };
                        byte[] codeBytes = new byte[bytes.length];
                        for (int i = 0; i < bytes.length; i++)
                        	codeBytes[i] = bytes[bytes.length - 1 - i];

                        EncodingProvider mbenc = EncodingProvider.getEncoding(CodePages.getCodePageNumber(codePage));
                        String s = mbenc.getString(codeBytes);
                        sb.append(s);
                        state = true;
                        // For "\M+182A0" at index 0, offset is 1, the selector is "1", the code is
                        // "82A0", and copying resumes at position 8.
                        startIndex = index + 7 + offset;
                    }
                    else {
                    	startIndex = index;
                    }
                }
                else {
                    // An unparsed or out-of-range selector leaves the escape text in place.
                    startIndex = index;
                }

                endIndex = index + 2 + offset;
            }
            else if (index >= 0) {
                // not an escape sequence, keep searching after it
                endIndex = index + 2;
            }
            else {
                sb.append(StringFormatter.substring(str, startIndex));
            }
        } while (index >= 0);

        str = sb.toString();
        
        // repeat while any escape sequence was decoded
        return state ? unescape(str, defaultByteOrder, includeUni2Unicode) : str;
    }

    private EscapeDecoder() {
    }
}
