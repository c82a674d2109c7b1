/*
 * Shows one fixed help text from PAGES, chosen by the int extra "Id", and closes when the skip
 * button is pressed.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import mig.app.sms.R;

/**
 * A tutorial page; extra "Id" picks it (4: setting up the lock profiles).
 */
public class showtutorail extends Activity {
	/**
	 * Callers pass the index, so the order of entries is part of the contract; inserting one
	 * shifts every later page.
	 */
	static final String[] PAGES = {
		"Lock any app from the Apps Lock screen: tick it, and it asks for your lock when it opens.",
		"Hide photos and videos from the Gallery Hider; only this app shows them again.",
		"Advanced options hold the settings lock, stealth mode, break-in alerts and the double door.",
		"The auto-lock time keeps an unlocked app open for that many minutes.",
		"Create at least a PIN or a pattern. A voice phrase can be added, and one of them chosen as the default lock." };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showtuto);
		// A missing extra gives 0, and an out-of-range id such as 7 or -1 falls back to page 0
		// instead of throwing.
		int id = getIntent().getIntExtra("Id", 0);
		((TextView) findViewById(R.id.msg_help)).setText(PAGES[id >= 0 && id < PAGES.length ? id : 0]);
		((Button) findViewById(R.id.btn_skip)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
