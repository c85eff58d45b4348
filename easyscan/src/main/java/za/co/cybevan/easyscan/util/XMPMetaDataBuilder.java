/*
 * Constructs an Aspose XmpMetadata and an Adobe XMP metadata object, keeps neither, and returns
 * null.
 */
package za.co.cybevan.easyscan.util;

import aspose.pdf.XmpMetadata;

import com.adobe.xmp.XMPMetaFactory;

public class XMPMetaDataBuilder {

	public String buildXMPMetaData() {

		String data = null;

		new XmpMetadata();
		XMPMetaFactory.create();
		

		return data;
	}

	
}
