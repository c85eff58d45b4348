/*
 * Builds a raster-image entity and copies its fields from another raster image. Every DXF field is
 * a parameter object registered under the "AcDbRasterImage" subclass name. The constructor makes
 * each parameter through ParamFactory.createParamFromVisitor, which picks the parameter class from
 * the group code and passes the new object to this object's addEntry. The inherited
 * RasterImageEntity getters and setters return and store those same instances. copyFrom runs the
 * base copy first and then takes over the field objects only when the source is itself a
 * DxfRasterImage.
 */
package com.aspose.imaging.internal.entities2;

import com.aspose.imaging.internal.dxf3.DxfObject;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.Point2D;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfRasterImage extends RasterImageEntity {

    public DxfRasterImage()
    {
        // Code 90 falls in the 90–99 range, which ParamFactory maps to type 3, so the factory
        // returns an IntParam and this cast holds. The same mapping makes 70, 71 and 280–283
        // ShortParams, 91 an IntParam, and 340 and 360 StringParams.
        setVersion((IntParam)ParamFactory.createParamFromVisitor(90, this, "AcDbRasterImage"));
        setOrigin(DxfPoint3D.create(10, 20, 30));
        getOrigin().writeHandles("AcDbRasterImage", this);
        setUVector(DxfPoint3D.create(11, 21, 31));
        getUVector().writeHandles("AcDbRasterImage", this);
        setVVector(DxfPoint3D.create(12, 22, 32));
        getVVector().writeHandles("AcDbRasterImage", this);
        setClipBoundary(Point2D.fromHandles(13, 23));
        getClipBoundary().writeHandles("AcDbRasterImage", this);
        setImageDefReactor((StringParam)ParamFactory.createParamFromVisitor(340, this, "AcDbRasterImage"));
        setDisplayFlags((ShortParam)ParamFactory.createParamFromVisitor(70, this, "AcDbRasterImage"));
        setClipState((ShortParam)ParamFactory.createParamFromVisitor(280, this, "AcDbRasterImage"));
        setBrightness((ShortParam)ParamFactory.createParamFromVisitor(281, this, "AcDbRasterImage"));
        // setValue also turns on the set bit, so brightness and contrast start as set with 50. The
        // other parameters keep their class's zero or null and stay unset.
        getBrightness().setValue(Short.valueOf((short)50));
        setContrast((ShortParam)ParamFactory.createParamFromVisitor(282, this, "AcDbRasterImage"));
        getContrast().setValue(Short.valueOf((short)50));
        setFade((ShortParam)ParamFactory.createParamFromVisitor(283, this, "AcDbRasterImage"));
        setImageDef((StringParam)ParamFactory.createParamFromVisitor(360, this, "AcDbRasterImage"));
        setClipType((ShortParam)ParamFactory.createParamFromVisitor(71, this, "AcDbRasterImage"));
        setClipVertexCount((IntParam)ParamFactory.createParamFromVisitor(91, this, "AcDbRasterImage"));
        setVertexList((List<Point2D>) new List<Point2D>());
    }

    @Override
    public void copyFrom(DxfObject source)
    {
        super.copyFrom(source);
        DxfRasterImage other = (DxfRasterImage) TypeHelper.as(source, DxfRasterImage.class);
        // TypeHelper.as gives null when the source is not a DxfRasterImage, and then only the base
        // copy applies. Otherwise each setter stores the source's own object, so both entities
        // share the same parameter instances and a later setValue on one shows through the other.
        if (other != null)
        {
            setVersion(other.getVersion());
            setOrigin(other.getOrigin());
            setUVector(other.getUVector());
            setVVector(other.getVVector());
            setClipBoundary(other.getClipBoundary());
            setImageDefReactor(other.getImageDefReactor());
            setDisplayFlags(other.getDisplayFlags());
            setClipState(other.getClipState());
            setBrightness(other.getBrightness());
            setContrast(other.getContrast());
            setFade(other.getFade());
            setImageDef(other.getImageDef());
            setClipType(other.getClipType());
            setClipVertexCount(other.getClipVertexCount());
            setVertexList(other.getVertexList());
        }
    }
}
