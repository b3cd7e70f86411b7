package com.cynotix.Data;

public interface ISpaceSpecification {

	/**
	 * @return the mSpaceName
	 */
	String getSpaceName();

	/**
	 * @param iSpaceName
	 *                the mSpaceName to set
	 */
	void setSpaceName(String iSpaceName);

	/**
	 * @param iStoreSpecs
	 *                the mStoreSpecs to set
	 */
	void setStoreSpecs(IStoreSpecification iStoreSpecs);

	/**
	 * @return the mStoreSpecs
	 */
	IStoreSpecification getStoreSpecs();
}
