package za.co.cybevan.easyscan.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import za.co.cybevan.easyscan.components.SuppDocsSelector;
import za.co.cybevan.easyscan.exception.EasyScanException;
import za.co.cybevan.easyscan.worker.UploadWorker;

public class FileChooser {

	/**
	 * The file choosers remember the last folder used in pathToBrowse, shared by all dialogs of
	 * this instance.
	 */
	private SuppDocsSelector docsSelector = new SuppDocsSelector();
	private EasyScanUtil easyScanUtil = new EasyScanUtil();
	private UploadWorker uploadWorker = new UploadWorker();

	private String pathToBrowse = null;
	
	/**
	 * Method will show a file chooser to the user and convert and upload
	 * the selected files
	 * @param parent - The parent component
	 */
	public void showUploadDialog(final Component parent) {
		JFileChooser chooser = null;//chooser object
		boolean hasErrors = false; //value to check if any error's occured during upload process.
		Object docType = null;
		
        try {
			// A selector error shows a message and leaves docType null, so the method then returns
			// quietly.
			docType = docsSelector.showEasyFileDocumentSelector(parent);
		} catch (EasyScanException easyScanException) {
			JOptionPane.showMessageDialog(parent, easyScanException.getMessage(), "e@syScan", JOptionPane.ERROR_MESSAGE);
			easyScanException.printStackTrace();
		}
        
        
        //break the method as no document selected.
        if(docType==null){
        	return;
        }
        
        
        
		// Both branches are the same; the chooser opens in the last used folder, or the default
		// one.
		if(easyScanUtil.getOS().toLowerCase().indexOf("win") >= 0){//check if windows
			if(pathToBrowse != null){
				chooser = new JFileChooser(pathToBrowse);
			} else {
				chooser = new JFileChooser();
			}
		} else { //this is for non windows OS
			if(pathToBrowse != null){
				chooser = new JFileChooser(pathToBrowse);
			} else {
				chooser = new JFileChooser();
			}
		}


		chooser.setMultiSelectionEnabled(true);

		// The description mixes ';' and ',' separators; only the extension array affects
		// filtering.
		ExtensionFileFilter extensionFileFilter = new ExtensionFileFilter("*.pdf;*.doc;*.png;*.tiff;*.tif;*.gif;*.jpeg;*.jpg;*.xls;*.bmp;*.xlsx;*.docx,*.odt,*.ods", new String[]{"pdf", "doc", "png", "tiff", "tif", "gif", "jpeg", "jpg", "xls", "bmp", "xlsx", "docx", "odt", "ods"});
		// Turning off "All files" makes the extension filter the only filter.
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileFilter(extensionFileFilter);

		int retval = chooser.showOpenDialog(parent);

		if (retval == JFileChooser.APPROVE_OPTION) {

			// The user has selected a file; get it
			parent.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
			File[] selectedFiles = chooser.getSelectedFiles();
			for(int count = 0; count < selectedFiles.length; count++){
				File file = selectedFiles[count];
				// Updated for each file, so the next dialog opens in the folder of the last
				// selected file.
				pathToBrowse = file.getParent();
				try {
					// Files already recorded as uploaded are skipped without notice.
					if(!uploadWorker.isFileUploaded(file.getAbsolutePath())){
						uploadWorker.convertAndUploadToEasyScan(file, docType);
					} 
				} catch (EasyScanException e) {
					JOptionPane.showMessageDialog(parent, e.getMessage(), "e@syScan", JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
				} catch (Exception e) {
					hasErrors = true;
					e.printStackTrace();
				}
			}
			// Not in a finally block, so an unchecked exception thrown by the dialog call would
			// leave the wait cursor showing.
			parent.setCursor(Cursor.getDefaultCursor());

			if(hasErrors){
				JOptionPane.showMessageDialog(parent, getErrorMessage(), "e@syScan", JOptionPane.ERROR_MESSAGE);
			}

		}


	}

	/**
	 * Method will let the user select a path
	 * used to configure the application.
	 * @param parent
	 * @return
	 */
	public String showConfigurePathDialog(final Component parent, boolean showingForFont){

		JFileChooser chooser = null;
		String path = null;
		if(easyScanUtil.getOS().toLowerCase().indexOf("win") >= 0){//check if windows
			if(pathToBrowse != null){
				chooser = new JFileChooser(pathToBrowse);
			} else {
				chooser = new JFileChooser();
			}
		} else { //this is for non windows OS
			if(pathToBrowse != null){
				chooser = new JFileChooser(pathToBrowse);
			} else {
				chooser = new JFileChooser();
			}
		}


		// For fonts only directories can be picked; otherwise any single file may be chosen.
		// Returns null on cancel.
		chooser.setMultiSelectionEnabled(false);

		if(showingForFont){
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setFileHidingEnabled(true);
		}
		int retval = chooser.showOpenDialog(parent);

		if (retval == JFileChooser.APPROVE_OPTION) {
			// The user has selected a file; get it
			path = chooser.getSelectedFile().getAbsolutePath();
			pathToBrowse = chooser.getSelectedFile().getParent();
		}

		return path;
	}

	/**
	 * Method will show the user a save file choose
	 * @param parent The the parent component
	 * @param docType the document type used within easy scan
	 * @return File
	 */
	public File showSaveDialog(Component parent, Object docType, String fileName){
		String tempName = null;
		if(docType == null){
			tempName = fileName;
		} else {
			//get abreviation
			tempName = getDocAbv(docType);
		}

		File saveAs = null;
		JFileChooser chooser = null;
		if(easyScanUtil.getOS().toLowerCase().indexOf("win") >= 0){//check if windows
			if(pathToBrowse != null){
				chooser = new JFileChooser(pathToBrowse);
			} else {
				chooser = new JFileChooser();
			}
		} else { //this is for non windows OS
			if(pathToBrowse != null){
				chooser = new JFileChooser(pathToBrowse);
			} else {
				chooser = new JFileChooser();
			}
		}


		//need to set the dialog title
		chooser.setDialogTitle("Select allocation to save your file");

		//need to set the options of the chooser
		chooser.setAcceptAllFileFilterUsed(false);

		ExtensionFileFilter extensionFileFilter = new ExtensionFileFilter("*.pdf", new String[]{"pdf"});
		chooser.setFileFilter(extensionFileFilter);
		chooser.setSelectedFile(new File(tempName));
		int retval = chooser.showSaveDialog(parent);
		if (retval == JFileChooser.APPROVE_OPTION) {
			// The user has selected a file; get it
			saveAs = chooser.getSelectedFile();
			pathToBrowse = saveAs.getParent();
			String path= saveAs.getAbsolutePath();
			// Matches ".pdf" anywhere in the path, including a folder name, so "a.pdf.txt" keeps
			// no added extension. The check is case sensitive.
			if(path.indexOf(".pdf") < 0){
				path+=".pdf";
			}
			//create a new file with the extension attached
			saveAs = new File(path);

			// The length includes ".pdf", so only names under three characters in total are
			// refused, and the caller gets null.
			if(saveAs.getName().length() < 3){
				JOptionPane.showMessageDialog(parent, "File name must contain 3 or more charaters in length", "e@syScan", JOptionPane.INFORMATION_MESSAGE);
				saveAs = null;
			}

		}

		return saveAs;
	}

	/**
	 * Method will return an abreviation for the document which
	 * has been passed
	 * @param doc the document type as a string.
	 */
	public String getDocAbv(Object doc){
		String retVal = "";
		//IRP5/IT3(a) certificates 
		//Investment income certificates (IT3(b)) 
		//Pension fund and Retirement Annuity contribution certificates 
		//The employment contract in respect of which you received foreign income 
		//Foreign income received 
		//Schedule of days outside South Africa in respect of your foreign income 
		//Foreign dividend/interest 
		//Capital Gains Tax calculation 
		//Contract in respect of sales that gave rise to the capital gain/loss 
		//Proof of the base cost used in calculating your gain/loss 
		//Financial statements and all supporting calculations for trade profits/loss (including farming) 
		//Income statements and contracts in respect of rental income 
		//Bond statements in respect of your rental property 
		//Travel log book 
		//Purchase contract in respect of motor vehicle/s against which you claimed 
		//Medical aid certificates 
		//Schedule of medical expenses not recovered from medical fund with supporting invoices 
		//Loss of income protection certificate/s 
		//Calculation of all other expenses claimed 
		//Depreciation schedule with cost prices of the items 
		//Calculation of home office expenses claimed, including the size of the home office in relation to size of property 
		//Other

		String docType = doc.toString();
		// Matching is exact and case sensitive on doc.toString(); unknown text returns "". Two
		// labels both map to "IT3b". A null doc throws.
		if(docType.equals("IRP5/IT3(a) certificates")){
			retVal = "IRP5-IT3a";
		} else if(docType.equals("Investment income certificates (IT3(b))")){
			retVal = "IT3b";
		} else if(docType.equals("Pension fund and Retirement Annuity contribution certificates")){
			retVal = "IT3b";
		} else if(docType.equals("The employment contract in respect of which you received foreign income")){
			retVal = "EmpCont";
		} else if(docType.equals("Foreign income received")){
			retVal = "ForeignInc";
		} else if(docType.equals("Schedule of days outside South Africa in respect of your foreign income")){
			retVal = "ForeignIncOutSA";
		} else if(docType.equals("Foreign dividend/interest")){
			retVal = "ForeignDivInt";
		} else if(docType.equals("Capital Gains Tax calculation")){
			retVal = "CapGainTax";
		} else if(docType.equals("Contract in respect of sales that gave rise to the capital gain/loss")){
			retVal = "CapGainContr";
		} else if(docType.equals("Proof of the base cost used in calculating your gain/loss")){
			retVal = "CapGainContProof";
		} else if(docType.equals("Financial statements and all supporting calculations for trade profits/loss (including farming)")){
			retVal = "FinState";
		} else if(docType.equals("Income statements and contracts in respect of rental income")){
			retVal = "IncStaCon";
		} else if(docType.equals("Bond statements in respect of your rental property")){
			retVal = "BondsStat";
		} else if(docType.equals("Travel log book")){
			retVal = "TravelLogBook";
		} else if(docType.equals("Purchase contract in respect of motor vehicle/s against which you claimed")){
			retVal = "MVehicleClaim";
		} else if(docType.equals("Medical aid certificates")){
			retVal = "MedAidCerts";
		} else if(docType.equals("Schedule of medical expenses not recovered from medical fund with supporting invoices")){
			retVal = "MedExp";
		} else if(docType.equals("Loss of income protection certificate/s")){
			retVal = "LossInc";
		} else if(docType.equals("Calculation of all other expenses claimed")){
			retVal = "OtherExp";
		} else if(docType.equals("Depreciation schedule with cost prices of the items")){
			retVal = "DeprShedule";
		} else if(docType.equals("Calculation of home office expenses claimed, including the size of the home office in relation to size of property")){
			retVal = "CalcHomeExp";
		} else if(docType.equals("Other")){
			retVal = "Other";
		}
		return retVal;
	}

	/**
	 * The listed formats should match the upload filter extensions.
	 */
	public String getErrorMessage(){

		StringBuffer buffer = new StringBuffer();
		buffer.append(" e@syScan reported an error.\r\n\r\n Please be sure of the following:\r\n\r\n");
		buffer.append("- All files that you upload are not read-only.\r\n");
		buffer.append("- All doc, docx, xls, xlsx and pdf files are not password protected.\r\n");
		buffer.append("- You upload only supported file formats (listed below)\r\n");
		buffer.append("  pdf, doc, png, tiff, tif, gif, jpeg, jpg, xls, bmp, xlsx, docx, ods and odt.");

		return buffer.toString();

	}

	/*
	 * Inner class that implements the Java FileFilter for file extension.
	 */
	class ExtensionFileFilter extends FileFilter {
		String description;
		String[] extensions;
		/**
		 * Will construct the class and set all the values
		 * @param description Description of the filter
		 * @param extension A extension to filter on
		 */
		public ExtensionFileFilter(String description, String extension) {
			this(description, new String[] { extension });
		}

		/**
		 * @param description Description of the filter
		 * @param extensions Extensions to filter on
		 */
		public ExtensionFileFilter(String description, String[] extensions) {
			if (description == null) {
				// With a null description the first extension is used, so the array must not be
				// empty.
				this.description = extensions[0];
			} else {
				this.description = description;
			}
			// Copied before lower-casing so the caller's array is left unchanged.
			this.extensions = extensions.clone();
			toLower(this.extensions);
		}

		private void toLower(String[] array) {
			int n = array.length;
			for (int i = 0; i < n; i++) {
				array[i] = array[i].toLowerCase();
			}
		}

		/**
		 * Gets the filter description
		 */
		@Override
		public String getDescription() {
			return description;
		}

		/**
		 * Will tests if the specified file should be included in the file filter
		 * @return boolean Indicates if it is included
		 */
		@Override
		public boolean accept(File file) {
			// Directories are always accepted so the user can browse into them.
			if (file.isDirectory()) {
				return true;
			} else {
				String path = file.getAbsolutePath().toLowerCase();
				int n = extensions.length;
				for (int i = 0; i < n; i++) {
					String extension = extensions[i];
					// Needs a dot before the extension, so "xpdf" does not match "pdf". Example:
					// "a.pdf" has length 5 and extension length 3, which checks the character at
					// index 1, the '.'.
					if ((path.endsWith(extension) && (path.charAt(path.length() - extension.length() - 1)) == '.')) {
						return true;
					}
				}
			}
			return false;
		}
	}

	@SuppressWarnings("unused")
	private Image getImage(Image image, String img){

		URL url=getClass().getResource(img);

		try {
			image= ImageIO.read(url);
			// Scaled to 50x50; a missing resource fails inside the try and returns the passed
			// image.
			image = image.getScaledInstance(50, 50, 0);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return image;

	}

}
