package com.aspose.imaging.internal.psd;

import com.aspose.imaging.Color;
import com.aspose.imaging.Font;
import com.aspose.imaging.Graphics;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.brushes.SolidBrush;
import com.aspose.imaging.internal.framework.ByteConverter;
import com.aspose.imaging.internal.framework.CharHelper;
import com.aspose.imaging.internal.framework.MathUtils;
import com.aspose.imaging.internal.framework.StringFormatter;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.rasters.ContentBoundsLoader;
import com.aspose.imaging.internal.rasters.TempRasterImage;
import com.aspose.imaging.system.collections.Generic.List;

final class TextHelper {
    private TextHelper() {

    }

    public static List<TextSegment> trimTrailingWhitespace(final List<TextSegment> segments) {
        final List<TextSegment> result = new List<TextSegment>();
        result.addAll(segments);

        int lineIndex = segments.size() - 1;

        while (lineIndex > 0 && isWhitespaceSegment(segments.get_Item(lineIndex))) {
            result.removeAt(lineIndex);
            lineIndex--;
        }

        return result;
    }

    public static boolean isWhitespaceSegment(final TextSegment segment) {
        final String text = segment.getText();
        return " ".equals(text) || "\r".equals(text) || "\t".equals(text) || "\n".equals(text) || StringFormatter.areEqual(text, CharHelper.charToString('\u0003'));
    }

    public static Rectangle getContentBounds(final RasterImage image, final Color background) {
        final ContentBoundsLoader glyphLoadHandler = new ContentBoundsLoader(image, background.toArgb());
        RasterLoadHelper.load(image.getBounds(), glyphLoadHandler);
        final int glyphTop = glyphLoadHandler.hasContent() ? glyphLoadHandler.getTop() : 0;
        final int glyphLeft = glyphLoadHandler.hasContent() ? glyphLoadHandler.getLeft() : 0;
        final int glyphBottom = glyphLoadHandler.hasContent() ? glyphLoadHandler.getBottom() : image.getBounds().getBottom();
        final int glyphRight = glyphLoadHandler.hasContent() ? glyphLoadHandler.getRight() : image.getBounds().getRight();
        return new Rectangle(glyphLeft, glyphTop, glyphRight - glyphLeft, glyphBottom - glyphTop);
    }

    public static Rectangle measureText(final String text, final Font font) {
        final SizeF size = Graphics.getStringSize(font, text);
        final int width = MathUtils.max(1, ByteConverter.toInt32(Float.valueOf(size.getWidth())));
        final int height = MathUtils.max(1, ByteConverter.toInt32(Float.valueOf(size.getHeight())));
        final TempRasterImage tmpImage = new TempRasterImage(null, width, height);
        try {
            final Graphics graphics = new Graphics(tmpImage);
            graphics.beginUpdate();
            graphics.clear(Color.getTransparent());
            graphics.drawStringAt(text, font, new SolidBrush(Color.getRed()), 0f, 0f);
            graphics.endUpdate();
            return getContentBounds(tmpImage, Color.getTransparent());
        } finally {
            tmpImage.close();
        }
    }
}
