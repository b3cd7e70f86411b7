/*
 * Exercises calls made by method name against a context object: actions invoke its methods in the
 * declared order, conditions evaluate its boolean methods, and both must pass checkMethods before
 * use. Order records each action call in mCalls so the tests can assert call order, and mPaid lets
 * a test change a condition's result between evaluations.
 */
package com.cynotix.Reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.cynotix.Reflect.definition.ReflectiveActionDef;
import com.cynotix.Reflect.definition.ReflectiveConditionDef;

public class ReflectTest {

    /**
     * isInStock always returns true, so a condition over isInStock and isPaid changes only with
     * mPaid.
     */
    public static class Order implements IReflectiveContext {
        public final List<String> mCalls = new ArrayList<String>();
        public boolean mPaid;

        public boolean isPaid() {
            return mPaid;
        }

        public boolean isInStock() {
            return true;
        }

        public void reserve() {
            mCalls.add("reserve");
        }

        public void ship() {
            mCalls.add("ship");
        }

        public void note(String iText) {
            mCalls.add(iText);
        }
    }

    @Test
    public void callsMethodsByName() throws Exception {
        Order lOrder = new Order();
        // The names run in array order, so the expected list is reserve then ship.
        ReflectiveAction lAction = new ReflectiveAction(new ReflectiveActionDef(new String[] {"reserve", "ship"}), lOrder);
        lAction.checkMethods();
        lAction.execute();
        assertEquals(List.of("reserve", "ship"), lOrder.mCalls);

        ReflectiveActionDef lNoteDef = new ReflectiveActionDef("note");
        // Declaring a String parameter type lets the lookup match note(String); execute then
        // receives the argument as an Object array.
        lNoteDef.setArguments(new Class[] {String.class});
        ReflectiveAction lNote = new ReflectiveAction(lNoteDef, lOrder);
        lNote.checkMethods();
        lNote.execute(new Object[] {"gift"});
        // The index is 2 because reserve and ship already fill the first two entries.
        assertEquals("gift", lOrder.mCalls.get(2));

        ReflectiveCondition lCondition = new ReflectiveCondition(new ReflectiveConditionDef(new String[] {"isInStock", "isPaid"}), lOrder);
        lCondition.checkMethods();
        // With mPaid false the condition is not verified even though isInStock is true; the next
        // assertion shows the methods are called again at each evaluation, since setting mPaid
        // flips the result without a new check.
        assertFalse(lCondition.isVerified());
        lOrder.mPaid = true;
        assertTrue(lCondition.isVerified());
    }

    @Test
    public void refusesUnknownMethodsAndWrongReturnTypes() {
        try {
            // checkMethods reports an unknown name through ReflectiveConsistencyException, and its
            // first message names the method.
            new ReflectiveAction(new ReflectiveActionDef("fly"), new Order()).checkMethods();
            throw new AssertionError("an unknown method must be refused");
        } catch (ReflectiveConsistencyException iExpected) {
            assertTrue(iExpected.getMessages()[0].contains("fly"));
        }
        try {
            // ship exists but returns void, so the condition check fails on the return type rather
            // than on the name.
            new ReflectiveCondition(new ReflectiveConditionDef("ship"), new Order()).checkMethods();
            throw new AssertionError("a condition must return a boolean");
        } catch (ReflectiveConsistencyException iExpected) {
            assertTrue(iExpected.getMessages()[0].contains("return type"));
        }
    }

    /**
     * Calling execute before checkMethods is expected to throw IllegalStateException.
     */
    @Test(expected = IllegalStateException.class)
    public void methodsMustBeCheckedFirst() {
        new ReflectiveAction(new ReflectiveActionDef("ship"), new Order()).execute();
    }
}
