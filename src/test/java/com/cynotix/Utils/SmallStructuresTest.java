/*
 * Covers several small structures: a map that builds missing values on demand, a repository looked
 * up by equal keys, combinable conditions, a binary condition definition, integer-coded enums and
 * graph nodes. Node and Priority are minimal subclasses so that the abstract bases can be tested.
 * The node assertions expect equality and the hash code to follow the id.
 */
package com.cynotix.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SmallStructuresTest {

    /**
     * Two nodes differ only in getId, so the equality checks in the last test rest on it.
     */
    static class Node extends AbstractGraphNode {
        private final String mId;

        Node(String iId) {
            mId = iId;
        }

        public String getId() {
            return mId;
        }

        public int getNeighborCount() {
            return 0;
        }

        public boolean isInSegment(ISegment iSegment) {
            // Segment membership is decided by the segment's condition, applied to this node.
            return iSegment.getCondition().isSatisfied(this);
        }
    }

    static class Priority extends IntEnum {
        static final Priority HIGH = new Priority(1);

        /**
         * The code passed here is what getCode returns.
         */
        Priority(int iCode) {
            super(iCode);
        }
    }

    @Test
    public void dynamicMapCreatesMissingValuesOnce() {
        DynamicMap<String, List<String>> lMap = new DynamicMap<String, List<String>>() {
            // Called for a key that has no value yet; the list is stored, so later gets return the
            // same one.
            public List<String> createValue(String iKey) {
                return new ArrayList<String>();
            }
        };
        lMap.get("fruits").add("apple");
        lMap.get("fruits").add("pear");
        assertEquals(List.of("apple", "pear"), lMap.get("fruits"));
        // Three gets on one key created a single entry.
        assertEquals(1, lMap.size());
    }

    @Test
    public void repositoryFindsByEqualKeys() {
        GenericRepository<String, Integer> lRepository = new GenericRepository<String, Integer>();
        // new String gives a distinct object, so the lookup with the literal succeeds only if keys
        // are compared with equals.
        lRepository.put(new String("key"), 7);
        assertEquals(Integer.valueOf(7), lRepository.get("key"));
        assertEquals(null, lRepository.get("other"));
    }

    @Test
    public void conditionsCombine() {
        Condition<Integer> lPositive = iValue -> iValue > 0;
        Condition<Integer> lEven = iValue -> iValue % 2 == 0;
        assertTrue(new Condition.AndCondition<Integer>(lPositive, lEven).isSatisfied(4));
        assertFalse(new Condition.AndCondition<Integer>(lPositive, lEven).isSatisfied(3));
        // 3 is positive, so OR holds although 3 is odd.
        assertTrue(new Condition.OrCondition<Integer>(lPositive, lEven).isSatisfied(3));
        // FALSE OR odd-is-even stays false for 3.
        assertFalse(new Condition.OrCondition<Integer>(new Condition.FalseCondition<Integer>(), lEven).isSatisfied(3));
        assertTrue(new Condition.NotCondition<Integer>(lEven).isSatisfied(3));
        // TrueCondition holds even for a null input.
        assertTrue(new Condition.TrueCondition<Integer>().isSatisfied(null));
    }

    @Test
    public void binaryConditionsAndEnumsAndNodes() {
        BinaryConditionDef lCondition = new BinaryConditionDef(BinaryConditionDef.HIGHER, "age", "18");
        // HIGHER is written as ">", between the left and right operands with spaces.
        assertEquals("age > 18", lCondition.toString());
        // The constant equals the operator text ">", and ">=" makes a different condition.
        assertEquals(new BinaryConditionDef(">", "age", "18"), lCondition);
        assertNotEquals(new BinaryConditionDef(">=", "age", "18"), lCondition);
        assertArrayEquals(new String[] {"=", "!="}, BinaryConditionDef.getStringOperators());
        assertEquals(1, Priority.HIGH.getCode());
        assertEquals(new Node("n1"), new Node("n1"));
        assertNotEquals(new Node("n1"), new Node("n2"));
        assertEquals(new Node("n1").hashCode(), new Node("n1").hashCode());
    }
}
