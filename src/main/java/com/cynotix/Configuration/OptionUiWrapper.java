package com.cynotix.Configuration;

/**
 * The option wrapper storing UI infos
 */
public class OptionUiWrapper {

	/**
	 * The option
	 */
	private Option mOption;

	/**
	 * Need a restart of the tool ?
	 */
	private boolean mNeedRestart;
	
	/**
	 * Constructor
	 * @param iOption The option
	 * @param iNeedRestart true if changing the option needs a restart
	 */
	public OptionUiWrapper(final Option iOption,
			 			   final boolean iNeedRestart) {
		mOption = iOption;
		mNeedRestart = iNeedRestart;
	}
	
	/**
	 * The option
	 * @return the option
	 */
	public Option getOption() {
		return mOption;
	}
	
	/**
	 * Need a restart of the tool ?
	 * @return true if needing restart
	 */
	public boolean needRestart() {
		return mNeedRestart;
	}
	
}
