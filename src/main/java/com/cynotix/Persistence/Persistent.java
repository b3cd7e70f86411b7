/*
 * Combines the load and save contracts without adding methods of its own.
 */
package com.cynotix.Persistence;

public interface Persistent extends Loadable, Savable
{

}
