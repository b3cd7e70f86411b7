/*
 * Tests validation problems and the types that carry them: merging problem arrays, wrapping them
 * in a ValidationException, the error and log flags set by the factory, and problems whose
 * solution runs only when applySolution is called. A solution must be supplied when such a problem
 * is built.
 */
package com.cynotix.Validation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class ValidationTest {

    @Test
    public void problemsAreMergedAndReported() {
        ValidationProblem lMissing = new ValidationProblem("errors", "missing.name");
        ValidationProblem lShort = new ValidationProblem("errors", "short.password");
        lShort.setError(false);
        ValidationProblem[] lAll = ValidationProblem.mergeProblems(new ValidationProblem[] {lMissing}, lShort);
        assertArrayEquals(new ValidationProblem[] {lMissing, lShort}, lAll);
        // A null first array counts as empty, so the result holds the same problems as the second
        // array.
        assertArrayEquals(lAll, ValidationProblem.mergeProblems(null, lAll));
        assertArrayEquals(lAll, new ValidationException(lAll).getProblems());

        // Creates an exception holding one problem; both boolean flags are true here, and both
        // show up on that problem.
        ValidationException lException = ValidationException.createValidationException("errors", "bad.port", true, true);
        assertTrue(lException.getProblems()[0].isError());
        assertTrue(lException.getProblems()[0].isToLog());
        assertFalse(lShort.isError());

        ValidationReport lReport = new ValidationReport();
        // A report freshly built, with nothing added to it, already reports failure.
        assertTrue(lReport.isValidationFailed());
    }

    @Test
    public void solutionsRunOnRequest() {
        AtomicBoolean lApplied = new AtomicBoolean();
        ValidationProblemWithSolution lProblem = new ValidationProblemWithSolution("errors", "no.folder", () -> lApplied.set(true));
        assertFalse(lApplied.get());
        lProblem.applySolution();
        assertTrue(lApplied.get());
    }

    @Test(expected = IllegalStateException.class)
    public void aSolutionIsRequired() {
        // A null solution is refused at construction with IllegalStateException, not later when
        // the solution is applied.
        new ValidationProblemWithSolution("errors", "no.folder", null);
    }
}
