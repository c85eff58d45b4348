package za.co.cybevan.easyscan.test;

import com.aspose.pdf.Document;
import com.aspose.pdf.Image;
import com.aspose.pdf.Page;

import java.nio.file.Path;
import java.nio.file.Paths;

public class TiffToPdfTest {

    /**
     * This is a fixed absolute path; the other tests build theirs from user.home. Both the input
     * and the PDF live here.
     */
    private static Path _dataDir = Paths.get("/home/scanuser/easyscan");

    public static void main(String[] args) {
        // Instantiate PDF document
        Document document = new Document();

        // Add a new page to the PDF document
        Page page = document.getPages().add();

        // Create an image object
        Image image = new Image();
        image.setFile(Paths.get(_dataDir.toString(), "Sample.tiff").toString());

        // Add image object to paragraph collection of PDF page
        page.getParagraphs().add(image);

        // Save the PDF
        document.save(Paths.get(_dataDir.toString(), "TIFFtoPDF.pdf").toString());
    }
}
