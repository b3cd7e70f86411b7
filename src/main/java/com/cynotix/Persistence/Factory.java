/*
 * Abstract base for building top-level persistent objects by class name within a loading context.
 */
package com.cynotix.Persistence;

import java.util.HashMap;
import java.util.Map;

public abstract class Factory
{
  private Map mClasses = new HashMap();

  public Factory() {}

  public abstract TopLevelPersistent create(LoadingContext iContext, String iClassName);
}
