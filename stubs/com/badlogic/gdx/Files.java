/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	public FileHandle internal(String path);
	public FileHandle local(String path);
	public FileHandle external(String path);
	public String getLocalStoragePath();
}
