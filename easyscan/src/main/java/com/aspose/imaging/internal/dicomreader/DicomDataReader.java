package com.aspose.imaging.internal.dicomreader;

import com.aspose.imaging.fileformats.dicom.DicomImageInfo;
import com.aspose.imaging.internal.binaryreaders.BigEndianByteReader;
import com.aspose.imaging.internal.binaryreaders.ByteReader;
import com.aspose.imaging.internal.binaryreaders.LittleEndianByteReader;
import com.aspose.imaging.internal.dicomdictionary.DicomTags;
import com.aspose.imaging.internal.dicomdictionary.TagInfo;
import com.aspose.imaging.internal.dicomdictionary.ValueType;
import com.aspose.imaging.internal.dicomdictionary.VrInfo;
import com.aspose.imaging.internal.dicominfo.DicomInfoItem;
import com.aspose.imaging.internal.dicominfo.ValueBytes;
import com.aspose.imaging.internal.globalization.Culture;
import com.aspose.imaging.internal.lang.ByteConverter;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.photometric.PhotometricModes;
import com.aspose.imaging.internal.pixels.PixelLoader;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.system.io.Stream;

/**
 * Specifies a reader for DICOM files
 */
public class DicomDataReader {
	
	private final Stream stream;
	private final DicomImageInfo imageInfo;
	private final Culture culture = new Culture("en-US");
	private static final String entryFormat = "{0}: {1}";

    private boolean bigEndian;
    private ByteReader byteReader;
    private boolean truncated;
    private boolean oddOffset;
    private boolean undefinedLength;

    private int tag;
    private int vr;
    private int rawVr; 
    private int valueLength;
    private PixelLoader pixelLoader;

    public DicomDataReader(Stream stream, DicomImageInfo info) {
        this.stream = stream;
        this.imageInfo = info;
        bigEndian = false;
        selectByteReader(true);
    }

    public final PixelLoader getPixelLoader() {
        return pixelLoader;
    }

    public final boolean readPixelData() {
        boolean result = parseElements();
        if (result) {
            this.pixelLoader = PixelLoader.create(this.imageInfo);
            pixelLoader.load(this.stream);
        }
        return result;
    }

    /**
     * Parse DICOM information into DicomInfo object.
     * 
     * @return True if info is complete.
     */
    public final boolean parseElements() {
        tag = -1;
    	imageInfo.setSamplesPerPixel(1);

    	imageInfo.setPhotoInterpretation(StringFormatter.empty);

        // Skip the 128-byte preamble (origin: beginning of the stream).
        stream.seek(128, 0);


        if (!"DICM".equals(byteReader.readString(4))) 
        {
            stream.seek(0, 0);
        }

        boolean done = false;
        do
        {
            readTag();

            if (stream.getPosition() == stream.getLength())
            {
            	return false;
            }

            oddOffset = (stream.getPosition() & 1) != 0;

            final int tagValue = tag;

            if (tagValue != 2145386512 && !valueFitsInStream())
            {
            	truncated = true;
            	return false;
            }

            // Inside an undefined-length element every tag except the pixel data is read generically.
            switch (undefinedLength && tagValue != 2145386512 ? -1 : tagValue)
            {
                case 524384: // (0008,0060) modality
                	readModality();
                    break;
                case 131088: // (0002,0010) transfer syntax UID
                	if (!readTransferSyntax())
                	{
                		return false;
                	}

                	break;
                case 1572944: // (0018,0050)
                case 1573000: // (0018,0088)
                	readTextValue();
                    break;
                case 2621448: // (0028,0008) number of frames
                	readNumberOfFrames();
                    break;
                case 2621442: // (0028,0002) samples per pixel
                	readSamplesPerPixel();
                    break;
                case 2621444: // (0028,0004) photometric interpretation
                	readPhotometricInterpretation();
                    break;
                case 2621446: // (0028,0006) planar configuration
                	readPlanarConfiguration();
                    break;
                case 2621456: // (0028,0010) rows
                	readHeight();
                    break;
                case 2621457: // (0028,0011) columns
                	readWidth();
                    break;
                case 2621488: // (0028,0030) pixel spacing
                	readPixelSpacing();
                    break;
                case 2621696: // (0028,0100) bits allocated
                	readBitsAllocated();
                    break;
                case 2621699: // (0028,0103) pixel representation
                	readPixelRepresentation();
                    break;
                case 2625616: // (0028,1050) window center
                	readWindowCenter();
                    break;
                case 2625617: // (0028,1051) window width
                	readWindowWidth();
                    break;
                case 2625618: // (0028,1052) rescale intercept
                	readRescaleIntercept();
                    break;
                case 2625619: // (0028,1053) rescale slope
                	readRescaleSlope();
                    break;
                case 2626049: // (0028,1201) red palette
                	readRedPalette();
                    break;
                case 2626050: // (0028,1202) green palette
                	readGreenPalette();
                    break;
                case 2626051: // (0028,1203) blue palette
                	readBluePalette();
                    break;
                case 2145386512: // (7FE0,0010) pixel data
                	done = readPixelDataStart();
                    break;
                default:
                	addElement(tag, null);

                    if (truncated)
                    {
                    	return false;
                    }
                    break;
            }
        } while (!done);

        return true;
    }

    /**
     * Check if DICOM stream contains valid DICOM data.
     * 
     * @return True if valid.
     */
    public final boolean isDicomFile()
    {
        // (0008,0000) group length with a 4-byte value.
        if (readTag() && tag == 524288 && valueLength == 4)
        {
        	return true;
        }

        stream.seek(128, 0);

        if ("DICM".equals(byteReader.readString(4)))
        {
        	return true;
        }

        return this.readPixelData();
    }

    private String markTruncated()
    {
        this.truncated = true;
        return StringFormatter.empty;
    }

    private boolean valueFitsInStream()
    {
        return valueLength >= 0 && stream.getPosition() + valueLength <= stream.getLength();
    }

    private void selectByteReader(boolean isLittleEndian)
    {
        if (isLittleEndian)
        {
        	this.byteReader = new LittleEndianByteReader(stream);
            return;
        }
        else
        {
        	this.byteReader = new BigEndianByteReader(stream);
        }
    }

    private int readValueLength()
    {
        byte[] encodedRaw = new byte[4];
        this.stream.read(encodedRaw, 0, 4);
        this.vr = ((encodedRaw[0] & 0xFF) << 8) + (encodedRaw[1] & 0xFF);
        final int encodedVR = this.vr & 0xFFFF;
        this.rawVr = encodedVR;
        switch (encodedVR)
        {
            case 20290: // OB
            case 20311: // OW
            case 21329: // SQ
            case 21838: // UN
            case 21844: // UT
                if ((encodedRaw[2] & 0xFF) == 0 || (encodedRaw[3] & 0xFF) == 0)
                {
                	return byteReader.readInt32();
                }
                vr = 11565; // implicit VR
                return byteReader.decodeLength(encodedRaw, 4);
            case 16191: // ??
            case 16709: // AE
            case 16723: // AS
            case 16724: // AT
            case 17235: // CS
            case 17473: // DA
            case 17491: // DS
            case 17492: // DT
            case 17988: // FD
            case 17996: // FL
            case 18771: // IS
            case 19535: // LO
            case 19540: // LT
            case 20558: // PN
            case 21076: // RT
            case 21320: // SH
            case 21324: // SL
            case 21331: // SS
            case 21332: // ST
            case 21581: // TM
            case 21833: // UI
            case 21836: // UL
            case 21843: // US
            	return byteReader.decodeLength(encodedRaw, 2);
            default:
            	vr = 11565; // implicit VR
                return byteReader.decodeLength(encodedRaw, 4);
        }
    }

    private boolean readTag()
    {
        final int tagGroup = byteReader.readUInt16();
        if (tagGroup == 2048 &&
            bigEndian)
        {
        	selectByteReader(false);
        }
        tag = tagGroup << 16 | byteReader.readUInt16();

        valueLength = readValueLength();

        switch (valueLength)
        {
            case -1: // undefined length
            	valueLength = 0;
            	undefinedLength = true;
                break;
            case 13: // read as 10 at an even offset
                if (!oddOffset)
                    valueLength = 10;
                break;
        }
        return tag != -1;
    }

    private String readElementValue(int agraph, String concat)
    {
    	int valueLen = this.valueLength;
    	Stream localStream = this.stream;
    	long position = localStream.getPosition();
    	long streamLen = localStream.getLength();

        if ((valueLen < 0) || (position + valueLen > streamLen))
        {
        	truncated = true;
            return StringFormatter.empty;
        }

        // (FFFE,E00D) item delimitation and (FFFE,E0DD) sequence delimitation.
        if (agraph == -73715 || agraph == -73507)
        {
            undefinedLength = false;
            return StringFormatter.empty;
        }

        Object value = null;
        String valueText = StringFormatter.empty;

        int vrCode = this.vr;

        TagInfo tagInformation = DicomTags.find(agraph);
        if (tagInformation != null && tagInformation.vr != null && vrCode == 11565)
        {
        	this.vr = tagInformation.vr.code;
        }

        if (concat != null)
        {
            return StringFormatter.format(entryFormat, new Object[] { tagInformation != null && tagInformation.name != null ? tagInformation.name : StringFormatter.empty, concat });
        }

        ByteReader theReader = this.byteReader;

        switch (vrCode)
        {
                // Text values and values of implicit VR.
            case 11565: // implicit VR
            case 16709: // AE
            case 16723: // AS
            case 16724: // AT
            case 17235: // CS
            case 17473: // DA
            case 17491: // DS
            case 17492: // DT
            case 18771: // IS
            case 19535: // LO
            case 19540: // LT
            case 20558: // PN
            case 21320: // SH
            case 21332: // ST
            case 21581: // TM
            case 21833: // UI
                {
                        byte[] raw = theReader.readBytes(valueLen);
                        value = raw;
                        concat = bytesToString(raw);
                        valueText = concat;
                        break;
                }

                // Floating point numbers are skipped.
            case 17988: // FD
            case 17996: // FL
                for (int i = 0; i < valueLen; i++)
                {
                	if (this.stream.getPosition() + 1 > streamLen)
                    {
                        return markTruncated();
                    }

                    theReader.readByte();
                }

                break;

            case 21329: // SQ
                if (tagInformation == null)
                {
                	int group = (tag >> 16) & 0xFFFF & 0xFFFF;
                	int element = tag & 0xFFFF & 0xFFFF;
                    tagInformation = new TagInfo(group, element, ValueType.sequence, StringFormatter.empty);
                }
                {
                            byte[] raw = theReader.readBytes(valueLen);
                            value = raw;
                            concat = bytesToString(raw);
                            valueText = concat;
                            break;
                }
            case 21843: // US
                {
                            // Unsigned short attribute value.
                            if (valueLen == 2)
                            {
                            	
                                if (this.stream.getPosition() + 2 > streamLen)
                                {
                                    return markTruncated();
                                }

                                value = theReader.readUInt16() & 0xFFFF;
                                valueText = ByteConverter.convertToString(value);
                            }
                            else
                            {
                            	StringBuilder builder = new StringBuilder(100);
                                int arrayLen = valueLen / 2;
                                int[] values = new int[arrayLen];
                                for (int i = 0; i < arrayLen; i++)
                                {
                                	if (this.stream.getPosition() + 2 > streamLen)
                                    {
                                		return markTruncated();
                                    }

                                    int unsignedValue = theReader.readUInt16() & 0xFFFF;
                                    values[i] = unsignedValue;
                                    builder.append(unsignedValue).append(' ');
                                }
                                
                                value = values;
                                valueText = builder.toString();
                            }

                            break;
                }
            default:
                {
                	String[] fakeOut = new String[] { null };
                    if (!skipValueBytes(fakeOut))
                    {
                        return fakeOut[0];
                    }

                    value = concat = fakeOut[0];
                    valueText = concat;

                    break;
                }
        }

        // (FFFE,E000) item.
        if (agraph == -73728)
        {
            return StringFormatter.empty;
        }
        if (value == null)
        {
            value = valueText;
        }

        if (tagInformation != null && !StringFormatter.isNullOrEmpty(valueText))
        {
            if (tagInformation.vr == null)
            {
                byte[] raw = ValueBytes.toBytes(rawVr);
                final String vr = StringFormatter.fromChars(new char[] { (char)(raw[0] & 0xFF), (char)(raw[1] & 0xFF)});
                VrInfo vrInformation = new VrInfo(vr, TypeHelper.typeOf(byte[].class), false);
                tagInformation = new TagInfo(tagInformation.group, tagInformation.element, vrInformation, tagInformation.name);
            }

            DicomInfoItem item = new DicomInfoItem(tagInformation, value, true);
            this.imageInfo.getInfoItems().addItem(item);

            return StringFormatter.format(entryFormat, new Object[] { tagInformation.name, valueText });
        }
        else
        {
            return StringFormatter.empty;
        }
    }

    private boolean skipValueBytes(String[] fakeOut)
    {
        for (int i = 0; i < valueLength; i++)
        {
            if (this.stream.getPosition() + 1 > this.stream.getLength())
            {
                fakeOut[0] = markTruncated();
                return false;
            }

            this.byteReader.readByte();
        }

        fakeOut[0] = StringFormatter.empty;
        return true;
    }

    private void addElement(int agraph, String concat)
    {
        String value = this.readElementValue(agraph, concat);
        if (!StringFormatter.areEqual(value, StringFormatter.empty))
        {
        	this.imageInfo.getInfoStrings().addItem(value);
        }
    }

    private void addIntElement(int agraph, int value)
    {
        addElement(agraph, ByteConverter.convertToString(Integer.valueOf(value)));
    }

    private boolean readTransferSyntax()
    {
        boolean result = true;
        final String transferSyntax = byteReader.readString(valueLength);
        addElement(tag, transferSyntax);
        if (StringFormatter.indexOf(transferSyntax, "1.2.840.10008.1.2.2") >= 0)
        {
        	bigEndian = true;
        }

        imageInfo.setTransferSyntax(TransferSyntaxes.fromUid(transferSyntax));

        return result;
    }

    private void readModality()
    {
        String val = byteReader.readString(valueLength);
        addElement(tag, val);
    }

    private void readNumberOfFrames()
    {
        String val = byteReader.readString(valueLength);
        addElement(tag, val);

        double frames = ByteConverter.toDouble(val, culture);
        if (frames > 1)
        {
            imageInfo.setNumberOfFrames(TypeHelper.toInt(frames));
        }
    }

    private void readSamplesPerPixel()
    {
        imageInfo.setSamplesPerPixel(byteReader.readUInt16());
        addIntElement(tag, imageInfo.getSamplesPerPixel());
    }

    private void readPhotometricInterpretation()
    {
    	String photoYpe = byteReader.readString(valueLength);
    	photoYpe = StringFormatter.normalize(photoYpe);
        imageInfo.setPhotoInterpretation(photoYpe);
        imageInfo.setPhotoInterpretationMode(PhotometricModes.fromName(photoYpe));
        addElement(tag, imageInfo.getPhotoInterpretation());
    }

    private void readPlanarConfiguration()
    {
        imageInfo.setPlanarConfiguration(byteReader.readUInt16());
        addIntElement(tag, imageInfo.getPlanarConfiguration());
    }

    private void readHeight()
    {
        imageInfo.setHeight(byteReader.readUInt16());
        addIntElement(tag, imageInfo.getHeight());
    }

    private void readWidth()
    {
        imageInfo.setWidth(byteReader.readUInt16());
        addIntElement(tag, imageInfo.getWidth());
    }

    private void readPixelSpacing()
    {
        String spacing = byteReader.readString(valueLength);
        addElement(tag, spacing);
    }

    private void readTextValue()
    {
        String val = byteReader.readString(valueLength);
        addElement(tag, val);
    }

    private void readBitsAllocated()
    {
        imageInfo.setBitsAllocated(byteReader.readUInt16());
        addIntElement(tag, imageInfo.getBitsAllocated());
    }

    private void readPixelRepresentation()
    {
        imageInfo.setPixelRepresentation(byteReader.readUInt16());
        addIntElement(tag, imageInfo.getPixelRepresentation());
    }

    private void readWindowCenter()
    {
        String value = byteReader.readString(valueLength);

        //parse windowCenter value (center part (if center + width))... example: "2047\2047" or "2047"
        final int pos = StringFormatter.indexOfChar(value, '\\');
        if (pos != -1)
        {
            value = StringFormatter.substring(value, 0, pos);
        }

        value = value.trim();

        imageInfo.setWindowCenter(ByteConverter.toDouble(value, culture));
        addElement(tag, value);
    }

    private void readWindowWidth()
    {
        String value = byteReader.readString(valueLength);
        value = value == null ? StringFormatter.empty : value;

        //parse windowWidth value (window part (if center + width))... example: "2047\2047" or "2047"
        final int pos = StringFormatter.indexOfChar(value, '\\');
        if (pos != -1 && value.length() >= pos + 1)
        {
            value = StringFormatter.substring(value, 0, pos);
        }

        value = value.trim();

        imageInfo.setWindowWidth(ByteConverter.toDouble(value, culture));
        addElement(tag, value);
    }

    private void readRescaleIntercept()
    {
        String valueStr = byteReader.readString(valueLength);
        imageInfo.setRescaleIntercept(ByteConverter.toDouble(valueStr, culture));
        addElement(tag, valueStr);
    }

    private void readRescaleSlope()
    {
        String valueStr = byteReader.readString(valueLength);
        imageInfo.setRescaleSlope(ByteConverter.toDouble(valueStr, culture));
        addElement(tag, valueStr);
    }

    private void readRedPalette()
    {
        imageInfo.setRedPalette(byteReader.readUInt16Array(valueLength));
        addIntElement(tag, valueLength / 2);
    }

    private void readGreenPalette()
    {
        imageInfo.setGreenPalette(byteReader.readUInt16Array(valueLength));
        addIntElement(tag, valueLength / 2);
    }

    private void readBluePalette()
    {
        imageInfo.setBluePalette(byteReader.readUInt16Array(valueLength));
        addIntElement(tag, valueLength / 2);
    }

    private boolean readPixelDataStart()
    {
        Stream aStream = stream;
        int dataStart = (int)aStream.getPosition();
        this.imageInfo.setPixelDataOffset(dataStart);

        this.imageInfo.getInfoStrings().addItem(StringFormatter.format("{0}: {1}", new Object[] { DicomTags.pixelDataOffset.name, (Integer)dataStart }));



        this.imageInfo.setDicomHeaderInfoByBytes(new byte[dataStart]);

        aStream.setPosition(0);
        aStream.read(this.imageInfo.getDicomHeaderInfoByBytes(), 0, dataStart);

        if (undefinedLength)
        {
            addElement(tag, null);
            return false;
        }
        else
        {
            return true;
        }
    }

    private static String bytesToString(byte[] value)
    {
    	return StringFormatter.replace(EncodingProvider.getTextEncoding().getString(value, 0, value.length), "\u0000", StringFormatter.empty);
    }
}
