/*
 * Holds one check message, plus static helpers that return a new array with problems appended, so
 * problem lists are accumulated by reassigning the returned array.
 */
package com.cynotix.StateDiagram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StateDiagramCheckProblem {

    private String mMessage;

    public StateDiagramCheckProblem(String iMessage) {
        mMessage = iMessage;
    }

    public String toString() {
        return mMessage;
    }

    public static StateDiagramCheckProblem[] addProblem(StateDiagramCheckProblem[] iProblems, StateDiagramCheckProblem iProblemToAdd) {
        // A null problem to add returns the input array itself, unchanged.
        if (iProblemToAdd == null) return iProblems;
        return addProblems(iProblems, new StateDiagramCheckProblem[]{iProblemToAdd});
    }

    public static StateDiagramCheckProblem[] addProblems(StateDiagramCheckProblem[] iProblems, StateDiagramCheckProblem[] iProblemsToAdd) {
        if (iProblemsToAdd == null) return iProblems;
        List lArrayListProblems = new ArrayList();
        // The input array is not modified; existing problems come first. Example: [p1] plus [p2,
        // p3] gives [p1, p2, p3].
        lArrayListProblems.addAll(Arrays.asList(iProblems));
        lArrayListProblems.addAll(Arrays.asList(iProblemsToAdd));
        return (StateDiagramCheckProblem[]) lArrayListProblems.toArray(new StateDiagramCheckProblem[0]);
    }

    public static StateDiagramCheckProblem[] addProblems(StateDiagramCheckProblem[] iProblems, String[] iProblemsToAdd) {
        if (iProblemsToAdd == null) return iProblems;
        for (int i = 0; i < iProblemsToAdd.length; i++) {
            // Each message becomes its own problem, so a null entry still yields a problem with a
            // null message.
            iProblems = StateDiagramCheckProblem.addProblem(iProblems, new StateDiagramCheckProblem(iProblemsToAdd[i]));
        }
        return iProblems;
    }
        
}
