/*
 * Keeps a header made of text lines, derives the entity name by joining those lines, and writes
 * them back with a trailing " #" marker on the last line.
 */
package com.aspose.imaging.internal.entities;

import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.ValueSetter;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.List;

public class AsmHeader extends Entity {
    private List<String> lines = new List<>();

    @Override
    public String getTypeName() {
        return "asmheader";
    }

    /**
     * Keeps the given list itself and appends the current name to it. The name is then rebuilt
     * from every line in order.
     */
    public final void setLines(List<String> lines) {
        this.lines = lines;
        this.lines.addItem(this.name);
        // the name becomes the concatenation of all header lines
        this.name = StringFormatter.EMPTY;
        this.lines.forEach(new ValueSetter<String>() {
            @Override
            public void invoke(String element) {
                AsmHeader.this.name = StringFormatter.concat(AsmHeader.this.name, element);
            }
        });
    }

    @Override
    public List<String> toLines() {
        // Expects at least one line. Only the last entry of the new list gets the marker.
        List<String> list = new List<String>((IGenericEnumerable<? extends String>) this.lines);
        list.set_Item(list.size() - 1, list.get_Item(list.size() - 1) + " #");
        return list;
    }
}
