/*
 * Represents a multileader style record. Its constructor creates eight parameters through
 * ParamFactory without keeping them in fields. It holds text format, block format and a list of
 * line styles as plain settable references, and acceptReader passes the record to an ObjectVisitor
 * by its own type.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.system.collections.Generic.List;

public class MultiLeaderStyle extends DxfRecordEntity
{
	private CadEntityRecord textFormat;

	private CadPointList blockFormat;

	private List<ParsedDataObject> lineStyles;

	public MultiLeaderStyle()
	{
		setFlags(87);
		// The returned parameters are discarded and given an empty subclass name, so no getter
		// here reads them.
		ParamFactory.createParamFromVisitor(90, this, "");
		ParamFactory.createParamFromVisitor(170, this, "");
		ParamFactory.createParamFromVisitor(91, this, "");
		ParamFactory.createParamFromVisitor(92, this, "");
		ParamFactory.createParamFromVisitor(62, this, "");
		ParamFactory.createParamFromVisitor(93, this, "");
		ParamFactory.createParamFromVisitor(171, this, "");
		ParamFactory.createParamFromVisitor(94, this, "");
		// textFormat and blockFormat stay null until set, while lineStyles starts as an empty
		// list.
		lineStyles = new List<ParsedDataObject>();
	}

	public final CadEntityRecord getTextFormat()
	{
		return textFormat;
	}

	public final void setTextFormat(final CadEntityRecord value)
	{
		textFormat = value;
	}

	public final CadPointList getBlockFormat()
	{
		return blockFormat;
	}

	public final void setBlockFormat(final CadPointList value)
	{
		blockFormat = value;
	}

	public final List<ParsedDataObject> getLineStyles()
	{
		return lineStyles;
	}

	public final void setLineStyles(final List<ParsedDataObject> value)
	{
		lineStyles = value;
	}

	@Override
	public void acceptReader(final ObjectVisitor visitor)
	{
		visitor.visit(this);
	}
}
