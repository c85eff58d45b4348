/*
 * UnderlayEntity whose only addition is setting object type 45 when constructed.
 */
package com.aspose.imaging.internal.dxf3;

public class Placeholder extends UnderlayEntity
{
    public Placeholder()
    {
        this.setObjectType(45);
    }
}
