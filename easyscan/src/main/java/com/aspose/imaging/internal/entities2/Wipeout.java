/*
 * Builds a wipeout entity on the raster-image field layout, registering each parameter under the
 * "AcDbWipeout" subclass name. It adds an extended-data flag that the raster image constructor
 * does not create. RasterImageEntity.writeData checks for this type to write the "AcDbWipeout"
 * subclass marker instead of "AcDbRasterImage", then writes the same fields. The constructor and
 * copyFrom mirror DxfRasterImage. readProxyObjects decodes the proxy graphics held in the entity's
 * reader source, using a decoder state supplied by the caller.
 */
package com.aspose.imaging.internal.entities2;

import com.aspose.imaging.internal.codepage.DecoderState;
import com.aspose.imaging.internal.dxf3.DxfByteReader;
import com.aspose.imaging.internal.dxf3.DxfObject;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.Point2D;
import com.aspose.imaging.internal.dxf3.ProxyGraphicsReader;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class Wipeout extends RasterImageEntity {
    public Wipeout()
    {
        // Every parameter comes from ParamFactory.createParamFromVisitor, so its class follows
        // from the group code (90 gives an IntParam). It is also passed to this object's addEntry
        // under "AcDbWipeout".
        setVersion((IntParam)ParamFactory.createParamFromVisitor(90, this, "AcDbWipeout"));
        setOrigin(DxfPoint3D.create(10, 20, 30));
        getOrigin().writeHandles("AcDbWipeout", this);
        setUVector(DxfPoint3D.create(11, 21, 31));
        getUVector().writeHandles("AcDbWipeout", this);
        setVVector(DxfPoint3D.create(12, 22, 32));
        getVVector().writeHandles("AcDbWipeout", this);
        setClipBoundary(Point2D.fromHandles(13, 23));
        getClipBoundary().writeHandles("AcDbWipeout", this);
        setImageDefReactor((StringParam)ParamFactory.createParamFromVisitor(340, this, "AcDbWipeout"));
        setDisplayFlags((ShortParam)ParamFactory.createParamFromVisitor(70, this, "AcDbWipeout"));
        setClipState((ShortParam)ParamFactory.createParamFromVisitor(280, this, "AcDbWipeout"));
        setBrightness((ShortParam)ParamFactory.createParamFromVisitor(281, this, "AcDbWipeout"));
        // Only brightness and contrast receive a value here. setValue marks them set at 50, while
        // the others keep the zero or null their class seeds and stay unset.
        getBrightness().setValue(Short.valueOf((short)50));
        setContrast((ShortParam)ParamFactory.createParamFromVisitor(282, this, "AcDbWipeout"));
        getContrast().setValue(Short.valueOf((short)50));
        setFade((ShortParam)ParamFactory.createParamFromVisitor(283, this, "AcDbWipeout"));
        // Code 290 lies in the 290–299 range, which ParamFactory maps to type 1, so this is a
        // BooleanParam whose value starts as false.
        setExtendedData((BooleanParam)ParamFactory.createParamFromVisitor(290, this, "AcDbWipeout"));
        setImageDef((StringParam)ParamFactory.createParamFromVisitor(360, this, "AcDbWipeout"));
        setClipType((ShortParam)ParamFactory.createParamFromVisitor(71, this, "AcDbWipeout"));
        setClipVertexCount((IntParam)ParamFactory.createParamFromVisitor(91, this, "AcDbWipeout"));
        setVertexList((List<Point2D>) new List<Point2D>());
    }

    public final List<DxfByteReader> readProxyObjects(DecoderState state)
    {
        // A new ProxyGraphicsReader is created on every call, and the list it reads is returned as
        // is.
        ProxyGraphicsReader proxyGraphicsReader = new ProxyGraphicsReader(getReaderSource(), state);
        return proxyGraphicsReader.readObjects();
    }

    /// <param name="source">DXF object to copy from.</param>
    @Override
    public void copyFrom(DxfObject source)
    {
        super.copyFrom(source);
        // TypeHelper.as gives null unless the source is a Wipeout, and then only the base copy
        // applies. Otherwise the fields take the source's own parameter objects, so both entities
        // share them.
        Wipeout other = (Wipeout) TypeHelper.as(source, Wipeout.class);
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
