/*
 * Checks ObjectUtils' helpers on null input. Nulls order below values unless asked otherwise, min
 * and max skip nulls, and cloneIfPossible copies only objects that can be cloned.
 */
package com.bilibili.gscommons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class ObjectUtilsTest {

    @Test
    public void nullSafeHelpersAnswerForNull() {
        assertEquals("b", ObjectUtils.firstNonNull(null, "b", "c"));
        // The cast passes a null array itself rather than an array holding a single null.
        assertNull(ObjectUtils.firstNonNull((Object[]) null));
        // Given a List, the call must return the list's first non-null element "x" and not the
        // list itself.
        assertEquals("x", ObjectUtils.firstNonNull(Arrays.asList(null, "x")));
        assertTrue(ObjectUtils.equals(null, null));
        assertEquals(0, ObjectUtils.hashCode(null));
        assertEquals("-", ObjectUtils.toString(null, "-"));
        assertEquals("d", ObjectUtils.defaultIfNull(null, "d"));
    }

    @Test
    public void nullsOrderLowByDefaultAndMinMaxSkipThem() {
        assertTrue(ObjectUtils.compare(null, 1) < 0);
        // A third argument of true turns the order round, putting null above any value.
        assertTrue(ObjectUtils.compare(null, 1, true) > 0);
        // Two nulls compare equal either way.
        assertEquals(0, ObjectUtils.compare((Integer) null, null, true));
        // min and max ignore null arguments; with only nulls, min returns null.
        assertEquals(Integer.valueOf(1), ObjectUtils.min(3, null, 1));
        assertEquals(Integer.valueOf(3), ObjectUtils.max(null, 3, 1));
        assertNull(ObjectUtils.min((Integer) null, null));
    }

    @Test
    public void cloneIfPossibleCopiesCloneablesAndHandsBackTheRest() {
        StringBuilder notCloneable = new StringBuilder("a");
        // StringBuilder is not Cloneable, so the same instance comes back.
        assertSame(notCloneable, ObjectUtils.cloneIfPossible(notCloneable));
        int[] ints = {1, 2};
        // An array is cloned into a new array with equal contents.
        int[] intsCopy = ObjectUtils.cloneIfPossible(ints);
        assertNotSame(ints, intsCopy);
        assertArrayEquals(ints, intsCopy);
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a"));
        // ArrayList is Cloneable, so each call returns a distinct but equal list.
        assertNotSame(list, ObjectUtils.cloneIfPossible(list));
        assertEquals(list, ObjectUtils.cloneIfPossible(list));
    }
}
