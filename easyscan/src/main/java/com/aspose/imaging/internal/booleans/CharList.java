/*
 * Stores a growable list of primitive chars in a backing array, with elements in the first size
 * slots and spare room after them, avoiding boxed Character values. Single-element appends and
 * removals pass through ensureCapacity, which grows by an adaptive step and shrinks once too many
 * slots are spare. Single-element inserts use growArray, while bulk adds resize to exactly the new
 * length. The growth field links these paths: reallocations retune it and the shrink check depends
 * on it. CharCursor iterates over the array reference and size captured at creation, and
 * CharMatcher is the test filter applies.
 */
package com.aspose.imaging.internal.booleans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Indexes are valid from 0 to size - 1. Only the upper bound is checked, so a negative index fails
 * at the array access with ArrayIndexOutOfBoundsException.
 */
public class CharList implements Cloneable {

    /**
     * Zero-length array shared by every empty list, so clearing, trimming and taking the array
     * allocate nothing.
     */
    private static final char[] EMPTY_ARRAY = new char[0];
    /**
     * Initial growth step, and the lower limit that an enlarged step is reduced toward.
     */
    private static final int DEFAULT_CAPACITY = 100;

    private static final String LENGTH_ERROR = "Too large length!";

    /**
     * Only indexes below size hold elements; the rest is spare capacity.
     */
    private char[] data;
    private int size = 0;
    /**
     * Number of slots added past the required capacity when reallocating. More than twice this
     * many spare slots triggers a shrink in ensureCapacity.
     */
    private int growth = DEFAULT_CAPACITY;

    public CharList() {
        this.data = EMPTY_ARRAY;
    }

    /**
     * Stores the caller's array, or the varargs array, directly. The list and the caller then
     * share storage, and there is no spare capacity at first.
     */
    public CharList(final char... data) {
        this.data = data;
        this.size = data.length;
    }

    /**
     * The capacity doubles as the growth step. new CharList(10) reaches 20 slots on its tenth
     * append, since growth is triggered when the needed capacity equals the length and 10 / 5 = 2
     * leaves the step at 10.
     */
    public CharList(int initialCapacity) {
        if (initialCapacity > 0) {
            this.data = new char[initialCapacity];
        } else if (initialCapacity == 0) {
            this.data = EMPTY_ARRAY;
            initialCapacity = DEFAULT_CAPACITY;
        } else {
            throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
        }
        this.growth = initialCapacity;
    }

    /**
     * Allocates collection.size() slots, then unboxes each Character in turn. A null element
     * throws NullPointerException.
     */
    public CharList(final Collection<Character> collection) {
        final Iterator<Character> iterator = collection.iterator();
        this.data = new char[collection.size()];
        while (iterator.hasNext()) {
            this.data[this.size] = iterator.next();
            this.size++;
        }
    }

    /**
     * Frees spare capacity. An empty list reverts to the shared empty array.
     */
    public void trimToSize() {
        if (this.size < this.data.length) {
            if (this.size > 0) {
                this.data = Arrays.copyOf(this.data, this.size);
            } else {
                this.data = EMPTY_ARRAY;
            }
        }
    }

    public int size() {
        return this.size;
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    public boolean contains(final char value) {
        for (int i = 0; i < this.size; i++) {
            if (this.data[i] == value) {
                return true;
            }
        }
        return false;
    }

    public int indexOf(final char value) {
        for (int i = 0; i < this.size; i++) {
            if (this.data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches backwards, so the last occurrence wins.
     */
    public int lastIndexOf(final char value) {
        for (int i = this.size - 1; i >= 0; i--) {
            if (this.data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The clone of the backing array includes spare slots, and the copied growth keeps the same
     * resize behaviour.
     */
    public CharList copy() {
        final CharList result = new CharList();
        result.data = this.data.clone();
        result.size = this.size;
        result.growth = this.growth;
        return result;
    }

    public CharList duplicate() {
        return copy();
    }

    /**
     * Returns a fresh array of exactly size elements unless the list is empty, in which case the
     * shared empty array comes back.
     */
    public char[] toArray() {
        if (this.size == 0) {
            return EMPTY_ARRAY;
        } else if (this.size == this.data.length) {
            return data.clone();
        } else {
            return Arrays.copyOf(this.data, this.size);
        }
    }

    /**
     * Transfers the contents and resets this list to empty. The old backing array itself is
     * returned when it has no spare slots.
     */
    public char[] takeArray() {
        final char[] result = this.data;
        final int size = this.size;
        this.data = EMPTY_ARRAY;
        this.size = 0;
        if (size == result.length) {
            return result;
        } else {
            return Arrays.copyOf(result, size);
        }
    }

    public List<Character> toList() {
        final List<Character> list = new ArrayList<Character>(this.size);
        for (int i = 0; i < this.size; i++) {
            list.add(this.data[i]);
        }
        return list;
    }

    public void copyTo(final Collection<Character> collection) {
        for (int i = 0; i < this.size; i++) {
            collection.add(this.data[i]);
        }
    }

    /**
     * Exposes the live storage with its spare slots. Any reallocation replaces it, after which
     * writes to the returned array no longer reach the list.
     */
    public char[] backingArray() {
        return this.data;
    }

    /**
     * Yields the index used, equal to the old size. Starting empty with the default step, the
     * first append allocates 101 slots and the 101st reallocates to 201.
     */
    public int append(final char value) {
        ensureCapacity(this.size + 1);
        this.data[this.size] = value;
        return this.size++;
    }

    public int appendElement(final char value) {
        ensureCapacity(this.size + 1);
        this.data[this.size] = value;
        return this.size++;
    }

    /**
     * Inserting at size falls through to append. A negative index is not rejected here, and
     * System.arraycopy throws instead.
     */
    public int insert(final int index, final char value) {
        if (index == this.size) {
            return append(value);
        } else if (index > this.size) {
            throw new IndexOutOfBoundsException();
        }
        // Either a larger empty array or the current one is returned. For the current one, the
        // self-copy of the prefix is a no-op, and the overlapping shift is correct because
        // System.arraycopy behaves as if copying via a temporary array.
        final char[] newData = growArray(this.size + 1);
        System.arraycopy(this.data, 0, newData, 0, index);
        System.arraycopy(this.data, index, newData, index + 1, this.size - index);
        newData[index] = value;
        this.size++;
        // Takes effect when growArray allocated. Otherwise it reassigns the same array.
        this.data = newData;
        return index;
    }

    public int insertElement(final int index, final char value) {
        if (index == this.size) {
            return append(value);
        } else if (index > this.size) {
            throw new IndexOutOfBoundsException();
        }
        final char[] newData = growArray(this.size + 1);
        System.arraycopy(this.data, 0, newData, 0, index);
        System.arraycopy(this.data, index, newData, index + 1, this.size - index);
        newData[index] = value;
        this.size++;
        this.data = newData;
        return index;
    }

    /**
     * The tail moves left one slot, then ensureCapacity may shrink the array. With capacity 1200
     * and growth 200, falling to 700 elements satisfies 700 < 800, giving a 900-slot array.
     */
    public char removeAt(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        final char oldValue = this.data[index];
        this.size--;
        // No shift is needed when the removed element was last.
        if (this.size > index) {
            System.arraycopy(this.data, index + 1, this.data, index, this.size - index);
        }
        ensureCapacity(this.size);
        return oldValue;
    }

    /**
     * Only the first match, located by indexOf, is removed.
     */
    public boolean remove(final char value) {
        final int index = indexOf(value);
        if (index == -1) {
            return false;
        }
        removeAt(index);
        return true;
    }

    public char removeElementAt(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        final char oldValue = this.data[index];
        this.size--;
        final int moveInterval = this.size - index;
        if (moveInterval > 0) {
            System.arraycopy(this.data, index + 1, this.data, index, moveInterval);
        }
        ensureCapacity(this.size);
        return oldValue;
    }

    /**
     * Removes indexes firstIndex up to but not including lastIndex. With 10 elements,
     * removeRange(2, 5) shifts elements 5..9 to 2..6 and size becomes 7.
     */
    public void removeRange(final int firstIndex, final int lastIndex) {
        if (firstIndex >= this.size || lastIndex > this.size) {
            throw new IndexOutOfBoundsException(indexMessage(lastIndex));
        }
        final int range = lastIndex - firstIndex;
        final int moveInterval = this.size - lastIndex;
        if (moveInterval > 0) {
            System.arraycopy(this.data, lastIndex, this.data, firstIndex, moveInterval);
        }
        this.size -= range;
        ensureCapacity(this.size);
    }

    /**
     * get, fetch and elementAt are interchangeable bounds-checked reads.
     */
    public char get(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return this.data[index];
    }

    public char fetch(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return this.data[index];
    }

    public char elementAt(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return this.data[index];
    }

    /**
     * set, setAt and setElement only replace existing elements, so index must be below size.
     */
    public void set(final int index, final char value) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        this.data[index] = value;
    }

    public void setAt(final int index, final char value) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        this.data[index] = value;
    }

    public void setElement(final int index, final char value) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        this.data[index] = value;
    }

    /**
     * Drops the storage as well as the count, and later appends reallocate using the current
     * growth.
     */
    public void clear() {
        this.size = 0;
        this.data = EMPTY_ARRAY;
    }

    /**
     * Only elements 0 to size - 1 take part in the sort.
     */
    public void sort() {
        Arrays.sort(this.data, 0, this.size);
    }

    /**
     * An overflow of size + value.length shows up as a negative newLength. Growing allocates
     * exactly newLength slots, ignoring growth. Without growth, the tail is moved right before
     * value is written into the gap.
     */
    public void insertArray(final int index, final char[] value) {
        final int newLength = this.size + value.length;
        if (newLength < 0) {
            throw new ArrayIndexOutOfBoundsException(LENGTH_ERROR);
        } else if (newLength > this.data.length) {
            final char[] oldData = this.data;
            this.data = new char[newLength];
            System.arraycopy(oldData, 0, this.data, 0, index);
            System.arraycopy(value, 0, this.data, index, value.length);
            System.arraycopy(oldData, index, this.data, index + value.length, this.size - index);
        } else {
            System.arraycopy(this.data, index, this.data, index + value.length, this.size - index);
            System.arraycopy(value, 0, this.data, index, value.length);
        }
        this.size = newLength;
    }

    public void insertChars(final int index, final char[] value) {
        final int newLength = this.size + value.length;
        if (newLength < 0) {
            throw new ArrayIndexOutOfBoundsException(LENGTH_ERROR);
        } else if (newLength > this.data.length) {
            final char[] oldData = this.data;
            this.data = new char[newLength];
            System.arraycopy(oldData, 0, this.data, 0, index);
            System.arraycopy(value, 0, this.data, index, value.length);
            System.arraycopy(oldData, index, this.data, index + value.length, this.size - index);
        } else {
            System.arraycopy(this.data, index, this.data, index + value.length, this.size - index);
            System.arraycopy(value, 0, this.data, index, value.length);
        }
        this.size = newLength;
    }

    /**
     * The gap width comes from value.size() before iteration fills it. Each Character is unboxed,
     * so a null element throws.
     */
    public void insertCollection(final int index, final Collection<Character> value) {
        final Iterator<Character> iterator = value.iterator();
        final int length = value.size();
        final int newLength = this.size + length;
        if (newLength < 0) {
            throw new ArrayIndexOutOfBoundsException(LENGTH_ERROR);
        } else if (newLength > this.data.length) {
            final char[] oldData = this.data;
            this.data = new char[newLength];
            System.arraycopy(oldData, 0, this.data, 0, index);
            System.arraycopy(oldData, index, this.data, index + length, this.size - index);
        } else {
            System.arraycopy(this.data, index, this.data, index + length, this.size - index);
        }
        int i = index;
        while (iterator.hasNext()) {
            this.data[i++] = iterator.next();
        }
        this.size = newLength;
    }

    /**
     * Grows to exactly the new size when needed, leaving no spare slots, so another append right
     * after reallocates again.
     */
    public void addAll(final char[] value) {
        final int newSize = this.size + value.length;
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException("Too large length!");
        } else if (newSize > this.data.length) {
            this.data = Arrays.copyOf(this.data, newSize);
        }
        System.arraycopy(value, 0, this.data, this.size, value.length);
        this.size = newSize;
    }

    public void appendArray(final char[] value) {
        final int newSize = this.size + value.length;
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException(LENGTH_ERROR);
        } else if (newSize > this.data.length) {
            this.data = Arrays.copyOf(this.data, newSize);
        }
        System.arraycopy(value, 0, this.data, this.size, value.length);
        this.size = newSize;
    }

    /**
     * Appends length chars from range at startIndex. System.arraycopy validates those bounds and
     * throws before size is updated.
     */
    public void addRange(final char[] range, final int startIndex, final int length) {
        final int newSize = this.size + length;
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException(LENGTH_ERROR);
        } else if (newSize > this.data.length) {
            this.data = Arrays.copyOf(this.data, newSize);
        }
        System.arraycopy(range, startIndex, this.data, this.size, length);
        this.size = newSize;
    }

    /**
     * One resize based on collection.size(), after which size is incremented as each element is
     * stored.
     */
    public void appendCollection(final Collection<Character> collection) {
        final Iterator<Character> iterator = collection.iterator();
        final int newSize = this.size + collection.size();
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException(LENGTH_ERROR);
        } else if (newSize > this.data.length) {
            this.data = Arrays.copyOf(this.data, newSize);
        }
        while (iterator.hasNext()) {
            this.data[this.size] = iterator.next();
            this.size++;
        }
    }

    /**
     * The result is built with the int constructor using this list's size, which sets its capacity
     * and growth step alike. An empty source yields an empty array and the default step.
     */
    public CharList filter(final CharMatcher match) {
        if (match == null) {
            throw new NullPointerException("Parameter <match> can not be null!");
        }
        final CharList list = new CharList(this.size);
        for (int i = 0; i < this.size; i++) {
            if (match.matches(this.data[i])) {
                list.appendElement(this.data[i]);
            }
        }
        return list;
    }

    /**
     * Takes elements firstIndex inclusive to lastIndex exclusive; copyRange(2, 5) returns three.
     * Index limits are enforced by System.arraycopy against the array length rather than size, and
     * the result owns the new array.
     */
    public CharList copyRange(final int firstIndex, final int lastIndex) {
        final int newSize = lastIndex - firstIndex;
        final char[] result = new char[newSize];
        System.arraycopy(this.data, firstIndex, result, 0, newSize);
        return new CharList(result);
    }

    /**
     * Captures the array and size at this moment. The cursor sees in-place changes but not later
     * reallocations or size changes.
     */
    public final CharCursor iterator() {
        return new CharCursor(this.data, this.size);
    }

    // Shrinks the array when it is far larger than needed, otherwise grows it by an adaptive step.
    private void ensureCapacity(final int minCapacity) {
        final int oldCapacity = this.data.length;
        // Too much spare room remains once minCapacity is kept, so the array is reduced to
        // minCapacity plus growth.
        if (minCapacity < oldCapacity - this.growth * 2) {
            final int newCapacity = minCapacity + this.growth;
            this.data = Arrays.copyOf(this.data, newCapacity);
        } else if (minCapacity < oldCapacity) {
            return;
        } else {
            // Recomputes the step as target / 5 when that exceeds it, or lowers an above-default
            // step to max(target / 5, 100). For minCapacity 1000 and step 100 this gives growth
            // 200 and 1200 slots.
            final int nextGrowth = minCapacity / 5;
            if (this.growth < nextGrowth) {
                this.growth = nextGrowth;
            } else if (this.growth > nextGrowth && this.growth > DEFAULT_CAPACITY) {
                this.growth = Math.max(nextGrowth, DEFAULT_CAPACITY);
            }
            final int newCapacity = minCapacity + this.growth;
            this.data = Arrays.copyOf(this.data, newCapacity);
        }
    }

    /**
     * Shares the step tuning of ensureCapacity but returns an empty array, which insert fills.
     * When capacity already suffices, the current array is returned, so no shrinking happens here.
     */
    private char[] growArray(final int minCapacity) {
        final int oldCapacity = this.data.length;
        if (minCapacity >= oldCapacity) {
            final int nextGrowth = minCapacity / 5;
            if (this.growth < nextGrowth) {
                this.growth = nextGrowth;
            } else if (this.growth > nextGrowth && this.growth > DEFAULT_CAPACITY) {
                this.growth = Math.max(nextGrowth, DEFAULT_CAPACITY);
            }
            return new char[minCapacity + this.growth];
        } else {
            return this.data;
        }
    }

    /**
     * Text for out-of-range errors, giving the requested index and the size.
     */
    private String indexMessage(final int index) {
        return "Index: " + index + ", Size: " + this.size;
    }

    /**
     * Uses duplicate rather than Object.clone, so the result has separate storage.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return duplicate();
    }

    /**
     * Test applied by filter to each element from the first onward.
     */
    public static interface CharMatcher {
        boolean matches(char value);
    }

    /**
     * Iterates forward once. position begins at -1, so moveNext must succeed before current can be
     * read.
     */
    public static class CharCursor {
        private final char[] data;
        private final int size;
        private int position = -1;

        CharCursor(final char[] data, final int size) {
            this.data = data;
            this.size = size;
        }

        public boolean moveNext() {
            // Refuses to advance past the captured size and keeps position on the final element.
            if (this.position + 1 < this.size) {
                this.position++;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Calling this before moveNext, or on an empty list, throws NoSuchElementException.
         */
        public char current() {
            if (this.position >= 0 && this.position < this.size) {
                return this.data[this.position];
            } else {
                throw new NoSuchElementException();
            }
        }
    }
}
