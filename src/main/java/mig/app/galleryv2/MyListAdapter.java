/*
 * Adapts a list of Continent objects to an expandable list: each Continent is a group and the
 * Country objects in its countryList are its children. Group rows show the bundle's name, its
 * price and whether it is bought; child rows show a feature's name and its limit. Row views are
 * inflated only when the list passes none to reuse, then filled again on every call.
 */
package mig.app.galleryv2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mig.app.sms.R;

/**
 * The bundles of the in-app screen (group_row) with their features (child_row).
 */
public class MyListAdapter extends BaseExpandableListAdapter {
	Context context;
	ArrayList<Continent> continentList;

	public MyListAdapter(Context context, ArrayList<Continent> continentList) {
		this.context = context;
		this.continentList = continentList;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// The positions index straight into the lists; a position outside countryList throws.
		return continentList.get(groupPosition).countryList.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		// The child id is its position within its group.
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		Country country = (Country) getChild(groupPosition, childPosition);
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.child_row, null);
		((TextView) view.findViewById(R.id.name)).setText(country.name);
		((TextView) view.findViewById(R.id.code)).setText(country.limit);
		return view;
	}

	public int getChildrenCount(int groupPosition) {
		// The count comes from the Continent's own countryList, so a group with an empty list
		// shows no children when expanded.
		return continentList.get(groupPosition).countryList.size();
	}

	public Object getGroup(int groupPosition) {
		return continentList.get(groupPosition);
	}

	public int getGroupCount() {
		return continentList.size();
	}

	public long getGroupId(int groupPosition) {
		// The group id is its position in continentList.
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		Continent continent = (Continent) getGroup(groupPosition);
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.group_row, null);
		((TextView) view.findViewById(R.id.heading)).setText(continent.name);
		((TextView) view.findViewById(R.id.price)).setText(continent.price);
		((TextView) view.findViewById(R.id.buy_product)).setText(continent.purchased ? "Purchased" : "Not purchased");
		return view;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
