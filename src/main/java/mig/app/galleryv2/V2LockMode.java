/*
 * Sets up the double door: the user taps one primary door (PIN 1, pattern 2, voice 3) and one
 * secondary door (PIN 4, pattern 5), and showChoice marks the picks. OK checks that the primary
 * lock exists, builds the door code, and opens the PIN or pattern entry for the secondary lock. A
 * voice primary first asks which manual lock backs it up. Only when the entry screen returns
 * RESULT_OK are the code and the double-door flag stored and the screen closed.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import mig.app.sms.R;

/**
 * Double door: the primary door (PIN 1, pattern 2, voice 3, voice also asking which manual lock
 * stands in for it) and the secondary door (PIN 4, pattern 5). The secondary lock is created here;
 * then the door code V2_Password_Page reads (14, 15, 24, 25, 341, 342, 351, 352) is stored and the
 * double door turned on.
 */
public class V2LockMode extends Activity {
	DataHandler dataHandler;
	ImageView[] primaryCk, secondaryCk;
	/**
	 * The defaults are the PIN for both doors. code holds the pending door code between
	 * createSecondary and onActivityResult.
	 */
	String primary = "1", secondary = "4", code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v2_lockmode);
		MainMenu.ask_password = false;
		dataHandler = new DataHandler(getApplicationContext());
		primaryCk = new ImageView[] { (ImageView) findViewById(R.id.dd_p_pin_ck), (ImageView) findViewById(R.id.dd_p_pattern_ck), (ImageView) findViewById(R.id.dd_p_gv_ck) };
		secondaryCk = new ImageView[] { (ImageView) findViewById(R.id.dd_s_pin_ck), (ImageView) findViewById(R.id.dd_s_pattern_ck) };
		int[] primaryRows = { R.id.dd_p_pin, R.id.dd_p_pattern, R.id.dd_p_gv };
		for (int i = 0; i < 3; i++) {
			// The row index gives the door digit: rows 0, 1 and 2 give "1", "2" and "3".
			final String door = "" + (i + 1);
			findViewById(primaryRows[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					primary = door;
					showChoice();
				}
			});
		}
		int[] secondaryRows = { R.id.dd_s_pin, R.id.dd_s_pattern };
		for (int i = 0; i < 2; i++) {
			// Secondary digits start at 4: row 0 gives "4" (PIN) and row 1 gives "5" (pattern).
			final String door = "" + (i + 4);
			findViewById(secondaryRows[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					secondary = door;
					showChoice();
				}
			});
		}
		findViewById(R.id.dd_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.dd_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Looks up the primary lock that matches the picked door; for voice it is the
				// phrase stored by SingleDoor.
				String lock = primary.equals("1") ? dataHandler.getPrimaryPIN(V2LockMode.this)
						: primary.equals("2") ? dataHandler.getPrimaryPattern(V2LockMode.this) : dataHandler.getPrimaryGV(V2LockMode.this);
				if (lock.equals(DataHandler.NO_DATA))
					prompt("Create the primary lock first, in Lock Mode of the main menu.");
				else if (primary.equals("3"))
					askManualDoor();
				else
					createSecondary(primary + secondary);
			}
		});
		showChoice();
	}

	/** Voice needs a manual lock for when it cannot be used: the primary PIN (1) or pattern (2). */
	void askManualDoor() {
		new AlertDialog.Builder(this).setTitle("Manual unlock").setItems(new String[] { "PIN", "Pattern" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is 0 for PIN and 1 for Pattern, so a voice primary with a PIN secondary
				// and a PIN backup gives "3" + "4" + "1" = "341".
				createSecondary("3" + secondary + (which + 1));
			}
		}).show();
	}

	void createSecondary(String doorCode) {
		code = doorCode;
		Intent intent;
		if (secondary.equals("4")) {
			// The static flag is set to false so the entry screen stores into the secondary slot;
			// SingleDoor sets it back to true before its own use.
			V2EnterPIN.set_primary_pin = false;
			intent = new Intent(this, V2EnterPIN.class);
		} else {
			V2LoginPattern.set_primary_pattern = false;
			intent = new Intent(this, V2LoginPattern.class);
		}
		// Request code 1 ties the entry screen's result to the check in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The code and the flag are stored only after the secondary lock was saved, so the
			// double door is never turned on while that lock is missing.
			dataHandler.setDoubleDoor(getApplicationContext(), code);
			dataHandler.setIsDoubleDoor(getApplicationContext(), true);
			finish();
		}
	}

	void showChoice() {
		for (int i = 0; i < 3; i++)
			primaryCk[i].setVisibility(primary.equals("" + (i + 1)) ? View.VISIBLE : View.INVISIBLE);
		for (int i = 0; i < 2; i++)
			secondaryCk[i].setVisibility(secondary.equals("" + (i + 4)) ? View.VISIBLE : View.INVISIBLE);
	}

	private void prompt(String msg) {
		new AlertDialog.Builder(this).setTitle("Note:").setMessage(msg).setPositiveButton("OK", null).show();
	}
}
