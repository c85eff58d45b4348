/*
 * Dimension entity that extends the aligned dimension with two angle parameters, rotation (code
 * 50) and a second oblique angle (code 52), both created under the AcDbRotatedDimension subclass.
 * The constructor calls writeHandles again on the three inherited points with that subclass name.
 * copyFrom shares the angle params with another instance, and writeData appends the angles after
 * the inherited dimension and point output.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;

/**
 * Rotated dimension
 * 
 */
public class RotatedDimension extends AlignedDimension
{
    /**
     * Rotation angle
     */
    public final double getRotationAngle()
    {
        return this.rotationAngle.getValue();
    }
    public final void setRotationAngle(double value)
    {
        this.rotationAngle.setValue(value);
    }

    private DoubleParam rotationAngle;
    
    public final double getObliqueAngle2()
    {
        return this.obliqueAngle2.getValue();
    }

    public final void setObliqueAngle2(double value)
    {
    	this.obliqueAngle2.setValue(value);
    }

    private DoubleParam obliqueAngle2;
    
    public RotatedDimension() {
        setObjectType(9);
        setKind(0);
        this.textMidPoint2.writeHandles("AcDbRotatedDimension", this);
        this.firstExtensionPoint.writeHandles("AcDbRotatedDimension", this);
        this.secondExtensionPoint.writeHandles("AcDbRotatedDimension", this);       
        this.rotationAngle = (DoubleParam)ParamFactory.createParamFromVisitor(50,this, "AcDbRotatedDimension");
        this.obliqueAngle2 = (DoubleParam)ParamFactory.createParamFromVisitor(52,this, "AcDbRotatedDimension");
    }

    @Override
    public void copyFrom(DxfObject source)
    {
        super.copyFrom(source);
        RotatedDimension rsource = TypeHelper.castTo(source, RotatedDimension.class);
        if (rsource != null)
        {
            // References are copied, not values: afterwards both instances share the same
            // DoubleParam objects, so setRotationAngle or setObliqueAngle2 on either one changes
            // the other as well.
            this.obliqueAngle2 = rsource.obliqueAngle2;
            this.rotationAngle = rsource.rotationAngle;
        }
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container)
    {
        this.writeDimension(writer, container);
        // The aligned-dimension marker and the points come before the two angles, and the rotated
        // subclass marker follows them, so this order fixes where codes 50 and 52 appear in the
        // stream.
        writer.writeSubclassMarker(container, "100", "AcDbAlignedDimension");
        this.writePoints(writer, container);
        writer.writeOptionalDouble(this.extensionValues, container, 50, this.getRotationAngle(), "AcDbRotatedDimension");
        writer.writeOptionalDouble(this.extensionValues, container, 52, this.getObliqueAngle2(), "AcDbRotatedDimension");
        writer.writeSubclassMarker(container, "100", "AcDbRotatedDimension");
        writer.writeAppData(container, this.getLayer());
    }
}
