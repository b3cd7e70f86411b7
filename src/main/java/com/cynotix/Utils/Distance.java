package com.cynotix.Utils;

/**
 * Provides functions that help the caller to position the object and another part of the universe (including itself)
 * with the distance function.
 * <p>
 * A given object (let say A), implementing the {@link Distance} interface says that he knows how to place himself
 * relatively to other objects: once you have added A in your universe, you can tell to another object (let say B):
 * 
 * <pre>
 * ((Distance)A).distance(B);
 * </pre> 
 * </p>
 * */
public interface Distance {
  
  /**
   * Tells at which distance from the specified object is this one. The higher the value is, the further from it you are.
   * 
   * @param iObject the element you are referencing 
   * 
   * @return the distance of this object compared to the reference object
   */
  int distance(Object iObject);

  /**
   * Tells if this distance result can be used only as an indication of a position of an object compared to one another, or
   * if this distance is able to sort the system in a natural way.
   * <p>
   * If your method is true, then distance between two objects measured in any order is the same (but you can't have an index
   * that sort objects based on this function). If it's false, then you can arrange them in the right order, but getting
   * a consistent distance difference makes no sense.
   * </p>
   */
  boolean isNatural();

}
