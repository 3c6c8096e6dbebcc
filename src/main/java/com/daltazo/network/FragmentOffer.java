/*
 * Shows a two-column list of ten fixed package offers and lets the user either open a detail
 * screen for one or dial its subscribe code once the phone-call permission is granted. A tap
 * reaches ItemClicked, which stores the position in index. The permission callback later reads
 * index to choose the dial code for a confirmation dialog, whose OK button places the call.
 * Interstitial ads are shown as soon as they finish loading: when the view is built while
 * Main.counter is a multiple of eight, and from a delayed handler task that onDestroy cancels. The
 * about menu item fills the shared AboutConfig before opening the about screen.
 */
package com.daltazo.network;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.solvodor.aboutbox.AboutConfig;
import com.solvodor.aboutbox.IAnalytic;
import com.solvodor.aboutbox.IDialog;
import com.solvodor.aboutbox.activity.AboutActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daltazo.network.recycler.ItemRecipe;
import com.daltazo.network.recycler.OfferAdapter;
import com.daltazo.network.utils.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class FragmentOffer extends RuntimePermissionsActivity implements OfferAdapter.ClickListener {
    /**
     * Request code passed to requestAppPermissions; onPermissionsGranted does not check it, so
     * this is the only request this class makes.
     */
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Set in onCreateView and used as the context for the dialog toasts, so those toasts rely on
     * onCreateView having run first.
     */
    private AppCompatActivity appCompatActivity;
    private RecyclerView recyclerView;
    /**
     * Replaced by setupRecipe, which returns the same list to the adapter, so adapter positions
     * index straight into this list.
     */
    private List<ItemRecipe> itemListOffer = new ArrayList<>();
    public CardView cardView;
    public Button sub;
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the delayed ad task; onDestroy clears all of its pending callbacks.
     */
    Handler handler = new Handler();
    /**
     * Position of the most recent tap, kept because the permission result arrives later without
     * the position.
     */
    private int index = 0;

    public FragmentOffer() {
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public synchronized View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against a
        // container.
        final View view = inflater.inflate(R.layout.fragmentoffer, null, false);
        ((Main) this.getActivity()).setupToolbar(R.id.toolbar, "MOBILINK PACKAGES", R.color.colorWhite, R.color.colorGreen, R.drawable.ic_burger);

        // setupToolbar is reached through a cast, so the host activity must be a Main or this
        // throws ClassCastException.
        recyclerView = view.findViewById(R.id.recyclerViewOffer);
        // setupRecipe rebuilds itemListOffer here, before any click can read it, so both the
        // adapter and ItemClicked see the same ten entries.
        final OfferAdapter mAdapter = new OfferAdapter(setupRecipe(), this.getActivity());
        mAdapter.setClickListener(this);
        // Two columns: positions 0 and 1 fill the first row, 2 and 3 the second, and so on.
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this.getActivity(), 2);
        mLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        appCompatActivity = (AppCompatActivity) this.getActivity();

        // Show an interstitial on every eighth visit
        if (Main.counter % 8 == 0) {
            loadInterstitialAd();
        }

        // Show another interstitial after three minutes on this screen
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
            }
        }, 180000);

        return view;
    }

    @Override
    public void ItemClicked(View v, int position) {
        // Must be set before the permission request below, since onPermissionsGranted reads it.
        index = position;
        // The two id checks are independent; the subscribe button leads to the permission flow and
        // the dial dialog.
        if (v.getId() == R.id.sub) {
            super.requestAppPermissions(new
                            String[]{Manifest.permission.CALL_PHONE}, R.string.runtime_permissions_txt
                    , REQUEST_PERMISSIONS);
        }
        if (v.getId() == R.id.card_view) {
            // Raising the counter here is what drives the every-eighth ad check the next time the
            // view is built.
            Main.counter++;
            // Every field of the tapped entry is copied into extras, so the detail screen needs
            // nothing from this list.
            final Intent intent = new Intent(getActivity(), RicesDetail.class);
            intent.putExtra("position", position);
            intent.putExtra("titleName", "OFFER");
            intent.putExtra("name", itemListOffer.get(position).getName());
            intent.putExtra("detail", itemListOffer.get(position).getDetail());
            intent.putExtra("volume", itemListOffer.get(position).getVolume());
            intent.putExtra("valid", itemListOffer.get(position).getValid());
            intent.putExtra("price", itemListOffer.get(position).getPrice());
            intent.putExtra("smscode", itemListOffer.get(position).getSmscode());
            intent.putExtra("dialcode", itemListOffer.get(position).getDialcode());
            startActivity(intent);
        }
    }

    /**
     * Builds a new ad object on every call and overwrites the field, so only the latest request is
     * referenced.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad right when loading completes, so it can appear at any moment after
                // the request, including from the delayed task.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        final AdRequest adRequests = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequests);
    }

    @Override
    public void onPermissionsGranted(final int requestCode) {
        // Uses the position stored by ItemClicked, not the request code, to find which offer's
        // dial code to show.
        showConfirmationDialog(itemListOffer.get(index).getDialcode());
    }

    private List<ItemRecipe> setupRecipe() {
        // A fresh list, so calling this again does not duplicate entries.
        itemListOffer = new ArrayList<>();

        ItemRecipe item = new ItemRecipe("Jazz 4G SIM Offer", "Rs. 0/-", "400 Jazz+Warid Min", "4000 SMS", "", "4 GB Data", "", "Detail:  Get Free 400 Jazz/Warid minutes, 4000 SMS and 4 GB of internet for a whole week.", "Validity:  7 Days", "Volume:  400 Jazz+Warid Min, 4000 SMS, 4 GB", "Subscribe Code:  N/A", "N/A");
        itemListOffer.add(item);

        item = new ItemRecipe("New SIM Offer", "Rs. 99/-", "1500 Jazz+Warid Min", "1500 SMS", "", "1500 MB Data", "", "Detail: Now buy a new Jazz+Warid SIM and get an amazing deal by dialing *989#", "Validity:  7 Day", "Volume:  1500 Jazz+Warid Min, 1500 SMS, 1500 MB", "Subscribe Code:  *989#", "*989#");
        itemListOffer.add(item);

        item = new ItemRecipe("Supreme Offer", "Rs. 299/-", "1000 Jazz+Warid Min", "", "100 Offnet Min", "100 MB Data", "", "Detail:  This is Jazz Supreme Offer.", "Validity:  30 Days", "Volume:   1000 Jazz+Warid Min, 100 Offnet Min, 100 MB", "Subscribe Code:  *3500#", "*3500#");
        itemListOffer.add(item);


        item = new ItemRecipe("SIM Lagao Offer", "Rs. 0.06/-", "3000 Jazz+Warid Min", "3000 SMS", "", "3000 MB Data", "", "Detail:  This is Jazz SIM Lagao Offer.", "Validity:  60 Days", "Volume: 3000 Jazz+Warid Min, 3000 SMS, 3000 MB", "Subscribe Code:  *551#", "*551#");
        itemListOffer.add(item);

        item = new ItemRecipe("Haftawaar All Rounder Offer", "Rs. 84/-", "700 Jazz+Warid Min", "700 SMS", "", "250 MB Data", "", "Detail:  This is a Jazz Haftawaar All Rounder Offer", "Validity:  7 Days", "Volume: 700 Jazz+Warid Min, 50 Offnet Min ,700 SMS, 250 MB", "Subscribe Code:  *747#", "*747#");
        itemListOffer.add(item);

        item = new ItemRecipe("Punjab Offer", "Rs. 7.2/-", "100 Jazz Min", "", "", "", "", "Detail:  This is a Jazz Punjab Offer", "Validity:  Same day mid-night", "Volume: 100 Jazz Min", "Subscribe Code:  *6000#", "*6000#");
        itemListOffer.add(item);

        item = new ItemRecipe("Sindh Offer", "Rs. 7/-", "200 Jazz Min", "", "", "", "", "Detail:  This is a Jazz Sindh Offer", "Validity:  Same day mid-night", "Volume: 200 Jazz Min", "Subscribe Code:  *522#", "*522#");
        itemListOffer.add(item);

        item = new ItemRecipe("Supreme Offer", "Rs. 7.2/-", "100 Jazz Min", "", "100 Offnet Min", "100 MB Data", "", "Detail:  This is a Jazz Supreme Offer", "Validity:  Same day mid-night", "Volume: 1000 Jazz Min, 100 Offnet Min ,100 MB", "Subscribe Code:  *3500#", "*3500#");
        itemListOffer.add(item);

        item = new ItemRecipe("Saudia Arabia & UAE Offer", "Rs. 0/-", "100 Jazz Min", "", "", "", "", "Detail:  This is a Jazz Saudia Arabia & UAE  Offer", "Validity: Any Time", "Volume: KSA Rate: Rs 2.38/15 sec,\nUAE Rates: Rs 3.57/15 sec", "Subscribe Code:  *452#", "*452#");
        itemListOffer.add(item);

        item = new ItemRecipe("456 Offer (US/ Canada/ UK)", "Rs. 0/-", "Any Time", "", "", "", "", "Detail:  Add 456 before number", "Validity:  Any Time", "Volume: Rs. 5.98/15 min", "Subscribe Code:  N/A", "N/A");
        itemListOffer.add(item);

        // Ten entries in fixed order; this order sets both grid position and the position passed
        // to ItemClicked.
        return itemListOffer;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean processed;
        switch (item.getItemId()) {
            case R.id.action_aboutus:
                // AboutConfig is a shared instance, so every field is set again on each selection
                // before the about screen opens.
                AboutConfig aboutConfig = AboutConfig.getInstance();
                aboutConfig.appName = getString(R.string.app_name);
                aboutConfig.appIcon = R.mipmap.ic_launcher;
                aboutConfig.version = "1.0.0";
                aboutConfig.author = "ExampleSoft";
                aboutConfig.packageName = getActivity().getPackageName();
                aboutConfig.buildType = AboutConfig.BuildType.GOOGLE;
                aboutConfig.facebookUserName = null;
                aboutConfig.twitterUserName = null;
                aboutConfig.webHomePage = null;
                aboutConfig.appPublisher = "ExampleSoft";
                aboutConfig.privacyHtmlPath = "file:///asset/privacy_policy.html";
                aboutConfig.companyHtmlPath = "file:///asset/privacy_policy.html";
                aboutConfig.acknowledgmentHtmlPath = null;
                aboutConfig.shareMessage = "Install Recipe App from ";
                aboutConfig.sharingTitle = "";
                // The dialog ignores both paths it receives and always loads the same asset page
                // with JavaScript on, replacing the given activity's content with the web view.
                aboutConfig.dialog = new IDialog() {
                    @Override
                    public void open(final AppCompatActivity activity, final String htmlPath, final String companyHtmlPath) {
                        final WebView webView = new WebView(getActivity());
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                        activity.setContentView(webView);
                    }
                };
                // Both methods are empty, so events and exceptions reported by the about screen
                // are dropped.
                aboutConfig.analytics = new IAnalytic() {
                    @Override
                    public void logUiEvent(final String event, final String params) {
                    }

                    @Override
                    public void logException(final Exception exception, final boolean isFatal) {
                    }
                };
                aboutConfig.logUiEventName = "Log";
                aboutConfig.emailAddress = "support@example.com";
                aboutConfig.emailSubject = "General Information";
                aboutConfig.emailBody = "";
                AboutActivity.launch(getActivity());
                processed = true;
                break;
            default:
                // Any other item falls back to the superclass handling and its result.
                processed = super.onOptionsItemSelected(item);
                break;
        }
        return processed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the three-minute ad
        // task, so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void showConfirmationDialog(final String dialcode) {
        // Both fonts are read from assets on each call; a missing asset file would make
        // createFromAsset fail before the dialog is built.
        final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/columbia-serial-bold.ttf");
        SpannableString mTitle = new SpannableString("Are you sure?");
        // The span runs from 0 to the full length, so the whole title uses the first font.
        mTitle.setSpan(new CustomTypefaceSpan("", font), 0, mTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        final Typeface font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Geogrotesque-Regular.otf");
        SpannableString mMessage = new SpannableString("Please click on Ok Button to subscribe this package");
        mMessage.setSpan(new CustomTypefaceSpan("", font2), 0, mMessage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(mTitle);
        builder.setMessage(mMessage);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A direct call needs the CALL_PHONE permission, which is why this is only reached
                // from onPermissionsGranted.
                final Intent intent = new Intent("android.intent.action.CALL");
                // Uri.encode turns '#' into %23, so a code like *123# becomes tel:*123%23; a bare
                // '#' would be read as a URI fragment and cut off.
                intent.setData(Uri.parse("tel:" + Uri.encode(dialcode)));
                startActivity(intent);
                Toast.makeText(appCompatActivity, "You clicked OK button.", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(appCompatActivity, "You clicked Cancel button.", Toast.LENGTH_SHORT).show();
            }
        });
        // Not cancelable, so the back key and outside taps do not close it; one of the two buttons
        // must be pressed.
        builder.setCancelable(false);
        builder.show();
    }
}
