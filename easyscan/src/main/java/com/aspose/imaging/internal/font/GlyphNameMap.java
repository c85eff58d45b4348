/*
 * Keeps a two-way mapping between glyph names and glyph ids, which subclasses fill through
 * addMapping. Each name maps to an array of ids and each id to a list of names, and addMapping
 * updates both. Lookups never fail on an unknown key: a missing name yields glyph 0 and a missing
 * id yields ".notdef".
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

abstract class GlyphNameMap
{
	protected static final int DEFAULT_GLYPH_INDEX = 0;

	public static final String NOTDEF_NAME = ".notdef";

	private Dictionary<String, int[]> glyphIdsByName;
	private Dictionary<Integer, List<String>> namesByGlyphId;

	public GlyphNameMap()
	{
		this.glyphIdsByName = new Dictionary<String, int[]>();
		this.namesByGlyphId = new Dictionary<Integer, List<String>>();
	}

	/**
	 * Returns only the first id stored for the name; getGlyphIds returns the whole array.
	 */
	public int getGlyphId(String glyphName)
	{
		if (this.glyphIdsByName.containsKey(glyphName))
			return this.glyphIdsByName.get_Item(glyphName)[0];
		return DEFAULT_GLYPH_INDEX;
	}

	public int[] getGlyphIds(String glyphName)
	{
		if (this.glyphIdsByName.containsKey(glyphName))
			return this.glyphIdsByName.get_Item(glyphName);
		return new int[] { DEFAULT_GLYPH_INDEX };
	}

	public String getGlyphName(int glyphId)
	{
		if (this.namesByGlyphId.containsKey(glyphId))
			return (String) this.namesByGlyphId.get_Item(glyphId).get_Item(0);
		return NOTDEF_NAME;
	}

	public String[] getGlyphNames(int glyphId)
	{
		String[] names = null;
		if (this.namesByGlyphId.containsKey(glyphId))
			names = this.namesByGlyphId.get_Item(glyphId).toArray(new String[0]);
		else
			names = new String[] { NOTDEF_NAME };

		return names;
	}

	/**
	 * Re-adding a name replaces its id array, but the name stays in the name lists of the ids it
	 * was mapped to before. A repeated call appends a duplicate name to each id's list. The first
	 * name added for an id is the one getGlyphName returns.
	 */
	void addMapping(String glyphName, int... glyphIds)
	{
		this.glyphIdsByName.set_Item(glyphName, glyphIds);
		for (int glyphId : glyphIds)
		{
			if (!this.namesByGlyphId.containsKey(glyphId))
				this.namesByGlyphId.addItem(glyphId, new List<String>());
			List<String> namesList = this.namesByGlyphId.get_Item(glyphId);
			namesList.addItem(glyphName);
		}
	}

	/**
	 * Collects each id that has at least one name, in the dictionary's key order.
	 */
	int[] getGlyphIndices()
	{
		int[] indices = new int[this.namesByGlyphId.getKeys().size()];
		int index = 0;
		Iterator iterator = this.namesByGlyphId.getKeys().iterator();
		while (iterator.hasNext())
		{
			int item = (Integer) iterator.next();
			indices[index++] = item;
		}

		return indices;
	}
}
