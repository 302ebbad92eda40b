/*
 * Reads and writes string values in the app's private preferences file, which is named after the
 * package. init must set the context first; until then read returns null and write does nothing. A
 * read that finds no value stores the default and returns it.
 */
package com.lanritra.carrotrunner.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.track.Mixpanel;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferenceHandler
{
	private static Context context = null;
	
	public static void init(Context _context)
	{
		context = _context;
	}
	
	public static String read(String key, String defValue)
	{
		String result = null;
		
		if(context == null)
		{
			return result;
		}
		
		SharedPreferences data = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// "-1" marks a missing key, so a stored "-1" is treated the same as no value.
		result = data.getString(key, "-1");
		
		if(result.equals("-1"))	// no data exist
		{
			// When "data.json" is missing, the user is identified in Mixpanel and a "$signup"
			// event is tracked and flushed before the default is stored.
			if(key.equals("data.json"))
			{
				// Mixpanel - Update People
				MixpanelAPI mixpanel = Mixpanel.getInstance(TimeControllor.getInstance().getContext());
				MixpanelAPI.People people = mixpanel.getPeople();
				people.identify(CrossDataHandler.getInstance().getUniqueId());
				
				JSONObject actionData = new JSONObject();
		 		actionData = new JSONObject();

		 		try
		 		{
					actionData.put("GameVersion", "3.0");
					
					mixpanel.track("$signup", actionData);
					mixpanel.flush();
		 		}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
			
			// Storing the default means the next read of this key finds a value.
			SharedPreferences.Editor entry = data.edit();
			entry.putString(key, defValue);
			entry.commit();
			
			result = defValue;
		}
		
		return result;
	}
	
	public static void write(String key, String value)
	{
		if(context == null)
		{
			return;
		}
			
		SharedPreferences data = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor entry = data.edit();
		entry.putString(key, value);
		// commit writes synchronously before returning.
		entry.commit();
	}
}
