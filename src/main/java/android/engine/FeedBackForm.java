/*
 * Shows the feedback form, where three buttons pick the subject (Suggestion by default) and cancel
 * closes it. Submit sends the trimmed text on a new thread, and the result comes back through the
 * posted Handler. On the UI thread the Handler then either thanks the user and closes or asks for
 * a retry.
 */
package android.engine;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import mig.app.sms.R;

/**
 * Sends the user's feedback to the service, with the subject chosen by one of three buttons.
 */
public class FeedBackForm extends Activity {
	EditText text;
	String subject = "Suggestion";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_feedback_dialog);
		text = (EditText) findViewById(R.id.EditText_feedback_text);
		subjectButton(R.id.suggestion_btn, "Suggestion");
		subjectButton(R.id.report_btn, "Report a Problem");
		subjectButton(R.id.enquiry_btn, "Enquiry");
		((Button) findViewById(R.id.Button_cancel_feedback)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.Button_submit_feedback)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String desc = text.getText().toString().trim();
				// Blank or whitespace-only text is refused before any thread starts.
				if (desc.length() == 0) {
					Toast.makeText(FeedBackForm.this, "Please write your feedback.", Toast.LENGTH_SHORT).show();
					return;
				}
				final Config config = new Config(FeedBackForm.this);
				// Posting is network work, kept off the UI thread; subject is read when the thread
				// runs, not when submit is tapped.
				new Thread() {
					public void run() {
						String result = new NetHandler(FeedBackForm.this).postFeedBackData(AppConstants.FEEDBACK_URL, desc, subject,
								getString(R.string.app_name), "Android " + Build.VERSION.RELEASE, config.getMODEL(), config.getDUC(), config.getVersion());
						// A null result counts as failure (what 0); any other result counts as
						// sent (what 1).
						posted.sendEmptyMessage(result == null ? 0 : 1);
					}
				}.start();
			}
		});
	}

	private void subjectButton(int id, final String name) {
		((Button) findViewById(id)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				subject = name;
			}
		});
	}

	/**
	 * Created on the UI thread with the activity, so handleMessage runs there and can show toasts
	 * and call finish.
	 */
	Handler posted = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(FeedBackForm.this, "Thank you for your feedback.", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(FeedBackForm.this, "Feedback could not be sent, please try again.", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
