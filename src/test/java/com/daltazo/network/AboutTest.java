/*
 * Each test starts Main, shows a tab, fires the About item of the toolbar menu and builds
 * AboutActivity from the intent Main started, so the screen reads the AboutConfig singleton that
 * the tab filled. The first test reads the header texts. The second swaps in a recording analytics
 * object and checks the intents and logged events of three rows.
 */
package com.daltazo.network;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvodor.aboutbox.AboutConfig;
import com.solvodor.aboutbox.IAnalytic;
import com.solvodor.aboutbox.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "About us" in Main's menu opens the about box that the shown tab configured. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly started Main.
     */
    private final Main main = Screens.startMain();

    @Test
    public void aboutUsFromTheCallTabShowsTheApp() {
        AboutActivity about = openAbout(1);
        assertEquals(main.getString(R.string.app_name), text(about, R.id.about_name));
        assertEquals("Version 1.0.0", text(about, R.id.about_version));
        assertEquals("ExampleStudio", text(about, R.id.about_author));
    }

    @Test
    public void emailShareAndPrivacyRowsFromTheOffersTab() {
        AboutActivity about = openAbout(3);
        final List<String> events = new ArrayList<>();
        // This is set after AboutActivity is built, yet it still takes effect, because the
        // activity keeps the same singleton and reads analytics on each click.
        AboutConfig.getInstance().analytics = new IAnalytic() {
            @Override
            public void logUiEvent(String event, String params) {
                events.add(event + ":" + params);
            }

            @Override
            public void logException(Exception exception, boolean isFatal) {
            }
        };

        about.findViewById(R.id.about_email).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only what
        // the next click started.
        Intent email = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@example.com", email.getDataString());
        assertEquals("General Information", email.getStringExtra(Intent.EXTRA_SUBJECT));

        about.findViewById(R.id.about_share).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share message ends in its own space, right before the store URL that is joined to
        // it.
        assertEquals("Install Recipe App from https://play.google.com/store/apps/details?id=com.daltazo.network",
                share.getStringExtra(Intent.EXTRA_TEXT));

        about.findViewById(R.id.about_privacy).performClick();
        // The privacy row is expected to put a WebView as the first child of the activity's
        // content view.
        WebView page = (WebView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // The event name Log is paired with each row's entry name, in click order.
        assertEquals("[Log:about_email, Log:about_share, Log:about_privacy]", events.toString());
    }

    private AboutActivity openAbout(int tab) {
        Screens.showTab(main, tab);
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertEquals("About us", menu.findItem(R.id.action_aboutus).getTitle());
        // Runs the item as a tap would; the shown tab screen handles it and starts AboutActivity.
        menu.performIdentifierAction(R.id.action_aboutus, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }
}
