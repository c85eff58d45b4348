// Stand-in for the PDF library's XMP metadata holder; the program only creates one.
package aspose.pdf;

public class XmpMetadata {
}
