/*
 * Parses one script table: an optional default language system, then language systems keyed by
 * tag, with offsets relative to this table. Each language system is read with
 * TableBase.readTableAt. getLangSys returns null for an unknown tag. getDefaultLangSys returns
 * null when the default offset is 0. The table's tag, given to the constructor, changes the
 * validation in read.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.StringExtensions;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;

class ScriptTable extends NamedTableBase
{
    private LangSys defaultLangSys;
    private Dictionary<String, LangSys> langSysByTag;

    ScriptTable(long offset, String tag)
    {
            super(offset, tag);

            this.defaultLangSys = null;
            this.langSysByTag = new Dictionary<String, LangSys>();
    }

    public LangSys getDefaultLangSys()
    {
            return this.defaultLangSys;
    }

    public LangSys getLangSys(String tag)
    {
            if (this.langSysByTag.containsKey(tag))
                    return this.langSysByTag.get_Item(tag);

            return null;
    }

    public Dictionary<String, LangSys> getLangSystems()
    {
            return this.langSysByTag;
    }

    @Override
    void read(BigEndianReader reader)
    {
            reader.seek(TypeHelper.toUInt32(this.offset, 10));

            // A default offset of 0 means there is no default language system.
            long defaultLangSysOffset = TypeHelper.toUInt32(reader.readUInt16(), 8);
            int count = reader.readUInt16();

            // A script tagged "DFLT" must have a default language system and no tagged ones. Any
            // other shape fails with FeatureException before any language system is read.
            if (StringExtensions.areEqual(this.getTag(), "DFLT"))
            {
                    if (defaultLangSysOffset == 0 || TypeHelper.toInt32(count, 8) != 0)
                            throw new FeatureException("Incorrect format for default script table");
            }

            // The whole record list is read before any language system table, so the records are
            // taken straight after the two header fields.
            Dictionary<String, Long> languages = this.readDictionary(TypeHelper.toUInt16(count, 8), reader);
            if (defaultLangSysOffset != 0)
            {
                    this.defaultLangSys = TableBase.readTableAt(
                                    new LangSys(TypeHelper.toUInt32(this.offset, 10) + defaultLangSysOffset, "Default"), reader);
            }

            for (KeyValuePair<String, Long> rec : languages)
            {
                    // Offsets are relative to this table: a table at 200 with a record value of 10
                    // reads its language system at 210.
                    LangSys sys = new LangSys(TypeHelper.toUInt32(this.offset, 10) + rec.getValue(), rec.getKey());
                    sys = TableBase.readTableAt(sys, reader);

                    this.langSysByTag.addItem(rec.getKey(), sys);
            }

            // A mismatch with the header count fails with FontParseException after all language
            // systems have already been stored.
            if (this.langSysByTag.size() != TypeHelper.toInt32(count, 8))
                    throw new FontParseException("incorrect count of language system tables");
    }
}
