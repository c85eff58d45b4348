/*
 * Finds fonts for rendering. It scans font folders and parses each font file's name table into
 * entries keyed by file path. It saves that index with Java serialization and copies matching font
 * files into a temporary folder, where a private font collection loads them on demand. One shared
 * instance is reached through static methods that all synchronize on one lock. Nothing is scanned
 * until loadFonts runs, and matchFont and findByName trigger it on first use. matchFont tries
 * installed styles, temporary copies, a shortened "Cond" name, configured substitutions and
 * finally the default family.
 */
package com.aspose.imaging.internal.fontcache;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.Font;
import com.aspose.imaging.FontStyle;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.IO.FileNotFoundException;
import com.aspose.imaging.internal.Exceptions.ObjectDisposedException;
import com.aspose.imaging.internal.Exceptions.Runtime.Serialization.SerializationException;
import com.aspose.imaging.internal.pixelloaders.SafeExecutor;
import com.aspose.imaging.internal.pixelloaders.ImageLoadOptions;
import com.aspose.imaging.internal.fontconfig.SubstituteFont;
import com.aspose.imaging.internal.fontconfig.FontSettings;
import com.aspose.imaging.internal.fontconfig.FontSubstitutions;
import com.aspose.imaging.internal.booleans.FlagSet;
import com.aspose.imaging.internal.fontsupport.FontFactory;
import com.aspose.imaging.internal.fontsupport.OsPlatform;
import com.aspose.imaging.internal.common.ArrayHelper;
import com.aspose.imaging.internal.common.DebugLog;
import com.aspose.imaging.internal.common.StringHelper;
import com.aspose.imaging.internal.common.EnvironmentHelper;
import com.aspose.imaging.internal.cache2.FontFamilyProvider;
import com.aspose.imaging.internal.cache2.RenderFont;
import com.aspose.imaging.internal.cache2.FontFamily;
import com.aspose.imaging.internal.collections.PairList;
import com.aspose.imaging.internal.environment.SystemInfo;
import com.aspose.imaging.internal.fontcollections.InstalledFontCollection;
import com.aspose.imaging.internal.fontcollections.PrivateFontCollection;
import com.aspose.imaging.internal.fontconversion.FontConverter;
import com.aspose.imaging.internal.fontfolders.FontFolderHelper;
import com.aspose.imaging.internal.fontmodel.FontDescriptor;
import com.aspose.imaging.internal.fontparser.FontFileParser;
import com.aspose.imaging.internal.fontparser.FontTable;
import com.aspose.imaging.internal.fontparser.NameTable;
import com.aspose.imaging.internal.fontparser.ParsedFont;
import com.aspose.imaging.internal.io.DirectoryUtils;
import com.aspose.imaging.internal.io.DirectoryEntry;
import com.aspose.imaging.internal.io.FileItem;
import com.aspose.imaging.internal.io.FileUtils;
import com.aspose.imaging.internal.io.PathUtils;
import com.aspose.imaging.internal.lang.Operators;
import com.aspose.imaging.internal.logging.Log;
import com.aspose.imaging.internal.resources.Cleanable;
import com.aspose.imaging.internal.styles.FontStyleConverter;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.FileStream;

import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/// <summary>
/// The font cache.
/// </summary>
public final class FontCache extends DisposableObject {
    /// <summary>
    /// The temp font folder name.
    /// </summary>
    private static final String TEMP_FONTS_DIR_NAME = "TempFontsGraphics";
    /**
     * Location of the serialized index under one special folder. It falls back to the JVM temp
     * directory when that lookup throws or yields an empty path. saveCache writes here first.
     */
    private static String userCacheFile;
    /**
     * Second location of the index. loadCache reads it in preference to userCacheFile, while
     * saveCache uses it only when the user file cannot be opened.
     */
    private static String tmpCacheFile;
    /**
     * Fallback folders, used on the last branch of loadFonts when no custom folders are
     * configured. The list is empty if any of the three folder lookups throws.
     */
    private static final String[] systemFontDirs;
    /**
     * Folder that receives copies of font files. prepareTempDir wipes and recreates it on every
     * construction.
     */
    private static final String tempFontsDir = PathUtils.combine(PathUtils.getTempPath(), TEMP_FONTS_DIR_NAME);

    /**
     * Guards the singleton and the index state. Java monitors are reentrant, so resolveFont can
     * call matchFont, which re-enters loadFonts and even resolveFont itself while the thread
     * already holds the lock.
     */
    private static final Object lock = new Object();

    private static FontCache instance = null;

    /**
     * Set by loadFonts. In private mode, matchFont looks in the copied files first, and that load
     * does not fill styleFlags or fontsByFamily because rebuildFontIndex is skipped.
     */
    private boolean privateFontsOnly;
    /**
     * Once true, loadFonts does nothing until reload clears it.
     */
    private boolean initialized;
    /**
     * Family names that findFont never returns. pruneStaleFiles fills it, and loadFonts clears it
     * when local fonts exist and no font sources are set.
     */
    private final Dictionary<String, FontEntry> loadedFonts;
    /**
     * Maps a font file path to the entries parsed from its name table. This map is what gets
     * serialized to the cache file, and paths already present are not parsed again.
     */
    private HashMap<String, FontEntry[]> fontFileIndex;
    /**
     * Keyed by face name (getFaceName), not by family. A value may be an entry of another style
     * when linkFontAliases maps a missing face to a sibling.
     */
    private Dictionary<String, FontEntry> fontsByFamily;
    /**
     * Maps an installed family name to the set of style values it offers; indexSystemFonts
     * rebuilds it.
     */
    private Dictionary<String, FlagSet> styleFlags;
    /**
     * Copies in the temporary folder, loaded into a private collection. getOrAddFont replaces the
     * whole set when OsPlatform.getId() returns 1.
     */
    private TempFontFiles tempFiles;

    static {
        // Starts empty so that the final field systemFontDirs is assigned even when the block
        // below throws.
        String[] fontDirs = {};
        try {
            // Both cache locations use the same file name, so loadCache can read back either copy.
            String cacheFileName = String.format("%s-%d-%d-FontsInfo.Java.cache", "Aspose.Imaging", 23, 2);
            try {
                userCacheFile = PathUtils.combine(EnvironmentHelper.getSpecialFolder(35), cacheFileName);
            } catch (RuntimeException ex) {
                userCacheFile = null;
            }

            if (userCacheFile == null || userCacheFile.isEmpty()) {
                userCacheFile = PathUtils.combine(System.getProperty("java.io.tmpdir"), cacheFileName);
            }

            try {
                tmpCacheFile = PathUtils.combine(EnvironmentHelper.getSpecialFolder(28), cacheFileName);
            } catch (RuntimeException ex) {
                tmpCacheFile = null;
            }

            if (tmpCacheFile == null || tmpCacheFile.isEmpty()) {
                tmpCacheFile = PathUtils.combine(System.getProperty("java.io.tmpdir"), cacheFileName);
            }

            // All three paths are built together, so one failing lookup leaves the whole list
            // empty.
            try {
                fontDirs = new String[] {
                        PathUtils.combine(EnvironmentHelper.getSpecialFolder(35), "fonts"),
                        PathUtils.combine(EnvironmentHelper.getSpecialFolder(28), "fonts"),
                        PathUtils.combine(EnvironmentHelper.getSpecialFolder(5), ".fonts")
                };
            } catch (RuntimeException ex) {
                fontDirs = new String[] { };
            }
        } catch (Throwable ex) {
            // Any error is logged and swallowed so class loading still succeeds. A cache path not
            // yet assigned at that point stays null.
            Log.report(ex);
        }

        systemFontDirs = fontDirs;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="FontCache"/> class.
    /// </summary>
    public FontCache() {
        this.privateFontsOnly = false;
        this.initialized = false;
        this.loadedFonts = new Dictionary<String, FontEntry>();
        // init creates the temporary file set, wipes the temporary folder and loads the serialized
        // index. Font folders are not scanned here.
        this.init();
    }

    /// <summary>
    /// Gets the instance.
    /// </summary>
    /// <value>
    /// The instance.
    /// </value>
    public static FontCache getInstance() {
        synchronized (lock) {
            // Created lazily under the lock, so concurrent callers share one instance.
            if (instance == null) {
                instance = new FontCache();
            }

            return instance;
        }
    }

    /**
     * Resolves a Font to a RenderFont through the shared instance. Holding the lock serializes all
     * lookups, including the lazy first scan.
     */
    public static RenderFont resolveFont(Font font, ImageLoadOptions imageLoadOptions) {
        synchronized (lock) {
            return getInstance().matchFont(font, imageLoadOptions);
        }
    }

    /**
     * Looks up an entry by face name, scanning first if needed, and returns null when it is
     * absent. A private-mode load does not fill the table it reads.
     */
    public static FontEntry findFontInfo(String font){
        synchronized (lock){
            return getInstance().findByName(font);
        }
    }

    public static void releaseInstance(){
        synchronized (lock){
            if (instance != null){
                // Disposing deletes the temporary font copies. The next getInstance builds a new
                // instance, which wipes the temporary folder again and rereads the cache file.
                instance.dispose();
                instance = null;
            }
        }
    }

    /**
     * Chooses the folders to scan and indexes them. Outside private mode it also rebuilds the
     * lookup tables.
     */
    public void loadFonts(boolean isPrivate) {
        // Returns at once after a load has completed.
        if (this.initialized) {
            return;
        }

        // The local path is derived outside the lock and only in public mode. It stays unset when
        // the special folder or its parent is unavailable.
        String localFontPath = StringHelper.EMPTY;
        if (!isPrivate) {
            String userFontPath = EnvironmentHelper.getSpecialFolder(37);
            if (!StringHelper.isNullOrEmpty(userFontPath)) {
                DirectoryEntry fontDirInfo = DirectoryUtils.getParent(userFontPath);
                if (fontDirInfo != null) {
                    // Example: a special folder "/a/b" has parent "/a", which gives the scan
                    // folder "/a/Fonts".
                    localFontPath = PathUtils.combine(fontDirInfo.getFullPath(), "Fonts");
                }
            }
        }

        synchronized (lock) {
            this.privateFontsOnly = isPrivate;

            List<String> files = new List<>();
            String[] customFontPaths = FontSettings.getInstance().getFontFolders();

            // Private mode scans only the configured folders that exist, and it never calls
            // rebuildFontIndex.
            if (isPrivate) {
                for (String customFontPath : customFontPaths) {
                    if (!StringHelper.isNullOrEmpty(customFontPath) && DirectoryUtils.exists(customFontPath)) {
                        files.addItem(customFontPath);
                    }
                }

                // the private folders are scanned twice
                this.loadFontFiles(files.toArray(new String[files.size()]));
                this.loadFontFiles(files.toArray(new String[files.size()]));
            } else {
                // Public mode picks one of three folder sets: the local Fonts folder plus the
                // custom folders; the two Library folders on Unix or macOS; or otherwise the
                // custom folders alone.
                if (DirectoryUtils.exists(localFontPath)) {
                    files.addItem(localFontPath);
                    for (String customFontPath : customFontPaths) {
                        if (!StringHelper.isNullOrEmpty(customFontPath) && DirectoryUtils.exists(customFontPath)) {
                            files.addItem(customFontPath);
                        }
                    }

                    // With no font sources configured, the families that findFont excludes are
                    // forgotten.
                    if (FontSettings.getInstance().getFontSources().isEmpty()) {
                        loadedFonts.clear();
                    }
                } else if (SystemInfo.isUnix || SystemInfo.isMacOs) {
                    // Custom folders are not added on this branch.
                    files.addRange(new String[]{"/Library/Fonts", PathUtils.combine(SystemInfo.userHome, "Library/Fonts")});
                } else {
                    List<String> customPaths = new List<>();
                    customPaths.addRange(customFontPaths);
                    // The built-in system folders are used only when there are no custom folders,
                    // together with whatever FontFolderHelper adds for them.
                    if (customFontPaths.length == 0) {
                        customPaths.addRange(FontCache.systemFontDirs);
                        FontFolderHelper.addAll(FontCache.systemFontDirs, customPaths);
                    }

                    files.addAll(customPaths);
                }

                this.loadFontFiles(files.toArray(new String[files.size()]));
                // Rebuilding after the scan fills styleFlags and fontsByFamily, which matchFont
                // and findByName read.
                this.rebuildFontIndex();
            }

            // Set even when nothing was found, so an empty scan is not retried until reload.
            this.initialized = true;
        }
    }

    private FontEntry findByName(String name) {
        this.loadFonts(false);

        synchronized (lock) {
            // Exact match on the face name, with no fallback to family or style.
            if (this.fontsByFamily.containsKey(name)) {
                return this.fontsByFamily.get_Item(name);
            }

            return null;
        }
    }

    /**
     * The lookup order differs by mode: private mode tries the copied font files before the
     * installed-style table, and public mode does the reverse. Both then fall through to a name
     * without "Condensed", then to substitutions, then to the default family, so a failed lookup
     * never ends the search early.
     */
    private RenderFont matchFont(Font font, ImageLoadOptions imageLoadOptions) {
        this.loadFonts(false);

        if (this.privateFontsOnly) {
            // getOrAddFont may copy every indexed file of this family into the temporary folder
            // before it checks the style.
            FontFamily ff = this.getOrAddFont(font.getName(), font.getStyle());
            if (ff != null) {
                return new RenderFont(ff, font.getSize(), font.getStyle(), font.getUnit(), (byte) font.getCharacterSet());
            }

            if (this.hasStyle(font.getName(), font.getStyle())) {
                return FontConverter.toRenderFont(font);
            }
        } else {
            // Installed fonts go to the converter directly, without the temporary copies.
            if (this.hasStyle(font.getName(), font.getStyle())) {
                return FontConverter.toRenderFont(font);
            }

            // Falls back to a family, loaded from the temporary copies, that offers the requested
            // style.
            FontFamily ff = this.findFont(font.getName(), font.getStyle());
            if (ff != null) {
                return new RenderFont(ff, font.getSize(), font.getStyle(), font.getUnit(), (byte) font.getCharacterSet());
            }
        }

        // Example: "Foo Condensed" is retried as "Foo Cond" through resolveFont. The retry keeps
        // size, style and unit, and re-enters the lock this thread already holds.
        if (StringHelper.contains(font.getName(), "Condensed")) {
            return resolveFont(new Font(StringHelper.replace(font.getName(), "Condensed", "Cond"), font.getSize(), font.getStyle(), font.getUnit()), imageLoadOptions);
        }

        // Substitutions are consulted only when some are configured. A match is built by the font
        // factory with the load options' settings instead of here.
        if (!FontSubstitutions.isEmpty()) {
            SubstituteFont fontNameResolved = FontSubstitutions.getInstance().find(font.getName(), font.getStyle());
            if (fontNameResolved != null) {
                FontDescriptor fontResolved = new FontDescriptor(font.getSize(), FontStyleConverter.convert(font.getStyle()), fontNameResolved);
                return FontFactory.create(fontResolved, imageLoadOptions.getOptions());
            }
        }

        // The last resort keeps the requested size, style, unit and character set but uses the
        // provider's default family.
        return new RenderFont(FontFamilyProvider.getInstance().getDefaultFamily(), font.getSize(), font.getStyle(), font.getUnit(), (byte) font.getCharacterSet());
    }

    /**
     * Clears the flag without taking the lock and always reloads in public mode, so a private-mode
     * instance becomes public after this call.
     */
    public void reload() {
        this.initialized = false;
        this.loadFonts(false);
    }

    private void init() {
        this.tempFiles = new TempFontFiles();

        prepareTempDir();
        // loadCache also creates the empty styleFlags and fontsByFamily tables, so it must run
        // before any lookup.
        this.loadCache();
    }

    /**
     * Parses new font files under the given folders into fontFileIndex and drops index entries for
     * files no longer found. The index is saved when either step changed it.
     */
    private void loadFontFiles(String[] dirs) {
        boolean dirty = false;
        List<FontEntry> fontInfoList = new List<>();
        List<String> files = new List<>();
        for (String dir : dirs) {
            collectFontFiles(dir, files);
        }

        final FontFileParser tableParser = new FontFileParser();
        for (final String file : files) {
            // Files already indexed, for example from the cache file, are skipped. A file whose
            // parse produced no usable entries is never indexed, so it is parsed again on each
            // scan.
            if (!fontFileIndex.containsKey(file) && FileUtils.exists(file)) {
                final byte[][] fontData = new byte[][] {null};

                // Read failures in the default exception list are absorbed and leave fontData[0]
                // null, so the file is skipped. The one-element array lets the anonymous class
                // hand the bytes back.
                SafeExecutor.execute(new SafeExecutor.Func<byte[]>() {
                    @Override
                    public byte[] call() {
                        return this.get();
                    }

                    public byte[] get() {
                        fontData[0] = FileUtils.readAllBytes(file);
                        return fontData[0];
                    }
                }, SafeExecutor.defaultExceptions, null, null);

                if (fontData[0] == null || fontData[0].length == 0) {
                    continue;
                }

                try {
                    // A collection file can hold several faces. Each name table that has a family,
                    // subfamily and full name becomes one entry.
                    for (ParsedFont fontFace : tableParser.parse(fontData[0])) {
                        for (FontTable table : fontFace.tables) {
                            if ("name".equals(table.getTag())) {
                                NameTable nameTable = Operators.as(table, NameTable.class);
                                if (nameTable != null
                                        && !StringHelper.isNullOrEmpty(nameTable.getFamilyName())
                                        && !StringHelper.isNullOrEmpty(nameTable.getSubfamilyName())
                                        && !StringHelper.isNullOrEmpty(nameTable.getFullName())) {
                                    fontInfoList.addItem(new FontEntry(Operators.as(table, NameTable.class)));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse error stops the rest of this file's faces, but entries already
                    // gathered for it are still indexed below.
                    DebugLog.write("Error while load the font file: " + file);
                }

                // fontInfoList is reused across files, so it is cleared right after its contents
                // are copied into the index.
                if (fontInfoList.size() > 0) {
                    fontFileIndex.put(file, fontInfoList.toArray(new FontEntry[fontInfoList.size()]));
                    fontInfoList.clear();
                    if (!dirty) {
                        dirty = true;
                    }
                }
            }
        }

        // pruneStaleFiles is called first, so it runs even when dirty is already true. With the
        // operands swapped, short-circuiting would skip the pruning.
        dirty = this.pruneStaleFiles(files) || dirty;

        if (dirty) {
            this.saveCache();
        }
    }

    /**
     * Removes index entries whose path was not found in this scan and reports whether any were
     * removed. Example: a cached "/f/a.ttf" that is absent from files is dropped, and the caller
     * then saves the cache.
     */
    private boolean pruneStaleFiles(List<String> files) {
        boolean dirty = false;
        final java.util.List<String> tempList = new ArrayList<String>();
        // Stale keys are gathered first and removed in a second pass, because removing from a
        // HashMap while iterating its entry set throws ConcurrentModificationException.
        for (final Map.Entry<String, FontEntry[]> entry : this.fontFileIndex.entrySet()) {
            String dir = entry.getKey();
            if (!files.containsItem(dir)) {
                dirty = true;
                tempList.add(dir);
            }
        }

        for (String dir : tempList) {
            FontEntry[] entries = fontFileIndex.get(dir);
            for (final FontEntry entry : entries) {
                final String face = entry.getFamily();
                final int style = entry.getStyle();
                // For each face of a vanished file, an installed style loses its flag. Otherwise,
                // if a matching temporary family loads, its family name is recorded in
                // loadedFonts, and findFont skips it from then on. Only ObjectDisposedException is
                // absorbed in that case.
                if (hasStyle(face, style)) {
                    styleFlags.get_Item(face).remove(style);
                } else {
                    SafeExecutor.execute(new SafeExecutor.Action(){

                        @Override
                        public void run() {
                            // findFont already returns null for families in loadedFonts, so the
                            // same family is never added twice here.
                            FontFamily fontFace = findFont(face, style);
                            if (fontFace != null) {
                                loadedFonts.addItem(entry.getFamily(), entry);
                                fontFace.release();
                            }
                        }
                    }, new Class[]{ObjectDisposedException.class}, null);
                }
            }

            this.fontFileIndex.remove(dir);
        }

        return dirty;
    }

    /**
     * The copy of the index in the temporary location is preferred over the user copy. With
     * neither present, the index starts empty.
     */
    private void loadCache() {
        this.styleFlags = new Dictionary<String, FlagSet>();
        this.fontsByFamily = new Dictionary<String, FontEntry>();

        if (FileUtils.exists(FontCache.tmpCacheFile)) {
            this.fontFileIndex = FontCache.readCache(FontCache.tmpCacheFile);
        } else if (FileUtils.exists(FontCache.userCacheFile)) {
            this.fontFileIndex = FontCache.readCache(FontCache.userCacheFile);
        } else {
            this.fontFileIndex = new HashMap<String, FontEntry[]>();
        }

    }

    /**
     * Deserializes an index file. On any absorbed exception the file is deleted and an empty map
     * is returned, so a corrupt cache is rebuilt and saved by the next scan that finds fonts.
     */
    private static HashMap<String, FontEntry[]> readCache(final String cacheFile) {
        final HashMap<String, FontEntry[]>[] cache = new HashMap[] { new HashMap<String, FontEntry[]>() };

        // The ignored exceptions are the four listed here followed by the defaults. Example: with
        // three defaults, the resized array holds seven classes.
        int length = SafeExecutor.defaultExceptions.length;
        Class[] extendedIgnoreExceptions = new Class[] {
                ArgumentException.class, InvocationTargetException.class,
                SerializationException.class, ClassCastException.class
        };
        int ownLength = extendedIgnoreExceptions.length;
        Class[][] resized = new Class[][] { extendedIgnoreExceptions };
        ArrayHelper.resize(resized, ownLength + length);
        extendedIgnoreExceptions = resized[0];
        System.arraycopy(SafeExecutor.defaultExceptions, 0, extendedIgnoreExceptions,
                ownLength, length);

        return SafeExecutor.execute(new SafeExecutor.Func<HashMap<String, FontEntry[]>>() {
            @Override
            public HashMap<String, FontEntry[]> call() {
                return this.get();
            }

            public HashMap<String, FontEntry[]> get() {
                if (FileUtils.exists(cacheFile)) {
                    FileStream fileStream = new FileStream(cacheFile, 3);
                    try {
                        // Every class named in the stream is checked by isCacheClass before it is
                        // resolved. A rejected name raises InvalidClassException, which is
                        // rethrown as SerializationException and leads to deletion of the file.
                        ObjectInputStream reader = new ObjectInputStream(fileStream.toInputStream()) {
                            @Override
                            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                if (!FontCache.isCacheClass(desc.getName())) {
                                    throw new InvalidClassException(desc.getName(), "Unexpected class in font cache");
                                }
                                return super.resolveClass(desc);
                            }
                        };
                        // A top-level object that is not a HashMap throws ClassCastException,
                        // which is in the absorbed list.
                        return (HashMap<String, FontEntry[]>) reader.readObject();
                    } catch (IOException ex) {
                        throw new SerializationException(ex.getMessage());
                    } catch (ClassNotFoundException ex) {
                        throw new SerializationException(ex.getMessage());
                    } finally {
                        fileStream.dispose();
                    }
                } else {
                    // Also covers the file vanishing after the caller's existence check.
                    return cache[0];
                }
            }
        }, extendedIgnoreExceptions, new SafeExecutor.Action(){

            @Override
            public void run() {
                FontCache.deleteCache(cacheFile);
            }
        }, cache[0]);
    }

    /**
     * Accepts HashMap, FontEntry and FontEntry arrays, top-level java.lang classes and names under
     * this package's prefix. Example: "java.lang.Integer" passes, while "java.lang.reflect.Proxy"
     * fails because a dot follows the prefix.
     */
    private static boolean isCacheClass(String name) {
        if (name.equals(HashMap.class.getName()) || name.equals(FontEntry.class.getName())
                || name.equals(FontEntry[].class.getName())) {
            return true;
        }
        // A length of two with a leading '[' matches only primitive array descriptors such as
        // "[B".
        if (name.length() == 2 && name.charAt(0) == '[') {
            return true;
        }
        if (name.startsWith("java.lang.") && name.indexOf('.', "java.lang.".length()) < 0) {
            return true;
        }
        return name.startsWith("com.aspose.imaging.internal.fontcache.");
    }

    /// <summary>
    /// Deletes the cache.
    /// </summary>
    private static void deleteCache(final String cacheFile) {
        // Deletion errors in the default list are ignored, and the file then stays in place.
        SafeExecutor.execute(new SafeExecutor.Action(){

            @Override
            public void run() {
                if (FileUtils.exists(cacheFile)) {
                    FileUtils.delete(cacheFile);
                }
            }
        }, SafeExecutor.defaultExceptions, null);
    }

    /**
     * Rebuilds styleFlags from installed fonts. Each indexed face name is then mapped to its entry
     * when the face is installed or can be copied into the temporary folder. The other faces go to
     * linkFontAliases.
     */
    private void rebuildFontIndex() {
        this.styleFlags.clear();
        this.indexSystemFonts();

        this.fontsByFamily.clear();
        List<FontEntry> faceRefs = new List<>();
        for (Map.Entry<String, FontEntry[]> entry : this.fontFileIndex.entrySet()) {
            for (FontEntry ref : entry.getValue()) {
                // The first file that supplies a face name wins, and later duplicates are ignored.
                if (!this.fontsByFamily.containsKey(ref.getFaceName())) {
                    // tryInstallFont runs only for styles not installed, and it copies the file as
                    // a side effect.
                    if (this.hasStyle(ref.getFamily(), ref.getStyle()) || this.tryInstallFont(entry.getKey(), ref.getFamily(), ref.getStyle())) {
                        this.fontsByFamily.addItem(ref.getFaceName(), ref);
                    } else {
                        faceRefs.addItem(ref);
                    }
                }
            }
        }
        this.linkFontAliases(faceRefs);
    }

    /**
     * Gives each unresolved face the entry of a resolved face of the same family (ordinal
     * comparison) with a different style. Only resolved styles 0 and 1 count, and 0 is preferred.
     * Example: family "X", resolved with styles 0 and 1, has an unresolved style 2 face; that face
     * gets the style 0 entry under its own face name.
     */
    private void linkFontAliases(List<FontEntry> faceRefs) {
        Dictionary.ValueCollection aliases = this.fontsByFamily.getValues();
        Dictionary<FontEntry, List<FontEntry>> missingFaces = new Dictionary<FontEntry, List<FontEntry>>();
        for (Object alias : aliases) {
            FontEntry ref = (FontEntry) alias;
            for (FontEntry mf : faceRefs) {
                if (!StringHelper.equalsOrdinal(ref.getFamily(), mf.getFamily())) {
                    continue;
                }

                int refStyle = ref.getStyle();
                if (mf.getStyle() == refStyle) {
                    continue;
                }

                if (refStyle != 1 && refStyle != 0) {
                    continue;
                }

                // Keys are the unresolved entries themselves, so this lookup relies on FontEntry
                // equality.
                if (!missingFaces.containsKey(mf)) {
                    missingFaces.addItem(mf, new List<FontEntry>());
                }
                missingFaces.get_Item(mf).addItem(ref);
            }
        }

        // Additions happen only in this second loop, after the values of fontsByFamily have been
        // fully enumerated.
        for (KeyValuePair<FontEntry, List<FontEntry>> pair : missingFaces) {
            FontEntry match = null;
            FontEntry key = pair.getKey();
            List<FontEntry> refs = pair.getValue();
            for (FontEntry cd : refs) {
                if (cd.getStyle() == 0) {
                    match = cd;
                    break;
                }
            }

            // Without a style 0 candidate, the first collected one, which then has style 1, is
            // used.
            if (match == null && refs.size() > 0) {
                match = refs.get_Item(0);
            }

            if (match != null) {
                this.fontsByFamily.addItem(key.getFaceName(), match);
            }
        }
    }

    /**
     * Tries to make a family and style loadable from the temporary folder, copying the font file
     * there under a "family-style" name when needed. It returns whether findFont then finds the
     * family. Absorbed exceptions, including FileNotFoundException, yield false.
     */
    private boolean tryInstallFont(final String fontFile, final String family, final int style) {
        Class[] defaults = SafeExecutor.defaultExceptions;
        Class[] ignoredExceptions = new Class[defaults.length + 1];
        ignoredExceptions[0] = FileNotFoundException.class;
        System.arraycopy(defaults, 0, ignoredExceptions, 1, defaults.length);

        return SafeExecutor.execute(new SafeExecutor.Func<Boolean>() {
            @Override
            public Boolean call() {
                return this.get();
            }

            public Boolean get() {
                FontFamily font = findFont(family, style);
                if (font == null) {
                    try {
                        // Example: family "X", a style named "S" and the file "/f/x.ttf" give
                        // "X-S.ttf" inside the temporary folder.
                        String outFile = StringHelper.concat(new String[]{family, "-", FontStyle.toString(FontStyle.class, style), PathUtils.getExtension(fontFile)});
                        outFile = PathUtils.combine(tempFontsDir, outFile);
                        if (needsCopy(outFile, fontFile)) {
                            Log.warn(StringHelper.concat(new String[]{"TryInstallFontFile: font file: ", fontFile}));
                            // If that name is taken, a numbered variant is chosen before copying.
                            outFile = uniqueFileName(outFile);
                            FileUtils.copy(fontFile, outFile, true /* overwrite */);
                        }
                        // The path is registered even when no copy was made, so an existing copy
                        // is reused.
                        tempFiles.addPath(outFile);
                        font = findFont(family, style);
                    } catch (RuntimeException ex) {
                    }
                }
                // Runtime errors during copying are swallowed above and leave font null, so the
                // result is false.
                return font != null;
            }
        }, ignoredExceptions, new SafeExecutor.Action(){

            @Override
            public void run() {

            }
        }, false);

    }

    private static boolean needsCopy(String target, String source) {
        File dstInfo = new File(target);
        // A missing target always needs copying.
        if (!dstInfo.exists()) {
            return true;
        }

        File srcInfo = new File(source);
        return dstInfo.getTotalSpace() != srcInfo.getTotalSpace();
    }

    /**
     * Example: with "/t/X-S.ttf" taken, "/t/X-S0.ttf" is tried, then "/t/X-S1.ttf", up to index
     * 254. If all are taken, the original path is returned and the copy overwrites it.
     */
    private static String uniqueFileName(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return path;
        }

        String root = PathUtils.getDirectoryName(path);
        String name = PathUtils.getFileNameWithoutExtension(path);
        String ext = PathUtils.getExtension(path);
        for (int i = 0; i < 255; i++) {
            String newName = StringHelper.concat(new Object[]{root, File.separator, name, Integer.valueOf(i), ext});
            if (!FileUtils.exists(newName)) {
                return newName;
            }
        }

        return path;
    }

    /**
     * Returns the first family from the temporary copies whose name equals the given one and that
     * offers the converted style. Families in loadedFonts are never returned. Through getFonts,
     * the call also loads any newly added paths.
     */
    private FontFamily findFont(String family, int style) {
        FontFamily[] fonts = tempFiles.getFonts();
        FontFamily font = null;
        for (FontFamily f : fonts) {
            if (f != null && StringHelper.equalsOrdinal(f.getName(), family) && f.isStyleAvailable(FontStyleConverter.convert(style))) {
                if (!loadedFonts.containsKey(family)) {
                    font = f;
                    break;
                }
            }
        }
        return font;
    }

    private FontFamily getOrAddFont(String name, int style) {
        FontFamily font = null;
        // When the id is 1, the current copies are deleted and a fresh set is started, so the
        // family is always re-added from the index. Otherwise an already loaded family is reused.
        if (OsPlatform.getId() == 1) {
            tempFiles.cleanup();
            tempFiles = new TempFontFiles();
        } else {
            font = findByFamily(name);
        }

        if (font == null) {
            this.addFontFiles(name, style);
            font = findByFamily(name);
        }

        // The result must match the name exactly and offer the style; otherwise null is returned.
        if (font != null && StringHelper.equalsOrdinal(font.getName(), name) && font.isStyleAvailable(style)) {
            return font;
        }

        return null;
    }

    private FontFamily findByFamily(String family) {
        FontFamily[] fonts = tempFiles.getFonts();
        FontFamily font = null;
        for (FontFamily f : fonts) {
            if (f != null && StringHelper.equalsOrdinal(f.getName(), family)) {
                font = f;
                break;
            }
        }
        return font;
    }

    /**
     * Copies every indexed face of the named family into the temporary folder. When the id is 1,
     * only one copy is registered: the one whose style equals the requested style, or else the
     * last candidate seen if its file exists. Otherwise every copy is registered.
     */
    private void addFontFiles(String name, int style) {
        boolean privateFonts = OsPlatform.getId() == 1;

        HashMap<String, FontEntry[]> idx = this.fontFileIndex;
        PairList<String, Integer> candidates = new PairList<String, Integer>();
        for (Map.Entry<String, FontEntry[]> entry : idx.entrySet()) {
            String ff = entry.getKey();
            FontEntry[] faces = entry.getValue();
            // The copy's name reuses the source file's extension.
            String fn = PathUtils.getExtension(ff);

            for (FontEntry face : faces) {
                if (!StringHelper.equalsOrdinal(face.getFamily(), name)) {
                    continue;
                }

                String target = StringHelper.concat(new String[]{face.getFamily(), "-", FontStyle.toString(FontStyle.class, face.getStyle()), fn});
                target = PathUtils.combine(tempFontsDir, target);
                if (needsCopy(target, ff)) {
                    Log.warn(StringHelper.concat(new String[]{"AddPrivateFont: font file: ", ff}));
                    target = uniqueFileName(target);
                    FileUtils.copy(ff, target, true /* overwrite */);
                }
                if (privateFonts) {
                    candidates.add(target, face.getStyle());
                } else {
                    this.tempFiles.addPath(target);
                }
            }
        }

        if (privateFonts) {
            boolean add = false;
            String f = StringHelper.EMPTY;
            // When no style matches, f ends as the last candidate visited.
            for (PairList.Entry<String, Integer> pair : candidates) {
                f = pair.getKey();
                if (style == pair.getValue()) {
                    this.tempFiles.addPath(pair.getKey());
                    add = true;
                    break;
                }
            }

            if (!add && FileUtils.exists(f)) {
                this.tempFiles.addPath(f);
            }
        }
    }

    /**
     * Recreates the temporary fonts folder.
     */
    private static void prepareTempDir() {
        DirectoryEntry dirInfo = new DirectoryEntry(tempFontsDir);
        if (dirInfo.exists()) {
            try {
                dirInfo.delete(true);
            } catch (RuntimeException ex) {
            }
        }

        // Failures of the recursive delete are ignored, so old copies may remain. This call then
        // makes sure the folder exists.
        dirInfo.create();
    }

    /**
     * Indexes the system fonts.
     */
    private void indexSystemFonts() {
        // Each installed family is tested for styles 0, 1, 2, 3, 8 and 4, and every available one
        // is registered.
        InstalledFontCollection installedFonts = new InstalledFontCollection();
        try {
            for (FontFamily fontFace : installedFonts.getFamilies()) {
                if (fontFace.isStyleAvailable(0)) {
                    this.registerStyle(fontFace.getName(), 0);
                }

                if (fontFace.isStyleAvailable(1)) {
                    this.registerStyle(fontFace.getName(), 1);
                }

                if (fontFace.isStyleAvailable(2)) {
                    this.registerStyle(fontFace.getName(), 2);
                }

                if (fontFace.isStyleAvailable(3)) {
                    this.registerStyle(fontFace.getName(), 3);
                }

                if (fontFace.isStyleAvailable(8)) {
                    this.registerStyle(fontFace.getName(), 8);
                }

                if (fontFace.isStyleAvailable(4)) {
                    this.registerStyle(fontFace.getName(), 4);
                }
            }
        } catch (RuntimeException ex) {

        } finally {
            // A failure partway through keeps the styles registered so far, and the collection is
            // disposed either way.
            installedFonts.dispose();
        }
    }

    /**
     * Adds a style to the family's flag set and creates the set the first time a name is seen. A
     * style already present is not added again.
     */
    private void registerStyle(String name, int style) {
        if (!this.styleFlags.containsKey(name)) {
            this.styleFlags.addItem(name, new FlagSet(5));
        }

        FlagSet sf = this.styleFlags.get_Item(name);
        if (!sf.contains(style)) {
            sf.add(style);
        }
    }

    /**
     * An unknown name yields false rather than an exception.
     */
    private boolean hasStyle(String name, int style) {
        return this.styleFlags.containsKey(name) && this.styleFlags.get_Item(name).contains(style);
    }

    /**
     * Serializes the whole index. The user cache file is tried first, and the temporary one only
     * when the user file cannot be opened. If both fail, nothing is written.
     */
    private void saveCache() {
        FileStream fileStream = SafeExecutor.execute(new SafeExecutor.Func<FileStream>() {
            @Override
            public FileStream call() {
                return this.get();
            }

            public FileStream get() {
                return new FileStream(FontCache.userCacheFile, 4, 3);
            }
        }, SafeExecutor.defaultExceptions, null, null);

        if (fileStream == null) {
            fileStream = SafeExecutor.execute(new SafeExecutor.Func<FileStream>() {
                @Override
                public FileStream call() {
                    return this.get();
                }

                public FileStream get() {
                    return new FileStream(FontCache.tmpCacheFile, 4, 3);
                }
            }, SafeExecutor.defaultExceptions, null, null);
        }

        if (fileStream != null) {
            try {
                ObjectOutputStream objectWriter = new ObjectOutputStream(fileStream.toOutputStream());
                objectWriter.writeObject(this.fontFileIndex);
                objectWriter.close();
            } catch (IOException ex) {
                // Serialization I/O errors are rethrown as the library IOException, and the stream
                // is disposed in finally.
                throw new com.aspose.imaging.internal.Exceptions.IO.IOException(ex.getMessage(), ex);
            } finally {
                fileStream.dispose();
            }
        }
    }

    /**
     * Recursively adds .ttf, .otf and .ttc files under the folder, matching extensions without
     * regard to case. Each level runs in its own SafeExecutor call, so an error in one subfolder
     * loses only that subtree, and files already added stay.
     */
    private static void collectFontFiles(final String fontDir, final List<String> fontFiles) {
        if (DirectoryUtils.exists(fontDir)) {
            SafeExecutor.execute(new SafeExecutor.Action(){

                @Override
                public void run() {
                    DirectoryEntry dirInfo = new DirectoryEntry(fontDir);
                    for (FileItem fileInfo : dirInfo.getFiles()) {
                        String ext = fileInfo.getExtension().toLowerCase();
                        if (ext.equals(".ttf") || ext.equals(".otf") || ext.equals(".ttc")) {
                            fontFiles.addItem(fileInfo.getFullPath());
                        }
                    }

                    DirectoryEntry[] dirs = dirInfo.getDirectories();
                    for (DirectoryEntry folderInfo : dirs) {
                        FontCache.collectFontFiles(folderInfo.getFullPath(), fontFiles);
                    }
                }
            }, SafeExecutor.defaultExceptions, null);
        }
    }

    @Override
    protected void releaseManagedResources() {
        // The copies are deleted before the base class release runs.
        tempFiles.cleanup();
        super.releaseManagedResources();
    }

    /**
     * Tracks font file copies and loads them into one private collection, a few at a time. cursor
     * is the index of the last path already added to the collection.
     */
    private static final class TempFontFiles implements Cleanable {
        private final PrivateFontCollection reader;
        private final List<String> paths;
        private int cursor;

        TempFontFiles() {
            this.reader = new PrivateFontCollection();
            this.paths = new List<String>(10);
            this.cursor = -1;
        }

        public void addPath(String filePath) {
            // Duplicates are ignored, so each copy is loaded only once.
            if (this.paths.contains(filePath)) {
                return;
            }

            this.paths.add(filePath);
        }

        @Override
        public void cleanup() {
            // The collection is disposed before deletion is tried. Files that cannot be deleted
            // now are scheduled for deletion when the JVM exits.
            this.reader.dispose();
            for (String fp : this.paths) {
                File file = new File(fp);
                if (file.exists() && !file.delete()) {
                    file.deleteOnExit();
                }
            }
        }

        /**
         * Example: with cursor 0 and three paths, paths 1 and 2 are added and cursor becomes 2, so
         * the next call adds nothing. If addFontFile throws, cursor stays before the failing path,
         * so that path is retried on the next call.
         */
        public FontFamily[] getFonts() {
            for (int i = cursor + 1; i < this.paths.size(); i++) {
                reader.addFontFile(this.paths.get(i));
                cursor++;
            }

            return reader.getFamilies();
        }
    }
}
