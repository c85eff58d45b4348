/*
 * Holds a solid fill color and keeps it in step with a descriptor tree. attachTree stores the tree
 * and reads the color from each item whose key name the lookup maps to index 0. setColor copies a
 * new value in and raises a change notification only when the value differs. applyColorToTree
 * writes the current red, green and blue back into the matching items, so it needs attachTree to
 * have been called first.
 */
package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.DoubleValue;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.types.EnumLookup;

public class ShapeColorState extends FillSettings implements ColorState {
    private Color color = new Color();
    private Descriptor tree;
    private static final EnumLookup clrTag = new EnumLookup("Clr ");

    private ShapeColorState() {
    }

    public static ShapeColorState create() {
        return new ShapeColorState();
    }

    @Override
    public final Color getColor() {
        return this.color;
    }

    @Override
    public final void setColor(Color color) {
        // An equal color raises no notification. A different one is cloned into the held instance
        // rather than stored by reference, so later changes to the caller's Color object do not
        // reach this state.
        if (Color.op_Inequality(this.color, color)) {
            color.CloneTo(this.color);
            raiseChanged();
        }
    }

    @Override
    public int getKind() {
        // Kind 0 marks this solid-color state, while the shape-state classes report 1.
        return 0;
    }

    public final void applyColorToTree() {
        for (PropertyBase propertyBase : this.tree.getItems()) {
            String name = propertyBase.getKey().getName();
            if (clrTag.indexOf(name) == 0) {
                // The first three child items are treated as red, green and blue in that order.
                // Masking each channel with 255 keeps its low eight bits, so every value written
                // is in the range 0 to 255.
                Descriptor descriptor = (Descriptor) propertyBase;
                ((DoubleValue) descriptor.getItems()[0]).setValue(this.color.getR() & 255);
                ((DoubleValue) descriptor.getItems()[1]).setValue(this.color.getG() & 255);
                ((DoubleValue) descriptor.getItems()[2]).setValue(this.color.getB() & 255);
            }
        }
    }

    public final void attachTree(PropertyBase descriptor) {
        this.tree = (Descriptor) descriptor;
        for (PropertyBase propertyBase : this.tree.getItems()) {
            String name = propertyBase.getKey().getName();
            if (clrTag.indexOf(name) == 0) {
                // When several items match, each one overwrites the color in turn, so the last
                // match read wins.
                EffectDescriptorCodec.readColorFromDescriptor((Descriptor) propertyBase).CloneTo(this.color);
            }
        }
    }
}
