package com.cynotix.Reflect;

/**
 * Marker interface to identify the instances that can 
 * be used as context (i.e. classes that defines the method 
 * to call by a reflective object)
 */
public interface IReflectiveContext {}
