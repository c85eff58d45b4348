/*
 * Rasterizes an SVG image into a canvas whose size is the page size plus the border on each side.
 * a() checks the options type, creates the canvas, builds the drawing tree in renderSvg and then
 * hands the canvas to the base class. The tree is an outer group with an optional background
 * rectangle and a nested group that holds the SVG content. The canvas and background are per-call
 * state, so getCanvas returns null until a() has run.
 */
package com.aspose.imaging.internal.rasterization;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.fileformats.svg.SvgImage;
import com.aspose.imaging.imageoptions.SvgRasterizationOptions;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.internal.kj.m;
import com.aspose.imaging.internal.kl.p;
import com.aspose.imaging.internal.kw.D;
import com.aspose.imaging.internal.kw.F;
import com.aspose.imaging.internal.kw.j;
import com.aspose.imaging.internal.kw.z;
import com.aspose.imaging.internal.cache2.cE;

public class h extends com.aspose.imaging.internal.bg.a {
  
  private final SvgImage image;
  private final int mode;
  private D canvas;
  private com.aspose.imaging.internal.kl.d background;
  
  public h(SvgImage image, int mode)
  {
    // This starting value is replaced on each renderSvg call by the colour from the options.
    this.background = com.aspose.imaging.internal.kl.d.bG;
    this.image = image;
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
  
  @Override
  public D a(VectorRasterizationOptions options, Rectangle rectangle)
  {
    a(SvgRasterizationOptions.class, options);
    // For example, a page width of 800 with a border of 10 gives 820, which is then passed through
    // m.e.
    this.canvas = new D((float) m.e(options.getPageWidth() + options.getBorderX() * 2.0F), (float) m.e(options.getPageHeight() + options.getBorderY() * 2.0F));
    
    // The canvas must already exist, because renderSvg adds its groups to it and sizes the
    // background rectangle from it.
    this.renderSvg((SvgRasterizationOptions) options, rectangle);
    a(this.canvas, this.image, com.aspose.imaging.internal.kl.d.bG);
    return this.canvas;
  }
  
  private void renderSvg(SvgRasterizationOptions options, Rectangle rectangle)
  {
    j pathGroup;
    j pathGroup2;
    com.aspose.imaging.internal.gX.a svgContent;
    RectangleF rectangleF;
    D svgCanvas;
    
    pathGroup = new j();
    this.canvas.a(pathGroup);
    this.background = new com.aspose.imaging.internal.kl.d(options.getBackgroundColor().toArgb());
    // Modes 0 and 1 use different tests on the background colour to decide whether it gets
    // painted.
    if ((this.mode == 0 && com.aspose.imaging.internal.kl.d.d(this.background, com.aspose.imaging.internal.kl.d.bG)) || (this.mode == 1 && !this.background.f()))
    {
      // Fills the whole canvas with the background color
      F backgroundPath = F.a(new cE(0.0F, 0.0F, this.canvas.b(), this.canvas.f()));
      backgroundPath.a(new p(this.background));
      pathGroup.a((z) backgroundPath);
    }
    
    svgContent = this.image.o();
    // Uses e() when c() returns null.
    svgCanvas = svgContent.c() == null ? svgContent.e() : svgContent.c();
    
    
    pathGroup2 = new j();
    pathGroup.a(pathGroup2);
    // The source rectangle starts at the origin, and its size comes from the SVG canvas's g() and
    // h() values, each passed with 96.0 to m.d.
    rectangleF = new RectangleF(0.0F, 0.0F, (float) m.d(svgCanvas.g(), 96.0), (float) m.d(svgCanvas.h(), 96.0));
    
    a.a(pathGroup2, options.getPageWidth(), options.getPageHeight(), options.getBorderX(), options.getBorderY(), 96.0F, rectangleF, RectangleF.to_RectangleF(rectangle));
    // The SVG content is added only after a.a has configured pathGroup2.
    pathGroup2.a(svgCanvas.a(0));
  }
}
