/*
 * Gathers the topology reachable from a loop through a ResourceMap of entities keyed by attribute
 * id. collectChildren works in stages, each reading the list filled by the stage before. It
 * follows the coedge chain, then the edges named by those coedges, then the vertices and the
 * straight, elliptic and int curves named by the edges, then the points named by the vertices.
 * Every list holds each entity once, and equality compares all lists in order plus the closed
 * flag.
 */
package com.aspose.imaging.internal.entities;

import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.resources.ResourceMap;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

public class Loop extends Entity {
    private final List<Coedge> coedges = new List<>();
    private final List<Edge> edges = new List<>();
    private final List<StraightCurve> straightCurves = new List<>();
    private final List<Vertex> vertices = new List<>();
    private final List<Point2> points = new List<>();
    private final List<EllipseCurve> ellipses = new List<>();
    private final List<IntCurve> intCurves = new List<>();
    /**
     * Set once a coedge chain reaches a coedge already listed. After that, any later call to
     * collectCoedges returns at once.
     */
    private boolean closed;

    /**
     * Returns the straight curves collected from the edges.
     */
    public final List<StraightCurve> getEdges() {
        return this.straightCurves;
    }

    public final List<EllipseCurve> getEllipses() {
        return this.ellipses;
    }

    public final List<IntCurve> getIntCurves() {
        return this.intCurves;
    }

    public final List<Point2> getPoints() {
        return this.points;
    }

    /**
     * Returns the collected Edge entities.
     */
    public final List<Edge> getVertices() {
        return this.edges;
    }

    @Override
    public String getTypeName() {
        return "loop";
    }

    public final void collectChildren(ResourceMap<Entity> resourceMap) {
        // Only coedges named directly by the loop start a chain; other entity types here are
        // ignored.
        SerializableValue.Enumerator it = getAttributes().getEnumerator();
        try {
            while (it.moveNext()) {
                int current = it.getCurrent();
                if (resourceMap.containsKey(current)) {
                    Entity entity = resourceMap.get(current);
                    if (TypeInfo.getType(entity) == TypeHelper.typeOf(Coedge.class)) {
                        collectCoedges(resourceMap, (Coedge) entity);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        // The edge, vertex and point stages each read the list filled just before, so the order of
        // the stages must stay as it is.
        for (int i = 0; i < this.coedges.size(); i++) {
            SerializableValue.Enumerator coedgeAttributes = this.coedges.get_Item(i).getAttributes().getEnumerator();
            try {
                while (coedgeAttributes.moveNext()) {
                    int current = coedgeAttributes.getCurrent();
                    if (resourceMap.containsKey(current)) {
                        collectOfType(Edge.class, resourceMap.get(current), this.edges);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(coedgeAttributes, IDisposable.class)) {
                    ((IDisposable) coedgeAttributes).dispose();
                }
            }
        }
        for (int i = 0; i < this.edges.size(); i++) {
            SerializableValue.Enumerator edgeAttributes = this.edges.get_Item(i).getAttributes().getEnumerator();
            try {
                while (edgeAttributes.moveNext()) {
                    int current = edgeAttributes.getCurrent();
                    if (resourceMap.containsKey(current)) {
                        Entity entity = resourceMap.get(current);
                        collectOfType(Vertex.class, entity, this.vertices);
                        collectOfType(StraightCurve.class, entity, this.straightCurves);
                        collectOfType(EllipseCurve.class, entity, this.ellipses);
                        collectOfType(IntCurve.class, entity, this.intCurves);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(edgeAttributes, IDisposable.class)) {
                    ((IDisposable) edgeAttributes).dispose();
                }
            }
        }
        for (int i = 0; i < this.vertices.size(); i++) {
            SerializableValue.Enumerator vertexAttributes = this.vertices.get_Item(i).getAttributes().getEnumerator();
            try {
                while (vertexAttributes.moveNext()) {
                    int current = vertexAttributes.getCurrent();
                    if (resourceMap.containsKey(current)) {
                        collectOfType(Point2.class, resourceMap.get(current), this.points);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(vertexAttributes, IDisposable.class)) {
                    ((IDisposable) vertexAttributes).dispose();
                }
            }
        }
    }

    // adds the entity once if its exact type is the requested one
    private static <T> void collectOfType(Class<T> cls, Entity entity, List<T> list) {
        // The type check is exact, so subclasses are not collected, and an entity already in the
        // list is not added again.
        if (TypeInfo.getType(entity) == TypeHelper.typeOf(cls) && !list.containsItem(TypeHelper.as(entity, cls))) {
            list.addItem(TypeHelper.as(entity, cls));
        }
    }

    // follows the chain of coedges until one repeats, which marks the loop as closed
    private void collectCoedges(ResourceMap<Entity> resourceMap, Coedge coedge) {
        // For example, coedge A names B and B names A. The walk adds B, then A, then finds B
        // again, which sets closed, so the list ends as B, A. The starting coedge is only listed
        // once it is reached through the chain.
        while (!this.closed) {
            boolean hasMoreCoedges = false;
            SerializableValue.Enumerator it = coedge.getAttributes().getEnumerator();
            try {
                while (it.moveNext()) {
                    int current = it.getCurrent();
                    if (resourceMap.containsKey(current) && TypeInfo.getType(resourceMap.get(current)) == TypeHelper.typeOf(Coedge.class)) {
                        hasMoreCoedges = true;
                        Coedge next = (Coedge) resourceMap.get(current);
                        if (this.coedges.containsItem(next)) {
                            this.closed = true;
                            break;
                        }
                        // The coedge is added before the recursive call so that the deeper call
                        // can find it already listed.
                        this.coedges.addItem(next);
                        collectCoedges(resourceMap, next);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
            // With no neighbouring coedge the chain ends open. Otherwise the scan repeats until a
            // neighbour is already listed.
            if (!hasMoreCoedges) {
                return;
            }
        }
    }

    /**
     * Adds every ellipse of the other loop without checking for duplicates; a null loop changes
     * nothing.
     */
    public final void addEllipsesFrom(Loop loop) {
        if (loop != null) {
            this.ellipses.addRange(loop.ellipses);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        Loop loop = TypeHelper.as(obj, Loop.class);
        if (loop == null) {
            return false;
        }
        // Lists are compared element by element in collection order, so the same entities
        // collected in another order make the loops unequal.
        return sameElements(this.coedges, loop.coedges) && sameElements(this.edges, loop.edges) && sameElements(this.straightCurves, loop.straightCurves) && sameElements(this.vertices, loop.vertices) && sameElements(this.points, loop.points) && sameElements(this.ellipses, loop.ellipses) && sameElements(this.intCurves, loop.intCurves) && this.closed == loop.closed;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
