package com.cynotix.Translation;

import java.util.Locale;

/**
 * The message object is assumed to be already internationalized
 */
public class ConstantMessage implements TranslatableMessage {

	private String mValue;

	public ConstantMessage(String iValue) {
		mValue = iValue;
	}
	
	public String getValue() {
		return mValue;
	}
	
	public String translate(Translator iTranslator, Locale iLocale) {
		return getValue();
	}
	public String getDefaultTranslation() {
		return null;
	}

}
