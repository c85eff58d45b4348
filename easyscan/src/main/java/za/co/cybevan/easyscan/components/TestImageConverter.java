/*
 * Converts image files between formats with the Aspose imaging library, reading and writing files
 * in easyscan/temp under the user's home directory. main prints the file suffixes that ImageIO can
 * read and the JVM temp directory, then runs the single BMP-to-TIFF conversion. asposeConverter
 * builds a map of export options keyed by file extension. It then loads template.<ext> once for
 * every importable extension and saves it once for every exportable one. Each method builds its
 * own folder path, and no state is shared between them.
 */
package za.co.cybevan.easyscan.components;

import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.imageoptions.ApngOptions;
import com.aspose.imaging.imageoptions.BmpOptions;
import com.aspose.imaging.imageoptions.DicomOptions;
import com.aspose.imaging.imageoptions.DxfOptions;
import com.aspose.imaging.imageoptions.EmfOptions;
import com.aspose.imaging.imageoptions.EmfRasterizationOptions;
import com.aspose.imaging.imageoptions.GifOptions;
import com.aspose.imaging.imageoptions.Html5CanvasOptions;
import com.aspose.imaging.imageoptions.IcoOptions;
import com.aspose.imaging.imageoptions.Jpeg2000Options;
import com.aspose.imaging.imageoptions.JpegOptions;
import com.aspose.imaging.imageoptions.PdfOptions;
import com.aspose.imaging.imageoptions.PngOptions;
import com.aspose.imaging.imageoptions.PsdOptions;
import com.aspose.imaging.imageoptions.SvgOptions;
import com.aspose.imaging.imageoptions.TgaOptions;
import com.aspose.imaging.imageoptions.TiffOptions;
import com.aspose.imaging.imageoptions.WebPOptions;
import com.aspose.imaging.imageoptions.WmfOptions;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class TestImageConverter {

    public static void main(String[] args) {

        // Lists the suffixes of the readers registered with ImageIO in this JVM; the conversions
        // below go through Aspose, not ImageIO.
        System.out.println(Arrays.toString(ImageIO.getReaderFileSuffixes()));
        System.out.println(System.getProperty("java.io.tmpdir"));
        asposeBmpToTiff();
    }
    
    public static void convertBmpToTiff(){
    }
    
    public static void asposeBmpToTiff(){
        // Resolves to <home>/easyscan/temp/ with a trailing separator, so file names are appended
        // directly.
        String folder = System.getProperty("user.home") + File.separator + "easyscan" + File.separator + "temp" + File.separator;

        try {
            // A missing or unreadable sample.bmp throws here, and the catch below only prints the
            // trace, so the method returns normally either way.
            Image image = Image.load(folder + "sample.bmp");
            ImageOptionsBase exportOptions = new TiffOptions(0);
            image.save(folder + "sample.tif", exportOptions);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    

    /**
     * Loads each of 23 import extensions and saves it to each of 25 export extensions, 575 save
     * calls in all. Nothing here catches exceptions, so a failed load or save leaves the forEach
     * and skips every remaining conversion.
     */
    public static void asposeConverter() {
        String templatesFolder = System.getProperty("user.home") + File.separator + "easyscan" + File.separator + "temp" + File.separator;

        //formats from which you can import and export
        HashMap<String, ImageOptionsBase> formatsThatSupportExportAndImport = new HashMap<String, ImageOptionsBase>();
        formatsThatSupportExportAndImport.put("bmp", new BmpOptions());
        formatsThatSupportExportAndImport.put("gif", new GifOptions());
        formatsThatSupportExportAndImport.put("dicom", new DicomOptions());
        formatsThatSupportExportAndImport.put("emf", new EmfOptions());
        formatsThatSupportExportAndImport.put("jpg", new JpegOptions());
        formatsThatSupportExportAndImport.put("jpeg", new JpegOptions());
        formatsThatSupportExportAndImport.put("jpeg2000", new Jpeg2000Options());
        // Each double-brace block is an anonymous subclass whose initializer sets one option right
        // after construction, so j2k and jp2 share the Jpeg2000Options type but differ in their
        // codec setting.
        formatsThatSupportExportAndImport.put("j2k", new Jpeg2000Options() {{
            setCodec(0);
        }});
        formatsThatSupportExportAndImport.put("jp2", new Jpeg2000Options() {{
            setCodec(1);
        }});
        formatsThatSupportExportAndImport.put("png", new PngOptions() {{
            setColorType(6);
        }});
        formatsThatSupportExportAndImport.put("apng", new ApngOptions());
        formatsThatSupportExportAndImport.put("svg", new SvgOptions());
        formatsThatSupportExportAndImport.put("tiff", new TiffOptions(0));
        formatsThatSupportExportAndImport.put("tif", new TiffOptions(0));
        formatsThatSupportExportAndImport.put("wmf", new WmfOptions());
        // emz, wmz and svgz reuse the EMF, WMF and SVG options with compression on; as subclasses
        // they still pass instanceof checks against their base type.
        formatsThatSupportExportAndImport.put("emz", new EmfOptions() {{
            setCompress(true);
        }});
        formatsThatSupportExportAndImport.put("wmz", new WmfOptions() {{
            setCompress(true);
        }});
        formatsThatSupportExportAndImport.put("svgz", new SvgOptions() {{
            setCompress(true);
        }});
        formatsThatSupportExportAndImport.put("tga", new TgaOptions());
        formatsThatSupportExportAndImport.put("webp", new WebPOptions());
        formatsThatSupportExportAndImport.put("ico", new IcoOptions());

        //formats to which you can export only
        HashMap<String, ImageOptionsBase> formatsOnlyForExport = new HashMap<String, ImageOptionsBase>();
        formatsOnlyForExport.put("psd", new PsdOptions());
        formatsOnlyForExport.put("dxf", new DxfOptions(){{
            setTextAsLines(true);
            setConvertTextBeziers(true);
        }});
        formatsOnlyForExport.put("pdf", new PdfOptions());
        formatsOnlyForExport.put("html", new Html5CanvasOptions());

        //formats from which you can import only
        List<String> formatsOnlyForImport = Arrays.asList("djvu", "dng");

        //from which you can export
        HashMap<String, ImageOptionsBase> exportToFormats = new HashMap<>(formatsOnlyForExport);
        // The two maps share no key, so the union holds the 4 export-only formats plus the 21
        // two-way ones, 25 in all, in no fixed HashMap order.
        exportToFormats.putAll(formatsThatSupportExportAndImport);

        //from which you can import
        List<String> importFormats = new LinkedList<>(formatsOnlyForImport);
        // Arrays.asList returns a fixed-size list whose addAll would throw
        // UnsupportedOperationException, so the names are first copied into a LinkedList; the
        // result holds djvu, dng and the 21 two-way keys.
        importFormats.addAll(formatsThatSupportExportAndImport.keySet());

        //make all convertions from importFormats to exportToFormats
        importFormats.forEach(formatExt -> {
            //input file path
            String inputFile = templatesFolder + "template." + formatExt;
            for (Map.Entry<String, ImageOptionsBase> exportFormat : exportToFormats.entrySet()) {
                // For input png and target pdf this gives
                // <folder>\convert\convert--png-to-pdf.pdf, because the literal "convert-" is
                // followed by the format's own dash and the key fills both the name and the
                // suffix.
                String outputFile = String.format("%s\\%s\\%s-%s-to-%s.%s",
                        templatesFolder, "convert",
                        "convert-", formatExt, exportFormat.getKey(), exportFormat.getKey());
                System.out.println(outputFile);

                // The input is reloaded for every target, and try-with-resources closes it after
                // its single save.
                try (Image image = Image.load(inputFile)) {
                    // The entry is deep-cloned so that rasterization options set for one
                    // conversion never change the shared template used by later inputs.
                    ImageOptionsBase exportOptions = exportFormat.getValue().deepClone();
                    //set rasterization options for EMF to WMF file conversions
                    if ((formatExt.equals("emf") || formatExt.equals("emz")) && exportFormat.getValue() instanceof WmfOptions) {
                        // Only EMF or EMZ input saved to a WmfOptions target (wmf or wmz) gets
                        // rasterization options, with the page sized to the loaded image; every
                        // other pair saves with the clone unchanged.
                        EmfRasterizationOptions rasterizationOptions = new EmfRasterizationOptions();
                        rasterizationOptions.setPageWidth(image.getWidth());
                        rasterizationOptions.setPageHeight(image.getHeight());
                        exportOptions.setVectorRasterizationOptions(rasterizationOptions);
                    }
                    //conversion of image
                    image.save(outputFile, exportOptions);
                }
            }
        });
    }
}
