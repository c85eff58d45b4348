/*
 * Parses a header region as key/value lines: a space-delimited token sets the key of the current
 * MetricsEntry, and a line token sets its value. The section has no start marker and ends at any
 * of three line endings. reset must run before tokens arrive, because it creates the entry and
 * value buffer that handleToken and the getters use.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.collections.ObjectBuffer;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class HeaderSection extends ContainerBase implements DoubleValuesHolder {
    private MetricsEntry currentMetrics;
    private ObjectBuffer<Double> currentValues;

    public HeaderSection(DocumentContext ctx, ContainerBase parent) {
        super(ctx, parent);
        this.startMarkers = new byte[][] {};
        // The three end markers cover CRLF, CR and LF line endings.
        this.endMarkers = new byte[][] { EncodingProvider.getEncoding().getBytes("\r\n"), EncodingProvider.getEncoding().getBytes("\r"), EncodingProvider.getEncoding().getBytes("\n") };
        List<FontSection> children = new List<FontSection>();
        // Child order matters: index 0 must be the SpaceDelimitedToken, because reset casts
        // getChildren()[0] to that type.
        children.addItem(new SpaceDelimitedToken(this, ctx.getOptions()));
        children.addItem(new LineTokenizer(ctx, this));
        children.addItem(new LineTokenizer(ctx, this));
        super.setChildren(children.toArray(new FontSection[0]));
    }

    public MetricsEntry getCurrentMetrics() {
        return this.currentMetrics;
    }

    public void setCurrentMetrics(MetricsEntry value) {
        this.currentMetrics = value;
    }

    @Override
    public ObjectBuffer<Double> getDoubleValues() {
        return this.currentValues;
    }

    @Override
    public void setDoubleValues(ObjectBuffer<Double> values) {
        this.currentValues = values;
    }

    @Override
    public void reset() {
        this.currentMetrics = new MetricsEntry();
        this.currentValues = new ObjectBuffer<Double>();
        ((SpaceDelimitedToken)super.getChildren()[0]).setAtLineStart(true);
        super.reset();
    }

    @Override
    protected boolean tryMatch(int position, byte[][] match, int[] length) {
        length[0] = position;
        match[0] = new byte[0];
        return true;
    }

    @Override
    protected void appendByte(int b) {
        super.appendByte(b);
    }

    @Override
    public void handleToken(Object token) {
        SpaceDelimitedToken space = TypeHelper.tryCast(token, SpaceDelimitedToken.class);
        if (space != null) {
            // Overwrites the key on the same entry object; reset is the only place a new entry is
            // created.
            this.currentMetrics.setKey(space.getText());
        } else {
            LineTokenizer line = TypeHelper.tryCast(token, LineTokenizer.class);
            if (line != null) {
                // A line token supplies the value for the key set by a space token.
                this.currentMetrics.setValue((Object) line.getText());
            }
        }
        super.handleToken(token);
    }
}
