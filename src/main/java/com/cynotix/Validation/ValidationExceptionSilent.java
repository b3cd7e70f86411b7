/*
 * Carries an empty, non-null problem array, so getProblems yields zero entries.
 */
package com.cynotix.Validation;

public class ValidationExceptionSilent extends ValidationException
{

	public ValidationExceptionSilent()
	{
		super(new ValidationProblem[0]);
	}

}
