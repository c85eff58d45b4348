package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.dotnet.StringExtensions;
import com.aspose.imaging.internal.dotnet.TypeInfo;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Supports naming information in the font, organized by language
 */
public class CultureNameTable
{
    /**
     * Keyed by language id; add keeps the first name seen for each id, so a later name for an id
     * already present is ignored.
     */
    private Dictionary<Integer, String> idToName = new Dictionary<Integer, String>();
    /**
     * Used only as a set of names: add always stores 0 as the value, so the id here cannot be read
     * back.
     */
    private Dictionary<String, Integer> nameToId = new Dictionary<String, Integer>();

    public CultureNameTable()
    {
    }

    CultureNameTable(String defaultCultureName)
    {
        // [en-US] by default
        add(defaultCultureName, 1033);
    }

    /**
     * Returns Name list.
     * 
     * @return
     */
    public String[] getNames()
    {
        // Array length and fill order follow the dictionary's key enumeration, so callers should
        // not rely on insertion order.
        String[] names = new String[nameToId.getKeys().size()];
        
        int i = 0;        
        for (String name : nameToId.getKeys())
        {
            names[i++] = name;
        }
        return names;
    }

    /**
     * Returns default name from list. priority for [en-US] names
     * 
     * @return
     */
    public String getDefaultName()
    {
        String result = StringExtensions.Empty;
        // Takes the first name met as a fallback, then stops at the first English id found; an
        // empty table yields the empty string.
        for (int id : this.idToName.getKeys())
        {
            if (StringExtensions.equals(result, StringExtensions.Empty))
                result = this.idToName.get_Item(id);

            if (id == 0x0409 // CultureInfo.GetCultureInfo("en-US").LCID
                || id == 0x0c09 // CultureInfo.GetCultureInfo("en-AU").LCID
                || id == 0x0809 // CultureInfo.GetCultureInfo("en-GB").LCID
                || id == 0x1009 // CultureInfo.GetCultureInfo("en-CA").LCID
                || id == 0x1409 // CultureInfo.GetCultureInfo("en-NZ").LCID
            )
            {
                result = this.idToName.get_Item(id);
                break;
            }
        }
        return result;
    }

    /**
     * Returns Id list.
     * 
     * @return
     */
    public int[] getIds()
    {
        List<Integer> list = new List<Integer>();
        for (int id : this.idToName.getKeys())
        {
            list.add(id);
        }
        int[] result = new int[list.size()];
        for (int idx = 0; idx < list.size(); idx++)
        {
            result[idx] = list.get_Item(idx);
        }
        return result;
    }

    /**
     * Returns name that depend then id.
     * 
     * @param id
     *            Language identifier.
     * @return Returns <see cref="String" /> that correspond of the specified
     *         <see cref="System.Globalization.CultureInfo" /> code.
     */
    public String getName(int id)
    {
        // Unknown ids give the empty string rather than null.
        return this.idToName.containsKey(id)
            ? this.idToName.get_Item(id)
            : "";
    }

    /**
     * Name table
     * 
     * @param name
     *            String for search.
     * @return Returns bool <c>true</c> contains string. else <c>false</c>.
     */
    public boolean containsName(String name)
    {
        return this.nameToId.containsKey(name);
    }

    /**
     * Returns the hash code for this instance.
     * 
     * @return
     */
    @Override
    public int hashCode()
    {
        // Kept as identity hashing, consistent with the reference comparison in equals for
        // non-String arguments.
        return super.hashCode();
    }

    /**
     * Check <see cref="CultureNameTable" /> to the equality name.
     * 
     * @param left
     *            The <see cref="CultureNameTable" /> instance.
     * @param right
     *            The name.
     * 
     * @return Returns <see cref="Boolean" /> <c>true</c> if <see cref="String" /> containts in <see cref="CultureNameTable" />
     *         ; otherwise <c>false</c>.
     */
    public static boolean matchesName(CultureNameTable left, String right)
    {
        if (left != null)
        {
            // Delegates to equals, which treats a String as a membership test, so this is true
            // when the table contains the name, not when they are equal.
            return left.equals(right);
        }
        // With a null table, only a null name matches.
        return right == null;
    }

    /**
     * Check <see cref="CultureNameTable" /> to the equality name.
     * 
     * @param left
     *            The name.
     * @param right
     *            The <see cref="CultureNameTable" /> instance.
     * 
     * @return Returns <see cref="Boolean" /> <c>true</c> if <see cref="String" /> containts in <see cref="CultureNameTable" />
     *         ; otherwise <c>false</c>.
     */
    public static boolean matchesName(String left, CultureNameTable right)
    {
        if (right != null)
        {
            return right.equals(left);
        }
        return left == null;
    }

    /**
     * Check <see cref="CultureNameTable" /> not contains name.
     * 
     * @param left
     *            The <see cref="CultureNameTable" /> instance.
     * @param right
     *            The name.
     * 
     * @return Returns <see cref="Boolean" /> <c>true</c> if <see cref="String" /> not containts in <see cref="CultureNameTable" />
     *         ; otherwise <c>false</c>.
     */
    public static boolean differsFromName(CultureNameTable left, String right)
    {
        if (left != null)
        {
            return !left.equals(right);
        }
        // With a null table, any non-null name counts as differing.
        return right != null;
    }

    /**
     * Check <see cref="CultureNameTable" /> not contains name.
     * 
     * @param left
     *            The name.
     * @param right
     *            The <see cref="CultureNameTable" /> instance.
     * 
     * @return Returns <see cref="Boolean" /> <c>true</c> if <see cref="String" /> not containts in <see cref="CultureNameTable" />
     *         ; otherwise <c>false</c>.
     */
    public static boolean differsFromName(String left, CultureNameTable right)
    {
        if (right != null)
        {
            return !right.equals(left);
        }
        return left != null;
    }

    /**
     * Determines whether the specified <see cref="CultureNameTable" /> is equal to this instance.
     * 
     * @param objToCompare
     *            The <see cref="object" /> to compare with this instance.
     * 
     * @return Returns <see cref="Boolean" /> <c>true</c> if the specified <see cref="String" /> is equal to this instance;
     *         otherwise, <c>false</c>.
     */
    @Override
    public boolean equals(Object objToCompare)
    {
        // A String argument is a membership test on names; any other object compares by reference,
        // so two tables with the same contents are not equal.
        String name = TypeHelper.as(objToCompare,String.class);
        if (name != null)
        {
            return this.containsName(name);
        }
        return TypeInfo.referenceEquals(this, objToCompare);
    }

    /**
     * Adds a name to the name table for the language specified by the culture id.
     * 
     * @param str
     *            The name of the object to create.
     * @param id
     *            The locale identifier.
     */
    public void add(String str, int id)
    {
        // Both maps are updated independently, so a new name with an existing id is still recorded
        // in nameToId.
        if (!this.nameToId.containsKey(str))
        {
            this.nameToId.addItem(str, 0);
        }
        if (!this.idToName.containsKey(id))
        {
            this.idToName.addItem(id, str);
        }
    }
}
