/*
 * Fans one event out to every listener in the owner's invocationList, passing the same sender and
 * arguments to each.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.internal.runtime.ChangeListener;
import com.aspose.imaging.internal.runtime.EventArgs;

class MulticastEventHandler extends ChangeListener<EventArgs>
{
	final MulticastDelegate2 owner;

	MulticastEventHandler(MulticastDelegate2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void invoke(Object sender, EventArgs args)
	{
		// Reads the owner's list on every call, so listeners added or removed later take effect.
		// An exception from one listener stops the listeners after it.
		for (ChangeListener<EventArgs> delegate : this.owner.invocationList)
		{
			delegate.invoke(sender, args);
		}
	}
}
