/*
 * Drives SharePopupWindow through its constructor, which shares at once, and checks the outcome
 * through Robolectric shadows: the chooser the activity started, or the latest toast. Covers a
 * text share, an image share of the default icon, and three rejected inputs.
 */
package com.meltavio.sdk.library.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.meltavio.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SharePopupWindowTest {

	/** The share intent inside the chooser the SDK started. */
	private static Intent chosen(Activity activity) {
		// getNextStartedActivity takes the next recorded start off the queue, so each call sees a
		// different intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent itself travels inside the chooser as its EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void textShareStartsAChooser() {
		Activity activity = GameHost.start().activity;
		// The first two arguments pick the kind of share; (0, 0) with a title and text gives a
		// plain-text send whose text is the title, a newline and the text.
		new SharePopupWindow(0, 0, activity, "title", "text", null, null, null, null);
		Intent send = chosen(activity);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("title\ntext", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void imageShareSavesTheDefaultIconAsSharePng() {
		Activity activity = GameHost.start().activity;
		// The image share saves its file to external storage, so storage is reported as mounted
		// first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new SharePopupWindow(1, 1, activity, null, null, null, null, null, null);
		File png = new File(activity.getExternalFilesDir(""), "share.png");
		assertTrue(png.length() > 0);
		Intent send = chosen(activity);
		assertEquals("image/*", send.getType());
		// The stream is a file Uri pointing at the saved PNG.
		assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void emptyTextMissingImageOrLinkShowsAToastAndSharesNothing() {
		Activity activity = GameHost.start().activity;
		// Each rejected call shows its own toast: an empty description, an image path with no file
		// behind it, and an empty link for kind 2.
		new SharePopupWindow(0, 0, activity, "title", "", null, null, null, null);
		assertEquals("分享的标题或描述不能为空", ShadowToast.getTextOfLatestToast());
		new SharePopupWindow(1, 1, activity, null, null, null, null, "/no/such/image.png", null);
		assertEquals("获取不到分享指定路径下的图片", ShadowToast.getTextOfLatestToast());
		new SharePopupWindow(1, 2, activity, null, null, "", null, null, null);
		assertEquals("分享的链接为空", ShadowToast.getTextOfLatestToast());
		// None of the three rejected calls may start an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
