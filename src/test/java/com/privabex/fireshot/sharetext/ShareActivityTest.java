/*
 * Robolectric tests that launch the app through its launcher intent and then call ShareActivity's
 * static helpers, checking each effect through Robolectric's shadows: the started chooser intent,
 * the latest toast, the scanner's saved paths and the content resolver's recorded inserts. start()
 * builds a fresh activity before every test. The helpers take UnityPlayer.currentActivity, so each
 * test relies on that static field pointing at the activity built in start(). Gallery tests use
 * real temporary files because missing paths produce no insert.
 */
package com.privabex.fireshot.sharetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Gives each test its own folder, deleted afterwards, so gallery calls see files that really
     * exist.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private Intent launch;
    private ShareActivity activity;

    @Before public void start() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The intent comes from the manifest's launcher entry; without one it is null and the
        // component check below fails with a NullPointerException.
        launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        // setup() runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(ShareActivity.class, launch).setup().get();
    }

    @Test public void launcherStartsShareActivityAsCurrentActivity() {
        assertEquals("com.Privabex.FireshotFree", RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(ShareActivity.class.getName(), launch.getComponent().getClassName());
        // The static field outlives each test, so assertSame confirms it now holds this test's
        // activity.
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test public void shareTextStartsChooserAroundPlainTextSend() {
        ShareActivity.shareText(UnityPlayer.currentActivity, "Subject", "Message");
        // Reading it from this activity's shadow shows that shareText started the chooser from the
        // context it was given.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // This typed overload of getParcelableExtra needs API 33 or later in the emulated SDK.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Message", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test public void toastMessageShowsToast() {
        ShareActivity.toastMessage(UnityPlayer.currentActivity, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test public void scanMediaScansPath() {
        ShareActivity.scanMedia(UnityPlayer.currentActivity, "/sdcard/shot.png");
        // The shadow records paths handed to the scanner, so the path need not exist.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/shot.png"));
    }

    @Test public void addVideoToGalleryInsertsIntoVideoTable() throws Exception {
        File video = folder.newFile("clip.mp4");
        // The helper reports 1 after an insert; for a missing file it gives 0.
        assertEquals(1, ShareActivity.addVideoToGallery(video.getPath(), "video/mp4", "Clip"));
        ContentValues values = singleInsert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        assertEquals("Clip", values.getAsString(MediaStore.Video.Media.TITLE));
        assertEquals("video/mp4", values.getAsString(MediaStore.Video.Media.MIME_TYPE));
        // The temporary folder's path is already absolute, so the plain path passed in and the
        // absolute path compared here are the same string.
        assertEquals(video.getAbsolutePath(), values.getAsString(MediaStore.Video.Media.DATA));
    }

    @Test public void addImageToGalleryInsertsIntoImageTable() throws Exception {
        File image = folder.newFile("shot.png");
        assertEquals(1, ShareActivity.addImageToGallery(image.getPath(), "image/png"));
        ContentValues values = singleInsert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(image.getAbsolutePath(), values.getAsString(MediaStore.Images.Media.DATA));
    }

    @Test public void galleryCallsSkipMissingFiles() {
        String missing = new File(folder.getRoot(), "missing").getPath();
        assertEquals(0, ShareActivity.addVideoToGallery(missing, "video/mp4", "Clip"));
        assertEquals(0, ShareActivity.addImageToGallery(missing, "image/png"));
        // No insert may be recorded at all, not even a failed one.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    /**
     * Fails unless exactly one insert was recorded and it went to the given table, then returns
     * its values.
     */
    private ContentValues singleInsert(Uri uri) {
        var inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(uri, inserts.get(0).getUri());
        return inserts.get(0).getContentValues();
    }
}
