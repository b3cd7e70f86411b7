package com.cynotix.graph;

/**
 * Interface which defines a Graph Edge
 */
public interface IGraphEdge<NODE, EDGE_VALUE> {
	
	/**
	 * Get the source of the edge as a node
	 * @return source of the edge
	 */
	public NODE getSource();
	
	/**
	 * Get the target of the edge as a node
	 * @return target of the edge as a node
	 */
	public NODE getTarget();
	
	/**
	 * Get the value carried by the edge 
	 * @return value carried by the edge
	 */
	public EDGE_VALUE getValue();
	
}
