package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// Type of the ACDS record.
/// </summary>
public final class AcdsRecordType extends Enum
{
    /// <summary>
    /// none
    /// </summary>
    public static final int none = 0;

    /// <summary>
    /// ACDS data.
    /// </summary>
    public static final int acdsData = 1;

    /// <summary>
    /// ACDS schema.
    /// </summary>
    public static final int acdsSchema = 2;

    /// <summary>
    /// ACDS record.
    /// </summary>
    public static final int acdsRecord = 3;

    /**
     * Registering here makes the names below resolvable the first time this type is loaded.
     */
    static
    {
        Enum.register(new AcdsRecordTypeValues());
    }
    
    private AcdsRecordType()
    {
    }
    
    private static final class AcdsRecordTypeValues extends SimpleEnum
    {
        public AcdsRecordTypeValues()
        {
            super(AcdsRecordType.class, Integer.class);

            // Zero is the none value. The other three names are the record kinds in upper case.
            addConstant("NONE", AcdsRecordType.none);
            addConstant("ACDSDATA", AcdsRecordType.acdsData);
            addConstant("ACDSSCHEMA", AcdsRecordType.acdsSchema);
            addConstant("ACDSRECORD", AcdsRecordType.acdsRecord);
        }
    }
}
