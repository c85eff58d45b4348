/*
 * Compares two element indices by the keys stored at those positions, using the owner's key
 * comparator, and defers to the tie-breaker only when the keys are equal.
 */
package com.aspose.imaging.internal.ordering;

import com.aspose.imaging.internal.helpers.Comparison;

import java.util.Comparator;

class KeyIndexComparer<TElement, TKey> extends Comparison<Integer> {

    final TKey[] keys;

    final Comparator<Integer> tieBreaker;

    final KeySelectingComparer<TElement, TKey> owner;

    KeyIndexComparer(KeySelectingComparer<TElement, TKey> owner, TKey[] keys, Comparator<Integer> tieBreaker) {
        this.owner = owner;
        this.keys = keys;
        this.tieBreaker = tieBreaker;
    }

    @Override
    public int invoke(Integer x, Integer y) {
        int result = owner.comparator.compare(keys[x], keys[y]);
        if (result != 0) {
            return result;
        }
        // Example: with keys [b, a, b], comparing 0 with 2 ties, so the tie-breaker decides.
        return tieBreaker.compare(x, y);
    }

}
