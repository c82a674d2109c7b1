/*
 * Wraps the app's default SharedPreferences in typed getters and setters, one key per value,
 * covering prompt counters, ad and banner data, timers, device size, and policy and registration
 * flags. A single Editor taken in the constructor is shared by every setter, and each setter
 * commits at once, so a value is written synchronously before the setter returns. When a key is
 * absent the getters return fixed defaults, often "NA", an empty string, 0 or false. A few setters
 * build joined lists by reading the stored string and appending to it.
 */
package android.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Engine_SharedPreference {
	Context context;
	SharedPreferences preferences;
	/**
	 * Reused for every write; because each setter commits right after its put, no edit is left
	 * pending between calls.
	 */
	SharedPreferences.Editor editor;
	
	public Engine_SharedPreference(Context con) {
		context=con;
		// The default preferences file is shared across the app, so every instance of this class
		// reads and writes the same keys, whatever Context it was given.
		preferences= PreferenceManager.getDefaultSharedPreferences(context);
		editor=preferences.edit();
	}

public void setReviewPromptCount(int count){
		
		editor.putInt("ReviewCounter", count);		
		editor.commit();
	}
public int getReviewPromptCount(){
	
	// The three prompt counters default to 0, which CustomizedPrompts treats as below its limit of
	// 3, so a prompt can show on the first matching entry.
	return preferences.getInt("ReviewCounter", 0);
}

public void setBuyAppPrompt(int count){
	
	editor.putInt("BuyCounter", count);		
	editor.commit();
}

public int getBuyAppPrompt(){
	return preferences.getInt("BuyCounter", 0);

}

public void setMoreAppCount(int count){
	
	editor.putInt("MoreCounter", count);		
	editor.commit();
}

public int getMoreAppCount(){
	return preferences.getInt("MoreCounter", 0);
}

	public void setStartDay(String response){
		
		editor.putString("startDay",response);		
		editor.commit();
	}
	public String getStartDay(){
		// Returns "NA" rather than null when no start day has been stored.
		return preferences.getString("startDay", "NA");
	}
	public void setDefaultBannerId(String id){
		editor.putString("id",id);		
		editor.commit();
	}
	public String getDefaultBannerId(){
		return preferences.getString("id", "");
		
	}
	public void settimerStartDay(String val){
	
		editor.putString("timerStartDay",val);		
		editor.commit();
	}
	public String gettimerStartDay(){
		return preferences.getString("timerStartDay", "NA");
	}
	
	public void settimerStatus(String val){
		editor.putString("timerStatus",val);		
		editor.commit();
	}
	public String gettimerStatus(){
		return preferences.getString("timerStatus", "NA");
	}
	
	public void setWaitTimer(String val){
		editor.putString("waitvalue",val);		
		editor.commit();
	}
	public String getWaitTimer(){
		return preferences.getString("waitvalue", "2:4,1:3,2:5");
	}

	public void setInstallationDate(long dayinmiils){		
		editor.putLong("InstallationDate", dayinmiils);		
		editor.commit();
	}
	
	public long getInstallationDate() {
		// Returns 0 when no installation date has been stored.
		return preferences.getLong("InstallationDate", 0);
	}
	
	public void setshouldShowAds(boolean adsShown){		
		editor.putBoolean("_shouldShowAds", adsShown);		
		editor.commit();
	}
	
	public boolean getshouldShowAds() {
		// Defaults to true, so ads count as enabled until false is stored.
		return preferences.getBoolean("_shouldShowAds", true);
	}

	public void setNavigationCount(int count){		
		editor.putInt("NavigationCounter", count);		
		editor.commit();
	}
	public int getNavigationCount() {
		return preferences.getInt("NavigationCounter", 0);
	}
	
	public void setBuyClickCount(int count){		
		editor.putInt("BuyClickCounter", count);		
		editor.commit();
	}
	public int getBuyClickCount() {
		return preferences.getInt("BuyClickCounter", 0);
	}
	public void setBuyClickSuccessCount(int count){		
		editor.putInt("BuySuccessCounter", count);		
		editor.commit();
	}
	public int getBuyClickSuccess() {
		return preferences.getInt("BuySuccessCounter", 0);
	}
	public void setLevelPlayCount(int count){		
		editor.putInt("LevelPlayCounter", count);		
		editor.commit();
	}
	public int getLevelPlayCount() {
		return preferences.getInt("LevelPlayCounter", 0);
	}
	
	public void setMasterResponse(String response){
		
		editor.putString("MasterResponse", response);		
		editor.commit();
	}
	
	public String getMasterResponse(){
		
	return	preferences.getString("MasterResponse","");
	}
	public void setAdsDetail(String response){
		
		editor.putString("adsDetail", response);		
		editor.commit();
	}
	
	public String getAdsDetail(){
		
	// When nothing has been stored, this fixed "#"-joined default is returned unchanged.
	return	preferences.getString("adsDetail","1#10#1#75#7#30");
	}
	
	// appends the report to the ones already stored, separated by "##"
	public void setErrorReport(String report){
		// Example: with nothing stored, getErrorReport returns "", so a first report "a" is saved
		// as "##a" and a second report "b" makes it "##a##b"; the string keeps growing until
		// clearErrorReport runs.
		String reportpersist=getErrorReport()+"##"+report;
		editor.putString("Report", reportpersist);		
		editor.commit();
	}
	
	public void clearErrorReport(){
		// Writes an empty string rather than removing the key; getErrorReport returns "" in both
		// cases, so the result is the same.
		editor.putString("Report", "");		
		editor.commit();
	}
	
	public String getErrorReport(){
	return preferences.getString("Report","");
	}
	public void setUserRegistered(boolean val){
		
		editor.putBoolean("register", val);		
		editor.commit();
	}
	public boolean getUserRegistered(){
		return preferences.getBoolean("register",false);
		}

	public void setDefaultBannerLink(String id){
		editor.putString("link",id);		
		editor.commit();
	}
	public String getDefaultBannerLink(){
		return preferences.getString("link", "");
		
	}
		public void settimerCount(String val){
		editor.putString("timerCount",val);		
		editor.commit();
	}
	
	public String gettimerCount(){
		return preferences.getString("timerCount", "NA");
	}
	public void setPolicyAccepted(boolean choice){		
		editor.putBoolean("accepted",choice);		
		editor.commit();
	}
	public boolean getPolicyAccepted(){
		return preferences.getBoolean("accepted", false);
	}
	
	public void setNotificationTime(Long val){		
		editor.putLong("time",val);		
		editor.commit();
	}	
	public Long getNotificationTime(){
		// The primitive from getLong is boxed into the Long return type, with 0 when the key is
		// absent; the other Long getters work the same way.
		return preferences.getLong("time",0);
	}
	
	public void setNotificationFirstTime(Long val){		
		editor.putLong("firsttime",val);		
		editor.commit();
	}	
	public Long getNotificationFirstTime(){
		return preferences.getLong("firsttime",0);
	}
	
	
	public void setDefaultFullId(String id){
		editor.putString("idfull",id);		
		editor.commit();
	}
	public String getDefaultFullId(){
		return preferences.getString("idfull", "NA");
		
	}
	
	public void setDefaultFullLink(String id){
		editor.putString("fulllink",id);		
		editor.commit();
	}
	public String getDefaultFullLink(){
		return preferences.getString("fulllink", "");
		
	}
	
	public void setWaitTimerTime(Long val){		
		editor.putLong("waittimertime",val);		
		editor.commit();
	}	
	public Long getWaitTimerTime(){
		return preferences.getLong("waittimertime",0);
	}

	public int getWaitCounteNew(){
		return preferences.getInt("newcount",0);
	}
	
	
	public void setWaitCounteNew(int count){		
		editor.putInt("newcount",count);		
		editor.commit();
	}

	public String getMasterDetailId(){
		return preferences.getString("masterId", "NA");
	}
	
	
	public void setMasterDetailId(String id){
		editor.putString("masterId", id);		
		editor.commit();
	}
	
	public String getCacheBgFetchedTime(){
		return preferences.getString("bgtime", "0");
	}
	
	
	public void setCacheBgFetchedTime(String vall){
		editor.putString("bgtime", vall);		
		editor.commit();
	}
	
	public String getCacheHeaderData(){
		return preferences.getString("headerAd", "");
	}
	
	
	public void setCacheHeaderData(String vall){
		editor.putString("headerAd", vall);		
		editor.commit();
	}
	
	public String getCacheHeaderId(){
		// Logs the stored header id before returning it; the default is "1" when unset.
		System.out.println("setting c ads id as 2 " +preferences.getString("ch_header_id", "1"));
		return preferences.getString("ch_header_id", "1");
	}
	
	
	public void setCacheHeaderId(String vall){
		System.out.println("setting c ads id as " +vall);
		editor.putString("ch_header_id", vall);		
		editor.commit();
	}
	
	public String getCacheFooterId(){
		return preferences.getString("ch_footer_id", "1");
	}
	
	
	public void setCacheFooterId(String vall){
		editor.putString("ch_footer_id", vall);		
		editor.commit();
	}
	
	public String getCacheFooterData(){
		return preferences.getString("footerAd", "");
	}
	
	
	public void setCacheFooterData(String vall){
		editor.putString("footerAd", vall);		
		editor.commit();
	}
	
	public String getadsIDies(){
		return preferences.getString("adsides", "");
	}
	
	// appends the id to the "#"-separated list, or clears the list when setblank is set
	public void setadsIDies(String vall,boolean setblank){
			// An id of "1" is ignored entirely, even when setblank is true, so the list is neither
			// extended nor cleared. Example: with "" stored, adding "5" and then "7" gives "#5#7";
			// any other id with setblank true stores "".
			if(!"1".equals(vall)){
				String current=setblank?"":getadsIDies()+"#"+vall;
			editor.putString("adsides", current);		
			editor.commit();
			System.out.println("going to set value as current "+current+ " setblank "+setblank);
			}
	}
		
	public String getadsFulladsIDies(){
		return preferences.getString("fulladsides", "");
	}
	
	public void setadsFulladsIDies(String vall,boolean setblank){
		// Joins the same way as setadsIDies but has no "1" filter, so every id is appended, or the
		// list is cleared when setblank is true.
		String current=setblank?"":getadsFulladsIDies()+"#"+vall;
		editor.putString("fulladsides", current);		
		editor.commit();
	System.out.println("going to full send value as current "+current);
	}
	
	public String getDeviceHieght(){
		// Height and width are stored as strings and default to "800" and "480", so callers have
		// to parse them.
		return preferences.getString("device_h", "800");
	}
	public void setDeviceHieght(String vall){
			editor.putString("device_h", vall);		
			editor.commit();
	}
	
	
	public String getDeviceWidth(){
		return preferences.getString("device_w", "480");
	}
	public void setDeviceWidth(String vall){
			editor.putString("device_w", vall);		
			editor.commit();
	}
	
	public String getMasterLinkTimeCheck(){
		return preferences.getString("master_time_check", "0");
	}
	public void setMasterLinkTimeCheck(String val){
			editor.putString("master_time_check", val);		
			editor.commit();
	}
	
	public void setWaitCounter(int count){
		// The key "count" is separate from "newcount" used by the WaitCounteNew pair, so the two
		// counters are stored independently.
		editor.putInt("count", count);		
		editor.commit();
	}
	
	public int getWaitCounter(){
		return preferences.getInt("count", 0);
	}	
	
	
}
