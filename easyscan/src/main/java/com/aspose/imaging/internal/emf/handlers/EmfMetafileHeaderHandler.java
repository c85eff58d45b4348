/*
 * Parses and writes the metafile header record, which may carry up to two optional extension
 * blocks and a description string. readRecord delegates to readHeader. readHeader fills an
 * EmfHeaderObject, upgrades the record to an extension type when the effective header size allows,
 * reads the description from its offset and skips to the record end. tryReadHeader walks the same
 * layout mostly by seeking, checks only the signature and version, and returns null instead of
 * throwing. writeRecord emits the fields in the order they are read and picks the extension blocks
 * by the record's runtime type.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.coreexceptions.imageformats.EmfException;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfHeaderExtension1;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfHeaderExtension2;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.aspose.imaging.fileformats.emf.emf.records.EmfMetafileHeader;
import com.aspose.imaging.fileformats.emf.emf.records.EmfMetafileHeaderExtension1;
import com.aspose.imaging.fileformats.emf.emf.records.EmfMetafileHeaderExtension2;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.system.io.Stream;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.recordhandlers.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.encoding.EncodingProvider;
import com.aspose.imaging.internal.strings.StringFormatter;
import com.aspose.imaging.internal.logging.Preconditions;
import com.aspose.imaging.internal.types.TypeHelper;

public class EmfMetafileHeaderHandler extends RecordHandler
{
    @Override
    public boolean readRecord(EmfRecord[] emfRecord, EmfDataReader reader, ReadContext readContext)
    {
        // A null from readHeader means parsing failed; the slot is left untouched and false is
        // returned.
        EmfMetafileHeader header = EmfMetafileHeaderHandler.readHeader(emfRecord[0], reader);
        if (header != null)
        {
            emfRecord[0] = header;
            return true;
        }
        return false;
    }

    public static EmfMetafileHeader readHeader(EmfRecord header, EmfDataReader reader)
    {
        try
        {
            // 88 bytes is the smallest header: 4 + 4 + 4, three 16-byte blocks and seven ints.
            // Anything shorter yields null before any read.
            if (header.getSize() < 4 + 1 * 4 + 4 + 16 + 16 + 16 + 7 * 4)
            {
                return null;
            }
            // This starts as the full record size and may shrink to the description offset below;
            // it then decides which extension blocks are read.
            int actualHeaderSize = header.getSize();

            // store header position
            long headerPosition = reader.getStream().getPosition() - 8;
            // generate metaheader
            EmfMetafileHeader metaFileRecord = new EmfMetafileHeader(header);
            // Bounds and frame are each read as left, top, right, bottom, the order writeRecord
            // emits them in.
            Rectangle emfBounds = new Rectangle();
            emfBounds.setLeft(reader.readInt());
            emfBounds.setTop(reader.readInt());
            emfBounds.setRight(reader.readInt());
            emfBounds.setBottom(reader.readInt());
            Rectangle emfFrame = new Rectangle();
            emfFrame.setLeft(reader.readInt());
            emfFrame.setTop(reader.readInt());
            emfFrame.setRight(reader.readInt());
            emfFrame.setBottom(reader.readInt());
            EmfHeaderObject emfHeader = new EmfHeaderObject();
            emfHeader.setBounds(emfBounds);
            emfHeader.setFrame(emfFrame);
            emfHeader.setRecordSignature(reader.readInt());
            emfHeader.setVersion(reader.readInt());
            emfHeader.setBytes(reader.readInt());
            emfHeader.setRecords(reader.readInt());
            // Handles and reserved are two-byte fields; every other field in this run is four
            // bytes.
            emfHeader.setHandles(reader.readUShort());
            emfHeader.setReserved(reader.readUShort());
            emfHeader.setNDesription(reader.readInt());
            emfHeader.setOffDescription(reader.readInt());
            emfHeader.setNPalEntries(reader.readInt());
            emfHeader.setDevice(new Size(reader.readInt(), reader.readInt()));
            emfHeader.setMillimeters(new Size(reader.readInt(), reader.readInt()));

            // A valid description offset bounds the header size
            if ((emfHeader.getOffDescription() >= 88) && (emfHeader.getOffDescription() + emfHeader.getNDesription() * 2 <= header.getSize()))
                actualHeaderSize = emfHeader.getOffDescription();

            // Read header extension 1
            if (actualHeaderSize >= 4 + 1 * 4 + 4 + 16 + 16 + 16 + 10 * 4)
            {
                // Extensions are read only when the effective size reaches them. For example, size
                // 108, offDescription 100 and nDesription 4 give 100 + 8 <= 108, so the size
                // becomes 100. That meets the 100-byte threshold for extension 1 but not the 108
                // bytes needed for extension 2.
                metaFileRecord = new EmfMetafileHeaderExtension1(metaFileRecord);
                TypeHelper.castTo(metaFileRecord, EmfMetafileHeaderExtension1.class).getEmfHeaderExtension1().setCbPixelFormat(reader.readInt());
                TypeHelper.castTo(metaFileRecord, EmfMetafileHeaderExtension1.class).getEmfHeaderExtension1().setOffPixelFormat(reader.readInt());
                TypeHelper.castTo(metaFileRecord, EmfMetafileHeaderExtension1.class).getEmfHeaderExtension1().setBOpenGl(reader.readInt());

                // read header extension2
                if (actualHeaderSize >= 4 + 1 * 4 + 4 + 16 + 16 + 16 + 12 * 4)
                {
                    metaFileRecord = new EmfMetafileHeaderExtension2((EmfMetafileHeaderExtension1)metaFileRecord);
                    TypeHelper.castTo(metaFileRecord, EmfMetafileHeaderExtension2.class).getEmfHeaderExtension2().setMicrometersX(reader.readInt());
                    TypeHelper.castTo(metaFileRecord, EmfMetafileHeaderExtension2.class).getEmfHeaderExtension2().setMicrometersY(reader.readInt());
                }
                // read description text
                if (emfHeader.getNDesription() > 0)
                {
                    // The bound is computed in long so a large character count cannot wrap before
                    // the comparison; a negative offset is rejected as well.
                    if (emfHeader.getOffDescription() < 0
                            || emfHeader.getOffDescription() + emfHeader.getNDesription() * 2L > header.getSize())
                    {
                        throw new EmfException("Description exceeds the record size.");
                    }
                    // This is an absolute seek from the record start, since the description need
                    // not follow the fields just read.
                    reader.getStream().seek(headerPosition + emfHeader.getOffDescription(), 0);
                    // At two bytes per character, 5 characters read 10 bytes.
                    byte[] emfDescription = reader.readBytes(emfHeader.getNDesription() * 2);

                    // description is stored with two bytes per character
                    metaFileRecord.setEmfDescription(EncodingProvider.getEncoding().decode(emfDescription));
                }
            }
            // This is the distance from the current position to the record end, which is the
            // record start plus its size. With start 0, size 108 and position 100, 8 bytes are
            // skipped relative to the current position. A negative value means the reads ran past
            // the record.
            int leftBytes = (int)(headerPosition + header.getSize() - reader.getStream().getPosition());
            if (leftBytes > 0)
            {
                reader.getStream().seek(leftBytes, 1);
            }
            else if (leftBytes < 0)
            {
                throw new EmfException("Readed more bytes than the record size.");
            }

            // The header object is attached only after all reads have succeeded.
            metaFileRecord.setEmfHeader(emfHeader);

            return metaFileRecord;
        }
        catch (RuntimeException ex)
        {
            // Runtime failures are logged with their message and reported as null, so readRecord
            // returns false instead of propagating them.
            Preconditions.logError(StringFormatter.concat(new String[]{TypeHelper.typeOf(EmfMetafileHeader.class).getName(), " Exception: ", ex.getMessage()}));
            return null;
        }
    }

    /**
     * Checks whether the stream holds a metafile header by walking its layout. It keeps only the
     * signature, description count and offset; bounds, frame and the other fields are skipped. It
     * returns null for a short record, a wrong signature or version, an overrun, or a logged
     * runtime failure.
     */
    public static EmfMetafileHeader tryReadHeader(EmfRecord record, EmfDataReader reader)
    {
        try
        {
            if (record.getSize() < 4 + 1 * 4 + 4 + 16 + 16 + 16 + 7 * 4)
            {
                return null;
            }
            int actualHeaderSize = record.getSize();

            // store header position
            Stream stream = reader.getStream();
            long headerPosition = stream.getPosition() - 8;
            // generate metaheader
            EmfMetafileHeader metaFileRecord = new EmfMetafileHeader(record);

            EmfHeaderObject emfHeader = new EmfHeaderObject();
            // skip bounds and frame
            stream.seek(16 + 16, 1);

            emfHeader.setRecordSignature(reader.readInt());
            final int signature = 0x464D4520; // " EMF" record signature
            if (emfHeader.getRecordSignature() != signature)
                return null;

            final int version = 65536; // Version Number
            if (reader.readInt() != version)
                return null;

            // Skips 12 bytes: the byte count, the record count and the two 2-byte fields that
            // readHeader reads at this point.
            stream.seek(12, 1);
            emfHeader.setNDesription(reader.readInt());
            emfHeader.setOffDescription(reader.readInt());
            // Skips 20 bytes: the palette entry count and the device and millimeter size pairs.
            stream.seek(4 + 2 + 2 + 4 + 8, 1);

            // A valid description offset bounds the header size
            if ((emfHeader.getOffDescription() >= 88) && (emfHeader.getOffDescription() + emfHeader.getNDesription() * 2 <= record.getSize()))
                actualHeaderSize = emfHeader.getOffDescription();

            // Skip header extension 1
            boolean isHeader1 = actualHeaderSize >= 4 + 1 * 4 + 4 + 16 + 16 + 16 + 10 * 4;
            // Uses the same 100- and 108-byte thresholds as readHeader, but the extension values
            // are skipped rather than stored, and no extension type is created.
            if (isHeader1)
            {
                stream.seek(3 * 4, 1);

                // skip header extension 2
                boolean isHeader2 = actualHeaderSize >= 4 + 1 * 4 + 4 + 16 + 16 + 16 + 12 * 4;
                if (isHeader2)
                    stream.seek(2 * 4, 1);

                // skip Description if exist
                if (emfHeader.getNDesription() > 0)
                {
                    // The description is passed over by seeking to its offset and then past its
                    // length at two bytes per character.
                    stream.seek(headerPosition + emfHeader.getOffDescription(), 0);
                    stream.seek(emfHeader.getNDesription() * 2L, 1);
                }
            }

            // Unlike readHeader, leftover bytes are not skipped, so the stream may stop short of
            // the record end; only an overrun returns null.
            int leftBytes = (int)(headerPosition + record.getSize() - stream.getPosition());
            if (leftBytes < 0)
                return null;

            metaFileRecord.setEmfHeader(emfHeader);

            return metaFileRecord;
        }
        catch (RuntimeException ex)
        {
            Preconditions.logError(StringFormatter.concat(new String[]{TypeHelper.typeOf(EmfMetafileHeaderHandler.class).getName(), ".TryRead throw exception: ", ex.getMessage()}));
            return null;
        }
    }

    @Override
    public void writeRecord(EmfRecord record, EmfDataWriter writer, WriteContext context)
    {
        EmfMetafileHeader header = TypeHelper.castTo(record, EmfMetafileHeader.class);
        EmfHeaderObject emfHeader = header.getEmfHeader();

        Rectangle bound = emfHeader.getBounds();
        writer.writeInt(bound.getLeft());
        writer.writeInt(bound.getTop());
        writer.writeInt(bound.getRight());
        writer.writeInt(bound.getBottom());

        Rectangle rect = emfHeader.getFrame();
        writer.writeInt(rect.getLeft());
        writer.writeInt(rect.getTop());
        writer.writeInt(rect.getRight());
        writer.writeInt(rect.getBottom());

        writer.writeInt(emfHeader.getRecordSignature());
        writer.writeInt(emfHeader.getVersion());
        writer.writeInt(emfHeader.getBytes());
        writer.writeInt(emfHeader.getRecords());
        writer.writeUShort(emfHeader.getHandles());
        writer.writeUShort(emfHeader.getReserved());
        writer.writeInt(emfHeader.getNDesription());
        writer.writeInt(emfHeader.getOffDescription());
        writer.writeInt(emfHeader.getNPalEntries());

        Size size = emfHeader.getDevice();
        writer.writeInt(size.getWidth());
        writer.writeInt(size.getHeight());

        size = emfHeader.getMillimeters();
        writer.writeInt(size.getWidth());
        writer.writeInt(size.getHeight());

        // A null from the cast marks a plain header. Neither the extension fields nor the
        // description are written then, which matches readHeader reading the description only
        // inside its extension branch.
        EmfMetafileHeaderExtension1 headerExtension1 = TypeHelper.castTo(header, EmfMetafileHeaderExtension1.class);
        if (headerExtension1 != null)
        {
            EmfHeaderExtension1 extension = headerExtension1.getEmfHeaderExtension1();

            writer.writeInt(extension.getCbPixelFormat());
            writer.writeInt(extension.getOffPixelFormat());
            writer.writeInt(extension.getBOpenGl());

            EmfMetafileHeaderExtension2 headerExtension2 = TypeHelper.castTo(headerExtension1, EmfMetafileHeaderExtension2.class);
            if (headerExtension2 != null)
            {
                EmfHeaderExtension2 extension2 = headerExtension2.getEmfHeaderExtension2();
                writer.writeInt(extension2.getMicrometersX());
                writer.writeInt(extension2.getMicrometersY());
            }

            if (emfHeader.getNDesription() > 0)
            {
                // The description is encoded with the same provider readHeader decodes with, and
                // it is written right after the last extension field.
                writer.writeBytes(EncodingProvider.getEncoding().encode(header.getEmfDescription()));
            }
        }
    }
}
