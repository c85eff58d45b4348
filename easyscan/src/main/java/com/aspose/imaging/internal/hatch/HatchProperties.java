/*
 * Declares the properties a hatch entity exposes on top of DxfPositionedEntity, and DxfHatch
 * implements them. Each list property is paired with a count property. In DxfHatch the count
 * setters also reserve list capacity, and writeData writes the stored counts rather than the list
 * sizes. Solid fill and gradient name decide which optional groups DxfHatch writes.
 */
package com.aspose.imaging.internal.hatch;

import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.DxfPositionedEntity;
import com.aspose.imaging.internal.dxf3.Point2D;
import com.aspose.imaging.system.collections.Generic.List;

public interface HatchProperties extends DxfPositionedEntity
{
	/**
	 * Items implement DimStyleTable, as DxfSegment does, and are written through writeHatches.
	 */
	List<DimStyleTable> getBoundaryPaths();

	void setBoundaryPaths(List<DimStyleTable> value);

	/**
	 * Each entry carries optional 463, 63 and 421 values.
	 */
	List<DxfGeometryBlock> getColorEntries();

	void setColorEntries(List<DxfGeometryBlock> value);

	short getAssociative();

	void setAssociative(short value);

	DxfPoint3D getElevationPoint();

	void setElevationPoint(DxfPoint3D value);

	double getShadeTint();

	void setShadeTint(double value);

	int getColorEntryCount();

	void setColorEntryCount(int value);

	double getGradientDefinition();

	void setGradientDefinition(double value);

	double getGradientAngle();

	void setGradientAngle(double value);

	int getGradientType();

	void setGradientType(int value);

	double getPatternAngle();

	void setPatternAngle(double value);

	short getPatternDouble();

	void setPatternDouble(short value);

	short getPatternType();

	void setPatternType(short value);

	double getPatternScale();

	void setPatternScale(double value);

	short getHatchStyle();

	void setHatchStyle(short value);

	int getBoundaryPathCount();

	void setBoundaryPathCount(int value);

	short getPatternLineCount();

	void setPatternLineCount(short value);

	int getSeedPointCount();

	void setSeedPointCount(int value);

	String getPatternName();

	void setPatternName(String value);

	List<Point2D> getSeedPoints();

	void setSeedPoints(List<Point2D> value);

	/**
	 * In DxfHatch, zero means the pattern angle, scale, double flag and line count are written.
	 */
	short getSolidFill();

	void setSolidFill(short value);

	int getGradientFlag();

	void setGradientFlag(int value);

	List<SegmentData> getPatternLines();

	void setPatternLines(List<SegmentData> value);

	double getPixelSize();

	void setPixelSize(double value);

	/**
	 * In DxfHatch, a non-empty value turns on the gradient header.
	 */
	String getGradientName();

	void setGradientName(String value);
}
