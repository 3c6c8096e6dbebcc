/*
 * Shows the details of one bundle passed in through intent extras and lets the user subscribe by
 * dialling its code. onCreate reads the extras into fields, colours the label prefix of each text
 * black and hides the subscribe code row or button when there is nothing to show. A subscribe tap
 * requests CALL_PHONE; the grant leads to onPermissionsGranted, a confirmation dialog, and a call
 * to dialcodeData. Ads come as an interstitial when Main.counter is even, another after one
 * minute, and a banner whose lifecycle follows the activity's.
 */
package com.daltazo.network;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.daltazo.network.recycler.CommentsAdapter;
import com.daltazo.network.recycler.PreparationAdapter;
import com.daltazo.network.recycler.ShoppingAdapter;
import com.daltazo.network.utils.CustomTypefaceSpan;

public class RicesDetail extends RunTimeFragmentPermission implements PreparationAdapter.ViewHolder.ClickListener {
    private CoordinatorLayout rootView;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewComments; // comments list
    private RecyclerView recyclerViewPreparation; // preparation list
    private ShoppingAdapter mAdapter;
    private CommentsAdapter mAdapterComments;
    private PreparationAdapter mAdapterPreparation;
    private static final int REQUEST_PERMISSIONS = 20;
    private TextView textView;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AdView mAdView;
    /**
     * Filled from the extras in onCreate and read by the text setup and, later, by
     * onPermissionsGranted.
     */
    String nameData = null;
    String detailData = null;
    String volumeData = null;
    String validData = null;
    String priceData = null;
    String smscodeData = null;
    String dialcodeData = null;
    String titleName = null;
    /**
     * Holds the delayed interstitial load; onDestroy removes it.
     */
    Handler handler = new Handler();
    int pos = 0;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rice_detail);
        Intent intent = getIntent();
        // Without an intent the fields keep their null defaults.
        if (intent != null){
            pos = intent.getIntExtra("position", 0);
            nameData = intent.getStringExtra("name");
            detailData = intent.getStringExtra("detail");
            volumeData = intent.getStringExtra("volume");
            validData = intent.getStringExtra("valid");
            priceData = intent.getStringExtra("price");
            smscodeData = intent.getStringExtra("smscode");
            dialcodeData = intent.getStringExtra("dialcode");
            titleName = intent.getStringExtra("titleName");
        }
        TextView textView = findViewById(R.id.package_name);
        textView.setText(nameData);
        // detail
        TextView textViewDetail = findViewById(R.id.detail);
         SpannableStringBuilder detailbuilder = new SpannableStringBuilder(detailData);
            ForegroundColorSpan foregroundColorSpanDetail = new ForegroundColorSpan(Color.BLACK);
            String wordToSpanDetail = "Detail:"; // word to be coloured
            // The black span covers only the label; for "Detail:  This Bundle..." indexOf gives 0
            // and the span covers 0 to 7, leaving the rest in the view's own colour.
            detailbuilder.setSpan(foregroundColorSpanDetail, detailData.indexOf(wordToSpanDetail), detailData.indexOf(wordToSpanDetail) + wordToSpanDetail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewDetail.setText(detailbuilder);
        // volume
        TextView textViewVolume = findViewById(R.id.volume);
        // Same colouring for "Volume:"; the extra must contain that label because indexOf is used
        // for both span ends.
        SpannableStringBuilder volume = new SpannableStringBuilder(volumeData);
        ForegroundColorSpan foregroundColorSpanVolume = new ForegroundColorSpan(Color.BLACK);
        String wordToSpanVolume = "Volume:"; // word to be coloured
        volume.setSpan(foregroundColorSpanVolume, volumeData.indexOf(wordToSpanVolume), volumeData.indexOf(wordToSpanVolume) + wordToSpanVolume.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewVolume.setText(volume);
        // valid
        TextView textViewValid = findViewById(R.id.valid);
        SpannableStringBuilder valid = new SpannableStringBuilder(validData);
        ForegroundColorSpan foregroundColorSpanValid = new ForegroundColorSpan(Color.BLACK);
        String wordToSpanValid = "Validity:"; // word to be coloured
        valid.setSpan(foregroundColorSpanValid, validData.indexOf(wordToSpanValid), validData.indexOf(wordToSpanValid) + wordToSpanValid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewValid.setText(valid);
        // Price
        TextView textViewPrice = findViewById(R.id.price);
        // The price extra carries no label, so one is prefixed here; "Rs. 50/-" becomes "Price:
        // Rs. 50/-" and the span covers 0 to 6.
        priceData = "Price:  "+priceData;
        SpannableStringBuilder price = new SpannableStringBuilder(priceData);
        ForegroundColorSpan foregroundColorSpanPrice = new ForegroundColorSpan(Color.BLACK);
        String wordToSpanPrice = "Price:"; // word to be coloured
        price.setSpan(foregroundColorSpanPrice, priceData.indexOf(wordToSpanPrice), priceData.indexOf(wordToSpanPrice) + wordToSpanPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewPrice.setText(price);
        //Subscribe Code
        TextView textViewSmscode = findViewById(R.id.subcode);
        // The code row is shown only when the extra was sent; otherwise it is removed from layout
        // with GONE.
        if(smscodeData!=null) {
            textViewSmscode.setVisibility(View.VISIBLE);
            SpannableStringBuilder smscode = new SpannableStringBuilder(smscodeData);
            ForegroundColorSpan foregroundColorSpanSmscode = new ForegroundColorSpan(Color.BLACK);
            String wordToSpanSmscode = "Subscribe Code:"; // word to be coloured
            smscode.setSpan(foregroundColorSpanSmscode, smscodeData.indexOf(wordToSpanSmscode), smscodeData.indexOf(wordToSpanSmscode) + wordToSpanSmscode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewSmscode.setText(smscode);
        }else{
            textViewSmscode.setVisibility(View.GONE);
        }
        //ButtonSubs
        Button subButton = findViewById(R.id.subButton);
        // "N/A" marks a bundle with no dial code; the button is then hidden and no click listener
        // is set.
        if(dialcodeData.equals("N/A")){
            subButton.setVisibility(View.GONE);
        }else {
            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The permission result is delivered to onPermissionsGranted, which shows the
                    // confirmation dialog.
                    requestAppPermissions(new String[]{Manifest.permission.CALL_PHONE}, R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);
                }
            });
        }
        // Toolbar
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Geogrotesque-Regular.otf");
        SpannableString toolbarTitle = new SpannableString(titleName);
        toolbarTitle.setSpan(new CustomTypefaceSpan("", font), 0, toolbarTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setupToolbar(R.id.toolbar, toolbarTitle, android.R.color.white, R.color.colorGreen,R.drawable.ic_arrow_back);
        // Shares Main.counter with the list screens; a card tap raises it before this activity
        // starts, so for example 4 loads an ad now and 5 does not.
        if(Main.counter%2 == 0) {
            loadInterstitialAd();
        }
        // 60000 ms is one minute; this load runs whatever the counter is, unless onDestroy removes
        // it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
            }
        }, 60000);
        // The banner loads with a request that registers one test device.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }
    @Override
    public void onPermissionsGranted(int requestCode) {
        // The number dialled is the one from this activity's extras, not a list position.
        showConfirmationDialog(dialcodeData);
    }
    @Override
    public void onPause() {
        // The banner is paused before the base class pauses, and resumed after it in onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // The banner is destroyed before the base teardown, then pending handler callbacks are
        // dropped so the delayed interstitial cannot load after destruction.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Builds a new InterstitialAd with this activity as context on every call and shows it as soon
     * as it reports loaded; failures are only passed to the base listener.
     */
    private void loadInterstitialAd(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        // Create ad request.
        AdRequest adRequests = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequests);
    }
    @Override
    public void onItemClicked(int position) {}
    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        // Back first pops entries from the framework fragment manager's back stack and only
        // finishes through super when that stack is empty.
        if (fm.getBackStackEntryCount() > 0) {
            Log.i("MainActivity", "popping backstack");
            fm.popBackStack();
        } else {
            Log.i("MainActivity", "nothing on backstack, calling super");
            super.onBackPressed();
        }
    }

    /** The toolbar's back arrow goes back the same way as the back key. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onItemLongClicked(int position) {
        return true;
    }
    /**
     * Builds the same modal Ok/Cancel dialog as the list screen, with both typefaces loaded from
     * assets on each call.
     */
    private void showConfirmationDialog(final String dialcode){
        //Title
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/columbia-serial-bold.ttf");
        SpannableString mTitle = new SpannableString("Are you sure?");
        mTitle.setSpan(new CustomTypefaceSpan("", font), 0, mTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //Message
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Geogrotesque-Regular.otf");
        SpannableString mMessage = new SpannableString("Please click on Ok Button to subscribe this package");
        mMessage.setSpan(new CustomTypefaceSpan("", font2), 0 , mMessage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(RicesDetail.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(mTitle);
        builder.setMessage(mMessage);
        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // '#' is escaped so it stays part of the number: "*747#" becomes "tel:*747%23".
                intent.setData(Uri.parse("tel:" + Uri.encode(dialcode)));
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "You clicked OK button.", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast.makeText(getApplicationContext(), "You clicked Cancel button.", Toast.LENGTH_SHORT).show();
            }
        });
        // The dialog cannot be dismissed without choosing a button.
        builder.setCancelable(false);
        builder.show();
    }
}
