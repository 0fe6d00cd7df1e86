/*
 * Static helpers for a Unity activity that share text through a chooser, trigger a media scan,
 * show a short toast and register existing video or image files in the media store. The share,
 * scan and toast helpers use the Activity the caller passes in. The two gallery helpers use
 * UnityPlayer.currentActivity instead, so that activity must already be set when they run.
 */
package com.privabex.fireshot.sharetext;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

public class ShareActivity extends UnityPlayerActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void shareText(Activity activity, String subject, String message) {
        // The plain-text type plus subject and text extras let any app that accepts ACTION_SEND
        // receive the message. Wrapping it in a chooser titled "Share to" asks the user to pick a
        // target each time.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT,    message);
        activity.startActivity(Intent.createChooser(intent,"Share to"));
    }

    public static void scanMedia(Activity activity, String path) {
        // The path is wrapped in a one-element array because scanFile takes a list. No MIME types
        // or completion callback are passed, so the caller is never told when the scan finishes.
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
    }

    public static void toastMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static int addVideoToGallery(String videoFilePath, String videoFileMimeType, String videoName)
    {
        // Stays 0 when the file is missing, and in that case nothing is inserted.
        int result = 0;

        File newFile = new File(videoFilePath);

        if (newFile.exists())
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE,videoName);
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Video.Media.MIME_TYPE, videoFileMimeType);
            values.put(MediaStore.Video.Media.DATA, newFile.getAbsolutePath());

            // Register the file with the media store so it shows up in the gallery.
            UnityPlayer.currentActivity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            // Set to 1 once insert is called; the returned Uri is not checked, so 1 means the file
            // existed, not that registration succeeded.
            result = 1;
            Log.w("Video", "Content values written for file " + newFile.getAbsolutePath());
        }

        return result;
    }

    public static int addImageToGallery(String imageFilePath, String imageFileMimeType)
    {
        int result = 0;

        File newFile = new File(imageFilePath);

        // Same flow as the video helper, except no TITLE column is written.
        if (newFile.exists())
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, imageFileMimeType);
            values.put(MediaStore.Images.Media.DATA, newFile.getAbsolutePath());

            // Register the file with the media store so it shows up in the gallery.
            UnityPlayer.currentActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            result = 1;
            Log.w("Screenshot", "Content values written for file " + newFile.getAbsolutePath());
        }

        return result;
    }
}
