/*
 * Turns the text runs of a layer into an ARGB raster and writes it back into that layer. render
 * stores the wrap flag, then prepareLayout reads the descriptor, fills metrics and size, and lets
 * layoutText turn each run into Q entries that are measured glyph by glyph and split into segments
 * in the shared lines builder. composeImage must run after that: calculateLayout and alignLines
 * settle row positions, renderLine crops each row's leading blank rows and columns, blendPixels
 * merges rows into one buffer, and placeImage hands new edges and pixels to the source. The fields
 * size, autoFit, wrapped and metrics carry state between these steps.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.Color;
import com.aspose.imaging.Font;
import com.aspose.imaging.Graphics;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.PixelDataFormat;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.Size;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.brushes.SolidBrush;
import com.aspose.imaging.internal.pixelloaders.ad;
import com.aspose.imaging.internal.pixelloaders.bA;
import com.aspose.imaging.internal.pixelloaders.bx;
import com.aspose.imaging.internal.descriptor.g;
import com.aspose.imaging.internal.descriptor.l;
import com.aspose.imaging.internal.descriptor.m;
import com.aspose.imaging.internal.psd.A;
import com.aspose.imaging.internal.psd.E;
import com.aspose.imaging.internal.psd.O;
import com.aspose.imaging.internal.psd.P;
import com.aspose.imaging.internal.psd.Q;
import com.aspose.imaging.internal.psd.X;
import com.aspose.imaging.internal.psd.z;
import com.aspose.imaging.internal.raster.h;
import com.aspose.imaging.internal.geometry3.aj;
import com.aspose.imaging.internal.geometry3.an;
import com.aspose.imaging.internal.geometry3.aq;
import com.aspose.imaging.internal.ld.I;
import com.aspose.imaging.internal.ld.aV;
import com.aspose.imaging.internal.ld.bC;
import com.aspose.imaging.internal.qh.d;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class TextRenderer
{
	/**
	 * Fill used to clear each glyph canvas in renderGlyph before drawing, so pixels the glyph does
	 * not touch stay transparent.
	 */
	public static final Color transparentColor = Color.getTransparent();

	/**
	 * Lets measureCharacters run with two strategies: splitLine first passes createEmptyGlyph to
	 * get sizes without drawing, then renderGlyph to draw the pixels of each segment.
	 */
	private interface GlyphRenderer
	{
		h<int[], Rectangle> renderGlyph(String s, Font font, Color color, SizeF sizeF);
	}

	private final aj Source;
	private final E Context;
	private final com.aspose.imaging.internal.gH.a lines;
	/**
	 * Starts as the size of Source.ag() and, when aq text data exists, is replaced by the scaled
	 * descriptor size; it is the wrap limit in alignLines and composeImage and feeds getBounds.
	 */
	private final SizeF size = new SizeF();
	/**
	 * Read from the first paragraph in prepareLayout; while true, alignLines does nothing and
	 * composeImage stops at the first row wider than size.
	 */
	private boolean autoFit = true;
	/**
	 * Set by render and forced to true in prepareLayout when checkTextChanged reports a
	 * difference.
	 */
	private boolean wrapped = false;
	private final boolean useRawData;
	/**
	 * Five descriptor values copied in prepareLayout; createRunFont scales font size and baseline
	 * offset with them for position modes 1 and 2, and addWrappedRuns splits run text through
	 * metrics.a.
	 */
	private final X metrics = new X();
	/**
	 * Only set by the second constructor; convertPixelFormat does nothing while it is null.
	 */
	private RawDataSettings rawDataSettings;

	public TextRenderer(aj source)
	{
		Source = source;
		// size must be filled before getBounds runs below, because getBounds reads
		// size.getWidth().
		Source.ag().getSize().CloneTo(size);

		Context = d.a(source.getContainer(), E.class);

		LoadOptions options = Context.J().f();
		// True only when load options exist, are an iE.b and its i() returns true; it stops
		// composeImage from forcing the layer width to size.
		useRawData = options != null && d.b(options, com.aspose.imaging.internal.iE.b.class)
				&& ((com.aspose.imaging.internal.iE.b)options).i();

		int width = getBounds().getWidth();
		// The builder gets the width of getBounds, which at this point still uses the size of
		// Source.ag().
		lines = new com.aspose.imaging.internal.gH.a(width);
	}

	public TextRenderer(aj source, RawDataSettings rawDataSettings)
	{
		this(source);
		
		this.rawDataSettings = rawDataSettings;

		source.ag().getSize().CloneTo(size);
	}

	/**
	 * Gets all lines of the text layer.
	 * @return All lines of the text layer.
	 */
	public final com.aspose.imaging.internal.gH.a getLines()
	{
		return lines;
	}
	
	public final RasterImage render(boolean wrapText)
	{
		// prepareLayout may still override this to true, so it has to be set first.
		wrapped = wrapText;
		prepareLayout();
		return composeImage();
	}

	/**
	 * Merges neighbouring descriptor runs that l.a reports as equal and sums their counts,
	 * returning both lists through the single-element arrays. i counts removed entries so index -
	 * i stays aligned with the shrinking count list, and second stays on the first run of a merged
	 * group. Example: counts [3,4,5] with run 1 equal to run 0 and run 2 different give runs [r0,
	 * r2] and counts [7,5].
	 */
	public static void groupRuns(m descriptor, List<l>[] runs, List<Integer>[] counts)
	{
		counts[0] = descriptor.i();
		l first;
		l second;
		int i = 0;
		int index = 0;
		int length = counts[0].size();
		second = descriptor.d(index);

		// A single count needs no merging; the one run is returned as it is.
		if (length == 1)
		{
			List<l> list = new List<l>();
			list.addItem(second);
			runs[0] = list;
		}
		else
		{
			runs[0] = new List<l>();
			boolean flag = false;
			do
			{
				first = descriptor.d(index + 1);
				if (!flag)
				{
					// flag suppresses adding after a merge, so each group contributes only its
					// first run.
					runs[0].addItem(second);
				}
				if (l.a(first, second))
				{
					int count = counts[0].get_Item(index + 1 - i) + counts[0].get_Item(index - i);
					counts[0].set_Item(index + 1 - i, count);

					counts[0].removeAt(index - i);
					i++;
					flag = true;
				}
				else
				{
					second = first;
					flag = false;
				}
				index++;
			} while (index + 1 < length);
			// The last run is added only when it did not merge into the group before it.
			if (!flag)
			{
				runs[0].addItem(first);
			}
		}
	}

	private void prepareLayout() 
	{
		aq textData = d.a(Source.an(), aq.class);
		if (textData != null)
		{
			autoFit = textData.h().d(0).p();
			// The descriptor size is scaled by the factor from Source.ai(), replacing the layer
			// size set in the constructor.
			float scale = X.a(Source.ai());
			textData.h().a(scale).getSize().CloneTo(size);
		}

		// Without aq text data nothing is laid out, so lines stays empty and size keeps the
		// constructor value.
		if (textData == null)
		{
			return;
		}

		m textDescriptor = textData.h();

		metrics.a((float)textDescriptor.d());
		metrics.b((float)textDescriptor.e());
		metrics.c((float)textDescriptor.f());
		metrics.d((float)textDescriptor.g());
		metrics.e((float)textDescriptor.h());
		textDescriptor.a();

		boolean[] textChanged = new boolean[] {false};
		// A text mismatch forces wrapping even when render was called with false.
		if (checkTextChanged(textData, textChanged))
		{
			wrapped = true;
		}

		layoutText();
	}

	/**
	 * Compares the descriptor text with Source.A_() after both get replaceChars[1] swapped for
	 * replaceChars[0] and '\r' and '\0' replaced by aV.a. When the texts match, a descriptor text
	 * whose length differs from the sum of the grouped run counts still counts as changed.
	 * applyDefaultFont[0] becomes true when the text is unchanged or the run counts cover at least
	 * the length of Source.A_().
	 */
	private boolean checkTextChanged(aq textData, boolean[] applyDefaultFont)
	{
		m textDescriptor = textData.h();
		String descriptorText = textDescriptor.a();
		char[] replaceChars = X.a();

		boolean isTextChanged = !aV.e(
				aV.a(aV.a(aV.a(descriptorText, replaceChars[1], replaceChars[0]), "\r", aV.a), "\0", aV.a),
				aV.a(aV.a(aV.a(Source.A_(), replaceChars[1], replaceChars[0]), "\r", aV.a), "\0", aV.a));

		int totalRunLengthC = 0;
		List<l>[] runsC = new List[] { null };
		List<Integer>[] countsC = new List[] { null };
		groupRuns(textDescriptor, runsC, countsC);
		// Each call regroups the runs, so createRunFont repeats this grouping for every run it
		// builds.
		for (int i : countsC[0])
		{
			totalRunLengthC += i;
		}

		if (!isTextChanged)
		{
			isTextChanged = descriptorText.length() != totalRunLengthC;
		}

		applyDefaultFont[0] = !isTextChanged || totalRunLengthC >= Source.A_().length();

		return isTextChanged;
	}

	/**
	 * Scales initialFont through aj.a with a resolver bound to Context.g(); when aj.a rejects the
	 * result and aV.b is false for the context's default name, that name replaces the family.
	 */
	private Font resolveFont(Font initialFont, float scaleFactor)
	{
		ad fontResolveParams = new ad()
		{
			@Override
			public com.aspose.imaging.internal.ku.l a()
			{
				return Context.g();
			}
		};
		Font font = aj.a(initialFont, initialFont.getSize(), scaleFactor, fontResolveParams);

		String defaultFontName = getDefaultFontName();
		if (!aj.a(font, fontResolveParams) && !aV.b(defaultFontName))
		{
			font = aj.a(font, defaultFontName);
		}

		return font;
	}

	private void layoutText()
	{
		g[] runs = Source.ah().c();
		if (runs.length > 0)
		{
			m textData = d.a(Source.an(), aq.class).h();

			O runMap = new O(textData);
			char[] replaceChars = X.a();

			// Counts runs at the start whose text, after replacing replaceChars[1] with
			// replaceChars[0] and passing aV.c, satisfies aV.b; layout begins after them.
			int leadingEmptyRuns = 0;
			for (g run : runs)
			{
				String substring = aV.c(aV.a(run.a(), replaceChars[1], replaceChars[0]), replaceChars);
				if (aV.b(substring))
				{
					leadingEmptyRuns++;
				}
				else
				{
					break;
				}
			}

			// addedTextLen is the index handed to each new entry, so it must count every extra
			// entry created so far.
			int addedTextLen = 0;
			g prevRun = null;

			for (int i = leadingEmptyRuns; i < runs.length; i++)
			{
				g run = runs[i];
				String runText = aV.a(run.a(), replaceChars[1], replaceChars[0]);

				// The index moves one step after a previous run whose text passes aV.c against
				// replaceChars[0].
				if (prevRun != null && aV.c(
						aV.a(prevRun.a(), replaceChars[1], replaceChars[0]),
						com.aspose.imaging.internal.ld.y.t(replaceChars[0])))
				{
					addedTextLen++;
				}

				// A run that satisfies aV.b after aV.c becomes a placeholder entry in the previous
				// run's style; the first processed run never takes this branch because prevRun is
				// still null.
				if (prevRun != null && aV.b(aV.c(runText, replaceChars)))
				{
					addRun(prevRun, addedTextLen);
				}
				else if (!aV.b(aV.e(runText, replaceChars)))
				{
					// Each run adds the sum over its pieces of (segments - 1). Example: pieces
					// split into 2 and 3 segments make addWrappedRuns return 1 + 1 + 2 = 4, so
					// addedTextLen grows by 3.
					addedTextLen += addWrappedRuns(run, addedTextLen, runMap) - 1;
				}

				prevRun = run;
			}
		}
	}

	/**
	 * Builds the run's font from its style, writes the baseline shift into offset[0] and may
	 * resize the font. Each of the flags l, m, n, o adds bit 1, 2, 4 or 8 when set and the base
	 * style otherwise; base style 1 with only m set gives 1|2|1|1 = 3. Position mode 1 adds size
	 * times metrics.c() to the offset and scales size by metrics.b(); mode 2 subtracts size times
	 * metrics.e() and scales by metrics.d(). Example: size 20, c 0.3, b 0.5 give offset +6 and
	 * size 10.
	 */
	private Font createRunFont(g run, float scaleFactor, double[] offset)
	{
		com.aspose.imaging.internal.gG.h runStyle = run.b();
		com.aspose.imaging.internal.iz.a fontStyle = com.aspose.imaging.internal.iz.b.a(runStyle.c());
		// Without a stored style for this font name, a fresh one is created and runStyle.c() is
		// passed to its c().
		if (fontStyle == null)
		{
			fontStyle = new com.aspose.imaging.internal.iz.a();
			fontStyle.c(runStyle.c());
		}

		int baseStyle = fontStyle.e();
		int style = 0;
		style |= (runStyle.l()) ? 1 : baseStyle;
		style |= (runStyle.m()) ? 2 : baseStyle;
		style |= (runStyle.n()) ? 4 : baseStyle;
		style |= (runStyle.o()) ? 8 : baseStyle;
		fontStyle.a(style);

		// The family falls back to b() when c() is null.
		String fontFamily = fontStyle.c() != null ? fontStyle.c() : fontStyle.b();
		Font font = resolveFont(new Font(fontFamily, (float)runStyle.a(), baseStyle, 2), scaleFactor);

		offset[0] = runStyle.q() * scaleFactor;

		if (runStyle.p() == 1)
		{
			offset[0] += font.getSize() * metrics.c();
			font = new Font(font.getName(), font.getSize() * metrics.b(), font.getStyle(), font.getUnit());
		}
		else if (runStyle.p() == 2)
		{
			offset[0] -= font.getSize() * metrics.e();
			font = new Font(font.getName(), font.getSize() * metrics.d(), font.getStyle(), font.getUnit());
		}

		boolean[] applyDefaultFont = new boolean[] {false};
		aq textData = (aq)Source.an();

		// When checkTextChanged reports a change and textData.i() holds, the size from
		// textData.b() replaces the computed size, including any mode 1 or 2 scaling.
		if (checkTextChanged(textData, applyDefaultFont) && textData.i())
		{
			font = new Font(font.getName(), textData.b().getSize(), font.getStyle(), font.getUnit());
		}

		return font;
	}

	/**
	 * Returns aV.a when Context is null.
	 */
	private String getDefaultFontName()
	{
		if (Context != null)
		{
			return Context.K();
		}

		return aV.a;
	}

	/**
	 * Adds a "\r" entry that reserves a row in the given run's style, with a zeroed pixel buffer
	 * one pixel wide and be.e.d(font) tall. glyphHeight is font size times runStyle.g() over 1000:
	 * size 24 with g() 1200 gives I.g of 28.8. Unlike segments from addLineSegments, it is passed
	 * to lines.a with true.
	 */
	private void addRun(g run, int textIndex)
	{
		float scaleFactor = X.a(Source.ai());
		double[] baselineOffset = new double[] { 0 };
		Font font = createRunFont(run, scaleFactor, baselineOffset);
		double totalBaselineShift = baselineOffset[0];

		com.aspose.imaging.internal.gG.h runStyle = run.b();
		int glyphHeight = I.g(Double.valueOf(font.getSize() * runStyle.g() / 1000.0));
		double letterSpacingEx = I.g(Double.valueOf(font.getSize() * runStyle.f() / 1000.0));
		int letterSpacing = d.e(runStyle.e() * scaleFactor);

		float lineSpacing = (float)run.c().p();
		int alignment = X.a(run.c().a());

		Q line = new Q("\r", textIndex, font, runStyle.i(), glyphHeight, letterSpacingEx, (runStyle.d()) ? 0 : 1, letterSpacing, lineSpacing, totalBaselineShift, alignment);
		line.b(I.g(Float.valueOf(com.aspose.imaging.internal.be.e.c(font))));

		Size glyphSize = new Size(1, I.g(Float.valueOf(com.aspose.imaging.internal.be.e.d(font))));
		line.a(new int[glyphSize.getWidth() * glyphSize.getHeight()]);
		line.c(glyphSize.getWidth());
		line.d(glyphSize.getHeight());

		lines.a(line, true);
	}

	/**
	 * Splits the run's text into (font, text) pieces via metrics.a with run.b().r(), makes one
	 * entry per piece sharing textIndex and baseline shift, and splits each into segments. The
	 * return value starts at 1 and adds segments - 1 per piece, which layoutText uses to advance
	 * later indices.
	 */
	private int addWrappedRuns(g run, int textIndex, O runMap)
	{
		String runText = aV.e(aV.a(run.a(), X.a()[1], X.a()[0]), X.a());
		float scaleFactor = X.a(Source.ai());
		int letterSpacing = d.e(run.b().e() * scaleFactor);
		float lineSpacing = (float)run.c().p();

		double[] baselineShift = new double[] {0.0};
		Font font = createRunFont(run, scaleFactor, baselineShift);
		double totalBaselineShift = baselineShift[0];

		h<Font, String>[] scaledRuns = metrics.a(run.b().r(), font, runText);

		int addedTextLen = 1;
		for (h<Font, String> scaledRun : scaledRuns)
		{
			// glyphHeight and letterSpacingEx use the piece's own font size, which metrics.a may
			// differ from the run font.
			int glyphHeight = I.g(Double.valueOf(scaledRun.a().getSize() * run.b().g() / 1000.0));
			double letterSpacingEx = bC.d(scaledRun.a().getSize() * run.b().f() / 1000.0);
			int alignment = X.a(run.c().a());

			Q line = new Q(scaledRun.b(), textIndex, scaledRun.a(), run.b().i(),
					glyphHeight, letterSpacingEx, (run.b().d()) ? 0 : 1,
					letterSpacing, lineSpacing, totalBaselineShift, alignment);

			addedTextLen += addLineSegments(line, runMap) - 1;
		}

		return addedTextLen;
	}

	/**
	 * The returned count includes segments with empty text, because splitLine keeps them in its
	 * result.
	 */
	private int addLineSegments(Q line, O runMap)
	{
		Rectangle lineRect = getLineRectangle(line);

		List<Q> segments = splitLine(line, runMap, lineRect);
		for (int i = 0, length = segments.size(); i < length; i++)
		{
			Q segment = segments.get_Item(i);
			lines.a(segment, false);
		}

		return segments.size();
	}

	/**
	 * Without aq data the source rectangle is returned with Source.y() as left and Source.x() as
	 * top. Otherwise left starts at Integer.MAX_VALUE and is folded by bC.d with each paragraph's
	 * start: Source.y() for alignment 0, plus the spare width for 2, plus half of it for 1.
	 * Example: y 100, layer width 300 and size width 200 give 100, 200 and 150. Width and height
	 * come from size.
	 */
	private Rectangle getBounds()
	{
		int left = Integer.MAX_VALUE;
		
		aq textData = d.a(Source.an(), aq.class);
		if (textData == null)
		{
			return new Rectangle(Source.y(), Source.x(), Source.getWidth(), Source.getHeight());
		}

		m textDescriptor = textData.h();
		
		int descriptorTextLen = textDescriptor.b();
		for (int i = 0; i < descriptorTextLen; i++)
		{
			int alignment = X.a(textDescriptor.c(i).a());
			if (alignment == 0)
			{
				// Left Justify
				left = bC.d(left, Source.y());
			}
			else if (alignment == 2)
			{
				// Right Justify
				left = bC.d(left,
						d.e(bC.d(Source.y() + (Source.getWidth() - size.getWidth()))));
			}
			else if (alignment == 1)
			{
				// Center Justify
				left = bC.d(left,
						d.e(bC.d(Source.y() + (Source.getWidth() - size.getWidth()) / 2.0f)));
			}
		}

		return new Rectangle(left, Source.x(), d.e(bC.d(size.getWidth())), (d.e(bC.d(size.getHeight()))));
	}

	/**
	 * When the entry index line.b() does not exceed the last built row, the rectangle starts after
	 * that row, at its h() plus the last entry's f(), with width l(); otherwise it spans the full
	 * bounds width from 0. splitLine passes this left to the splitter and trims leading characters
	 * only when it is 0.
	 */
	private Rectangle getLineRectangle(Q line)
	{
		Rectangle lineRect;
		int builderLines = lines.a();

		int rectWidth = getBounds().getWidth();
		if (builderLines > 0)
		{
			z lastLineRect = lines.a(builderLines - 1);

			List<Q> lastLineRuns = lastLineRect.a();
			Q lastRun = lastLineRuns.get_Item(lastLineRuns.size() - 1);

			if (builderLines - 1 >= line.b())
			{
				lineRect = new Rectangle(d.e((lastLineRect.h() + lastRun.f())), 0,
						lastLineRect.l(), 1);
			}
			else
			{
				lineRect = new Rectangle(0, 0, rectWidth, 1);
			}
		}
		else
		{
			lineRect = new Rectangle(0, 0, rectWidth, 1);
		}

		return lineRect;
	}

	/**
	 * Measures every character and returns the glyphs with a bounding rectangle. It also writes
	 * the first glyph's g() through line.a and the final advance through line.b, so the line
	 * changes even on the measuring pass. trackingX sums bC.c(d(), e()) per glyph, and minX is the
	 * lowest running total seen before any glyph, so it only drops below 0 when advances are
	 * negative.
	 */
	private static h<List<P>, Rectangle> measureCharacters(Q line, float resolutionRatio, int leftOffset, GlyphRenderer charCache)
	{
		String lineText = line.a();

		List<P> glyphs = new List<P>();
		P prevGlyph = null;

		int glyphMinY = 0;
		int glyphMaxHeight = 0;
		int length = lineText.length();
		double trackingX = 0.0;
		double maxX = 0.0;
		double minX = 0.0;

		for (int i = 0; i < length; i++)
		{
			P glyph = measureCharacter(i, line, charCache);

			Rectangle glyphBounds = glyph.b();
			// A top of -1 is left out of glyphMinY.
			if (glyphBounds.getTop() != -1)
			{
				glyphMinY = bC.b(glyphMinY, glyphBounds.getTop());
			}
			
			if (glyphMaxHeight < glyphBounds.getHeight())
			{
				glyphMaxHeight = glyphBounds.getHeight();
			}

			// With a ratio above 1, each later glyph moves left by the previous glyph width times
			// (ratio - 1): width 10 at ratio 1.5 pulls it back 5.
			if (prevGlyph != null && resolutionRatio > 1)
			{
				glyph.a(glyph.g() - (int)(prevGlyph.b().getWidth() * (resolutionRatio - 1)));
			}
			else if (prevGlyph == null && leftOffset != 0)
			{
				// The first glyph takes leftOffset, lowered to -d.e(width × (ratio - 1)) when that
				// is smaller: width 10, ratio 1.5 and leftOffset 3 give -d.e(5.0).
				if (resolutionRatio > 1)
				{
					int additionalOffset = -d.e((glyphBounds.getWidth() * (resolutionRatio - 1)));
					if (additionalOffset < leftOffset)
					{
						leftOffset = additionalOffset;
					}
				}

				glyph.a(glyph.g() + leftOffset);
			}

			if (i == 0)
			{
				line.a(glyph.g());
				trackingX = bC.c(glyph.d(), glyph.e());
				maxX = bC.c(glyph.d(), glyph.e());
				minX = 0.0;
			}
			else
			{
				trackingX += bC.c(glyph.d(), glyph.e());
				if (maxX < trackingX)
				{
					maxX = trackingX;
				}

				double leftGlyphExtent = trackingX - bC.c(glyph.d(), glyph.e());
				if (leftGlyphExtent < minX)
				{
					minX = leftGlyphExtent;
				}
			}

			glyphs.addItem(glyph);
			prevGlyph = glyph;
		}

		int totalWidth = d.e(bC.d(maxX - minX));
		line.b(trackingX);

		return new h<List<P>, Rectangle>(glyphs, new Rectangle(d.e(minX), glyphMinY, totalWidth, glyphMaxHeight));
	}

	/**
	 * Measures the line with empty glyphs, splits it into word groups with A when aV.b(aV.c(text))
	 * is false, then re-measures each group with real glyph rendering and draws its glyphs into a
	 * buffer the new segment keeps. Segment indices are line.b() plus the group index, and
	 * lineDataIndex walks through the text by group size.
	 */
	private List<Q> splitLine(Q line, O runMap, Rectangle maxLineRect)
	{
		float resolutionRatio = X.a(line);
		int leftOffset = lines.a(line);

		h<List<P>, Rectangle> lineMetrics = measureCharacters(line, resolutionRatio, leftOffset, new GlyphRenderer()
		{
			@Override
			public h<int[], Rectangle> renderGlyph(String substring, Font font, Color color, SizeF size)
			{
				return createEmptyGlyph(size);
			}
		});

		List<List<P>> lineWords;
		if (!aV.b(aV.c(line.a())))
		{
			A lineSplitter = new A((java.util.List)lineMetrics.a(), runMap);
			lineWords = lineSplitter.a(getBounds().getSize(), maxLineRect.getLeft());
		}
		else
		{
			lineWords = new List<List<P>>();
			lineWords.addItem(lineMetrics.a());
		}

		int lineDataIndex = 0;
		int letterSpacing = I.g(Float.valueOf(com.aspose.imaging.internal.be.e.c(line.c())));
		int trailingSpacesOffset = 0;

		List<Q> result = new List<Q>();
		for (int segmentIdx = 0; segmentIdx < lineWords.size(); segmentIdx++)
		{
			String subString = aV.b(line.a(), lineDataIndex, lineWords.get_Item(segmentIdx).size());

			// From the second group on, and only when maxLineRect starts at 0, leading characters
			// cut by aV.d are skipped: if aV.d leaves 5 of a 6-character group, the text is
			// re-read one position later with 5 characters. lineDataIndex still advances by the
			// full group size.
			if (segmentIdx > 0 && !aV.e(subString, aV.d(subString)) && maxLineRect.getLeft() == 0)
			{
				if (aV.d(subString).length() > 0)
				{
					trailingSpacesOffset = subString.length() - aV.d(subString).length();
					subString = aV.b(line.a(), lineDataIndex + trailingSpacesOffset, lineWords.get_Item(segmentIdx).size() - trailingSpacesOffset);
				}
			}

			final String renderString = subString;
			Q segment = new Q(line, line.b() + segmentIdx, renderString);

			lineDataIndex += lineWords.get_Item(segmentIdx).size();
			trailingSpacesOffset = 0;

			result.addItem(segment);

			// Segments with empty text stay in the result but get no glyphs or pixels.
			if (aV.b(renderString))
			{
				continue;
			}

			h<List<P>, Rectangle> segmentMetrics = measureCharacters(segment, resolutionRatio, leftOffset, new GlyphRenderer()
			{
				@Override
				public h<int[], Rectangle> renderGlyph(String substring, Font font, Color color, SizeF size)
				{
					return TextRenderer.this.renderGlyph(substring, font, color, size);
				}
			});
			segment.a(segmentMetrics.a());

			// The buffer is one pixel wider than the measured width.
			Rectangle lineGlyphsRect = new Rectangle(0, 0, segmentMetrics.b().getWidth() + 1, segmentMetrics.b().getHeight());

			int[] lineData = new int[lineGlyphsRect.getHeight() * lineGlyphsRect.getWidth()];
			double glyphPosX = segmentMetrics.b().getLeft();

			double trackingX = 0.0f;

			for (int glyphIdx = 0; glyphIdx < segmentMetrics.a().size(); glyphIdx++)
			{
				P glyph = segmentMetrics.a().get_Item(glyphIdx);
				// Positive f() values push the glyph right; from the second glyph on, g() and the
				// glyph rectangle's x are added too, and x is taken back after the advance so it
				// does not accumulate.
				if (glyph.f() > 0)
				{
					glyphPosX += glyph.f();
				}

				Rectangle glyphRect = glyph.b();
				if (glyphIdx > 0)
				{
					glyphPosX += glyph.g() + glyphRect.getX();
				}

				Rectangle destRect = new Rectangle(
						d.e(glyphPosX),
						glyphRect.getTop(),
						glyphRect.getWidth(), bC.d(lineGlyphsRect.getHeight(), glyphRect.getHeight()));

				com.aspose.imaging.internal.gn.d.a(lineData, lineGlyphsRect, glyph.a(), destRect, 1852797549L, (byte)-1);

				float maxGlyphWidth = glyph.i().getWidth();
				// The trackingX stored on the segment after the loop comes from the glyph position
				// plus its width terms, folded by bC.c with the previous value.
				trackingX = bC.c(glyphPosX + bC.b(d.e(maxGlyphWidth), glyphRect.getWidth()), trackingX);

				glyphPosX = glyphPosX + maxGlyphWidth - glyphRect.getX();
			}

			segment.b(letterSpacing);
			segment.a(lineData);
			segment.c(lineGlyphsRect.getWidth());
			segment.d(lineGlyphsRect.getHeight());
			segment.c(trackingX);
		}

		return result;
	}

	/**
	 * Scans rows top-down for the first non-zero pixel; a fully zero buffer returns the height, so
	 * renderLine then crops the row to zero height.
	 */
	private static int findFirstRow(int[] data, Rectangle bounds)
	{
		int height = bounds.getHeight();
		int width = bounds.getWidth();

		for (int row = 0; row < height; row++)
		{
			for (int col = 0; col < width; col++)
			{
				if (data[col + row * width] != 0)
				{
					return row;
				}
			}
		}

		return height;
	}

	/**
	 * Same scan column by column; a fully zero buffer returns the width.
	 */
	private static int findFirstColumn(int[] data, Rectangle bounds)
	{
		int width = bounds.getWidth();
		int height = bounds.getHeight();

		for (int col = 0; col < width; col++)
		{
			for (int row = 0; row < height; row++)
			{
				if (data[col + row * width] != 0)
				{
					return col;
				}
			}
		}

		return width;
	}

	/**
	 * A tab is measured as four spaces, but the glyph renderer still receives "\t". The bearing is
	 * line.e() plus line.f() for every character but the first, the fifth argument keeps the
	 * bearing only when it is negative, and glyphExW is the part of the width dropped by d.e.
	 */
	private static P measureCharacter(int index, Q line, GlyphRenderer glyphCache)
	{
		String charString = com.aspose.imaging.internal.ld.y.t(line.a().charAt(index));

		Font font = line.c();
		Color fontColor = line.d();

		SizeF glyphSize = new SizeF();

		if ("\t".equals(charString))
		{
			Graphics.a(font, "    ").CloneTo(glyphSize);
		}
		else
		{
			Graphics.a(font, charString).CloneTo(glyphSize);
		}

		h<int[], Rectangle> renderedChar = glyphCache.renderGlyph(charString, font, fontColor, glyphSize);

		double letterSpacing = line.f();
		double baseBearing = (line.e() + (index > 0 ? letterSpacing : 0));
		float glyphExW = glyphSize.getWidth() - d.e(glyphSize.getWidth());

		return new P(charString, renderedChar.a(), renderedChar.b(), baseBearing, (baseBearing < 0) ? baseBearing : 0, line.m(), glyphSize, glyphExW);
	}

	/**
	 * Draws one glyph onto a temporary image and returns its ARGB pixels with a rectangle whose x
	 * is the measured left offset. The canvas is toPixel(width) + 2 wide and d.e(bottom) + 1 high,
	 * and the text is drawn at 1 - leftOffset, shifting a negative measured left onto the canvas.
	 * A space returns its measured box; other glyphs return from 1 - max(leftOffset, 0) to the
	 * canvas edge. The image is closed in finally on every path.
	 */
	private h<int[], Rectangle> renderGlyph(String glyphString, Font font, Color fontColor, SizeF glyphSize)
	{
		if (d.e(glyphSize.getWidth()) > 0 && d.e(glyphSize.getHeight()) > 0)
		{
			RectangleF measuredStringRect = Graphics.a(font, glyphString,
					new ad()
					{
						@Override
						public com.aspose.imaging.internal.ku.l a()
						{
							return Context.g();
						}
					});

			int leftOffset = toPixel(measuredStringRect.getX());
			com.aspose.imaging.internal.fn.n image = new com.aspose.imaging.internal.fn.n(Context,
					toPixel(measuredStringRect.getWidth()) + 2,
					d.e(measuredStringRect.getBottom()) + 1);

			try
			{
				Graphics graphics = new Graphics(image);
				graphics.beginUpdate();
				graphics.clear(transparentColor);
				graphics.a(glyphString, font, new SolidBrush(fontColor), -leftOffset + 1.0F, 0.0F);

				Rectangle r;
				if (" ".equals(glyphString))
				{
					r = new Rectangle(leftOffset, 0, d.e(glyphSize.getWidth()), d.e(glyphSize.getHeight()));
				}
				else
				{
					int leftX = Math.max(leftOffset, 0);
					r = new Rectangle(1 - leftX, 0, image.getWidth() + leftX - 1, image.getBounds().getBottom());
				}

				graphics.endUpdate();

				int[] result = image.loadArgb32Pixels(r);
				Rectangle rect = new Rectangle(leftOffset, 0, r.getWidth(), r.getBottom());

				return new h<int[], Rectangle>(result, rect);
			}
			finally 
			{
				image.close();
			}
		}
		else
		{
			return new h<int[], Rectangle>(com.aspose.imaging.internal.kS.a.c,
					new Rectangle(0, 0, d.e(glyphSize.getWidth()), d.e(glyphSize.getHeight())));
		}
	}

	/**
	 * Zero-filled buffer sized to the product of width and height, used by the measuring pass in
	 * splitLine.
	 */
	private static h<int[], Rectangle> createEmptyGlyph(SizeF size)
	{
		return new h<int[], Rectangle>(
				new int[d.e(size.getWidth() * size.getHeight())],
				new Rectangle(0, 0, d.e(size.getWidth()), d.e(size.getHeight())));
	}

	/**
	 * Removes trailing empty rows, wraps rows through alignLines, then fixes each row's vertical
	 * extents and returns the widest row width and accumulated height in outSize[0].
	 */
	private void calculateLayout(Size[] outSize, double[] offsetX, double[] offsetY)
	{
		offsetX[0] = 0;
		offsetY[0] = 0;

		removeEmptyLines();

		int startIndex = 0;
		alignLines(startIndex);

		Size maxSize = new Size();

		double widthOffset = 0.0;
		double maxHeight = 0.0;

		int linesCount = lines.a();
		for (int i = startIndex; i < linesCount; i++)
		{
			z lineRect = lines.a(i);
			List<Q> curLine = lineRect.a();

			if (maxSize.getWidth() < lineRect.h())
			{
				maxSize.setWidth(lineRect.h());
			}

			for (int x = 0; x < curLine.size(); x++)
			{
				Q line = curLine.get_Item(x);

				// For each entry, lineYBearing is r() - n(); the row's f() grows by whatever
				// exceeds f() - c(), and positive or negative m() values can raise d() or e()
				// respectively.
				int lineYBearing = line.r() - line.n();
				int over = lineYBearing - (lineRect.f() - lineRect.c());
				if (over > 0)
				{
					lineRect.d(lineRect.f() + over);
				}

				if (line.m() > 0)
				{
					int topOffset = d.e(bC.d(-(lineRect.c() - line.m() + lineYBearing - line.r())));
					if (topOffset > 0 && lineRect.d() < topOffset)
					{
						lineRect.b(topOffset);
					}
				}
				else if (line.m() < 0)
				{
					double shift = lineRect.c() + lineYBearing - line.m() - lineRect.f() + 1.0;
					int YOffset = d.e(bC.d(shift));
					if (YOffset > 0 && lineRect.e() < YOffset)
					{
						lineRect.c(YOffset);
					}
				}
			}

			// A trailing entry with empty text is dropped, then trailing characters that aV.e
			// removes with an empty set are cut glyph by glyph, each taking its e() width off the
			// row's h() and the entry's t().
			if (curLine.get_Item(curLine.size() - 1).a().length() == 0)
			{
				curLine.removeAt(curLine.size() - 1);
			}

			int symbolDifference = curLine.get_Item(curLine.size() - 1).a().length()
					- aV.e(curLine.get_Item(curLine.size() - 1).a(),
							new char[] { }).length();

			if (symbolDifference > 0)
			{
				Q lastLine = curLine.get_Item(curLine.size() - 1);
				List<P> glyphs = lastLine.u();
				if (glyphs != null)
				{
					for (int j = 0; j < symbolDifference; j++)
					{
						int index = glyphs.size() - 1;

						P glyph = (glyphs.get_Item(index));
						int gWidth = d.e((glyph.e()));

						lineRect.f(lineRect.h() - gWidth);
						lastLine.c(lastLine.t() - gWidth);
						glyphs.removeAt(index);
						if (maxSize.getWidth() < lineRect.h())
						{
							maxSize.setWidth(lineRect.h());
						}
					}

					// If every glyph was cut, the entry's o() is also taken off the maximum width.
					if (glyphs.size() == 0)
					{
						maxSize.setWidth(maxSize.getWidth() - I.g(Double.valueOf(lastLine.o())));
					}
				}
			}

			// Rows after the first get h() from i() minus the previous row's g() - c() and minus
			// c(); the running sum of previous g() plus j() gives the total height, while the
			// first row seeds it with its own g().
			lineRect.e(lineRect.f() + lineRect.d() + lineRect.e());
			lineRect.a(lineRect.c() + lineRect.d());

			if (i > startIndex)
			{
				z prevLine = lines.a(i - 1);
				lineRect.h(lineRect.i() - (prevLine.g() - prevLine.c()) - lineRect.c());

				if (widthOffset + lineRect.j() < 0)
				{
					offsetX[0] -= prevLine.g() + lineRect.j();
				}

				double marginBottom = prevLine.g() + lineRect.j();
				widthOffset += marginBottom;

				if (maxHeight < widthOffset)
				{
					maxHeight = widthOffset;
				}
			}
			else
			{
				offsetX[0] = lineRect.d();
				maxHeight = lineRect.g();
				widthOffset = maxHeight;
			}
		}

		maxSize.setHeight(d.e(bC.d(maxHeight)));
		
		outSize[0] = maxSize;
	}

	/**
	 * Deletes rows from the end until one holds an entry whose text fails aV.b after aV.c; blank
	 * rows between text rows stay.
	 */
	private void removeEmptyLines()
	{
		boolean radiable = false;
		int totalCount = lines.a();

		for (int i = totalCount - 1; i >= 0; i--)
		{
			List<Q> lineRuns = lines.a(i).a();
			for (int j = lineRuns.size() - 1; j >= 0; j--)
			{
				Q lineRun = lineRuns.get_Item(j);
				if (!aV.b(aV.c(lineRun.a())))
				{
					radiable = true;
					break;
				}
			}

			if (radiable)
			{
				break;
			}

			lines.b(i);
			totalCount--;
		}
	}

	/**
	 * Acts only when wrapped is set, size is not empty and autoFit is off. For each row wider than
	 * size, entry widths q() are summed from the right, adding -o() for negative o(), until the
	 * rest fits; from that entry on, the tail moves to the next row with each b() raised by one.
	 * Example: row 500, limit 400, widths 80 then 50 from the right give 420, then 370, so the
	 * last two entries move. When only moving the first entry would fit, nothing moves.
	 */
	private void alignLines(int minIndex)
	{
		boolean wrapRadiable = wrapped && !size.isEmpty() && !autoFit;
		int maxWidth = d.e(bC.d(size.getWidth()));

		int rowCount = lines.a();
		if (wrapRadiable)
		{
			for (int i = minIndex; i < rowCount; i++)
			{
				z firstLineRect = lines.a(i);
				int rowWidth = firstLineRect.h();

				List<Q> rowCells = firstLineRect.a();
				if (rowWidth > maxWidth)
				{
					int totalCellCount = rowCells.size();
					double totalCellWidth = 0;
					Q cellItem;

					for (int cellIndex = totalCellCount - 1; cellIndex >= 0; cellIndex--)
					{
						cellItem = rowCells.get_Item(cellIndex);
						totalCellWidth += cellItem.q();

						if (cellItem.o() < 0)
						{
							totalCellWidth -= cellItem.o();
						}

						if (rowWidth - totalCellWidth < maxWidth)
						{
							if (cellIndex > 0)
							{
								Q itemCell;
								if (i < rowCount - 1)
								{
									z secondLineRect = lines.a(i + 1);
									// Taking the last entry each time and inserting it at position
									// 0 keeps the moved entries in their order.
									for (int y = cellIndex; y < totalCellCount; y++)
									{
										itemCell = rowCells.get_Item(rowCells.size() - 1);
										itemCell.a(itemCell.b() + 1);
										secondLineRect.a().insertItem(0, itemCell);
										rowCells.removeItem(itemCell);
									}

									// Both rows are rebuilt by calling m() and passing their
									// remaining entries back to lines.a.
									lines.a(i).m();
									Iterator<Q> iterator = rowCells.iterator();
									try
									{
										for (Q cell; iterator.hasNext(); )
										{
											cell = iterator.next();
											lines.a(cell, false);
										}
									}
									finally
									{
										if (d.a(iterator, IDisposable.class))
										{
											((IDisposable)iterator).dispose();
										}
									}

									z rRow = lines.a(i + 1);
									List<Q> rCells = rRow.a();
									rRow.m();

									Iterator<Q> iterator1 = rCells.iterator();
									try
									{
										for (Q cell; iterator1.hasNext(); )
										{
											cell = iterator1.next();
											lines.a(cell, false);
										}
									}
									finally
									{
										if (d.a(iterator1, IDisposable.class))
										{
											((IDisposable)iterator1).dispose();
										}
									}
								}
								else
								{
									// On the last row the moved entries go to lines.a with their
									// raised index; indexItem stays fixed because each removal
									// shifts the next entry into that slot.
									int indexItem = cellIndex;
									for (int y = cellIndex; y < totalCellCount; y++)
									{
										itemCell = rowCells.get_Item(indexItem);
										itemCell.a(itemCell.b() + 1);
										rowCells.removeItem(itemCell);
										lines.a(itemCell, false);
									}

									firstLineRect.m();

									Iterator<Q> iterator2 = rowCells.iterator();
									try
									{
										for (Q cell; iterator2.hasNext(); )
										{
											cell = iterator2.next();
											lines.a(cell, false);
										}
									}
									finally
									{
										if (d.a(iterator2, IDisposable.class))
										{
											((IDisposable)iterator2).dispose();
										}
									}
								}
								// The recursion re-checks from row i, so a tail moved into the
								// next row can wrap again.
								alignLines(i);
							}

							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Lays out the rows, draws each into one ARGB buffer and turns it into the result image. The
	 * layer width is bC.b of the layout width and the source width, replaced by size's width when
	 * wrapping without raw data; a zero width or height returns a blank image of that size.
	 */
	private RasterImage composeImage()
	{
		// Calculate TextLayer size.
		Size size = new Size();
		double offsetX = 0.0f, offsetY = 0.0f;

		Size[] sizeObj = new Size[] { size };
		calculateLayout(sizeObj, new double[] {offsetX}, new double[] {offsetY});

		sizeObj[0].CloneTo(size);

		int layerWidth = bC.b(size.getWidth(), Source.getWidth());
		int layerHeight = size.getHeight();

		RasterImage image = null;
		double lineOffsetY = 0.0f;

		boolean isEmpty = this.size.isEmpty();
		if (!isEmpty && wrapped && !useRawData)
		{
			layerWidth = d.e(bC.d(this.size.getWidth()));
		}
		
		if (layerWidth == 0 || layerHeight == 0)
		{
			return new com.aspose.imaging.internal.fn.n(Context, layerWidth, layerHeight);
		}

		Rectangle rect = new Rectangle(0, 0, layerWidth, layerHeight);
		int[] composedImage = new int[layerWidth * layerHeight];
		int count = lines.a();

		RectangleF boundaries = Source.ag();
		boolean isBoundaryEmpty = boundaries.isEmpty();

		float maxLineWidth = boundaries.getWidth();
		int maxLineWidthIndex = 0;
		int[][] composedImageRef = new int[][] { null };

		for (int i = 0; i < count; i++)
		{
			z line = lines.a(i);
			int lineWidth = line.h();
			// j() is added before a row is drawn and g() after it, so rows stack downward.
			lineOffsetY += line.j();

			// With autoFit on, the first row wider than size ends the whole loop, dropping it and
			// every later row.
			if (!isEmpty && autoFit && lineWidth > this.size.getWidth())
			{
				break;
			}

			int dstLeft = 0;

			h<int[], Rectangle> lineImage = renderLine(line);

			// Rows wider than the boundary are skipped when the boundary is not empty; otherwise
			// the widest row's index is kept for placeImage.
			if (lineWidth > maxLineWidth)
			{
				if (!isBoundaryEmpty)
				{
					continue;
				}

				maxLineWidthIndex = i;
				maxLineWidth = lineWidth;
			}

			int justification = line.k();
			// Justification 1 centres and 2 right-aligns the cropped row: layer 300 and row 200
			// give lefts 50 and 100.
			if (justification == 1)
			{
				// Center Justify
				dstLeft = (layerWidth - lineWidth) / 2;
			}
			else if (justification == 2)
			{
				// Right Justify.
				dstLeft = layerWidth - lineWidth;
			}

			int offset_y = d.e(bC.d(lineOffsetY));
			Rectangle dstRect = new Rectangle(dstLeft, offset_y, lineImage.b().getWidth(), lineImage.b().getHeight());
			Rectangle intersectionRect = Rectangle.intersect(rect, dstRect);

			composedImageRef[0] = composedImage;
			blendPixels(composedImageRef, rect, lineImage.a(), dstRect, intersectionRect);
			composedImage = composedImageRef[0];

			lineOffsetY += line.g();
		}

		// If an.b() is false after an.a reads Source.ai(), the buffer is saved directly; otherwise
		// it is written as a mask, passed through bA.a with an R target, and the image takes the
		// size of R's bounds.
		an rasterization = new an();
		rasterization.a(Source.ai());
		if (!rasterization.b())
		{
			image = new com.aspose.imaging.internal.fn.n(Context, layerWidth, layerHeight);
			image.saveArgb32Pixels(image.getBounds(), composedImage);
			placeImage(layerWidth, layerHeight, maxLineWidthIndex, composedImage);
		}
		else
		{
			com.aspose.imaging.internal.gn.a textMask = new com.aspose.imaging.internal.gn.a(new Rectangle(0, 0, layerWidth, layerHeight));
			textMask.saveArgb32Pixels(textMask.getBounds(), composedImage);

			boolean success = false;
			try
			{
				com.aspose.imaging.internal.gs.R resultSrc = new com.aspose.imaging.internal.gs.R(Source.ai(), layerWidth, layerHeight);
				bx adapter = new bx(textMask, resultSrc);
				
				bA.a(textMask.getBounds(), adapter);
				Rectangle bounds = resultSrc.b();

				image = new com.aspose.imaging.internal.fn.n(Context, bounds.getWidth(), bounds.getHeight());
				placeImage(bounds.getWidth(), bounds.getHeight(), maxLineWidthIndex, resultSrc.a());

				image.saveArgb32Pixels(bounds, resultSrc.a());

				success = true;
			}
			finally 
			{
				// The image is closed only when an exception leaves success false; on success the
				// caller owns it.
				if (!success && image != null)
				{
					image.close();
				}
			}
		}

		return image;
	}

	/**
	 * Acts only when rawDataSettings is set and asks for Cmyk or Cmyka. Each of the channelCount
	 * channels, taken from the low 16 bits of Source.B(), gets a byte array with one entry per
	 * pixel, and pixel i's bytes from gs.i.a or gs.i.b fill index i of each channel; five channels
	 * choose gs.i.a.
	 */
	private void convertPixelFormat(int[] argb32Pixels)
	{
		int channelCount = Source.B() & 0xFFFF;
		com.aspose.imaging.internal.gs.h[] channels = Source.C();

		if (rawDataSettings != null)
		{
			PixelDataFormat pixelFormat = rawDataSettings.getPixelDataFormat();
			byte[] sourceData = new byte[argb32Pixels.length * 4];

			com.aspose.imaging.internal.kU.d.a.b(argb32Pixels, sourceData);

			boolean hasAlpha = channelCount == 5;

			if (PixelDataFormat.op_Equality(pixelFormat, PixelDataFormat.getCmyk()) ||
					PixelDataFormat.op_Equality(pixelFormat, PixelDataFormat.getCmyka()))
			{
				for (int i = 0; i < channelCount; i++)
				{
					channels[i].b(new byte[argb32Pixels.length]);
				}

				byte[] rgba;
				for (int i = 0; i < argb32Pixels.length; i++)
				{
					if (hasAlpha)
					{
						rgba = com.aspose.imaging.internal.gs.i.a(argb32Pixels[i]);
					}
					else
					{
						rgba = com.aspose.imaging.internal.gs.i.b(argb32Pixels[i]);
					}

					for (int k = 0; k < channelCount; k++)
					{
						channels[k].e()[i] = rgba[k];
					}
				}
			}
		}
	}

	/**
	 * Uses the justification of the row at maxLineWidthIndex: for 1, Source.e receives Source.y()
	 * plus half the spare width, for 2 the full spare width; y 100, source width 300 and layer 200
	 * give 150 or 200. Source.g and Source.f then receive y plus layerWidth and x plus
	 * layerHeight.
	 */
	private void placeImage(int layerWidth, int layerHeight, int maxLineWidthIndex, int[] composedImage)
	{
		z maxWidthLine = lines.a(maxLineWidthIndex);
		switch (maxWidthLine.k())
		{
			case 1:
				// Align Center
				Source.e(Source.y() + (Source.getWidth() - layerWidth) / 2);
				break;

			case 2:
				// Align Right 
				Source.e(Source.y() + (Source.getWidth() - layerWidth));
				break;
		}

		Rectangle prevBounds = Source.getBounds();
		Source.g(Source.y() + layerWidth);
		Source.f(Source.x() + layerHeight);

		// Pixels are written only when these calls changed getBounds(). Unless raw data is both
		// used and available, a new fn.f of the layer size goes to Source.a before the pixels are
		// saved; convertPixelFormat runs in both cases.
		if (Rectangle.op_Inequality(Source.getBounds(), prevBounds))
		{
			if (!Source.getUseRawData() || !Source.isRawDataAvailable())
			{
				Rectangle bounds = new Rectangle(0, 0, layerWidth, layerHeight);
				Source.a(new com.aspose.imaging.internal.fn.f(layerWidth, layerHeight, Source.U(), Source.h()));
				Source.saveArgb32Pixels(bounds, composedImage);
			}

			convertPixelFormat(composedImage);
		}
	}

	/**
	 * Blends the row's entries left to right into an h() by g() buffer, each placed at bC.c of 0
	 * and the previous intersection's right edge plus its o(), and at topY minus n() and m()
	 * vertically. Entries whose rectangle fails a() are not drawn and do not advance offsetX. The
	 * result is cropped to the first inked row and column: a 100 by 20 buffer with ink first at
	 * column 3 and row 2 becomes 97 by 18.
	 */
	private static h<int[], Rectangle> renderLine(z line)
	{
		Rectangle layerRect = new Rectangle(0, 0, line.h(), line.g());
		int[] lineData = new int[line.h() * line.g()];
		List<Q> textLine = line.a();

		double offsetX = 0.0;
		int topY = line.c();

		Iterator<Q> iterator = textLine.iterator();
		int[][] lineDataRef = new int[][] { null };
		try
		{
			for (Q glyph; iterator.hasNext(); )
			{
				glyph = iterator.next();

				Rectangle glyphRect = new Rectangle(I.g(Double.valueOf(bC.c(0.0, offsetX + glyph.o()))),
						d.e(bC.d(topY - glyph.n() - glyph.m())),
						glyph.q(), glyph.r());

				Rectangle intersectionRect = Rectangle.intersect(new Rectangle(
								glyphRect.getX(), glyphRect.getY(),
								d.e(bC.d(bC.d(glyph.t(), glyph.q()))),
								glyphRect.getHeight()),
						layerRect);

				if (glyphRect.a())
				{
					lineDataRef[0] = lineData;
					blendPixels(lineDataRef, layerRect, glyph.s(), glyphRect, intersectionRect);
					lineData = lineDataRef[0];
					offsetX = intersectionRect.getRight();
				}
			}
		}
		finally
		{
			if (d.a(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		int heightOffset = findFirstRow(lineData, layerRect);
		int widthOffset = findFirstColumn(lineData, layerRect);

		Rectangle rectBounds = new Rectangle(widthOffset, heightOffset, layerRect.getWidth() - widthOffset,
				layerRect.getHeight() - heightOffset);

		int[] newLineData = com.aspose.imaging.internal.gn.d.a(lineData, layerRect, rectBounds);

		layerRect.setWidth(layerRect.getWidth() - widthOffset);
		layerRect.setHeight(layerRect.getHeight() - heightOffset);

		return new h<int[], Rectangle>(newLineData, layerRect);
	}

	/**
	 * Blends src into dst[0] in place over intersectionRect with factor 1.0. Source pixels are
	 * indexed from the intersection's origin with srcRect's width as stride: with the intersection
	 * at (5, 2) and width 10, destination (6, 3) reads src[11].
	 */
	private static void blendPixels(int[][] dst, Rectangle dstRect, int[] src, Rectangle srcRect, Rectangle intersectionRect)
	{
		int right = intersectionRect.getRight();
		int bottom = intersectionRect.getBottom();
		int top = intersectionRect.getTop();

		int[] dstArray = dst[0];
		int dWidth = dstRect.getWidth();

		int offsetY = intersectionRect.getY();
		int sWidth = srcRect.getWidth();

		for (int x = intersectionRect.getLeft(); x < right; x++)
		{
			for (int y = top; y < bottom; y++)
			{
				int dPos = x + y * dWidth;
				int sPos = (x - intersectionRect.getX()) + (y - offsetY) * sWidth;

				dstArray[dPos] = com.aspose.imaging.internal.layercompose.H.a(dstArray[dPos], src[sPos], 1.0f);
			}
		}
	}

	/**
	 * Positions between -0.17 and 0.83 map to 0; other non-negative values add 0.5 before d.e, and
	 * other negative ones subtract 1 after d.e: 0.9 gives d.e(1.4), -0.5 gives d.e(-0.5) - 1.
	 */
	private static int toPixel(double pos)
	{
		if (pos < 0.83 && pos > -0.17)
		{
			return 0;
		}

		if (pos >= 0.0)
		{
			return d.e(pos + 0.5);
		}

		return d.e(pos) - 1;
	}
}
