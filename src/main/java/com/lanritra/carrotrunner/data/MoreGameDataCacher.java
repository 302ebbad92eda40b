/*
 * Fetches promoted games from the /cross-promote/ endpoint and keeps them as MoreGameData entries.
 * Each entry's icon is loaded from a shared external folder, downloading it first when needed.
 * load() only sends the request; the list fills later in the response callback, so getList() may
 * be empty right after. The list serves as the lock for adding, counting and updating entries.
 * getList() hands out the list itself, so iteration outside these methods is not covered by that
 * lock.
 */
package com.lanritra.carrotrunner.data;

import android.content.pm.PackageManager;

import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.model.MoreGameData;
import com.lanritra.carrotrunner.model.AsyncIconImage;
import com.lanritra.carrotrunner.network.NetworkConnector;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class MoreGameDataCacher {
	private static MoreGameDataCacher instance;
	
	private LinkedList<MoreGameData> list;
	
	public static MoreGameDataCacher getInstance()
	{
		if (instance==null)
		{
			instance = new MoreGameDataCacher();
		}
		
		return instance;
	}
	
	
	
	public MoreGameDataCacher()
	{
		list = new LinkedList<MoreGameData>();
	}
	
	
	public void load()
	{
		NetworkConnector.GetTask.OnResponseListener contentResponser = new NetworkConnector.GetTask.OnResponseListener()
		{

			@Override
			public void onSuccess(String jsonString) {
				// Only a response arriving while the list is empty is parsed, so another load()
				// after a success adds nothing.
				if (list.size()==0)
				{
					JSONObject root = (JSONObject)JSONValue.parse(jsonString);
	
					if (root!=null)
					{
						JSONArray data = (JSONArray)root.get("data");
						for (int i=0; i<data.size(); i++)
						{
							JSONObject entity = (JSONObject)data.get(i);
							
							// Each entry gets its icon object at once; the icon loads later or not
							// at all.
							AsyncIconImage icon = new AsyncIconImage();
							final MoreGameData d = new MoreGameData();
							d.setId(entity.get("id").toString());
							d.setName(entity.get("name").toString());
							d.setDescription(entity.get("description").toString());
							d.setAmount		(Integer.parseInt(entity.get("amount").toString()));
							d.setSrc		(entity.get("src").toString());
							d.setPackageName(entity.get("packageName").toString());
							d.setOrderNumber(Integer.parseInt(entity.get("orderNumber").toString()));
							d.setIcon(icon);
							synchronized (list) {
								list.add(d);
							}
							
							// src and <id>.png are resolved against the base folder and must stay
							// inside it; an entry that fails keeps its place in the list but gets
							// no icon.
							if (!isInsideFolder("Android/data/com.lanritra.games/", d.getSrc())
									|| !isInsideFolder("Android/data/com.lanritra.games/", d.getId() + ".png"))
							{
								continue;
							}
							
							File f = new File("Android/data/com.lanritra.games/" + d.getId() + ".png");
							// When <id>.png is missing, the icon is downloaded from
							// IMAGE_ICON_PATH plus src and loaded once the download succeeds; a
							// failed download leaves it unloaded.
							if (!f.exists())
							{
								NetworkConnector.LoadImageTask.OnResponseListener iconResponser = new NetworkConnector.LoadImageTask.OnResponseListener(){
	
									@Override
									public void onSuccess(File image) {
										d.getId();
										icon.load("Android/data/com.lanritra.games/" + d.getSrc());
									}
	
									@Override
									public void onFailure() {
										
									}
									
								};
								NetworkConnector.loadImage(NetworkConnector.IMAGE_ICON_PATH + d.getSrc(), iconResponser);
							}else
							{
								icon.load("Android/data/com.lanritra.games/" + d.getSrc());
							}
						}
						
					}
				}
			}

			@Override
			public void onFailure() {
				
			}
		};
		
		NetworkConnector.get("/cross-promote/", contentResponser );
	}
	
	private static boolean isInsideFolder(String base, String name)
	{
		// Canonical paths collapse .. and links, so "../x" under base lands outside and returns
		// false. The separator suffix stops a sibling such as base-other from passing as inside,
		// and base itself also fails.
		try {
			File dir = new File(base).getCanonicalFile();
			File target = new File(dir, name).getCanonicalFile();
			return target.getPath().startsWith(dir.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	public int getUninstallCount()
	{
		int count = 0;
		synchronized (list) {
			for (MoreGameData d : list)
			{
				// An entry counts when its package is not found on the device.
				if (!isAppInstalled(d.getPackageName())) count++;
			}
		}
		
		return count;
	}
	
	
	
	public static boolean isAppInstalled(String packageName) {
	    // Needs the context held by TimeControllor; a NameNotFoundException from the lookup means
	    // not installed.
	    PackageManager pm = TimeControllor.getInstance().getContext().getPackageManager();
	    boolean installed = false;
	    try {
	       pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	       installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	       installed = false;
	    }
	    return installed;
	}


	public LinkedList<MoreGameData> getList() {
		return list;
	}
	
	public void update()
	{
		synchronized (list) {
			for (MoreGameData d : list)
			{
				// Each entry updates under the list lock, so it cannot interleave with an add from
				// the response callback.
				d.update();
			}
		}
		
	}
}
