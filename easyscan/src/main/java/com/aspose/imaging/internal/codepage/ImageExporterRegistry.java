package com.aspose.imaging.internal.codepage;

import com.aspose.imaging.IImageExporter;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.descriptors.ExporterDescriptor;
import com.aspose.imaging.internal.lang.Operators;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * The registry that contains all supported exporters and works with them.
 */
public final class ImageExporterRegistry
{
	/**
	 * Shared static list with no locking in this class. Order matters: findExporter scans from the
	 * newest entry, so a later registration overrides an earlier one that accepts the same image
	 * and options.
	 */
	private static final List<ExporterDescriptor> exporters = new List<ExporterDescriptor>();

	/**
	 * Gets the exporter keys.
	 * 
	 * @return The list containing all registered exporters keys.
	 */
	public static List<Long> getExporterKeys()
	{
		List<Long> keys = new List<Long>();
		Iterator enumerator = exporters.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				ExporterDescriptor descriptor = (ExporterDescriptor) enumerator.next();
				keys.addRange(descriptor.getKeys());
			}
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable.
			if (Operators.is(enumerator, IDisposable.class))
			{
				((IDisposable) enumerator).dispose();
			}
		}
		return keys;
	}

	/**
	 * Gets the exporter descriptors.
	 * 
	 * @return The exporter descriptors.
	 */
	public static ExporterDescriptor[] getExporterDescriptors()
	{
		return (ExporterDescriptor[]) exporters.toArray(new ExporterDescriptor[0]);
	}

	/**
	 * Finds the exporter.
	 * 
	 * @param image
	 *            The image.
	 * @param options
	 *            The options.
	 * @return The found exporter descriptor.
	 */
	public static ExporterDescriptor findExporter(ImageBase image, ImageOptionsBase options)
	{
		for (int i = exporters.size() - 1; i >= 0; i--)
		{
			ExporterDescriptor exporter = (ExporterDescriptor) exporters.get_Item(i);

			if (exporter.canExport(image, options))
			{
				return exporter;
			}
		}

		return null;
	}

	/**
	 * Creates an exporter for the image.
	 * 
	 * @param image image to export
	 * @param options export options
	 * @return Returns instance of exporter
	 */
	public static IImageExporter createExporter(ImageBase image, ImageOptionsBase options)
	{
		// Null when no registered descriptor accepts the image and options.
		IImageExporter result = null;
		ExporterDescriptor descriptor = findExporter(image, options);
		if (descriptor != null)
		{
			result = descriptor.createExporter();
		}
		return result;
	}

	/**
	 * Registers the exporter.
	 * 
	 * @param exporterDescriptor
	 *            The exporter descriptor.
	 */
	public static void registerExporter(ExporterDescriptor exporterDescriptor)
	{
		if (exporterDescriptor == null)
		{
			throw new ArgumentNullException("exporterDescriptor");
		}
		// Duplicates are not checked; registering a descriptor twice adds it twice.
		exporters.addItem(exporterDescriptor);
	}

	private ImageExporterRegistry()
	{
	}
}
