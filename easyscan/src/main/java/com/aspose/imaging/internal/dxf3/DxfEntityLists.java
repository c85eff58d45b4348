/*
 * Keeps four lists of TypedValue entries on a record entity: regions, bodies, surfaces and curves.
 * It also passes itself to an ObjectVisitor. The getters return the live lists, so callers add
 * entries in place. The setters store whatever reference they are given.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfEntityLists extends DxfRecordEntity
{
    /**
     * The constructor creates all four lists empty, so a getter returns null only if a setter
     * stored null.
     */
    private List<TypedValue> regions;
    private List<TypedValue> bodies;
    private List<TypedValue> surfaces;
    private List<TypedValue> curves;

    public DxfEntityLists()
    {
        // This flag value goes to the inherited setFlags before the lists exist. DxfSun2 passes 84
        // to the same setter.
        setFlags(82);
        regions = new List<TypedValue>();
        bodies = new List<TypedValue>();
        surfaces = new List<TypedValue>();
        curves = new List<TypedValue>();
    }

    public final List<TypedValue> getCurves()
    {
        return curves;
    }

    public final void setCurves(List<TypedValue> value)
    {
        curves = value;
    }

    public final List<TypedValue> getSurfaces()
    {
        return surfaces;
    }

    public final void setSurfaces(List<TypedValue> value)
    {
        surfaces = value;
    }

    public final List<TypedValue> getBodies()
    {
        return bodies;
    }

    public final void setBodies(List<TypedValue> value)
    {
        bodies = value;
    }

    public final List<TypedValue> getRegions()
    {
        return regions;
    }

    public final void setRegions(List<TypedValue> value)
    {
        regions = value;
    }

    @Override
    public void acceptReader(ObjectVisitor value)
    {
        // Double dispatch: Java picks the visitor overload that best matches the static type
        // DxfEntityLists at compile time, so a subclass that wants its own overload must override
        // this method.
        value.visit(this);
    }
}
