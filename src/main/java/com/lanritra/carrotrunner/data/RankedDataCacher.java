/*
 * Builds and keeps the friends leaderboard. load asks Facebook for the user's friends, keeps those
 * that have the game installed, and adds the player as self, then starts an icon fetch and a score
 * fetch for each entry. Each finished icon or score reply bumps a counter, and when a counter
 * reaches the list size its loaded flag is set. Once both flags are set, isLoading drops to false.
 * Every score reply re-sorts the one list that getList hands out. A later load with a non-empty
 * list only refreshes scores.
 */
package com.lanritra.carrotrunner.data;

import com.facebook.Request;
import com.facebook.Response;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.model.RankedData;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.network.FacebookConnector;
import com.lanritra.carrotrunner.network.NetworkConnector;
import com.lanritra.carrotrunner.network.ServerAdapter;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONValue;

public class RankedDataCacher
{
	/**
	 * Entries shown on the board, including self; this list is assigned only in the constructor
	 * and then changed in place.
	 */
	private LinkedList<RankedData> list;
	/**
	 * The player's own entry, set only inside the friend-request callback.
	 */
	private RankedData self;
	private boolean isIconsLoaded;
	private boolean isScoreLoaded;
	
	private boolean isLoading;
	private static RankedDataCacher instance;
	/**
	 * Score replies seen in the current pass, compared with list.size() and reset when updateScore
	 * starts.
	 */
	private int scoreUpdateCount = 0;
	private int iconsUpdateCount = 0;
	
	public RankedDataCacher()
	{
		list = new LinkedList<RankedData>();
		isIconsLoaded = false;
		isScoreLoaded = false;
		isLoading = false;
	}
	
	public static RankedDataCacher getInstance()
	{
		if(instance == null)
		{
			instance = new RankedDataCacher();
		}
		
		return instance;
	}
	
	public void load()
	{
		isLoading = true;
		
		// An empty list means nothing has filled it yet, so the whole friend list is requested;
		// otherwise only the scores are refreshed.
		if(list.size() == 0)
		{
			// When the Facebook id is "-1", no friend request is sent.
			if(TimeControllor.getInstance().getUserData().getFbId().equals("-1"))
			{
				return;
			}
			
			// The request is posted to the activity's UI thread, and its callback then fills the
			// list and starts both fetch passes.
			TimeControllor.getInstance().getActivity().runOnUiThread(new Runnable()
			{
				public void run()
				{
					Request.Callback cb = new Request.Callback()
					{
						@Override
						public void onCompleted(Response response)
						{
							// A reply without a graph object leaves the list as it was.
							if(response.getGraphObject() == null)
								return;
								
							final JSONObject innerJSONObject = response.getGraphObject().getInnerJSONObject();
							
							
							try
							{
								JSONArray array = (JSONArray) innerJSONObject.get("data");
								for(int i = 0 ; i < array.length() ; i++)
								{
									JSONObject data = array.getJSONObject(i);
									
									// An entry missing "installed", "id" or "name" throws here and
									// only that entry is skipped.
									try
									{
										if(!data.getBoolean("installed"))
											continue;
										
										RankedData d = new RankedData();
										d.setId(data.get("id").toString());
										d.setName(data.get("name").toString());
										
										// Dropping any entry with the same id first keeps one row
										// per id when a friend is listed twice or load runs again.
										removeDuplicate(d.getId());
										list.add(d);
									}
									catch(JSONException e)
									{
										
									}
								}
								
								UserData userData = TimeControllor.getInstance().getUserData();
								
								self = new RankedData();
								
								self.setId(userData.getFbId());
								self.setName(userData.getName());
								self.setScore(userData.getHighScore());
								
								removeDuplicate(self.getId());
								
								list.add(self);
								
								// Both passes start only after self is added, so their counters
								// are compared with the final list size.
								updateIcon();
								updateScore();
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
							
						}
						
					};
					FacebookConnector.getInstalledFriends(cb);
				}
			});
				
		}
		else
		{
			updateScore();
		}
	}
	
	public void updateScore()
	{
		// With four entries, the fourth reply completes the pass.
		scoreUpdateCount = 0;
		for(final RankedData data : list)
		{
			final NetworkConnector.GetTask.OnResponseListener getResponser = new NetworkConnector.GetTask.OnResponseListener()
			{
				
				@Override
				public void onSuccess(String message)
				{
					@SuppressWarnings("unchecked")
					org.json.simple.JSONObject all = (org.json.simple.JSONObject) JSONValue.parse(message);
					
					int score = 0;
					
					try
					{
						// If the reply holds no int under "data", the score stays 0.
						score = Integer.parseInt(all.get("data").toString());
					}
					catch(NumberFormatException | NullPointerException e)
					{
						e.printStackTrace();
					}
					
					UserData userData = TimeControllor.getInstance().getUserData();
					
					// For the player the larger score wins: a server score of 120 against a local
					// high score of 150 keeps 150.
					if(data == self)
					{
						if(score > userData.getHighScore())
						{
							data.setScore(score);	
						}
						else
						{
							data.setScore(userData.getHighScore());
						}
					}
					else
					{
						data.setScore(score);
					}
					
					Collections.sort(list);
					
					scoreUpdateCount++;
					// onFailure does not count, so a failed score request leaves isScoreLoaded
					// unset for this pass.
					if(scoreUpdateCount >= list.size())
					{
						isScoreLoaded = true;
						
						if(isScoreLoaded && isIconsLoaded)
						{
							isLoading = false;
							
							self.setScore(Math.max(self.getScore(), TimeControllor.getInstance().getUserData().getHighScore()));
						}
					}
				}
				
				@Override
				public void onFailure()
				{
					
				}
			};
			
			TimeControllor.getInstance().getActivity().runOnUiThread(new Runnable()
			{
				public void run()
				{
					ServerAdapter.getScore(data.getId(), TimeControllor.getInstance().getContext().getPackageName(), getResponser);
				}
			});
		}
		
		// This runs right after the requests are posted, before any reply, so self shows the local
		// high score until the server score arrives.
		self.setScore(TimeControllor.getInstance().getUserData().getHighScore());
	}
	
	public void updateIcon()
	{
		for(final RankedData data : list)
		{
			// An icon already on disk is loaded at once; otherwise a 64 by 64 Facebook profile
			// picture is requested, and on success it is read from this same path.
			File f = new File("Android/data/com.lanritra.games/" + data.getId() + ".png");
			if(f.exists() == false)
			{
				final NetworkConnector.LoadImageTask.OnResponseListener iconResponser = new NetworkConnector.LoadImageTask.OnResponseListener()
				{
					
					@Override
					public void onSuccess(File f)
					{
						data.getIcon().load("Android/data/com.lanritra.games/" + data.getId() + ".png");
						countIcon();
					}
					
					// A picture that can't be had still ends its wait, so loading finishes without it.
					@Override
					public void onFailure()
					{
						countIcon();
					}
				};
				
				NetworkConnector.loadImage("http://graph.facebook.com/" + data.getId() + "/picture?width=64&height=64", iconResponser);
			}
			else
			{
				data.getIcon().load("Android/data/com.lanritra.games/" + data.getId() + ".png");
				countIcon();
				continue;
			}
		}
	}
	
	/**
	 * One icon is done, whether loaded or not; once all are, loading ends if the scores are in.
	 */
	private void countIcon()
	{
		iconsUpdateCount++;
		// Equality is tested, so with three entries the third finished icon sets isIconsLoaded.
		if(iconsUpdateCount == list.size())
		{
			isIconsLoaded = true;
			
			if(isScoreLoaded && isIconsLoaded)
			{
				isLoading = false;
			}
		}
	}
	
	/**
	 * Removes the last entry whose id matches, holding the list's lock.
	 */
	private void removeDuplicate(String id)
	{
		RankedData toBeRemoved = null;
		
		synchronized(list)
		{
			for(RankedData d : list)
			{
				if(d.getId().equals(id))
				{
					toBeRemoved = d;
				}
			}
			
			if(toBeRemoved != null)
			{
				list.remove(toBeRemoved);
			}
		}
	}
	
	/**
	 * Returns the live list, so callers see later additions and re-sorts.
	 */
	public LinkedList<RankedData> getList()
	{
		return list;
	}
	
	public RankedData getSelf()
	{
		return self;
	}
	
	public void sort()
	{
		Collections.sort(list);
	}
	
	public void update()
	{
		synchronized(list)
		{
			for(RankedData d : list)
			{
				d.update();
			}
		}
	}
	
	public boolean isLoading()
	{
		return isLoading;
	}
	
	/**
	 * True only when both passes have reached the list size.
	 */
	public boolean isFullLoaded()
	{
		return isIconsLoaded && isScoreLoaded;
	}
}
