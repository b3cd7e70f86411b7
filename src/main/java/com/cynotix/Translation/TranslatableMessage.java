package com.cynotix.Translation;

import java.util.Locale;

/**
 * This class give to Object the ability to
 * be translated by the Translator class.
 */
public interface TranslatableMessage {

	String translate(Translator iTranslator, Locale iLocale);
	
	String getDefaultTranslation();
}
