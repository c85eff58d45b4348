/*
 * Base for editors that change a TIFF frame's pixels and its vector paths together. It holds the
 * frame weakly and offers two helpers. applyToBezierRecords runs a callback on every
 * BezierKnotRecord in all of the frame's path resources and then hands the list back to the frame.
 * runWithoutListener runs a frame operation with the frame's edit listener temporarily cleared.
 * Subclasses such as PathCropper and PathRotateFlipper call the first helper to edit path points,
 * then the second to change the frame.
 */
package com.aspose.imaging.internal.pathedit;

import com.aspose.imaging.fileformats.core.vectorpaths.BezierKnotRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecord;
import com.aspose.imaging.fileformats.tiff.TiffFrame;
import com.aspose.imaging.fileformats.tiff.pathresources.PathResource;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.actions.Actions;
import com.aspose.imaging.internal.helpers.ValueSetter;
import com.aspose.imaging.internal.pixelloaders.FrameEditListener;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.List;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class TiffFramePathEditor
{
	protected static final int maxCoordinate = 8388607;
	/**
	 * A weak reference does not keep the frame alive; once the frame is collected, get() returns
	 * null. Every method here reads the frame through this reference.
	 */
	private final WeakReference<TiffFrame> frameRef;

	protected TiffFramePathEditor(final TiffFrame frame)
	{
		if (frame == null)
		{
			throw new ArgumentNullException("frame");
		}

		this.frameRef = new WeakReference<TiffFrame>(frame);
	}

	protected final TiffFrame getFrame()
	{
		return frameRef.get();
	}

	protected final void applyToBezierRecords(final ValueSetter<BezierKnotRecord> action)
	{
		if (action == null)
		{
			throw new ArgumentNullException("action");
		}

		// The callback changes the records inside this list in place. Writing the same list back
		// through setPathResourceList passes the edited records to the frame through its setter.
		final List<PathResource> resources = frameRef.get().getPathResourceList();

		forEachBezierRecord(resources, action);

		frameRef.get().setPathResourceList(resources);
	}

	/**
	 * Runs the action with the frame's edit listener detached, then restores it.
	 */
	protected final void runWithoutListener(final Actions.Action action)
	{
		// The current listener, which may be null, is saved and then reinstated after the action
		// returns.
		final FrameEditListener flipper = frameRef.get().getEditListener();
		frameRef.get().setEditListener(null);

		action.invoke();

		frameRef.get().setEditListener(flipper);
	}

	private static void forEachBezierRecord(final IGenericEnumerable<PathResource> resources, ValueSetter<BezierKnotRecord> action)
	{
		Iterator<PathResource> resourceIterator = resources.iterator();
		try
		{
			while (resourceIterator.hasNext())
			{
				final PathResource resource = resourceIterator.next();
				// A resource whose record list is null is skipped rather than passed on.
				if (resource.getRecordList() != null)
				{
					Iterator<VectorPathRecord> recordIterator = resource.getRecordList().iterator();
					try
					{
						while (recordIterator.hasNext())
						{
							final VectorPathRecord pathRecord = recordIterator.next();
							// Only knot records reach the callback; LengthRecords and other record
							// kinds are left as they are.
							if (TypeHelper.isOfType(pathRecord, BezierKnotRecord.class))
							{
								BezierKnotRecord backwardControl = (BezierKnotRecord)pathRecord;
								action.invoke(backwardControl);
							}
						}
					}
					finally
					{
						if (TypeHelper.isInstanceOf(recordIterator, IDisposable.class))
						{
							((IDisposable)recordIterator).dispose();
						}
					}
				}
			}
		}
		finally
		{
			// Iterators that implement IDisposable are disposed in finally blocks, so this also
			// happens when the callback throws.
			if (TypeHelper.isInstanceOf(resourceIterator, IDisposable.class))
			{
				((IDisposable)resourceIterator).dispose();
			}
		}
	}
}
