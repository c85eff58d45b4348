/*
 * Models an aligned dimension that adds three 3D points to the data inherited from Dimension2 and
 * writes them after the base dimension data. The constructor creates each point with its X, Y and
 * Z group codes and registers it under the AcDbAlignedDimension subclass of this object. writeData
 * emits the base dimension, then the subclass marker, then writePoints, then app data for the
 * layer. All three points must be non-null by then, because writePoints dereferences each of them
 * and the setters accept any value.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.formatting.FormatCulture;
import com.aspose.imaging.internal.utils.DxfCodes;

public class AlignedDimension extends Dimension2 {
    // point with group codes 13, 23, 33
    protected DxfPoint3D firstExtensionPoint;

    // point with group codes 14, 24, 34
    protected DxfPoint3D secondExtensionPoint;

    // point with group codes 12, 22, 32
    protected DxfPoint3D textMidPoint2;

    public AlignedDimension() {
        super();
        
        // Each create call takes the X, Y and Z group codes in that order, so 12/22/32 are the
        // text midpoint's coordinates, matching the codes writePoints uses for it.
        textMidPoint2 = DxfPoint3D.create(12, 22, 32);  
        firstExtensionPoint = DxfPoint3D.create(13, 23, 33);
        secondExtensionPoint = DxfPoint3D.create(14, 24, 34);

        textMidPoint2.register("AcDbAlignedDimension", this);
        firstExtensionPoint.register("AcDbAlignedDimension", this);
        secondExtensionPoint.register("AcDbAlignedDimension", this);
        
        setObjectType(9);
        setKind(1);
    }

    public final DxfPoint3D getFirstExtensionPoint() {
        return firstExtensionPoint;
    }

	public final void setFirstExtensionPoint(DxfPoint3D value) {
		firstExtensionPoint = value;
	}

	public final DxfPoint3D getSecondExtensionPoint() {
		return secondExtensionPoint;
	}

	public final void setSecondExtensionPoint(DxfPoint3D value) {
		secondExtensionPoint = value;
	}

	public final DxfPoint3D getTextMidPoint2() {
		return textMidPoint2;
	}

	public final void setTextMidPoint2(DxfPoint3D value) {
		textMidPoint2 = value;
	}

	@Override
	public int getCode() {
		return 22;
	}

	@Override
	public void copyFrom(DxfObject source) {
		super.copyFrom(source);

		// The cast yields null when source is some other type, and then only the base fields are
		// copied. The points are shared by reference, not cloned, so a later change to a point's
		// coordinates through either object shows in both.
		AlignedDimension sourceDimension = (AlignedDimension) ((source instanceof AlignedDimension) ? source : null);
		if (sourceDimension != null) {
			this.textMidPoint2 = sourceDimension.textMidPoint2;
			this.firstExtensionPoint = sourceDimension.firstExtensionPoint;
			this.secondExtensionPoint = sourceDimension.secondExtensionPoint;
		}
	}
	
	public final void writePoints(DwgObjectWriter writer, StreamContainer container) {
        // The text midpoint goes through writeOptionalDouble with ignoredCodes and the subclass
        // name, while the two extension points below are always written with plain writeDouble.
        writer.writeOptionalDouble(ignoredCodes, container, 12, getTextMidPoint2().getX(), "AcDbAlignedDimension");
        writer.writeOptionalDouble(ignoredCodes, container, 22, getTextMidPoint2().getY(), "AcDbAlignedDimension");
        writer.writeOptionalDouble(ignoredCodes, container, 32, getTextMidPoint2().getZ(), "AcDbAlignedDimension");

        writer.writeDouble(container, DxfCodes.getCodeMap(13, FormatCulture.getDefault()), getFirstExtensionPoint().getX());
        writer.writeDouble(container, DxfCodes.getCodeMap(23, FormatCulture.getDefault()), getFirstExtensionPoint().getY());
        writer.writeDouble(container, DxfCodes.getCodeMap(33, FormatCulture.getDefault()), getFirstExtensionPoint().getZ());

        writer.writeDouble(container, DxfCodes.getCodeMap(14, FormatCulture.getDefault()), getSecondExtensionPoint().getX());
        writer.writeDouble(container, DxfCodes.getCodeMap(24, FormatCulture.getDefault()), getSecondExtensionPoint().getY());
        writer.writeDouble(container, DxfCodes.getCodeMap(34, FormatCulture.getDefault()), getSecondExtensionPoint().getZ());
    }
	
	@Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        this.writeDimension(writer, container);
        // The marker is written before writePoints so that the point codes follow the
        // AcDbAlignedDimension subclass marker in the output.
        writer.writeSubclassMarker(container, "100", "AcDbAlignedDimension");
        this.writePoints(writer, container);
        writer.writeAppData(container, getLayer());
    }
}
