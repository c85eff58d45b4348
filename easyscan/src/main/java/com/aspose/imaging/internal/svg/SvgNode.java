package com.aspose.imaging.internal.svg;

import com.aspose.imaging.internal.collections.KeyValueEntry;
import com.aspose.imaging.internal.collections.KeyValueMap;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.rendering.NodeHandler;
import com.aspose.imaging.internal.rendering.StyleTable;
import com.aspose.imaging.internal.utils.Operators;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Represents the base of svg dom object used by the interpreter.
 */
public class SvgNode {

    /**
     * The parent element that contains this element.
     */
    protected SvgNode parent = null;

    private int flags = 0;

    /**
     * Gets the flags.
     *
     * @return The flags.
     */
    public int getFlags() {
        return flags;
    }

    /**
     * The attributes required to initialize the object.
     */
    protected KeyValueMap attributes = new KeyValueMap();

    /**
     * Gets the attributes required to initialize the object.
     *
     * @return The attributes
     */
    public KeyValueMap getAttributes() {
        return attributes;
    }

    /**
     * Sets the attributes required to initialize the object.
     *
     * @param value The attributes
     */
    public void setAttributes(KeyValueMap value) {
        attributes = value;
    }

    private final KeyValueMap defaults = new KeyValueMap();

    /**
     * Gets element defaults defined by style rules.
     *
     * @return The defaults.
     */
    public KeyValueMap getDefaults() {
        return defaults;
    }

    private final Dictionary<String, String> styleMap = new Dictionary<>();

    /**
     * Gets or sets the style to which this element belongs to.
     */
    public KeyValueMap styles = new KeyValueMap();

    /**
     * Gets the style map.
     *
     * @return The style map.
     */
    public Dictionary<String, String> getStyleMap() {
        return styleMap;
    }

    /**
     * Sets of nodes that are children of this node.
     */
    public KeyValueMap children = new KeyValueMap();

    /**
     * Gets of nodes that are children of this node.
     *
     * @return Sets of nodes that are children of this node.
     */
    public final KeyValueMap getChildren() {
        return children;
    }

    /**
     * Sets of nodes that are children of this node.
     *
     * @param value Sets of nodes that are children of this node.
     */
    public final void setChildren(KeyValueMap value) {
        children = value;
    }

    /**
     * The name of the element.
     */
    public String name = StringFormatter.EMPTY;

    /**
     * Gets the name of the element.
     */
    public final String getName() {
        return name;
    }

    /**
     * Sets the name of the element.
     */
    public final void setName(String value) {
        name = value;
    }

    /**
     * The element text.
     */
    protected String text;

    /**
     * Gets the text of the element.
     *
     * @return The text of the element.
     */
    public String getText() {
        return text;
    }

    /**
     * The svg element id.
     */
    public String id = StringFormatter.EMPTY;

    /**
     * Gets the svg element Id.
     *
     * @return The svg element id.
     */
    public final String getId() {
        return id;
    }

    /**
     * Sets the svg element Id.
     *
     * @param value The svg element id.
     */
    public final void setId(String value) {
        id = value;
    }

    /**
     * The class names. To try to translate a class definition to
     * specific element style attribute.
     */
    public List<String> classNames = new List<>();

    /**
     * The list of property names that can be inherited from parent to this
     * element.
     */
    protected List<String> inheritableNames = new List<>();

    /**
     * The presentation attributes all of which can be specified as style
     * properties
     */
    protected List<String> presentationNames = new List<>();

    /**
     * The list of property names that cannot be inherited.
     */
    protected List<String> nonInheritableNames = new List<>();

    /**
     * The list of property names that cannot be inherited and are not
     * supported.
     */
    protected List<String> unsupportedNames = new List<>();

    /**
     * Gets the list of property names that can be inherited from parent to
     * this element.
     */
    public List<String> getInheritableNames() {
        return inheritableNames;
    }

    /**
     * Gets the presentation attributes all of which can be specified as style
     * properties
     */
    public List<String> getPresentationNames() {
        return presentationNames;
    }

    /**
     * Gets the list of property names that cannot be inherited.
     */
    public List<String> getNonInheritableNames() {
        return nonInheritableNames;
    }

    /**
     * Gets the list of property names that cannot be inherited and are not
     * supported.
     */
    public List<String> getUnsupportedNames() {
        return unsupportedNames;
    }

    private int index = -1;

    /**
     * Gets the depth index of the element within the list of elements of a
     * document of the same depth.
     *
     * @return The index.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the depth index of the element within the list of elements of a
     * document of the same depth.
     *
     * @param value The index.
     */
    public void setIndex(int value) {
        index = value;
    }

    private SvgElementState state;

    /**
     * Gets the state of the element.
     */
    public final SvgElementState getState() {
        return state;
    }

    /**
     * The list of property names that can be specified on the svg element.
     */
    protected List<String> documentNames = new List<>();

    /**
     * The list of property names that can be specified on any svg element.
     */
    protected List<String> shapeNames = new List<>();

    /**
     * The list of property names that can be specified as paint effecters.
     */
    protected List<String> paintNames = new List<>();

    /**
     * The list of property names that can be specified on any text elements.
     */
    protected List<String> fontNames = new List<>();

    /**
     * Gets the list of property names that can be specified on the svg element.
     */
    public List<String> getDocumentNames() {
        return documentNames;
    }

    /**
     * Gets the list of property names that can be specified on any svg element.
     */
    public List<String> getShapeNames() {
        return shapeNames;
    }

    /**
     * Gets the list of property names that can be specified as paint effecters.
     */
    public List<String> getPaintNames() {
        return paintNames;
    }

    /**
     * Gets the list of property names that can be specified on any text
     * elements.
     */
    public List<String> getFontNames() {
        return fontNames;
    }

    public Dictionary<Object, NodeHandler> handlers = new Dictionary<>();

    /**
     * Every constructor ends with initDefaults, so each node starts with a stroke-width default
     * and a fresh state object bound to itself.
     */
    public SvgNode(String name, KeyValueMap attributes, SvgNode parent) {
        this.name = name;
        this.text = StringFormatter.EMPTY;
        this.parent = parent;
        // The attributes map passed in is stored by reference, not copied, so later edits through
        // either holder are shared.
        this.attributes = attributes;
        initDefaults();
    }

    /**
     * Unlike the other constructors, this one keeps the given text instead of resetting it to the
     * empty string.
     */
    public SvgNode(String name, String text, KeyValueMap attributes, SvgNode parent, int flags) {
        this.text = text;
        this.name = name;
        this.parent = parent;
        this.attributes = attributes;
        this.flags = flags;
        initDefaults();
    }

    public SvgNode(String name, KeyValueMap attributes, SvgNode parent, int flags) {
        this.name = name;
        this.text = StringFormatter.EMPTY;
        this.parent = parent;
        this.attributes = attributes;
        this.flags = flags;
        initDefaults();
    }

    /**
     * The no-argument form leaves name and id empty, text null and parent null; copy relies on
     * this as its starting point.
     */
    public SvgNode() {
        initDefaults();
    }

    /**
     * Gets the parent element that contains this element.
     *
     * @return The parent.
     */
    public SvgNode getParent() {
        return parent;
    }

    /**
     * Gets the default value defined by the specification.
     *
     * @return The default value.
     */
    public int getDefaultWidth() {
        return 0;
    }

    public StyleTable getShape() {
        return null;
    }

    /**
     * Inherits style rules and attributes from the parent element.
     */
    public void inheritStyles() {

        // Parsed once up front so that both the stroke check and the default loop below see the
        // same view of the style attribute.
        Dictionary<String, String> styles = parseStyle(this);
        // The stroke-width of 1 is added only when stroke is set by attribute or style and
        // stroke-width is set by neither, so an explicit value is never overridden.
        if ((attributes.containsKey("stroke") || styles.containsKey("stroke")) && !attributes.containsKey("stroke-width") && !styles.containsKey("stroke-width")) {
            // unspecified stroke-width defaults to 1.
            this.attributes.add("stroke-width", "1");
        }

        // Defaults fill only the gaps: a key already present as an attribute, or inside the style
        // attribute, keeps its own value.
        Iterator iterator = defaults.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValueEntry item = (KeyValueEntry) iterator.next();

                // inherit style property from the default field
                boolean isInAttr = false;
                if (attributes.containsKey(item.getKey())) {
                    isInAttr = true;
                } else {
                    // A key found only in the parsed style map counts as present only when a style
                    // attribute exists; the map is empty otherwise, so both checks agree.
                    if (attributes.containsKey("style") && styles.containsKey((String) item.getKey())) {
                        isInAttr = true;
                    }
                }

                // Because an added stroke-width of 1 is already in the attributes at this point,
                // the default of -1 is skipped for stroked elements.
                if (!isInAttr) {
                    attributes.add(item.getKey(), item.getValue());
                }
            }
        } finally {
            // Iterators are released in finally so that disposal also happens when the loop
            // throws.
            if (Operators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    /**
     * True when at least one child entry is present; it does not look below the direct children.
     */
    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /**
     * Creates a copy of this instance.
     *
     * @return Object contains a cloned copy of this object.
     */
    public Object copy() {
        // The copy starts from a node that already holds its own defaults, so keys that clash are
        // replaced with set rather than added twice.
        SvgNode copy = new SvgNode();
        Iterator attributeIterator = attributes.iterator();
        try {
            while (attributeIterator.hasNext()) {
                KeyValueEntry pair = (KeyValueEntry) attributeIterator.next();
                if (!copy.attributes.containsKey(pair.getKey())) {
                    copy.attributes.add(pair.getKey(), pair.getValue());
                } else {
                    copy.attributes.set(pair.getKey(), pair.getValue());
                }
            }
        } finally {
            if (Operators.isInstanceOf(attributeIterator, IDisposable.class)) {
                ((IDisposable) attributeIterator).dispose();
            }
        }

        Iterator defaultIterator = defaults.iterator();
        try {
            while (defaultIterator.hasNext()) {
                KeyValueEntry pair = (KeyValueEntry) defaultIterator.next();
                if (!copy.defaults.containsKey(pair.getKey())) {
                    copy.defaults.add(pair.getKey(), pair.getValue());
                } else {
                    copy.defaults.set(pair.getKey(), pair.getValue());
                }
            }
        } finally {
            if (Operators.isInstanceOf(defaultIterator, IDisposable.class)) {
                ((IDisposable) defaultIterator).dispose();
            }
        }

        Iterator styleIterator = styles.iterator();
        try {
            while (styleIterator.hasNext()) {
                KeyValueEntry pair = (KeyValueEntry) styleIterator.next();
                if (!copy.styles.containsKey(pair.getKey())) {
                    copy.styles.add(pair.getKey(), pair.getValue());
                } else {
                    copy.styles.set(pair.getKey(), pair.getValue());
                }
            }
        } finally {
            if (Operators.isInstanceOf(styleIterator, IDisposable.class)) {
                ((IDisposable) styleIterator).dispose();
            }
        }

        Iterator styleMapIterator = styleMap.iterator();
        try {
            while (styleMapIterator.hasNext()) {
                KeyValuePair<String, String> pair = (KeyValuePair<String, String>) styleMapIterator.next();
                if (!copy.styleMap.containsKey(pair.getKey())) {
                    copy.styleMap.addItem(pair.getKey(), pair.getValue());
                } else {
                    copy.styleMap.set_Item(pair.getKey(), pair.getValue());
                }
            }
        } finally {
            if (Operators.isInstanceOf(styleMapIterator, IDisposable.class)) {
                ((IDisposable) styleMapIterator).dispose();
            }
        }

        copy.name = this.name;
        copy.text = this.text;
        copy.id = this.id;
        // The new node's parent is always null here, so the copy shares this node's parent while
        // nested child copies are re-pointed below.
        copy.parent = copy.parent == null ? this.parent : copy.parent;
        copy.flags = this.flags;

        Iterator childIterator = children.iterator();
        try {
            while (childIterator.hasNext()) {
                KeyValueEntry pair = (KeyValueEntry) childIterator.next();
                // Children are copied recursively, which makes this a deep copy of the whole
                // subtree; a very deep tree uses one stack frame per level.
                SvgNode child = (SvgNode) ((SvgNode) (pair.getValue())).copy();
                child.parent = copy;
                copy.children.add(pair.getKey(), child);
            }
        } finally {
            if (Operators.isInstanceOf(childIterator, IDisposable.class)) {
                ((IDisposable) childIterator).dispose();
            }
        }

        // The state copy keeps its original owner, so the copied state still refers back to this
        // node, not to the new one.
        copy.state = state.copy();
        return copy;
    }

    /**
     * Initializes the default attributes specified by the specification
     * document.
     */
    private void initDefaults() {

        // Default value of stroke-width
        defaults.add("stroke-width", "-1");

        this.state = new SvgElementState(this);
    }

    /**
     * Deserializes style value to the style map used by the interpreter to look
     * up styles.
     *
     * @param element The element.
     * @return The map of style name-value pairs.
     */
    private static Dictionary<String, String> parseStyle(SvgNode element) {
        Dictionary<String, String> result = new Dictionary<>();
        // Without a style attribute the result is an empty map, never null.
        if (!element.attributes.containsKey("style")) {
        } else {
            // A style of "fill:red; stroke : blue" yields fill mapped to red and stroke mapped to
            // blue, with keys and values trimmed.
            String[] styleRules = StringFormatter.split(element.attributes.get("style").toString(), new String[]{";"}, 1);
            for (String styleRule : styleRules) {
                String[] styleDef = StringFormatter.split(styleRule, new String[]{":"}, 1);
                // Rules with no colon, such as the empty piece after a trailing semicolon, are
                // skipped.
                if (styleDef.length >= 2) {
                    // A property named twice in one style attribute keeps its last value.
                    result.set_Item(StringFormatter.trim(styleDef[0]), StringFormatter.trim(styleDef[1]));
                }
            }
        }

        return result;
    }
}
