/*
 * Creates an empty file under the libGDX local storage path when none exists, and reports whether
 * it was absent.
 */
package com.lanritra.carrotrunner.utilities;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.IOException;

public class FileHandler {
	public static boolean createFile(String filename){
		File file = new File(Gdx.files.getLocalStoragePath() + filename);		
		boolean newFile = false;
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // newFile is set even if createNewFile threw, so true means the file was missing, not
            // that it now exists.
            newFile = true;
        }
        
		return newFile;
	}
}
