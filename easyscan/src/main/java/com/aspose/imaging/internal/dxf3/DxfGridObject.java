package com.aspose.imaging.internal.dxf3;

/// <summary>General class of grid object.</summary>
public class DxfGridObject extends DxfRecordEntity {
    /// <summary>Creates and initializes a new instance of the DxfGridObject class</summary>
    public DxfGridObject() {
        // Every grid object gets the flag value 60 when it is constructed.
        setFlags(60);
    }
}
