/*
 * Loads images through JAI and encodes them as TIFF, either to a file or into a byte array; most
 * paths use PackBits compression and a 300/1 resolution in both directions. For multi-page output
 * the first image is the one passed to the encoder, and the rest are handed to the encode
 * parameter as extra images, so the parameter must hold them before encode is called. The
 * createMultipageTiff overloads read files into PlanarImages, and the Vector and String forms pass
 * them on to getMultipageTiff. A settings map loaded in the constructor supplies the working
 * folder that deleteFils empties.
 */
package za.co.cybevan.easyscan.components;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.TIFFEncodeParam;
import com.sun.media.jai.codec.TIFFField;

import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedOp;

import za.co.cybevan.easyscan.util.EasyScanUtil;
import za.co.cybevan.easyscan.util.Settings;

public class MultiPageTif {
    /**
     * Turns the stream of a TIFF written to disk back into a byte array for the JPG and BMP
     * conversions.
     */
    private EasyScanUtil easyScanUtil 	= new EasyScanUtil();
    /**
     * Read once per instance; deleteFils takes the "easyscan_working_folder" entry from it.
     */
    private HashMap<String, String> properties;
	
	public MultiPageTif() {
		properties = Settings.getInstance().getConfig("properties.config");
	}
	
    private PlanarImage readAsPlanarImage(String filename) {
        // The "fileload" operation returns a RenderedOp, which is a PlanarImage, so no cast is
        // needed.
        return JAI.create("fileload", filename);
    }
    
	public void saveAsTIFF( java.awt.image.RenderedImage image, String file ) throws IOException {
		
		// Only the exact lower-case ".tif" suffix is kept as is, so "scan.TIF" becomes
		// "scan.TIF.tif" and "scan.tiff" becomes "scan.tiff.tif".
		if(!file.endsWith(".tif"))
		{
			file = new String(file + ".tif");
		}

		OutputStream out = new FileOutputStream( file );
		TIFFEncodeParam param = new TIFFEncodeParam();
		// Unlike the other methods, this one writes CCITT Group 4 compression rather than
		// PackBits.
		param.setCompression(TIFFEncodeParam.COMPRESSION_GROUP4);
		
		long[][] hres = { {1700,1}, {0, 0} };
		long[][] vres = { {4500,1}, {0, 0} };
		
		// 256/257: image width/length, 282/283: x/y resolution, 296: resolution unit
		param.setExtraFields(new TIFFField[] {
				new TIFFField(256, TIFFField.TIFF_LONG, 1, hres),
				new TIFFField(257, TIFFField.TIFF_LONG, 1, vres),
				new TIFFField(282, TIFFField.TIFF_RATIONAL, 1, new long[][] {{200, 1}}),
				new TIFFField(283, TIFFField.TIFF_RATIONAL, 1, new long[][] {{200, 1}}),
				new TIFFField(296, TIFFField.TIFF_SHORT, 1, new char[] {2, 1})
		});
		
		ImageEncoder encoder = ImageCodec.createImageEncoder( "TIFF", out, param );
		encoder.encode( image );
		out.flush();
		out.close();

	}
	
	/**
	 * Converts a JPG file to a TIFF written next to it and returns its bytes.
	 */
	public byte[] getTIFFByJPG(File jpgFile) throws IOException  {
		RenderedOp src = JAI.create("fileload",jpgFile.getPath());
		// Strips the last extension, so "page1.jpg" gives "page1"; a name with no dot makes
		// lastIndexOf return -1 and substring throws StringIndexOutOfBoundsException.
		String orgFileName = jpgFile.getName().substring(0, jpgFile.getName().lastIndexOf('.'));
		// The TIFF goes into the same folder as the source, so an existing "page1.tiff" there is
		// overwritten.
		String tiffFilePath = jpgFile.getParent() + "/" + orgFileName + ".tiff";
		TIFFEncodeParam param = new TIFFEncodeParam();
		param.setCompression(TIFFEncodeParam.COMPRESSION_PACKBITS);
		TIFFField[] extras = new TIFFField[2];
		// Each resolution is the rational 300/1; the field count is one, so only the first row is
		// the value.
		extras[0] = new TIFFField( 282 ,TIFFField.TIFF_RATIONAL,1, new long[][]{{300,1},new long[2]} );
		extras[1] = new TIFFField( 283, TIFFField.TIFF_RATIONAL, 1, new long[][]{{300,1},new long[2]});
		param.setExtraFields(extras);
		
		// The file must be fully written here, because the next line reads it back.
		JAI.create("filestore", src, tiffFilePath, "tiff", param);
		FileInputStream tiffIn = new FileInputStream(tiffFilePath);
		
		// The returned bytes come from rereading the file just stored, not from an in-memory
		// encoding.
		return easyScanUtil.convertInputStream(tiffIn);
	}
	
	/**
	 * Converts a BMP file to a TIFF written next to it and returns its bytes.
	 */
	public byte[] getTIFFByBMP(File bmpFile) throws IOException  {
		// Same steps as the JPG conversion; JAI's "fileload" detects the source format, so only
		// the parameter name differs.
		RenderedOp src = JAI.create("fileload",bmpFile.getPath());
		String orgFileName = bmpFile.getName().substring(0, bmpFile.getName().lastIndexOf('.'));
		String tiffFilePath = bmpFile.getParent() + "/" + orgFileName + ".tiff";
		TIFFEncodeParam param = new TIFFEncodeParam();
		param.setCompression(TIFFEncodeParam.COMPRESSION_PACKBITS);
		TIFFField[] extras = new TIFFField[2];
		extras[0] = new TIFFField( 282 ,TIFFField.TIFF_RATIONAL,1, new long[][]{{300,1},new long[2]} );
		extras[1] = new TIFFField( 283, TIFFField.TIFF_RATIONAL, 1, new long[][]{{300,1},new long[2]});
		param.setExtraFields(extras);
		
		JAI.create("filestore", src, tiffFilePath, "tiff", param);
		FileInputStream tiffIn = new FileInputStream(tiffFilePath);
		
		return easyScanUtil.convertInputStream(tiffIn);
	}
	
	
    /**
     * Needs at least one image, since an empty array makes image[0] throw
     * ArrayIndexOutOfBoundsException; pages after the first follow in index order.
     */
    public byte[] saveAsMultipageTIFF(RenderedImage[] image) throws IOException  {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TIFFEncodeParam param = new TIFFEncodeParam();
		param.setCompression(TIFFEncodeParam.COMPRESSION_PACKBITS);
	
		TIFFField[] extras = new TIFFField[2];
		extras[0] = new TIFFField( 282 ,TIFFField.TIFF_RATIONAL,1, new long[][]{{300,1},new long[2]} );
		extras[1] = new TIFFField( 283, TIFFField.TIFF_RATIONAL, 1, new long[][]{{300,1},new long[2]});
		param.setExtraFields(extras);
		
		// The encoder is built with param, so the compression, resolution and extra pages set on it
		// apply to the bytes returned.
		ImageEncoder encoder = ImageCodec.createImageEncoder( "TIFF", out, param );
		Vector<RenderedImage> vector = new Vector<RenderedImage>();
		
		// Starts at 1 because image[0] is the page given directly to encode.
		for( int i = 1; i < image.length; i++ )
			vector.add( image[i] );
		
		param.setExtraImages( vector.iterator() );
		encoder.encode( image[0] );
		JAI.create("filestore", image[0], "c:/yesy.tiff", "tiff", param);
	
		// Holds whatever encode wrote into out, with the extra images as later pages.
		return out.toByteArray();
	}

	
	/**
	 * Converts a RenderedImage to a Tiff.
	 * This method uses a Byte Array Output Stream and closes it once completed
	 * 
	 * @param image the tiff image
	 * @return byte [] of the tiff
	 */
	public byte [] getMultipageTiff(RenderedImage image){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		//Setup the default properties for the tiff
		TIFFEncodeParam param = new TIFFEncodeParam();
		param.setCompression(TIFFEncodeParam.COMPRESSION_PACKBITS);

		TIFFField[] extras = new TIFFField[2];
		extras[0] = new TIFFField( 282 ,TIFFField.TIFF_RATIONAL,1, new long[][]{{300,1},new long[2]} );
		extras[1] = new TIFFField( 283, TIFFField.TIFF_RATIONAL, 1, new long[][]{{300,1},new long[2]});
		param.setExtraFields(extras);
		
		ImageEncoder encoder = ImageCodec.createImageEncoder( "TIFF", out, param );
		byte[] byteArray = null;
	
		try {
			// On IOException the trace is printed and null is returned, so callers must check for
			// null.
			encoder.encode( image );
			byteArray = out.toByteArray();
			
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
		} finally {
			if ( out != null ) {
				try {
					// Closing a ByteArrayOutputStream has no effect; the bytes were already copied
					// by toByteArray.
					out.close();
				} catch (IOException ioEx) {
					ioEx.printStackTrace();
				}
			}
		}
		
		return byteArray;
	}
	
	
	/**
	 * After return, every slot of the caller's array is null, whether or not encoding succeeded;
	 * an empty array throws ArrayIndexOutOfBoundsException, which is not caught, though the
	 * finally block still runs.
	 */
	public byte [] getMultipageTiff(RenderedImage[] image){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TIFFEncodeParam param = new TIFFEncodeParam();
		param.setCompression(TIFFEncodeParam.COMPRESSION_PACKBITS);

		TIFFField[] extras = new TIFFField[2];
		extras[0] = new TIFFField( 282 ,TIFFField.TIFF_RATIONAL,1, new long[][]{{300,1},new long[2]} );
		extras[1] = new TIFFField( 283, TIFFField.TIFF_RATIONAL, 1, new long[][]{{300,1},new long[2]});
		param.setExtraFields(extras);
		
		ImageEncoder encoder = ImageCodec.createImageEncoder( "TIFF", out, param );
		Vector<RenderedImage> vector = new Vector<RenderedImage>();
		byte[] byteArray = null;
		
		for( int i = 1; i < image.length; i++ )
			vector.add( image[i] );
		
		param.setExtraImages( vector.iterator() );
		
		try {
			encoder.encode( image[0] );
			byteArray = out.toByteArray();
			
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
		} finally {
			if ( out != null ) {
				try {
					out.close();
				} catch (IOException ioEx) {
					ioEx.printStackTrace();
				}
			}
			
			// Runs after the close, so the images are released even when encode fails.
			nullImages(image);
		}
		
		return byteArray;
	}
	
	
	/**
	 * Clears the caller's array in place; its length stays the same.
	 */
	protected void nullImages(RenderedImage[] image) {
		for (int count = 0; count < image.length; count ++) {
			image[count] = null;
		}
	}
	
	
	public byte[] getMultipageTiff(Vector<RenderedImage> images) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TIFFEncodeParam param = new TIFFEncodeParam();
		param.setCompression(TIFFEncodeParam.COMPRESSION_PACKBITS);

		TIFFField[] extras = new TIFFField[2];
		extras[0] = new TIFFField( 282 ,TIFFField.TIFF_RATIONAL,1, new long[][]{{300,1},new long[2]} );
		extras[1] = new TIFFField( 283, TIFFField.TIFF_RATIONAL, 1, new long[][]{{300,1},new long[2]});
		param.setExtraFields(extras);
		
		ImageEncoder encoder = ImageCodec.createImageEncoder( "TIFF", out, param );
		byte[] byteArray = null;
		
		// The first image is encoded directly, the rest are added as extra pages
		param.setExtraImages( images.subList(1, images.size()).iterator() );
		
		try {
			encoder.encode( images.get(0) );
			byteArray = out.toByteArray();
			
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
		} finally {
			if ( out != null ) {
				try {
					out.close();
				} catch (IOException ioEx) {
					ioEx.printStackTrace();
				}
			}
		}
		
		return byteArray;
	}
	

	public RenderedImage[] createMultipageTiff(Object fileNames[])
			throws IOException, FileNotFoundException {
		// Each entry's toString is used as the path, so both String and File entries work; the
		// images are only read here, not encoded.
		RenderedImage[] image = new PlanarImage[fileNames.length];
		
		for ( int i = 0; i < fileNames.length; i++ )
			image[i] = readAsPlanarImage(fileNames[i].toString());
		
		return image;
	}
	
	
	public byte []createMultipageTiff(Vector<String> fileNames)
	throws IOException, FileNotFoundException {
		// The loaded images are encoded by getMultipageTiff, which also nulls this local array.
		RenderedImage[] image = new PlanarImage[fileNames.size()];
		
		for ( int i = 0; i < fileNames.size(); i++ )
			image[i] = readAsPlanarImage(fileNames.get(i).toString());
		
		return getMultipageTiff(image);
	}
	
	
	/**
	 * Will always create a multipage tiff
	 * 
	 * @param fileNames
	 * 
	 * @return byte[]
	 */
	public byte [] createMultipageTiff(String fileNames) throws IOException, FileNotFoundException {
		// A one-element array, so the result is a TIFF with a single page.
		RenderedImage[] image = new PlanarImage[1];
		image[0] = readAsPlanarImage(fileNames);
		
		return getMultipageTiff(image);
	}
	

	/**
	 * Deletes each entry directly inside the configured working folder; delete results are not
	 * checked, and File.delete leaves non-empty subfolders in place.
	 */
	public void deleteFils(Vector<String> fileNames) throws IOException, FileNotFoundException
	{
		//The folder from properties
		String location = properties.get("easyscan_working_folder").toString() + "/";
		
		File connvertedFolder = new File(location);
		
		// listFiles returns null when the folder does not exist, and the loop then throws
		// NullPointerException.
		File []items = connvertedFolder.listFiles();
		
		for (int i = 0; i < items.length; i++) {
			File file = items[i];
			file.delete();
		}
	}


	   /**
	    * @param multiPageTif the MultiPageTif to load
	    * @return the RenderedImage
	    */
	    private RenderedImage getRenderedImage(String multiPageTif) {
	        // Loads the file the same way as readAsPlanarImage but returns it as a RenderedImage.
	        return JAI.create("fileload", multiPageTif);
	    }
	    
	    
	    /*
	     * Getting the file name
	     * 
	     */
	    private String getTifFileName(String fileString) {
	    	File file = new File(fileString);
	    	
	    	// For "/scans/batch7/page.jpg" this gives "/scans/batch7/batch7.tif"; a bare name with
	    	// no parent folder throws NullPointerException on getName.
	    	return file.getParentFile()  + "/" + file.getParentFile().getName() + ".tif";
	    }
}
