/*
 * Loads one layer's pixels into a destination raster image, either through a raw-data loader when
 * one was supplied or through a chain of ARGB pixel loaders otherwise. The layer and a size come
 * from the base class through a() and b(). The destination bounds are clipped to a rectangle of
 * that size placed at the step offset. In the ARGB path the result is clipped again to the
 * requested rectangle, and loading runs only when the intersection passes its a() check. When the
 * layer has mask layers, a first pass fills a temporary buffer that then stands in for the layer's
 * own loader.
 */
package com.aspose.imaging.internal.bc;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.pixelloaders.K;
import com.aspose.imaging.internal.pixelloaders.bA;
import com.aspose.imaging.internal.pixelloaders.bx;
import com.aspose.imaging.internal.pixelloaders.bz;
import com.aspose.imaging.internal.layercompose.H;
import com.aspose.imaging.internal.geometry3.A;
import com.aspose.imaging.internal.geometry3.S;
import com.aspose.imaging.internal.geometry3.u;
import com.aspose.imaging.internal.ld.bC;

public class PlainLayerLoader extends b {


  private final RawDataSettings rawDataSettings;
  /**
   * When null, loadLayer takes the ARGB pixel path; otherwise rawDataSettings and this loader
   * receive the data.
   */
  private final IPartialRawDataLoader rawLoader;

  public PlainLayerLoader(u layer, Size size, RawDataSettings rawDataSettings, IPartialRawDataLoader rawLoader) {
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
   * @param stepT               The step to move.
   */
  @Override
  public void a(Rectangle normalizedRectangle, RasterImage destination, Point step, Point stepT) {
    // Passes stepT on as loadLayer's initialStep.
    loadLayer(normalizedRectangle, destination, step, stepT);
  }

  /**
   * Loads pixel data to the destination specified image.
   *
   * @param normalizedRectangle The normalized rectangle to load.
   * @param destination         The destination specified image.
   * @param step                The normalized step to move.
   * @param initialStep         The step to move.
   */
  public final void loadLayer(Rectangle normalizedRectangle, RasterImage destination, Point step, Point initialStep) {
    u layer = a();

    Rectangle destinationBounds = destination.getBounds();

    // For example, a step of (10, 20) and a size of 100x50 give x 10..110 and y 20..70.
    Rectangle mainImageRectangle = new Rectangle(step.getX(), step.getY(), b().getWidth(), b().getHeight());

    Rectangle destRectangle = Rectangle.intersect(new Rectangle(
        destinationBounds.getLeft(),
        destinationBounds.getTop(),
        destinationBounds.getWidth(),
        destinationBounds.getHeight()), mainImageRectangle);

    if (rawLoader == null) {
      Rectangle instersected = Rectangle.intersect(destRectangle, normalizedRectangle);
      if (instersected.a()) {
        // The pixel array holds one int per pixel of the whole normalized rectangle, so a 64x32
        // rectangle gives 2048 entries even when the intersection is smaller.
        IPartialArgb32PixelLoader loader = new H.a(layer, instersected, step, normalizedRectangle, new int[normalizedRectangle.getWidth() * normalizedRectangle.getHeight()]);
        A[] maskLayers = H.d.a(layer);
        com.aspose.imaging.internal.gn.b buffer = null;
        try {
          if (maskLayers.length > 0) {
            // The buffer is created only when masks exist, and it is sized to the full normalized
            // rectangle.
            buffer = new com.aspose.imaging.internal.gn.b(destination, normalizedRectangle.getWidth(), normalizedRectangle.getHeight());
            // This first pass writes the masked pixels into the buffer, so assigning the buffer to
            // loader makes every later stage read the masked result.
            bA.a(normalizedRectangle, H.d.a(loader, buffer, normalizedRectangle, maskLayers));
            loader = buffer;
          }

          IPartialArgb32PixelLoader[] loaders = new IPartialArgb32PixelLoader[]{new S(loader, normalizedRectangle, layer.E(), layer.T(),
              new Point(-bC.b(0, normalizedRectangle.getLeft()), -bC.b(0, normalizedRectangle.getTop()))),
              new bz(destination)};

          K finalLoader = new K(loaders);
          bx compositeLoader = new bx(destination, finalLoader);
          // This second pass over the normalized rectangle drives the loader chain into the
          // destination.
          bA.a(normalizedRectangle, compositeLoader);
        } finally {
          // Runs even when a pass throws, so the buffer created for masks is always closed.
          if (buffer != null) {
            buffer.close();
          }
        }
      }
    } else {
      // The raw path loads destRectangle as it is, without clipping it to normalizedRectangle.
      layer.loadRawData(destRectangle, rawDataSettings, rawLoader);
    }
  }
}
