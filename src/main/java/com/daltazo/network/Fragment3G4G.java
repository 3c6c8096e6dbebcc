/*
 * Shows a two-column grid of mobile data packages built from a fixed list, and lets the user open
 * a package's detail screen or subscribe by dialling its code. Clicks arrive through ItemClicked:
 * a card click passes the item's fields to the detail activity, while a subscribe click stores the
 * position in index and asks for the call permission, after which onPermissionsGranted reads that
 * same index to show a confirmation dialog that places the call. The adapter and itemListInternet
 * hold the same list, so adapter positions index it directly. Interstitial ads load when the view
 * is created and again three minutes later.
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
import com.daltazo.network.recycler.RecipeAdapter;
import com.daltazo.network.utils.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class Fragment3G4G extends RuntimePermissionsActivity implements RecipeAdapter.ClickListener {
    public CardView cardView;
    public Button sub;


    /**
     * Runs the delayed ad load; onDestroy clears every pending post on it.
     */
    Handler handler = new Handler();

    /**
     * Cached in onCreateView so the dialog's Toasts have a context.
     */
    private AppCompatActivity appCompatActivity;

    /**
     * Request code sent with the call-permission request; onPermissionsGranted does not check it.
     */
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Position of the last clicked item, starting at 0; it is set before the permission request so
     * the grant callback dials that same item.
     */
    private int index = 0;

    /**
     * Replaced by setupRecipe on each view creation; the replacement is the same object the
     * adapter receives.
     */
    List<ItemRecipe> itemListInternet = new ArrayList<>();

    /**
     * Replaced by a new instance on every loadInterstitialAd call; the ad listener reads this
     * field when an ad finishes loading.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * Enables options-menu callbacks so the about item reaches onOptionsItemSelected.
     */
    public Fragment3G4G() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public synchronized View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The hosting activity must be Main, because the toolbar setup that follows casts to it.
        View view = inflater.inflate(R.layout.fragmentinterent, null, false);

        ((Main) getActivity()).setupToolbar(R.id.toolbar, "MOBILINK PACKAGES", R.color.colorWhite, R.color.colorGreen, R.drawable.ic_burger);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewInternt);
        // setupRecipe rebuilds itemListInternet and returns it, so the positions the adapter
        // reports index that field directly.
        RecipeAdapter mAdapter = new RecipeAdapter(setupRecipe(), getActivity());
        mAdapter.setClickListener(this);
        // Two columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

        mLayoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        appCompatActivity = (AppCompatActivity) getActivity();


        // Loads an ad only when the shared counter is a multiple of 8, for example 0, 8 or 16;
        // card clicks raise the counter.
        if (Main.counter % 8 == 0) {
            loadInterstitialAd();
        }


        // Load another interstitial after three minutes
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs 180000 ms, three minutes, after the view is created unless onDestroy
                // removed it first; each onCreateView call schedules one more.
                loadInterstitialAd();


            }
        }, 180000);

        return view;

    }

    @Override
    public void ItemClicked(View v, int position) {
        // Stored first so that onPermissionsGranted, which gets no position, can look up this
        // item.
        index = position;
        if (v.getId() == R.id.sub) {
            // CALL_PHONE is needed because the confirmation dialog dials with ACTION_CALL, which
            // places the call directly instead of opening the dialer.
            super.requestAppPermissions(new
                            String[]{Manifest.permission.CALL_PHONE}, R.string.runtime_permissions_txt
                    , REQUEST_PERMISSIONS);
        }
        // Checked separately from the subscribe button, so a click matches at most one of the two
        // ids and other views do nothing.
        if (v.getId() == R.id.card_view) {
            // Feeds the multiple-of-8 ad check: a counter of 7 becomes 8 here, so the next view
            // creation loads an ad.
            Main.counter++;
            // Passes the clicked item's fields as extras; the receiving screen must read the same
            // keys.
            Intent nextScreen = new Intent(getActivity(), RicesDetail.class);
            nextScreen.putExtra("position", position);
            nextScreen.putExtra("name", itemListInternet.get(position).getName());
            nextScreen.putExtra("position", position);
            // Same title for every item in this grid.
            nextScreen.putExtra("titleName", "Internet Bundle");
            nextScreen.putExtra("detail", itemListInternet.get(position).getDetail());
            nextScreen.putExtra("volume", itemListInternet.get(position).getVolume());
            nextScreen.putExtra("valid", itemListInternet.get(position).getValid());
            nextScreen.putExtra("price", itemListInternet.get(position).getPrice());
            nextScreen.putExtra("smscode", itemListInternet.get(position).getSmscode());
            nextScreen.putExtra("dialcode", itemListInternet.get(position).getDialcode());
            startActivity(nextScreen);

        }
    }


    /**
     * Builds a fresh ad object on each call, so an earlier ad that has not loaded yet is no longer
     * held by the field.
     */
    private void loadInterstitialAd() {

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad as soon as it loads rather than waiting for a later point in the
                // flow.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }


        });

        // A default request with no extra targeting.
        AdRequest adRequests = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequests);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Uses the position saved by the last ItemClicked call, so the dialog dials the package
        // the user tapped.
        showConfirmationDialog(itemListInternet.get(index).getDialcode());

    }

    /**
     * Builds 22 items, shown in grid order, into a new list that replaces the field. Empty strings
     * fill slots an item has no value for; the last argument is the bare dial string and the one
     * before it the same code with a display label.
     */
    private List<ItemRecipe> setupRecipe() {
        itemListInternet = new ArrayList<>();

        ItemRecipe item0 = new ItemRecipe("Jazz Daily SMS + Whatsapp Package", "Rs. 5.98/-", "", "1500 SMS", "", "10 MB Data", "", "Detail:    This is a limited time offer.", "Validity:  1 Day", "Volume:  1500 SMS, 10 MB", "Subscribe Code:  *334#", "*334#");
        itemListInternet.add(item0);

        ItemRecipe item1 = new ItemRecipe("Jazz Day Bundle", "Rs. 10/-", "10000 onnet min", "150 SMS", "", "20 MB Data", "", "Detail: This is a limited time offer", "Validity:  1 Day", "Volume:  10000 onnet mins, 150 SMS, 20 MB.", "Subscribe Code:  *340#", "*340#");
        itemListInternet.add(item1);

        ItemRecipe item2 = new ItemRecipe("Karachi Daily Hybrid Package", "Rs. 10/-", "", "", "", "100 MB Data", "", "Detail:  This Bundle will be available for resident of Karachi.", "Validity:  1 Day", "Volume:  free onnet mins and SMS, 100 MB", "Subscribe Code:  *400#", "*400#");
        itemListInternet.add(item2);


        ItemRecipe item3 = new ItemRecipe("LBC KPK", "Rs. 10/-", "", "", "", "100 MB Data", "", "Detail:  Available in only: Peshawar , Bajaur Agency, Kurrram Agency, Khyber Agency, Charsada...", "Validity:  1 Day", "Volume:  free onnet mins, 100 MB", "Subscribe Code:  *291#", "*291#");
        itemListInternet.add(item3);

        ItemRecipe item4 = new ItemRecipe("Daily Browser", "Rs. 12/-", "", "50 MB Data", "", "", "", "Detail:  This is Daily Browser Package.", "Validity:  1 Day", "Volume:  50 MB Data", "Subscribe Code:  *117*11#", "*117*11#");
        itemListInternet.add(item4);

        ItemRecipe item5 = new ItemRecipe("3 Day Extreme  (2am - 2pm)", "Rs. 15/-", "", "500 MB  (2am - 2pm)", "", "", "", "Detail:  This is 3 Day Extreme package.", "Validity:  3 Day", "Volume:  500 MB Data", "Subscribe Code:  *114*14#", "*114*14#");
        itemListInternet.add(item5);

        ItemRecipe item6 = new ItemRecipe("Jazz Free Music Bundle", "Rs. 20/-", "", "50 MB Data", "", "", "", "Detail:  This is Jazz Free Music Bundle.", "Validity:  1 Day", "Volume:  50 MB Data", "Subscribe Code:  *502*1*1#", "*502*1*1#");
        itemListInternet.add(item6);

        ItemRecipe item7 = new ItemRecipe("3 Day Browser", "Rs. 20/-", "", "100 MB Data", "", "", "", "Detail:  This Bundle will not auto subscribe  after expiry,"
                + " need to sbscribe again.", "Validity:  3 Days", "Volume:  100 MB Data", "Subscribe Code:  *117*1#", "*117*1#");
        itemListInternet.add(item7);

        ItemRecipe item8 = new ItemRecipe("Jazz Har Din Package", "Rs. 22/-", "500 onnet min", "", "", "50 MB Data", "", "Detail:  This is a Jazz Har Din Package", "Validity:  1 Day"
                , "Volume:  500 onnet mins, 50 MB", "Subscribe Code:  *114*4#", "*114*4#");
        itemListInternet.add(item8);

        ItemRecipe item9 = new ItemRecipe("Weekly Browser", "Rs. 50/-", "", "", "", "300 MB Data", "", "Detail:  This Bundle will not automatially re-subscribe after expiry,"
                + " need to re-subscribe agian.", "Validity:  7 Days", "Volume:  300 MB Data", "Subscribe Code:  *117*3#", "*117*3#");
        itemListInternet.add(item9);

        ItemRecipe item10 = new ItemRecipe("Weekly Extreme", "Rs. 70/-", "", "", "", "2500 MB Data.", "", "Detail:  This Bundle will not automatially re-subscribe after expiry,"
                + " need to re-subscribe agian.", "Validity:  7 Day", "Volume:  2500 MB Data (2 am- 2 pm) ", "Subscribe Code:  *117*14#", "*117*14#");
        itemListInternet.add(item10);

        ItemRecipe item11 = new ItemRecipe("Weekly Streamer", "Rs. 75/-", "", "500 MB Data+ 200 MB for facebook and whatsapp", "", "", "", "Detail:  This Bundle will not automatially re-subscribe after expiry,"
                + " need to re-subscribe agian.", "Validity:  7 Days", "Volume:  500 MB + 200 MB for facebook and whatsapp.", "Subscribe Code:  *117*7#", "*117*7#");
        itemListInternet.add(item11);

        ItemRecipe item12 = new ItemRecipe("Weekly Premium", "Rs. 110/-", "", "", "", "1000 MB Data", "", "Detail:  This Bundle will not automatially re-subscribe after expiry,"
                + " need to re-subscribe agian.", "Validity:  7 Days", "Volume:  1000 MB Data", "Subscribe Code:  *117*47#", "*117*47#");
        itemListInternet.add(item12);

        ItemRecipe item13 = new ItemRecipe("Monthly Browser", "Rs. 160/-", "", "", "", "", "", "Detail:  1000 MB Data", "Validity:  30 Days", "Volume:  1500 MB Data", "Subscribe Code:  *117*77#", "*117*77#");
        itemListInternet.add(item13);

        ItemRecipe item14 = new ItemRecipe("Jazz Weekly Mega 3G, 4G Package", "Rs. 160/-", "", "", "", "3 GB Data", "", "Detail:  This is a Jazz Weekly Mega 3G, 4G Package .", "Validity:  7 Days", "Volume:  3 GB", "Subscribe Code:  *159*2#", "*159*2#");
        itemListInternet.add(item14);

        ItemRecipe item15 = new ItemRecipe("Monthly Streamer", "Rs. 250/-", "", "3 GB Data", "", "", "", "Detail: This Bundle will not automatially re-subscribe after expiry,"
                + " need to re-subscribe agian.", "Validity:  30 Days", "Volume:  3 GB Data", "Subscribe Code:  *117*31#", "*117*31#");
        itemListInternet.add(item15);


        ItemRecipe item16 = new ItemRecipe("Jazz Monthly 3G, 4G Package", "Rs. 500/-", "", "6 GB Data", "", "", "", "Detail: This is a Jazz Monthly 3G, 4G Package", "Validity:  30 Days", "Volume:  6 GB Data", "Subscribe Code:  *117*30#", "*117*30#");
        itemListInternet.add(item16);


        ItemRecipe item17 = new ItemRecipe("Monthly Premium", "Rs. 500/-", "", "6 GB Data", "", "", "", "Detail: This is a Jazz Monthly Premium Package", "Validity:  30 Days", "Volume:  6 GB Data", "Subscribe Code:  *117*30#", "*117*30#");
        itemListInternet.add(item17);


        ItemRecipe item18 = new ItemRecipe("Monthly Supreme", "Rs. 800/-", "", "8 GB Data", "", "", "", "Detail: This is a Jazz Monthly Supreme Package", "Validity:  30 Days", "Volume:  8 GB Data", "Subscribe Code:  *117*32#", "*117*32#");
        itemListInternet.add(item18);

        ItemRecipe item19 = new ItemRecipe("Monthly Basic Package Device Only", "Rs. 999/-", "", "15 GB Data", "", "", "", "Detail: This is a Jazz Monthly Basic Package Device Only Package", "Validity:  30 Days", "Volume:  15 GB Data", "Subscribe Code:  *117*71#", "*117*71#");
        itemListInternet.add(item19);


        ItemRecipe item20 = new ItemRecipe("Monthly Regular Device Only", "Rs. 1500/-", "", "36 GB Data", "", "", "", "Detail: This is a Jazz Monthly Regular Package Device Only Package", "Validity:  30 Days", "Volume:  36 GB Data", "Subscribe Code:  *117*73#", "*117*73#");
        itemListInternet.add(item20);


        ItemRecipe item21 = new ItemRecipe("Monthly Heavy Device Only", "Rs. 2500/-", "", "75 GB Data", "", "", "", "Detail: This is a Jazz Monthly Heavy Package Device Only Package", "Validity:  30 Days", "Volume:  75 GB Data", "Subscribe Code:  *117*74#", "*117*74#");
        itemListInternet.add(item21);


        // Returns the same list stored in the field, keeping adapter and field in step.
        return itemListInternet;
    }


    /**
     * Leaves the menu unchanged.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {


            case R.id.action_aboutus:


                // All config fields are set before the launch call below, so they are in place
                // when the about screen starts.
                AboutConfig aboutConfig = AboutConfig.getInstance();
                aboutConfig.appName = getString(R.string.app_name);
                aboutConfig.appIcon = R.mipmap.ic_launcher;
                aboutConfig.version = "1.0.0";
                aboutConfig.author = "SampleStudio";
                aboutConfig.packageName = getActivity().getPackageName();
                aboutConfig.buildType = AboutConfig.BuildType.GOOGLE;
                // Null leaves the social links and home page unset.
                aboutConfig.facebookUserName = null;
                aboutConfig.twitterUserName = null;
                aboutConfig.webHomePage = null;
                aboutConfig.appPublisher = "SampleStudio";
                aboutConfig.privacyHtmlPath = "file:///asset/privacy_policy.html";
                aboutConfig.companyHtmlPath = "file:///asset/privacy_policy.html";
                aboutConfig.acknowledgmentHtmlPath = null;
                aboutConfig.shareMessage = "Install Recipe App from ";
                aboutConfig.sharingTitle = "";

                // The hook ignores the paths it is given and always loads the bundled privacy page
                // into a new WebView that replaces the given activity's content.
                aboutConfig.dialog = new IDialog() {
                    @Override
                    public void open(AppCompatActivity activity, String htmlPath, String companyHtmlPath) {

                        WebView wv;
                        wv = new WebView(getActivity());
                        wv.getSettings().setJavaScriptEnabled(true);
                        wv.loadUrl("file:///android_asset/privacy_policy.html");
                        activity.setContentView(wv);
                    }
                };


                // Both analytics hooks are empty, so any event or exception sent to them is
                // dropped.
                aboutConfig.analytics = new IAnalytic() {
                    @Override
                    public void logUiEvent(String event, String params) {

                    }

                    @Override
                    public void logException(Exception exception, boolean isFatal) {

                    }
                };

                aboutConfig.logUiEventName = "Log";
                aboutConfig.emailAddress = "contact@mail.example";
                aboutConfig.emailSubject = "General Information";
                aboutConfig.emailBody = "";

                AboutActivity.launch(getActivity());

                return true;


            default:
                // Any other menu item goes to the superclass.
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so the three-minute ad load
        // cannot run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * dialcode is final because the Ok listener captures it.
     */
    private void showConfirmationDialog(final String dialcode) {

        // Both fonts are read from assets on each call; each span covers its whole string, from 0
        // to its length.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "columbia-serial-bold" + ".ttf");
        SpannableString mTitle = new SpannableString("Are you sure?");
        mTitle.setSpan(new CustomTypefaceSpan("", font), 0, mTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "Geogrotesque-Regular" + ".otf");
        SpannableString mMessage = new SpannableString("Please click on Ok Button to subscribe this package");
        mMessage.setSpan(new CustomTypefaceSpan("", font1), 0, mMessage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setTitle(mTitle);
        alertDialogBuilder.setMessage(mMessage);

        // Built not cancelable, so back presses and outside taps do not dismiss it; the user must
        // pick Ok or Cancel.
        alertDialogBuilder

                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Encoding keeps the code intact in the URI: "*117*3#" becomes
                        // "tel:*117*3%23", since a raw '#' would start a URI fragment and cut the
                        // code short.
                        intent.setData(Uri.parse("tel:" + Uri.encode(dialcode)));
                        startActivity(intent);
                        Toast.makeText(appCompatActivity, "You clicked OK button.", Toast.LENGTH_SHORT).show();
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only shows a Toast; no call is placed.
                        Toast.makeText(appCompatActivity, "You clicked Cancel button.", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelable(false);

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();

    }
}
