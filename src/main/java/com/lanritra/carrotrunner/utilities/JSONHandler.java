/*
 * Reads a JSON object from a file in libGDX local storage. When the file is missing it is created
 * and fileInit is written into it, so the first read parses that default content.
 */
package com.lanritra.carrotrunner.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.IOException;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class JSONHandler {
	public static JSONObject read(String filename, String fileInit){
		File file = new File(Gdx.files.getLocalStoragePath() + filename);
		FileHandle fileHandle = null;

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileHandle = Gdx.files.local(filename);
        	fileHandle.writeString(fileInit, false);	
        }else{
        	fileHandle = Gdx.files.local(filename);
        }
                
        // json-simple's JSONValue.parse returns null for text it cannot parse. The cast fails when
        // the top-level value is not an object.
        JSONObject dataInput = (JSONObject) JSONValue.parse(fileHandle.readString());		
		
		return dataInput;
	}
}
