/*
 * A translatable message, built by DefaultMessage from a bundle name and a key, that also records
 * whether it is an error (default true) and whether it should be logged (default false). The
 * static helpers concatenate problem arrays.
 */
package com.cynotix.Validation;

import com.cynotix.Translation.DefaultMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ValidationProblem extends DefaultMessage
{

	public static ValidationProblem[] mergeProblems(ValidationProblem[] iPb1, ValidationProblem iPb2)
	{
		// The single problem is wrapped in a one-element array, so a null iPb2 still adds one null
		// entry instead of returning iPb1 unchanged.
		return ValidationProblem.mergeProblems(iPb1, new ValidationProblem[]
		{ iPb2 });
	}

	/**
	 * If either side is null, the other array itself is returned, not a copy, and both null gives
	 * null. Otherwise a new array holds iPb1's entries, then iPb2's; for example, 2 and 1 entries
	 * give 3.
	 */
	public static ValidationProblem[] mergeProblems(ValidationProblem[] iPb1, ValidationProblem[] iPb2)
	{
		if (iPb1 == null)
		{
			return iPb2;
		}
		else if (iPb2 == null)
		{
			return iPb1;
		}
		List<ValidationProblem> lRes = new ArrayList<ValidationProblem>();
		lRes.addAll(Arrays.asList(iPb1));
		lRes.addAll(Arrays.asList(iPb2));

		return lRes.toArray(new ValidationProblem[lRes.size()]);
	}

	private boolean mIsError = true;

	private boolean mIsToLog = false;

	public ValidationProblem(String iBundleName, String iCause)
	{
		super(iBundleName, iCause);
	}

	public boolean isError()
	{
		return mIsError;
	}

	public boolean isToLog()
	{
		return mIsToLog;
	}

	public void setError(boolean iIsError)
	{
		this.mIsError = iIsError;
	}

	public void setToLog(boolean iIsToLog)
	{
		this.mIsToLog = iIsToLog;
	}

}
