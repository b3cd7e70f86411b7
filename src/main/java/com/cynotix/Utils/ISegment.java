package com.cynotix.Utils;

/**
 * This class represents a segment in data. 
 */
public interface ISegment<T> {
  /**
   * The name of the segment.
   * @return the name of the segment
   */
  public String getSegmentName();
  
  /**
   * The condition that an entity must match to be in this segment.
   * @return a not {@code null} Condition
   */
  public Condition<T> getCondition();
}
