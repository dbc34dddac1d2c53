/*
 * Chooses a pair of point sizes for the device model named by modelKey, looked up in
 * AppConfig.modelTypeByName, and keeps the command channel and the selection indexes alongside
 * them.
 */
package app.matrix;

import android.graphics.Point;

import kotlin.jvm.internal.Intrinsics;
import app.device.DeviceController;
import app.di.component.AppConfig;
import app.di.component.ChipInfo;

public final class ResolutionPointConfig {
    public final DeviceController commandLine;
    public final int firstOption;
    public Point largeSize;
    public Point smallSize;
    public final int secondOption;
    public int selectedIndex;
    public int pendingIndex;
    public final int thirdOption;
    public String modelKey;

    public ResolutionPointConfig(DeviceController commandLine, String modelKey) {
        Intrinsics.checkNotNullParameter(commandLine, "commandLine");
        // Both indexes start at -1 before any choice is stored.
        selectedIndex = -1;
        pendingIndex = -1;
        firstOption = 1;
        secondOption = 2;
        // Defaults, kept when the model is unknown, has no chip info, or reports a resolution with
        // no case below.
        largeSize = new Point(512, 88);
        smallSize = new Point(256, 44);
        thirdOption = 2;
        this.commandLine = commandLine;
        this.modelKey = modelKey;
        ChipInfo chipInfo = AppConfig.modelTypeByName.get(this.modelKey);
        Number resolution;
        if (chipInfo != null) {
            resolution = chipInfo.resolution;
        } else {
            resolution = null;
        }

        // Point sizes depend on the model's resolution; unknown values keep the defaults
        if (resolution != null) {
            // Small is half of large on each axis: resolution 720 gives 720x240 and 360x120, 1024
            // gives 56x56 and 28x28, and 512 restates the defaults.
            switch (resolution.intValue()) {
                case 512:
                    largeSize = new Point(512, 88);
                    smallSize = new Point(256, 44);
                    break;
                case 720:
                    largeSize = new Point(720, 240);
                    smallSize = new Point(360, 120);
                    break;
                case 1024:
                    largeSize = new Point(56, 56);
                    smallSize = new Point(28, 28);
                    break;
                default:
                    break;
            }
        }
    }
}
