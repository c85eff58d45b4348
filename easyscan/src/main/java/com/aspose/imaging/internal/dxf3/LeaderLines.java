/*
 * Holds one leader line's vertices, optional start and end points, mode and connection values, and
 * a list of extra coded segments. It writes them as a block that opens with code 304 and
 * "LEADER_LINE{" and closes with code 305 and "}". Leader.writeData calls writeData here, so this
 * block sits inside the leader's block. Points and segments are written in list order, mode and
 * connection type are always written, and the start and end points are written only when non-null.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.codes.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.options.CodeOptions;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class LeaderLines extends DxfEntity {
    /**
     * Each segment is written under the code its own param reports, so params with any code can be
     * added; an empty list writes nothing.
     */
    private List<AbstractParam> segments = new List<>();
    /**
     * Vertices, read and replaced through getLeaderLines and setLeaderLines; each becomes one
     * 10/20/30 triple.
     */
    private List<DxfPoint3D> points = new List<>();
    private DxfPoint3D endPoint;
    private DxfPoint3D startPoint;
    /**
     * Mode and connection type start at 1 under codes 90 and 91, so both are written even if never
     * set.
     */
    private IntParam leaderLineMode = (IntParam) ParamFactory.createParamWithValue(90, 1);
    private IntParam connectionType = (IntParam) ParamFactory.createParamWithValue(91, 1);

    public final List<AbstractParam> getSegments() {
        return this.segments;
    }

    public final void setSegments(List<AbstractParam> value) {
        this.segments = value;
    }

    public final DxfPoint3D getEndPoint() {
        return endPoint;
    }

    public final void setEndPoint(DxfPoint3D value) {
        endPoint = value;
    }

    public final IntParam getLeaderLineMode() {
        return leaderLineMode;
    }

    public final void setLeaderLineMode(IntParam value) {
        leaderLineMode = value;
    }

    public final DxfPoint3D getStartPoint() {
        return startPoint;
    }

    public final void setStartPoint(DxfPoint3D value) {
        startPoint = value;
    }

    public final IntParam getConnectionType() {
        return connectionType;
    }

    public final void setConnectionType(IntParam value) {
        connectionType = value;
    }

    public final List<DxfPoint3D> getLeaderLines() {
        return points;
    }

    public final void setLeaderLines(List<DxfPoint3D> value) {
        points = value;
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        writer.writeEntries(container, DxfCodes.create(304, CodeOptions.getDefault()), "LEADER_LINE{");
        // With three points this writes nine values, codes 10, 20, 30 repeated three times in list
        // order; an empty list writes none and goes straight to the mode.
        Iterator<DxfPoint3D> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                DxfPoint3D p = iterator.next();
                writer.writeDouble(container, DxfCodes.create(10, CodeOptions.getDefault()), p.getX());
                writer.writeDouble(container, DxfCodes.create(20, CodeOptions.getDefault()), p.getY());
                writer.writeDouble(container, DxfCodes.create(30, CodeOptions.getDefault()), p.getZ());
            }
        } finally {
            // Release the enumerator if it holds resources.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeParam(container, leaderLineMode);

        // A null start or end point skips its 11/21/31 or 12/22/32 triple.
        if (startPoint != null) {
            writer.writeDouble(container, DxfCodes.create(11, CodeOptions.getDefault()), startPoint.getX());
            writer.writeDouble(container, DxfCodes.create(21, CodeOptions.getDefault()), startPoint.getY());
            writer.writeDouble(container, DxfCodes.create(31, CodeOptions.getDefault()), startPoint.getZ());
        }

        if (endPoint != null) {
            writer.writeDouble(container, DxfCodes.create(12, CodeOptions.getDefault()), endPoint.getX());
            writer.writeDouble(container, DxfCodes.create(22, CodeOptions.getDefault()), endPoint.getY());
            writer.writeDouble(container, DxfCodes.create(32, CodeOptions.getDefault()), endPoint.getZ());
        }

        writer.writeParam(container, connectionType);

        Iterator<AbstractParam> segmentIterator = segments.iterator();
        try {
            while (segmentIterator.hasNext()) {
                AbstractParam value = segmentIterator.next();
                // The code comes from each param's own getCode through DxfCodes.fromCode instead
                // of being fixed, so segments with different codes share one loop.
                writer.writeParam(container, DxfCodes.fromCode(value.getCode()), value);
            }
        } finally {
            // Release the enumerator if it holds resources.
            if (TypeHelper.isInstanceOf(segmentIterator, IDisposable.class)) {
                ((IDisposable) segmentIterator).dispose();
            }
        }

        // Closes the block after the segments, pairing with the 304 opening.
        writer.writeEntries(container, DxfCodes.create(305, CodeOptions.getDefault()), "}");
    }
}
