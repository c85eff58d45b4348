/*
 * Adapts an OverlaySettings descriptor to the TransparencyStop interface, forwarding opacity,
 * location and midpoint reads and writes so that changes land in the wrapped descriptor.
 */
package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.internal.effects2.OverlaySettings;

public class TransparencyStopImpl implements TransparencyStop
{
	private final OverlaySettings point;

	/**
	 * Creates its own descriptor and sets midpoint 50; the package constructor and fromSource wrap
	 * the given descriptor as is, with no default applied.
	 */
	public TransparencyStopImpl()
	{
		this.point = new OverlaySettings();
		this.point.setMidpoint(50);
	}

	TransparencyStopImpl(OverlaySettings d)
	{
		this.point = d;
	}

	public static TransparencyStopImpl fromSource(OverlaySettings descriptor)
	{
		return new TransparencyStopImpl(descriptor);
	}

	/**
	 * Example: create(100.0, 4096, 50) gives a stop at the far end whose opacity of 100 maps to
	 * alpha 255 in GradientRenderer.
	 */
	public static TransparencyStopImpl create(double opacity, int location, int midpoint)
	{
		TransparencyStopImpl stop = new TransparencyStopImpl();
		stop.setOpacity(opacity);
		stop.setLocation(location);
		stop.setMidpoint(midpoint);
		return stop;
	}

	@Override
	public final double getOpacity()
	{
		return this.point.getOpacity();
	}

	@Override
	public final void setOpacity(double value)
	{
		this.point.setOpacity(value);
	}

	@Override
	public final int getLocation()
	{
		return this.point.getLocation();
	}

	@Override
	public final void setLocation(int value)
	{
		this.point.setLocation(value);
	}

	@Override
	public final int getMidpoint()
	{
		return this.point.getMidpoint();
	}

	@Override
	public final void setMidpoint(int value)
	{
		this.point.setMidpoint(value);
	}
}
