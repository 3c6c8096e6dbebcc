/*
 * Shows a fixed catalogue of SMS bundles as a two-column grid and lets the user open a bundle's
 * detail screen or subscribe to it by dialling its code. setupRecipe builds itemListSMS once per
 * view creation; the adapter shows it and ItemClicked reads it by position. A subscribe tap stores
 * the position in index and asks for CALL_PHONE, and onPermissionsGranted later reads index to
 * open a confirmation dialog whose Ok button places the call. Interstitial ads load when the
 * shared Main.counter is a multiple of five and again after a delay, which onDestroy cancels.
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
import com.daltazo.network.recycler.SmsAdapter;
import com.daltazo.network.utils.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class FragmentSms extends RuntimePermissionsActivity implements SmsAdapter.ClickListener{
    public CardView cardView;
    private InterstitialAd mInterstitialAd;
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * Created on the thread that builds this object, so the delayed ad runnable posted in
     * onCreateView runs on that thread's looper; onDestroy clears it.
     */
    Handler handler = new Handler();
    public Button sub;
    /**
     * Captured in onCreateView and used later as the Toast context inside the dialog button
     * listeners.
     */
    private AppCompatActivity appCompatActivity;
    /**
     * Replaced by setupRecipe on every onCreateView, so positions reported by the adapter always
     * index into the list it was built from.
     */
    private List<ItemRecipe> itemListSMS = new ArrayList<>();
    /**
     * Carries the tapped position across the asynchronous permission request, because
     * onPermissionsGranted receives only the request code.
     */
    private int index = 0;
    public FragmentSms() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public synchronized View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the caller attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_home, null, false);
        ((Main) getActivity()).setupToolbar(R.id.toolbar, "MOBILINK PACKAGES",R.color.colorWhite,R.color.colorGreen,R.drawable.ic_burger);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // setupRecipe runs before the adapter exists and also refreshes itemListSMS, which keeps
        // the adapter and ItemClicked on the same list.
        SmsAdapter mAdapter = new SmsAdapter(setupRecipe(), getActivity());
        mAdapter.setClickListener(this);
        // Two columns per row; auto-measure lets the grid size itself when its height is
        // wrap-content.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        appCompatActivity = (AppCompatActivity) getActivity();
        // Main.counter is also increased by Pager and by card taps, so an ad loads here on some
        // views only; for example 10 % 5 == 0 loads one now, while 11 does not.
        if(Main.counter%5 == 0) {
            loadInterstitialAd();
        }
        // 180000 ms is three minutes; this second load happens whatever the counter is, unless
        // onDestroy removes the runnable first.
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
        index = position;
        // The adapter reports which child view was tapped; only the subscribe button starts the
        // permission flow, and the grant result arrives later in onPermissionsGranted.
        if(v.getId() == R.id.sub){
            super.requestAppPermissions(new String[]{ Manifest.permission.CALL_PHONE},   R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);
        }
        // Tapping the card itself opens the detail screen; the counter is raised first so
        // RicesDetail sees the new value in its own even-number check, for example 3 becomes 4 and
        // 4 % 2 == 0 loads an ad there.
        if(v.getId() == R.id.card_view) {
            Main.counter++;
            Intent intent = new Intent(getActivity(), RicesDetail.class);
            // These extra keys must match the names RicesDetail reads in its onCreate; the
            // labelled strings such as detail and volume already carry the prefixes RicesDetail
            // colours.
            intent.putExtra("position", position);
            intent.putExtra("titleName", "SMS Bundle");
            intent.putExtra("name", itemListSMS.get(position).getName());
            intent.putExtra("detail", itemListSMS.get(position).getDetail());
            intent.putExtra("volume", itemListSMS.get(position).getVolume());
            intent.putExtra("valid", itemListSMS.get(position).getValid());
            intent.putExtra("price", itemListSMS.get(position).getPrice());
            intent.putExtra("smscode", itemListSMS.get(position).getSmscode());
            intent.putExtra("dialcode", itemListSMS.get(position).getDialcode());
            startActivity(intent);
        }
    }
    /**
     * Each call builds a fresh InterstitialAd, stores it in mInterstitialAd and starts loading;
     * the listener shows the ad as soon as loading completes.
     */
    private void loadInterstitialAd(){
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // show is only called once the ad reports it is loaded.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is only passed to the base listener; nothing here retries it.
                super.onAdFailedToLoad(errorCode);
            }
        });
        // Create ad request.
        AdRequest adRequests = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequests);
    }


    /**
     * Called after the CALL_PHONE grant; index still holds the position from the last subscribe
     * tap, and its dial code becomes the number to call.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        showConfirmationDialog(itemListSMS.get(index).getDialcode());
    }
    private List<ItemRecipe> setupRecipe() {
        // A new list is built on every call; each entry's last argument repeats the code shown
        // after "Subscribe Code:" and is the code dialled on subscribe. The labelled strings keep
        // the "Detail:", "Validity:", "Volume:" and "Subscribe Code:" prefixes because RicesDetail
        // finds them with indexOf to colour them; a missing prefix gives -1 and setSpan rejects
        // the range.
        itemListSMS = new ArrayList<>();
            //Package Name+Price+Volume
            ItemRecipe item = new ItemRecipe("SMS Plus Bundle    ","Rs. 2.38/-","","500 SMS","","","","Detail:  This Bundle will automatially re-subscribe after 24 hours.","Validity:  1 Day","Volume:  500 SMS","Subscribe Code:  *106*1#","*106*1#");
            itemListSMS.add(item);
            ItemRecipe item2 = new ItemRecipe("Daily SMS Bundle","Rs. 4.77/-","","1200 SMS","","","","Detail:  This Bundle will automatially re-subscribe after 24 hours.","Validity:  24 Hours","Volume:  1200 SMS","Subscribe Code:  *101*1*01#","*101*1*01#");
            itemListSMS.add(item2);
            ItemRecipe item3 = new ItemRecipe("Daily SMS + Whatsapp Bundle","Rs. 5.98/-","","1500 SMS","","","10 MB for whatsapp","Detail:  This Bundle will automatially re-subscribe after 24 hours.","Validity:  24 Hours","Volume:  1500 SMS + 10 MB for whatsapp","Subscribe Code:  *334#","*334#");
            itemListSMS.add(item3);

            ItemRecipe item4 = new ItemRecipe("Weekly SMS Bundle","Rs. 13.13/-","","1000 SMS","","","25 MB for whatsapp","Detail:  To unsubscribe dial *101*4*07#.","Validity:  7 Days","Volume:  1000 SMS + 25 MB for whatsapp","Subscribe Code:  *101*1*07#","*101*1*07#");
            itemListSMS.add(item4);
            ItemRecipe item5 = new ItemRecipe("Monthly SMS Bundle","Rs. 50/-","","10000 SMS","","","Unlimited whatsapp","Detail:  To unsubscribe dial *101*4*02#.","Validity:  30 Days","Volume:  10000 SMS + Unlimited whatsapp","Subscribe Code:  *101*1*02#","*101*1*02#");
        itemListSMS.add(item5);
            ItemRecipe item6 = new ItemRecipe("Jazz Haftawar All Rounder Package","Rs. 84/-","700 onnet Min","700 SMS","50 offnet Min","250 MB data","","Detail:  Offer is entire available for entire North except Rawalpindi and Islamabad cities ","Validity:  7 Days","Volume:  700 onnet Min, 50 offnet Min, 700 SMS + 250 MB Data.","Subscribe Code:  *747#","*747#");
            itemListSMS.add(item6);
            ItemRecipe item7 = new ItemRecipe("Jazz New Sim Offer","Rs. 99/-","1500 Min","1500 SMS","","1.5 GB data","","Detail:  This offer is valid for 7 days only. ","Validity:  7 Days","Volume:  1500 Min, 1500 SMS + 1.5 GB Data.","Subscribe Code:  *989#","*989#");
            itemListSMS.add(item7);
        // The same instance stored in itemListSMS is handed to the adapter.
        return itemListSMS;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Fills the shared AboutConfig singleton and then opens the library's about screen;
            // every field must be set before AboutActivity.launch reads it.
            case R.id.action_aboutus:
                AboutConfig aboutConfig = AboutConfig.getInstance();
                aboutConfig.appName = getString(R.string.app_name);
                aboutConfig.appIcon = R.mipmap.ic_launcher;
                aboutConfig.version =  "1.0.0";
                aboutConfig.author = "Sample Publisher";
                aboutConfig.packageName = getActivity().getPackageName();
                aboutConfig.buildType = AboutConfig.BuildType.GOOGLE;
                aboutConfig.facebookUserName = null; // username
                aboutConfig.twitterUserName = null; //username
                aboutConfig.webHomePage =null;
                aboutConfig.appPublisher = "Sample Publisher"; //default is the author
                aboutConfig.privacyHtmlPath = "file:///asset/privacy_policy.html";
                aboutConfig.companyHtmlPath = "file:///asset/privacy_policy.html";
                aboutConfig.acknowledgmentHtmlPath = null;
                aboutConfig.shareMessage = "Install Recipe App from ";
                aboutConfig.sharingTitle = "";
                // When the about screen opens a page, this handler replaces that activity's whole
                // content with a WebView showing the bundled privacy_policy.html asset, whatever
                // name the library passes.
                aboutConfig.dialog = new IDialog() {
                    @Override
                    public void open(final AppCompatActivity activity, String htmlPath, String companyHtmlPath) {
                        WebView webView = new WebView(getActivity());
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                        activity.setContentView(webView);
                    }
                };
                // The library requires an analytics hook; both callbacks do nothing.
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
                // Other menu items fall through to the base handler.
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, so the delayed
        // ad load cannot fire after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Shows a modal confirmation; dialcode is the dial code and is only dialled when the user
     * presses Ok.
     */
    private void showConfirmationDialog(final String dialcode){
        //Title
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/columbia-serial-bold.ttf");
        SpannableString mTitle = new SpannableString("Are you sure?");
        // The span covers the whole title (0 to length), and INCLUSIVE_INCLUSIVE lets it grow with
        // any text inserted at either end.
        mTitle.setSpan(new CustomTypefaceSpan("", font), 0, mTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //Message
        Typeface font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Geogrotesque-Regular.otf");
        SpannableString mMessage = new SpannableString("Please click on Ok Button to subscribe this package");
        mMessage.setSpan(new CustomTypefaceSpan("", font2), 0 , mMessage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(mTitle);
        builder.setMessage(mMessage);
        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Uri.encode leaves '*' as it is and escapes '#', so "*106*1#" becomes
                // "tel:*106*1%23"; an unescaped '#' would start a URI fragment and be cut from the
                // number.
                intent.setData(Uri.parse("tel:" + Uri.encode(dialcode)));
                startActivity(intent);
                Toast.makeText(appCompatActivity, "You clicked OK button.", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast.makeText(appCompatActivity, "You clicked Cancel button.", Toast.LENGTH_SHORT).show();
            }
        });
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must choose Ok or
        // Cancel.
        builder.setCancelable(false);
        builder.show();
    }

}
