/*
 * Reads a list of integers from its table offset and exposes it. The lookup list passed to the
 * constructor is only stored. getIndices and getIndexCount need read to have run first, because
 * the list is null until then.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class FeatureTable2 extends TableBase
{
    private List<Integer> indices;
    private MultipleSubstitutionFormat1 lookupList;

    public FeatureTable2(long offset, long length, MultipleSubstitutionFormat1 lookupList)
    {
            super(offset, length);
            this.lookupList = lookupList;
    }

    public int getIndexCount()
    {
            return this.indices.size();
    }

    public List<Integer> getIndices()
    {
            // Returns the stored list itself, so a caller's changes alter this table's contents.
            return this.indices;
    }

    @Override
    public void read(BigEndianReader reader)
    {
            reader.seek(TypeHelper.toUInt32(this.offset, 10));
            this.indices = this.readIntList(reader);
    }
}
