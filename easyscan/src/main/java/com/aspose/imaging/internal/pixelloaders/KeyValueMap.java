/*
 * A dictionary backed by a HashMap. It implements IGenericDictionary through typed pair methods
 * and untyped Object overloads that cast and delegate to the map. Iteration goes through
 * PairEnumerator, which copies the entries into an array when created, so later map changes do not
 * show in an enumerator already made.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.helpers.TypeInfo;
import com.aspose.imaging.system.collections.Generic.IGenericCollection;
import com.aspose.imaging.system.collections.Generic.IGenericDictionary;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerator;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class KeyValueMap<TKey, TValue> implements IGenericDictionary
{
    /**
     * hasNext advances the position and next only returns the current entry. Each next must
     * therefore follow one hasNext call.
     */
    static class PairEnumerator<TKey, TValue> implements IGenericEnumerator
    {
        private KeyValuePair<TKey, TValue>[] entries;
        private int position = -1;

        public PairEnumerator(HashMap<TKey, TValue> entries)
        {
            // The snapshot follows the HashMap's key-set order, which is not insertion order.
            this.entries = new KeyValuePair[entries.size()];
            int counter = 0;
            for (final TKey key : entries.keySet())
            {
                this.entries[counter++] = new KeyValuePair<>(key, entries.get(key));
            }
        }

        public void dispose()
        {
            if (entries != null)
            {
                // After dispose the array is gone, so the enumerator cannot be used again.
                Arrays.fill(entries, null);
                entries = null;
            }
        }

        public boolean hasNext()
        {
            // Each call moves forward one entry, so calling it twice in a row skips an entry.
            position++;
            return position < entries.length;
        }

        public void reset()
        {
            // Back to -1 so the next hasNext lands on the first entry.
            position = -1;
        }

        public KeyValuePair<TKey, TValue> current()
        {
            if (position >= entries.length)
            {
                throw new NoSuchElementException();
            }

            return this.entries[position];
        }

        public void remove()
        {
            throw new UnsupportedOperationException("remove");
        }

        public Object next()
        {
            return this.current();
        }
    }

    private final HashMap<TKey, TValue> map = new HashMap<>();

    public IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator()
    {
        return new PairEnumerator<>(map);
    }

    public int size()
    {
        return map.size();
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public void addPair(KeyValuePair<TKey, TValue> item)
    {
        // An existing key has its value overwritten.
        map.put(item.getKey(), item.getValue());
    }

    public void clear()
    {
        map.clear();
    }

    public boolean containsPair(KeyValuePair<TKey, TValue> pair)
    {
        // The key check comes first, so a key stored with a null value can still match a pair
        // whose value is null. Other values are matched by reference, then by equals.
        if (!map.containsKey(pair.getKey()))
        {
            return false;
        }

        final TValue setValue = map.get(pair.getKey());
        return TypeInfo.referenceEquals(setValue, pair.getValue())
                || (setValue != null && setValue.equals(pair.getValue()));
    }

    public void copyPairsTo(KeyValuePair<TKey, TValue>[] array, int arrayIndex)
    {
        // Room needed is the map size from arrayIndex onward. For example, length 5, index 2 and
        // size 4 throw, because only 3 slots remain.
        if (array.length - arrayIndex < map.size())
        {
            throw new ArgumentOutOfRangeException("arrayIndex", arrayIndex, "Index out of bounds!");
        }

        int j = arrayIndex;
        for (final Map.Entry<TKey, TValue> item : map.entrySet())
        {
            array[j++] = new KeyValuePair<>(item.getKey(), item.getValue());
        }
    }

    public boolean removePair(KeyValuePair<TKey, TValue> toRemove)
    {
        // Removes by key alone, whatever value the pair holds. It returns false when the removed
        // value was null, even though the key was present.
        final TValue value = map.remove(toRemove.getKey());
        return value != null;
    }

    @Override
    public void addItem(Object key, Object values)
    {
        // Unchecked casts; a key or value of the wrong type is not detected here.
        map.put((TKey) key, (TValue) values);
    }

    @Override
    public boolean containsKey(Object key)
    {
        return map.containsKey(key);
    }

    @Override
    public boolean removeItemByKey(Object key)
    {
        // Unlike removePair, this returns true for a key whose value is null.
        if (map.containsKey(key))
        {
            map.remove(key);
            return true;
        }
        return false;
    }

    @Override
    public boolean tryGetValue(Object key, Object[] values)
    {
        final TValue value = map.get(key);
        // A stored null counts as absent. On false, values[0] is left untouched.
        if (value != null)
        {
            values[0] = value;
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public Object get_Item(Object key)
    {
        return map.get(key);
    }

    @Override
    public void set_Item(Object key, Object values)
    {
        map.put((TKey) key, (TValue) values);
    }

    @Override
    public IGenericCollection<TKey> getKeys()
    {
        return new List<>(map.keySet());
    }

    @Override
    public IGenericCollection<TValue> getValues()
    {
        return new List<>(map.values());
    }

    @Override
    public boolean removeItem(Object o)
    {
        return removePair((KeyValuePair) o);
    }

    @Override
    public void copyToTArray(Object[] objects, int i)
    {
        copyPairsTo((KeyValuePair[]) objects, i);
    }

    @Override
    public boolean containsItem(Object o)
    {
        return containsPair((KeyValuePair) o);
    }

    @Override
    public void addItem(Object o)
    {
        addPair((KeyValuePair) o);
    }
}
