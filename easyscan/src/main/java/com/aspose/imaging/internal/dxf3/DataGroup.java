/*
 * Holds a DWG object of kind 57 made of two integer handle parameters and two lists of string
 * parameters. Plain getters and setters swap whole references, and acceptReader passes the object
 * to a visitor.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * <p>
 * Class for DataGroup DWG objects.
 * </p>
 */
public class DataGroup extends DxfRecordEntity {
    private IntParam primaryHandle;
    private IntParam secondaryHandle;
    private List<StringParam> primaryPoints;
    private List<StringParam> secondaryPoints;

    /**
     * <p>
     * Initializes a new instance of the {@link DataGroup} class.
     * </p>
     */
    public DataGroup() {
        setObjectKind(57);
        // Both handles are built directly with group code 90, so the code alone does not separate
        // primary from secondary.
        primaryHandle = new IntParam(90);
        secondaryHandle = new IntParam(90);
        // Both lists start empty, so callers can add points without calling a setter first.
        primaryPoints = new List<StringParam>();
        secondaryPoints = new List<StringParam>();
    }

    public final IntParam getPrimaryHandle() {
        return primaryHandle;
    }

    public final void setPrimaryHandle(IntParam value) {
        primaryHandle = value;
    }

    public final IntParam getSecondaryHandle() {
        return secondaryHandle;
    }

    public final void setSecondaryHandle(IntParam value) {
        secondaryHandle = value;
    }

    public final List<StringParam> getPrimaryPoints() {
        return primaryPoints;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public final void setPrimaryPoints(List<StringParam> value) {
        primaryPoints = value;
    }

    public final List<StringParam> getSecondaryPoints() {
        return secondaryPoints;
    }

    public final void setSecondaryPoints(List<StringParam> value) {
        secondaryPoints = value;
    }

    @Override
    public void acceptReader(ObjectVisitor reader) {
        // Passing this with static type DataGroup selects the visitor's DataGroup overload at
        // compile time.
        reader.visit(this);
    }
}
