package com.cynotix.Utils;

/**
 * Interface of a condition which is able to return true of false
 * for a given test object. The test object can be null.
 *
 * @param <T>
 */
public interface Condition<T>
{
	/**
	 * True when the test object satisfies the condition.
	 * @param iTestObject the test object (nullable)
	 * @return True when the test object satisfies the condition, false otherwise
	 */
	public boolean isSatisfied(T iTestObject);
	
	/**
	 * Special condition which is supposed to be used with void objects, thus
	 * ignoring the input.
	 */
	public abstract class VoidCondition implements Condition<Void>
	{
		public boolean isSatisfied(Void iNull)
		{
			return isSatisfied();
		}
		
		public abstract boolean isSatisfied();
	}
	
	/**
	 * Condition which always returns 'true'
	 * @param <T>
	 */
	public static class TrueCondition<T> implements Condition<T>
	{
		public boolean isSatisfied(T iTestObject)
		{
			return true;
		}
	}
	
	/**
	 * Condition which always returns 'false'
	 * @param <T>
	 */
	public static class FalseCondition<T> implements Condition<T>
	{
		public boolean isSatisfied(T iTestObject)
		{
			return false;
		}
	}
	
	/**
	 * Condition which correspond to the inverse of another condition
	 * @param <T>
	 */
	public static class NotCondition<T> implements Condition<T>
	{
		private Condition<T> mCondition;
		
		public NotCondition(Condition<T> iCondition)
		{
			mCondition = iCondition;
		}
		
		public boolean isSatisfied(T iTestObject)
		{
			return !mCondition.isSatisfied(iTestObject); 
		}
	}
	
	/**
	 * Condition which is composed of sub conditions
	 * @param <T>
	 */
	public static abstract class WithSubConditions<T> implements Condition<T>
	{
		private final Condition<T>[] mConditions;
		
		public WithSubConditions(Condition<T>... iConditions)
		{
			mConditions = iConditions;
		}
		
		public Condition<T>[] getSubConditions()
		{
			return mConditions;
		}
	}
	
	/**
	 * Condition which is an OR of sub conditions
	 * @param <T>
	 */
	public static final class OrCondition<T> extends WithSubConditions<T>
	{
		public OrCondition(Condition<T>... iConditions)
		{
			super(iConditions);
		}
		
		public boolean isSatisfied(T iTestObject)
		{
			for (Condition<T> lCondition : getSubConditions()) 
			{
				if (lCondition.isSatisfied(iTestObject)) return true;
			}
			return false;
		}
	}
	
	/**
	 * Condition which is an AND of sub conditions
	 * @param <T>
	 */
	public static final class AndCondition<T> extends WithSubConditions<T>
	{
		public AndCondition(Condition<T>... iConditions)
		{
			super(iConditions);
		}
		
		public boolean isSatisfied(T iTestObject)
		{
			for (Condition<T> lCondition : getSubConditions()) 
			{
				if (!lCondition.isSatisfied(iTestObject)) return false;
			}
			return true;
		}
	}
}
