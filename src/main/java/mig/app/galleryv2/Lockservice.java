/*
 * Runs as a sticky background service that, while the screen is on, polls the foreground task
 * every 100 ms and opens V2_Password_Page when the top app's package or activity class matches a
 * locked list. onCreate loads the two static lists from StoreList and registers BroadCast_Screen
 * for screen and boot events, and onStartCommand starts the polling timer. Static fields hold the
 * foreground names, the lists and the password_enable flag, which other classes reach through the
 * static setters and getters. A lock fires only when the top activity class changes,
 * password_enable is true, app_is_running is false and show_password_dialog allows it.
 */
package mig.app.galleryv2;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mig.applock.smart.StoreList;

public class Lockservice extends Service {

    ComponentName componentName;
    List<ActivityManager.RunningTaskInfo> services;
    Notification notification;
    NotificationManager notificationManager;
    Timer timer;
    boolean PACKAGE_CHANGED = true;
    SharedPreferences app_list, state;
    AlarmManager alarmManager;
    String original = "pott";
    /**
     * Written by the timer on each tick: the base activity package and the top activity class of
     * the first task that getRunningTasks reports.
     */
    public static String running_package,running_package_class;
    public boolean is_correct_package = false;
    /**
     * Package that last matched a lock list; the timer re-arms password_enable once the foreground
     * moves away from it.
     */
    public String current_package = "abpk";
    /**
     * Application context saved in onCreate; the static list loaders read through it, so calling
     * them before onCreate passes null to StoreList.
     */
    static Context ctx;
    public static Bitmap HEADER_ADS_BITMAP = null;
    public static Bitmap FOOTER_ADS_BITMAP = null;
    public static String HEADER_ADS_LINK = null;
    public static String FOOTER_ADS_LINK = null;
    public static String HEADER_ADS_ID = "1";
    public static String FOOTER_ADS_ID = "1";
    /**
     * Top activity class seen on the previous tick; comparing against it makes the lock check run
     * once per activity switch instead of every 100 ms.
     */
    public static String LAST_PACKAGE = "TEST.DUMMY";
    public static boolean screen_is_on = true, app_is_running = false;
    public static long last_time = 0;
    public static ArrayList<String> locked_app_list = new ArrayList<String>();
    public static ArrayList<String> gallery_lock_list = new ArrayList<String>();
    ArrayList<String> stalkList = new ArrayList<String>();
    /**
     * Cleared when the password page is launched or the auto-lock grace period is still running,
     * and set back to true when a different package comes to the front, so one unlock covers the
     * whole visit to a locked app.
     */
    public static boolean password_enable = true;
    public static Lockservice listservic;
    int count = 1;
    BroadcastReceiver mReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Lockservice data() {
        if (listservic == null) {
            listservic = new Lockservice();
        }
        return listservic;
    }

    public void onCreate() {
        ctx = getApplicationContext();
        app_is_running = new DataHandler(ctx).get_App_Running_State(ctx);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        state = getSharedPreferences("state", Context.MODE_PRIVATE);
        app_list = getSharedPreferences("app", Context.MODE_PRIVATE);
        registerReciver();
        // Any load failure is swallowed so the service still finishes creating.
        try {
            setArrayList();
            setArrayListGallery();
        } catch (Exception e) {
        }
        super.onCreate();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        start_Service();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // this method again and restarts polling.
        return START_STICKY;
    }

    ActivityManager activityManager;

    public void start_Service() {
        // Cancelling an existing timer first keeps repeated start commands from stacking several
        // pollers.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // Polls the foreground task every 100 ms and shows the password page for locked apps
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // When screen_is_on is false the tick does nothing at all.
                if (screen_is_on) {
                    Intent in = new Intent();
                    in.setAction("mig.applock.smart.startstop");
                    sendBroadcast(in);
                    activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // The first entry of getRunningTasks is the task currently in front.
                    services = activityManager.getRunningTasks(Integer.MAX_VALUE);
                    if (services != null && services.size() > 0) {
                        running_package = services.get(0).baseActivity.getPackageName();
                        running_package_class = services.get(0).topActivity.getClassName();
                    } else {
                        // No task to read on this tick; the next tick looks again.
                        return;
                    }
                    if (!running_package_class.equals(LAST_PACKAGE)) {
                        PACKAGE_CHANGED = true;
                        LAST_PACKAGE = running_package_class;
                    } else {
                        PACKAGE_CHANGED = false;
                    }
                    if (PACKAGE_CHANGED) {
                        // check_package2 does a substring test against locked_app_list and
                        // check_package_gallery an exact test against gallery_lock_list; each sets
                        // current_package on a match, and evaluation stops at the first hit.
                        if (((check_package2(running_package) || check_package2(running_package_class)) || check_package_gallery())) {
                            if (password_enable) {
                                if (!app_is_running) {
                                    // show_password_dialog returns false inside the auto-lock
                                    // grace period and clears password_enable itself in that case.
                                    if (show_password_dialog(getApplicationContext())) {
                                        // Disarmed before starting the page so no second page is
                                        // launched until the foreground leaves current_package.
                                        password_enable = false;
                                        Intent i = new Intent(Lockservice.this, V2_Password_Page.class);
                                        i.putExtra("data", "0");
                                        i.putExtra("appdeatils", running_package);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        V2_Password_Page.show_auto_lock_setting = false;
                                        startActivity(i);
                                    }
                                }

                            }
                        }
                        // Re-arms the lock once the foreground package and class both differ from
                        // the matched package; a front task whose base package is mig.app.sms
                        // leaves it disarmed, and current_package goes back to its initial value.
                        if (!password_enable) {
                            if (!running_package.equals(current_package) && !running_package_class.equals(current_package)) {
                            	if(!services.get(0).baseActivity.getPackageName().equals("mig.app.sms")){
	                                password_enable = true;
	                                current_package = "abpk";
                            	}
                            }
                        }
                    }
                }
            }
        }, 0, 100);
    }

    @Override
    public void onDestroy() {
        if (timer != null)
            timer.cancel();
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    public void setTrue(boolean what) {
        password_enable = what;
    }

    /**
     * Matches when name contains any entry, e.g. entry com.example matches com.example.app. Stores
     * running_package in current_package even when name was the class name.
     */
    public boolean check_package2(String name) {
        if (locked_app_list != null) {
            int iSize = locked_app_list.size();
            for (int i = 0; i < iSize; i++) {
                if (name.contains(locked_app_list.get(i))) {
                    current_package = running_package;
                    return true;
                }
            }
        }
        return false;
    }

    public boolean check_package_gallery() {
        boolean result = false;
        if (gallery_lock_list != null) {
            if (gallery_lock_list.contains(running_package) || gallery_lock_list.contains(running_package_class)) {
                current_package = running_package;
                return true;
            }
        }
        return result;
    }

    /**
     * Replaces the list reference, so the caller's list object is used directly from then on.
     */
    public static void updatedArrayList(ArrayList<String> rList) {
        locked_app_list = rList;
    }

    public static void updatedArrayListGallery(ArrayList<String> rList) {
        gallery_lock_list = rList;
    }

    /**
     * Empties the current list object in place, then points the field at the list StoreList
     * deserializes under the GlobalAppList key.
     */
    public static void setArrayList() {
    	locked_app_list.clear();
    	locked_app_list = StoreList.dSerailizedArrayList(ctx, "GlobalAppList");
    }

    public static void setArrayListGallery() {
    	gallery_lock_list.clear();
    	gallery_lock_list = StoreList.dSerailizedArrayList(ctx, "GlobalAppListGallery");
    }

    /**
     * Stores the current time as the auto-lock reference, so a following show_password_dialog sees
     * diff 0 and returns false unless the auto-lock time is 0.
     */
    public void setTimeZero(Context ctx) {
        if (ctx != null) {
            new DataHandler(ctx).setAutoLockTimeInterval(ctx, System.currentTimeMillis());
            System.out.println("Time differ setting zero");
        }
    }

    /**
     * Decides from the stored reference time whether to ask for the password. A stored 0 always
     * asks. Otherwise diff is whole elapsed minutes by integer division, e.g. 150000 ms gives 2;
     * with an auto-lock time of 3 the result is false and password_enable is cleared, and with 2
     * it is true.
     */
    public boolean show_password_dialog(Context ctx) {
        boolean result = true;
        System.out.println("ask me 1");
        long l_time = new DataHandler(ctx).getAutoLockTimeInterval(ctx);
        long diff = ((System.currentTimeMillis() - l_time) / 60000);
        System.out.println("Time differ " + diff);
        if (l_time == 0) {
            System.out.println("ask me 2");
        } else {
            if (diff >= new DataHandler(ctx).getAutoLockTime(ctx)) {
                System.out.println("ask me 3");
                result = true;
                System.out.println("Time differ setting B");
            } else {
                System.out.println("ask me 4");
                result = false;
                password_enable = false;
                System.out.println("Time differ setting A");
            }
        }
        return result;
    }

    public void setAppIsRunning(boolean what) {
        System.out.println("setting app is running " + what);
        app_is_running = what;
    }

    public boolean getAppIsRunning() {
        return app_is_running;
    }

    public static ArrayList<String> getList1() {
        return locked_app_list;
    }

    public static ArrayList<String> getList2() {
        return gallery_lock_list;
    }

    /**
     * Routes screen on, screen off, user present and boot completed to BroadCast_Screen; a
     * registration failure is ignored.
     */
    public void registerReciver() {
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(android.content.Intent.ACTION_BOOT_COMPLETED);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            mReceiver = new BroadCast_Screen();
            registerReceiver(mReceiver, filter);
        } catch (Exception e) {
        }
    }
}
