package com.obdera.g12e.math.course.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdera.g12e.math.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheGivenUrlWithHttpAddedUnderTheSiteTitle() {
        Intent intent = new Intent().putExtra("url", "127.0.0.1:8080/news/1.html");
        // setup() runs the activity through create, start and resume, so the page load has already
        // been requested.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8080/news/1.html", shadowOf(webView).getLastLoadedUrl());
        TextView title = activity.findViewById(R.id.titlebarTextView);
        assertEquals(activity.getString(R.string.site_name), title.getText().toString());
    }
}
