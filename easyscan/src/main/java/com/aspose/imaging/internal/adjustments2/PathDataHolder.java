/*
 * Holds one PathRecordSource and produces path-related objects from it: a VectorPathBuffer from
 * its content and options, and a PathDocument or PathSettings carrying its properties. A fresh
 * store can be built with new link keys, or one can be adopted from a WarpResource. copyState
 * moves key, warp, perspective, rotation and style values from source to target. It also gives the
 * source the target's content, so both end up holding the same content.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.internal.runtime.LinkKey;
import com.aspose.imaging.internal.types.TypeHelper;

public class PathDataHolder
{
	private PathRecordSource store;

	public PathDataHolder()
	{
		this(true, true);
	}

	public PathDataHolder(boolean closed, boolean stroke)
	{
		// The document gets a new LinkKey at construction. After initialize runs, it receives a
		// second new LinkKey.
		this.store = new PathDocument(LinkKey.create(), closed, stroke);
		this.store.initialize();
		this.store.setKey(LinkKey.create());
	}

	public PathDataHolder(WarpResource warpResource)
	{
		// A resource that already is a PathRecordSource becomes the store as-is, shared with the
		// caller. Any other WarpResource is copied into a new PathDocument.
		PathRecordSource pathSource = TypeHelper.tryCast(warpResource, PathRecordSource.class);
		if (pathSource == null)
		{
			PathDocument document = new PathDocument();
			document.initialize();
			document.setContent(warpResource.getContent());
			copyState(document, warpResource);
			this.store = document;
		}
		else
		{
			this.store = pathSource;
		}
	}

	public final PathRecordSource getStore()
	{
		return this.store;
	}

	public final void setStore(PathRecordSource value)
	{
		this.store = value;
	}

	public final VectorPathBuffer createPathData()
	{
		// The buffer starts from the store's content and options. copyState then overwrites its
		// key and warp settings with the store's and sets the store's content to the buffer's.
		VectorPathBuffer buffer = new VectorPathBuffer(this.store.getContent(), this.store.getOptions());
		copyState(buffer, this.store);
		return buffer;
	}

	public final PathDocument createDocument()
	{
		PathDocument document = new PathDocument();
		// Only the store's properties carry over to the new document.
		document.setProperties(this.store.getProperties());
		return document;
	}

	public final PathSettings createSettings()
	{
		PathSettings settings = new PathSettings();
		settings.setProperties(this.store.getProperties());
		return settings;
	}

	// Copies the settings of src into dst, then hands dst's content back to src.
	private static void copyState(WarpResource dst, WarpResource src)
	{
		dst.setKey(src.getKey());
		dst.setWarpValue(src.getWarpValue());
		dst.setPerspective(src.getPerspective());
		dst.setPerspectiveOther(src.getPerspectiveOther());
		dst.setRotation(src.getRotation());
		dst.setStyle(src.getStyle());
		src.setContent(dst.getContent());
	}
}
