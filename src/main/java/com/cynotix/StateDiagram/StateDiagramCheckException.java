/*
 * Unchecked exception that carries the problems found while checking a diagram; an empty problem
 * array is rejected at construction.
 */
package com.cynotix.StateDiagram;

import com.cynotix.Log.Log;

public class StateDiagramCheckException extends RuntimeException {

    private StateDiagramCheckProblem[] mProblems;

    public StateDiagramCheckException(StateDiagramCheckProblem[] iProblems) {
        // A null array fails here with NullPointerException instead.
        if (iProblems.length == 0) {
            throw new IllegalArgumentException("There must be almost one problem");
        }
        mProblems = iProblems;
    }

    public StateDiagramCheckProblem[] getProblems() {
        return mProblems;
    }

    /**
     * Logs each problem through Log.error before the usual stack trace output.
     */
    public void printStackTrace() {
        for (int i = 0; i < mProblems.length; i++) {
            Log.error(mProblems[i]);
        }
        super.printStackTrace();
    }
        
}
