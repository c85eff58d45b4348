/*
 * Parses a format 2 contextual substitution subtable from a big-endian reader. It reads two 16-bit
 * values relative to the subtable start, then an array of ClassSubtable rule records, and then the
 * coverage and class definition tables those values point to. The getters return the parsed parts
 * and only hold data once readSubtable has run.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class ContextSubstitutionFormat2 extends LookupSubtable
{
	private CoverageTable coverage;
	private ClassDefTable classDef;
	private List<RecordArray<ClassSubtable>> rules;

	ContextSubstitutionFormat2(long offset, int format)
	{
		super(offset, format);
	}

	public CoverageTable getCoverage()
	{
		return this.coverage;
	}

	public ClassDefTable getClassDef()
	{
		return this.classDef;
	}

	public int getRuleCount()
	{
		return this.rules.size();
	}

	public RecordArray<ClassSubtable> getRule(int index)
	{
		return this.rules.get_Item(index);
	}

	public List<RecordArray<ClassSubtable>> getRules()
	{
		return this.rules;
	}

	@Override
	String getDescription()
	{
		return "Context substitution Format2";
	}

	@Override
	void readSubtable(BigEndianReader reader)
	{
		// GsubSubtableReader has already read the format word at offset, so the reader normally
		// sits at offset + 2; it seeks only when it is somewhere else, e.g. offset 500 with
		// position 498 seeks to 502.
		if (reader.getPosition() != TypeHelper.toInt64(TypeHelper.toInt64(this.offset, 10) + 2L, 10))
			reader.seek(TypeHelper.toUInt32(TypeHelper.toInt64(this.offset, 10) + 2L, 10));

		int coverageOffset = TypeHelper.toUInt16(reader.readUInt16(), 8);
		int classDefCount = TypeHelper.toUInt16(reader.readUInt16(), 8);
		this.rules = RecordArray.read(TypeHelper.toUInt32(this.offset, 10), reader, new ClassSubtable(), true);
		this.coverage = TableBase.<CoverageTable> readTableAt(new CoverageTable(TypeHelper.toUInt32(this.offset, 10), coverageOffset), reader);
		// The second header value is passed to ClassDefTable as its offset relative to the
		// subtable start.
		this.classDef = TableBase.<ClassDefTable> readTableAt(new ClassDefTable(TypeHelper.toUInt32(this.offset, 10), classDefCount), reader);
	}
}
