/*
 * Holds one measured piece of laid-out text: its string, char codes, glyph bounds, measured size,
 * letter spacing, baseline and line height. Its horizontal offset and location can be changed
 * after construction. Bounds, size and location are cloned on the way in and out, so callers never
 * hold the segment's own instances.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.internal.framework.MathUtils;
import com.aspose.imaging.internal.types.TypeHelper;

public class TextSegment {
    /**
     * Share of the measured height placed above the baseline.
     */
    private static final double ASCENT_RATIO = 0.75;
    private final int[] charCodes;
    private final Rectangle bounds;
    private final String text;
    private final double spacing;
    private double offset;
    private final SizeF size = new SizeF();
    private final double baseline;
    private final Point location = new Point();
    private final double lineHeight;

    public TextSegment(final String text, final int[] charCodes, final Rectangle bounds, final double spacing, final double offset, final double baseline, final SizeF size, final double lineHeight) {
        this.text = text;
        this.charCodes = charCodes;
        this.bounds = bounds.Clone();
        this.spacing = spacing;
        this.offset = offset;
        size.CloneTo(this.size);
        this.baseline = baseline;
        this.lineHeight = lineHeight;
    }

    public final int[] getCharCodes() {
        return charCodes;
    }

    public final Rectangle getBounds() {
        return bounds.Clone();
    }

    public final String getText() {
        return text;
    }

    public final int getRoundedWidth() {
        // Takes the larger of the measured width and the bounds width, adds spacing only when it
        // is positive, and rounds. Example: size 10.4, bounds 12 and spacing 1.2 give 13.2, which
        // rounds to 13.
        return TypeHelper.castToInt(MathUtils.round(MathUtils.max(getSize().getWidth(), (float) getBounds().getWidth()) + ((spacing > 0) ? spacing : 0)));
    }

    public final double getAdvance() {
        // Unlike getRoundedWidth, the advance ignores the bounds; negative spacing counts as zero.
        return getSize().getWidth() + ((spacing > 0) ? spacing : 0);
    }

    public final double getSpacing() {
        return spacing;
    }

    public final double getOffset() {
        return offset;
    }

    public final void setOffset(double value) {
        offset = value;
    }

    public final double getBaselineY() {
        // Example: height 20 and baseline 4 give 20*0.75 + 4 = 19.
        return (getSize().getHeight() * ASCENT_RATIO) + baseline;
    }

    public final SizeF getSize() {
        return size.Clone();
    }

    public final double getBaseline() {
        return baseline;
    }

    public final Point getLocation() {
        return location.Clone();
    }

    public final void setLocation(final Point value) {
        // Copies into the existing location, so later changes to value do not affect the segment.
        value.CloneTo(location);
    }

    public final double getLineHeight() {
        return lineHeight;
    }
}
