/*
 * Scans documents for the desktop view and shows the pages. A save dialog picks the target PDF. A
 * TWAIN source (startScan) or a SANE source (startScanForMac) is then read, and each page is
 * written as a JPEG in the working folder under the user's home. UploadWorker turns those JPEGs
 * into the returned PDF, whose name is added to the shared table. The pages appear as internal
 * frames in the wrapper's desktop pane. allTiffFrames and currentPageCounter hold those frames and
 * the selected index for the navigation and scaling methods, and fileNames keeps the last scan's
 * JPEG paths.
 */
package za.co.cybevan.easyscan.scan;

import SK.gnome.morena.MorenaImage;
import SK.gnome.sane.SaneConnection;
import SK.gnome.sane.SaneSource;
import SK.gnome.twain.TwainException;
import SK.gnome.twain.TwainManager;
import SK.gnome.twain.TwainSource;

import com.aspose.pdf.facades.PdfViewer;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import za.co.cybevan.easyscan.applet.EasyScanApplication;
import za.co.cybevan.easyscan.components.JComponentWrapper;
import za.co.cybevan.easyscan.components.TIFFInternalFrames;
import za.co.cybevan.easyscan.exception.EasyScanException;
import za.co.cybevan.easyscan.util.EasyScanVars;
import za.co.cybevan.easyscan.util.FileChooser;
import za.co.cybevan.easyscan.util.Settings;
import za.co.cybevan.easyscan.worker.UploadWorker;

/**
 * This class is responsible for Scanning the documents (Scan & Display).
 * 
 */
public class ScanAndDisplay {
	/**
	 * Cached frames of the shown pages; null until a TWAIN scan, a scale call or the first
	 * navigation call fills it.
	 */
	private JInternalFrame[] allTiffFrames = null;
	/**
	 * Index into allTiffFrames of the selected page; startScan resets it to 0.
	 */
	private int currentPageCounter = 0;
	
	/**
	 * The properties configuration
	 */
	private final HashMap<String, String> properties;
	private final FileChooser chooser;
	private final JComponentWrapper componentWrapper;
	private File pdfFile;
	private final TIFFInternalFrames frames;
	private final UploadWorker uploadWorker;
	/**
	 * JPEG paths from the most recent scan; null before any scan.
	 */
	private ArrayList<String> fileNames;
	
	public ScanAndDisplay() {
		properties = Settings.getInstance().getConfig("properties.config");
		chooser = new FileChooser();
		componentWrapper = JComponentWrapper.getInstance();
		pdfFile = null;
		frames = new TIFFInternalFrames();
		uploadWorker = new UploadWorker();
		fileNames = null;
	}

	/**
	 * Will load the JTwain library
	 * 
	 * @return true if the library was loaded
	 */
	public boolean loadJTwain() {
		// Builds an absolute path from two config entries, e.g. working folder "es" and driver
		// folder "drv" give <home>/es/drv/jtwain.dll. A failed load is reported as false, not
		// thrown.
		try {
			// The driver folder lies inside the working folder under the user's home.
			System.load(System.getProperty("user.home") + File.separator
					+ properties.get("easyscan_working_folder") + File.separator
					+ properties.get("easyscan_driver_folder") + "/jtwain.dll");
			return true;
		} catch (UnsatisfiedLinkError ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * This will allocate a SANE device and will initiate the scanning of a
	 * single page.
	 * 
	 * @param tableWrapper
	 * @param parentView
	 */
	public void startScanForMac(JComponentWrapper tableWrapper,
			Component parentView) {
		// parentView must be an EasyScanApplication; this cast runs before the try block, so a
		// ClassCastException reaches the caller.
		EasyScanApplication parent = (EasyScanApplication) parentView;
		final String docType = parent.docSettings.getDocumentType();
		if (docType == null) {
			return;
		}
		pdfFile = chooser.showSaveDialog(parentView, docType,
				null);
		// A null file means the save dialog produced no choice, so nothing is scanned.
		if (pdfFile == null) {
			return;
		}
		// Names already in the table are matched case-insensitively and refused, so one session
		// never lists two PDFs with the same name.
		if (isFileScanned(pdfFile.getName(), tableWrapper)) {
			JOptionPane
					.showMessageDialog(
							parentView,
							"Filename has been used. Please change the name and try again.",
							"e@syScan", JOptionPane.WARNING_MESSAGE);
			return;
		}
		SaneConnection connection = null;
		try {
			// Connects to a SANE daemon on this machine; finally closes the connection whether or
			// not a page was read.
			connection = SaneConnection.connect("localhost");
			SaneSource source = connection.selectSource(
					parentView, null);
			if (source != null) {
				// set scan page resolution
				double dpi = 150.00d;
				// The default is 150 dpi when RESOLUTION is absent, but an unparsable value gives
				// 300 here, against 150 in startScan.
				if (properties.get("RESOLUTION") != null) {
					try {
						dpi = Double.parseDouble(properties.get("RESOLUTION"));
					} catch (NumberFormatException ex) {
						dpi = 300;
					}
				}
				source.setVisible(false);
				source.setResolution(dpi);

				fileNames = new ArrayList<String>();
				int count = 0;
				String tempFileName = null;
				// Only one page is acquired here; there is no loop over further images.
				MorenaImage morenaImage = new MorenaImage(source);

				// Convert morena Image to buffered Image
				Image image = Toolkit.getDefaultToolkit().createImage(
						morenaImage);

				BufferedImage bimg;

				System.out.println("width " + image.getWidth(null));
				System.out.println("height " + image.getHeight(null));
				// As in startScan, 850x1183 is used when the size is not yet known, so this
				// constructor does not throw.
				bimg = new BufferedImage(image.getWidth(null) > 0 ? image.getWidth(null) : 850,
						image.getHeight(null) > 0 ? image.getHeight(null) : 1183,
						BufferedImage.TYPE_INT_RGB);

				bimg.createGraphics().drawImage(image, 0, 0, null);

				// count is still 0, so every scan on this path writes ES0.jpg and replaces the
				// previous one.
				tempFileName = System.getProperty("user.home")
						+ File.separator
						+ properties.get("easyscan_working_folder")
						+ File.separator + "ES" + count + ".jpg";
				fileNames.add(tempFileName);
				ImageIO.write(bimg, "jpg", new File(tempFileName));
				bimg.flush();
				bimg = null;
				image.flush();
				image = null;
				count++;
				// The returned File replaces pdfFile, so the preview and the table entry both use
				// the name the worker settled on.
				pdfFile = uploadWorker.convertAndUploadToEasyScan(fileNames,
						pdfFile, docType);
				PdfViewer pdfviewer = new PdfViewer();
				pdfviewer.openPdfFile(pdfFile.getAbsolutePath());
				// The preview decodes page 1 of the generated PDF, so it shows the PDF's rendering
				// rather than the raw scan; allTiffFrames is not refreshed on this path.
				BufferedImage decodePage = pdfviewer.decodePage(1);            
				tableWrapper.getImageDesktopPane().removeAll();
	            tableWrapper.getImageDesktopPane().add(
	            frames.pageJpegDisplay(tableWrapper.getImageDesktopPane(),
						decodePage));
	            pdfviewer.closePdfFile();
				componentWrapper.addData(pdfFile.getName());

				source = null;
			}
			
		} catch (EasyScanException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(parentView, ex.getMessage(),
					"e@syScan", JOptionPane.ERROR_MESSAGE);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(parentView, getErrorMessage(),
					"e@syScan", JOptionPane.ERROR_MESSAGE);
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			System.gc();
		}
	}

	/**
	 * This will allocate a twain device and will initiate the scanning of a
	 * document.
	 * 
	 * @param tableWrapper
	 * @param parentView
	 */
	public void startScan(JComponentWrapper tableWrapper,
			Component parentView) {
		EasyScanApplication parent = (EasyScanApplication) parentView;
		final String docType = parent.docSettings.getDocumentType();
		if (docType == null) {
			return;
		}
		pdfFile = chooser.showSaveDialog(parentView, docType,
				null);
		if (pdfFile == null) {
			return;
		}
		if (isFileScanned(pdfFile.getName(), tableWrapper)) {
			JOptionPane
					.showMessageDialog(
							parentView,
							"Filename has been used. Please change the name and try again.",
							"e@syScan", JOptionPane.WARNING_MESSAGE);
			return;
		}
		try {
			// Opens the TWAIN source chooser with the default source preselected; a null result
			// skips scanning but still reaches the finally block.
			TwainSource source = TwainManager.selectSource(parentView,
					TwainManager.getDefaultSource());
			// Just to debug
			try {
				// Any exception here, such as a null source in toString, is swallowed so logging
				// never stops the scan.
				System.out.println("*************   TwainSource  = "
						+ source.toString());
				System.out.println("*************   RESOLUTION  = "
						+ properties.get("RESOLUTION"));
				System.out.println("*************   COLOR_SETTINGS = "
						+ properties.get("COLOR_SETTINGS") + " : 0 : 2");
			} catch (Exception ex) {
			}
			if (source != null) {
				// set scan page resolution
				double dpi = 150.00d;
				if (properties.get("RESOLUTION") != null) {
					try {
						dpi = Double.parseDouble(properties.get("RESOLUTION"));
					} catch (NumberFormatException ex) {
						// An unparsable RESOLUTION gives the same 150 dpi as the default.
						dpi = 150;
					}
				}

				System.out.println("*************   set dpi = "
						+ dpi);
				// pixel type 0 is black & white, 2 is colour
				if (properties.get("COLOR_SETTINGS") != null
						&& properties.get("COLOR_SETTINGS").equals("BW")) {
					// Reached only when COLOR_SETTINGS is exactly "BW" (case-sensitive); an absent
					// or other value takes the colour branch.
					source
							.setPixelType(0);
				} else {
					source
							.setPixelType(2);
				}
				System.out.println("*************   set color settings = "
						+ source.getPixelType());
				// orientation 3 is landscape, 0 is portrait
				try {
					// Orientation has its own try, so a source that rejects it only logs the error
					// and scanning continues.
					if (properties.get("PAGE_ORIENTATION") != null
							&& properties.get("PAGE_ORIENTATION").equals(
									"LANDSCAPE")) {
						source.setOrientation(3);
					} else {
						source.setOrientation(0);
					}
					System.out.println("*************   set page orientation = "
							+ source.getOrientation());
				} catch (Exception exc) {
					System.out.println("***********ERROR: " + exc.getMessage());
				}

				// The feeder and auto feed are enabled so the loop below can keep pulling sheets
				// until the source reports no more images.
				source.setVisible(false);
				source.setFeederEnabled(true);
				source.setResolution(dpi);
				source.setAutoFeed(true);
				source.setBitDepthReduction(0);
				source.setCompression(1);

				fileNames = new ArrayList<String>();
				int count = 0;
				String tempFileName = null;
				// Each pass acquires one page and writes ES<count>.jpg, so three sheets give ES0,
				// ES1 and ES2. The loop runs at least once.
				do {
					MorenaImage morenaImage = new MorenaImage(source);
					System.out.println("*************   morenaImage = "
							+ morenaImage);
					// Convert morena Image to buffered Image
					Image image = Toolkit.getDefaultToolkit().createImage(
							morenaImage);
					System.out.println("*************   image = "
							+ image);
					// 850x1183 is used when the image does not yet report a positive size, because
					// BufferedImage rejects sizes of zero or less.
					int width = 850;
					int height = 1183;
					if (image.getWidth(null) > 0) {
						width = image.getWidth(null);
					}
					if (image.getHeight(null) > 0) {
						height = image.getHeight(null);
					}
					BufferedImage bimg = new BufferedImage(width, height,
							BufferedImage.TYPE_INT_RGB);

					bimg.createGraphics().drawImage(image, 0, 0, null);

					tempFileName = System.getProperty("user.home")
							+ File.separator
							+ properties.get("easyscan_working_folder")
							+ File.separator + "ES" + count + ".jpg";
					fileNames.add(tempFileName);
					ImageIO.write(bimg, "jpg", new File(tempFileName));
					// Each page's images are flushed and dropped before the next pass, so a long
					// batch does not keep every page in memory.
					bimg.flush();
					bimg = null;
					image.flush();
					image = null;
					count++;
				} while (source.hasMoreImages());
				pdfFile.getName();
				// All pages go into one conversion call after the feeder is empty, so a single PDF
				// holds the whole batch.
				pdfFile = uploadWorker.convertAndUploadToEasyScan(fileNames,
						pdfFile, docType);
				System.out.println("*************   pdfFile = "
						+ pdfFile);
				// Old frames are removed, one frame per JPEG is added, then the frame array is
				// re-read and the counter reset so navigation starts at page one.
				clearDesktopPane(tableWrapper);
				frames.multipageJpegDisplay(tableWrapper
						.getImageDesktopPane(), fileNames);
				allTiffFrames = tableWrapper.getImageDesktopPane()
						.getAllFrames();
				currentPageCounter = 0;

				// The table entry added here is what isFileScanned checks on the next scan.
				componentWrapper.addData(pdfFile.getName());

				source = null;
			}
		} catch (EasyScanException ex) {
			System.out.println("*************   EasyScanException : "
					+ ex.getMessage());
			ex.printStackTrace();
			JOptionPane.showMessageDialog(parentView, ex.getMessage(),
					"e@syScan", JOptionPane.ERROR_MESSAGE);
		} catch (Exception ex) {
			System.out.println("*************   Exception : "
					+ ex.getMessage());
			ex.printStackTrace();
			JOptionPane.showMessageDialog(parentView, getErrorMessage(),
					"e@syScan", JOptionPane.ERROR_MESSAGE);
		} finally {
			try {
				// TwainManager is closed on every path, including no source and failed scans.
				TwainManager.close();
			} catch (TwainException ex) {
				ex.printStackTrace();
			}
			System.gc();
		}
	}

	/**
	 * Selects the first frame. If the selection is vetoed, the exception skips the counter update,
	 * so the counter keeps its old value.
	 */
	public void moveToFirstPage() {
		getImageFrames(componentWrapper);

		try {
			if (allTiffFrames != null && allTiffFrames.length > 0) {
				allTiffFrames[0].setSelected(true);
				allTiffFrames[0].show();
				currentPageCounter = 0;
			}
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as moveToFirstPage, but for the last frame: with 4 frames the counter becomes 3.
	 */
	public void moveToLastPage() {
		getImageFrames(componentWrapper);

		try {
			if (allTiffFrames != null && allTiffFrames.length > 0) {
				allTiffFrames[allTiffFrames.length - 1].setSelected(true);
				allTiffFrames[allTiffFrames.length - 1].show();
				currentPageCounter = allTiffFrames.length - 1;
			}
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Advances only while a later frame exists: with 3 frames and counter 2 nothing happens. The
	 * increment sits outside the try, so it happens even if selection is vetoed.
	 */
	public void moveToNextPage() {
		getImageFrames(componentWrapper);

		if (allTiffFrames != null && allTiffFrames.length > 0
				&& currentPageCounter < allTiffFrames.length - 1) {
			try {
				allTiffFrames[currentPageCounter + 1].setSelected(true);
				allTiffFrames[currentPageCounter + 1].show();
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}
			currentPageCounter++;
		}
	}

	/**
	 * Steps back only when the counter is above 0; a vetoed selection skips the decrement because
	 * it sits inside the try.
	 */
	public void moveToPreviousPage() {
		getImageFrames(componentWrapper);
		if (allTiffFrames != null && allTiffFrames.length > 0) {
			try {
				if (currentPageCounter > 0) {
					allTiffFrames[currentPageCounter - 1].setSelected(true);
					allTiffFrames[currentPageCounter - 1].show();
					currentPageCounter--;
				}
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The given JPEGs are redrawn larger into a cleared pane, and allTiffFrames is replaced by the
	 * new frames, while currentPageCounter keeps its value.
	 */
	public void scaleImageGreater(JComponentWrapper tableWrapper,
			ArrayList<String> fileNames) {
		getImageFrames(tableWrapper);
		clearDesktopPane(tableWrapper);
		frames.scaleImage(tableWrapper.getImageDesktopPane(),
				fileNames, EasyScanVars.IMG_SCALE_LARGER);
		allTiffFrames = tableWrapper.getImageDesktopPane().getAllFrames();
	}

	/**
	 * Same as scaleImageGreater, with the smaller scale.
	 */
	public void scaleImageSmaller(JComponentWrapper tableWrapper,
			ArrayList<String> fileNames) {
		getImageFrames(tableWrapper);
		clearDesktopPane(tableWrapper);
		frames.scaleImage(tableWrapper.getImageDesktopPane(), fileNames,
				EasyScanVars.IMG_SCALE_SMALLER);
		allTiffFrames = tableWrapper.getImageDesktopPane().getAllFrames();
	}

	/**
	 * This will check if the file name has already been scanned this time
	 * around.
	 * 
	 * @param newFileName
	 * @param tableWrapper
	 * @return
	 */
	protected boolean isFileScanned(String newFileName,
			JComponentWrapper tableWrapper) {
		// Checks every row without stopping early; column 0 of each row must hold a non-null
		// String or the cast or the comparison throws.
		boolean isScanned = false;
		int rows = tableWrapper.getPDFDocJTable().getRowCount();
		for (int row = 0; row < rows; row++) {
			String name = (String) tableWrapper.getPDFDocJTable()
					.getValueAt(row, 0);
			if (name.equalsIgnoreCase(newFileName)) {
				isScanned = true;
			}
		}
		return isScanned;
	}
	
	
	/**
	 * Shown by both scan methods for any failure other than EasyScanException.
	 */
	public String getErrorMessage() {
		return "e@syScan reported an error.\r\n\r\n"
				+ "Please be sure of the following:\r\n\r\n"
				+ "- Your scanner is turned on, the cable is connected and the software for it has been installed.\r\n"
				+ "- You have inserted at least 1 document into the scanner correctly.\r\n"
				+ "- You have sufficient privileges to write files on your computer.\r\n";
	}

	/**
	 * Reads the pane only while the cache is null; later calls keep the cached array until a scan
	 * or scale method reassigns it.
	 */
	private void getImageFrames(JComponentWrapper tableWrapper) {
		if (allTiffFrames == null) {
			allTiffFrames = tableWrapper.getImageDesktopPane().getAllFrames();
		}
	}

	/**
	 * Does not touch allTiffFrames; callers that clear the pane reassign it afterwards.
	 */
	public void clearDesktopPane(JComponentWrapper tableWrapper) {
		if (tableWrapper.getImageDesktopPane() != null) {
			tableWrapper.getImageDesktopPane().removeAll();
		}
	}
	
	/**
	 * Uses Java serialization, so obj and everything it references must be Serializable. Reading
	 * the bytes after close works because closing a ByteArrayOutputStream has no effect.
	 */
	public byte[] getbytes(Object obj) throws IOException {

		   ByteArrayOutputStream bos = new ByteArrayOutputStream();
		   ObjectOutputStream oos = new ObjectOutputStream(bos);
		   oos.writeObject(obj);
		   oos.flush();
		   oos.close();
		   bos.close();
		   return bos.toByteArray();
		}
	
	/**
	 * Returns the field itself, not a copy; it is null before the first scan.
	 */
	public ArrayList<String> getJpegFileNames() {
		return fileNames;
	}

}
