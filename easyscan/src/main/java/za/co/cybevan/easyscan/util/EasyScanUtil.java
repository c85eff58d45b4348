package za.co.cybevan.easyscan.util;

import com.aspose.words.FontSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import za.co.cybevan.easyscan.inf.EasyScanConfigurable;
import za.co.cybevan.easyscan.exception.EasyScanException;

public class EasyScanUtil {

	private final HashMap<String, String> properties = za.co.cybevan.easyscan.util.Settings.getInstance().getConfig("properties.config");

	ArrayList<String> suppDocs;

	/**
	 * Checks whether the e@syScan working folder exists and if not it creates it.
	 */
	public void easyScanInit() {
		File workingFolder = new File(getWorkingFolder());

		if (!workingFolder.exists()) {
			boolean success = workingFolder.mkdir();
			System.out.println("e@syScan working folder " + ((success) ? "created." : "not created."));
		}
	}

	/**
	 * This method is designed to get the current version of the e@syScan Java
	 * application.
	 * 
	 * @return version
	 */
	public final String getVersion() {
		String version = "1.0.4";
		try {
			PropertiesReader reader = new PropertiesReader("properties-from-pom.properties");
			version = reader.getProperty("project.version");

			if (version.contains("-SNAPSHOT")) {
				version = version.replaceAll("-SNAPSHOT", "");
			}
		} catch (IOException e) {
			System.out.println("\u00cbrror accessing properties-from-pom.properties");
		}

		return version;
	}

	/**
	 * @return the available import document types
	 */
	public ArrayList<String> getImportDocumentTypes() {
		return getSupportingDocuments();
	}

	/**
	 * @return the available export document types
	 */
	public ArrayList<String> getExportDocumentTypes() {
		return getSupportingDocuments();
	}

	/**
	 * @return a list of supporting document type codes
	 */
	public ArrayList<String> getSupportingDocuments() {

		if (suppDocs == null) {
			suppDocs = new ArrayList<String>();

			suppDocs.add("INV");
			suppDocs.add("TDN");
			suppDocs.add("CLI");
			suppDocs.add("COO");
			suppDocs.add("EUR");
			suppDocs.add("SAD");
			suppDocs.add("GSP");
			suppDocs.add("AGO");
			suppDocs.add("SLS");
			suppDocs.add("LIT");
			suppDocs.add("TAR");
			suppDocs.add("VAL");
			suppDocs.add("CBR");
			suppDocs.add("WBC");
			suppDocs.add("SCA");
			suppDocs.add("SEA");
			suppDocs.add("TRC");
			suppDocs.add("BCL");
			suppDocs.add("ADD");
			suppDocs.add("SBE");
			suppDocs.add("DGS");
			suppDocs.add("VAT");
			suppDocs.add("ACW");
			suppDocs.add("HFX");
			suppDocs.add("PPT");
			suppDocs.add("KPC");
			suppDocs.add("LAB");
			suppDocs.add("DCC");
			suppDocs.add("VEC");
			suppDocs.add("IRC");
			suppDocs.add("TMP");
			suppDocs.add("CTA");
			suppDocs.add("ITP");
			suppDocs.add("LOA");
			suppDocs.add("ICA");
			suppDocs.add("OTH");
			suppDocs.add("PKL");
			suppDocs.add("CWS");
			suppDocs.add("DRO");
			suppDocs.add("DNS");
			suppDocs.add("LDF");
			suppDocs.add("SCS");
			suppDocs.add("CEB");
			suppDocs.add("ECO");
			suppDocs.add("RFM");
			suppDocs.add("SD9");
			suppDocs.add("SD4");
			suppDocs.add("CRS");
			suppDocs.add("IMA");
			suppDocs.add("ADR");
			suppDocs.add("BOM");
			suppDocs.add("BRR");
			suppDocs.add("CDL");
			suppDocs.add("CFM");
			suppDocs.add("SLG");
			suppDocs.add("CRR");
			suppDocs.add("CAR");
			suppDocs.add("CO2");
			suppDocs.add("COS");
			suppDocs.add("CDR");
			suppDocs.add("CIR");
			suppDocs.add("COR");
			suppDocs.add("COF");
			suppDocs.add("CRT");
			suppDocs.add("CRN");
			suppDocs.add("RCS");
			suppDocs.add("ETP");
			suppDocs.add("DRW");
			suppDocs.add("RFD");
			suppDocs.add("FTS");
			suppDocs.add("SWS");
			suppDocs.add("FFN");
			suppDocs.add("SWR");
			suppDocs.add("DEC");
			suppDocs.add("DST");
			suppDocs.add("DPN");
			suppDocs.add("FRS");
			suppDocs.add("JGO");
			suppDocs.add("IGA");
			suppDocs.add("CRF");
			suppDocs.add("IND");
			suppDocs.add("CR1");
			suppDocs.add("DBP");
			suppDocs.add("LXT");
			suppDocs.add("LIN");
			suppDocs.add("LOV");
			suppDocs.add("DSL");
			suppDocs.add("POM");
			suppDocs.add("MSR");
			suppDocs.add("ORP");
			suppDocs.add("PRA");
			suppDocs.add("EWP");
			suppDocs.add("PAA");
			suppDocs.add("PAU");
			suppDocs.add("PAW");
			suppDocs.add("PRC");
			suppDocs.add("PRW");
			suppDocs.add("PRU");
			suppDocs.add("PRS");
			suppDocs.add("POC");
			suppDocs.add("POE");
			suppDocs.add("POO");
			suppDocs.add("PPF");
			suppDocs.add("POR");
			suppDocs.add("PRS");
			suppDocs.add("PQN");
			suppDocs.add("VRO");
			suppDocs.add("VPT");
			suppDocs.add("SIC");
			suppDocs.add("SPN");
			suppDocs.add("SOV");
			suppDocs.add("SAA");
			suppDocs.add("ULR");
			suppDocs.add("UOL");
			suppDocs.add("VDN");
			suppDocs.add("SUR");
			suppDocs.add("WCC");
			suppDocs.add("WAY");	
		}

		return suppDocs;
	}

	/**
	 * Convert an inputStream into an array of bytes and close the inputstream.
	 * 
	 * @param inputStream
	 *            the input stream of a file to be converted to bytes
	 * @return a byte array
	 * @throws IOException
	 */
	public byte[] convertInputStream(InputStream inputStream) throws IOException {
		byte[] cContent = null;

		if (inputStream != null) {
			try {
				cContent = new byte[inputStream.available()];
				inputStream.read(cContent);

			} finally {
				inputStream.close();
			}
		}
		return cContent;
	}

	/**
	 * Write a file using FileOutputStream
	 * 
	 * @param path
	 * @param data
	 * @return true if the file was written successfully, false otherwise
	 */
	public boolean writeFile(String path, byte[] data) {
		FileOutputStream fileOutputStream = null;
		boolean hasWritten = false;
		try {
			fileOutputStream = new FileOutputStream(path);
			fileOutputStream.write(data);
			hasWritten = true;
		} catch (IOException exception) {
			exception.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.flush();
					fileOutputStream.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}

			}
		}
		return hasWritten;
	}

	/**
	 * Get the working folder location
	 *
	 * @return the full string path of the working folder
	 */
	public String getWorkingFolder() {
		return System.getProperty("user.home") + File.separator + properties.get("easyscan_working_folder") + File.separator;
	}

	/**
	 * Check if the e@syScan.properties file exists
	 * 
	 * @return true if it exists false otherwise
	 */
	public boolean hasConfigFile() {

		File config = new File(getWorkingFolder() + "e@syScan.properties");
		if (config != null && config.exists()) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Generate and build the the config file from the paths of the fonts, background images and logo
	 * @param paths
	 * @return byte array of the config file
	 */
	public byte[] buildConfigFile(String[] paths)
	{
		String data = "backgroundMain=" + String.valueOf(paths[0]).replace("\\", "\\\\") + "\r\n"
				+ "companyLogo=" + String.valueOf(paths[1]).replace("\\", "\\\\") + "\r\n"
				+ "fontDirectory=" + String.valueOf(paths[2]).replace("\\", "\\\\") + "\r\n";
		
		return data.getBytes();
	}

	/**
	 * Loads the configuration file and applies the paths to the background images
	 * @param path
	 * @param configurable
	 */
	public void loadConfigurationFile(String path, EasyScanConfigurable configurable) {

		Properties props = new Properties();

		try {
			FileInputStream fis;
			if(path != null && path.length() > 0)
			{
				fis = new FileInputStream(path + "e@syScan.properties");
			}
			else {
				fis = new FileInputStream(getWorkingFolder() + "e@syScan.properties");
			}
			
			props.load(fis);
			fis.close();
			
			String[] paths = new String[3];
			paths[0] = props.getProperty("backgroundMain");
			paths[1] = props.getProperty("companyLogo");
			paths[2] = props.getProperty("fontDirectory");
			
			configurable.setEasyScanConfig(paths);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Write a given file to an output file
	 * 
	 * @param fileIn
	 *                   the file to be written
	 * @param fileOut
	 *                   the target file to be written to
	 * @return the target file
	 * @throws IOException
	 */
	public File writeFile(File fileIn, File fileOut) throws IOException {

		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;

		try {
			fileInputStream = new FileInputStream(fileIn);
			byte[] data = new byte[fileInputStream.available()];
			fileInputStream.read(data, 0, fileInputStream.available());
			fileInputStream.close();

			fileOutputStream = new FileOutputStream(fileOut);
			fileOutputStream.write(data);
		} finally {
			if (fileInputStream != null) {
				fileInputStream.close();
			}
			if (fileOutputStream != null) {
				fileOutputStream.flush();
				fileOutputStream.close();
			}
		}
		return fileOut;
	}

	/**
	 * Set the inputed fonts directory,
	 * 
	 * @param fontsDirectory
	 * @throws Exception
	 */
	public void setFontDirectory(String fontsDirectory) throws Exception {

		if (fontsDirectory != null) {
			String os = getOS();
			if (os.contains("win")) {
				if (new File(fontsDirectory).exists()) {
					FontSettings.getDefaultInstance().setFontsFolder(fontsDirectory, false);
				} else {
					FontSettings.getDefaultInstance().setFontsFolder("c:" + File.separator + "WINDOWS" + File.separator + "Fonts" + File.separator, false);
				}

			} else if (os.contains("mac os x")) {
				if (new File(fontsDirectory).exists()) {
					FontSettings.getDefaultInstance().setFontsFolder(fontsDirectory, false);
				} else {
					FontSettings.getDefaultInstance().setFontsFolder("/Library/Fonts", false);
				}

			} else {
				if (new File(fontsDirectory).exists()) {
					FontSettings.getDefaultInstance().setFontsFolder(fontsDirectory, false);
				} else {
					throw new EasyScanException("e@syScan cannot find the font directory please specify this directory and try again");
				}

			}
		}

	}

	public String getOS() {
		return System.getProperty("os.name").toLowerCase();

	}

}
