/*
 * Represents a face whose attribute ids link to further faces and cone surfaces.
 * Shell.collectChildren hands each face to collectFaces, which walks those links depth first. It
 * records nested face ids in the shell's second attribute set and adds cone surfaces to its wires.
 * When the name is built from parameters, Direction values get special handling, and equality adds
 * the loop and the normal to the base check.
 */
package com.aspose.imaging.internal.entities;

import com.aspose.imaging.internal.acis.Direction;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.codepage.EnumNames;
import com.aspose.imaging.internal.geometry.Vector4;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.resources.ResourceMap;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.surfaces.ConeSurface;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class Face extends Entity {
    private Loop loop;
    private Vector4 normal;

    public final Vector4 getNormal() {
        return this.normal;
    }

    public final void setNormal(Vector4 value) {
        this.normal = value;
    }

    public final Loop getLoop() {
        return this.loop;
    }

    public final void setLoop(Loop value) {
        this.loop = value;
    }

    @Override
    public String getTypeName() {
        return "face";
    }

    /**
     * Only ids present in the map whose runtime type is exactly Face or ConeSurface are followed,
     * so subclasses do not match.
     */
    public final void collectFaces(ResourceMap<Entity> map, Shell shell) {
        SerializableValue.Enumerator it = getAttributes().getEnumerator();
        try {
            while (it.moveNext()) {
                int current = it.getCurrent();
                if (map.containsKey(current)) {
                    Entity entity = map.get(current);
                    if (TypeInfo.getType(entity) == TypeHelper.typeOf(Face.class)) {
                        // Each nested face id is recorded before the face is descended into, so
                        // ids appear in depth-first order.
                        shell.getAttributes2().add(current);
                        ((Face) entity).collectFaces(map, shell);
                    }
                    if (TypeInfo.getType(entity) == TypeHelper.typeOf(ConeSurface.class)) {
                        shell.getWires().addItem(entity);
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
    protected String formatWithParameters(String template, List<Object> parameters) {
        boolean hasFaceParameter = false;
        Iterator<Object> it = parameters.iterator();
        try {
            while (it.hasNext()) {
                Object param = it.next();
                String formatted;
                if (TypeHelper.isInstanceOf(param, Direction.class)) {
                    // only the first direction is written by name, later ones as "single"
                    if (!hasFaceParameter) {
                        hasFaceParameter = true;
                        formatted = EnumNames.getName((Direction) param);
                    } else {
                        formatted = "single";
                    }
                } else {
                    formatted = formatParameter(param);
                }
                if (!StringFormatter.isNullOrEmpty(formatted)) {
                    template = StringFormatter.concat(template, StringFormatter.format(" {0}", new Object[]{formatted}));
                }
            }
            return template;
        } finally {
            if (TypeHelper.canCast(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        Face face = TypeHelper.as(other, Face.class);
        if (face == null) {
            return false;
        }
        if (!TypeInfo.areEqual(this.loop, face.loop)) {
            return false;
        }
        return Vector4.areEqual(this.normal, face.normal);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
