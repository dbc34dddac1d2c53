package com.prinefen.middle.ui.platform.common.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cloud page's file chooser gets its answer from the album and camera results.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudUploadAnswerTest {

    private final Uri[][] answer = new Uri[1][];

    private CloudActivity pageWaitingForAFile() {
        CloudActivity activity = Robolectric.buildActivity(CloudActivity.class).get();
        activity.uploadCallbackArray = value -> answer[0] = value;
        return activity;
    }

    @Test
    public void albumPickIsHandedToThePage() {
        CloudActivity activity = pageWaitingForAFile();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answer[0]);
        assertNull(activity.uploadCallbackArray);
    }

    @Test
    public void photoTakenIsHandedToThePageAndKeptForDeletion() {
        CloudActivity activity = pageWaitingForAFile();
        String photo = new File(activity.getCacheDir(), "shot_upload.png").getAbsolutePath();
        activity.pendingPhotoPath = photo;
        activity.onActivityResult(2, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.fromFile(new File(photo))}, answer[0]);
        assertEquals(photo, activity.recordedPhotoPath);
    }
}
