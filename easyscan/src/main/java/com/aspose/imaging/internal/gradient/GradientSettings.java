/*
 * Declares the gradient properties that GradientRenderer reads (angle, scale, offsets, reverse,
 * type, and the color and transparency stop arrays) plus color, dither, align and name;
 * GradientFill implements it by forwarding each pair to its shape state.
 */
package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.Color;

public interface GradientSettings extends GradientDescriptor
{
	Color getColor();

	void setColor(Color value);

	boolean isReverse();

	void setReverse(boolean value);

	boolean isDither();

	void setDither(boolean value);

	boolean isAlign();

	void setAlign(boolean value);

	double getAngle();

	void setAngle(double value);

	int getScale();

	void setScale(int value);

	double getOffsetX();

	void setOffsetX(double value);

	double getOffsetY();

	void setOffsetY(double value);

	com.aspose.imaging.internal.geometry3.ColorStop[] getColorPoints();

	void setColorPoints(com.aspose.imaging.internal.geometry3.ColorStop[] value);

	TransparencyStop[] getTransparencyPoints();

	void setTransparencyPoints(TransparencyStop[] value);

	int getGradientType();

	void setGradientType(int value);

	String getName();

	void setName(String value);
}
