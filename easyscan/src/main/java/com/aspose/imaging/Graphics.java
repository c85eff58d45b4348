package com.aspose.imaging;

import com.aspose.imaging.extensions.PointExtensions;
import com.aspose.imaging.extensions.StringFormatExtensions;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.pixelloaders.ArrayArguments;
import com.aspose.imaging.internal.pixelloaders.FontSourceProvider;
import com.aspose.imaging.internal.pixelloaders.EffectsRenderer;
import com.aspose.imaging.internal.pixelloaders.TextLayoutHelper;
import com.aspose.imaging.internal.pixelloaders.ResultSink;
import com.aspose.imaging.internal.pixelloaders.ImageEffect;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.pixelloaders.ClipShape;
import com.aspose.imaging.internal.pixelloaders.ClipChangeListener;
import com.aspose.imaging.internal.effects.ClearEffect;
import com.aspose.imaging.internal.effects.ClipEffect;
import com.aspose.imaging.internal.effects.GradientRectangleEffect;
import com.aspose.imaging.internal.effects.PointQuadEffect;
import com.aspose.imaging.internal.effects.CurveOutlineEffect;
import com.aspose.imaging.internal.effects.EllipseOutlineEffect;
import com.aspose.imaging.internal.effects.PathOutlineEffect;
import com.aspose.imaging.internal.effects.PolygonOutlineEffect;
import com.aspose.imaging.internal.effects.TextEffect;
import com.aspose.imaging.internal.effects.RectangleFillEffect;
import com.aspose.imaging.internal.effects.RegionFillEffect;
import com.aspose.imaging.internal.effects.TransformEffect;
import com.aspose.imaging.internal.effects.TransformMode;
import com.aspose.imaging.internal.effects.ClosedCurveOutlineEffect;
import com.aspose.imaging.internal.effects.ImageDrawEffect;
import com.aspose.imaging.internal.effects.ImagePathEffect;
import com.aspose.imaging.internal.effects.ImageUnscaledEffect;
import com.aspose.imaging.internal.effects.ImageUnscaledClippedEffect;
import com.aspose.imaging.internal.effects.LineEffect;
import com.aspose.imaging.internal.effects.PieOutlineEffect;
import com.aspose.imaging.internal.effects.RectangleOutlineEffect;
import com.aspose.imaging.internal.effects.TextPathEffect;
import com.aspose.imaging.internal.effects.PolygonEffect;
import com.aspose.imaging.internal.effects.EllipseFillEffect;
import com.aspose.imaging.internal.effects.PathFillEffect;
import com.aspose.imaging.internal.effects.EllipseEffect;
import com.aspose.imaging.internal.effects.PolygonFillEffect;
import com.aspose.imaging.internal.screen.ScreenInfo;
import com.aspose.imaging.internal.utils.StringFormatter;
import com.aspose.imaging.internal.utils.ArrayHelper;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.cache2.TextFlow;
import com.aspose.imaging.internal.cache2.TextMeasure;
import com.aspose.imaging.internal.cache2.TextOptions;
import com.aspose.imaging.internal.cache2.FontHandle;
import com.aspose.imaging.internal.cache2.ScratchBitmap;
import com.aspose.imaging.internal.cache2.ScratchGraphics;
import com.aspose.imaging.internal.layout.TextLayout;
import com.aspose.imaging.internal.io.TempNames;
import com.aspose.imaging.internal.io.FileHelper;
import com.aspose.imaging.internal.io.EmfDataWriter;
import com.aspose.imaging.internal.fontcache.FontCache;
import com.aspose.imaging.internal.fontconversion.FontConverter;
import com.aspose.imaging.internal.fontsupport.TempFontCache;
import com.aspose.imaging.internal.collections.ListFactory;
import com.aspose.imaging.internal.disposal.Releasable;
import com.aspose.imaging.internal.threading.UpdateLock;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.IGenericList;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.FileStream;

/**
 * Defines a graphics surface.
 */
public final class Graphics
{
	/**
	 * The italic font width scale.
	 */
	public static final float italicWidthScale = 1.3f;
	/**
	 * The bold font width scale.
	 */
	public static final float boldWidthScale = 1.05f;
	/**
	 * The image
	 */
	private final Image image;
	/**
	 * The update lock
	 */
	private final UpdateLock updateLock = new UpdateLock();

    /**
	 * The source image key
	 */
	private static final String sourceImageKey = "sourceImage";
	/**
	 * The pen key
	 */
	private static final String penKey = "pen";
	/**
	 * The brush key
	 */
	private static final String brushKey = "brush";
	/**
	 * The rects key
	 */
	private static final String rectsKey = "rects";
	/**
	 * The image key
	 */
	private static final String imageKey = "image";
	/**
	 * The destination points key
	 */
	private static final String destPointsKey = "destPoints";

	/**
	 * if BeginUpdate method was called.
	 */
	private boolean beginUpdateCalled;

	/**
	 * The command store
	 */
	private CommandStore commandStore;

	/**
	 * The transformation matrix.
	 */
	private Matrix transform;

	/**
	 * The compositing quality
	 */
	private int compositingQuality = 0;

	/**
	 * The interpolation mode
	 */
	private int interpolationMode = 0;

	/**
	 * The smoothing mode
	 */
	private int smoothingMode = 0;

	/**
	 * The text rendering hint
	 */
	private int textRenderingHint = 0;

	/**
	 * The clip region.
	 */
	private Region clip;

    /**
     * The page unit value.
     */
    private int pageUnit;
    /**
     * The page scale value.
     */
    private float pageScale = 1;

	/**
	 * The render options
	 */
	private final ResultSink renderOptions = new ResultSink();

	/**
	 * Initializes a new instance of the Graphics class.
	 *
	 * @param sourceImage The source image.
	 */
	public Graphics(Image sourceImage) {
        // The source image is required because every direct render and every recorded batch is
        // drawn into it.
        if (sourceImage == null) {
            throw new ArgumentNullException(sourceImageKey);
        }

		this.image = sourceImage;
		// Page unit starts at 1. Every effect is stamped with the current value when it is applied
		// or recorded.
		this.pageUnit = 1;
	}

	/**
	 * Gets the horizontal resolution of the device context.
	 *
	 * @return the horizontal resolution
	 */
	public float getDpiX() {
		// A screen context is acquired and closed on each call, so no device handle is held
		// between calls.
		final ScreenInfo screenInfo = ScreenInfo.acquire();
		try {
			return screenInfo.getDpiX();
		} finally {
			screenInfo.close();
		}
	}

	/**
	 * Gets the vertical resolution of the device context.
	 *
	 * @return the vertical resolution
	 */
	public float getDpiY() {
		// Acquired and closed per call, the same way as getDpiX.
		final ScreenInfo screenInfo = ScreenInfo.acquire();
		try {
			return screenInfo.getDpiY();
		} finally {
			screenInfo.close();
		}
	}

    /**
     * Gets the unit of measure used for page coordinates in this com.aspose.imaging.Graphics object.
     *
     * @return the current page unit of the .topmodel.Graphics object.
     */
    public int getPageUnit() {
        return this.pageUnit;
    }

    /**
     * Sets the unit of measure used for page coordinates in this com.aspose.imaging.Graphics object.
     *
     * @param unit The page unit value.
     */
    public void setPageUnit(int unit) {
        this.pageUnit = unit;
    }

    /**
     * Gets the scaling between world units and page units for this com.aspose.imaging.Graphics object.
     *
     * @return the page scale
     */
    public float getPageScale() {
        return this.pageScale;
    }

    /**
     * Sets the scaling between world units and page units for this com.aspose.imaging.Graphics object.
     *
     * @param scale The page scale value.
     */
    public void setPageScale(float scale) {
        this.pageScale = scale;
    }

	/**
	 * Gets the graphics clip region.
	 *
	 * @return The region.
	 */
	public Region getClip() {
		return this.clip;
	}

	/**
	 * Sets the graphics clip region.
	 *
	 * @param region The region.
	 */
	public void setClip(Region region) {
		// The effect gets a deep clone of the region, so later edits to the caller's region do not
		// rewrite an effect that is already recorded. A null region is passed through as null.
		ClipEffect command = new ClipEffect();
		command.setRegion(region == null ? null : region.deepClone());
		applyOrRecordEffect(command);

		// The field keeps the caller's instance rather than the clone. The listener below is
		// attached to that instance.
		this.clip = region;

		if (this.clip != null) {
			// Later changes to this region are forwarded as separate clip effects. This keeps the
			// surface in step without another call to setClip.
			this.clip.addChangeListener(new ClipChangeListener() {
				@Override
				public void onClipChanged(ClipShape clipShape) {
					applyClipShape(clipShape);
				}
			});
		}
	}

	/**
	 * Gets the transformation matrix.
	 *
	 * @return The matrix.
	 */
	public Matrix getTransform() {
		return this.transform;
	}

	/**
	 * Sets the transformation matrix.
	 *
	 * @param value The matrix.
	 */
	public void setTransform(Matrix value) {
		TransformEffect command = new TransformEffect();
		// The effect gets a copy of the matrix, while the field keeps the caller's reference.
		// Changing the caller's matrix afterwards therefore changes getTransform but not the
		// recorded effect.
		command.setMatrix(value != null ? new Matrix(value) : null);
		// Replace mode discards whatever transform the surface had before, unlike the Multiply
		// mode used by the other transform methods.
		command.setMode(TransformMode.Replace);

		applyOrRecordEffect(command);
		this.transform = value;
	}

	/**
	 * Gets a value indicating whether BeginUpdate was called.
	 *
	 * @return {@code true} if in BeginUpdate-EndUpdate block; otherwise, {@code false}.
	 */
	public boolean isInBeginUpdateCall() {
		return this.beginUpdateCalled;
	}

	/**
	 * Gets the source image being drawn to.
	 *
	 * @return The image.
	 */
	public Image getImage() {
		return this.image;
	}

	/**
	 * Gets or sets the rendering quality.
	 *
	 * @return The rendering quality.
	 */
	public int getCompositingQuality() {
		return this.compositingQuality;
	}

	/**
	 * Sets the rendering quality.
	 *
	 * @param value Rendering quality.
	 */
	public void setCompositingQuality(int value) {
		this.compositingQuality = value;
	}

	/**
	 * Gets or sets interpolation mode.
	 *
	 * @return The interpolation mode.
	 */
	public int getInterpolationMode() {
		return this.interpolationMode;
	}

	/**
	 * Sets the interpolation mode.
	 *
	 * @param value The interpolation mode.
	 */
	public void setInterpolationMode(int value) {
		this.interpolationMode = value;
	}

	/**
	 * Gets  smoothing mode.
	 *
	 * @return The smoothing mode.
	 */
	public int getSmoothingMode() {
		return this.smoothingMode;
	}

	/**
	 * Sets the smoothing mode.
	 *
	 * @param value The smoothing mode.
	 */
	public void setSmoothingMode(int value) {
		this.smoothingMode = value;
	}

	/**
	 * Gets current text rendering hint.
	 *
	 * @return the text rendering hint.
	 */
	public int getTextRenderingHint() {
		return this.textRenderingHint;
	}

	/**
	 * Sets the text rendering hint.
	 *
	 * @param value The text rendering hint.
	 */
	public void setTextRenderingHint(int value) {
		this.textRenderingHint = value;
	}

	/**
	 * Resets the graphics transform.
	 */
	public void resetTransform() {
		// The tracked matrix is reset in place only if one was set, but an identity Replace effect
		// is always emitted. The surface is reset even when this object never tracked a transform.
		if (this.transform != null) {
			this.transform.reset();
		}
		TransformEffect command = new TransformEffect();
		command.setMatrix(new Matrix());
		command.setMode(TransformMode.Replace);
		applyOrRecordEffect(command);
	}

	/**
	 * Multiplies the transformation matrix by the specified matrix in the prepend order.
	 *
	 * @param matrix The specified matrix.
	 */
	public void multiplyTransform(Matrix matrix) {
		// The tracked matrix is updated only when one exists. The effect below is emitted either
		// way, so the surface transform can change while getTransform stays null.
		if (this.transform != null) {
			this.transform.multiply(matrix);
		}
		TransformEffect command = new TransformEffect();
		command.setMatrix(matrix);
		command.setMode(TransformMode.Multiply);
		applyOrRecordEffect(command);
	}

	/**
	 * Multiplies the transformation matrix by the specified matrix in the specified order.
	 *
	 * @param matrix The specified matrix.
	 * @param order  The order in which to multiply the two matrices.
	 */
	public void multiplyTransform(Matrix matrix, int order) {
		if (this.transform != null) {
			this.transform.multiply(matrix, order);
		}
		// Same as the one-argument overload, but the multiply order is recorded too, so replay
		// composes in the same order as the tracked matrix.
		TransformEffect command = new TransformEffect();
		command.setMatrix(matrix);
		command.setMode(TransformMode.Multiply);
		command.setOrder(order);
		applyOrRecordEffect(command);
	}

	/**
	 * Translates the graphics transformation (prepend order) by the specified dx and dy.
	 *
	 * @param dx The value of the translation in the x direction.
	 * @param dy The value of the translation in the y direction.
	 */
	public void translateTransform(float dx, float dy) {
		if (this.transform != null) {
			this.transform.translate(dx, dy);
		}
		// A fresh matrix holding only this translation is sent in Multiply mode. The surface
		// composes it with its own current transform instead of receiving the whole tracked
		// matrix.
		Matrix matrix = new Matrix();
		matrix.translate(dx, dy);
		TransformEffect command = new TransformEffect();
		command.setMatrix(matrix);
		command.setMode(TransformMode.Multiply);
		applyOrRecordEffect(command);
	}

	/**
	 * Translates the graphics transformation (specified order) by the specified dx and dy.
	 *
	 * @param dx    The value of the translation in the x direction.
	 * @param dy    The value of the translation in the y direction.
	 * @param order The order in which to multiply the two matrices.
	 */
	public void translateTransform(float dx, float dy, int order) {
		if (this.transform != null) {
			this.transform.translate(dx, dy, order);
		}
		// Builds the translation alone and records the order, so the surface composes it the same
		// way the tracked matrix did.
		Matrix matrix = new Matrix();
		matrix.translate(dx, dy);
		TransformEffect command = new TransformEffect();
		command.setMatrix(matrix);
		command.setMode(TransformMode.Multiply);
		command.setOrder(order);
		applyOrRecordEffect(command);
	}

	/**
	 * Scales the graphics transformation (prepend order) by the specified scale factors.
	 *
	 * @param sx The value of the scaling in the x direction.
	 * @param sy The value of the scaling in the y direction.
	 */
	public void scaleTransform(float sx, float sy) {
		if (this.transform != null) {
			this.transform.scale(sx, sy);
		}
		// Sends only the scaling step in Multiply mode, so the surface applies it on top of its
		// current transform.
		Matrix matrix = new Matrix();
		matrix.scale(sx, sy);
		TransformEffect command = new TransformEffect();
		command.setMatrix(matrix);
		command.setMode(TransformMode.Multiply);
		applyOrRecordEffect(command);
	}

	/**
	 * Scales the graphics transformation (specified order) by the specified scale factors.
	 *
	 * @param sx    The value of the scaling in the x direction.
	 * @param sy    The value of the scaling in the y direction.
	 * @param order The order in which to multiply the two matrices.
	 */
	public void scaleTransform(float sx, float sy, int order) {
		if (this.transform != null) {
			this.transform.scale(sx, sy, order);
		}
		// Builds the scaling alone and records the order used for the tracked matrix.
		Matrix matrix = new Matrix();
		matrix.scale(sx, sy);
		TransformEffect command = new TransformEffect();
		command.setMatrix(matrix);
		command.setMode(TransformMode.Multiply);
		command.setOrder(order);
		applyOrRecordEffect(command);
	}

	/**
	 * Rotates the graphics transformation (prepend order) by the specified angle.
	 *
	 * @param angle The angle of the rotation in degrees.
	 */
	public void rotateTransform(float angle) {
		if (this.transform != null) {
			this.transform.rotate(angle);
		}
		// Sends only the rotation step, in degrees, in Multiply mode.
		Matrix matrix = new Matrix();
		matrix.rotate(angle);
		TransformEffect command = new TransformEffect();
		command.setMatrix(matrix);
		command.setMode(TransformMode.Multiply);
		applyOrRecordEffect(command);
	}

	/**
	 * Rotates the graphics transformation (specified order) by the specified angle.
	 *
	 * @param angle The angle of the rotation in degrees.
	 * @param order The order in which to multiply the two matrices.
	 */
	public void rotateTransform(float angle, int order) {
		if (this.transform != null) {
			this.transform.rotate(angle, order);
		}
		// Builds the rotation alone and records the order used for the tracked matrix.
		Matrix matrix = new Matrix();
		matrix.rotate(angle);
		TransformEffect command = new TransformEffect();
		command.setMatrix(matrix);
		command.setMode(TransformMode.Multiply);
		command.setOrder(order);
		applyOrRecordEffect(command);
	}

	/**
	 * Begins recording graphics commands into a predefined store.
	 */
	public void beginUpdate() {
		// The flag and the store are swapped under the update lock, so a concurrent
		// applyOrRecordEffect never sees the flag set without a store.
		this.updateLock.lock();
		try {
		// A second beginUpdate without endUpdate does not nest. The pending batch is replayed
		// first, then a new empty store replaces it.
		if (this.beginUpdateCalled) {
			this.endUpdate();
		}
		this.beginUpdateCalled = true;
        // The buffer settings of the target image decide where commands are kept. The file store
        // keeps them in a temporary file; the memory store keeps up to 1024 in a list.
        if (this.image.getBufferSettings().usesFileCache()) {
            this.commandStore = new FileCommandStore(this);
        } else {
            this.commandStore = new MemoryCommandStore(this);
        }
		} finally {
			this.updateLock.unlock();
		}
	}

	/**
	 * Replays recorded graphics commands.
	 */
	public void endUpdate() {
		this.updateLock.lock();
        try {
			// Calling endUpdate without a matching beginUpdate does nothing.
			if (!this.beginUpdateCalled) {
				return;
			}
			// The flag is cleared before replay, so effects issued while the store is being
			// flushed or disposed are applied directly instead of being recorded.
			this.beginUpdateCalled = false;
            // An empty batch skips the render pass.
            if (this.commandStore.getCommands().size() > 0 ){
                this.flushRecordedEffects();
            }
            // The store is disposed and dropped even after a replay, so the next beginUpdate
            // always starts from a fresh store.
            this.commandStore.dispose();
            this.commandStore = null;
        } finally {
			// The lock is released in finally, so a failing replay does not leave later calls
			// blocked.
			this.updateLock.unlock();
		}
	}

	/**
	 * Clears the entire drawing surface and fills it with the specified background color.
	 *
	 * @param color The background color.
	 */
	public void clear(Color color) {
		ClearEffect command = new ClearEffect();
		command.setColor(color);
		applyOrRecordEffect(command);
	}

	/**
	 * Draws a line connecting two points in the coordinate space.
	 *
	 * @param pen    Specifies the color, width, and style of the line.
	 * @param pt1    The first point in the coordinate space.
	 * @param pt2    The second point in the coordinate space.
	 */
	public void drawLine(Pen pen, Point pt1, Point pt2) {
		// Integer points are converted to float points, and all validation happens in the PointF
		// overload.
		drawLine(pen, Point.to_PointF(pt1), Point.to_PointF(pt2));
	}

	/**
	 * Draws a line connecting two points in the coordinate space.
	 *
	 * @param pen    Specifies the color, width, and style of the line.
	 * @param pt1    The first point in the coordinate space.
	 * @param pt2    The second point in the coordinate space.
	 */
	public void drawLine(Pen pen, PointF pt1, PointF pt2) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		LineEffect command = new LineEffect();
		command.setPoint1(pt1);
		command.setPoint2(pt2);
		command.setPen(pen);
		applyOrRecordEffect(command);
	}

    /**
     * Draws a line connecting two points in the coordinate space.
     *
     * @param pen    Specifies the color, width, and style of the line.
     * @param x1     The x-coordinate of the first point in the coordinate space.
     * @param y1     The y-coordinate of the first point in the coordinate space.
     * @param x2     The x-coordinate of the second point in the coordinate space.
     * @param y2     The y-coordinate of the second point in the coordinate space.
     */
	public void drawLine(Pen pen, int x1, int y1, int x2, int y2) {
		drawLine(pen, new Point(x1, y1), new Point(x2, y2));
	}

	/**
	 * Draws a line connecting two points in the coordinate space.
	 *
	 * @param pen    Specifies the color, width, and style of the line.
	 * @param x1     The x-coordinate of the first point in the coordinate space.
	 * @param y1     The y-coordinate of the first point in the coordinate space.
	 * @param x2     The x-coordinate of the second point in the coordinate space.
	 * @param y2     The y-coordinate of the second point in the coordinate space.
	 */
	public void drawLine(Pen pen, float x1, float y1, float x2, float y2) {
		drawLine(pen, new PointF(x1, y1), new PointF(x2, y2));
	}

	/**
	 * Draws a series of line segments that connect an array of Point structures.
	 *
	 * @param pen      Specifies the color, width, and style of the line.
	 * @param points   Array of points that represent the vertices of the line.
	 */
	public void drawLines(Pen pen, Point[] points) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		if (points == null) {
			throw new ArgumentNullException("points");
		}
		// At least two points are needed to form one segment.
		if (points.length < 2) {
			throw new ArgumentException("The points array should contain at least 2 elements.");
		}
		// Each pair of neighbours becomes its own line effect, so n points record n - 1 separate
		// effects. For example, 4 points give 3 lines.
		for (int i = 1; i < points.length; i++) {
			drawLine(pen, points[i - 1], points[i]);
		}
	}

	/**
	 * Draws a series of line segments that connect an array of PointF structures.
	 *
	 * @param pen    Specifies the color, width, and style of the line.
	 * @param points Array of points that represent the vertices of the line.
	 */
	public void drawLines(Pen pen, PointF[] points) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
        if (points == null) {
            throw new ArgumentNullException("points");
        }
		if (points.length < 2) {
			throw new ArgumentException("The points array should contain at least 2 elements.");
		}
		for (int i = 1; i < points.length; i++) {
			drawLine(pen, points[i - 1], points[i]);
		}
	}

	/**
	 * Fills the interior of a rectangle with a graphics.Brush.
	 *
	 * @param brush     graphics.Brush that determines the characteristics of the fill.
	 * @param rectangle Rectangle to fill.
	 */
	public void fillRectangle(Brush brush, Rectangle rectangle) {
		// Converted to float; a null brush is rejected in the RectangleF overload.
		fillRectangle(brush, RectangleF.to_RectangleF(rectangle));
	}

	/**
	 * Fills the interior of a rectangle with a graphics.Brush.
	 *
	 * @param brush  graphics.Brush that determines the characteristics of the fill.
	 * @param rect   The rectangle tofill.
	 */
	public void fillRectangle(Brush brush, RectangleF rect) {
		if (brush == null) {
			throw new ArgumentNullException(brushKey);
		}
		RectangleFillEffect command = new RectangleFillEffect();
		command.setBrush(brush);
		command.setBounds(rect);
		applyOrRecordEffect(command);
	}

	/**
	 * Fills the interior of a rectangle with a graphics.Brush.
	 *
	 * @param brush  graphics.Brush that determines the characteristics of the fill.
	 * @param x      The  x-coordinate of the upper-left corner of the rectangle to fill given in pixels.
	 * @param y      The  y-coordinate of the upper-left corner of the rectangle to fill given in pixels.
	 * @param width  The rectangle width, in pixels.
	 * @param height The rectangle height, in pixels.
	 */
	public void fillRectangle(Brush brush, float x, float y, float width, float height) {
		fillRectangle(brush, new RectangleF(x, y, width, height));
	}

	/**
	 * Fills the interior of a rectangle with a graphics.Brush.
	 *
	 * @param brush  graphics.Brush that determines the characteristics of the fill.
	 * @param x      The  x-coordinate of the upper-left corner of the rectangle to fill given in pixels.
	 * @param y      The  y-coordinate of the upper-left corner of the rectangle to fill given in pixels.
	 * @param width  The rectangle width, in pixels.
	 * @param height The rectangle height, in pixels.
	 */
	public void fillRectangle(Brush brush, int x, int y, int width, int height) {
		// Integer coordinates are widened to a float rectangle before recording.
		fillRectangle(brush, new RectangleF(x, y, width, height));
	}

	/**
	 * Fills the interiors of a series of rectangles with a graphics.Brush.
	 *
	 * @param brush graphics.Brush that determines the characteristics of the fill.
	 * @param rects  The array of rectangles to fill.
	 */
	public void fillRectangles(Brush brush, Rectangle[] rects) {
		if (brush == null) {
			throw new ArgumentNullException(brushKey);
		}
		// A null array is rejected, but an empty array records nothing.
		if (rects == null) {
			throw new ArgumentNullException(rectsKey);
		}
		// Each rectangle becomes its own fill effect, in array order.
		for (Rectangle rect : rects) {
			fillRectangle(brush, rect);
		}
	}

	/**
	 * Fills the interiors of a series of rectangles with a graphics.Brush.
	 *
	 * @param brush     graphics.Brush that determines the characteristics of the fill.
	 * @param rects The array of rectangles to fill.
	 */
	public void fillRectangles(Brush brush, RectangleF[] rects) {
		if (brush == null) {
			throw new ArgumentNullException(brushKey);
		}
		// A null array is rejected, but an empty array records nothing.
		if (rects == null) {
			throw new ArgumentNullException(rectsKey);
		}
		for (RectangleF rect : rects) {
			fillRectangle(brush, rect);
		}
	}

	/**
	 * Draws a rectangle specified by a coordinate pair, a width, and a height.
	 *
	 * @param pen  graphics.Pen that determines the color, width, and style of the rectangle.
	 * @param rect The rectangle to draw.
	 */
	public void drawRectangle(Pen pen, RectangleF rect) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		RectangleOutlineEffect command = new RectangleOutlineEffect();
		command.setBounds(rect);
		command.setPen(pen);
		applyOrRecordEffect(command);
	}

	/**
	 * Draws a rectangle specified by a coordinate pair, a width, and a height.
	 *
	 * @param pen       {@link Pen} that determines the color, width, and style of the rectangle.
	 * @param rectangle The rectangle to draw.
	 */
	public void drawRectangle(Pen pen, Rectangle rectangle) {
		drawRectangle(pen, RectangleF.to_RectangleF(rectangle));
	}

	/**
	 * Draws a rectangle specified by a coordinate pair, a width, and a height.
	 *
	 * @param pen    {@link Pen} that determines the color, width, and style of the rectangle.
	 * @param x      The  x-coordinate of the upper-left corner of the rectangle to draw.
	 * @param y      The  y-coordinate of the upper-left corner of the rectangle to draw.
	 * @param width  The rectangle width, in pixels.
	 * @param height The rectangle height, in pixels.
	 */
	public void drawRectangle(Pen pen, float x, float y, float width, float height) {
		drawRectangle(pen, new RectangleF(x, y, width, height));
	}

	/**
	 * Draws a rectangle specified by a coordinate pair, a width, and a height.
	 *
	 * @param pen    {@link Pen} that determines the color, width, and style of the rectangle.
	 * @param x      The  x-coordinate of the upper-left corner of the rectangle to draw.
	 * @param y      The  y-coordinate of the upper-left corner of the rectangle to draw.
	 * @param width  The rectangle width, in pixels.
	 * @param height The rectangle height, in pixels.
	 */
	public void drawRectangle(Pen pen, int x, int y, int width, int height) {
		drawRectangle(pen, new RectangleF(x, y, width, height));
	}

	/**
	 * Draws a sequence of rectangles specified by a graphics.Pen, and an array of rectangular structures.
	 *
	 * @param pen graphics.Pen that determines the color, width, and style of the rectangle.
	 * @param rects The array of rectangles to draw.
	 */
	public void drawRectangles(Pen pen, RectangleF[] rects) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		// A null array is rejected, but an empty array records nothing.
		if (rects == null) {
			throw new ArgumentNullException(rectsKey);
		}
		// Each rectangle becomes its own outline effect, in array order.
		for (RectangleF rect : rects) {
			drawRectangle(pen, rect);
		}
	}

	/**
	 * Draws a sequence of rectangles specified by a graphics.Pen, and an array of rectangular structures.
	 *
	 * @param pen    {@link Pen} that determines the color, width, and style of the rectangle.
	 * @param rects  The array of rectangles to draw.
	 */
	public void drawRectangles(Pen pen, Rectangle[] rects) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		if (rects == null) {
			throw new ArgumentNullException(rectsKey);
		}
		for (Rectangle rectangle : rects) {
			drawRectangle(pen, rectangle);
		}
	}

	/**
	 * Draws an ellipse specified by a bounding rectangle.
	 *
	 * @param pen  graphics.Pen that determines the color, width, and style of the ellipse.
	 * @param rect A rectangle that determines the dimensions of the ellipse.
	 */
	public void drawEllipse(Pen pen, RectangleF rect) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		EllipseOutlineEffect command = new EllipseOutlineEffect();
		command.setPen(pen);
		command.setBounds(rect);
		applyOrRecordEffect(command);
	}

	/**
	 * Draws an ellipse specified by a bounding rectangle.
	 *
	 * @param pen    {@link Pen} that determines the color, width, and style of the ellipse.
	 * @param x      The  x-coordinate of the upper-left corner of the ellipse bounding rectangle.
	 * @param y      The  y-coordinate of the upper-left corner of the ellipse bounding rectangle.
	 * @param width  The ellipse bounding rectangle width, in pixels.
	 * @param height The ellipse bounding rectangle height, in pixels.
	 */
	public void drawEllipse(Pen pen, float x, float y, float width, float height) {
		drawEllipse(pen, new RectangleF(x, y, width, height));
	}

	/**
	 * Draws an ellipse specified by a bounding rectangle.
	 *
	 * @param pen       {@link Pen} that determines the color, width, and style of the ellipse.
	 * @param rectangle A rectangle that determines the dimensions of the ellipse.
	 */
	public void drawEllipse(Pen pen, Rectangle rectangle) {
		drawEllipse(pen, RectangleF.to_RectangleF(rectangle));
	}

	/**
	 * Draws an ellipse specified by a bounding rectangle.
	 *
	 * @param pen    {@link Pen} that determines the color, width, and style of the ellipse.
	 * @param x      The  x-coordinate of the upper-left corner of the ellipse bounding rectangle.
	 * @param y      The  y-coordinate of the upper-left corner of the ellipse bounding rectangle .
	 * @param width  The ellipse bounding rectangle width, in pixels.
	 * @param height The ellipse bounding rectangle height, in pixels.
	 */
	public void drawEllipse(Pen pen, int x, int y, int width, int height) {
		drawEllipse(pen, new RectangleF(x, y, width, height));
	}

	/**
	 * Draws a polygon defined by an array of points.
	 *
	 * @param pen    {@link Pen} that determines the color, width, and style of the polygon.
	 * @param points Array of PointF structures that represent the vertices of the polygon.
	 */
	public void drawPolygon(Pen pen, PointF[] points) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		// Only null is rejected here. The number of points is not checked before recording.
		if (points == null) {
			throw new ArgumentNullException("points");
		}
		PolygonOutlineEffect command = new PolygonOutlineEffect();
		command.setPen(pen);
		command.setPoints(points);
		applyOrRecordEffect(command);
	}

    /**
     * Draws a polygon defined by an array of points.
     *
     * @param pen    {@link Pen} that determines the color, width, and style of the polygon.
     * @param points Array of Point structures that represent the vertices of the polygon.
     */
	public void drawPolygon(Pen pen, Point[] points) {
		// Point vertices are converted to PointF before the null checks in the other overload run.
		drawPolygon(pen, PointExtensions.toPointsArray(points));
	}

	/**
	 * Draws the specified topmodel.Image object, using its original physical size, at the specified location.
	 *
	 * @param image The topmodel.Image object to draw.
	 * @param location The location of the upper-left corner of the drawn topmodel.Image object.
	 */
	public void drawImage(Image image, PointF location) {
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
		// The target size equals the image's own size, so the image is drawn 1:1 at the given
		// location.
		drawImage(image, new RectangleF(location, Size.to_SizeF(image.getSize())));
	}

	/**
	 * Draws the specified topmodel.Image object, using its original physical size, at the specified location.
	 *
	 * @param image The topmodel.Image object to draw.
	 * @param x     The x-coordinate of the upper-left corner of the drawn topmodel.Image object.
	 * @param y     The y-coordinate of the upper-left corner of the drawn topmodel.Image object.
	 */
	public void drawImage(Image image, float x, float y) {
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
		// The target size equals the image's own size at the given x and y.
		drawImage(image, new RectangleF(new PointF(x, y), Size.to_SizeF(image.getSize())));
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified size.
	 *
	 * @param image The topmodel.Image object to draw.
	 * @param rect   rectangle that represents the location and size of the drawn topmodel.Image object.
	 */
	public void drawImage(Image image, RectangleF rect) {
		// Uses an opacity value of 2 and no attributes. The other default overloads of drawImage
		// use the same value.
		drawImage(image, rect, 2, null);
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified size.
	 *
	 * @param image The image.
	 * @param rectangle A rectangle that represents the location and size of the drawn topmodel.Image object.
	 */
	public void drawImage(Image image, Rectangle rectangle, int opacity) {
		drawImage(image, rectangle, opacity, null);
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified size.
	 *
	 * @param image The topmodel.Image object to draw.
     * @param rect A rectangle that specifies the location and size of the drawn topmodel.Image object.
	 * @param opacity The opacity.
	 */
	public void drawImage(Image image, RectangleF rect, int opacity) {
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
		// The source rectangle covers the whole image, from (0, 0) to its width and height.
		drawImage(image,
                new RectangleF(0, 0, image.getWidth(), image.getHeight()),
                rect,
                opacity,
                null);
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified size.
	 *
	 * @param image The topmodel.Image object to draw.
     * @param rectangle A rectangle that specifies the location and size of the drawn topmodel.Image object.
	 * @param opacity Opacity of the image
	 * @param attributes Adjustable image attributes for colors transformation with ImageAttributes
	 */
	public void drawImage(Image image, Rectangle rectangle, int opacity, ImageAttributes attributes) {
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
		// The whole image is the source. The integer target is widened to float.
		drawImage(image,
				new RectangleF(0, 0, image.getWidth(), image.getHeight()),
				RectangleF.to_RectangleF(rectangle),
				opacity,
				attributes);
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified size.
	 *
	 * @param image The image to draw.
	 * @param rect A to represent represents the location and size of the drawn topmodel.Image object.
	 * @param opacity Opacity of the image
	 * @param attributes Adjustable image attributes for colors transformation with ImageAttributes
	 */
	public void drawImage(Image image, RectangleF rect, int opacity, ImageAttributes attributes) {
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
		// The whole image is the source rectangle.
		drawImage(image,
                new RectangleF(0, 0, image.getWidth(), image.getHeight()),
                rect,
                opacity,
                attributes);
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified size.
	 *
	 * @param image The topmodel.Image object to draw.
	 * @param sourceRect Represents the source rectangle
     * @param targetRect target rectangle
     * @param opacity Opacity of the target
	 */
	public void drawImage(Image image, Rectangle sourceRect, Rectangle targetRect, int opacity) {
		// Both rectangles are widened to float and no attributes are applied.
		drawImage(image,
                RectangleF.to_RectangleF(sourceRect),
                RectangleF.to_RectangleF(targetRect),
                opacity,
                null);
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified size.
	 *
	 * @param image The topmodel.Image object to draw.
     * @param sourceRect source rectangle
     * @param targetRect target rectangle
     * @param opacity Opacity of the target
	 */
	public void drawImage(Image image, RectangleF sourceRect, RectangleF targetRect, int opacity) {
		drawImage(image,
                sourceRect,
                targetRect,
                opacity,
                null);
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified size.
	 *
	 * @param image The topmodel.Image object to draw.
     * @param sourceRect Source Rectangle
     * @param targetRect Target Rectangle towhich the image should be written
     * @param opacity Opacity of the target
	 * @param attributes Adjustable image attributes for colors transformation with ImageAttributes
	 */
	public void drawImage(Image image, Rectangle sourceRect, Rectangle targetRect, int opacity, ImageAttributes attributes) {
		drawImage(image,
				RectangleF.to_RectangleF(sourceRect),
                RectangleF.to_RectangleF(targetRect),
                opacity,
                attributes);
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified size.
	 *
	 * @param image The topmodel.Image object to draw.
     * @param sourceRect rectangle Source Rectangle
     * @param targetRect target rectangle
     * @param opacity Opacity of the target
	 * @param attributes Adjustable image attributes for colors transformation with ImageAttributes
	 */
	public void drawImage(
            Image image,
            RectangleF sourceRect,
            RectangleF targetRect,
            int opacity,
            ImageAttributes attributes) {
        // All rectangle-based drawImage overloads end here. Only the image is checked; the
        // rectangles are recorded as given.
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
		ImageDrawEffect imageDrawEffect = new ImageDrawEffect();
		imageDrawEffect.setImage(image);
		imageDrawEffect.setTargetRect(targetRect);
		imageDrawEffect.setSourceRect(sourceRect);
		imageDrawEffect.setOpacity(opacity);
		imageDrawEffect.setAttributes(attributes);
		this.applyOrRecordEffect(imageDrawEffect);
	}

    /**
     * Draws the specified topmodel.Image object at the specified location and with the specified shape and size.
	 *
     * @param image The topmodel.Image object to draw.
     * @param points Array of Point structures that define a parallelogram.
     */
	public void drawImage(Image image, Point[] points) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
		// The whole image bounds are the source, with the same opacity value of 2 used by the
		// other default overloads.
		drawImage(image, points, image.getBounds(), 2, null);
	}

    /**
     * Draws the specified topmodel.Image object at the specified location and with the specified shape and size.
     *
     * @param image The topmodel.Image object to draw.
     * @param points Array of Point structures that define a parallelogram.
     * @param rectangle Rectangle structure that specifies the portion of the topmodel.Image object to draw.
     */
	public void drawImage(Image image, Point[] points, Rectangle rectangle) {
		drawImage(image, points, rectangle, 2, null);
	}

    /**
     * Draws the specified topmodel.Image object at the specified location and with the specified shape and size.
     *
     * @param image The topmodel.Image object to draw.
     * @param points Array of Point structures that define a parallelogram.
     * @param rectangle Rectangle structure that specifies the portion of the topmodel.Image object to draw.
     * @param opacity The opacity.
     */
	public void drawImage(Image image, Point[] points, Rectangle rectangle, int opacity) {
		drawImage(image, points, rectangle, opacity, null);
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified shape and size.
	 *
     * @param image The topmodel.Image object to draw.
     * @param destPoints Array of Point structures that define a parallelogram.
     * @param rectangle specifies the portion of the topmodel.Image object to draw.
     * @param opacity The opacity.
     * @param attributes Adjustable image attributes for colors transformation with ImageAttributes
	 */
	public void drawImage(
            Image image,
            Point[] destPoints,
            Rectangle rectangle,
            int opacity,
            ImageAttributes attributes) {
		if (destPoints == null) {
			throw new ArgumentNullException(destPointsKey);
		}
		// Exactly three points are required, for the upper-left, upper-right and lower-left
		// corners. The fourth corner follows from these three.
		if (destPoints.length != 3) {
			throw new ArgumentOutOfRangeException(destPointsKey, "The array must contain exactly 3 points and represent the upper-left, upper-right, and lower-left corners of the parallelogram.");
		}
		// A null image is rejected by the PointF overload that this delegates to.
		drawImage(image,
				PointExtensions.toPointsArray(destPoints),
				RectangleF.to_RectangleF(rectangle),
				opacity,
				attributes);
	}

    /**
     * Draws the specified topmodel.Image object at the specified location and with the specified shape and size.
     *
     * @param image The topmodel.Image object to draw.
     * @param points Array of Point structures that define a parallelogram.
     */
	public void drawImage(Image image, PointF[] points) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
		// The source is the whole image, as a float rectangle at the origin.
		drawImage(image, points, new RectangleF(0, 0, image.getWidth(), image.getHeight()), 2, null);
	}

    /**
     * Draws the specified topmodel.Image object at the specified location and with the specified shape and size.
     *
     * @param image The topmodel.Image object to draw.
     * @param points Array of Point structures that define a parallelogram.
     * @param rect Rectangle structure that specifies the portion of the topmodel.Image object to draw.
     */
	public void drawImage(Image image, PointF[] points, RectangleF rect) {
		drawImage(image, points, rect, 2, null);
	}

    /**
     * Draws the specified topmodel.Image object at the specified location and with the specified shape and size.
     *
     * @param image The topmodel.Image object to draw.
     * @param points Array of Point structures that define a parallelogram.
     * @param rect Rectangle structure that specifies the portion of the topmodel.Image object to draw.
     * @param opacity Opacity of the image
     */
	public void drawImage(Image image, PointF[] points, RectangleF rect, int opacity) {
		drawImage(image, points, rect, opacity, null);
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified shape and size.
	 *
     * @param image The topmodel.Image object to draw.
     * @param destPoints Array of Point structures that define a parallelogram.
     * @param rect specifies the portion of the topmodel.Image object to draw.
     * @param opacity Opacity of the image
     * @param attributes Adjustable image attributes for colors transformation with ImageAttributes
	 */
	public void drawImage(
            Image image,
            PointF[] destPoints,
            RectangleF rect,
            int opacity,
            ImageAttributes attributes) {
        if (image == null) {
            throw new ArgumentNullException(imageKey);
        }
        if (destPoints == null) {
            throw new ArgumentNullException(destPointsKey);
        }
        // The PointF path enforces the same three-corner rule as the Point overload, because it
        // can also be called directly.
        if (destPoints.length != 3) {
            throw new ArgumentOutOfRangeException(destPointsKey, "The array must contain exactly 3 points and represent the upper-left, upper-right, and lower-left corners of the parallelogram.");
        }
        ImagePathEffect imagePathEffect = new ImagePathEffect();
        imagePathEffect.setImage(image);
        imagePathEffect.setPoints(destPoints);
        imagePathEffect.setBounds(rect);
        // Page unit is set here as well as in applyOrRecordEffect, so the value is already on the
        // effect before it is applied or recorded.
        imagePathEffect.setPageUnit(this.pageUnit);
        imagePathEffect.setAttributes(attributes);
        this.applyOrRecordEffect(imagePathEffect);
	}

	/**
	 * Draws the specified topmodel.Image object at the specified location and with the specified size.
	 *
     * @param image The topmodel.Image object to draw.
     * @param x The x-coordinate of the upper-left corner of the drawn topmodel.Image object.
     * @param y The y-coordinate of the upper-left corner of the drawn topmodel.Image object.
     * @param width The width to draw the image.
     * @param height  The height to draw the image.
	 */
	public void drawImage(Image image, float x, float y, float width, float height) {
		drawImage(image, new RectangleF(x, y, width, height));
	}

	/**
	 * Draws the specified topmodel.Image object, using its original physical size, at the specified location.
	 *
     * @param image The topmodel.Image object to draw.
     * @param location The location of the upper-left corner of the drawn topmodel.Image object.
	 */
	public void drawImage(Image image, Point location) {
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
		// The target size equals the image's own size, so the image is not scaled.
		drawImage(image, new RectangleF(Point.to_PointF(location), Size.to_SizeF(image.getSize())));
	}

    /**
     * Draws the specified topmodel.Image object, using its original physical size, at the specified location.
     *
     * @param image The topmodel.Image object to draw.
     * @param x     The x-coordinate of the upper-left corner of the drawn topmodel.Image object.
     * @param y     The y-coordinate of the upper-left corner of the drawn topmodel.Image object.
     */
	public void drawImage(Image image, int x, int y) {
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
        // The target is the image's own width and height at (x, y).
        drawImage(image, new RectangleF(x, y, image.getWidth(), image.getHeight()));
	}

	/**
	 * Draws the specified topmodel.Image object at the location specified by a coordinate pair.
	 *
     * @param image The topmodel.Image object to draw.
     * @param rectangle Rectangle structure that represents the location and size of the drawn topmodel.Image object.
	 */
	public void drawImage(Image image, Rectangle rectangle) {
		drawImage(image, RectangleF.to_RectangleF(rectangle));
	}

	/**
	 * Draws the specified topmodel.Image object at the location specified by a coordinate pair.
	 *
     * @param image The topmodel.Image object to draw.
     * @param x The x-coordinate of the upper-left corner of the drawn topmodel.Image object.
     * @param y The y-coordinate of the upper-left corner of the drawn topmodel.Image object.
     * @param width The width to draw the image.
     * @param height The height to draw the image.
     */
	public void drawImage(Image image, int x, int y, int width, int height) {
		drawImage(image, new RectangleF(x, y, width, height));
	}

	/**
	 * Draws the specified topmodel.Image object, using its original physical size, at the specified location.
	 *
     * @param image The topmodel.Image object to draw.
     * @param point Point structure that represents the upper-left corner of the drawn topmodel.Image object.
	 */
	public void drawImageUnscaled(Image image, Point point) {
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
		// The target rectangle has the image's own size at the given point.
		drawImageUnscaled(image, new Rectangle(point, image.getSize()));
	}

	/**
	 * Draws the specified topmodel.Image object, using its original physical size, at the specified location.
	 *
     * @param image The topmodel.Image object to draw.
     * @param x The x-coordinate of the upper-left corner of the drawn topmodel.Image object.
     * @param y The y-coordinate of the upper-left corner of the drawn topmodel.Image object.
     */
	public void drawImageUnscaled(Image image, int x, int y) {
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
		// The target rectangle has the image's own size at (x, y).
		drawImageUnscaled(image, new Rectangle(x, y, image.getWidth(), image.getHeight()));
	}

	/**
	 * Draws the specified topmodel.Image object, using its original physical size, at the location specified by a coordinate pair.
	 *
     * @param image The topmodel.Image object to draw.
     * @param rectangle Rectangle structure that represents the location and size of the drawn topmodel.Image object.
	 */
	public void drawImageUnscaled(Image image, Rectangle rectangle) {
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
		// The target rectangle is recorded as given. Unlike drawImage, no source rectangle or
		// opacity is passed.
		ImageUnscaledEffect command = new ImageUnscaledEffect();
		command.setImage(image);
		command.setTargetRect(RectangleF.to_RectangleF(rectangle));
		applyOrRecordEffect(command);
	}

	/**
	 * Draws the specified topmodel.Image object, using its original physical size, at the location specified by a coordinate pair.
	 *
     * @param image The topmodel.Image object to draw.
     * @param x The x-coordinate of the upper-left corner of the drawn topmodel.Image object.
     * @param y The y-coordinate of the upper-left corner of the drawn topmodel.Image object.
     * @param width The width to draw the image.
     * @param height The height to draw the image.
     */
	public void drawImageUnscaled(Image image, int x, int y, int width, int height) {
		drawImageUnscaled(image, new Rectangle(x, y, width, height));
	}

	/**
	 * Records an unscaled draw whose effect type also clips to the target rectangle. Only the
	 * image is null-checked.
	 */
	public void drawImageUnscaledAndClipped(Image image, Rectangle rectangle) {
        if (image == null) {
            throw new ArgumentNullException(sourceImageKey);
        }
		ImageUnscaledClippedEffect command = new ImageUnscaledClippedEffect();
		command.setImage(image);
		command.setTargetRect(RectangleF.to_RectangleF(rectangle));
		applyOrRecordEffect(command);
	}

	/**
	 * Draws an arc representing a portion of an ellipse specified by a rectangular structure.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param x The x-coordinate of the upper-left corner of the bounding rectangle of the ellipse.
     * @param y  The y-coordinate of the upper-left corner of the bounding rectangle of the ellipse.
     * @param width  The width of the bounding rectangle of the ellipse.
     * @param height The height of the bounding rectangle of the ellipse.
     * @param startAngle Starting angle of the arc, measured in degrees clockwise from the x-axis.
     * @param sweepAngle Finishing angle of the arc, measured in degrees clockwise from the x-axis.
     */
	public void drawArc(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
		drawArc(pen, new RectangleF(x, y, width, height), startAngle, sweepAngle);
	}

	/**
	 * Draws an arc representing a portion of an ellipse specified by a rectangular structure.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param rect A {@link RectangleF} structure that specifies the boundaries of the ellipse from which the arc is drawn.
     * @param startAngle Starting angle of the arc, measured in degrees clockwise from the x-axis.
     * @param sweepAngle Finishing angle of the arc, measured in degrees clockwise from the x-axis.
     */
	public void drawArc(Pen pen, RectangleF rect, float startAngle, float sweepAngle) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		// The start angle and sweep angle are stored in the effect's start and end offset fields.
		GradientRectangleEffect command = new GradientRectangleEffect();
		command.setPen(pen);
		command.setBounds(rect);
		command.setStartOffset(startAngle);
		command.setEndOffset(sweepAngle);
		applyOrRecordEffect(command);
	}

	/**
	 * Draws an arc representing a portion of an ellipse specified by a rectangular structure.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param x The x-coordinate of the upper-left corner of the bounding rectangle of the ellipse.
     * @param y  The y-coordinate of the upper-left corner of the bounding rectangle of the ellipse.
     * @param width  The width of the bounding rectangle of the ellipse.
     * @param height The height of the bounding rectangle of the ellipse.
     * @param startAngle Starting angle of the arc, measured in degrees clockwise from the x-axis.
     * @param sweepAngle Finishing angle of the arc, measured in degrees clockwise from the x-axis.
     */
	public void drawArc(Pen pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
		// Integer bounds and angles are widened to float.
		drawArc(pen, new RectangleF(x, y, width, height), startAngle, sweepAngle);
	}

	/**
	 * Draws an arc representing a portion of an ellipse specified by a rectangular structure.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param rectangle A {@link RectangleF} structure that specifies the boundaries of the ellipse from which the arc is drawn.
     * @param startAngle Starting angle of the arc, measured in degrees clockwise from the x-axis.
     * @param sweepAngle Finishing angle of the arc, measured in degrees clockwise from the x-axis.
     */
	public void drawArc(Pen pen, Rectangle rectangle, float startAngle, float sweepAngle) {
		drawArc(pen, RectangleF.to_RectangleF(rectangle), startAngle, sweepAngle);
	}

	/**
	 * Draws a pie-piece portion of an ellipse as specified by a bounding rectangle, starting point, and sweep angle.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param rect The rectangle that represents the ellipse from which the pie piece is taken.
     * @param startAngle The beginning of the arc, in degrees clockwise from the x-axis.
     * @param sweepAngle The extent of the arc, in degrees clockwise from startAngle.
     */
	public void drawPie(Pen pen, RectangleF rect, float startAngle, float sweepAngle) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		// The start and sweep angles, in degrees, are stored unchanged.
		PieOutlineEffect command = new PieOutlineEffect();
		command.setPen(pen);
		command.setBounds(rect);
		command.setStartAngle(startAngle);
		command.setSweepAngle(sweepAngle);
		applyOrRecordEffect(command);
	}

	/**
	 * Draws a pie-piece portion of an ellipse as specified by a bounding rectangle, starting point, and sweep angle.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param x The x-coordinate of the upper-left corner of the bounding rectangle of the ellipse.
     * @param y  The y-coordinate of the upper-left corner of the bounding rectangle of the ellipse.
     * @param width  The width of the bounding rectangle of the ellipse.
     * @param height The height of the bounding rectangle of the ellipse.
     * @param startAngle The beginning of the arc, in degrees clockwise from the x-axis.
     * @param sweepAngle The extent of the arc, in degrees clockwise from startAngle.
     */
	public void drawPie(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
		drawPie(pen, new RectangleF(x, y, width, height), startAngle, sweepAngle);
	}

	/**
	 * Draws a pie-piece portion of an ellipse as specified by a bounding rectangle, starting point, and sweep angle.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param rectangle The rectangle that represents the ellipse from which the pie piece is taken.
     * @param startAngle The beginning of the arc, in degrees clockwise from the x-axis.
     * @param sweepAngle The extent of the arc, in degrees clockwise from startAngle.
     */
	public void drawPie(Pen pen, Rectangle rectangle, float startAngle, float sweepAngle) {
		drawPie(pen, RectangleF.to_RectangleF(rectangle), startAngle, sweepAngle);
	}

	/**
	 * Draws a pie-piece portion of an ellipse as specified by a bounding rectangle, starting point, and sweep angle.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param x The x-coordinate of the upper-left corner of the bounding rectangle of the ellipse.
     * @param y  The y-coordinate of the upper-left corner of the bounding rectangle of the ellipse.
     * @param width  The width of the bounding rectangle of the ellipse.
     * @param height The height of the bounding rectangle of the ellipse.
     * @param startAngle The beginning of the arc, in degrees clockwise from the x-axis.
     * @param sweepAngle The extent of the arc, in degrees clockwise from startAngle.
     */
	public void drawPie(Pen pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
		drawPie(pen, new RectangleF(x, y, width, height), startAngle, sweepAngle);
	}

	/**
	 * Draws a cardinal spline through a specified array of points.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param points points of image that determines the shape of the curve.
     */
	public void drawCurve(Pen pen, PointF[] points) {
        // The default tension is 0.5.
        drawCurve(pen, points, 0.5f);
	}

	/**
	 * Draws a cardinal spline through a specified array of points.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param points points of image that determines the shape of the curve.
     * @param tension Value greater than or equal to 0.0F that specifies the tension of the curve.
     */
	public void drawCurve(Pen pen, PointF[] points, float tension) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		// Only a null array is rejected here; the number of points is not checked.
		ArrayArguments.checkNotNull(points, "points");
		CurveOutlineEffect command = new CurveOutlineEffect();
		command.setPen(pen);
		command.setPoints(points);
		command.setTension(tension);
		applyOrRecordEffect(command);
	}

    /**
     * Draws a cardinal spline through a specified array of points.
     *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param points points of image that determines the shape of the curve.
     * @param offset Offset from the first element in the points array.
     * @param numberOfSegments Number of segments after the starting point to include in the curve.
     */
    public void drawCurve(Pen pen, PointF[] points, int offset, int numberOfSegments) {
        // The default tension is 0.5, the same as the plain overload.
        drawCurve(pen, points, offset, numberOfSegments, 0.5f);
    }

    /**
     * Draws a cardinal spline through a specified array of points.
     *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param points points of image that determines the shape of the curve.
     * @param offset Offset from the first element in the points array.
     * @param numberOfSegments Number of segments after the starting point to include in the curve.
     * @param tension Value greater than or equal to 0.0F that specifies the tension of the curve.
     */
    public void drawCurve(Pen pen, PointF[] points, int offset, int numberOfSegments, float tension) {
        if (pen == null) {
            throw new ArgumentNullException(penKey);
        }
        // The offset and count must lie inside the array before copying. Otherwise
        // System.arraycopy would throw.
        ArrayArguments.checkRange(points, offset, numberOfSegments + 1, "points", "offset", "numberOfSegments");
        // One more point than numberOfSegments is copied. For example, offset 2 and count 3
        // copy points[2] through points[5].
        PointF[] resultPoints = new PointF[numberOfSegments + 1];
        System.arraycopy(points, offset, resultPoints, 0, numberOfSegments + 1);
        drawCurve(pen, resultPoints, tension);
    }

    /**
     * Draws a cardinal spline through a specified array of points.
     *
     * @param pen    graphics.Pen that determines the color, width, and style of the arc.
     * @param points points of image that determines the shape of the curve.
     */
    public void drawCurve(Pen pen, Point[] points) {
        drawCurve(pen, PointExtensions.toPointsArray(points));
    }

	/**
	 * Draws a cardinal spline through a specified array of points.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param points points of image that determines the shape of the curve.
     * @param tension Value greater than or equal to 0.0F that specifies the tension of the curve.
     */
	public void drawCurve(Pen pen, Point[] points, float tension) {
        drawCurve(pen, PointExtensions.toPointsArray(points), tension);
    }

    /**
     * Draws a cardinal spline through a specified array of points.
     *
     * @param pen graphics.Pen that determines the color, width, and style of the arc.
     * @param points points of image that determines the shape of the curve.
     * @param offset Offset from the first element in the points array.
     * @param numberOfSegments Number of segments after the starting point to include in the curve.
     * @param tension Value greater than or equal to 0.0F that specifies the tension of the curve.
     */
    public void drawCurve(Pen pen, Point[] points, int offset, int numberOfSegments, float tension) {
        drawCurve(pen, PointExtensions.toPointsArray(points), offset, numberOfSegments, tension);
    }

	/**
	 * Draws a closed cardinal spline defined by an array of points.
	 *
	 * @param pen      graphics.Pen that determines the color, width, and style of the curve.
	 * @param points The points array.
	 */
	public void drawClosedCurve(Pen pen, PointF[] points) {
        // The default tension is 0.5.
        drawClosedCurve(pen, points, 0.5f);
	}

	/**
	 * Draws a closed cardinal spline defined by an array of points.
	 *
     * @param pen graphics.Pen that determines the color, width, and style of the curve.
     * @param points The points array.
     * @param tension value greater than or equal to 0.0F that specifies the  tension of the curve.
     */
	public void drawClosedCurve(Pen pen, PointF[] points, float tension) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		// Only a null array is rejected here; the number of points is not checked.
		ArrayArguments.checkNotNull(points, "points");
		ClosedCurveOutlineEffect command = new ClosedCurveOutlineEffect();
		command.setPen(pen);
		command.setPoints(points);
		command.setTension(tension);
		applyOrRecordEffect(command);
	}

	/**
	 * Draws a closed cardinal spline defined by an array of points.
	 *
	 * @param pen    graphics.Pen that determines the color, width, and style of the curve.
	 * @param points The points array.
	 */
	public void drawClosedCurve(Pen pen, Point[] points) {
		drawClosedCurve(pen, PointExtensions.toPointsArray(points));
	}

    /**
     * Draws a closed cardinal spline defined by an array of points.
     *
     * @param pen graphics.Pen that determines the color, width, and style of the curve.
     * @param points The points array.
     * @param tension value greater than or equal to 0.0F that specifies the  tension of the curve.
     */
    public void drawClosedCurve(Pen pen, Point[] points, float tension) {
        drawClosedCurve(pen, PointExtensions.toPointsArray(points), tension);
    }

	/**
	 * Draws a Bzier spline defined by four points.
	 *
	 * @param pen     graphics.Pen that determines the color and width of the curve.
	 * @param pt1     The x-coordinate of the starting point of the curve.
	 * @param pt2     The y-coordinate of the starting point of the curve.
	 * @param pt3     The x-coordinate of the first control point for the curve.
	 * @param pt4     The y-coordinate of the first control point for the curve.
	 * @param point5  The x-coordinate of the second control point for the curve.
	 * @param point6  The y-coordinate of the second control point for the curve.
	 * @param point7  The x-coordinate of the endpoint of the curve.
	 * @param point8  The y-coordinate of the endpoint of the curve.
	 */
	public void drawBezier(Pen pen, float pt1, float pt2, float pt3, float pt4, float point5, float point6, float point7, float point8) {
		// The eight floats are paired in order as start, first control, second control and end
		// points.
		drawBezier(pen, new PointF(pt1, pt2), new PointF(pt3, pt4), new PointF(point5, point6), new PointF(point7, point8));
	}

	/**
	 * Draws a Bzier spline defined by four points.
	 *
	 * @param pen     graphics.Pen that determines the color and width of the curve.
	 * @param pt1      Point structure that represents the starting point of the curve.
	 * @param pt2     Point structure that represents the first control point for the curve.
	 * @param pt3     Point structure that represents the second control point for the curve.
	 * @param pt4      Point structure that represents the endpoint of the curve.
	 */
	public void drawBezier(Pen pen, PointF pt1, PointF pt2, PointF pt3, PointF pt4) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		// The fields are not filled in argument order. The start goes to point 1, the end (pt4)
		// goes to point 2, and the two control points go to points 3 and 4. Keep this mapping if
		// the effect's fields are renamed.
		PointQuadEffect command = new PointQuadEffect();
		command.setPen(pen);
		command.setPoint1(pt1);
		command.setPoint3(pt2);
		command.setPoint4(pt3);
		command.setPoint2(pt4);
		this.applyOrRecordEffect(command);
	}

	/**
	 * Draws a Bzier spline defined by four points.
	 *
	 * @param pen     graphics.Pen that determines the color and width of the curve.
	 * @param pt1      Point structure that represents the starting point of the curve.
	 * @param pt2     Point structure that represents the first control point for the curve.
	 * @param pt3     Point structure that represents the second control point for the curve.
	 * @param pt4      Point structure that represents the endpoint of the curve.
	 */
	public void drawBezier(Pen pen, Point pt1, Point pt2, Point pt3, Point pt4) {
		drawBezier(pen, Point.to_PointF(pt1), Point.to_PointF(pt2), Point.to_PointF(pt3), Point.to_PointF(pt4));
	}

	/**
	 * Draws a series of Bzier splines from an array of points.
	 *
	 * @param pen graphics.Pen that determines the color and width of the curve.
	 * @param points   Array of points which contains the points that determine the curve.
	 */
	public void drawBeziers(Pen pen, Point[] points) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
		if (points == null) {
			throw new ArgumentNullException("points");
		}
		// One cubic curve needs 4 points.
		if (points.length < 4) {
			throw new ArgumentOutOfRangeException("points",
					"The points array should contain at least 4 points.");
		}
		// Every curve after the first adds 3 points and shares the previous end point. Valid
		// lengths are therefore 4, 7, 10, and so on.
		if ((points.length - 1) % 3 != 0) {
			throw new ArgumentOutOfRangeException("points",
					"The points array should be a multiple of 3 plus 1.");
		}
		int i = 0;
		// The step is 3, so each curve starts on the previous curve's end point. For example, 7
		// points draw curves 0 to 3 and 3 to 6.
		while (i + 3 < points.length) {
			drawBezier(pen,
					Point.to_PointF(points[i]),
					Point.to_PointF(points[i + 1]),
					Point.to_PointF(points[i + 2]),
					Point.to_PointF(points[i + 3]));
			i += 3;
		}
	}

	/**
	 * Draws a series of Bzier splines from an array of points.
	 *
	 * @param pen graphics.Pen that determines the color and width of the curve.
	 * @param points   An array of points which contains the points that determine the curve.
	 */
	public void drawBeziers(Pen pen, PointF[] points) {
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
        if (points == null) {
            throw new ArgumentNullException("points");
        }
		if (points.length < 4) {
			throw new ArgumentOutOfRangeException("points",
					"The points array should contain at least 4 points.");
		}
		if ((points.length - 1) % 3 != 0) {
			throw new ArgumentOutOfRangeException("points",
					"The points array should be a multiple of 3 plus 1.");
		}
		int i = 0;
		while (i + 3 < points.length) {
			drawBezier(pen, points[i], points[i + 1], points[i + 2], points[i + 3]);
			i += 3;
		}
	}

	/**
	 * Draws the specified text string at the specified location with the specified graphics.Brush and
	 * graphics.Font objects.
	 *
	 * @param s       String to draw.
	 * @param font    {@link Font}  that defines the text format of the string.
	 * @param brush   {@link Brush} that determines the color and texture of the drawn text.
	 * @param x       The x-coordinate of the upper-left corner of the drawn text.
	 * @param y       The y-coordinate of the upper-left corner of the drawn text.
	 */
	public void drawString(String s, Font font, Brush brush, float x, float y) {
		// The zero-size rectangle carries only the location. drawStringCore records it without a
		// layout box.
		drawString(s, font, brush, new RectangleF(x, y, 0, 0), null);
	}

	/**
	 * Draws the specified text string at the specified location with the specified graphics.Brush and
	 * graphics.Font objects.
	 *
	 * @param s        String to draw.
	 * @param font     {@link Font}  that defines the text format of the string.
	 * @param brush    {@link Brush} that determines the color and texture of the drawn text.
	 * @param point    Point structure that specifies the upper-left corner of the drawn text.
	 */
	public void drawString(String s, Font font, Brush brush, PointF point) {
		// An empty size means only the location matters.
		drawString(s, font, brush, new RectangleF(point, SizeF.getEmpty()), null);
	}

	/**
	 * Draws the specified text string at the specified location with the specified graphics.Brush and
	 * graphics.Font objects.
	 *
	 * @param s       String to draw.
	 * @param font    {@link Font}  that defines the text format of the string.
	 * @param brush   {@link Brush} that determines the color and texture of the drawn text.
	 * @param x       The x-coordinate of the upper-left corner of the drawn text.
	 * @param y       The y-coordinate of the upper-left corner of the drawn text.
	 * @param format  graphics.StringFormat that specifies formatting attributes, such as line spacing and alignment, that are applied to the drawn text.
	 */
	public void drawString(String s, Font font, Brush brush, float x, float y, StringFormat format) {
		// A zero-size rectangle with an explicit format.
		drawString(s, font, brush, new RectangleF(x, y, 0, 0), format);
	}

	/**
	 * Draws the specified text string at the specified location with the specified graphics.Brush and
	 * graphics.Font objects.
	 *
	 * @param s      String to draw.
	 * @param font   {@link Font}  that defines the text format of the string.
	 * @param brush  {@link Brush} that determines the color and texture of the drawn text.
	 * @param point  Point structure that specifies the upper-left corner of the drawn text.
	 * @param format graphics.StringFormat that specifies formatting attributes, such as line spacing and alignment, that are applied to the drawn text.
	 */
	public void drawString(String s, Font font, Brush brush, PointF point, StringFormat format) {
		drawString(s, font, brush, new RectangleF(point, SizeF.getEmpty()), format);
	}

    /**
     * Draws the specified text string at the specified location with the specified brush and font objects.
     *
     * @param s Text to draw.
     * @param font Font that defines the text format of the string.
     * @param brush Brush that determines the color and texture of the drawn text.
     * @param rect Rectangle structure that specifies the upper-left corner of the drawn text.
     */
	public void drawString(String s, Font font, Brush brush, RectangleF rect) {
		drawString(s, font, brush, rect, null);
	}

	/**
	 * Draws the specified text string at the specified location with the specified graphics.Brush and
	 * graphics.Font objects.
	 *
	 * @param s       String to draw.
	 * @param font    {@link Font}  that defines the text format of the string.
	 * @param brush   {@link Brush} that determines the color and texture of the drawn text.
	 * @param rect    Rectangle structure that specifies the upper-left corner of the drawn text.
	 * @param format  graphics.StringFormat that specifies formatting attributes, such as line spacing and alignment, that are applied to the drawn text.
	 */
	public void drawString(String s, Font font, Brush brush, RectangleF rect, StringFormat format) {
		// false selects the plain text effect. drawStringInRect passes true instead.
		drawStringCore(s, font, brush, rect, format, false);
	}

	/**
	 * Fills the interior of an ellipse defined by a bounding rectangle specified by RectangleF structure.
	 *
	 * @param brush graphics.Brush that determines the characteristics of the fill.
	 * @param rect  RectangleF structure that represents the bounding rectangle that defines the ellipse.
	 */
	public void fillEllipse(Brush brush, RectangleF rect) {
        // Only the brush is checked; the rectangle is recorded as given.
        if (brush == null) {
            throw new ArgumentNullException(brushKey);
        }
		EllipseFillEffect command = new EllipseFillEffect();
		command.setBrush(brush);
		command.setBounds(rect);
		applyOrRecordEffect(command);
	}

	/**
	 * Fills the interior of an ellipse defined by a bounding rectangle specified by a RectangleF structure.
	 *
	 * @param brush  graphics.Brush that determines the characteristics of the fill.
	 * @param x      The  x-coordinate of the upper-left corner of the bounding rectangle that defines the ellipse.
	 * @param y      The  y-coordinate of the upper-left corner of the bounding rectangle that defines the ellipse.
	 * @param width  Width of the bounding rectangle that defines the ellipse.
	 * @param height Height of the bounding rectangle that defines the ellipse.
	 */
	public void fillEllipse(Brush brush, float x, float y, float width, float height) {
		fillEllipse(brush, new RectangleF(x, y, width, height));
	}

	/**
	 * Fills the interior of an ellipse defined by a bounding rectangle specified by a RectangleF structure.
	 *
	 * @param brush     graphics.Brush that determines the characteristics of the fill.
	 * @param rectangle Rectangle structure that represents the bounding rectangle that defines the ellipse.
	 */
	public void fillEllipse(Brush brush, Rectangle rectangle) {
		fillEllipse(brush, RectangleF.to_RectangleF(rectangle));
	}

	/**
	 * Fills the interior of an ellipse defined by a bounding rectangle specified by a RectangleF structure.
	 *
	 * @param brush  graphics.Brush that determines the characteristics of the fill.
	 * @param x      The  x-coordinate of the upper-left corner of the bounding rectangle that defines the ellipse.
	 * @param y      The  y-coordinate of the upper-left corner of the bounding rectangle that defines the ellipse.
	 * @param width  Width of the bounding rectangle that defines the ellipse.
	 * @param height Height of the bounding rectangle that defines the ellipse.
	 */
	public void fillEllipse(Brush brush, int x, int y, int width, int height) {
		fillEllipse(brush, new RectangleF(x, y, width, height));
	}

	/**
	 * Fills the interior of a pie section defined by an ellipse specified by a bounding rectangle, a start angle, and a sweep angle.
	 *
	 * @param brush      graphics.Brush that determines the characteristics of the fill.
	 * @param rectangle  Rectangle structure that represents the bounding rectangle that defines the ellipse from which the pie section comes.
	 * @param startAngle Starting angle (in degrees) measured clockwise from the x-axis to the first side of the wedge.
	 * @param sweepAngle Angle (in degrees) measured clockwise from the startAngle parameter to the second side of the wedge.
	 */
	public void fillPie(Brush brush, Rectangle rectangle, float startAngle, float sweepAngle) {
		fillPie(brush, RectangleF.to_RectangleF(rectangle), startAngle, sweepAngle);
	}

    /**
     * Fills the interior of a pie section defined by an ellipse specified by a bounding rectangle, a start angle, and a sweep angle.
     *
     * @param brush      graphics.Brush that determines the characteristics of the fill.
     * @param rect The rectangle ectangle that represents the bounding rectangle that defines the ellipse from which the pie section comes.
     * @param startAngle Starting angle (in degrees) measured clockwise from the x-axis to the first side of the wedge.
     * @param sweepAngle Angle (in degrees) measured clockwise from the startAngle parameter to the second side of the wedge.
     */
    public void fillPie(Brush brush, RectangleF rect, float startAngle, float sweepAngle) {
        if (brush == null) {
            throw new ArgumentNullException(brushKey);
        }
        // The pie fill is recorded as an ellipse effect that also carries the start and sweep
        // angles.
        EllipseEffect command = new EllipseEffect();
        command.setBrush(brush);
        command.setBounds(rect);
        command.setStartAngle(startAngle);
        command.setSweepAngle(sweepAngle);
        applyOrRecordEffect(command);
    }

	/**
	 * Fills the interior of a pie section defined by an ellipse specified by a bounding rectangle, a start angle, and a sweep angle.
	 *
	 * @param brush      graphics.Brush that determines the characteristics of the fill.
	 * @param x          The  x-coordinate of the upper-left corner of the bounding rectangle that defines the ellipse from which the pie section comes.
	 * @param y          The  y-coordinate of the upper-left corner of the bounding rectangle that defines the ellipse from which the pie section comes.
	 * @param width      Width of the bounding rectangle that defines the ellipse from which the pie section comes.
	 * @param height     Height of the bounding rectangle that defines the ellipse from which the pie section comes.
	 * @param startAngle startAngle Starting angle (in degrees) measured clockwise from the x-axis to the first side of the wedge.
	 * @param sweepAngle Angle (in degrees) measured clockwise from the startAngle parameter to the second side of the wedge.
	 */
	public void fillPie(Brush brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
		fillPie(brush, new RectangleF(x, y, width, height), startAngle, sweepAngle);
	}

	/**
	 * Fills the interior of a pie section defined by an ellipse specified by a bounding rectangle, a start angle, and a sweep angle.
	 *
	 * @param brush      graphics.Brush that determines the characteristics of the fill.
	 * @param x          The  x-coordinate of the upper-left corner of the bounding rectangle that defines the ellipse from which the pie section comes.
	 * @param y          The  y-coordinate of the upper-left corner of the bounding rectangle that defines the ellipse from which the pie section comes.
	 * @param width      Width of the bounding rectangle that defines the ellipse from which the pie section comes.
	 * @param height     Height of the bounding rectangle that defines the ellipse from which the pie section comes.
	 * @param startAngle Starting angle (in degrees) measured clockwise from the x-axis to the first side of the wedge.
	 * @param sweepAngle Angle (in degrees) measured clockwise from the startAngle parameter to the second side of the wedge.
	 */
	public void fillPie(Brush brush, int x, int y, int width, int height, int startAngle, int sweepAngle) {
		fillPie(brush, new RectangleF(x, y, width, height), startAngle, sweepAngle);
	}

	/**
	 * Fills the interior of a polygon defined by an array of points specified by PointF structures.
	 *
	 * @param brush  graphics.Brush  that determines the characteristics of the fill.
	 * @param points Array of PointF structures that represent the vertices of the polygon to fill.
	 */
	public void fillPolygon(Brush brush, PointF[] points) {
		// Fill mode 0 is the default for fillPolygon.
		fillPolygon(brush, points, 0);
	}

	/**
	 * Fills the interior of a polygon defined by an array of points specified by PointF structures.
	 *
	 * @param brush    graphics.Brush  that determines the characteristics of the fill.
	 * @param points   Array of PointF structures that represent the vertices of the polygon to fill.
	 * @param fillMode Value from the setFillMode enumeration that determines the fill mode of the polygon.
	 */
	public void fillPolygon(Brush brush, PointF[] points, int fillMode) {
		if (brush == null) {
			throw new ArgumentNullException(brushKey);
		}
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        // Only a null array is rejected here; the number of vertices is not checked.
        PolygonFillEffect command = new PolygonFillEffect();
		command.setBrush(brush);
		command.setPoints(points);
		command.setFillMode(fillMode);
		this.applyOrRecordEffect(command);
	}

	/**
	 * Fills the interior of a polygon defined by an array of points specified by PointF structures.
	 *
	 * @param brush   graphics.Brush that determines the characteristics of the fill.
	 * @param points  Array of PointF structures that represent the vertices of the polygon to fill.
	 */
	public void fillPolygon(Brush brush, Point[] points) {
		// Fill mode 0 is the default. The int[] overload below does the conversion.
		fillPolygon(brush, points, 0);
	}

	/**
	 * Fills the interior of a polygon defined by an array of points specified by PointF structures.
	 *
	 * @param brush   graphics.Brush that determines the characteristics of the fill.
	 * @param points  Array of PointF structures that represent the vertices of the polygon to fill.
	 * @param fillMode fillMode setFillMode that determines the fill mode of the polygon.
	 */
	public void fillPolygon(Brush brush, Point[] points, int fillMode) {
		if (points == null) {
			throw new ArgumentNullException("points");
		}
		// The vertices are converted one by one to PointF. The brush is checked by the PointF
		// overload.
		PointF[] pointFArray = new PointF[points.length];
		for (int i = 0; i < points.length; i++) {
			pointFArray[i] = Point.to_PointF(points[i]);
		}
		fillPolygon(brush, pointFArray, fillMode);
	}

	/**
	 * Fills the interior of a closed curve defined by an array of points specified by PointF structures.
	 *
	 * @param brush   graphics.Brush that determines the characteristics of the fill.
	 * @param points  Array of PointF structures that represent the vertices of the polygon to fill.
	 */
	public void fillClosedCurve(Brush brush, PointF[] points) {
		// The defaults are fill mode 0 and tension 0.5.
		fillClosedCurve(brush, points, 0, 0.5f);
	}

	/**
	 * Fills the interior of a closed curve defined by an array of points.
	 *
	 * @param brush      graphics.Brush that determines the characteristics of the fill.
	 * @param points     points that specify the curve.
	 * @param fillmode   Determines how the curve is filled.
	 */
	public void fillClosedCurve(Brush brush, PointF[] points, int fillmode) {
		fillClosedCurve(brush, points, fillmode, 0.5f);
	}

	/**
	 * Fills the interior of a closed curve defined by an array of points.
	 *
	 * @param brush        graphics.Brush that determines the characteristics of the fill.
	 * @param data         Array of PointF structures that represent the vertices of the polygon to fill.
	 * @param fillmode     Determines how the curve is filled.
	 * @param tension      Value greater than or equal to 0.0F that specifies the tension of the curve.
	 */
	public void fillClosedCurve(Brush brush, PointF[] data, int fillmode, float tension) {
        if (brush == null) {
            throw new ArgumentNullException(brushKey);
        }
		if (data == null) {
			throw new ArgumentNullException("points");
		}
		// The polygon effect receives the fill mode through setSegments and the tension through
		// setStrokeWidth.
		PolygonEffect command = new PolygonEffect();
		command.setBrush(brush);
		command.setSegments(fillmode);
		command.setPoints(data);
		command.setStrokeWidth(tension);
		applyOrRecordEffect(command);
	}

	/**
	 * Fills the interior of a closed curve defined by an array of points specified by PointF structures.
	 *
	 * @param brush   graphics.Brush that determines the characteristics of the fill.
	 * @param points  Array of PointF structures that represent the vertices of the polygon to fill.
	 */
	public void fillClosedCurve(Brush brush, Point[] points) {
		fillClosedCurve(brush, points, 0, 0.5f);
	}

	/**
	 * Fills the interior of a closed curve defined by an array of points specified by PointF structures.
	 *
	 * @param brush   graphics.Brush that determines the characteristics of the fill.
	 * @param points  Array of PointF structures that represent the vertices of the polygon to fill.
	 * @param fillmode Determines how the curve is filled.
	 */
	public void fillClosedCurve(Brush brush, Point[] points, int fillmode) {
		fillClosedCurve(brush, points, fillmode, 0.5f);
	}

	/**
	 * Fills the interior of a closed curve defined by an array of points specified by PointF structures.
	 *
	 * @param brush   graphics.Brush that determines the characteristics of the fill.
	 * @param points  Array of PointF structures that represent the vertices of the polygon to fill.
	 * @param fillmode   Determines how the curve is filled.
	 * @param tension    Value greater than or equal to 0.0F that specifies the tension of the curve.
	 */
	public void fillClosedCurve(Brush brush, Point[] points, int fillmode, float tension) {
		if (points == null) {
			throw new ArgumentNullException("points");
		}
		// The vertices are converted to PointF. The brush is checked by the PointF overload.
		PointF[] pointFArray = new PointF[points.length];
		for (int i = 0; i < points.length; i++) {
			pointFArray[i] = Point.to_PointF(points[i]);
		}
		fillClosedCurve(brush, pointFArray, fillmode, tension);
	}

	/**
	 * Draws the line joins and caps specified by a pen and also draws the lines and curves specified by a graphics.GraphicsPath.
	 *
	 * @param pen  graphics.Pen that determines the color, width, and style of the path.
	 * @param path graphics.GraphicsPath to draw.
	 */
	public void drawPath(Pen pen, GraphicsPath path) {
		// The path is checked before the pen, so when both are null the error names the path.
		if (path == null) {
			throw new ArgumentNullException("path");
		}
		if (pen == null) {
			throw new ArgumentNullException(penKey);
		}
        PathOutlineEffect command = new PathOutlineEffect();
		command.setPath(path);
		command.setPen(pen);
		applyOrRecordEffect(command);
	}

	/**
	 * Fills the interior of a graphics.GraphicsPath with a graphics.Brush.
	 *
	 * @param brush graphics.Brush that determines the characteristics of the fill.
	 * @param path  graphics.GraphicsPath that represents the path to fill.
	 */
	public void fillPath(Brush brush, GraphicsPath path) {
		// The path is checked before the brush, so when both are null the error names the path.
		if (path == null) {
			throw new ArgumentNullException("path");
		}
		if (brush == null) {
			throw new ArgumentNullException(brushKey);
		}
		PathFillEffect command = new PathFillEffect();
		command.setPath(path);
		command.setBrush(brush);
		applyOrRecordEffect(command);
	}

	/**
	 * Fills the interior of a graphics.Region with a graphics.Brush
	 *
	 * @param brush graphics.Brush that determines the characteristics of the fill.
	 * @param region graphics.Region that represents the area to fill.
	 */
	public void fillRegion(Brush brush, Region region) {
		// The region is checked before the brush.
		if (region == null) {
			throw new ArgumentNullException("region");
		}
		if (brush == null) {
			throw new ArgumentNullException(brushKey);
		}
		RegionFillEffect command = new RegionFillEffect();
		command.setBrush(brush);
		command.setRegion(region);
		applyOrRecordEffect(command);
	}

	/**
	 * Gets the string bounds.
	 *
	 * @param font       The font.
	 * @param text       The text.
	 * @param fontSource The font source.
	 * @return the string bounds.
	 */
	public static RectangleF getStringBounds(Font font, String text, FontSourceProvider fontSource) {
		// For blank or whitespace-only text no layout is run. The result is the measured size
		// placed at the origin.
		if (StringFormatter.isBlank(StringFormatter.trim(text))) {
			return new RectangleF(PointF.getEmpty(), getStringSize(font, text));
		}

		// The font handle and the layout are released in reverse order of creation by the nested
		// finally blocks.
		final FontHandle ttf = FontCache.resolveFont(font, fontSource);
		try {
			final TextLayout textLayout = new TextLayout();
			try {
				final TextOptions textOptions = new TextOptions(TextOptions.defaults());
				// Two extra option bits are added to the defaults before layout.
				textOptions.setFlags(textOptions.getFlags() | 4 | 0x800);
				textLayout.layout(text, ttf.getHandle(), ttf.getSize(), ttf.getStyle(), TextFlow.DEFAULT, textOptions);

				// The bounds start at the first line origin and grow to cover every line origin.
				// They span line positions, not glyph extents; one line gives a zero-size
				// rectangle.
				float minX = textLayout.getLines()[0].getX();
				float minY = textLayout.getLines()[0].getY();
				float maxX = textLayout.getLines()[0].getX();
				float maxY = textLayout.getLines()[0].getY();
				for (Vector2 point : textLayout.getLines()) {
					minX = Math.min(point.getX(), minX);
					minY = Math.min(point.getY(), minY);
					maxX = Math.max(point.getX(), maxX);
					maxY = Math.max(point.getY(), maxY);
				}

				// Width and height are the max-minus-min spans. For example, origins at (2, 5) and
				// (10, 25) give (2, 5, 8, 20).
				return new RectangleF(minX, minY, maxX - minX, maxY - minY);
			} finally {
				textLayout.dispose();
			}
		} finally {
			ttf.dispose();
		}
	}

    /**
     * Measures the specified string when drawn with the specified {@link Font} and {@link StringFormat}.
     *
     * @param text String to measure.
     * @param font Font that defines the text format of the string.
     * @param layoutArea Size structure that specifies the maximum layout area for the text.
     * @param format {@link StringFormat} that represents formatting information, such as line spacing, for the string.
     * @return This method returns a SizeF structure that represents the size, in the units specified by the {@link Graphics#getPageUnit()} property,
     * of the string specified by the text parameter as drawn with the font parameter.
     */
	public SizeF measureString(String text, Font font, SizeF layoutArea, StringFormat format) {
		// The font is resolved through the target image's extra data, so fonts cached for that
		// image are used.
		final FontHandle fontHandle = FontCache.resolveFont(
				font,
				new FontSourceProvider() {
					@Override
					public TempFontCache getFontCache() {
						return image.getExtraData();
					}
				});
		try {
			// A format with custom character identification is measured by laying it out on a 1x1
			// scratch surface. That surface uses this object's page unit, so the result is in page
			// units.
			if (format != null && !format.getCustomCharIdent().isEmpty()) {
				final ScratchBitmap bitmap = new ScratchBitmap(1, 1);
				try {
					final ScratchGraphics scratch = ScratchGraphics.create(bitmap);
					try {
						scratch.setPageUnit(this.pageUnit);
						return TextLayoutHelper.layoutString(scratch, text, fontHandle, new PointF(0, 0), layoutArea, format);
					} finally {
						scratch.dispose();
					}
				} finally {
					bitmap.dispose();
				}
			} else {
                final ScreenInfo screenInfo = ScreenInfo.acquire();
                try {
					final TextOptions stringFormat = StringFormatExtensions.toGdiStringFormat(format);
					// Otherwise the screen context measures the text inside the layout area's
					// width and height.
					final TextMeasure textMeasure = screenInfo.measure(text, fontHandle, new TextMeasure(layoutArea.getWidth(), layoutArea.getHeight()), stringFormat);
					return new SizeF(textMeasure.getWidth(), textMeasure.getHeight());
				} finally {
                    screenInfo.close();
				}
			}
		} finally {
			// The font handle is released whichever branch returned.
			fontHandle.dispose();
		}

	}

	/**
	 * Gets the string size.
	 *
	 * @param font       The font.
	 * @param text       The text.
	 * @return the string size.
	 */
	public static SizeF getStringSize(Font font, String text) {
		// Uses fixed arguments and a separate screen context, independent of any Graphics
		// instance.
		final FontHandle fontHandle = FontConverter.toHandle(font, 2);
		try {
			final ScreenInfo screenInfo = ScreenInfo.acquire(2, 2, 2);
			try {
				final TextOptions stringFormat = new TextOptions(TextOptions.defaults());
				stringFormat.setFlags(stringFormat.getFlags() | 0x800);
				// Measured without a size limit, so the text is not wrapped.
				final TextMeasure textMeasure = screenInfo.measure(text, fontHandle, TextMeasure.UNBOUNDED.copy(), stringFormat);
				final SizeF sizeF = new SizeF(textMeasure.getWidth(), textMeasure.getHeight());

				// The scales stack. For a bold italic font measured at 100 wide, the result is 100
				// * 1.3 * 1.05 = 136.5. Height is never changed.
				if (font.getItalic()) {
					sizeF.setWidth(sizeF.getWidth() * italicWidthScale);
				}

				if (font.getBold()) {
					sizeF.setWidth(sizeF.getWidth() * boldWidthScale);
				}

				return sizeF;
			} finally {
				screenInfo.close();
			}
		} finally {
			fontHandle.dispose();
		}
	}

	/**
	 * Draws the specified text string at the specified location with the specified brush and font objects.
	 *
	 * @param s      Text to draw.
	 * @param font   "System.Drawing.Font" that defines the text format of the string.
	 * @param brush  Brush that determines the color and texture of the drawn text.
	 * @param x      The x-coordinate of the upper-left corner of the drawn text.
	 * @param y      The y-coordinate of the upper-left corner of the drawn text.
	 */
	public void drawStringAt(String s, Font font, Brush brush, float x, float y) {
		// A zero-size rectangle, drawn with the TextPathEffect path.
		drawStringInRect(s, font, brush, new RectangleF(x, y, 0, 0), null);
	}

	/**
	 * Draws the specified text string in the specified rectangle with the specified brush and font objects.
	 *
	 * @param s      Text to draw.
	 * @param font   "System.Drawing.Font" that defines the text format of the string.
	 * @param brush  Brush that determines the color and texture of the drawn text.
	 * @param rect   The rect.
	 * @param format Format that specifies formatting attributes, such as line spacing and alignment, that are applied to the drawn text.
	 */
	public void drawStringInRect(String s, Font font, Brush brush, RectangleF rect, StringFormat format) {
		// true selects TextPathEffect instead of the plain text effect.
		drawStringCore(s, font, brush, rect, format, true);
	}

	/**
	 * Applies the specified effect to the surface.
	 *
	 * @param effect Parameters of the effect.
	 */
	public void applyEffect(ImageEffect effect) {
		// Null is rejected here only. Internal callers always pass an effect they have just built.
		if (effect == null) {
			throw new ArgumentNullException("effect");
		}
		applyOrRecordEffect(effect);
	}

	/**
	 * Records the effect for future replaying or applies it directly to the result.
	 *
	 * @param command The effect to be applied/recorded.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void applyOrRecordEffect(ImageEffect command) {
		// Records the effect inside an update block and applies it directly otherwise.
		boolean processed = false;

		// check if we are inside the BeginUpdate/EndUpdate block
		if (beginUpdateCalled) {
            // The flag is read once without the lock as a fast path. It is read again under the
            // lock because endUpdate may have cleared it in between; in that case the effect falls
            // through to direct rendering.
            updateLock.lock();
            try {
			if (beginUpdateCalled) {
				// set command rendering options
				command.setCompositingQuality(this.compositingQuality);
				command.setInterpolationMode(this.interpolationMode);
				command.setTextRenderingHint(this.textRenderingHint);
				command.setSmoothingMode(this.smoothingMode);
				command.setPageUnit(this.pageUnit);

				// record graphics command
				commandStore.addCommand(command);

				// The image is marked as loading after each recorded effect.
				image.setLoading(true);
				processed = true;
			}
            // The lock is released before any direct render, so rendering never runs while the
            // lock is held.
            } finally {
                updateLock.unlock();
            }
		}

		// if command was not recorded, apply it directly
		if (!processed) {
			applyEffectDirectly(command);
		}
	}

	/**
	 * Applies the effect to the surface (skipping command recording).
	 *
	 * @param command The effect to be applied.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void applyEffectDirectly(ImageEffect command) {
		// set command rendering options
		command.setCompositingQuality(this.compositingQuality);
		// The options are stamped just before the render, the same way as for recorded effects.
		command.setInterpolationMode(this.interpolationMode);
		command.setTextRenderingHint(this.textRenderingHint);
		command.setSmoothingMode(this.smoothingMode);
		command.setPageUnit(this.pageUnit);

		// render the single command
		IGenericList commands = ArrayHelper.toList(new ImageEffect[]{command});
		// getSelf is cast to RasterImage. A target that is not a raster image fails here with a
		// ClassCastException.
		EffectsRenderer renderer = new EffectsRenderer((RasterImage) image.getSelf(), commands, renderOptions);

		// The render pass covers the whole image bounds, even when the effect touches a small
		// area.
		RasterLoadHelper.render(image.getBounds(), renderer, image);

		image.setLoading(true);
    }

    /**
     * Flushes the recorded effects to the underlying image.
     */
    private void flushRecordedEffects() {
        try {
            // Replays every stored command in recording order over the whole image bounds.
            EffectsRenderer renderer = new EffectsRenderer((RasterImage) image, this.commandStore.getCommands(), this.renderOptions);
            RasterLoadHelper.render(image.getBounds(), renderer, this.image);
        } finally {
            // The list is cleared in finally, so a failed render is not replayed by the next flush
            // or by endUpdate. The buffer settings are flushed either way.
            this.commandStore.getCommands().clear();
            image.getBufferSettings().flush();
		}
	}

    /**
     * Returns an independent copy of the tracked matrix, or null when none is set.
     */
    private Matrix cloneTransform() {
        if (this.transform == null) {
            return null;
        }
		return new Matrix(this.transform);
	}

	/**
	 * Draws the string to surface.
	 *
	 * @param s      String to draw.
	 * @param font   "System.Drawing.Font" that defines the text format of the string.
	 * @param brush  Brush that determines the color and texture of the drawn text.
	 * @param rect The rectangle
	 * @param format  format that specifies formatting attributes, such as line spacing and alignment, that are applied to the drawn text.
	 * @param drawInRectangle if set to <c>true</c> (X, Y) is a string center rather than upper-left corner.
	 */
	private void drawStringCore(String s, Font font, Brush brush, RectangleF rect, StringFormat format, boolean drawInRectangle) {
		// perform required validation
		if (s == null) {
			throw new ArgumentNullException("s");
		}
		if (font == null) {
			throw new ArgumentNullException("font");
		}
		if (brush == null) {
			throw new ArgumentNullException(brushKey);
		}

		// The plain text effect and TextPathEffect share one setup. Only the type differs, chosen
		// by drawInRectangle.
		final TextEffect command;
		if (drawInRectangle) {
            command = new TextPathEffect();
        } else {
            command = new TextEffect();
        }
        command.setBrush(brush);
        command.setBounds(rect);
        command.setStringFormat(format);
        command.setFont(font);
        command.setText(s);
        this.applyOrRecordEffect(command);
    }


    /**
	 * Applies the clip shape to the surface.
	 *
	 * @param clipShape The clip shape.
	 */
	public void applyClipShape(ClipShape clipShape) {
		// A null shape is ignored, so a listener notification without a shape records nothing.
		if (clipShape != null) {
			ClipEffect clipEffect = new ClipEffect();
			clipEffect.setClipShape(clipShape);
			applyOrRecordEffect(clipEffect);
		}
	}

	/**
	 * Abstract image commands storage used for recording actual commands.
	 */
	private interface CommandStore extends IDisposable {
		/**
		 * @return graphics.ImageCommands collection that can be enumerated
		 */
		IGenericList<ImageEffect> getCommands();

		/**
		 * @param command Graphics command
		 */
		void addCommand(ImageEffect command);
	}

	/**
	 * Stores recorded commands in memory.
	 */
	private static class MemoryCommandStore implements CommandStore {
        /**
         * The batch size limit. For example, 2500 commands are flushed at the 1025th and 2049th
         * adds, and endUpdate replays the last 452.
         */
        private static final int MAX_BUFFERED_COMMANDS = 1024;
		private final IGenericList<ImageEffect> commands;
		private final Graphics owner;

		/**
		 * Initializes a new instance of the MemoryCommandStore class.
		 *
		 * @param owner The graphics instance.
		 */
		public MemoryCommandStore(Graphics owner) {
            // The list is created with room for the whole batch.
            this.commands = new List<>(MAX_BUFFERED_COMMANDS);
			this.owner = owner;
		}

		/**
		 * Gets the commands collection.
		 */
		@Override
		public final IGenericList<ImageEffect> getCommands() {
			return this.commands;
		}

		/**
		 * Stores the specified command, flushing the recorded ones when the buffer is full.
		 *
		 * @param command command to store.
		 */
        @Override
        public void addCommand(ImageEffect command) {
            // The buffer is flushed when full, not rejected, so a long update block renders in
            // chunks of 1024.
            if (this.commands.size() >= MAX_BUFFERED_COMMANDS) {
                this.owner.flushRecordedEffects();
            }
            this.commands.addItem(command);
        }

        /**
		 * Disposes memory store.
		 */
		@Override
		public void dispose() {
			// nothing to do
		}
	}

	/**
	 * Stores recorded commands in a temporary file.
	 */
	private static class FileCommandStore extends DisposableObject implements CommandStore {
        /**
         * Closes a stream and deletes its file in one release step.
         */
        private static final class TempFileCleaner implements Releasable {
			private final String fileName;
			private final FileStream stream;

            public TempFileCleaner(String fileName, FileStream stream) {
                this.fileName = fileName;
				this.stream = stream;
			}

			@Override
			public void release() {
				this.stream.close();
				FileHelper.delete(this.fileName);
			}
		}

		/**
		 * Each store gets its own temporary file, created when the store is constructed.
		 */
		private final String cacheFileName = TempNames.newName();
		private final FileStream cacheStream = FileHelper.openStream(this.cacheFileName);
		private final IGenericList<ImageEffect> commands;

        /**
		 * Initializes a new instance of the FileCommandStore class.
		 *
		 * @param owner The graphics instance.
		 */
		@SuppressWarnings({"unchecked", "rawtypes"})
		public FileCommandStore(Graphics owner) {
			// The list is backed by the cache stream and the image's buffer settings. This store
			// has no batch size limit.
			this.commands = ListFactory.create(
					ImageEffect.class,
					ArrayHelper.toList(new ImageEffect[0]),
					new EmfDataWriter(this.cacheStream),
					owner.getImage().getBufferSettings());
		}

		/**
		 * Gets the commands collection.
		 */
		@Override
		public final IGenericList<ImageEffect> getCommands() {
			return this.commands;
		}

		/**
		 * Stores the specified command.
		 *
		 * @param command command to store.
		 */
		@Override
		public void addCommand(ImageEffect command) {
			// Added without a size check, unlike the memory store.
			this.commands.addItem(command);
		}

		/**
		 * Closes and deletes the cache file.
		 */
		@Override
		protected void releaseUnmanagedResources() {
			// Failures while closing or deleting are ignored so that the base cleanup below still
			// runs.
			try {
				this.cacheStream.dispose();
                FileHelper.delete(this.cacheFileName);
			} catch (RuntimeException e) {
				// cleanup failures are ignored
			}
			super.releaseUnmanagedResources();
		}
	}
}
