package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.utils.TypeHelper;
import com.aspose.imaging.internal.records.StringParam;

/**
 * Base for objects that carry two owner handles: a hard one under group 360 and a soft one under
 * group 330, both registered with an empty subclass name. The DxfLabeledObject keyword and prompt
 * read and write the hard and soft handles respectively. The object reports read-only as soon as
 * the soft handle has been set. copyFrom first copies the base data and then the handles, but only
 * when the source is itself a CadObjectBase.
 */
public abstract class CadObjectBase extends DxfObject implements DxfLabeledObject {
    private StringParam hardOwnerHandle;
    private StringParam softOwnerHandle;

    public CadObjectBase() {
        this.hardOwnerHandle = new StringParam(360, 1);
        this.softOwnerHandle = new StringParam(330, 1);
        addEntry("", hardOwnerHandle);
        addEntry("", softOwnerHandle);
    }

    @Override
    public final String getKeyword() {
        return hardOwnerHandle.getValue();
    }

    @Override
    public final void setKeyword(String value) {
        hardOwnerHandle.setValue(value);
    }

    @Override
    public final String getPrompt() {
        return softOwnerHandle.getValue();
    }

    @Override
    public final void setPrompt(String value) {
        softOwnerHandle.setValue(value);
    }

    /**
     * Follows the soft handle's set state rather than its value, so setting it even to an empty
     * string makes the object read-only.
     */
    @Override
    public final boolean isReadOnly() {
        return softOwnerHandle.isSet();
    }

    public final StringParam getSoftOwnerHandleValue() {
        return softOwnerHandle;
    }
    /**
     * Replaces the field only; getPrompt, setPrompt and isReadOnly then use the new parameter
     * object.
     */
    public final void setSoftOwnerHandleValue(StringParam value) {
        softOwnerHandle = value;
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public void copyFrom(DxfObject obj) {
        super.copyFrom(obj);
        // When the cast gives null, only the base class copy from super.copyFrom takes place.
        CadObjectBase entrySet = TypeHelper.cast(obj, CadObjectBase.class);
        if (entrySet != null) {
            // Only the values and set flags are copied; the registered parameter objects stay this
            // object's own, so later edits on either side do not show in the other.
            hardOwnerHandle.setValue(entrySet.hardOwnerHandle.getValue());
            hardOwnerHandle.setSet(entrySet.hardOwnerHandle.isSet());
            softOwnerHandle.setValue(entrySet.softOwnerHandle.getValue());
            softOwnerHandle.setSet(entrySet.softOwnerHandle.isSet());
        }
    }
}
