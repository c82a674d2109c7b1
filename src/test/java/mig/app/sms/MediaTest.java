/*
 * Checks hiding and unhiding photos and videos in the gallery hider, private camera captures, and
 * recovery. media writes a real PNG file and lists it in MediaProviderStandIn. The hider moves a
 * file into the hidden folder under a .mig name, drops its media row and records a DBHandler2 row
 * under "normal"; unhiding moves it back, removes that row and broadcasts a media scan. Before
 * each test the media lists are emptied and the provider registered, and leftover files in both
 * hidden folders are deleted.
 */
package mig.app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mig.app.galleryv2.DataHandler;
import mig.datahandler.DBHandler2;
import mig.gallerloder.AppConstent;
import mig.gallerloder.GalleryLoderActivity;
import mig.gallerloder.PrivateCamera;
import mig.gallerloder.PrivateCameraOption;
import mig.myprogress.Row;
import mig.recovery.Recovery;

/** Hiding media, the private camera, recovery. */
public class MediaTest extends AppTest {
	@Before
	public void mediaStore() {
		// The lists are static, so they are cleared before each test.
		MediaProviderStandIn.images.clear();
		MediaProviderStandIn.videos.clear();
		Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
		for (String folder : new String[] { AppConstent.NORMAL_IMAGE_FILE_PATH, AppConstent.NORMAL_VIDEO_FILE_PATH }) {
			File[] left = new File(folder).listFiles();
			// listFiles returns null for a folder that does not exist yet, so the loop checks for
			// that first.
			for (int i = 0; left != null && i < left.length; i++)
				left[i].delete();
		}
	}

	/** A photo file in the gallery folder, listed in the media store. */
	static File photo(long id, String name) throws Exception {
		// The id is also used as the taken time, so a higher id counts as a newer item.
		return media(false, id, "DCIM", name, 20);
	}

	/** A media file of the given size in folder, listed in the media store. */
	static File media(boolean video, long id, String folder, String name, int size) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		// A size × size bitmap saved as PNG. Sizes 20 and 30 give files of different lengths, so a
		// test can tell which file came back.
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		MediaProviderStandIn.add(video, id, name, file.getPath(), id);
		return file;
	}

	static GalleryLoderActivity hider(String mediaType) throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), GalleryLoderActivity.class).putExtra("mediaType", mediaType));
	}

	/** The private camera as its option screen's button opens it. */
	static PrivateCamera privateCamera(int button) throws Exception {
		PrivateCameraOption option = open(PrivateCameraOption.class);
		option.findViewById(button).performClick();
		return open(next(option, PrivateCamera.class));
	}

	/** Selects the first item of the hider's current tab and hides or unhides it. */
	static void moveFirst(GalleryLoderActivity gallery) {
		((GridView) gallery.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
		// The first grid item was selected just above. This opens the confirm dialog, which
		// confirm accepts.
		gallery.findViewById(R.id.hide_unhide_button).performClick();
		confirm();
	}

	static void confirm() {
		// Takes the latest dialog, so it must be called right after the action that shows it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_continue).performClick();
	}

	@Test
	public void aPhotoIsHiddenAndUnhidden() throws Exception {
		File file = photo(1, "beach.png");
		GalleryLoderActivity gallery = hider("IMAGE");
		GridView grid = (GridView) gallery.findViewById(R.id.gridView1);
		grid.performItemClick(null, 0, 0);
		gallery.findViewById(R.id.hide_unhide_button).performClick();
		confirm();
		// The hidden copy keeps the name and swaps the extension: beach.png becomes beach.mig. The
		// original file and its media row are removed.
		File hidden = new File(AppConstent.NORMAL_IMAGE_FILE_PATH + "beach.mig");
		assertTrue(hidden.exists());
		assertFalse(file.exists());
		DBHandler2 db = new DBHandler2(gallery);
		assertEquals(1, db.fetchAllImageRows("normal").size());
		assertTrue(MediaProviderStandIn.images.isEmpty());

		// normal_hidden switches the grid to the hidden tab.
		gallery.findViewById(R.id.normal_hidden).performClick();
		assertEquals("1 hidden photos", ((TextView) gallery.findViewById(R.id.count_text)).getText().toString());
		grid.performItemClick(null, 0, 0);
		gallery.findViewById(R.id.hide_unhide_button).performClick();
		confirm();
		assertTrue(file.exists());
		assertFalse(hidden.exists());
		assertTrue(db.fetchAllImageRows("normal").isEmpty());
		// Unhiding sends a media scan broadcast, and here it is the first broadcast.
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void moreThanFiftyAreSelectedInRangesAndTheLongClickTipCanBeTurnedOff() throws Exception {
		// Sixty photos are listed. Select all then offers a dialog of ranges: two entries, the
		// second covering the last 10, as the confirm text shows.
		for (int i = 1; i <= 60; i++)
			MediaProviderStandIn.add(false, i, "p" + i + ".png", "/sdcard/p" + i + ".png", i);
		GalleryLoderActivity gallery = hider("IMAGE");
		gallery.findViewById(R.id.Button_select_all).performClick();
		ListView ranges = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		assertEquals(2, ranges.getAdapter().getCount());
		ranges.performItemClick(null, 1, 1);
		gallery.findViewById(R.id.hide_unhide_button).performClick();
		assertEquals("Hide 10 files?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.restore_help_text)).getText().toString());

		GridView grid = (GridView) gallery.findViewById(R.id.gridView1);
		// The first long click shows a tip. Ticking do_not_show and pressing OK stores false, so
		// the next long click opens the item straight away with ACTION_VIEW.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		Dialog tip = ShadowDialog.getLatestDialog();
		((android.widget.CheckBox) tip.findViewById(R.id.do_not_show)).setChecked(true);
		tip.findViewById(R.id.ok_button).performClick();
		assertFalse(DataHandler.getLongClickPrompt(gallery));
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertEquals(Intent.ACTION_VIEW, shadowOf(gallery).getNextStartedActivity().getAction());
	}

	@Test
	public void eachCaptureIsHiddenAndTheCameraRestartsUntilCancelled() throws Exception {
		PrivateCamera camera = privateCamera(R.id.button_image);
		ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The photo is listed before the OK result arrives, so the camera finds it as the capture.
		photo(7, "secret.png");
		shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
		settle(500);
		assertTrue(new File(AppConstent.NORMAL_IMAGE_FILE_PATH + "secret.mig").exists());
		List<Row> rows = new DBHandler2(camera).fetchAllImageRows("normal");
		// The hidden row's Data contains privatecamera=privatevalue, which marks a capture.
		assertTrue(rows.get(0).Data.contains("privatecamera=privatevalue"));
		// After each capture the camera starts another one; cancelling that one finishes the
		// camera.
		capture = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		assertTrue(camera.isFinishing());
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			assertNotEquals("only the system may send it", Intent.ACTION_MEDIA_MOUNTED, sent.getAction());
	}

	@Test
	public void aHiddenFileNeverOverwritesAnotherOfTheSameName() throws Exception {
		// Two files with the same name in different folders, 20 and 30 pixels wide, so their
		// lengths differ.
		File camera = media(false, 1, "DCIM", "IMG_0001.png", 20), chat = media(false, 2, "Chat", "IMG_0001.png", 30);
		long cameraBytes = camera.length(), chatBytes = chat.length();
		GalleryLoderActivity gallery = hider("IMAGE");
		gallery.findViewById(R.id.Button_select_all).performClick();
		// Of the two, only one is hidden, because both would take the same hidden name. The chat
		// file keeps its bytes and stays in the visible count.
		gallery.findViewById(R.id.hide_unhide_button).performClick();
		confirm();
		DBHandler2 db = new DBHandler2(gallery);
		assertEquals(1, db.fetchAllImageRows("normal").size());
		assertFalse(camera.exists());
		assertEquals(chatBytes, chat.length());
		assertEquals("1 photos", ((TextView) gallery.findViewById(R.id.count_text)).getText().toString());

		// An empty file is recreated at the camera path. Unhiding must not overwrite it: its
		// length stays 0 and the row stays. Once it is deleted, unhiding restores the original
		// bytes.
		camera.createNewFile();
		gallery.findViewById(R.id.normal_hidden).performClick();
		moveFirst(gallery);
		assertEquals(0, camera.length());
		assertEquals(1, db.fetchAllImageRows("normal").size());
		camera.delete();
		moveFirst(gallery);
		assertEquals(cameraBytes, camera.length());

		// Back on the visible tab, the first photo is hidden and then unhidden. Chat's file ends
		// with its own bytes, and no rows remain.
		gallery.findViewById(R.id.media_button).performClick();
		moveFirst(gallery);
		gallery.findViewById(R.id.normal_hidden).performClick();
		moveFirst(gallery);
		assertEquals(chatBytes, chat.length());
		assertTrue(db.fetchAllImageRows("normal").isEmpty());
	}

	@Test
	public void theVideoHiderIsReachedFromThePhotoHiderAndUnhidesAPrivateCameraVideo() throws Exception {
		PrivateCamera camera = privateCamera(R.id.button_video);
		ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
		File first = media(true, 401, "DCIM", "first.mp4", 20);
		File clip = media(true, 402, "DCIM", "clip.mp4", 20);
		// The result's data URI names item 402, so only clip.mp4 is hidden and first.mp4 stays.
		shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/402")));
		settle(500);
		assertFalse(clip.exists());

		GalleryLoderActivity photos = hider("IMAGE");
		// The photo hider's video button starts a second hider for videos.
		photos.findViewById(R.id.button_video).performClick();
		GalleryLoderActivity videos = open(next(photos, GalleryLoderActivity.class));
		videos.findViewById(R.id.normal_hidden).performClick();
		assertEquals("1 hidden videos", ((TextView) videos.findViewById(R.id.count_text)).getText().toString());
		moveFirst(videos);
		assertTrue(clip.exists());
		assertTrue(new DBHandler2(videos).fetchAllVideoRows("normal").isEmpty());

		// latest.mp4 gets the highest id, 403. A result with no data URI must hide it and leave
		// first.mp4.
		File latest = media(true, 403, "DCIM", "latest.mp4", 20);
		camera = privateCamera(R.id.button_video);
		shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		settle(500);
		assertFalse("a capture without an address is the newest video", latest.exists());
		assertTrue(first.exists());
	}

	@Test
	public void recoveryGivesHiddenFilesBackToTheGalleryAndNeverOverwritesOne() throws Exception {
		File file = photo(3, "party.png");
		moveFirst(hider("IMAGE"));
		assertFalse(file.exists());
		Recovery recovery = open(Recovery.class);
		assertEquals("1 hidden files", ((TextView) recovery.findViewById(R.id.total)).getText().toString());
		recovery.findViewById(R.id.button_recover).performClick();
		confirm();
		// Recovery writes under the original name in RECOVERED_PATH and removes the hidden row.
		assertTrue(new File(Recovery.RECOVERED_PATH, "party.png").exists());
		assertTrue(new DBHandler2(recovery).fetchAllImageRows("normal").isEmpty());
		assertEquals("0 hidden files", ((TextView) recovery.findViewById(R.id.total)).getText().toString());

		File recovered = new File(Recovery.RECOVERED_PATH, "party.png");
		long firstBytes = recovered.length();
		// A second, larger party.png is hidden. Recovering it would land on the file already
		// recovered, so it is skipped: the old file's length is unchanged, the hidden copy and its
		// row remain, and the toast reports 0.
		media(false, 4, "Chat", "party.png", 30);
		moveFirst(hider("IMAGE"));
		recovery.findViewById(R.id.button_recover).performClick();
		confirm();
		assertEquals(firstBytes, recovered.length());
		assertTrue(new File(AppConstent.NORMAL_IMAGE_FILE_PATH + "party.mig").exists());
		assertEquals(1, new DBHandler2(recovery).fetchAllImageRows("normal").size());
		assertEquals("0 files recovered to " + Recovery.RECOVERED_PATH, ShadowToast.getTextOfLatestToast());
	}
}
