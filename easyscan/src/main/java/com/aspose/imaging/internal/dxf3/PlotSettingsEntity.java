package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.types.TypeHelper;

/**
 * The plot settings.
 */
public class PlotSettingsEntity extends DxfRecordEntity {
    private StringParam plotterName;
    private StringParam sheetName;
    private StringParam styleSheetName;
    private StringParam viewName;
    private DoubleParam marginLeft;
    private DoubleParam marginBottom;
    private DoubleParam marginRight;
    private DoubleParam marginTop;
    private DxfPaperSize paperSize;
    private DxfPoint2D plotOrigin;
    private DxfPoint2D plotWindowLowerLeft;
    private DxfPoint2D plotWindowUpperRight;
    private DoubleParam scaleNumerator;
    private DoubleParam scaleDenominator;
    private ShortParam plotFlags;
    private ShortParam plotPaperUnits;
    private ShortParam plotRotation;
    private ShortParam plotType;
    private StringParam printStyleSheet;
    private DxfPoint2D printScale;
    private StringParam currentStyleSheet;
    private ShortParam standardScale;
    private ShortParam shadePlot;
    private ShortParam shadePlotResolution;
    private ShortParam shadePlotDpi;
    private DoubleParam scaleFactor;

    /**
     * Initializes a new instance of the {@link PlotSettingsEntity} class.
     */
    public PlotSettingsEntity() {
        this(61);
    }

    /**
     * The code is stored through setFlags; the public constructor passes 61.
     */
    private PlotSettingsEntity(int code) {
        setFlags(code);
        // Every param is registered in AcDbPlotSettings in creation order, which fixes the order
        // the group holds them in.
        plotterName = (StringParam) ParamFactory.createParamFromVisitor(1, this, "AcDbPlotSettings");
        sheetName = (StringParam) ParamFactory.createParamFromVisitor(2, this, "AcDbPlotSettings");
        styleSheetName = (StringParam) ParamFactory.createParamFromVisitor(4, this, "AcDbPlotSettings");
        viewName = (StringParam) ParamFactory.createParamFromVisitor(6, this, "AcDbPlotSettings");
        marginLeft = (DoubleParam) ParamFactory.createParamFromVisitor(40, this, "AcDbPlotSettings");
        marginBottom = (DoubleParam) ParamFactory.createParamFromVisitor(41, this, "AcDbPlotSettings");
        marginRight = (DoubleParam) ParamFactory.createParamFromVisitor(42, this, "AcDbPlotSettings");
        marginTop = (DoubleParam) ParamFactory.createParamFromVisitor(43, this, "AcDbPlotSettings");
        // Paper size takes codes 44 and 45 as one pair.
        paperSize = DxfPaperSize.create(44, 45);
        paperSize.writeTo("AcDbPlotSettings", this);

        // Each 2D point is a pair of group codes, for example origin X at 46 and Y at 47; the
        // upper-right window corner uses 140 and 141.
        plotOrigin = DxfPoint2D.fromHandles(46, 47);
        plotWindowLowerLeft = DxfPoint2D.fromHandles(48, 49);
        plotWindowUpperRight = DxfPoint2D.fromHandles(140, 141);
        // The three points are registered only after all three are built, so origin, lower-left
        // and upper-right sit together in the group.
        plotOrigin.writeHandles("AcDbPlotSettings", this);
        plotWindowLowerLeft.writeHandles("AcDbPlotSettings", this);
        plotWindowUpperRight.writeHandles("AcDbPlotSettings", this);
        scaleNumerator = (DoubleParam) ParamFactory.createParamFromVisitor(142, this, "AcDbPlotSettings");
        scaleDenominator = (DoubleParam) ParamFactory.createParamFromVisitor(143, this, "AcDbPlotSettings");
        plotFlags = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbPlotSettings");
        plotPaperUnits = (ShortParam) ParamFactory.createParamFromVisitor(72, this, "AcDbPlotSettings");
        plotRotation = (ShortParam) ParamFactory.createParamFromVisitor(73, this, "AcDbPlotSettings");
        plotType = (ShortParam) ParamFactory.createParamFromVisitor(74, this, "AcDbPlotSettings");
        currentStyleSheet = (StringParam) ParamFactory.createParamFromVisitor(7, this, "AcDbPlotSettings");
        standardScale = (ShortParam) ParamFactory.createParamFromVisitor(75, this, "AcDbPlotSettings");
        shadePlot = (ShortParam) ParamFactory.createParamFromVisitor(76, this, "AcDbPlotSettings");
        shadePlotResolution = (ShortParam) ParamFactory.createParamFromVisitor(77, this, "AcDbPlotSettings");
        shadePlotDpi = (ShortParam) ParamFactory.createParamFromVisitor(78, this, "AcDbPlotSettings");
        scaleFactor = (DoubleParam) ParamFactory.createParamFromVisitor(147, this, "AcDbPlotSettings");
        // Print scale uses 148/149 and is registered after the scale factor at 147.
        printScale = DxfPoint2D.fromHandles(148, 149);
        printScale.writeHandles("AcDbPlotSettings", this);
        printStyleSheet = (StringParam) ParamFactory.createParamFromVisitor(333, this, "AcDbPlotSettings");
    }

    /**
     * Gets the print style sheet.
     *
     * @return The <see cref="String"/>.
     */
    public final String getPrintStyleSheet() {
        return this.printStyleSheet.getValue();
    }

    /**
     * Sets the print style sheet.
     *
     * @param value The value.
     */
    public final void setPrintStyleSheet(String value) {
        this.printStyleSheet.setValue(value);
    }

    /**
     * Gets the print scale.
     *
     * @return The <see cref="DxfPoint2D"/>.
     */
    public final DxfPoint2D getPrintScale() {
        return this.printScale;
    }

    /**
     * Sets the print scale.
     *
     * @param value The value.
     */
    public final void setPrintScale(DxfPoint2D value) {
        // chainVertex receives a one-element array so it can replace the group entry and hand back
        // the point to store; the field takes items[0], which may differ from value.
        DxfPoint2D[] items = new DxfPoint2D[] {this.printScale};
        chainVertex(items, value, "AcDbPlotSettings");
        this.printScale = items[0];
    }

    /**
     * Gets the scale factor.
     *
     * @return The <see cref="Double"/>.
     */
    public final double getScaleFactor() {
        return (double) this.scaleFactor.getValue();
    }

    /**
     * Sets the scale factor.
     *
     * @param value The value.
     */
    public final void setScaleFactor(double value) {
        this.scaleFactor.setValue(value);
    }

    /**
     * Gets the shade plot dpi.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getShadePlotDpi() {
        return (short) this.shadePlotDpi.getValue();
    }

    /**
     * Sets the shade plot dpi.
     *
     * @param value The value.
     */
    public final void setShadePlotDpi(short value) {
        this.shadePlotDpi.setValue(value);
    }

    /**
     * Gets the shade plot resolution.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getShadePlotResolution() {
        return (short) this.shadePlotResolution.getValue();
    }

    /**
     * Sets the shade plot resolution.
     *
     * @param value The value.
     */
    public final void setShadePlotResolution(short value) {
        this.shadePlotResolution.setValue(value);
    }

    /**
     * Gets the shade plot.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getShadePlot() {
        return (short) this.shadePlot.getValue();
    }

    /**
     * Sets the shade plot.
     *
     * @param value The value.
     */
    public final void setShadePlot(short value) {
        this.shadePlot.setValue(value);
    }

    /**
     * Gets the standard scale.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getStandardScale() {
        return (short) this.standardScale.getValue();
    }

    /**
     * Sets the standard scale.
     *
     * @param value The value.
     */
    public final void setStandardScale(short value) {
        this.standardScale.setValue(value);
    }

    /**
     * Gets the current style sheet.
     *
     * @return The <see cref="String"/>.
     */
    public final String getCurrentStyleSheet() {
        return this.currentStyleSheet.getValue();
    }

    /**
     * Sets the current style sheet.
     *
     * @param value The value.
     */
    public final void setCurrentStyleSheet(String value) {
        this.currentStyleSheet.setValue(value);
    }

    /**
     * Gets the plot type.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getPlotType() {
        return (short) this.plotType.getValue();
    }

    /**
     * Sets the plot type.
     *
     * @param value The value.
     */
    public final void setPlotType(short value) {
        this.plotType.setValue(value);
    }

    /**
     * Gets the plot rotation.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getPlotRotation() {
        return (short) this.plotRotation.getValue();
    }

    /**
     * Sets the plot rotation.
     *
     * @param value The value.
     */
    public final void setPlotRotation(short value) {
        this.plotRotation.setValue(value);
    }

    /**
     * Gets the plot paper units.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getPlotPaperUnits() {
        return (short) this.plotPaperUnits.getValue();
    }

    /**
     * Sets the plot paper units.
     *
     * @param value The value.
     */
    public final void setPlotPaperUnits(short value) {
        this.plotPaperUnits.setValue(value);
    }

    /**
     * Gets the plot flags.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getPlotFlags() {
        return (short) this.plotFlags.getValue();
    }

    /**
     * Sets the plot flags.
     *
     * @param value The value.
     */
    public final void setPlotFlags(short value) {
        this.plotFlags.setValue(value);
    }

    /**
     * Gets the scale denominator.
     *
     * @return The <see cref="Double"/>.
     */
    public final double getScaleDenominator() {
        return (double) this.scaleDenominator.getValue();
    }

    /**
     * Sets the scale denominator.
     *
     * @param value The value.
     */
    public final void setScaleDenominator(double value) {
        this.scaleDenominator.setValue(value);
    }

    /**
     * Gets the scale numerator.
     *
     * @return The <see cref="Double"/>.
     */
    public final double getScaleNumerator() {
        return (double) this.scaleNumerator.getValue();
    }

    /**
     * Sets the scale numerator.
     *
     * @param value The value.
     */
    public final void setScaleNumerator(double value) {
        this.scaleNumerator.setValue(value);
    }

    /**
     * Gets the plot window upper right.
     *
     * @return The <see cref="DxfPoint2D"/>.
     */
    public final DxfPoint2D getPlotWindowUpperRight() {
        return this.plotWindowUpperRight;
    }

    /**
     * Sets the plot window upper right.
     *
     * @param value The value.
     */
    public final void setPlotWindowUpperRight(DxfPoint2D value) {
        // Same in-place swap as the other point setters, so the group and the field keep referring
        // to the same point.
        DxfPoint2D[] items = new DxfPoint2D[] {this.plotWindowUpperRight};
        chainVertex(items, value, "AcDbPlotSettings");
        this.plotWindowUpperRight = items[0];
    }

    /**
     * Gets the plot window lower left.
     *
     * @return The <see cref="DxfPoint2D"/>.
     */
    public final DxfPoint2D getPlotWindowLowerLeft() {
        return this.plotWindowLowerLeft;
    }

    /**
     * Sets the plot window lower left.
     *
     * @param value The value.
     */
    public final void setPlotWindowLowerLeft(DxfPoint2D value) {
        DxfPoint2D[] items = new DxfPoint2D[] {this.plotWindowLowerLeft};
        chainVertex(items, value, "AcDbPlotSettings");
        this.plotWindowLowerLeft = items[0];
    }

    /**
     * Gets the plot origin.
     *
     * @return The <see cref="DxfPoint2D"/>.
     */
    public final DxfPoint2D getPlotOrigin() {
        return this.plotOrigin;
    }

    /**
     * Sets the plot origin.
     *
     * @param value The value.
     */
    public final void setPlotOrigin(DxfPoint2D value) {
        DxfPoint2D[] items = new DxfPoint2D[] {this.plotOrigin};
        chainVertex(items, value, "AcDbPlotSettings");
        this.plotOrigin = items[0];
    }

    /**
     * Gets the paper size.
     *
     * @return The <see cref="DxfPaperSize"/>.
     */
    public final DxfPaperSize getPaperSize() {
        return this.paperSize;
    }

    /**
     * Sets the paper size.
     *
     * @param value The value.
     */
    public final void setPaperSize(DxfPaperSize value) {
        // Paper size goes through the same chainVertex swap as the points, keeping its codes 44/45
        // in the group.
        DxfPaperSize[] items = new DxfPaperSize[] {this.paperSize};
        chainVertex(items, value, "AcDbPlotSettings");
        this.paperSize = items[0];
    }

    /**
     * Gets the margin top.
     *
     * @return The <see cref="Double"/>.
     */
    public final double getMarginTop() {
        return (double) this.marginTop.getValue();
    }

    /**
     * Sets the margin top.
     *
     * @param value The value.
     */
    public final void setMarginTop(double value) {
        this.marginTop.setValue(value);
    }

    /**
     * Gets the margin right.
     *
     * @return The <see cref="Double"/>.
     */
    public final double getMarginRight() {
        return (double) this.marginRight.getValue();
    }

    /**
     * Sets the margin right.
     *
     * @param value The value.
     */
    public final void setMarginRight(double value) {
        this.marginRight.setValue(value);
    }

    /**
     * Gets the margin bottom.
     *
     * @return The <see cref="Double"/>.
     */
    public final double getMarginBottom() {
        return (double) this.marginBottom.getValue();
    }

    /**
     * Sets the margin bottom.
     *
     * @param value The value.
     */
    public final void setMarginBottom(double value) {
        this.marginBottom.setValue(value);
    }

    /**
     * Gets the margin left.
     *
     * @return The <see cref="Double"/>.
     */
    public final double getMarginLeft() {
        return (double) this.marginLeft.getValue();
    }

    /**
     * Sets the margin left.
     *
     * @param value The value.
     */
    public final void setMarginLeft(double value) {
        this.marginLeft.setValue(value);
    }

    /**
     * Gets the view name.
     *
     * @return The <see cref="String"/>.
     */
    public final String getViewName() {
        return this.viewName.getValue();
    }

    /**
     * Sets the view name.
     *
     * @param value The value.
     */
    public final void setViewName(String value) {
        this.viewName.setValue(value);
    }

    /**
     * Gets the style sheet name.
     *
     * @return The <see cref="String"/>.
     */
    public final String getStyleSheetName() {
        return this.styleSheetName.getValue();
    }

    /**
     * Sets the style sheet name.
     *
     * @param value The value.
     */
    public final void setStyleSheetName(String value) {
        this.styleSheetName.setValue(value);
    }

    /**
     * Gets the sheet name.
     *
     * @return The <see cref="String"/>.
     */
    public final String getSheetName() {
        return this.sheetName.getValue();
    }

    /**
     * Sets the sheet name.
     *
     * @param value The value.
     */
    public final void setSheetName(String value) {
        this.sheetName.setValue(value);
    }

    /**
     * Gets the plotter name.
     *
     * @return The <see cref="String"/>.
     */
    public final String getPlotterName() {
        return this.plotterName.getValue();
    }

    /**
     * Sets the plotter name.
     *
     * @param value The value.
     */
    public final void setPlotterName(String value) {
        this.plotterName.setValue(value);
    }

    /**
     * The copy_from.
     *
     * @param source The source.
     */
    @Override
    public void copyFrom(DxfObject source) {
        // The base copy runs first; the fields are then pointed at the source's param objects.
        super.copyFrom(source);
        // A source of another type leaves these fields untouched after the base copy.
        PlotSettingsEntity other = TypeHelper.asType(source, PlotSettingsEntity.class);
        if (other != null) {
            // References are shared, not cloned, so a later set on either entity changes both.
            this.plotterName = other.plotterName;
            this.sheetName = other.sheetName;
            this.styleSheetName = other.styleSheetName;
            this.viewName = other.viewName;
            this.marginLeft = other.marginLeft;
            this.marginBottom = other.marginBottom;
            this.marginRight = other.marginRight;
            this.marginTop = other.marginTop;
            this.paperSize = other.paperSize;
            this.plotOrigin = other.plotOrigin;
            this.plotWindowLowerLeft = other.plotWindowLowerLeft;
            this.plotWindowUpperRight = other.plotWindowUpperRight;
            this.scaleNumerator = other.scaleNumerator;
            this.scaleDenominator = other.scaleDenominator;
            this.plotFlags = other.plotFlags;
            this.plotPaperUnits = other.plotPaperUnits;
            this.plotRotation = other.plotRotation;
            this.plotType = other.plotType;
            this.currentStyleSheet = other.currentStyleSheet;
            this.standardScale = other.standardScale;
            this.shadePlot = other.shadePlot;
            this.shadePlotResolution = other.shadePlotResolution;
            this.shadePlotDpi = other.shadePlotDpi;
            this.scaleFactor = other.scaleFactor;
            this.printScale = other.printScale;
            this.printStyleSheet = other.printStyleSheet;
        }
    }

    /**
     * The create.
     *
     * @param code The code.
     * @return The <see cref="PlotSettingsEntity"/>.
     */
    public static PlotSettingsEntity create(int code) {
        return new PlotSettingsEntity(code);
    }
}
