/*
 * Unchecked exception that carries a TranslatableMessage and an optional detail string, null with
 * the one-argument constructor; neither reaches RuntimeException, so getMessage returns null.
 */
package com.cynotix.Translation;

public class TranslatableException extends RuntimeException {

	private static final long serialVersionUID = 5078310484106871916L;
	private TranslatableMessage mMessage;
	private String mDetail = null;
	
	public TranslatableException(TranslatableMessage iMessage) {
		mMessage = iMessage;
	}
	
	public TranslatableException(TranslatableMessage iMessage, String iDetail) {
		mMessage = iMessage;
		mDetail = iDetail;
	}
	
	public TranslatableMessage getTranslatableMessage() {
		return mMessage;
	}
	
	public String getDetail() {
		return mDetail;
	}
}
