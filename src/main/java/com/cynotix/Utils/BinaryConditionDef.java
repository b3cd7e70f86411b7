/*
 * Holds a binary condition as three strings: an operator and a left and a right operand. The
 * constructor and setters accept any string, and the constants name the recognised operators.
 * Equality and hashing cover all three fields and treat two nulls as matching. Because the setters
 * change those fields, a condition should not be changed while it sits in a hashed collection.
 */
package com.cynotix.Utils;

/**
 * This class describes a condition.
 * Its stores an operator and two operands as strings.
 *
 */
public class BinaryConditionDef 
{
	public static final String EQUAL = "=";
	public static final String HIGHER= ">";
	public static final String HIGHER_OR_EQUAL= ">=";
	public static final String SMALLER_OR_EQUAL= "<=";
	public static final String SMALLER= "<";
	public static final String NOT_EQUAL = "!=";
	public static final String IS_NULL = "IsNull";
	public static final String IS_NOT_NULL = "IsNotNull";
	
	//Operator can not be the same word but IsNull could be an Operand as the name of a column for example
	
	//For the moment, we keep every operand as a String.
	private String mOperator;
	private String mLeftOperand;
	private String mRightOperand;
	
	public BinaryConditionDef(String iOperator, String iLeftOperand, String iRightOperand)
	{
		mOperator = iOperator;
		mLeftOperand = iLeftOperand;
		mRightOperand = iRightOperand;
	}
	
	public String getOperator() 
	{
		return mOperator;
	}
	public void setOperator(String iOperator) 
	{
		mOperator = iOperator;
	}
	public String getLeftOperand() {
		return mLeftOperand;
	}
	public void setLeftOperand(String iLeftOperand) 
	{
		mLeftOperand = iLeftOperand;
	}
	public String getRightOperand() 
	{
		return mRightOperand;
	}
	public void setRightOperand(String iRightOperand) 
	{
		mRightOperand = iRightOperand;
	}
	
	/**
	 * Strings allow only equality and inequality, without ordering or null tests.
	 */
	public static String[] getStringOperators()
	{
		return new String[] { EQUAL, NOT_EQUAL};
	}
	
	public static String[] getNumericOperators()
	{
		// Numbers add the four ordering operators but not IsNull or IsNotNull.
		return new String[] { EQUAL, NOT_EQUAL, HIGHER, HIGHER_OR_EQUAL, SMALLER, SMALLER_OR_EQUAL};
	}
	
	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		// Each field is folded in with the multiplier 31, and null counts as 0, in step with
		// equals.
		result = prime * result + ((mLeftOperand == null) ? 0 : mLeftOperand.hashCode());
		result = prime * result + ((mOperator == null) ? 0 : mOperator.hashCode());
		result = prime * result + ((mRightOperand == null) ? 0 : mRightOperand.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object iObject) 
	{
		// instanceof also rejects null, so equals(null) is false, and a subclass instance can
		// still compare equal.
		if(!(iObject instanceof BinaryConditionDef)) return false;
		BinaryConditionDef lOtherCondition = (BinaryConditionDef)iObject;
		// all stored value are String objects.
		boolean lSameOperator = ( (mOperator == null && lOtherCondition.getOperator() == null ) ||
				(mOperator != null && mOperator.equals(lOtherCondition.getOperator())));

		boolean lSameLeftOp = ( (mLeftOperand == null && lOtherCondition.getLeftOperand() == null ) ||
				(mLeftOperand != null && mLeftOperand.equals(lOtherCondition.getLeftOperand())));

		boolean lSameRightOp = ( (mRightOperand== null && lOtherCondition.getRightOperand() == null ) ||
				(mRightOperand != null && mRightOperand.equals(lOtherCondition.getRightOperand())));

		return ((lSameLeftOp && lSameOperator) && lSameRightOp);
	}
	
	@Override
	public String toString() 
	{
		// For example, operator ">=" with operands "age" and "18" gives "age >= 18", and a null
		// operand prints as "null".
		return mLeftOperand + " " + mOperator + " " + mRightOperand;
	}
	
}
