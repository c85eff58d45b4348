/*
 * Stores a resizable run of primitive floats in an array with a separate element count, avoiding
 * boxing. Slots at and beyond `size` are unused capacity, and all element access checks indexes
 * against `size` rather than the array length. Single adds and removals call adjustCapacity, which
 * grows or shrinks storage using the shared `growth` step, while single inserts take their target
 * array from prepareCapacity. Bulk inserts and appends resize to the exact new size. Reading is
 * possible through a cursor, boxed copies and a predicate filter.
 */
package com.aspose.imaging.internal.booleans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class FloatList implements Cloneable {
    /**
     * Default growth step; a `growth` value above it is never retuned below it by adjustCapacity
     * or prepareCapacity.
     */
    private static final int DEFAULT_CAPACITY = 100;
    /**
     * Zero-length array shared by all empty lists; having no slots, it is always replaced on the
     * first add.
     */
    private static final float[] EMPTY = {};
    private static final String TOO_LARGE_MESSAGE = "Too large length!";

    /**
     * Backing storage; only indexes below `size` hold elements.
     */
    private float[] values;
    private int size = 0;
    /**
     * Slots added on each resize, and half the unused slack that triggers shrinking after a
     * removal.
     */
    private int growth = DEFAULT_CAPACITY;

    public FloatList() {
        this.values = EMPTY;
    }

    /**
     * Keeps the given array as storage without copying, so an array passed directly stays shared
     * with the list until the list resizes.
     */
    public FloatList(final float... values) {
        this.values = values;
        this.size = values.length;
    }

    /**
     * The requested capacity doubles as the growth step, e.g. new FloatList(50) grows 50 slots at
     * a time; 0 starts empty with step 100, and negative values throw.
     */
    public FloatList(int capacity) {
        if (capacity > 0) {
            this.values = new float[capacity];
        } else if (capacity == 0) {
            this.values = EMPTY;
            capacity = DEFAULT_CAPACITY;
        } else {
            throw new IllegalArgumentException("Illegal Capacity: " + capacity);
        }
        this.growth = capacity;
    }

    /**
     * Allocates exactly collection.size() slots; a null element fails with NullPointerException
     * during unboxing.
     */
    public FloatList(final Collection<Float> collection) {
        Iterator<Float> iterator = collection.iterator();
        this.values = new float[collection.size()];
        while (iterator.hasNext()) {
            this.values[this.size] = iterator.next();
            this.size++;
        }
    }

    /**
     * Shrinks storage to exactly size slots, or back to the shared empty array when the list is
     * empty.
     */
    public void trimToSize() {
        if (this.size < this.values.length) {
            if (this.size > 0) {
                this.values = Arrays.copyOf(this.values, this.size);
            } else {
                this.values = EMPTY;
            }
        }
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Uses ==, so NaN never matches anything and 0.0f equals -0.0f; indexOf and lastIndexOf share
     * this rule.
     */
    public boolean contains(final float value) {
        for (int i = 0; i < this.size; i++) {
            if (this.values[i] == value) {
                return true;
            }
        }
        return false;
    }

    public int indexOf(final float item) {
        for (int i = 0; i < this.size; i++) {
            if (this.values[i] == item) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches backward, giving the last position of a repeated value, or -1.
     */
    public int lastIndexOf(final float item) {
        for (int i = this.size - 1; i >= 0; i--) {
            if (this.values[i] == item) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Create a copy of this list
     *
     * @return another float list with its own copy of the backing array
     */
    public FloatList copy() {
        // Cloning the full array keeps the spare slots too, so the copy has the same capacity and
        // growth step.
        FloatList copy = new FloatList();
        copy.values = this.values.clone();
        copy.size = this.size;
        copy.growth = this.growth;
        return copy;
    }

    public FloatList duplicate() {
        return copy();
    }

    public float[] toArray() {
        // The empty case returns the shared zero-length constant; non-empty lists always yield a
        // new array of exactly size values.
        if (this.size == 0) {
            return EMPTY;
        } else if (this.size == this.values.length) {
            return this.values.clone();
        } else {
            return Arrays.copyOf(this.values, this.size);
        }
    }

    /**
     * Transfers storage to the caller and empties this list; the array itself is returned when
     * exactly full, else a copy cut to size.
     */
    public float[] detachArray() {
        float[] old = this.values;
        final int count = this.size;
        this.values = EMPTY;
        this.size = 0;
        if (count == old.length) {
            return old;
        } else {
            return Arrays.copyOf(old, count);
        }
    }

    public List<Float> toList() {
        List<Float> list = new ArrayList<Float>(size);
        for (int i = 0; i < this.size; i++) {
            list.add(this.values[i]);
        }
        return list;
    }

    public void copyTo(final Collection<Float> collection) {
        for (int i = 0; i < this.size; i++) {
            collection.add(this.values[i]);
        }
    }

    /**
     * Exposes the live storage, possibly longer than size; changes through it affect the list
     * until a resize swaps in another array.
     */
    public float[] backingArray() {
        return values;
    }

    /**
     * Room is ensured before storing, and the returned index is where the value landed; on a fresh
     * empty list the first add allocates 101 slots (count 1 plus the step of 100).
     */
    public int add(final float value) {
        adjustCapacity(this.size + 1);
        this.values[this.size] = value;
        return this.size++;
    }

    public int append(final float value) {
        adjustCapacity(this.size + 1);
        this.values[this.size] = value;
        return this.size++;
    }

    /**
     * Inserting at size is an add. Otherwise the tail shifts one slot right; if prepareCapacity
     * hands back the same array, both copies happen in place, which System.arraycopy supports for
     * overlapping ranges.
     */
    public int insert(final int index, final float item) {
        if (index == this.size) {
            return add(item);
        }
        if (index > this.size) {
            throw new IndexOutOfBoundsException();
        }

        final float[] newData = prepareCapacity(this.size + 1);
        System.arraycopy(this.values, 0, newData, 0, index);
        System.arraycopy(this.values, index, newData, index + 1, this.size - index);
        newData[index] = item;
        this.size++;
        this.values = newData;
        return index;
    }

    public int insertAt(int index, float item) {
        if (index == this.size) {
            return add(item);
        }
        if (index > this.size) {
            throw new IndexOutOfBoundsException();
        }

        final float[] newData = prepareCapacity(this.size + 1);
        System.arraycopy(this.values, 0, newData, 0, index);
        System.arraycopy(this.values, index, newData, index + 1, this.size - index);
        newData[index] = item;
        this.size++;
        this.values = newData;
        return index;
    }

    /**
     * Closes the gap by moving later elements left, then adjustCapacity may shrink: capacity 600,
     * growth 100 and new size 350 gives 350 < 400, so storage becomes 450 slots.
     */
    public float removeAt(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        final float removedValue = this.values[index];
        this.size--;
        if (this.size > index) {
            System.arraycopy(this.values, index + 1, this.values, index, this.size - index);
        }
        adjustCapacity(this.size);
        return removedValue;
    }

    /**
     * Only the first match is removed, using the == comparison of indexOf.
     */
    public boolean remove(final float value) {
        final int index = indexOf(value);
        if (index == -1) {
            return false;
        }
        removeAt(index);
        return true;
    }

    public float removeElementAt(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        final float removedValue = this.values[index];
        this.size--;
        if (this.size > index) {
            System.arraycopy(this.values, index + 1, this.values, index, this.size - index);
        }
        adjustCapacity(this.size);
        return removedValue;
    }

    /**
     * end is exclusive; with size 8, removeRange(1, 3) moves indexes 3 to 7 down to 1, leaving
     * size 6 before any shrink.
     */
    public void removeRange(final int start, final int end) {
        if (start < this.size && end <= this.size) {
            final int count = end - start;
            if (this.size > end) {
                System.arraycopy(this.values, end, this.values, start, this.size - end);
            }
            this.size -= count;
            adjustCapacity(this.size);
        } else {
            throw new IndexOutOfBoundsException(indexMessage(end));
        }
    }

    /**
     * Indexes at or above size are rejected, so spare slots cannot be read.
     */
    public float get(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return this.values[index];
    }

    public float getElement(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return this.values[index];
    }

    public float getItem(final int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        return this.values[index];
    }

    /**
     * Overwrites an existing position only; it never grows the list.
     */
    public void set(final int index, final float value) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        this.values[index] = value;
    }

    public void setElement(final int index, final float value) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        this.values[index] = value;
    }

    public void setItem(final int index, final float value) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        this.values[index] = value;
    }

    /**
     * Clear this List
     */
    public void clear() {
        // Gives up the storage entirely, so later adds start growing from zero capacity.
        this.size = 0;
        this.values = EMPTY;
    }

    /**
     * Sort this list on natural order from smallest to largest
     */
    public void sort() {
        // Only the first size values are sorted; Arrays.sort for floats orders -0.0f before 0.0f
        // and puts NaN last.
        Arrays.sort(this.values, 0, this.size);
    }

    public void insertArray(final int index, float[] values) {
        // Overflow of the int sum shows up as a negative newSize.
        final int newSize = this.size + values.length;
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        // Not enough capacity: a new exact-size array receives head, new values and tail, leaving
        // no slack.
        if (newSize > this.values.length) {
            final float[] oldValues = this.values;
            this.values = new float[newSize];
            System.arraycopy(oldValues, 0, this.values, 0, index);
            System.arraycopy(values, 0, this.values, index, values.length);
            System.arraycopy(oldValues, index, this.values, index + values.length, this.size - index);
        } else {
            // In place: the tail moves first so the inserted values cannot overwrite elements that
            // still need shifting.
            System.arraycopy(this.values, index, this.values, index + values.length, this.size - index);
            System.arraycopy(values, 0, this.values, index, values.length);
        }
        this.size = newSize;
    }

    public void insertValues(final int index, float[] values) {
        final int newSize = this.size + values.length;
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (newSize > this.values.length) {
            final float[] oldValues = this.values;
            this.values = new float[newSize];
            System.arraycopy(oldValues, 0, this.values, 0, index);
            System.arraycopy(values, 0, this.values, index, values.length);
            System.arraycopy(oldValues, index, this.values, index + values.length, this.size - index);
        } else {
            System.arraycopy(this.values, index, this.values, index + values.length, this.size - index);
            System.arraycopy(values, 0, this.values, index, values.length);
        }
        this.size = newSize;
    }

    /**
     * The gap width comes from collection.size() and is filled by the iterator, so both must agree
     * on the element count.
     */
    public void insertCollection(final int index, final Collection<Float> collection) {
        final Iterator<Float> iterator = collection.iterator();
        final int countToAdd = collection.size();
        final int newSize = this.size + countToAdd;
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (newSize > this.values.length) {
            final float[] oldData = this.values;
            this.values = new float[newSize];
            System.arraycopy(oldData, 0, this.values, 0, index);
            System.arraycopy(oldData, index, this.values, index + countToAdd, this.size - index);
        } else {
            System.arraycopy(this.values, index, this.values, index + countToAdd, this.size - index);
        }
        int insertIndex = index;
        while (iterator.hasNext()) {
            this.values[insertIndex] = iterator.next();
            insertIndex++;
        }
        this.size = newSize;
    }

    public void appendArray(final float[] values) {
        final int newSize = this.size + values.length;
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        // Resizing is exact, so repeated bulk appends past capacity recopy the whole array each
        // time.
        if (newSize > this.values.length) {
            this.values = Arrays.copyOf(this.values, newSize);
        }
        System.arraycopy(values, 0, this.values, this.size, values.length);
        this.size = newSize;
    }

    public void appendValues(final float[] values) {
        final int newSize = this.size + values.length;
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (newSize > this.values.length) {
            this.values = Arrays.copyOf(this.values, newSize);
        }
        System.arraycopy(values, 0, this.values, this.size, values.length);
        this.size = newSize;
    }

    /**
     * Takes length values from the source array beginning at offset.
     */
    public void appendRange(final float[] values, final int offset, final int length) {
        final int newSize = this.size + length;
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (newSize > this.values.length) {
            this.values = Arrays.copyOf(this.values, newSize);
        }
        System.arraycopy(values, offset, this.values, this.size, length);
        this.size = newSize;
    }

    public void appendCollection(final Collection<Float> collection) {
        final Iterator<Float> iterator = collection.iterator();
        final int newSize = this.size + collection.size();
        if (newSize < 0) {
            throw new ArrayIndexOutOfBoundsException(TOO_LARGE_MESSAGE);
        }
        if (newSize > this.values.length) {
            this.values = Arrays.copyOf(this.values, newSize);
        }
        // Because size grows per element, a failed unboxing leaves earlier elements appended.
        while (iterator.hasNext()) {
            this.values[this.size] = iterator.next();
            this.size++;
        }
    }

    public FloatList filter(final FloatListPredicate match) {
        if (match == null) {
            throw new NullPointerException("Parameter <match> can not be null!");
        }
        // Presized to this list's size so appends never resize; that size also becomes the
        // result's growth step, or 100 when empty.
        final FloatList list = new FloatList(this.size);
        for (int i = 0; i < this.size; i++) {
            if (match.test(this.values[i])) {
                list.append(this.values[i]);
            }
        }
        return list;
    }

    /**
     * endIndex is exclusive; the result wraps a new array filled to capacity.
     */
    public FloatList copyRange(int startIndex, int endIndex) {
        int count = endIndex - startIndex;
        float[] data = new float[count];
        System.arraycopy(this.values, startIndex, data, 0, count);
        return new FloatList(data);
    }

    /**
     * The cursor fixes the current array and size; later size changes are not seen, and after a
     * resize it still reads the old array.
     */
    public final FloatListCursor iterator() {
        return new FloatListCursor(this.values, this.size);
    }

    /**
     * Shrinks to count + growth when more than twice growth slots would be free, returns when
     * count still fits, and otherwise grows. Example: count 750 at capacity 750 gives newGrow 150
     * > 100, so growth becomes 150 and the array 900 long.
     */
    private void adjustCapacity(final int count) {
        final int capacity = this.values.length;
        if (count < capacity - this.growth * 2) {
            final int newCount = count + this.growth;
            this.values = Arrays.copyOf(this.values, newCount);
        } else if (count < capacity) {
            return;
        } else {
            // The step tracks a fifth of count when that is larger; a step above 100 drops to
            // max(count / 5, 100) as the list gets smaller.
            final int newGrow = count / 5;
            if (this.growth < newGrow) {
                this.growth = newGrow;
            } else if (this.growth > newGrow && this.growth > DEFAULT_CAPACITY) {
                this.growth = Math.max(newGrow, DEFAULT_CAPACITY);
            }
            final int newCount = count + this.growth;
            this.values = Arrays.copyOf(this.values, newCount);
        }
    }

    /**
     * Keeps the current array only if capacity is strictly below its length; otherwise retunes
     * growth like adjustCapacity and allocates capacity plus the step.
     */
    private float[] prepareCapacity(final int capacity) {
        if (capacity < this.values.length) {
            return this.values;
        }
        final int newGrow = capacity / 5;
        if (this.growth < newGrow) {
            this.growth = newGrow;
        } else if (this.growth > newGrow && this.growth > DEFAULT_CAPACITY) {
            this.growth = Math.max(newGrow, DEFAULT_CAPACITY);
        }
        // Always a new array here; the caller copies the head and the tail into it.
        return new float[capacity + this.growth];
    }

    private String indexMessage(int index) {
        return "Index: " + index + ", Size: " + this.size;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return duplicate();
    }

    public static class FloatListCursor {
        private final float[] array;
        /**
         * -1 means no current element until the first moveNext succeeds.
         */
        private int cursor = -1;
        private final int size;

        FloatListCursor(final float[] array, final int size) {
            this.array = array;
            this.size = size;
        }

        public boolean moveNext() {
            if (this.cursor + 1 < this.size) {
                this.cursor++;
                return true;
            }
            return false;
        }

        /**
         * Fails on an empty list or before moveNext; after moveNext returns false the last element
         * stays current.
         */
        public float current() {
            if (this.cursor >= 0 && this.cursor < this.size) {
                return this.array[this.cursor];
            }
            throw new NoSuchElementException();
        }
    }

    /**
     * Predicate for filter; matching elements are copied in their original order.
     */
    public interface FloatListPredicate {
        boolean test(float item);
    }
}
