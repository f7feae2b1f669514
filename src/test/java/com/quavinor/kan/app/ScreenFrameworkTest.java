/*
 * Opens WebActivity straight from an intent carrying a title and a page address. It checks that
 * the toolbar shows the title, that the web view was given that address, that the backend really
 * serves the page there, and that the toolbar's back view finishes the screen.
 */
package com.quavinor.kan.app;

import org.junit.BeforeClass;
import backend.Backend;
import com.quavinor.kan.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiConstants;
import com.quavinor.kan.app.ui.activity.WebActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreenFrameworkTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    @Test
    public void theWebPageShowsWhatTheServerServesUnderItsTitleAndBackClosesIt() throws IOException {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_TITLE", "用户协议");
        bundle.putString("KEY_BUNDLE_URL", ApiConstants.getRegisterNote());
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(NiceLookApplication.getInstance(), WebActivity.class).putExtras(bundle)).setup().get();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.toolbar_primary_title)).getText().toString());
        String shown = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(ApiConstants.getRegisterNote(), shown);
        // Robolectric's WebView records the address but loads nothing, so the page is fetched
        // directly to check its content.
        try (InputStream page = new URL(shown).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>用户协议</h1>"));
        }

        // Finishing is asserted at once: the click closes the screen on the spot, with no request
        // to wait for.
        activity.findViewById(R.id.toolbar_primary_lib).performClick();
        assertTrue(activity.isFinishing());
    }
}
