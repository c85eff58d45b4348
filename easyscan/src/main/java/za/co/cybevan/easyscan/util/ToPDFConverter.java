/*
 * Turns office documents, PDFs, TIFF files and lists of image files into PDF files on disk and
 * sets their document properties. Each of the three convert entry points cuts the name at its
 * first dot, picks a handler by type code, and returns the resulting File, or null for a code it
 * does not handle. Each handler gets its target from createTempPDF, which either makes a temp file
 * or asks the user through a save dialog, then writes the PDF with Aspose Words, Cells or PDF, or
 * with iText. Most handlers finish with insertMetaData, which rewrites the file through a side
 * file and renames it back, so the returned path matches the one created.
 */
package za.co.cybevan.easyscan.util;

import com.aspose.cells.Workbook;
import com.aspose.pdf.Document;
import com.aspose.pdf.Image;
import com.aspose.pdf.LocaleOptions;
import com.aspose.pdf.Page;
import com.aspose.pdf.exceptions.PdfException;
import com.aspose.pdf.facades.PdfFileInfo;
import com.aspose.words.License;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.RandomAccessFileOrArray;
import com.itextpdf.text.pdf.codec.TiffImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import za.co.cybevan.easyscan.bean.InvocationBean;
import za.co.cybevan.easyscan.exception.EasyScanException;
import za.co.cybevan.easyscan.inf.PDFConverter;

public class ToPDFConverter implements PDFConverter {

	/**
	 * All three license objects load the same license resource, once per Aspose product used here.
	 */
	private final License wordLic;
	private final com.aspose.cells.License cellLic;
	private final com.aspose.pdf.License pdfLic;

	/**
	 * Used only by the byte-array compressPDF, to write the incoming PDF bytes to its target file.
	 */
	private final EasyScanUtil easyScanUtil = new EasyScanUtil();

	public ToPDFConverter() throws Exception {
		// The locale for Aspose PDF is set before any conversion runs.
		LocaleOptions.setLocale(new Locale("en", "ZA"));
		
		wordLic = new com.aspose.words.License();
        // getResourceAsStream resolves the name relative to this class's package, and each
        // setLicense call gets its own fresh stream.
        wordLic.setLicense(getClass().getResourceAsStream("Aspose.Total.Product.Family.lic"));

        cellLic = new com.aspose.cells.License();
        cellLic.setLicense(getClass().getResourceAsStream("Aspose.Total.Product.Family.lic"));

        pdfLic = new com.aspose.pdf.License();
        pdfLic.setLicense(getClass().getResourceAsStream("Aspose.Total.Product.Family.lic"));
	}

	@Override
	public File convert(byte inputDocument[], String fileName, int documentType, String metaData) throws Exception {
		File pdfFile = null;
		
		// The name is cut at its first dot, so "scan.v2.pdf" becomes "scan" before a handler sees
		// it.
		fileName = getFileName(fileName);		
				
		switch (documentType) 
		{
		case ODS:{
			/* ODS File */
			pdfFile = odsToPDF(inputDocument, fileName, metaData);
			break;
		}
		case DOCX:{
			/* Word Document (docx) */
			pdfFile = docxToPDF(inputDocument, fileName, metaData);
			break;
		}		
		// DOC and ODT take the same path as DOCX, through convertDocTypeDocument.
		case DOC:
		case ODT:{
			/* Word Document (doc) */
			pdfFile = docToPDF(inputDocument, fileName, metaData);
			break;
		}
		case XLS:{
			/* Excel Spreadsheet (xls) */
			pdfFile = xlsToPDF(inputDocument, fileName, metaData);
			break;
		}
		case XLSX:{
			/* Excel Spreadsheet (xlsx) */
			pdfFile = xlsxToPDF(inputDocument, fileName, metaData);
			break;
		}
		// Input that is already a PDF is written out unchanged and only gets its document
		// properties set.
		case PDF:{
			/* PDF Document */
			pdfFile = compressPDF(inputDocument, fileName, metaData);
			break;
		}
		// An unrecognised type code leaves pdfFile null, and null is returned to the caller.
		default:
			break;
		}
		
		return pdfFile;
	}
	
	@Override
	public File convert(String fileName, String tifPath,  ArrayList<String> jpegs, int documentType, String metadata) throws Exception {
		File pdfFile = null;

		fileName = getFileName(fileName);
		
		switch (documentType) {
		// IMAGE uses only the jpegs list and TIFF uses only tifPath, so the argument that the
		// chosen type does not use is ignored.
		case IMAGE: 
			pdfFile = imageToPDF(jpegs, fileName, metadata);
			break;
		case TIFF:
			pdfFile = convertTiffToPDF(tifPath, fileName, metadata);
			break;
		default:
			break;
		}
		
		return pdfFile;
	}

	@Override
	public File convert(final File[] inputDocuments, String fileName, String metadata) throws Exception {		
		fileName = getFileName(fileName);
		// After getFileName has removed everything from the first dot, no ".pdf" can remain, so
		// the extension is always added here: "scan" becomes "scan.pdf".
		if(fileName.lastIndexOf(".pdf") < 0) fileName = fileName + ".pdf";
		File tmpFile = createTempPDF(fileName == null ? (System.currentTimeMillis() + ".pdf") : fileName, true);

		// Pages are added in the array's order, and each image is given the page's own width and
		// height, so it fills the page.
		try(Document pdfDoc = new Document()){
			for (File inputDocument : inputDocuments) {
				Page page = pdfDoc.getPages().add();
				Image image = new Image();
				image.setFixWidth(page.getPageInfo().getWidth());
				image.setFixHeight(page.getPageInfo().getHeight());
				image.setFile(inputDocument.getAbsolutePath());  
				page.getParagraphs().add(image);
			}
		
			// The document is saved before the try-with-resources block closes it, and
			// insertMetaData then reopens the saved file by path.
			pdfDoc.save(tmpFile.getAbsolutePath());
		}
		
		tmpFile = insertMetaData(tmpFile, metadata);
		// For example, a temp file "/tmp/scan4711.pdf" gives the target "/tmp/scan.pdf" in the
		// same directory.
		File tmpFileRenamed = new File(tmpFile.getParent() + File.separator + fileName);		
		// A path chosen in the save dialog is kept as is. A temp file is renamed to the bare file
		// name in the same directory.
		if(InvocationBean.getInstance().getInvokedViaCommandLine() && !tmpFile.getAbsolutePath().equalsIgnoreCase(tmpFileRenamed.getAbsolutePath())){
			// A failed rename leaves the original in place, and its path is returned.
			if(!tmpFile.renameTo(tmpFileRenamed)) tmpFileRenamed = tmpFile;
		}else{
			tmpFileRenamed = tmpFile;
		}

		return tmpFileRenamed;
	}

	private String getFileName(String fileName) {
		int index = fileName.indexOf(".");
		
		if(index < 0) return fileName; 

		return fileName.substring(0, index);
	}

	/**
	 * Without a save dialog, or when started from the command line, a temp file is created;
	 * otherwise the user picks the path. A cancelled chooser ends the conversion with an
	 * EasyScanException.
	 */
	private File createTempPDF(final String fileName, final boolean showSaveDialog) throws IOException, EasyScanException {
		InvocationBean bean = InvocationBean.getInstance();
		File chosenFile = null;
		if(!showSaveDialog || bean.getInvokedViaCommandLine()){
			// createTempFile adds random characters between the prefix and ".pdf", so repeated
			// calls with one name do not collide.
			return File.createTempFile(tempPrefix(fileName), ".pdf");
		}else{
			FileChooser chooser = new FileChooser();
			// The chooser is offered fileName as the suggested name.
			chosenFile = chooser.showSaveDialog(null, null, fileName);
			if(chosenFile == null) throw new EasyScanException("No file was chosen to save the PDF to.");
		}
		return chosenFile;
	}

	private File createTempXML(final String fileName) throws IOException {
		// This creates an empty file in the temp directory.
		return File.createTempFile(tempPrefix(fileName), ".xml");
	}

	private static String tempPrefix(final String fileName) {
		// createTempFile rejects prefixes shorter than three characters, so "ab" is padded to
		// "ab___".
		return fileName.length() < 3 ? fileName + "___" : fileName;
	}

	
	public File generatePDFFromImg(byte imgData[], final String name) throws IOException, DocumentException, EasyScanException{
		File pdfOut = createTempPDF(name, true);
		FileOutputStream fileOutputStream = null;	
		
        fileOutputStream = new FileOutputStream(pdfOut);
        com.itextpdf.text.Document document = new com.itextpdf.text.Document();

        PdfWriter writer = PdfWriter.getInstance(document, fileOutputStream);
        // Full compression writes compressed cross-reference and object streams, which need PDF
        // 1.5.
        writer.setPdfVersion(PdfWriter.PDF_VERSION_1_5);                
        writer.setFullCompression();
            
        document.open();
        document.addAuthor("Acme Imaging");
        document.addTitle("e@syScan Supporting Document");
        document.addCreator(EasyScanVars.EASYSCAN_CREATER);
        document.addSubject("PDF Converted via e@syScan");
        
        com.itextpdf.text.Image image = com.itextpdf.text.Image.getInstance(imgData);                      
        // scaleToFit keeps the aspect ratio, so the image fits within an A4 page without being
        // stretched.
        image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());        
        document.add(image);
            
        document.close();
        fileOutputStream.close();
        
        return pdfOut;        
	}
	
	private File convertTIFToPDF2(final String filePath, final String outputPath, final String metaData) throws Exception{
		
		// The image is placed at its natural size on a single page, and no document properties are
		// set.
		Document pdfDoc = new Document();
        Page page = pdfDoc.getPages().add();
        Image image = new Image();
        image.setFile(filePath);
        page.getParagraphs().add(image);
        pdfDoc.save(outputPath);
        
        return new File(outputPath);
	}
	
	private File convertTiffToPDF(final String filePath, final String outputPath, final String metaData) throws Exception{
				
		com.itextpdf.text.Document document = null; 
		OutputStream fos = null; 
		// outputPath here is the base name from convert, which is used as the suggested or prefix
		// name.
		File tmpFile = createTempPDF(outputPath, true);

		PdfWriter pdfWriter = null;
		RandomAccessFileOrArray ra = null;
		
		try{
			document = new com.itextpdf.text.Document();
			fos = Files.newOutputStream(tmpFile.toPath());
			pdfWriter = PdfWriter.getInstance(document,	fos);
			
			document.open();
	        document.addAuthor("Acme Imaging");
	        // Title and other properties are set through iText, because this path never calls
	        // insertMetaData.
	        document.addTitle(metaData);
	        document.addCreator(EasyScanVars.EASYSCAN_CREATER);
	        document.addSubject("PDF Converted via e@syScan");
			
			pdfWriter.setPdfVersion(PdfWriter.VERSION_1_4); 			
			pdfWriter.setFullCompression(); 
			
			ra = new RandomAccessFileOrArray(filePath);
			int numberOfPages = TiffImage.getNumberOfPages(ra);
			if(numberOfPages > 0){
				int pageNum = 1;
				// TIFF pages are numbered from 1, so the loop runs from 1 to numberOfPages
				// inclusive.
				for(; pageNum <= numberOfPages; pageNum++) {
					try{
						com.itextpdf.text.Image img = TiffImage.getTiffImage(ra, pageNum);
						// Placing the image at (0, 0) with scaleAbsolute stretches each frame to
						// the full A4 page, ignoring its aspect ratio.
						img.setAbsolutePosition(0, 0);					
						img.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
						document.add(img);
						document.newPage();
					}catch (Exception e) {
						// stop at the first page that cannot be read
						break;
					}
				}
			}
			document.close();
		}finally{
			if(ra != null) ra.close();
			if(fos != null) fos.close();
			if(pdfWriter != null) {
				pdfWriter.flush();
				pdfWriter.close();
			}
			if(document != null && document.isOpen()) document.close();
		}
		
		return tmpFile;
	}

	private String getCreationDate() {
		// The pattern gives a two-digit day, a two-digit month and a four-digit year, separated by
		// slashes, in the system default time zone.
		return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
	}
	
	private File convertDocTypeDocument(final byte[] byteArray, final String fileName, final String metaData) throws Exception {
		ByteArrayInputStream word97Bais = null;		
		File tmpFile = createTempPDF(fileName, true);
		OutputStream fos = null;
		try{
			word97Bais = new ByteArrayInputStream(byteArray);
			// Aspose Words detects the format from the bytes, which lets DOC, DOCX and ODT share
			// this method.
			com.aspose.words.Document doc = new com.aspose.words.Document(word97Bais);
			fos = Files.newOutputStream(tmpFile.toPath());
			
			doc.save(fos, com.aspose.words.SaveFormat.PDF);
			// The stream is closed before insertMetaData deletes and replaces the file, so all
			// bytes are written and the file is not held open.
			fos.close();
			tmpFile = insertMetaData(tmpFile, metaData);
		} finally	{
			try{ if(fos != null)fos.close(); }catch (Exception ex){}
			if(word97Bais != null) word97Bais.close();
		}
		
		return tmpFile;
	}

	private File convertXlsTypeDocument(final byte[] byteArray, final String fileName, final int excelSpecType, final String metaData) throws Exception {
		File tmpFile = createTempPDF(fileName, true);
		// The XML temp file is deleted in the finally block, whether or not the save succeeds.
		File xmlFile = createTempXML(fileName);
		
		try (InputStream is = new ByteArrayInputStream(byteArray)) {
			Workbook workbook = new Workbook(is);
			
			// 13: PDF save format
			workbook.save(tmpFile.getAbsolutePath(), 13);
		}finally{
			if(xmlFile!=null) xmlFile.delete();
		}
		
		// insertMetaData renames its result back to tmpFile's name, so the returned path stays the
		// same.
		tmpFile = insertMetaData(tmpFile, metaData);
		
		return tmpFile;
	}
	
	/**
	 * This follows the same workbook-to-PDF path as the four-argument overload but leaves the
	 * document properties as Aspose writes them.
	 */
	private File convertXlsTypeDocument(final byte[] byteArray, final String fileName) throws Exception {

		File tmpFile = createTempPDF(fileName, true);
		File xmlFile = createTempXML(fileName);
		Document pdf = null;
		
		try (InputStream is = new ByteArrayInputStream(byteArray)) {
			Workbook workbook = new Workbook(is);
			
			// 13: PDF save format
			workbook.save(tmpFile.getAbsolutePath(), 13);
		}finally{					
			if(xmlFile!=null) xmlFile.delete();
			try { if(pdf != null) pdf.close(); } catch (Exception ex) {};
		}
		
		return tmpFile;
	}
	
	private File docToPDF(final byte[] byteArray, final String fileName, final String metaData) throws Exception {
		// This shares its path with docxToPDF.
		return convertDocTypeDocument(byteArray, fileName, metaData);
	}

	private File docxToPDF(final byte[] byteArray, final String fileName, final String metaData) throws Exception {
		return convertDocTypeDocument(byteArray, fileName, metaData);
	}

	private File xlsxToPDF(final byte[] byteArray, final String fileName, final String metaData) throws Exception {
		// Each spreadsheet wrapper passes a different type code, and all of them reach the same
		// Aspose Cells load and save.
		return convertXlsTypeDocument(byteArray, fileName, 6, metaData);
	}

	private File xlsToPDF(final byte[] byteArray, final String fileName, final String metaData) throws Exception {
		return convertXlsTypeDocument(byteArray, fileName, 5, metaData);
	}

	private File odsToPDF(final byte[] byteArray, final String fileName, final String metaData) throws Exception {
		return convertXlsTypeDocument(byteArray, fileName, 14, metaData);
	}

	public File imageToPDF(final ArrayList<String> filePaths, final String fileName, final String metaData) throws Exception {
		// Pages in the final PDF follow the order of filePaths.
		File[] imageFiles = new File[filePaths.size()];
		int counter = 0;
		for(String filePath : filePaths){
			imageFiles[counter] = new File(filePath);
			counter++;
		}
						
		return convert(imageFiles, fileName, metaData);
	}

	private File compressPDF(final byte inputDocument[], final String fileName, final String metaDataTag) throws Exception {
		PdfStamper stamper = null;		
		File tmpFile = null;	
		FileOutputStream fileOutputStream = null;
		
		try
		{				
            tmpFile = createTempPDF(fileName, true);
            // The bytes are written unchanged, and insertMetaData then replaces the file under the
            // same name, so tmpFile still points at the result.
            easyScanUtil.writeFile(tmpFile.getAbsolutePath(), inputDocument);
    		insertMetaData(tmpFile, metaDataTag);
        } catch (Exception exception) {	        	         
        	exception.printStackTrace();
        	// Any failure is printed and rethrown as a plain Exception that carries only the
        	// message.
        	throw new Exception(exception.getMessage());
        } finally {
        	try { if(stamper != null) stamper.close(); } catch (IOException ex) { ex.printStackTrace(); throw new Exception(ex.getMessage()); }
			catch (DocumentException exd) { exd.printStackTrace(); throw new Exception(exd.getMessage()); }        	
			if(fileOutputStream != null) fileOutputStream.close();
        }
				
		return tmpFile;
	}

	private File compressPDF(final File file, final String fileName) {
		// Rewrites the file in place as a fully compressed PDF 1.4
		PdfStamper stamper = null;		
		File tmpFile = null;	
		FileOutputStream fileOutputStream = null;
		FileInputStream fis = null;
		PdfReader reader = null;
		try
		{
			fis = new FileInputStream(file.getAbsolutePath());
			tmpFile = createTempPDF(fileName, false);
			// The whole file is read into memory first, because opening the FileOutputStream on
			// the same path truncates it.
			reader = new PdfReader(convertInputStream(fis));
			
			fileOutputStream = new FileOutputStream(file.getAbsolutePath());
			stamper = new PdfStamper(reader, fileOutputStream, PdfWriter.VERSION_1_4);  
			stamper.setFullCompression();
			stamper.close();
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    } finally {
	    	if(fis != null) {
	    		try { fis.close(); } catch (Exception ex) {}
	    	}
	    	if(reader != null) {
	    		try { reader.close(); } catch (Exception ex) {}
	    	}
	    	if(fileOutputStream != null) {
	    		try { fileOutputStream.close(); } catch (Exception ex) {}
	    	}
	    	if(stamper != null) {
	    		try { stamper.close(); } catch (Exception ex) {}
	    	}
	    }
	    
	    return file;
	}

	public byte[] convertInputStream(final InputStream inputStream) throws IOException{
		byte[] byteContent = null;
		
		// A null stream gives a null array rather than an exception.
		if(inputStream == null) return byteContent;

		BufferedInputStream stream = new BufferedInputStream(inputStream);
		// The buffer size comes from available(), and the content is taken in a single read.
		byteContent = new byte[stream.available()];
		stream.read(byteContent);
		stream.close();
		// Both the wrapper and the wrapped stream are closed, so callers must not reuse
		// inputStream.
		inputStream.close();
		
		return byteContent;
	}

    public static void main(String args[]) throws Exception{
    }

	private File insertMetaData(InputStream inputStream, final String metadata, final String pdfName, final String pdfPath) throws IOException, PdfException {
		PdfFileInfo fileInfo = new PdfFileInfo(inputStream);
        
        fileInfo.setAuthor("Acme Imaging");
        fileInfo.setCreationDate(getCreationDate());
        fileInfo.setCreator(EasyScanVars.EASYSCAN_CREATER);
        fileInfo.setSubject("PDF Converted via e@syScan");        
        fileInfo.setTitle(metadata);
        // A custom DOCTYPE entry stores the same metadata string that is used as the title.
        fileInfo.setMetaInfo("DOCTYPE", metadata);
                        
        // The new info is saved as "new.pdf" beside pdfPath, then the original is deleted and the
        // new file is renamed to pdfName. With pdfPath "/tmp/a.pdf" and pdfName "a.pdf", the file
        // goes from "/tmp/new.pdf" back to "/tmp/a.pdf".
        String loc = new File(pdfPath).getParent() + File.separator + "new.pdf";
        fileInfo.saveNewInfo(loc);
        new File(pdfPath).delete();
        File pdfIn = new File(loc);
        File renamedToOldName = new File(pdfIn.getParent() + File.separator + pdfName);
        pdfIn.renameTo(renamedToOldName);
        
        return renamedToOldName;
	}

	private File insertMetaData(File pdfIn, final String metadata) throws IOException, PdfException {
		PdfFileInfo fileInfo = new PdfFileInfo(pdfIn.getAbsolutePath());
		String name = pdfIn.getName();
		String pdf = pdfIn.getAbsolutePath();
        
        fileInfo.setAuthor("Acme Imaging");
        fileInfo.setCreationDate(getCreationDate());
        fileInfo.setCreator(EasyScanVars.EASYSCAN_CREATER);
        fileInfo.setSubject("PDF Converted via e@syScan");        
        fileInfo.setTitle(metadata);
        fileInfo.setMetaInfo("DOCTYPE", metadata);
                        
        // The integer 1 is concatenated into the path, so the side file is "1.pdf" in the same
        // directory. For example, "/tmp/scan4711.pdf" is written to "/tmp/1.pdf", the original is
        // deleted, and "1.pdf" is renamed back to "scan4711.pdf".
        String loc = pdfIn.getParent() + File.separator + 1 + ".pdf";
        fileInfo.saveNewInfo(loc);
        new File(pdf).delete();
        pdfIn = new File(loc);
        File renamedToOldName = new File(pdfIn.getParent() + File.separator + name);
        // The rename result is not checked, and the returned File always has the input's path.
        pdfIn.renameTo(renamedToOldName);
        
        return renamedToOldName;
	}

}
