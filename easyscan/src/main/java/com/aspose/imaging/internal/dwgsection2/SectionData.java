/*
 * Holds seventeen typed parameters and fills them from a stream of numbered tags in one pass. The
 * constructor binds each field to a fixed tag number. readSectionFields then walks the tags in
 * that same fixed order. It stores a tag in the matching field and pulls the next tag from the
 * reader only when the tag matched. The first tag it does not take is handed back, which is how
 * SectionGeometry resumes after delegating its tag 2 run here.
 */
package com.aspose.imaging.internal.dwgsection2;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class SectionData {

	private IntParam SectionType;
	private IntParam DataVersion;
	private IntParam Revision;

	private ShortParam Flag;
	private StringParam Mode; // string
	private StringParam State; // string
	private DoubleParam Extent; // double

	private StringParam Enabled; // string

	private ShortParam OriginX;
	private ShortParam OriginY;
	private ShortParam OriginZ;
	private ShortParam Scale;

	private StringParam Count; // string

	private DoubleParam Width;
	private DoubleParam Height;
	private DoubleParam Depth;

	private StringParam Index;

	/**
	 * Binds every field to its tag number. readSectionFields compares tag numbers directly instead
	 * of asking a field for its own number, so a number changed here must also be changed in the
	 * matching check there.
	 */
	public SectionData() {
		this.SectionType = new IntParam(90);
		this.DataVersion = new IntParam(91);
		this.Revision = new IntParam(92);
		this.Flag = new ShortParam(63);
		this.Mode = new StringParam(8);
		this.State = new StringParam(6);
		this.Extent = new DoubleParam(40);

		this.Enabled = new StringParam(1);

		this.OriginX = new ShortParam(370);
		this.OriginY = new ShortParam(70);
		this.OriginZ = new ShortParam(71);
		this.Scale = new ShortParam(72);

		this.Count = new StringParam(2);

		this.Width = new DoubleParam(41);
		this.Height = new DoubleParam(42);
		this.Depth = new DoubleParam(43);

		this.Index = new StringParam(3);
	}

	public final IntParam getSectionType() {
		return this.SectionType;
	}

	/**
	 * Every setter replaces the object that readSectionFields writes into. Storing null makes the
	 * next matching tag (here 90) throw NullPointerException at the readFrom call.
	 */
	public final void setSectionType(IntParam value) {
		this.SectionType = value;
	}

	public final IntParam getDataVersion() {
		return this.DataVersion;
	}

	public final void setDataVersion(IntParam value) {
		this.DataVersion = value;
	}

	public final IntParam getRevision() {
		return this.Revision;
	}

	public final void setRevision(IntParam value) {
		this.Revision = value;
	}

	public final ShortParam getFlag() {
		return this.Flag;
	}

	public final void setFlag(ShortParam value) {
		this.Flag = value;
	}

	public final StringParam getMode() {
		return this.Mode;
	}

	public final void setMode(StringParam value) {
		this.Mode = value;
	}

	public final StringParam getState() {
		return this.State;
	}

	public final void setState(StringParam value) {
		this.State = value;
	}

	public final DoubleParam getExtent() {
		return this.Extent;
	}

	public final void setExtent(DoubleParam value) {
		this.Extent = value;
	}

	public final StringParam getEnabled() {
		return this.Enabled;
	}

	public final void setEnabled(StringParam value) {
		this.Enabled = value;
	}

	public final ShortParam getOriginX() {
		return this.OriginX;
	}

	public final void setOriginX(ShortParam value) {
		this.OriginX = value;
	}

	public final ShortParam getOriginY() {
		return this.OriginY;
	}

	public final void setOriginY(ShortParam value) {
		this.OriginY = value;
	}

	public final ShortParam getOriginZ() {
		return this.OriginZ;
	}

	public final void setOriginZ(ShortParam value) {
		this.OriginZ = value;
	}

	public final ShortParam getScale() {
		return this.Scale;
	}

	public final void setScale(ShortParam value) {
		this.Scale = value;
	}

	public final StringParam getCount() {
		return this.Count;
	}

	public final void setCount(StringParam value) {
		this.Count = value;
	}

	public final DoubleParam getWidth() {
		return this.Width;
	}

	public final void setWidth(DoubleParam value) {
		this.Width = value;
	}

	public final DoubleParam getHeight() {
		return this.Height;
	}

	public final void setHeight(DoubleParam value) {
		this.Height = value;
	}

	public final DoubleParam getDepth() {
		return this.Depth;
	}

	public final void setDepth(DoubleParam value) {
		this.Depth = value;
	}

	public final StringParam getIndex() {
		return this.Index;
	}

	public final void setIndex(StringParam value) {
		this.Index = value;
	}

	/**
	 * Takes tags only in this order: 90, 91, 92, 63, 8, 6, 40, 1, 370, 70, 71, 72, 2, 41, 42, 43,
	 * 3. Any subset may appear, as long as it keeps this order. A tag that arrives out of order,
	 * or a repeat of one already read, matches no later check and is returned unread. The incoming
	 * tag must not be null, because its number is read at once.
	 */
	public final TypedValue readSectionFields(TypedValue tag, DxfTagReader dxfTagReader) {
		// Example: tags 90, 92, 1, 999 store SectionType, skip 91, store Revision, skip 63 through
		// 40, store Enabled, and return 999. Tags 91 then 90 store DataVersion and return the 90,
		// since no check after 91 looks for 90.
		if (tag.getNumber() == 90) {
			this.SectionType.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 91) {
			this.DataVersion.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 92) {
			this.Revision.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 63) {
			this.Flag.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 8) {
			this.Mode.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 6) {
			this.State.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 40) {
			this.Extent.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 1) {
			this.Enabled.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 370) {
			this.OriginX.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 70) {
			this.OriginY.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 71) {
			this.OriginZ.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 72) {
			this.Scale.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 2) {
			this.Count.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 41) {
			this.Width.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 42) {
			this.Height.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 43) {
			this.Depth.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}
		if (tag.getNumber() == 3) {
			this.Index.readFrom(tag);
			tag = dxfTagReader.nextTag();
		}

		// The returned tag has already been pulled from the reader and belongs to nothing here.
		// The caller must handle it rather than call nextTag again, or that tag is lost.
		return tag;
	}
}
