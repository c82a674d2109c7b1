/*
 * Backs a checkbox list of apps whose lock state lives in two parallel arrays indexed by position
 * in the full, unfiltered app list. In locklist an entry is a package name when locked and
 * "unlock" otherwise, and chkStatus mirrors it as booleans. The rows shown (mApps) may be a
 * filtered run of that list starting at firstindex, so row position maps to absolute index
 * firstindex+position. lockListItem should run before setListItems, and getFilterResult, which
 * moves firstindex, should run before its result is passed to setListItems. Ticking a row writes
 * through to both arrays, and the contact and phone entries are toggled together.
 */
package mig.applock.smart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mig.app.galleryv2.DataHandler;
import mig.app.sms.R;

public class AppListAdapter extends BaseAdapter {

	
	private LayoutInflater mInflater;
	private List<App> mApps;
	private Map<String, Drawable> mIcons;
	private Drawable mStdImg;
	/**
	 * One flag per locklist entry, indexed absolutely rather than by row.
	 */
	private boolean[] chkStatus;
	/**
	 * Holds the caller's list by reference, so every tick or untick written here is visible to
	 * whoever passed it in.
	 */
	private ArrayList<String> locklist;
	public static int max_applock_limit=9;
	/**
	 * Absolute index in the full list of the first row of mApps; getIndex sets it, otherwise it
	 * stays 0.
	 */
	int  firstindex =0;
	/**
	 * Running count of ticks minus unticks since the last setListItems.
	 */
	int selection=0;
	Context mContext;

	public AppListAdapter(Context context) {
		
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Pre-load default image.
		mStdImg = context.getResources().getDrawable(R.drawable.ic_launcher);
		dataHandler=new DataHandler(mContext);
	}

	public int getCount() {
		
		return mApps.size();
	}

	public Object getItem(int position) {
		
		return mApps.get(position);
	}

	public long getItemId(int position) {
		
		return position;
	}

	DataHandler dataHandler;
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		AppViewHolder holder;
		if (convertView == null){
        convertView = mInflater.inflate(R.layout.v2_app_row, null);
		holder = new AppViewHolder();
		holder.mTitle = (TextView) convertView.findViewById(R.id.apptitle);
		holder.mIcon = (ImageView) convertView.findViewById(R.id.appicon);
		holder.chk = (CheckBox) convertView.findViewById(R.id.checkBox1);
		convertView.setTag(holder);
		}else{
		holder = (AppViewHolder) convertView.getTag();
		}
	
		// Row state comes from chkStatus, not from the recycled view, so a reused row never keeps
		// another row's tick.
		if(chkStatus[firstindex+position]==true)
		{holder.chk.setChecked(true);}
		else{
		holder.chk.setChecked(false);	}
		 
		// The checkbox id carries the absolute index so the click listener can read it back
		// through v.getId().
		holder.chk.setId(firstindex+position);
		
		App app = mApps.get(position);
		
		holder.setTitle(app.getTitle());
		if (mIcons != null && mIcons.get(app.getPackageName()) != null){
			
			holder.setIcon(mIcons.get(app.getPackageName()));
		} else {
			holder.setIcon(mStdImg);
		}
		
		holder.chk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox)v;
				if(cb.isChecked()){
					
					selection=selection+1;
					System.out.println("Contatc id "+AppLockActivity.contact_id);
					System.out.println("Contatc cur "+v.getId());
					
					// Ticking the contact entry, or the phone entry when both ids are above 0,
					// goes through referesh, which locks both together and redraws.
					if(v.getId()==AppLockActivity.contact_id ||(v.getId()==AppLockActivity.phone_id && AppLockActivity.contact_id>0 && AppLockActivity.phone_id>0))
							{
						referesh();
					}else{
					cb.setChecked(true);
					chkStatus[v.getId()] = true;
					// mApps is indexed by row, so the absolute id is shifted back by firstindex.
					locklist.set(v.getId(), mApps.get(v.getId()-firstindex).getPackageName());
					System.out.println("<<listsize="+locklist.size());}
				}else{
					selection=selection-1;
					if(v.getId()==AppLockActivity.contact_id ||(v.getId()==AppLockActivity.phone_id && AppLockActivity.contact_id>0 && AppLockActivity.phone_id>0))
					{
						referesh2();
					}else{
					cb.setChecked(false);
					chkStatus[v.getId()] = false;
					// "unlock" is the marker setListItems reads as not locked.
					locklist.set(v.getId(), "unlock");}
				}
			}
		});
		
		return convertView;
	}

	public void setListItems(List<App> list) {
		
		mApps = list;
		// Resets the counter and sizes chkStatus to locklist; with no locklist the array is empty
		// and the loop below does nothing.
		selection=0;
		if(locklist!=null)
			{chkStatus  = new boolean[locklist.size()];}
		else{
			
			chkStatus  = new boolean[0];
			
		}
		// Only entries from firstindex on are marked, and any entry other than "unlock" (case
		// ignored) counts as locked; earlier entries stay false.
		for(int i=firstindex;i<chkStatus.length;i++)
		{
		if(locklist.get(i).equalsIgnoreCase("unlock")){}
		else {	
			chkStatus[i] =true;
			
		}
		}
	}
	

	
	public void lockListItem(ArrayList<String> list) {
		locklist =list;
		
	}
	
	public void setIcons(Map<String, Drawable> icons) {
		
		mIcons = icons;
	}

	public Map<String, Drawable> getIcons() {
		return mIcons;
	}

	/**
	 * Encapsulates the views for a row in the list view.
	 */
	public class AppViewHolder {
	
		private TextView mTitle;
		private ImageView mIcon;
		private CheckBox chk;
		public void setTitle(String title) {
		
			mTitle.setText(title);
		}
		
		public void setIcon(Drawable img){
			
			if (img != null) {
				mIcon.setImageDrawable(img);
			}
		}
	}
	
	
	/**
	 * Assumes mlList is sorted by title: starting at the first title that begins with the
	 * constraint, it keeps titles until one fails. For example, Alarm, Browser, Calc, Camera,
	 * Chrome with "ca" gives Calc and Camera and sets firstindex to 2. An empty constraint returns
	 * every item, and no match returns an empty list.
	 */
	public List<App> getFilterResult(
			List<App> mlList, CharSequence constraint) {

	// This local shadows the field; getIndex stores the field itself.
	int firstindex=	getIndex(mlList,constraint.toString());
		
		List<App> filteratriGalleryData = new ArrayList<App>();
		for (int i = firstindex; i < mlList.size(); i++) {

           String t;
			if (mlList.get(i).getTitle().length() > constraint.length()) {
				t = mlList.get(i).getTitle()
						.substring(0, constraint.length());
			} else {
				t = mlList.get(i).getTitle();
			}
			if (t.equalsIgnoreCase(constraint.toString())) {

				filteratriGalleryData.add(mlList.get(i));
				

			} else {

				break;
			}

		}
		return filteratriGalleryData;
	}
	
	
	
	private int getIndex(List<App> mlList,String sy) {
	this.firstindex=0;
		for(int i=0;i<mlList.size();i++)
		{
			if(mlList.get(i).getTitle().toUpperCase().startsWith(sy.toUpperCase()))
			{
				firstindex=i;
				break;
			}
			
		}
		
		return firstindex;
	}
public boolean[] getArrayCk(){
	return chkStatus;
}

	/**
	 * Adds newselection to the number of entries stored under "GlobalAppList", not counting
	 * com.android.settings. For example, 3 stored entries including settings plus 2 gives 4; with
	 * nothing stored it returns newselection.
	 */
	public int getAppData(int newselection){
		ArrayList<String> lockList = StoreList.dSerailizedArrayList(mContext, "GlobalAppList");
		int appdatanumber=newselection;

		if(lockList!=null){
		appdatanumber=lockList.size()+newselection;
		if(lockList.contains("com.android.settings"))
		appdatanumber=appdatanumber-1;
		}
					System.out.println("<<<selected="+appdatanumber);
		return appdatanumber;
	}

	/**
	 * Locks each of the contact and phone entries whose id is above 0 and lies among the rows
	 * shown, then redraws; only the phone entry changes selection.
	 */
	public void referesh() {
		if(AppLockActivity.contact_id>0 && isShown(AppLockActivity.contact_id)){
		chkStatus[AppLockActivity.contact_id] = true;
		locklist.set(AppLockActivity.contact_id, mApps.get(AppLockActivity.contact_id-firstindex).getPackageName());
		}
		if(AppLockActivity.phone_id>0 && isShown(AppLockActivity.phone_id)){
		selection=selection+1;
		chkStatus[AppLockActivity.phone_id] = true;
		locklist.set(AppLockActivity.phone_id, mApps.get(AppLockActivity.phone_id-firstindex).getPackageName());
		}
		notifyDataSetChanged();
	}
	
	
	/**
	 * Mirror of referesh: it writes "unlock" and false instead.
	 */
	public void referesh2() {
		if(AppLockActivity.contact_id>0 && isShown(AppLockActivity.contact_id)){
		chkStatus[AppLockActivity.contact_id] = false;
		locklist.set(AppLockActivity.contact_id, "unlock");
		}
		if(AppLockActivity.phone_id>0 && isShown(AppLockActivity.phone_id)){
		 selection=selection-1;	
		chkStatus[AppLockActivity.phone_id] = false;
		locklist.set(AppLockActivity.phone_id, "unlock");
		}
		notifyDataSetChanged();
	}
	
	/** Whether the row at this absolute index is in the list shown now (mApps). */
	private boolean isShown(int index) {
		// For example, with firstindex 2 and two rows, only 2 and 3 pass, which keeps
		// mApps.get(index - firstindex) in bounds.
		return index >= firstindex && index - firstindex < mApps.size();
	}
	
	
	
}
