package com.aspose.imaging.internal.gzip;

import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.Exceptions.ObjectDisposedException;
import com.aspose.imaging.internal.binary.io.LittleEndianWriter;
import com.aspose.imaging.internal.encoding.EncodingProvider;
import com.aspose.imaging.internal.filesystem.FilePath;
import com.aspose.imaging.internal.globalization.CalendarInfo;
import com.aspose.imaging.internal.helpers.NumberConverter;
import com.aspose.imaging.internal.runtime.DateTime;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.textutil.Encodings;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

/**
* Stream that compresses or decompresses data in the GZIP format.
*
*/
public class GzipStream extends Stream implements IDisposable
{

	/** 
	 Name reported when the stream is already disposed.
	*/
	private final static String STREAM_NAME = "GZipStream";

	/**
	 * MIN_VALUE marks the time as unset, and writeHeader fills in the current time on first use.
	 * It holds its own copy because writeHeader copies into it in place.
	 */
	private final DateTime creationTime = DateTime.MIN_VALUE.copy();

	ZlibBaseStream inner;

	/**
	 * The header time is stored as whole seconds counted from this date.
	 */
	static DateTime EPOCH = new DateTime(1970, 1, 1, 0, 0, 0, 0, CalendarInfo.getInstance().getCalendar());

	/**
	 * The header name and comment are encoded one byte per character in this charset.
	 */
	static EncodingProvider LATIN1 = Encodings.getEncoding("iso-8859-1");

	/**
	 Gets or sets the comment on the GZIP object. 
	*/
	public String getComment()
	{
		return this.comment;
	}
	public void setComment(String value)
	{
		if (disposed)
		{
			throw new ObjectDisposedException(STREAM_NAME);
		}

		this.comment = value;
	}

	private String comment;

	/** 
	 Gets or sets the file name of the GZIP object; null means no file name.
	 
	*/
	public String getFileName()
	{
		return this.fileName;
	}
	/**
	 * Keeps only the last path component. For example, "dir/a.txt" becomes "dir\a.txt" and then
	 * "a.txt". Null clears the name, and a name ending in a separator throws
	 * InvalidOperationException.
	 */
	public void setFileName(String value)
	{
		if (disposed)
		{
			throw new ObjectDisposedException(STREAM_NAME);
		}

		this.fileName = value;

		// keep only the file name, not a full path.
		if (this.fileName == null)
		{
			return;
		}

		// normalize forward slashes to backslashes.
		if (StringFormatter.indexOf(this.fileName, "/") != -1)
		{
			this.fileName = StringFormatter.replace(this.fileName, "/", "\\");
		}
		if (StringFormatter.endsWith(this.fileName, "\\"))
		{
			throw new InvalidOperationException("Illegal filename");
		}

		if (StringFormatter.indexOf(this.fileName, "\\") != -1)
		{
			// strip the directory part.
			this.fileName = FilePath.getFileName(this.fileName);
		}

	}

	private String fileName;

	/** 
	 Gets the CRC32 checksum.
	 
	*/
	public int getChecksum()
	{
		return this.checksum;
	}
	private int checksum;

	/** 
	 Initializes a new instance of GzipStream with the given mode.
	 
	 @param baseStream The stream to compress or decompress. 
	*/
	public GzipStream(Stream baseStream, int mode)
	{
		this(baseStream, mode, 6,
				false);
	}

	/** 
	 Initializes a new instance of GzipStream with the given mode and
	 compression level.
	 
	 @param baseStream The stream to compress or decompress. 
	*/
	public GzipStream(Stream baseStream, int mode, int compressionLevel)
	{
		this(baseStream, mode, compressionLevel, false);

	}

	/** 
	 Initializes a new instance of GzipStream with the given mode and
	 an option to leave the stream open.
	 
	 @param baseStream The stream to compress or decompress. 
	*/
	public GzipStream(Stream baseStream, int mode, boolean leaveOpen)
	{
		this(baseStream, mode, 6,
				leaveOpen);
	}

	/** 
	 Initializes a new instance of GzipStream with the given mode,
	 compression level and an option to leave the stream open.
	 
	 @param baseStream The stream to compress or decompress. 
	*/
	public GzipStream(Stream baseStream, int mode, int compressionLevel,
			boolean leaveOpen)
	{
		inner = new ZlibBaseStream(baseStream, mode, compressionLevel,
				1952, leaveOpen);
	}

	/** 
	 Gets or sets the level value of the underlying stream.
	*/
	public int getLevel()
	{
		return inner.level;
	}
	public void setLevel(int value)
	{
		if (disposed)
		{
			throw new ObjectDisposedException(STREAM_NAME);
		}

		inner.level = value;
	}

	/** 
	 Gets or sets the size of the buffer.
	*/
	public int getBufferSize()
	{
		return inner.bufferSize;
	}
	public void setBufferSize(int value)
	{
		if (disposed)
		{
			throw new ObjectDisposedException(STREAM_NAME);
		}

		// The size can change only before the working buffer exists, and it must be at least 128
		// bytes.
		if (inner.workingBuffer != null)
		{
			throw new ZlibException("The working buffer is already set.");
		}
		else if (value < 128)
		{
			throw new ZlibException(StringFormatter.format("Don't be silly. {0} bytes?? Use a bigger buffer.", new Object[] { value }));
		}
		else
		{
			inner.bufferSize = value;
		}

	}

	/** 
	 Returns the current number of bytes input so far.
	*/
	public long getBytesIn()
	{
		return inner.codec.getTotalBytesIn();
	}

	/** 
	 Returns the current number of bytes output so far.
	 
	*/
	public long getBytesOut()
	{
		return inner.codec.getTotalBytesOut();
	}

	@Override
	public void close()
	{
		dispose(true);
		com.aspose.imaging.internal.runtime.GC.suppressFinalize(this);
	}

	/// <summary>
	/// Releases the resources used by the stream.
	/// </summary>
	/// <param name="disposing"> <c>true</c> to also close the inner stream and take its checksum. </param>
	@Override
	protected void dispose(boolean disposing)
	{
		// The guard makes repeated disposal do nothing. The checksum is read only after inner is
		// closed, so getChecksum returns 0 until then.
		if (!disposed)
		{
			if (disposing)
			{
				if (inner != null)
				{
					inner.close();
					checksum = inner.getCrc32();
				}

			}

			disposed = true;
		}

	}

	private boolean disposed;

	/** 
	 Gets a value indicting whether the current stream supports reading.
	*/
	@Override
	public boolean canRead()
	{
		if (disposed)
		{
			throw new ObjectDisposedException(STREAM_NAME);
		}

		return inner.stream.canRead();
	}

	/** 
	 Gets a value indicting whether the current supports seeking. Always
	 returns false for GzipStream.
	*/
	@Override
	public boolean canSeek()
	{
		return false;
	}

	/** 
	 Gets a value indicting whether the current stream supports writing.
	*/
	@Override
	public boolean canWrite()
	{
		if (disposed)
		{
			throw new ObjectDisposedException(STREAM_NAME);
		}

		return inner.stream.canWrite();
	}

	/** 
	 Flushes the underlying stream.
	*/
	@Override
	public void flush()
	{
		if (disposed)
		{
			throw new ObjectDisposedException(STREAM_NAME);
		}

		inner.flush();
	}

	/** 
	 This property is not implemented.
	 
	 @throws NotImplementedException always.
	*/
	@Override
	public long getLength()
	{
		// Throw NotImplementedException
		throw new NotImplementedException();
	}

	/** 
	 Gets the position from the bytes processed so far plus the header size.
	*/
	@Override
	public long getPosition()
	{
		// Mode 0 counts compressed output plus the header this class wrote. Mode 1 counts
		// compressed input plus the header bytes inner parsed. Any other mode reports 0.
		if (inner.streamMode == 0)
		{
			return inner.codec.getTotalBytesOut() + headerSize;
		}
		else if (inner.streamMode == 1)
		{
			return inner.codec.getTotalBytesIn() + inner.gzipHeaderByteCount;
		}
		else
		{
			return 0;
		}

	}
	@Override
	public void setPosition(long value)
	{
		// Throw NotImplementedException
		throw new NotImplementedException();
	}

	private int headerSize;

	private boolean headerWritten;

	/** 
	 Reads a number of decompressed bytes into the specified byte array.
	 
	 @param buffer The array to store decompressed bytes.
	 @param offset The byte offset in the buffer at which the read bytes will be placed.
	 @param count The maximum number of decompressed bytes to read.
	 @return The number of decompressed bytes read.
	*/
	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		if (disposed)
		{
			throw new ObjectDisposedException(STREAM_NAME);
		}

		int n = inner.read(buffer, offset, count);

		// The name and comment are copied from inner once, after the first read. They go through
		// the setters, so the path stripping applies and a trailing separator throws.
		if (!headerWritten)
		{
			headerWritten = true;
			this.setFileName(inner.gzipFileName);
			this.setComment(inner.gzipComment);
		}
		return n;
	}

	/** 
	 This method is not implemented.
	 
	 @param offset This parameter is not used.
	 
	 @param origin This parameter is not used.
	 
	 @throws NotImplementedException always.
	*/
	@Override
	public long seek(long offset, int origin)
	{
		// Throw NotImplementedException
		throw new NotImplementedException();
	}

	/** 
	 This method is not implemented.
	 
	 @param value This parameter is not used.
	 
	 @throws NotImplementedException always.
	*/
	@Override
	public void setLength(long value)
	{
		// Throw NotImplementedException
		throw new NotImplementedException();
	}

	/** 
	 Writes bytes to be compressed from the specified byte array.
	 
	 @param buffer The array that contains the bytes to write.
	 @param offset The byte offset in the buffer from which to start.
	 @param count The number of bytes to write.
	*/
	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		if (disposed)
		{
			throw new ObjectDisposedException(STREAM_NAME);
		}

		// first write the header
		if (inner.streamMode == 2)
		{
			if (!inner.wantCompress())
			{
				throw new InvalidOperationException();
			}

			headerSize = writeHeader();
		}

		inner.write(buffer, offset, count);
	}

	/**
	 * Writes the fixed 10-byte gzip header followed by an optional zero-terminated name and
	 * comment. For example, the name "a.txt" with no comment gives 10 + 6 = 16 bytes.
	 */
	private int writeHeader()
	{
		byte[] commentBytes = (comment == null) ? null : LATIN1
				.getBytes(comment);
		byte[] filenameBytes = (fileName == null) ? null : LATIN1
				.getBytes(fileName);

		int cbLength = (commentBytes == null) ? 0
				: (commentBytes.length + 1);
		int fnLength = (filenameBytes == null) ? 0
				: (filenameBytes.length + 1);

		byte[] header = new byte[10 + cbLength + fnLength];
		int i = 0;

		// magic header
		header[i++] = (byte) (0x1f);
		header[i++] = (byte) (0x8b);

		// compression method
		header[i++] = (byte) (8);
		// Flag bit 0x08 marks a file name and 0x10 marks a comment. XOR on a zero flag simply sets
		// each bit.
		byte flag = (byte) (0);
		if (comment != null)
		{
			flag = (byte) (flag ^ 0x10);
		}
		if (fileName != null)
		{
			flag = (byte) (flag ^ 0x8);
		}
		header[i++] = flag;

		if (DateTime.areEqual(creationTime, DateTime.MIN_VALUE))
		{
			DateTime.getNow().copyTo(creationTime);
		}

		// Seconds since EPOCH, written as a 32-bit little-endian value at offset 4.
		int delta = NumberConverter.toInt32(DateTime.subtract(creationTime, EPOCH).getTotalSeconds());

		LittleEndianWriter.writeInt32(delta, header, i);
		i += 4;

		header[i++] = (byte) (0); // xflg
		// 255 is the gzip value for an unknown operating system.
		header[i++] = (byte) (255); // OS

		// The name must come before the comment, matching the order of the flag bits.
		if (fnLength != 0)
		{
			System.arraycopy(filenameBytes, 0, header, i, fnLength - 1);
			i += fnLength - 1;
			header[i++] = (byte) (0); // terminate
		}
		if (cbLength != 0)
		{
			System.arraycopy(commentBytes, 0, header, i, cbLength - 1);
			i += cbLength - 1;
			header[i++] = (byte) (0); // terminate
		}

		inner.stream.write(header, 0, header.length);
		return header.length; // bytes written
	}

	/** 
	 Compresses a string.
	 
	 @param text The string to compress.
	 
	 @return A byte array that has been compressed
	*/
	public static byte[] compressText(String text)
	{
		// Uses the default encoding; decompressToText must use the same one for text to
		// round-trip.
		return compress(EncodingProvider.getDefault().getBytes(text));
	}

	/** 
	 Compresses a byte array
	 
	 @param buffer The array of bytes used to compress.
	 
	 @return A byte array that has been compressed
	*/
	public static byte[] compress(byte[] buffer)
	{
		MemoryStream ms = new MemoryStream();
		try
		{
			// Mode 0 with level 9. ms.toArray is called only after the compressor is disposed,
			// which closes inner.
			Stream compressor = new GzipStream(ms, 0, 9);
			try
			{

				compressor.write(buffer, 0, buffer.length);
			}
			finally
			{
				compressor.dispose();
			}

			return ms.toArray();
		}
		finally
		{
			ms.dispose();
		}


	}

	/** 
	 Decompresses a compressed string
	 
	 @param compressed The compressed string
	 
	 @return A string that has been decompressed
	*/
	public static String decompressToText(byte[] compressed)
	{
		byte[] b = decompress(compressed);
		return EncodingProvider.getDefault().getString(b, 0,b.length);
	}

	/** 
	 Decompresses a compressed byte array
	 
	 @param compressed The compressed byte 
	 
	 @return A byte array that has been decompressed
	*/
	public static byte[] decompress(byte[] compressed)
	{
		// The decompressed output is collected in 8192-byte chunks.
		byte[] working = new byte[8192];
		MemoryStream ms = new MemoryStream();
		byte[] result;
		try
		{
			MemoryStream input = new MemoryStream(compressed);
			try
			{
				// Mode 1 decompresses, and the loop ends when read returns 0.
				Stream decompressor = new GzipStream(input, 1);
				try
				{
					int n;
					while ((n = decompressor.read(working, 0, working.length)) != 0)
					{
						ms.write(working, 0, n);
					}
				}
				finally
				{
					decompressor.dispose();
				}

				result = ms.toArray();
			}
			finally
			{
				input.dispose();
			}
		}
		finally
		{
			ms.dispose();
		}

		return result;
	}

	@Override
	public void dispose()
	{
		dispose(true);
		com.aspose.imaging.internal.runtime.GC.suppressFinalize(this);
	}
}
