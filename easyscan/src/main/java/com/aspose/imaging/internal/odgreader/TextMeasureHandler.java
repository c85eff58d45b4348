/*
 * Fills an OdTextMeasure after the inherited style handling: the text:kind attribute becomes a
 * numeric kind, and the node's inner text becomes the object's text.
 */
package com.aspose.imaging.internal.odgreader;

import com.aspose.imaging.fileformats.opendocument.OdObject;
import com.aspose.imaging.fileformats.opendocument.objects.graphic.OdTextMeasure;
import com.aspose.imaging.internal.odgcontext.ReaderContext;
import com.aspose.imaging.internal.odghelpers.AttributeReader;
import com.aspose.imaging.internal.xml.OdNode;
import com.aspose.imaging.internal.runtime.EnumLookup;
import com.aspose.imaging.internal.runtime.TypeHelper;

public class TextMeasureHandler extends StyledObjectHandler {

    /**
     * Table order fixes the indexes that parseKind maps: "gap" is 0, "value" is 1, "unit" is 2.
     */
    private static final EnumLookup UNIT_KINDS = new EnumLookup("gap", "value", "unit");

    @Override
    protected void renderContent(ReaderContext context, OdObject obj, OdNode node) {

        OdTextMeasure info = TypeHelper.as(obj, OdTextMeasure.class);
        if (info == null) {
            return;
        }
        if (node == null) {
            return;
        }

        info.setKind(parseKind(AttributeReader.getValue(node.getAttributes(), "text:kind")));
        info.setText(node.getInnerText());
    }

    /**
     * Maps the lookup index to the stored kind: "gap" gives 1, "value" 2, "unit" 3; any other
     * index, such as the one returned for an unmatched value, gives 0.
     */
    private int parseKind(String value) {
        int index = UNIT_KINDS.indexOf(value);
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 0;
        }
    }
}
