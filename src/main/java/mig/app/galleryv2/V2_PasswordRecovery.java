/*
 * Collects a hint question, its answer and a mail address, checks them top to bottom and stops at
 * the first failure with a dialog, so each tap shows at most one message. When every check passes,
 * all three are saved through DataHandler and the user moves on to V2LoginSettings.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import mig.app.sms.R;

/**
 * Set-up step after the lock profiles: hint question, answer and e-mail for a forgotten lock, by
 * the rules of the password manager of V2AdvancedOption; then the login settings.
 */
public class V2_PasswordRecovery extends Activity {
	EditText question, answer, mail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v2_passwordrecovery);
		question = (EditText) findViewById(R.id.v2loginhintqn);
		answer = (EditText) findViewById(R.id.v2loginhintans);
		mail = (EditText) findViewById(R.id.v2loginemail);
		((Button) findViewById(R.id.v2passrecok)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String qn = question.getText().toString(), ans = answer.getText().toString();
				// The blank checks use trimmed text but the length limits count the raw text, so
				// spaces count too: a 30-letter question plus a trailing space fails the 30 limit.
				if (qn.trim().equals("")) {
					prompt("Please enter question.");
				} else if (ans.trim().equals("")) {
					prompt("Please enter answer.");
				} else if (qn.length() > 30) {
					prompt("Hint question must be between 0-30 characters.");
				} else if (ans.length() > 10) {
					prompt("Hint answer must be between 0-10 characters.");
				} else if (!V2AdvancedOption.validateEmailID(mail.getText().toString())) {
					prompt("Enter valid email ID.");
				} else {
					DataHandler dataHandler = new DataHandler(getApplicationContext());
					// Values are stored exactly as typed; V2_ForgotPassword trims the answer only
					// when it compares.
					dataHandler.setHintQuestion(getApplicationContext(), qn);
					dataHandler.setHintAnswer(getApplicationContext(), ans);
					dataHandler.setMailId(getApplicationContext(), mail.getText().toString());
					// Finishing first takes this page off the back stack, so Back from the login
					// settings does not return here.
					finish();
					startActivity(new Intent(getApplicationContext(), V2LoginSettings.class));
				}
			}
		});
	}

	private void prompt(String msg) {
		new AlertDialog.Builder(this).setTitle("Note:").setMessage(msg).setPositiveButton("OK", null).show();
	}
}
