/*
 * Wraps the app's default SharedPreferences as string settings for ads, review, buy, download,
 * version, banner, broadcast, push and cache options. Each getter reads the key named after it and
 * returns "NA" when it is absent, except getCacheBgTime, which defaults to "200", and
 * getCacheEnableState, a boolean that defaults to true. Each setter puts one key through the
 * single Editor made in the constructor and commits at once. setCacheBgTime also derives the
 * cache-enable flag from the time it stores.
 */
package android.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MasterDetailSharedData {
	Context context;
	/**
	 * The default preferences file of the given context, so these keys share a namespace with any
	 * other code that uses the default preferences.
	 */
	SharedPreferences preferences;
	/**
	 * One editor reused by every setter; each setter commits right after its put, so no edit stays
	 * pending between calls.
	 */
	SharedPreferences.Editor editor;

	String adsStartDay, reviewCount, buyCount, downloadCount, fullAdsStatus,
			fullAdsStatusStart, fullAdsStatusEnd, waitTimerString, errorStatus,
			waitTimerStatus, waitTimerStartDay, waitTimerDayCount;

	String reviewText, reviewUrl, removeText, removeUrl, buyText, buyUrl,
			downloadText, downloadUrl, versionText, versionUrl,
			versionTimeCheck, versionUpdate, fullAppPrice;
	String defaultBannerStatus, defaultBannerId, defaultBannerTime,
			defaultFullBannerStatus, defaultFullBannerId,
			defaultFullBannerTime, broadcastData, pushNotificationStatus;
	String cacheBgCount, cacheBgTime;

	/**
	 * Any Context of the app works, since getDefaultSharedPreferences resolves to the same file
	 * for all of them.
	 */
	public MasterDetailSharedData(Context con) {

		this.context = con;

		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		editor = preferences.edit();

	}

	/**
	 * Days and counts are kept as strings too, so callers parse them and must handle "NA" when
	 * nothing has been stored.
	 */
	public String getAdsStartDay() {
		return this.preferences.getString("adsStartDay", "NA");
	}

	/**
	 * commit writes to storage before returning, so a following getAdsStartDay sees the new value.
	 */
	public void setAdsStartDay(String adsStartDay) {
		this.editor.putString("adsStartDay", adsStartDay);
		this.editor.commit();
	}

	public String getReviewCount() {
		return this.preferences.getString("reviewCount", "NA");
	}

	public void setReviewCount(String reviewCount) {
		this.editor.putString("reviewCount", reviewCount);
		this.editor.commit();
	}

	public String getBuyCount() {
		return this.preferences.getString("buyCount", "NA");
	}

	public void setBuyCount(String buyCount) {
		this.editor.putString("buyCount", buyCount);
		this.editor.commit();
	}

	public String getDownloadCount() {
		return this.preferences.getString("downloadCount", "NA");
	}

	public void setDownloadCount(String downloadCount) {
		this.editor.putString("downloadCount", downloadCount);
		this.editor.commit();
	}

	public String getFullAdsStatus() {
		return this.preferences.getString("fullAdsStatus", "NA");
	}

	public void setFullAdsStatus(String fullAdsStatus) {
		this.editor.putString("fullAdsStatus", fullAdsStatus);
		this.editor.commit();
	}

	/**
	 * Start and end are separate free-form strings; nothing here checks their order or format.
	 */
	public String getFullAdsStatusStart() {
		return this.preferences.getString("fullAdsStatusStart", "NA");
	}

	public void setFullAdsStatusStart(String fullAdsStatusStart) {
		this.editor.putString("fullAdsStatusStart", fullAdsStatusStart);
		this.editor.commit();
	}

	public String getFullAdsStatusEnd() {
		return this.preferences.getString("fullAdsStatusEnd", "NA");
	}

	public void setFullAdsStatusEnd(String fullAdsStatusEnd) {
		this.editor.putString("fullAdsStatusEnd", fullAdsStatusEnd);
		this.editor.commit();
	}

	/**
	 * The four wait-timer values are independent keys, and updating one leaves the others
	 * unchanged.
	 */
	public String getWaitTimerString() {
		return this.preferences.getString("waitTimerString", "NA");
	}

	public void setWaitTimerString(String waitTimerString) {
		this.editor.putString("waitTimerString", waitTimerString);
		this.editor.commit();
	}

	public String getErrorStatus() {
		return this.preferences.getString("errorStatus", "NA");
	}

	/**
	 * Passing null to putString removes the key, so getErrorStatus returns "NA" afterwards; the
	 * same holds for every string setter here.
	 */
	public void setErrorStatus(String errorStatus) {
		this.editor.putString("errorStatus", errorStatus);
		this.editor.commit();
	}





	public String getWaitTimerStatus() {
		return this.preferences.getString("waitTimerStatus", "NA");
	}

	public void setWaitTimerStatus(String waitTimerStatus) {
		this.editor.putString("waitTimerStatus", waitTimerStatus);
		this.editor.commit();
	}



	public String getWaitTimerStartDay() {
		return this.preferences.getString("waitTimerStartDay", "NA");
	}

	public void setWaitTimerStartDay(String waitTimerStartDay) {
		this.editor.putString("waitTimerStartDay", waitTimerStartDay);
		this.editor.commit();
	}

	public String getWaitTimerDayCount() {
		return this.preferences.getString("waitTimerDayCount", "NA");
	}

	public void setWaitTimerDayCount(String waitTimerDayCount) {
		this.editor.putString("waitTimerDayCount", waitTimerDayCount);
		this.editor.commit();
	}

	/**
	 * Text and URL pairs for review, remove, buy, download and version are stored under separate
	 * keys, so changing both halves takes two calls and two commits.
	 */
	public String getReviewText() {
		return this.preferences.getString("reviewText", "NA");
	}

	public void setReviewText(String reviewText) {
		this.editor.putString("reviewText", reviewText);
		this.editor.commit();
	}



	public String getReviewUrl() {
		return this.preferences.getString("reviewUrl", "NA");
	}

	public void setReviewUrl(String reviewUrl) {
		this.editor.putString("reviewUrl", reviewUrl);
		this.editor.commit();
	}



	public String getRemoveText() {
		return this.preferences.getString("removeText", "NA");
	}

	public void setRemoveText(String removeText) {
		this.editor.putString("removeText", removeText);
		this.editor.commit();
	}



	public String getRemoveUrl() {
		return this.preferences.getString("removeUrl", "NA");
	}

	public void setRemoveUrl(String removeUrl) {
		this.editor.putString("removeUrl", removeUrl);
		this.editor.commit();
	}



	public String getBuyText() {
		return this.preferences.getString("buyText", "NA");
	}

	public void setBuyText(String buyText) {
		this.editor.putString("buyText", buyText);
		this.editor.commit();
	}



	public String getBuyUrl() {
		return this.preferences.getString("buyUrl", "NA");
	}

	public void setBuyUrl(String buyUrl) {
		this.editor.putString("buyUrl", buyUrl);
		this.editor.commit();
	}





	public String getDownloadText() {
		return this.preferences.getString("downloadText", "NA");
	}

	public void setDownloadText(String downloadText) {
		this.editor.putString("downloadText", downloadText);
		this.editor.commit();
	}



	public String getDownloadUrl() {
		return this.preferences.getString("downloadUrl", "NA");
	}

	public void setDownloadUrl(String downloadUrl) {
		this.editor.putString("downloadUrl", downloadUrl);
		this.editor.commit();
	}



	

	/**
	 * The version values are plain strings as well; nothing here compares them with the installed
	 * version.
	 */
	public String getVersionText() {
		return this.preferences.getString("versionText", "NA");
	}

	public void setVersionText(String versionText) {
		this.editor.putString("versionText", versionText);
		this.editor.commit();
	}



	public String getVersionUrl() {
		return this.preferences.getString("versionUrl", "NA");
	}

	public void setVersionUrl(String versionUrl) {
		this.editor.putString("versionUrl", versionUrl);
		this.editor.commit();
	}




	public String getVersionTimeCheck() {
		return this.preferences.getString("versionTimeCheck", "NA");
	}

	public void setVersionTimeCheck(String versionTimeCheck) {
		this.editor.putString("versionTimeCheck", versionTimeCheck);
		this.editor.commit();
	}



	
	public String getVersionUpdate() {
		return this.preferences.getString("versionUpdate", "NA");
	}

	public void setVersionUpdate(String versionUpdate) {
		this.editor.putString("versionUpdate", versionUpdate);
		this.editor.commit();
	}




	public String getFullAppPrice() {
		return this.preferences.getString("fullAppPrice", "NA");
	}

	public void setFullAppPrice(String fullAppPrice) {
		this.editor.putString("fullAppPrice", fullAppPrice);
		this.editor.commit();
	}




	/**
	 * Status, id and time exist for both the regular and the full banner, under keys prefixed
	 * defaultBanner and defaultFullBanner.
	 */
	public String getDefaultBannerStatus() {
		return this.preferences.getString("defaultBannerStatus", "NA");
	}
	
	public void setDefaultBannerStatus(String defaultBannerStatus) {
		this.editor.putString("defaultBannerStatus", defaultBannerStatus);
		this.editor.commit();
	}
	
	

	public String getDefaultBannerId() {
		return this.preferences.getString("defaultBannerId", "NA");
	}
	
	public void setDefaultBannerId(String defaultBannerId) {
		this.editor.putString("defaultBannerId", defaultBannerId);
		this.editor.commit();
	}
	
	

	public String getDefaultBannerTime() {
		return this.preferences.getString("defaultBannerTime", "NA");
	}
	
	public void setDefaultBannerTime(String defaultBannerTime) {
		this.editor.putString("defaultBannerTime", defaultBannerTime);
		this.editor.commit();
	}
	
	

	public String getDefaultFullBannerStatus() {
		return this.preferences.getString("defaultFullBannerStatus", "NA");
	}
	
	public void setDefaultFullBannerStatus(String defaultFullBannerStatus) {
		this.editor.putString("defaultFullBannerStatus", defaultFullBannerStatus);
		this.editor.commit();
	}
	
	

	public String getDefaultFullBannerId() {
		return this.preferences.getString("defaultFullBannerId", "NA");
	}
	
	public void setDefaultFullBannerId(String defaultFullBannerId) {
		this.editor.putString("defaultFullBannerId", defaultFullBannerId);
		this.editor.commit();
	}
	
	

	public String getDefaultFullBannerTime() {
		return this.preferences.getString("defaultFullBannerTime", "NA");
	}
	
	
	public void setDefaultFullBannerTime(String defaultFullBannerTime) {
		this.editor.putString("defaultFullBannerTime", defaultFullBannerTime);
		this.editor.commit();
	}


	
	/**
	 * Stored and returned as a single opaque string, with no parsing here.
	 */
	public String getBroadcastData() {
		return this.preferences.getString("broadcastData", "NA");
	}
	
	
	public void setBroadcastData(String broadcastData) {
		this.editor.putString("broadcastData", broadcastData);
		this.editor.commit();
	}


	
	
	

	public String getPushNotificationStatus() {
		return this.preferences.getString("pushNotificationStatus", "NA");
	}
	
	
	public void setPushNotificationStatus(String pushNotificationStatus) {
		this.editor.putString("pushNotificationStatus", pushNotificationStatus);
		this.editor.commit();
	}

	/**
	 * Defaults to "NA" like the other keys, unlike the cache time.
	 */
	public String getCacheBgCount() {
		return this.preferences.getString("cacheBgCount", "NA");
	}
	
	public void setCacheBgCount(String cacheBgCount) {
		this.editor.putString("cacheBgCount", cacheBgCount);
		this.editor.commit();
	}
	/**
	 * Defaults to "200" rather than "NA", and getCacheEnableState defaults to true, so on a fresh
	 * install the two agree until setCacheBgTime is first called.
	 */
	public String getCacheBgTime() {
		return this.preferences.getString("cacheBgTime", "200");
	}
	
	public void setCacheBgTime(String cacheBgTime) {
		System.out.println("Cache bg Time setting as "+cacheBgTime);
		this.editor.putString("cacheBgTime", cacheBgTime);
		this.editor.commit();
		// The time is committed first, then the flag: "0" or "NA" disable caching and anything
		// else enables it, so "0" gives false and "150" or "" gives true. A null argument removes
		// the key and then throws at equals, leaving the flag unchanged.
		if(cacheBgTime.equals("0")||cacheBgTime.equals("NA"))
		{
			setCacheEnableState(false);
		}
		else
		{
			setCacheEnableState(true);
		}

		
	}
	/**
	 * "cachestate" is the only boolean key and the only key not named after its accessor. It can
	 * be set directly or derived through setCacheBgTime.
	 */
	public boolean getCacheEnableState() {
		return this.preferences.getBoolean("cachestate", true);
	}

	public void setCacheEnableState(boolean cachestate) {
		this.editor.putBoolean("cachestate", cachestate);
		this.editor.commit();
	}
}
