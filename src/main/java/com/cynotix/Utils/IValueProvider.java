package com.cynotix.Utils;

/**
 * Provides a value computed from an original value.
 * @param <T> the type of the original object
 * @param <R> the type of the computed object
 */
public interface IValueProvider<T, R> {

  R getValue(T iInput);
}
