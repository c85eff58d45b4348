/*
 * Lazily maps each element of the source through the selector when next is called. hasNext, reset
 * and dispose pass straight to the source enumerator, and iterator returns this object, so every
 * caller shares one position.
 */
package com.aspose.imaging.internal.enumerables;

import com.aspose.imaging.internal.delegates.Functions;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerator;

public class SelectEnumerable<TSource, TResult> implements IGenericEnumerable<TResult>, IGenericEnumerator<TResult> {
	private final Functions.Func1<TSource, TResult> selector;
	private final IGenericEnumerator<TSource> source;

	public SelectEnumerable(IGenericEnumerable<TSource> input, Functions.Func1<TSource, TResult> selector) {
		this.selector = selector;

		// The source enumerator is taken once here, so reset() rewinds that same enumerator rather
		// than requesting a new one.
		source = input.iterator();
	}

	@Override
	public final TResult next() {
		return selector.invoke(source.next());
	}

	@Override
	public final boolean hasNext() {
		return source.hasNext();
	}

	@Override
	public final void reset() {
		source.reset();
	}

	@Override
	public final IGenericEnumerator<TResult> iterator() {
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
