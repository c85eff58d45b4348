package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.Image;
import com.aspose.imaging.ImageExportersRegistry;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.collections.LongKeyDictionary;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.common.TypeInfo;
import com.aspose.imaging.internal.common.TypeReference;
import com.aspose.imaging.internal.io.PathHelper;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Image options registry. Contains mapping for supported by API
 * image formats.
 */
public final class ImageOptionsRegistry
{
    /**
     * Keys are upper-case extensions without the dot. Each list holds options in registration
     * order, possibly the same instance more than once. The map is static and shared by all
     * callers.
     */
    private static final Dictionary<String, List<ImageOptionsBase>> optionsByExtension = new Dictionary<String, List<ImageOptionsBase>>();
    /**
     * Holds the first options registered for each format id; later registrations for that id are
     * ignored.
     */
    private static final LongKeyDictionary<ImageOptionsBase> optionsById = new LongKeyDictionary<ImageOptionsBase>();

    private ImageOptionsRegistry()
    {
    }

    /**
     * Checks image options by file extension.
     *
     * @param path The path.
     * @param options Input image options.
     */
    public static void checkExtension(String path, ImageOptionsBase options)
    {
        // Only options types from the imageoptions package are checked; any other options pass
        // unchecked.
        if (!StringFormatter.startsWith(TypeInfo.getType(options).getFullName(),
                "com.aspose.imaging.imageoptions."))
        {
            return;
        }

        String ext = StringFormatter.toUpperInvariant(StringFormatter.trim(PathHelper.getExtension(path)));
        // The first character is cut off below, so fewer than two characters means there is no
        // usable extension.
        if (ext.length() < 2)
        {
            return;
        }

        ext = StringFormatter.substringFrom(ext, 1);
        // Registration fills both maps, so it must happen before any lookup.
        ImageExportersRegistry.ensureRegistered();
        // An unknown extension is accepted.
        if (!optionsByExtension.containsKey(ext))
        {
            return;
        }

        String name = ext;
        boolean wrong = true;
        Iterator<ImageOptionsBase> iterator = optionsByExtension.get_Item(ext).iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Requires the exact options type; subclasses do not count.
                if (TypeInfo.getType(iterator.next()) == TypeInfo.getType(options))
                {
                    wrong = false;
                    break;
                }
            }
        }
        finally
        {
            // Releases the iterator if it holds resources.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        if (wrong)
        {
            throw new ArgumentException(StringFormatter.concat(new String[]{"The file has the wrong extension : ", name, "!"}));
        }
    }

    /**
     * Tries to find image options for specified image instance.<br/>
     * <b>Important:</b> the method returns null if any options registered for the file extension match the image
     * type, otherwise the first options instance registered for the extension.
     *
     * @param path The path.
     * @param image The image.
     * @return The image options base.
     */
    public static ImageOptionsBase findOptions(String path, Image image)
    {
        TypeReference type = TypeInfo.getType(image);
        if (!StringFormatter.startsWith(type.getFullName(), "com.aspose.imaging."))
        {
            return null;
        }

        String extension = StringFormatter.toUpperInvariant(StringFormatter.trim(PathHelper.getExtension(path)));
        if (extension.length() < 2)
        {
            return null;
        }

        extension = StringFormatter.substringFrom(extension, 1);

        String tName = StringFormatter.toUpper(type.getName());
        // Returns null when the upper-cased type name starts with the extension or contains it at
        // index 1. Example: PNG against PngImage.
        if (StringFormatter.startsWith(tName, extension) || StringFormatter.indexOf(tName, extension) == 1)
        {
            return null;
        }

        ImageExportersRegistry.ensureRegistered();
        ImageOptionsBase options = null;
        if (extension.length() != 0 && optionsByExtension.containsKey(extension))
        {
            List<ImageOptionsBase> list = optionsByExtension.get_Item(extension);
            for (ImageOptionsBase imgOption : list)
            {
                // Any matching options means null; otherwise the first options registered for the
                // extension are returned.
                if (matchesExtension(imgOption, type))
                {
                    return null;
                }
            }
            options = list.get_Item(0);
        }
        return options;
    }

    /**
     * Check that image options match to particular image type.
     *
     * @param options Image options instance.
     * @param t Image type.
     * @return Returns true if the image type name matches the image options type name.
     */
    private static boolean matchesExtension(ImageOptionsBase options, TypeReference t)
    {
        // Drops the last 5 characters of the type name and the last 7 of the options type name,
        // then compares the rest. Example: PngImage and PngOptions both give Png.
        String str = t.getName();
        str = StringFormatter.substring(str, 0, str.length() - 5);
        String optionsName = TypeInfo.getType(options).getName();
        return StringFormatter.areEqual(str, StringFormatter.substring(optionsName, 0, optionsName.length() - 7));
    }

    /**
     * Registers specified options for defined extensions and format.
     *
     * @param extensions The extensions.
     * @param options    The options.
     * @param format     The format.
     */
    public static void register(String extensions, ImageOptionsBase options, long format)
    {
        // Extensions are upper-cased, then split on ',' or ';', and each part is trimmed.
        extensions = StringFormatter.toUpperInvariant(StringFormatter.trim(extensions));
        if (StringFormatter.isNullOrEmpty(extensions))
        {
            throw new ArgumentException("Must contain supported extension list!", "extensions");
        }
        if (options == null)
        {
            throw new ArgumentNullException("options");
        }
        // The first registration for a format wins.
        if (!optionsById.containsKey(format))
        {
            optionsById.add(format, options);
        }
        //exts are now ready;
        String[] exts = StringFormatter.split(extensions, ',', ';');
        for (String ext : exts)
        {
            String normExt = StringFormatter.trim(ext);

            // The same options may be appended to an extension again; there is no duplicate check.
            if (optionsByExtension.containsKey(normExt))
            {
                optionsByExtension.get_Item(normExt).addItem(options);
            }
            else
            {
                List<ImageOptionsBase> list = new List<ImageOptionsBase>(1);
                list.addItem(options);
                optionsByExtension.set_Item(normExt, list);
            }
        }
    }

    /**
     * Gets default image options instance.
     *
     * @return The image options instance.
     */
    public static ImageOptionsBase getDefaultOptions()
    {
        // Tries these format ids in this order.
        return createForFormats(new long[]{16L, 2L, 8L});
    }

    /**
     * Creates the corresponding image options for the specified image format uint value.
     *
     * @param fileFormat One or more specified image formats in descending order.
     * @return Instance of image options.
     */
    public static ImageOptionsBase createForFormats(long... fileFormat)
    {
        // Returns a deep clone of the first registered format in argument order, so callers can
        // modify it freely. No match, or no arguments, throws ArgumentException.
        ImageExportersRegistry.ensureRegistered();
        ImageOptionsBase options = null;
        for (long format : fileFormat)
        {
            ImageOptionsBase[] optionsHolder = new ImageOptionsBase[]{options};
            boolean found = optionsById.tryGetValue(format, optionsHolder);
            options = optionsHolder[0];
            if (found)
            {
                return options.deepClone();
            }
        }
        throw new ArgumentException("Unsupported formats!", "fileFormats");
    }
}
