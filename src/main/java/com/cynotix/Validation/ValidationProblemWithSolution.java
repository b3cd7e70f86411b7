/*
 * A validation problem paired with a Runnable that applySolution runs on demand. The constructor
 * rejects a null Runnable, so applySolution can call it without a check.
 */
package com.cynotix.Validation;

public class ValidationProblemWithSolution extends ValidationProblem
{

	private Runnable mSolution;

	public ValidationProblemWithSolution(String iBundleName, String iCause, Runnable iSolution)
	{
		super(iBundleName, iCause);
		if (iSolution == null)
		{
			throw new IllegalStateException("null is not a valid Solution");
		}
		this.mSolution = iSolution;
	}

	public void applySolution()
	{
		mSolution.run();
	}

}
