package com.aspose.imaging.internal.adjustments;

/**
 * Represents a channel of the CMYK channel mixer.
 */
public class CmykChannel extends LayerChannel {
    /**
     * Initializes a new instance of the <see cref="CmykChannel" /> class.
     *
     * @param flattened Flattened data.
     */
    public CmykChannel(byte[] flattened) {
        super(flattened);
    }

    /**
     * Gets the cyan.
     * <value>
     * The cyan.
     * </value>
     */
    public final short getCyan() {
        return getValue(CmykColorant.CYAN);
    }

    /**
     * Sets the cyan.
     * <value>
     * The cyan.
     * </value>
     */
    public final void setCyan(short cyan) {
        setValue(CmykColorant.CYAN, cyan);
    }

    /**
     * Gets the magenta.
     * <value>
     * The magenta.
     * </value>
     */
    public final short getMagenta() {
        return getValue(CmykColorant.MAGENTA);
    }

    /**
     * Sets the magenta.
     * <value>
     * The magenta.
     * </value>
     */
    public final void setMagenta(short magenta) {
        this.setValue(CmykColorant.MAGENTA, magenta);
    }

    /**
     * Gets the yellow.
     * <value>
     * The yellow.
     * </value>
     */
    public final short getYellow() {
        return this.getValue(CmykColorant.YELLOW);
    }

    /**
     * Sets the yellow.
     * <value>
     * The yellow.
     * </value>
     */
    public final void setYellow(short yellow) {
        this.setValue(CmykColorant.YELLOW, yellow);
    }

    /**
     * Gets the black.
     * <value>
     * The black.
     * </value>
     */
    public final short getBlack() {
        return this.getValue(CmykColorant.BLACK);
    }

    /**
     * Sets the black.
     * <value>
     * The black.
     * </value>
     */
    public final void setBlack(short value) {
        this.setValue(CmykColorant.BLACK, value);
    }
}
