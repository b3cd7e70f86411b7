/*
 * Writes code tokens to a PrintWriter as HTML, wrapping keywords and special words in font tags.
 * Spacing is deferred: addSpace only sets a flag, and the next word or line break writes one
 * space. Each line break writes <BR> and then the indentation for the current level, cached per
 * level. The constructor writes an opening break at level 0.
 */
package com.cynotix.LanguageFormatter;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

public class HtmlCodeStream implements CodeStream {
	
	private static final int NB_SPACES_BY_INDENT = 2;
	private static final String START_INDENT = "&nbsp;";
	private static final String SPACE = " ";

	private PrintWriter mWriter;
	private boolean mWithSpace = false;
	private boolean mIndentChanged = false;
	private int mIndentLevel = 0;
	private Map<Integer, String> mIndentStrMemo = new HashMap<Integer, String>();

	public HtmlCodeStream(PrintWriter iWriter) {
		mWriter = iWriter;
		addLineBreak();
	}

	private void writeManageWhitespace(String iString) {
		// After indent or desindent, a pending space is dropped so the next word starts right
		// after the indentation.
		if (mIndentChanged) {
			mWithSpace = false;
			mIndentChanged = false;
		}
		if (mWithSpace) {
			write(SPACE);
			mWithSpace = false;
		}
		write(iString);
	}

	private void write(String iString) {
		mWriter.write(iString);
	}

	private String getIndentation() {
		String lIndentString = mIndentStrMemo.get(mIndentLevel);
		if (lIndentString == null) {
			// Each level adds two non-breaking spaces on top of one base space, so level 2 gives
			// 2*2+1 = 5 copies.
			lIndentString = repeat(START_INDENT, (mIndentLevel * NB_SPACES_BY_INDENT) + 1);
			mIndentStrMemo.put(mIndentLevel, lIndentString);
		}
		return lIndentString;
	}
	
	private String repeat(String iString, int iTimes) {
		StringBuffer lBuffer= new StringBuffer();
		for (int i=0; i< iTimes; i++) {
			lBuffer.append(iString);
		}
		return lBuffer.toString(); 
	}

	public void addSpace() {
		mWithSpace = true;
	}

	public void addLineBreak() {
		if (mWithSpace) {
			write(SPACE);
			mWithSpace = false;
		}
		write("<BR>");
		write(getIndentation());
	}

	public void addKeyWord(String iKeyWord) {
		writeManageWhitespace("<font color=blue>" + iKeyWord + "</font>");
	}

	public void addSpecialWord(String iSpecialWord) {
		writeManageWhitespace("<font color=red>" + iSpecialWord + "</font>");
	}

	@Override
	public void addCustomWord(String iWord, String iHexTripletRGB) {
		writeManageWhitespace("<font color=\"" + iHexTripletRGB + "\"><b>" + iWord + "</b></font>");
	}

	public void addWord(String iWord) {
		writeManageWhitespace(iWord);
	}

	public void addQuotedString(char iQuote, String iString) {
		writeManageWhitespace(iQuote + iString + iQuote);
	}

	public void addSpecialQuotedString(char iQuote, String iString) {
		writeManageWhitespace(iQuote + "<font color=red>" + iString + "</font>" + iQuote);
	}

	public void indent() {
		mIndentLevel++;
		mIndentChanged = true;
	}

	public void desindent() {
		mIndentLevel--;
		// Extra desindent calls stay at level 0 rather than going negative.
		if (mIndentLevel < 0) {
			mIndentLevel = 0;
		}
		mIndentChanged = true;
	}

	public void end() {
		// A pending space is cleared, so end writes exactly one trailing space.
		mWithSpace = false;
		writeManageWhitespace(SPACE);
	}

	public static String convertSwingStrForCopy(String iString) {
		String lRes = iString;
		// Each space followed by a non-breaking space becomes a CRLF before the remaining
		// non-breaking spaces become plain spaces; the reverse order would leave no such pairs to
		// convert.
		lRes = lRes.replaceAll(" \u00A0", "\r\n");
		lRes = lRes.replace("\u00A0", " ");
		return lRes;
	}
}
