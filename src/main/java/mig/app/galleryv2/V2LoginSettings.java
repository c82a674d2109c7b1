/*
 * Lets the user pick one of three lock modes (pin, pattern, gv) and an auto-lock delay, and stores
 * both through DataHandler. onCreate wires the rows, buttons and seek bar. Each row click marks
 * only that mode and writes it as the default lock at once. OK writes the mode again, together
 * with the delay and the logged-in flag, before moving to MainMenu. The bar runs over positions
 * 0–30, which getAutLockTime turns into minutes held in seek_value; the bar listener, OK and
 * onPause all share that field, and getAutLockResotore is the reverse table for the preset minute
 * values.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import mig.app.sms.R;

public class V2LoginSettings extends Activity {
    
    SeekBar seekBar;
    TextView seek_bar_position;
    LinearLayout pin_bg, pattern_bg, gv_bg;
    ImageView pin_ck, pattern_ck, gv_ck;
    /**
     * Each row click sets exactly one of these true and the others false. All start false each
     * time the screen is created, so OK needs a choice made during this visit.
     */
    boolean pin_enabled = false, pattern_enabled = false, gv_enabled = false; 
    Button ok, back;
    DataHandler dataHandler; 
    
    /**
     * Auto-lock time in minutes, not the bar position; for example, position 12 stores 21.
     */
    int seek_value = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.v2loginsettings);

	seekBar = (SeekBar) findViewById(R.id.v2_seek_bar);
	// Positions 0–30 are the range covered by getAutLockTime's table; a position above 30 would
	// map to 0 minutes.
	seekBar.setMax(30);
	dataHandler = new DataHandler(getApplicationContext());
	
	seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
	seek_bar_position = (TextView) findViewById(R.id.seekbar_position);
	
	pin_bg = (LinearLayout) findViewById(R.id.login_set_pin_bg);
	pattern_bg = (LinearLayout) findViewById(R.id.login_set_patt_bg);
	gv_bg = (LinearLayout) findViewById(R.id.login_set_gv_bg);
	pin_ck = (ImageView) findViewById(R.id.login_set_pin_ck);
	pattern_ck = (ImageView) findViewById(R.id.login_set_patt_ck);
	gv_ck = (ImageView) findViewById(R.id.login_set_gv_ck);
	ok =  (Button) findViewById(R.id.login_set_ok);
	back =  (Button) findViewById(R.id.login_set_back);
	
	dataHandler = new DataHandler(getApplicationContext());
	// DataHandler reports a missing PIN, pattern or gv with the text "no data", compared ignoring
	// case. Each such row is disabled before the click listeners are attached.
	if (dataHandler.getPrimaryPIN(this).equalsIgnoreCase("no data")) {
	    pin_bg.setEnabled(false);
	}
	if (dataHandler.getPrimaryPattern(this).equalsIgnoreCase("no data")) {
	    pattern_bg.setEnabled(false);
	}
	if (dataHandler.getPrimaryGV(this).equalsIgnoreCase("no data")) {
	    gv_bg.setEnabled(false);
	}
	
	// All check marks start hidden, whatever default lock is already stored, matching the three
	// flags that start false.
	pin_ck.setVisibility(View.INVISIBLE);
	pattern_ck.setVisibility(View.INVISIBLE);
	gv_ck.setVisibility(View.INVISIBLE);
	
	pin_bg.setOnClickListener(new OnClickListener() {
	    public void onClick(View arg0) {
		// Clicking a row that is already checked does nothing, so the default lock is rewritten
		// only when the choice changes.
		if (pin_ck.getVisibility() != View.VISIBLE) {
		    pin_enabled = true;
		    pattern_enabled = false;
		    gv_enabled = false;
		    pin_ck.setVisibility(View.VISIBLE);
		    pattern_ck.setVisibility(View.INVISIBLE);
		    gv_ck.setVisibility(View.INVISIBLE);
		    dataHandler.setDefaultLock(V2LoginSettings.this, "pin");
		}
	    }
	});
	gv_bg.setOnClickListener(new OnClickListener() {
	    public void onClick(View arg0) {
		if (gv_ck.getVisibility() != View.VISIBLE) {
		    pin_enabled = false;
		    pattern_enabled = false;
		    gv_enabled = true;
		    gv_ck.setVisibility(View.VISIBLE);
		    pattern_ck.setVisibility(View.INVISIBLE);
		    pin_ck.setVisibility(View.INVISIBLE);
		    dataHandler.setDefaultLock(V2LoginSettings.this, "gv");
		}
	    }
	});

	pattern_bg.setOnClickListener(new OnClickListener() {
	    public void onClick(View arg0) {
		// Here the flags are set before the visibility check, so a repeat click still leaves
		// pattern as the only flag set; the lock itself is written only on a change.
		pin_enabled = false;
		pattern_enabled = true;
		gv_enabled = false;
		if (pattern_ck.getVisibility() != View.VISIBLE) {
		    pattern_ck.setVisibility(View.VISIBLE);
		    pin_ck.setVisibility(View.INVISIBLE);
		    gv_ck.setVisibility(View.INVISIBLE);
		    dataHandler.setDefaultLock(V2LoginSettings.this, "pattern");
		}
	    }
	});
	
	ok.setOnClickListener(new OnClickListener() {
	    public void onClick(View arg0) {
		// Because the flags start false, pressing OK before tapping any row only shows the note
		// dialog and saves nothing.
		if(!pin_enabled && !pattern_enabled && !gv_enabled){
		    showPrompt("Please select one lock mode");
		}else{
		    // Only one flag can be true, so this chain simply picks that mode's name for the
		    // stored default lock.
		    if(gv_enabled){
			dataHandler.setDefaultLock(V2LoginSettings.this.getApplicationContext(), "gv");
		    }else if(pattern_enabled){
			dataHandler.setDefaultLock(V2LoginSettings.this.getApplicationContext(), "pattern");
		    }else{
			dataHandler.setDefaultLock(V2LoginSettings.this.getApplicationContext(), "pin");
		    }
		    // seek_value is saved in minutes; for example, position 23 is stored as 180.
		    dataHandler.setAutoLockTime(V2LoginSettings.this, seek_value);
		    dataHandler.setIsLogined(V2LoginSettings.this, true);
		    // CLEAR_TOP makes an existing MainMenu in the task come forward with the activities
		    // above it removed, instead of stacking a new copy on top.
		    V2LoginSettings.this.finish();
		    Intent intent = new Intent(getApplicationContext(), MainMenu.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
		}
	    }
	});
	
	back.setOnClickListener(new OnClickListener() {
	    public void onClick(View arg0) {
		// Back saves nothing itself; the auto-lock time is still written by onPause as this screen
		// goes away.
		V2LoginSettings.this.finish();
		Intent intent = new Intent(getApplicationContext(),
			V2_PasswordRecovery.class);
		startActivity(intent);
	    }
	});
	
	seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
	    public void onStopTrackingTouch(SeekBar seekBar) {}
	    public void onStartTrackingTouch(SeekBar seekBar) {}
	    public void onProgressChanged(SeekBar seekBar, int progress,
	            boolean fromUser) {
		// Worked examples: position 9 gives 13 and shows "13 Minutes". Position 23 gives 180,
		// which moves the bar to 25 and shows "3 Hours".
		int autLockTime = getAutLockTime(progress);
		seek_value = autLockTime;
		// Hour values snap the bar to their fixed positions
		if(seek_value<60){
		    seek_bar_position.setText("     "+String.valueOf(autLockTime)+" Minutes");
		}else if(seek_value ==60){
		    seekBar.setProgress(20);
		    seek_bar_position.setText("     1 Hour");
		}else if(seek_value ==180){
		    seekBar.setProgress(25);
		    seek_bar_position.setText("     3 Hours");
		}else if(seek_value ==360){
		    seekBar.setProgress(30);
		    seek_bar_position.setText("     6 Hours");
		}
	    }
	});
	// The stored time is shown on the bar, which sets seek_value through the listener above.
	seekBar.setProgress(new V2_AutoLockSetting().getAutLockResotore(dataHandler.getAutoLockTime(this)));
    }
    
    /**
     * Shows a note dialog with a single OK button that only dismisses it; it is used when OK is
     * pressed with no mode chosen.
     */
    public void showPrompt(String msg) {
	
	AlertDialog prompt = new AlertDialog.Builder(V2LoginSettings.this)
		.create();
	prompt.setTitle("Note:");
	prompt.setMessage(msg);
	prompt.setButton("OK", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dia, int arg1) {
		dia.dismiss();
	    }
	});
	prompt.show();
    }

    @Override
    protected void onPause() {
	// Saved on every pause, even when the screen is left without OK; if the bar was never moved,
	// seek_value still holds the stored time.
	dataHandler.setAutoLockTime(getApplicationContext(), seek_value);
	super.onPause();
    }
    
    // Maps a seek bar position (0-30) to an auto-lock time in minutes
    public int getAutLockTime(int ORIGNAL_TIME) {
	// Positions 0–5 fall through unchanged, so position n means n minutes. From 6 the step grows:
	// 2 minutes up to 15, 3 up to 30, 5 up to 50, then 60 at position 20. Positions 21–22 round to
	// 1 hour, 23–28 to 3 hours and 29–30 to 6 hours; for example, 26 gives 180.
	if (ORIGNAL_TIME >= 6) {
	    if (ORIGNAL_TIME > 5 && ORIGNAL_TIME < 11) {
		if (ORIGNAL_TIME == 6) {
		    ORIGNAL_TIME = 7;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 7) {
		    ORIGNAL_TIME = 9;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 8) {
		    ORIGNAL_TIME = 11;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 9) {
		    ORIGNAL_TIME = 13;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 10) {
		    ORIGNAL_TIME = 15;
		    return ORIGNAL_TIME;
		}
	    } else if (ORIGNAL_TIME > 10 && ORIGNAL_TIME < 16) {
		if (ORIGNAL_TIME == 11) {
		    ORIGNAL_TIME = 18;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 12) {
		    ORIGNAL_TIME = 21;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 13) {
		    ORIGNAL_TIME = 24;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 14) {
		    ORIGNAL_TIME = 27;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 15) {
		    ORIGNAL_TIME = 30;
		    return ORIGNAL_TIME;
		} 
	    } else if (ORIGNAL_TIME > 15 && ORIGNAL_TIME < 21) {
		if (ORIGNAL_TIME == 16) {
		    ORIGNAL_TIME = 35;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 17) {
		    ORIGNAL_TIME = 40;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 18) {
		    ORIGNAL_TIME = 45;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 19) {
		    ORIGNAL_TIME = 50;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 20) {
		    ORIGNAL_TIME = 60;
		    return ORIGNAL_TIME;
		} 
	    } else if (ORIGNAL_TIME > 20 && ORIGNAL_TIME < 26) {
		if (ORIGNAL_TIME == 21) {
		    ORIGNAL_TIME = 60;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 22) {
		    ORIGNAL_TIME = 60;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 23) {
		    ORIGNAL_TIME = 180;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 24) {
		    ORIGNAL_TIME = 180;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 25) {
		    ORIGNAL_TIME = 180;
		    return ORIGNAL_TIME;
		} 
	    } else if (ORIGNAL_TIME > 25 && ORIGNAL_TIME < 31) {
		if (ORIGNAL_TIME == 26) {
		    ORIGNAL_TIME = 180;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 27) {
		    ORIGNAL_TIME = 180;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 28) {
		    ORIGNAL_TIME = 180;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 29) {
		    ORIGNAL_TIME = 360;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 30) {
		    ORIGNAL_TIME = 360;
		    return ORIGNAL_TIME;
		} 
	    }
	    // Reached only for positions above 30, which become 0 minutes.
	    ORIGNAL_TIME = 0 ;
	}
	return ORIGNAL_TIME;
    }
    
    // Maps an auto-lock time in minutes back to its seek bar position
    public int getAutLockResotore(int ORIGNAL_TIME){
	// Minutes below 6 come back unchanged as the same position. From 6 up, only the values the
	// forward table produces are matched; for example, 21 gives 12 and 360 gives 30.
	if(ORIGNAL_TIME >=6){
	    if(ORIGNAL_TIME>5&& ORIGNAL_TIME<16){
		if (ORIGNAL_TIME == 7) {
		    ORIGNAL_TIME = 6;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 9) {
		    ORIGNAL_TIME = 7;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 11) {
		    ORIGNAL_TIME = 8;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 13) {
		    ORIGNAL_TIME = 9;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 15) {
		    ORIGNAL_TIME = 10;
		    return ORIGNAL_TIME;
		} 
	    }else if(ORIGNAL_TIME>16 && ORIGNAL_TIME<31){
		if (ORIGNAL_TIME == 18) {
		    ORIGNAL_TIME = 11;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 21) {
		    ORIGNAL_TIME = 12;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 24) {
		    ORIGNAL_TIME = 13;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 27) {
		    ORIGNAL_TIME = 14;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 30) {
		    ORIGNAL_TIME = 15;
		    return ORIGNAL_TIME;
		} 
	    }else if(ORIGNAL_TIME>30 && ORIGNAL_TIME<61){
		if (ORIGNAL_TIME == 35) {
		    ORIGNAL_TIME = 16;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 40) {
		    ORIGNAL_TIME = 17;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 45) {
		    ORIGNAL_TIME = 18;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 50) {
		    ORIGNAL_TIME = 19;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 60) {
		    ORIGNAL_TIME = 20;
		    return ORIGNAL_TIME;
		} 
	    }else if(ORIGNAL_TIME>60){
		if (ORIGNAL_TIME == 60) {
		    ORIGNAL_TIME = 20;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 180) {
		    ORIGNAL_TIME = 25;
		    return ORIGNAL_TIME;
		} else if (ORIGNAL_TIME == 360) {
		    ORIGNAL_TIME = 30;
		    return ORIGNAL_TIME;
		} 
	    }
	    // Any other value from 6 up, such as 8, 16 or 100, becomes position 0.
	    ORIGNAL_TIME = 0 ;
	}
	return ORIGNAL_TIME;
    }

    /**
     * Setting the progress runs the bar listener, which labels the bar and may snap it. The label
     * is then overwritten here from the position; for example, 12 shows "21 Minutes" and 25 shows
     * "3 Hours".
     */
    public void setSeekPosition(int seek_value){
	seekBar.setProgress(seek_value);
	seek_bar_position.setText("     "+getAutLockTime(seek_value)+" Minutes");
	if(seek_value ==20){
	    seek_bar_position.setText("     1 Hour");
	}else if(seek_value ==25){
	    seek_bar_position.setText("     3 Hours");
	}else if(seek_value ==30){
	    seek_bar_position.setText("     6 Hours");
	}
    }
}
