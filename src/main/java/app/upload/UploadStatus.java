package app.upload;

/**
 * State of one upload; code is the device's progress code that sets it (103 is the app's own
 * timeout). Any other device code means the upload is still going.
 */
public enum UploadStatus {
    SUCCESS(100),
    FAIL(101),
    EXIST(102),
    TIMEOUT(103),
    UPLOADING(0);

    public final int code;

    UploadStatus(int code) {
        this.code = code;
    }
}
