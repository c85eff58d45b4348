package com.aspose.imaging.internal.dxf3;

/**
 * The simple entity.
 */
public class SimpleEntity extends UnderlayEntity {
    /**
     * Initializes a new instance of the {@link SimpleEntity} class.
     */
    public SimpleEntity() {
        // Object type 43; all other state comes from UnderlayEntity.
        setObjectType(43);
    }
}
