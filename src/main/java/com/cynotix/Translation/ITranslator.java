/*
 * Looks up translations by key of type T, with optional argument strings.
 */
package com.cynotix.Translation;

public interface ITranslator<T> {
	
	public String translate(T iKey, String...iArguments);
	
	public boolean hasTranslation(T iKey);

}
