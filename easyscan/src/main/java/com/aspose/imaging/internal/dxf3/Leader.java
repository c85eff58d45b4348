/*
 * Models a leader entry as a set of coded values and writes it, through writeData, as a block that
 * opens with code 302 and "LEADER{" and closes with code 303 and "}". The constructor builds each
 * value holder with its code, so the getters and setters only read or replace those holders.
 * writeData writes the flags and the two fixed points, then any optional point whose X source is
 * set, then landing type and scale. It then hands the same writer and container to the nested
 * LeaderLines, so that block lands inside this one, and finishes with the content value.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.codes.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.options.CodeOptions;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;

public class Leader extends DxfEntity {
    /**
     * Nested block written inside this leader's braces; writeData dereferences it, so it must be
     * non-null at write time.
     */
    private LeaderLines leaderLines;
    private final DoubleParam scale;
    /**
     * The two flags live in params fixed at codes 290 and 291; the boolean accessors read and
     * write through them, and writeData emits them under the same codes.
     */
    private final BooleanParam hasHookLine = (BooleanParam) ParamFactory.createParam(290);
    private final BooleanParam hasTextFrame = (BooleanParam) ParamFactory.createParam(291);
    private final IntParam landingType;
    /**
     * Each point carries its own code triple: base 10/20/30, second 11/21/31, optional A 12/22/32,
     * optional B 13/23/33, the same codes writeData uses.
     */
    private DxfPoint3D basePoint;
    private DxfPoint3D secondPoint;
    private DxfPoint3D optionalPointA;
    private DxfPoint3D optionalPointB;
    private ShortParam content;

    /**
     * Each point is built from its code triple and then passed this leader with the
     * MLEADERNODEDATA key through addEntry.
     */
    public Leader() {
        this.basePoint = new DxfPoint3D();
        this.basePoint = DxfPoint3D.create(10, 20, 30);
        this.basePoint.addEntry("MLEADERNODEDATA", this);
        this.secondPoint = new DxfPoint3D();
        this.secondPoint = DxfPoint3D.create(11, 21, 31);
        this.secondPoint.addEntry("MLEADERNODEDATA", this);
        this.optionalPointA = new DxfPoint3D();
        this.optionalPointA = DxfPoint3D.create(12, 22, 32);
        this.optionalPointA.addEntry("MLEADERNODEDATA", this);
        this.optionalPointB = new DxfPoint3D();
        this.optionalPointB = DxfPoint3D.create(13, 23, 33);
        this.optionalPointB.addEntry("MLEADERNODEDATA", this);
        // Landing type, scale and content take codes 90, 40 and 271 from ParamFactory, which also
        // supplies their starting values.
        this.landingType = (IntParam) ParamFactory.createParam(90);
        this.scale = (DoubleParam) ParamFactory.createParam(40);
        this.content = (ShortParam) ParamFactory.createParam(271);
        // Starts with an empty LeaderLines, so a fresh leader still writes a nested LEADER_LINE
        // block holding its default mode and connection values.
        this.leaderLines = new LeaderLines();
    }

    public final ShortParam getContent() {
        return content;
    }

    public final void setContent(ShortParam value) {
        content = value;
    }

    public final boolean getHasTextFrame() {
        return hasTextFrame.getValue();
    }

    public final void setHasTextFrame(boolean value) {
        hasTextFrame.setValue(value);
    }

    public final boolean getHasHookLine() {
        return hasHookLine.getValue();
    }

    public final void setHasHookLine(boolean value) {
        hasHookLine.setValue(value);
    }

    public final DxfPoint3D getOptionalPointB() {
        return optionalPointB;
    }

    public final void setOptionalPointB(DxfPoint3D value) {
        optionalPointB = value;
    }

    public final DxfPoint3D getOptionalPointA() {
        return optionalPointA;
    }

    public final void setOptionalPointA(DxfPoint3D value) {
        optionalPointA = value;
    }

    public final DxfPoint3D getSecondPoint() {
        return secondPoint;
    }

    public final void setSecondPoint(DxfPoint3D value) {
        secondPoint = value;
    }

    public final DxfPoint3D getBasePoint() {
        return basePoint;
    }

    public final void setBasePoint(DxfPoint3D value) {
        basePoint = value;
    }

    public final LeaderLines getLeaderLines() {
        return leaderLines;
    }

    public final void setLeaderLines(LeaderLines value) {
        leaderLines = value;
    }

    public final int getLandingType() {
        return landingType.getValue();
    }

    public final void setLandingType(int value) {
        landingType.setValue(value);
    }

    public final double getScale() {
        return scale.getValue();
    }

    public final void setScale(double value) {
        scale.setValue(value);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container)
    {
        // Values are written in a fixed order, so a new value must go between this opening marker
        // and the 303 closing marker to stay inside the leader's block.
        writer.writeEntries(container,
                DxfCodes.create(302, CodeOptions.getDefault()), "LEADER{");
        writer.writeBoolean(container,
                DxfCodes.create(290, CodeOptions.getDefault()), getHasHookLine());
        writer.writeBoolean(container,
                DxfCodes.create(291, CodeOptions.getDefault()), getHasTextFrame());
        // Base and second points are written with no check, so both must be non-null when writing.
        writer.writeDouble(container,
                DxfCodes.create(10, CodeOptions.getDefault()), basePoint.getX());
        writer.writeDouble(container,
                DxfCodes.create(20, CodeOptions.getDefault()), basePoint.getY());
        writer.writeDouble(container,
                DxfCodes.create(30, CodeOptions.getDefault()), basePoint.getZ());
        writer.writeDouble(container,
                DxfCodes.create(11, CodeOptions.getDefault()), secondPoint.getX());
        writer.writeDouble(container,
                DxfCodes.create(21, CodeOptions.getDefault()), secondPoint.getY());
        writer.writeDouble(container,
                DxfCodes.create(31, CodeOptions.getDefault()), secondPoint.getZ());

        // Optional points are written only when they have been set.
        if (optionalPointA.getXSource().isSet()){
            // Only the X component's source is checked; when it is set, all three coordinates
            // follow in X, Y, Z order under 12, 22, 32.
            writer.writeDouble(container, DxfCodes.create(12,CodeOptions.getDefault()), optionalPointA.getX());
            writer.writeDouble(container, DxfCodes.create(22,CodeOptions.getDefault()), optionalPointA.getY());
            writer.writeDouble(container, DxfCodes.create(32,CodeOptions.getDefault()), optionalPointA.getZ());
        }

        // Point B follows the same rule under 13, 23, 33; A and B are tested separately, so B can
        // appear without A.
        if (optionalPointB.getXSource().isSet()) {
            writer.writeDouble(container, DxfCodes.create(13,CodeOptions.getDefault()),optionalPointB.getX());
            writer.writeDouble(container, DxfCodes.create(23,CodeOptions.getDefault()),optionalPointB.getY());
            writer.writeDouble(container, DxfCodes.create(33,CodeOptions.getDefault()),optionalPointB.getZ());
        }
        writer.writeInt(container, DxfCodes.create(90,CodeOptions.getDefault()),getLandingType());
        writer.writeDouble(container, DxfCodes.create(40,CodeOptions.getDefault()),getScale());
        // The nested block shares the writer and container, so its entries fall after scale and
        // before content.
        leaderLines.writeData(writer, container);
        // Content goes through writeParam with no explicit code, unlike the values above;
        // setContent can swap in any ShortParam.
        writer.writeParam(container,content);

        writer.writeEntries(container, DxfCodes.create(303,CodeOptions.getDefault()),"}");
    }
}
