package app.ffmpeg;

import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperActivity;

import app.callback.ValueCallback2;
import app.di.component.AppConfig;
import app.di.component.ChipInfo;
import app.ffmpegkit.SessionEvent;
import app.ffmpegkit.SessionEventCallback;

public final class FfmpegOptionHandler implements SessionEventCallback, ValueCallback2 {
   public static final FfmpegOptionHandler sessionInstance = new FfmpegOptionHandler();
   public static final FfmpegOptionHandler optionInstance = new FfmpegOptionHandler();

   @Override
   public void onOptionSelected(int position, Object option, int optionID, Object id) {
      int defaultCount = DeveloperActivity.DEFAULT_COUNT;
      if ("P65-720".equals(id)) {
         AppConfig appConfig = AppConfig.INSTANCE;
         AppConfig.modelTypeById.put(2, ChipInfo.P65);
         AppConfig.modelTypeByName.put(ChipInfo.P65.text, ChipInfo.P65);
      } else {
         "P65-1024".equals(id);
      }

   }

   @Override
   public void onEvent(SessionEvent event) {
      VideoEncoder.Companion companion = VideoEncoder.Companion;
   }


}
