/*
 * Asks for a PIN twice and, when both entries match and are not empty, stores it as the primary
 * PIN or as the secondary PIN of the double door, depending on the static set_primary_pin flag. A
 * successful store sets RESULT_OK and finishes, which V2LockMode waits for before saving its door
 * code.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import mig.app.sms.R;

/**
 * Creates the primary PIN (set_primary_pin true) or the secondary PIN of the double door: typed
 * twice, stored when both match.
 */
public class V2EnterPIN extends Activity {
	/**
	 * Read only when OK is tapped, so callers must set it before starting this screen; it stays at
	 * whatever value the last caller set.
	 */
	public static boolean set_primary_pin = true;
	EditText pin, pin2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v2enterpin);
		pin = (EditText) findViewById(R.id.v2loginenterpin);
		pin2 = (EditText) findViewById(R.id.v2loginenterpin2);
		((Button) findViewById(R.id.v2enterpinok)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String first = pin.getText().toString(), second = pin2.getText().toString();
				// The empty check comes first, so two empty entries are refused rather than stored
				// as a matching PIN.
				if (first.length() == 0) {
					retry("Please enter a PIN.");
				} else if (!first.equals(second)) {
					retry("The PINs do not match, please enter them again.");
				} else {
					DataHandler dataHandler = new DataHandler(getApplicationContext());
					if (set_primary_pin)
						dataHandler.setPrimaryPIN(getApplicationContext(), first);
					else
						dataHandler.setSecondaryPIN(getApplicationContext(), first);
					// V2LockMode only stores its door code on RESULT_OK; leaving with Back gives
					// RESULT_CANCELED, so nothing is saved.
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	private void retry(String msg) {
		// Both entries are cleared and focus goes back to the first field, so the user types both
		// again.
		pin.setText("");
		pin2.setText("");
		pin.requestFocus();
		new AlertDialog.Builder(this).setTitle("Note:").setMessage(msg).setPositiveButton("OK", null).show();
	}
}
