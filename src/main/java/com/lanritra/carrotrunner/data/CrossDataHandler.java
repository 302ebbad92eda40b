/*
 * Keeps a list of CrossData records (from, to, done, amount) plus an id string in one JSON file in
 * a shared external folder, under the keys _p and _z. retrieve() or load() rebuild the list from
 * the file, creating the file first if it is absent. add() and remove() change the list, and
 * commit() rewrites the whole file. create() makes the id when it makes the file and, outside
 * desktop, registers it with analytics, so init() should supply a Context before the first read on
 * a device. commit() writes whatever uniqueId holds, so records are expected to be retrieved
 * before they are changed.
 */
package com.lanritra.carrotrunner.data;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.data.model.CrossData;
import com.lanritra.carrotrunner.track.GlobalMixpanel;
import com.lanritra.carrotrunner.utilities.DataConverter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class CrossDataHandler {
	public static final String FILEPATH = "/sdcard/Android/data/com.lanritra.games/";
	public static final String FILENAME = "671e4eddb3ad0c952a6b51b55eb1a832";
	public static CrossDataHandler instance = null;
	private List<CrossData> list;
	/**
	 * Used in create() for the analytics client and the package name.
	 */
	private Context c;
	/**
	 * Empty until retrieve() reads _z or create() generates one.
	 */
	private String uniqueId = "";
	
	public CrossDataHandler()
	{
		list = null;
		list = new ArrayList<CrossData>();
	}
	
	public static CrossDataHandler getInstance()
	{
		if (instance==null) instance = new CrossDataHandler();
		
		return instance;
	}
	
	public void init(Context c)
	{
		this.c = c;
	}
	
	public void retrieve()
	{
		String jsonString = read();
		
		list.clear();
		
		JSONObject all = (JSONObject)JSONValue.parse(jsonString);
		// A file that could not be made or read whole leaves no records; read() has logged why.
		if (all == null) return;
		// Each element of _p is read field by field; a missing key makes toString throw a
		// NullPointerException.
		JSONArray data = (JSONArray)all.get("_p");
		
		for (int i=0; i<data.size(); i++)
		{
			JSONObject entity = (JSONObject)data.get(i);
			
			CrossData o = new CrossData();
			o.setFrom(entity.get("_m").toString());
			o.setTo(entity.get("_t").toString());
			// parseBoolean yields true only for the text "true", ignoring case; anything else is
			// false.
			o.setDone(Boolean.parseBoolean(entity.get("_g").toString()));
			o.setAmount(entity.get("u").toString());

			list.add(o);
		}
		
		// The id is read only after the records, so a missing or empty file leaves uniqueId
		// unchanged.
		uniqueId = all.get("_z").toString();
	}
	
	
	public void add(String from, String to, boolean isDone, String amount)
	{
		int count = 0;
		boolean isExist = false;
		// Matching is by from and to together; a match only updates the done flag and keeps its
		// stored amount.
		for (CrossData d : list)
		{
			count++;
			
			if (d.getFrom().equals(from) && d.getTo().equals(to))
			{
				d.setDone(isDone);
				
				isExist = true;
			}
			
			// Only the first 101 entries are checked; a pair stored further down counts as absent
			// and a new record is added.
			if (count>100) break;
		}
		
		if (!isExist)
		{
			CrossData o = new CrossData();
			o.setFrom(from);
			o.setTo(to);
			o.setDone(isDone);
			o.setAmount(amount);
			
			list.add(o);
		}
		
		// Every add rewrites the file, even when only a flag changed.
		commit();
	}
	
	public void remove(String from, String to)
	{
		List<Integer> toBeRemoved = new ArrayList<Integer>();
		
		if (list==null)
		{
			retrieve();
		}
		int i=0;
		for (CrossData o : list)
		{
			if (o.getFrom().equals(from) && o.getTo().equals(to))
			{
				// Indexes are collected first because removing inside the for-each loop would
				// break its iterator.
				toBeRemoved.add(i);
			}
			
			i++;
		}
		
		// remove from the highest index down so earlier removals don't shift later ones
		for (int j = toBeRemoved.size() - 1; j >= 0; j--)
		{
			list.remove((int) toBeRemoved.get(j));
		}
		
		commit();
	}
	
	
	public List<CrossData> load()
	{
		retrieve();
		
		return list;
	}
	
	public void commit()
	{
		// The whole list and the id are written in one go, replacing the file's content.
		write("{\"_p\":" + JSONValue.toJSONString(list) + ",\"_z\":\"" + uniqueId + "\"}");
	}
	
	private String read()
	{
		final File f = new File(FILEPATH, FILENAME);
		StringBuilder text = new StringBuilder();
		if (!f.exists())
		{
			create();
		}
		try {
			BufferedReader br = new BufferedReader(new FileReader(f));
			String line;
			
			// Lines are joined without separators, which JSON tolerates since newlines there are
			// only whitespace.
			while ((line=br.readLine())!=null)
			{
				text.append(line);
			}
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return text.toString();
	}
	
	private void write(String input)
	{
		final File f = new File(FILEPATH, FILENAME);
		
		BufferedWriter bw = null;

		try {
			// FileWriter without append truncates, so the file holds just the last committed text.
			bw = new BufferedWriter(new FileWriter(f));
				
			bw.write(input);

		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (bw != null) try {
				bw.close();
			} catch (IOException ioe1) {
				ioe1.printStackTrace();
			}
		}
	}
	
	// returns false only when the file already existed
	private boolean create()
	{
		boolean result = false;
		File root = new File(FILEPATH);
		final File f = new File(FILEPATH, FILENAME);
		BufferedWriter bw = null;
		try {
			// Missing parent folders are made before the file itself.
			if (!root.exists()) root.mkdirs();
			
			if (!f.exists()) {
				f.createNewFile();
			}else {
				return result;
			}
			bw = new BufferedWriter(new FileWriter(f));
			
			// A fresh id is made only when this call creates the file; it is written as the sole
			// content along with an empty record list.
			uniqueId = DataConverter.generateUniqueId();
			
			bw.write("{ \"_p\" : [], \"_z\":\"" + uniqueId + "\"}");
			
			Gdx.app.log("unique id created", uniqueId);
			
			// On devices the new id is identified. A signup event carrying the app's package name
			// and a fixed game version is then sent and flushed.
			if (!Runner.PC)
			{
				MixpanelAPI mixpanel = GlobalMixpanel.getInstance(c);
				MixpanelAPI.People people = mixpanel.getPeople();
				people.identify(uniqueId);
				org.json.JSONObject props = new org.json.JSONObject();
			    try {
					props.put("RegisterFrom", c.getPackageName()); 
					props.put("GameVersion", "3.0");
					mixpanel.track("$signup", props);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			    mixpanel.flush();
			}
			
			result = true;
		} catch (IOException ioe) {
			// An I/O failure also returns true, the same as a newly made file.
			result = true;
			ioe.printStackTrace();
		} finally {
			if (bw != null) 
				try {
					bw.close();
				} catch (IOException ioe1) {
					ioe1.printStackTrace();
				}
		}
		
		return result;
	}

	public String getUniqueId() {
		return uniqueId;
	}
}
