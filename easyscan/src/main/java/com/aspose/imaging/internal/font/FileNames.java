/*
 * Checks a file name string by turning '+' into an escaped space, unescaping it, and returning the
 * unescaped result.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.IO.FileNotFoundException;
import com.aspose.imaging.internal.dotnet.StringExtensions;
import com.aspose.imaging.internal.dotnet.UriValue;
import com.aspose.imaging.internal.io.PathHelper;

class FileNames
{

    /**
     * Null or empty input throws ArgumentNullException. The '+' to '%20' replacement happens
     * before unescaping, so plus signs come out as spaces: "a+b%2Efnt" becomes "a b.fnt". The
     * result is then compared with the file-name part of its own URI path after separators are
     * normalized.
     */
    public static String validateFileName(String filename)
    {
        if (StringExtensions.isNullOrEmpty(filename))
        {
            throw new ArgumentNullException();
        }

        String newFileName = UriValue.unescape(StringExtensions.replace(filename, "+", "%20"));
        
        if (!StringExtensions.equals(StringExtensions.replaceChars(PathHelper.getFileName(new UriValue(newFileName).getPath()), PathHelper.altSeparator, PathHelper.separator), newFileName))
        {
            if (StringExtensions.isNullOrEmpty(newFileName))
            {
                int startCheckIndex = StringExtensions.indexOfAny(newFileName, PathHelper.getInvalidFileNameChars());
                if (startCheckIndex > -1)
                {
                    throw new FileNotFoundException("FileName not valid");
                }
            }
        }
        return newFileName;
    }
}
