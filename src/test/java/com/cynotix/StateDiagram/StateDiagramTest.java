/*
 * Tests state diagram definitions and the SingleStateDiagram runner on an order flow with the
 * states NEW, RESERVED, SHIPPED and CANCELLED. Each transition carries a condition, an action and
 * an undo action, all called by name on an OrderFlow context, which records calls in mCalls; mPaid
 * decides whether the order can ship. orderStates takes the shipping target so that a test can
 * point it at an undeclared state, and orderFlow takes the initial states so that tests can try
 * zero or two of them.
 */
package com.cynotix.StateDiagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.cynotix.Reflect.IReflectiveContext;
import com.cynotix.Reflect.definition.EmptyReflectiveActionDef;
import com.cynotix.Reflect.definition.EmptyReflectiveConditionDef;
import com.cynotix.Reflect.definition.ReflectiveActionDef;
import com.cynotix.Reflect.definition.ReflectiveConditionDef;
import com.cynotix.StateDiagram.definition.SimpleStateDef;
import com.cynotix.StateDiagram.definition.StateDef;
import com.cynotix.StateDiagram.definition.StateDiagramDef;
import com.cynotix.StateDiagram.definition.TransitionDef;

public class StateDiagramTest {

    public static class OrderFlow implements IReflectiveContext {
        public final List<String> mCalls = new ArrayList<String>();
        public boolean mPaid;

        public boolean isPaid() {
            return mPaid;
        }

        public void reserve() {
            mCalls.add("reserve");
        }

        public void release() {
            mCalls.add("release");
        }

        public void ship() {
            mCalls.add("ship");
        }
    }

    /**
     * Builds a transition to iTarget that has no condition and calls no method.
     */
    private static TransitionDef to(String iTarget) {
        return new TransitionDef(new EmptyReflectiveConditionDef(), new EmptyReflectiveActionDef(), new EmptyReflectiveActionDef(), iTarget);
    }

    private static StateDef[] orderStates(String iShippedTarget) {
        return new StateDef[] {
            new SimpleStateDef("NEW", new TransitionDef[] {
                new TransitionDef(new EmptyReflectiveConditionDef(), new ReflectiveActionDef("reserve"), new ReflectiveActionDef("release"), "RESERVED"),
                to("CANCELLED")}),
            new SimpleStateDef("RESERVED", new TransitionDef[] {
                new TransitionDef(new ReflectiveConditionDef("isPaid"), new ReflectiveActionDef("ship"), new EmptyReflectiveActionDef(), iShippedTarget),
                to("CANCELLED")}),
            new SimpleStateDef("SHIPPED", new TransitionDef[0]),
            new SimpleStateDef("CANCELLED", new TransitionDef[0])};
    }

    private static StateDiagramDef orderFlow(String... iInitialStates) {
        return new StateDiagramDef(orderStates("SHIPPED"), iInitialStates, new String[] {"SHIPPED", "CANCELLED"});
    }

    @Test
    public void definesAndChecksAStateDiagram() {
        StateDiagramDef lDef = orderFlow("NEW");
        // Transition names are the origin and target joined by an underscore, as in NEW_RESERVED.
        assertNotNull(lDef.getTransitionDef("NEW_RESERVED"));
        assertEquals("SHIPPED", lDef.getTransitionDef("RESERVED_SHIPPED").getTargetStateDef().getName());
        assertTrue(lDef.isFinalState(lDef.getStateDef("CANCELLED")));
        // There are four transitions, two from NEW and two from RESERVED; SHIPPED and CANCELLED
        // have none.
        assertEquals(4, lDef.getTransitionDefs().length);
        try {
            // LOST is a target but not a state, so the first problem names it.
            new StateDiagramDef(orderStates("LOST"), new String[] {"NEW"}, new String[] {"SHIPPED"});
            throw new AssertionError("an undeclared state must be refused");
        } catch (StateDiagramCheckException iExpected) {
            assertTrue(iExpected.getProblems()[0].toString().contains("LOST"));
        }
    }

    @Test
    public void runsWithHistoryUndoAndCancelActions() {
        OrderFlow lOrder = new OrderFlow();
        SingleStateDiagram lDiagram = new SingleStateDiagram(orderFlow("NEW"), lOrder);
        assertEquals("NEW", lDiagram.getCurrentState().getStateDef().getName());
        lDiagram.doTransition("NEW_RESERVED");
        assertEquals("RESERVED", lDiagram.getCurrentState().getStateDef().getName());
        // While mPaid is false only the CANCELLED transition is allowed, because the isPaid
        // condition excludes the shipping one.
        assertEquals(1, lDiagram.getNextAllowedTransitions().length);
        try {
            // The refused transition leaves the diagram in RESERVED.
            lDiagram.doTransition("RESERVED_SHIPPED");
            throw new AssertionError("an unpaid order must not ship");
        } catch (IllegalArgumentException iExpected) {
            assertEquals("RESERVED", lDiagram.getCurrentState().getStateDef().getName());
        }
        // Undo goes back to NEW and runs the transition's undo action, release, which is the
        // second entry in the expected call list.
        lDiagram.undo(true);
        assertEquals("NEW", lDiagram.getCurrentState().getStateDef().getName());
        lDiagram.doTransition("NEW_RESERVED");
        lOrder.mPaid = true;
        lDiagram.doTransition("RESERVED_SHIPPED");
        assertEquals(List.of("reserve", "release", "reserve", "ship"), lOrder.mCalls);
        // The history holds 3 states after NEW, an undone reservation, a new reservation and
        // shipping, so the undone step left no entry.
        assertEquals(3, lDiagram.getHistoricStates().size());
        try {
            // NEW_CANCELLED starts at NEW, not at the current state SHIPPED.
            lDiagram.doTransition("NEW_CANCELLED");
            throw new AssertionError("a transition from another state must be refused");
        } catch (IllegalArgumentException iExpected) {
            assertEquals("SHIPPED", lDiagram.getCurrentState().getStateDef().getName());
        }
    }

    @Test
    public void refusesAContextWithoutTheMethods() {
        try {
            // The empty context has none of the methods; the expected two problems match the two
            // transitions that call named methods, NEW_RESERVED and RESERVED_SHIPPED.
            new SingleStateDiagram(orderFlow("NEW"), new IReflectiveContext() {});
            throw new AssertionError("missing methods must be refused");
        } catch (StateDiagramCheckException iExpected) {
            assertEquals("one problem for each transition that calls a missing method", 2, iExpected.getProblems().length);
        }
    }

    @Test
    public void aSingleStateDiagramNeedsOneInitialState() {
        // Both two initial states and none are refused, with a message that gives the count.
        for (String[] lInitials : new String[][] {{"NEW", "RESERVED"}, {}}) {
            try {
                new SingleStateDiagram(orderFlow(lInitials), new OrderFlow());
                throw new AssertionError("initial states: " + lInitials.length);
            } catch (StateDiagramCheckException iExpected) {
                assertEquals("A single state diagram must have 1 initial state instead of " + lInitials.length,
                        iExpected.getProblems()[0].toString());
            }
        }
    }
}
