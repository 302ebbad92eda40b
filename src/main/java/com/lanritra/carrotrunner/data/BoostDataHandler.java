/*
 * Keeps boost counts as a map from boost id to BoostData and stores it as JSON of the form
 * {"data":[...]}. On desktop it uses a local file; elsewhere it uses shared preferences, chosen by
 * Runner.PC. load() and write() both replace the cached map. convert() turns stored text into a
 * map and getJSONString() turns a map back into text. getInstance() returns a lazily made shared
 * handler.
 */
package com.lanritra.carrotrunner.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.data.model.BoostData;
import com.lanritra.carrotrunner.utilities.FileHandler;

import java.util.Hashtable;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class BoostDataHandler {
	/**
	 * Default stored text gives three boosts a count of 3 each; it is written on the first desktop
	 * load and used as the preferences fallback.
	 */
	public static final String DEF_VALUE = "{\"data\":[{\"id\":\"Resurrection\",\"count\":3},{\"id\":\"Invincible\",\"count\":3},{\"id\":\"Magnet\",\"count\":3}]}";
	private static final String key = "boostData.json";
	public static BoostDataHandler instance = null;
	
	private Map<String, BoostData> map;
	
	public static BoostDataHandler getInstance()
	{
		if (instance==null)
		{
			instance = new BoostDataHandler();
		}
		
		return instance;
	}
	
	public BoostDataHandler()
	{
		map = new Hashtable<String, BoostData>();
	}
	
	public Map<String, BoostData> load()
	{
		if (Runner.PC)
		{
			FileHandle file = Gdx.files.local(key);
			// When createFile reports it made the file, the defaults are written and parsed;
			// otherwise the existing content is parsed.
			if (FileHandler.createFile(key))
			{
				file.writeString(DEF_VALUE, false);
				map = BoostDataHandler.convert(DEF_VALUE);
			}else{
				map = BoostDataHandler.convert(file.readString());
			}
		}
		else
		{
			map = BoostDataHandler.convert(SharedPreferenceHandler.read(key, DEF_VALUE));
		}
		
		return map;
	}
	
	public void write(Map<String, BoostData> boostDataMap)
	{
		if (Runner.PC)
		{
			FileHandle file = Gdx.files.local(key);
			FileHandler.createFile(key);
			file.writeString(getJSONString(boostDataMap), false);
		}
		else
		{
			SharedPreferenceHandler.write(key, getJSONString(boostDataMap));
		}
		
		map = boostDataMap;
	}
	
	public String getJSONString(Map<String, BoostData> boostDataMap)
	{
		int i=0;
		String result = "{\"data\":[";
		for (String key : boostDataMap.keySet())
		{
			i++;
			
			// The counter marks the last key so no comma trails it: three entries give a,b,c, and
			// an empty map gives {"data":[]}.
			if (i==boostDataMap.size()) result += boostDataMap.get(key).toJSONString();
			else
				result += boostDataMap.get(key).toJSONString() + ",";
		}
		
		result += "]}";
		
		return result;
	}
	
	public static Map<String, BoostData> convert(String jsonString)
	{
		Map<String, BoostData> boostList = new Hashtable<String, BoostData>();

		JSONObject root = (JSONObject)JSONValue.parse(jsonString);
		JSONArray data = (JSONArray)root.get("data");
		
		for (int i=0; i<data.size(); i++)
		{
			JSONObject entity = (JSONObject)data.get(i);
			BoostData o = new BoostData();
			o.setId((String)entity.get("id"));
			// The count goes through toString before parsing, so it works whether the parser gave
			// a number object or a string.
			o.setCount(Integer.parseInt(entity.get("count").toString()));
			// A repeated id keeps only its last entry, since put replaces by key.
			boostList.put(o.getId(), o);
		}
		
		return boostList;
	}
}
