package app.matrix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.upload.UploadStatus;

public class AngleUploadTaskTest {

    /** A failed upload keeps the progress reached so far; a file already there counts as done. */
    @Test
    public void deviceResultCodesSetStatusAndProgress() {
        int[] notified = {0};
        AngleUploadTask task = new AngleUploadTask(1, "DEV0001", 0, null, "0,0", () -> notified[0]++, "cmd", 0);
        try {
            task.onUploadResult(7, 40);
            assertEquals(40, task.progress);

            task.onUploadResult(101, 90);
            assertEquals(UploadStatus.FAIL, task.uploadStatus);
            assertEquals(40, task.progress);

            task.onUploadResult(102, 10);
            assertEquals(UploadStatus.EXIST, task.uploadStatus);
            assertEquals(100, task.progress);
            assertEquals(3, notified[0]);
        } finally {
            task.cancelTimer();
        }
    }
}
