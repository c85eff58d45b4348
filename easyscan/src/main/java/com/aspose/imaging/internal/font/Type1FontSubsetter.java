/*
 * Writes a Type 1 font to this.stream. A GlyphCachingFont is written as a subset: the first
 * definition entry is copied through "currentfile eexec", then one binary segment is built from
 * the wrapped font's private data. That segment leaves out each CharStrings entry whose name
 * contains no glyph-cache key. The source is then copied again from its run of 64 '0' characters
 * onward. Any other font's first definition entry is copied unchanged.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.TextBuilder;
import com.aspose.imaging.internal.util.StringFormatter;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

class Type1FontSubsetter extends FontSaver
{
	@Override
	public void save()
	{
		if (font instanceof GlyphCachingFont)
		{
			GlyphCachingFont glyphSource = (GlyphCachingFont)font;

			// GlyphCachingFont handles additions to this set in onAdd by putting the name into the
			// glyph cache that hasMatchingKey consults below.
			if (!glyphSource.getListeners().contains(GlyphName.getDefault()))
			{
				glyphSource.getListeners().add(GlyphName.getDefault());
			}
            byte[] data;
			Stream input = font.getDefinition().getEntries()[0].getContent().openStream();
			com.aspose.imaging.internal.io.EmfDataReader reader = new com.aspose.imaging.internal.io.EmfDataReader(input);
			try
			{
                // The whole stream is read in one call, with its length cast to int.
                data = reader.readBytes((int)input.getLength());
			}
			finally
			{
				if (reader != null)
				{
					reader.dispose();
				}
			}

			MemoryStream charstrings = new MemoryStream();

			com.aspose.imaging.internal.io.EmfDataWriter writer = new com.aspose.imaging.internal.io.EmfDataWriter(this.stream);
			try
			{
				byte[] eexecKey = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("currentfile eexec");
				byte[] charstringsKey = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("/CharStrings");
				byte[] carriageReturn = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("\r");
				byte[] newline = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("\n");
				byte[] endKey1 = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("end");
				byte[] endKey2 = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("end");
				byte[] slash = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("/");
				byte[] minus1 = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("-|");
				byte[] rd = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("RD");
				byte[] vertical1 = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("|-\r");
				byte[] vertical2 = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("|-\n");
				byte[] nd1 = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("ND\r");
				byte[] nd2 = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("ND\n");
				byte[] nulls = com.aspose.imaging.internal.text.EncodingProvider.getASCII().getBytes("0000000000000000000000000000000000000000000000000000000000000000");
				// Bytes 0x80 0x01 begin an ASCII segment in the PFB layout; they are used below to
				// step back over a segment header.
				byte[] segmentTrailer = new byte[]{ (byte)0x80, 0x01 };
				byte[] charstringCache = new byte[65535];
				int charstringPos = 0;

				byte[] eexecCharstrings = ((Type1Font)glyphSource.getWrappedFont()).getProgram().getPrivateData();
				for (int i = 0; i < data.length; i++)
				{
					// Source bytes are copied one by one until the eexec keyword starts at i, with
					// that first byte already written.
					writer.writeByte(data[i]);

					if (i != data.length - 1 && ByteMatcher.startsWithAt(data, i, eexecKey))
					{
						// Writes the rest of the keyword; i then points just past it.
						writer.writeRange(data, i + 1, eexecKey.length - 1);
						i += eexecKey.length;

						// Up to two CR or LF bytes are copied, which covers CR, LF and CRLF
						// endings; the same pattern recurs below.
						for (int k = 0; k < 2; k++)
						{
							if (i < data.length && (ByteMatcher.startsWithAt(data, i, carriageReturn) || ByteMatcher.startsWithAt(data, i, newline)))
							{
								writer.writeByte(data[i]);
								i++;
							}
						}

						com.aspose.imaging.internal.io.EmfDataWriter charstringWriter = new com.aspose.imaging.internal.io.EmfDataWriter(charstrings);
						try
						{
							// Private data before "/CharStrings" is copied unchanged.
							for (int j = 0; j < eexecCharstrings.length; j++)
							{
								if (ByteMatcher.startsWithAt(eexecCharstrings, j, charstringsKey))
								{
									// The "/CharStrings" line itself is kept through its line
									// ending.
									while (j < eexecCharstrings.length && !ByteMatcher.startsWithAt(eexecCharstrings, j, carriageReturn) && !ByteMatcher.startsWithAt(eexecCharstrings, j, newline))
									{
										charstringWriter.writeByte(eexecCharstrings[j]);
										j++;
									}

									for (int k = 0; k < 2; k++)
									{
										if (j < eexecCharstrings.length && (ByteMatcher.startsWithAt(eexecCharstrings, j, carriageReturn) || ByteMatcher.startsWithAt(eexecCharstrings, j, newline)))
										{
											charstringWriter.writeByte(eexecCharstrings[j]);
											j++;
										}
									}

									// Inside the dictionary, "end" copies everything that remains
									// and stops; "/" starts a glyph entry; any other byte is
									// skipped without being written.
									while (j < eexecCharstrings.length)
									{
										TextBuilder glyphName = new TextBuilder();
										if (ByteMatcher.startsWithAt(eexecCharstrings, j, endKey1) || ByteMatcher.startsWithAt(eexecCharstrings, j, endKey2))
										{
											charstringWriter.writeRange(eexecCharstrings, j, eexecCharstrings.length - j);
											j += eexecCharstrings.length - j;
											break;
										}
										else if (ByteMatcher.startsWithAt(eexecCharstrings, j, slash))
										{
											// The length restarts at 0 for each entry, so the
											// buffer holds only this entry: its name up to "-|" or
											// "RD", then its body.
											int charstringLength = 0;
											while (j < eexecCharstrings.length && !ByteMatcher.startsWithAt(eexecCharstrings, j, minus1) && !ByteMatcher.startsWithAt(eexecCharstrings, j, rd))
											{
												charstringCache = ensureCapacity(charstringCache, charstringLength + 1);
												charstringCache[charstringLength++] = eexecCharstrings[j];
                                                glyphName.append((char)(eexecCharstrings[j] & 0xFF));
												j++;
											}

											// Only charstrings of glyphs present in the cache are kept
                                            boolean exists = hasMatchingKey(glyphName.toString(), glyphSource.getGlyphCache());
											// The body runs until a "|-" or "ND" terminator
											// followed by CR or LF. Its bytes are always consumed
											// but buffered only for kept glyphs.
											while (j < eexecCharstrings.length
													&& !ByteMatcher.startsWithAt(eexecCharstrings, j, vertical1)
													&& !ByteMatcher.startsWithAt(eexecCharstrings, j, vertical2)
													&& !ByteMatcher.startsWithAt(eexecCharstrings, j, nd1)
													&& !ByteMatcher.startsWithAt(eexecCharstrings, j, nd2))
											{
												if (exists)
												{
													charstringCache = ensureCapacity(charstringCache, charstringLength + 1);
													charstringCache[charstringLength++] = eexecCharstrings[j];
												}

												j++;
											}

											// An entry with no room left for its three-byte
											// terminator ends the scan.
											if (j + 2 >= eexecCharstrings.length)
											{
												j = eexecCharstrings.length;
												break;
											}

											if (exists)
											{
												charstringCache = ensureCapacity(charstringCache, charstringLength + 3);
												charstringCache[charstringLength++] = eexecCharstrings[j];
												charstringCache[charstringLength++] = eexecCharstrings[j + 1];
												charstringCache[charstringLength++] = eexecCharstrings[j + 2];
											}
											j += 3;
											for (int k = 0; k < 2; k++)
											{
												if (j < eexecCharstrings.length && (ByteMatcher.startsWithAt(eexecCharstrings, j, carriageReturn) || ByteMatcher.startsWithAt(eexecCharstrings, j, newline)))
												{
													if (exists)
													{
														charstringCache = ensureCapacity(charstringCache, charstringLength + 1);
														charstringCache[charstringLength++] = eexecCharstrings[j];
													}

													j++;
												}
											}
											if (exists)
											{
												// A kept entry is written only once its terminator
												// and line ending are buffered, so dropped entries
												// leave no partial bytes.
												charstringWriter.writeRange(charstringCache, 0, charstringLength);
											}
											continue;
										}
										j++;
									}
								}
								else
								{
									charstringWriter.writeByte(eexecCharstrings[j]);
								}
							}
						}
						finally
						{
							if (charstringWriter != null)
							{
								charstringWriter.dispose();
							}
						}

						// The filtered private data replaces the program's private data and is
						// then read back, with each byte run through the cipher's decrypt to form
						// the segment body.
						glyphSource.getProgram().setPrivateData(charstrings.toArray());
						Type1Cipher encrypter = new Type1Cipher(0);

                        byte[] charstringsBytes = new byte[com.aspose.imaging.internal.util.ArrayHelper.fromArray(glyphSource.getProgram().getPrivateData()).getLength()];
						for (int j = 0; j < com.aspose.imaging.internal.util.ArrayHelper.fromArray(glyphSource.getProgram().getPrivateData()).getLength(); j++)
						{
							charstringsBytes[j] = encrypter.decrypt(glyphSource.getProgram().getPrivateData()[j]);
						}

						// Binary segment header: marker, type and little-endian length
						writer.writeByte((byte)0x80);
						writer.writeByte((byte)0x02);
						// Example: a 300-byte body gives the length bytes 0x2C, 0x01, 0x00, 0x00.
						writer.writeByte((byte)charstringsBytes.length);
						writer.writeByte((byte)(charstringsBytes.length >> 8));
						writer.writeByte((byte)(charstringsBytes.length >> 16));
						writer.writeByte((byte)(charstringsBytes.length >> 24));

						writer.writeBytes(charstringsBytes);

						// i moves forward from just after the eexec line to the first run of 64
						// '0' characters, stopping at the last index when no run is found.
						for (; i < data.length - 1; i++)
						{
							if (ByteMatcher.startsWithAt(data, i, nulls))
							{
								break;
							}
						}

						if (i > data.length)
						{
							i = data.length;
						}

						// When the six bytes before that point start with 0x80 0x01, i backs up so
						// the segment header (two marker bytes plus four length bytes) is copied
						// along with the trailer.
						if (i >= 6 && ByteMatcher.startsWithAt(data, i - 6, segmentTrailer))
						{
							i -= 6;
						}
						writer.writeRange(data, i, data.length - i);
						// Ends the outer copy loop, since the rest of the source has been written.
						break;
					}
				}
			}
			finally
			{
				if (writer != null)
				{
					writer.dispose();
				}
			}
		}
		else
		{
			// Other fonts: the first definition entry is copied byte for byte.
			Stream input = font.getDefinition().getEntries()[0].getContent().openStream();
			com.aspose.imaging.internal.io.EmfDataReader reader = new com.aspose.imaging.internal.io.EmfDataReader(input);
			byte[] data;
			try
			{
                data = reader.readBytes((int)input.getLength());
			}
			finally
			{
				if (reader != null)
				{
					reader.dispose();
				}
			}

			com.aspose.imaging.internal.io.EmfDataWriter writer = new com.aspose.imaging.internal.io.EmfDataWriter(this.stream);
			try
			{
				writer.writeBytes(data);
			}
			finally
			{
				if (writer != null)
				{
					writer.dispose();
				}
			}
		}
	}

    /**
     * This is a substring test: it is true when any cache key occurs anywhere in value, so the key
     * "a" also matches the collected text "/aacute".
     */
    private boolean hasMatchingKey(String value, GlyphNameDictionary keys) {
        Iterator iterator = keys.getKeys().iterator();
        while (iterator.hasNext()) {
            if (StringFormatter.indexOf(value, (String) iterator.next()) != -1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Capacity doubles unless more is required. For example, a length of 65535 with 65536 required
     * gives 131070, and copyOf keeps the existing bytes.
     */
    private static byte[] ensureCapacity(byte[] buffer, int required) {
        if (required <= buffer.length) {
            return buffer;
        }

        return java.util.Arrays.copyOf(buffer, Math.max(required, buffer.length * 2));
    }
}
