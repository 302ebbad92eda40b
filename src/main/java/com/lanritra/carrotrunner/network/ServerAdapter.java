/*
 * Builds the requests for the score and Facebook-id endpoints and hands them to NetworkConnector:
 * posts go out as form maps with no reply, and reads go out as query strings answered through the
 * listener.
 */
package com.lanritra.carrotrunner.network;

import java.util.Hashtable;
import java.util.Map;

public class ServerAdapter {

	public static void postUpdateScore(String userId, String fbId ,int score,String gameType){
		
		// Hashtable rejects null values, so a null argument throws NullPointerException before
		// anything is sent.
		Map<String, String> postValue = new Hashtable<String, String>();
		postValue.put("fbId", fbId);
		postValue.put("score", String.valueOf(score));
		postValue.put("gameType", gameType);
		postValue.put("userId", userId);
		NetworkConnector.post(postValue, "users/score" );
				
	}
	
	public static void getScore(String userId,NetworkConnector.GetTask.OnResponseListener responser ){
		// Values are concatenated unencoded, so an id containing & or spaces changes the query.
		NetworkConnector.get("users/score?userId="+userId,responser);		
	}
	
	public static void getScore(String fbId,String gameType, NetworkConnector.GetTask.OnResponseListener responser ){
		NetworkConnector.get("users/score?fbId="+fbId+"&gameType="+gameType,responser);		
	}
	

	public static void postFbId(String userId,String fbId, String uniqueId){
		Map<String, String> postValue = new Hashtable<String, String>();
		postValue.put("userId", userId);
		postValue.put("fbId", fbId);
		postValue.put("uniqueId", uniqueId);
		NetworkConnector.post(postValue, "users/fbId" );
	}
	
		
}
