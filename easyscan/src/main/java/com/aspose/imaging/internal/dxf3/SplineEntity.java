package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Provides a class that represents a spline.
 */
public class SplineEntity extends EntityBase implements DxfShapeEntity
{

	private short controlPointCount;
	/**
	 * Gets the number of control points for the spline.
	 *
	 * @return The number of control points for the spline.
	 */
	@Override
	public final short getStyle()
	{
		return controlPointCount;
	}

	/**
	 * Sets the number of control points for the spline.
	 *
	 * @param value The number of control points for the spline.
	 */
	@Override
	public final void setStyle(short value)
	{
		// The count is stored as given and only presizes the list; it is written under group 73
		// whether or not it matches the list's real size.
		controlPointCount = value;
		// This assumes controlPoints is not null; after setVertices(null) this call would throw.
		controlPoints.setCapacity(value);
	}

	private List<DxfPoint3D> controlPoints;
	/**
	 * Gets the list of control point coordinates for the spline.
	 *
	 * @return The list of control point coordinates for the spline.
	 */
	@Override
	public final List<DxfPoint3D> getVertices()
	{
		return controlPoints;
	}

	/**
	 * Sets the list of control point coordinates for the spline.
	 *
	 * @param value The list of control point coordinates for the spline.
	 */
	@Override
	public final void setVertices(List<DxfPoint3D> value)
	{
		controlPoints = value;
	}

	/**
	 * Written under group 72 exactly as set; nothing ties it to the number of entries in knots.
	 */
	private short knotCount;
	/**
	 * Gets the number of knots for the spline.
	 *
	 * @return The number of knots for the spline.
	 */
	@Override
	public final short getColorIndex()
	{
		return knotCount;
	}

	/**
	 * Sets the number of knots for the spline.
	 *
	 * @param value The number of knots for the spline.
	 */
	@Override
	public final void setColorIndex(short value)
	{
		knotCount = value;
	}

	private DoubleList knots;
	/**
	 * Gets the list of knots for the spline.
	 *
	 * @return The list of knots for the spline.
	 */
	@Override
	public final DoubleList getWeights()
	{
		return knots;
	}

	/**
	 * Sets the list of knots for the spline.
	 *
	 * @param value The list of knots for the spline.
	 */
	@Override
	public final void setWeights(DoubleList value)
	{
		knots = value;
	}

	private double knotTolerance;
	/**
	 * Gets the knot tolerance for the spline.
	 *
	 * @return The knot tolerance for the spline.
	 */
	@Override
	public final double getThickness()
	{
		return knotTolerance;
	}

	/**
	 * Sets the knot tolerance for the spline.
	 *
	 * @param value The knot tolerance for the spline.
	 */
	@Override
	public final void setThickness(double value)
	{
		knotTolerance = value;
	}

	private double controlTolerance;

	/**
	 * Gets the control tolerance for the spline.
	 *
	 * @return The control tolerance for the spline.
	 */
	@Override
	public final double getOffset()
	{
		return controlTolerance;
	}

	/**
	 * Sets the control tolerance for the spline.
	 *
	 * @param value The control tolerance for the spline.
	 */
	@Override
	public final void setOffset(double value)
	{
		controlTolerance = value;
	}

	private short degree;
	/**
	 * Gets the degree of the spline.
	 *
	 * @return The degree of the spline.
	 */
	@Override
	public final short getLineType()
	{
		return degree;
	}

	/**
	 * Sets the degree of the spline.
	 *
	 * @param value The degree of the spline.
	 */
	@Override
	public final void setLineType(short value)
	{
		degree = value;
	}

	private int splineFlags;
	/**
	 * Gets the spline flag of the spline.
	 *
	 * @return The  spline flag of the spline.
	 */
	@Override
	public final int getSegmentCount()
	{
		return splineFlags;
	}

	/**
	 * Sets the  spline flag of the spline.
	 *
	 * @param value The spline flag .
	 */
	@Override
	public final void setSegmentCount(int value)
	{
		splineFlags = value;
	}

	private DxfPoint3D endTangent;
	/**
	 * The end tangent property.
	 */
	@Override
	public final DxfPoint3D getPivot()
	{
		return endTangent;
	}
	@Override
	public final void setPivot(DxfPoint3D value)
	{
		endTangent = value;
	}

	private List<DxfPoint3D> fitPoints;
	/**
	 * The fit points property.
	 */
	@Override
	public final List<DxfPoint3D> getPoints()
	{
		return fitPoints;
	}
	@Override
	public final void setPoints(List<DxfPoint3D> value)
	{
		fitPoints = value;
	}

	private short fitPointCount;
	/**
	 * The number of fit points.
	 */
	@Override
	public final short getLayerIndex()
	{
		return fitPointCount;
	}

	@Override
	public final void setLayerIndex(short value)
	{
		fitPointCount = value;
		// Same as setStyle: the capacity follows the count, but the count written under 74 need
		// not match the list.
		fitPoints.setCapacity(value);
	}

	private double fitTolerance;
	/**
	 * The fit tolerance property.
	 */
	@Override
	public final double getScaleFactor()
	{
		return fitTolerance;
	}
	@Override
	public final void setScaleFactor(double value)
	{
		fitTolerance = value;
	}

	private short periodic;
	/**
	 * The periodic property.
	 */
	@Override
	public final short getFillMode()
	{
		return periodic;
	}
	@Override
	public final void setFillMode(short value)
	{
		periodic = value;
	}

	private short rational;
	/**
	 * The rational property.
	 */

	@Override
	public final short getPattern()
	{
		return rational;
	}

	@Override
	public final void setPattern(short value)
	{
		rational = value;
	}

	private DxfPoint3D startTangent;
	/**
	 * The start tangent property.
	 */
	@Override
	public final DxfPoint3D getAnchor()
	{
		return startTangent;
	}
	@Override
	public final void setAnchor(DxfPoint3D value)
	{
		startTangent = value;
	}

	/**
	 * Written by writeSplineData under group 41, after the control point of the same index.
	 */
	private DoubleList weights;
	/**
	 * The weights property.
	 */
	@Override
	public final DoubleList getPatternData()
	{
		return weights;
	}
	@Override
	public final void setPatternData(DoubleList value)
	{
		weights = value;
	}



	/**
	 * Gets the entity type code.
	 *
	 * @return The entity type code.
	 */
	@Override
	public int getTotal()
	{
		return 37;
	}

	/**
	 * Initializes a new instance of the {@link SplineEntity} class.
	 */
	public SplineEntity()
	{
		// Every list and tangent gets a value here, so writeSplineData can run on a new spline
		// without null checks.
		this.controlPoints = new List<DxfPoint3D>();
		this.knots = new DoubleList();
		this.endTangent = new DxfPoint3D();
		this.fitPoints = new List<DxfPoint3D>();
		this.startTangent = new DxfPoint3D();
		this.weights = new DoubleList();
	}

	/**
	 * All counts, tolerances and tangents are written before any repeated group, then knots (40),
	 * control points (10/20/30) each with its weight (41) when present, and fit points (11/21/31),
	 * each in list order.
	 */
	public final void writeSplineData(DwgObjectWriter writer, StreamContainer container)
	{
		writer.writeSubclassMarker(container,"100", "AcDbSpline");
		writer.writeShort(container,70, (short) this.splineFlags);
		writer.writeShort(container,71, this.degree);
		writer.writeShort(container,72, this.knotCount);
		writer.writeShort(container,73, this.controlPointCount);
		writer.writeShort(container,74, this.fitPointCount);
		writer.writeDouble(container,42, this.knotTolerance);
		writer.writeDouble(container,43, this.controlTolerance);
		writer.writeDouble(container,44, this.fitTolerance);
		writer.writeDouble(container,12, this.startTangent.getX());
		writer.writeDouble(container,22, this.startTangent.getY());
		writer.writeDouble(container,32, this.startTangent.getZ());
		writer.writeDouble(container,13, this.endTangent.getX());
		writer.writeDouble(container,23, this.endTangent.getY());
		writer.writeDouble(container,33, this.endTangent.getZ());
		// Each knot gets its own group 40 line; an empty list writes none.
		DoubleList.Enumerator knotEnumerator = this.knots.getEnumerator();
		try
		{
			while (knotEnumerator.moveNext())
				writer.writeDouble(container,40, knotEnumerator.getCurrent());
		}
		finally
		{
			// The enumerator is disposed even if a write throws, whenever it implements
			// IDisposable.
			if (TypeHelper.isInstanceOf(knotEnumerator, IDisposable.class))
				((IDisposable) knotEnumerator).dispose();
		}
		// Each point writes its X, Y and Z as three consecutive groups, then its weight if present.
		for (int i = 0; i < this.controlPoints.size(); i++)
		{
			DxfPoint3D x = this.controlPoints.get_Item(i);
			writer.writeDouble(container,10, x.getX());
			writer.writeDouble(container,20, x.getY());
			writer.writeDouble(container,30, x.getZ());
			if (this.weights.size() > i)
				writer.writeDouble(container,41, this.weights.getItem(i));
		}
		Iterator<DxfPoint3D> iterator = this.fitPoints.iterator();
		try
		{
			while (iterator.hasNext())
			{
				DxfPoint3D a = iterator.next();
				writer.writeDouble(container,11, a.getX());
				writer.writeDouble(container,21, a.getY());
				writer.writeDouble(container,31, a.getZ());
			}
		}
		finally
		{
			if (TypeHelper.canCast(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	/**
	 * Writes the entity data to the specified writer.
	 *
	 * @param writer    The writer.
	 * @param container The output stream.
	 */
	@Override
	public void writeEntity(DwgObjectWriter writer, StreamContainer container)
	{
		this.writeHeader(writer, container);
		this.writeSplineData(writer, container);
		writer.writeAppData(container,this.getLayer());
	}
}
