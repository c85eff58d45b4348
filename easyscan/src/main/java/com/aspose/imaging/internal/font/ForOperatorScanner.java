/*
 * Scans for the "for" keyword and then collects bytes into a CharStringBuffer: appendByte records
 * each byte, and flush copies them into the buffer with type 1 and deactivates the scanner. reset
 * must run first, since it creates the buffer and byte list the other methods use.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.core.ArrayHelper;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.system.collections.Generic.List;

class ForOperatorScanner extends ContainerBase
{
	private CharStringBuffer table;

	private List<Byte> bytes;

	public ForOperatorScanner(DocumentContext docContext, ContainerBase parent) {
		super(docContext, parent);
		endPatterns = new byte[][] { };
		this.startPatterns = new byte[][] {EncodingProvider.getTextEncoding().encodeString("for")};
	}

	public CharStringBuffer getTable() {
		return table;
	}
	public void setTable(CharStringBuffer value) {
		this.table = value;
	}

	@Override
	public void reset() {
		table = new CharStringBuffer();
		bytes = new List<Byte>();
		super.reset();
	}

	@Override
	protected boolean tryMatch(int offset, byte[][] pattern, int[] patternLength)
	{
		// match when a digit is at the current offset
		patternLength[0] = - 1;
		pattern[0] = null;
		// A digit at the offset is a match reported with an empty pattern and the offset as its
		// length; otherwise the length stays -1 and the pattern null.
		if (NumberParsing.isDigitAt(buffer, offset)) {
			patternLength[0] = offset;
			pattern[0] = new byte[0];
			return true;
		}
		return false;
	}

	@Override
	protected void appendByte(int offset)
	{
		bytes.addItem(buffer[offset]);
		super.appendByte(offset);
	}

	@Override
	protected void flush()
	{
		byte[] args = new byte[bytes.size()];
		ArrayHelper.copy(ArrayHelper.fromObject((Object) bytes.toArray(new Byte[0])), ArrayHelper.fromBytes(args), bytes.size());
		table.setData(args);
		table.setType(1);
		setActive(false);
		super.flush();
	}
}
