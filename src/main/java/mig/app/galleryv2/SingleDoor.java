/*
 * The Lock Mode screen of the main menu: it creates or changes the primary PIN, pattern and voice
 * phrase, and picks which one is the default lock. The PIN and pattern buttons set a static flag
 * and open the entry screens, which store the value and finish. The voice button asks the system
 * speech recognizer, and onActivityResult saves its first match. Each time the screen resumes or a
 * choice changes, showState redraws the Create/Change labels and radio buttons from DataHandler.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import mig.app.sms.R;

/**
 * Lock mode of the main menu: creates or changes the PIN, the pattern and the voice phrase (the
 * screens and values of the set-up), and chooses which of them is the default lock.
 */
public class SingleDoor extends Activity {
	DataHandler dataHandler;
	Button textPin, textPattern, textGv;
	ImageView radioPin, radioPattern, radioGv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v2_single_door);
		// Sets MainMenu's static ask_password flag to false as soon as this screen is created.
		MainMenu.ask_password = false;
		dataHandler = new DataHandler(getApplicationContext());
		textPin = (Button) findViewById(R.id.v2_text_pin);
		textPattern = (Button) findViewById(R.id.v2_text_pattern);
		textGv = (Button) findViewById(R.id.login_gv_text);
		radioPin = (ImageView) findViewById(R.id.v2_login_radio_pin);
		radioPattern = (ImageView) findViewById(R.id.v2_login_radio_pattern);
		radioGv = (ImageView) findViewById(R.id.v2_login_radio_gv);
		textPin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The flag is static, and V2LockMode sets it to false for the secondary door, so
				// it is set to true again before every start to make V2EnterPIN store the primary
				// PIN.
				V2EnterPIN.set_primary_pin = true;
				startActivity(new Intent(SingleDoor.this, V2EnterPIN.class));
			}
		});
		textPattern.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				V2LoginPattern.set_primary_pattern = true;
				startActivity(new Intent(SingleDoor.this, V2LoginPattern.class));
			}
		});
		textGv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					// Request code 1 is the one onActivityResult checks. The try covers devices
					// where starting the recognizer throws, for example when no recognizer is
					// installed.
					startActivityForResult(intent, 1);
				} catch (Exception e) {
					Toast.makeText(SingleDoor.this, "Please try again.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// One helper wires all three radios; each passes the key that both stored and
		// setDefaultLock understand.
		chooser(radioPin, "pin");
		chooser(radioPattern, "pattern");
		chooser(radioGv, "gv");
	}

	/** Tapping a lock's radio makes it the default, once it is created. */
	private void chooser(ImageView radio, final String lock) {
		radio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A lock can only become the default once its stored value differs from NO_DATA.
				if (stored(lock).equals(DataHandler.NO_DATA)) {
					Toast.makeText(SingleDoor.this, "Create this lock first.", Toast.LENGTH_SHORT).show();
				} else {
					dataHandler.setDefaultLock(getApplicationContext(), lock);
					showState();
				}
			}
		});
	}

	private String stored(String lock) {
		// Any key other than "pin" or "pattern" falls through to the voice phrase.
		return lock.equals("pin") ? dataHandler.getPrimaryPIN(this) : lock.equals("pattern") ? dataHandler.getPrimaryPattern(this) : dataHandler.getPrimaryGV(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// The first match is stored as the phrase; the "" + turns a null first element into
			// the text "null" instead of passing null.
			dataHandler.setPrimaryGV(this, "" + matches.get(0));
			showState();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws when the screen comes back from the PIN or pattern entry, which saves its value
		// and finishes without returning a result here.
		showState();
	}

	/** Create or Change per lock, and the default lock's radio on. */
	void showState() {
		// getDefaultLock returns "pin" until another lock is chosen, so the PIN radio shows as on
		// even before any PIN exists.
		String def = dataHandler.getDefaultLock(this);
		Button[] texts = { textPin, textPattern, textGv };
		ImageView[] radios = { radioPin, radioPattern, radioGv };
		String[] locks = { "pin", "pattern", "gv" };
		for (int i = 0; i < 3; i++) {
			// Index i lines up across the three arrays: 0 is the PIN, 1 the pattern, 2 the voice
			// phrase.
			texts[i].setText(stored(locks[i]).equals(DataHandler.NO_DATA) ? "Create" : "Change");
			radios[i].setBackgroundResource(def.equals(locks[i]) ? R.drawable.v2_radioactive : R.drawable.v2_radiodeactive);
		}
	}
}
