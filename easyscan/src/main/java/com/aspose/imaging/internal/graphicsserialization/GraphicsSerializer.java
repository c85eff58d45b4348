/*
 * Converts drawing effect objects to and from a binary stream, one record per effect: a presence
 * flag, the effect's assembly-qualified type name, then fields specific to that type. serialize
 * and deserialize each pick a private helper by exact type equality. Each write helper has a read
 * counterpart that must consume the same fields in the same order. Every record ends with four
 * int32 values for origin and size, usually reached through a shared pen or brush step. Nested
 * values go through serializers looked up in SerializerRegistry, brushes through
 * PolymorphicSerializer, and clip state through BinaryFormatter. The memory manager from
 * setContext is passed on only when reading brushes and the image of an ImagePointsEffect, so it
 * must be set before deserialize to apply there.
 */
package com.aspose.imaging.internal.graphicsserialization;

import com.aspose.imaging.Brush;
import com.aspose.imaging.Color;
import com.aspose.imaging.Font;
import com.aspose.imaging.GraphicsPath;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageAttributes;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Matrix;
import com.aspose.imaging.Pen;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.Region;
import com.aspose.imaging.StringFormat;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.defaultloaders.DefaultPixelLoader;
import com.aspose.imaging.internal.effects.ArcEffect;
import com.aspose.imaging.internal.effects.BezierEffect;
import com.aspose.imaging.internal.effects.BrushEffect;
import com.aspose.imaging.internal.effects.ClipStateEffect;
import com.aspose.imaging.internal.effects.ClosedCurveEffect;
import com.aspose.imaging.internal.effects.ColorEffect;
import com.aspose.imaging.internal.effects.CurveEffect;
import com.aspose.imaging.internal.effects.EllipseEffect;
import com.aspose.imaging.internal.effects.EllipseFillEffect;
import com.aspose.imaging.internal.effects.EllipseOutlineEffect;
import com.aspose.imaging.internal.effects.ImageEffect;
import com.aspose.imaging.internal.effects.ImagePointsEffect;
import com.aspose.imaging.internal.effects.ImageRectEffect;
import com.aspose.imaging.internal.effects.ImageRegionEffect;
import com.aspose.imaging.internal.effects.ImageSectionEffect;
import com.aspose.imaging.internal.effects.LineEffect;
import com.aspose.imaging.internal.effects.PathFillEffect;
import com.aspose.imaging.internal.effects.PathOutlineEffect;
import com.aspose.imaging.internal.effects.PenEffect;
import com.aspose.imaging.internal.effects.PieOutlineEffect;
import com.aspose.imaging.internal.effects.PolygonEffect;
import com.aspose.imaging.internal.effects.PolygonFillEffect;
import com.aspose.imaging.internal.effects.PolygonOutlineEffect;
import com.aspose.imaging.internal.effects.RectangleFillEffect;
import com.aspose.imaging.internal.effects.RectangleOutlineEffect;
import com.aspose.imaging.internal.effects.RegionFillEffect;
import com.aspose.imaging.internal.effects.SolidColorEffect;
import com.aspose.imaging.internal.effects.TextEffect;
import com.aspose.imaging.internal.effects.TextPathEffect;
import com.aspose.imaging.internal.effects.TransformEffect;
import com.aspose.imaging.internal.effects.TransformOrder;
import com.aspose.imaging.internal.formatting.BinaryFormatter;
import com.aspose.imaging.internal.io.EmfDataReader;
import com.aspose.imaging.internal.io.EmfDataWriter;
import com.aspose.imaging.internal.pixelloaders.PixelLoader;
import com.aspose.imaging.internal.polymorphic.PolymorphicSerializer;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeReference;
import com.aspose.imaging.internal.serialization.ObjectSerializer;
import com.aspose.imaging.internal.serialization.SerializerRegistry;

/**
 * Implements the same ObjectSerializer contract as the nested serializers it fetches from the
 * registry, adding a memory context that only the reading side uses.
 */
public class GraphicsSerializer implements ObjectSerializer {

    /**
     * Memory manager handed to brush deserialization and to image loading for ImagePointsEffect;
     * it is never written to the stream and stays null until setContext is called.
     */
    private com.aspose.imaging.internal.memory.MemoryManager context;

    /**
     * Returns the manager last set, or null if none was set.
     */
    public final com.aspose.imaging.internal.memory.MemoryManager getContext() {
        return context;
    }

    /**
     * Call this before deserialize when brushes or point-mapped images should be loaded under a
     * given memory manager; serialize does not read it.
     */
    public final void setContext(com.aspose.imaging.internal.memory.MemoryManager value) {
        context = value;
    }

    @Override
    public final void serialize(Object obj, EmfDataWriter writer) {
        // Presence flag first: a null object is encoded as just false, which deserialize turns
        // back into null without reading any type name.
        writer.writeBoolean(obj != null);
        if (obj != null) {
            TypeReference type = TypeInfo.getType(obj);
            // The exact runtime type is recorded, not a declared base, so deserialize can rebuild
            // the same concrete class through TypeReference.forName.
            writer.writeString(type.getAssemblyQualifiedName());
            // Types are compared by identity, so a subclass not named here falls through to the
            // exception even if its base is handled. Example: a LineEffect is written as true, its
            // type name, start point, end point, pen, then origin X, origin Y, width and height.
            if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(SolidColorEffect.class)) {
                writeColor((ColorEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ArcEffect.class)) {
                writeRectangleWithPair((ArcEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(BezierEffect.class)) {
                writeQuadPoints((BezierEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(CurveEffect.class) || type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ClosedCurveEffect.class)) {
                writePointArray((CurveEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(EllipseOutlineEffect.class)) {
                writeRectangle((EllipseOutlineEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImageRectEffect.class) || type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImageSectionEffect.class) || type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImageRegionEffect.class)) {
                writeImageAttributes((ImageRectEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImagePointsEffect.class)) {
                writeImageAttributesAndImage((ImagePointsEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(LineEffect.class)) {
                writePointPair((LineEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PathOutlineEffect.class)) {
                writePath((PathOutlineEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PieOutlineEffect.class)) {
                writeRectangleWithValues((PieOutlineEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PolygonOutlineEffect.class)) {
                writePointArrayItem((PolygonOutlineEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleOutlineEffect.class)) {
                writeRectangleOnly((RectangleOutlineEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(TextEffect.class) || type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(TextPathEffect.class)) {
                // TextPathEffect reuses the TextEffect layout, and deserialize reads both with
                // readTextItem.
                writeTextItem((TextEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PolygonEffect.class)) {
                writeFlaggedPointArray((PolygonEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(EllipseFillEffect.class)) {
                writeRectangleItem((EllipseFillEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PathFillEffect.class)) {
                writePathItem((PathFillEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(EllipseEffect.class)) {
                writeRectangleWithSizes((EllipseEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PolygonFillEffect.class)) {
                writePointArrayWithFlag((PolygonFillEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleFillEffect.class)) {
                writeRectangleSpan((RectangleFillEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RegionFillEffect.class)) {
                writeRegion((RegionFillEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(TransformEffect.class)) {
                writeMatrixWithMode((TransformEffect) obj, writer);
            } else if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ClipStateEffect.class)) {
                writeStorageItem((ClipStateEffect) obj, writer);
            } else {
                // By this point the flag and type name are already on the stream, so a started
                // record remains there when this exception leaves the method.
                throw new NotSupportedException(StringFormatter.format("The {0} does not supported serialize operation for objects with type {1}.", new Object[]{TypeInfo.getType(this).getName(), type.getName()}));
            }
        }
    }

    @Override
    public final Object deserialize(EmfDataReader reader) {
        // A false flag ends the record here, consuming only the one boolean.
        if (!reader.readBoolean()) {
            return null;
        }

        // The resolved type must match one of the effect types below; otherwise no payload is read
        // and the method throws.
        TypeReference type = TypeReference.forName(reader.readString());
        // Each branch constructs an empty effect with its no-argument constructor and lets the
        // matching read helper fill it in the order its write helper used.
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(SolidColorEffect.class)) {
            SolidColorEffect obj = new SolidColorEffect();
            readColor(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ArcEffect.class)) {
            ArcEffect obj = new ArcEffect();
            readRectangleWithPair(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(BezierEffect.class)) {
            BezierEffect obj = new BezierEffect();
            readQuadPoints(obj, reader);
            return obj;
        }
        // Closed and open curves read identically; the separate branches are what keep the
        // concrete class across a round trip.
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ClosedCurveEffect.class)) {
            ClosedCurveEffect obj = new ClosedCurveEffect();
            readPointArray(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(CurveEffect.class)) {
            CurveEffect obj = new CurveEffect();
            readPointArray(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(EllipseOutlineEffect.class)) {
            EllipseOutlineEffect obj = new EllipseOutlineEffect();
            readRectangle(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImageRectEffect.class)) {
            ImageRectEffect obj = new ImageRectEffect();
            readImageAttributes(obj, reader);
            return obj;
        }
        // Its reader is an instance method because it uses the context for the image; the
        // brush-based branches also use the context, through readBrush.
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImagePointsEffect.class)) {
            ImagePointsEffect obj = new ImagePointsEffect();
            readImageAttributesAndImage(obj, reader);
            return obj;
        }
        // Section and region image effects read the same fields as ImageRectEffect; only the
        // constructed class differs.
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImageSectionEffect.class)) {
            ImageSectionEffect obj = new ImageSectionEffect();
            readImageAttributes(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImageRegionEffect.class)) {
            ImageRegionEffect obj = new ImageRegionEffect();
            readImageAttributes(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(LineEffect.class)) {
            LineEffect obj = new LineEffect();
            readPointPair(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PathOutlineEffect.class)) {
            PathOutlineEffect obj = new PathOutlineEffect();
            readPath(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PieOutlineEffect.class)) {
            PieOutlineEffect obj = new PieOutlineEffect();
            readRectangleWithValues(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PolygonOutlineEffect.class)) {
            PolygonOutlineEffect obj = new PolygonOutlineEffect();
            readPointArrayItem(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleOutlineEffect.class)) {
            RectangleOutlineEffect obj = new RectangleOutlineEffect();
            readRectangleOnly(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(TextEffect.class)) {
            TextEffect obj = new TextEffect();
            readTextItem(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(TextPathEffect.class)) {
            TextPathEffect obj = new TextPathEffect();
            readTextItem(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PolygonEffect.class)) {
            PolygonEffect obj = new PolygonEffect();
            readFlaggedPointArray(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(EllipseFillEffect.class)) {
            EllipseFillEffect obj = new EllipseFillEffect();
            readRectangleItem(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PathFillEffect.class)) {
            PathFillEffect obj = new PathFillEffect();
            readPathItem(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(EllipseEffect.class)) {
            EllipseEffect obj = new EllipseEffect();
            readRectangleWithSizes(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PolygonFillEffect.class)) {
            PolygonFillEffect obj = new PolygonFillEffect();
            readPointArrayWithFlag(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleFillEffect.class)) {
            RectangleFillEffect obj = new RectangleFillEffect();
            readRectangleSpan(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RegionFillEffect.class)) {
            RegionFillEffect obj = new RegionFillEffect();
            readRegion(obj, reader);
            return obj;
        }
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(TransformEffect.class)) {
            TransformEffect obj = new TransformEffect();
            readMatrixWithMode(obj, reader);
            return obj;
        }
        // This payload was produced by BinaryFormatter rather than the registry, so it is read
        // back with a BinaryFormatter over the reader's base stream.
        if (type == com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ClipStateEffect.class)) {
            ClipStateEffect obj = new ClipStateEffect();
            readStorageItem(obj, reader);
            return obj;
        }

        // Reached for any name whose type matches no branch, including subclasses of the handled
        // effects.
        throw new NotSupportedException(StringFormatter.format("The {0} does not supported deserialize operation for objects with type {1}.", new Object[]{TypeInfo.getType(this).getName(), type.getName()}));
    }

    /**
     * Arc layout: bounds rectangle, start offset and end offset as singles, then pen and base
     * integers; readRectangleWithPair expects exactly this order.
     */
    private static void writeRectangleWithPair(ArcEffect rectangle, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).serialize(rectangle.getBounds(), writer);
        writer.writeSingle(rectangle.getStartOffset());
        writer.writeSingle(rectangle.getEndOffset());
        writePen(rectangle, writer);
    }

    /**
     * Writes the four Bezier points in order 1 to 4 with one PointF serializer, then the pen.
     * Swapping two writes here without changing readQuadPoints would reorder the curve's control
     * points on reading.
     */
    private static void writeQuadPoints(BezierEffect item, EmfDataWriter writer) {
        ObjectSerializer ser = SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF.class));
        ser.serialize(item.getPoint1(), writer);
        ser.serialize(item.getPoint2(), writer);
        ser.serialize(item.getPoint3(), writer);
        ser.serialize(item.getPoint4(), writer);
        writePen(item, writer);
    }

    /**
     * Writes the point array, then tension as a single, then the pen; serves both CurveEffect and
     * ClosedCurveEffect.
     */
    private static void writePointArray(CurveEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF[].class)).serialize(item.getPoints(), writer);
        writer.writeSingle(item.getTension());
        writePen(item, writer);
    }

    /**
     * Ellipse outline: bounds, then pen and base integers.
     */
    private static void writeRectangle(EllipseOutlineEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).serialize(item.getBounds(), writer);
        writePen(item, writer);
    }

    /**
     * Same bytes as writeRectangle; the rectangle outline has its own reader, and the type name
     * alone separates the two.
     */
    private static void writeRectangleOnly(RectangleOutlineEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).serialize(item.getBounds(), writer);
        writePen(item, writer);
    }

    /**
     * Attributes, opacity as int32, source rectangle, target rectangle, the image itself, then
     * base integers; no pen or brush is written. The source must precede the target because
     * readImageAttributes assigns them in that order from one RectangleF serializer.
     */
    private static void writeImageAttributes(ImageRectEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImageAttributes.class)).serialize(item.getAttributes(), writer);
        writer.writeInt32(item.getOpacity());
        ObjectSerializer ser = SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class));
        ser.serialize(item.getSourceRect(), writer);
        ser.serialize(item.getTargetRect(), writer);
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Image.class)).serialize(item.getImage(), writer);
        writeBaseProperties(item, writer);
    }

    /**
     * Like writeImageAttributes, but one bounds rectangle followed by a point array takes the
     * place of the source and target rectangles.
     */
    private static void writeImageAttributesAndImage(ImagePointsEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImageAttributes.class)).serialize(item.getAttributes(), writer);
        writer.writeInt32(item.getOpacity());
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).serialize(item.getBounds(), writer);
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF[].class)).serialize(item.getPoints(), writer);
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Image.class)).serialize(item.getImage(), writer);
        writeBaseProperties(item, writer);
    }

    /**
     * Text layout: bounds, font, string format and text, each through the registry serializer for
     * its own type, then brush and base integers.
     */
    private static void writeTextItem(TextEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).serialize(item.getBounds(), writer);
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Font.class)).serialize(item.getFont(), writer);
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(StringFormat.class)).serialize(item.getStringFormat(), writer);
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(String.class)).serialize(item.getText(), writer);
        writeBrush(item, writer);
    }

    /**
     * Start point then end point through one shared PointF serializer, then the pen.
     */
    private static void writePointPair(LineEffect item, EmfDataWriter writer) {
        ObjectSerializer ser = SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF.class));
        ser.serialize(item.getStart(), writer);
        ser.serialize(item.getEnd(), writer);
        writePen(item, writer);
    }

    /**
     * Writes the whole graphics path through its registry serializer, then the pen.
     */
    private static void writePath(PathOutlineEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(GraphicsPath.class)).serialize(item.getPath(), writer);
        writePen(item, writer);
    }

    /**
     * Pie outline: bounds, start angle and sweep angle as singles, then the pen.
     */
    private static void writeRectangleWithValues(PieOutlineEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).serialize(item.getBounds(), writer);
        writer.writeSingle(item.getStartAngle());
        writer.writeSingle(item.getSweepAngle());
        writePen(item, writer);
    }

    /**
     * Polygon outline: point array, then the pen.
     */
    private static void writePointArrayItem(PolygonOutlineEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF[].class)).serialize(item.getPoints(), writer);
        writePen(item, writer);
    }

    /**
     * The segment count goes before the points and the stroke width after them;
     * readFlaggedPointArray reads int32, point array and single in that same order.
     */
    private static void writeFlaggedPointArray(PolygonEffect item, EmfDataWriter writer) {
        writer.writeInt32(item.getSegments());
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF[].class)).serialize(item.getPoints(), writer);
        writer.writeSingle(item.getStrokeWidth());
        writeBrush(item, writer);
    }

    /**
     * Filled ellipse: bounds then brush.
     */
    private static void writeRectangleItem(EllipseFillEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).serialize(item.getBounds(), writer);
        writeBrush(item, writer);
    }

    /**
     * Filled rectangle: bounds then brush, the same layout as an ellipse fill; only the type name
     * written by serialize distinguishes them.
     */
    private static void writeRectangleSpan(RectangleFillEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).serialize(item.getBounds(), writer);
        writeBrush(item, writer);
    }

    /**
     * Filled path: path then brush.
     */
    private static void writePathItem(PathFillEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(GraphicsPath.class)).serialize(item.getPath(), writer);
        writeBrush(item, writer);
    }

    /**
     * Carries angles like a pie outline but ends with a brush instead of a pen: bounds, start
     * angle, sweep angle, brush.
     */
    private static void writeRectangleWithSizes(EllipseEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).serialize(item.getBounds(), writer);
        writer.writeSingle(item.getStartAngle());
        writer.writeSingle(item.getSweepAngle());
        writeBrush(item, writer);
    }

    /**
     * Filled region: region through its registry serializer, then brush.
     */
    private static void writeRegion(RegionFillEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Region.class)).serialize(item.getRegion(), writer);
        writeBrush(item, writer);
    }

    /**
     * Transform layout: matrix, flags as int32, the transform order as its enum ordinal, then base
     * integers; no pen or brush.
     */
    private static void writeMatrixWithMode(TransformEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Matrix.class)).serialize(item.getMatrix(), writer);
        writer.writeInt32(item.getFlags());
        // Stored as an ordinal, so the meaning rests on the declaration order of TransformOrder: a
        // constant at index 1 is written as 1 and read back as values()[1]. Reordering or
        // inserting constants changes what existing data means.
        writer.writeInt32(item.getTransformOrder().ordinal());
        writeBaseProperties(item, writer);
    }

    /**
     * Clip state goes through BinaryFormatter straight to the writer's base stream, first the
     * pixel loader, then the region; the base integers follow through the writer itself.
     */
    private static void writeStorageItem(ClipStateEffect item, EmfDataWriter writer) {
        BinaryFormatter format = new BinaryFormatter();
        // Null members are replaced before writing so the reader always finds two objects: a null
        // pixel loader comes back as a DefaultPixelLoader, a null region as a new Region.
        PixelLoader data = item.getPixelLoader() != null ? item.getPixelLoader() : new DefaultPixelLoader();
        Region rgn = item.getRegion() != null ? item.getRegion() : new Region();
        // The pixel loader must come first, because readStorageItem casts the first deserialized
        // object to PixelLoader and the second to Region.
        format.serialize(writer.getBaseStream(), data);
        format.serialize(writer.getBaseStream(), rgn);
        writeBaseProperties(item, writer);
    }

    /**
     * Polygon fill: mode as int32, then points, then brush.
     */
    private static void writePointArrayWithFlag(PolygonFillEffect item, EmfDataWriter writer) {
        writer.writeInt32(item.getMode());
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF[].class)).serialize(item.getPoints(), writer);
        writeBrush(item, writer);
    }

    /**
     * Solid color: the color value, then base integers; no pen or brush.
     */
    private static void writeColor(ColorEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Color.class)).serialize(item.getColor(), writer);
        writeBaseProperties(item, writer);
    }

    /**
     * Shared tail for outline effects: the pen through the Pen serializer, then base integers.
     */
    private static void writePen(PenEffect item, EmfDataWriter writer) {
        SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Pen.class)).serialize(item.getPen(), writer);
        writeBaseProperties(item, writer);
    }

    /**
     * Shared tail for fill and text effects. The brush goes through PolymorphicSerializer with
     * Brush as the declared type rather than through one fixed registry serializer, then the base
     * integers follow.
     */
    private static void writeBrush(BrushEffect item, EmfDataWriter writer) {
        PolymorphicSerializer.serialize(item.getBrush(), com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Brush.class), writer);
        writeBaseProperties(item, writer);
    }

    /**
     * Last part of every record: origin X, origin Y, width and height as int32 values, in that
     * order.
     */
    private static void writeBaseProperties(ImageEffect item, EmfDataWriter writer) {
        writer.writeInt32(item.getOriginX());
        writer.writeInt32(item.getOriginY());
        writer.writeInt32(item.getWidth());
        writer.writeInt32(item.getHeight());
    }

    /**
     * Mirror of writeRectangleWithPair: the rectangle is unboxed from the serializer's Object
     * result, then start and end offsets and the pen are read.
     */
    private static void readRectangleWithPair(ArcEffect item, EmfDataReader reader) {
        item.setBounds(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        item.setStartOffset(reader.readSingle());
        item.setEndOffset(reader.readSingle());
        readPen(item, reader);
    }

    /**
     * Mirror of writeQuadPoints: four points read in order through one shared PointF serializer,
     * then the pen.
     */
    private static void readQuadPoints(BezierEffect item, EmfDataReader reader) {
        ObjectSerializer ser = SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF.class));
        item.setPoint1(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(ser.deserialize(reader), PointF.class));
        item.setPoint2(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(ser.deserialize(reader), PointF.class));
        item.setPoint3(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(ser.deserialize(reader), PointF.class));
        item.setPoint4(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(ser.deserialize(reader), PointF.class));
        readPen(item, reader);
    }

    /**
     * Mirror of writePointArray; castArray turns the deserialized Object into a PointF[] before
     * tension and pen are read.
     */
    private static void readPointArray(CurveEffect item, EmfDataReader reader) {
        item.setPoints(com.aspose.imaging.internal.typeutils.TypeHelper.castArray(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class));
        item.setTension(reader.readSingle());
        readPen(item, reader);
    }

    /**
     * Reads bounds and pen for an ellipse outline.
     */
    private static void readRectangle(EllipseOutlineEffect item, EmfDataReader reader) {
        item.setBounds(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        readPen(item, reader);
    }

    /**
     * Reads bounds and pen for a rectangle outline.
     */
    private static void readRectangleOnly(RectangleOutlineEffect item, EmfDataReader reader) {
        item.setBounds(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        readPen(item, reader);
    }

    /**
     * Mirror of writeImageAttributes, also used for section and region image effects. The image is
     * read through the plain registry serializer without load options, so the context field plays
     * no part here.
     */
    private static void readImageAttributes(ImageRectEffect item, EmfDataReader reader) {
        item.setAttributes((ImageAttributes) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImageAttributes.class)).deserialize(reader));
        item.setOpacity(reader.readInt32());
        ObjectSerializer ser = SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class));
        item.setSourceRect(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(ser.deserialize(reader), RectangleF.class));
        item.setTargetRect(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(ser.deserialize(reader), RectangleF.class));
        item.setImage((Image) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Image.class)).deserialize(reader));
        readBaseProperties(item, reader);
    }

    /**
     * Instance method because it reads the context field. Order: attributes, opacity, bounds,
     * point array, image, base integers.
     */
    private void readImageAttributesAndImage(ImagePointsEffect item, EmfDataReader reader) {
        item.setAttributes((ImageAttributes) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(ImageAttributes.class)).deserialize(reader));
        item.setOpacity(reader.readInt32());
        item.setBounds(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        item.setPoints(com.aspose.imaging.internal.typeutils.TypeHelper.castArray(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class));
        ObjectSerializer ser = SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Image.class));
        // An image serializer that accepts load options gets this serializer's memory context.
        if (ser instanceof ImageSerializer) {
            // A fresh LoadOptions per call carries only the memory manager; its other settings
            // stay at their defaults.
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setMemoryManager(context);
            item.setImage((Image) ((ImageSerializer) ser).deserialize(reader, loadOptions));
        } else {
            // Fallback for any other image serializer: the same registry lookup is repeated and
            // its plain deserialize is used, with no context.
            item.setImage((Image) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Image.class)).deserialize(reader));
        }

        readBaseProperties(item, reader);
    }

    /**
     * Mirror of writeTextItem: bounds, font, string format and text, then brush; an instance
     * method only because readBrush uses the context.
     */
    private void readTextItem(TextEffect item, EmfDataReader reader) {
        item.setBounds(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        item.setFont((Font) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Font.class)).deserialize(reader));
        item.setStringFormat((StringFormat) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(StringFormat.class)).deserialize(reader));
        item.setText((String) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(String.class)).deserialize(reader));
        readBrush(item, reader);
    }

    /**
     * Reads the start point then the end point, then the pen.
     */
    private static void readPointPair(LineEffect item, EmfDataReader reader) {
        ObjectSerializer ser = SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF.class));
        item.setStart(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(ser.deserialize(reader), PointF.class));
        item.setEnd(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(ser.deserialize(reader), PointF.class));

        readPen(item, reader);
    }

    /**
     * Reads the path then the pen.
     */
    private static void readPath(PathOutlineEffect item, EmfDataReader reader) {
        item.setPath((GraphicsPath) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(GraphicsPath.class)).deserialize(reader));
        readPen(item, reader);
    }

    /**
     * Reads bounds, start angle and sweep angle, then the pen.
     */
    private static void readRectangleWithValues(PieOutlineEffect item, EmfDataReader reader) {
        item.setBounds(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        item.setStartAngle(reader.readSingle());
        item.setSweepAngle(reader.readSingle());

        readPen(item, reader);
    }

    /**
     * Reads the outline points then the pen.
     */
    private static void readPointArrayItem(PolygonOutlineEffect item, EmfDataReader reader) {
        item.setPoints(com.aspose.imaging.internal.typeutils.TypeHelper.castArray(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class));
        readPen(item, reader);
    }

    /**
     * Reads segment count, points and stroke width before the brush, matching
     * writeFlaggedPointArray.
     */
    private void readFlaggedPointArray(PolygonEffect item, EmfDataReader reader) {
        item.setSegments(reader.readInt32());
        item.setPoints(com.aspose.imaging.internal.typeutils.TypeHelper.castArray(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class));
        item.setStrokeWidth(reader.readSingle());
        readBrush(item, reader);
    }

    /**
     * Reads bounds then brush for a filled ellipse.
     */
    private void readRectangleItem(EllipseFillEffect item, EmfDataReader reader) {
        item.setBounds(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        readBrush(item, reader);
    }

    /**
     * Reads bounds then brush for a filled rectangle.
     */
    private void readRectangleSpan(RectangleFillEffect item, EmfDataReader reader) {
        item.setBounds(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        readBrush(item, reader);
    }

    /**
     * Reads the path then the brush.
     */
    private void readPathItem(PathFillEffect item, EmfDataReader reader) {
        item.setPath((GraphicsPath) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(GraphicsPath.class)).deserialize(reader));
        readBrush(item, reader);
    }

    /**
     * Reads bounds, start angle and sweep angle, then the brush.
     */
    private void readRectangleWithSizes(EllipseEffect item, EmfDataReader reader) {
        item.setBounds(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(RectangleF.class)).deserialize(reader), RectangleF.class));
        item.setStartAngle(reader.readSingle());
        item.setSweepAngle(reader.readSingle());
        readBrush(item, reader);
    }

    /**
     * Reads the region then the brush.
     */
    private void readRegion(RegionFillEffect item, EmfDataReader reader) {
        item.setRegion((Region) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Region.class)).deserialize(reader));
        readBrush(item, reader);
    }

    /**
     * Mirror of writeMatrixWithMode: matrix, flags, order ordinal, base integers.
     */
    private static void readMatrixWithMode(TransformEffect item, EmfDataReader reader) {
        item.setMatrix((Matrix) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Matrix.class)).deserialize(reader));
        item.setFlags(reader.readInt32());
        // An ordinal outside the range of TransformOrder.values() throws
        // ArrayIndexOutOfBoundsException, so the stream must come from the same enum declaration.
        item.setTransformOrder(TransformOrder.values()[reader.readInt32()]);
        readBaseProperties(item, reader);
    }

    /**
     * Reads the two BinaryFormatter objects from the reader's base stream in write order, then the
     * base integers through the reader.
     */
    private static void readStorageItem(ClipStateEffect item, EmfDataReader reader) {
        BinaryFormatter format = new BinaryFormatter();
        // These casts throw ClassCastException if the stream holds objects of other types, which
        // is why writeStorageItem keeps the loader first and the region second.
        item.setPixelLoader((PixelLoader) format.deserialize(reader.getBaseStream()));
        item.setRegion((Region) format.deserialize(reader.getBaseStream()));
        readBaseProperties(item, reader);
    }

    /**
     * Reads the fill mode, points, then brush.
     */
    private void readPointArrayWithFlag(PolygonFillEffect item, EmfDataReader reader) {
        item.setMode(reader.readInt32());
        item.setPoints(com.aspose.imaging.internal.typeutils.TypeHelper.castArray(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(PointF[].class)).deserialize(reader), PointF[].class));
        readBrush(item, reader);
    }

    /**
     * Reads a color, unboxed to Color, then base integers.
     */
    private static void readColor(ColorEffect item, EmfDataReader reader) {
        item.setColor(com.aspose.imaging.internal.typeutils.TypeHelper.unbox(SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Color.class)).deserialize(reader), Color.class));
        readBaseProperties(item, reader);
    }

    /**
     * Reads the pen then the base integers; every outline effect ends here.
     */
    private static void readPen(PenEffect item, EmfDataReader reader) {
        item.setPen((Pen) SerializerRegistry.getSerializer(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Pen.class)).deserialize(reader));
        readBaseProperties(item, reader);
    }

    /**
     * Brushes are rebuilt through PolymorphicSerializer with the context passed in; this is why
     * every brush-based reader is an instance method.
     */
    private void readBrush(BrushEffect item, EmfDataReader reader) {
        item.setBrush((Brush) PolymorphicSerializer.deserialize(com.aspose.imaging.internal.typeutils.TypeHelper.typeOf(Brush.class), reader, context));
        readBaseProperties(item, reader);
    }

    /**
     * Reads origin X, origin Y, width and height in the order writeBaseProperties wrote them; a
     * count or order mismatch would misalign every field read after it.
     */
    private static void readBaseProperties(ImageEffect item, EmfDataReader reader) {
        item.setOriginX(reader.readInt32());
        item.setOriginY(reader.readInt32());
        item.setWidth(reader.readInt32());
        item.setHeight(reader.readInt32());
    }
}
