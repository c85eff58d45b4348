/*
 * Shared constants for upload flags, image scaling modes, colour and orientation settings, and the
 * metadata strings put on converted documents.
 */
package za.co.cybevan.easyscan.util;

public class EasyScanVars {

	public static final EasyScanUtil easyScanUtil = new EasyScanUtil();

	public static final String CAN_UPLOAD = "1";
	public static final String CANT_UPLOAD = "0";

	public static final int IMG_SCALE_LARGER = 1;
	public static final int IMG_SCALE_SMALLER = 2;

	public static final String EASYSCAN_AUTHOR = "ScanWorks";
	public static final String EASYSCAN_TITLE = "e@syScan Supporting Document";
	/**
	 * Static fields initialise in textual order, so easyScanUtil must stay declared above this
	 * line or it throws NullPointerException. The value drops any -SNAPSHOT suffix, so
	 * 1.0.4-SNAPSHOT becomes 1.0.4.
	 */
	public static final String EASYSCAN_VERSION = easyScanUtil.getVersion();
	public static final String EASYSCAN_CREATER = "e@syScan " + EASYSCAN_VERSION;
	public static final String EASYSCAN_SUBJECT = "PDF Converted via e@syScan";

	public static final String DOCSETTINGS_BW = "BW";
	public static final String DOCSETTIGNS_RGB = "RGB";

	public static final String DOCSETTINGS_LANDSCAPE = "LANDSCAPE";
	public static final String DOCSETTINGS_PORTRAIT = "PORTRAIT";

}
