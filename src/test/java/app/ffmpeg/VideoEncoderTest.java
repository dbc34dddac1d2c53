package app.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.connection.MatrixViewCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The playlist's conversion: a still image to a 15 s loop, a video to N x N H.264 with its WAV. */
@RunWith(RobolectricTestRunner.class)
public class VideoEncoderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> messages = new ArrayList<>();
    private final MatrixViewCallback callback = new MatrixViewCallback() {
        @Override public void onMessage(String msg) { messages.add(msg); }
        @Override public void onStart() { }
        @Override public void onFinish() { }
        @Override public void onProgress(int num) { }
    };

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /** "width,height" of the first video stream, then the duration in whole seconds. */
    private static String probe(String path) throws Exception {
        String size = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0", path);
        String duration = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path);
        return size + " " + Math.round(Double.parseDouble(duration));
    }

    @Test
    public void aStillImageBecomesAFifteenSecondSquareClip() throws Exception {
        File image = new File(folder.getRoot(), "still.png");
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=red:s=80x40", "-frames:v", "1", image.getPath());
        VideoEncoder encoder = new VideoEncoder(RuntimeEnvironment.getApplication());
        encoder.encodeVideo(100, 64, "still", image.getPath(), callback);
        assertEquals(List.of(encoder.outputPath), messages);
        assertEquals("64,64 15", probe(encoder.outputPath));
    }

    @Test
    public void aVideoBecomesASquareClipWithItsSoundBeside() throws Exception {
        VideoEncoder encoder = encodeOneSecondClip("clip.mp4");
        assertTrue(new File(encoder.outputPath.replace(".mp4", ".wav")).length() > 0);
    }

    @Test
    public void aMatroskaVideoWithoutAFrameCountIsConvertedToo() throws Exception {
        encodeOneSecondClip("clip.mkv");
    }

    /** Makes a one-second 96x54 video with sound as fileName and encodes it to a 48 square. */
    private VideoEncoder encodeOneSecondClip(String fileName) throws Exception {
        File video = new File(folder.getRoot(), fileName);
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=96x54:rate=24", "-f", "lavfi", "-i", "sine",
                "-t", "1", "-pix_fmt", "yuv420p", "-shortest", video.getPath());
        VideoEncoder encoder = new VideoEncoder(RuntimeEnvironment.getApplication());
        encoder.encodeVideo(0, 48, "clip", video.getPath(), callback);
        assertEquals(List.of(encoder.outputPath), messages);
        assertEquals("48,48 1", probe(encoder.outputPath));
        return encoder;
    }
}
