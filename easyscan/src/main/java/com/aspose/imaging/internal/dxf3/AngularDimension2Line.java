/*
 * Models a two-line angular dimension entity. The constructor builds four 3D points, each bound to
 * its own group-code triple under the "AcDb2LineAngularDimension" subclass. writeData emits the
 * inherited dimension data and then those points' coordinates. copyFrom carries the points over
 * from another instance after the base class copies its own share. writeData reads the points only
 * through their getters, so each must be non-null by then.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.types.TypeHelper;

public class AngularDimension2Line extends Dimension2
{
	private DxfPoint3D arcPoint;

	private DxfPoint3D firstLinePoint;

	private DxfPoint3D secondLinePoint;

	private DxfPoint3D dimLinePoint;

	public AngularDimension2Line()
	{
		// The points are created before any attachTo call because the getters return the fields,
		// which stay null until these setters run. The second point is assigned through
		// setPatternData, which stores into secondLinePoint.
		setFirstLinePoint(DxfPoint3D.create(13, 23, 33));
		setPatternData(DxfPoint3D.create(14, 24, 34));
		setDimLinePoint(DxfPoint3D.create(15, 25, 35));
		setArcPoint(DxfPoint3D.create(16, 26, 36));
		getFirstLinePoint().attachTo("AcDb2LineAngularDimension", this);
		getSecondLinePoint().attachTo("AcDb2LineAngularDimension", this);
		getDimLinePoint().attachTo("AcDb2LineAngularDimension", this);
		getArcPoint().attachTo("AcDb2LineAngularDimension", this);
		setObjectType(9);
		setKind(2);
	}

	public final DxfPoint3D getArcPoint()
	{
		return arcPoint;
	}

	public final void setArcPoint(final DxfPoint3D value)
	{
		arcPoint = value;
	}

	public final DxfPoint3D getFirstLinePoint()
	{
		return firstLinePoint;
	}

	public final void setFirstLinePoint(final DxfPoint3D value)
	{
		firstLinePoint = value;
	}

	public final DxfPoint3D getSecondLinePoint()
	{
		return secondLinePoint;
	}

	public final void setPatternData(final DxfPoint3D value)
	{
		secondLinePoint = value;
	}

	public final DxfPoint3D getDimLinePoint()
	{
		return dimLinePoint;
	}

	public final void setDimLinePoint(final DxfPoint3D value)
	{
		dimLinePoint = value;
	}

	@Override
	public void copyFrom(final DxfObject source)
	{
		super.copyFrom(source);
		// tryCast yields null for a source of another type, so only the base-class fields are
		// copied then. On a match the point references are shared rather than duplicated, so a
		// later edit to a point shows in both objects.
		final AngularDimension2Line dim = TypeHelper.tryCast(source, AngularDimension2Line.class);
		if (dim != null)
		{
			firstLinePoint = dim.firstLinePoint;
			secondLinePoint = dim.secondLinePoint;
			setDimLinePoint(dim.getDimLinePoint());
			setArcPoint(dim.getArcPoint());
		}
	}

	@Override
	public void writeData(final DwgObjectWriter writer, final StreamContainer data)
	{
		// Base dimension fields go first, and the subclass marker then opens the section that the
		// coordinate codes belong to. Reordering these calls would put the point values under the
		// wrong subclass.
		writeDimension(writer, data);
		writer.writeSubclassMarker(data, "100", "AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 13, getFirstLinePoint().getX(),
				"AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 23, getFirstLinePoint().getY(),
				"AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 33, getFirstLinePoint().getZ(),
				"AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 14, getSecondLinePoint().getX(),
				"AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 24, getSecondLinePoint().getY(),
				"AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 34, getSecondLinePoint().getZ(),
				"AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 15, getDimLinePoint().getX(),
				"AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 25, getDimLinePoint().getY(),
				"AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 35, getDimLinePoint().getZ(),
				"AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 16, getArcPoint().getX(), "AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 26, getArcPoint().getY(), "AcDb2LineAngularDimension");
		writer.writeOptionalDouble(this.extensionValues, data, 36, getArcPoint().getZ(), "AcDb2LineAngularDimension");
		// App data for the layer closes the record after all twelve coordinate codes.
		writer.writeAppData(data, getLayer());
	}
}
