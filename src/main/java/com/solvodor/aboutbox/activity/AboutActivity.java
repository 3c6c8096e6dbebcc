/*
 * The about screen: the app's icon, name, version and author from AboutConfig, and rows to rate
 * the app, share it, write to the author, see the publisher's other apps and read the privacy
 * policy. Each tap is reported through the config's analytics.
 */
package com.solvodor.aboutbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltazo.network.R;
import com.solvodor.aboutbox.AboutConfig;

/**
 * The host must fill AboutConfig before launch. Icon and texts are read once in onCreate, and
 * intents are built at each click.
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Store page prefixes: a package name or publisher id is appended, so com.daltazo.network
     * gives ...details?id=com.daltazo.network.
     */
    private static final String STORE_APP = "https://play.google.com/store/apps/details?id=";
    private static final String STORE_PUBLISHER = "https://play.google.com/store/apps/developer?id=";

    /**
     * Holds the singleton itself, not copies of its fields, so changes made to AboutConfig after
     * onCreate, such as a new analytics object, are seen by later clicks.
     */
    private AboutConfig config;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        config = AboutConfig.getInstance();
        ((ImageView) findViewById(R.id.about_icon)).setImageResource(config.appIcon);
        ((TextView) findViewById(R.id.about_name)).setText(config.appName);
        ((TextView) findViewById(R.id.about_version)).setText("Version " + config.version);
        ((TextView) findViewById(R.id.about_author)).setText(config.author);
        // All five rows share this activity as their listener, and onClick tells them apart by
        // view id.
        for (int row : new int[]{R.id.about_rate, R.id.about_share, R.id.about_email, R.id.about_more_apps, R.id.about_privacy}) {
            findViewById(row).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Logged before the row's action, for every row, with the row's resource entry name as the
        // parameter, such as about_email. analytics must not be null.
        config.analytics.logUiEvent(config.logUiEventName, getResources().getResourceEntryName(view.getId()));
        int id = view.getId();
        if (id == R.id.about_rate) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_APP + config.packageName)));
        } else if (id == R.id.about_share) {
            if (config.share != null) {
                config.share.share(this);
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The message and the URL are joined with no separator, so shareMessage has to
                // carry its own trailing space.
                intent.putExtra(Intent.EXTRA_TEXT, config.shareMessage + STORE_APP + config.packageName);
                // The started intent is a chooser that wraps the send intent in its EXTRA_INTENT.
                startActivity(Intent.createChooser(intent, config.sharingTitle));
            }
        } else if (id == R.id.about_email) {
            // SENDTO with a mailto URI limits the choice to mail apps. Subject and body go as
            // extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + config.emailAddress));
            intent.putExtra(Intent.EXTRA_SUBJECT, config.emailSubject);
            intent.putExtra(Intent.EXTRA_TEXT, config.emailBody);
            startActivity(intent);
        } else if (id == R.id.about_more_apps) {
            // The publisher is URI-encoded, so a space becomes %20 in the query.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PUBLISHER + Uri.encode(config.appPublisher))));
        } else if (id == R.id.about_privacy) {
            config.dialog.open(this, config.privacyHtmlPath, config.companyHtmlPath);
        }
    }
}
