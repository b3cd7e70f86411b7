/*
 * A runtime exception for validation failures that needs no throws clause. Its four constructors
 * pass the message and cause straight to RuntimeException.
 */
package com.cynotix.Validation;

public class ValidationUncheckedException extends RuntimeException
{

	public ValidationUncheckedException()
	{
		super();
	}

	public ValidationUncheckedException(String iMessage)
	{
		super(iMessage);
	}

	public ValidationUncheckedException(Throwable iThrowable)
	{
		super(iThrowable);
	}

	public ValidationUncheckedException(String iMessage, Throwable iThrowable)
	{
		super(iMessage, iThrowable);
	}

}
