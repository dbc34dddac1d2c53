package com.prinefen.middle.ui.platform.coeus.fragment.upgrade;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CoeusUpgradeDeviceViewModelTest {

    @Test
    public void uploadViewShowsOneButtonAndDownloadViewNone() {
        CoeusUpgradeDeviceViewModel viewModel = new CoeusUpgradeDeviceViewModel();

        viewModel.updateView(true, "X65", false, "no package yet", 0);
        assertEquals(false, viewModel.showDownload.getValue());
        assertEquals(false, viewModel.showUploadButton.getValue());
        assertEquals(true, viewModel.showDownloadButton.getValue());

        viewModel.updateView(false, "X65", true, "", 0);
        assertEquals(true, viewModel.showDownload.getValue());
        assertEquals(false, viewModel.showUploadButton.getValue());
        assertEquals(false, viewModel.showDownloadButton.getValue());
    }
}
