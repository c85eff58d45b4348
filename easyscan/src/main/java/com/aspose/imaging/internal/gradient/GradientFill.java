/*
 * Presents a gradient fill's settings and editable stop lists on top of a shape state object, and
 * each getter and setter except getFillType forwards to it. The public constructor uses a
 * DefaultShapeState. The package constructor and create wrap a DescriptorStructure in a
 * ShapeStateAdapter and subscribe an OwnerListener to its changed event, so a change in the source
 * re-raises this object's changes event. Adding or removing a stop copies the state's array into a
 * list, edits it and writes the whole array back through the state's setter; the transparency add
 * and both removals then call raiseChanged.
 */
package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.Color;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.DescriptorStructure;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.descriptors.BooleanValue;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.EnumReference;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.effects2.ColorStopDescriptor;
import com.aspose.imaging.internal.effects2.GradientProperty;
import com.aspose.imaging.internal.effects2.ShadowOffset;
import com.aspose.imaging.internal.gradientfill.DefaultShapeState;
import com.aspose.imaging.internal.gradientfill.ShapeStateAdapter;
import com.aspose.imaging.internal.gradientfill.ShapeStateBase;
import com.aspose.imaging.internal.lang.ChangeListener;
import com.aspose.imaging.internal.lang.EventArgs;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.system.collections.Generic.List;

public class GradientFill extends com.aspose.imaging.internal.gradient.FillSettings implements GradientSettings
{
	/**
	 * Public event that raiseChanged fires with this object as sender and EventArgs.Empty.
	 */
	public final com.aspose.imaging.internal.events.Event<EventArgs> changes = new com.aspose.imaging.internal.events.Event<EventArgs>();
	private final ShapeStateBase state;
	/**
	 * Invoker taken from changes once at construction; raiseChanged calls it rather than the
	 * event.
	 */
	private final ChangeListener<EventArgs> changeHandler;

	public GradientFill()
	{
		changeHandler = changes.getInvoker();
		this.state = new DefaultShapeState();
	}

	/**
	 * Only this constructor subscribes to the state's changed event, so a fill built with the
	 * public constructor gets no OwnerListener notices from its state.
	 */
	GradientFill(DescriptorStructure source)
	{
		this.changeHandler = changes.getInvoker();
		this.state = new ShapeStateAdapter(source);
		this.state.changed.add(new OwnerListener(this));
	}

	public static GradientFill create(DescriptorStructure adjustment)
	{
		return new GradientFill(adjustment);
	}

	@Override
	public final Color getColor()
	{
		return this.state.getColor();
	}

	@Override
	public final void setColor(com.aspose.imaging.Color value)
	{
		this.state.setColor(value);
	}

	@Override
	public final boolean isReverse()
	{
		return this.state.isReverse();
	}

	@Override
	public final void setReverse(boolean value)
	{
		this.state.setReverse(value);
	}

	@Override
	public final boolean isDither()
	{
		return this.state.isDither();
	}

	@Override
	public final void setDither(boolean value)
	{
		this.state.setDither(value);
	}

	@Override
	public final boolean isAlign()
	{
		return this.state.isAlign();
	}

	@Override
	public final void setAlign(boolean value)
	{
		this.state.setAlign(value);
	}

	@Override
	public final double getAngle()
	{
		return this.state.getAngle();
	}

	@Override
	public final void setAngle(double value)
	{
		this.state.setAngle(value);
	}

	@Override
	public final int getScale()
	{
		return this.state.getScale();
	}

	@Override
	public final void setScale(int value)
	{
		this.state.setScale(value);
	}

	@Override
	public final int getGradientType()
	{
		return this.state.getGradientType();
	}

	@Override
	public final void setGradientType(int value)
	{
		this.state.setGradientType(value);
	}

	@Override
	public final String getName()
	{
		return this.state.getName();
	}

	@Override
	public final void setName(String value)
	{
		this.state.setName(value);
	}

	@Override
	public final double getOffsetX()
	{
		return this.state.getOffsetX();
	}

	@Override
	public final void setOffsetX(double value)
	{
		this.state.setOffsetX(value);
	}

	@Override
	public final double getOffsetY()
	{
		return this.state.getOffsetY();
	}

	@Override
	public final void setOffsetY(double value)
	{
		this.state.setOffsetY(value);
	}

	/**
	 * Returns a fixed code of 1 whatever the state holds.
	 */
	@Override
	public int getFillType()
	{
		return 1;
	}

	@Override
	public final com.aspose.imaging.internal.geometry3.ColorStop[] getColorPoints() {
		return this.state.getColorPoints();
	}

	@Override
	public final void setColorPoints(com.aspose.imaging.internal.geometry3.ColorStop[] value) {
        this.state.setColorPoints(value);
    }

	@Override
	public final TransparencyStop[] getTransparencyPoints() {
		return this.state.getTransparencyPoints();
	}

	@Override
	public final void setTransparencyPoints(TransparencyStop[] value) {
        this.state.setTransparencyPoints(value);
    }

	/**
	 * Builds a default property list in a fixed order: black RGB color, the default
	 * GradientProperty, Angl set to 90, a Type/GrdT enum for gradient style 0, Rvrs false, Dthr
	 * true, Algn false, and the default ShadowOffset.
	 */
	public static List<PropertyBase> createDefaultStops()
	{
		List<PropertyBase> stops = new List<PropertyBase>();
		stops.addItem(EffectDescriptorCodec.createRgbDescriptor((byte)0, (byte)0, (byte)0));
		stops.addItem(GradientProperty.createDefault());
		UnitFloat angle = new UnitFloat(new ClassIdentifier("Angl"));
		angle.setValue(90.0);
		stops.addItem(angle);
		stops.addItem(new EnumReference(new ClassIdentifier("Type"), new ClassIdentifier("GrdT"),
                EffectDescriptorCodec.getGradientStyleKey(0)));
		BooleanValue reverse = new BooleanValue(new ClassIdentifier("Rvrs"));
		reverse.setValue(false);
		stops.addItem(reverse);
		BooleanValue dither = new BooleanValue(new ClassIdentifier("Dthr"));
		dither.setValue(true);
		stops.addItem(dither);
		BooleanValue align = new BooleanValue(new ClassIdentifier("Algn"));
		align.setValue(false);
		stops.addItem(align);
		stops.addItem(ShadowOffset.createDefault());
		return stops;
	}

	/**
	 * Appends a black stop with midpoint 50 at location 4096, the top of the range that
	 * GradientRenderer mirrors reversed locations within, and returns it for further edits. The
	 * stop is set up before the new array goes to setColorPoints, and no raiseChanged call follows
	 * here.
	 */
	public final GradientStop addColorPoint()
	{
		ColorStopDescriptor descriptor = new ColorStopDescriptor();
		descriptor.setStopType(2);
		com.aspose.imaging.internal.geometry3.ColorStop[] points = this.state.getColorPoints();
		java.util.List<com.aspose.imaging.internal.geometry3.ColorStop> list = new java.util.ArrayList<com.aspose.imaging.internal.geometry3.ColorStop>();
        java.util.Collections.addAll(list, points);
		GradientStop stop = new GradientStop(descriptor);
		list.add(stop);
		stop.setColor(com.aspose.imaging.Color.getBlack());
		stop.setLocation(4096);
		stop.setMidpoint(50);
		this.state.setColorPoints(list.toArray(new com.aspose.imaging.internal.geometry3.ColorStop[0]));
		return stop;
	}

	/**
	 * Same append pattern as addColorPoint, but with opacity 100 on a fresh OverlaySettings, and
	 * raiseChanged fires after the state is updated.
	 */
	public final TransparencyStopImpl addTransparencyPoint()
	{
		com.aspose.imaging.internal.effects2.OverlaySettings descriptor = new com.aspose.imaging.internal.effects2.OverlaySettings();
		TransparencyStop[] points = this.state.getTransparencyPoints();
		java.util.List<TransparencyStop> list = new java.util.ArrayList<TransparencyStop>();
        java.util.Collections.addAll(list, points);
		TransparencyStopImpl stop = new TransparencyStopImpl(descriptor);
		list.add(stop);
		stop.setOpacity(100.0);
		stop.setLocation(4096);
		stop.setMidpoint(50);
		this.state.setTransparencyPoints(list.toArray(new TransparencyStop[0]));
		raiseChanged();
		return stop;
	}

	/**
	 * Finds the point by value, not by reference, and removes the first match; a point with no
	 * match leaves the list as is, but raiseChanged still runs.
	 */
	public final void removeTransparencyPoint(TransparencyStop point)
	{
		int pos = this.indexOfTransparencyPoint(point);
		if (pos >= 0)
		{
			java.util.List<TransparencyStop> list = new java.util.ArrayList<TransparencyStop>();
            java.util.Collections.addAll(list, this.state.getTransparencyPoints());
			// At least one transparency stop must remain, since GradientRenderer builds 2n - 1
			// curve points and reads the last stop; throwing here leaves the state unchanged.
			if (list.size() <= 1)
			{
				throw new PsdImageException("You can't remove last transparency point");
			}
			list.remove(pos);
			this.state.setTransparencyPoints(list.toArray(new TransparencyStop[0]));
		}
		raiseChanged();
	}

	/**
	 * Mirrors removeTransparencyPoint for color stops, matched by color, location and midpoint.
	 */
	public final void removeColorPoint(com.aspose.imaging.internal.geometry3.ColorStop point)
	{
		int pos = this.indexOfColorPoint(point);
		if (pos >= 0)
		{
			java.util.List<com.aspose.imaging.internal.geometry3.ColorStop> list = new java.util.ArrayList<com.aspose.imaging.internal.geometry3.ColorStop>();
            java.util.Collections.addAll(list, this.state.getColorPoints());
			if (list.size() <= 1)
			{
				throw new PsdImageException("You can't remove last color point");
			}
			list.remove(pos);
			this.state.setColorPoints(list.toArray(new com.aspose.imaging.internal.geometry3.ColorStop[0]));
		}
		raiseChanged();
	}

	public final void addCompositeItem(Descriptor typeError)
	{
        this.state.addCompositeItem(typeError);
    }

	/**
	 * Fires the public changes event when an invoker exists, then calls the inherited
	 * notifyChanged, so event subscribers run first.
	 */
	private void raiseChanged()
	{
		if (this.changeHandler != null)
			changeHandler.invoke(this, EventArgs.Empty);

        notifyChanged();
    }

	/**
	 * Returns the index of the first stop with equal color, location and midpoint, or -1; stops
	 * with equal values can't be told apart, so asking to remove the second of two equal stops
	 * removes index 0.
	 */
	private int indexOfColorPoint(com.aspose.imaging.internal.geometry3.ColorStop point)
	{
		com.aspose.imaging.internal.geometry3.ColorStop[] colorPoints = this.state.getColorPoints();
		for (int i = 0, colorPointsLength = colorPoints.length; i < colorPointsLength; i++)
		{
			com.aspose.imaging.internal.geometry3.ColorStop currPoint = colorPoints[i];
			if (Color.op_Equality(currPoint.getColor() , point.getColor()) && currPoint.getLocation() == point.getLocation() && currPoint.getMidpoint() == point.getMidpoint())
			{
				return i;
			}
		}
		return -1;
	}

	private int indexOfTransparencyPoint(TransparencyStop point)
	{
		TransparencyStop[] transparencyPoints = this.state.getTransparencyPoints();
		for (int i = 0, transparencyPointsLength = transparencyPoints.length; i < transparencyPointsLength; i++)
		{
			TransparencyStop currPoint = transparencyPoints[i];
			// Opacity is a double, so it is compared within 1E-04 rather than exactly; 50.00005
			// matches 50.0.
			if (MathUtils.abs(currPoint.getOpacity() - point.getOpacity()) < 1E-04 && currPoint.getLocation() == point.getLocation() && currPoint.getMidpoint() == point.getMidpoint())
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reached through OwnerListener when the wrapped state reports a change.
	 */
	private void handleSourceChange()
	{
		this.raiseChanged();
	}

    /**
     * Registered on the state's changed event by the DescriptorStructure constructor; it gets the
     * fill as dispatcher and forwards each event to handleSourceChange.
     */
    private final static class OwnerListener extends com.aspose.imaging.internal.events.WeakEventHandler<GradientFill, EventArgs>
    {
        public OwnerListener(GradientFill fill)
        {
            super(fill);
        }

        @Override
        protected void handle(GradientFill dispatcher, Object sender, EventArgs args) {
            dispatcher.handleSourceChange();
        }
    }
}
