/*
 * Contract to load and write a keyed map, and to return getJSON's string.
 */
package com.lanritra.carrotrunner.data.framework;

import java.util.Map;

public interface AggregatedDataHandler<K, O>
{
	public Map<K, O> load();
	public void write(Map<K, O> dataMap);
	public String getJSON();
}
