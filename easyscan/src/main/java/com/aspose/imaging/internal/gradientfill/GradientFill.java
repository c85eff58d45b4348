package com.aspose.imaging.internal.gradientfill;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.adjustments2.GradientBlock;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.effects2.ColorPoint;
import com.aspose.imaging.internal.effects2.GradientData;
import com.aspose.imaging.internal.effects2.OverlaySettings;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.events.WeakHandler;
import com.aspose.imaging.internal.geometry3.ColorStop;
import com.aspose.imaging.internal.gradient.TransparencyStop;
import com.aspose.imaging.internal.runtime.ChangeListener;
import com.aspose.imaging.internal.runtime.EventArgs;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.system.collections.Generic.List;

/**
* <p>Class GradientFill</p>*/
public class GradientFill extends ShapeStateBase
{
	private final Color fillColor = new Color();
	private boolean wrap;
	private boolean clamp;
	private boolean dither;
	private double angle;
	private int scale;
	private int offset;
	private double centerX;
	private double centerY;
	private ColorStop[] stops;
	private TransparencyStop[] opacityStops;
	private final GradientData gradientData;
	private String name;
	private final ChangeListener<EventArgs> changeListener;

	/** <p>Initializes a new instance of the GradientFill class</p>*/
	public GradientFill()
	{
		changeListener = new ChangeHandler(this);
		
		gradientData = new GradientData();
		scale = 100;
		name = "Gradient\u0000";
		stops = GradientBlock.getDefaultColorStops();
		opacityStops = GradientBlock.getDefaultTransparencyStops();
	}

	/** <p>Gets Color of overlay, default is transparent</p>*/
	@Override
	public Color getColor()
	{
		return fillColor;
	}

	/** <p>Sets Color of overlay, default is transparent</p>*/
	@Override
	public void setColor(Color value)
	{
		if (Color.op_Equality(fillColor, value))
		{
			return;
		}
		value.CloneTo(fillColor);
		raiseChanged();
	}

	/** <p>Gets the wrap flag.</p>*/
	@Override
	public boolean isWrap()
	{
		return wrap;
	}

	/** <p>Sets the wrap flag.</p>*/
	@Override
	public void setWrap(boolean value)
	{
		if (wrap == value)
		{
			return;
		}
		wrap = value;
		raiseChanged();
	}

	/** <p>Gets The clamp.</p>*/
	@Override
	public boolean isClamp()
	{
		return clamp;
	}

	/** <p>Sets The clamp.</p>*/
	@Override
	public void setClamp(boolean value)
	{
		if (clamp == value)
		{
			return;
		}
		clamp = value;
		raiseChanged();
	}

	/** <p>Gets The dither.</p>*/
	@Override
	public boolean isDither()
	{
		return dither;
	}

	/** <p>Sets The dither.</p>*/
	@Override
	public void setDither(boolean value)
	{
		if (dither == value)
		{
			return;
		}
		dither = value;
		raiseChanged();
	}

	/** <p>Gets The angle in degree</p>*/
	@Override
	public double getAngle()
	{
		return angle;
	}

	/** <p>Sets The angle in degree</p>*/
	@Override
	public void setAngle(double value)
	{
		if (angle == value)
		{
			return;
		}
		if (value < -180.0 || value > 180.0)
		{
			throw new ImagingException("Angle must be in range from -180.0 to 180.0");
		}
		
		angle = value;
		raiseChanged();
	}

	/** <p>Gets Scale in percents, default is 100</p>*/
	@Override
	public int getScale()
	{
		return scale;
	}

	/** <p>Sets Scale in percents, default is 100</p>*/
	@Override
	public void setScale(int value)
	{
		if (scale == value)
		{
			return;
		}
		if (value < 1 || value > 1000)
		{
			throw new ImagingException("Scale must be in range from 1 to 1000.");
		}
		scale = value;
		raiseChanged();
	}

	/** <p>Gets Offset value, default is 0</p>*/
	@Override
	public int getOffset()
	{
		return offset;
	}

	/** <p>Sets Offset value, default is 0</p>*/
	@Override
	public void setOffset(int value)
	{
		if (offset == value)
		{
			return;
		}
		offset = value;
		raiseChanged();
	}

	/** <p>Gets The name.</p>*/
	@Override
	public String getName()
	{
		return name;
	}

	/** <p>Sets The name.</p>*/
	@Override
	public void setName(String value)
	{
		if (StringFormatter.areEqual(this.name, value))
		{
			return;
		}
		this.name = value;
		raiseChanged();
	}

	/**
	* Updates the gradient data from the current settings and applies it to the descriptor.
	*  @param ien <see cref="PropertyBase"></see> which contains additional information about gradient
	*/
	@Override
	public void attachTree(PropertyBase ien)
	{
		gradientData.setTransparencyStops(convertOpacityStops(opacityStops));
		gradientData.setColorStops(convertColorStops(stops));
		gradientData.setName(name);
		Descriptor descriptor = (Descriptor)ien;
		gradientData.applyTo(descriptor);
	}

	/** <p>Gets The center x.</p>*/
	@Override
	public double getCenterX()
	{
		return centerX;
	}

	/** <p>Sets The center x.</p>*/
	@Override
	public void setCenterX(double value)
	{
		if (centerX == value)
		{
			return;
		}
		centerX = value;
		raiseChanged();
	}

	/** <p>Gets The center y.</p>*/
	@Override
	public double getCenterY()
	{
		return centerY;
	}

	/** <p>Sets The center y.</p>*/
	@Override
	public void setCenterY(double value)
	{
		if (centerY == value)
		{
			return;
		}
		centerY = value;
		raiseChanged();
	}

	/** <p>Gets Defines fill type of this shape.</p>*/
	@Override
	public final int getFillType()
	{
		return 1;
	}

	/** <p>Gets Stops with color in Alpha Rgb format and position.</p>*/
	@Override
	public ColorStop[] getColorPoints()
	{
		return stops;
	}

	/** <p>Sets Stops with color in Alpha Rgb format and position.</p>*/
	@Override
	public void setColorPoints(ColorStop[] value)
	{
		stops = value;
	}

	/** <p>Gets Opacity stops with alpha and position.</p>*/
	@Override
	public TransparencyStop[] getTransparencyPoints()
	{
		return opacityStops;
	}

	/** <p>Sets Opacity stops with alpha and position.</p>*/
	@Override
	public void setTransparencyPoints(TransparencyStop[] value)
	{
		opacityStops = value;
	}

	private List<ColorPoint> convertColorStops(ColorStop[] colorPoints)
	{
		detachColorHandlers();

		List<ColorPoint> result = gradientData.getColorStops();
		if (result == null)
		{
			result = new List<ColorPoint>();
		}

		result.clear();

		for (ColorStop colorStop : colorPoints)
		{
			ColorPoint point = new ColorPoint();
			point.setColor(colorStop.getColor());
			point.setLocation(colorStop.getLocation());
			point.setMidpoint(colorStop.getMidpoint());
			point.setType(2);
			result.addItem(point);
		}

		attachColorHandlers();

		return result;
	}

	private void detachColorHandlers()
	{
		if (gradientData.getColorStops() == null)
		{
			return;
		}

		for (ColorPoint cp : gradientData.getColorStops())
		{
			cp.changeEvent.remove(changeListener);
		}
	}

	private void detachOpacityHandlers()
	{
		if (gradientData.getTransparencyStops() == null)
		{
			return;
		}

		for (OverlaySettings os : gradientData.getTransparencyStops())
		{
			os.changeEvent.remove(changeListener);
		}
	}

	private void attachOpacityHandlers()
	{
		if (gradientData.getTransparencyStops() == null)
		{
			return;
		}

		for (OverlaySettings os : gradientData.getTransparencyStops())
		{
			os.changeEvent.add(changeListener);
		}
	}

	private void attachColorHandlers()
	{
		if (gradientData.getColorStops() == null)
		{
			return;
		}

		for (ColorPoint cp : gradientData.getColorStops())
		{
			cp.changeEvent.add(changeListener);
		}
	}

	private void onStateChanged()
	{
		raiseChanged();
	}

	private List<OverlaySettings> convertOpacityStops(TransparencyStop[] opacityPoints)
	{
		detachOpacityHandlers();

		List<OverlaySettings> result = gradientData.getTransparencyStops();
		if (result == null)
		{
			result = new List<OverlaySettings>();
		}

		result.clear();

		for (TransparencyStop tp : opacityPoints)
		{
			OverlaySettings settings = new OverlaySettings();
			settings.setOpacity(tp.getOpacity());
			settings.setLocation(tp.getLocation());
			settings.setMidpoint(tp.getMidpoint());
			result.addItem(settings);
		}

		attachOpacityHandlers();

		return result;
	}
	private static final class ChangeHandler extends WeakHandler<GradientFill, EventArgs>
	{
		public ChangeHandler(GradientFill gradientFill)
		{
			super(gradientFill);
		}

		@Override
		protected void handle(GradientFill target, Object sender, EventArgs e)
		{
			target.onStateChanged();
		}
	}
}
