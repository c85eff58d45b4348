/*
 * Declares the display settings a raster-style entity exposes as plain values: origin, X and Y
 * scale, fade, clip type, brightness, contrast, display flags, opacity and version. The image
 * definition is the one setting exposed as a parameter object, a DoubleParam.
 */
package com.aspose.imaging.internal.vertex;

import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.drawing.IDxfEntity;
import com.aspose.imaging.internal.records.DoubleParam;

public interface RasterEntityProperties extends IDxfEntity {
    DxfPoint3D getOrigin();

    void setOrigin(DxfPoint3D value);

    double getScaleX();

    void setScaleX(double value);

    double getScaleY();

    void setScaleY(double value);

    short getFadeLevel();

    void setFadeLevel(short value);

    short getClipType();

    void setClipType(short value);

    short getBrightness();

    void setBrightness(short value);

    short getContrast();

    void setContrast(short value);

    short getDisplayFlags();

    void setDisplayFlags(short value);

    double getOpacity();

    void setOpacity(double value);

    int getVersion();

    void setVersion(int value);

    DoubleParam getImageDef();

    void setImageDef(DoubleParam value);
}
