/*
 * Process-wide registry that maps each stream, keyed by file name or by the stream itself, to one
 * shared BoundingBox held through a weak reference. register returns the live wrapper for a key
 * with an added reference, or else creates and records a new one. unregister, called from
 * BoundingBox disposal, drops one reference and removes the entry once none remain. All map
 * access, including the StreamRelease callback attached to each entry, is serialized on the lock
 * field.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.common.DebugLog;
import com.aspose.imaging.internal.common.ValueSetter;
import com.aspose.imaging.internal.references.CallbackWeakReference;
import com.aspose.imaging.internal.streams.IStreamRegistry;
import com.aspose.imaging.system.io.Stream;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of used streams
 */
public class StreamRegistry implements IStreamRegistry {
    /**
     * Values are weak, so an entry does not keep its wrapper alive, and a cleared reference reads
     * as no wrapper.
     */
    private final HashMap<BoundingBox.StreamKey, WeakReference<BoundingBox>> streams = new HashMap<BoundingBox.StreamKey, WeakReference<BoundingBox>>();
    private final Object lock = new Object();

    private static final IStreamRegistry INSTANCE = new StreamRegistry();
    /**
     * Entry count at the last detailed isIdle report, so details are logged only when the count
     * changes.
     */
    private int lastLen = 0;

    protected StreamRegistry() {
    }

    public static IStreamRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true when nothing is registered. Otherwise it logs the count and, when that count
     * differs from the last call, the key details of up to three entries whose wrapper is still
     * alive; lastLen counts every entry, dead ones included.
     */
    boolean isIdle() {
        synchronized (lock) {
            final int size = streams.size();
            if (size == 0) {
                lastLen = 0;
                return true;
            }

            DebugLog.writeLine("Active streams count: {0}", size);

            if (lastLen != size) {
                // then print first 3 elements
                int i = 0;
                int pos = 0;
                for (Map.Entry<BoundingBox.StreamKey, WeakReference<BoundingBox>> stream : streams.entrySet()) {
                    pos++;
                    if (stream.getValue().get() != null && i < 3) {
                        BoundingBox.StreamKey streamKey = stream.getKey();
                        DebugLog.writeLine("[{0}] {{ SourcePath = {1}, Stream = {2} }}", i++, streamKey.path, streamKey.stream);
                    }
                }
                lastLen = pos;
            }
        }

        return false;
    }

    @Override
    public BoundingBox register(Stream stream) {
        return register(stream, false, false);
    }

    @Override
    public BoundingBox register(Stream stream, boolean close) {
        return register(stream, close, false);
    }

    @Override
    public BoundingBox register(Stream stream, boolean close, boolean takeOwnership) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // An existing wrapper is shared directly with one more reference, without touching the
        // map.
        if (stream instanceof BoundingBox) {
            ((BoundingBox) stream).addRef();
            return (BoundingBox) stream;
        }

        synchronized (lock) {
            BoundingBox syncStream = null;
            final BoundingBox.StreamKey key = new BoundingBox.StreamKey(stream);
            WeakReference<BoundingBox> ref = streams.get(key);
            if (ref != null) {
                syncStream = ref.get();
            }

            // An entry is reused only if its wrapper is alive, not disposed and its inner stream
            // still answers getPosition. Any RuntimeException there, including when the inner
            // stream was already dropped, marks the entry stale, and it is replaced.
            boolean create = syncStream == null || syncStream.isDisposed();
            if (!create) {
                try {
                    syncStream.getInnerStream().getPosition();
                } catch (RuntimeException ignored) {
                    create = true;
                }
            }

            if (create) {
                // A new wrapper starts with a count of 1, so the caller holds the first reference;
                // takeOwnership decides whether releasing the wrapper disposes the stream.
                syncStream = new BoundingBox(stream, takeOwnership);
                CallbackWeakReference pair = new CallbackWeakReference<>(syncStream, new StreamRelease(key, takeOwnership));
                streams.put(key, pair);
            } else {
                syncStream.addRef();
            }

            // When close is set and the key matched a different stream object, such as a second
            // FileStream on the same path, the caller's stream is disposed because the existing
            // wrapper is used in its place.
            if (!stream.equals(syncStream.getInnerStream()) && close) {
                stream.dispose();
            }

            return syncStream;
        }
    }

    /**
     * Looks up without adding a reference; slot 0 may hold null when no entry exists or its
     * wrapper was collected.
     */
    public boolean tryGet(Stream stream, BoundingBox[] syncStream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        synchronized (lock) {
            BoundingBox.StreamKey key = new BoundingBox.StreamKey(stream);
            WeakReference<BoundingBox> ref = streams.get(key);
            syncStream[0] = ref != null ? ref.get() : null;
            return syncStream[0] != null;
        }
    }

    @Override
    public void unregister(BoundingBox syncStream) {
        if (syncStream == null) {
            throw new ArgumentNullException("syncStream");
        }

        synchronized (lock) {
            Stream stream = syncStream.getInnerStream();
            if (stream == null) {
                return;
            }

            BoundingBox.StreamKey key = new BoundingBox.StreamKey(stream);
            WeakReference<BoundingBox> ref = streams.get(key);

            BoundingBox registeredSyncStream = ref != null ? ref.get() : null;
            // Only the wrapper actually registered for the key is released; a different wrapper
            // over an equal stream leaves the map unchanged.
            if (registeredSyncStream != null && registeredSyncStream == syncStream) {
                // free up the registry only after all dependent instances were disposed
                if (registeredSyncStream.release() <= 0) {
                    streams.remove(key);
                }
            }
        }
    }

    /**
     * Unless the container disposes its stream on close, the BoundingBox under it loses one
     * registry reference before the container itself is disposed. A null or already disposed
     * container is ignored.
     */
    public static void disposeContainer(StreamContainer streamContainer) {
        if (streamContainer == null || streamContainer.getDisposed()) {
            return;
        }

        synchronized (streamContainer.getSyncRoot()) {
            if (!streamContainer.isStreamDisposedOnClose()) {
                BoundingBox[] syncStream = new BoundingBox[1];
                boolean found = BoundingBox.tryGetSyncStream(streamContainer, syncStream);
                BoundingBox forceReleaseStream = syncStream[0];

                if (found) {
                    StreamRegistry.getInstance().unregister(forceReleaseStream);
                }
            }

            streamContainer.dispose();
        }
    }

    /**
     * Callback attached to each entry's weak reference. It removes the entry only while the map
     * still holds that exact reference, so a newer wrapper under the same key survives, and it
     * closes the keyed stream when the registration took ownership.
     */
    private static final class StreamRelease extends ValueSetter<WeakReference<?>> {
        private final BoundingBox.StreamKey key;
        private final boolean closeOnRelease;

        StreamRelease(BoundingBox.StreamKey key, boolean closeOnRelease) {
            this.key = key;
            this.closeOnRelease = closeOnRelease;
        }

        @Override
        public void set(WeakReference<?> t) {
            StreamRegistry self = (StreamRegistry) INSTANCE;
            // This takes the registry's lock field, the same lock that register and unregister hold.
            synchronized (self.lock) {
                if (self.streams.get(key) == t) {
                    self.streams.remove(key);
                    if (closeOnRelease) {
                        key.stream.close();
                    }
                }
            }
        }
    }
}
