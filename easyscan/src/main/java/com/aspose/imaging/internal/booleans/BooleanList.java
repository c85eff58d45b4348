/*
 * Keeps booleans in a growable array where only the first `size` slots of `data` hold elements and
 * the rest is slack. Single-element adds, inserts and removals resize through ensureCapacity or
 * growArray, which adapt `capacityIncrement` to about a fifth of the needed capacity; removals
 * also shrink the buffer when slack grows large. Bulk adds and inserts instead size the buffer to
 * exactly the new length. Reads and writes check the index against `size`, not the buffer length.
 * getInternalArray, the varargs constructor and the iterator share the buffer with the caller
 * without copying it.
 */
package com.aspose.imaging.internal.booleans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * <p>A dynamic-array-based data structure for storing booleans.</p>
 */
public class BooleanList {

    /**
     * Sets the starting growth step, and the floor that a large step is cut back to when growth
     * reassesses it.
     */
    private static final int DEFAULT_CAPACITY = 100;
    private static final boolean[] EMPTY = new boolean[0];
    private static final String TOO_LARGE_MESSAGE = "Too large length!";

    /**
     * Slots from `size` up to `data.length` are spare capacity and hold no elements.
     */
    private boolean[] data;

    private int size = 0;

    /**
     * Gives the number of spare slots added beyond the requested capacity when the buffer grows;
     * ensureCapacity and growArray change it as the list grows.
     */
    private int capacityIncrement = DEFAULT_CAPACITY;

    /**
     * <p>The common constructor, which creates an empty component.</p>
     */
    public BooleanList() {
        this.data = EMPTY;
    }

    /**
     * The given array becomes the buffer itself, so later writes through either the list or the
     * array are seen by both until the list reallocates.
     */
    public BooleanList(boolean... arr) {
        data = arr;
        size = arr.length;
    }

    public BooleanList(int capacity) {
        if (capacity > 0) {
            this.data = new boolean[capacity];
        } else if (capacity == 0) {
            this.data = EMPTY;
            // Reassigning the local means a zero capacity still gets the default growth step,
            // while a positive capacity becomes the step itself.
            capacity = DEFAULT_CAPACITY;
        } else {
            throw new IllegalArgumentException("Illegal Capacity: " + capacity);
        }
        this.capacityIncrement = capacity;
    }

    /**
     * <p>Copy constructor. Wraps the content of the given collection.
     * Once initialized by this, the array does not hold links
     * to the original collection, meaning that changes made to the
     * original collection DO NOT affect the array.</p>
     *
     * @param value A collection of booleans.
     */
    public BooleanList(Collection<Boolean> value) {
        final Iterator<Boolean> iter = value.iterator();
        this.data = new boolean[value.size()];
        while (iter.hasNext()) {
            // Unboxing a null element throws NullPointerException; the buffer is sized from
            // size(), so the iterator must yield exactly that many elements.
            this.data[size] = (boolean) iter.next();
            size++;
        }
    }

    public void trimToSize() {
        if (size < data.length) {
            // An empty list drops to the shared EMPTY array instead of allocating a zero-length
            // copy.
            data = (size > 0) ? Arrays.copyOf(data, size) : EMPTY;
        }
    }

    public int getSize() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public boolean contains(boolean value) {
        for (int i = 0; i < size; i++) {
            if (data[i] == value) {
                return true;
            }
        }
        return false;
    }

    public int indexOf(boolean value) {
        for (int i = 0; i < size; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public int lastIndexOf(boolean value) {
        for (int i = size - 1; i >= 0; i--) {
            if (data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * <p>Creates a new array with a deep copy of every item.</p>
     *
     * @return A copy of the array.
     */
    public BooleanList copy() {
        BooleanList newBooleanList = new BooleanList();
        // Clones the whole buffer, slack included, so the copy has the same capacity and growth
        // step as this list.
        newBooleanList.data = this.data.clone();
        newBooleanList.size = this.size;
        newBooleanList.capacityIncrement = this.capacityIncrement;
        return newBooleanList;
    }

    /**
     * <p>Creates a new boolean array</p>
     *
     * @return A boolean array array
     */
    public boolean[] toArray() {
        if (size == 0) {
            // Returns the shared EMPTY instance, so callers get the same zero-length array each
            // time.
            return EMPTY;
        }
        if (size == data.length) {
            return this.data.clone();
        } else {
            return Arrays.copyOf(data, size);
        }
    }

    public boolean[] detachArray() {
        // Hands over the buffer itself when it is exactly full. Otherwise it returns a trimmed
        // copy. In both cases the list is left empty.
        boolean[] result = data;
        final int s = size;
        data = EMPTY;
        size = 0;
        if (s == result.length) {
            return result;
        }
        return Arrays.copyOf(result, s);
    }

    /**
     * <p>Creates a new list of the items</p>
     *
     * @return A list of booleans
     */
    public List<Boolean> toList() {
        List<Boolean> lst = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            lst.add(data[i]);
        }
        return lst;
    }

    public void copyInto(Collection<Boolean> to) {
        for (int i = 0; i < size; i++) {
            to.add(data[i]);
        }
    }

    public boolean[] getInternalArray() {
        return data;
    }


    /**
     * <p>Adds an item to the collection.</p>
     *
     * @param item An item to add.
     */
    public int add(boolean item) {
        ensureCapacity(size + 1);
        data[size] = item;
        return size++;
    }

    public int append(boolean item) {
        ensureCapacity(size + 1);
        data[size] = item;
        return size++;
    }

    public int insert(int index, boolean item) {
        if (index == size) {
            return add(item);
        } else if (index > size) {
            throw new IndexOutOfBoundsException();
        } else {
            // growArray returns either the current buffer, when it already has room, or a fresh
            // unfilled array. So the prefix before `index` is copied only in the fresh case. The
            // suffix shift works in both cases, because arraycopy handles overlapping ranges in
            // the same array.
            boolean[] newarray = growArray(size + 1);
            if (newarray != data) {
                System.arraycopy(data, 0, newarray, 0, index);
            }
            System.arraycopy(data, index, newarray, index + 1, size - index);
            newarray[index] = item;
            size++;
            data = newarray;
            return index;
        }
    }

    public int insertValue(int index, boolean value) {
        if (index == size) {
            return add(value);
        } else if (index > size) {
            throw new IndexOutOfBoundsException();
        } else {
            boolean[] newarray = growArray(size + 1);
            if (newarray != data) {
                System.arraycopy(data, 0, newarray, 0, index);
            }
            System.arraycopy(data, index, newarray, index + 1, size - index);
            newarray[index] = value;
            size++;
            data = newarray;
            return index;
        }
    }

    public boolean removeAt(int atIndex) {
        if (atIndex >= size) {
            throw new IndexOutOfBoundsException(indexMessage(atIndex));
        }
        final boolean prev = data[atIndex];
        // Size drops before the shift, so `size - atIndex` is the count of elements after the
        // removed one. For example, with size 5 and atIndex 1, size becomes 4 and three elements
        // move left.
        size--;
        if (size > atIndex) {
            System.arraycopy(data, atIndex + 1, data, atIndex, size - atIndex);
        }
        // Called with the new size, so this only matters for the shrink path, which cuts the
        // buffer when its slack exceeds twice the growth step.
        ensureCapacity(size);
        return prev;
    }

    public boolean remove(boolean key) {
        int indexToRemove = indexOf(key);
        if (indexToRemove == -1) {
            return false;
        } else {
            removeAt(indexToRemove);
            return true;
        }
    }

    public boolean removeElementAt(int atIndex) {
        if (atIndex >= size) {
            throw new IndexOutOfBoundsException(indexMessage(atIndex));
        }
        final boolean prev = data[atIndex];
        size--;
        if (size > atIndex) {
            System.arraycopy(data, atIndex + 1, data, atIndex, size - atIndex);
        }
        ensureCapacity(size);
        return prev;
    }

    public void removeRange(int first, int last) {
        // `last` is exclusive. For example, with size 10, removeRange(2, 5) moves elements 5..9
        // down to 2..6 and leaves size 7. A call with first equal to last removes nothing.
        if (first >= size || last > size) {
            throw new IndexOutOfBoundsException(indexMessage(last));
        }
        final int range = last - first;
        if (this.size > last) {
            System.arraycopy(data, last, data, first, this.size - last);
        }
        this.size -= range;
        this.ensureCapacity(this.size);
    }

    public boolean get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return data[index];
    }

    public boolean getAt(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return data[index];
    }

    public boolean valueAt(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return data[index];
    }

    public void set(int index, boolean value) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        data[index] = value;
    }

    public void setAt(int index, boolean value) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        data[index] = value;
    }

    public void setValue(int index, boolean value) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        data[index] = value;
    }

    /**
     * <p>Removes all items from the list.</p>
     */
    public void clear() {
        size = 0;
        // Releases the buffer rather than keeping its capacity; the growth step is left as it was.
        this.data = EMPTY;
    }

    public void addAll(boolean[] array) {
        int aflen = size + array.length;
        // A negative sum means the int addition overflowed, for example size near
        // Integer.MAX_VALUE plus a few more elements.
        if (aflen < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (aflen > data.length) {
            // Grows to exactly the new length with no spare growth step, so the next single add
            // reallocates again.
            data = Arrays.copyOf(data, aflen);
        }
        System.arraycopy(array, 0, data, size, array.length);
        size = aflen;
    }

    public void addArray(boolean[] array) {
        int aflen = size + array.length;
        if (aflen < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (aflen > data.length) {
            data = Arrays.copyOf(data, aflen);
        }
        System.arraycopy(array, 0, data, size, array.length);
        size = aflen;
    }

    public void insertAll(int atIndex, boolean[] array) {
        int aflen = size + array.length;
        if (aflen < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (aflen > data.length) {
            // When the buffer must grow, the old buffer is copied around the gap in three pieces:
            // the prefix, the inserted array, and the shifted suffix.
            boolean[] swap = data;
            data = new boolean[aflen];
            System.arraycopy(swap, 0, data, 0, atIndex);
            System.arraycopy(array, 0, data, atIndex, array.length);
            System.arraycopy(swap, atIndex, data, atIndex + array.length, size - atIndex);
        } else {
            // The suffix is shifted right before the new items are written; in the other order the
            // new items would overwrite elements not yet moved.
            System.arraycopy(data, atIndex, data, atIndex + array.length, size - atIndex);
            System.arraycopy(array, 0, data, atIndex, array.length);
        }
        size = aflen;
    }

    public void insertArray(int atIndex, boolean[] array) {
        int aflen = size + array.length;
        if (aflen < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (aflen > data.length) {
            boolean[] swap = data;
            data = new boolean[aflen];
            System.arraycopy(swap, 0, data, 0, atIndex);
            System.arraycopy(array, 0, data, atIndex, array.length);
            System.arraycopy(swap, atIndex, data, atIndex + array.length, size - atIndex);
        } else {
            System.arraycopy(data, atIndex, data, atIndex + array.length, size - atIndex);
            System.arraycopy(array, 0, data, atIndex, array.length);
        }
        size = aflen;
    }

    public void insertCollection(int atIndex, Collection<Boolean> collection) {
        Iterator<Boolean> iter = collection.iterator();
        // The gap is opened using the collection's reported size before iterating, so the iterator
        // must yield exactly that many elements to fill it.
        int ncollen = collection.size();
        int aflen = size + ncollen;
        if (aflen < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (aflen > data.length) {
            boolean[] swap = data;
            data = new boolean[aflen];
            System.arraycopy(swap, 0, data, 0, atIndex);
            System.arraycopy(swap, atIndex, data, atIndex + ncollen, size - atIndex);
        } else {
            System.arraycopy(data, atIndex, data, atIndex + ncollen, size - atIndex);
        }
        int writeIndex = atIndex;
        while (iter.hasNext()) {
            data[writeIndex] = (boolean) iter.next();
            writeIndex++;
        }
        size = aflen;
    }

    public void addRange(boolean[] array, int offset, int length) {
        int aflen = size + length;
        if (aflen < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (aflen > data.length) {
            data = Arrays.copyOf(data, aflen);
        }
        System.arraycopy(array, offset, data, size, length);
        size = aflen;
    }

    public void addCollection(Collection<Boolean> collection) {
        Iterator<Boolean> iter = collection.iterator();
        int collen = collection.size();
        int aflen = size + collen;
        if (aflen < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (aflen > data.length) {
            data = Arrays.copyOf(data, aflen);
        }
        // Unlike addAll, size advances one element at a time, so it ends at the count actually
        // iterated rather than the precomputed length.
        while (iter.hasNext()) {
            data[size] = (boolean) iter.next();
            size++;
        }
    }

    public BooleanList filter(BooleanPredicate predicate) {
        if (predicate == null) {
            throw new NullPointerException("Parameter <match> can not be null!");
        }
        // The result is presized to this list's size, and its growth step is set to that size as
        // well; for an empty list it starts as EMPTY.
        final BooleanList blist = new BooleanList(this.size);
        for (int i = 0; i < this.size; i++) {
            if (predicate.test(data[i])) {
                blist.append(data[i]);
            }
        }
        return blist;
    }

    public BooleanList subList(int fromIndex, int toIndex) {
        // `toIndex` is exclusive. The elements are copied, so the result shares no buffer with
        // this list and its capacity equals its length.
        int elementCount = toIndex - fromIndex;
        final boolean[] resultArray = new boolean[elementCount];
        System.arraycopy(data, fromIndex, resultArray, 0, elementCount);
        return new BooleanList(resultArray);
    }

    /**
     * <p>Creates an iterator over all the items.</p>
     *
     * @return An iterator of the list.
     */
    public final BooleanIterator iterator() {
        // The iterator captures the current buffer and size. In-place writes stay visible to it,
        // but a later resize or add leaves it on the old buffer and old count.
        return new BooleanIterator(data, size);
    }

    // Shrinks the buffer when it is far larger than needed, otherwise grows it by an adaptive increment.
    private void ensureCapacity(final int minCapacity) {
        int amentities = this.data.length;

        // Shrink path. For example, with a step of 100 and a 400-slot buffer, dropping to 150
        // elements (below 400 - 200) cuts the buffer to 250 slots.
        if (minCapacity < amentities - capacityIncrement * 2) {

            final int newcap = minCapacity + capacityIncrement;

            data = Arrays.copyOf(data, newcap);
            return;
        }

        // Enough room already, so nothing changes.
        if (minCapacity < amentities) {
            return;
        }

        // A step below a fifth of the needed capacity is raised to that fifth. A step above both
        // the fifth and the default is cut to the larger of the two. For example, an empty list
        // with a step of 100 that adds one element gets 101 slots; later, needing 1000 slots
        // raises the step to 200 and gives 1200 slots.
        final int modif = minCapacity / 5;

        if (capacityIncrement < modif) {
            capacityIncrement = modif;
        } else if (capacityIncrement > modif && capacityIncrement > DEFAULT_CAPACITY) {
            capacityIncrement = Math.max(modif, DEFAULT_CAPACITY);
        }
        int newcap = minCapacity + capacityIncrement;
        this.data = Arrays.copyOf(data, newcap);
    }

    private boolean[] growArray(final int minCapacity) {
        // Unlike ensureCapacity, this never shrinks and never copies. It either returns the
        // current buffer or a new empty one, and the caller fills the new one.
        if (minCapacity < this.data.length) {
            return this.data;
        }

        final int modif = minCapacity / 5;

        if (capacityIncrement < modif) {
            capacityIncrement = modif;
        } else if (capacityIncrement > modif && capacityIncrement > DEFAULT_CAPACITY) {
            capacityIncrement = Math.max(modif, DEFAULT_CAPACITY);
        }
        int newcap = minCapacity + capacityIncrement;
        return new boolean[newcap];
    }

    private String indexMessage(int atIndex) {
        return "Index: " + atIndex + ", Size: " + size;
    }

    /**
     * <p>The basic iterator for the BooleanList objects. </p>
     */
    public static class BooleanIterator {

        private final boolean[] data;
        /**
         * Starts before the first element, so moveNext must succeed before current can be called.
         */
        private int cursor = -1;
        private final int size;

        BooleanIterator(boolean[] dataArr, int size) {
            this.data = dataArr;
            this.size = size;
        }

        public boolean moveNext() {
            // Stops at the size captured when the iterator was made, not at the buffer length.
            if (cursor + 1 < size) {
                cursor++;
                return true;
            } else {
                return false;
            }
        }

        public boolean current() {
            // Throws both before the first moveNext and after moveNext has returned false, because
            // moveNext then leaves the cursor on the last element.
            if (cursor < 0 || cursor >= size) {
                throw new NoSuchElementException();
            } else {
                return data[cursor];
            }
        }
    }

    public interface BooleanPredicate {
        boolean test(boolean value);
    }
}
