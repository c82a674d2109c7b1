/*
 * Mirrors screen on and off broadcasts into two static flags, Lockservice.screen_is_on and
 * IS_SCREEN_ACTIVE, setting both false on ACTION_SCREEN_OFF and true on ACTION_SCREEN_ON.
 */
package mig.app.galleryv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadCast_Screen extends BroadcastReceiver
{
	
	/**
	 * Starts true, so the screen counts as on until a broadcast arrives; other actions leave it
	 * unchanged.
	 */
	public static boolean IS_SCREEN_ACTIVE = true;
	
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		
		System.out.println("in to broadcast screen.");
		
		if(intent.getAction().equalsIgnoreCase( Intent.ACTION_SCREEN_OFF )){		
			Lockservice.screen_is_on = false;
			System.out.println("in to broadcast screen. false");
			IS_SCREEN_ACTIVE = false;
		}
		if(intent.getAction().equalsIgnoreCase( Intent.ACTION_SCREEN_ON )){		
			Lockservice.screen_is_on = true;
			System.out.println("in to broadcast screen. True");
			IS_SCREEN_ACTIVE = true;
		}
		
	}
	
}
