/*
 * Home-screen widget provider that binds four views of its layout to launches: PrivateCamera with
 * option image or video, and V2_Password_Page with data 7 or 4. onUpdate first sends a layout
 * without click handlers to every instance of this provider, then a clickable copy to each id it
 * was given. onEnabled, called when the first instance is placed, builds a DataHandler.
 */
package mig.gallerloder;

import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.V2_InApp;
import mig.app.galleryv2.V2_Password_Page;
import mig.app.sms.R;

public class PrivateCameraWidget extends AppWidgetProvider
{

	boolean showwidget;
	DataHandler dataHandler;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		System.out.println("<<<getting on onrecieve"+showwidget);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mywidget);
		ComponentName com=new ComponentName(context, PrivateCameraWidget.class);
		
		
		appWidgetManager.updateAppWidget(com, remoteViews);
		for (int i = 0; i < appWidgetIds.length; i++)
		{
			Intent imageclick = new Intent(context, PrivateCamera.class);
			imageclick.putExtra("option", "image");
			
			
			// Each PendingIntent has its own request code because the photo and video intents,
			// like the two password intents, differ only in extras, and extras do not make
			// PendingIntents distinct; flags 0 returns any existing match unchanged, with its
			// original extras.
			PendingIntent pending_image_click = PendingIntent.getActivity(context, 100, imageclick, 0);

			
			Intent videoclick = new Intent(context, PrivateCamera.class);
			videoclick.putExtra("option", "video");
			
			
			
			PendingIntent pending_video_click = PendingIntent.getActivity(context, 200, videoclick, 0);
			
			Intent appslock = new Intent(context, V2_Password_Page.class);
			appslock.putExtra("data", "7");
			
			
			
			PendingIntent pending_apps_lock_click = PendingIntent.getActivity(context, 300, appslock, 0);
			
			
			Intent change_state = new Intent(context, V2_Password_Page.class);
			change_state.putExtra("data", "4");
			
			
			
			PendingIntent pchange_state_click = PendingIntent.getActivity(context, 400, change_state, 0);
			
			
			// A fresh RemoteViews for each id carries all four click bindings, and updateAppWidget
			// then replaces the unbound layout sent above.
			RemoteViews private_click = new RemoteViews(context.getPackageName(), R.layout.mywidget);
		
			private_click.setOnClickPendingIntent(R.id.mywid_pp, pending_image_click);
			private_click.setOnClickPendingIntent(R.id.mywed_pv, pending_video_click);
			private_click.setOnClickPendingIntent(R.id.mywed_al, pending_apps_lock_click);
			private_click.setOnClickPendingIntent(R.id.mywed_act, pchange_state_click);
			
			
			
			
			
			appWidgetManager.updateAppWidget(appWidgetIds[i], private_click);
		}

		
	}

	/**
	 * The context is not an Activity, so NEW_TASK is required to start V2_InApp; OK only cancels
	 * the dialog.
	 */
	private void showFeatureDialog(String text,final Context context)
	{
		final Dialog dialog = new Dialog(context, R.style.Transparent);

		// requests custom dialog i.e No title...
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Removing the notification Bar...
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		dialog.setContentView(R.layout.dialoghidderres);
		TextView feature_text = (TextView) dialog.findViewById(R.id.feature_dialog_text);
		feature_text.setText("" + text);

		Button buy = (Button) dialog.findViewById(R.id.info_buy);
		Button ok = (Button) dialog.findViewById(R.id.info_ok);

		ok.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.cancel();
				

			}
		});

		buy.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, V2_InApp.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			}
		});

		dialog.show();

	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The base class routes widget broadcasts to onUpdate, onEnabled and the other callbacks;
		// without this call none of them would run.
		super.onReceive(context, intent);
		
		System.out.println("<<1234 hear");
	}

	@Override
	public void onEnabled(Context context)
	{
		super.onEnabled(context);
		dataHandler = new DataHandler(context);
		// showwidget is set only here and read only by the print in onUpdate.
		if (dataHandler.isModeBundleEnable(context))
		{
			showwidget = false;
		}
		
		System.out.println("<<123 hear");
	}
	
}
