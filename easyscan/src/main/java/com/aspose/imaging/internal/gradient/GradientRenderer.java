/*
 * Turns GradientSettings into ARGB pixel values for a box of the given width and height. The
 * constructor derives everything once: the edge point for the angle, a shape chosen by gradient
 * type, four curves (red, green and blue from color stops, alpha from transparency stops), and the
 * direction and scale vectors. getPixel passes x and y to the shape, whose computeValue maps them
 * to a coordinate pair; evaluateAt projects that pair onto the 0 to 4096 stop scale and reads each
 * curve there. position must be set before buildCurves, because the diamond and reflected outlines
 * are built from it.
 */
package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.Point;
import com.aspose.imaging.PointF;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.geometry3.GeometryUtils;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.lang.ArrayHelper;
import com.aspose.imaging.internal.lang.ByteBlock;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.pixelloaders.DefaultSettings;
import com.aspose.imaging.internal.types.TypeHelper;

import java.lang.ref.WeakReference;

public class GradientRenderer
{
	/**
	 * Stop locations span 0 to 4096, the same 4096 used for new stops and for reverse mirroring.
	 */
	private static final double ANGLES_SCALE = 4096;
	/**
	 * Converts an opacity percent to an alpha byte: 100 * 2.55 = 255.
	 */
	private static final double PERCENT_SCALE = 255.0 / 100.0;
	private static final double RADIANS_FROM_DEGREES = Math.PI / 180;

	/**
	 * Indexes 0 to 2 hold red, green and blue; index 3 holds alpha.
	 */
	private final BezierInterpolator[] channelCurves =
	{
		new BezierInterpolator(),
		new BezierInterpolator(),
		new BezierInterpolator(),
		new BezierInterpolator()
	};
	private final int width;
	private final int height;
	private final GradientSettings source;
	/**
	 * Per-axis factor of 4096 / size times the cosine or sine of the angle; for width 100 and
	 * angle 0 it is (40.96, 0).
	 */
	private final com.aspose.imaging.PointF direction;
	/**
	 * 4096 / size per axis, used to turn offsets into stop units; for width 100 and height 50 it
	 * is (40.96, 81.92).
	 */
	private final com.aspose.imaging.PointF scale;
	private final com.aspose.imaging.PointF position = new com.aspose.imaging.PointF();
	private final GradientShape shape;
	/**
	 * Filled only for the DIAMOND and REFLECTED types respectively, and null otherwise.
	 */
	private com.aspose.imaging.PointF[] diamondOutline;
	private com.aspose.imaging.PointF[] reflectedOutline;

	public GradientRenderer(GradientSettings settings, int width, int height)
	{
		this.width = width;
		this.height = height;
		this.source = settings;
		GeometryUtils.getEdgePoint(this.source.getAngle(), width, height).CloneTo(position);
		shape = createShape(this.source.getGradientType());
		buildCurves(buildColorCurves(this.source.getColorPoints()), buildAlphaCurve(this.source.getTransparencyPoints()));
		direction = new com.aspose.imaging.PointF(
            (float)(ANGLES_SCALE * (1f / width) * MathUtils.cos(this.source.getAngle() * RADIANS_FROM_DEGREES)),
            (float)(ANGLES_SCALE * (1f / height) * MathUtils.sin(this.source.getAngle() * RADIANS_FROM_DEGREES)));
		scale = new com.aspose.imaging.PointF((float)(ANGLES_SCALE * (1f / width)), (float)(ANGLES_SCALE * (1f / height)));
	}

	public final int getPixel(double x, double y)
	{
		return shape.getValue(x, y);
	}

	/**
	 * Builds 2n - 1 points: each stop as (location, opacity) and, between neighbours, a sample at
	 * the right stop's midpoint percent of the gap, carrying the average opacity. Stops (0, 100)
	 * and (4096, 0, midpoint 25) give (0, 100), (1024, 50), (4096, 0).
	 */
	private static com.aspose.imaging.PointF[] buildAlphaCurve(TransparencyStop[] transparencyPoints)
	{
		int pointsNumber = 2 * transparencyPoints.length - 1;
		com.aspose.imaging.PointF[] pointsArray = (com.aspose.imaging.PointF[]) ArrayHelper.toNativeArray(
			ArrayHelper.createInstance(TypeHelper.getType(PointF.class), pointsNumber));
		int currPointIndex = 0;
		for (int i = 0; i < transparencyPoints.length - 1; i++)
		{
			pointsArray[currPointIndex++] = new com.aspose.imaging.PointF(transparencyPoints[i].getLocation(), (float)transparencyPoints[i].getOpacity());
			float midpoint = transparencyPoints[i].getLocation() + (transparencyPoints[i + 1].getLocation() - transparencyPoints[i].getLocation()) * (transparencyPoints[i + 1].getMidpoint() / 100f);
			pointsArray[currPointIndex++] = new com.aspose.imaging.PointF(midpoint, (float)(transparencyPoints[i].getOpacity() + transparencyPoints[i + 1].getOpacity()) / 2);
		}
		pointsArray[currPointIndex] = new com.aspose.imaging.PointF(transparencyPoints[transparencyPoints.length - 1].getLocation(),
            (float)transparencyPoints[transparencyPoints.length - 1].getOpacity());
		return pointsArray;
	}

	/**
	 * Builds the same 2n - 1 layout for each of red, green and blue, with channel bytes masked by
	 * 255 to stay in 0 to 255. Black at 0 to white at 4096 with midpoint 50 gives red points (0,
	 * 0), (2048, 127.5), (4096, 255).
	 */
	private static com.aspose.imaging.PointF[][] buildColorCurves(com.aspose.imaging.internal.geometry3.ColorStop[] colorPoints)
	{
		int pointsNumber = 2 * colorPoints.length - 1;
		com.aspose.imaging.PointF[][] colorsArray = new com.aspose.imaging.PointF[3][];
		for (int i = 0; i < colorsArray.length; i++)
		{
			colorsArray[i] = (com.aspose.imaging.PointF[]) ArrayHelper.toNativeArray(
				ArrayHelper.createInstance(TypeHelper.getType(PointF.class), pointsNumber));
		}
		byte[] leftChannels = new byte[3];
		byte[] rightChannels = new byte[3];
		// The loop stops one short so that i + 1 stays valid; the last stop is written after it,
		// at index pointsNumber - 1.
		for (int i = 0; i < colorPoints.length - 1; i++)
		{
			int currPointIndex = 2 * i;
			// the converter returns each channel through a one-element array
			byte[] leftRed = { leftChannels[0] };
			byte[] leftGreen = { leftChannels[1] };
			byte[] leftBlue = { leftChannels[2] };
			PixelConverter.splitRgb(colorPoints[i].getColor().toArgb(), leftRed, leftGreen, leftBlue);
			leftChannels[0] = leftRed[0];
			leftChannels[1] = leftGreen[0];
			leftChannels[2] = leftBlue[0];
			byte[] rightRed = { rightChannels[0] };
			byte[] rightGreen = { rightChannels[1] };
			byte[] rightBlue = { rightChannels[2] };
			PixelConverter.splitRgb(colorPoints[i + 1].getColor().toArgb(), rightRed, rightGreen, rightBlue);
			rightChannels[0] = rightRed[0];
			rightChannels[1] = rightGreen[0];
			rightChannels[2] = rightBlue[0];
			for (int j = 0; j < 3; j++)
			{
				Point.to_PointF(new Point(colorPoints[i].getLocation(), leftChannels[j] & 255)).CloneTo(colorsArray[j][currPointIndex]);
				float midpoint = colorPoints[i].getLocation() + (colorPoints[i + 1].getLocation() - colorPoints[i].getLocation())
											   * (colorPoints[i + 1].getMidpoint() / 100f);
				colorsArray[j][currPointIndex + 1] = new com.aspose.imaging.PointF(midpoint, ((leftChannels[j] & 255) + (rightChannels[j] & 255)) / 2.0f);
			}
		}
		byte[] lastRed = { leftChannels[0] };
		byte[] lastGreen = { leftChannels[1] };
		byte[] lastBlue = { leftChannels[2] };
		PixelConverter.splitRgb(colorPoints[colorPoints.length - 1].getColor().toArgb(), lastRed, lastGreen, lastBlue);
		leftChannels[0] = lastRed[0];
		leftChannels[1] = lastGreen[0];
		leftChannels[2] = lastBlue[0];
		for (int j = 0; j < 3; j++)
		{
			Point.to_PointF(new Point(colorPoints[colorPoints.length - 1].getLocation(), leftChannels[j] & 255)).CloneTo(colorsArray[j][pointsNumber - 1]);
		}
		return colorsArray;
	}

	/**
	 * Both ends are requested at plus and minus width + height from the center, a length never
	 * shorter than the box diagonal (3 + 4 = 7 against 5).
	 */
	private static com.aspose.imaging.PointF[] computeEndpoints(double width, double height, com.aspose.imaging.PointF agnle)
	{
		double diagonalLength = width + height;
		com.aspose.imaging.PointF endPoint1 = GeometryUtils.getOffsetPoint(width / 2, height / 2, agnle.getX(), agnle.getY(), 0, diagonalLength);
		com.aspose.imaging.PointF endPoint2 = GeometryUtils.getOffsetPoint(width / 2, height / 2, agnle.getX(), agnle.getY(), 0, -diagonalLength);
		return new com.aspose.imaging.PointF[] { endPoint1, endPoint2 };
	}

	/**
	 * Clamps to 0..255 before the byte conversion, so out-of-range curve values saturate; 300
	 * gives 255 and -3 gives 0.
	 */
	private static int partToPixel(double part)
	{
		if (part < 0)
		{
			return 0;
		}
		else if (part > 255)
		{
			return 255;
		}
		return TypeHelper.toByte(part) & 255;
	}

	private void buildCurves(
		com.aspose.imaging.PointF[][] colorPointsList, com.aspose.imaging.PointF[] alphaPoints)
	{
		for (int i = 0; i < colorPointsList.length; i++)
		{
			channelCurves[i].setPoints(colorPointsList[i]);
		}
		channelCurves[3].setPoints(alphaPoints);
		// The outlines depend on position, which the constructor sets before calling this method.
		if (source.getGradientType() == GradientType.DIAMOND)
		{
			diamondOutline = GeometryUtils.getControlPoints(source.getAngle(), width, height, position.Clone());
		}
		if (source.getGradientType() == GradientType.REFLECTED)
		{
			reflectedOutline = computeEndpoints(width, height, position.Clone());
		}
	}

	private GradientShape createShape(int type)
	{
		switch (type)
		{
			case GradientType.LINEAR:
				return new LinearShape(this);
			case GradientType.RADIAL:
				return new RadialShape(this);
			case GradientType.ANGLE:
				return new AngleShape(this);
			case GradientType.REFLECTED:
				return new ReflectedShape(this);
			case GradientType.DIAMOND:
				return new DiamondShape(this);
			// SHAPE_BURST (5) has no case, so it throws here like any unknown type.
			default:
				{
					throw new ArgumentOutOfRangeException(StringFormatter.concat(new String[] { "Unsupported GradientType '", GradientType.toString(
						GradientType.class, type), "'." }));
				}
		}
	}

	private final static class LinearShape extends GradientShape
	{
		LinearShape(GradientRenderer renderer)
		{
			super(renderer);
		}

		@Override
		int computeValue(GradientRenderer renderer, double x, double y)
		{
			// Flips y, then mirrors each axis whose direction component is negative so the
			// projection starts at the matching edge; when direction.y < 0 the two y flips cancel.
			// Angle 180 makes direction.x negative, so x becomes width - x.
			y = renderer.height - y;
			if (renderer.direction.getX() < 0)
			{
				x = renderer.width - x;
			}
			if (renderer.direction.getY() < 0)
			{
				y = renderer.height - y;
			}
			return renderer.evaluateAt(x, y);
		}
	}

	private static final class RadialShape extends GradientShape
	{
		RadialShape(GradientRenderer renderer)
		{
			super(renderer);
		}

		@Override
		int computeValue(GradientRenderer renderer, double x, double y)
		{
			// direction.x / (4096 / width) recovers cos(angle), so maxValue is |cos| + |sin|: 1 at
			// angle 0 and about 1.414 at 45.
			double maxValue = MathUtils.abs(renderer.direction.getX() / ((1.0 / renderer.width) * ANGLES_SCALE))
								  + MathUtils.abs(renderer.direction.getY() / ((1.0 / renderer.height) * ANGLES_SCALE));
			// Twice the distance to the center, divided by maxValue, is passed as both
			// coordinates; at angle 0 a pixel 25 from the center yields 50.
			double currValue = 2 * GeometryUtils.distance(x, y, renderer.width / 2.0, renderer.height / 2.0);
			return renderer.evaluateAt((currValue / maxValue), (currValue / maxValue));
		}
	}

	private static final class ReflectedShape extends GradientShape
	{
		ReflectedShape(GradientRenderer renderer)
		{
			super(renderer);
		}

		@Override
		int computeValue(GradientRenderer renderer, double x, double y)
		{
			com.aspose.imaging.PointF intersection = new com.aspose.imaging.PointF();
			com.aspose.imaging.PointF[] intersectionPointArray = new com.aspose.imaging.PointF[] { intersection };
			// Distance from the pixel to the axis segment, over the distance from center to edge
			// point, gives the ratio that is scaled back to box size.
			double distanceToCenter = GeometryUtils.distanceToSegment(new com.aspose.imaging.PointF((float)x, (float)y),
				renderer.reflectedOutline[0], renderer.reflectedOutline[1], intersectionPointArray);
			double distanceToBorder = GeometryUtils.distance(renderer.width / 2.0, renderer.height / 2.0,
				renderer.position.getX(), renderer.position.getY());
			double ratio = distanceToCenter / distanceToBorder;
			return renderer.evaluateAt(renderer.width * ratio, renderer.height * ratio);
		}
	}

	private final static class DiamondShape extends GradientShape
	{
		DiamondShape(GradientRenderer renderer)
		{
			super(renderer);
		}

		@Override
		int computeValue(GradientRenderer renderer, double x, double y)
		{
			com.aspose.imaging.PointF center = new com.aspose.imaging.PointF((float)(renderer.width / 2.0), (float)(renderer.height / 2.0));
			com.aspose.imaging.PointF controlPoint = GeometryUtils.getEdgePoint(GeometryUtils.getAngleDegrees(center.getX(),
                center.getY(), x, y), renderer.width, renderer.height);
			ByteBlock<com.aspose.imaging.PointF> result = new ByteBlock<com.aspose.imaging.PointF>();
			// Walks the outline edges as consecutive pairs, wrapping i = 0 to the last point, and
			// stops at the first edge that the line from center to edge point crosses.
			for (int i = 0; i < (renderer.diamondOutline.length); i++)
			{
				int prevIdx = i == 0 ? renderer.diamondOutline.length - 1 : i - 1;
				result = GeometryUtils.intersectLines(center, controlPoint,
					renderer.diamondOutline[prevIdx], renderer.diamondOutline[i]);
				if (result.hasValue())
				{
					break;
				}
			}
			if (result.hasValue())
			{
				double currDistance = GeometryUtils.distance(center.getX(), center.getY(), result.getValue().getX(), result.getValue().getY());
				double maxDistance = GeometryUtils.distance(center.getX(), center.getY(), x, y);
				double ratio = currDistance / maxDistance;
				// ratio is outline distance over pixel distance, so dividing by it grows the
				// coordinates as the pixel nears the outline; a pixel on the outline gets ratio 1
				// and the full width and height.
				return renderer.evaluateAt(renderer.width / ratio, renderer.height / ratio);
			}
			throw new ImagingException("Can not determine intersection point for Diamond Type Interpolation");
		}
	}

	private static final class AngleShape extends GradientShape
	{
		AngleShape(GradientRenderer renderer)
		{
			super(renderer);
		}

		@Override
		int computeValue(GradientRenderer renderer, double x, double y)
		{
			// Works out to currAngle = angle - pixelAngle, wrapped once into the positive range:
			// angle 90 with pixel angle 45 gives 45, and angle 0 with pixel angle 90 gives 270.
			// The fraction of a full turn is scaled to width and height.
			double angle = (renderer.source.getAngle() + 180);
			double positionAngle = 360 - angle;
			double currAngle = GeometryUtils.getAngleDegrees(renderer.width / 2.0, renderer.height / 2.0, x, y) + 180;
			currAngle = 360 - currAngle;
			currAngle -= positionAngle;
			if (currAngle < 0)
			{
				currAngle = 360 + currAngle;
			}
			return renderer.evaluateAt((currAngle / 360) * renderer.width, (currAngle / 360) * renderer.height);
		}
	}

	/**
	 * Maps a shape coordinate to a stop location. The offset is added in 4096 units, the position
	 * is projected on the direction, and the result is divided by scale percent; a scale of 0
	 * divides by zero. Reverse mirrors the location within 4096.
	 */
	private int evaluateAt(double x, double y)
	{
		// Worked case with width 100, angle 0, scale 100 and zero offset: x = 50 becomes 2048 and
		// the cosine factor is 1, so the location is 2048, halfway along the stops; scale 50
		// doubles it to 4096.
		x *= direction.getX();
		x += source.getOffsetX() * scale.getX();
		y *= direction.getY();
		y += source.getOffsetY() * scale.getY();
		double currPoint = ((x * (direction.getX() / ((1.0 / width) * ANGLES_SCALE)))
							+ (y * (direction.getY() / ((1.0 / height) * ANGLES_SCALE))))
							* (100.0 / source.getScale());
		if (source.isReverse())
		{
			currPoint = 4096 - currPoint;
		}

		// Only the alpha curve is in percent and needs PERCENT_SCALE; the color curves already
		// hold 0 to 255 channel values, and partToPixel clamps all four.
		int alpha = partToPixel(channelCurves[3].interpolate(currPoint) * PERCENT_SCALE);
		int red = partToPixel(channelCurves[0].interpolate(currPoint));
		int green = partToPixel(channelCurves[1].interpolate(currPoint));
		int blue = partToPixel(channelCurves[2].interpolate(currPoint));

		return DefaultSettings.composeArgb(alpha, red, green, blue);
	}

	/**
	 * Base for the per-type mappings; it holds the renderer through a WeakReference, and getValue
	 * returns 0 once that reference is cleared, or else calls computeValue with the live renderer.
	 */
	public abstract static class GradientShape
	{
		private final WeakReference<GradientRenderer> renderer;

		GradientShape(GradientRenderer renderer)
		{
			this.renderer = new WeakReference<GradientRenderer>(renderer);
		}

		abstract int computeValue(GradientRenderer renderer, double x, double y);

		int getValue(double x, double y)
		{
			GradientRenderer value = this.renderer.get();
			if (value == null)
			{
				return 0;
			}
			return computeValue(value, x, y);
		}
	}
}
