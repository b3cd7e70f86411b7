/*
 * Sink for formatted source code: callers push words, keywords, quoted strings, spaces and line
 * breaks in output order, and shift indentation with indent and desindent.
 */
package com.cynotix.LanguageFormatter;

public interface CodeStream {

	public void addSpace();

	public void addLineBreak();

	public void addKeyWord(String iKeyWord);

	public void addSpecialWord(String iSpecialWord);

	public void addCustomWord(String iWord, String iHexTripletRGB);

	public void addWord(String iWord);

	public void addQuotedString(char iQuote, String iString);

	public void addSpecialQuotedString(char iQuote, String iString);

	public void indent();

	public void desindent();

	public void end();
	
}
