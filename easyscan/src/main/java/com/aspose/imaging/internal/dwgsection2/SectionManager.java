/*
 * Represents one record entity. Its two parameters come from ParamFactory under the marker
 * "AcDbSectionManager", and it also holds a list of string parameters that starts empty.
 * acceptReader passes this object to the visitor so that the visitor's handling for this class
 * runs.
 */
package com.aspose.imaging.internal.dwgsection2;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class SectionManager extends DxfRecordEntity {

	private ShortParam managerFlags;

	private IntParam count;

	private List<StringParam> sections;

	public SectionManager() {
		this.setFlags(68);
		// The factory result is cast to the expected wrapper type. If the factory returns another
		// type for tag 70 or 90, construction throws ClassCastException.
		this.managerFlags = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbSectionManager");
		this.count = (IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbSectionManager");
		this.sections = new List();
	}

	public final List<StringParam> getSections() {
		return this.sections;
	}

	public final void setSections(List<StringParam> value) {
		this.sections = value;
	}

	public final IntParam getCount() {
		return this.count;
	}

	public final void setCount(IntParam value) {
		this.count = value;
	}

	public final ShortParam getManagerFlags() {
		return this.managerFlags;
	}

	public final void setManagerFlags(ShortParam value) {
		this.managerFlags = value;
	}

	@Override
	public void acceptReader(ObjectVisitor dxfRecordReader) {
		// Calls visit with this typed as SectionManager, so Java picks the most specific visit
		// overload for this class at compile time.
		dxfRecordReader.visit(this);
	}
}
