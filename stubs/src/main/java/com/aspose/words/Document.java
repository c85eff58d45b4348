// Stand-in for the word-processing library's document: it reads the document, but cannot render it to PDF.
package com.aspose.words;

import java.io.InputStream;
import java.io.OutputStream;

public class Document {

	private final byte[] content;

	public Document(InputStream in) throws Exception {
		content = in.readAllBytes();
	}

	public void save(OutputStream out, int saveFormat) throws Exception {
		throw new UnsupportedOperationException("The stand-in cannot render a word-processing document ("
				+ content.length + " bytes) to format " + saveFormat);
	}
}
