/*
 * Contract to load and write one value, and to return getJSON's string.
 */
package com.lanritra.carrotrunner.data.framework;

public interface DataHandler<O>
{
	public O load();
	public void write(O data);
	public String getJSON();
}
