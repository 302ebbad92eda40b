/*
 * Shows a Facebook app-request dialog that invites friends to beat the player's high score,
 * reports the outcome in a toast, then closes itself so the game underneath comes back. The score
 * comes from the user data held by the TimeControllor singleton, and the dialog uses whatever
 * Facebook session is currently active; MainActivity starts this activity through the runnable it
 * gives to FacebookConnector.
 */
package com.lanritra.carrotrunner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.model.UserData;

public class FacebookRequestActivity extends Activity {

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		Bundle params = new Bundle();
		UserData userData = TimeControllor.getInstance().getUserData();
		// The current high score goes into the invitation text, so a score of 1200 reads "Can you
		// beat my score of 1200 in Carrot Runner".
		params.putString("message", "Can you beat my score of " + userData.getHighScore() + " in Carrot Runner");
		params.putString("frictionless", "1");

		final Activity activity = this;
		WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(activity,
			    Session.getActiveSession(),
			    params)
			        .setOnCompleteListener(new WebDialog.OnCompleteListener() {

			            public void onComplete(Bundle values,
			                FacebookException error) {
			                // An error means the dialog did not finish: a cancel exception gets
			                // the cancelled toast, and any other exception gets the network-error
			                // toast.
			                if (error != null) {
			                    if (error instanceof FacebookOperationCanceledException) {
			                        Toast.makeText(activity, 
			                            "Request cancelled.\n "
			                            + "Loading back to game..", 
			                            Toast.LENGTH_SHORT).show();
			                    } else {
			                        Toast.makeText(activity, 
			                            "Network Error.\n "
			                            + "Loading back to game..", 
			                            Toast.LENGTH_SHORT).show();
			                    }
			                } else {
			                    // With no error, a missing "request" id still counts as cancelled,
			                    // so only a returned id produces "Request sent".
			                    final String requestId = values.getString("request");
			                    if (requestId != null) {
			                        Toast.makeText(activity, 
			                            "Request sent.\n "
			                            + "Loading back to game..",  
			                            Toast.LENGTH_SHORT).show();
			                    } else {
			                        Toast.makeText(activity, 
			                            "Request cancelled.\n "
			                            + "Loading back to game..", 
			                            Toast.LENGTH_SHORT).show();
			                    }
			                }
			                
			                // Runs for every outcome, so the activity never stays open after the
			                // dialog closes.
			                finish();
			            }
			        })
			        .build();
		
		requestsDialog.show();
	}
}
