/*
 * Mutable holder for descriptive and exposure metadata of an image. Every getter returns the
 * stored field and every setter overwrites it without validation, so unset numbers read as zero
 * and unset strings or extra data read as null.
 */
package com.aspose.imaging.fileformats.dng.decoder;

import com.aspose.imaging.internal.dngdecoder.ExtraData;

public class ImageOtherParameters
{
    private String description;
    private float focalLength;
    /**
     * Starts as a 35-element array of zeros, so it is non-null until setGpsData stores something
     * else.
     */
    private long[] gpsData = new long[35];
    private float aperture;
    private String artist;
    private long shotOrder;
    private ExtraData extraData;
    private long timestamp;
    private float shutterSpeed;
    private float isoSpeed;

    /**
     * Package-private, so only code in this package can create an instance, as RawData does.
     */
    ImageOtherParameters()
    {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getShotOrder() {
        return shotOrder;
    }

    public void setShotOrder(long shotOrder) {
        this.shotOrder = shotOrder;
    }

    public float getAperture() {
        return aperture;
    }

    public void setAperture(float aperture) {
        this.aperture = aperture;
    }

    public float getShutterSpeed() {
        return shutterSpeed;
    }

    public void setShutterSpeed(float shutterSpeed) {
        this.shutterSpeed = shutterSpeed;
    }

    /**
     * Returns the stored array itself, so writes by the caller change this object's data.
     */
    public long[] getGpsData() {
        return gpsData;
    }

    /**
     * Stores the given reference without copying; passing null makes getGpsData return null.
     */
    public void setGpsData(long[] gpsData) {
        this.gpsData = gpsData;
    }

    public float getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(float focalLength) {
        this.focalLength = focalLength;
    }

    public float getIsoSpeed() {
        return isoSpeed;
    }

    public void setIsoSpeed(float isoSpeed) {
        this.isoSpeed = isoSpeed;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }
}
