/*
 * Maps names to int values through a HashMap. setValue and storeValue both insert a new name or
 * overwrite an existing one.
 */
package com.aspose.imaging.internal.font;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class StringIntMap
{
    private Map<String, Integer> values = new HashMap<String, Integer>();

    StringIntMap()
    {
    }

    /**
     * A missing name yields null from the map, and unboxing it to int throws NullPointerException,
     * so callers check containsKey first.
     */
    public int getValue(String name)
    {
        return values.get(name);
    }

    void setValue(String name, int value)
    {
        values.put(name, value);
    }

    public int size()
    {
        return values.size();
    }

    /**
     * Returns a new list, so changing it leaves the map alone. Its order follows the HashMap and
     * is unspecified.
     */
    public Collection<String> getKeys()
    {
        return new ArrayList<String>(values.keySet());
    }

    void storeValue(String name, int value)
    {
        values.put(name, value);
    }

    public boolean containsKey(String name)
    {
        return values.containsKey(name);
    }
}
