/*
 * Shows a full-screen, title-less dialog that fills a ViewStub inside the custom_menu layout with
 * one of three prompt layouts, chosen by the id given to the constructor. Button taps are reported
 * as strings through an optional OnMyDialogResult callback, which must be set with setDialogResult
 * before a tap for anything to be reported. The pin/pattern/google menu and the media dialog only
 * report a choice and leave dismissal to the caller. The long-click prompt and the menu's close
 * button dismiss the dialog themselves.
 */
package mig.Utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import mig.app.galleryv2.DataHandler;
import mig.app.sms.R;

public class CustomView extends Dialog{
    private int viewId;
    private String msg = "";
    private ViewStub viewStub;
    public ImageView button_pin,button_pattern,button_google_voice;
    /**
     * Stays null until setDialogResult is called; every result-reporting listener checks it first.
     */
    OnMyDialogResult mDialogResult;
    private Context context;
    /**
     * Read only by the MEDIA_DIALOG case, where false hides the cancel button.
     */
    private boolean SetCancelButton = false;

    /**
     * Values for viewId, matched in setCustomView to pick the layout inflated into the stub.
     */
    public static final int CUSTOM_MENU = 1;
    public static final int RESTORE_DIALOG = 2;
    public static final int MEDIA_DIALOG = 3;
    public static final int LONGCLICK_PROMPT = 4;

	 public CustomView(Context context, int theme, int id,String msg, boolean SetCancelButton) {
		 super(context, theme);

		 this.viewId = id;
		 this.context = context;
		 this.msg = msg;
		 this.SetCancelButton = SetCancelButton;
	 }

	 protected void onCreate(Bundle savedInstanceState)
	 {
		 super.onCreate(savedInstanceState);
		 // Must come before setContentView, because Android rejects window features requested
		 // after content is set.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 setContentView(R.layout.custom_menu);
		 // The stub lives inside custom_menu, so it can only be found after setContentView.
		 viewStub = (ViewStub) findViewById(R.id.view_stub_prompt);
		 setCustomView();
	 }

	private void setCustomView() {
		// An id with no case here, such as RESTORE_DIALOG, leaves the stub uninflated and wires no
		// buttons.
		switch (viewId) {
		case CUSTOM_MENU:
			viewStub.setLayoutResource(R.layout.logs_selection);
			viewStub.inflate();

			button_pin = (ImageView) findViewById(R.id.v2_pwd_bt_pin1);
			button_pattern = (ImageView) findViewById(R.id.v2_pwd_bt_pattern1);
			button_google_voice = (ImageView) findViewById(R.id.v2_pwd_bt_gv1);
			Button lock_option_btn_s = (Button) findViewById(R.id.v2_lock_option_btn_s);
			lock_option_btn_s.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			button_pin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mDialogResult != null)
						mDialogResult.finish("Pin");
				}
			});

			button_pattern.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mDialogResult != null)
						mDialogResult.finish("Pattern");
				}
			});

			button_google_voice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mDialogResult != null)
						mDialogResult.finish("google");
				}
			});
			break;
		case MEDIA_DIALOG:
			viewStub.setLayoutResource(R.layout.media_dialog);
			viewStub.inflate();
			final Button ok = (Button) findViewById(R.id.button_continue);
			final Button cancel = (Button) findViewById(R.id.dialog_cancel);


			// Appending an empty string turns the CharSequence into a String without changing the
			// shown text.
			cancel.setText(cancel.getText() + "");
			TextView msg = (TextView)findViewById(R.id.restore_help_text);
			msg.setText(this.msg);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mDialogResult != null)
						mDialogResult.finish(ok.getText() + "");
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mDialogResult != null)
                        mDialogResult.finish(cancel.getText() + "");
                }
            });
            // Hiding the button keeps its listener attached; it simply cannot be tapped.
            if(!SetCancelButton){
                cancel.setVisibility(View.GONE);
            }
			break;

		case LONGCLICK_PROMPT:
			viewStub.setLayoutResource(R.layout.longclick_prompt);
			viewStub.inflate();

			final CheckBox checkBox = (CheckBox)findViewById(R.id.do_not_show);
			Button ok1 = (Button) findViewById(R.id.ok_button);
			ok1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is only ever set to true here; leaving the box unchecked keeps
					// whatever value was stored before.
					if(checkBox.isChecked()){
						DataHandler.setLongClickPrompt(context,true);
					}
					dismiss();
				}
			});
			break;

		}
	}

	/**
	 * Replaces any earlier callback; passing null makes the choice buttons report nothing.
	 */
	public void setDialogResult(OnMyDialogResult dialogResult){
		mDialogResult = dialogResult;
	}

	public interface OnMyDialogResult{
		void finish(String result);
	}
}
