/*
 * A checked exception that carries an array of ValidationProblem objects for callers to read back
 * through getProblems. The static factory builds a one-problem exception from a bundle name and a
 * message key, and sets that problem's error and log flags first.
 */
package com.cynotix.Validation;

public class ValidationException extends Exception
{

	private static final long serialVersionUID = 1L;

	private ValidationProblem[] mProblems;

	public ValidationException(ValidationProblem iProblem)
	{
		this.mProblems = new ValidationProblem[]{iProblem};
	}

	public ValidationException(ValidationProblem[] iProblems)
	{
		// The array is stored as given, not copied, so a null argument makes getProblems return
		// null.
		this.mProblems = iProblems;
	}

	public ValidationProblem[] getProblems()
	{
		return mProblems;
	}

	public static ValidationException createValidationException(String iBundleName, String iMessageKey, boolean iIsError,
			boolean iIsToLog)
	{
		ValidationProblem lProblem = new ValidationProblem(iBundleName, iMessageKey);
		lProblem.setError(iIsError);
		lProblem.setToLog(iIsToLog);
		return new ValidationException(lProblem);
	}

}
