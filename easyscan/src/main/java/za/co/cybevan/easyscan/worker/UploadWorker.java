/*
 * Moves documents from local files into the shared upload table and from there to a server. The
 * convertAndUploadToEasyScan overloads pick a converter type through convertPDF, enforce a 2048 Kb
 * limit, and add a CAN_UPLOAD row via JComponentWrapper; SubmitWorker later reads those rows and
 * calls uploadDocument for each, which posts the converted file's bytes over HTTP. Helpers compute
 * the sizes and reduction percentage shown in the table, map document-type labels to short codes,
 * rename files with a .pdf suffix, and check whether a path is already in the upload table.
 */
package za.co.cybevan.easyscan.worker;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import za.co.cybevan.easyscan.components.JComponentWrapper;
import za.co.cybevan.easyscan.exception.EasyScanException;
import za.co.cybevan.easyscan.inf.PDFConverter;
import za.co.cybevan.easyscan.util.EasyScanUtil;
import za.co.cybevan.easyscan.util.EasyScanVars;
import za.co.cybevan.easyscan.util.ToPDFConverter;

public class UploadWorker {
	private final EasyScanUtil easyScanUtil = new EasyScanUtil();
	/**
	 * Singleton holding the upload table that the convert methods fill and isFileUploaded
	 * searches.
	 */
	private final JComponentWrapper wrapper = JComponentWrapper.getInstance();
	
	/**
	 * Upon uploading, returns true if file uploaded successfully, otherwise returns false for failure
	 * */
	@SuppressWarnings("deprecation")
	public boolean uploadDocument(String filePath, Component jFrame, String submitData) {
		// Stays true unless the file is missing, the server does not accept it, or some step throws.
		boolean hasSent = true;
		
		try {
			File file = new File(filePath);		
			if (file.exists()) {						
				String name = file.getName();
				// Takes the text after the last dot; a name with no dot yields the whole name,
				// since lastIndexOf gives -1.
				String ext = name.substring(name.lastIndexOf(".") + 1);
					
				byte[] data = getData(file);
				
				// These pairs are set as default headers on the connection; the file bytes alone
				// form the POST body.
				NVPair[] formData = new NVPair[4];
				formData[0] = new NVPair("ENCTYPE", "multipart/form-data");
				formData[1] = new NVPair("DocName", name);
				formData[2] = new NVPair("DocExt", ext);
				formData[3] = new NVPair("submitData", submitData);
				
				HTTPConnection con = new HTTPConnection("http", "localhost", 8080);
				
				// The wait cursor set here is not cleared in this method; SubmitWorker resets it
				// after all uploads.
				jFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				con.setDefaultHeaders(formData);						
				HTTPResponse response = con.Post("Upload/Upload", data);
				// Any status of 300 or above, redirects included, counts as a failure; only codes
				// below 300 count as sent.
				if (response.getStatusCode() >= 300) {
					hasSent = false;
				}
				
				// The posted bytes are also written to a fixed local path, overwritten on every
				// call whatever the status; if this write throws, the catch turns a successful
				// post into false.
				File fout = new File("C:\\easyPackager\\uploads\\data2.pdf");
				FileOutputStream fos = new FileOutputStream(fout);
				fos.write(data);
				fos.flush();
				fos.close();				
			} else {
				hasSent = false;
			}			
		} catch (Exception exception) {
			exception.printStackTrace();
			hasSent = false;
		}		
		return hasSent;
	}
	
	/**
	 * Read file data and return as byte array
	 * */
	protected byte[] getData(File filePath) throws IOException {
		// EasyScanUtil.convertInputStream reads the whole stream into one byte array.
		return easyScanUtil.convertInputStream(Files.newInputStream(filePath.toPath()));
	}
	
	/**
	 * Convert a file to PDF and add it to the upload document table to be uploaded
	 * */
	public void convertAndUploadToEasyScan(File doc, Object docType) throws Exception {		
		// The stream opened here is passed to convertPDF, which reads it only for non-image types.
		FileInputStream fileInputStream = new FileInputStream(doc);		
		String documentType = docType.toString();				
		String orgFileSize = (doc.length()/1024) + "Kb", fileName = doc.getName();
		String ext = fileName.substring(fileName.lastIndexOf('.') + 1);				
		// A name ending in a dot gives an empty extension, treated as PDF; a name with no dot
		// keeps the whole name and, unless it matches a known type, falls to IMAGE in convertPDF.
		ext = ext.equalsIgnoreCase("") ? "pdf" : ext;
		ArrayList<String> fileNames = new ArrayList<String>();
		fileNames.add(doc.getAbsolutePath());
		
		File file = convertPDF(ext, fileInputStream, fileName, doc.getAbsolutePath(), fileNames, documentType);
		// Sizes are compared in whole Kb after integer division: 2,098,175 bytes is 2048 Kb and
		// passes, 2,098,176 bytes is 2049 Kb and is rejected.
		boolean isValidFileLength = (file.length()/1024) > 2 * 1024 ? false : true; // files over 2MB are rejected

		if (isValidFileLength) {
			// The empty-file check runs after the size check and ensures a non-zero divisor for
			// getPercentageDiff.
			if (file.length() <= 0) {
				throw new EasyScanException("Failed to convert file.");
			}
			
			String convertedFileSize = null;
			// Files up to 999 bytes show as 1Kb rather than the 0Kb integer division would give.
			if (file.length() <= 999) {
				convertedFileSize = "1Kb (" + getPercentageDiff(doc.length(), file.length()) + "% Reduction)"; 
			} else {
				convertedFileSize = (file.length()/1024) + "Kb (" + getPercentageDiff(doc.length(), file.length()) + "% Reduction)";
			}						
			
			// Adds the row flagged CAN_UPLOAD so SubmitWorker will post it; the original
			// document's absolute path is passed as the source path.
			wrapper.addUploadData(file.getName(), "Converted", file.getAbsolutePath(), orgFileSize, convertedFileSize, doc.getAbsolutePath(), EasyScanVars.CAN_UPLOAD, documentType);
		} else {
			throw new EasyScanException("File to large to upload.");
		}
	}
	
	/**
	 * Convert jpeg to a single PDF and add it to the upload document table to be uploaded
	 * */
	public File convertAndUploadToEasyScan(ArrayList<String> jpegFileNames, File pdfFile, String docType) throws Exception {		
		// The original size is the sum of all JPEG lengths, shown in whole Kb.
		String orgFileSize = (getFileSizeOfJpegs(jpegFileNames) / 1024) + "Kb";
		String fileName = new File(jpegFileNames.get(0)).getName();
		// The extension comes from the first path only, and a null stream is passed, so this
		// relies on that extension reaching one of convertPDF's image branches, which never read
		// the stream.
		String ext = fileName.substring(fileName.lastIndexOf('.') + 1);				
		File file = convertPDF(ext, null, pdfFile.getName(), null, jpegFileNames, docType);
		
		// writeFile runs before the size check, so it happens even when the result is then
		// rejected as too large.
		easyScanUtil.writeFile(file, pdfFile);
		
		boolean isValidFileLength = (file.length()/1024) > 2 * 1024 ? false : true; // files over 2MB are rejected
		
		if (isValidFileLength) {
			if (file.length() <= 0) {
				throw new EasyScanException("Failed to convert file.");
			}
			String convertedFileSize = null;
			
			if (file.length() <= 999) {
				convertedFileSize = "1Kb (" + getPercentageDiff(getFileSizeOfJpegs(jpegFileNames), file.length()) + "% Reduction)"; 
			} else {
				convertedFileSize = (file.length()/1024) + "Kb (" + getPercentageDiff(getFileSizeOfJpegs(jpegFileNames), file.length()) + "% Reduction)";
			}
			
			// Unlike the single-file overload, the converted file's own path is passed in the
			// source-path position, since there is no single original file.
			wrapper.addUploadData(file.getName(), "Converted", file.getAbsolutePath(), orgFileSize, convertedFileSize, file.getAbsolutePath(), EasyScanVars.CAN_UPLOAD, docType);		
		} else {
			throw new EasyScanException("File to large to upload");
		}		

		return file;
	}
	
	/**
	 * Calculate the total size of all the jpeg files
	 * */
	public Long getFileSizeOfJpegs(ArrayList<String> fileNames) {
		// Missing files add 0, as File.length returns 0 for them.
		long size = 0;
						
		for (String fileName : fileNames) {
			size += new File(fileName).length(); 
		}		
		
		return size;
	}
	
	/**
	 * Convert a file to PDF using file extension as method for reference
	 * */		
	public File convertPDF(String ext, FileInputStream fileInputStream, String fileName, String tiffFilePath, ArrayList<String> jpegFilePaths, String metadata) throws Exception {
		int docType;
		boolean isImageType = false;
		
		// Extensions match case-insensitively; "tif" is matched by containment, so both tif and
		// tiff become TIFF.
		if (ext.equalsIgnoreCase("xls")) {
			docType = PDFConverter.XLS;
		} else if (ext.equalsIgnoreCase("doc")) {
			docType = PDFConverter.DOC;
		} else if (ext.equalsIgnoreCase("pdf")) {
			docType = PDFConverter.PDF;				
		} else if (ext.equalsIgnoreCase("xlsx")) {
			docType = PDFConverter.XLSX;
		} else if (ext.equalsIgnoreCase("docx")) {
			docType = PDFConverter.DOCX;
		} else if (ext.toLowerCase().contains("tif")) {
			docType = PDFConverter.TIFF;
			isImageType = true;
		} else if (ext.equalsIgnoreCase("odt")) {
			docType = PDFConverter.ODT;
		} else if (ext.equalsIgnoreCase("ods")) {
			docType = PDFConverter.ODS;
		} else {				
			// Any extension not listed, such as jpg or png, is treated as a generic image.
			docType = PDFConverter.IMAGE;	
			isImageType = true;
		}				
		
		ToPDFConverter toPDFConverter = new ToPDFConverter();				
					
		// Image types convert from paths (the TIFF path or the JPEG list); other types first read
		// the whole stream into bytes.
		if (isImageType) {
			return toPDFConverter.convert(fileName, tiffFilePath, jpegFilePaths, docType, metadata);
		}
		
		return toPDFConverter.convert(toPDFConverter.convertInputStream(fileInputStream), fileName, docType, metadata);							
	}
		
	/**
	 * Get the percentage difference between the converted and actual file length.
	 * */
	protected String getPercentageDiff(Long orgSize, Long convertedSize) {
		// Each Long goes through its string form to a double, so a null size makes parseDouble
		// throw.
		double size1 = Double.parseDouble(String.valueOf(orgSize));
		double size2 = Double.parseDouble(String.valueOf(convertedSize));
		
		double difference = size1 - size2;
		// The reduction is measured against the converted size: 3000 bytes down to 1000 gives
		// (3000 - 1000) / 1000 * 100 = 200; a grown file gives a negative value, clamped to 0
		// below.
		double per = difference/size2 * 100;
		
		if (per < 0) {
			per = 0;
		}
		
		// Math.round gives a whole number, so 33.4 becomes "33".
		return String.valueOf(Math.round(per));
	}
	
	/**
	 * Get the document type abbreviated code
	 * */
	public String getDocAbv(Object doc) {
		// Labels not listed below return the empty string; two different certificate labels share
		// the IT3b code.
		String retVal = "";
		String docType = doc.toString();		
		
		// Matching uses the label's toString exactly, so case and punctuation must match.
		switch(docType) {
			case "IRP5/IT3(a) certificates":
				retVal = "IRP5-IT3a";
				break;
			case "Investment income certificates (IT3(b))":
			case "Pension fund and Retirement Annuity contribution certificates":
				retVal = "IT3b";
				break;
			case "The employment contract in respect of which you received foreign income":
				retVal = "EmpCont";
				break;
			case "Foreign income received":
				retVal = "ForeignInc";
				break;
			case "Schedule of days outside South Africa in respect of your foreign income":
				retVal = "ForeignIncOutSA";
				break;
			case "Foreign dividend/interest":
				retVal = "ForeignDivInt";
				break;
			case "Capital Gains Tax calculation":
				retVal = "CapGainTax";
				break;
			case "Contract in respect of sales that gave rise to the capital gain/loss":
				retVal = "CapGainContr";
				break;
			case "Proof of the base cost used in calculating your gain/loss":
				retVal = "CapGainContProof";
				break;
			case "Financial statements and all supporting calculations for trade profits/loss (including farming)":
				retVal = "FinState";
				break;
			case "Income statements and contracts in respect of rental income":
				retVal = "IncStaCon";
				break;
			case "Bond statements in respect of your rental property":
				retVal = "BondsStat";
				break;
			case "Travel log book":
				retVal = "TravelLogBook";
				break;
			case "Purchase contract in respect of motor vehicle/s against which you claimed":
				retVal = "MVehicleClaim";
				break;
			case "Medical aid certificates":
				retVal = "MedAidCerts";
				break;
			case "Schedule of medical expenses not recovered from medical fund with supporting invoices":
				retVal = "MedExp";
				break;
			case "Loss of income protection certificate/s":
				retVal = "LossInc";
				break;
			case "Calculation of all other expenses claimed":
				retVal = "OtherExp";
				break;
			case "Depreciation schedule with cost prices of the items":
				retVal = "DeprShedule";
				break;
			case "Calculation of home office expenses claimed, including the size of the home office in relation to size of property":
				retVal = "CalcHomeExp";
				break;
			case "Other":
				retVal = "Other";
				break;				
		}
		
		return retVal;
	}
	
	/**
	 * Rename a file. Deletes old file
	 * */
	protected File renameFile(File old, String orgFileName) throws IOException {
		FileOutputStream fileOutputStream = null;
		boolean copied = false;
		
		try (FileInputStream fileInputStream = new FileInputStream(old);) {					
			byte []data = new byte[fileInputStream.available()];
			
			fileInputStream.read(data);
			
			// Adds .pdf only when missing: "return" becomes "return.pdf", while "return.pdf" stays
			// as is.
			orgFileName = orgFileName.endsWith(".pdf") ? orgFileName : orgFileName + ".pdf";			
			
			// The new file is written beside the old one and the old file is deleted in finally,
			// only once the copy has been written and closed.
			File newFile = new File(old.getParent() + "/" + orgFileName);
			fileOutputStream = new FileOutputStream(newFile);
			fileOutputStream.write(data);
			copied = true;
			
			return newFile;
		} finally {
			// The output is closed before the old file is deleted, and deletion is skipped when
			// writing threw before copied was set.
			if (fileOutputStream != null) {
				fileOutputStream.flush();
				fileOutputStream.close();
			}

			if (copied) {
				old.delete();
			}
		}		
	}
	
	/**
	 * Checks that file has a duplicate. Compares path of all files in queue to be uploaded with the file path of potential duplicate. 
	 * */
	public boolean isFileUploaded(String filePath) {
		boolean isFileUploaded = false;
		// The row count comes from the JTable while the rows are read from its model's data
		// vector.
		int rows = wrapper.getUploadJTable().getRowCount();
		
		for (int row = 0; (row < rows); row++) {
			@SuppressWarnings("unchecked")
			Vector<String> data = ((Vector<String>)((DefaultTableModel) wrapper.getUploadTableModel()).getDataVector().get(row));
			String orgFilePath = data.get(4);
			
			// Compares against column 4 ignoring case; the loop keeps scanning after a match, and
			// the result is true if any row matches.
			if (orgFilePath.equalsIgnoreCase(filePath)) {
				isFileUploaded = true;
			}
		}
		
		return isFileUploaded;
	}
}
