package com.prinefen.middle.ui.platform.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The documentation page, opened from the home card: it loads the doc host's page with its bridge. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocPageTest {

    @Test
    public void docPageFromHomeLoadsTheDocHostWithItsBridge() {
        System.setProperty("web.doc.host", "127.0.13.1");
        DocWebViewFragment page = CloudPageTest.openFromHome(4, DocWebViewFragment.class);
        assertEquals("http://127.0.13.1/", shadowOf(page.binding.webView).getLastLoadedUrl());
        assertTrue(shadowOf(page.binding.webView).getJavascriptInterface("android") instanceof DocWebViewFragment.DocJsBridge);
        assertTrue(page.binding.webView.getSettings().getJavaScriptEnabled());
    }
}
