/*
 * Sets an OdTextSpan's text to a run of spaces whose count comes from the text:c attribute. The
 * node's own value is appended only when the node has no child elements.
 */
package com.aspose.imaging.internal.odgreader;

import com.aspose.imaging.fileformats.opendocument.OdObject;
import com.aspose.imaging.fileformats.opendocument.objects.graphic.OdTextSpan;
import com.aspose.imaging.internal.odgcontext.ReaderContext;
import com.aspose.imaging.internal.odghelpers.AttributeReader;
import com.aspose.imaging.internal.xml.OdNode;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeHelper;

public class TextSpanHandler extends StyledObjectHandler {

    @Override
    protected void renderContent(ReaderContext context, OdObject obj, OdNode node) {

        OdTextSpan span = TypeHelper.as(obj, OdTextSpan.class);
        if (span == null) {
            return;
        }

        if (node == null) {
            return;
        }

        // A missing text:c attribute is read as an empty string before parsing; for text:c="3" the
        // loop below produces three spaces.
        int count = TypeHelper.parseInt(AttributeReader.getValueOrDefault(node.getAttributes(), "text:c", StringFormatter.EMPTY));
        StringBuilder spaces = new StringBuilder();
        for (int index = 0; index < count; index++) {
            spaces.append(' ');
        }
        String text = spaces.toString();

        // A node with child nodes contributes only the spaces; its value is not appended.
        if (node.getChildNodes().getCount() == 0) {
            text = StringFormatter.concat(text, node.getValue());
        }

        span.setText(text);
    }
}
