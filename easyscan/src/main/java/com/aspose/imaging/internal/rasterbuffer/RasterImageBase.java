/*
 * Common base for the buffer-backed pixel stores. It builds its buffer through the subclass's
 * createBuffer during construction and keeps the palette on that buffer. It serves partial ARGB
 * reads by wrapping a subclass row reader in an adapter that hands regions to the caller's loader.
 * The associated RasterImage is held weakly and is set by subclasses, and no raw data is offered.
 */
package com.aspose.imaging.internal.rasterbuffer;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialArgb64PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.pixelloaders.Argb64PixelLoader;
import com.aspose.imaging.internal.pixelloaders.ArgbFallbackLoader;
import com.aspose.imaging.internal.pixelloaders.RasterArgb32Adapter;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.pixelloaders.RasterPixelLoader;
import com.aspose.imaging.internal.pixelloaders.RasterPixelStore;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;

import java.lang.ref.WeakReference;

public abstract class RasterImageBase extends DisposableObject implements RasterPixelLoader, RasterPixelStore
{
    /**
     * Starts out empty, so imageRef.get() returns null until setRasterImage is called.
     */
    private WeakReference<RasterImage> imageRef = new WeakReference<RasterImage>(null);
    private final int bitsPerPixel;
    private final CachedRasterBuffer buffer;


    public RasterImageBase(int width, int height, IColorPalette palette, MemoryManager dataSource, int bitsPerPixel)
    {
        super();
        this.bitsPerPixel = bitsPerPixel;
        // createBuffer runs while this constructor is still executing, before any subclass field
        // initializers have run, so implementations may rely only on their parameters.
        this.buffer = createBuffer(width, height, dataSource, palette);

    }

    public final int getBitsPerPixel()
    {
        return bitsPerPixel;
    }


    @Override
    public final IColorPalette getPalette()
    {
        return this.buffer.getPalette();
    }

    @Override
    public final void setPalette(IColorPalette value)
    {
        this.buffer.setPalette(value);
    }

    @Override
    public final boolean isRawDataAvailable()
    {
        // Because this is always false, getRawDataSettings and loadRawData, which both throw, are
        // not reached by callers that check this first.
        return false;
    }


    @Override
    public final RawDataSettings getRawDataSettings()
    {
        throw new NotImplementedException();
    }

    protected final CachedRasterBuffer getBuffer()
    {
        return buffer;
    }
    
    protected final RasterImage getRasterImage()
    {
      return imageRef.get();
    }

    protected final void setRasterImage(RasterImage image)
    {
      // Replaces the reference outright, so any previously associated image is no longer tracked.
      imageRef = new WeakReference<RasterImage>(image);
    }

    @Override
    public abstract void saveArgb32Pixels(Rectangle rectangle, int[] pixels);


    @Override
    public final void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings,
            IPartialRawDataLoader partialLoader)
    {
        throw new NotImplementedException();
    }  



    @Override
    public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader)
    {
        // The reader is created unreversed over the shared buffer, so rows are read top-down.
        PixelRowAccessor reader = createRowReader(false, buffer);

        IPartialArgb32PixelLoader pixelLoader = null;
        // A loader that also accepts 64-bit pixels is given the 64-bit wrapper; any other loader
        // is wrapped in the fallback loader.
        IPartialArgb64PixelLoader pixelLoader64 = TypeHelper.tryCast(loader, IPartialArgb64PixelLoader.class);
        if (pixelLoader64 == null)
        {
            pixelLoader = new ArgbFallbackLoader(imageRef.get(), loader);
        }
        else
        {
              pixelLoader = new Argb64PixelLoader(imageRef.get(), pixelLoader64);
        }
        // The wrapper is disposed in finally, so it is released even when loading the region
        // throws.
        try
        {
            RasterArgb32Adapter source = new RasterArgb32Adapter(reader.getPixelSource(), pixelLoader);

            RasterLoadHelper.loadRegion(rectangle, source, imageRef.get());            
        }
        finally
        {
            ((IDisposable)pixelLoader).dispose(); 
        }
    }
    protected abstract PixelRowAccessor createRowReader(boolean reversed, CachedRasterBuffer buffer);
    protected abstract CachedRasterBuffer createBuffer(int width, int height, MemoryManager dataSource, IColorPalette palette);
    

    @Override
    protected void releaseManagedResources()
    {
        // Disposing the buffer unregisters its memory listener and frees the pixels before the
        // base class completes its own release.
        buffer.dispose();
        super.releaseManagedResources(); 
    }
}
