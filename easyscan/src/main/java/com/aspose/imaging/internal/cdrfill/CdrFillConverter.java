/*
 * Turns CorelDRAW fill and outline data into drawing paints, pens and image streams, scaling
 * document lengths by 96 into pixels with Y flipped. createPaint picks a solid, gradient or
 * texture paint from the fill type. Gradient paints are laid out over the fill rectangle. Texture
 * paints get their bytes from BMP streams built out of document bitmaps and patterns, or from
 * vector patterns rasterized by renderToSize. Bitmap and pattern streams are assembled in a
 * StreamHolder as a BMP header followed by pixel data, then turned into a Stream by
 * toMemoryStream.
 */
package com.aspose.imaging.internal.cdrfill;

import com.aspose.imaging.Image;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.Size;
import com.aspose.imaging.VectorImage;
import com.aspose.imaging.fileformats.cdr.objects.CdrBmp;
import com.aspose.imaging.fileformats.cdr.objects.CdrDocument;
import com.aspose.imaging.fileformats.cdr.objects.CdrFill;
import com.aspose.imaging.fileformats.cdr.objects.CdrOutline;
import com.aspose.imaging.fileformats.cdr.objects.CdrPattern;
import com.aspose.imaging.fileformats.cdr.objects.CdrVectorPattern;
import com.aspose.imaging.fileformats.cdr.types.CdrColor;
import com.aspose.imaging.fileformats.cdr.types.CdrGradient;
import com.aspose.imaging.fileformats.cdr.types.CdrGradientStop;
import com.aspose.imaging.fileformats.cdr.types.CdrImageFill;
import com.aspose.imaging.fileformats.cdr.types.PointD;
import com.aspose.imaging.imageoptions.CmxRasterizationOptions;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.internal.pixelloaders.BufferCopier;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.buffer.ByteSwappableBuffer;
import com.aspose.imaging.internal.buffer.ByteStorage;
import com.aspose.imaging.internal.buffer.StreamByteStorage;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.converters.GeometryConverter;
import com.aspose.imaging.internal.bmpheaders.BmpHeaderBuilder;
import com.aspose.imaging.internal.cdrbitmap.BitmapPixelWriter;
import com.aspose.imaging.internal.cdrbitmap.ColorTable;
import com.aspose.imaging.internal.cdrpath.StreamHolder;
import com.aspose.imaging.internal.streams.OutputMemoryStream;
import com.aspose.imaging.internal.drawing.BrushPaint;
import com.aspose.imaging.internal.drawing.ClipPath;
import com.aspose.imaging.internal.drawing.ClipRegion;
import com.aspose.imaging.internal.drawing.GradientPaint;
import com.aspose.imaging.internal.drawing.GradientStop;
import com.aspose.imaging.internal.drawing.LinearGradientPaint;
import com.aspose.imaging.internal.drawing.PathGradientPaint;
import com.aspose.imaging.internal.drawing.Pen2;
import com.aspose.imaging.internal.drawing.SolidPaint;
import com.aspose.imaging.internal.drawing.TexturePaint;
import com.aspose.imaging.internal.streamutils.StreamUtils;
import com.aspose.imaging.internal.geometry.PathGeometry;
import com.aspose.imaging.internal.geometry.PathBuilder;
import com.aspose.imaging.internal.geometry.PathElement;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.rasterization.VectorRasterizer;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

/**
 * Helper class for fill-related conversions
 */
public final class CdrFillConverter
{
    /**
     * Equals 180 / π; createGradientPaint multiplies the stored gradient angle by it to get
     * degrees.
     */
    public static final double DEGREES_PER_RADIAN = 57.29577951308232;

    private CdrFillConverter()
    {
    }

    /**
     * Scales a document length by 96 to get pixels
     */
    public static float toPixels(double points)
    {
        // Example: a length of 0.5 becomes 48 pixels.
        return (float) (points * 96);
    }

    /**
     * Coverts CorelDRAW point to PointF
     */
    public static PointF toPointF(PointD value)
    {
        // Negates Y, flipping the vertical axis: (1, 2) becomes (96, -192).
        return new PointF(toPixels(value.getX()), -toPixels(value.getY()));
    }

    /**
     * Coverts CorelDRAW points to PointFs
     */
    public static PointF[] toPointFs(PointD[] points)
    {
        PointF[] pointFs = new PointF[points.length];

        int i = 0;
        for (PointD point : points)
        {
            pointFs[i++] = toPointF(point);
        }

        return pointFs;
    }

    /**
     * Creates paint for specified fill with provided optional properties.
     */
    public static BrushPaint createPaint(CdrFill fill, RectangleF fillRectangle, ClipRegion fillTransform, MemoryManager memoryManager)
    {
        if (fill == null)
        {
            return null;
        }

        // Type 0 yields no paint, type 2 a gradient and types 7 to 11 a texture; every other type
        // becomes a solid paint from color1, or from color2 when color1 is null.
        switch (fill.getFillType())
        {
            case 0:
                return null;

            case 2:
                return createGradientPaint(fill, fillRectangle);

            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return createImagePaint(fill, fillRectangle, fillTransform, memoryManager);

            default:
                CdrColor color = fill.getColor1() != null ? fill.getColor1() : fill.getColor2();

                if (color == null)
                {
                    return null;
                }

                return new SolidPaint(toArgbColor(color.getRgbColorValue()));
        }
    }

    /**
     * Creates stroke for specified outline
     */
    public static Pen2 createStroke(CdrOutline outline, ClipRegion baseTransform)
    {
        // No pen for line type 1 or a non-positive width. The width is scaled by the transform's
        // M11 term only, so an M11 of 2 doubles it whatever the other terms are.
        if (outline.getLineType() == 1 || outline.getLineWidth() <= 0.0)
        {
            return null;
        }

        Pen2 pen = new Pen2(toArgbColor(outline.getColor().getRgbColorValue()), toPixels(outline.getLineWidth()) * baseTransform.getM11());
        SerializableValue dashStyle = outline.getDashPattern();

        if (dashStyle != null && !dashStyle.isEmpty())
        {
            int dashCount = dashStyle.getCount();
            float[] pattern = new float[dashCount];
            pen.setDashPattern(pattern);

            for (int i = 0; i < dashCount; i++)
            {
                pattern[i] = dashStyle.getItem(i);
            }
        }

        return pen;
    }

    /**
     * Wraps the packed color value in a ClipPath via fromArgb; paints, pens, gradient stops and
     * pattern remaps all convert colors through here.
     */
    public static ClipPath toArgbColor(int colorValue)
    {
        return ClipPath.fromArgb(colorValue);
    }

    /**
     * Parses integer value from specified string. Returns defaultValue if couldn't parse.
     */
    public static int parseIntOrDefault(String value, int defaultValue)
    {
        // The one-element array serves as the out parameter of tryParseInt.
        int[] parsedValue = new int[]{0};
        boolean flag = !DxfCodes.tryParseInt(value, parsedValue);

        return flag ? defaultValue : parsedValue[0];
    }

    public static Stream createBitmapStream(CdrBmp bitmap, CdrBmp mask,
                                                   MemoryManager memoryManager, ColorTable colorTable, float opacity)
    {
        // A mask without bitmap data is treated as no mask at all.
        mask = mask != null && mask.getBitmapData() != null ? mask : null;
        byte maskOpacity = (byte) 0xFF;

        // Extra opacity is baked in only when there is no mask; opacity 0.4 gives round(102.0) =
        // 102.
        if (mask == null && opacity < 1)
        {
            maskOpacity = TypeHelper.castToByte(MathUtils.round(255 * opacity));
        }

        // Only an 8-bit mask with color model 99 is applied as per-pixel alpha. Any other mask
        // only stops the opacity step above from running.
        boolean transparentPixels = mask != null && mask.getColorModel() == 99 && mask.getBpp() == 8;
        byte[] output;
        // Four bytes per pixel; the long cast keeps width * height * 4 from overflowing int for
        // large bitmaps.
        long outputLength = (long) bitmap.getWidth() * bitmap.getHeight() * 4;

        StreamHolder dataLoader;
        // Fast path: color model 1 with no mask and full opacity copies the stored pixel buffer
        // unchanged after a 24-bit header.
        if (bitmap.getColorModel() == 1 && mask == null && (maskOpacity & 0xFF) == 255)
        {
            ByteSwappableBuffer argbData = bitmap.getBitmapData().getBuffer();
            byte[] header = BmpHeaderBuilder.createHeader(bitmap.getWidth(), bitmap.getHeight(), 24, null, argbData.getSizeInBytes());
            dataLoader = StreamHolder.open(memoryManager, argbData.getLength() + header.length);
            dataLoader.getStream().copyFrom(new MemoryStream(header), 0, header.length);
            BufferCopier.copy(argbData, 0L, dataLoader.getStream(), header.length, argbData.getLength());
        }
        else
        {
            // A 32-bit header is used when the result is opaque and an alpha-aware header
            // otherwise. Pixel writing and the mask both start right after the header, at
            // output.length.
            if (!transparentPixels && (maskOpacity & 0xFF) == 255)
            {
                output = BmpHeaderBuilder.createHeader(bitmap.getWidth(), bitmap.getHeight(), 32, null, outputLength);
            }
            else
            {
                output = BmpHeaderBuilder.createAlphaHeader(bitmap.getWidth(), bitmap.getHeight(), outputLength);
            }

            dataLoader = StreamHolder.open(memoryManager, outputLength + output.length);
            dataLoader.getStream().copyFrom(new MemoryStream(output), 0, output.length);
            BitmapPixelWriter.write(bitmap, dataLoader, maskOpacity, output.length, colorTable);

            if (transparentPixels)
            {
                CdrShapes.applyMask(dataLoader, mask, output.length);
            }
        }

        return toMemoryStream(dataLoader);
    }

    public static Stream toMemoryStream(StreamHolder dataLoader)
    {
        // Stream-backed storage is handed out as its own stream, and array-backed storage is
        // wrapped in a MemoryStream. Storage with neither gives null, which createImagePaint
        // treats as no paint.
        ByteStorage storage = dataLoader.getStream().getStorage();
        if (TypeHelper.isInstanceOf(storage, StreamByteStorage.class))
        {
            return ((StreamByteStorage) storage).toStream();
        }
        else if (storage.getArray() != null)
        {
            return new MemoryStream((byte[]) storage.getArray());
        }
        else
        {
            return null;
        }
    }

    public static Stream createPatternStream(CdrPattern pattern, MemoryManager memoryManager)
    {
        // Patterns are written as 1-bit BMPs, with the raw pattern buffer after the header; width
        // and height are narrowed to short.
        byte[] output = BmpHeaderBuilder.createHeader((short) pattern.getWidth(), (short) pattern.getHeight(), 1, null, pattern.getPatternData().getBuffer().getSizeInBytes());
        StreamHolder dataLoader = StreamHolder.open(memoryManager, pattern.getPatternData().getBuffer().getLength() + output.length);
        dataLoader.getStream().copyFrom(new MemoryStream(output), 0, output.length);
        BufferCopier.copy(pattern.getPatternData().getBuffer(), 0L, dataLoader.getStream(), output.length, pattern.getPatternData().getBuffer().getLength());
        return toMemoryStream(dataLoader);
    }

    /**
     * Wraps the box as a one-figure path; the type 2 and 3 gradients use it as their boundary.
     */
    public static PathGeometry createRectangleGeometry(RectangleF boundingBox)
    {
        PathElement rectangleFigure = new PathElement(GeometryConverter.toRectangle(boundingBox));
        PathBuilder rectangleGeometry = new PathBuilder();
        rectangleGeometry.addFigure(rectangleFigure);
        PathGeometry result = new PathGeometry(null);
        result.addPath(rectangleGeometry);
        return result;
    }

    private static BrushPaint createGradientPaint(CdrFill fill, RectangleF fillRectangle)
    {
        CdrGradient gradient = fill.getGradient();

        if (gradient == null)
        {
            return null;
        }

        double angle = gradient.getAngle() * DEGREES_PER_RADIAN;

        // Normalizes a negative size by moving the edge, changing the caller's rectangle in place:
        // left 10 with width -4 becomes left 6 with width 4.
        if (fillRectangle.getWidth() < 0)
        {
            float widthTemp = fillRectangle.getWidth();
            fillRectangle.setLeft(fillRectangle.getLeft() + widthTemp);
            fillRectangle.setWidth(MathUtils.abs(widthTemp));
        }

        if (fillRectangle.getHeight() < 0)
        {
            float heightTemp = fillRectangle.getHeight();
            fillRectangle.setTop(fillRectangle.getTop() + heightTemp);
            fillRectangle.setHeight(MathUtils.abs(heightTemp));
        }

        // The midpoint is applied as a fraction of both width and height, so 0.5 puts the center
        // in the middle of the rectangle.
        PointF centerPoint = new PointF((float) (fillRectangle.getX() + (fillRectangle.getWidth() * gradient.getMidPoint())),
                (float) (fillRectangle.getY() + (fillRectangle.getHeight() * gradient.getMidPoint())));

        GradientPaint paint;

        switch (gradient.getType())
        {
            case 1:
                paint = new LinearGradientPaint(
                        GeometryConverter.toRectangle(fillRectangle),
                        angle,
                        false);
                break;
            case 2:
            case 3:
                // Types 2 and 3 enlarge the area to a box centered on the rectangle, whose width
                // is the rectangle's diagonal and whose height keeps its aspect ratio. For a 30 by
                // 40 rectangle: aspect 0.75, width 50, height 50 / 0.75 ≈ 66.7. The box starts 10
                // before x and about 13.3 before y.
                float aspectRatio = fillRectangle.getWidth() / fillRectangle.getHeight();
                float ellipseRadiusX = (float) MathUtils.sqrt(fillRectangle.getWidth() * fillRectangle.getWidth() + fillRectangle.getHeight() * fillRectangle.getHeight());
                float ellipseRadiusY = ellipseRadiusX / aspectRatio;
                float offsetX = fillRectangle.getX() - (ellipseRadiusX - fillRectangle.getWidth()) / 2.0f;
                float offsetY = fillRectangle.getY() - (ellipseRadiusY - fillRectangle.getHeight()) / 2.0f;

                RectangleF ellipseRectangle = new RectangleF(offsetX, offsetY, ellipseRadiusX, ellipseRadiusY);

                // Same midpoint fractions as centerPoint, but applied to the enlarged box.
                PointF realCenterPoint = new PointF(
                        (float) (ellipseRectangle.getX() + (ellipseRectangle.getWidth() * gradient.getMidPoint())),
                        (float) (ellipseRectangle.getY() + (ellipseRectangle.getHeight() * gradient.getMidPoint())));

                paint = new PathGradientPaint(
                        createRectangleGeometry(ellipseRectangle),
                        GeometryConverter.toPoint(realCenterPoint));
                paint.setWrapMode(GeometryConverter.toWrapMode(4));
                break;
            // Type 4 spreads the gradient over the fill rectangle itself, centered at centerPoint.
            case 4:
                paint = new PathGradientPaint(
                        PathGeometry.fromRectangle(
                                GeometryConverter.toRectangle(fillRectangle), null),
                        GeometryConverter.toPoint(centerPoint));
                paint.setWrapMode(GeometryConverter.toWrapMode(4));
                break;
            case 0:
            default:
                return null;
        }

        List<CdrGradientStop> gradientStops = gradient.getStopList();
        GradientStop[] joinedStops = new GradientStop[gradientStops.size()];

        for (int i = 0; i < joinedStops.length; i++)
        {
            CdrGradientStop stop = (CdrGradientStop) gradientStops.get_Item(i);

            joinedStops[i] = new GradientStop(toArgbColor(stop.getColor().getRgbColorValue()), (float) stop.getOffset());
        }

        // Last point offset should be 1
        if (joinedStops[joinedStops.length - 1].getOffset() != 1.0f)
        {
            // Offsets 0 and 0.8 become 0 and 1, so the last stop always closes the range.
            joinedStops[joinedStops.length - 1].setOffset(1.0f);
        }

        paint.setStops(joinedStops);

        return paint;
    }

    /**
     * Loads image data for a texture fill from the fill's document by fill type and image id.
     * Types 9 and 11 read a bitmap with its optional mask, 7 and 8 a two-color pattern, and 10 a
     * vector pattern rasterized by renderToSize. An id missing from the matching table gives null.
     * The chosen stream is read whole and disposed before its bytes go into a TexturePaint with
     * wrap mode 0, the transform and the color remap.
     */
    private static TexturePaint createImagePaint(CdrFill fill, RectangleF fillRectangle, ClipRegion baseTransform, MemoryManager memoryManager)
    {
        CdrImageFill imageFill = fill.getImageFill();

        if (imageFill == null)
        {
            return null;
        }

        int imageId = imageFill.getId();
        Stream sourceData = null;
        ClipPath[] channelMixerRemap = null;
        // Starts as a new ClipRegion; only the vector-pattern branch replaces it with a copy of
        // baseTransform's six terms.
        ClipRegion transform = new ClipRegion();

        short imageFillType = fill.getFillType();
        CdrDocument document = fill.getDocument();

        if ((imageFillType == 9 || imageFillType == 11) && document.getBmps().containsKey(imageId))
        {
            CdrBmp bitmap = (CdrBmp) document.getBmps().get(imageId);
            CdrBmp mask = document.getBmpMasks().containsKey(imageId) ? (CdrBmp) document.getBmpMasks().get(imageId) : null;

            sourceData = createBitmapStream(
                    bitmap,
                    mask,
                    memoryManager,
                    document.getColorTable(),
                    1);

            // Shifts by the fill height minus the bitmap height: a 100-high fill with a 60-high
            // bitmap shifts by 40.
            transform.translate(0, fillRectangle.getHeight() - bitmap.getHeight(), 1);
        }
        else if ((imageFillType == 7 || imageFillType == 8) && document.getPatterns().containsKey(imageId))
        {
            sourceData = createPatternStream((CdrPattern) document.getPatterns().get(imageId), memoryManager);

            // Pattern colors are remapped so that black becomes color1 and white becomes color2.
            channelMixerRemap = new ClipPath[]
                    {
                            ClipPath.BLACK, toArgbColor(fill.getColor1().getRgbColorValue()),
                            ClipPath.WHITE, toArgbColor(fill.getColor2().getRgbColorValue()),
                    };
        }
        else if (imageFillType == 10 && document.getVectorPatterns().containsKey(imageId))
        {
            CdrVectorPattern vectorPattern = (CdrVectorPattern) document.getVectorPatterns().get(imageId);

            Stream cdrFormatStream = new MemoryStream(vectorPattern.getData());
            OutputMemoryStream wmfFormatStream = null;
            try
            {
                wmfFormatStream = new OutputMemoryStream();
                Size size = renderToSize(cdrFormatStream, wmfFormatStream);

                // The rasterized output stream becomes the source and is read and disposed below,
                // while the input stream is closed in the finally block.
                sourceData = wmfFormatStream;

                transform = new ClipRegion(
                        baseTransform.getM11(),
                        baseTransform.getM12(),
                        baseTransform.getM21(),
                        baseTransform.getM22(),
                        baseTransform.getDx(),
                        baseTransform.getDy());
                // Same shift as for bitmaps, but using the rendered image's height and applied to
                // the copied base transform.
                transform.translate(0, fillRectangle.getHeight() - size.getHeight(), 1);

            }
            finally
            {
                cdrFormatStream.close();
            }
        }

        if (sourceData == null)
        {
            return null;
        }

        byte[] rentedData = null;

        try
        {
            // Rewinds first, so the whole stream is read whatever position its producer left it
            // at.
            sourceData.setPosition(0);
            rentedData = StreamUtils.readAllBytes(sourceData);
        }
        finally
        {
            sourceData.dispose();
        }

        TexturePaint paint = new TexturePaint(rentedData, GeometryConverter.toWrapMode(0));
        paint.setTransform(transform);
        paint.setColorRemap(channelMixerRemap);

        return paint;
    }

    /**
     * Loads the vector data as an image and rasterizes it into outputStream with CMX rasterization
     * options. It returns the loaded image's size, not a size taken from the output. The image is
     * closed even when rasterizing throws.
     */
    public static Size renderToSize(Stream inputStream, Stream outputStream)
    {
        Image vectorImage = Image.loadFromStream(inputStream);
        try
        {
            VectorRasterizationOptions rasterizationOptions = new CmxRasterizationOptions();
            rasterizationOptions.setPositioning(2);
            rasterizationOptions.setSmoothingMode(4);
            VectorRasterizer.rasterize((VectorImage)vectorImage, rasterizationOptions, outputStream);
            return vectorImage.getSize();
        }
        finally
        {
            vectorImage.close();
        }
    }
}
