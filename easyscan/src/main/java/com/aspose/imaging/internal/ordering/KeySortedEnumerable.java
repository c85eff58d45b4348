/*
 * Orders a list by a selected key, producing a fresh sorted snapshot each time iterator() is
 * called. The list is copied into an array, and a KeySelectingComparer computes the keys and
 * builds a comparator over element indices, with plain index order as the last tie-breaker.
 * sortPairs then reorders the array by that comparator, so elements with equal keys keep their
 * list order.
 */
package com.aspose.imaging.internal.ordering;

import com.aspose.imaging.internal.comparers.ComparisonComparer;
import com.aspose.imaging.internal.comparerdefaults.DefaultComparer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.delegates.Functions;
import com.aspose.imaging.internal.helpers.ArrayHelper;
import com.aspose.imaging.internal.helpers.Comparison;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerator;
import com.aspose.imaging.system.collections.Generic.IGenericList;

import java.util.Arrays;
import java.util.Comparator;

public class KeySortedEnumerable<TElement, TKey> implements IGenericEnumerable<TElement> {
    private final Class<TElement> elementType;
    private final IGenericList<TElement> source;
    /**
     * Maps the element array and a tie-breaking index comparator to the full index comparator used
     * for sorting.
     */
    private final Functions.Func2<TElement[], Comparator<Integer>, Comparator<Integer>> keySorter;

    public KeySortedEnumerable(Class<TElement> elementType, Class<TKey> keyType, IGenericList<TElement> source,
                         Functions.Func1<TElement, TKey> keySelector, Comparator<TKey> comparer) {
        // The parent step is an identity function, so the comparator built in KeySelectingComparer
        // is used as is.
        this(elementType, keyType, source, new Functions.Func2<TElement[], Comparator<Integer>, Comparator<Integer>>() {
            @Override
            public Comparator<Integer> invoke(TElement[] iElements, Comparator<Integer> iComparator) {
                return iComparator;
            }
        }, keySelector, comparer);
    }

    private KeySortedEnumerable(Class<TElement> elementType, Class<TKey> keyType, IGenericList<TElement> source,
                            Functions.Func2<TElement[], Comparator<Integer>, Comparator<Integer>> parent, Functions.Func1<TElement, TKey> keySelector, Comparator<TKey> comparer) {

        this.elementType = elementType;
        if (source == null) {
            throw new ArgumentNullException("source");
        }
        if (keySelector == null) {
            throw new ArgumentNullException("keySelector");
        }
        this.source = source;
        if (comparer == null){
            comparer = DefaultComparer.getDefault();
        }
        keySorter = new KeySelectingComparer<TElement, TKey>(this, keyType, keySelector, comparer, parent);
    }

    @Override
    public final IGenericEnumerator<TElement> iterator() {
        TElement[] elements = (TElement[]) TypeHelper.createArray(elementType, new int[]{source.size()});
        // Copying first means the sort never reorders the source list, and later changes to the
        // list do not affect the returned iterator.
        source.copyToTArray(elements, 0);
        // Ascending index order, used as the last tie-breaker so that the sort result is stable.
        ComparisonComparer<Integer> strategy = new ComparisonComparer<>(new Comparison<Integer>() {
            @Override
            public int invoke(Integer x, Integer y) {
                return x.compareTo(y);
            }
        });
        final Comparator<Integer> comparer = keySorter.invoke(elements, strategy);
        // Index i starts paired with elements[i], which lets the comparator look up each element's
        // key by its original position.
        int[] keys = new int[elements.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = i;
        }
        sortPairs(keys, elements, comparer);
        return ArrayHelper.<TElement>asList(elements).iterator();
    }

    // Sorts the index array and the values together, ordering them by the comparator applied to the indices.
    public static <TElement> void sortPairs(int[] keys, TElement[] values, final Comparator<Integer> comparator) {
        // Throws when either array is null or their lengths differ, before anything is changed.
        if (keys == null || values == null || keys.length != values.length) {
            throw new ArrayIndexOutOfBoundsException("Keys and values must have the same length!");
        }

        IndexedElement[] pairs = new IndexedElement[keys.length];
        for (int i = 0; i < keys.length; i++) {
            pairs[i] = new IndexedElement<>(keys[i], values[i]);
        }

        // Pairs are compared by original index, not by current position, so each element keeps its
        // key while it moves. Example: keys by index [2, 1, 2] sort to index order [1, 0, 2], and
        // the values move the same way.
        Arrays.sort(pairs, new Comparator<IndexedElement>() {
            @Override
            public int compare(IndexedElement x, IndexedElement y) {
                return comparator.compare(x.index, y.index);
            }
        });

        for (int i = 0; i < pairs.length; i++) {
            keys[i] = pairs[i].index;
            values[i] = (TElement) pairs[i].obj;
        }
    }

    private static class IndexedElement<TElement> {
        int index;
        TElement obj;

        IndexedElement(int index, TElement x) {
            this.index = index;
            this.obj = x;
        }
    }
}
