package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/**
 * <p>
 * Represents an AutoCAD layout object.
 * </p>
 */
public class Layout extends PlotSettingsEntity {
    private StringParam name;
    private ShortParam flags;
    private ShortParam tabOrder;
    private Point2D limMin;
    private Point2D limMax;
    private DxfPoint3D extMin;
    private DxfPoint3D extMax;
    private DxfPoint3D insBase;
    private DoubleParam elevation;
    private DxfPoint3D plotMin;
    private DxfPoint3D plotMax;
    private DxfPoint3D paperExt;
    private ShortParam paperType;
    private StringParam plotViewName;
    private StringParam plotName;
    private StringParam blockRecordName;
    private StringParam printerSettingsName;
    private StringParam viewportHandle;

    /**
     * Each field is bound to its DXF group code under the "AcDbLayout" subclass. Scalars are
     * created through ParamFactory with this object as the owner, and points are registered after
     * creation. The codes here set the layout's group-code mapping, so changing one changes which
     * value a code reads into or writes from.
     */
    public Layout() {
        setObjectKind(56);
        name = (StringParam) ParamFactory.createParamFromVisitor(1, this, "AcDbLayout");
        flags = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbLayout");
        tabOrder = (ShortParam) ParamFactory.createParamFromVisitor(71, this, "AcDbLayout");
        // Point fields take one group code per axis: X, Y and Z for 3D points, and X and Y for the
        // 2D limits. For example, limMin uses 10 and 20 and insBase uses 12, 22 and 32.
        // Registration must follow creation, because register needs the finished point.
        limMin = Point2D.create(10, 20);
        limMax = Point2D.create(11, 21);
        extMin = DxfPoint3D.create(14, 24, 34);
        extMax = DxfPoint3D.create(15, 25, 35);
        insBase = DxfPoint3D.create(12, 22, 32);
        limMin.register("AcDbLayout", this);
        limMax.register("AcDbLayout", this);
        insBase.register("AcDbLayout", this);
        extMin.register("AcDbLayout", this);
        extMax.register("AcDbLayout", this);
        // Elevation uses group code 146. It is created between the two batches of point
        // registration, so its place among this layout's entries falls in the middle of the point
        // fields.
        elevation = (DoubleParam) ParamFactory.createParamFromVisitor(146, this, "AcDbLayout");
        plotMin = DxfPoint3D.create(13, 23, 33);
        plotMax = DxfPoint3D.create(16, 26, 36);
        paperExt = DxfPoint3D.create(17, 27, 37);
        plotMin.register("AcDbLayout", this);
        plotMax.register("AcDbLayout", this);
        paperExt.register("AcDbLayout", this);
        paperType = (ShortParam) ParamFactory.createParamFromVisitor(76, this, "AcDbLayout");
        // The name, view, block-record, printer-settings and viewport values are all stored as
        // strings. This includes the 330-range codes, which hold references rather than plain
        // text.
        plotViewName = (StringParam) ParamFactory.createParamFromVisitor(330, this, "AcDbLayout");
        plotName = (StringParam) ParamFactory.createParamFromVisitor(331, this, "AcDbLayout");
        blockRecordName = (StringParam) ParamFactory.createParamFromVisitor(345, this, "AcDbLayout");
        printerSettingsName = (StringParam) ParamFactory.createParamFromVisitor(346, this, "AcDbLayout");
        viewportHandle = (StringParam) ParamFactory.createParamFromVisitor(333, this, "AcDbLayout");
    }

    /**
     * <p>
     * Gets or sets the layout name.
     * </p>
     */
    public final String getName() {
        return name.getValue();
    }

    public final void setName(String value) {
        name.setValue(value);
    }

    /**
     * <p>
     * Gets or sets layout flags.
     * </p>
     */
    public final short getFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the layout tab order.
     * </p>
     */
    public final short getTabOrder() {
        return tabOrder.getValue();
    }

    public final void setTabOrder(short value) {
        tabOrder.setValue(value);
    }

    /**
     * <p>
     * Gets or sets paper space limits (minimum values).
     * </p>
     */
    public final Point2D getLimMin() {
        return limMin;
    }

    /**
     * The current point is passed in a one-element array so that chainVertex can replace the
     * reference. The field is then read back from slot 0, which lets the registered entry and the
     * field stay on the same object. Assigning value directly would skip that step.
     */
    public final void setLimMin(Point2D value) {
        Point2D[] tmpRef_limMin = new Point2D[]{limMin};
        chainVertex(tmpRef_limMin, value, "AcDbLayout");
        limMin = tmpRef_limMin[0];
    }

    /**
     * <p>
     * Gets or sets paper space limits (maximum values).
     * </p>
     */
    public final Point2D getLimMax() {
        return limMax;
    }

    /**
     * Uses the same one-element-array handoff to chainVertex as setLimMin. The field takes
     * whatever chainVertex leaves in slot 0.
     */
    public final void setLimMax(Point2D value) {
        Point2D[] tmpRef_limMax = new Point2D[]{limMax};
        chainVertex(tmpRef_limMax, value, "AcDbLayout");
        limMax = tmpRef_limMax[0];
    }

    /**
     * <p>
     * Gets or sets paper space extents (minimum values).
     * </p>
     */
    public final DxfPoint3D getExtMin() {
        return extMin;
    }

    /**
     * Uses the same chainVertex handoff. Every point setter in this class goes through it, never
     * through a plain assignment.
     */
    public final void setExtMin(DxfPoint3D value) {
        DxfPoint3D[] tmpRef_extMin = new DxfPoint3D[]{extMin};
        chainVertex(tmpRef_extMin, value, "AcDbLayout");
        extMin = tmpRef_extMin[0];
    }

    /**
     * <p>
     * Gets or sets paper space extents (maximum values).
     * </p>
     */
    public final DxfPoint3D getExtMax() {
        return extMax;
    }

    public final void setExtMax(DxfPoint3D value) {
        DxfPoint3D[] tmpRef_extMax = new DxfPoint3D[]{extMax};
        chainVertex(tmpRef_extMax, value, "AcDbLayout");
        extMax = tmpRef_extMax[0];
    }

    /**
     * <p>
     * Gets or sets the insertion base point for this paper space layout.
     * </p>
     */
    public final DxfPoint3D getInsBase() {
        return insBase;
    }

    public final void setInsBase(DxfPoint3D value) {
        DxfPoint3D[] tmpRef_insBase = new DxfPoint3D[]{insBase};
        chainVertex(tmpRef_insBase, value, "AcDbLayout");
        insBase = tmpRef_insBase[0];
    }

    /**
     * <p>
     * Gets or sets the layout elevation.
     * </p>
     */
    public final double getElevation() {
        return elevation.getValue();
    }

    public final void setElevation(double value) {
        elevation.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the plot settings minimum point.
     * </p>
     */
    public final DxfPoint3D getPlotMin() {
        return plotMin;
    }

    public final void setPlotMin(DxfPoint3D value) {
        DxfPoint3D[] tmpRef_plotMin = new DxfPoint3D[]{plotMin};
        chainVertex(tmpRef_plotMin, value, "AcDbLayout");
        plotMin = tmpRef_plotMin[0];
    }

    /**
     * <p>
     * Gets or sets the plot settings maximum point.
     * </p>
     */
    public final DxfPoint3D getPlotMax() {
        return plotMax;
    }

    public final void setPlotMax(DxfPoint3D value) {
        DxfPoint3D[] tmpRef_plotMax = new DxfPoint3D[]{plotMax};
        chainVertex(tmpRef_plotMax, value, "AcDbLayout");
        plotMax = tmpRef_plotMax[0];
    }

    /**
     * <p>
     * Gets or sets the size of the paper.
     * </p>
     */
    public final DxfPoint3D getPaperExt() {
        return paperExt;
    }

    public final void setPaperExt(DxfPoint3D value) {
        DxfPoint3D[] tmpRef_paperExt = new DxfPoint3D[]{paperExt};
        chainVertex(tmpRef_paperExt, value, "AcDbLayout");
        paperExt = tmpRef_paperExt[0];
    }

    /**
     * <p>
     * Gets or sets code representing the paper type.
     * </p>
     */
    public final short getPaperType() {
        return paperType.getValue();
    }

    public final void setPaperType(short value) {
        paperType.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the name of the plot view to be applied on the layout.
     * </p>
     */
    public final String getPlotViewName() {
        return plotViewName.getValue();
    }

    public final void setPlotViewName(String value) {
        plotViewName.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the name of a plot configuration file to be applied on the layout.
     * </p>
     */
    public final String getPlotName() {
        return plotName.getValue();
    }

    public final void setPlotName(String value) {
        plotName.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the name of the block_record representing the layout.
     * </p>
     */
    public final String getBlockRecordName() {
        return blockRecordName.getValue();
    }

    public final void setBlockRecordName(String value) {
        blockRecordName.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the printer settings file name.
     * </p>
     */
    public final String getPrinterSettingsName() {
        return printerSettingsName.getValue();
    }

    public final void setPrinterSettingsName(String value) {
        printerSettingsName.setValue(value);
    }

    /**
     * <p>
     * Gets or sets the last viewport handle active when the layout was last current.
     * </p>
     */
    public final String getViewportHandle() {
        return viewportHandle.getValue();
    }

    public final void setViewportHandle(String value) {
        viewportHandle.setValue(value);
    }

    /**
     * <p>
     * Gets entity group code in the DWG file.
     * </p>
     */
    @Override
    public int getCode() {
        return 82;
    }

    @Override
    public void copyFrom(DxfObject copyFrom) {
        super.copyFrom(copyFrom);
        Layout layout = TypeHelper.castOrNull(copyFrom, Layout.class);
        if (layout != null) {
            // These lines assign references, so after the copy both layouts share the same param
            // and point objects. A later setValue on one is seen by the other.
            name = layout.name;
            flags = layout.flags;
            tabOrder = layout.tabOrder;
            limMin = layout.limMin;
            limMax = layout.limMax;
            extMin = layout.extMin;
            extMax = layout.extMax;
            insBase = layout.insBase;
            elevation = layout.elevation;
            plotMin = layout.plotMin;
            plotMax = layout.plotMax;
            paperExt = layout.paperExt;
            paperType = layout.paperType;
            plotViewName = layout.plotViewName;
            plotName = layout.plotName;
            blockRecordName = layout.blockRecordName;
            printerSettingsName = layout.printerSettingsName;
            viewportHandle = layout.viewportHandle;
        }
    }
}
