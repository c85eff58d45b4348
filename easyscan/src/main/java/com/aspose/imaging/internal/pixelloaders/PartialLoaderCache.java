/*
 * Shares one reference count per image, packed in a long with a caller hash, guarded by a single
 * lock. retain adds a reference and records the hash; processPartial loads only when exactly one
 * reference exists and the stored hash equals this cache's hash XOR the image's hash, wrapping the
 * loader by licence state and bit depth, and in its finally block gives back one reference. The
 * caching wrappers store each delivered area in a per-image pixel cache before forwarding it to
 * the wrapped loader.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialArgb64PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.collections.ImageKeyedMap;
import com.aspose.imaging.internal.imagehelpers.ImageLicenseState;

public final class PartialLoaderCache {
    private static final PartialLoaderCache instance = new PartialLoaderCache();
    /**
     * Each value packs the count in the high 32 bits and the last caller hash in the low 32 bits.
     */
    private final ImageKeyedMap<RasterImage> refCounts = new ImageKeyedMap<>();
    private final Object lock = new Object();

    public static PartialLoaderCache getInstance() {
        return instance;
    }

    /**
     * A missing entry starts from 0, so the first call stores count 1; each later call adds one
     * and overwrites the hash with the newest caller's value.
     */
    public void retain(RasterImage image, int callerHashCode) {
        synchronized (lock) {
            long currentVal = 0;
            if (refCounts.containsKey(image)) {
                currentVal = refCounts.get(image);
            }

            int refCount = PackedCounter.getCount(currentVal) + 1;
            currentVal = PackedCounter.withCount(currentVal, refCount);
            currentVal = PackedCounter.withHash(currentVal, callerHashCode);
            refCounts.put(image, currentVal);
        }
    }

    public void processPartial(RasterImage image, Rectangle rectangle, IPartialArgb32PixelLoader loader) {
        boolean hasCache;
        synchronized (lock) {
            hasCache = refCounts.containsKey(image);
            if (hasCache) {
                long currentVal = refCounts.get(image);
                // With more than one outstanding reference or a different hash, the method returns
                // without loading.
                hasCache = (PackedCounter.getCount(currentVal) == 1)
                            && (PackedCounter.getHash(currentVal) == (instance.hashCode() ^ image.hashCode()));
            }
        }
        // The finally block also runs after the early return, so each call gives back one
        // reference whether or not it loaded.
        try {
            if (!hasCache) {
                return;
            }
            int licensingState = ImageLicenseState.getState(image);
            LicenseType licenseType = LicenseManager.getLicenseType();
            IPartialArgb32PixelLoader actualLoader;
            // Licence state 1, or state 0 under an evaluation licence, selects wrappers that store
            // pixels in the cache; other cases forward without storing.
            if (((licensingState == 0) && (licenseType == LicenseType.Evaluation)) || (licensingState == 1)) {
                // The 64-bit wrapper is used only when the loader supports 64-bit pixels and the
                // image has more than 32 bits per pixel.
                if ((loader instanceof IPartialArgb64PixelLoader) && (image.getBitsPerPixel() > 32)) {
                    actualLoader = new CachingArgb64Loader(image, (IPartialArgb64PixelLoader) loader);
                } else {
                    actualLoader = new CachingArgb32Loader(image, loader);
                }
            } else {
                if ((loader instanceof IPartialArgb64PixelLoader) && (image.getBitsPerPixel() > 32)) {
                    actualLoader = new Argb64ToArgb32Adapter((IPartialArgb64PixelLoader) loader);
                } else {
                    actualLoader = new ArgbPassThroughLoader(loader);
                }
            }
            image.loadPartialArgb32Pixels(rectangle, actualLoader);
        } finally {
            synchronized (lock) {
                if (refCounts.containsKey(image)) {
                    long currentVal = refCounts.get(image);
                    int refCount = PackedCounter.getCount(currentVal) - 1;
                    // At zero the entry is removed, so a later processPartial does nothing until
                    // retain is called again.
                    if (refCount == 0) {
                        refCounts.remove(image);
                    } else {
                        currentVal = PackedCounter.withCount(currentVal, refCount);
                        refCounts.put(image, currentVal);
                    }
                }
            }
        }
    }

    // Packs the reference count (high 32 bits) and a hash (low 32 bits) into a single long
    final static class PackedCounter {
        static int getCount(long packedCounter) {
            // The unsigned shift keeps a negative hash in the low half from affecting the count.
            return (int)(packedCounter >>> 32);
        }

        static int getHash(long packedCounter) {
            return (int)packedCounter;
        }

        static long withCount(long packedCounter, int count) {
            // Example: count 2 with hash -1 gives 0x00000002FFFFFFFF.
            return (packedCounter & 0xffffffffL) | ((long)count << 32);
        }

        static long withHash(long packedCounter, int hash) {
            // Masking the hash to 32 bits stops a negative value from sign-extending into the
            // count half.
            return (packedCounter & 0xffffffff00000000L) | (hash & 0xffffffffL);
        }

        private PackedCounter() { }
    }

    public static class CachingArgb64Loader implements IPartialArgb64PixelLoader {
        private final IPartialArgb64PixelLoader loader;
        private final RasterImage image;

        public CachingArgb64Loader(RasterImage image, IPartialArgb64PixelLoader loader) {
            this.loader = loader;
            this.image = image;
        }

        @Override
        public final void process(final Rectangle area, int[] argb32PixelData, final Point srcPoint, final Point destPoint) {
            // The cache is looked up on every call by the image's hash XOR the manager token's
            // hash, and the area is stored before the wrapped loader sees the data.
            int hash = image.hashCode() ^ PixelCacheManager.token.hashCode();
            PartialCache partialCache = PixelCacheManager.getCache(image, hash);
            partialCache.store(area, argb32PixelData);
            loader.process(area, argb32PixelData, srcPoint, destPoint);
        }

        @Override
        public final void process64(final Rectangle area, long[] argb64PixelData, final Point srcPoint, final Point destPoint) {
            // Same lookup as the int path; the 64-bit pixels are stored and then forwarded through
            // process64.
            int hash = image.hashCode() ^ PixelCacheManager.token.hashCode();
            PartialCache partialCache = PixelCacheManager.getCache(image, hash);
            partialCache.store(area, argb64PixelData);
            loader.process64(area, argb64PixelData, srcPoint, destPoint);
        }
    }

    static class CachingArgb32Loader implements IPartialArgb32PixelLoader {
        private final IPartialArgb32PixelLoader loader;
        private final RasterImage image;

        public CachingArgb32Loader(RasterImage image, IPartialArgb32PixelLoader loader) {
            this.loader = loader;
            this.image = image;
        }

        @Override
        public void process(final Rectangle area, int[] argb32PixelData, final Point srcPoint, final Point destPoint) {
            // Stores the area in the image's cache before forwarding, so the cache holds the data
            // even if the wrapped loader later changes the array.
            int hash = image.hashCode() ^ PixelCacheManager.token.hashCode();
            PartialCache partialCache = PixelCacheManager.getCache(image, hash);
            partialCache.store(area, argb32PixelData);
            loader.process(area, argb32PixelData, srcPoint, destPoint);
        }
    }
}
