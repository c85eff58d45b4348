package com.aspose.imaging.internal.cdr.palette;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Helper for accessing CDR palettes in memory.
 */
@SuppressWarnings("nls")
public final class PaletteCache {

    /**
     * The default sweep interval in milliseconds.
     */
    private static final int SWEEP_INTERVAL = 5 * 60 * 1000;

    /**
     * The global palette cache.
     */
    private static final Map<String, WeakReference<byte[]>> cache = Collections.synchronizedMap(new HashMap<String, WeakReference<byte[]>>(95));

    /**
     * The sweeper timer.
     */
    private static Timer sweeper = null;

    /**
     * Prevents instantiation.
     */
    private PaletteCache()
    {
    }

    /**
     * Gets the palette1903C.
     *
     * @return the palette
     */
    public static byte[] getPalette1903C()
    {
        return loadPalette("Palette1903C");
    }

    /**
     * Gets the palette1903K.
     *
     * @return the palette
     */
    public static byte[] getPalette1903K()
    {
        return loadPalette("Palette1903K");
    }

    /**
     * Gets the palette1903M.
     *
     * @return the palette
     */
    public static byte[] getPalette1903M()
    {
        return loadPalette("Palette1903M");
    }

    /**
     * Gets the palette1903Y.
     *
     * @return the palette
     */
    public static byte[] getPalette1903Y()
    {
        return loadPalette("Palette1903Y");
    }

    /**
     * Gets the palette1908C.
     *
     * @return the palette
     */
    public static byte[] getPalette1908C()
    {
        return loadPalette("Palette1908C");
    }

    /**
     * Gets the palette1908K.
     *
     * @return the palette
     */
    public static byte[] getPalette1908K()
    {
        return loadPalette("Palette1908K");
    }

    /**
     * Gets the palette1908M.
     *
     * @return the palette
     */
    public static byte[] getPalette1908M()
    {
        return loadPalette("Palette1908M");
    }

    /**
     * Gets the palette1908Y.
     *
     * @return the palette
     */
    public static byte[] getPalette1908Y()
    {
        return loadPalette("Palette1908Y");
    }

    /**
     * Gets the palette1909A.
     *
     * @return the palette
     */
    public static byte[] getPalette1909A()
    {
        return loadPalette("Palette1909A");
    }

    /**
     * Gets the palette1909B.
     *
     * @return the palette
     */
    public static byte[] getPalette1909B()
    {
        return loadPalette("Palette1909B");
    }

    /**
     * Gets the palette1909L.
     *
     * @return the palette
     */
    public static byte[] getPalette1909L()
    {
        return loadPalette("Palette1909L");
    }

    /**
     * Gets the palette190AC.
     *
     * @return the palette
     */
    public static byte[] getPalette190AC()
    {
        return loadPalette("Palette190AC");
    }

    /**
     * Gets the palette190AK.
     *
     * @return the palette
     */
    public static byte[] getPalette190AK()
    {
        return loadPalette("Palette190AK");
    }

    /**
     * Gets the palette190AM.
     *
     * @return the palette
     */
    public static byte[] getPalette190AM()
    {
        return loadPalette("Palette190AM");
    }

    /**
     * Gets the palette190AY.
     *
     * @return the palette
     */
    public static byte[] getPalette190AY()
    {
        return loadPalette("Palette190AY");
    }

    /**
     * Gets the palette190BC.
     *
     * @return the palette
     */
    public static byte[] getPalette190BC()
    {
        return loadPalette("Palette190BC");
    }

    /**
     * Gets the palette190BK.
     *
     * @return the palette
     */
    public static byte[] getPalette190BK()
    {
        return loadPalette("Palette190BK");
    }

    /**
     * Gets the palette190BM.
     *
     * @return the palette
     */
    public static byte[] getPalette190BM()
    {
        return loadPalette("Palette190BM");
    }

    /**
     * Gets the palette190BY.
     *
     * @return the palette
     */
    public static byte[] getPalette190BY()
    {
        return loadPalette("Palette190BY");
    }

    /**
     * Gets the palette1911C.
     *
     * @return the palette
     */
    public static byte[] getPalette1911C()
    {
        return loadPalette("Palette1911C");
    }

    /**
     * Gets the palette1911K.
     *
     * @return the palette
     */
    public static byte[] getPalette1911K()
    {
        return loadPalette("Palette1911K");
    }

    /**
     * Gets the palette1911M.
     *
     * @return the palette
     */
    public static byte[] getPalette1911M()
    {
        return loadPalette("Palette1911M");
    }

    /**
     * Gets the palette1911Y.
     *
     * @return the palette
     */
    public static byte[] getPalette1911Y()
    {
        return loadPalette("Palette1911Y");
    }

    /**
     * Gets the palette1912C.
     *
     * @return the palette
     */
    public static byte[] getPalette1912C()
    {
        return loadPalette("Palette1912C");
    }

    /**
     * Gets the palette1912K.
     *
     * @return the palette
     */
    public static byte[] getPalette1912K()
    {
        return loadPalette("Palette1912K");
    }

    /**
     * Gets the palette1912M.
     *
     * @return the palette
     */
    public static byte[] getPalette1912M()
    {
        return loadPalette("Palette1912M");
    }

    /**
     * Gets the palette1912Y.
     *
     * @return the palette
     */
    public static byte[] getPalette1912Y()
    {
        return loadPalette("Palette1912Y");
    }

    /**
     * Gets the palette1914C.
     *
     * @return the palette
     */
    public static byte[] getPalette1914C()
    {
        return loadPalette("Palette1914C");
    }

    /**
     * Gets the palette1914K.
     *
     * @return the palette
     */
    public static byte[] getPalette1914K()
    {
        return loadPalette("Palette1914K");
    }

    /**
     * Gets the palette1914M.
     *
     * @return the palette
     */
    public static byte[] getPalette1914M()
    {
        return loadPalette("Palette1914M");
    }

    /**
     * Gets the palette1914Y.
     *
     * @return the palette
     */
    public static byte[] getPalette1914Y()
    {
        return loadPalette("Palette1914Y");
    }

    /**
     * Gets the palette1915C.
     *
     * @return the palette
     */
    public static byte[] getPalette1915C()
    {
        return loadPalette("Palette1915C");
    }

    /**
     * Gets the palette1915K.
     *
     * @return the palette
     */
    public static byte[] getPalette1915K()
    {
        return loadPalette("Palette1915K");
    }

    /**
     * Gets the palette1915M.
     *
     * @return the palette
     */
    public static byte[] getPalette1915M()
    {
        return loadPalette("Palette1915M");
    }

    /**
     * Gets the palette1915Y.
     *
     * @return the palette
     */
    public static byte[] getPalette1915Y()
    {
        return loadPalette("Palette1915Y");
    }

    /**
     * Gets the palette1916C.
     *
     * @return the palette
     */
    public static byte[] getPalette1916C()
    {
        return loadPalette("Palette1916C");
    }

    /**
     * Gets the palette1916K.
     *
     * @return the palette
     */
    public static byte[] getPalette1916K()
    {
        return loadPalette("Palette1916K");
    }

    /**
     * Gets the palette1916M.
     *
     * @return the palette
     */
    public static byte[] getPalette1916M()
    {
        return loadPalette("Palette1916M");
    }

    /**
     * Gets the palette1916Y.
     *
     * @return the palette
     */
    public static byte[] getPalette1916Y()
    {
        return loadPalette("Palette1916Y");
    }

    /**
     * Gets the palette1917C.
     *
     * @return the palette
     */
    public static byte[] getPalette1917C()
    {
        return loadPalette("Palette1917C");
    }

    /**
     * Gets the palette1917K.
     *
     * @return the palette
     */
    public static byte[] getPalette1917K()
    {
        return loadPalette("Palette1917K");
    }

    /**
     * Gets the palette1917M.
     *
     * @return the palette
     */
    public static byte[] getPalette1917M()
    {
        return loadPalette("Palette1917M");
    }

    /**
     * Gets the palette1917Y.
     *
     * @return the palette
     */
    public static byte[] getPalette1917Y()
    {
        return loadPalette("Palette1917Y");
    }

    /**
     * Gets the palette191AC.
     *
     * @return the palette
     */
    public static byte[] getPalette191AC()
    {
        return loadPalette("Palette191AC");
    }

    /**
     * Gets the palette191AK.
     *
     * @return the palette
     */
    public static byte[] getPalette191AK()
    {
        return loadPalette("Palette191AK");
    }

    /**
     * Gets the palette191AM.
     *
     * @return the palette
     */
    public static byte[] getPalette191AM()
    {
        return loadPalette("Palette191AM");
    }

    /**
     * Gets the palette191AY.
     *
     * @return the palette
     */
    public static byte[] getPalette191AY()
    {
        return loadPalette("Palette191AY");
    }

    /**
     * Gets the palette191BC.
     *
     * @return the palette
     */
    public static byte[] getPalette191BC()
    {
        return loadPalette("Palette191BC");
    }

    /**
     * Gets the palette191BK.
     *
     * @return the palette
     */
    public static byte[] getPalette191BK()
    {
        return loadPalette("Palette191BK");
    }

    /**
     * Gets the palette191BM.
     *
     * @return the palette
     */
    public static byte[] getPalette191BM()
    {
        return loadPalette("Palette191BM");
    }

    /**
     * Gets the palette191BY.
     *
     * @return the palette
     */
    public static byte[] getPalette191BY()
    {
        return loadPalette("Palette191BY");
    }

    /**
     * Gets the palette191CC.
     *
     * @return the palette
     */
    public static byte[] getPalette191CC()
    {
        return loadPalette("Palette191CC");
    }

    /**
     * Gets the palette191CK.
     *
     * @return the palette
     */
    public static byte[] getPalette191CK()
    {
        return loadPalette("Palette191CK");
    }

    /**
     * Gets the palette191CM.
     *
     * @return the palette
     */
    public static byte[] getPalette191CM()
    {
        return loadPalette("Palette191CM");
    }

    /**
     * Gets the palette191CY.
     *
     * @return the palette
     */
    public static byte[] getPalette191CY()
    {
        return loadPalette("Palette191CY");
    }

    /**
     * Gets the palette191DC.
     *
     * @return the palette
     */
    public static byte[] getPalette191DC()
    {
        return loadPalette("Palette191DC");
    }

    /**
     * Gets the palette191DK.
     *
     * @return the palette
     */
    public static byte[] getPalette191DK()
    {
        return loadPalette("Palette191DK");
    }

    /**
     * Gets the palette191DM.
     *
     * @return the palette
     */
    public static byte[] getPalette191DM()
    {
        return loadPalette("Palette191DM");
    }

    /**
     * Gets the palette191DY.
     *
     * @return the palette
     */
    public static byte[] getPalette191DY()
    {
        return loadPalette("Palette191DY");
    }

    /**
     * Gets the palette191EB.
     *
     * @return the palette
     */
    public static byte[] getPalette191EB()
    {
        return loadPalette("Palette191EB");
    }

    /**
     * Gets the palette191EG.
     *
     * @return the palette
     */
    public static byte[] getPalette191EG()
    {
        return loadPalette("Palette191EG");
    }

    /**
     * Gets the palette191ER.
     *
     * @return the palette
     */
    public static byte[] getPalette191ER()
    {
        return loadPalette("Palette191ER");
    }

    /**
     * Gets the palette191FB.
     *
     * @return the palette
     */
    public static byte[] getPalette191FB()
    {
        return loadPalette("Palette191FB");
    }

    /**
     * Gets the palette191FG.
     *
     * @return the palette
     */
    public static byte[] getPalette191FG()
    {
        return loadPalette("Palette191FG");
    }

    /**
     * Gets the palette191FR.
     *
     * @return the palette
     */
    public static byte[] getPalette191FR()
    {
        return loadPalette("Palette191FR");
    }

    /**
     * Gets the palette1920B.
     *
     * @return the palette
     */
    public static byte[] getPalette1920B()
    {
        return loadPalette("Palette1920B");
    }

    /**
     * Gets the palette1920G.
     *
     * @return the palette
     */
    public static byte[] getPalette1920G()
    {
        return loadPalette("Palette1920G");
    }

    /**
     * Gets the palette1920R.
     *
     * @return the palette
     */
    public static byte[] getPalette1920R()
    {
        return loadPalette("Palette1920R");
    }

    /**
     * Gets the palette1923C.
     *
     * @return the palette
     */
    public static byte[] getPalette1923C()
    {
        return loadPalette("Palette1923C");
    }

    /**
     * Gets the palette1923K.
     *
     * @return the palette
     */
    public static byte[] getPalette1923K()
    {
        return loadPalette("Palette1923K");
    }

    /**
     * Gets the palette1923M.
     *
     * @return the palette
     */
    public static byte[] getPalette1923M()
    {
        return loadPalette("Palette1923M");
    }

    /**
     * Gets the palette1923Y.
     *
     * @return the palette
     */
    public static byte[] getPalette1923Y()
    {
        return loadPalette("Palette1923Y");
    }

    /**
     * Gets the palette1924C.
     *
     * @return the palette
     */
    public static byte[] getPalette1924C()
    {
        return loadPalette("Palette1924C");
    }

    /**
     * Gets the palette1924K.
     *
     * @return the palette
     */
    public static byte[] getPalette1924K()
    {
        return loadPalette("Palette1924K");
    }

    /**
     * Gets the palette1924M.
     *
     * @return the palette
     */
    public static byte[] getPalette1924M()
    {
        return loadPalette("Palette1924M");
    }

    /**
     * Gets the palette1924Y.
     *
     * @return the palette
     */
    public static byte[] getPalette1924Y()
    {
        return loadPalette("Palette1924Y");
    }

    /**
     * Gets the palette1925C.
     *
     * @return the palette
     */
    public static byte[] getPalette1925C()
    {
        return loadPalette("Palette1925C");
    }

    /**
     * Gets the palette1925K.
     *
     * @return the palette
     */
    public static byte[] getPalette1925K()
    {
        return loadPalette("Palette1925K");
    }

    /**
     * Gets the palette1925M.
     *
     * @return the palette
     */
    public static byte[] getPalette1925M()
    {
        return loadPalette("Palette1925M");
    }

    /**
     * Gets the palette1925Y.
     *
     * @return the palette
     */
    public static byte[] getPalette1925Y()
    {
        return loadPalette("Palette1925Y");
    }

    /**
     * Gets the palette0E0CA.
     *
     * @return the palette
     */
    public static byte[] getPalette0E0CA()
    {
        return loadPalette("Palette0E0CA");
    }

    /**
     * Gets the palette0E0CB.
     *
     * @return the palette
     */
    public static byte[] getPalette0E0CB()
    {
        return loadPalette("Palette0E0CB");
    }

    /**
     * Gets the palette0E0CL.
     *
     * @return the palette
     */
    public static byte[] getPalette0E0CL()
    {
        return loadPalette("Palette0E0CL");
    }

    /**
     * Gets the palette0E18A.
     *
     * @return the palette
     */
    public static byte[] getPalette0E18A()
    {
        return loadPalette("Palette0E18A");
    }

    /**
     * Gets the palette0E18B.
     *
     * @return the palette
     */
    public static byte[] getPalette0E18B()
    {
        return loadPalette("Palette0E18B");
    }

    /**
     * Gets the palette0E18L.
     *
     * @return the palette
     */
    public static byte[] getPalette0E18L()
    {
        return loadPalette("Palette0E18L");
    }

    /**
     * Gets the palette0E21A.
     *
     * @return the palette
     */
    public static byte[] getPalette0E21A()
    {
        return loadPalette("Palette0E21A");
    }

    /**
     * Gets the palette0E21B.
     *
     * @return the palette
     */
    public static byte[] getPalette0E21B()
    {
        return loadPalette("Palette0E21B");
    }

    /**
     * Gets the palette0E21L.
     *
     * @return the palette
     */
    public static byte[] getPalette0E21L()
    {
        return loadPalette("Palette0E21L");
    }

    /**
     * Gets the palette0E22A.
     *
     * @return the palette
     */
    public static byte[] getPalette0E22A()
    {
        return loadPalette("Palette0E22A");
    }

    /**
     * Gets the palette0E22B.
     *
     * @return the palette
     */
    public static byte[] getPalette0E22B()
    {
        return loadPalette("Palette0E22B");
    }

    /**
     * Gets the palette0E22L.
     *
     * @return the palette
     */
    public static byte[] getPalette0E22L()
    {
        return loadPalette("Palette0E22L");
    }

    /**
     * Gets the palette240C.
     *
     * @return the palette
     */
    public static byte[] getPalette240C()
    {
        return loadPalette("Palette240C");
    }

    /**
     * Gets the waldoColorType0B.
     *
     * @return the palette
     */
    public static byte[] getWaldoColorType0B()
    {
        return loadPalette("WaldoColorType0B");
    }

    /**
     * Gets the waldoColorType0G.
     *
     * @return the palette
     */
    public static byte[] getWaldoColorType0G()
    {
        return loadPalette("WaldoColorType0G");
    }

    /**
     * Gets the waldoColorType0R.
     *
     * @return the palette
     */
    public static byte[] getWaldoColorType0R()
    {
        return loadPalette("WaldoColorType0R");
    }

    /**
     * Loads a palette or fetches it from the cache.
     * @param name the resource name of the palette.
     * @return the palette.
     */
    private static byte[] loadPalette(String name)
    {
        // Returns a cached palette while it is still strongly reachable somewhere, otherwise
        // reloads it from resources and caches it again.
        byte[] palette = null;
        // The whole check, load and store sequence runs under the map's own lock, so two threads
        // asking for the same missing name load it only once.
        synchronized (cache)
        {
            // Check cache
            WeakReference<byte[]> reference = cache.get(name);
            // A weak reference can be cleared by the garbage collector at any time, so a non-null
            // reference may still hold no palette.
            if (reference != null)
                palette = reference.get();
            if (palette != null)
                return palette;

            // Load palette and place in cache
            palette = com.aspose.imaging.internal.convert.ResourceLoader.getBytes("CdrColorPalettes." + name + ".dat");
            // Only a weak reference is stored, so a palette nobody else holds may be collected and
            // later loaded again from resources.
            cache.put(name, new WeakReference<byte[]>(palette));

            // Create sweeper
            if (sweeper == null)
            {
                // The timer thread is a daemon, so it never keeps the JVM alive on its own.
                sweeper = new Timer(true);
                // The first sweep runs five minutes after creation and then every five minutes (5
                // * 60 * 1000 = 300000 ms).
                sweeper.scheduleAtFixedRate(new CacheCleanupTask(cache), SWEEP_INTERVAL, SWEEP_INTERVAL);
            }
            return palette;
        }
    }

    /**
     * Clears cached palettes.
     */
    public static void clearCache()

    {
        // Clearing only empties the map; a running sweeper is not cancelled here, and it will shut
        // itself down on its next run once it finds the map empty.
        cache.clear();
    }

    /**
     * Removes dead resources from cache.
     */
    private static class CacheCleanupTask extends TimerTask
    {
        /**
         * The cache.
         */
        private final Map<String, WeakReference<byte[]>> cache;

        /**
         * Initializes a new instance of the {@link CacheCleanupTask} class.
         *
         * @param cache1 the cache.
         */
        CacheCleanupTask(Map<String, WeakReference<byte[]>> cache1)
        {
            this.cache = cache1;
        }

        /**
         * Executes the task inside a timer.
         */
        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        public void run()
        {
            // Periodically removes map entries whose palettes have been collected, and stops the
            // timer once nothing is left.
            try {
                // Locking the synchronized map itself keeps loadPalette from adding entries while
                // iterating, which the synchronized map wrapper requires for iteration.
                synchronized (this.cache) {
                    // Create dead resource list
                    List list = new ArrayList(this.cache.size());
                    // Dead keys are collected first and removed afterwards, because removing from
                    // the map while iterating its entry set would throw
                    // ConcurrentModificationException.
                    for (Map.Entry<String, WeakReference<byte[]>> e : this.cache.entrySet())
                    {
                        if (e.getValue().get() == null)
                            list.add(e.getKey());
                    }
                    // Remove dead resources
                    for (Object k : list)
                        this.cache.remove(k);
                    // Terminate sweeper
                    if (this.cache.isEmpty())
                    {
                        // Once the cache is empty the timer is cancelled and the field reset, so
                        // the next loadPalette call creates a fresh timer.
                        sweeper.cancel();
                        // This interrupts the timer's own thread, since run executes on the thread
                        // that belongs to the sweeper timer.
                        Thread.currentThread().interrupt();
                        // This is reset while still holding the map lock, which is the lock
                        // loadPalette holds while checking the field, so no new timer can be
                        // created in between.
                        sweeper = null;
                    }
                }
            }
            catch (ConcurrentModificationException ex)
            {
                // The cache is in use, do nothing
            }
        }
    }
}
