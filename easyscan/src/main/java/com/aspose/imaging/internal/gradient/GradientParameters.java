/*
 * Declares an interface extending GradientDescriptor with get/set pairs for an enabled flag,
 * weight, label, source name, title, index, mode, an int array of values, size and priority.
 */
package com.aspose.imaging.internal.gradient;

public interface GradientParameters extends GradientDescriptor
{
	boolean isEnabled();

	void setEnabled(boolean value);

	double getWeight();

	void setWeight(double value);

	String getLabel();

	void setLabel(String value);

	String getSourceName();

	void setSourceName(String value);

	String getTitle();

	void setTitle(String value);

	int getIndex();

	void setIndex(int value);

	int getMode();

	void setMode(int value);

	int[] getValues();

	void setValues(int[] value);

	int getSize();

	void setSize(int value);

	int getPriority();

	void setPriority(int value);
}
