/*
 * Hosts the libGDX game and wires the platform services around it: in-app billing, Facebook login
 * and score sync, Mixpanel tracking, Tapjoy points and cross-promotion rewards. onCreate binds the
 * billing service, starts the game, initialises the shared singletons, gives a first-run user a
 * random id and marks cross-promotions that point at this app as done. onActivityResult splits
 * results by request code: 1001 finishes a purchase, and every other code goes to the Facebook
 * session, followed by a user lookup that syncs ids and scores with the server. onResume pays out
 * cross-promotion rewards, onPause disposes the TimeControllor, and doExit, called from onDestroy
 * and from the quit dialog, unbinds billing and frees assets.
 */
package com.lanritra.carrotrunner;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.CrossDataHandler;
import com.lanritra.carrotrunner.data.MoreGameDataCacher;
import com.lanritra.carrotrunner.data.RankedDataCacher;
import com.lanritra.carrotrunner.data.SharedPreferenceHandler;
import com.lanritra.carrotrunner.data.UserDataHandler;
import com.lanritra.carrotrunner.data.model.CrossData;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.model.PurchaseItem;
import com.lanritra.carrotrunner.network.FacebookConnector;
import com.lanritra.carrotrunner.network.NetworkConnector;
import com.lanritra.carrotrunner.network.ServerAdapter;
import com.lanritra.carrotrunner.payment.PaymentServiceConnection;
import com.lanritra.carrotrunner.payment.PurchaseManager;
import com.lanritra.carrotrunner.track.Mixpanel;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyNotifier;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONValue;

public class MainActivity extends AndroidApplication implements TapjoyNotifier, TapjoyFullScreenAdNotifier, TapjoyEarnedPointsNotifier
{	
	/**
	 * Shared with the purchase, Facebook and reward callbacks; all of them change the same
	 * instance that TimeControllor returns.
	 */
	private UserData userData;
	private MixpanelAPI mixpanel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Binds the in-app billing service of the Play Store package; the connection singleton
		// must be the same object that doExit later unbinds.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, PaymentServiceConnection.getInstance(), Context.BIND_AUTO_CREATE);
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;
		
		initialize(new Runner(), cfg);
		// Set after initialize, so it records that the game is running on Android rather than on a
		// desktop build.
		Runner.PC = false;
		
		Gdx.app.log("Activity State:", "onCreate");
		
		// CrossDataHandler is initialised and loaded before finishReward and checkCrossPromote
		// read its entries.
		CrossDataHandler.getInstance().init(this);
		CrossDataHandler.getInstance().load();
		
		SharedPreferenceHandler.init(this);
		
		// TimeControllor must be initialised before getUserData is called just below.
		TimeControllor.getInstance().init(this, this);
		
		PurchaseManager.getInstance().init(this);
		
		userData = TimeControllor.getInstance().getUserData();
		
		// An empty id marks a first run: a random long becomes the user id, for example "-4821",
		// and the unique id from the cross-promotion data is copied in.
		if(userData.getId().equals(""))
		{
			Random random = new Random();
			userData.setId(String.valueOf(random.nextLong()));
			userData.setUniqueId(CrossDataHandler.getInstance().getUniqueId());
		}
		
		mixpanel = Mixpanel.getInstance(this);
		Mixpanel.getInstance(this).logPosts();
		MixpanelAPI.People people = mixpanel.getPeople();
		// Mixpanel people are keyed on the unique id, not on the random user id.
		people.identify(userData.getUniqueId());
		
		FacebookConnector.init(savedInstanceState, this);
		
		MoreGameDataCacher.getInstance().load();
		
		Session session = Session.getActiveSession();
		// With a session already open from an earlier login, the stored high score is pushed to
		// the server at start-up.
		if(session.isOpened())
		{
			ServerAdapter.postUpdateScore(userData.getId(), userData.getFbId(), userData.getHighScore(), this.getPackageName());
		}
		
		
		final Activity activity = this;
		// FacebookConnector runs this to open the request dialog in its own activity.
		FacebookConnector.setRequestRunnable(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(activity, FacebookRequestActivity.class);
				startActivity(intent);
			}
		});
		
		finishReward();
		
		
		// Reads the session again, now that FacebookConnector.init and the steps after it have
		// run.
		session = Session.getActiveSession();
		if(session.isOpened())
		{
			RankedDataCacher.getInstance().load();
		}
    }
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	 
		// 1001 is the request code of the billing purchase flow; every other code belongs to
		// Facebook login.
		if (requestCode == 1001) {           
		    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		 
		    // Signature and purchase data are only logged; nothing here checks the signature.
		    if (purchaseData != null) {
		    	Gdx.app.log("purchaseData:", purchaseData);
		    	Gdx.app.log("dataSignature:", dataSignature);
		    }
	
		    // Within the purchase branch, a JSONException from the purchase data ends it quietly,
		    // with no grant, no server post and no tracking.
		    if (resultCode == RESULT_OK) {
		    	try {
		            JSONObject jo = new JSONObject(purchaseData);
		            String productId = jo.getString("productId");
		            
		            // The purchase is consumed with its token before the item's effect is applied,
		            // so the same product can be bought again.
		            PurchaseManager.getInstance().consume(jo.getString("purchaseToken"));            
		                        
		            PurchaseManager.getInstance().executeItem(productId);
		            
		            PurchaseItem item = PurchaseManager.getInstance().getItems().get(productId);
		            
		            //To Server
		            Map<String, String> params = new Hashtable<String, String>();
					params.put("userId", userData.getId());
					params.put("packageId", item.getId());
					params.put("price", String.valueOf(item.getPrice()));
					params.put("orderNumber", jo.getString("orderId"));
					
		            NetworkConnector.post(params, "payments");
		            
		            
		            //Mixpanel
			        JSONObject trackProperties = new JSONObject();
			        try {
			        	trackProperties.put("GameVersion", Runner.VERSION_NUMBER);
						trackProperties.put("PackageId", item.getId());
				        // Price strings are read as a three-letter currency code followed by the
				        // amount, so "USD0.99" gives Amount "0.99" and Currency "USD".
				        trackProperties.put("Amount", item.getPrice().substring(3));
				        trackProperties.put("Currency", item.getPrice().substring(0, 3));
				        
			            Mixpanel.getInstance().track("Payment", trackProperties);
			        } catch (JSONException e) {
			            e.printStackTrace();
			        }
		    	} catch (JSONException e) {
	                e.printStackTrace();
	            }            
		    }
		}
		else
		{
			// Lets the Facebook session handle the login result before the user is requested.
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			
			// Make an API call to get user data and define a 
			// new callback to handle the response.
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {				
					Request.Callback callback = new Request.Callback() {
				      	@Override
				      	public void onCompleted(Response response) {
				      		// A null graph object means the lookup failed, and nothing changes.
				      		if (response.getGraphObject() != null) {
				      		      // If the response is successful
				
				      			JSONObject user = response.getGraphObject().getInnerJSONObject();
				      		    try {
				      		    	userData.setFbId(user.getString("id"));
									userData.setName(user.getString("name"));
									
									// TimeControllor is disposed once the Facebook id and name are
									// stored, before the server calls below.
									TimeControllor.getInstance().dispose();
									
									NetworkConnector.GetTask.OnResponseListener getScoreResponser = new NetworkConnector.GetTask.OnResponseListener() {
										
										@Override
										public void onSuccess(String output) {
											org.json.simple.JSONObject obj = (org.json.simple.JSONObject)JSONValue.parse(output);
											// Replaces the local high score with the server's
											// "data" value once the response arrives, which can
											// happen after the score post below has already sent
											// the old local value.
											userData.setHighScore(Integer.parseInt(obj.get("data").toString()));
											
											Gdx.app.log("high score after fb login", String.valueOf(userData.getHighScore()));
																										
										}

										@Override
										public void onFailure() {
										}
									};
									
				      		    	// Order of calls: link the Facebook id to the user, post the
				      		    	// current local score, then fetch the stored score, and
				      		    	// finally reload the ranking cache.
				      		    	ServerAdapter.postFbId(userData.getId(), user.getString("id"), userData.getUniqueId());
									ServerAdapter.postUpdateScore(userData.getId(), userData.getFbId(), userData.getHighScore(), TimeControllor.getInstance().getContext().getPackageName());
									ServerAdapter.getScore(user.getString("id"), TimeControllor.getInstance().getContext().getPackageName(), getScoreResponser);
									
									RankedDataCacher.getInstance().load();
								} catch (JSONException e) {
									e.printStackTrace();
								}			      		    	
				      		}									
				      	}
				    };
				    
				    FacebookConnector.getUser(callback);
			   }
			});
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is taken over; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Confirm");
			builder.setMessage("Are you sure to quit?");
			builder.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// doExit runs before the process is killed, because onDestroy will not
							// get a chance to call it.
							doExit();
							android.os.Process
									.killProcess(android.os.Process.myPid());
						}
					});
			builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			// The dialog answers Back; passed on, the key would close the game whatever the answer.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Pays each cross-promotion reward at most once: an entry pays when it comes from this app,
	 * its target has finished, and the claim flag at the target's index is still false.
	 */
	private void checkCrossPromote()
	{
		List<Boolean> jsonObject = UserDataHandler.getInstance().getCrossData();
		
		List<CrossData> crossList = CrossDataHandler.getInstance().load();
		for(CrossData cross : crossList)
		{
			boolean isFromThisApp = cross.getFrom().equals(Runner.ID);
			boolean isTargetDidHisJob = cross.isDone();
			// The target id is parsed as an index into the claim-flag list, so an entry with
			// target "2" checks and sets element 2.
			boolean isThisClaimed = jsonObject.get(Integer.parseInt(cross.getTo()));
			
			Gdx.app.log("isFromThisApp", String.valueOf(isFromThisApp));
			Gdx.app.log("isTargetDidHisJob", String.valueOf(isTargetDidHisJob));
			Gdx.app.log("isThisClaimed", String.valueOf(isThisClaimed));
			
			if(isFromThisApp && isTargetDidHisJob && !isThisClaimed)
			{
				// With target "2" and amount "50", the balance grows by 50, flag 2 becomes true,
				// and the whole flag list is written back to the user data as a JSON array.
				doCrossPromoteReward(Integer.parseInt(cross.getAmount()));
				jsonObject.set(Integer.parseInt(cross.getTo()), true);
				
				userData.setCrossData(JSONValue.toJSONString(jsonObject));
			}
		}
	}
	
	private void doCrossPromoteReward(int amount)
	{
		userData.setGenericBalance(userData.getGenericBalance() + amount);		
		Gdx.app.log("toast message:", "you have earn " + amount + " coins");
	}
	
	@Override
	public void getFullScreenAdResponse() {
		
	}
	@Override
	public void getFullScreenAdResponseFailed(int arg0) {
		
	}
	
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
			
	}
	@Override
	public void getUpdatePointsFailed(String error) {
			
	}
	
	/**
	 * Tapjoy points go straight into the generic balance; the other Tapjoy callbacks above do
	 * nothing.
	 */
	@Override
	public void earnedTapPoints(int amount) {
	    userData.setGenericBalance(userData.getGenericBalance() + amount);
	    Gdx.app.log("Generic balance added:", String.valueOf(amount));
	}
	
	/**
	 * Marks every cross-promotion that targets this app as done and commits the list, so the app
	 * that referred the player can see it and claim its reward.
	 */
	private void finishReward()
	{
		List<CrossData> crossList = CrossDataHandler.getInstance().load();
		for(CrossData cross : crossList)
		{
			if(cross.getTo().equals(Runner.ID))
			{
				cross.setDone(true);
			}
		}
		
		CrossDataHandler.getInstance().commit();
	}
	
	/**
	 * Logs the Base64 SHA digest of each signing signature; if either lookup fails, the exception
	 * is caught and nothing is logged.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO) 
	private void printHashKey() {
		 // Logs the SHA key hash of each signing signature
		try {  
            PackageInfo info = getPackageManager().getPackageInfo(  
                    getPackageName(),   
	                PackageManager.GET_SIGNATURES);  
	        for (Signature signature : info.signatures) {   
	            MessageDigest md = MessageDigest.getInstance("SHA");   
	            md.update(signature.toByteArray());   
	            Gdx.app.log("TEMPTAGHASH KEY:", Base64.encodeToString(md.digest(), Base64.DEFAULT));   
            }   
        } catch (PackageManager.NameNotFoundException e1) {
        } catch (NoSuchAlgorithmException e) {   
    
        }   
	}

	@Override
	protected void onPause() {
		super.onPause();
		Gdx.app.log("Activity State:", "onPause");
		
		// TimeControllor is disposed on every pause, not only when the game exits.
		TimeControllor.getInstance().dispose();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Gdx.app.log("Activity State:", "onRestart");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Gdx.app.log("Activity State:", "onResume");
		
		// Runs on every resume, so rewards that became due while the app was in the background are
		// paid on return.
		checkCrossPromote();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Gdx.app.log("Activity State:", "onStop");
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Gdx.app.log("Activity State:", "onDistroy");
		doExit();	
	}
	
	/**
	 * The billing service is unbound here because onCreate bound it; asset disposal goes through
	 * the AssetHelper singleton.
	 */
	private void doExit() {
		unbindService(PaymentServiceConnection.getInstance());
		AssetHelper.getInstance().dispose();
		
	}
}
