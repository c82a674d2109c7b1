/*
 * Shows a fixed two-group expandable list, built from in-memory maps through
 * SimpleExpandableListAdapter, inside the exp_parent layout.
 */
package mig.app.galleryv2;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mig.app.sms.R;

public class SampleExpandableListView extends ExpandableListActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // set the layout of this activity
    setContentView(R.layout.exp_parent);

    List<Map<String, String>> groupData;
    List<Map<String, String>> childDataItem;
    List<List<Map<String, String>>> childData;
    Map<String, String> curChildMap;

    groupData = new ArrayList<Map<String, String>>();
    // Both group maps stay empty, so the group rows get no text for the keys text1 and text2.
    Map<String, String> group1 = new HashMap<String, String>();
    Map<String, String> group2 = new HashMap<String, String>();
    groupData.add(group1);
    groupData.add(group2); 
    
    childData = new ArrayList<List<Map<String, String>>>();

    // children of the first group
    childDataItem = new ArrayList<Map<String, String>>();
    // The first group's only child is an empty map, so its row shows no data text.
    curChildMap = new HashMap<String, String>();
    childDataItem.add(curChildMap);
    childData.add(childDataItem);

    // children of the second group
    childDataItem = new ArrayList<Map<String, String>>();
    curChildMap = new HashMap<String, String>();
    // The adapter reads child values under "text5" and "text6".
    curChildMap.put("text5", " Test3 ");
    curChildMap.put("text6", " Test4 ");
    childDataItem.add(curChildMap);
    childData.add(childDataItem);

    // Group rows use exp_clid1 and child rows exp_child2; each key array is bound position by
    // position to R.id.text5 and R.id.text6.
    SimpleExpandableListAdapter listAdapter = new SimpleExpandableListAdapter(
      this, 
      groupData,
      R.layout.exp_clid1,
      new String[] {"text1", "text2"}, 
      new int[] { R.id.text5, R.id.text6 },
      childData,
      R.layout.exp_child2,
      new String[] {"text5", "text6"},
      new int[] {R.id.text5, R.id.text6 }
      );

    // set the adapter to the list
    setListAdapter(listAdapter);
  }
}
