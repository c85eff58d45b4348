/*
 * Rasterizes a WMF image into a canvas sized from the page size plus borders, or, through the
 * static helpers, renders a WMF with default vector options. a() checks the options as metafile
 * options, creates the canvas, builds the drawing tree in renderMetafile and, unless mode is 1,
 * hands the canvas to the base class. renderMetafile adds an outer group with an optional
 * background rectangle and a nested group. That nested group gets the rendered metafile content,
 * then a.a with a frame and a source rectangle, and finally, in one case, a replaced value with
 * its last two components zeroed. Both the renderer setup and its e() call must finish before the
 * renderer's k() result is used.
 */
package com.aspose.imaging.internal.rasterization;

import com.aspose.imaging.PointF;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.fileformats.wmf.WmfImage;
import com.aspose.imaging.imageoptions.MetafileRasterizationOptions;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.imageoptions.WmfRasterizationOptions;
import com.aspose.imaging.internal.kl.k;
import com.aspose.imaging.internal.kl.p;
import com.aspose.imaging.internal.kw.D;
import com.aspose.imaging.internal.kw.F;
import com.aspose.imaging.internal.kw.j;
import com.aspose.imaging.internal.kw.m;
import com.aspose.imaging.internal.kw.z;
import com.aspose.imaging.internal.cache2.cE;

public class i extends com.aspose.imaging.internal.bg.a {
  
  private final WmfImage image;
  private final int mode;
  private D canvas;
  private com.aspose.imaging.internal.kl.d background;
  
  public i(WmfImage wmfImage, int mode)
  {
    this.background = com.aspose.imaging.internal.kl.d.bG;
    this.image = wmfImage;
    this.mode = mode;
  }
  
  public int getMode()
  {
    return this.mode;
  }
  
  public D getCanvas()
  {
    return this.canvas;
  }
  
  public WmfImage getImage()
  {
    return this.image;
  }
  
  /**
   * Renders the WMF and adds the renderer's k() result to the target.
   */
  public static void drawWmf(m target, WmfImage wmf, int mode)
  {
    com.aspose.imaging.internal.aH.a rendered = renderWmf(wmf, mode);
    target.a(rendered.k());
  }
  
  public static com.aspose.imaging.internal.aH.a renderWmf(WmfImage wmf, int mode)
  {
    com.aspose.imaging.internal.eh.d emfRenderer;
    com.aspose.imaging.internal.ii.b preRender;
    
    // Uses fresh default options rather than any caller settings.
    emfRenderer = new com.aspose.imaging.internal.eh.d(wmf.a(), new VectorRasterizationOptions());
    preRender = new com.aspose.imaging.internal.ii.b(wmf, emfRenderer, mode);
    // e() runs before the renderer is returned, so its k() result already holds the content when
    // the caller reads it.
    preRender.e();
    return emfRenderer;
  }
  
  @Override
  public D a(VectorRasterizationOptions options, Rectangle rect)
  {
    MetafileRasterizationOptions metafileRasterizationOptions = a(MetafileRasterizationOptions.class, options);
    // Each side is the page size plus twice the border, passed with 96.0 to kj.m.d; for example, a
    // page height of 600 with a border of 5 gives 610.
    this.canvas = new D((float) com.aspose.imaging.internal.kj.m.d(options.getPageWidth() + options.getBorderX() * 2.0F, 96.0), (float) com.aspose.imaging.internal.kj.m.d(options.getPageHeight() + options.getBorderY() * 2.0F, 96.0));
    
    this.renderMetafile(metafileRasterizationOptions, rect);
    // In mode 1 the canvas is returned without the base class call.
    if (this.mode != 1)
    {
      a(this.canvas, this.image, com.aspose.imaging.internal.kl.d.bG);
    }
    return this.canvas;
  }
  
  private void renderMetafile(MetafileRasterizationOptions options, Rectangle rectangle)
  {
    RectangleF frame;
    RectangleF sourceRectangle;
    WmfRasterizationOptions wmfOptions;
    
    com.aspose.imaging.internal.ie.a metaInfo = this.image.a();
    
    j pathGroup = new j();
    this.canvas.a(pathGroup);
    // Replaced on each call, so the fill uses this call's background colour.
    this.background = new com.aspose.imaging.internal.kl.d(options.getBackgroundColor().toArgb());
    if (this.mode == 0 && com.aspose.imaging.internal.kl.d.d(this.background, com.aspose.imaging.internal.kl.d.bG) || this.mode == 1 && !this.background.f())
    {
      // Fills the whole canvas with the background color
      F backgroundPath = F.a(new cE(0.0F, 0.0F, this.canvas.b(), this.canvas.f()));
      backgroundPath.a(new p(this.background));
      pathGroup.a((z) backgroundPath);
    }
    
    
    j group2 = new j();
    pathGroup.a(group2);
    
    frame = RectangleF.to_RectangleF(metaInfo.i().e());
    if (metaInfo.j())
    {
      // Keeps the size but moves the origin, so a frame of (5, 7, 100, 50) becomes (0, 0, 100,
      // 50).
      frame = new RectangleF(PointF.getEmpty(), frame.getSize());
    }
    // The requested rectangle is passed through metaInfo.i().a to get the source rectangle.
    sourceRectangle = RectangleF.to_RectangleF(metaInfo.i().a(RectangleF.to_RectangleF(rectangle)));
    
    // Stays 0 unless the options carry a WMF render mode.
    int renderMode = 0;
    
    com.aspose.imaging.internal.eh.d emfRenderer = new com.aspose.imaging.internal.eh.d(metaInfo, options);
    {
      wmfOptions = com.aspose.imaging.internal.qh.d.a(options, WmfRasterizationOptions.class);
      // A null result, when the options are not WMF options, keeps the render mode at 0.
      if (wmfOptions != null)
      {
        renderMode = wmfOptions.getRenderMode();
      }
    }
    
    com.aspose.imaging.internal.ii.b emfStream = new com.aspose.imaging.internal.ii.b(this.image, emfRenderer, renderMode);
    // This call must come before reading emfRenderer.k() below.
    emfStream.e();
    
    group2.a(emfRenderer.k());
    
    // Clone passes copies of the frame and source rectangle.
    a.a(group2, options.getPageWidth(), options.getPageHeight(), options.getBorderX(), options.getBorderY(), 96.0F, frame.Clone(), sourceRectangle.Clone());
    // Runs only when the frame's origin was left as it was and either the i() or j() value from
    // emfRenderer.w().f() is nonzero.
    if (!metaInfo.j() && (emfRenderer.w().f().i() != 0.0F || emfRenderer.w().f().j() != 0.0F))
    {
      // Read after a.a has run on group2, so it reflects that call.
      k clipRegion = group2.m();
      
      // Keeps the first four components and zeroes the last two
      group2.b(new k(clipRegion.e(), clipRegion.f(), clipRegion.g(), clipRegion.h(), 0.0F, 0.0F));
    }
  }
}
