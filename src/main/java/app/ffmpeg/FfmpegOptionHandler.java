/*
 * Reacts to spinner selections by registering a chip model in AppConfig's lookup maps, and also
 * serves as an FFmpegKit log callback. Two shared instances exist, one named for sessions and one
 * for options.
 */
package app.ffmpeg;

import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperActivity;

import app.di.component.AppConfig;
import app.di.component.ChipInfo;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;

public final class FfmpegOptionHandler implements LogCallback, OnSpinnerItemSelectedListener<Object> {
   public static final FfmpegOptionHandler sessionInstance = new FfmpegOptionHandler();
   public static final FfmpegOptionHandler optionInstance = new FfmpegOptionHandler();

   @Override
   public void onItemSelected(int position, Object option, int optionID, Object id) {
      int defaultCount = DeveloperActivity.DEFAULT_COUNT;
      // The id, not the display option or position, picks the model: "P65-720" maps key 2 and the
      // model's own name to ChipInfo.P65, so later lookups by either id or name resolve to it.
      if ("P65-720".equals(id)) {
         AppConfig appConfig = AppConfig.INSTANCE;
         AppConfig.modelTypeById.put(2, ChipInfo.P65);
         AppConfig.modelTypeByName.put(ChipInfo.P65.modelName, ChipInfo.P65);
      } else {
         "P65-1024".equals(id);
      }

   }

   @Override
   public void apply(Log event) {
      VideoEncoder.Companion companion = VideoEncoder.Companion;
   }


}
