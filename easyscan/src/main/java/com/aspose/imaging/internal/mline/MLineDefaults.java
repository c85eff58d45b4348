/*
 * Holds three params built with codes 49, 62 and 6, one set for each entry in MLineStyle's element
 * list. Getters return the live param objects, so a caller that changes one changes this entry,
 * and setters swap in a new object.
 */
package com.aspose.imaging.internal.mline;

import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class MLineDefaults {

    private DoubleParam doubleValue = new DoubleParam(49);
    private ShortParam shortValue = new ShortParam(62);
    private StringParam stringValue = new StringParam(6);

    public final StringParam getStringValue() {
        return stringValue;
    }

    public final void setStringValue(StringParam value) {
        stringValue = value;
    }

    public final ShortParam getShortValue() {
        return shortValue;
    }

    public final void setShortValue(ShortParam value) {
        shortValue = value;
    }

    public final DoubleParam getDoubleValue() {
        return doubleValue;
    }

    public final void setDoubleValue(DoubleParam value) {
        doubleValue = value;
    }
}
