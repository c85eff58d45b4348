/*
 * Adapts a ProgressEventHandler into a ProgressHandler for a given event type by passing a bridge
 * instance to ProgressHandlerFactory. A null handler, or missing handler info, yields null rather
 * than a handler.
 */
package com.aspose.imaging.internal.raster;

import com.aspose.imaging.ProgressEventHandler;
import com.aspose.imaging.internal.progress.ProgressHandler;
import com.aspose.imaging.internal.progress.ProgressHandlerFactory;
import com.aspose.imaging.internal.progress.ProgressHandlerInfo;

/**
 * An implementation of the {@link ProgressHandlerInfo} for bridging ProgressEventHandler
 */
public final class ProgressHandlerBridge implements ProgressHandlerInfo {
    private final ProgressEventHandler handler;

    /**
     * Private, so instances come only from the two static wrap methods.
     */
    private ProgressHandlerBridge(ProgressEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public ProgressEventHandler getProgressEventHandler() {
        return this.handler;
    }

    /**
     * Returns null for a null handler, so callers must check the result before use.
     */
    public static ProgressHandler wrapHandler(int eventType, ProgressEventHandler handler) {
        if (handler != null)
            return ProgressHandlerFactory.create(eventType, new ProgressHandlerBridge(handler));
        else
            return null;
    }

    /**
     * Takes the event handler from an existing handler's info and wraps it again under the new
     * event type.
     */
    public static ProgressHandler wrapHandlerInfo(int eventType, ProgressHandler handlerInfo) {
        if (handlerInfo != null && handlerInfo.getProgressEventHandlerInfo() != null)
            return ProgressHandlerFactory.create(eventType,
                    new ProgressHandlerBridge(handlerInfo.getProgressEventHandlerInfo().getEventHandler()));
        else
            return null;
    }
}
