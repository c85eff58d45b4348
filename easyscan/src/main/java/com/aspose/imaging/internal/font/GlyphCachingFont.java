/*
 * Wraps a Type1Font and delegates name, metric and character-map getters to it. It also keeps a
 * GlyphKeySet whose add, remove and clear events it handles to keep a name cache in step.
 * glyphCache stays locked except inside each handler, which unlocks it, applies one change and
 * relocks it in a finally block. getGlyph answers only for keys present in the set.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.runtime.TypeHelper;

class GlyphCachingFont extends Type1Font implements GlyphsClearedListener, GlyphRemovedListener, GlyphAddedListener, GlyphSetListener
{
	private Type1Font wrappedFont;
	private GlyphKeySet listeners;
	private GlyphNameDictionary glyphCache;
	private Object lock = new Object();
	private boolean initialized;

	GlyphCachingFont(Type1Font wrapped)
	{
		// Setting the wrapped font here marks the instance initialized, so requireWrappedFont
		// returns it instead of throwing.
		super(wrapped.getDefinition());
		setWrappedFont(wrapped);
		this.listeners = new GlyphKeySet();
		// Only the cleared, removed and added lists get this instance.
		this.listeners.clearedListeners.add(this);
		this.listeners.removedListeners.add(this);
		this.listeners.addedListeners.add(this);
		glyphCache = new GlyphNameDictionary();
		glyphCache.lock();
	}

	@Override
	public String getFamilyName()
	{
		return wrappedFont.getFamilyName();
	}

	@Override
	public String getFontName()
	{
		return wrappedFont.getFontName();
	}

	@Override
	public int getUnitsPerEm()
	{
		return wrappedFont.getUnitsPerEm();
	}

	@Override
	public String getStyleName()
	{
		return wrappedFont.getStyleName();
	}

	@Override
	public FontNameTable getFamilyNameRecord()
	{
		return wrappedFont.getFamilyNameRecord();
	}

	@Override
	public OffsetTableSource getCharMap()
	{
		return wrappedFont.getCharMap();
	}

	@Override
	public GlyphKeySet getListeners()
	{
		return listeners;
	}

	GlyphNameDictionary getGlyphCache()
	{
		return glyphCache;
	}

	@Override
	public FontBase getWrappedFont()
	{
		return requireWrappedFont();
	}

	@Override
	public Glyph getGlyph(GlyphKey key)
	{
		// Keys outside the listener set give null even when super.getGlyph could resolve them.
		if (getListeners().contains(key))
		{
			return super.getGlyph(key);
		}

		return null;
	}

	private FontBase requireWrappedFont()
	{
		// The flag is read again under the lock before NotImplementedException is thrown.
		if (!initialized)
		{
			synchronized (lock)
			{
				if (!initialized)
				{
					throw new NotImplementedException();
				}
			}
		}

		return wrappedFont;
	}

	void setWrappedFont(Type1Font value)
	{
		wrappedFont = value;
		initialized = true;
	}

	@Override
	@com.aspose.imaging.internal.runtime.EventHandler
	public void onClear(Object sender)
	{
		try
		{
			glyphCache.unlock();

			glyphCache.clear();
		}
		finally
		{
			glyphCache.lock();
		}
	}

	@Override
	@com.aspose.imaging.internal.runtime.EventHandler
	public void onRemove(Object sender, GlyphKeyEventArgs args)
	{
		try
		{
			glyphCache.unlock();

			glyphCache.removeItemByKey(toGlyphKey(args.key));
		}
		finally
		{
			glyphCache.lock();
		}
	}

	@Override
	@com.aspose.imaging.internal.runtime.EventHandler
	public void onAdd(Object sender, GlyphKeyEventArgs args)
	{
		try
		{
			glyphCache.unlock();

			glyphCache.addName(toGlyphKey(args.key));
		}
		finally
		{
			glyphCache.lock();
		}
	}

	/**
	 * Converts a key to the cache's string form. A GlyphRef is looked up by its code, cast to
	 * char, in the character map; a GlyphName gives its own name; any other key gives the default
	 * glyph name. A GlyphRef whose code maps to no GlyphName yields null.
	 */
	String toGlyphKey(GlyphKey value)
	{
		GlyphRef glyphRef = TypeHelper.as(value, GlyphRef.class);

		if (glyphRef != null)
		{
			GlyphName glyphName = TypeHelper.as(getCharMap().getGlyphByCode((char)(int)glyphRef.getCode()), GlyphName.class);

			return glyphName != null ? glyphName.getName() : null;
		}

		GlyphName glyphName = TypeHelper.as(value, GlyphName.class);

		if (glyphName != null)
		{
			return glyphName.getName();
		}

		return GlyphName.getDefault().getName();
	}
}
