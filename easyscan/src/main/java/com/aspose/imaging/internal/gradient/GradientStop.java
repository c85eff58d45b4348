/*
 * Wraps a ColorPoint as a gradient stop. Each set checks location (0-4096) or midpoint (0-100),
 * and colors are stored as clones. New stops start with midpoint 50. wrap and the package
 * constructor share the given ColorPoint instead, so edits through the stop change that object,
 * and values it already holds were not checked.
 */
package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.effects2.ColorPoint;
import com.aspose.imaging.internal.geometry3.GradientStopBase;

public class GradientStop implements GradientStopBase {
	private final ColorPoint stopSettings;

	public GradientStop() {
		super();
		this.stopSettings = new ColorPoint();
		this.stopSettings.setMidpoint(50);
	}

	/**
	 * The setters run after this(), so an out-of-range location or midpoint throws
	 * ArgumentOutOfRangeException during construction.
	 */
	public GradientStop(Color color, int location, int midpoint) {
		this();
		this.setColor(color);
		this.setLocation(location);
		this.setMidpoint(midpoint);
	}

	/**
	 * Same result as the three-argument constructor.
	 */
	public static GradientStop create(Color color, int location, int midpoint) {

		GradientStop stop = new GradientStop();
		stop.setColor(color);
		stop.setLocation(location);
		stop.setMidpoint(midpoint);
		return stop;
	}

	GradientStop(ColorPoint resources) {
		super();
		this.stopSettings = resources;
	}

	public static GradientStop wrap(ColorPoint resources) {
		return new GradientStop(resources);
	}

	@Override
	public final Color getColor() {
		return this.stopSettings.getColor();
	}

	@Override
	public final void setColor(Color value) {
		// Hands value.Clone() to the point rather than value itself.
		this.stopSettings.setColor(value.Clone());
	}

	@Override
	public final int getLocation() {
		return this.stopSettings.getLocation();
	}

	@Override
	public final void setLocation(int value) {
		// Bounds are inclusive, e.g. 4096 is accepted and 4097 throws.
		if (value >= 0 && value <= 4096) {
			this.stopSettings.setLocation(value);
		} else {
			throw new ArgumentOutOfRangeException("value", "The location value must be in range 0-4096.");
		}
	}

	@Override
	public final int getMidpoint() {
		return this.stopSettings.getMidpoint();
	}

	@Override
	public final void setMidpoint(int value) {
		// Inclusive 0-100; 50 is the value set by the no-argument constructor.
		if (value >= 0 && value <= 100) {
			this.stopSettings.setMidpoint(value);
		} else {
			throw new ArgumentOutOfRangeException("value", "The median point location value must be in range 0-100.");
		}
	}

}
