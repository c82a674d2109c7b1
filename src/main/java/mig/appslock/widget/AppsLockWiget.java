/*
 * Runs the app-lock home-screen widget. On each update it gives every instance a click that opens
 * the password screen with fixed extras. changeWidgetBG takes the lock state and swaps the button
 * image on this provider's instances, and also the image and label on the instances of
 * PrivateCameraWidget. All changes go out through AppWidgetManager as RemoteViews.
 */
package mig.appslock.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RemoteViews;

import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.Lockservice;
import mig.app.galleryv2.V2_Password_Page;
import mig.app.sms.R;
import mig.gallerloder.PrivateCameraWidget;

public class AppsLockWiget  extends AppWidgetProvider {
	boolean lock_status=false;
	Lockservice lockservice;
	DataHandler dataHandler;
	@Override
    public void onUpdate(Context c, AppWidgetManager appWidgetManager, int[] id) {
		
		
			
			// A bare layout is first pushed to every instance of this provider; each id then gets
			// its own layout carrying the click handler.
			RemoteViews remoteViews = new RemoteViews(c.getPackageName(),R.layout.applock_widget);
			ComponentName comp = new ComponentName(c, AppsLockWiget.class);
			appWidgetManager.updateAppWidget(comp, remoteViews);
		
				for (int i = 0; i < id.length; i++) {
					
					
					
					Intent apps_lock = new Intent(c, V2_Password_Page.class);
					apps_lock.putExtra("appdeatils", "mig.app.sms");
					apps_lock.putExtra("data", "4");
					// NEW_TASK is required when starting an activity from a non-activity context,
					// and EXCLUDE_FROM_RECENTS keeps the password screen out of the recent-apps
					// list.
					apps_lock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					// The same request code and intent are used for every id, so all instances
					// share one PendingIntent; with flags 0, an existing matching one is returned
					// unchanged.
					PendingIntent pending_image_click = PendingIntent.getActivity(c,101, apps_lock, 0);
					
				    RemoteViews apps_click = new RemoteViews(c.getPackageName(),R.layout.applock_widget);
				    System.out.println("Widget lock_status "+lock_status);
				    
					apps_click.setOnClickPendingIntent(R.id.app_lock_activate, pending_image_click);
				    
				    
					appWidgetManager.updateAppWidget(id[i], apps_click);
				}
			
       
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The superclass call dispatches the broadcast to onUpdate, onEnabled and the other
		// callbacks, so removing it stops them firing.
		super.onReceive(context, intent);
		System.out.println("Widget revice");
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		System.out.println("Widget Enable");
	}
	
    /**
     * Each cast to BitmapDrawable requires the referenced drawables to be plain bitmaps, or it
     * throws ClassCastException.
     */
    public static void changeWidgetBG(Context mContext,boolean status)
    {
    	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
    	RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.applock_widget);
    	ComponentName thisWidget =
    	new ComponentName(mContext, AppsLockWiget.class);
    	
    	if(status)
    	{	remoteViews.setImageViewBitmap(R.id.app_lock_activate,((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.select)).getBitmap());
    	}
    	else
    	{	remoteViews.setImageViewBitmap(R.id.app_lock_activate,((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.unselect)).getBitmap());
    	}
    	// Only the image changes on every instance; the click handlers set in onUpdate stay.
    	appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);
	       
	       
	       	AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(mContext);
	    	// The second widget uses its own layout and view ids and also gets a text label
	    	// matching the state.
	    	RemoteViews remoteViews2 = new RemoteViews(mContext.getPackageName(), R.layout.mywidget);
	    	ComponentName thisWidget2 =
	    	new ComponentName(mContext, PrivateCameraWidget.class);
	    	
	    	if(status)
	    	{	remoteViews2.setImageViewBitmap(R.id.new_widget_appslock_activate,((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.activatedsmall)).getBitmap());
	    	remoteViews2.setTextViewText(R.id.widget_applock_text, "Activated");
	    	}
	    	else
	    	{	remoteViews2.setImageViewBitmap(R.id.new_widget_appslock_activate,((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.deactivatedsmall)).getBitmap());
	    	remoteViews2.setTextViewText(R.id.widget_applock_text, "Deactivated");
	    	}
	    	// Partial update again, so only the image and label change on those instances.
	    	appWidgetManager2.partiallyUpdateAppWidget(appWidgetManager2.getAppWidgetIds(thisWidget2), remoteViews2);
    	
    	
    	
    }
}
