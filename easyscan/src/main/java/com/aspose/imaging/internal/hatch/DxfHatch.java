/*
 * Models a hatch entity and serializes it as DXF group codes in a fixed order. The order is: the
 * header, the "AcDbHatch" marker, elevation, normal, pattern name and flags, boundary paths,
 * pattern settings and lines, seed points, the gradient block, color entries, the gradient name
 * and app data. Boundary paths and pattern lines are handed to the writer's writeHatches and
 * writeLinetypes. Each count field is written as stored, not taken from its list. The count
 * setters also set the capacity of the matching list.
 */
package com.aspose.imaging.internal.hatch;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.ExtrudedEntity;
import com.aspose.imaging.internal.dxf3.Point2D;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * 
 * A hatch entity.
 * 
 */
public class DxfHatch extends ExtrudedEntity implements HatchProperties
{
	private List<DimStyleTable> boundaryPaths;
	/**
	 * Written as code 91 on its own; it is not derived from boundaryPaths.size().
	 */
	private int boundaryPathCount;
	private List<DxfGeometryBlock> colorEntries;
	private int colorEntryCount;
	private short patternLineCount;
	/**
	 * writeData reads seedPoints by index up to this count, so the list must hold at least this
	 * many points.
	 */
	private int seedPointCount;
	private List<SegmentData> patternLines;
	private short associative;
	private DxfPoint3D elevationPoint;
	private double shadeTint;
	private double gradientDefinition;
	private double gradientAngle;
	private int gradientType;
	private double patternAngle;
	private short patternDouble;
	private short patternType;
	private double patternScale;
	private short hatchStyle;
	private String patternName;
	private List<Point2D> seedPoints;
	/**
	 * Zero makes writeData emit the pattern angle, scale, double flag and line count; any other
	 * value omits them.
	 */
	private short solidFill;
	private int gradientFlag;
	private double pixelSize;
	/**
	 * A non-empty value turns on the gradient header codes 450 to 453 and 460 to 462 in writeData.
	 */
	private String gradientName;

	@Override
	public final List<DimStyleTable> getBoundaryPaths()
	{
		return boundaryPaths;
	}

	@Override
	public final void setBoundaryPaths(List<DimStyleTable> value)
	{
		boundaryPaths = value;
	}

	@Override
	public final List<DxfGeometryBlock> getColorEntries()
	{
		return colorEntries;
	}

	@Override
	public final void setColorEntries(List<DxfGeometryBlock> value)
	{
		colorEntries = value;
	}

	@Override
	public final short getAssociative()
	{
		return associative;
	}

	@Override
	public final void setAssociative(short value)
	{
		associative = value;
	}

	@Override
	public final DxfPoint3D getElevationPoint()
	{
		return elevationPoint;
	}

	@Override
	public final void setElevationPoint(DxfPoint3D value)
	{
		elevationPoint = value;
	}

	@Override
	public final double getShadeTint()
	{
		return shadeTint;
	}

	@Override
	public final void setShadeTint(double value)
	{
		shadeTint = value;
	}

	@Override
	public final int getColorEntryCount()
	{
		return colorEntryCount;
	}

	/**
	 * Besides storing the count, this reserves that capacity in colorEntries, so colorEntries must
	 * be non-null here. The same holds for the other count setters and their lists.
	 */
	@Override
	public final void setColorEntryCount(int value)
	{
		colorEntryCount = value;
		colorEntries.setCapacity(value);
	}

	@Override
	public final double getGradientDefinition()
	{
		return gradientDefinition;
	}

	@Override
	public final void setGradientDefinition(double value)
	{
		gradientDefinition = value;
	}

	@Override
	public final double getGradientAngle()
	{
		return gradientAngle;
	}

	@Override
	public final void setGradientAngle(double value)
	{
		gradientAngle = value;
	}

	@Override
	public final int getGradientType()
	{
		return gradientType;
	}

	@Override
	public final void setGradientType(int value)
	{
		gradientType = value;
	}

	@Override
	public final double getPatternAngle()
	{
		return patternAngle;
	}

	@Override
	public final void setPatternAngle(double value)
	{
		patternAngle = value;
	}

	@Override
	public final short getPatternDouble()
	{
		return patternDouble;
	}

	@Override
	public final void setPatternDouble(short value)
	{
		patternDouble = value;
	}

	@Override
	public final short getPatternType()
	{
		return patternType;
	}

	@Override
	public final void setPatternType(short value)
	{
		patternType = value;
	}

	@Override
	public final double getPatternScale()
	{
		return patternScale;
	}

	@Override
	public final void setPatternScale(double value)
	{
		patternScale = value;
	}

	@Override
	public final short getHatchStyle()
	{
		return hatchStyle;
	}

	@Override
	public final void setHatchStyle(short value)
	{
		hatchStyle = value;
	}

	@Override
	public final int getBoundaryPathCount()
	{
		return boundaryPathCount;
	}

	@Override
	public final void setBoundaryPathCount(int value)
	{
		boundaryPathCount = value;
		boundaryPaths.setCapacity(value);
	}

	@Override
	public final short getPatternLineCount()
	{
		return patternLineCount;
	}

	@Override
	public final void setPatternLineCount(short value)
	{
		patternLineCount = value;
		patternLines.setCapacity(value);
	}

	@Override
	public final int getSeedPointCount()
	{
		return seedPointCount;
	}

	@Override
	public final void setSeedPointCount(int value)
	{
		seedPointCount = value;
		seedPoints.setCapacity(value);
	}

	@Override
	public final String getPatternName()
	{
		return patternName;
	}

	@Override
	public final void setPatternName(String value)
	{
		patternName = value;
	}

	@Override
	public final List<Point2D> getSeedPoints()
	{
		return seedPoints;
	}

	@Override
	public final void setSeedPoints(List<Point2D> value)
	{
		seedPoints = value;
	}

	@Override
	public final short getSolidFill()
	{
		return solidFill;
	}

	@Override
	public final void setSolidFill(short value)
	{
		solidFill = value;
	}

	@Override
	public final int getGradientFlag()
	{
		return gradientFlag;
	}

	@Override
	public final void setGradientFlag(int value)
	{
		gradientFlag = value;
	}

	@Override
	public final List<SegmentData> getPatternLines()
	{
		return patternLines;
	}

	@Override
	public final void setPatternLines(List<SegmentData> value)
	{
		patternLines = value;
	}

	@Override
	public final double getPixelSize()
	{
		return pixelSize;
	}

	@Override
	public final void setPixelSize(double value)
	{
		pixelSize = value;
	}

	/**
	 * Returns the constant 11 whatever the hatch holds.
	 */
	@Override
	public int getTotal()
	{
		return 11;
	}

	@Override
	public final String getGradientName()
	{
		return gradientName;
	}

	@Override
	public final void setGradientName(String value)
	{
		gradientName = value;
	}

	/**
	 * Allocates the four lists and the elevation point, so the count setters and writeData can use
	 * them directly. Every scalar field keeps its Java default.
	 */
	public DxfHatch()
	{
		boundaryPaths = new List<DimStyleTable>();
		colorEntries = new List<DxfGeometryBlock>();
		elevationPoint = new DxfPoint3D();
		seedPoints = new List<Point2D>();
		patternLines = new List<SegmentData>();
	}

	@Override
	public void writeData(DwgObjectWriter writer, StreamContainer output)
	{
		// The base header must come first; the subclass marker and hatch codes follow it in the
		// order readers expect.
		writeHeader(writer, output);
		writer.writeSubclassMarker(output, "100", "AcDbHatch");
		writer.writeDouble(output, 10, elevationPoint.getX());
		writer.writeDouble(output, 20, elevationPoint.getY());
		writer.writeDouble(output, 30, elevationPoint.getZ());
		// The base entity's position supplies the 210/220/230 normal, while the elevation point
		// went out as 10/20/30 above.
		DxfPoint3D normal = getPosition();
		writer.writeDouble(output, 210, normal.getX());
		writer.writeDouble(output, 220, normal.getY());
		writer.writeDouble(output, 230, normal.getZ());
		writer.writeString(output, 2, patternName);
		writer.writeShort(output, 70, solidFill);
		writer.writeShort(output, 71, associative);
		writer.writeInt(output, 91, boundaryPathCount);
		writer.writeHatches(boundaryPaths, output);
		writer.writeShort(output, 75, hatchStyle);
		writer.writeShort(output, 76, patternType);
		// Pattern parameters belong only to non-solid fills. Pattern lines are still written below
		// whatever solidFill holds.
		if (solidFill == 0)
		{
			writer.writeDouble(output, 52, patternAngle);
			writer.writeDouble(output, 41, patternScale);
			writer.writeShort(output, 77, patternDouble);
			writer.writeShort(output, 78, patternLineCount);
		}
		writer.writeLinetypes(patternLines, output);
		writer.writeDouble(output, 47, pixelSize);
		writer.writeInt(output, 98, seedPointCount);
		// Each seed point becomes a 10/20 pair. For example, a count of 2 writes 10, 20, 10, 20
		// after the 98 tag.
		for (int i = 0; i < seedPointCount; ++i)
		{
			writer.writeDouble(output, 10, seedPoints.get_Item(i).getX());
			writer.writeDouble(output, 20, seedPoints.get_Item(i).getY());
		}
		// The gradient header depends only on gradientName being non-empty. Code 451 is always
		// written as 0.
		if (!StringFormatter.isNullOrEmpty(gradientName))
		{
			writer.writeInt(output, 450, gradientFlag);
			writer.writeDouble(output, 451, (double)0);
			writer.writeDouble(output, 460, gradientAngle);
			writer.writeDouble(output, 461, gradientDefinition);
			writer.writeInt(output, 452, gradientType);
			writer.writeDouble(output, 462, shadeTint);
			writer.writeInt(output, 453, colorEntryCount);
		}
		// Color entries are written even when the gradient header was skipped. Each entry goes out
		// as 463, 63, 421 through the nullable writers.
		Iterator<DxfGeometryBlock> iterator = colorEntries.iterator();
		try
		{
			while (iterator.hasNext())
			{
				DxfGeometryBlock item = iterator.next();
				writer.writeNullableDouble(output, 463, item.getDoubleValues());
				writer.writeNullableShort(output, 63, item.getShortValues());
				writer.writeNullableInt(output, 421, item.getIntValues());
			}
		}
		finally
		{
			// Sits in finally so the iterator is disposed even if a write throws. It is disposed
			// only when it implements IDisposable.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		// Code 470 is written whether or not gradientName is empty. App data for the layer closes
		// the record.
		writer.writeStringTag(output, 470, gradientName);
		writer.writeAppData(output, getLayer());
	}
}
