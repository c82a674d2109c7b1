package mig.app.galleryv2;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the in-app price detail: per feature element, FULL_APP_DATA_1..3 ("price#intro price#text",
 * for none, one or two bundles owned) and SUB_FEATURE_ID / NAME / PRICE ("#"-separated lists that
 * line up).
 */
public class INAPP_Parser {
	public static ArrayList<InAppData> full_ads_details_data = new ArrayList<InAppData>();

	public static class InAppData {
		public String FULL_APP_DATA_1, FULL_APP_DATA_2, FULL_APP_DATA_3, SUB_FEATURE_ID, SUB_FEATURE_NAME, SUB_FEATURE_PRICE;
	}

	/** An answer that cannot be read leaves the list empty. */
	public void parse(String xml) {
		ArrayList<InAppData> list = new ArrayList<InAppData>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			InAppData data = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				String name = parser.getName();
				if (name.equals("feature"))
					list.add(data = new InAppData());
				else if (data != null)
					InAppData.class.getField(name).set(data, parser.nextText());
			}
		} catch (Exception e) {
			e.printStackTrace();
			list.clear();
		}
		full_ads_details_data = list;
	}
}
