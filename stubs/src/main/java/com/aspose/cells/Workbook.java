// Stand-in for the spreadsheet library's workbook: it reads the workbook, but cannot render it to PDF.
package com.aspose.cells;

import java.io.InputStream;

public class Workbook {

	private final byte[] content;

	public Workbook(InputStream in) throws Exception {
		content = in.readAllBytes();
	}

	public void save(String fileName, int saveFormat) throws Exception {
		throw new UnsupportedOperationException("The stand-in cannot render a spreadsheet (" + content.length
				+ " bytes) to format " + saveFormat + " at " + fileName);
	}
}
