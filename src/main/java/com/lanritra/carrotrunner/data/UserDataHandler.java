/*
 * Moves the player's profile between storage and a UserData. load() reads JSON from a local file
 * on desktop or from shared preferences elsewhere and parses it with convert(); write(data)
 * serialises the profile and stores it. Both keep the profile in a field that getJSON(),
 * getCrossData() and write() read, so one of them must run first, as the field starts null.
 * getInstance() builds one shared handler on its first call.
 */
package com.lanritra.carrotrunner.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.data.framework.DataHandler;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.utilities.FileHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Holds the single user record, stored as a JSON object. The record that load() returns is the one
 * that write() saves.
 */
public class UserDataHandler implements DataHandler<UserData> {
	public static final String DEF_VALUE = new UserData().toJSONString();
	private static final String key = "data.json";
	/**
	 * Cross-promotion flags are indexed by game id, so the list is padded up to this length.
	 */
	private static final int CROSS_DATA_SIZE = 16;
	public static UserDataHandler instance = null;
	
	private UserData userData;
	
	public static UserDataHandler getInstance()
	{
		if (instance==null)
		{
			instance = new UserDataHandler();
		}
		
		return instance;
	}
	
	/**
	 * Desktop builds keep the JSON in a local file. Other builds keep it in shared preferences
	 * under the same key, passing DEF_VALUE as the default.
	 */
	public UserData load()
	{
		if (Runner.PC)
		{
			FileHandle file = Gdx.files.local(key);
			// A true result leads to writing DEF_VALUE and parsing that; false means the existing
			// text is read and parsed.
			if (FileHandler.createFile(key))
			{
				file.writeString(DEF_VALUE, false);
				userData = UserDataHandler.convert(DEF_VALUE);
			}else{
				userData = UserDataHandler.convert(file.readString());
			}
		}
		else
		{
			userData = UserDataHandler.convert(SharedPreferenceHandler.read(key, DEF_VALUE));
		}
		
		return userData;
	}
	
	public void write(UserData data)
	{
		if (Runner.PC)
		{
			FileHandle file = Gdx.files.local(key);
			FileHandler.createFile(key);
			// Append is false, so the new JSON replaces the whole file.
			file.writeString(data.toJSONString(), false);
		}
		else
		{
			SharedPreferenceHandler.write(key, data.toJSONString());
		}
		
		userData = data;
	}
	
	public void write()
	{
		write(userData);
	}
	
	public String getJSON()
	{
		return userData.toJSONString();
	}
	
	public List<Boolean> getCrossData()
	{
		List<Boolean> list = new ArrayList<Boolean>();
		// Each element's text goes through Boolean.parseBoolean, so only "true", in any case,
		// gives true; numbers or other text give false.
		for (Object o : (JSONArray)JSONValue.parse(userData.getCrossData()))
		{
			list.add(Boolean.parseBoolean(o.toString()));
		}
		// Example: a stored array of 3 flags comes back as 16, the last 13 false; a longer array
		// is kept whole.
		while (list.size() < CROSS_DATA_SIZE)
		{
			list.add(false);
		}
		
		return list;
	}
	
	public static UserData convert(String jsonString)
	{
		// Every key read below must be present: a missing one gives null, and toString() on it
		// throws; text that is not a number makes the parse calls throw.
		JSONObject root = (JSONObject)JSONValue.parse(jsonString);
		UserData o = new UserData();
		
		o.setId(root.get("id").toString());
		o.setUniqueId(root.get("uniqueId").toString());
		o.setFbId(root.get("fbId").toString());
		o.setName(root.get("name").toString());
		o.setScore(Integer.parseInt(root.get("score").toString()));
		o.setHighScore(Integer.parseInt(root.get("highScore").toString()));
		o.setGenericBalance(Integer.parseInt(root.get("genericBalance").toString()));
		o.setPurchaseBalance(Integer.parseInt(root.get("purchaseBalance").toString()));
		o.setEnergy(Integer.parseInt(root.get("energy").toString()));
		o.setTimestamp(Long.parseLong(root.get("timestamp").toString()));
		o.setMultiplier(Integer.parseInt(root.get("multiplier").toString()));
		o.setCrossData(JSONValue.toJSONString(root.get("crossData")));
		
		// Entries are copied by position. An array shorter than 13 counts or 44 flags leaves the
		// rest at 0 or false, and a longer one indexes past UserData's arrays and throws.
		JSONArray count = (JSONArray)root.get("count");
		for (int i=0; i<count.size(); i++)
		{
			o.setCount(i, Integer.parseInt(count.get(i).toString()));
		}
		JSONArray completed = (JSONArray)root.get("completed");
		for (int i=0; i<completed.size(); i++)
		{
			o.setCompleted(i, Boolean.parseBoolean(completed.get(i).toString()));
		}
		
		return o;
	}
}
