/*
 * Mutable holder for a DICOM image's decoded attributes: pixel geometry, sample layout, windowing
 * and rescale values, palette channels, a lookup table, text info entries and a per-frame list.
 * Instances come only from createDefaultInfo, because the constructor is private; loaders then
 * fill the fields through the setters, and pages read them back. The lookup table and the two
 * lists are final objects that are filled in place rather than replaced.
 */
package com.aspose.imaging.fileformats.dicom;

import com.aspose.imaging.internal.dicomframes.DicomFrame;
import com.aspose.imaging.internal.dicomreader.LookupTable;
import com.aspose.imaging.system.collections.Generic.List;

public class DicomImageInfo
{

	private byte[] dicomHeaderInfoByBytes;

	private int planarConfiguration;

	private boolean signedImage;

	/**
	 * Callers add info lines straight to this live list through getDicomInfoEntries; getDicomInfo
	 * exposes it as a java.util.List through List.toJava.
	 */
	private final List<String> dicomInfoEntries = new List<String>();

	private int samplesPerPixel;

	private int bitsAllocated;

	private String photoInterpretation;

	private int width;

	private int height;

	private double windowCentre;

	private double windowWidth;

	private int pixelRepresentation;

	private double rescaleIntercept;

	private double rescaleSlope;

	private int numberOfFrames;

	private boolean littleEndian;
	/**
	 * Per-channel palette arrays; they stay null until a setter supplies them.
	 */
	private byte[] reds;
	private byte[] greens;
	private byte[] blues;

	private int offset;

	/**
	 * Because the field is final, getLookupTable returns the same object every time;
	 * applyLookupTable passes it to lut.copyTo instead of swapping in the caller's table.
	 */
	private final LookupTable lookupTable = new LookupTable();
	/// <summary>
	/// Initializes a new instance of the <see cref="DicomImageInfo"/> class.
	/// </summary>
	private DicomImageInfo()
	{
		// The frame list is declared final further down, so it must be assigned here; every
		// instance starts with an empty list.
		this.frameList = new List<DicomFrame>();
	}

	public byte[] getDicomHeaderInfoByBytes() {
		return dicomHeaderInfoByBytes;
	}

	public void setDicomHeaderInfoByBytes(byte[] value) {
		dicomHeaderInfoByBytes = value;
	}

	public int getPlanarConfiguration() {
		return planarConfiguration;
	}

	public void setPlanarConfiguration(int value) {
		planarConfiguration = value;
	}

	public boolean getSignedImage() {
		return signedImage;
	}

	public void setSignedImage(boolean value) {
		signedImage = value;
	}

	public java.util.List<String> getDicomInfo() {
		return List.toJava(dicomInfoEntries);
	}

	public List<String> getDicomInfoEntries() {
		return dicomInfoEntries;
	}

	public int getSamplesPerPixel() {
		return samplesPerPixel;
	}

	public void setSamplesPerPixel(int value) {
		samplesPerPixel = value;
	}

	public int getBitsAllocated() {
		return bitsAllocated;
	}

	public void setBitsAllocated(int value) {
		bitsAllocated = value;
	}

	public String getPhotoInterpretation() {
		return photoInterpretation;
	}

	public void setPhotoInterpretation(String value) {
		photoInterpretation = value;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int value) {
		width = value;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int value) {
		height = value;
	}

	public double getWindowCentre() {
		return windowCentre;
	}

	public void setWindowCentre(double value) {
		windowCentre = value;
	}

	public double getWindowWidth() {
		return windowWidth;
	}

	public void setWindowWidth(double value) {
		windowWidth = value;
	}

	public int getPixelRepresentation() {
		return pixelRepresentation;
	}

	public void setPixelRepresentation(int value) {
		pixelRepresentation = value;
	}

	public double getRescaleIntercept() {
		return rescaleIntercept;
	}

	public void setRescaleIntercept(double value) {
		rescaleIntercept = value;
	}

	public double getRescaleSlope() {
		return rescaleSlope;
	}

	public void setRescaleSlope(double value) {
		rescaleSlope = value;
	}

	public int getNumberOfFrames() {
		return numberOfFrames;
	}

	public void setNumberOfFrames(int value) {
		numberOfFrames = value;
	}

	/**
	 * No setter exists for this flag; the only assignment is in createDefaultInfo.
	 */
	public boolean isLittleEndian() {
		return littleEndian;
	}

	public byte[] getReds() {
		return reds;
	}

	public void setReds(byte[] value) {
		reds = value;
	}

	public byte[] getGreens() {
		return greens;
	}

	public void setGreens(byte[] value) {
		greens = value;
	}

	public byte[] getBlues() {
		return blues;
	}

	public void setBlues(byte[] value) {
		blues = value;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int value) {
		offset = value;
	}

	public LookupTable getLookupTable() {
		return lookupTable;
	}

	public void applyLookupTable(LookupTable lut) {
		lut.copyTo(lookupTable);
	}


	private final List<DicomFrame> frameList;

	public final List<DicomFrame> getFrameList() {
		return frameList;
	}

	/// <summary>
	/// Creates the default information.
	/// </summary>
	/// <returns>The result.</returns>
	public static DicomImageInfo createDefaultInfo()
	{
		// Defaults give 3 samples × 8 bits = 24 bits per pixel, which DicomPage.getBitsPerPixel
		// reports. A slope of 1 with the zero default intercept maps a stored value v to v·1 + 0 =
		// v under the DICOM rescale formula. Window centre and width stay 0 until set.
		DicomImageInfo result = new DicomImageInfo();
		result.setBitsAllocated(8);
		result.setSamplesPerPixel(3);
		result.setRescaleSlope(1);
		result.littleEndian = true;

		return result;
	}

}
