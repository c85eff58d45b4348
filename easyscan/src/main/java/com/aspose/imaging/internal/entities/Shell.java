/*
 * Collects the faces of a shell. collectChildren scans the shell's attribute ids for Face entities
 * in a ResourceMap, records each id in a second attribute set, and lets the face add nested face
 * ids and cone surfaces to this shell. The faces list is filled only through setFaces. Equality
 * compares the face ids, faces and wires in order.
 */
package com.aspose.imaging.internal.entities;

import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.resources.ResourceMap;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

public class Shell extends Entity {
    /**
     * Filled both by this class and by Face.collectFaces through getAttributes2.
     */
    private SerializableValue faceAttributes = new SerializableValue();
    private List<Entity> faces = new List<>();
    private List<Entity> wires = new List<>();

    public final SerializableValue getAttributes2() {
        return this.faceAttributes;
    }

    public final void setAttributes2(SerializableValue value) {
        this.faceAttributes = value;
    }

    public final List<Entity> getFaces() {
        return this.faces;
    }

    public final void setFaces(List<Entity> value) {
        this.faces = value;
    }

    public final List<Entity> getWires() {
        return this.wires;
    }

    public final void setWires(List<Entity> value) {
        this.wires = value;
    }

    @Override
    public String getTypeName() {
        return "shell";
    }

    public final void collectChildren(ResourceMap<Entity> resourceMap) {
        SerializableValue.Enumerator it = getAttributes().getEnumerator();
        try {
            while (it.moveNext()) {
                int current = it.getCurrent();
                if (resourceMap.containsKey(current)) {
                    Entity entity = resourceMap.get(current);
                    // Only entities whose runtime type is exactly Face are collected; ids missing
                    // from the map are skipped.
                    if (TypeInfo.getType(entity) == TypeHelper.typeOf(Face.class)) {
                        this.faceAttributes.add(current);
                        ((Face) entity).collectFaces(resourceMap, this);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        Shell shell = TypeHelper.as(other, Shell.class);
        if (shell == null) {
            return false;
        }
        // Face ids are compared in the order they were recorded, so the same ids reached in
        // another order make the shells unequal.
        return sameAttributes(this.faceAttributes, shell.faceAttributes) && sameElements(this.faces, shell.faces) && sameElements(this.wires, shell.wires);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
