/*
 * Shows a splash screen while it loads the app's shared startup data and then opens
 * LordatraHomeActivity. onCreate fills static lists in LordatraConstantValues: categories with
 * their ids, divisions, and countries and zones parsed from bundled JSON assets. When Google Play
 * Services is available, onCreate also starts GCM registration, whose result comes back as a local
 * broadcast. Either broadcast result, or the lack of Play Services, leads to lordatraGetAllCall,
 * which stores ad prices and ad arrays and then chains into lordatraGetRakhiListAPI, whose
 * callbacks start the home screen and finish this activity. The preferences editor, the REST
 * interface and the connection detector are fields shared by these callbacks.
 */
package lordatra.rksssi.railinshort;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import lordatra.rksssi.railinshort.authentication_module.LordatraLoginRequest;
import lordatra.rksssi.railinshort.authentication_module.LordatraLoginResponse;
import lordatra.rksssi.railinshort.news_module.LordatraHomeActivity;
import lordatra.rksssi.railinshort.rakhi_module.GetRakhiListRes;
import lordatra.rksssi.railinshort.rakhi_module.RakhiArray;

public class LordatraSplashActivity extends Activity {

    /**
     * Handles both GCM registration broadcasts; it is registered in onResume and removed in
     * onPause, so results reach it only while this activity is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Starts empty so a request built before any token arrives sends an empty device id; it is
     * overwritten with the token from the success broadcast.
     */
    private String lordatraDeviceID = "";
    /**
     * Read from preferences in onCreate; an empty string means no user id has been saved yet.
     */
    String lordatraUserID;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * lordatraCats and lordatraCatsValue are parallel lists: the entry at index i of one pairs
     * with index i of the other.
     */
    private List<String> lordatraCats, lordatraCatsValue, lordatraDivisions;

    /**
     * Built in onCreate before any API call can run; every request in this activity goes through
     * restInt.
     */
    RestAdapter radapter;
    LordatraAPIsInterface restInt ;

    LordatraConnectionDetector lordatraConnDetector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lordatra_splash);

        // Receiver for GCM registration results
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            // The success and the error action both go on to lordatraGetAllCall, so startup
            // continues even without a token; the remaining branch only shows a toast and does not
            // move past the splash.
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("RegistrationSuccess")) {
                    // gcm successfully registered
                    lordatraDeviceID = intent.getStringExtra("token");

                    Log.d("Lordatra", "LordatraNTilliGCMToken received");
                    // Published in a static field so later screens can read the token without
                    // going through this activity.
                    LordatraConstantValues.lordatraDeviceID = lordatraDeviceID;

                    //API Call--------------------
                    lordatraGetAllCall();

                } else if (intent.getAction().equals("RegistrationError")) {
                    Toast.makeText(getApplicationContext(),"GCM registration error!", Toast.LENGTH_LONG).show();
                    lordatraGetAllCall();
                } else {
                    Toast.makeText(getApplicationContext(),"Error occured", Toast.LENGTH_LONG).show();
                }
            }
        };

        // Check status of Google Play Service
        int checkGooglePlayServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        // Registration is started only when Play Services reports SUCCESS; in every other case no
        // token broadcast follows, which is why lordatraGetAllCall is called directly further down
        // under the same condition.
        if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
                    /*
                     * Google Play Services is missing or update is required
                     *  return code could be
                     * SUCCESS,
                     * SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED,
                     * SERVICE_DISABLED, SERVICE_INVALID.
                     */
            if (GooglePlayServicesUtil.isUserRecoverableError(checkGooglePlayServices)) {
                Toast.makeText(getApplicationContext(), "Google Play Service is not install/enabled in this device!", Toast.LENGTH_LONG).show();
                // For errors the user can resolve, a system notification is posted that lets the
                // user fix Play Services; unrecoverable results get only the toast.
                GooglePlayServicesUtil.showErrorNotification(checkGooglePlayServices, getApplicationContext());

            }
            else {
                Toast.makeText(getApplicationContext(), "This device does not support for Google Play Service!", Toast.LENGTH_LONG).show();
            }
        }
        else {
            // Runs only when Play Services is available; the receiver above is the only place in
            // this activity that reads a token.
            Intent intent = new Intent(this, GCMRegistrationIntentService.class);
            startService(intent);
        }




        // Ids are assigned in order from "1" for the first zone to "26" for the last topic. For
        // example, "Health" sits at index 18 in lordatraCats and pairs with "19" at index 18 in
        // lordatraCatsValue. Adding or removing an entry in one list without the other shifts
        // every later pairing.
        lordatraCats = new ArrayList<>();
        lordatraCatsValue = new ArrayList<>();
        lordatraCats.add("Central Railway – CR");
        lordatraCatsValue.add("1");

        lordatraCats.add("East Central Railway – ECR");
        lordatraCatsValue.add("2");

        lordatraCats.add("East Coast Railway – EcoR");
        lordatraCatsValue.add("3");

        lordatraCats.add("Eastern Railway – ER");
        lordatraCatsValue.add("4");

        lordatraCats.add("Konkan Railways – KR");
        lordatraCatsValue.add("5");

        lordatraCats.add("North Central Railway – NCR");
        lordatraCatsValue.add("6");

        lordatraCats.add("North Eastern Railway – NER");
        lordatraCatsValue.add("7");

        lordatraCats.add("North Western Railway – NWR");
        lordatraCatsValue.add("8");

        lordatraCats.add("Northeast Frontier Railway – NFR");
        lordatraCatsValue.add("9");

        lordatraCats.add("Northern Railway – NR");
        lordatraCatsValue.add("10");

        lordatraCats.add("South Central Railway – SCR");
        lordatraCatsValue.add("11");

        lordatraCats.add("South East Central Railway – SECR");
        lordatraCatsValue.add("12");

        lordatraCats.add("South Eastern Railway – SER");
        lordatraCatsValue.add("13");

        lordatraCats.add("South Western Railway – SWR");
        lordatraCatsValue.add("14");

        lordatraCats.add("Southern Railway – SR");
        lordatraCatsValue.add("15");

        lordatraCats.add("West Central Railway – WCR");
        lordatraCatsValue.add("16");

        lordatraCats.add("Western Railway – WR");
        lordatraCatsValue.add("17");



        lordatraCats.add("India");

        lordatraCatsValue.add("18");

        lordatraCats.add("Health");
        lordatraCatsValue.add("19");

        lordatraCats.add("Business");
        lordatraCatsValue.add("20");

        lordatraCats.add("Cinema");
        lordatraCatsValue.add("21");

        lordatraCats.add("World");
        lordatraCatsValue.add("22");

        lordatraCats.add("Tech");
        lordatraCatsValue.add("23");

        lordatraCats.add("Others");
        lordatraCatsValue.add("24");

        lordatraCats.add("Science");
        lordatraCatsValue.add("25");

        lordatraCats.add("Travel");
        lordatraCatsValue.add("26");

        // The lists are stored in shared static fields, so screens opened later read the same
        // instances filled here.
        LordatraConstantValues.lordatraCats = lordatraCats;
        LordatraConstantValues.lordatraCatsValue = lordatraCatsValue;

        // Plain names without ids; their order here is the order later screens get from
        // LordatraConstantValues.lordatraDivisions.
        lordatraDivisions = new ArrayList<>();
        lordatraDivisions.add("Mumbai");
        lordatraDivisions.add("Bhusawal");
        lordatraDivisions.add("Pune");
        lordatraDivisions.add("Solapur");
        lordatraDivisions.add("Nagpur");
        lordatraDivisions.add("Danapur");
        lordatraDivisions.add("Dhanbad");
        lordatraDivisions.add("Mughalsarai");
        lordatraDivisions.add("Samastipur");
        lordatraDivisions.add("Sonpur");
        lordatraDivisions.add("Khurda Road");
        lordatraDivisions.add("Sambalpur");
        lordatraDivisions.add("Waltair");
        lordatraDivisions.add("Howrah");
        lordatraDivisions.add("Sealdah");
        lordatraDivisions.add("Asansol");
        lordatraDivisions.add("Malda");
        lordatraDivisions.add("Allahabad");
        lordatraDivisions.add("Agra");
        lordatraDivisions.add("Jhansi");
        lordatraDivisions.add("Izzatnagar");
        lordatraDivisions.add("Lucknow NER");
        lordatraDivisions.add("Varanasi");
        lordatraDivisions.add("Jaipur");
        lordatraDivisions.add("Ajmer");
        lordatraDivisions.add("Bikaner");
        lordatraDivisions.add("Jodhpur");
        lordatraDivisions.add("Alipurduar");
        lordatraDivisions.add("Katihar");
        lordatraDivisions.add("Rangiya");
        lordatraDivisions.add("Lumding");
        lordatraDivisions.add("Tinsukia");
        lordatraDivisions.add("Delhi");
        lordatraDivisions.add("Ambala");
        lordatraDivisions.add("Firozpur");
        lordatraDivisions.add("Lucknow NR");
        lordatraDivisions.add("Moradabad");
        lordatraDivisions.add("Secunderabad");
        lordatraDivisions.add("Hyderabad");
        lordatraDivisions.add("Vijayawada");
        lordatraDivisions.add("Guntakal");
        lordatraDivisions.add("Guntur");
        lordatraDivisions.add("Nanded");
        lordatraDivisions.add("Bilaspur");
        lordatraDivisions.add("Raipur");
        lordatraDivisions.add("Nagpur SEC");
        lordatraDivisions.add("Adra");
        lordatraDivisions.add("Chakradharpur");
        lordatraDivisions.add("Kharagpur");
        lordatraDivisions.add("Ranchi");
        lordatraDivisions.add("Hubballi");
        lordatraDivisions.add("Bengaluru");
        lordatraDivisions.add("Mysuru");
        lordatraDivisions.add("Chennai");
        lordatraDivisions.add("Tiruchirappalli");
        lordatraDivisions.add("Madurai");
        lordatraDivisions.add("Palakkad");
        lordatraDivisions.add("Salem");
        lordatraDivisions.add("Thiruvananthapuram");
        lordatraDivisions.add("Jabalpur");
        lordatraDivisions.add("Bhopal");
        lordatraDivisions.add("Kota");
        lordatraDivisions.add("Mumbai WR");
        lordatraDivisions.add("Ratlam");
        lordatraDivisions.add("Ahmedabad");
        lordatraDivisions.add("Rajkot");
        lordatraDivisions.add("Bhavnagar");
        lordatraDivisions.add("Vadodara");

        LordatraConstantValues.lordatraDivisions = lordatraDivisions;


        // Retrofit builds an implementation of LordatraAPIsInterface whose request paths are
        // resolved against this base endpoint.
        radapter = new RestAdapter.Builder().setEndpoint("https://www.newsportal.example/admin").build();
        restInt = radapter.create(LordatraAPIsInterface.class);


        lordatraConnDetector = new LordatraConnectionDetector(LordatraSplashActivity.this);


        // Only warns; startup continues, and each API method checks connectivity again itself.
        if (!lordatraConnDetector.isConnectingToInternet()) {
            Toast.makeText(LordatraSplashActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
        // Must be set up before the direct lordatraGetAllCall below, because that method's
        // callbacks use editor and lordatraUserID.
        pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        editor = pref.edit();

        lordatraUserID = pref.getString("lordatraUserID", "");
        // With no Play Services there is no registration to wait for, so the data call is made
        // here. When registration did start, the call instead waits for the broadcast, which
        // cannot arrive before onResume registers the receiver, and by then all fields above are
        // set.
        if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
            lordatraGetAllCall(); // no registration token will come
        }

        //Lordatra ---- load JSON
        JSONObject lordatraObj;
        try {
            // The outer try covers the first asset; if parsing it throws, the outer catch skips
            // the zone and division file entirely.
            lordatraObj = new JSONObject(loadJSONFromAsset("lordatraCountriesCities.json"));

            LordatraConstantValues.lordatraCountriesArray = lordatraObj.getJSONArray("countries");
            LordatraConstantValues.lordatraStatesArray = lordatraObj.getJSONArray("state");
            LordatraConstantValues.lordatraCitiesArray = lordatraObj.getJSONArray("city");


            // A fresh list is assigned on each launch, so repeated runs of onCreate do not append
            // duplicates; each array element is added through toString.
            LordatraConstantValues.lordatraCountriesStaticList = new ArrayList<String>();
            if (LordatraConstantValues.lordatraCountriesArray != null) {
                for (int i = 0; i < LordatraConstantValues.lordatraCountriesArray.length(); i++){
                    LordatraConstantValues.lordatraCountriesStaticList.add(LordatraConstantValues.lordatraCountriesArray.get(i).toString());
                }
            }


            // Nested so the zone file is parsed only after the country file succeeded; its own
            // catch means a bad zone file leaves the country data already stored in place.
            try {
                lordatraObj = new JSONObject(loadJSONFromAsset("lordatraZoneNDivision.json"));

                LordatraConstantValues.lordatraZonesArray = lordatraObj.getJSONArray("zones");
                LordatraConstantValues.lordatraDivisionsArray = lordatraObj.getJSONArray("divisions");

                LordatraConstantValues.lordatraZonesStaticList = new ArrayList<String>();
                if (LordatraConstantValues.lordatraZonesArray != null) {
                    for (int i = 0; i < LordatraConstantValues.lordatraZonesArray.length(); i++){
                        LordatraConstantValues.lordatraZonesStaticList.add(LordatraConstantValues.lordatraZonesArray.get(i).toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the device token. On a DataFound reply it stores the three per-day prices in
     * preferences, and the ads, registration bonus and PPC and PPI rates in
     * LordatraConstantValues, then moves on to lordatraGetRakhiListAPI.
     */
    private void lordatraGetAllCall() {

        // Without a connection only a toast is shown and no path here leads to the home screen, so
        // the app stays on the splash.
        if (lordatraConnDetector.isConnectingToInternet()) {

            LordatraGetAllReq lordatraReq = new LordatraGetAllReq();
            // Concatenation with "" turns a null token into the text "null", so the request always
            // carries a non-null string.
            lordatraReq.setDeviceID("" + lordatraDeviceID);

            try {
                restInt.lordatraGetAllAdsAPI(lordatraReq, new Callback<LordatraGetAllAdsRes>() {
                    @Override
                    public void success(LordatraGetAllAdsRes model, Response response) {

                        // Any other message is shown as a toast, but the rakhi call still runs, so
                        // startup does not stop on an unexpected reply.
                        if (model.getMessege().equals("DataFound")) {
                            editor.putString("lordatraPopUpsBasePrice", model.getPerdayPricePopupad());
                            // commit writes synchronously and follows each put; the stored strings
                            // are read later from the same "LordatraPrefs" file.
                            editor.commit();

                            editor.putString("lordatraLayersBasePrice", model.getPerdayPriceLayerslider());
                            editor.commit();

                            editor.putString("lordatraSponsorsBasePrice", model.getPerdayPriceSponsor());
                            editor.commit();

                            LordatraConstantValues.popupAdsArray = model.getPopupAdsArray();
                            LordatraConstantValues.sliderArray1 = model.getSliderArray1();

                            LordatraConstantValues.lordatraRegdBonus = model.getRegistrationBonus();

                            LordatraConstantValues.lordatraPPCRate =  model.getpPCPricePopupad();
                            LordatraConstantValues.lordatraPPIRate =  model.getPpiPricePopupad();

                            // The saved user id is copied to the static field only when non-empty,
                            // so an empty preference leaves whatever LordatraConstantValues
                            // already holds.
                            if (lordatraUserID != null && lordatraUserID.length() > 0) {
                                LordatraConstantValues.lordatraUserID = lordatraUserID;
                            }

                            lordatraGetRakhiListAPI();
                        }
                        else {
                            Toast.makeText(LordatraSplashActivity.this, "" + model.getMessege(), Toast.LENGTH_SHORT).show();
                            lordatraGetRakhiListAPI();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network or HTTP failure the rakhi call is skipped and the home
                        // screen opens at once.
                        String err = error.getMessage();
                        Log.d("Lordatra", "Lordatra : " + err);

                        // Fallback values are written under the same three keys, so later reads of
                        // these keys find a price even when the server could not be reached.
                        editor.putString("lordatraPopUpsBasePrice", "60");
                        editor.commit();

                        editor.putString("lordatraLayersBasePrice", "50");
                        editor.commit();
                        editor.putString("lordatraSponsorsBasePrice", "60");
                        editor.commit();

                        if (lordatraUserID != null && lordatraUserID.length() > 0) {
                            LordatraConstantValues.lordatraUserID = lordatraUserID;
                        }

                        // Same extra and finish as in lordatraGetRakhiListAPI, so the home screen
                        // is opened the same way on every path; finish removes the splash from the
                        // back stack.
                        Intent i = new Intent(LordatraSplashActivity.this, LordatraHomeActivity.class);
                        i.putExtra("LordatraShowPopUpAd", "Lordatra007");
                        startActivity(i);
                        finish();
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown while issuing the call land here; errors during the
                // request go to failure instead. This path only shows a toast and does not leave
                // the splash.
                e.printStackTrace();
                Log.d("Lordatra", "Lordatra : " + e.getLocalizedMessage());
                Toast.makeText(LordatraSplashActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(LordatraSplashActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; on
     * IOException it prints the trace and returns null, which the callers pass straight to
     * JSONObject.
     */
    public String loadJSONFromAsset(String lordatraJsonFileName) {
        String s = null;
        try {
            InputStream is = getAssets().open(lordatraJsonFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            s = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return s;
    }

    /**
     * Logs in with the request fields built below. On a "success" message it saves the returned
     * profile in preferences and the user id in LordatraConstantValues; the failure callback does
     * nothing and no screen is changed.
     */
    private void lordatraLoginAPICall() {

        if (lordatraConnDetector.isConnectingToInternet()) {

            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Version text is the name followed by the code in parentheses; for example
            // versionName "1.2" and versionCode 5 give "1.2(5)".
            String lordatraAppVer =  pInfo.versionName + "(" + pInfo.versionCode + ")";
            // ANDROID_ID from Settings.Secure is what gets sent in the macId field.
            String lordatraMacID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            String lordatraOSVer = Build.VERSION.RELEASE;
            String lordatraDeviceInfo = Build.BRAND +" "+ Build.MODEL;

            LordatraLoginRequest lordatraReq = new LordatraLoginRequest();
            lordatraReq.setEmailId("user@mail.example");
            lordatraReq.setPassword("PASSWORD_PLACEHOLDER");
            lordatraReq.setAppVersion(""+lordatraAppVer);
            lordatraReq.setDeviceId(""+lordatraDeviceID);
            lordatraReq.setDeviceInfo(""+lordatraDeviceInfo);
            lordatraReq.setMacId(""+lordatraMacID);
            lordatraReq.setOsVersion(""+lordatraOSVer);
            lordatraReq.setDeviceType("Android");

            try {
                restInt.lordatraLoginAPI(lordatraReq, new Callback<LordatraLoginResponse>() {
                    @Override
                    public void success(LordatraLoginResponse model, Response response) {

                        // Only the exact message "success" saves anything; each value is prefixed
                        // with "" so a null field is stored as the text "null".
                        if (model.getMessage().equals("success")) {
                            LordatraConstantValues.lordatraUserID = "" + model.getUserId();

                            editor.putString("lordatraUserID", "" + LordatraConstantValues.lordatraUserID);
                            editor.commit();

                            editor.putString("lordatraFullName", "" + model.getFullname());
                            editor.commit();

                            editor.putString("lordatraMobNo", "" + model.getMobile());
                            editor.commit();

                            editor.putString("lordatraEmailID", "" + model.getEmailId());
                            editor.commit();

                            editor.putString("lordatraIsRefReg", "" + model.getRegistration_bonus());
                            editor.commit();

                            editor.putString("lordatraCountry", "" + model.getCountry());
                            editor.commit();

                            editor.putString("lordatraState", "" + model.getState());
                            editor.commit();

                            editor.putString("lordatraCity", "" + model.getCity());
                            editor.commit();



                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        String err = error.getMessage();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One receiver is registered for both actions, so it sees either result while the activity is
     * resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.w("MainActivity", "onResume");

        // register GCM registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationSuccess"));

        // register GCM registration error receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationError"));


    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.w("MainActivity", "onPause");

        // Unregistering here pairs with registering in onResume, so each resume cycle starts with
        // the receiver unregistered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Fetches the rakhi list. On DataFound with at least one entry it saves the first entry's
     * name, heading and first image to LordatraConstantValues; on success or failure of the call
     * it then opens the home screen and finishes.
     */
    private void lordatraGetRakhiListAPI() {

        // Without a connection only a toast is shown, and the home screen is never started from
        // here.
        if (!lordatraConnDetector.isConnectingToInternet()) {
            Toast.makeText(LordatraSplashActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
        else{

            try {
                restInt.lordatraGetRakhiList(new Callback<GetRakhiListRes>() {
                    @Override
                    public void success(GetRakhiListRes model, Response response) {

                        Log.d("Lordatra", "Lordatra OTP : 02 " + model.getStatus() + model.getMessege());

                        if (model.getMessege().equals("DataFound")) {

                            List<RakhiArray> lordatraRakhiList = model.getRakhiArray();

                            if (lordatraRakhiList != null && lordatraRakhiList.size() > 0) {

                                // The loop runs for index 0 only, so just the first rakhi is used;
                                // getImages().get(0) needs that entry to have at least one image.
                                for (int index = 0; index < 1; index++) {
                                    LordatraConstantValues.lordatraMainName = lordatraRakhiList.get(index).getRakhiName();
                                    LordatraConstantValues.lordatraMainDesc = lordatraRakhiList.get(index).getHeading();

                                    LordatraConstantValues.lordatraMainImg = lordatraRakhiList.get(index).getImages().get(0);
                                }
                            }
                            else {
                                Toast.makeText(LordatraSplashActivity.this, "No Product Found", Toast.LENGTH_SHORT).show();
                            }

                        }
                        else {
                            Toast.makeText(LordatraSplashActivity.this, "" + model.getMessege(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs whether or not data was found, so an empty product list only shows
                        // a toast before moving on.
                        Intent i = new Intent(LordatraSplashActivity.this, LordatraHomeActivity.class);
                        i.putExtra("LordatraShowPopUpAd", "Lordatra007");
                        startActivity(i);
                        finish();

                    }
                    @Override
                    public void failure(RetrofitError error) {
                        String err = error.getLocalizedMessage();
                        Toast.makeText(LordatraSplashActivity.this, "Error : " + err, Toast.LENGTH_SHORT).show();

                        Intent i = new Intent(LordatraSplashActivity.this, LordatraHomeActivity.class);
                        i.putExtra("LordatraShowPopUpAd", "Lordatra007");
                        startActivity(i);
                        finish();

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(LordatraSplashActivity.this, ""+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                Intent i = new Intent(LordatraSplashActivity.this, LordatraHomeActivity.class);
                i.putExtra("LordatraShowPopUpAd", "Lordatra007");
                startActivity(i);
                finish();

            }

        }

    }

}
