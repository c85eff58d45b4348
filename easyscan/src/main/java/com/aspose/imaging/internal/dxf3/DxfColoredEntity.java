/*
 * Adds one point-valued property, built from group codes 210, 220 and 230, and exposes it as the
 * entity's position. copyFrom makes this entity hold the source's point instance, not a copy.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.runtime.TypeHelper;

public abstract class DxfColoredEntity extends DxfEntity implements DxfPositionedEntity
{
    private DxfPoint3D normal = DxfPoint3D.create(210, 220, 230);
    
    @Override
    public final DxfPoint3D getPosition()
    {
        return this.normal;
    }

    @Override
    public final void setPosition(DxfPoint3D value)
    {
        this.normal = value;
    }
    
    @Override
    public void copyFrom(DxfObject a)
    {
        super.copyFrom(a);
        DxfColoredEntity entity = TypeHelper.tryCast(a, DxfColoredEntity.class);
        if (entity != null)
        {
            this.normal = entity.normal;
        }
    }
}
