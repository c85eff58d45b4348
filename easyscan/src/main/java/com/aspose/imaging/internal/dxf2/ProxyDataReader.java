/*
 * Reads a storage object's tags into a VbaStorage. Group 90 sets the version, and each group 310
 * tag with text has its chunk combined with the current data through appendChunk. Other codes are
 * skipped until group 0, which is kept as getLastTag without being consumed.
 */
package com.aspose.imaging.internal.dxf2;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf3.VbaStorage;

/// <summary>
/// Reads the version and binary data tags of a storage object up to the next group code 0
/// </summary>
public class ProxyDataReader extends ObjectVisitor
{
	private final DxfTagReader stream;
	private TypedValue lastTag;


	private TypedValue cursor;



	public ProxyDataReader(DxfTagReader stream, TypedValue tag)
	{

		this.stream = stream;
		this.cursor = tag;
	}

	public final TypedValue getLastTag()
	{
		return this.lastTag;
	}

	@Override public void visit(VbaStorage h)
	{
		boolean next = true;
		// The tag passed to the constructor is examined first; the stream advances only after the
		// current tag has been handled.
		while (next)
		{
			switch (cursor.getNumber())
			{
				case 310:
					// A 310 tag with null text leaves the stored data as it was.
					if (cursor.getText() != null)
					{
						h.getData().setValue(appendChunk(h.getData().getValue(), cursor));
					}

					break;

				case 90:
					h.getVersion().readFrom(cursor);
					break;

				case 0:
					next = false;
					break;
			}


			if (next)
			{
				cursor = stream.next();
			}
			else
			{
				lastTag = cursor;
			}
		}
	}
}
