/*
 * Yields the consecutive integers start through start + count - 1, acting as both sequence and
 * enumerator over one cursor: hasNext advances the cursor, and next or getCurrent only read it.
 */
package com.aspose.imaging.internal.enumerables;

import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerator;

public class IntRangeEnumerable implements IGenericEnumerable<Integer>, IGenericEnumerator {
	private final int start;
	private final int count;
	private int current;

	public IntRangeEnumerable(int start, int count) {
		this.start = start;
		this.count = count;
		reset();
	}

	public final Integer getCurrent() {
		return current;
	}

	@Override
	public final boolean hasNext() {
		// Example: start 3, count 2 yields 3 then 4. A count of zero or less yields nothing,
		// because the cursor already equals start - 1.
		if (current >= start + count - 1)
			return false;

		current++;
		return true;
	}

	@Override
	public final void reset() {
		current = start - 1;
	}

	@Override
	public final IGenericEnumerator<Integer> iterator() {
		// Returns itself, so a second pass over the range needs reset() first.
		return this;
	}

	@Override
	public final void dispose() {
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next() {
		return getCurrent();
	}
}
