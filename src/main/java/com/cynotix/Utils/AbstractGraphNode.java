/*
 * Graph nodes get their identity from their id: equality and hash code both come from getId, so
 * they stay consistent.
 */
package com.cynotix.Utils;

import com.cynotix.graph.IGraphNode;

public abstract class AbstractGraphNode implements IGraphNode	{

	public boolean equals(Object iObject)	{
		if (iObject == null)
			return false;
		if (!(iObject instanceof IGraphNode))
			return false;
		// Any IGraphNode, not only subclasses, can compare equal; getId must not return null here.
		return getId().equals(((IGraphNode) iObject).getId());
	}

	@Override
	public abstract String getId();

	@Override
	public abstract int getNeighborCount();

	@Override
	public abstract boolean isInSegment(ISegment iSegment);

	public int hashCode()	{
		return getId().hashCode();
	}

}
