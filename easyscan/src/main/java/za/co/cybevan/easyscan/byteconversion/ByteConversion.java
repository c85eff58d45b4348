/*
 * Reads whole files into byte arrays. One method reads a scanned TIFF named by tempScanFileName
 * from a fixed folder, and the other reads any path it is given. Both size a buffer with
 * available(), fill it with a single read, print any exception and return what they hold, which is
 * null if the file could not be opened.
 */
package za.co.cybevan.easyscan.byteconversion;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteConversion {
    /**
     * Builds the path c:/easyscan/<tempScanFileName>.tif; for example, "scan1" gives
     * c:/easyscan/scan1.tif. A missing file prints the IOException and returns null.
     */
    public byte[] convertTiff(String fileName, ByteArrayOutputStream tiffByteOutputStream, FileInputStream tiffImageInputStream, String tempFolder, String tempScanFileName, InputStream tiffInputStream) {
        byte[] convertedTIFFData = null;
        try {
            tiffByteOutputStream = new ByteArrayOutputStream();
            // The scanned TIFF is always read from the fixed scan folder
            tiffImageInputStream = new FileInputStream("c:/easyscan/"+tempScanFileName + ".tif");

            tiffInputStream = tiffImageInputStream;
            BufferedInputStream bufferedTIFFInputStream = new BufferedInputStream(tiffInputStream);
            // available() sets the buffer length. The bytes are then copied through the
            // ByteArrayOutputStream, so the method returns a new array of the same length.
            convertedTIFFData = new byte[bufferedTIFFInputStream.available()];
            bufferedTIFFInputStream.read(convertedTIFFData);
            tiffByteOutputStream.write(convertedTIFFData, 0, convertedTIFFData.length);
            convertedTIFFData = tiffByteOutputStream.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (tiffImageInputStream != null) {
                    tiffImageInputStream.close();
                }
                // tiffInputStream refers to the same stream as tiffImageInputStream, so this
                // closes an already-closed FileInputStream, which has no further effect.
                if (tiffInputStream != null) {
                    tiffInputStream.close();
                }
                if (tiffByteOutputStream != null) {
                    tiffByteOutputStream.flush();
                    tiffByteOutputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return convertedTIFFData;
    }

    public byte[] convertImgToByteArray(String path) {
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        byte [] data = null;
        try {
            fileInputStream = new FileInputStream(path);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            // The buffer is sized from available() and filled by one read. If opening the file
            // fails, the exception is printed and null is returned.
            data = new byte[bufferedInputStream.available()];
            bufferedInputStream.read(data, 0, bufferedInputStream.available());
        }  catch (Exception exception) {
            exception.printStackTrace();
        }finally {
            if(bufferedInputStream!=null) try { bufferedInputStream.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
            if(fileInputStream!=null) try { fileInputStream.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        
        return data;
    }
}
