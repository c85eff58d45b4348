/*
 * Serializes a CAD drawing into DXF-style text as pairs of group-code tags and values, covering
 * viewport table records, the ENTITIES section, blocks, and hatch boundary and pattern data.
 * Entities are not written here directly: writeEntitiesSection and writeBlock hand this writer to
 * each entity's write method, so entity code calls back into the public helpers below. Every value
 * passes through writeStringValue, either unconditionally or behind one of two gates:
 * writeEntryIfVisible checks a parameter's own state, and writeOptionalEntry checks a parameter
 * looked up by subclass and code in a parameter map. The int and short overload families fill in
 * default formatting arguments and funnel into writeFlaggedString. Each collection loop disposes
 * its iterator in a finally block when the iterator implements IDisposable, so an exception thrown
 * by a write still releases it.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.cad.CadBlock;
import com.aspose.imaging.internal.cad.CadCircularArc;
import com.aspose.imaging.internal.cad.CadEllipticArc;
import com.aspose.imaging.internal.cad.CadEntityBase;
import com.aspose.imaging.internal.cad.CadLine;
import com.aspose.imaging.internal.cad.CadPoint2D;
import com.aspose.imaging.internal.cad.CadSpline;
import com.aspose.imaging.internal.cad.CadTableNode;
import com.aspose.imaging.internal.cad.CircularArcEdge;
import com.aspose.imaging.internal.cad.LineEdge;
import com.aspose.imaging.internal.cad.SplineEdge;
import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.hatch.BoundaryPathData;
import com.aspose.imaging.internal.hatch.EdgeBoundaryData;
import com.aspose.imaging.internal.hatch.HatchBoundaryPath;
import com.aspose.imaging.internal.hatch.HatchPatternLine;
import com.aspose.imaging.internal.hatch.PolylineBoundaryData;
import com.aspose.imaging.internal.lang.Operators;
import com.aspose.imaging.internal.maps.ParameterMap;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.parameters.CadHandleParameter;
import com.aspose.imaging.internal.parameters.CadParameter;
import com.aspose.imaging.internal.parameters.CadShortParameter;
import com.aspose.imaging.internal.polyline.PolylineVertex;
import com.aspose.imaging.internal.runtime.DxfCodeValueTag;
import com.aspose.imaging.internal.runtime.NullableValue;
import com.aspose.imaging.internal.runtime.NumberConverter;
import com.aspose.imaging.internal.runtime.StringUtil;
import com.aspose.imaging.internal.serialization.DwgObjectSerializer;
import com.aspose.imaging.internal.cad.tables.ViewportTableRecord;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

/**
 * Passed as the serializer argument to entity write calls, so the order of the pairs an entity
 * produces depends on the helpers below.
 */
public class DwgObjectWriter implements DwgObjectSerializer
{
    private Stream stream;
    private CadImage document;

    /**
     * Emits one VPORT record: the header, then a fixed block of points and sizes that are always
     * written, then entries that are each written only if their parameter passes a gate. The order
     * of the calls here is the order of pairs in the output, so moving a call moves its pair.
     */
    private void writeViewportRecord(CadTableNode tableNode, StreamContainer container)
    {
        // Every getter below is called on this result, so the node passed in has to be a
        // ViewportTableRecord.
        final ViewportTableRecord viewportRecord = Operators.castAs(tableNode, ViewportTableRecord.class);
        writeStringValue(container, "0", "VPORT");
        writeTableRecordHeader(tableNode, container, viewportRecord.getName9().getValue(), "AcDbViewportTableRecord", viewportRecord.getFlags().getValue().shortValue(), false);

        // These coordinates are written unconditionally. For each point the Y code is the X code
        // plus 10, and for 3D values the Z code adds 10 again, so the view direction lands on 16,
        // 26 and 36.
        writeStringValue(container, DxfCodeValueTag.fromCode(10), formatDouble(viewportRecord.getLowerLeftCorner().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCode(20), formatDouble(viewportRecord.getLowerLeftCorner().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCode(11), formatDouble(viewportRecord.getUpperRightCorner().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCode(21), formatDouble(viewportRecord.getUpperRightCorner().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCode(12), formatDouble(viewportRecord.getViewCenter().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCode(22), formatDouble(viewportRecord.getViewCenter().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCode(13), formatDouble(viewportRecord.getSnapBase().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCode(23), formatDouble(viewportRecord.getSnapBase().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCode(14), formatDouble(viewportRecord.getSnapSpacing().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCode(24), formatDouble(viewportRecord.getSnapSpacing().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCode(15), formatDouble(viewportRecord.getGridSpacing().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCode(25), formatDouble(viewportRecord.getGridSpacing().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCode(16), formatDouble(viewportRecord.getViewDirection().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCode(26), formatDouble(viewportRecord.getViewDirection().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCode(36), formatDouble(viewportRecord.getViewDirection().getZ()));
        writeStringValue(container, DxfCodeValueTag.fromCode(17), formatDouble(viewportRecord.getViewTarget().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCode(27), formatDouble(viewportRecord.getViewTarget().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCode(37), formatDouble(viewportRecord.getViewTarget().getZ()));
        writeStringValue(container, DxfCodeValueTag.fromCode(40), formatDouble(viewportRecord.getViewSize()));


        // Each parameter carries its own group code, so writeEntryIfVisible needs no code here. It
        // skips a parameter that has no value unless the parameter is both mandatory and writable.
        writeEntryIfVisible(container, viewportRecord.getAspectRatio());
        writeEntryIfVisible(container, viewportRecord.getFrontClip());
        writeEntryIfVisible(container, viewportRecord.getBackClip());
        writeEntryIfVisible(container, viewportRecord.getLensLength());
        // The map checked is tableNode.handleValue, under the AcDbViewportTableRecord subclass key
        // and looked up by code 45. The view height is formatted before that check, so the text is
        // built even when nothing gets written.
        writeOptionalEntry(tableNode.handleValue, container, 45, formatDouble(viewportRecord.getViewHeight()), "AcDbViewportTableRecord");

        writeEntryIfVisible(container, viewportRecord.getSnapAngle());
        writeEntryIfVisible(container, viewportRecord.getViewTwist());


        writeEntryIfVisible(container, viewportRecord.getViewMode());
        writeEntryIfVisible(container, viewportRecord.getCircleSides());

        // Writes one 331 pair per frozen layer handle, in list order; an empty list writes
        // nothing. The finally block disposes the iterator even if a write throws.
        Iterator<CadHandleParameter> frozenLayersIterator = viewportRecord.getFrozenLayers().iterator();
        try
        {
            for (; frozenLayersIterator.hasNext();)
            {
                CadHandleParameter element = frozenLayersIterator.next();
                writeStringValue(container, DxfCodeValueTag.fromCode(331), formatHandle(element));
            }
        }
        finally
        {
            if (Operators.implementsType(frozenLayersIterator, IDisposable.class))
            {
                ((IDisposable)frozenLayersIterator).dispose();
            }
        }

        // Uses the same pattern for locked layers, with one 441 pair per handle.
        Iterator<CadHandleParameter> lockedLayersIterator = viewportRecord.getLockedLayers().iterator();
        try
        {
            for (; lockedLayersIterator.hasNext();)
            {
                CadHandleParameter element = lockedLayersIterator.next();
                writeStringValue(container, DxfCodeValueTag.fromCode(441), formatHandle(element));
            }
        }
        finally
        {
            if (Operators.implementsType(lockedLayersIterator, IDisposable.class))
            {
                ((IDisposable)lockedLayersIterator).dispose();
            }
        }
        // The UCS icon is gated by the map entry for code 1, not by its own parameter state as the
        // neighbouring entries are.
        writeOptionalEntry(tableNode.handleValue, container, 1, formatParam(viewportRecord.getUcsIcon()), "AcDbViewportTableRecord");
        writeEntryIfVisible(container, viewportRecord.getFrozenLayerCount());
        writeEntryIfVisible(container, viewportRecord.getUcsIconSetting());
        writeEntryIfVisible(container, viewportRecord.getSnapIsoPair());

        writeEntryIfVisible(container, viewportRecord.getFastZoom());
        writeEntryIfVisible(container, viewportRecord.getGridSnapFlag());
        writeEntryIfVisible(container, viewportRecord.getShadeMode());
        writeEntryIfVisible(container, viewportRecord.getGridMode());

        // Axis components are gated one at a time, so an axis with only some components set writes
        // only those components.
        writeEntryIfVisible(container, viewportRecord.getUcsOrigin());
        writeEntryIfVisible(container, viewportRecord.getUcsXAxis().getXParameter());
        writeEntryIfVisible(container, viewportRecord.getUcsXAxis().getYParameter());
        writeEntryIfVisible(container, viewportRecord.getUcsXAxis().getZParameter());
        writeEntryIfVisible(container, viewportRecord.getUcsYAxis().getXParameter());
        writeEntryIfVisible(container, viewportRecord.getUcsYAxis().getYParameter());
        writeEntryIfVisible(container, viewportRecord.getUcsYAxis().getZParameter());
        writeEntryIfVisible(container, viewportRecord.getUcsZAxis().getXParameter());
        writeEntryIfVisible(container, viewportRecord.getUcsZAxis().getYParameter());
        writeEntryIfVisible(container, viewportRecord.getUcsZAxis().getZParameter());
        // The background and shade plot handles use map lookups by codes 345 and 346 under the
        // same subclass, like the other writeOptionalEntry calls in this method.
        writeOptionalEntry(tableNode.handleValue, container, 345, formatHandle(viewportRecord.getBackgroundObject()), "AcDbViewportTableRecord");

        writeOptionalEntry(tableNode.handleValue, container, 346, formatHandle(viewportRecord.getShadePlotObject()), "AcDbViewportTableRecord");

        writeEntryIfVisible(container, viewportRecord.getOrthoMode());
        writeEntryIfVisible(container, viewportRecord.getElevation());

        // Codes 170, 332 and 333 follow the same map-gated rule. The handle text for 332 and 333
        // comes from formatHandle before the gate is checked.
        writeOptionalEntry(tableNode.handleValue, container, 170, formatShort(viewportRecord.getShadePlotSetting()), "AcDbViewportTableRecord");
        writeOptionalEntry(tableNode.handleValue, container, 332, formatHandle(viewportRecord.getFrozenLayerObject()), "AcDbViewportTableRecord");

        writeOptionalEntry(tableNode.handleValue, container, 333, formatHandle(viewportRecord.getClipBoundaryObject()), "AcDbViewportTableRecord");
        writeEntryIfVisible(container, viewportRecord.getVisualStyleObject());
        writeEntryIfVisible(container, viewportRecord.getGridDisplay());
        writeEntryIfVisible(container, viewportRecord.getMajorGridFreq());
        writeEntryIfVisible(container, viewportRecord.getLightingFlag());
        writeEntryIfVisible(container, viewportRecord.getDefaultLighting());
        writeEntryIfVisible(container, viewportRecord.getContrast());
        writeEntryIfVisible(container, viewportRecord.getBrightness());
        writeEntryIfVisible(container, viewportRecord.getAmbientColorIndex());
        writeEntryIfVisible(container, viewportRecord.getAmbientColor());
        writeEntryIfVisible(container, viewportRecord.getPlotStyleObject());
        writeEntryIfVisible(container, viewportRecord.getSunObject());
        writeEntryIfVisible(container, viewportRecord.getDefaultLightingType());
    }




    /**
     * Wraps all drawing entities in a SECTION/ENTITIES ... ENDSEC frame: first the image's
     * top-level entities in array order, then each viewport's entities in viewport order. Each
     * entity writes its own pairs by calling back into this writer, so this method adds only the
     * section markers.
     */
    private void writeEntitiesSection(StreamContainer container, CadImage imageObject)
    {
        // The section markers use plain string tags "0" and "2" rather than tags built by
        // DxfCodeValueTag.
        writeStringValue(container, "0", "SECTION");
        writeStringValue(container, "2", "ENTITIES");
        CadEntityBase[] mainEntities = imageObject.getEntities();
        for (CadEntityBase entity : mainEntities)
        {
            entity.write(this, container);
        }
        // The viewport list can be null, in which case only the top-level entities are written
        // before ENDSEC.
        if (imageObject.viewports != null)
        {
            for (ViewportEntry viewport : imageObject.viewports)
            {
                Iterator<CadEntityBase> viewportEntitiesIterator = viewport.getEntities().iterator();
                try
                {
                    while (viewportEntitiesIterator.hasNext())
                    {
                        viewportEntitiesIterator.next().write(this, container);
                    }
                }
                finally
                {
                    if (Operators.implementsType(viewportEntitiesIterator, IDisposable.class))
                    {
                        ((IDisposable)viewportEntitiesIterator).dispose();
                    }
                }
            }
        }
        writeStringValue(container, "0", "ENDSEC");
    }

	/**
	 * For each hatch pattern line, writes the angle (53), base point (43/44), offset (45/46) and
	 * dash count (79), then one 49 pair per dash length. With a dash count of 2, the output is 79
	 * "2" followed by two 49 pairs. Tags are built with the invariant culture.
	 */
	public final void writePatternLines(List<HatchPatternLine> patternLines, StreamContainer container)
    {
        Iterator<HatchPatternLine> patternLinesIterator = patternLines.iterator();
        try
        {
            for (; patternLinesIterator.hasNext();)
            {
                HatchPatternLine patternLine = patternLinesIterator.next();
                writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(53, CultureInfo.getInvariantCulture()), formatDouble(patternLine.getAngle()));
                writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(43, CultureInfo.getInvariantCulture()), formatDouble(patternLine.getBasePoint().getX()));
                writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(44, CultureInfo.getInvariantCulture()), formatDouble(patternLine.getBasePoint().getY()));
                writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(45, CultureInfo.getInvariantCulture()), formatDouble(patternLine.getOffset().getX()));
                writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(46, CultureInfo.getInvariantCulture()), formatDouble(patternLine.getOffset().getY()));
                writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(79, CultureInfo.getInvariantCulture()), formatInt(patternLine.getDashCount()));
                // The dash count is re-read on each iteration and sets both the written count and
                // the number of 49 pairs. The getDashLengths() list therefore has to hold at least
                // that many values.
                for (int i = 0; i < patternLine.getDashCount(); i++)
                {
                    writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(49, CultureInfo.getInvariantCulture()), formatDouble(patternLine.getDashLengths().getAt(i)));
                }
            }
        }
        finally
        {
            if (Operators.implementsType(patternLinesIterator, IDisposable.class))
            {
                ((IDisposable)patternLinesIterator).dispose();
            }
        }
    }


    /**
     * For each boundary path, writes the type flags (92), then the path body in polyline or edge
     * form, then the source object count (97) and one 330 pair per source handle. Bit value 2 of
     * the flags picks the form: flags 7 include that bit and take the polyline branch, while flags
     * 1 take the edge branch.
     */
    public final void writeBoundaryPaths(List<HatchBoundaryPath> hatchEntities, StreamContainer container)
    {
        Iterator<HatchBoundaryPath> hatchEntitiesIterator = hatchEntities.iterator();
        try
        {
            while (hatchEntitiesIterator.hasNext())
            {
                HatchBoundaryPath hatch = hatchEntitiesIterator.next();
                int pathType = hatch.getPathTypeFlags();
                writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(92, CultureInfo.getInvariantCulture()), formatInt(hatch.getPathTypeFlags()));
                // Flag 2 selects the polyline form, which stores vertices instead of typed edges
                if ((pathType & 2) == 2)
                {
                    // Every boundary data item in this branch is cast to PolylineBoundaryData, so
                    // an item of another type raises ClassCastException partway through the path.
                    Iterator<BoundaryPathData> boundaryPathsIterator = hatch.getBoundaryData().iterator();
                    try
                    {
                        while (boundaryPathsIterator.hasNext())
                        {
                            PolylineBoundaryData pathObj = (PolylineBoundaryData)boundaryPathsIterator.next();
                            writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(72, CultureInfo.getInvariantCulture()), formatInt(pathObj.getHasBulgeFlag()));
                            writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(73, CultureInfo.getInvariantCulture()), formatInt(pathObj.getIsClosedFlag()));
                            // The 93 count comes from the getter, not from the loop below, so it
                            // is written as stored even if some list items produce no pairs.
                            writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(93, CultureInfo.getInvariantCulture()), formatInt(pathObj.getVertexCount()));

                            Iterator<CadEntityBase> pathEdgesIterator = pathObj.getVertices().iterator();
                            try
                            {
                                while (pathEdgesIterator.hasNext())
                                {
                                    CadEntityBase edg = pathEdgesIterator.next();

                                    // Items that are not PolylineVertex are skipped and add no
                                    // pairs.
                                    if (Operators.isInstance(edg, PolylineVertex.class))
                                    {
                                        PolylineVertex vertexObject = (PolylineVertex)edg;
                                        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(10, CultureInfo.getInvariantCulture()), formatDouble(vertexObject.getPoint().getX()));
                                        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(20, CultureInfo.getInvariantCulture()), formatDouble(vertexObject.getPoint().getY()));
                                        // The bulge pair follows the point only when the bulge
                                        // parameter passes writeEntryIfVisible, so vertices
                                        // without a bulge emit just 10 and 20.
                                        writeEntryIfVisible(container, vertexObject.getBulge());
                                    }
                                }
                            }
                            finally
                            {
                                if (Operators.implementsType(pathEdgesIterator, IDisposable.class))
                                {
                                    ((IDisposable)pathEdgesIterator).dispose();
                                }
                            }

                        }
                    }
                    finally
                    {
                        if (Operators.implementsType(boundaryPathsIterator, IDisposable.class))
                        {
                            ((IDisposable)boundaryPathsIterator).dispose();
                        }
                    }
                }
                else
                {
                    Iterator<BoundaryPathData> boundaryPathsIterator = hatch.getBoundaryData().iterator();
                    try
                    {
                        while (boundaryPathsIterator.hasNext())
                        {
                            // In this branch each item is cast to EdgeBoundaryData; as in the
                            // polyline branch, an item of another type throws ClassCastException.
                            EdgeBoundaryData boundaryPathEdge = (EdgeBoundaryData)boundaryPathsIterator.next();
                            // The written edge count is the getter's value, while the loop runs
                            // over the size of the edge list.
                            writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(93, CultureInfo.getInvariantCulture()), formatInt(boundaryPathEdge.getEdgeCount()));
                            for (int j = 0; j < boundaryPathEdge.getEdges().size(); j++)
                            {
                                // The check runs inside the loop, so it never runs for an empty
                                // edge list. When the sizes differ, the exception comes after the
                                // 93 pair has already been written.
                                if (boundaryPathEdge.getEdges().size() != boundaryPathEdge.getEdgeTypes().size())
                                {
                                    throw new com.aspose.imaging.internal.Exceptions.Exception("Objects count doesn't equal types count.");
                                }
                                // Each edge is preceded by its type code as a 72 pair, taken from
                                // the parallel edge-type list at the same index.
                                writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(72, CultureInfo.getInvariantCulture()), formatShortParam((CadShortParameter)boundaryPathEdge.getEdgeTypes().get_Item(j)));
                                // Types are tested in the order spline, line, circular arc,
                                // elliptic arc, and an edge that matches none of them leaves only
                                // its 72 pair. Each cast goes through two types, so an edge object
                                // must be both, for example a SplineEdge that is also a CadSpline.
                                if (Operators.isInstance(boundaryPathEdge.getEdges().get_Item(j), SplineEdge.class))
                                {
                                    writeSplineEdge((CadSpline)(SplineEdge)boundaryPathEdge.getEdges().get_Item(j), container);
                                }
                                else if (Operators.isInstance(boundaryPathEdge.getEdges().get_Item(j), LineEdge.class))
                                {
                                    writeLineEdge((CadLine)(LineEdge)boundaryPathEdge.getEdges().get_Item(j), container);
                                }
                                else if (Operators.isInstance(boundaryPathEdge.getEdges().get_Item(j), CircularArcEdge.class))
                                {
                                    writeCircleEdge((CadCircularArc)(CircularArcEdge)boundaryPathEdge.getEdges().get_Item(j), container);
                                }
                                else if (Operators.isInstance(boundaryPathEdge.getEdges().get_Item(j), CadEllipticArc.class))
                                {
                                    writeArcEdge((CadEllipticArc)boundaryPathEdge.getEdges().get_Item(j), container);
                                }
                            }
                        }
                    }
                    finally
                    {
                        if (Operators.implementsType(boundaryPathsIterator, IDisposable.class))
                        {
                            ((IDisposable)boundaryPathsIterator).dispose();
                        }
                    }
                }
                // Source handles are written as stored strings, without formatHandle. The 97 count
                // is again the getter's value rather than the number of handles iterated.
                writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(97, CultureInfo.getInvariantCulture()), formatInt(hatch.getSourceObjectCount()));
                Iterator<String> sourceObjectsIterator = hatch.getSourceHandles().iterator();
                try
                {
                    while (sourceObjectsIterator.hasNext())
                    {
                        String sourceObjectHandle = sourceObjectsIterator.next();
                        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(330, CultureInfo.getInvariantCulture()), sourceObjectHandle);
                    }
                }
                finally
                {
                    if (Operators.implementsType(sourceObjectsIterator, IDisposable.class))
                    {
                        ((IDisposable)sourceObjectsIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (Operators.implementsType(hatchEntitiesIterator, IDisposable.class))
            {
                ((IDisposable)hatchEntitiesIterator).dispose();
            }
        }
    }

    /**
     * Writes an elliptic arc edge as center (10/20), major axis end point (11/21), minor-to-major
     * ratio (40), start and end angles (50/51) and the direction flag (73).
     */
    private void writeArcEdge(CadEllipticArc arcEdgeObject, StreamContainer container)
    {
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(10, CultureInfo.getInvariantCulture()), formatDouble(arcEdgeObject.getCenter().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(20, CultureInfo.getInvariantCulture()), formatDouble(arcEdgeObject.getCenter().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(11, CultureInfo.getInvariantCulture()), formatDouble(arcEdgeObject.getMajorAxisEndPoint().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(21, CultureInfo.getInvariantCulture()), formatDouble(arcEdgeObject.getMajorAxisEndPoint().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(40, CultureInfo.getInvariantCulture()), formatDouble(arcEdgeObject.getMinorToMajorRatio()));

        double startAngle = arcEdgeObject.getStartAngle();
        double endAngle = arcEdgeObject.getEndAngle();
        // A direction flag of 1 mirrors both angles
        if (arcEdgeObject.getCounterClockwiseFlag().hasValue() && arcEdgeObject.getCounterClockwiseFlag().getValue().shortValue() == 1)
        {
            // For example, with start 30, end 120 and the flag set to 1, the angles written are
            // 330 and 240.
            startAngle = 360.0 - arcEdgeObject.getStartAngle();
            endAngle = 360.0 - arcEdgeObject.getEndAngle();
        }

        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(50, CultureInfo.getInvariantCulture()), formatDouble(startAngle));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(51, CultureInfo.getInvariantCulture()), formatDouble(endAngle));
        // The 73 pair is written whether or not the flag holds a value; the text for an unset flag
        // is whatever formatShortParam returns.
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(73, CultureInfo.getInvariantCulture()), formatShortParam(arcEdgeObject.getCounterClockwiseFlag()));
    }

    /**
     * Writes a circular arc edge as center (10/20), radius (40), start and end angles (50/51) and
     * direction flag (73). Unlike writeArcEdge, the angles are written exactly as stored, whatever
     * the flag says.
     */
    private void writeCircleEdge(CadCircularArc circleEdgeObject, StreamContainer container)
    {
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(10, CultureInfo.getInvariantCulture()), formatDouble(circleEdgeObject.getCenter().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(20, CultureInfo.getInvariantCulture()), formatDouble(circleEdgeObject.getCenter().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(40, CultureInfo.getInvariantCulture()), formatDouble(circleEdgeObject.getRadius()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(50, CultureInfo.getInvariantCulture()), formatDouble(circleEdgeObject.getStartAngle()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(51, CultureInfo.getInvariantCulture()), formatDouble(circleEdgeObject.getEndAngle()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(73, CultureInfo.getInvariantCulture()), formatInt(circleEdgeObject.getCounterClockwiseFlag()));
    }

    /**
     * A line edge is written as two 2D points, the start as 10/20 and the end as 11/21; any Z
     * values are not written.
     */
    private void writeLineEdge(CadLine lineEdgeObject, StreamContainer container)
    {
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(10, CultureInfo.getInvariantCulture()), formatDouble(lineEdgeObject.getStartPoint().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(20, CultureInfo.getInvariantCulture()), formatDouble(lineEdgeObject.getStartPoint().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(11, CultureInfo.getInvariantCulture()), formatDouble(lineEdgeObject.getEndPoint().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(21, CultureInfo.getInvariantCulture()), formatDouble(lineEdgeObject.getEndPoint().getY()));
    }

    /**
     * Writes a spline edge header: degree (94), rational (73), periodic (74), knot count (95) and
     * control point count (96). Then it writes every knot as a 40 pair, and each control point as
     * 10/20 followed by its weight as 42 when one exists. Finally it writes the tangent
     * components, each gated separately. Both counts in the header come from getters, not from the
     * lists that are iterated.
     */
    private void writeSplineEdge(CadSpline splineEdgeObject, StreamContainer container)
    {
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(94, CultureInfo.getInvariantCulture()), formatInt(splineEdgeObject.getDegree()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(73, CultureInfo.getInvariantCulture()), formatInt(splineEdgeObject.getRationalFlag()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(74, CultureInfo.getInvariantCulture()), formatInt(splineEdgeObject.getPeriodicFlag()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(95, CultureInfo.getInvariantCulture()), formatInt(splineEdgeObject.getKnotCount()));
        writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(96, CultureInfo.getInvariantCulture()), formatInt(splineEdgeObject.getControlPointCount()));
        DoubleList.Enumerator knotEnumerator = splineEdgeObject.getKnots().getEnumerator();
        try
        {
            while (knotEnumerator.moveNext())
            {
                // Boxing and unboxing leave the knot value unchanged, so it is written as a plain
                // double.
                double knots = Operators.unboxTo(Double.valueOf(knotEnumerator.getCurrent()), double.class).doubleValue();
                writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(40, CultureInfo.getInvariantCulture()), formatDouble(knots));
            }
        }
        finally
        {
            if (Operators.isInstance(knotEnumerator, IDisposable.class))
            {
                ((IDisposable)knotEnumerator).dispose();
            }
        }
        // The control point list is read by index, and each item is cast to CadPoint2D.
        for (int i = 0; i < splineEdgeObject.getControlPoints().size(); i++)
        {
            writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(10, CultureInfo.getInvariantCulture()), formatDouble(((CadPoint2D)splineEdgeObject.getControlPoints().get_Item(i)).getX()));
            writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(20, CultureInfo.getInvariantCulture()), formatDouble(((CadPoint2D)splineEdgeObject.getControlPoints().get_Item(i)).getY()));

            // A weight is written only while the index is below the weight count, so with three
            // control points and two weights the third point has no 42 pair.
            if (i < splineEdgeObject.getWeights().getCount())
            {
                writeStringValue(container, DxfCodeValueTag.fromCodeWithCulture(42, CultureInfo.getInvariantCulture()), formatDouble(splineEdgeObject.getWeights().getItem(i)));
            }
        }
        writeEntryIfVisible(container, splineEdgeObject.getStartTangent().getXParameter());
        writeEntryIfVisible(container, splineEdgeObject.getStartTangent().getYParameter());
        writeEntryIfVisible(container, splineEdgeObject.getEndTangent().getXParameter());
        writeEntryIfVisible(container, splineEdgeObject.getEndTangent().getYParameter());
    }

    /**
     * Writes one block: a BLOCK entity with its begin properties and AcDbBlockBegin data, then the
     * block's entities, then an ENDBLK entity with its end properties and the AcDbBlockEnd marker.
     * A block whose name is null or empty produces no output at all.
     */
    private void writeBlock(KeyValuePair<?, ?> blockRecord, StreamContainer container)
    {
        // The record's value must be a CadBlock, since getName() is called on the result straight
        // away.
        CadBlock blockObject = Operators.castAs(blockRecord.getValue(), CadBlock.class);
        if (StringUtil.isNullOrEmpty(blockObject.getName()))
        {
            return;
        }
        writeStringValue(container, "0", "BLOCK");
        writeStringValue(container, DxfCodeValueTag.fromCode(5), blockObject.getBeginHandle());
        writeEntryIfVisible(container, blockObject.getOwnerParameter());
        // The AcDbEntity subclass marker uses the plain "100" tag string, as the other subclass
        // markers in this method do.
        writeStringValue(container, "100", "AcDbEntity");
        if (blockObject.isBeginInPaperSpace())
        {
            // The 67 pair with value "1" is written only for paper space; model space blocks omit
            // code 67. The last three arguments are minimal digits 0, tag 3 and subclass 6.
            writeFlaggedString(container, DxfCodeValueTag.fromCode(67), "1", 0, 3, 6);
        }
        writeStringValue(container, DxfCodeValueTag.fromCode(8), blockObject.getBeginLayer());
        writeEntryIfVisible(container, blockObject.getBeginLineTypeName());
        writeEntryIfVisible(container, blockObject.getBeginColor());
        writeEntryIfVisible(container, blockObject.getBeginLineWeight());
        writeEntryIfVisible(container, blockObject.getBeginLineTypeScale());
        writeEntryIfVisible(container, blockObject.getBeginVisibility());
        writeStringValue(container, "100", "AcDbBlockBegin");
        writeStringValue(container, DxfCodeValueTag.fromCode(2), blockObject.getName());
        // The flags are converted to int and formatted by formatIntPadded with 6 as its second
        // argument.
        writeStringValue(container, DxfCodeValueTag.fromCode(70), formatIntPadded(NumberConverter.toInt(blockObject.getFlags()), 6));
        writeEntryIfVisible(container, blockObject.getBlockTypeParameter());
        writeStringValue(container, DxfCodeValueTag.fromCode(10), formatDouble(blockObject.getBasePoint().getX()));
        writeStringValue(container, DxfCodeValueTag.fromCode(20), formatDouble(blockObject.getBasePoint().getY()));
        writeStringValue(container, DxfCodeValueTag.fromCode(30), formatDouble(blockObject.getBasePoint().getZ()));
        // The block name is written a second time, under code 3, after the base point.
        writeStringValue(container, "3", blockObject.getName());
        writeEntryIfVisible(container, blockObject.getXrefPathParameter());
        writeEntryIfVisible(container, blockObject.getDescriptionParameter());
        writeEntryIfVisible(container, blockObject.getBlockExtraParameter());
        // The entities come from collectEntities. Each one writes its own pairs through this
        // writer, between the BLOCK header and ENDBLK.
        Iterator<CadEntityBase> entitiesIterator = collectEntities(blockObject).iterator();
        try
        {
            while (entitiesIterator.hasNext())
            {
                CadEntityBase entity = entitiesIterator.next();
                entity.write(this, container);
            }
        }
        finally
        {
            if (Operators.implementsType(entitiesIterator, IDisposable.class))
            {
                ((IDisposable)entitiesIterator).dispose();
            }
        }
        writeStringValue(container, "0", "ENDBLK");
        // ENDBLK has its own handle and reuses the same owner parameter as the BLOCK entity.
        writeStringValue(container, DxfCodeValueTag.fromCode(5), blockObject.getEndHandle());
        writeEntryIfVisible(container, blockObject.getOwnerParameter());
        writeStringValue(container, "100", "AcDbEntity");
        if (blockObject.isEndInPaperSpace())
        {
            writeFlaggedString(container, DxfCodeValueTag.fromCode(67), "1", 0, 3, 6);
        }
        // The end layer is read from the value of a parameter, whereas the begin layer getter
        // returns the string directly.
        writeStringValue(container, DxfCodeValueTag.fromCode(8), blockObject.getEndLayer().getValue());
        writeEntryIfVisible(container, blockObject.getEndLineTypeName());
        writeEntryIfVisible(container, blockObject.getEndColor());
        writeEntryIfVisible(container, blockObject.getEndLineWeight());
        writeEntryIfVisible(container, blockObject.getEndLineTypeScale());
        writeEntryIfVisible(container, blockObject.getEndVisibility());
        writeStringValue(container, "100", "AcDbBlockEnd");
    }
	
    /**
     * Writes a parameter under its own group code when it has a value, or when it has none but is
     * both mandatory and writable. In that second case the text is whatever formatParam yields for
     * an unset parameter. An optional parameter with no value writes nothing.
     */
    public final void writeEntryIfVisible(StreamContainer container, CadParameter param)
    {
        int code = param.getCode();
        if (param.hasValue() || (param.isMandatory() && param.isWritable()))
        {
            writeStringValue(container, DxfCodeValueTag.fromCode(code), formatParam(param));
        }
    }

    /**
     * The writeOptional overloads only format their value into text and defer to
     * writeOptionalEntry. The decision to write rests on the map parameter for that code, not on
     * the value passed in, and the value is formatted even when it is not written.
     */
    public final void writeOptionalParameter(Dictionary<String, ParameterMap<CadParameter>> map, StreamContainer container, int code, CadParameter param, String subclass)
    {
        writeOptionalEntry(map, container, code, formatParam(param), subclass);
    }

    public final void writeOptionalInt(Dictionary<String, ParameterMap<CadParameter>> map, StreamContainer container, int code, int value, String subclass)
    {
        writeOptionalEntry(map, container, code, formatInt(value), subclass);
    }

    public final void writeOptionalDouble(Dictionary<String, ParameterMap<CadParameter>> map, StreamContainer container, int code, double value, String subclass)
    {
        writeOptionalEntry(map, container, code, formatDouble(value), subclass);
    }

    public final void writeOptionalShort(Dictionary<String, ParameterMap<CadParameter>> map, StreamContainer container, int code, short value, String subclass)
    {
        writeOptionalEntry(map, container, code, formatShort(value), subclass);
    }

    public final void writeOptionalBoolean(Dictionary<String, ParameterMap<CadParameter>> map, StreamContainer container, int code, boolean value, String subclass)
    {
        writeOptionalEntry(map, container, code, formatBoolean(value), subclass);
    }

    /**
     * Finds the parameter by subclass key and then by code, and applies the same rule as
     * writeEntryIfVisible: write if it has a value, or if it is mandatory and writable. The text
     * written comes from the caller, not from the parameter that was checked.
     */
    public final void writeOptionalEntry(Dictionary<String, ParameterMap<CadParameter>> map, StreamContainer container, int code, String text, String subclass)
    {
        CadParameter param = map.get_Item(subclass).getByCode(code);
        if (param.hasValue() || (param.isMandatory() && param.isWritable()))
        {
            writeStringValue(container, DxfCodeValueTag.fromCode(code), text);
        }
    }

    /**
     * Nothing is written when the value is absent.
     */
    public final void writeNullableInt(StreamContainer container, int groupCode, NullableValue<Integer> nullableValue)
    {
        // The defaults are minimal digits 0, tag 3 and subclass 1.
        writeNullableInt(container, groupCode, nullableValue, 0, 3, 1);
    }

    /**
     * These shorter overloads only fill in the remaining defaults and reach the six-argument
     * version.
     */
    public final void writeNullableInt(StreamContainer container, int groupCode, NullableValue<Integer> nullableValue, int minimalDigitsCount)
    {
        writeNullableInt(container, groupCode, nullableValue, minimalDigitsCount, 3, 1);
    }

    public final void writeNullableInt(StreamContainer container, int groupCode, NullableValue<Integer> nullableValue, int minimalDigitsCount, int tagName)
    {
        writeNullableInt(container, groupCode, nullableValue, minimalDigitsCount, tagName, 1);
    }

    /**
     * An absent value writes nothing. A present value is unboxed and handed to writeInt with all
     * formatting arguments unchanged.
     */
    public final void writeNullableInt(StreamContainer container, int groupCode, NullableValue<Integer> nullableValue, int minimalDigitsCount, int tagName, int subclassNumber)
    {
        if (nullableValue.hasValue())
		{
			writeInt(container, groupCode, nullableValue.getValue().intValue(), minimalDigitsCount, tagName, subclassNumber);
		}
    }

    /**
     * These protected overloads supply the same defaults as the nullable ones: minimal digits 0,
     * tag 3, subclass 1.
     */
    protected final void writeInt(StreamContainer container, int groupCode, int value)
    {
        writeInt(container, groupCode, value, 0, 3, 1);
    }

    protected final void writeInt(StreamContainer container, int groupCode, int value, int minimalDigitsCount)
    {
        writeInt(container, groupCode, value, minimalDigitsCount, 3, 1);
    }

    protected final void writeInt(StreamContainer container, int groupCode, int value, int minimalDigitsCount, int tagName)
    {
        writeInt(container, groupCode, value, minimalDigitsCount, tagName, 1);
    }

    /**
     * groupCode is used for the tag, and the remaining three arguments go straight to
     * writeFlaggedString.
     */
    public final void writeInt(StreamContainer container, int groupCode, int value, int minimalDigitsCount, int tagName, int subclassNumber)
    {
        // The tag is built from the group code with the invariant culture, and the value is
        // formatted by formatInt.
        writeFlaggedString(container, DxfCodeValueTag.fromCodeWithCulture(groupCode, CultureInfo.getInvariantCulture()), formatInt(value), minimalDigitsCount, tagName, subclassNumber);
    }

    /**
     * Short counterpart of writeNullableInt, with the same defaults and the same rule that an
     * absent value writes nothing.
     */
    public final void writeNullableShort(StreamContainer container, int groupCode, NullableValue<Short> nullableValue)
    {
        writeNullableShort(container, groupCode, nullableValue, 0, 3, 1);
    }

    public final void writeNullableShort(StreamContainer container, int groupCode, NullableValue<Short> nullableValue, int minimalDigitsCount)
    {
        writeNullableShort(container, groupCode, nullableValue, minimalDigitsCount, 3, 1);
    }

    public final void writeNullableShort(StreamContainer container, int groupCode, NullableValue<Short> nullableValue, int minimalDigitsCount, int tagName)
    {
        writeNullableShort(container, groupCode, nullableValue, minimalDigitsCount, tagName, 1);
    }

    /**
     * A present value is unboxed to a short and passed on to writeShort unchanged.
     */
    public final void writeNullableShort(StreamContainer container, int groupCode, NullableValue<Short> nullableValue, int minimalDigitsCount, int tagName, int subclassNumber)
    {
		if (nullableValue.hasValue())
		{
			writeShort(container, groupCode, nullableValue.getValue().shortValue(), minimalDigitsCount, tagName, subclassNumber);
		}
    }

    /**
     * Follows the same default chain as writeInt, ending in the six-argument writeShort.
     */
    protected final void writeShort(StreamContainer container, int groupCode, short value)
    {
        writeShort(container, groupCode, value, 0, 3, 1);
    }

    protected final void writeShort(StreamContainer container, int groupCode, short value, int minimalDigitsCount)
    {
        writeShort(container, groupCode, value, minimalDigitsCount, 3, 1);
    }

    protected final void writeShort(StreamContainer container, int groupCode, short value, int minimalDigitsCount, int tagName)
    {
        writeShort(container, groupCode, value, minimalDigitsCount, tagName, 1);
    }

    /**
     * Same as the six-argument writeInt, except that formatShort produces the value text.
     */
    public final void writeShort(StreamContainer container, int groupCode, short value, int minimalDigitsCount, int tagName, int subclassNumber)
    {
        writeFlaggedString(container, DxfCodeValueTag.fromCodeWithCulture(groupCode, CultureInfo.getInvariantCulture()), formatShort(value), minimalDigitsCount, tagName, subclassNumber);
    }
}
