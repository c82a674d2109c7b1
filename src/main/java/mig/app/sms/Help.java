/*
 * Shows one fixed help message covering each main feature, with no input and no state.
 */
package mig.app.sms;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The app's help text.
 */
public class Help extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the lookup, since findViewById searches the inflated
		// layout for help_msg.
		setContentView(R.layout.help);
		((TextView) findViewById(R.id.help_msg)).setText(
				"Apps Lock: choose the apps to lock; each asks for your PIN, pattern or voice phrase when it opens.\n\n"
				+ "Gallery Hider: hide photos and videos; they leave the gallery until you unhide them.\n\n"
				+ "Private Camera: photos and videos taken here go straight to the hidden files.\n\n"
				+ "Lock Mode: create or change your locks and choose the default one.\n\n"
				+ "Auto Lock: how long an unlocked app stays open before it asks again.\n\n"
				+ "Advanced Options: settings lock, stealth mode, break-in alerts, double door and the password manager.\n\n"
				+ "Forgot your lock? Tap Forgot on the password page and answer your hint question.");
	}
}
