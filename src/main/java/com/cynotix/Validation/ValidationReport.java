/*
 * A mutable pair of flags that describes a validation outcome: whether it failed and whether a
 * solution was applied.
 */
package com.cynotix.Validation;

public class ValidationReport
{

	/**
	 * Starts as failed until a caller sets it to false, so an untouched report reads as a failure.
	 */
	private boolean mValidationFailed = true;

	private boolean mSolutionHasBeenApplied = false;

	public boolean isValidationFailed()
	{
		return mValidationFailed;
	}

	public void setValidationFailed(boolean validationFailed)
	{
		this.mValidationFailed = validationFailed;
	}

	public boolean isSolutionHasBeenApplied()
	{
		return mSolutionHasBeenApplied;
	}

	public void setSolutionHasBeenApplied(boolean solutionHasBeenApplied)
	{
		this.mSolutionHasBeenApplied = solutionHasBeenApplied;
	}

}
