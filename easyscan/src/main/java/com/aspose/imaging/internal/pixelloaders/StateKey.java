/*
 * Value key made of a flag and a name, with equals and hashCode over both fields and copies that
 * produce a separate key with the same values.
 */
package com.aspose.imaging.internal.pixelloaders;

public class StateKey
        extends com.aspose.imaging.internal.helpers.CloneableObject
{
    public boolean flag;
    public String name;

    @Override
    public int hashCode()
    {
        // The flag constants are those Boolean.hashCode uses; hashCode needs a non-null name,
        // while equals compares names through TypeInfo.areEqual.
        return (flag ? 1231 : 1237) ^ name.hashCode();
    }

    public void copyInto(StateKey obj)
    {
        obj.flag = this.flag;
        obj.name = this.name;
    }

    public StateKey copy()
    {
        // Copies both fields, so the copy shares the name string but is a different key object.
        StateKey obj = new StateKey();
        this.copyInto(obj);
        return obj;
    }

    private boolean isEqualTo(StateKey obj)
    {
        return obj.flag == this.flag &&
                com.aspose.imaging.internal.runtime.TypeInfo.areEqual(obj.name, this.name);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }

        // Keys of any other type are never equal to this one.
        if (!(other instanceof StateKey))
            return false;

        return isEqualTo((StateKey)other);
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        // The target must be a StateKey, otherwise the cast throws.
        this.copyInto((StateKey)obj);
    }
}
