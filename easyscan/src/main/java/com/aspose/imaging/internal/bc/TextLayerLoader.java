package com.aspose.imaging.internal.bc;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.Exceptions.ObjectDisposedException;
import com.aspose.imaging.internal.pixelloaders.K;
import com.aspose.imaging.internal.pixelloaders.bA;
import com.aspose.imaging.internal.pixelloaders.bx;
import com.aspose.imaging.internal.pixelloaders.bz;
import com.aspose.imaging.internal.layercompose.H;
import com.aspose.imaging.internal.psd.R;
import com.aspose.imaging.internal.geometry3.A;
import com.aspose.imaging.internal.geometry3.S;
import com.aspose.imaging.internal.geometry3.aj;
import com.aspose.imaging.internal.geometry3.u;
import com.aspose.imaging.internal.ld.aV;

public class TextLayerLoader extends b {

  private final RawDataSettings rawDataSettings;
  private final IPartialRawDataLoader rawLoader;

  public TextLayerLoader(u layer, Size size, RawDataSettings rawDataSettings, IPartialRawDataLoader rawLoader) {
    super(layer, size);
    this.rawDataSettings = rawDataSettings;
    this.rawLoader = rawLoader;
  }

  /**
   * Loads pixel data to the destination specified image.
   *
   * @param normalizedRectangle The normalized rectangle to load.
   * @param destination         The destination specified image.
   * @param step                The normalized step to move.
   * @param initialStep         The step to move.
   */
  @Override
  public void a(Rectangle normalizedRectangle, RasterImage destination, Point step, Point initialStep) {
    loadTextLayer(normalizedRectangle, destination, step, initialStep);
  }


  /**
   * Loads text layer pixel data to the destination image.
   *
   * @param normalizedRectangle The normalized rectangle.
   * @param destination         The destination image.
   * @param stepT               The normalized step.
   * @param step                The step.
   */
  public final void loadTextLayer(Rectangle normalizedRectangle, RasterImage destination, Point stepT, Point step) {
    aj textLayer = (aj) a();

    String text = textLayer.d();
    if (aV.b(aV.c(text))) {
      return;
    }

    String[] lines = aV.f(text, '\r', '\u0003');
    if (lines.length == 0) {
      return;
    }

    boolean releaseTextImage = true;
    RasterImage clonedImage = textLayer.ak();
    try {
      if (clonedImage == null) {
        final R psdTextRenderer = new R(textLayer, rawDataSettings);
        clonedImage = psdTextRenderer.a(false);
        textLayer.a(clonedImage);
      }

      Rectangle mainImageRectangle = new Rectangle(stepT.getX(), stepT.getY(), b().getWidth(), b().getHeight());
      Rectangle holeRectangle = new Rectangle(
          textLayer.y(),
          textLayer.x(),
          clonedImage.getWidth(),
          clonedImage.getHeight());
      Rectangle layerRectangle = Rectangle.intersect(holeRectangle, mainImageRectangle);
      Rectangle intersecRect = Rectangle.intersect(layerRectangle, normalizedRectangle);

      if (rawLoader == null) {
        if (intersecRect.a()) {
          IPartialArgb32PixelLoader loader = new H.a(clonedImage, textLayer,
              new int[normalizedRectangle.getWidth() * normalizedRectangle.getHeight()],
              normalizedRectangle);
          A[] maskLayers = H.d.a(textLayer);
          com.aspose.imaging.internal.gn.b buffer = null;
          try {
            if (maskLayers.length > 0) {
              buffer = new com.aspose.imaging.internal.gn.b(destination, normalizedRectangle);
              bA.a(normalizedRectangle, H.d.a(loader, buffer, normalizedRectangle, maskLayers));
              loader = buffer;
            }

            IPartialArgb32PixelLoader[] loaders = new IPartialArgb32PixelLoader[]{new S(loader, normalizedRectangle, textLayer.E(), textLayer.F()),
                new bz(destination)};

            K finalLoader = new K(loaders);
            bx compositeLoader = new bx(destination, finalLoader);
            bA.a(normalizedRectangle, compositeLoader);
          } finally {
            if (buffer != null) {
              buffer.dispose();
            }
          }
          // The flag stays set, so the rendered text image is released below
          return;
        }
      } else {
        Rectangle layerBounds = new Rectangle(textLayer.y(), textLayer.x(), clonedImage.getWidth(), clonedImage.getHeight());
        textLayer.loadRawData(layerBounds, rawDataSettings, rawLoader);
      }
      releaseTextImage = false;
    } finally {
      if (releaseTextImage) {
        textLayer.a((RasterImage) null);
        if (clonedImage != null) {
          try {
            clonedImage.close();
          } catch (ObjectDisposedException e) {
          }
        }
      }
    }
  }
}
