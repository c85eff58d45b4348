/*
 * Turns formatted text into a list of TextRun tokens and can flatten it back to plain text.
 * tokenize reads the input one character at a time and gathers literal characters into a pending
 * string. At a control sequence, brace or tab it first flushes that string through buildRuns with
 * the current style, then updates the style with applyControlWord and its helpers. Braces push and
 * pop copies of the style, so formatting set inside a group ends when the group closes. decodeText
 * prepares raw input with an optional code-page conversion and removal of control characters.
 */
package com.aspose.imaging.internal.richtext;

import com.aspose.imaging.internal.booleans.CharList;
import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.codepage.CodePages;
import com.aspose.imaging.internal.codepage.NumberConverter;
import com.aspose.imaging.internal.collections.Stack;
import com.aspose.imaging.internal.dxf.AciColor;
import com.aspose.imaging.internal.globalization.NumberFormatInfo;
import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.runtime.ByteBlock;
import com.aspose.imaging.internal.runtime.ByteConverter;
import com.aspose.imaging.internal.runtime.CharHelper;
import com.aspose.imaging.internal.runtime.CodePageTable;
import com.aspose.imaging.internal.runtime.DxfCodes;
import com.aspose.imaging.internal.runtime.FloatParser;
import com.aspose.imaging.internal.runtime.GroupCodeList;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.text.TextBuilder;
import com.aspose.imaging.internal.utils.StringExtensions;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// The RtfTextParser is used to split RTF text into tokens.
/// </summary>
public final class RtfTextParser {
	/**
	 * Its lookup results are matched by number against the case labels 0 to 30 in
	 * applyControlWord, applyIndents and applyAlignment, so this table and those labels have to be
	 * kept in step.
	 */
	public static final EnumLookup CONTROL_WORDS = new EnumLookup("", "", "", "", "", "", "", "", "", "", "", "\t",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "");

	/// <summary>
	/// Return only the text of formatted string, in plain text (without any formatting information).
	/// </summary>
	/// <param name="input">The RtfText content.</param>
	/// <returns>The plain text content.</returns>
	public static String toPlainText(String input) {
		// Code page 0 skips conversion, so decoding only cleans the text; it is then tokenized as
		// full formatted text from a default style.
		List<TextRun> runs = tokenize(decodeText(input, 0), new TextRun(), true);
		String result = StringFormatter.EMPTY;

		Iterator<TextRun> iterator = runs.iterator();
		try
		{
			// Each run adds its text, then any border as first/second, then a line break if hidden
			// and a space if it ends a paragraph; e.g. a run "Hi" flagged as paragraph end
			// contributes "Hi ".
			while (iterator.hasNext())
			{
				TextRun r = iterator.next();
				if (!StringFormatter.isNullOrEmpty(r.getText()))
				{
					result = StringFormatter.concat(result, r.getText());
				}

				if (r.getBorder() != null)
				{
					result = StringFormatter.concat(result, StringFormatter.concat(new String[]{r.getBorder().getFirst(), "/", r.getBorder().getSecond()}));
				}

				if (r.isHidden())
				{
					result = StringFormatter.concat(result, GroupCodeList.getNewLine());
				}

				if (r.isParagraphEnd())
				{
					result = StringFormatter.concat(result, " ");
				}
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

        return result;
	}

	/**
	 * Tokenize RTF text
	 *
	 * @param input RTF input
	 * @param style Initial style
	 * @param full  Process document as fully formatted RTF or as a plain segment
	 * @return List of split tokens
	 */
	public static List<TextRun> tokenize(String input, TextRun style, boolean full) {
		// Characters that start a control sequence when they follow a backslash in full mode; a
		// backslash followed by any other character stays literal text.
		CharList flush = new CharList(16);
		flush.appendElement('L');
		flush.appendElement('l');
		flush.appendElement('P');
		flush.appendElement('H');
		flush.appendElement('W');
		flush.appendElement('F');
		flush.appendElement('f');
		flush.appendElement('C');
		flush.appendElement('c');
		flush.appendElement('p');
		flush.appendElement('A');
		flush.appendElement('S');
		flush.appendElement('T');
		flush.appendElement('O');
		flush.appendElement('o');
		flush.appendElement('Q');

		// Saved styles, one per open brace; a closing brace with nothing saved leaves the current
		// style as it is.
		Stack<TextRun> brace = new Stack<TextRun>();
		List<TextRun> result = new List<TextRun>();
		String current = StringFormatter.EMPTY;
		// buildRuns returns leftover text through this one-element array and always empties it, so
		// current is reset after every flush.
		String[] currentRef = { current };
		// The working style is the first run buildRuns derives from the caller's style, which is a
		// copy, so later control words change that copy rather than the argument.
		TextRun runs = buildRuns(style, currentRef).get_Item(0);
		current = currentRef[0];
		for (int i = 0; i < input.length(); i++)
		{
			char chr = input.charAt(i);
			// Peeks at the next character, clamped to the last index, so the final character peeks
			// at itself.
			char chr2 = input.charAt(MathUtils.min(i + 1, (input.length() - 1)));

			// A double percent followed by v, U or u is a three-character toggle. Pending text is
			// flushed first so it keeps the old underline state, U and u flip underlining, and i
			// += 2 plus the loop step skips all three characters. After %% with any other
			// character, both percent signs go on as ordinary text.
			if (chr == '%' && chr2 == '%')
			{
				chr2 = input.charAt(MathUtils.min(i + 2, (input.length() - 1)));
				if ((chr2 == 'v' || chr2 == 'U' || chr2 == 'u') && !StringFormatter.isNullOrEmpty(current))
				{
					currentRef = new String[]{current};
                    result.addRange(buildRuns(runs, currentRef));
					current = currentRef[0];
				}

				if (chr2 == 'U' || chr2 == 'u')
				{
					runs.setUnderlined(!runs.isUnderlined());
				}

				if (chr2 == 'v' || chr2 == 'U' || chr2 == 'u')
				{
					i += 2;
					continue;
				}
			}

			// In non-full mode every character, including braces and backslashes, is appended as
			// text.
			if (full)
			{
				// Pending text is flushed before the style changes. When applyControlWord returns
				// true, a further run is built from the now-empty pending string, so one-shot
				// hidden, paragraph-end or border state goes out on a run of its own; buildRuns
				// always yields at least one run.
				if ((chr == '\\' && flush.contains(chr2)) || (chr == '^' && chr2 == 'I') || chr == '\t')
				{
					if (!StringFormatter.isNullOrEmpty(current))
					{
						currentRef = new String[]{current};
                        result.addRange(buildRuns(runs, currentRef));
						current = currentRef[0];

                    }
					// findSegmentEnd receives i + 1; for a tab it returns i itself, so the segment
					// is just the tab.
					int end = findSegmentEnd(input, i + 1, new char[] { });
					if (end >= 0)
					{
						if (applyControlWord(runs, StringFormatter.substring(input, i, (end - i + 1))))
						{
							currentRef = new String[]{current};
                            result.addRange(buildRuns(runs, currentRef));
							current = currentRef[0];
                        }

						// Resumes at the segment's last character, and the loop's i++ then moves
						// past it.
						i = end;
					}
					else
					{
						i = input.length();
					}
				}
				else if (chr == '{')
				{
					if (!StringFormatter.isNullOrEmpty(current))
					{
						currentRef = new String[]{current};
                        result.addRange(buildRuns(runs, currentRef));
						current = currentRef[0];

                    }
					// A copy of the style at group start, restored by the matching closing brace.
					brace.push(runs.copy());
				}
				else if (chr == '}')
				{
					if (!StringFormatter.isNullOrEmpty(current))
					{
						currentRef = new String[]{current};
                        result.addRange(buildRuns(runs, currentRef));
						current = currentRef[0];

                    }
					if (brace.size() > 0)
					{
						runs = brace.pop();
					}
				}
				else
				{
					current = StringFormatter.concat(current, CharHelper.toString(chr));
				}
			}
			else
			{
				current = StringFormatter.concat(current, CharHelper.toString(chr));
			}
		}

		// Trailing text goes out only if it has non-whitespace content; flushes in mid-input also
		// emit whitespace-only text.
		if (!StringFormatter.isNullOrEmpty(current) && StringFormatter.trim(current).length() > 0)
		{
			currentRef = new String[]{current};
            result.addRange(buildRuns(runs, currentRef));
			current = currentRef[0];

        }
		return result;
	}

	/**
	 * Returns the index of the last character of the control sequence that begins at start - 1. A
	 * tab ends at itself. If the second character is P, I, L, l, O or o the sequence is two
	 * characters long and ends at start; e.g. a backslash at 5 followed by P at 6 gives 6.
	 * Otherwise the end is the earliest positive marker position after start, the first marker
	 * inclusive and later ones one character before it, and it defaults to the input's last index.
	 */
	private static int findSegmentEnd(String input, int start, char[] endMarker) {
		if (input.charAt(start - 1) == '\t')
		{
			return start - 1;
		}

		int result;
		CharList flush = new CharList(6);
		flush.appendElement('P');
		flush.appendElement('I');
		flush.appendElement('L');
		flush.appendElement('l');
		flush.appendElement('O');
		flush.appendElement('o');
		if (flush.contains(input.charAt(start)))
		{
			result = start;
		}
		else
		{
			result = input.length() - 1;
			for (int i = 0; i < endMarker.length; i++)
			{
				int x = StringFormatter.indexOf(input, endMarker[i], start) - (i == 0 ? 0 : 1);
				if (x > 0)
				{
					result = MathUtils.min(result, x);
				}
			}
		}
		return result;
	}

	/**
	 * Breaks trimEnd-ed text into tokens. Each maximal stretch of non-standalone characters is
	 * split on ASCII and ideographic spaces, with every piece but the last getting a space back,
	 * and each standalone character becomes a token of its own. For example, with no standalone
	 * characters, "ab cd" gives "ab " and "cd".
	 */
	private static List<String> splitWords(String str) {
		List<String> l = new List<String>();
		String s = StringFormatter.trimEnd(str, new char[0]);
		char[] splitChars = new char[] { ' ', '\u3000' };
		int c = s.length();
		for (int i = 0; i < c; i++)
		{
			if (!StringExtensions.isStandaloneChar(s.charAt(i)))
			{
				int tokenStart = i;
				int len = 0;
				while (i < c)
				{
					if (StringExtensions.isStandaloneChar(s.charAt(i)))
					{
						// Steps back onto the last word character, so the outer i++ lands on the
						// standalone character and the else branch then emits it.
						i--;
						break;
					}
					i++;
					len++;
				}
				String[] words = StringFormatter.split(StringFormatter.substring(s, tokenStart, len), splitChars);
				for (int inds = 0; inds < words.length; inds++)
				{
					l.addItem(inds < (words.length - 1) ? StringFormatter.concat(new String[]{words[inds], " "}) : words[inds]);
				}
			}
			else
			{
				l.addItem(CharHelper.toString(s.charAt(i)));
			}
		}

		return l;
	}

	/**
	 * Removes every backslash-tilde pair from the pending text, unescapes and normalizes it,
	 * empties the caller's pending string, and makes one run per token from copies of the style.
	 * At least one run always comes back: standalone text is a single token, and a split into zero
	 * or one token is replaced by the whole text. A trailing space on the text is put back on the
	 * last token.
	 */
	private static List<TextRun> buildRuns(TextRun style, String[] str) {
		final List<TextRun> result = new List<TextRun>();
		String text = StringExtensions.normalize(StringExtensions.unescape(StringFormatter.replace(str[0], "\\~", "")));
		final boolean f = StringFormatter.endsWith(text, " ");
		str[0] = StringFormatter.EMPTY;

		List<String> tokens;

		if (StringExtensions.isStandaloneText(text))
		{
			tokens = new List<String>();
            tokens.addItem(text);
		}
		else
		{
			tokens = splitWords(text);
			if (tokens.size() == 0)
			{
                tokens.addItem(text);
            }
			else if (tokens.size() == 1)
			{
                tokens.set_Item(0, text);
            }

			if (f)
			{
                tokens.set_Item(tokens.size() - 1, tokens.get_Item(tokens.size() - 1) + " ");
			}
		}

		for (int i = 0; i < tokens.size(); i++)
		{
			final TextRun run = style.copy();

			// keepLines marks the segment's first token; keepWithNext holds for every token but
			// the last, and for the last as well when the text ended with a space.
			run.setKeepLines(i == 0);
			run.setKeepWithNext(i < tokens.size() - 1 || f);

			run.setText(tokens.get_Item(i));

			// Only the first run carries the whole segment as its label and keeps the style's
			// indent and margins; later runs have the first-line indent and both margins set to
			// zero.
			if (i == 0)
			{
				run.setLabel(text);
			}
			else
			{
				run.setFirstLineIndent(0);
				run.setRightMargin(0);
				run.setLeftMargin(0);
			}
			// These one-shot flags are cleared on the style after the first copy has been taken,
			// so only the first run of a segment carries them.
			style.setHidden(false);
			style.setParagraphEnd(false);
			style.setBorder(null);

			result.addItem(run);
		}

		return result;

	}

	private RtfTextParser() {
	}

	/**
	 * Code page 0 leaves the text as given and only fixEncoding runs; any other value first
	 * converts through the named code page.
	 */
	public static String decodeText(final String input, int codePage) {
		String res = input;

		if (codePage != 0)
		{
			// Convert from the given code page.
			res = StringExtensions.decodeCodePage(res, CodePages.getCodePageName(codePage));
		}

		return fixEncoding(res);
	}

	/**
	 * Dispatches on the segment's first two characters and updates the style in place. Returns
	 * true only for the hidden, paragraph-end and border cases, so that tokenize emits a run
	 * carrying that state at once. A number that fails to parse keeps the previous value, and an
	 * unknown prefix changes nothing.
	 */
	private static boolean applyControlWord(TextRun runs, String c) {
		String prefix = StringFormatter.substring(c, 0, MathUtils.min(c.length(), 2));
		boolean addSuffix = false;
		switch (CONTROL_WORDS.lookup(prefix))
		{
			case 0:
				runs.setUnderlined(true);
				break;
			case 1:
				runs.setUnderlined(false);
				break;
			case 2:
				runs.setHidden(true);
				addSuffix = true;
				break;
			case 3:
				runs.setFontSize(parseNumber(
					c,
					runs.getFontSize(), false));
				break;
			case 4:
				runs.setLeading(parseNumber(
					c,
					runs.getLeading(),false));
				break;
			case 5:
			case 6:
				applyFontSpec(runs, c);
				break;
			case 7:

                short[] codePage = { 0 };
                // The text after the two-character prefix, with semicolons removed, becomes a
                // palette index; setPalette also clears any RGB colour list, so an RGB colour
                // given earlier is dropped.
                boolean parsed = CodePageTable.tryParse(StringFormatter.replace(StringFormatter.substring(c, 2), ";", ""), codePage);
                if (parsed)
                {
                    runs.setPalette(new AciColor(ByteConverter.toInt(Short.valueOf(codePage[0]))));
                }
                break;
            case 8:
                int[] color = { 0 };
                parsed = DxfCodes.tryParse(StringFormatter.replace(StringFormatter.substring(c, 2), ";", ""), color);
                if (parsed)
                {
                    runs.setColorList(new ByteBlock<Integer>(Integer.valueOf(ByteConverter.toInt32(Integer.valueOf(color[0])))));
                }
                break;
            case 9:
                applyIndents(runs, c);
                applyAlignment(runs, c);
                break;
            case 10:
            case 11:
                runs.setParagraphEnd(true);
                // At a paragraph end the first pending tab position becomes the first-line indent
                // and is removed. TextRun.copy is shallow, so style copies on the brace stack
                // share this list and see the removal too.
                if (runs.getTabPositions() != null && runs.getTabPositions().size() > 0)
                {
                    runs.setFirstLineIndent(runs.getTabPositions().getItem(0));
                    runs.getTabPositions().removeElementAt(0);
                }
                addSuffix = true;
                break;
            case 12:

                int[] highlightColor = { 0 };
                parsed = DxfCodes.tryParse(StringFormatter.replace(StringFormatter.substring(c, 2), ";", ""), highlightColor);
                if (parsed)
                {
                    runs.setHighlightList (new ByteBlock<Integer>(Integer.valueOf(ByteConverter.toInt32(Integer.valueOf(highlightColor[0])))));
                }
                break;
            case 13:
                applyBorder(runs, c);
                addSuffix = true;
                break;
            case 14:
                runs.setLineHeight (parseNumber(
                    c,
                    runs.getLineHeight(),false));
                break;
            case 15:
                runs.setScale((float) NumberConverter.convert (parseNumber(
                    c,
                    runs.getScale(), false)));
                break;
            default:
                break;
        }
		return addSuffix;
	}

	private static void applyBorder(TextRun runs, String c) {
		String ctrl = StringFormatter.substring(c, 2);
		ctrl = StringFormatter.trim(ctrl, new char[]{});
		for (char sep : new char[]{})
		{
			String[] split = StringFormatter.split(ctrl, sep);
			if (split.length == 2)
			{
				SplitPair border = new SplitPair();
				border.setFirst(split[0]);
				border.setSecond(split[1]);
				border.setSeparator(sep);
				runs.setBorder(border);
				break;
			}
		}
	}

	/**
	 * Reads the comma-separated parameters between the two-character prefix and the first
	 * semicolon at or after index 4. A part's first character picks the field, and the right and
	 * left margins take the absolute number that follows it.
	 */
	private static void applyIndents(TextRun runs, String c) {
		String ctrl = StringFormatter.substring(c, 2, (StringFormatter.indexOf(c, ";", (short) 4) - 2));
		String[] parts = StringFormatter.split(ctrl, new String[]{","}, 0);
		for (int i = 0; i < parts.length; i++)
		{
			String part = parts[i];
			switch (CONTROL_WORDS.lookup(StringFormatter.substring(part, 0, 1)))
			{
				case 16:
					runs.setRightMargin(parseNumber(
                        StringFormatter.substring(part, 1),
                        runs.getRightMargin(),true));
					break;
				case 17:
					runs.setLeftMargin(parseNumber(
                        StringFormatter.substring(part, 1),
                        runs.getLeftMargin(), true

                ));
					break;
				case 18:
					if (StringFormatter.startsWith(part, ""))
					{
						runs.setFirstLineIndent(0);
						break;
					}

					final FloatList list = new FloatList(parts.length);
					runs.setTabPositions (list);
					for (int j = i; j < parts.length; j++)
					{
						list.append(parseNumber(StringFormatter.replace(parts[j], "", StringFormatter.EMPTY),
                            0,true));
					}

					return;
				default:
					break;
			}
		}
	}

	/**
	 * Maps each comma-separated parameter in the same span to an outline level from 0 to 5, two
	 * lookup entries per level; only the style's outline level changes.
	 */
	private static void applyAlignment(TextRun runs, String c) {
		String ctrl = StringFormatter.substring(c, 2, (StringFormatter.indexOf(c, ";", (short) 4) - 2));
		for (String s : StringFormatter.split(ctrl, new String[]{","}, 0))
		{
			switch (CONTROL_WORDS.lookup(s))
			{
				case 19:
				case 20:
					runs.setOutlineLevel (0);
					break;
				case 21:
				case 22:
					runs.setOutlineLevel (3);
					break;
				case 23:
				case 24:
					runs.setOutlineLevel (2);
					break;
				case 25:
				case 26:
					runs.setOutlineLevel (1);
					break;
				case 27:
				case 28:
					runs.setOutlineLevel (4);
					break;
				case 29:
				case 30:
					runs.setOutlineLevel (5);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Parses a decimal number with '.' as the separator. With absolute set the whole string is the
	 * number; otherwise the text between the two-character prefix and a three-character suffix
	 * (four in percent form) is used. A percent value scales the current size, e.g. 12 and 1.5
	 * give 18; a plain value replaces it; a parse failure returns the current size.
	 */
	private static float parseNumber(String c, float size, boolean absolute) {
		final float result;
		boolean percent = StringFormatter.endsWith(c, "");
        NumberFormatInfo inv = new NumberFormatInfo();
		inv.setNumberDecimalSeparator(".");

		String ctrl = absolute ? c : StringFormatter.substring(c, 2, c.length() - (percent ? 4 : 3));
        float[] numberRef = new float[1];
        // 167: float number style
        boolean parsed = FloatParser.tryParse(ctrl, 167,inv,numberRef);
        float number = numberRef[0];
        if (parsed)
        {
            result = percent ? size * number : number;
        }
        else
        {
            result = size;
        }

		return result;
	}

	private static void applyFontSpec(TextRun runs, String c) {
		String ctrl = StringFormatter.replace(StringFormatter.trimEnd(StringFormatter.toLower(c), new char[]{}), "", StringFormatter.EMPTY);
		// The font name runs from index 2 of the lower-cased text up to the first '|', or to the
		// end if there is none.
		runs.setFontName(StringFormatter.substring(ctrl, 2, ((StringFormatter.indexOf(ctrl, "|") > 0
			? StringFormatter.indexOf(ctrl, "|")
			: ctrl.length()) - 2)));
		runs.setBold(StringFormatter.indexOf(ctrl, "") > 0);
		runs.setItalic(StringFormatter.indexOf(ctrl, "") > 0);

		// findFloatAfter keeps the previous colour and background index when its marker is not
		// found.
		runs.setColorIndex(TypeHelper.castToInt(findFloatAfter(ctrl, "", runs.getColorIndex())));
		runs.setBackgroundIndex(TypeHelper.castToInt(findFloatAfter(ctrl, "", runs.getBackgroundIndex())));
	}

	/**
	 * Skips two characters past the marker's start and converts the text up to the next '|' (or
	 * the end) with ByteConverter.toInt32. For example, a marker found at 5 in "arial|c3" moves p
	 * to 7 and reads "3". A marker that is missing or at index 0 leaves current unchanged.
	 */
	private static float findFloatAfter(String ctrl, String stop, float current) {
		int p = StringFormatter.indexOf(ctrl, stop);
		if (p > 0)
		{
			p += 2;

			int p1 = StringFormatter.indexOf(ctrl, "|", p);
			if (p1 < 0)
			{
				p1 = ctrl.length();
			}

			String v = StringFormatter.substring(ctrl, p, p1 - p);
			current = ByteConverter.toInt32(v);
		}
		return current;
	}

	/**
	 * Removes control characters and re-encodes the text.
	 */
	private static String fixEncoding(final String input) {
		final String cleanInput = stripControlChars(StringFormatter.replace(input, "", StringFormatter.EMPTY));
		// The text is round-tripped through UTF-8 bytes so the leading-byte check below can test
		// the encoded form.
		byte[] encoded = EncodingProvider.getUtf8().getBytes(cleanInput);

		String result = EncodingProvider.getUtf8().getString(encoded);
		byte b1 = (byte) 195;
		byte b2 = (byte) 162;
		// When the encoded text starts with this two-byte sequence, the first character of the
		// result is replaced.
		if (encoded.length > 1 && encoded[0] == b1 && encoded[1] == b2)
		{
				result =
					StringFormatter.concat(new String[]{"", StringFormatter.remove(result, 0, 1)});
		}
		return result;
	}

	/**
	 * Keeps every character that CharHelper does not class as a control character, and keeps tabs
	 * as well, because tokenize treats a tab as a control sequence.
	 */
	private static String stripControlChars(final String str) {
		final TextBuilder sb = new TextBuilder();
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if (!CharHelper.isControl(c) || c == '\t')
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
