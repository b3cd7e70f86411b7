package com.cynotix.Data;

public interface IStoreType {

	/**
	 * @return the class corresponding to the specified store
	 */
	public String getClassName();
}
