/*
 * Shows a two-column grid of 28 fixed call bundles and lets the user either open a detail screen
 * for one or dial its code. onCreateView builds the list with setupRecipe, hands it to a
 * CallAdapter and registers this object as the click listener, so taps come back to ItemClicked
 * with a position. A tap on the sub button stores that position in index and asks the parent class
 * for the call permission. onPermissionsGranted then reads index to pick the code for the
 * confirmation dialog, whose Ok button places the call. Interstitial ads load on view creation
 * when the static Main.counter is a multiple of 8, and again after a three-minute delay that
 * onDestroy cancels.
 */
package com.daltazo.network;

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
import com.daltazo.network.recycler.CallAdapter;
import com.daltazo.network.recycler.ItemRecipe;
import com.daltazo.network.utils.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the CallAdapter click listener. The permission request and the onPermissionsGranted
 * callback come from the parent class, and onCreateView relies on getActivity returning a Main for
 * the toolbar setup.
 */
public class FragmentCall extends RuntimePermissionsActivity implements CallAdapter.ClickListener {
    /**
     * Set in onCreateView and used as the Context for the dialog toasts, so it is null until a
     * view has been created.
     */
    private AppCompatActivity appCompatActivity;
    /**
     * Rebuilt by setupRecipe on every onCreateView. List positions are the keys that the adapter,
     * the detail intent and onPermissionsGranted all use.
     */
    private List<ItemRecipe> itemListCall = new ArrayList<>();
    /**
     * Request code sent with the CALL_PHONE request; onPermissionsGranted ignores the code it
     * receives.
     */
    private  static final int REQUEST_PERMISSIONS = 20;
    public CardView cardView;
    /**
     * Replaced by a fresh instance on every loadInterstitialAd call.
     */
    private InterstitialAd mInterstitialAd;
    public Button sub;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this object. It holds the delayed ad loads until onDestroy clears them.
     */
    Handler handler = new Handler();
    /**
     * Position of the last tapped item, starting at 0. ItemClicked writes it before any branch so
     * the later permission callback knows which code to dial.
     */
    private int index=0;
    /**
     * The constructor and onCreate both request options-menu callbacks, so menu taps reach
     * onOptionsItemSelected.
     */
    public FragmentCall()
    {
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public synchronized View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, so the root view gets no layout
        // params from a container. The cast on the next statement assumes the host activity is a
        // Main; any other host throws ClassCastException.
        View view = inflater.inflate(R.layout.fragment_fragment_call, null, false);
        ((Main) getActivity())
                .setupToolbar(R.id.toolbar, "MOBILINK PACKAGES", R.color.colorWhite, R.color.colorGreen, R.drawable.ic_burger);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewCall);
        // setupRecipe must run here, before any click, because it also reassigns itemListCall,
        // which ItemClicked and onPermissionsGranted index into. The adapter is given that same
        // list reference.
        CallAdapter mAdapter = new CallAdapter(setupRecipe(), getActivity());
        mAdapter.setClickListener(this);
        // Two columns per row, so the 28 items fill 14 rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),2);
        mLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        appCompatActivity = (AppCompatActivity) getActivity();

        // Main.counter is static and grows by one on each card tap, so a view created while it is
        // 0, 8, 16 and so on loads an ad at once. For example, a counter of 7 plus one card tap
        // gives 8, and the next onCreateView loads an ad.
        if(Main.counter % 8 ==0){
            loadInterstitialAd();
        }
        // Apart from the counter check, an ad load is queued on handler 180000 ms (3 minutes)
        // later. Each onCreateView queues another one, and only onDestroy removes them.
        handler.postDelayed(new Runnable(){
            @Override
            public void run(){
                loadInterstitialAd();
            }
        }, 180000);

        return view;
    }

    @Override
    public void ItemClicked(View v, int position) {
        // Saved before the id checks so the permission result, which arrives after this method
        // returns, can still find the tapped item.
        index=position;
        // The two id checks are separate ifs, but a view has one id, so at most one branch runs.
        // Any other id only updates index.
        if(v.getId()==R.id.sub){
            // Dialing waits for onPermissionsGranted, because ACTION_CALL needs CALL_PHONE; the
            // string resource is passed along with the request.
            super.requestAppPermissions(new String[]{android.Manifest.permission.CALL_PHONE }, R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);
        }
        if(v.getId()==R.id.card_view){
            // Counted before the detail screen opens; this counter drives the every-eighth ad
            // check in onCreateView.
            Main.counter++;
            Intent intent = new Intent(getActivity(), RicesDetail.class);
            // Passes the position and each field of the item as separate extras, so the detail
            // screen needs no access to this list. The receiving screen must read these same keys.
            intent.putExtra("position", position);
            intent.putExtra("titleName", "Voice Bundle");
            intent.putExtra("name", itemListCall.get(position).getName());
            intent.putExtra("detail", itemListCall.get(position).getDetail());
            intent.putExtra("volume", itemListCall.get(position).getVolume());
            intent.putExtra("valid", itemListCall.get(position).getValid());
            intent.putExtra("price", itemListCall.get(position).getPrice());
            intent.putExtra("smscode", itemListCall.get(position).getSmscode());
            intent.putExtra("dialcode", itemListCall.get(position).getDialcode());
            startActivity(intent);
        }
    }

    /**
     * LOADING INTERSTITIAL AD
     */
    private void loadInterstitialAd(){
        // Builds a new InterstitialAd on every call and replaces the field. The ad shows itself
        // from onAdLoaded instead of waiting for a chosen moment.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The listener shows the ad as soon as loading finishes, after checking isLoaded again.
        // onAdFailedToLoad only calls the base class, so a failed load shows nothing and is not
        // retried.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
        AdRequest adRequests = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequests);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Looks up the item by the index saved in ItemClicked. A rebuild of the list in between
        // keeps the meaning of that position, because setupRecipe adds the same items in the same
        // order every time.
        showConfirmationDialog(itemListCall.get(index).getDialcode());
    }

    /**
     * Replaces itemListCall with a new list on each call and returns it. The order of the adds
     * fixes each item's position.
     */
    private List<ItemRecipe> setupRecipe() {
        itemListCall = new ArrayList<>();

        // Each ItemRecipe takes twelve strings. Here the eighth to eleventh arguments join a label
        // such as "Detail: " with text that starts with a space, and the last argument is the bare
        // code, e.g. "*326#".
        ItemRecipe item = new ItemRecipe("Lambi Baat Offer", "Rs. 2.38/-", "", "Onnet free after 3 min.",  "", "", "", "Detail: " +  " With the Lambi Baat Offer, talk all you want! Pay only for the first three minutes, all you need to do is dial *326# from your Jazz prepaid number and that too without any subscription charge", "Validity: " + " Lifetime", "Volume: " + " On-net: Free after first 3 minutes.", "Subscribe Code: " + " *326#", "*326#");
        itemListCall.add(item);

        // Empty strings mark fields an entry does not use. Entries differ in which of the second
        // to seventh slots they fill.
        ItemRecipe item2 = new ItemRecipe("Jazz Easy", "----", "", "Rs. 2.65/Min",  " Rs. 2.05/SMS", "Rs. 3.60/MB", "", "Detail: " +  " Jazz Easy gives you the convenience to stay connected with your loved ones across Pakistan throughout the day and that too at customized rates!", "Validity: " + " Lifetime", "Volume: " + " On-net: Rs. 2.65/Min\nOff-net: Rs. 2.65/Min\nSMS:   Rs. 2.05/SMS\nInternet:   Rs. 3.60/MB", "Subscribe Code: " + " *305#", "*305#");
        itemListCall.add(item2);

        ItemRecipe item3 = new ItemRecipe("Jazz Budget", "----", "", "Rs. 2.4/Min",  " Rs. 2.03/SMS", "Rs. 3.59/MB", "", "Detail: " +  " This is a Jazz Budget Package", "Validity: " + " Lifetime", "Volume: " + " Rs. 2.4/Min\nSMS:   Rs. 2.03/SMS\nInternet:   Rs. 3.59/MB", "Subscribe Code: " + " *301#", "*301#");
        itemListCall.add(item3);

        ItemRecipe item4 = new ItemRecipe("Jazz Champion", "----", "", "Rs. 1.18/30 sec",  " Rs. 1.79/SMS", "Rs. 3.59/MB", "", "Detail: " +  "This is a Jazz Champion Package.", "Validity: " + " Lifetime", "Volume: " + " Min: Rs. 1.18/30 sec\nSMS:   Rs. 1.79/SMS\nInternet:   Rs. 3.59/MB", "Subscribe Code: " + " *337#", "*337#");
        itemListCall.add(item4);

        ItemRecipe item5 = new ItemRecipe("Student Bundle", "Rs. 3.6/-", "Unlimited mins", "",  "", "", "", "Detail: " +  " This is Jazz Student Bundle.", "Validity: " + " All Day except 6 PM to 9 PM", "Volume: " + " Unlimited mins", "Subscribe Code: " + " *3000#", "*3000#");
        itemListCall.add(item5);

        ItemRecipe item6 = new ItemRecipe("12 Ghante Bundle ( 12am - 12pm)", "Rs. 2.38/-", "250 mins", "",  "", "", "", "Detail: " +  " This is Jazz 12 Ghante Bundle.", "Validity: " + " 12am - 12pm", "Volume: " + " 250 mins", "Subscribe Code: " + " *281#", "*281#");
        itemListCall.add(item6);

        ItemRecipe item7 = new ItemRecipe("Har 30 Second", "Rs. 0.78/ 30 sec", "", "",  "", "", "", "Detail: " +  " This offer does not apply on FNF numbers.", "Validity: " + " 30 Days", "Volume: " + " Rs. 0.78/ 30 sec", "Subscribe Code: " + " *750#", "*750#");
        itemListCall.add(item7);

        ItemRecipe item8 = new ItemRecipe("Jazz Sindh Package", "Rs. 7/-", "200 onnet min", "",  "", "", "", "Detail: " +  "Offer valid for residents of : Hyderabad, Dadu, Jamshoro, Kotri, Mirpur Khas,Tando Adam, Tando Alayaar and other areas", "Validity: " + " 1 Day", "Volume: " + " 200 onnet mins", "Subscribe Code: " + " *522#", "*522#");
        itemListCall.add(item8);

        ItemRecipe item9 = new ItemRecipe("Jazz Punjab Package", "Rs. 7.2/-", "100 onnet min", "",  "", "", "", "Detail: " +  "Offer valid for residents of : Mandi Bahauddin, Gujrat, Gujranwala, Jhang, Bhakkar, Sialkot, Mianwali, Hafizabad, Sargodha, Sheikhupura and other areas", "Validity: " + " 1 Day", "Volume: " + " 100 onnet mins", "Subscribe Code: " + " *6000#", "*6000#");
        itemListCall.add(item9);

        ItemRecipe item10 = new ItemRecipe("Apna Shehar Package", "Rs. 10/-", "Unlimited mins", "1000 SMS",  "", "100 MB Data.", "", "Detail: " +  " This is a Apna Shehar Package.", "Validity: " + " 1 Day", "Volume: " + " Unlimited mins, 1000 SMS, 100 MB", "Subscribe Code: " + " *229#", "*229#");
        itemListCall.add(item10);

        ItemRecipe item11 = new ItemRecipe("Karachi Daily Hybrid Package", "Rs. 10/-", "free onnet min", "",  "", "100 MB Data", "", "Detail: " +  " This offer is valid for residents of Karachi only.", "Validity: " + " 1 Days", "Volume: " + " free onnet mins & SMS, 100 MB Data.", "Subscribe Code: " + " *400#", "*400#");
        itemListCall.add(item11);

        ItemRecipe item12 = new ItemRecipe("LPC KPK", "Rs. 10/-", "free onnet min", "",  "", "100 MB Data", "", "Detail: " +  " Available in only: Peshawar, Bajaur Agency, Kurram Agency, Khyber Agency, Charsada, Chakwal, Talagang, Mardan, Jhelum, Mehmand Agency, Taxila, Attock, Bannu, Harripur, Hangu, Tank, Nowshera, Kotli, DI Khan, Mansehra and other areas.", "Validity: " + " 1 Day", "Volume: " + " free onnet mins, 100 MB Data.", "Subscribe Code: " + " *291#", "*291#");
        itemListCall.add(item12);

        ItemRecipe item13 = new ItemRecipe("Day Bundle (12am - 7pm )", "Rs. 10/-", "Unlimited onnet min", "200 SMS",  "", "150 MB Data", "", "Detail: " +  " This is a Day Bundle.", "Validity: " + " 7 Days", "Volume: " + " Unlimited onnet mins,200 SMS ,150 MB Data.", "Subscribe Code: " + " *340#", "*340#");
        itemListCall.add(item13);

        // From here some labels are written as one literal, e.g. "Validity: 1 Days", while others
        // concatenate "Validity: " + " 1 Day", which puts two spaces after the colon. The spacing
        // shown therefore differs between entries.
        ItemRecipe item14 = new ItemRecipe("Super Bundle", "Rs. 13/-", "250 Jazz & Warid min", "", "", "", "", "Detail: This is a Jazz Super Package.", "Validity: 1 Days", "Volume: 250 Jazz & Warid mins.", "Subscribe Code: *212#", "*212#");
        itemListCall.add(item14);

        // Shares the final code "*212#" with the entry before it, as entries 18 and 19 share
        // "*407#" and entries 27 and 28 share "*707#". Codes are not unique, so an item is
        // identified by its list position, not its code.
        ItemRecipe item15 = new ItemRecipe("Jazz Super Package", "Rs. 14/-", "250 onnet min", "", "", "", "", "Detail:  This is a Jazz Super Package Package.", "Validity:  1 Days", "Volume:  250 onnet mins.", "Subscribe Code:  *212#", "*212#");
        itemListCall.add(item15);

        ItemRecipe item16 = new ItemRecipe("Har Din Bundle", "Rs. 21.51/-", "500 onnet min", "",  "", "50 MB Data", "", "Detail: " +  " This is a Har Din Package.", "Validity: " + " 1 Days", "Volume: " + " 500 onnet mins,50 MB Data.", "Subscribe Code: " + " *114*4#", "*114*4#");
        itemListCall.add(item16);

        ItemRecipe item17 = new ItemRecipe("3 Day Bundle", "Rs. 36/-", "500 onnet min", "", "", "", "", "Detail:  This is a 3 Day  Package.", "Validity:  48 Hours", "Volume:  500 onnet mins.", "Subscribe Code:  *211#", "*211#");
        itemListCall.add(item17);

        ItemRecipe item18 = new ItemRecipe("Haftawar Offer", "Rs. 75/-", "700 Jazz + Warid mins", "700 SMS",  "", "70 MB Data", "", "Detail: " +  " This is a Haftawar Offer Package.", "Validity: " + " 7 Days", "Volume: " + " 700 Jazz + Warid mins,700 SMS ,70 MB Data.", "Subscribe Code: " + " *407#", "*407#");
        itemListCall.add(item18);

        ItemRecipe item19 = new ItemRecipe("Jazz Haftawar All Rounder Package", "Rs. 75/-", "700 Jazz + Warid mins", "700 SMS",  "", "70 MB Data", "", "Detail: " +  " This is a Jazz Haftawar All Rounder Package.", "Validity: " + " 7 Days", "Volume: " + " 700 Jazz + Warid mins,700 SMS ,70 MB Data.", "Subscribe Code: " + " *407#", "*407#");
        itemListCall.add(item19);

        ItemRecipe item20 = new ItemRecipe("Jazz New Sim Offer", "Rs. 99/-", "1500 min", "1500 SMS",  "", "1.5 GB Data", "", "Detail: " +  " This is a Jazz New Sim Offer.", "Validity: " + " 7 Days", "Volume: " + " 1500 mins, 1500 SMS ,1.5 GB Data.", "Subscribe Code: " + " *989#", "*989#");
        itemListCall.add(item20);

        ItemRecipe item21 = new ItemRecipe("Weekly All Network Offer", "Rs. 120/-", "700 onnet min", "700 SMS", "50 offnet min", "200 MB Data", "", "Detail: " +  " This is a Weekly All Network Offer Package.", "Validity: " + " 7 Days", "Volume: " + " 700 onnet mins, 50 offnet mins,700 SMS ,200 MB Data.", "Subscribe Code: " + " *700#", "*700#");
        itemListCall.add(item21);

        ItemRecipe item22 = new ItemRecipe("Weekly Super Duper", "Rs. 150/-", "1000 onnet min", "1000 SMS", "25 offnet min", "1 GB Data", "", "Detail: " +  " This is a Weekly Super Duper Package.", "Validity: " + " 7 Days", "Volume: " + " 1000 onnet mins, 25 offnet mins,1000 SMS ,1 GB Data.", "Subscribe Code: " + " *770#", "*770#");
        itemListCall.add(item22);

        ItemRecipe item23 = new ItemRecipe("Jazz Supreme Hybrid Package", "Rs. 299/-", "1000 onnet min", "1000 SMS", "100 offnet min", "100 MB Data", "", "Detail: " +  " This is a Jazz Supreme Hybrid Package.", "Validity: " + " 30 Days", "Volume: " + " 1000 onnet mins, 100 offnet mins,1000 SMS ,100 MB Data.", "Subscribe Code: " + " *3500#", "*3500#");
        itemListCall.add(item23);

        ItemRecipe item24 = new ItemRecipe("Monthly Hybrid Bundle", "Rs. 370/-", "6000 Jazz + Warid min", "",  "", "600 MB Data", "", "Detail: " +  " This is a Monthly Hybrid Bundle.", "Validity: " + " 30 Days", "Volume: " + " 6000 Jazz & Warid mins, 600 MB Data.", "Subscribe Code: " + " *430#", "*430#");
        itemListCall.add(item24);

        ItemRecipe item25 = new ItemRecipe("Monthly Super Duper", "Rs. 380/-", "1200 onnet min", "1200 SMS",  "", "1 GB Data", "", "Detail: " +  " This is a Monthly Super Duper package", "Validity: " + " 30 Days", "Volume: " + " 1200 onnet mins, 100 offnet mins, 1200 SMS , 1 GB", "Subscribe Code: " + " *706#", "*706#");
        itemListCall.add(item25);

        ItemRecipe item26 = new ItemRecipe("Jazz Monthly All Rounder Package", "Rs. 499/-",  "200  min", "200 SMS",  "", "5 GB Data", "", "Detail: " +  " This is a Limmited time offer.", "Validity: " + " 30 Days", "Volume: " + " 200 min, 200 SMS , 5 GB", "Subscribe Code: " + " *2000#", "*2000#");
        itemListCall.add(item26);

        ItemRecipe item27 = new ItemRecipe("Jazz Gold Monthly Package", "Rs. 590/-", "1800 Onnet min", "500 SMS", "80 Ofnet min", "1.8 GB Data", "", "Detail: " +  " This is Jazz Gold Monthly package", "Validity: " + " 30 Days", "Volume: " + " 1800 Onnet min, 180 Ofnet min, 1800 SMS , 1.8 GB", "Subscribe Code: " + " *707#", "*707#");
        itemListCall.add(item27);

        ItemRecipe item28 = new ItemRecipe("Monthly Super Duper Plus", "Rs. 625/-", "2000 Onnet min", "1200 SMS", "200 offnet min", "4000 MB Data", "", "Detail: " +  " This is Monthly Super Duper Plus package.", "Validity: " + " 30 Days", "Volume: " + " 2000 Onnet min, 200 min, 1200 SMS , 4000 MB", "Subscribe Code: " + " *707#", "*707#");
        itemListCall.add(item28);


        // 28 entries in total, at positions 0 to 27.
        return itemListCall;    }

    /**
     * Adds no menu items of its own.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        // Only action_aboutus is handled here. Every other id goes to the parent implementation,
        // and its result is returned.
        switch (item.getItemId()) {
            case R.id.action_aboutus:
                // The config object from getInstance is filled in field by field, and
                // AboutActivity is launched only after every field below is set.
                AboutConfig aboutConfig = AboutConfig.getInstance();
                aboutConfig.appName = getString(R.string.app_name);
                aboutConfig.appIcon = R.mipmap.ic_launcher;
                aboutConfig.version = "1.0.0";
                aboutConfig.author = "ExampleStudio";
                aboutConfig.packageName = getActivity().getPackageName();
                aboutConfig.buildType = AboutConfig.BuildType.GOOGLE;
                aboutConfig.facebookUserName = null;
                aboutConfig.twitterUserName = null;
                aboutConfig.webHomePage = null;
                aboutConfig.appPublisher = "ExampleStudio";
                aboutConfig.privacyHtmlPath = "file:///asset/privacy_policy.html";
                aboutConfig.companyHtmlPath = "file:///asset/privacy_policy.html";
                aboutConfig.acknowledgmentHtmlPath = null;
                aboutConfig.shareMessage = "Install Recipe App from ";
                aboutConfig.sharingTitle = "";
                // Ignores the htmlPath and companyHtmlPath it receives and always loads the
                // bundled privacy_policy.html asset. It replaces the whole content view of the
                // passed activity with a JavaScript-enabled WebView.
                aboutConfig.dialog = new IDialog() {
                    @Override
                    public void open(AppCompatActivity activity, String htmlPath, String companyHtmlPath) {
                        WebView webView = new WebView(getActivity());
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                        activity.setContentView(webView);
                    }
                };
                // Both analytics callbacks are empty, so UI events and exceptions reported through
                // this hook are dropped.
                aboutConfig.analytics = new IAnalytic() {
                    @Override
                    public void logUiEvent(String event, String params) {
                    }

                    @Override
                    public void logException(Exception exception, boolean isFatal) {
                    }
                };

                aboutConfig.logUiEventName = "Log";

                aboutConfig.emailAddress = "support@mail.example";
                aboutConfig.emailSubject = "General Information";
                aboutConfig.emailBody = "";
                AboutActivity.launch(getActivity());
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Passing null removes every pending callback and message on handler. This cancels the
        // three-minute ad loads queued by onCreateView, so none of them can run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * dialcode is the code that gets dialed. The dialog is shown only from the permission grant
     * path.
     */
    private void showConfirmationDialog(String dialcode) {
        // Getting the title custom typeface
        Typeface titleFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/columbia-serial-bold.ttf");
        // Creating an SpannableString containing the title.
        SpannableString mTitle = new SpannableString("Are you sure?");
        // Setting the typeface on the title
        mTitle.setSpan(new CustomTypefaceSpan("", titleFont), 0, mTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Getting the message custom typeface
        Typeface msgFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Geogrotesque-Regular.otf");
        // Creating an SpannableString containing the message.
        SpannableString mMessage = new SpannableString("Please click on Ok Button to subscribe this package");
        // Setting the typeface on the message
        mMessage.setSpan(new CustomTypefaceSpan("", msgFont), 0, mMessage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Uses getActivity as the context, as the typeface lookups above do, so this needs the
        // object to still be attached. The spans apply each custom typeface to the full title and
        // message text.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(mTitle);
        builder.setMessage(mMessage);
        // Positive button creation
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Uri.encode leaves '*' alone but turns '#' into %23, so "*326#" becomes
                // "tel:*326%23". Without this step the '#' would start a URI fragment and drop out
                // of the number dialed.
                intent.setData(Uri.parse("tel:" + Uri.encode(dialcode)));
                // ACTION_CALL places the call directly, with no dialer screen in between, and it
                // needs the CALL_PHONE permission to be granted.
                startActivity(intent);
                // The toast uses appCompatActivity, which onCreateView set.
                Toast.makeText(appCompatActivity, "You clicked OK button." , Toast.LENGTH_SHORT).show();

            }
        });
        // Negative button creation
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel only shows a toast; nothing is dialed and index keeps its value.
                Toast.makeText(appCompatActivity, "You clicked Cancel button." , Toast.LENGTH_SHORT).show();

            }
        });
        // Set dialog not cancelable when touch anywhere outside dialog window
        builder.setCancelable(false);
        builder.show();
    }


}
