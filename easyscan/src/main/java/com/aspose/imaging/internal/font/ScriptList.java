/*
 * Parses a list of script records, each a tag and an offset. It reads the script table each record
 * points to and keys the results by tag. read must run before getScript or getScripts return
 * anything. getScript returns null for an unknown tag.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;

class ScriptList extends TableBase
{
    private Dictionary<String, ScriptTable> scriptsByTag;

    ScriptList(long offset)
    {
            super(offset);
            this.scriptsByTag = new Dictionary<String, ScriptTable>();
    }

    public ScriptTable getScript(String tag)
    {
            if (this.scriptsByTag.containsKey(tag))
                    return this.scriptsByTag.get_Item(tag);
            return null;
    }

    public Dictionary<String, ScriptTable> getScripts()
    {
            return this.scriptsByTag;
    }

    @Override
    void read(BigEndianReader reader)
    {
            reader.seek(TypeHelper.toUInt32(this.offset, 10));

            int count = reader.readUInt16();
            for (KeyValuePair<String, Long> rec : this.readDictionary(TypeHelper.toUInt16(count, 8), reader))
            {
                    // Record offsets are relative to the start of this list, so the list offset is
                    // added. A list at 100 with a record value of 26 reads its script at 126.
                    ScriptTable table = new ScriptTable(TypeHelper.toUInt32(this.offset, 10) + rec.getValue(), rec.getKey());
                    table = TableBase.readTableAt(table, reader);

                    this.scriptsByTag.addItem(rec.getKey(), table);
            }

            // The count is checked only after every script has been read, so on a mismatch the
            // exception comes after the dictionary is already filled.
            if (this.scriptsByTag.size() != TypeHelper.toInt32(count, 8))
                    throw new FontParseException("incorrect count of script tables");
    }
}
