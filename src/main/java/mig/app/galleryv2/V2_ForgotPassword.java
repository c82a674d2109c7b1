/*
 * Shows the stored hint question and, when the typed answer matches the stored answer, shows in a
 * dialog the lock that the static check names; OK on that dialog closes the page. Callers set
 * check before opening the page, and any value other than 2 to 5 falls to the primary PIN. A wrong
 * or empty answer, or no stored question, gives a dialog that leaves the page open for another
 * try.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import mig.app.sms.R;

/**
 * Gives back a forgotten lock for the right answer to the hint question. check names the lock:
 * 1 primary PIN, 2 primary pattern, 3 voice phrase, 4 secondary PIN, 5 secondary pattern.
 */
public class V2_ForgotPassword extends Activity {
	public static int check = 1;
	DataHandler dataHandler;
	EditText answer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v2_forgot_access);
		dataHandler = new DataHandler(getApplicationContext());
		answer = (EditText) findViewById(R.id.v2_fa_hint_ans);
		// Read once at creation and kept final so the click handler can compare the same value
		// with NO_DATA.
		final String question = dataHandler.getHintQuestion(this);
		((TextView) findViewById(R.id.v2_fa_hintqn)).setText(question.equals(DataHandler.NO_DATA) ? "No hint question was set." : question);
		((Button) findViewById(R.id.v2_fa_hint_ok)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both sides are trimmed and case is ignored, so " Blue " matches a stored "blue";
				// an empty answer is refused before any comparison.
				String given = answer.getText().toString().trim();
				if (question.equals(DataHandler.NO_DATA))
					prompt("No hint question was set, so the lock cannot be recovered here.", false);
				else if (given.length() == 0 || !given.equalsIgnoreCase(dataHandler.getHintAnswer(V2_ForgotPassword.this).trim()))
					prompt("The answer is wrong, please try again.", false);
				else
					prompt(lock(), true);
			}
		});
	}

	/** The lock that check names, as the user set it. */
	String lock() {
		switch (check) {
		case 2:
			return "Your pattern joins the dots " + dataHandler.getPrimaryPattern(this) + " (numbered 1 to 9 by rows).";
		case 3:
			return "Your voice phrase is \"" + dataHandler.getPrimaryGV(this) + "\".";
		case 4:
			return "Your secondary PIN is " + dataHandler.getSecondaryPIN(this) + ".";
		case 5:
			return "Your secondary pattern joins the dots " + dataHandler.getSecondaryPattern(this) + " (numbered 1 to 9 by rows).";
		// Covers check 1 and every value outside 2 to 5.
		default:
			return "Your PIN is " + dataHandler.getPrimaryPIN(this) + ".";
		}
	}

	/**
	 * close is true only after a correct answer, so only then does OK finish the activity;
	 * otherwise the dialog just goes away.
	 */
	private void prompt(String msg, final boolean close) {
		new AlertDialog.Builder(this).setTitle("Note:").setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (close)
					finish();
			}
		}).show();
	}
}
