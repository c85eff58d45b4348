/*
 * Declares integer codes for document kinds, numbered 1 to 11, and three convert overloads that
 * each return a File and may throw any Exception.
 */
package za.co.cybevan.easyscan.inf;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 *	<p><strong>Document type constants for PDF conversion</strong></p>
 */
public interface PDFConverter {
	public static final int DOC = 1;
	
	public static final int DOCX = 2;
	
	public static final int XLS = 3;
	
	public static final int XLSX = 4;
	
	public static final int IMAGE = 5;
	
	public static final int PDF = 6;
	
	public static final int DOCX_2 = 7;
	
	public static final int XLSX_V2 = 8;
	
	public static final int TIFF = 9;
	
	public static final int ODS = 10;
	
	public static final int ODT = 11;

	/**
	 * The documentType argument takes one of the integer codes above.
	 */
	public File convert(byte inputDocument[], String fileName, int documentType, String metaData) throws Exception;

	public File convert(String fileName, String tifPath, ArrayList<String> jpegs, int documentType, String metadata) throws Exception;

	/**
	 * This is the only overload that takes no document type code.
	 */
	public File convert(final File[] inputDocuments, String fileName, String metadata) throws Exception;

}
