package android.engine;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the full-screen ad (FullAds2) and the exit screen (Master_Adds) while ads are on. A full
 * ad is due on every FULL_ADS_COUNT-th call, at most FULL_ADS_TIMES times a run; FullAds2 stores
 * both numbers as the service gives them.
 */
public class FulladsController {
	Context context;
	EngineIO engineIO;

	public FulladsController(Context context) {
		this.context = context;
		engineIO = new EngineIO(context);
	}

	/** "LOAD": the ad is already loaded and shows now. "INIT": pacing starts from the stored counts. */
	public void startFullAds(String mode) {
		if (!engineIO.isAddEnable())
			return;
		if (mode.equals("LOAD")) {
			FullAds2.TEMP_FULL_ADS_TIMES++;
			open(FullAds2.class);
			return;
		}
		FullAds2.FULL_ADS_COUNT = context.getSharedPreferences("count", Context.MODE_PRIVATE).getInt("count", FullAds2.FULL_ADS_COUNT);
		FullAds2.FULL_ADS_TIMES = context.getSharedPreferences("times", Context.MODE_PRIVATE).getInt("times", FullAds2.FULL_ADS_TIMES);
		FullAds2.TEMP_FULL_ADS_COUNT = 0;
		FullAds2.TEMP_FULL_ADS_TIMES = 0;
	}

	public void showFullAds() {
		if (!engineIO.isAddEnable())
			return;
		FullAds2.TEMP_FULL_ADS_COUNT++;
		if (FullAds2.TEMP_FULL_ADS_COUNT >= FullAds2.FULL_ADS_COUNT && FullAds2.TEMP_FULL_ADS_TIMES < FullAds2.FULL_ADS_TIMES) {
			FullAds2.TEMP_FULL_ADS_COUNT = 0;
			FullAds2.TEMP_FULL_ADS_TIMES++;
			open(FullAds2.class);
		}
	}

	public void showFullAdsExit() {
		if (engineIO.isAddEnable())
			open(Master_Adds.class);
	}

	private void open(Class<?> screen) {
		Intent intent = new Intent(context, screen);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
