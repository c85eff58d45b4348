/*
 * Declares the properties a layer exposes as get/set pairs, covering visibility, opacity and fill
 * values, edges and bounds, channel, transform and color arrays, indexing, grouping and effects.
 * No implementation is shown, so any link between values, such as the four edges and getBounds, is
 * left to implementers.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.runtime.LinkKey;

public interface ILayerProperties
{
	/**
	 * The only member with no setter, so callers can read the channel count but not set it through
	 * this interface.
	 */
	int getChannelCount();

	LinkKey getColorMode();

	void setColorMode(LinkKey value);

	boolean isVisible();

	void setVisible(boolean value);

	int getOpacity();

	void setOpacity(int value);

	int getFillOpacity();

	void setFillOpacity(int value);

	int getBlendClipping();

	void setBlendClipping(int value);

	int getFlags();

	void setFlags(int value);

	double getTop();

	void setTop(double value);

	double getLeft();

	void setLeft(double value);

	double getBottom();

	void setBottom(double value);

	double getRight();

	void setRight(double value);

	Rectangle getBounds();

	void setBounds(Rectangle value);

	double[] getChannelData();

	void setChannelData(double[] value);

	double[] getTransformMatrix();

	void setTransformMatrix(double[] value);

	double[] getColorValues();

	void setColorValues(double[] value);

	int getLayerIndex();

	void setLayerIndex(int value);

	int getGroupId();

	void setGroupId(int value);

	double getOpacityRatio();

	void setOpacityRatio(double value);

	double getFillRatio();

	void setFillRatio(double value);

	double getScaleX();

	void setScaleX(double value);

	int getPriority();

	void setPriority(int value);

	int getSize();

	void setSize(int value);

	PropertyBase[] getEffects();

	void setEffects(PropertyBase[] value);
}
