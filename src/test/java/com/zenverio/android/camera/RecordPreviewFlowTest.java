package com.zenverio.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * After a shot, the record screen opens the preview; "finish" there makes the record screen return the file's path
 * to its caller, "retake" deletes the file and keeps the record screen open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordPreviewFlowTest {

    private static Intent preview(String path, int button) {
        Intent intent = RecordPreviewActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), path);
        RecordPreviewActivity preview = Robolectric.buildActivity(RecordPreviewActivity.class, intent).setup().get();
        preview.findViewById(button).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        return shadowOf(preview).getResultIntent();
    }

    // Passes once (1) androidx.camera.viewfinder:viewfinder-core:1.5.1 (aar) is on the class path (PreviewView needs
    // it) and (2) CameraIdConstants.resId, CircleProgressView's default progress colour, names a colour, not
    // R.id.capture_camera_preview. Until then the record screen cannot inflate its layout.
    @Test
    public void finishReturnsThePathAndRetakeDeletesTheShot() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        assertTrue(shot.createNewFile());

        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        record.onActivityResult(1, Activity.RESULT_OK, preview(shot.getPath(), CameraViewIds.finishButton));
        assertTrue(record.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        assertEquals(shot.getPath(), shadowOf(record).getResultIntent().getStringExtra("file_path"));
        assertTrue(shot.exists());

        record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        record.onActivityResult(1, Activity.RESULT_OK, preview(shot.getPath(), CameraViewIds.retakeButton));
        assertFalse(record.isFinishing());
        assertFalse(shot.exists());
    }
}
