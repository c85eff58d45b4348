/*
 * Publishes a change event: notifyChanged raises changeEvent with this object as sender and empty
 * arguments, and onChanged is the overridable hook that does the same. ChangeHandler lets one
 * notifier subscribe to another's event, so a change in a child is raised again by its owner.
 */
package com.aspose.imaging.internal.enginedata;

import com.aspose.imaging.internal.events.EventSource;
import com.aspose.imaging.internal.events.OwnedHandler;
import com.aspose.imaging.internal.runtime.ChangeListener;
import com.aspose.imaging.internal.runtime.EventArgs;

public class ChangeNotifier {
    /**
     * Declared before changeSink because field initializers run in order and changeSink reads this
     * field; swapping them would call getInvoker on null.
     */
    public final EventSource<EventArgs> changeEvent = new EventSource<EventArgs>();
    // Invoker that raises changeEvent for all subscribed handlers
    private final ChangeListener<EventArgs> changeSink = changeEvent.getInvoker();

    final void notifyChanged() {
        if (changeSink != null) {
            changeSink.invoke(this, EventArgs.Empty);
        }
    }

    protected void onChanged() {
        notifyChanged();
    }

    /**
     * Listener for changes in ChangeNotifier
     */
    public static class ChangeHandler extends OwnedHandler<ChangeNotifier, EventArgs> {
        /**
         * ChangeHandler constructor
         *
         * @param outer ChangeNotifier
         */
        public ChangeHandler(ChangeNotifier outer) {
            super(outer);
        }

        @Override
        protected void handle(ChangeNotifier host, Object sender, EventArgs e) {
            host.onChanged();
        }
    }
}
