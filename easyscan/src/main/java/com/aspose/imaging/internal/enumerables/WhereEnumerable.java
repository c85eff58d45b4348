/*
 * Filters the source by the predicate inside hasNext, which keeps advancing the source, discarding
 * failures, until an element passes or the source runs out.
 */
package com.aspose.imaging.internal.enumerables;

import com.aspose.imaging.internal.delegates.Functions;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerator;

public class WhereEnumerable<T> implements IGenericEnumerable<T>, IGenericEnumerator<T> {

    private final Functions.Func1<T, Boolean> predicate;
    private final IGenericEnumerator<T> source;

    public WhereEnumerable(IGenericEnumerable<T> input, Functions.Func1<T, Boolean> predicate) {
        this.predicate = predicate;

        source = input.iterator();
    }

    @Override
    public final T next() {
        // Reads the element that hasNext just accepted. This relies on the source's next returning
        // its current element without advancing, as IntRangeEnumerable's does, so hasNext must
        // come before each next.
        return source.next();
    }

    @Override
    public final boolean hasNext() {
        while (source.hasNext()) {
            if (predicate.invoke(source.next())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void reset() {
        source.reset();
    }

    @Override
    public final IGenericEnumerator<T> iterator() {
        return this;
    }

    @Override
    public final void dispose() {
        source.dispose();
    }

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
