/*
 * Reads a run of lookup parts from an offset array, creating each part from a prototype. Only
 * readWithContext fills items; read throws NotImplementedException.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class LookupSubtableArray<LookupPart extends LookupTable2> extends TableBase {
    private List<LookupPart> items = new List();

    LookupSubtableArray(long perTableOffset) {
        super(perTableOffset);
    }

    public int getCount() {
        return items.size();
    }

    public LookupPart getItem(int index) {
        return (LookupPart) items.get_Item(index);
    }

    public List<LookupPart> getItems() {
        return items;
    }

    @Override
    void readWithContext(BigEndianReader reader, LookupTable2 prototype) {
        reader.seek(TypeHelper.castToInt64(Long.valueOf(offset), 10));
        List offsets = this.readIntList(reader);

        for (int index = 0; index < offsets.size(); ++index) {
            // Each part is read at this array's offset plus its own relative offset, both taken as
            // unsigned 32 bits; e.g. base 100 and entry 12 give 112. Parts are appended in offset
            // order, so getItem(i) matches the i-th offset.
            LookupTable2 part = prototype.createEmpty();
            part.readFrom(TypeHelper.castToInt64(Long.valueOf(TypeHelper.castToUInt32(Long.valueOf(offset), 10)
                    + TypeHelper.castToUInt32(offsets.get_Item(index), 8)), 10), reader);
            ((List) items).addItem(part);
        }

    }

    @Override
    void read(BigEndianReader reader) {
        throw new NotImplementedException();
    }
}
