/*
 * Turns a parsed SVG node tree into a RenderedDrawing made of nested PathGroup shapes. render runs
 * a fixed pipeline over the tree: it gathers class CSS, pushes inherited and referenced attributes
 * down to children, loads stylesheets and @font-face rules, registers definitions by id, fills
 * per-element defaults and resolves sizes. renderNode then walks the tree, builds groups for g,
 * use and nested svg elements, and hands each element to dispatchElement, which draws it through
 * ShapeRenderer, TextRenderer or the image code here. The Viewport, LengthResolver, element
 * registry and CSS collections are created once per renderer and shared with those collaborators,
 * so later length resolution sees the viewport that renderNode sets for an svg or a viewBox.
 * Finally the drawing size is taken from the root svg or from the drawn bounds, and a scale is
 * applied to the root group.
 */
package com.aspose.imaging.internal.svgrendering;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.css.CssParser;
import com.aspose.imaging.internal.css.CssParserFactory;
import com.aspose.imaging.internal.css.CssResourceLoader;
import com.aspose.imaging.internal.defaultsfactory.ElementDefaultsFactory;
import com.aspose.imaging.internal.diagnostics.ErrorReporter;
import com.aspose.imaging.internal.drawing.Bitmap;
import com.aspose.imaging.internal.drawing.RectangleF;
import com.aspose.imaging.internal.drawing.Size;
import com.aspose.imaging.internal.drawing.SizeF;
import com.aspose.imaging.internal.elementdefaults.ElementDefaults;
import com.aspose.imaging.internal.fileio.FileUtils;
import com.aspose.imaging.internal.fileio.PathUtils;
import com.aspose.imaging.internal.fonts.FontCache;
import com.aspose.imaging.internal.helpers.StringSearch;
import com.aspose.imaging.internal.helpers.UnitConverter;
import com.aspose.imaging.internal.imagesize.ImageSizeReader;
import com.aspose.imaging.internal.keyedcollections.AttributeMap;
import com.aspose.imaging.internal.keyedcollections.KeyValueEntry;
import com.aspose.imaging.internal.lang.FloatComparer;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.resources.ResourceRequest;
import com.aspose.imaging.internal.resources.ResourceResponse;
import com.aspose.imaging.internal.runtime.EnumLookup;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.svgcontext.ISvgRenderContext;
import com.aspose.imaging.internal.svg.SvgElementState;
import com.aspose.imaging.internal.svg.SvgNode;
import com.aspose.imaging.internal.svg.SvgNodeSnapshot;
import com.aspose.imaging.internal.svgparsing.SvgSectionParser;
import com.aspose.imaging.internal.svgsupport.DefaultAttributeValues;
import com.aspose.imaging.internal.svgsupport.FontFaceLoader;
import com.aspose.imaging.internal.svgsupport.GroupStyleApplier;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.text.TextBuilder;
import com.aspose.imaging.internal.transforms.Matrix;
import com.aspose.imaging.internal.vectorgraphics.BoundsCalculator;
import com.aspose.imaging.internal.vectorgraphics.ImageShape;
import com.aspose.imaging.internal.vectorgraphics.PathGroup;
import com.aspose.imaging.internal.vectorgraphics.RenderedDrawing;
import com.aspose.imaging.internal.vectorgraphics.Shape;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.IGenericList;
import com.aspose.imaging.system.io.MemoryStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Passes itself as the ISvgRenderContext to the shape and text renderers and to the resource
 * resolver. useReferences and namedResults are not reset by render, so a second render on the same
 * instance starts with the entries the first one left.
 */
public class SvgRenderer implements ISvgRenderContext, IDisposable {

    /**
     * An element name's position in this list is its case number in dispatchElement's switch: 0 is
     * a, 9 is rect, 14 is use, 15 is symbol. Index 16, feBlend, has no case there and is matched
     * only in collectResults.
     */
    private static final EnumLookup supportedElements = new EnumLookup(
            "a", "circle", "ellipse", "image", "line", "foreignObject", "path",
            "polygon", "polyline", "rect", "rawText", "text", "tspan", "altGlyph", "use", "symbol", "feBlend");

    static float defaultFontSize = 16.0F;
    /**
     * Every name is wrapped in commas so that a lookup for ",key," matches whole names only. For
     * example, ",fill," is found, but a search for ",fill," does not match inside
     * ",fill-opacity,", and ",opacity," does not match inside ",fill-opacity,".
     */
    private static final String presentationAttributes = ",x,y,width,height,fill,stroke,stroke-width,font-size,font-family,font-weight,transform,opacity,fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,";
    /**
     * Filter primitives keyed by their result attribute value. collectResults fills this map and
     * resolveFilterInputs reads it by the in and in2 names.
     */
    private final Dictionary<String, SvgNode> namedResults = new Dictionary<String, SvgNode>();

    /**
     * Class rules gathered from style elements by parseStyleElements and looked up by class name
     * in resolveAttributes. cssSheet is separate: it receives the full stylesheet parse that is
     * handed to TextRenderer.
     */
    private final CssClassRules cssStyles = new CssClassRules();
    private static final String styleTag = "style";
    private static final String viewBoxAttr = "viewBox";
    /**
     * Running count of filter inputs drawn by resolveFilterInputs. The value it has just before an
     * in2 input is drawn becomes that input's index.
     */
    private int filterCounter = 0;

    /**
     * Shared with lengthResolver, shapeRenderer and textRenderer. renderNode overwrites its width
     * and height for the root svg and for each viewBox, and later length resolution reads those
     * values.
     */
    private final Viewport viewport;
    private final LengthResolver lengthResolver;
    private final ShapeRenderer shapeRenderer;
    private final TextRenderer textRenderer;
    private final StyleSheetCollection cssSheet;
    /**
     * Serves linked stylesheets, CSS loaders and image bytes. The constructor overwrites this
     * initial value with its argument.
     */
    private IResourceResolver resourceResolver = new DefaultResourceResolver();

    /**
     * Attributes of svg, g or use elements, keyed by the id that their "#..." xlink:href names.
     * resolveAttributes copies them onto the element carrying that id, but only if that element is
     * visited after the referencing one.
     */
    private final Dictionary<String, AttributeMap> useReferences = new Dictionary<String, AttributeMap>();
    /**
     * Stays empty unless copySizeTo writes into it. When its width is non-zero, renderNode uses it
     * as the root viewport instead of the options size.
     */
    private final SizeF defaultSize = SizeF.EMPTY.copy();
    /**
     * Cache of ElementDefaults keyed by the name that ElementDefaultsFactory reports, filled
     * lazily by applyDefaultAttributes.
     */
    private final Dictionary<String, ElementDefaults> elementDefaults;
    /**
     * Name of the section being rendered. renderImage takes its directory to resolve relative
     * image paths.
     */
    private String baseUri;
    private final FontCache fontManager;

    // Set once the outermost <svg> element of the current render has been entered.
    private boolean rootSvgSeen = false;

    /**
     * Uses a DefaultResourceResolver for stylesheets and images.
     */
    public SvgRenderer() {
        this(new DefaultResourceResolver());
    }


    /**
     * The order of construction matters: lengthResolver wraps the viewport, shapeRenderer needs
     * both of them, and textRenderer needs shapeRenderer together with the same viewport,
     * resolver, cssSheet and font cache. All collaborators therefore see one shared state.
     */
    public SvgRenderer(IResourceResolver resourceResolver) {
        this.resourceResolver = resourceResolver;
        this.cssSheet = new StyleSheetCollection();
        this.viewport = new Viewport();
        this.lengthResolver = new LengthResolver(this.viewport);
        this.shapeRenderer = new ShapeRenderer(this, this.viewport, this.lengthResolver);
        this.fontManager = new FontCache(FontCache.defaultSettings());
        this.textRenderer = new TextRenderer(this.shapeRenderer, this.viewport, this.lengthResolver,
                this.resourceResolver, this.cssSheet, this.fontManager);
        this.elementDefaults = new Dictionary<String, ElementDefaults>();
    }

    /**
     * Copies one attribute value onto each direct child of node. The value reaches deeper levels
     * because resolveAttributes later visits each child and pushes the child's now-present
     * presentation attributes onto its own children. x and y are handled separately from all other
     * names, clip-path is not copied by the general rule, and bounding-box sizes are forced onto
     * every child.
     */
    private static void setInheritedAttribute(SvgNode node, String attributeName, String value, boolean overrideExisting) {
        Iterator it = node.children.iterator();
        try {
            while (it.hasNext()) {
                AttributeMap attributes = ((SvgNode) ((KeyValueEntry) it.next()).getValue()).getAttributes();
                // x and y are copied only when the parent is a g, svg, symbol or image, and only
                // to children without their own value, even when overrideExisting is true. For
                // example, <g x="5"><rect/></g> gives the rect x=5, while a <text x="5"> leaves
                // its tspan children unchanged.
                if ("x".equals(attributeName) || "y".equals(attributeName)) {
                    if (("g".equals(node.name) || "svg".equals(node.name) || "symbol".equals(node.name) || "image".equals(node.name)) && !attributes.containsKey(attributeName)) {
                        attributes.add(attributeName, value);
                    }
                } else if (!"clip-path".equals(attributeName) && (!attributes.containsKey(attributeName) || overrideExisting)) {
                    if (overrideExisting && attributes.containsKey(attributeName)) {
                        attributes.remove(attributeName);
                    }
                    attributes.add(attributeName, value);
                }
                // These two are set on every child regardless of the branches above, so a parent's
                // bounding-box size replaces any value the child had.
                if ("bounding-box-width".equals(attributeName)) {
                    attributes.set("bounding-box-width", value);
                }
                if ("bounding-box-height".equals(attributeName)) {
                    attributes.set("bounding-box-height", value);
                }
            }
        } finally {
            // The iterator is disposed in finally when it implements IDisposable. The same guard
            // follows the other loops in this class.
            if (TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Returns the pixel size through the one-element arrays width and height. Decoding into a
     * Bitmap is tried first. If that throws, the size is read from the image header instead. false
     * means both attempts failed, and the arrays may then still hold their caller's values.
     */
    private static boolean readImageSize(byte[] imageData, float[] width, float[] height) {
        try {
            Bitmap bitmap = new Bitmap(new MemoryStream(imageData));
            try {
                width[0] = bitmap.getWidth();
                height[0] = bitmap.getHeight();
            } finally {
                bitmap.dispose();
            }
            return true;
        } catch (Exception e) {
            // Fall back to reading the size from the image header
            try {
                // Only an IOException makes the size unknown here. Other runtime exceptions from
                // the header reader pass up to renderImage's catch.
                ImageSizeReader.read(new ByteArrayInputStream(imageData), width, height);
                return true;
            } catch (IOException e2) {
                return false;
            }
        }
    }

    /**
     * Returns the field itself, not a fresh object, so a caller that changes it changes the size
     * renderNode will use.
     */
    public SizeF getDefaultSize() {
        return this.defaultSize;
    }

    /**
     * Calls cloneTo on the given size with the renderer's own default size as the target. A later
     * root svg then uses it as the viewport whenever its width is non-zero.
     */
    public void copySizeTo(SizeF size) {
        size.cloneTo(getDefaultSize());
    }

    /**
     * Walks the whole tree. For each style element, the text of all its child nodes is joined and
     * passed to cssStyles.parse. Class names used by resolveAttributes must be known before that
     * pass, which is why render calls this first.
     */
    private void parseStyleElements(SvgNode style) {
        if (styleTag.equals(style.name)) {
            String css = StringFormatter.EMPTY;
            Iterator it = style.children.iterator();
            try {
                while (it.hasNext()) {
                    css = StringFormatter.concat(css, ((SvgNode) ((KeyValueEntry) it.next()).getValue()).text);
                }
            } finally {
                if (TypeHelper.is(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
            this.cssStyles.parse(css);
        }
        // The recursion also descends into a style element's own children, so every style element
        // at any depth is processed.
        Iterator it = style.children.iterator();
        try {
            while (it.hasNext()) {
                parseStyleElements((SvgNode) ((KeyValueEntry) it.next()).getValue());
            }
        } finally {
            if (TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Feeds stylesheets into cssSheet. A style element is parsed from its joined child text, and a
     * qualifying link element from the resource its href resolves to. Both cases return without
     * descending. Any other node descends into its non-null children.
     */
    private void applyStylesheets(SvgNode style) {
        if (styleTag.equals(style.name)) {
            TextBuilder builder = new TextBuilder();
            Iterator it = style.children.iterator();
            try {
                while (it.hasNext()) {
                    builder.append(((SvgNode) ((KeyValueEntry) it.next()).getValue()).text);
                }
            } finally {
                if (TypeHelper.is(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
            CssParser parser = new CssParserFactory().create(null, new CssResourceLoader(this.resourceResolver));
            this.cssSheet.add(parser.parse(builder.toString()));
            return;
        }
        // All five conditions must hold: type exactly "text/css", rel exactly "stylesheet", and an
        // href present. The comparisons are case-sensitive, so rel="Stylesheet" is ignored.
        if ("link".equals(style.name)) {
            if (style.getAttributes().containsKey("type")
                    && "text/css".equals(style.getAttributes().get("type"))
                    && style.getAttributes().containsKey("rel")
                    && "stylesheet".equals(style.getAttributes().get("rel"))
                    && style.getAttributes().containsKey("href")) {
                // The resolved bytes are decoded as UTF-8 whatever charset the resource declares.
                ResourceResponse resourceResponse = this.resourceResolver.resolve(this, new ResourceRequest((String) style.getAttributes().get("href")));
                String cssText = EncodingProvider.getUtf8().getString(resourceResponse.getData());
                CssParser parser = new CssParserFactory().create(null, new CssResourceLoader(this.resourceResolver));
                this.cssSheet.add(parser.parse(cssText));
            }
            // A link element's children are not visited, whether or not it qualified.
            return;
        }
        Iterator it = style.children.iterator();
        try {
            while (it.hasNext()) {
                SvgNode svgNode = (SvgNode) ((KeyValueEntry) it.next()).getValue();
                if (svgNode != null) {
                    applyStylesheets(svgNode);
                }
            }
        } finally {
            if (TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Pushes attributes down the tree before anything is drawn. It records use-style references,
     * fills referenced elements from them, mirrors width and height into bounding-box sizes, gives
     * bare text a black fill, applies class rules, then hands presentation attributes from plain
     * attributes and from style declarations to the direct children. Finally it recurses into the
     * children, which then carry the values one level further.
     */
    private void resolveAttributes(SvgNode node, boolean overrideExisting) {
        // A defs subtree is left untouched, so nothing inside it inherits values or gets a default
        // text fill here.
        if ("defs".equals(node.name)) { return; }
        List<String> unboundReferences = Arrays.asList(new String[]{"svg", "g", "use"});
        AttributeMap attributes = node.getAttributes();
        if (attributes.containsKey("xlink:href")) {
            String href = attributes.get("xlink:href").toString();
            // Only svg, g and use elements with a same-document "#id" reference are recorded. A
            // later reference to the same id replaces the earlier attribute map.
            if (unboundReferences.contains(node.name) && StringFormatter.startsWith(href, "#")) {
                String referencedId = StringFormatter.remove(href, 0, 1);
                this.useReferences.set_Item(referencedId, attributes);
            }
        }
        // The element with the referenced id takes every attribute of the referencing element that
        // it lacks, except transform. For example, <use xlink:href="#a" fill="red"/> before <path
        // id="a"/> gives the path fill=red, while a path with its own fill keeps it.
        if (attributes.containsKey("id")) {
            String id = attributes.get("id").toString();
            if (this.useReferences.containsKey(id)) {
                Iterator it = this.useReferences.get_Item(id).iterator();
                try {
                    while (it.hasNext()) {
                        KeyValueEntry entry = (KeyValueEntry) it.next();
                        if (!"transform".equals(entry.getKey().toString()) && !attributes.containsKey(entry.getKey())) {
                            attributes.set(entry.getKey(), entry.getValue());
                        }
                    }
                } finally {
                    if (TypeHelper.is(it, IDisposable.class)) {
                        ((IDisposable) it).dispose();
                    }
                }
            }
        }
        // Width and height of svg, g and use are also stored as bounding-box sizes, and the
        // presentation list then passes these on to the children.
        if (attributes.containsKey("width") && unboundReferences.contains(node.name)) {
            attributes.set("bounding-box-width", attributes.get("width").toString());
        }
        if (attributes.containsKey("height") && unboundReferences.contains(node.name)) {
            attributes.set("bounding-box-height", attributes.get("height").toString());
        }
        // A text element with no id, no fill and no stroke is given a black fill, which the
        // presentation loop below then passes to its children.
        if ("text".equals(node.name) && !attributes.containsKey("id") && !attributes.containsKey("fill") && !attributes.containsKey("stroke")) {
            attributes.add("fill", "#000000");
        }
        // Declarations from the element's class rules are written onto the node, overwriting plain
        // attributes of the same name. Presentation properties among them are also pushed to the
        // children at once.
        if (attributes.containsKey("class")) {
            for (String declaration : StringFormatter.split(this.cssStyles.getDeclarations((String) attributes.get("class")), new String[]{";"}, 1)) {
                String[] parts = StringFormatter.split(declaration, new String[]{":"}, 1);
                if (parts.length >= 2) {
                    String key = StringFormatter.trim(parts[0]);
                    String value = StringFormatter.trim(parts[1]);
                    attributes.set(key, value);
                    if (StringSearch.contains(presentationAttributes, StringFormatter.concat(new String[]{",", key, ","}), true)) {
                        setInheritedAttribute(node, key, value, overrideExisting);
                    }
                }
            }
        }
        // transform is skipped so that a parent's transform is not copied onto children, which
        // would apply it twice once nested groups are built.
        Iterator it2 = attributes.iterator();
        try {
            while (it2.hasNext()) {
                KeyValueEntry entry = (KeyValueEntry) it2.next();
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();
                if ("transform".equals(entry.getKey().toString())) {
                    continue;
                }
                // Presentation properties inside a style attribute go only to the children. The
                // node keeps its style string, which is parsed later, for example by renderNode
                // for svg elements.
                if ("style".equals(entry.getKey().toString())) {
                    for (String declaration : StringFormatter.split(value, new String[]{";"}, 1)) {
                        String[] parts = StringFormatter.split(declaration, new String[]{":"}, 1);
                        if (parts.length >= 2) {
                            String styleKey = StringFormatter.trim(parts[0]);
                            String styleValue = StringFormatter.trim(parts[1]);
                            if (StringSearch.contains(presentationAttributes, StringFormatter.concat(new String[]{",", styleKey, ","}), true)) {
                                setInheritedAttribute(node, styleKey, styleValue, overrideExisting);
                            }
                        }
                    }
                    continue;
                }
                if (StringSearch.contains(presentationAttributes, StringFormatter.concat(new String[]{",", entry.getKey().toString(), ","}), true)) {
                    setInheritedAttribute(node, key, value, overrideExisting);
                }
            }
        } finally {
            if (TypeHelper.is(it2, IDisposable.class)) {
                ((IDisposable) it2).dispose();
            }
        }
        // Recursing after the node's own values have been pushed lets a value set on an ancestor
        // flow through each level in turn.
        Iterator it3 = node.children.iterator();
        try {
            while (it3.hasNext()) {
                resolveAttributes((SvgNode) ((KeyValueEntry) it3.next()).getValue(), overrideExisting);
            }
        } finally {
            if (TypeHelper.is(it3, IDisposable.class)) {
                ((IDisposable) it3).dispose();
            }
        }
    }

    /**
     * Adds missing default attributes to node and all its descendants. The ElementDefaults for the
     * node name supply the attribute names, and DefaultAttributeValues.VALUES supplies their
     * values. Attributes already present, explicit or inherited, are kept. render runs this after
     * resolveAttributes, so inherited values take precedence over defaults.
     */
    private void applyDefaultAttributes(SvgNode node) {
        String nodeName = node.name;
        ElementDefaults[] found = {null};
        boolean missing = !this.elementDefaults.tryGetValue(nodeName, found);
        ElementDefaults defaults = found[0];
        if (missing) {
            String[] resolvedKey = {null};
            // The factory reports the key it resolved the name to, and the cache entry is stored
            // under that key. If the key differs from node.name, the lookup above misses next time
            // and the factory is called again.
            defaults = ElementDefaultsFactory.create(node.name, resolvedKey);
            String key = resolvedKey[0];
            if (!this.elementDefaults.containsKey(key)) {
                this.elementDefaults.addItem(key, defaults);
            }
        }
        Dictionary dictionary = DefaultAttributeValues.VALUES;
        IGenericList attributeNames = defaults.getAttributeNames();
        AttributeMap attributes = node.getAttributes();
        Iterator it = attributeNames.iterator();
        while (it.hasNext()) {
            String attributeName = (String) it.next();
            if (!attributes.contains(attributeName)) {
                attributes.add(attributeName, dictionary.get_Item(attributeName));
            }
        }
        Iterator it2 = node.children.iterator();
        try {
            while (it2.hasNext()) {
                applyDefaultAttributes((SvgNode) ((KeyValueEntry) it2.next()).getValue());
            }
        } finally {
            if (TypeHelper.is(it2, IDisposable.class)) {
                ((IDisposable) it2).dispose();
            }
        }
    }

    /**
     * Registers the direct children of a defs element. font elements go to the text renderer. g
     * elements without an id are searched recursively. altGlyphDef elements map their id to a
     * glyphRef target. clipPath elements with an id go to the clip path table, and any other
     * element with an id goes to the element registry. An exception stops the rest of this section
     * without any report, and registration continues with the next defs element.
     */
    private void registerDefinitions(SvgNode section) {
        try {
            Iterator it = section.children.iterator();
            try {
                while (it.hasNext()) {
                    KeyValueEntry entry = (KeyValueEntry) it.next();
                    SvgNode svgNode = (SvgNode) entry.getValue();
                    if ("font".equals(svgNode.name)) {
                        this.textRenderer.registerFont(svgNode);
                    } else if ("g".equals(svgNode.name) && !svgNode.getAttributes().containsKey("id")) {
                        registerDefinitions(svgNode);
                    } else if (svgNode.getAttributes().containsKey("id") && "altGlyphDef".equals(svgNode.name)) {
                        Iterator it2 = svgNode.children.iterator();
                        try {
                            while (it2.hasNext()) {
                                SvgNode child = (SvgNode) ((KeyValueEntry) it2.next()).getValue();
                                if ("glyphRef".equals(child.name)) {
                                    // A leading "#" is stripped, so "#g1" and "g1" both register
                                    // as "g1".
                                    String glyphId = child.getAttributes().get("xlink:href").toString();
                                    if (StringFormatter.startsWith(glyphId, "#")) {
                                        glyphId = StringFormatter.remove(glyphId, 0, 1);
                                    }
                                    // Only the first glyphRef of an altGlyphDef is stored, because
                                    // later ones find the id already present.
                                    if (child.getAttributes().containsKey("xlink:href") && !this.textRenderer.getAltGlyphs().containsKey(svgNode.getAttributes().get("id").toString())) {
                                        this.textRenderer.getAltGlyphs().addItem(svgNode.getAttributes().get("id").toString(), glyphId);
                                    }
                                }
                            }
                        } finally {
                            if (TypeHelper.is(it2, IDisposable.class)) {
                                ((IDisposable) it2).dispose();
                            }
                        }
                    } else if (svgNode.getAttributes().containsKey("id")) {
                        if ("clipPath".equals(svgNode.name)) {
                            this.shapeRenderer.getClipPaths().addItem(svgNode.getAttributes().get("id").toString(), (SvgNode) entry.getValue());
                        } else {
                            this.shapeRenderer.getElementRegistry().getElements().addItem(svgNode.getAttributes().get("id").toString(), (SvgNode) entry.getValue());
                        }
                    }
                }
            } finally {
                if (TypeHelper.is(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * Parses the markup with SvgSectionParser and passes the result to render.
     */
    public RenderedDrawing renderSvgText(String svg, Size options) {
        return render(SvgSectionParser.parse(svg), options);
    }

    /**
     * Runs the whole pipeline on one section and returns a drawing whose root is a single
     * PathGroup. options gives the canvas size used when the svg gives none. Throws
     * ArgumentNullException for a null section.
     */
    public RenderedDrawing render(SvgNodeSnapshot svgSection, Size options) {
        if (svgSection == null) {
            throw new ArgumentNullException("svgSection");
        }
        this.baseUri = svgSection.getName();

        // Class rules must exist before resolveAttributes reads class attributes, so this pass
        // comes first.
        parseStyleElements(svgSection.getNode());

        PathGroup group = new PathGroup();
        SizeF size = new SizeF(0.0f, 0.0f);
        // false means values already on a child are kept when a parent passes the same attribute.
        resolveAttributes(svgSection.getNode(), false);
        applyStylesheets(svgSection.getNode());
        applyFontFaces(svgSection.getNode(), svgSection.getName());

        // defs elements at any depth are registered, including defs nested inside other defs,
        // before anything is drawn, so use, clip-path and filter references can be found while
        // rendering.
        for (SvgNode defs : collectDescendants("defs", svgSection.getNode())) {
            registerDefinitions(defs);
        }

        // Defaults are filled after inheritance so that they only fill the gaps inheritance left,
        // and before sizes are resolved so that size resolution sees them.
        applyDefaultAttributes(svgSection.getNode());
        // Resolves descendant sizes once against the options size. renderNode resolves them again
        // for each svg element after its viewport is known.
        resolveDescendantSizes(svgSection.getNode(), Size.toSizeF(options));
        // The size is wrapped in a one-element array so that renderNode can fill in the root svg's
        // size through it.
        renderContent(svgSection.getNode(), group, options, new SizeF[]{size});

        // A dimension the root svg did not set is taken from the bounds of everything drawn. For
        // example, a rendered size of 0x150 with content bounds 300x80 becomes 300x150.
        if (size.getWidth() == 0.0f || size.getHeight() == 0.0f) {
            RectangleF bounds = new BoundsCalculator().calculate((Shape) group);
            if (size.getWidth() == 0.0f) {
                size.setWidth(bounds.getWidth());
            }
            if (size.getHeight() == 0.0f) {
                size.setHeight(bounds.getHeight());
            }
        }

        // Both dimensions pass through UnitConverter with 96.0. The drawing is created at the
        // converted size, and the root group is scaled by the ratio of converted to unconverted
        // size.
        float width = (float) UnitConverter.convert(size.getWidth(), 96.0);
        float height = (float) UnitConverter.convert(size.getHeight(), 96.0);

        RenderedDrawing rasterParams = new RenderedDrawing(width, height);
        if (group.getTransform() == null) {
            group.setTransform(new Matrix());
        }

        float scaleX = width / size.getWidth();
        float scaleY = height / size.getHeight();
        // The scale factors are read before the new scale is applied, so the check below sees
        // whether a viewBox had already scaled the root group.
        float currentScaleX = group.getTransform().getScaleX();
        float currentScaleY = group.getTransform().getScaleY();
        group.getTransform().scale(scaleX, scaleY, 1);
        // The section's own transform is added only when the root group had a scale of 1 in both
        // axes before the scale above.
        if (svgSection.getTransform() != null && currentScaleX == 1.0f && currentScaleY == 1.0f) {
            group.getTransform().multiply(svgSection.getTransform(), 1);
        }

        rasterParams.setRoot(group);

        return rasterParams;
    }

    private void applyFontFaces(SvgNode containerNode, String url) {
        Iterator it = containerNode.children.iterator();
        try {
            while (it.hasNext()) {
                SvgNode svgNode = (SvgNode) ((KeyValueEntry) it.next()).getValue();
                if ("style".equals(svgNode.name)) {
                    Iterator it2 = svgNode.children.iterator();
                    try {
                        while (it2.hasNext()) {
                            SvgNode child = (SvgNode) ((KeyValueEntry) it2.next()).getValue();
                            if (StringFormatter.indexOf(StringFormatter.toLowerCase(StringFormatter.trim(child.getText())), "@font-face") > -1) {
                                FontFaceLoader.load(child.text, url, this.fontManager);
                            }
                        }
                    } finally {
                        if (TypeHelper.is(it2, IDisposable.class)) {
                            ((IDisposable) it2).dispose();
                        }
                    }
                }
                // Every child is searched recursively, so style elements inside groups or defs are
                // found too.
                applyFontFaces(svgNode, url);
            }
        } finally {
            if (TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Renders the tree into group, treating the first svg it meets as the root. A width or height
     * of zero or less in options is replaced on options.copy() by DefaultCanvasSize before
     * rendering. rootSvgSeen is cleared first, so on a reused renderer a nested svg is not
     * mistaken for a child of an earlier render's root.
     */
    @Override
    public final void renderContent(SvgNode root, PathGroup group, Size options, SizeF[] renderedSize) {
        Size clone = options.copy();
        if (clone.getWidth() <= 0) {
            clone.setWidth(TypeHelper.castToInt(DefaultCanvasSize.getWidth()));
        }
        if (clone.getHeight() <= 0) {
            clone.setHeight(TypeHelper.castToInt(DefaultCanvasSize.getHeight()));
        }
        this.rootSvgSeen = false;
        renderNode(root, group, clone, renderedSize, this, false);
    }

    /**
     * Collects, depth first in document order, every descendant whose name equals childName.
     * outerNode itself is not checked, and a child entry that is not an SvgNode is skipped along
     * with its subtree.
     */
    private static List<SvgNode> collectDescendants(String childName, SvgNode outerNode) {
        List list = new com.aspose.imaging.system.collections.Generic.List<>();
        Iterator it = outerNode.getChildren().iterator();
        while (it.hasNext()) {
            SvgNode svgNode = TypeHelper.as((Object) TypeHelper.cast(it.next(), KeyValueEntry.class).getValue(), SvgNode.class);
            if (svgNode != null) {
                if (StringFormatter.areEqual(svgNode.getName(), childName)) {
                    list.add(svgNode);
                }
                list.addAll(collectDescendants(childName, svgNode));
            }
        }
        return list;
    }

    /**
     * Calls applyAttributes on each descendant's state, parent before children, with the same
     * shared lengthResolver, viewport and size. parentNode's own state is not touched.
     */
    private void resolveDescendantSizes(SvgNode parentNode, SizeF size) {
        Iterator it = parentNode.getChildren().iterator();
        try {
            while (it.hasNext()) {
                SvgNode svgNode = TypeHelper.as((Object) TypeHelper.cast(it.next(), KeyValueEntry.class).getValue(), SvgNode.class);
                if (svgNode != null) {
                    svgNode.getState().applyAttributes(this.lengthResolver, this.viewport, size);
                    resolveDescendantSizes(svgNode, size);
                }
            }
        } finally {
            if (TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Renders the children of node into group, recursively. insideFlag false means no root svg has
     * been entered on this path yet. An svg element first sets the viewport and the rendered size,
     * then applies its viewBox and style. Each child is then skipped, expanded as a use reference,
     * registered as a clip path, or dispatched and recursed into under a group chosen for g,
     * clipped g or nested svg. A runtime exception is reported and ends the rest of this node's
     * children, but the caller carries on with its own siblings.
     */
    final void renderNode(SvgNode node, PathGroup group, Size options, SizeF[] renderedSize, ISvgRenderContext renderer, boolean insideFlag) {
        try {
            if ("svg".equals(node.name)) {
                boolean isRootSvg = false;
                // Only the first svg reached with insideFlag false becomes the root. Setting the
                // flag locally and passing it down keeps nested svg elements from being treated as
                // roots.
                if (!insideFlag) {
                    insideFlag = true;
                    isRootSvg = true;
                    this.rootSvgSeen = true;
                    // The viewport comes from defaultSize when its width is non-zero, otherwise
                    // from the canvas size in options.
                    this.viewport.setWidth(FloatComparer.areEqual(this.defaultSize.getWidth(), 0.0f) ? options.getWidth() : this.defaultSize.getWidth());
                    this.viewport.setHeight(FloatComparer.areEqual(this.defaultSize.getWidth(), 0.0f) ? options.getHeight() : this.defaultSize.getHeight());
                    float width = node.getState().getWidth();
                    // The rendered size only grows to the svg's own width or height, and a value
                    // of zero or less falls back to the viewport. For example, with options
                    // 800x600, no defaultSize and an svg of width 0 and height 300, the rendered
                    // size becomes 800x300.
                    if (width > renderedSize[0].getWidth()) {
                        renderedSize[0].setWidth(width);
                    }
                    if (renderedSize[0].getWidth() <= 0.0f) {
                        renderedSize[0].setWidth(this.viewport.getWidth());
                    }
                    float height = node.getState().getHeight();
                    if (height > renderedSize[0].getHeight()) {
                        renderedSize[0].setHeight(height);
                    }
                    if (renderedSize[0].getHeight() <= 0.0f) {
                        renderedSize[0].setHeight(this.viewport.getHeight());
                    }
                }
                // Applies to every svg element, root or nested. preserveAspectRatio defaults to
                // xMidYMid.
                if (node.getAttributes().containsKey(viewBoxAttr)) {
                    String aspectRatio = "xMidYMid";
                    if (node.getAttributes().containsKey("preserveAspectRatio")) {
                        aspectRatio = (String) node.getAttributes().get("preserveAspectRatio");
                    }
                    // The viewBox is split on spaces and commas. It takes effect only when exactly
                    // four values result, so "0 0 100" is ignored.
                    String[] split = StringFormatter.split(node.getAttributes().get(viewBoxAttr).toString(), new String[]{" ", ","}, 1);
                    if (split.length == 4) {
                        // The min-x and min-y values are truncated to whole numbers through
                        // castToInt.
                        float minX = TypeHelper.castToInt(this.viewport.resolveLength(split[0], StringFormatter.EMPTY, node));
                        float minY = TypeHelper.castToInt(this.viewport.resolveLength(split[1], StringFormatter.EMPTY, node));
                        // From here the viewport takes the viewBox dimensions, so lengths resolved
                        // later inside this svg are measured against the viewBox and not the
                        // canvas.
                        this.viewport.setWidth(this.viewport.resolveLength(split[2], viewBoxAttr, node));
                        this.viewport.setHeight(this.viewport.resolveLength(split[3], viewBoxAttr, node));
                        float targetWidth = this.viewport.getWidth();
                        float targetHeight = this.viewport.getHeight();
                        // The root maps its viewBox onto the rendered size. A nested svg uses its
                        // own width and height attributes, or the viewBox size when they are
                        // absent. For example, a root viewBox "0 0 100 50" with a rendered size of
                        // 200x100 is mapped onto 200x100.
                        if (isRootSvg) {
                            targetWidth = renderedSize[0].getWidth();
                        } else if (node.getAttributes().containsKey("width")) {
                            targetWidth = this.viewport.resolveLength(node.getAttributes().get("width").toString(), "width", node);
                        }
                        if (isRootSvg) {
                            targetHeight = renderedSize[0].getHeight();
                        } else if (node.getAttributes().containsKey("height")) {
                            targetHeight = this.viewport.resolveLength(node.getAttributes().get("height").toString(), "height", node);
                        }
                        Matrix viewBoxTransform = LengthResolver.createViewBoxTransform(new float[]{minX, minY, this.viewport.getWidth(), this.viewport.getHeight()}, targetWidth, targetHeight, aspectRatio);
                        if (group.getTransform() == null) {
                            group.setTransform(new Matrix());
                        }
                        group.getTransform().multiply(viewBoxTransform, 1);
                    }
                }
                // The style attribute is parsed into node.styles only while that map is empty, so
                // repeated visits do not add entries twice. The first declaration of a property
                // wins.
                if (node.getAttributes().containsKey("style") && node.styles.size() == 0) {
                    for (String declaration : StringFormatter.split(TextRenderer.normalizeStyle(node.getAttributes().get("style").toString()), new String[]{";"}, 1)) {
                        // Each declaration must contain a colon. Otherwise parts[1] throws, the
                        // catch below reports it, and the rest of this node is not rendered.
                        String[] parts = StringFormatter.split(declaration, ':');

                        if (!node.styles.containsKey(StringFormatter.trim(parts[0]))) {
                            node.styles.add(StringFormatter.trim(parts[0]), StringFormatter.trim(parts[1]));
                        }
                    }
                    if (node.styles.containsKey("position") && "absolute".equals(node.styles.get("position").toString())) {
                        if (node.styles.containsKey("left")) {
                            this.viewport.resolveLength(node.styles.get("left").toString(), "left", node);
                        }
                        if (node.styles.containsKey("top")) {
                            this.viewport.resolveLength(node.styles.get("top").toString(), "top", node);
                        }
                    }
                }
                // Sizes are resolved again now that this svg may have changed the viewport and the
                // rendered size.
                resolveDescendantSizes(node, renderedSize[0]);
            }
            // Children are fetched by their Integer position key in document order, so later
            // siblings are drawn after earlier ones.
            for (int i = 0; i < node.children.size(); i++) {
                boolean isUseElement = false;
                SvgNode svgNode = (SvgNode) node.children.get(Integer.valueOf(i));
                // pattern and defs subtrees, and elements whose state is hidden, are not drawn
                // here. Their contents are reached only by reference.
                if ("pattern".equals(svgNode.name) || "defs".equals(svgNode.name) || svgNode.getState().isHidden()) {
                    continue;
                }
                // A use element is expanded only when its href names a registered element.
                // Otherwise it falls through and, like any use, is neither dispatched nor recursed
                // below.
                if ("use".equals(svgNode.getName()) && this.shapeRenderer.getElementRegistry().getElements().containsKey(svgNode.getState().getHref())) {
                    SvgElementState state = svgNode.getState();
                    String href = state.getHref();
                    // The referenced element is copied, and the use element's attributes are then
                    // merged into that copy.
                    SvgNode referenced = (SvgNode) ((SvgNode) this.shapeRenderer.getElementRegistry().getElements().get_Item(href)).copy();
                    AttributeMap useAttributes = svgNode.getAttributes();
                    // The use element's width and height become bounding-box sizes unless they are
                    // already set.
                    if (useAttributes.containsKey("width") && !useAttributes.containsKey("bounding-box-width")) {
                        useAttributes.add("bounding-box-width", useAttributes.get("width").toString());
                    }
                    if (useAttributes.containsKey("height") && !useAttributes.containsKey("bounding-box-height")) {
                        useAttributes.add("bounding-box-height", useAttributes.get("height").toString());
                    }
                    // A non-zero x or y on the use element is folded into its transform as a
                    // translation, creating a transform when there is none.
                    if (state.getX() != 0.0f || state.getY() != 0.0f) {
                        if (state.getTransform() == null) {
                            state.setTransform(new Matrix());
                        }
                        state.getTransform().translate(state.getX(), state.getY());
                    }
                    // The use element's attributes other than x, y and transform are copied to the
                    // referenced element. fill and stroke from the use element replace the
                    // referenced element's own values, and all other attributes fill only gaps.
                    // For example, use fill="blue" over a referenced fill="red" draws blue, while
                    // a referenced stroke-width="3" stays 3.
                    Iterator it = useAttributes.iterator();
                    try {
                        while (it.hasNext()) {
                            KeyValueEntry entry = (KeyValueEntry) it.next();
                            String key = entry.getKey().toString();
                            if (!"x".equals(key) && !"y".equals(key) && !"transform".equals(entry.getKey().toString())) {
                                if ("fill".equals(entry.getKey().toString()) && referenced.getAttributes().containsKey(entry.getKey().toString())) {
                                    referenced.getAttributes().remove(key);
                                }
                                if ("stroke".equals(key) && referenced.getAttributes().containsKey(key)) {
                                    referenced.getAttributes().remove(key);
                                }
                                if (!referenced.getAttributes().containsKey(key)) {
                                    referenced.getAttributes().add(key, entry.getValue().toString());
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.is(it, IDisposable.class)) {
                            ((IDisposable) it).dispose();
                        }
                    }
                    isUseElement = true;
                    // The copy is drawn inside its own group carrying the use transform. It is
                    // wrapped in an unnamed node at key 0 so that renderNode treats it as a child,
                    // dispatching it and its subtree like any other element.
                    PathGroup useGroup = new PathGroup();
                    useGroup.setTransform(svgNode.getState().getTransform());
                    group.add(useGroup);
                    SvgNode wrapper = new SvgNode();
                    wrapper.getChildren().add(Integer.valueOf(0), referenced);
                    renderNode(wrapper, useGroup, options, renderedSize, renderer, insideFlag);
                }
                // A tref whose href is registered ends this whole loop, so siblings after it are
                // not rendered by this call.
                if ("tref".equals(svgNode.getName()) && this.shapeRenderer.getElementRegistry().getElements().containsKey(svgNode.getState().getHref())) { return; }
                // The name is compared ignoring case. A clipPath found outside defs is registered
                // under its id, and it is neither dispatched nor recursed into.
                if ("clipPath".equalsIgnoreCase(svgNode.name)) {
                    this.shapeRenderer.getClipPaths().addItem(svgNode.getState().getId(), svgNode);
                } else if (!"style".equals(svgNode.getName()) && !"use".equals(svgNode.getName())) {
                    PathGroup pathGroup = group;
                    // A g with clip-path gets a group holding the clip shape, built against the
                    // rendered size. It carries the g's transform and style, and the g's content
                    // is drawn into that group.
                    if (svgNode.getAttributes().containsKey("clip-path") && "g".equals(svgNode.getName())) {
                        PathGroup clipGroup = new PathGroup();
                        clipGroup.add(this.shapeRenderer.createClip(renderedSize[0], svgNode));
                        group.add(clipGroup);
                        clipGroup.setTransform(svgNode.getState().getTransform());
                        GroupStyleApplier.apply(clipGroup, svgNode);
                        group = clipGroup;
                    } else if ("g".equals(svgNode.name)) {
                        PathGroup childGroup = new PathGroup();
                        GroupStyleApplier.apply(childGroup, svgNode);
                        // A g whose style makes its group invisible is skipped together with its
                        // whole subtree.
                        if (!childGroup.isVisible()) {
                            continue;
                        }
                        childGroup.setTransform(svgNode.getState().getTransform());
                        group.add(childGroup);
                        group = childGroup;
                    } else if ("svg".equals(svgNode.getName()) && this.rootSvgSeen) {
                        PathGroup svgGroup = new PathGroup();
                        svgGroup.setTransform(svgNode.getState().getTransform());
                        if (svgGroup.getTransform() == null) {
                            svgGroup.setTransform(new Matrix());
                        }
                        svgGroup.getTransform().translate(svgNode.getState().getX(), svgNode.getState().getY());
                        group.add(svgGroup);
                        group = svgGroup;
                    }
                    // The element itself is drawn into the chosen group first, and then its
                    // children are rendered into the same group.
                    dispatchElement(svgNode, group, renderedSize[0], isUseElement, true, renderer);
                    renderNode(svgNode, group, options, renderedSize, renderer, insideFlag);
                    // The parent's group is restored so that the next sibling is not drawn inside
                    // this child's group.
                    group = pathGroup;
                }
            }
        } catch (RuntimeException e) {
            // Exceptions are reported through ErrorReporter rather than rethrown.
            ErrorReporter.report(e);
        }
    }

    /**
     * Reads the style attribute's media declaration. A missing style or no media key returns true.
     * A media value other than all, print or screen, ignoring case, returns false. For example,
     * "media: speech" hides the element, and "media" without a colon has an empty value and also
     * hides it.
     */
    private static boolean isMediaVisible(SvgNode svgel) {
        if (!svgel.getAttributes().containsKey("style")) {
            return true;
        }
        String[] split = StringFormatter.split(svgel.getAttributes().get("style").toString(), new String[]{";"}, 1);
        for (String declaration : split) {
            String[] parts = StringFormatter.split(declaration, new String[]{":"}, 1);
            String key = StringFormatter.trim(parts[0]);
            String value = StringFormatter.EMPTY;
            if (parts.length > 1) {
                value = StringFormatter.trim(parts[1]);
            }
            if ("media".equals(key) && !StringFormatter.equalsIgnoreCase(value, "all")
                    && !StringFormatter.equalsIgnoreCase(value, "print")
                    && !StringFormatter.equalsIgnoreCase(value, "screen")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Draws one element through the handler its name selects. Before that, an element with an id
     * is added to the registry unless the id is already there, so the first element with a given
     * id wins. customSize is the size lengths are resolved against, and z is passed only to the
     * rect handler. Elements hidden by isMediaVisible are registered but not drawn, and runtime
     * exceptions end the call without any report.
     */
    void dispatchElement(SvgNode el, PathGroup group, SizeF customSize, boolean isUseElement, boolean z, ISvgRenderContext renderer) {
        try {
            if (!StringFormatter.isNullOrEmpty(el.getState().getId())) {
                String id = el.getState().getId();
                if (!this.shapeRenderer.getElementRegistry().getElements().containsKey(id)) {
                    this.shapeRenderer.getElementRegistry().getElements().addItem(id, el);
                }
            }
            if (isMediaVisible(el)) {
                // Names missing from supportedElements, and feBlend at index 16, reach the default
                // case and draw nothing.
                switch (supportedElements.indexOf(el.name)) {
                    case 0:
                        renderNoop(el, renderer);
                        return;
                    case 1:
                        this.shapeRenderer.renderCircle(el, group, customSize, isUseElement, renderer);
                        return;
                    case 2:
                        this.shapeRenderer.renderEllipse(el, group, customSize, renderer);
                        return;
                    case 3:
                        renderImage(el, group);
                        return;
                    case 4:
                        this.shapeRenderer.renderLine(el, group, customSize, renderer);
                        return;
                    case 5:
                        renderForeignObject(el);
                        return;
                    case 6:
                        this.shapeRenderer.renderPath(el, group, customSize, renderer);
                        return;
                    case 7:
                        this.shapeRenderer.renderPoly(el, group, customSize, true, renderer);
                        return;
                    case 8:
                        this.shapeRenderer.renderPoly(el, group, customSize, false, renderer);
                        return;
                    case 9:
                        AttributeMap defaults = el.getDefaults();
                        // A rect whose default stroke-width is the value "-1" gets "1" instead
                        // before it is drawn.
                        if (defaults.containsKey("stroke-width") && "-1".equals(defaults.get("stroke-width"))) {
                            defaults.remove("stroke-width");
                            defaults.add("stroke-width", "1");
                        }
                        this.shapeRenderer.renderRect(el, group, customSize, z, renderer);
                        return;
                    case 10:
                        // Raw text is drawn only under text, altGlyph or tspan parents, by the
                        // matching text routine. Under any other parent it draws nothing.
                        if ("text".equals(el.getParent().getName()) || "altGlyph".equals(el.getParent().getName())) {
                            this.textRenderer.renderRawText(el, group, customSize, renderer);
                        }
                        if ("tspan".equals(el.getParent().name)) {
                            this.textRenderer.renderTspan(el, group, customSize, renderer);
                            return;
                        }
                        return;
                    case 11:
                        // A text element resets the running text offset to 0 before layout, so
                        // each text block starts fresh. Layout uses customSize and not the group.
                        this.textRenderer.setCurrentOffset(0.0f);
                        this.textRenderer.layoutText(el, customSize);
                        return;
                    case 12:
                        this.textRenderer.renderTspan(el, group, customSize, renderer);
                        return;
                    case 13:
                        this.textRenderer.renderAltGlyph(el, group, customSize, renderer);
                        return;
                    case 14:
                        // A use element that reaches dispatch, such as one inside a symbol, draws
                        // its referenced element and applies any filter.
                        applyReferencedEffects(el, group, customSize, renderer);
                        return;
                    case 15:
                        // A symbol dispatches each direct child with the same arguments. This case
                        // does not call renderNode, so children of those children are drawn only
                        // by their own handlers or by a nested symbol.
                        Iterator it = el.children.iterator();
                        try {
                            while (it.hasNext()) {
                                dispatchElement((SvgNode) ((KeyValueEntry) it.next()).getValue(), group, customSize, isUseElement, z, renderer);
                            }
                        } finally {
                            if (TypeHelper.is(it, IDisposable.class)) {
                                ((IDisposable) it).dispose();
                            }
                        }
                        return;
                    default:
                        return;
                }
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * Copies each listed attribute that the source has and the target lacks. Attributes the target
     * already has are kept.
     */
    private static void copyAttributes(SvgNode from, SvgNode to, String[] attributes) {
        AttributeMap sourceAttributes = from.getAttributes();
        AttributeMap targetAttributes = to.getAttributes();
        for (String attributeName : attributes) {
            if (sourceAttributes.containsKey(attributeName) && !targetAttributes.containsKey(attributeName)) {
                targetAttributes.add(attributeName, sourceAttributes.get(attributeName));
            }
        }
    }

    /**
     * Works in two passes over the filter's children. First it registers every child with a result
     * name, so an feBlend can use a result declared after it. Then it resolves the inputs of each
     * feBlend child. An feImage also takes the filter's x, y, width and height where it has none.
     */
    private void collectResults(SvgNode filterNode, PathGroup group, SizeF size) {
        for (int i = 0; i < filterNode.children.size(); i++) {
            SvgNode svgNode = (SvgNode) filterNode.children.get(Integer.valueOf(i));
            if (svgNode.getAttributes().containsKey("result")) {
                if ("feImage".equals(svgNode.name)) {
                    copyAttributes(filterNode, svgNode, new String[]{"x", "y", "width", "height"});
                }
                this.namedResults.addItem((String) svgNode.getAttributes().get("result"), svgNode);
            }
        }
        for (int i = 0; i < filterNode.children.size(); i++) {
            SvgNode svgNode = (SvgNode) filterNode.children.get(Integer.valueOf(i));
            if (supportedElements.indexOf(svgNode.name) == 16) {
                resolveFilterInputs(svgNode, group);
            }
        }
    }

    /**
     * Draws the primitives named by the blend's in and in2 attributes as images into group, in
     * that order. The blend's mode attribute is added to each input. A name missing from
     * namedResults is skipped.
     */
    private void resolveFilterInputs(SvgNode blendNode, PathGroup group) {
        AttributeMap attributes = blendNode.getAttributes();
        if (attributes.containsKey("in") && this.namedResults.containsKey((String) attributes.get("in"))) {
            SvgNode firstInput = this.namedResults.get_Item(attributes.get("in").toString());
            if (attributes.containsKey("mode")) {
                firstInput.getAttributes().add("mode", attributes.get("mode").toString());
            }
            this.filterCounter++;
            renderImage(firstInput, group);
        }
        if (attributes.containsKey("in2") && this.namedResults.containsKey((String) attributes.get("in2"))) {
            SvgNode secondInput = this.namedResults.get_Item(attributes.get("in2").toString());
            if (attributes.containsKey("mode")) {
                secondInput.getAttributes().add("mode", attributes.get("mode").toString());
            }
            // The in2 input's index is the counter value before its increment. For example,
            // starting at 0, drawing in makes the counter 1, then in2 gets index 1 and the counter
            // ends at 2.
            secondInput.setIndex(this.filterCounter);
            this.filterCounter++;
            renderImage(secondInput, group);
        }
    }

    /**
     * Handles a use element during dispatch. The element named by its href is drawn with
     * isUseElement false and z true, and a filter attribute has its referenced filter's results
     * collected and blended into group. Runtime exceptions end the call without any report.
     */
    void applyReferencedEffects(SvgNode el, PathGroup group, SizeF size, ISvgRenderContext renderer) {
        try {
            String referenceId = StringFormatter.EMPTY;
            if (el.getAttributes().containsKey("xlink:href")) {
                // Every "#" is removed, not only a leading one.
                referenceId = StringFormatter.replace(el.getAttributes().get("xlink:href").toString(), "#", StringFormatter.EMPTY);
            }
            if (this.shapeRenderer.getElementRegistry().getElements().containsKey(referenceId)) {
                dispatchElement((SvgNode) this.shapeRenderer.getElementRegistry().getElements().get_Item(referenceId), group, size, false, true, renderer);
            }
            // The filter id is taken from the attribute text by ShapeRenderer.extractReferenceId
            // and then looked up in the element registry.
            if (el.getAttributes().containsKey("filter")) {
                String filterId = ShapeRenderer.extractReferenceId(el.getAttributes().get("filter").toString());
                collectResults((SvgNode) this.shapeRenderer.getElementRegistry().getElements().get_Item(filterId), group, size);
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * Elements named a are routed here and produce no shapes.
     */
    void renderNoop(SvgNode node, ISvgRenderContext renderer) {
    }

    /**
     * Adds one image element to group. Its position and size come from the element state, and its
     * bytes come from the resolver. When the pixel size can be read, the rectangle is fitted to
     * preserveAspectRatio here. Empty data adds nothing, and runtime exceptions abandon the image
     * without any report.
     */
    void renderImage(SvgNode svgEl, PathGroup group) {
        try {
            float x = svgEl.getState().getX();
            float y = svgEl.getState().getY();
            float width = svgEl.getState().getWidth();
            float height = svgEl.getState().getHeight();
            String href = svgEl.getState().getHref();
            // A data URI or an existing file path is used as it is. Otherwise the path is tried
            // relative to the directory of baseUri, and a null baseUri or directory counts as
            // empty.
            if (!href.contains("data:image/") && !FileUtils.exists(href)) {
                String uri = this.baseUri;
                if (uri == null) {
                    uri = StringFormatter.EMPTY;
                }
                String directory = PathUtils.getDirectoryName(uri);
                if (directory == null) {
                    directory = StringFormatter.EMPTY;
                }
                // A leading "./" or ".\" is dropped before joining. For example, "./img.png" under
                // base "docs/a.svg" becomes the path combining "docs" and "img.png".
                if (href.startsWith("." + PathUtils.DIRECTORY_SEPARATOR) || href.startsWith(".\\") || href.startsWith("./")) {
                    href = href.substring(2);
                }
                // The joined path replaces href only if that file exists. Otherwise the original
                // href is passed to the resolver unchanged.
                String combined = PathUtils.combine(directory, href);
                if (FileUtils.exists(combined)) {
                    href = combined;
                }
            }
            byte[] imageData = this.resourceResolver.resolve(this, new ImageResourceRequest(href)).getData();
            if (imageData.length > 0) {
                PathGroup pathGroup = new PathGroup();
                pathGroup.setTransform(svgEl.getState().getTransform());
                float[] imageWidth = {0.0f};
                float[] imageHeight = {0.0f};
                boolean sizeKnown = readImageSize(imageData, imageWidth, imageHeight);
                RectangleF rectangle = new RectangleF(x, y, width, height);
                String aspectRatio = svgEl.getAttributes().containsKey("preserveAspectRatio")
                        ? (String) svgEl.getAttributes().get("preserveAspectRatio")
                        : "xMidYMid";
                // When the size could not be read, the rectangle keeps the element's x, y, width
                // and height, and the aspect ratio string is left for the shape to apply.
                if (sizeKnown) {
                    // The aspect ratio is applied here, so the shape itself gets none
                    rectangle = LengthResolver.createFitTransform(imageWidth[0], imageHeight[0], rectangle, aspectRatio).transform(rectangle);
                    aspectRatio = StringFormatter.EMPTY;
                }
                ImageShape imageShape = new ImageShape(rectangle.getLocation(), rectangle.getSize(), new MemoryStream(imageData));
                imageShape.setAspectRatio(aspectRatio);
                pathGroup.add(imageShape);
                // Style from the image element, such as its opacity, is applied to the group
                // holding the image.
                GroupStyleApplier.apply(pathGroup, svgEl);
                group.add(pathGroup);
            }
        } catch (RuntimeException e3) {
        }
    }

    /**
     * foreignObject elements are routed here and produce no shapes.
     */
    void renderForeignObject(SvgNode obj) {
    }

    @Override
    public void dispose() {
        this.fontManager.dispose();
    }
}
