/*
 * Turns an array of hatch records into a flat array of drawing entities, one per contour loop of
 * each hatch it keeps. convert drops null hatches and hatches whose boundary info yields nothing
 * to draw, then wraps each loop in a HatchContour. A contour with a pattern goes to createHatch;
 * one without goes to applyClosing and then createBoundary. Entities are numbered by a running
 * start index shared across all hatches. The class holds no state and cannot be instantiated, so
 * all work goes through the static convert call.
 */
package com.aspose.imaging.internal.geometry2;

import com.aspose.imaging.internal.dxf.DrawingEntity;
import com.aspose.imaging.internal.hatchdata.HatchBoundaryInfo;
import com.aspose.imaging.internal.hatchdata.HatchData;
import com.aspose.imaging.internal.hatchdata.HatchLoop;
import com.aspose.imaging.internal.hatchentities.BoundaryEntity;
import com.aspose.imaging.internal.hatchentities.HatchEntity;
import com.aspose.imaging.internal.hatchentities.PatternHatchEntity;
import com.aspose.imaging.internal.rendering.ClipPath;
import com.aspose.imaging.internal.rendering.FontStyle2;
import com.aspose.imaging.internal.rendering.ClipRegion;
import com.aspose.imaging.internal.text.TextRun;
import com.aspose.imaging.internal.utils.StringFormatter;
import com.aspose.imaging.internal.utils.MathUtils;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.conversion.ValueConverter;
import com.aspose.imaging.internal.scaling.ScaleHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Converts hatches into drawing entities.
 */
public final class HatchConverter 
{
    /**
     * Prevents a default instance of the <see cref="HatchConverter"/> class from being created.
     */
    private HatchConverter() 
    {
    }

    /**
     * Converts the specified hatches.
     *
     * @param hatches The hatches.
     * @return the resulting entities.
     */
    public static DrawingEntity[] convert(HatchData[] hatches) 
    {
        List<DrawingEntity> hatchBoundaries = new List<DrawingEntity>();

        // Start indices begin at 1, and each entity claims getIndexCount() slots: entities sized 3
        // and 2 get start indices 1 and 4, and the next would get 6.
        int count = 1;
        for (HatchData h : hatches) 
        {
            if (h == null) 
            {
                continue;
            }

            //skip hatch whose boundary info has no derived boundary with a non-empty path
            if (!(h.getBoundaryInfo() == null || 
                (h.getBoundaryInfo().getDerivedOutline() != null && h.getBoundaryInfo().getDerivedOutline().getPath().getCount() != 0)
                || (h.getBoundaryInfo().getDerivedRegion() != null && h.getBoundaryInfo().getDerivedRegion().getClipPath().getCount() != 0))) 
            {
                // A hatch skipped here contributes no entities and does not advance the index
                // counter.
                continue;
            }

            // Each loop becomes one entity, and a hatch with no contours adds nothing;
            // getContours() must not return null, or the loop throws.
            for (HatchLoop loop : h.getContours()) 
            {
                HatchContour contour = new HatchContour(loop);

                HatchEntity entity;
                // A loop that carries a pattern becomes a pattern entity and is never closed; only
                // loops without a pattern are closed and emitted as boundaries.
                if (contour.getPattern() != null) 
                {
                    entity = createHatch(contour);
                } 
                else 
                {
                   // Closing runs before createBoundary reads the point list, so the boundary sees
                   // any appended closing point.
                   applyClosing(contour, h);

                    entity = createBoundary(contour, h.getBoundaryInfo());
                }

                entity.setStartIndex(count);
                count += entity.getIndexCount();
                hatchBoundaries.addItem(entity);
            }
        }

        // Null and skipped hatches leave no gap; entities appear in hatch order, then loop order.
        return hatchBoundaries.toArray(new DrawingEntity[0]);
    }

    /**
     * Applies the closing.
     *
     * @param contour The contour.
     * @param hatch The hatch.
     */
    private static void applyClosing(HatchContour contour, HatchData hatch) 
    {
       ClipPath fillEmptyBoundaryType =  ClipPath.FILL_EMPTY_BOUNDARY;

        // A contour is filled when its loop is closed, or when the derived region's clip path
        // equals FILL_EMPTY_BOUNDARY by ClipPath.areEqual. With a null boundary info or region,
        // the loop's closed flag alone decides.
        boolean fill = contour.isClosed() || (hatch.getBoundaryInfo() != null && hatch.getBoundaryInfo().getDerivedRegion() != null &&
                ClipPath.areEqual(hatch.getBoundaryInfo().getDerivedRegion().getClipPath(), fillEmptyBoundaryType));

        // hasClosingPoint reports true for fewer than two points, so an empty or single-point
        // contour is never extended. Otherwise the first point is appended only if it differs from
        // the last, turning A, B, C into A, B, C, A. The contour's points must be non-null here.
        if (fill && !contour.hasClosingPoint())
        {
            contour.getPoints().addItem(contour.getPoints().get_Item(0));
        }
    }

    /**
     * Creates the hatch.
     *
     * @param contour The contour.
     * @return the pattern hatch entity.
     */
    private static HatchEntity createHatch(HatchContour contour) 
    {
        TextRun pattern = contour.getPattern();

        ClipRegion region = pattern.getRegion();
        // The origin is the pattern's base point after region.transform, turned into a PointD by
        // toPoint.
        com.aspose.imaging.internal.primitives.PointD origin = toPoint(region.transform(pattern.getBasePoint()));

        PatternHatchEntity hatch = new PatternHatchEntity();
        hatch.setPatternName(pattern.getPatternName());
        hatch.setOrigin(origin);
        hatch.setLineWeight(contour.getLineWeight());
        hatch.setAngle(pattern.getAngle());

        FontStyle2 custom = pattern.getFontStyle();
        // Spaces in the font style name are replaced by the fixed token ZXMRFGI, so a name A B is
        // stored as AZXMRFGIB.
        hatch.setEncodedName(StringFormatter.replace(custom.getName(), " ", "ZXMRFGI"));
        hatch.setStyleCode(ValueConverter.convert(custom.getStyle().getCode()));

        // The larger of the two region scale factors is normalized, so a region scaled 2 by 3
        // passes 3 to ScaleHelper.normalize. The hatch keeps one scale even when the axes differ.
        hatch.setScale(ScaleHelper.normalize(MathUtils.max(region.getScaleX(), region.getScaleY())));
        return hatch;
    }

    /**
     * Creates the boundary.
     *
     * @param contour The contour.
     * @param boundaryInfo The info.
     * @return the boundary entity.
     */
    private static BoundaryEntity createBoundary(HatchContour contour, HatchBoundaryInfo boundaryInfo) 
    {
        BoundaryEntity boundary = new BoundaryEntity();
        // The boundary gets the contour's points as an array, including any closing point from
        // applyClosing, and receives the hatch's boundary info, which may be null for kept
        // hatches.
        boundary.setPoints(contour.getPoints().toArray(new com.aspose.imaging.internal.primitives.PointD[0]));
        boundary.setBoundaryInfo(boundaryInfo);

        return boundary;
    }
    
    /**
     * Called only by createHatch, to turn the transformed base point into the hatch origin.
     */
    private static com.aspose.imaging.internal.primitives.PointD toPoint(Vector2 vector)
    {
    	return new com.aspose.imaging.internal.primitives.PointD((double)vector.getX(), (double)vector.getY());
    }
}
