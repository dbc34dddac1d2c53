/*
 * Process-wide store for cut screen state, held in static LiveData fields that CutCallback and
 * CutNameAction write and DoCutCoroutine reads, so every fragment instance shares the same values
 * for as long as the process lives. INSTANCE carries no fields of its own; callers fetch it and
 * then use the statics directly.
 */
package app.cut;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.matrix.cut.VideoCutter;
import app.upload.UploadTask;

public final class CutState {

  public static final CutState INSTANCE = new CutState();

  public static MutableLiveData<String> nameLive = new MutableLiveData<>("");
  public static MutableLiveData<String> pathLive = new MutableLiveData<>("");
  public static MutableLiveData<Integer> progressLive = new MutableLiveData<>(0);
  public static MutableLiveData<Integer> endLive = new MutableLiveData<>(0);
  /**
   * DoCutCoroutine passes this value as the frame rate in its CutOption; it starts at 20.
   */
  public static MutableLiveData<Integer> qualityLive = new MutableLiveData<>(20);
  /**
   * DoCutCoroutine treats only an exact true as enabled, so both null and false turn audio off;
   * videoEnabledLive is read the same way.
   */
  public static MutableLiveData<Boolean> audioEnabledLive = new MutableLiveData<>(false);
  public static MutableLiveData<Boolean> videoEnabledLive = new MutableLiveData<>(false);
  /**
   * Set to true by page progress events and cleared by load, refresh and loaded events in
   * CutCallback.
   */
  public static MutableLiveData<Boolean> busyLive = new MutableLiveData<>(false);
  public static MutableLiveData<Boolean> readyLive = new MutableLiveData<>(false);
  public static MutableLiveData<Integer> progressValue = new MutableLiveData<>(0);
  public static MutableLiveData<String> deviceNameLive = new MutableLiveData<>("");
  public static MutableLiveData<Integer> deviceIndexLive = new MutableLiveData<>(0);

  public static MutableLiveData<String> thumbnailPathLive = new MutableLiveData<>("");
  public static VideoCutter cutter;
  public static List<UploadTask> devices;
}
