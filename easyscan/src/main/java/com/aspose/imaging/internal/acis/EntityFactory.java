/*
 * Maps entity type names to new Entity instances. create(name, version) first checks two
 * substrings, then looks up the first space-separated token in factories and falls back to
 * TableSet for unknown names; two known names yield null. The three-argument create scans
 * exactIntFactories instead: it finds a key anywhere in the text and also returns the matching
 * span through the tail array. The version reaches only the transform and spline-surface creators.
 */
package com.aspose.imaging.internal.acis;

import com.aspose.imaging.internal.entities.AsmHeader;
import com.aspose.imaging.internal.entities.Attribute;
import com.aspose.imaging.internal.entities.Body;
import com.aspose.imaging.internal.entities.Coedge;
import com.aspose.imaging.internal.entities.DimStyleTable;
import com.aspose.imaging.internal.entities.Edge;
import com.aspose.imaging.internal.entities.EllipseCurve;
import com.aspose.imaging.internal.entities.Entity;
import com.aspose.imaging.internal.entities.EyeRefinement;
import com.aspose.imaging.internal.entities.Face;
import com.aspose.imaging.internal.entities.IntCurve;
import com.aspose.imaging.internal.entities.Loop;
import com.aspose.imaging.internal.entities.ModifiedTransform;
import com.aspose.imaging.internal.entities.PCurve;
import com.aspose.imaging.internal.entities.Point2;
import com.aspose.imaging.internal.entities.Shell;
import com.aspose.imaging.internal.entities.StraightCurve;
import com.aspose.imaging.internal.entities.StyleTable;
import com.aspose.imaging.internal.entities.TCoedge;
import com.aspose.imaging.internal.entities.TEdge;
import com.aspose.imaging.internal.entities.TVertex;
import com.aspose.imaging.internal.entities.TableSet;
import com.aspose.imaging.internal.entities.Transform;
import com.aspose.imaging.internal.entities.Vertex;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.surfaces.ConeSurface;
import com.aspose.imaging.internal.surfaces.PlaneSurface;
import com.aspose.imaging.internal.surfaces.SphereSurface;
import com.aspose.imaging.internal.surfaces.SplineSurface;
import com.aspose.imaging.internal.surfaces.TorusSurface;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;

import java.util.Iterator;

public final class EntityFactory extends Object
{
    /**
     * One creator per type name; it receives the parsed version, which may be null.
     */
    private interface EntityCreator
    {
        Entity create(AcisVersion version);
    }

    /**
     * Filled once in the static block; its keys are compared exactly against the first token of a
     * name.
     */
    public static final Dictionary<String, EntityCreator> factories;
    /**
     * Its keys are searched as substrings by the three-argument create, not matched exactly.
     */
    public static final Dictionary<String, EntityCreator> exactIntFactories;

    static
    {
        factories = new Dictionary<String, EntityCreator>();
        factories.addItem("asmheader", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new AsmHeader();
            }
        });
        factories.addItem("-attrib", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new Attribute();
            }
        });
        factories.addItem("body", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new Body();
            }
        });
        factories.addItem("coedge", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new Coedge();
            }
        });
        factories.addItem("cone-surface", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new ConeSurface();
            }
        });
        factories.addItem("edge", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new Edge();
            }
        });
        factories.addItem("ellipse-curve", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new EllipseCurve();
            }
        });
        // This name and "surface" yield null rather than falling through to TableSet, so callers
        // skip such records.
        factories.addItem("end_fields", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return null;
            }
        });
        factories.addItem("eye_refinement", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new EyeRefinement();
            }
        });
        factories.addItem("face", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new Face();
            }
        });
        factories.addItem("intcurve-curve", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new IntCurve();
            }
        });
        factories.addItem("loop", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new Loop();
            }
        });
        // Names need not match the class they produce: "lump" yields DimStyleTable and
        // "vertex_template" yields StyleTable.
        factories.addItem("lump", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new DimStyleTable();
            }
        });
        factories.addItem("pcurve", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new PCurve();
            }
        });
        factories.addItem("plane-surface", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new PlaneSurface();
            }
        });
        factories.addItem("point", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new Point2();
            }
        });
        factories.addItem("shell", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new Shell();
            }
        });
        factories.addItem("sphere-surface", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new SphereSurface();
            }
        });
        // Besides transform, this is the only creator that uses the version; it hands the version
        // to the surface.
        factories.addItem("spline-surface", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new SplineSurface(version);
            }
        });
        factories.addItem("straight-curve", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new StraightCurve();
            }
        });
        factories.addItem("surface", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return null;
            }
        });
        factories.addItem("tcoedge-coedge", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new TCoedge();
            }
        });
        factories.addItem("tedge-edge", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new TEdge();
            }
        });
        factories.addItem("torus-surface", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new TorusSurface();
            }
        });
        factories.addItem("transform", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                // A null version or a majorA below 220 gives Transform, otherwise
                // ModifiedTransform; e.g. 219 gives Transform and 220 gives ModifiedTransform.
                // Text parsing always passes null, so it always gets Transform.
                if ((version == null) || (version.majorA < 220))
                    return (Entity) (new Transform());
                else
                    return (Entity) (new ModifiedTransform());
            }
        });
        factories.addItem("tvertex-vertex", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new TVertex();
            }
        });
        factories.addItem("vertex", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new Vertex();
            }
        });
        factories.addItem("vertex_template", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new StyleTable();
            }
        });
        // Holds a single key, and it produces the same IntCurve class as "intcurve-curve".
        exactIntFactories = new Dictionary<String, EntityCreator>();
        exactIntFactories.addItem("exact_int_cur", new EntityCreator() {
            @Override
            public Entity create(AcisVersion version)
            {
                return new IntCurve();
            }
        });
    }

    private EntityFactory() {}

    /**
     * Names that contain "asmheader" or "-attrib" anywhere win before the token lookup. E.g.
     * "foo-attrib $1" gives Attribute, although its first token is not a factories key.
     */
    public static Entity create(String name, AcisVersion version){
        if (StringFormatter.contains(name, "asmheader"))
            return new AsmHeader();
        else if (StringFormatter.contains(name, "-attrib"))
            return new Attribute();

        // For a text record the first token is the type, e.g. "body $-1 $2" gives "body". Binary
        // names contain no spaces, so the whole name is used.
        final String firstNode = StringFormatter.split(name, ' ')[0];

        // One-slot array that serves as the out parameter of tryGetValue. Unknown names produce a
        // TableSet, never null.
        EntityCreator[] creator = new EntityCreator[]{null};

        if (factories.tryGetValue(firstNode, creator))
            return creator[0].create(version);
        else
            return new TableSet();
    }

    /**
     * Returns the creator result for the first exactIntFactories key found inside name and stores
     * the span from that key to the next '}' in tail[0]. If no key is found, both tail[0] and the
     * result are null. tail needs at least one slot.
     */
    public static Entity create(String name, AcisVersion version, String[] tail) {
        final Iterator<KeyValuePair<String, EntityCreator>> iterator = exactIntFactories.iterator();
        try {
            while (iterator.hasNext()) {
                final KeyValuePair<String, EntityCreator> keyValue = iterator.next();
                if (StringFormatter.contains(name, keyValue.getKey())) {
                    int idx = StringFormatter.indexOf(name, keyValue.getKey(), (short) 2);

                    final int start = idx;
                    // The search for '}' starts at the key, so any brace before it is ignored;
                    // e.g. "... exact_int_cur 1 2 } ..." yields the span starting at
                    // "exact_int_cur" and ending just before the brace.
                    idx = StringFormatter.indexOf(name, "}", idx, (short) 2);

                    tail[0] = StringFormatter.substring(name, start, idx - start);
                    return keyValue.getValue().create(version);
                }
            }
        } finally {
            // The iterator is disposed on both exit paths, but only if it implements IDisposable.
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        tail[0] = null;
        return null;
    }
}
