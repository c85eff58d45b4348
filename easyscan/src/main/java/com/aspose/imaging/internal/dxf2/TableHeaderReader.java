/*
 * Fills a CadObjectDictionary's class definition from consecutive tags: names from groups 1 to 3,
 * flags from 90, 280 and 281, and the instance count from 91. Reading ends at the next group 0,
 * which is kept as getLastTag for the caller and is not consumed; unrecognized codes are skipped.
 */
package com.aspose.imaging.internal.dxf2;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf3.CadObjectDictionary;

/// <summary>
/// Reads definition tags up to the next group code 0
/// </summary>
public class TableHeaderReader extends ObjectVisitor
{
	private TypedValue pending;
	private final DxfTagReader stream;
	private TypedValue lastTag;



	public TableHeaderReader(DxfTagReader stream, TypedValue tagReader)
	{

		this.stream = stream;
		this.pending = tagReader;
	}

	public final TypedValue getLastTag()
	{
		return this.lastTag;
	}

	@Override public void visit(CadObjectDictionary h)
	{
		// Advances before the first test, so the tag given to the constructor is never examined
		// and reading starts at the tag after it.
		pending = stream.next();
		boolean continues = true;
		while (continues)
		{
			switch (pending.getNumber())
			{
				case 0:
					continues = false;
					break;
				case 281:
					h.setIsEntity(((pending.toBoolean())));
					break;
				case 280:
					h.setWasProxy(((pending.toBoolean())));
					break;
				case 90:
					h.setProxyFlags(pending.toInt());
					break;
				case 3:
					h.setApplicationName(((pending.getStringValue())));
					break;
				case 2:
					h.setClassName(((pending.getStringValue())));
					break;
				case 1:
					h.setDxfName(((pending.getStringValue())));
					break;
				case 91:
					h.getInstanceCount().readFrom(pending);
					break;
			}
			if (continues)
			{
				pending = stream.next();
			}
			else
			{
				lastTag = pending;
			}
		}
	}
}
