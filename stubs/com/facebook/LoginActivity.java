/* Stand-in for the Facebook Android SDK 3.x (a sign-in service, not rebuilt): see README, "Stand-ins". */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** The login screen: Log in answers RESULT_OK, Cancel answers RESULT_CANCELED. */
public class LoginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.addView(button("Log in", RESULT_OK));
		layout.addView(button("Cancel", RESULT_CANCELED));
		setContentView(layout);
	}

	private Button button(String text, final int result) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(result);
				finish();
			}
		});
		return button;
	}
}
