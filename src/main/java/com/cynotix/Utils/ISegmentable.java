package com.cynotix.Utils;

/**
 * Simple interface marking that the implementing class can speak about segmentation.
 * That means that the implementing class will return a boolean when receiving information about a
 * segment: if the class is in that segment.
 */
public interface ISegmentable<T> {
  /**
   * Tells if this object is in the requested segment.
   * @param iSegment the segment to which the system is asking if itself is included
   * @return true if the object is in that segment
   */
  public boolean isInSegment(ISegment<T> iSegment);
  
}
