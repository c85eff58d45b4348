/*
 * Converts images to TIFF by two routes. Aspose.Imaging turns single JPG, BMP or raster images
 * into TIFF files on disk, and it merges the frames of several TIFF files into one output file in
 * the working folder. javax.imageio builds multi-page TIFF bytes in memory with Deflate
 * compression. The createMultipageTiff methods read files into BufferedImages, and
 * getMultipageTiff writes each one as a page. Folder paths come from EasyScanUtil and from
 * properties.config.
 */
package za.co.cybevan.easyscan.components;

import com.aspose.imaging.Image;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.fileformats.tiff.TiffFrame;
import com.aspose.imaging.fileformats.tiff.TiffImage;
import com.aspose.imaging.imageoptions.TiffOptions;
import com.aspose.imaging.sources.FileCreateSource;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import za.co.cybevan.easyscan.util.EasyScanUtil;
import za.co.cybevan.easyscan.util.Settings;

public class MultiPageTif {

    private final EasyScanUtil easyScanUtil = new EasyScanUtil();

    private final HashMap<String, String> properties = Settings.getInstance().getConfig("properties.config");

    /**
     * ImageIO.read returns null when no reader recognises the file, and that null is passed on to
     * the caller.
     */
    private BufferedImage readAsBufferedImage(String filename) throws
            IOException {
        return ImageIO.read(new java.io.File(filename));
    }

    /**
     * Appends ".tif" unless the name already ends with it, so "page" becomes "page.tif" and
     * "page.tiff" becomes "page.tiff.tif".
     */
    public void saveAsTIFF(RasterImage image, String file)
            throws IOException {
        String fileName = file;       //provide .tif file name
        if (fileName.endsWith(".tif") == false) {
            fileName = file + ".tif"; //provide .tif file name
        }

        TiffOptions tiffCreateOptions = new TiffOptions(0);
        tiffCreateOptions.setCompression(5);

        // Wraps the raster in a single frame; the TiffImage is closed after the save.
        try (TiffImage tiffImage = new TiffImage(new TiffFrame(image))) {
            tiffImage.save(fileName, tiffCreateOptions);
        }

    }

    public byte[] getTIFFByJPG(File jpgFile) throws IOException {
        // The base name is cut at the last dot, so "a.b.jpg" gives "a.b"; a name with no dot makes
        // lastIndexOf return -1, and substring throws.
        String orgFileName = jpgFile.getName().substring(0, jpgFile.getName().lastIndexOf('.'));

        String tiffFilePath = jpgFile.getParent() + File.separator + orgFileName + ".tiff";

        try (Image image = Image.load(jpgFile.getAbsolutePath())) {
            TiffOptions tiffCreateOptions = new TiffOptions(0);
            tiffCreateOptions.setCompression(5);

            image.save(tiffFilePath, tiffCreateOptions);
        }

        // The TIFF is read back from disk after the Aspose image is closed, and the file stays
        // beside its source.
        FileInputStream tiffIn = new FileInputStream(tiffFilePath);

        return easyScanUtil.convertInputStream(tiffIn);
    }

    public byte[] getTIFFByBMP(File bmpFile) throws IOException {

        String orgFileName = bmpFile.getName().substring(0, bmpFile.getName().lastIndexOf('.'));

        // Joins the path with "/" where the JPG method uses File.separator; otherwise the two work
        // the same way.
        String tiffFilePath = bmpFile.getParent() + "/" + orgFileName + ".tiff";

        try (Image image = Image.load(bmpFile.getAbsolutePath())) {
            TiffOptions tiffCreateOptions = new TiffOptions(0);
            tiffCreateOptions.setCompression(5);

            image.save(tiffFilePath, tiffCreateOptions);
        }
        FileInputStream tiffIn = new FileInputStream(tiffFilePath);

        return easyScanUtil.convertInputStream(tiffIn);
    }

    /**
     * Copies every frame of every input TIFF, in order, into one file named
     * "tiff_concate_output.tiff" in the working folder.
     */
    public void saveAsMultipageTIFF(String image[])
            throws IOException {

        TiffOptions outputSettings = new TiffOptions(0);

        outputSettings.setBitsPerSample(new int[]{8, 8, 8});
        outputSettings.setCompression(5);
        outputSettings.setPhotometric(2);
        // Binding the output file here lets the save() call below, which takes no arguments, write
        // to it.
        outputSettings.setSource(new FileCreateSource(easyScanUtil.getWorkingFolder() + "tiff_concate_output.tiff", false));

        int newWidth = 500;
        int newHeight = 500;

        List<TiffImage> list = new ArrayList<>();
        // The new image starts with one blank 500x500 frame, which is removed once the inputs are
        // copied.
        TiffImage tiffImage = (TiffImage) Image.create(outputSettings, newWidth, newHeight);

        LoadOptions recoveryOptions = new LoadOptions();

        recoveryOptions.setDataRecoveryMode(2);

        try {
            for (int index = 0; index < image.length; index++) {
                // Each input must load as a TiffImage, or a ClassCastException is thrown; sources
                // stay open in the list until the finally block, after the save.
                TiffImage source = (TiffImage) Image.load(image[index], recoveryOptions);
                list.add(source);

                System.out.println(image[index]);

                TiffFrame[] frames = source.getFrames();

                System.out.println(frames.length);
                for (int i = 0; i < frames.length; i++) {
                    System.out.println(i);

                    tiffImage.addFrame(TiffFrame.copyFrame(frames[i]));
                    System.out.println("Frame " + i + " added");
                }
            }
            // drop the blank frame the image was created with
            tiffImage.setActiveFrame(tiffImage.getFrames()[1]);
            // With no input frames, getFrames()[1] above throws before anything is removed or
            // saved.
            tiffImage.removeFrame(0);
            System.out.println("About to save");
            tiffImage.save();
        } finally {
            // Runs even when a load or the save fails, disposing the output and each source taken
            // from the list.
            tiffImage.dispose();
            while (list.isEmpty() == false) {
                list.remove(0).dispose();
            }
        }
    }

    /**
     * Writes each image as one page of a single TIFF in memory. An IOException is printed, and the
     * bytes written so far, possibly none, are returned.
     */
    public byte[] getMultipageTiff(RenderedImage[] images) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // next() throws NoSuchElementException when no TIFF writer is registered.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("TIFF").next();

        try (ImageOutputStream output = ImageIO.createImageOutputStream(out)) {

            writer.setOutput(output);

            ImageWriteParam params = writer.getDefaultWriteParam();

            params.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            params.setCompressionType("Deflate");

            // prepareWriteSequence must come before writeToSequence, and endWriteSequence finishes
            // the file.
            writer.prepareWriteSequence(null);

            for (RenderedImage image : images) {
                writer.writeToSequence(new IIOImage(image, null, null), params);
            }

            writer.endWriteSequence();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return out.toByteArray();
    }

    protected void nullImages(RenderedImage[] image) {
        for (byte count = 0; count < image.length; count++) {
            image[count] = null;
        }
    }

    /**
     * Does the same as the array version, taking its pages from a Vector.
     */
    public byte[] getMultipageTiff(Vector<RenderedImage> images) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        ImageWriter writer = ImageIO.getImageWritersByFormatName("TIFF").next();

        try (ImageOutputStream output = ImageIO.createImageOutputStream(out)) {

            writer.setOutput(output);

            ImageWriteParam params = writer.getDefaultWriteParam();

            params.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            params.setCompressionType("Deflate");

            writer.prepareWriteSequence(null);

            for (RenderedImage image : images) {
                writer.writeToSequence(new IIOImage(image, null, null), params);
            }

            writer.endWriteSequence();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return out.toByteArray();
    }

    /**
     * Only reads the images and writes no TIFF; an entry is null where a file could not be
     * decoded.
     */
    public BufferedImage[] createMultipageTiff(Object[] fileNames)
            throws IOException {
        BufferedImage[] image = new BufferedImage[fileNames.length];

        for (int i = 0; i < fileNames.length; i++) {
            image[i] = readAsBufferedImage(fileNames[i].toString());
        }
        return image;
    }

    /**
     * Reads every file first and then encodes all pages in one pass, so every image is held in
     * memory at once.
     */
    public byte[] createMultipageTiff(
            final Vector<String> fileNames) throws IOException {
        BufferedImage[] image = new BufferedImage[fileNames.size()];

        for (int i = 0; i < fileNames.size(); i++) {
            image[i] = readAsBufferedImage(fileNames.get(i));
        }

        return getMultipageTiff(image);
    }

    /**
     * Makes a single-page TIFF from one file.
     */
    public byte[] createMultipageTiff(
            final String fileNames) throws IOException {
        final BufferedImage[] image = new BufferedImage[1];
        image[0] = readAsBufferedImage(fileNames);
        return getMultipageTiff(image);
    }

    public void deleteFils(Vector<String> fileNames) throws IOException {
        // Deletes every entry directly inside the working folder, whatever names are passed in;
        // the result of each delete is not checked.
        File[] files = new java.io.File(properties.get("easyscan_working_folder") + "/").listFiles();

        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Names the TIFF after its parent folder: "/x/scans/p1.png" gives "/x/scans/scans.tif".
     */
    private String getTifFileName(String fileString) {
        File file = new File(fileString);

        return file.getParentFile() + "/" + file.getParentFile().getName() + ".tif";
    }

    private RenderedImage getRenderedImage(String multiPageTif) throws IOException {
        return ImageIO.read(new File(multiPageTif));
    }

}
