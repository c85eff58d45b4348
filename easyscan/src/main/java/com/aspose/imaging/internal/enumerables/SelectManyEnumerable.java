/*
 * Flattens a sequence of sequences: the selector turns each source element into an inner sequence,
 * and that sequence's elements are yielded in order before the next source element is taken.
 * hasNext does all the advancing, opening and disposing of inner enumerators, while next only
 * reads from the open inner one, so hasNext must be called before each next.
 */
package com.aspose.imaging.internal.enumerables;

import com.aspose.imaging.internal.Exceptions.IndexOutOfRangeException;
import com.aspose.imaging.internal.delegates.Functions;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerator;

public class SelectManyEnumerable<TSource, TResult> implements IGenericEnumerable<TResult>,
        IGenericEnumerator<TResult> {
    private final Functions.Func1<TSource, IGenericEnumerable<TResult>> selector;
    private final IGenericEnumerator<TSource> source;
    /**
     * Null whenever no inner sequence is open: before the first hasNext, after one is exhausted,
     * and after reset.
     */
    private IGenericEnumerator<TResult> inner;

    public SelectManyEnumerable(IGenericEnumerable<TSource> input,
                                Functions.Func1<TSource, IGenericEnumerable<TResult>> selector) {
        this.selector = selector;

        source = input.iterator();
    }

    @Override
    public final TResult next() {
        if (inner == null) {
            throw new IndexOutOfRangeException("current enumerator is out of range.");
        }

        return inner.next();
    }

    @Override
    public final boolean hasNext() {
        if (inner == null) {
            if (!source.hasNext()) {
                return false;
            }

            inner = selector.invoke(source.next()).iterator();
        }

        if (inner.hasNext()) {
            return true;
        }

        // An exhausted inner enumerator is disposed, and the call recurses to open the next one.
        // Empty inner sequences are skipped this way, at one stack frame each.
        inner.dispose();
        inner = null;

        return hasNext();
    }

    @Override
    public final void reset() {
        source.reset();

        if (inner != null) {
            inner.dispose();
            inner = null;
        }
    }

    @Override
    public final IGenericEnumerator<TResult> iterator() {
        return this;
    }

    @Override
    public final void dispose() {
        source.dispose();

        if (inner != null) {
            inner.dispose();
        }
    }

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
