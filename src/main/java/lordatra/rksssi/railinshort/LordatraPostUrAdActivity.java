/*
 * Shows a menu of ad categories and, for two of them, loads ad prices and ad lists from a REST
 * service before opening the next screen. The offers and events buttons both send the device ID
 * through restInt. On success they save three per-day prices in the "LordatraPrefs" preferences
 * and two arrays in static fields of LordatraConstantValues. The shared nextIntent field holds the
 * screen to open. On Android M and later, checkPermission or onRequestPermissionsResult starts
 * that screen only once write-storage permission is granted. The other buttons open their screens
 * directly, and the menu icon goes back.
 */
package lordatra.rksssi.railinshort;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import lordatra.rksssi.railinshort.news_module.LordatraPostNews;
import lordatra.rksssi.railinshort.post_layer_slider_module.LordatraPostLayerSlider;
import lordatra.rksssi.railinshort.post_popup_module.LordatraPostPopUpAd;
import lordatra.rksssi.railinshort.ppc_ppi_module.PostPPCPPIReq;
import lordatra.rksssi.railinshort.ppc_ppi_module.PostPPCRes;

public class LordatraPostUrAdActivity extends AppCompatActivity {

    /**
     * Built once in onCreate with a fixed endpoint; restInt is the proxy that every request in
     * this activity goes through.
     */
    RestAdapter radapter;
    LordatraAPIsInterface restInt;
    /**
     * Decides between the online path, which fetches data first, and the offline path, which opens
     * the next screen straight away.
     */
    LordatraConnectionDetector lordatraConnDetector;
    /**
     * One editor is kept for the activity's lifetime and reused for every commit in the success
     * callbacks.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Read in onCreate, falling back to an empty string when no user ID has been stored.
     */
    String lordatraUserID;

    /**
     * The screen to open after the permission check. Each click handler sets it before calling
     * checkPermission, and onRequestPermissionsResult starts whatever was assigned last.
     */
    Intent nextIntent;
    private Button lordatra_events,lordatra_offersNpromos,lordatra_online,lordatraProfServices;
    private ImageView sponsorImageView;
    private ProgressBar progressBar;
    String lordatraAdUrl="http://google.in";

    /**
     * Sent with each permission request and matched in onRequestPermissionsResult so the result
     * can be told apart from other requests.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;

    // Starts nextIntent once storage permission is granted, asking for it otherwise
    private void checkPermission(){
        // Below M the method does nothing; callers start nextIntent themselves on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Android returns true here when the user has denied the permission before, so an
                // explanation is shown before asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // An indefinite snackbar stays until the user acts on it; tapping ENABLE sends
                    // the request again, and the answer arrives in onRequestPermissionsResult.
                    Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to upload images", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                        // Activity.requestPermissions needs API 23; the annotation marks that, and
                        // the enclosing SDK check keeps older versions from reaching this line.
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onClick(View v) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PERMISSIONS_MULTIPLE_REQUEST);
                        }
                    }).show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_MULTIPLE_REQUEST);
                }
            }else{
                // Permission is already held, so the chosen screen opens at once.
                startActivity(nextIntent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only this activity's request code is handled; results for any other code are ignored.
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                // Android delivers empty result arrays when the permission dialog is interrupted,
                // so that case offers the snackbar again.
                if (grantResults.length > 0) {
                    // Only one permission is requested, so the first entry holds its result; on
                    // denial nothing opens and no message is shown.
                    boolean readStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (readStorage) {
                        startActivity(nextIntent);
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to upload images", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onClick(View v) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PERMISSIONS_MULTIPLE_REQUEST);
                        }
                    }).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // Replaces the default title with a custom layout; the show-custom flag below is what
        // makes that view appear.
        actionBar.setCustomView(R.layout.lordatra_action_bar_bck);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        // Must run before the findViewById calls below, or they would find no views.
        setContentView(R.layout.lordatra_post_ad);

        sponsorImageView = (ImageView) findViewById(R.id.sponsorImage);
        progressBar = (ProgressBar) findViewById(R.id.sponsorProgressBar);

        lordatra_events = (Button) findViewById(R.id.button_EVENTS);
        lordatra_offersNpromos = (Button) findViewById(R.id.button_offresNpromos);
        lordatra_online = (Button) findViewById(R.id.button_online_offers);
        lordatraProfServices = (Button) findViewById(R.id.lordatraProfServices);
        ImageView lordatraHamburger = (ImageView) findViewById(R.id.lordatraHamburger);
        Button button_advwithus = (Button) findViewById(R.id.button_advwithus007);

        // Retrofit 1 builds an implementation of the interface; on Android its callbacks run on
        // the main thread, so they can show toasts and start activities.
        radapter = new RestAdapter.Builder().setEndpoint("https://www.newsportal.example/admin").build();

        restInt = radapter.create(LordatraAPIsInterface.class);

        lordatraConnDetector = new LordatraConnectionDetector(this);

        // The same file name is used for the prices written below, so other screens reading
        // "LordatraPrefs" can see them.
        pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        editor = pref.edit();
        lordatraUserID = pref.getString("lordatraUserID","");


        // Opens the news-posting screen with no network or permission check.
        button_advwithus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lordatraI=new Intent(LordatraPostUrAdActivity.this,LordatraPostNews.class);
                startActivity(lordatraI);
            }
        });

        lordatraHamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon acts as the back button.
                onBackPressed();
            }
        });

        lordatraProfServices.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Intent lordatraIntent = new Intent(LordatraPostUrAdActivity.this,LordatraContactUs.class);
                startActivity(lordatraIntent);
            }
        });

        // Offers button: fetches prices and ad lists, then opens the pop-up ad screen.
        lordatra_offersNpromos.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {

                // When offline, no fetch is made and the screen opens with whatever prices and
                // arrays were stored earlier.
                if (lordatraConnDetector.isConnectingToInternet()) {
                    LordatraGetAllReq lordatraReq = new LordatraGetAllReq();
                    // The empty-string prefix turns the device ID into a String whatever its
                    // declared type.
                    lordatraReq.setDeviceID("" + LordatraConstantValues.lordatraDeviceID);
                    try {
                        // The call is asynchronous and returns at once, so this try only catches
                        // exceptions thrown while sending the request, not those raised inside the
                        // callbacks.
                        restInt.lordatraGetAllAdsAPI(lordatraReq, new Callback<LordatraGetAllAdsRes>() {
                            @Override
                            public void success(LordatraGetAllAdsRes model, Response response) {

                                // Case-sensitive exact match. Any other message, such as "NoData",
                                // is shown as a toast and the screen is not opened.
                                if (model.getMessege().equals("DataFound")) {

                                    // Each price is committed separately, so the three values are
                                    // written to disk one at a time; a later screen can read them
                                    // from "LordatraPrefs".
                                    editor.putString("lordatraPopUpsBasePrice", model.getPerdayPricePopupad());
                                    editor.commit();

                                    editor.putString("lordatraLayersBasePrice", model.getPerdayPriceLayerslider());
                                    editor.commit();

                                    editor.putString("lordatraSponsorsBasePrice", model.getPerdayPriceSponsor());
                                    editor.commit();

                                    //Saving the ARRAYS in Global Value
                                    LordatraConstantValues.popupAdsArray = model.getPopupAdsArray();
                                    // These static fields outlive this activity and are where the
                                    // next screens can read the fetched lists.
                                    LordatraConstantValues.sliderArray1 = model.getSliderArray1();

                                    // Assigned before checkPermission, because both it and
                                    // onRequestPermissionsResult start whatever nextIntent holds.
                                    nextIntent=new Intent(LordatraPostUrAdActivity.this,LordatraPostPopUpAd.class);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                        checkPermission();
                                    }else{
                                        startActivity(nextIntent);
                                    }
                                }else{
                                    Toast.makeText(LordatraPostUrAdActivity.this, ""+model.getMessege(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // The message is read and discarded. A network failure still opens
                                // the screen, which then works with previously stored data.
                                error.getMessage();

                                nextIntent=new Intent(LordatraPostUrAdActivity.this,LordatraPostPopUpAd.class);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                    checkPermission();
                                }else{
                                    startActivity(nextIntent);
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(LordatraPostUrAdActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Offline path: same navigation as on failure.
                    nextIntent=new Intent(LordatraPostUrAdActivity.this,LordatraPostPopUpAd.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        checkPermission();
                    }else{
                        startActivity(nextIntent);
                    }
                }
            }

        });

        // Events button: same request and storage as the offers button, but it opens the
        // layer-slider screen instead.
        lordatra_events.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {

                if (lordatraConnDetector.isConnectingToInternet()) {
                    LordatraGetAllReq lordatraReq = new LordatraGetAllReq();
                    lordatraReq.setDeviceID("" + LordatraConstantValues.lordatraDeviceID);
                    try {
                        restInt.lordatraGetAllAdsAPI(lordatraReq, new Callback<LordatraGetAllAdsRes>() {
                            @Override
                            public void success(LordatraGetAllAdsRes model, Response response) {

                                // Identical handling to the offers success path; both buttons
                                // overwrite the same preference keys and static arrays.
                                if (model.getMessege().equals("DataFound")) {

                                    editor.putString("lordatraPopUpsBasePrice", model.getPerdayPricePopupad());
                                    editor.commit();

                                    editor.putString("lordatraLayersBasePrice", model.getPerdayPriceLayerslider());
                                    editor.commit();

                                    editor.putString("lordatraSponsorsBasePrice", model.getPerdayPriceSponsor());
                                    editor.commit();

                                    //Saving the ARRAYS in Global Value
                                    LordatraConstantValues.popupAdsArray = model.getPopupAdsArray();
                                    LordatraConstantValues.sliderArray1 = model.getSliderArray1();

                                    // The only difference from the offers flow is this
                                    // destination.
                                    nextIntent=new Intent(LordatraPostUrAdActivity.this,LordatraPostLayerSlider.class);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                        checkPermission();
                                    }else{
                                        startActivity(nextIntent);
                                    }
                                }else{
                                    Toast.makeText(LordatraPostUrAdActivity.this, ""+model.getMessege(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                error.getMessage();
                                // Failure again falls through to navigation, here to the
                                // layer-slider screen.
                                nextIntent=new Intent(LordatraPostUrAdActivity.this,LordatraPostLayerSlider.class);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                    checkPermission();
                                }else{
                                    startActivity(nextIntent);
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(LordatraPostUrAdActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // Offline: opens the layer slider without fetching.
                    nextIntent=new Intent(LordatraPostUrAdActivity.this,LordatraPostLayerSlider.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        checkPermission();
                    }else{
                        startActivity(nextIntent);
                    }
                }
            }

        });
    }

    private void clickSponsorImage(){
        // The null and scheme checks stop Uri.parse from handing a relative or non-web URI to
        // ACTION_VIEW.
        if (lordatraAdUrl != null && (lordatraAdUrl.startsWith("http://") || lordatraAdUrl.startsWith("https://"))) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(lordatraAdUrl));
            startActivity(browserIntent);
        }


    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * Posts an ad ID and a type string to the PPC endpoint when online and does nothing when
     * offline; the empty-string prefixes turn a null argument into the text "null".
     */
    private void lordatraAPICall(String lordatraID,String lordatraType){
        if (lordatraConnDetector.isConnectingToInternet()){
            PostPPCPPIReq lordatraReq=new PostPPCPPIReq();
            lordatraReq.setAdId(""+lordatraID);
            lordatraReq.setType(""+lordatraType);
            try{
                // The result is only written to the debug log; nothing on screen changes.
                restInt.lordatraPostPPC(lordatraReq, new Callback<PostPPCRes>() {
                    @Override
                    public void success(PostPPCRes model, Response response) {
                        Log.d("Lordatra", "Lordatra OTP : 02 "+model.getStatus()+model.getMessege());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures are swallowed and no retry is made.
                        error.getMessage();
                    }
                });
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

}
