/*
 * Bridges a parsed SVG snapshot and raster output. createPage renders the snapshot into a Page
 * model at an integer size, and rasterizeToImage hands that page to SvgRasterizer. getSvgSize and
 * resizeSvg read or rewrite the width and height of the first element named svg, which both find
 * with the same depth-first, case-insensitive search. resizeSvg also scales the snapshot's
 * ClipRegion attributes by the new-to-original ratio, so rendering after a resize matches the new
 * attributes.
 */
package com.aspose.imaging.internal.svgrender;

import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Size;
import com.aspose.imaging.imageoptions.SvgRasterizationOptions;
import com.aspose.imaging.internal.cache2.IntSize;
import com.aspose.imaging.internal.collections.ObjectDictionary;
import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.lang.FloatParser;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.pagemodel.Page;
import com.aspose.imaging.internal.styles.ClipRegion;
import com.aspose.imaging.internal.svg.SvgNode;
import com.aspose.imaging.internal.svg.SvgNodeSnapshot;
import com.aspose.imaging.internal.svgrendering.SvgRenderer;

public final class SvgImageUtils
{

    private SvgImageUtils()
    {
    }

    /**
     * Attribute keys and unit suffix shared by the reader and the writer. resizeSvg writes values
     * such as "200px", and getSvgSize strips the suffix again.
     */
    public final static String widthAttribute = "width";
    public final static String heightAttribute = "height";
    public final static String pxUnit = "px";

    public static Page createPage(SvgNodeSnapshot svg, int width, int height)
    {
        Page vpage;
        // The renderer is disposed in the finally block whether or not render throws.
        SvgRenderer renderer = new SvgRenderer();
        try
        {
            vpage = renderer.render(svg, new IntSize(width, height));
        }
        finally
        {
            renderer.dispose();
        }

        return vpage;
    }

    public static void rasterizeToImage(Page page, RasterImage image, SvgRasterizationOptions rasterizationOptions)
    {
        SvgRasterizer.rasterizePage(page, image, rasterizationOptions);
    }

    public static Size getSvgSize(SvgNodeSnapshot svg)
    {
        float x = 0;
        float y = 0;

        // Attribute text uses '.' as the decimal point, but parsing goes through the current
        // culture. So '.' is first replaced with that culture's separator and "px" is removed. For
        // example, "12.5px" under a comma culture becomes "12,5" and parses as 12.5.
        String sep = CultureInfo.getCurrentCulture().getNumberFormat().getNumberDecimalSeparator();
        SvgNode svgElement = findElementByName(svg.getRootNode(), "svg");
        if (svgElement != null)
        {
            ObjectDictionary attributes = svgElement.getAttributeMap();
            if (attributes.containsKey(widthAttribute))
            {
                String widthString = StringFormatter.replace(
                        StringFormatter.replace(attributes.get(widthAttribute).toString(), ".", sep),
                        pxUnit, "");
                // tryParse returns its value through this one-element array, which is seeded with
                // the current value (0 unless parsed).
                float[] tmp = {x};
                FloatParser.tryParse(widthString, 164, CultureInfo.getCurrentCulture(), tmp
                );
                x = tmp[0];
            }

            if (attributes.containsKey(heightAttribute))
            {
                String heightString = StringFormatter.replace(
                        StringFormatter.replace(attributes.get(heightAttribute).toString(), ".", sep),
                        pxUnit, "");
                float[] tmp = {y};
                FloatParser.tryParse(heightString, 164, CultureInfo.getCurrentCulture(), tmp
                );
                y = tmp[0];
            }
        }

        // Each float is rounded to a whole pixel, so 12.7 by 99.4 gives a Size of 13 by 99. A
        // missing svg element or attribute leaves that axis at 0.
        return new Size(TypeHelper.toInt(MathUtils.round(x)), TypeHelper.toInt(MathUtils.round(y)));
    }

    public static void resizeSvg(SvgNodeSnapshot svg, int newWidth, int newHeight, int originalWidth, int originalHeight)
    {
        SvgNode svgElement = findElementByName(svg.getRootNode(), "svg");
        if (svgElement != null)
        {
            // Existing attributes are overwritten with set and missing ones are inserted with add.
            // Afterwards both width and height hold the integer followed by px.
            if (svgElement.getAttributeMap().containsKey(widthAttribute))
            {
                svgElement.getAttributeMap().set(widthAttribute,
                        StringFormatter.concat(new String[]{DxfCodes.toString(newWidth), pxUnit}));
            }
            else
            {
                svgElement.getAttributeMap().add(widthAttribute,
                        StringFormatter.concat(new String[]{DxfCodes.toString(newWidth), pxUnit}));
            }

            if (svgElement.getAttributeMap().containsKey(heightAttribute))
            {
                svgElement.getAttributeMap().set(
                        heightAttribute, StringFormatter.concat(new String[]{DxfCodes.toString(newHeight), pxUnit}));
            }
            else
            {
                svgElement.getAttributeMap().add(
                        heightAttribute, StringFormatter.concat(new String[]{DxfCodes.toString(newHeight), pxUnit}));
            }
        }

        // Scale factors are new over original per axis, so 100 to 250 gives 2.5. The original
        // sizes must be non-zero for a finite factor. The scaling runs even when no svg element
        // was found.
        float deltaX = (newWidth * 1F) / originalWidth;
        float deltaY = (newHeight * 1F) / originalHeight;

        // A snapshot without attributes gets a fresh ClipRegion, which is scaled and stored.
        ClipRegion attributes = svg.getAttributes();
        if (attributes == null)
        {
            attributes = new ClipRegion();
        }

        attributes.scale(deltaX, deltaY, 1);

        svg.setAttributes(attributes);
    }

    /**
     * Depth-first, pre-order search over the descendants of the given node; the node itself is not
     * compared. Both names are lower-cased before comparing, and children that are not SvgNode are
     * skipped. The first match in document order is returned, or null if there is none.
     */
    private static SvgNode findElementByName(SvgNode svgElement, String name)
    {
        String lowerName = StringFormatter.toLowerInvariant(name);
        int count = svgElement.children.size();
        for (int i = 0; i < count; i++)
        {
            SvgNode node = TypeHelper.asType(svgElement.children.get(i), SvgNode.class);
            if (node != null)
            {
                if (StringFormatter.areEqual(StringFormatter.toLowerInvariant(node.name), lowerName))
                {
                    return node;
                }

                SvgNode result = findElementByName(node, lowerName);
                if (result != null)
                    return result;
            }
        }

        return null;
    }
}
