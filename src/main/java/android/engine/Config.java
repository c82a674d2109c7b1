package android.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * The product's settings (DUC, PID, FTYPE) and the device facts the engine sends with its requests.
 */
public class Config {
	Context context;

	public Config(Context context) {
		this.context = context;
	}

	public String getDUC() {
		return "A410";
	}

	public String getPID() {
		return "2161";
	}

	public String getFTYPE() {
		return "1";
	}

	/** The device's id: its Android id, zeros when it has none. */
	public String getIMEI() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "000000000000000" : id;
	}

	public String getIMSI() {
		return "NA";
	}

	public String getMODEL() {
		return Build.MODEL;
	}

	public String getUserAgent() {
		return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	public String getVersion() {
		return packageInfo() == null ? "1.0" : packageInfo().versionName;
	}

	public String getBuildNumber() {
		return packageInfo() == null ? "1" : "" + packageInfo().versionCode;
	}

	private PackageInfo packageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
