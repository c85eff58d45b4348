// Stand-in for the PDF library's exception: thrown when a PDF cannot be read or written.
package com.aspose.pdf.exceptions;

public class PdfException extends Exception {

	public PdfException(String message, Throwable cause) {
		super(message, cause);
	}
}
