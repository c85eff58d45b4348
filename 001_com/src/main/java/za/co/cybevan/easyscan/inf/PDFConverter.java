package za.co.cybevan.easyscan.inf;

/**
 * 
 *	<p><strong>Document type constants for PDF conversion</strong></p>
 */
public interface PDFConverter {
	/**
	 * Each document type has a distinct constant; adding a type needs a new value not already used
	 * here.
	 */
	public static final int DOC = 1;
	
	public static final int DOCX = 2;
	
	public static final int XLS = 3;
	
	public static final int XLSX = 4;
	
	public static final int IMAGE = 5;
	
	public static final int PDF = 6;
	
	/**
	 * DOCX_2 and XLSX_V2 are separate values from DOCX and XLSX, so code testing for one form does
	 * not match the other.
	 */
	public static final int DOCX_2 = 7;
	
	public static final int XLSX_V2 = 8;
	
	public static final int TIFF = 9;
	
	public static final int ODS = 10;
	
	public static final int ODT = 11;

}
