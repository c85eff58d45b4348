/*
 * Reads and writes a TIFF's vector path resources through the tags held in a TiffOptions. Reading
 * selects the tags with id 34377 and concatenates, in tag order, the PathResources that
 * PathTagHelper parses from each one. Writing copies all tags into a list and lets PathTagHelper
 * write the resources into the selected tags of that list. The whole list is then stored back in
 * the options.
 */
package com.aspose.imaging.internal.pathserialization;

import com.aspose.imaging.fileformats.tiff.TiffDataType;
import com.aspose.imaging.fileformats.tiff.pathresources.PathResource;
import com.aspose.imaging.imageoptions.TiffOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.helpers.ArrayHelper;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.tiffpaths.PathTagHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class TiffPathResources
{
	/**
	 * This is the only state. Both directions read the options' current tag array at call time, so
	 * the results follow whatever tags the options hold then.
	 */
	private final TiffOptions options;

	public TiffPathResources(final TiffOptions options)
	{
		if (options == null)
		{
			throw new ArgumentNullException("options");
		}
		this.options = options;
	}

	/**
	 * Analyses Tiffs tags and produces their unified representation
	 */
	public final List<PathResource> getPathResources()
	{
		List<PathResource> toReturn = new List<PathResource>();
		Iterator<TiffDataType> iterator = getPathTags().iterator();
		try
		{
			while (iterator.hasNext())
			{
				// The resources from all matching tags go into one list; if no tag matches, the
				// result is empty.
				toReturn.addRange(PathTagHelper.readResources(iterator.next()));
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		return toReturn;
	}

	/**
	 * Saves path representation to Tiff's tags
	 */
	public final void setPathResources(final List<PathResource> resources)
	{
		if (resources == null)
		{
			throw new ArgumentNullException("resources");
		}

		// A list copy is made from the options' tag array. Tags with other ids stay in this list
		// and are written back with it.
		List<TiffDataType> tags = new List<TiffDataType>(ArrayHelper.asEnumerable(options.getTags()));
		PathTagHelper.writeResources(PathTagHelper.selectTags(tags, 34377), resources);
		// The options receive the updated tags only at this step, when setTags replaces their tag
		// array with the list's contents.
		options.setTags(tags.toArray(new TiffDataType[] { }));
	}

	private IGenericEnumerable<TiffDataType> getPathTags()
	{
		return PathTagHelper.selectTags(ArrayHelper.asEnumerable(options.getTags()), 34377);
	}
}
