/*
 * Joins the translations of a list of messages in order, putting the separator only between
 * non-empty results; insert adds a message at the front, append at the end.
 */
package com.cynotix.Translation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Compose different translate. Missing translation
 * are ignored for the delimiter.
 */
public class CompositeMessage implements TranslatableMessage {
	private List<TranslatableMessage> mComponents = new ArrayList<TranslatableMessage>();

	private String mSeparator;

	public CompositeMessage(String iSeparator) {
		mSeparator = iSeparator;
	}

	public void append(TranslatableMessage iMessage) {
		mComponents.add(iMessage);
	}

	public void insert(TranslatableMessage iMessage) {
		mComponents.add(0, iMessage);
	}

	public String translate(Translator iTranslator, Locale iLocale) {
		StringBuffer lResult = new StringBuffer();
		boolean lFirst = true;

		String lSeparator = getSeparator(iTranslator, iLocale);

		for (Iterator lIter = mComponents.iterator(); lIter.hasNext();) {
			TranslatableMessage lMessage = (TranslatableMessage) lIter.next();
			String lTranslated = lMessage.translate(iTranslator, iLocale);
			// Null or empty translations are skipped without clearing lFirst, so parts "A", "",
			// "B" with separator ", " give "A, B" rather than "A, , B".
			if (lTranslated != null && lTranslated.length() > 0) {
				// A null separator just concatenates the parts.
				if (!lFirst && lSeparator != null)
					lResult.append(lSeparator);
				lResult.append(lTranslated);
				lFirst = false;
			}
		}

		return lResult.toString();
	}

	private String getSeparator(Translator iTranslator, Locale iLocale) {
		return mSeparator;
	}
	public String getDefaultTranslation() {
		return null;
	}

}
