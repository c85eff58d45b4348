package za.co.cybevan.easyscan.api;

import SK.gnome.morena.MorenaImage;
import SK.gnome.twain.TwainException;
import SK.gnome.twain.TwainManager;
import SK.gnome.twain.TwainSource;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.imageio.ImageIO;

import za.co.cybevan.easyscan.bean.DocSettings;
import za.co.cybevan.easyscan.bean.InvocationBean;
import za.co.cybevan.easyscan.exception.EasyScanException;
import za.co.cybevan.easyscan.util.EasyScanUtil;
import za.co.cybevan.easyscan.worker.UploadWorker;

/**
 * The EasyScan Class provides foundation methods to scan and convert documents to PDF
 * 
 *  The following methods are provided by the API :
 *  
 *  uploadAndConvertToPDF : <br>
 *  <p> Converts a single file to PDF
 *  </p>
 
 *  scanAndConvertToPDF :
 *  <p> Scan from the selected TWAIN source to the supplied file.
 *      The scanned pages are written out as JPEG files and combined into a single PDF
 *  </p>
 *  
 *  getImportDocumentTypes : 
 *  <p> Retrieves the supported document types that can be converted from
 *  </p>
 *  
 *  getExportDocumentTypes : 
 *  <p> Retrieves the supported document types that the documents can be converted to
 *  </p>
 *  
 *  
 * @version 1.0.3
 *  
 **/
public class EasyScan {
	private UploadWorker uploadWorker = new UploadWorker();
	private EasyScanUtil easyScanUtil = new EasyScanUtil();
	
	
	/**
	 * Retrieves supported convertable file types
	 * @return supported Strings
	 */
	public ArrayList<String> getImportDocumentTypes(){
		return easyScanUtil.getImportDocumentTypes();
	}
	
	/**
	 * Retrieves supported exportable file types
	 * @return supported File Extensions
	 */
	public ArrayList<String> getExportDocumentTypes(){
		return easyScanUtil.getExportDocumentTypes();
	}
	/**
	 * 
	 * @return release string
	 */
	public String getReleaseVersion(){
		return "1.0.3";
	}
	
	
	/**
	 * Scans pages from the TWAIN source to JPEG files and combines them into a single PDF.
	 * The operation iterates over the paper feeder while the source has more images.
	 *
	 * @param location - Where the PDF will be stored
	 * @param twainSource - The name of the Twain source (matched case-insensitively against the names of the sources retrieved via TwainManager.listSources()); if empty the default source is selected
	 * @param metadata - The document Type to be inserted into the file
	 * @throws Exception
	 * @throws IOException
	 * @throws TwainException
	 * @return absolute path of the written PDF, or null if no source was selected
	 */
	public String scanAndConvertToPDF(String location, String twainSource, String metadata) throws TwainException, IOException, Exception{
		String pdfPath = null;
		File pdfFile = null;
		TwainSource source = null;
		try{
			boolean hasSource = false;
			// The document type must appear in either the export or the import list; the check is
			// case sensitive and runs before any TWAIN call.
			if(!this.getExportDocumentTypes().contains(metadata) && !this.getImportDocumentTypes().contains(metadata)){
				throw new EasyScanException("Unknown document type");
			}
			if(twainSource != null && !twainSource.equalsIgnoreCase("")){
				TwainSource[] sources = TwainManager.listSources();
				for(int count=0;count<sources.length;count++){
					String sourceName = sources[count].toString();
					// Source names here must match exactly apart from case; the overload taking
					// DocSettings uses a case-sensitive substring match instead.
					if(sourceName.equalsIgnoreCase(twainSource)){
						source = sources[count];
						hasSource=true;
						break;
					}
				}
				if(!hasSource){
					throw new EasyScanException("Unable to locate the source as specified in parameter : "+twainSource);
				}
			}else{
				source = TwainManager.selectSource(TwainManager.getDefaultSource());	
			}
	
			File lcoationFile = new File(location);
			// When no source is selected, nothing is scanned and the method returns null rather
			// than throwing.
			if (source != null) {
				source.setVisible(false);
				source.setFeederEnabled(true);
				source.setAutoFeed(true);

				source.setBitDepthReduction(0);
				source.setCompression(1);
				ArrayList<String> fileNames = new ArrayList<String>();
				int count = 0;
				// A do-while always acquires at least one page before asking the feeder, so an
				// empty feeder still attempts one acquisition.
				do{
					MorenaImage morenaImage = new MorenaImage(source);
					// Translate to an AWT format
					Image image = Toolkit.getDefaultToolkit().createImage(morenaImage);
					// TYPE_INT_RGB drops any alpha so the page can be written as JPEG; the AWT
					// image size comes from the MorenaImage producer.
					BufferedImage bimg = new BufferedImage(image.getWidth(null),image.getHeight(null), BufferedImage.TYPE_INT_RGB);
					bimg.createGraphics().drawImage(image, 0,0,null);
					// Pages land beside the output, numbered from 0 in scan order.
					String tempFileName = lcoationFile.getParent()+File.separator+"ES"+count+".jpg";
					fileNames.add(tempFileName);
					ImageIO.write(bimg, "jpg", new File(tempFileName));
					// References are flushed and cleared each pass so a long feeder run does not
					// keep every decoded page in memory at once.
					bimg.flush();
					bimg = null;
					image.flush();
					image = null;
					count++;
				}while(source.hasMoreImages());

				File diffLocation = new File(lcoationFile.getParent()+File.separator+lcoationFile.getName()+".pdf");
				pdfFile = uploadWorker.convertPDF("jpg", null, diffLocation.getName(), null, fileNames,metadata);
				// The converted PDF is copied to the requested location under its own name, so the
				// returned path is that copy, not the converter's temporary file.
				pdfPath = easyScanUtil.writeFile(pdfFile, new File(lcoationFile.getParent(),File.separator+lcoationFile.getName())).getAbsolutePath();
				// After copying, both the intermediate PDF name and the converter output are
				// removed so only the copy at the requested location remains.
				if(diffLocation != null && diffLocation.exists()){
					diffLocation.delete();
				}
				if(pdfFile != null && pdfFile.exists()){
					pdfFile.delete();
				}
			}
		}finally{
			// The TWAIN manager is closed on every path, including the unknown document type and
			// missing source exceptions thrown before scanning starts.
			TwainManager.close();
		}
		return pdfPath;
	}
	/**
	 * Scans pages from the TWAIN source to JPEG files and combines them into a single PDF.
	 * The operation iterates over the paper feeder while the source has more images.
	 * 
	 *@param location - Where the PDF will be stored
	 *@param settings - The setting to be used for scanning (resolution defaults to 150 DPI)
	 *@param twainSource - The name, or part of the name, of the Twain source as retrieved via TwainManager.listSources(); if empty the default source is selected
	 *@param metaDataDocumentType - The document Type to be inserted into the file
	 *@throws Exception
	 * @throws IOException
	 * @throws TwainException
	 *@return absolute path of the written PDF, or null if no source was selected
	 */
	public String scanAndConvertToPDF(String location, DocSettings settings, String twainSource, String metaDataDocumentType) throws TwainException, IOException, Exception{
		String pdfPath = null;
		File pdfFile = null;
		TwainSource source = null;
		try{
			boolean hasSource = false;
			if(!this.getExportDocumentTypes().contains(metaDataDocumentType) && !this.getImportDocumentTypes().contains(metaDataDocumentType)){
				throw new EasyScanException("Unknown document type");
			}
			if(twainSource != null && !twainSource.equalsIgnoreCase("")){
				TwainSource[] sources = TwainManager.listSources();
				for(int count=0;count<sources.length;count++){
					String sourceName = sources[count].toString();
					// A case-sensitive substring match takes the first listed source containing
					// the text, so a short name can select an unintended source when several share
					// it.
					if(sourceName.indexOf(twainSource) >= 0){
						source = sources[count];
						hasSource=true;
						break;
					}
				}
				if(!hasSource){
					throw new EasyScanException("Unable to locate the source as specified in parameter : "+twainSource);
				}
			}else{
				source = TwainManager.selectSource(TwainManager.getDefaultSource());	
			}
			File lcoationFile = new File(location);
			if (source != null) {
				source.setVisible(false);
				source.setFeederEnabled(true);
				source.setAutoFeed(true);

				source.setBitDepthReduction(0);
				source.setCompression(1);
				
				// The resolution stays at 150 DPI unless settings give a non-zero value, and when
				// settings is null no resolution is set on the source at all.
				double dpi = 150;
				if(settings != null){
					if(settings.getResolution() != 0){
						dpi = settings.getResolution();
					}
					// Pixel type: 0 = black and white, 2 = RGB
					if(settings.getColorSettings() != null && settings.getColorSettings().equals("BW")){
						source.setPixelType(0);
					}else{
						source.setPixelType(2);
					}
					// Orientation: 3 = landscape, 0 = portrait
					if(settings.getOrientation() != null && settings.getOrientation().equals("LANDSCAPE")){
						source.setOrientation(3);
					}else{
						source.setOrientation(0);
					}
					// The feeder and compression options are applied again after the pixel type,
					// orientation and resolution have been changed.
					source.setVisible(false);
					source.setFeederEnabled(true);
					source.setResolution(dpi);
					source.setAutoFeed(true);

					source.setBitDepthReduction(0);
					source.setCompression(1);
				}
				
				
				
				// The pages go to the working folder, which only the desktop program made so far.
				easyScanUtil.easyScanInit();
				ArrayList<String> fileNames = new ArrayList<String>();
				int count = 0;
				do{
					MorenaImage morenaImage = new MorenaImage(source);
					// Translate to an AWT format
					Image image = Toolkit.getDefaultToolkit().createImage(morenaImage);
					BufferedImage bimg = new BufferedImage(image.getWidth(null),image.getHeight(null), BufferedImage.TYPE_INT_RGB);
					bimg.createGraphics().drawImage(image, 0,0,null);
					// Pages go to the working folder reported by EasyScanUtil, not beside the
					// output; the index keeps each page distinct, e.g. three pages give ES0.jpg,
					// ES1.jpg and ES2.jpg.
					String tempFileName = new EasyScanUtil().getWorkingFolder()+"ES"+count+".jpg";
					fileNames.add(tempFileName);
					ImageIO.write(bimg, "jpg", new File(tempFileName));
					bimg.flush();
					bimg = null;
					image.flush();
					image = null;
					count++;
				}while(source.hasMoreImages());

				// The intermediate PDF always uses the fixed name EasyScanOutput.pdf, so the final
				// file name comes only from location.
				File diffLocation = new File(lcoationFile.getParent()+File.separator+"EasyScanOutput"+".pdf");
				pdfFile = uploadWorker.convertPDF("jpg", null, diffLocation.getName(), null, fileNames,metaDataDocumentType);
				pdfPath = easyScanUtil.writeFile(pdfFile, new File(lcoationFile.getParent(),File.separator+lcoationFile.getName())).getAbsolutePath();
				if(diffLocation != null && diffLocation.exists()){
					diffLocation.delete();
				}
				if(pdfFile != null && pdfFile.exists()){
					pdfFile.delete();
				}
			}
		}finally{
			TwainManager.close();
		}
		return pdfPath;
	}
	
	/**
	 * Converts a single file to PDF.
	 * If the converted PDF cannot be found after the first attempt, the conversion is retried once.
		
		* @param fileLocation - Import document Location
		* @param destinationFile the target file you wish the export to go to. If nothing is provided, then the same directory and file name as the import will be made use of
		* @param metaData - Document Type must exist in import or export doc types (Case Sensitive)
		* @param fontsDirectory - The directory containing the fonts to be used for the conversion
		* @return - String of the exported file
		* @throws FileNotFoundException
		* @throws IOException
		* @throws EasyScanException 
		* @throws Exception 
		*/
	public String uploadAndConvertToPDF(String fileLocation, String destinationFile, String metaData, String fontsDirectory) throws FileNotFoundException, IOException, EasyScanException,Exception{
		String pdfPath= null;
		FileInputStream fileInputStream = null;
		try{
			if(!this.getExportDocumentTypes().contains(metaData) && !this.getImportDocumentTypes().contains(metaData)){
				throw new EasyScanException("Unknown document type");
			}
			easyScanUtil.setFontDirectory(fontsDirectory);
			ArrayList<String> fileNames = new ArrayList<String>();
			fileNames.add(fileLocation);
			File locationFile = new File(fileLocation);
			String fileName = locationFile.getName();
			// Character 46 is the dot, so the extension is whatever follows the last dot; a name
			// without a dot yields the whole name as the extension.
			String ext = fileName.substring(fileName.lastIndexOf(46)+1,fileName.length());
			fileInputStream = new FileInputStream(fileLocation);
			File pdf = uploadWorker.convertPDF(ext, fileInputStream, new File(locationFile.getParent()+File.separator+fileName+".pdf").getName(), fileLocation, fileNames, metaData);
			// The base name is cut at the first dot, so report.v2.docx becomes report.pdf when no
			// destination is given.
			int index = fileName.indexOf(".");
			if(index >= 0){
				fileName = fileName.substring(0, index);
			}
			File diffLocation = null;
			if(destinationFile != null){
				diffLocation =  new File(destinationFile);
				// Parent folders of the destination are created on demand; a bare file name with
				// no parent needs no folder to be created.
				if(diffLocation.getParentFile() != null && !diffLocation.getParentFile().exists()){
					diffLocation.getParentFile().mkdirs();
				}
			}else{
				diffLocation =  new File(locationFile.getParent()+File.separator+fileName+".pdf");
			}
			if(pdf != null && pdf.exists()){
				pdfPath =  easyScanUtil.writeFile(pdf, diffLocation).getAbsolutePath();
				pdf.delete();	
			}else{
				System.out.println("Retrying write operation...");
				// The first stream has already been consumed, so it is closed and a fresh stream
				// is opened for the single retry.
				fileInputStream.close();
				pdf = uploadWorker.convertPDF(ext, fileInputStream = new FileInputStream(fileLocation), new File(locationFile.getParent()+File.separator+fileName+".pdf").getName(), fileLocation, fileNames,metaData);
				if(pdf != null && pdf.exists()){
					pdfPath =  easyScanUtil.writeFile(pdf, diffLocation).getAbsolutePath();
					pdf.delete();
				}else{
					// Failure after the retry is reported as an exception, so this method never
					// returns null on a missing conversion.
					throw new EasyScanException("Tempory converted PDF could not be found, please try again");
				}
			}
		}finally{
			// The finally block closes whichever stream is current, which after a retry is the
			// second one.
			if(fileInputStream != null){
				fileInputStream.close();
			}
		}
		return pdfPath;
	}
	

	/**
	 * Provides a Command line entry into the API
	 * @param args
	 * @throws Exception 
	 */
	public static void main(String[] args) throws Exception{
		try{
			// An empty argument array throws ArrayIndexOutOfBoundsException here, and the handler
			// below reads args[0] again, so that case escapes with no usage message.
			if(args[0] == null){
				throw new EasyScanException("No operation supplied");
			}
			EasyScan easyScan = new EasyScan();
			InvocationBean bean = InvocationBean.getInstance();
			bean.setInvokedViaCommandLine(true);
			if(args[0].equalsIgnoreCase("scanAndConvert")){
				easyScan.scanAndConvertToPDF(args[1], args[2], args[3]);
			}else if(args[0].equalsIgnoreCase("convert")){
				easyScan.uploadAndConvertToPDF(args[1], 	args[2], 	args[3], args[4]);	
			}else if(args[0].equalsIgnoreCase("customScanAndConvert")){
				DocSettings docSettings = new DocSettings();
				// The DPI argument must parse as an integer; a non-numeric value raises
				// NumberFormatException, which is not caught here.
				docSettings.setResolution(Integer.parseInt(args[2]));
				easyScan.scanAndConvertToPDF(args[1],docSettings,args[3], args[4]);
			}else if(args[0].equalsIgnoreCase("releaseVersion")){
				System.out.println(easyScan.getReleaseVersion());
			}else{
				throw new EasyScanException("Incorrect operation supplied. First argument must be 'scanAndConvert','convert','customScanAndConvert' or 'releaseVersion'");
			}
		}catch(ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException){
			if(args[0].equalsIgnoreCase("scanAndConvert")){
				throw new EasyScanException("\nOperation 'scanAndConvert' requires the first argument to be the location of where the pdf will to stored\nOperation 'scanAndConvert' requires the second argument to be the the twain source you wish to use\nOperation 'scanAndConvert' requires the third argument to be the metadata tag to be inserted into the pdf");
			}else if(args[0].equalsIgnoreCase("convert")){
				throw new EasyScanException("\nOperation 'convert' requires the first argument to be the location of where the file to be converted is\nOperation 'convert' requires the second argument to be the location of where the pdf will be stored\nOperation 'convert' requires the third argument to be the metadata tag to be inserted into the pdf\nOperation 'convert' requires a fourth argument to be the fonts directory");	
			}else if(args[0].equalsIgnoreCase("customScanAndConvert")){
				throw new EasyScanException("\nOperation 'customScanAndConvert' requires the first argument to be the location of where the pdf will be stored\nOperation 'customScanAndConvert' requires the second argument to be the printer DPI setting\nOperation 'customScanAndConvert' requires the third argument to be the twain source you wish to use\nOperation 'customScanAndConvert' requires the fourth argument to be the metadata tag to be inserted into the pdf");
			}
		} 
	}
}
