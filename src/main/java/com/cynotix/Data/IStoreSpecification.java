package com.cynotix.Data;

public interface IStoreSpecification {

	/**
	 * @return the mStoreName
	 */
	String getStoreName();

	/**
	 * @return the mStoreType
	 */
	IStoreType getStoreType();

	
	/**
	 * @return the mUser
	 */
	public String getUser();

	/**
	 * @return the mPassword
	 */
	public String getPassword();

	/**
	 * @param iPassword the mPassword to set
	 */
	public void setPassword(String iPassword);

	/**
	 * @param iUser the mUser to set
	 */
	public void setUser(String iUser);
}
