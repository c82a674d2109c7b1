/*
 * Parses the full-screen ad XML into FullAdsData records and publishes them through static fields
 * read by other screens. parse builds a fresh list, and only after the whole document has been
 * read does it replace full_ads_details_data and set isDataLoaded.
 */
package android.engine;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the full-screen ad answer: <ads><ad><src/><link/><id/><counter/><times/></ad></ads>.
 */
public class FullAdsParser {
	public static ArrayList<FullAdsData> full_ads_details_data = new ArrayList<FullAdsData>();
	public static boolean isDataLoaded = false;
	public static boolean isFullAdsShownOnce = false;

	public static class FullAdsData {
		public String SRC_TAG_DATA, LINK_TAG_DATA, ID_TAG_DATA, COUNTER_TAG_DATA, TIMES_TAG_DATA;
	}

	public void parse(String xml) throws Exception {
		ArrayList<FullAdsData> ads = new ArrayList<FullAdsData>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		FullAdsData ad = null;
		// Only start tags matter; child tags met before the first ad tag are ignored because ad is
		// still null.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG)
				continue;
			String name = parser.getName();
			// Each ad tag starts a new record, and later children fill the latest one; a missing
			// child leaves its field null.
			if (name.equals("ad"))
				ads.add(ad = new FullAdsData());
			else if (ad != null && name.equals("src"))
				ad.SRC_TAG_DATA = parser.nextText();
			else if (ad != null && name.equals("link"))
				ad.LINK_TAG_DATA = parser.nextText();
			else if (ad != null && name.equals("id"))
				ad.ID_TAG_DATA = parser.nextText();
			else if (ad != null && name.equals("counter"))
				ad.COUNTER_TAG_DATA = parser.nextText();
			else if (ad != null && name.equals("times"))
				ad.TIMES_TAG_DATA = parser.nextText();
		}
		// If parsing throws, the earlier list and flag stay as they were.
		full_ads_details_data = ads;
		isDataLoaded = !ads.isEmpty();
	}
}
