/*
 * Keeps a growable list of primitive bytes in a backing array where only the first size slots hold
 * elements, so no boxed Byte objects are stored. Single-element appends and removals go through
 * ensureCapacity, which grows the array by an adaptive step and shrinks it when far too large.
 * Single-element inserts use growArray, and bulk adds size the array to exactly the new length.
 * The growth field is state shared by these paths: reallocations retune it and the shrink test
 * reads it. ByteCursor walks a snapshot of the array reference and size, and ByteMatcher supplies
 * the predicate for filter.
 */
package com.aspose.imaging.internal.booleans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Valid indexes run from 0 to size - 1. Accessors check only the upper bound, so a negative index
 * reaches the array access and raises ArrayIndexOutOfBoundsException.
 */
public class ByteList implements Cloneable {

    /**
     * Shared zero-length array for empty lists, so clear, trimToSize and takeArray allocate
     * nothing. toArray also returns it for an empty list, where its zero length leaves nothing to
     * write.
     */
    private static final byte[] EMPTY_ARRAY = new byte[0];
    /**
     * Starting growth step, and the floor that growth is pulled back to once it has risen above
     * it.
     */
    private static final int DEFAULT_CAPACITY = 100;

    private static final String LENGTH_ERROR = "Too large length!";

    /**
     * Slots from size up to data.length are spare capacity whose contents carry no meaning.
     */
    private byte[] data;
    private int size = 0;
    /**
     * Extra slots added beyond the requested capacity on each reallocation. ensureCapacity also
     * shrinks the array once more than twice this many slots are spare.
     */
    private int growth = DEFAULT_CAPACITY;

    public ByteList() {
        this.data = EMPTY_ARRAY;
    }

    /**
     * The given array, or the varargs array Java builds, becomes the backing array without a copy.
     * Writes through either side are seen by the other, and the list starts full with no spare
     * room.
     */
    public ByteList(final byte... data) {
        this.data = data;
        this.size = data.length;
    }

    /**
     * The capacity also becomes the growth step. For example, new ByteList(10) reallocates to 20
     * slots on its tenth append, because ensureCapacity grows when the needed capacity equals the
     * length and 10 / 5 = 2 does not raise the step.
     */
    public ByteList(int initialCapacity) {
        if (initialCapacity > 0) {
            this.data = new byte[initialCapacity];
        } else if (initialCapacity == 0) {
            this.data = EMPTY_ARRAY;
            initialCapacity = DEFAULT_CAPACITY;
        } else {
            throw new IllegalArgumentException("Illegal Capacity: " + initialCapacity);
        }
        this.growth = initialCapacity;
    }

    /**
     * The array is sized from collection.size() before iterating. Each Byte is unboxed, so a null
     * element throws NullPointerException.
     */
    public ByteList(final Collection<Byte> collection) {
        final Iterator<Byte> iterator = collection.iterator();
        this.data = new byte[collection.size()];
        while (iterator.hasNext()) {
            this.data[this.size] = iterator.next();
            this.size++;
        }
    }

    /**
     * An empty list drops to the shared empty array rather than a new zero-length one.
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

    public boolean contains(final byte value) {
        for (int i = 0; i < this.size; i++) {
            if (this.data[i] == value) {
                return true;
            }
        }
        return false;
    }

    public int indexOf(final byte value) {
        for (int i = 0; i < this.size; i++) {
            if (this.data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans from the end so the highest matching index is found first.
     */
    public int lastIndexOf(final byte value) {
        for (int i = this.size - 1; i >= 0; i--) {
            if (this.data[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clones the whole backing array, spare slots included, and carries over growth, so the copy
     * reallocates on the same schedule.
     */
    public ByteList copy() {
        final ByteList result = new ByteList();
        result.data = this.data.clone();
        result.size = this.size;
        result.growth = this.growth;
        return result;
    }

    public ByteList duplicate() {
        return copy();
    }

    /**
     * A full array is cloned and a partly used one is cut down by copyOf, so the live backing
     * array is not handed out here.
     */
    public byte[] toArray() {
        if (this.size == 0) {
            return EMPTY_ARRAY;
        } else if (this.size == this.data.length) {
            return data.clone();
        } else {
            return Arrays.copyOf(this.data, this.size);
        }
    }

    /**
     * Empties this list and hands over its contents. When the array is exactly full, the caller
     * receives the former backing array itself.
     */
    public byte[] takeArray() {
        final byte[] result = this.data;
        final int size = this.size;
        this.data = EMPTY_ARRAY;
        this.size = 0;
        if (size == result.length) {
            return result;
        } else {
            return Arrays.copyOf(result, size);
        }
    }

    public List<Byte> toList() {
        final List<Byte> list = new ArrayList<Byte>(this.size);
        for (int i = 0; i < this.size; i++) {
            list.add(this.data[i]);
        }
        return list;
    }

    public void copyTo(final Collection<Byte> collection) {
        for (int i = 0; i < this.size; i++) {
            collection.add(this.data[i]);
        }
    }

    /**
     * Returns the live array, spare slots past size() included. It stops being the backing array
     * after any reallocation.
     */
    public byte[] backingArray() {
        return this.data;
    }

    /**
     * Returns the index written, which is the size before the add. With the default step, the
     * first append on an empty list allocates 101 slots and the 101st append reallocates to 201.
     */
    public int append(final byte value) {
        ensureCapacity(this.size + 1);
        this.data[this.size] = value;
        return this.size++;
    }

    public int appendElement(final byte value) {
        ensureCapacity(this.size + 1);
        this.data[this.size] = value;
        return this.size++;
    }

    /**
     * An index equal to size becomes an append. Otherwise only the upper bound is checked, so a
     * negative index makes System.arraycopy throw.
     */
    public int insert(final int index, final byte value) {
        if (index == this.size) {
            return append(value);
        } else if (index > this.size) {
            throw new IndexOutOfBoundsException();
        }
        // growArray returns either a larger empty array or the current one. In the second case,
        // copying the prefix onto itself changes nothing, and the overlapping shift still works
        // because System.arraycopy copies as if through a temporary buffer.
        final byte[] newData = growArray(this.size + 1);
        System.arraycopy(this.data, 0, newData, 0, index);
        System.arraycopy(this.data, index, newData, index + 1, this.size - index);
        newData[index] = value;
        this.size++;
        this.data = newData;
        return index;
    }

    public int insertElement(final int index, final byte value) {
        if (index == this.size) {
            return append(value);
        } else if (index > this.size) {
            throw new IndexOutOfBoundsException();
        }
        final byte[] newData = growArray(this.size + 1);
        System.arraycopy(this.data, 0, newData, 0, index);
        System.arraycopy(this.data, index, newData, index + 1, this.size - index);
        newData[index] = value;
        this.size++;
        this.data = newData;
        return index;
    }

    /**
     * Shifts the tail left, then lets ensureCapacity shrink the array. For example, with capacity
     * 1200 and growth 200, dropping to 700 elements gives 700 < 1200 - 400, so the array is copied
     * down to 900 slots.
     */
    public byte removeAt(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        final byte oldValue = this.data[index];
        this.size--;
        // Removing the last element needs no shift.
        if (this.size > index) {
            System.arraycopy(this.data, index + 1, this.data, index, this.size - index);
        }
        ensureCapacity(this.size);
        return oldValue;
    }

    /**
     * Removes only the first occurrence.
     */
    public boolean remove(final byte value) {
        final int index = indexOf(value);
        if (index == -1) {
            return false;
        }
        removeAt(index);
        return true;
    }

    public byte removeElementAt(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        final byte oldValue = this.data[index];
        this.size--;
        final int moveInterval = this.size - index;
        if (moveInterval > 0) {
            System.arraycopy(this.data, index + 1, this.data, index, moveInterval);
        }
        ensureCapacity(this.size);
        return oldValue;
    }

    /**
     * firstIndex is inclusive and lastIndex exclusive. For example, with 10 elements,
     * removeRange(2, 5) moves elements 5..9 down to 2..6 and leaves 7.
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
     * get, fetch and elementAt behave the same: an upper-bound check against size, then a direct
     * read.
     */
    public byte get(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return this.data[index];
    }

    public byte fetch(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return this.data[index];
    }

    public byte elementAt(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return this.data[index];
    }

    /**
     * set, setAt and setElement overwrite an existing slot and never grow the list, so index must
     * be below size.
     */
    public void set(final int index, final byte value) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        this.data[index] = value;
    }

    public void setAt(final int index, final byte value) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        this.data[index] = value;
    }

    public void setElement(final int index, final byte value) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        this.data[index] = value;
    }

    /**
     * Releases the backing array too, so the next append allocates afresh using the growth value
     * currently held.
     */
    public void clear() {
        this.size = 0;
        this.data = EMPTY_ARRAY;
    }

    /**
     * Sorts only the used prefix, leaving spare slots untouched.
     */
    public void sort() {
        Arrays.sort(this.data, 0, this.size);
    }

    /**
     * A negative newLength means size + value.length overflowed int. When growing, the new array
     * is exactly newLength with no spare room and growth is not consulted. Otherwise the tail is
     * shifted right in place before value is copied in, so the insert does not overwrite it.
     */
    public void insertArray(final int index, final byte[] value) {
        final int newLength = this.size + value.length;
        if (newLength < 0) {
            throw new ArrayIndexOutOfBoundsException(LENGTH_ERROR);
        } else if (newLength > this.data.length) {
            final byte[] oldData = this.data;
            this.data = new byte[newLength];
            System.arraycopy(oldData, 0, this.data, 0, index);
            System.arraycopy(value, 0, this.data, index, value.length);
            System.arraycopy(oldData, index, this.data, index + value.length, this.size - index);
        } else {
            System.arraycopy(this.data, index, this.data, index + value.length, this.size - index);
            System.arraycopy(value, 0, this.data, index, value.length);
        }
        this.size = newLength;
    }

    public void insertBytes(final int index, final byte[] value) {
        final int newLength = this.size + value.length;
        if (newLength < 0) {
            throw new ArrayIndexOutOfBoundsException(LENGTH_ERROR);
        } else if (newLength > this.data.length) {
            final byte[] oldData = this.data;
            this.data = new byte[newLength];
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
     * Opens a gap of value.size() slots at index, then fills it from the iterator. The gap is
     * sized before iterating, and elements are unboxed, so a null throws.
     */
    public void insertCollection(final int index, final Collection<Byte> value) {
        final Iterator<Byte> iterator = value.iterator();
        final int length = value.size();
        final int newLength = this.size + length;
        if (newLength < 0) {
            throw new ArrayIndexOutOfBoundsException(LENGTH_ERROR);
        } else if (newLength > this.data.length) {
            final byte[] oldData = this.data;
            this.data = new byte[newLength];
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
     * When growth is needed, the array grows to exactly the new size. Back-to-back bulk appends
     * therefore reallocate each time the array is full.
     */
    public void addAll(final byte[] value) {
        final int newSize = this.size + value.length;
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException("Too large length!");
        } else if (newSize > this.data.length) {
            this.data = Arrays.copyOf(this.data, newSize);
        }
        System.arraycopy(value, 0, this.data, this.size, value.length);
        this.size = newSize;
    }

    public void appendArray(final byte[] value) {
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
     * Copies length bytes of range starting at startIndex. Bounds in range are checked by
     * System.arraycopy, which throws before size changes.
     */
    public void addRange(final byte[] range, final int startIndex, final int length) {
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
     * Resizes once from collection.size(), then advances size per element as each value is
     * written.
     */
    public void appendCollection(final Collection<Byte> collection) {
        final Iterator<Byte> iterator = collection.iterator();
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
     * The result's int constructor sets both its capacity and its growth step to this list's size.
     * An empty source gives an empty result with the default step.
     */
    public ByteList filter(final ByteMatcher match) {
        if (match == null) {
            throw new NullPointerException("Parameter <match> can not be null!");
        }
        final ByteList list = new ByteList(this.size);
        for (int i = 0; i < this.size; i++) {
            if (match.matches(this.data[i])) {
                list.appendElement(this.data[i]);
            }
        }
        return list;
    }

    /**
     * firstIndex is inclusive and lastIndex exclusive, so copyRange(2, 5) yields three elements.
     * The new array goes to the varargs constructor, so the result owns it and starts full.
     * System.arraycopy checks the indexes against the backing length, not size.
     */
    public ByteList copyRange(final int firstIndex, final int lastIndex) {
        final int newSize = lastIndex - firstIndex;
        final byte[] result = new byte[newSize];
        System.arraycopy(this.data, firstIndex, result, 0, newSize);
        return new ByteList(result);
    }

    /**
     * The cursor captures the current array reference and size. Later in-place writes show through
     * it, but size changes and reallocations do not.
     */
    public final ByteCursor iterator() {
        return new ByteCursor(this.data, this.size);
    }

    // Shrinks the array when it is far larger than needed, otherwise grows it by an adaptive step.
    private void ensureCapacity(final int minCapacity) {
        final int oldCapacity = this.data.length;
        // Shrink test: once minCapacity is in place, more than twice growth slots would remain
        // spare. The array is then cut to minCapacity plus growth.
        if (minCapacity < oldCapacity - this.growth * 2) {
            final int newCapacity = minCapacity + this.growth;
            this.data = Arrays.copyOf(this.data, newCapacity);
        } else if (minCapacity < oldCapacity) {
            return;
        } else {
            // Raises the step to one fifth of the target when that is larger, or pulls an
            // above-default step back to max(target / 5, 100). For example, minCapacity 1000 with
            // step 100 sets growth to 200 and allocates 1200.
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
     * Tunes the step the same way as ensureCapacity, but returns an empty array of minCapacity +
     * growth and leaves the copying to insert. When there is already room, it returns the current
     * array, so it never shrinks.
     */
    private byte[] growArray(final int minCapacity) {
        final int oldCapacity = this.data.length;
        if (minCapacity >= oldCapacity) {
            final int nextGrowth = minCapacity / 5;
            if (this.growth < nextGrowth) {
                this.growth = nextGrowth;
            } else if (this.growth > nextGrowth && this.growth > DEFAULT_CAPACITY) {
                this.growth = Math.max(nextGrowth, DEFAULT_CAPACITY);
            }
            return new byte[minCapacity + this.growth];
        } else {
            return this.data;
        }
    }

    private String indexMessage(final int index) {
        return "Index: " + index + ", Size: " + this.size;
    }

    /**
     * Delegates to duplicate, so the clone gets its own array and nothing here throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return duplicate();
    }

    /**
     * Predicate for filter, called for each element in index order.
     */
    public static interface ByteMatcher {
        boolean matches(byte value);
    }

    /**
     * Forward-only cursor. position starts at -1, so moveNext must return true before current is
     * valid.
     */
    public static class ByteCursor {
        private final byte[] data;
        private final int size;
        private int position = -1;

        ByteCursor(final byte[] data, final int size) {
            this.data = data;
            this.size = size;
        }

        public boolean moveNext() {
            // Once exhausted, returns false and stays on the last element.
            if (this.position + 1 < this.size) {
                this.position++;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Throws NoSuchElementException before the first moveNext or on an empty list.
         */
        public byte current() {
            if (this.position >= 0 && this.position < this.size) {
                return this.data[this.position];
            } else {
                throw new NoSuchElementException();
            }
        }
    }
}
