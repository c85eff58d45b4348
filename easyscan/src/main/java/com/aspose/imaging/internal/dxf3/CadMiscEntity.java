/*
 * An underlay entity that only sets its object type to 44.
 */
package com.aspose.imaging.internal.dxf3;

public class CadMiscEntity extends UnderlayEntity {
    public CadMiscEntity() {
        setObjectType(44);
    }
}
