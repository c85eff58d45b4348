/*
 * Reads the style-related attributes of an OpenDocument drawing node onto a styled object and
 * restores the reader's current style when the element ends. applyStyle collects the named draw
 * and text styles into a list through the ReaderContext. It builds a graphic style on top of one
 * derived from the context's current style, then sets that style both on the object and as the
 * context's current style. It then reads markers, transform and rectangle before handing over to
 * the subclass's renderContent. end calls beforeEnd and then puts back the style saved in
 * applyStyle, so applyStyle must run before end for the same object.
 */
package com.aspose.imaging.internal.odgreader;

import com.aspose.imaging.fileformats.opendocument.OdObject;
import com.aspose.imaging.fileformats.opendocument.objects.OdGraphicStyle;
import com.aspose.imaging.fileformats.opendocument.objects.graphic.OdList;
import com.aspose.imaging.fileformats.opendocument.objects.graphic.OdPage;
import com.aspose.imaging.fileformats.opendocument.objects.graphic.OdStyledObject;
import com.aspose.imaging.internal.collections.GenericEnumerable;
import com.aspose.imaging.internal.odgcontext.ReaderContext;
import com.aspose.imaging.internal.odghelpers.AttributeReader;
import com.aspose.imaging.internal.odghelpers.StyleBuilder;
import com.aspose.imaging.internal.xml.OdNode;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Base class for handlers that configure a styled graphical object.
 */
abstract class StyledObjectHandler extends ObjectHandler {

    /**
     * Copy of the context's current style, taken in applyStyle before this object's style replaces
     * it; end restores it so the object's style stops being current once its element is finished.
     */
    private OdGraphicStyle savedStyle;

    @Override
    protected void applyStyle(ReaderContext context, OdObject obj, OdNode node) {

        // Objects that are not OdStyledObject, and null nodes, are left untouched and
        // renderContent is not called for them.
        OdStyledObject styled = TypeHelper.as(obj, OdStyledObject.class);
        if (styled == null) {
            return;
        }

        if (node == null) {
            return;
        }

        String drawStyleName = AttributeReader.getValue(node.getAttributes(), "draw:style-name");
        // The text style comes from draw:text-style-name, falling back to text:style-name when
        // that attribute is absent or empty.
        String textStyleName = AttributeReader.getValue(node.getAttributes(), "draw:text-style-name");
        if (StringFormatter.isNullOrEmpty(textStyleName)) {
            textStyleName = AttributeReader.getValue(node.getAttributes(), "text:style-name");
        }

        List styleList = new List<>();

        // The draw style is loaded before the text style, so its entries come first in styleList;
        // the third argument is 2 for an OdList and 0 for other objects, while the text style
        // always uses 1.
        if (!StringFormatter.isNullOrEmpty(drawStyleName)) {
            if (TypeHelper.is(styled, OdList.class)) {
                context.loadStyle(drawStyleName, styleList, 2);
            } else {
                context.loadStyle(drawStyleName, styleList, 0);
            }
        }
        if (!StringFormatter.isNullOrEmpty(textStyleName)) {
            context.loadStyle(textStyleName, styleList, 1);
        }

        // The copy must be taken before setCurrentStyle below, otherwise end would restore this
        // object's own style.
        savedStyle = context.getCurrentStyle().copy();
        // True only when the object's parent is not an OdPage and the XML parent element has the
        // prefix "text"; the flag is passed to deriveStyle.
        boolean isTextFrame = TypeHelper.as(styled.getParent(), OdPage.class) == null
                && node.hasParentNode()
                && StringFormatter.areEqual(node.getParentNode().getPrefix(), "text");

        // Values from the loaded style list are applied over a style derived from the current one,
        // so attributes not named by this node are inherited from the enclosing element.
        OdGraphicStyle graphicStyle = StyleBuilder.build(styleList, context.getCurrentStyle().deriveStyle(isTextFrame), context);
        styled.setStyle(graphicStyle);
        context.setCurrentStyle(graphicStyle);

        // Markers are looked up in the collected style list, not on the node, and resolved by name
        // through the context; an absent or empty property leaves the marker unset.
        String markerEnd = AttributeReader.findStyleProperty((GenericEnumerable) styleList, "draw:marker-end");
        if (!StringFormatter.isNullOrEmpty(markerEnd)) {
            styled.getStyle().setEndMarker(context.getMarker(markerEnd));
        }

        String markerStart = AttributeReader.findStyleProperty((GenericEnumerable) styleList, "draw:marker-start");
        if (!StringFormatter.isNullOrEmpty(markerStart)) {
            styled.getStyle().setStartMarker(context.getMarker(markerStart));
        }

        // The transform is parsed into the TransformInfo of the style just set, not into the saved
        // one.
        String transformValue = AttributeReader.getValue(node.getAttributes(), "draw:transform");
        if (!StringFormatter.isNullOrEmpty(transformValue)) {
            AttributeReader.parseTransform(transformValue, styled.getStyle().getTransformInfo());
        }

        styled.setRectangle(AttributeReader.readRectangle(node.getAttributes()));

        // Runs last, so subclasses see the style, markers, transform and rectangle already in
        // place.
        renderContent(context, obj, node);
    }

    @Override
    protected void end(ReaderContext context, OdObject obj, OdNode node) {
        // beforeEnd runs while this object's style is still the context's current style.
        beforeEnd(context, obj, node);
        context.setCurrentStyle(savedStyle);
    }

    /**
     * Reads the data specific to the concrete object after its style has been applied.
     */
    protected abstract void renderContent(ReaderContext context, OdObject obj, OdNode node);

    /**
     * Hook for subclasses that need to act before the style is restored; does nothing by default.
     */
    protected void beforeEnd(ReaderContext context, OdObject obj, OdNode node) {
    }
}
