/*
 * Copies or writes font data into per-instance temporary folders, registers the files in a
 * TableSet, and looks up faces by name. resolveFont first calls registerFont, which makes sure the
 * style's source is on disk and registered. It then searches the registry by name. Created files
 * are tracked in createdFontFiles, and folders in a TempFileList that is given to a
 * ResourceTracker. On dispose, the registry is released first, and then the files and folders are
 * deleted and the tracker's list is cleared.
 */
package com.aspose.imaging.internal.fontsupport;

import com.aspose.imaging.internal.cache2.FontFace;
import com.aspose.imaging.internal.cleanup.Releasable;
import com.aspose.imaging.internal.cleanup.ResourceTracker;
import com.aspose.imaging.internal.common.CoreUtils;
import com.aspose.imaging.internal.common.PathUtils;
import com.aspose.imaging.internal.fontcollection.TableSet;
import com.aspose.imaging.internal.fontsource.DimStyleTable;
import com.aspose.imaging.internal.fontsource.FileDataSource;
import com.aspose.imaging.internal.fontsource.MemoryDataSource;
import com.aspose.imaging.internal.fontstyle.FontStyle2;
import com.aspose.imaging.internal.hashing.ByteDigest;
import com.aspose.imaging.internal.io.Directories;
import com.aspose.imaging.internal.io.DirectoryEntry;
import com.aspose.imaging.internal.io.DirectorySupport;
import com.aspose.imaging.internal.io.Files;
import com.aspose.imaging.internal.lang.TypeHelper;
import com.aspose.imaging.internal.support.TempFileStream;
import com.aspose.imaging.internal.sys.ByteFormatter;
import com.aspose.imaging.internal.sys.FinalizerSupport;
import com.aspose.imaging.internal.sys.LinkKey;
import com.aspose.imaging.internal.sys.StringFormatter;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.text.TextBuilder;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

public class TempFontCache implements IDisposable {
    private static final String tempFontsDirName = "TempFonts";
    private static final String customTempFontsDirName = "CustomTempFonts";
    private static final String tempFontsRoot;
    private static final String customFontsRoot;
    private static final boolean isUnixPlatform;
    private final String tempFontsPath;
    private boolean disposed;
    private TableSet fontRegistry;
    private String customFontsPath;
    private final List<String> loadedFontNames;
    private final List<String> createdFontFiles;
    private final TempFileList tempFileList;
    private final ResourceTracker resourceTracker;

    static {
        // getPlatformId returns 1 for any platform that is neither Windows nor id 6, and only that
        // case counts as Unix here.
        isUnixPlatform = CultureHelper.getPlatformId() == 1;
        tempFontsRoot = DirectorySupport.combine(DirectorySupport.getTempFolder(), tempFontsDirName);
        // Unlike tempFontsRoot, this root is built by concatenating strings, not by combining
        // paths.
        customFontsRoot = StringFormatter.concat(new String[]{DirectorySupport.getTempFolder(), customTempFontsDirName});
    }

    public TempFontCache() {
        createdFontFiles = new List<>();
        disposed = false;
        tempFileList = new TempFileList();
        resourceTracker = new ResourceTracker(tempFileList);
        // On Unix every instance uses the same "fnt" subfolder. Elsewhere each instance gets its
        // own folder named by a fresh key.
        tempFontsPath = DirectorySupport.combine(tempFontsRoot,
                isUnixPlatform ? "fnt" : LinkKey.newKey().toString());

        fontRegistry = new TableSet();
        loadedFontNames = new List<>();
        initTempFolder();
    }

    /**
     * Any folder already at this path is deleted recursively before being created again. A failed
     * delete is ignored, and create is still attempted.
     */
    private void initTempFolder() {
        DirectoryEntry eod = new DirectoryEntry(tempFontsPath);
        if (eod.exists()) {
            try {
                eod.delete(true);
            } catch (RuntimeException ignored) { }
        }
        eod.create();
        // Recording the folder lets the ResourceTracker remove it through TempFileList.deleteAll
        // even if dispose is never called.
        tempFileList.addFile(tempFontsPath);
    }

    /**
     * The hash is the hex digest of the path bytes for a file source, or of the raw font bytes for
     * an in-memory source. Any other source type yields null.
     */
    private static String computeFontHash(DimStyleTable fontRef) {
        FileDataSource iDataSrcHash = TypeHelper.safeCast(fontRef, FileDataSource.class);
        if (iDataSrcHash != null) {
            return toHexString(compressBytes(EncodingProvider.getDefault().getBytes(iDataSrcHash.getPath())));
        }
        MemoryDataSource streamSrcHash = TypeHelper.safeCast(fontRef, MemoryDataSource.class);
        if (streamSrcHash != null) {
            return toHexString(compressBytes(streamSrcHash.getData()));
        }
        return null;
    }

    /**
     * Despite its name, this computes a ByteDigest hash; it does not compress.
     */
    private static byte[] compressBytes(byte[] bytes) {
        return new ByteDigest().computeHash(bytes);
    }

    private static String toHexString(byte[] data) {
        // Each byte becomes two hex digits, so a 16-byte digest gives a 32-character string, which
        // is why the capacity is length * 2.
        TextBuilder stringBuilder = new TextBuilder(data.length * 2);
        for (byte aData : data) {
            stringBuilder.append(ByteFormatter.format(aData, "x2"));
        }
        return stringBuilder.toString();
    }

    @Override
    public void dispose() {
        disposeResources(true);
        FinalizerSupport.suppressFinalize(this);
    }

    protected void disposeResources(boolean disposing) {
        // A second call, or a call with disposing set to false, does nothing.
        if (disposed || !disposing) return;

        // The registry is released before clearTempFiles deletes the files that were added to it.
        if (fontRegistry != null) {
            fontRegistry.dispose();
            fontRegistry = null;
        }

        clearTempFiles();

        disposed = true;
    }

    /**
     * Returns null when no registered face has exactly the style's name.
     */
    public FontFace resolveFont(FontStyle2 fontStyle) {
        registerFont(fontStyle.getFont().getSource());
        return findFontByName(fontStyle.getName());
    }

    private String getCustomTempFolder() {
        // The shared root is created on demand. The per-instance subfolder name is chosen once and
        // reused for the life of the object.
        if (!Directories.exists(customFontsRoot)) {
            Directories.createDirectory(customFontsRoot);
        }

        if (customFontsPath == null) {
            customFontsPath = PathUtils.combine(new String[]{customFontsRoot, LinkKey.newKey().toString()});
        }
        // The folder goes into tempFileList only when this call creates it, so a folder is
        // recorded once even if this method runs many times.
        if (!Directories.exists(customFontsPath)) {
            Directories.createDirectory(customFontsPath);
            tempFileList.addFile(customFontsPath);
        }
        return customFontsPath;
    }

    private void registerFont(DimStyleTable dataSrc) {
        String hash = computeFontHash(dataSrc);
        // A hash already loaded means the in-memory font was written and registered before. File
        // sources return before their hash is recorded, so createdFontFiles deduplicates them
        // instead.
        if (loadedFontNames.lastIndexOf(hash) > -1) {
            return;
        }

        String fileName;
        FileDataSource iDataSrcHash = TypeHelper.safeCast(dataSrc, FileDataSource.class);
        if (iDataSrcHash != null) {
            // The copy keeps only the source file's name. A file already at that temp path is
            // reused and not overwritten.
            fileName = PathUtils.combine(new String[]{tempFontsPath, DirectorySupport.getFileName(iDataSrcHash.getPath())});
            if (!Files.exists(fileName)) {
                Files.copy(iDataSrcHash.getPath(), fileName, true);
            }
            if (!createdFontFiles.contains(fileName)) {
                fontRegistry.add(fileName);
                createdFontFiles.add(fileName);
            }
            return;
        }

        MemoryDataSource streamSrcHash = TypeHelper.safeCast(dataSrc, MemoryDataSource.class);
        if (streamSrcHash != null) {
            // In-memory fonts are stored under their hash, so identical bytes map to the same file
            // name.
            writeFontFile(streamSrcHash.getData(), hash);
        }
        loadedFontNames.addItem(hash);
    }

    private void writeFontFile(byte[] fontData, String fontName) {
        Stream stream;
        String fontNameNew = DirectorySupport.getFileName(fontName);
        String fileName = PathUtils.combine(new String[]{getCustomTempFolder(), fontNameNew});
        if (!Files.exists(fileName)) {
            // The file is written only if it does not exist yet. Either way it is registered and
            // recorded below.
            stream = new TempFileStream(fileName);
            {
                stream.write(fontData, 0, fontData.length);
                stream.flush();
                stream.close();
            }
        }

        fontRegistry.add(fileName);
        createdFontFiles.addItem(fileName);
    }

    private FontFace findFontByName(String name) {
        // A linear search of the registry that returns the first face whose name matches exactly.
        for (FontFace font : fontRegistry.getItems()) {
            if (CoreUtils.stringEquals(font.getName(), name)) {
                return font;
            }
        }
        return null;
    }

    private void clearTempFiles() {
        // Individual delete failures are swallowed, so one locked file does not stop the rest of
        // the cleanup.
        for (String filePath : createdFontFiles) {
            deleteFile(filePath);
        }
        createdFontFiles.clear();

        if (customFontsPath != null) {
            DirectoryEntry eod = new DirectoryEntry(customFontsPath);
            if (eod.exists()) {
                try {
                    eod.delete(true);
                } catch (RuntimeException ignored) { }
            }
        }

        DirectoryEntry eod = new DirectoryEntry(tempFontsPath);
        if (eod.exists()) {
            try {
                eod.delete(true);
            } catch (RuntimeException ignored) { }
        }

        // The folders have already been removed here, so the tracker's list is emptied and it has
        // nothing left to delete.
        tempFileList.clearFiles();
    }

    private static void deleteFile(String filePath) {
        try {
            Files.delete(filePath);
        } catch (RuntimeException ignored) { }
    }

    /**
     * The Releasable handed to the ResourceTracker. It lists the temporary folders so that
     * deleteAll can remove each one that still exists, recursively and ignoring failures.
     */
    private static class TempFileList implements Releasable {
        private final List<String> fileNames;

        TempFileList() {
            fileNames = new List<>();
        }

        void addFile(String fileName) {
            fileNames.add(fileName);
        }

        void clearFiles() {
            fileNames.clear();
        }

        @Override
        public void deleteAll() {
            for (String fileName : fileNames) {
                DirectoryEntry eod = new DirectoryEntry(fileName);
                if (eod.exists()) {
                    try {
                        eod.delete(true);
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        }
    }
}
