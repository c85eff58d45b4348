/*
 * Defines the error raised for malformed descriptor input. Two constructors append up to 100
 * further characters of input after the message; they read these from the reader and so advance
 * it.
 */
package com.aspose.imaging.internal.descriptor;

import com.aspose.imaging.internal.Exceptions.Exception;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.MathUtils;

public class DescriptorException extends Exception {
    public DescriptorException(String s)
    {
        super(s);
    }
    public DescriptorException(String s, ByteStreamReader reader)
    {
        // With 250 bytes remaining, 100 are consumed and 150 stay in the reader; with none
        // remaining, only the label is appended.
        super(StringFormatter.concat(new String[] {s,
                "\nMore data:", reader.remaining() > 0 ? StringFormatter.fromChars(reader.readChars((int)MathUtils.min(100L, reader.remaining()))) : ""
        }));
    }

    public DescriptorException(String s, ByteStreamReader reader, Throwable x)
    {
        super(StringFormatter.concat(new String[] {s,
                "\nMore data:", reader.remaining() > 0 ? StringFormatter.fromChars(reader.readChars((int)MathUtils.min(100L, reader.remaining()))) : ""
        }), x);
    }
    public DescriptorException(String s, Throwable x)
    {
        super(s, x);
    }
}
