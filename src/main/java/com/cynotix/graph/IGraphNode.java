package com.cynotix.graph;

import com.cynotix.Utils.ISegmentable;

/**
 * Interface defining a node in a graph
 */
public interface IGraphNode extends ISegmentable<IGraphNode>{
	
	public String getId();
	
	public int getNeighborCount();
}
