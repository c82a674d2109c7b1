/*
 * Holds the fixed title and text pairs that explain each purchasable feature and bundle, and two
 * dialog helpers. showExitDialog shows a titled message with an OK button. ShowFeatureDialog shows
 * a custom untitled dialog that tells the user a feature needs a purchase; its OK button closes it
 * and its Buy button closes it and opens the in-app purchase screen V2_InApp.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import mig.app.sms.R;

/**
 * The feature explanations of the in-app screens, and the prompt for a feature that needs a
 * purchase.
 */
public class ShowDialogs {
	/**
	 * Each text has a matching TITLE constant, such as BronzeTITLE with Bronze, ready to pass as
	 * the title and text of showExitDialog.
	 */
	public static final String NormalTITLE = "Normal";
	public static final String Normal = "Locks apps and hides photos and videos with a PIN, a pattern or your voice.";
	public static final String InsaneTITLE = "Insane";
	public static final String Insane = "Every feature of the app, with no ads.";
	public static final String BronzeTITLE = "Bronze";
	public static final String Bronze = "The lock bundle: settings lock, stealth mode and double door.";
	public static final String GoldTITLE = "Gold";
	public static final String Gold = "The lock and gallery bundles.";
	public static final String PlatinumTITLE = "Platinum";
	public static final String Platinum = "All bundles: locks, gallery and lock modes.";
	public static final String Apps_Locker_Title = "Apps Locker";
	public static final String Apps_Locker = "Locks any app you choose behind your PIN, pattern or voice.";
	public static final String Settings_Lock_Title = "Settings Lock";
	public static final String Settings_Lock = "Locks the phone's settings so that nobody can uninstall or stop the lock.";
	public static final String In_App_Ads_Title = "No Ads";
	public static final String In_App_Ads = "Removes the ads from every screen of the app.";
	public static final String Delay_Prompt_Title = "No Wait Screen";
	public static final String Delay_Prompt = "Removes the wait screen before the app opens.";
	public static final String Voice_Lock_Title = "Voice Lock";
	public static final String Voice_Lock = "Unlocks with a phrase that you speak.";
	public static final String Stealth_Mode_Title = "Stealth Mode";
	public static final String Stealth_Mode = "Hides the app's icon from the launcher.";
	public static final String Double_Door_Protection_Title = "Double Door";
	public static final String Double_Door_Protection = "Asks for two locks, one after the other.";
	public static final String Purchase_Feature_Title = "Purchase Features";
	public static final String Purchase_Feature = "Buy single features or whole bundles from the unlock features screen.";

	/** A titled note with an OK button. */
	public void showExitDialog(Context context, String text, String title, int mode) {
		// The mode argument does not change anything here; OK has a null listener, so tapping it
		// just closes the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton("OK", null).show();
	}

	/** Tells that a feature needs a purchase: OK closes, Buy opens V2_InApp. */
	public void ShowFeatureDialog(final Activity activity) {
		// The dialog uses the Transparent style and belongs to the given Activity, which the Buy
		// button also uses to start V2_InApp.
		final Dialog dialog = new Dialog(activity, R.style.Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set before the findViewById calls below; those lookups only find views
		// inside the dialog's own content.
		dialog.setContentView(R.layout.dialoghidderres);
		((TextView) dialog.findViewById(R.id.feature_dialog_text)).setText("This feature needs a purchase.");
		((Button) dialog.findViewById(R.id.info_ok)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only closes the dialog; nothing else is done.
				dialog.cancel();
			}
		});
		((Button) dialog.findViewById(R.id.info_buy)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is closed before V2_InApp starts, so it is not still showing over the
				// calling screen when the user comes back.
				dialog.cancel();
				activity.startActivity(new Intent(activity, V2_InApp.class));
			}
		});
		dialog.show();
	}
}
