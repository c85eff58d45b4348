/*
 * A mutable holder of per-dictionary settings: a hinting flag, bounds and metrics, timing and
 * offset values, a transform, a bounding box, a dash pattern, key and end ranges, index positions
 * and counters. Each field starts at a fixed default and changes only through its setter. In the
 * code here, getOrder feeds the char string interpreter, getPaint gives the ascent and descent,
 * getTransform and getRawTransform build glyph transforms, and isHintingEnabled is what
 * CffFont.isCidFont reports.
 */
package com.aspose.imaging.internal.font;

class RasterSettings {
    private boolean hintingEnabled;

    boolean isHintingEnabled() {
        return hintingEnabled;
    }

    void setHintingEnabled(boolean value) {
        hintingEnabled = value;
    }

    /**
     * The bounds, advance width and line gap start at -1 and keep that value until a setter runs.
     */
    private int xMin = -1;
    private int yMin = -1;
    private int xMax = -1;
    private int yMax = -1;
    private int advanceWidth = -1;
    private int lineGap = -1;
    private boolean antiAliased = false;
    private long startTime = 0;
    private long minOffset = -100;
    private long maxOffset = 50;
    private int depth = 0;
    /**
     * The order defaults to 2 and is passed to the CharStringInterpreter that CffFont.getGlyph
     * creates.
     */
    private int order = 2;

    public int getXMin() {
        return xMin;
    }

    public void setXMin(int value) {
        xMin = value;
    }

    public int getYMin() {
        return yMin;
    }

    public void setYMin(int value) {
        yMin = value;
    }

    public int getXMax() {
        return xMax;
    }

    public void setXMax(int value) {
        xMax = value;
    }

    public int getYMax() {
        return yMax;
    }

    public void setYMax(int value) {
        yMax = value;
    }

    public int getAdvanceWidth() {
        return advanceWidth;
    }

    public void setAdvanceWidth(int value) {
        advanceWidth = value;
    }

    public int getLineGap() {
        return lineGap;
    }

    public void setLineGap(int value) {
        lineGap = value;
    }

    public boolean isAntiAliased() {
        return antiAliased;
    }

    public void setAntiAliased(boolean value) {
        antiAliased = value;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long value) {
        startTime = value;
    }

    public long getMinOffset() {
        return minOffset;
    }

    public void setMinOffset(long value) {
        minOffset = value;
    }

    public long getMaxOffset() {
        return maxOffset;
    }

    public void setMaxOffset(long value) {
        maxOffset = value;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        depth = value;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int value) {
        order = value;
    }

    /**
     * null means no matrix was set. getTransform substitutes the default, while getRawTransform
     * exposes the null, which CffFontMetrics uses to tell whether a dictionary declares its own
     * matrix.
     */
    private Transform transform = null;

    public Transform getTransform() {
        if (transform == null) return FontDefaults.DEFAULT_TRANSFORM;
        return transform;
    }

    public void setTransform(Transform value) {
        transform = value;
    }

    Transform getRawTransform() {
        return transform;
    }

    private int cacheIndex = -1;

    public int getCacheIndex() {
        return cacheIndex;
    }

    public void setCacheIndex(int value) {
        cacheIndex = value;
    }

    /**
     * CffFontMetrics reads this box's Y extents for ascent and descent; until a setter runs, it is
     * the shared default object.
     */
    private BoundingBox paint = FontDefaults.DEFAULT_BOUNDING_BOX;

    public BoundingBox getPaint() {
        return paint;
    }

    public void setPaint(BoundingBox value) {
        paint = value;
    }

    private int alpha = 0;

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int value) {
        alpha = value;
    }

    /**
     * The getter returns the stored array itself, so writing into it while the default is in place
     * changes the shared FontDefaults array for every instance that still holds it.
     */
    private double[] dashPattern = FontDefaults.DEFAULT_DASH_PATTERN;

    public double[] getDashPattern() {
        return dashPattern;
    }

    public void setDashPattern(double[] value) {
        dashPattern = value;
    }

    private long lastTimestamp = 0;

    long getLastTimestamp() {
        return lastTimestamp;
    }

    void setLastTimestamp(long value) {
        lastTimestamp = value;
    }

    private long lastOffset = 0;

    long getLastOffset() {
        return lastOffset;
    }

    void setLastOffset(long value) {
        lastOffset = value;
    }

    /**
     * Long.MIN_VALUE is the lowest long, so any value actually stored in these key and end fields
     * compares at or above the starting value.
     */
    private long lowestKey = Long.MIN_VALUE;

    long getLowestKey() {
        return lowestKey;
    }

    void setLowestKey(long value) {
        lowestKey = value;
    }

    private long highestKey = Long.MIN_VALUE;

    long getHighestKey() {
        return highestKey;
    }

    void setHighestKey(long value) {
        highestKey = value;
    }

    private long minEnd = Long.MIN_VALUE;

    long getMinEnd() {
        return minEnd;
    }

    void setMinEnd(long minEnd) {
        this.minEnd = minEnd;
    }

    private long maxEnd = Long.MIN_VALUE;

    long getMaxEnd() {
        return maxEnd;
    }

    void setMaxEnd(long maxEnd) {
        this.maxEnd = maxEnd;
    }

    private int tag = -1;

    public int getTag() {
        return tag;
    }

    public void setTag(int value) {
        tag = value;
    }

    /**
     * Starts as the shared default array and is returned without copying.
     */
    private int[] indexArray = FontDefaults.DEFAULT_INDEX_ARRAY;

    public int[] getIndexArray() {
        return indexArray;
    }

    public void setIndexArray(int[] value) {
        indexArray = value;
    }

    /**
     * The row, column, level and tile indices start at -1 until set.
     */
    private int rowIndex = -1;

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int value) {
        rowIndex = value;
    }

    private int columnIndex = -1;

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int value) {
        columnIndex = value;
    }

    private int levelIndex = -1;

    public int getLevelIndex() {
        return levelIndex;
    }

    public void setLevelIndex(int value) {
        levelIndex = value;
    }

    private int tileIndex = -1;

    public int getTileIndex() {
        return tileIndex;
    }

    public void setTileIndex(int value) {
        tileIndex = value;
    }

    /**
     * The stroke, point and segment counters start at 0.
     */
    private int strokeCount = 0;

    public int getStrokeCount() {
        return strokeCount;
    }

    public void setStrokeCount(int value) {
        strokeCount = value;
    }

    private int pointCount = 0;

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int value) {
        pointCount = value;
    }

    private int segmentCount = 0;

    public int getSegmentCount() {
        return segmentCount;
    }

    public void setSegmentCount(int value) {
        segmentCount = value;
    }

    private int dpi = 8720;

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int value) {
        dpi = value;
    }

    private int fontSize = -1;

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int value) {
        fontSize = value;
    }

    /**
     * Both bounds start at Integer.MIN_VALUE, so the maximum does not start above the minimum.
     */
    private int minValue = Integer.MIN_VALUE;

    int getMinValue() {
        return minValue;
    }

    void setMinValue(int value) {
        minValue = value;
    }

    private int maxValue = Integer.MIN_VALUE;

    int getMaxValue() {
        return maxValue;
    }

    void setMaxValue(int value) {
        maxValue = value;
    }


    /**
     * Starts at -1 until set.
     */
    private int lastIndex = -1;

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int value) {
        lastIndex = value;
    }
}
