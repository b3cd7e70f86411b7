/*
 * Checks MergeSort in natural and comparator order, where equal keys keep their input order, the
 * case-insensitive and reversing comparators, and that HashCodeUtils combines values the same way
 * each time from SEED.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import org.junit.Test;

public class SortingTest {

    @Test
    public void mergeSortIsStableAndOrdered() {
        Integer[] lNumbers = {5, 3, 9, 1, 3, 7, 2};
        new MergeSort<Integer>().sort(lNumbers);
        assertArrayEquals(new Integer[] {1, 2, 3, 3, 5, 7, 9}, lNumbers);
        String[] lWords = {"bb", "a", "cc", "d", "ee"};
        // Sorted by length only: "a" and "d" tie, as do "bb", "cc" and "ee", and each group keeps
        // its input order, so the sort is stable.
        new MergeSort<String>((iFirst, iSecond) -> iFirst.length() - iSecond.length()).sort(lWords);
        assertArrayEquals(new String[] {"a", "d", "bb", "cc", "ee"}, lWords);
    }

    @Test
    public void comparatorsIgnoreCaseAndReverse() {
        String[] lWords = {"b", "C", "a"};
        // Ignoring case, "C" comes after "b", although plain String order puts uppercase letters
        // first.
        Arrays.sort(lWords, Comparators.AscendingToStringIgnoreCaseComparator);
        assertArrayEquals(new String[] {"a", "b", "C"}, lWords);
        // Wrapping the comparator flips its order.
        Arrays.sort(lWords, new Comparators.ReverseComparatorOrder(Comparators.AscendingToStringIgnoreCaseComparator));
        assertArrayEquals(new String[] {"C", "b", "a"}, lWords);
    }

    @Test
    public void hashCodeUtilsCombineFields() {
        // Each call mixes one value into the running hash, starting from SEED.
        int lHash = HashCodeUtils.hash(HashCodeUtils.hash(HashCodeUtils.SEED, "name"), 42);
        assertEquals(lHash, HashCodeUtils.hash(HashCodeUtils.hash(HashCodeUtils.SEED, "name"), 42));
        assertNotEquals(lHash, HashCodeUtils.hash(HashCodeUtils.hash(HashCodeUtils.SEED, "name"), 43));
        // Two distinct arrays with equal elements must hash alike, so arrays are hashed by
        // content.
        assertEquals(HashCodeUtils.hash(HashCodeUtils.SEED, new int[] {1, 2}), HashCodeUtils.hash(HashCodeUtils.SEED, new int[] {1, 2}));
    }
}
