package com.aspose.imaging.internal.psd;

import com.aspose.imaging.Font;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.framework.CharHelper;
import com.aspose.imaging.internal.framework.MathUtils;
import com.aspose.imaging.internal.framework.StringFormatter;
import com.aspose.imaging.internal.raster.Pair;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.rasters.ContentBoundsLoader;
import com.aspose.imaging.system.collections.Generic.List;

public class TextMetrics {
    private static final double EPSILON = 0.0001;
    private static final char[] SPLIT_CHARS = new char[]{'\r', '\u0003'};
    private float superScale = 0.583f;
    private float superOffset = 0.333f;
    private float subScale = 0.583f;
    private float subOffset = 0.333f;
    private float smallCapsScale = 0.7f;

    public static char[] getSplitChars() {
        return SPLIT_CHARS;
    }

    public static float getScaleFromMatrix(final double[] matrix) {
        if (matrix == null) {
            return 1f;
        }

        final PointF values = decomposeMatrix(matrix);
        return MathUtils.abs(values.getY());
    }

    private static PointF decomposeMatrix(final double[] matrix) {
        final double m11 = matrix[0];
        final double m21 = matrix[1];
        final double m12 = matrix[2];
        final double m22 = matrix[3];
        final double det = m11 * m22 - m21 * m12;
        final PointF values = new PointF();

        if (MathUtils.abs(m11) > EPSILON || MathUtils.abs(m21) > EPSILON) {
            final double r = MathUtils.sqrt((m11 * m11) + (m21 * m21));
            values.setX((float) r);
            values.setY((float) (det / r));
        } else if (MathUtils.abs(m12) > EPSILON || MathUtils.abs(m22) > EPSILON) {
            final double s = MathUtils.sqrt((m12 * m12) + (m22 * m22));
            values.setX((float) (det / s));
            values.setY((float) s);
        }

        return new PointF(MathUtils.abs(values.getX()), MathUtils.abs(values.getY()));
    }

    public static Rectangle getImageBounds(final RasterImage image) {
        final ContentBoundsLoader glyphLoadHandler = new ContentBoundsLoader(image, 0x00000000);
        final Rectangle bounds = image.getBounds();
        RasterLoadHelper.load(bounds, glyphLoadHandler);

        int x = 0;
        int y = 0;
        int width;
        int height;

        if (glyphLoadHandler.hasContent()) {
            x = glyphLoadHandler.getLeft();
            y = glyphLoadHandler.getTop();

            width = glyphLoadHandler.getRight() - glyphLoadHandler.getLeft();
            height = glyphLoadHandler.getBottom() - glyphLoadHandler.getTop();
        } else {
            width = bounds.getWidth();
            height = bounds.getHeight();
        }

        return new Rectangle(x, y, ++width, ++height);
    }

    public static float getStyleScale(final TextRun run) {
        float result = 1f;
        if (run.getFont().getItalic()) {
            result *= 1.3f;
            if (run.getFont().getBold()) {
                result *= 1.05f;
            }
        }
        return result;
    }

    public static int swapScriptPosition(final int position) {
        switch (position) {
            case ScriptPosition.SUBSCRIPT:
                return ScriptPosition.SUPERSCRIPT;
            case ScriptPosition.SUPERSCRIPT:
                return ScriptPosition.SUBSCRIPT;
            default:
                return ScriptPosition.NONE;
        }
    }

    public final float getSuperScale() {
        return superScale;
    }

    public final void setSuperScale(final float value) {
        superScale = value;
    }

    public final float getSuperOffset() {
        return superOffset;
    }

    public final void setSuperOffset(final float value) {
        superOffset = value;
    }

    public final float getSubScale() {
        return subScale;
    }

    public final void setSubScale(final float value) {
        subScale = value;
    }

    public final float getSubOffset() {
        return subOffset;
    }

    public final void setSubOffset(final float value) {
        subOffset = value;
    }

    public final float getSmallCapsScale() {
        return smallCapsScale;
    }

    public final void setSmallCapsScale(final float value) {
        smallCapsScale = value;
    }

    public final Pair<Font, String>[] splitRuns(final int capsMode, final Font baseFont, final String text) {
        final List<Pair<Font, String>> fontRuns = new List<Pair<Font, String>>();
        if (capsMode == CapsMode.NONE || StringFormatter.isNullOrEmpty(StringFormatter.trim(text, getSplitChars()))) {
            fontRuns.addItem(new Pair<Font, String>(baseFont, text));
        } else if (capsMode == CapsMode.ALL_CAPS) {
            fontRuns.addItem(new Pair<Font, String>(baseFont, StringFormatter.toUpper(text)));
        } else if (capsMode == CapsMode.SMALL_CAPS) {
            final float size = (float) MathUtils.round((double) (baseFont.getSize() * smallCapsScale), 0);
            final Font globalFont = new Font(baseFont.getName(), size, baseFont.getStyle(), baseFont.getUnit(), baseFont.getCharacterSet());

            String current = StringFormatter.EMPTY;
            boolean isPreviousUpperCase = CharHelper.isUpper(text.charAt(0));

            // Upper-case letters keep the base font, lower-case ones are upper-cased in the smaller font
            for (int i = 0; i < text.length(); i++) {
                final String ch = CharHelper.charToString(text.charAt(i));
                final boolean isUpperCase = CharHelper.isUpper(ch, 0);

                if (isUpperCase && isPreviousUpperCase || !isUpperCase && !isPreviousUpperCase) {
                    current = StringFormatter.concat(current, ch);
                } else if (isUpperCase) {
                    fontRuns.addItem(new Pair<Font, String>(globalFont, StringFormatter.toUpper(current)));

                    current = ch;
                    isPreviousUpperCase = true;
                } else {
                    fontRuns.addItem(new Pair<Font, String>(baseFont, current));
                    current = ch;
                    isPreviousUpperCase = false;
                }
            }

            if (!isPreviousUpperCase) {
                fontRuns.addItem(new Pair<Font, String>(globalFont, StringFormatter.toUpper(current)));
            } else {
                fontRuns.addItem(new Pair<Font, String>(baseFont, current));
            }
        }

        return fontRuns.toArray(new Pair[0]);
    }

}
