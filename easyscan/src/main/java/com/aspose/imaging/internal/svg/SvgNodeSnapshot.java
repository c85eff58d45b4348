package com.aspose.imaging.internal.svg;

import com.aspose.imaging.internal.geometry.ClipRegion;
import com.aspose.imaging.internal.lang.StringFormatter;

/**
 * Represents the svg node snapshot.
 */
public class SvgNodeSnapshot {
    /**
     * Fallback page size used when a document gives no dimensions; the width is smaller than the
     * height, giving a portrait page.
     */
    public static final float DEFAULT_WIDTH = 768f;
    public static final float DEFAULT_HEIGHT = 1024f;
    private String name = StringFormatter.EMPTY;

    /**
     * Gets or sets the name of the snapshot.
     * @return The name.
     */
    public String getName() {
       return name;
    }
    public void setName(String value) {
       name = value;
    }
    SvgNode node;

    /**
     * Gets or sets the node that is snapshotted.
     * @return The node.
     */
    public SvgNode getNode() {
       return node;
    }
    public void setNode(SvgNode value) {
       node = value;
    }
    private int order = 0;

    /**
     * Gets or sets the order in which the node is included.
     * @return The order.
     */
    public int getOrder() {
       return order;
    }
    public void setOrder(int value) {
       order = value;
    }
    private ClipRegion attributes;

    /**
     * Gets or sets the properties of the node (if any).
     * @return The properties.
     */
    public final ClipRegion getAttributes() {
        return attributes;
    }
    public final void setAttributes(ClipRegion value) {
        attributes = value;
    }

    /**
     * Initializes a new instance of the SvgNodeSnapshot class.
     */
    public SvgNodeSnapshot() {
    }

    /**
     * Creates a deep copy of node.
     * @return The copy of the current object.
     */
    public final SvgNodeSnapshot copy() {
        SvgNodeSnapshot cop = new SvgNodeSnapshot();
        cop.name = this.name;
        cop.order = this.order;
        // The region is deep-cloned so that the copy does not share it with this snapshot.
        cop.attributes = this.attributes != null ? this.attributes.deepClone() : null;
        // The node is required here; a snapshot with no node fails on copy. Copying the node
        // duplicates its whole subtree.
        cop.node = (SvgNode)this.node.copy();
        return cop;
    }
    
}
