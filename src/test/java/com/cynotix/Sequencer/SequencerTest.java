/*
 * Tests a Sequencer, a state-diagram runner with forward, back, multi-choice and first-state moves
 * whose history decides where it may go back to. WizardDefs builds a wizard from the StateDefs
 * helpers, and wizardDef makes welcome the start state and export and exportExpert the final
 * states. Wizard is the context whose methods the transitions call by name; it records calls in
 * mCalls, and its mReportRead field decides whether the report can be left. Some tests turn
 * Config.DEBUG on to run the definition checks, and the @After hook turns it off so the flag does
 * not carry into later tests.
 */
package com.cynotix.Sequencer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.cynotix.Configuration.Config;
import com.cynotix.Reflect.definition.ReflectiveActionDef;
import com.cynotix.Reflect.definition.ReflectiveConditionDef;
import com.cynotix.Sequencer.definition.SequencerDef;
import com.cynotix.Sequencer.definition.TransitionWithRightsDef;
import com.cynotix.Sequencer.definition.TransitionWithRightsDef.StackDirection;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceAbstractItemDef;
import com.cynotix.Sequencer.definition.multiChoiceItems.MultiChoiceItemDef;
import com.cynotix.Sequencer.definition.states.NormalStateDef;
import com.cynotix.StateDiagram.State;
import com.cynotix.StateDiagram.StateDiagramCheckException;
import com.cynotix.StateDiagram.definition.SimpleStateDef;
import com.cynotix.StateDiagram.definition.StateDef;
import com.cynotix.StateDiagram.definition.TransitionDef;

public class SequencerTest {

    /**
     * Both confirmation handlers answer true and the lifecycle hooks do nothing, so only
     * closeReport and reset leave entries in mCalls.
     */
    public static class Wizard implements ISequencerContext {
        public final List<String> mCalls = new ArrayList<String>();
        public boolean mReportRead;

        public boolean isReportRead() {
            return mReportRead;
        }

        public void closeReport() {
            mCalls.add("closeReport");
        }

        public void reset() {
            mCalls.add("reset");
        }

        public Boolean handleConfirmGoFirst() {
            return true;
        }

        public Boolean handleConfirmClose() {
            return true;
        }

        public void finish() {
        }

        public void close() {
        }

        public void stopProcesses() {
        }

        public String getPhaseAsString(State iCurrentState) {
            return iCurrentState.getStateDef().getName();
        }
    }

    /**
     * The menu offers three choices, each a transition to the state of that name. The import
     * state's false argument makes it a state that cannot be returned to, which the tests check
     * with canGoPreviousState. The report state's single transition requires isReportRead, calls
     * closeReport and goes back to menu with GO_BACK. No transition leads to exportExpert; the
     * tests reach it with goState.
     */
    static class WizardDefs extends StateDefs {
        public StateDef[] getStateDef() {
            return new StateDef[] {
                normalState("welcome", new TransitionDef[] {transition("menu")}),
                multiChoice("menu", new MultiChoiceAbstractItemDef[] {
                    new MultiChoiceItemDef("import", transition("import")),
                    new MultiChoiceItemDef("export", transition("export")),
                    new MultiChoiceItemDef("report", transition("report"))}, "menuIcon"),
                normalState("import", new TransitionDef[] {transition("export")}, false),
                normalState("export", noTransitions()),
                normalState("exportExpert", noTransitions()),
                normalState("report", new TransitionDef[] {transition(new ReflectiveConditionDef("isReportRead"),
                        new ReflectiveActionDef("closeReport"), "menu", true, StackDirection.GO_BACK)})};
        }
    }

    private final Wizard mWizard = new Wizard();

    private static SequencerDef wizardDef() {
        return new SequencerDef(new WizardDefs().getStateDef(), "welcome", new String[] {"export", "exportExpert"});
    }

    private static String name(State iState) {
        return iState.getStateDef().getName();
    }

    private State goThroughMenuTo(Sequencer iSequencer, String iChoice) {
        iSequencer.goNextState();
        // Multi-choice transitions are named menu_ followed by the choice, and goFromMultiChoiceTo
        // takes the runtime transition found for that definition; the goNextState call first moves
        // from welcome to menu.
        return iSequencer.goFromMultiChoiceTo(iSequencer.getTransition(iSequencer.getStateDiagramDef().getTransitionDef("menu_" + iChoice)));
    }

    @After
    public void debugOff() {
        Config.DEBUG.setValue(false);
    }

    @Test
    public void definesAndChecksASequencer() {
        Config.DEBUG.setValue(true);
        SequencerDef lDef = wizardDef();
        // Each of the menu's three items yields one outgoing transition.
        assertEquals(3, lDef.getStateDef("menu").getAllNextTransitions().length);
        try {
            // start is not a declared state, so the check fails and its first problem names it.
            new SequencerDef(new WizardDefs().getStateDef(), "start", new String[] {"export"});
            throw new AssertionError("an undeclared state must be refused");
        } catch (StateDiagramCheckException iExpected) {
            assertTrue(iExpected.getProblems()[0].toString().contains("start"));
        }
    }

    private static void assertRefused(StateDef[] iStates, String iProblem) {
        try {
            // Every case uses a as the start state and b as the final state, so lB supplies a
            // valid final state and each case fails on the definition of a.
            new SequencerDef(iStates, "a", new String[] {"b"});
            throw new AssertionError("must be refused: " + iProblem);
        } catch (StateDiagramCheckException iExpected) {
            assertTrue(iExpected.getProblems()[0].toString(), iExpected.getProblems()[0].toString().contains(iProblem));
        }
    }

    @Test
    public void sequencerChecksRunInDebug() {
        Config.DEBUG.setValue(true);
        StateDef lB = new NormalStateDef("b", new TransitionDef[0], true, true);
        // A transition whose origin and target are both a is refused.
        assertRefused(new StateDef[] {new NormalStateDef("a", new TransitionDef[] {new TransitionWithRightsDef("a", true)}, true, true), lB},
                "has the same origin and target");
        // A plain SimpleStateDef is refused in a sequencer, with a message naming
        // MultiChoiceStateDef.
        assertRefused(new StateDef[] {new SimpleStateDef("a", new TransitionDef[0]), lB}, "must be of the type MultiChoiceStateDef");
        // A bare TransitionDef inside a NormalStateDef is refused; the message asks for a
        // TransitionWithRightsDef.
        assertRefused(new StateDef[] {new NormalStateDef("a", new TransitionDef[] {new TransitionDef(null, null, null, "b")}, true, true), lB},
                "must be of the type TransitionWithRightsDef");
    }

    @Test
    public void runsTheWizard() {
        Sequencer lSequencer = new Sequencer(wizardDef(), mWizard);
        assertEquals("welcome", name(lSequencer.getCurrentState()));
        assertEquals("menu", name(lSequencer.goNextState()));
        // From a menu goNextState is not allowed; the only way on is a chosen transition.
        assertFalse("a menu is left by a choice", lSequencer.canGoNextState());
        assertEquals("import", name(lSequencer.goFromMultiChoiceTo(
                lSequencer.getTransition(lSequencer.getStateDiagramDef().getTransitionDef("menu_import")))));
        assertEquals("export", name(lSequencer.goNextState()));
        assertTrue(lSequencer.isFinalState());
        // import cannot be returned to, so going back from export is refused.
        assertFalse("import can't be returned to", lSequencer.canGoPreviousState());
        // Going back to the first state calls the context's reset, which is the only entry in
        // mCalls at this point.
        assertEquals("welcome", name(lSequencer.goFirstStateAndResetHistoric()));
        assertEquals(List.of("reset"), mWizard.mCalls);

        goThroughMenuTo(lSequencer, "report");
        assertTrue(lSequencer.canGoPreviousState());
        assertEquals("menu", name(lSequencer.goPreviousState()));
        // goAdvancedState accepts a name that is not among the wizard's states and returns a state
        // of that name, and goNextState afterwards leads to menu.
        assertEquals("advanced", name(lSequencer.goAdvancedState("advanced")));
        assertEquals("menu", name(lSequencer.goNextState()));
        try {
            // An unknown state name throws IllegalArgumentException and leaves the current state
            // unchanged.
            lSequencer.goState("nowhere", true);
            throw new AssertionError("an unknown state must be refused");
        } catch (IllegalArgumentException iExpected) {
            assertEquals("menu", name(lSequencer.getCurrentState()));
        }
    }

    /**
     * The timeout makes a transition that loops or blocks fail the test instead of hanging it.
     */
    @Test(timeout = 5000)
    public void goingBackChecksItsTransition() {
        Sequencer lSequencer = new Sequencer(wizardDef(), mWizard);
        goThroughMenuTo(lSequencer, "report");
        int lHistory = lSequencer.getHistoricStates().size();
        try {
            // While isReportRead is false the go-back is refused, the history does not grow and
            // closeReport is not called, so the condition is checked before the action runs.
            lSequencer.doTransition("report_menu");
            throw new AssertionError("the report must be read first");
        } catch (IllegalArgumentException iExpected) {
            assertEquals(lHistory, lSequencer.getHistoricStates().size());
            assertEquals(List.of(), mWizard.mCalls);
        }
        mWizard.mReportRead = true;
        lSequencer.doTransition("report_menu");
        assertEquals("menu", name(lSequencer.getCurrentState()));
        assertEquals(List.of("closeReport"), mWizard.mCalls);
        try {
            // The transition starts at report, so the same name is refused once the current state
            // is menu.
            lSequencer.doTransition("report_menu");
            throw new AssertionError("the go-back starts at the report");
        } catch (IllegalArgumentException iExpected) {
            assertEquals("menu", name(lSequencer.getCurrentState()));
        }
    }

    @Test
    public void goStateRemembersWhereItCameFrom() {
        Sequencer lSequencer = new Sequencer(wizardDef(), mWizard);
        goThroughMenuTo(lSequencer, "import");
        // goState with true jumps from import to exportExpert and records the jump as a transition
        // whose origin is import.
        assertEquals("exportExpert", name(lSequencer.goState("exportExpert", true)));
        assertFalse("import can't be returned to", lSequencer.canGoPreviousState());
        assertEquals("import", lSequencer.getHistoricTransitions().peek().getTransitionDef().getOriginStateDef().getName());
    }
}
