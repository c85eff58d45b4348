/*
 * Turns a key selector and key comparator into an index comparator for one element array, then
 * hands that comparator to the parent sorter step.
 */
package com.aspose.imaging.internal.ordering;

import com.aspose.imaging.internal.comparers.ComparisonComparer;
import com.aspose.imaging.internal.delegates.Functions;
import com.aspose.imaging.internal.typeutils.TypeHelper;

import java.util.Comparator;

// Builds an index comparator that orders elements by their selected keys and falls back to the given comparator on ties.
class KeySelectingComparer<TElement, TKey> implements Functions.Func2<TElement[], Comparator<Integer>, Comparator<Integer>> {

    final Class<TKey> keyType;

    final Functions.Func1<TElement, TKey> keySelector;

    final Comparator<TKey> comparator;

    final Functions.Func2<TElement[], Comparator<Integer>, Comparator<Integer>> sorter;

    final KeySortedEnumerable<TElement, TKey> owner;

    KeySelectingComparer(KeySortedEnumerable<TElement, TKey> owner, Class<TKey> keyType, Functions.Func1<TElement, TKey> keySelector, Comparator<TKey> comparator, Functions.Func2<TElement[], Comparator<Integer>, Comparator<Integer>> sorter) {
        this.owner = owner;
        this.keyType = keyType;
        this.keySelector = keySelector;
        this.comparator = comparator;
        this.sorter = sorter;
    }

    @Override
    public Comparator<Integer> invoke(TElement[] elements, Comparator<Integer> comparer) {
        // Keys are computed once per element into an array of keyType, so the selector runs n
        // times rather than on each comparison, and index i always maps to the key of elements[i].
        TKey[] keys = (TKey[]) TypeHelper.createArray(keyType, new int[]{elements.length});
        for (int i = 0; i < elements.length; i++) {
            keys[i] = keySelector.invoke(elements[i]);
        }

        Comparator<Integer> newComparer = new ComparisonComparer<>(new KeyIndexComparer<>(this, keys, comparer));

        // The sorter may wrap the comparator further; from KeySortedEnumerable's public
        // constructor, it returns the comparator unchanged.
        return sorter.invoke(elements, newComparer);
    }
}
