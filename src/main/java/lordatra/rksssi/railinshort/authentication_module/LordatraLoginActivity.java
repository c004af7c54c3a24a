/*
 * Signs a user in, either with email and password or with a Google account, against a REST
 * backend, and stores the returned profile in the "LordatraPrefs" shared preferences. onCreate
 * builds the views, the Retrofit client, the GCM registration receiver and the Google Sign-In
 * client. Email login runs through lordatraLoginAPICall, which closes the screen on success. A
 * Google result reaches onActivityResult, then handleSignInResult, then
 * lordatraSocialLoginAPICall; that call may overlay a mobile-number form whose submit button runs
 * lordatraUpdateMobAPI. The request methods share the device token, the pending user id and the
 * progress overlays, which block touches while a call is in flight.
 */
package lordatra.rksssi.railinshort.authentication_module;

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
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

import lordatra.rksssi.railinshort.GCMRegistrationIntentService;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraPostOffersNPromosRes;
import lordatra.rksssi.railinshort.LordatraTnC;
import lordatra.rksssi.railinshort.news_module.FilterFrag;

/**
 * Activity that also receives Google API connection failures, because the sign-in client is built
 * with enableAutoManage(this, this).
 */
public class LordatraLoginActivity extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Retrofit interface created once in onCreate; the login, social-login and verify requests all
     * go through it asynchronously.
     */
    LordatraAPIsInterface restInt;

    private EditText et_email, et_pwd;

    private TextView lordatraTnC;

    private Button lordatraLoginBtn, lordatraSignupBtn;
    private CardView card1, card2;
    /**
     * Id held between the social-login response and the mobile-number submit. It stays null until
     * a social-login branch sets it, and lordatraUpdateMobAPI refuses to finish a login while it
     * is null or empty.
     */
    private String lordatraUserID;

    RestAdapter radapter;

    /**
     * lordatraPBRL covers the main layout during login calls; lordatraPBRL1 lives inside
     * mobile_no_view and shows while the mobile number is being verified.
     */
    private RelativeLayout lordatraPBRL, lordatraPBRL1;

    /**
     * The activity's content root, so the mobile-number form can be laid over the whole screen
     * with addView and taken off with removeView.
     */
    private ViewGroup lordatraVG;

    private CheckBox lordatraChkBox;

    private Button submit;

    private EditText et_mob, et_ref;

    /**
     * Form inflated once in onCreate with no parent and attached to lordatraVG only when a Google
     * login needs a mobile number.
     */
    private View mobile_no_view;

    /**
     * Filled from the Google account in handleSignInResult and read by lordatraSocialLoginAPICall;
     * mobile is always set to "" there.
     */
    private String email, name, mobile;

    /**
     * GCM token, set only when a "RegistrationSuccess" broadcast arrives; login requests made
     * before that send this initial value.
     */
    private String lordatraDeviceID = "";

    /**
     * Shared editor for the private "LordatraPrefs" file; every putString below is followed by its
     * own commit, which writes to disk synchronously.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;



    private BroadcastReceiver mRegistrationBroadcastReceiver;

    LordatraConnectionDetector lordatraConnDetector;

    public GoogleApiClient mGoogleApiClient;

    /**
     * Request code matched in onActivityResult to pick out the Google Sign-In result from other
     * activity results.
     */
    public final int RC_SIGN_IN = 7;

    /**
     * Builds everything once. The mobile-number views are looked up on the inflated
     * mobile_no_view, not on the activity layout, so findViewById on the activity would not find
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.lordatra_action_bar);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        setContentView(R.layout.activity_lordatra_login);

        // Every screen reading the stored profile or user id must open this same file name.
        pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        editor = pref.edit();

        lordatraPBRL = (RelativeLayout) findViewById(R.id.lordatraProgressBar);

        // Retrofit 1 adapter; its callbacks below update views directly, which relies on Retrofit
        // delivering them on the main thread on Android.
        radapter = new RestAdapter.Builder()
                .setEndpoint("https://www.news-portal.example/admin")
                .build();
        restInt = radapter.create(LordatraAPIsInterface.class);

        lordatraConnDetector = new LordatraConnectionDetector(getApplicationContext());

        et_email = (EditText) findViewById(R.id.login_email);

        et_pwd = (EditText) findViewById(R.id.login_password);
        lordatraLoginBtn = (Button) findViewById(R.id.button_signin);
        lordatraSignupBtn = (Button) findViewById(R.id.button_signup);


        // android.R.id.content is the framework container that holds the layout set by
        // setContentView.
        lordatraVG = (ViewGroup) findViewById(android.R.id.content);

        // Inflated with a null parent, so the MATCH_PARENT params are set by hand, letting the
        // form fill the screen once it is added to lordatraVG.
        mobile_no_view = getLayoutInflater().inflate(R.layout.mobile_no_lay, null);
        mobile_no_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        et_ref = (EditText) mobile_no_view.findViewById(R.id.et_ref);
        et_mob = (EditText) mobile_no_view.findViewById(R.id.et_mobile);
        lordatraChkBox = (CheckBox) mobile_no_view.findViewById(R.id.lordatraChkBox);


        submit = (Button) mobile_no_view.findViewById(R.id.button_submit);

        card2 = (CardView) mobile_no_view.findViewById(R.id.card_view1);
        lordatraPBRL1 = (RelativeLayout) mobile_no_view.findViewById(R.id.lordatraProgressBar1);
        lordatraTnC = (TextView) mobile_no_view.findViewById(R.id.lordatraTnC);

        // Submitting the overlay form sends the mobile and referral numbers for lordatraUserID.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                lordatraUpdateMobAPI();

            }
        });


        // Opens the terms screen with the HTML file name passed as an extra, using a fade
        // transition.
        lordatraTnC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent lordatraIntent = new Intent(LordatraLoginActivity.this,
                        LordatraTnC.class);
                lordatraIntent.putExtra("LordatraTnCFile", "tc- sale-Info-App-1.html");
                startActivity(lordatraIntent);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);

            }
        });


        // GCM part.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            // Only receives the two actions registered in onResume. On success, the "token" extra
            // becomes lordatraDeviceID, which is sent with later login requests.
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("RegistrationSuccess")) {
                    lordatraDeviceID = intent.getStringExtra("token");
                    Log.d("Lordatra", "LordatraNTilliGCMToken : " + lordatraDeviceID);
                } else if (intent.getAction().equals("RegistrationError")) {
                    Toast.makeText(getApplicationContext(), "GCM registration error!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Error occured", Toast.LENGTH_LONG).show();
                }
            }
        };
        // GCM registration is started only when Play Services reports SUCCESS; otherwise the user
        // gets a toast, plus a system notification when the error can be fixed.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Toast.makeText(getApplicationContext(), "Google Play Service is not install/enabled in this device!", Toast.LENGTH_LONG).show();
                GooglePlayServicesUtil.showErrorNotification(resultCode, getApplicationContext());
            } else {
                Toast.makeText(getApplicationContext(), "This device does not support for Google Play Service!", Toast.LENGTH_LONG).show();
            }
        } else {
            // The service is expected to answer through the local broadcasts handled by
            // mRegistrationBroadcastReceiver.
            Intent intent = new Intent(this, GCMRegistrationIntentService.class);
            startService(intent);
        }

        // Google Sign-In part.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends unresolved errors to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Email login validates the form first; no request is sent while a field is in error.
        lordatraLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Log.d("Lordatra", "lordatra in lordatraLoginBtn");
                lordatraLoginAPICall();

            }
        });

        lordatraSignupBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Log.d("Lordatra", "lordatra in lordatraSignupBtn");
                Intent i = new Intent(LordatraLoginActivity.this, LordatraSignupActivity.class);
                startActivity(i);

            }
        });

    }

    /**
     * Results with any request code other than RC_SIGN_IN only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The result is decoded from the returned Intent; success or failure is checked in
            // handleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {

                    }
                });
    }

    /**
     * Failed sign-ins are ignored without a message. On success the account's email and display
     * name are copied to fields, because the network callback reads them later.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        if (result.isSuccess()) {
            // Signed in successfully, register the account with the backend.
            result.getSignInAccount();
            email = result.getSignInAccount().getEmail();
            mobile = "";
            name = result.getSignInAccount().getDisplayName();

            // Sends the Google profile to the backend, which decides whether the account is new,
            // known, or needs a mobile number.
            lordatraSocialLoginAPICall();

        }
    }

    /**
     * Validates the fields in a fixed order, reporting only the first problem: an empty email,
     * then an email rejected by Patterns.EMAIL_ADDRESS (for example "user", which has no @), then
     * an empty password. Only then does it send the login request.
     */
    private void lordatraLoginAPICall() {
        et_pwd.setError(null);
        et_email.setError(null);
        boolean cancel = false;
        View focusView = null;

        // Error messages are cleared above so that a field fixed since the last attempt no longer
        // shows its old message.
        if (TextUtils.isEmpty(et_email.getText().toString())) {

            et_email.setError("Enter email id");
            focusView = et_email;
            cancel = true;

        } else if (!Patterns.EMAIL_ADDRESS.matcher(et_email.getText().toString()).matches()) {

            et_email.setError("Enter valid email id");
            focusView = et_email;
            cancel = true;

        } else if (TextUtils.isEmpty(et_pwd.getText().toString())) {

            et_pwd.setError("Enter password");
            focusView = et_pwd;
            cancel = true;
        }

        // focusView is non-null here, because every branch that sets cancel also sets it.
        if (cancel) {
            focusView.requestFocus();
        } else {

            // Without a connection, only a toast is shown; the spinner and the touch block are not
            // applied.
            if (!lordatraConnDetector.isConnectingToInternet()) {

                Toast.makeText(LordatraLoginActivity.this,
                        "Please check your internet connection.", Toast.LENGTH_SHORT)
                        .show();


            } else {


                // The spinner and the touch block are switched on before the async call, and every
                // exit path below turns both off again.
                lordatraPBRL.setVisibility(View.VISIBLE);

                lordatraDisableView(findViewById(R.id.lordatraLL), true);

                // The version string joins versionName and versionCode, so versionName "1.2" with
                // versionCode 5 gives "1.2(5)".
                PackageInfo pInfo = null;
                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String lordatraAppVer = pInfo.versionName + "(" + pInfo.versionCode + ")";
                // The ANDROID_ID secure setting is sent in the MacId field; device info is brand
                // and model joined by a space.
                String lordatraMacID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                String lordatraOSVer = Build.VERSION.RELEASE;
                String lordatraDeviceInfo = Build.BRAND + " " + Build.MODEL;

                // Each value is prefixed with "" so that it is a String; a null value becomes the
                // text "null".
                LordatraLoginRequest lordatraReq = new LordatraLoginRequest();
                lordatraReq.setEmailId(et_email.getText().toString());
                lordatraReq.setPassword(et_pwd.getText().toString());
                lordatraReq.setAppVersion("" + lordatraAppVer);
                lordatraReq.setDeviceId("" + lordatraDeviceID);
                lordatraReq.setDeviceInfo("" + lordatraDeviceInfo);
                lordatraReq.setMacId("" + lordatraMacID);
                lordatraReq.setOsVersion("" + lordatraOSVer);
                lordatraReq.setDeviceType("Android");


                // This catch only sees exceptions thrown while the call is being set up; network
                // and HTTP errors arrive in failure() instead.
                try {
                    restInt.lordatraLoginAPI(lordatraReq, new retrofit.Callback<LordatraLoginResponse>() {
                        @Override
                        public void success(LordatraLoginResponse model, retrofit.client.Response response) {

                            Log.d("Lordatra", "Lordatra OTP : 02 " + model.getRegistration_bonus() + model.getMessage());

                            // The overlay is removed before the message is checked, so touches
                            // work again whatever the server answered.
                            lordatraPBRL.setVisibility(View.GONE);

                            lordatraDisableView(findViewById(R.id.lordatraLL), false);

                            // Only the exact message "success" counts as a login; any other text
                            // is shown to the user as a toast.
                            if (model.getMessage().equals("success")) {

                                Toast.makeText(LordatraLoginActivity.this, "Logged in successfully", Toast.LENGTH_SHORT).show();

                                // The user id is kept both in the static LordatraConstantValues
                                // field, for the running process, and in preferences, so it
                                // survives a restart.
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


                               // FilterFrag is refreshed with 1 before this activity closes,
                               // returning to the previous screen.
                               FilterFrag.refreshButtons(1);
                                finish();

                            } else {
                                Toast.makeText(LordatraLoginActivity.this,
                                        "" + model.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Transport or HTTP failure: shows Retrofit's message and releases the
                        // spinner and touch block.
                        @Override
                        public void failure(RetrofitError error) {

                            String err = error.getMessage();
                            Toast.makeText(LordatraLoginActivity.this, "Error : " + err, Toast.LENGTH_SHORT).show();
                            lordatraPBRL.setVisibility(View.GONE);
                            lordatraDisableView(findViewById(R.id.lordatraLL), false);

                        }
                    });

                } catch (Exception e) {
                    // Puts the screen back the same way as failure(), so it never stays locked.
                    e.printStackTrace();
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    lordatraPBRL.setVisibility(View.GONE);
                    lordatraDisableView(findViewById(R.id.lordatraLL), false);
                }
            }
        }
    }

    /**
     * Blocks or restores touches on a view and, recursively, on all of its descendants. Each view
     * gets a listener that returns the disable flag: true consumes every touch event so the view
     * never reacts, and false lets events through. Calling again with false replaces the blocking
     * listener.
     */
    public static void lordatraDisableView(View v, boolean disable) {
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return disable;
            }
        });
        // Recursion reaches every level, so nested buttons and fields inside lordatraLL are
        // covered, not just its direct children.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                lordatraDisableView(child, disable);
            }
        }
    }

    /**
     * The receiver is active only while the activity is resumed; a token broadcast sent while it
     * is paused is not delivered here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.w("MainActivity", "onResume");

        // Register GCM Registration Complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationSuccess"));
        // Registered under two filters, one per action; one unregisterReceiver call removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationError"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.w("MainActivity", "onPause");

        // Unregisters to balance the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }


    /**
     * Sends the Google profile held in name, email and mobile to the social-login endpoint. It has
     * three branches keyed on the exact response message: "User Added " needs a mobile number,
     * "User Already Registered" logs in or needs a mobile number, and "Email id already used" logs
     * in. Like the email path, it blocks the screen during the call.
     */
    private void lordatraSocialLoginAPICall() {

        if (!lordatraConnDetector.isConnectingToInternet()) {

            Toast.makeText(LordatraLoginActivity.this,
                    "Please check your internet connection.", Toast.LENGTH_SHORT)
                    .show();


        } else {

            lordatraPBRL.setVisibility(View.VISIBLE);

            lordatraDisableView(findViewById(R.id.lordatraLL), true);

            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Same device details as the email login; a versionName of "2.0" with versionCode 14
            // is sent as "2.0(14)".
            String lordatraAppVer = pInfo.versionName + "(" + pInfo.versionCode + ")";
            String lordatraMacID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            String lordatraOSVer = Build.VERSION.RELEASE;
            String lordatraDeviceInfo = Build.BRAND + " " + Build.MODEL;

            SocialLoginReq lordatraReq = new SocialLoginReq();
            lordatraReq.setName("" + name);
            lordatraReq.setEmailId("" + email);
            lordatraReq.setMobNo("" + mobile);
            // Fixed flag sent with every social login from this screen.
            lordatraReq.setIsSocial("3");
            lordatraReq.setAppVersion("" + lordatraAppVer);
            lordatraReq.setDeviceId("" + lordatraDeviceID);
            lordatraReq.setDeviceInfo("" + lordatraDeviceInfo);
            lordatraReq.setMacId("" + lordatraMacID);
            lordatraReq.setOsVersion("" + lordatraOSVer);
            lordatraReq.setDeviceType("Android");


            // This catch only covers synchronous setup errors; network failures reach failure().
            try {
                restInt.lordatraSocialLoginAPI(lordatraReq, new retrofit.Callback<SocialLoginRes>() {
                    @Override
                    public void success(SocialLoginRes model, retrofit.client.Response response) {


                        // Touches are restored before branching, so the overlay form added below
                        // can be used.
                        lordatraPBRL.setVisibility(View.GONE);

                        lordatraDisableView(findViewById(R.id.lordatraLL), false);

                        // Matched with equals, so the text must be identical, including the
                        // trailing space; a message matching none of the three branches only hides
                        // the spinner.
                        if (model.getMessage().equals("User Added ")) {


                            // New account: the profile is saved, but the id is kept only in the
                            // field. Login is finished later, in lordatraUpdateMobAPI, after the
                            // mobile number is verified.
                            lordatraUserID = "" + model.getUserData().getUserId();


                            editor.putString("lordatraFullName", "" + model.getUserData().getName());
                            editor.commit();

                            editor.putString("lordatraMobNo", "" + model.getUserData().getMobile());
                            editor.commit();

                            editor.putString("lordatraEmailID", "" + model.getUserData().getEmailId());
                            editor.commit();

                            editor.putString("lordatraIsRefReg", "" + model.getUserData().getRegistration_bonus());
                            editor.commit();

                            editor.putString("lordatraCountry", "" + model.getUserData().getCountry());
                            editor.commit();

                            editor.putString("lordatraState", "" + model.getUserData().getState());
                            editor.commit();

                            editor.putString("lordatraCity", "" + model.getUserData().getCity());
                            editor.commit();


                            // Lays the mobile-number form over the whole screen; card2 is then
                            // made visible inside it.
                            lordatraVG.addView(mobile_no_view);

                            card2.setVisibility(View.VISIBLE);


                        } else if (model.getMessage().equals("User Already Registered")) {


                            // Known account: the id is saved globally only when the server already
                            // holds a non-empty mobile number; otherwise the same form is shown.
                            lordatraUserID = "" + model.getUserData().getUserId();


                            editor.putString("lordatraFullName", "" + model.getUserData().getName());
                            editor.commit();

                            editor.putString("lordatraMobNo", "" + model.getUserData().getMobile());
                            editor.commit();

                            editor.putString("lordatraEmailID", "" + model.getUserData().getEmailId());
                            editor.commit();

                            editor.putString("lordatraIsRefReg", "" + model.getUserData().getRegistration_bonus());
                            editor.commit();

                            editor.putString("lordatraCountry", "" + model.getUserData().getCountry());
                            editor.commit();

                            editor.putString("lordatraState", "" + model.getUserData().getState());
                            editor.commit();

                            editor.putString("lordatraCity", "" + model.getUserData().getCity());
                            editor.commit();


                            // The null check comes first, so equals("") is never called on null.
                            if (model.getUserData().getMobile()!=null && !model.getUserData().getMobile().equals("")) {
                                LordatraConstantValues.lordatraUserID = lordatraUserID;
                                editor.putString("lordatraUserID", "" + LordatraConstantValues.lordatraUserID);
                                editor.commit();
                                FilterFrag.refreshButtons(1);

                                Toast.makeText(LordatraLoginActivity.this, "Logged in successfully", Toast.LENGTH_SHORT).show();

                            } else {
                                // No mobile number on record yet: ask for it
                                lordatraVG.addView(mobile_no_view);

                                card2.setVisibility(View.VISIBLE);
                            }
                        } else if (model.getMessage().equals("Email id already used")) {


                            // Email already in use: logs in with the returned account right away,
                            // without asking for a mobile number.
                            lordatraUserID = "" + model.getUserData().getUserId();


                            editor.putString("lordatraFullName", "" + model.getUserData().getName());
                            editor.commit();

                            editor.putString("lordatraMobNo", "" + model.getUserData().getMobile());
                            editor.commit();

                            editor.putString("lordatraEmailID", "" + model.getUserData().getEmailId());
                            editor.commit();

                            editor.putString("lordatraIsRefReg", "" + model.getUserData().getRegistration_bonus());
                            editor.commit();

                            editor.putString("lordatraCountry", "" + model.getUserData().getCountry());
                            editor.commit();

                            editor.putString("lordatraState", "" + model.getUserData().getState());
                            editor.commit();

                            editor.putString("lordatraCity", "" + model.getUserData().getCity());
                            editor.commit();


                            // The id is written to the static field and to preferences, as in the
                            // email login, before FilterFrag is refreshed with 1.
                            LordatraConstantValues.lordatraUserID = lordatraUserID;
                            editor.putString("lordatraUserID", "" + LordatraConstantValues.lordatraUserID);
                            editor.commit();
                            FilterFrag.refreshButtons(1);

                            Toast.makeText(LordatraLoginActivity.this, "Logged in successfully", Toast.LENGTH_SHORT).show();

                        }

                    }

                    // Leaves the Google sign-in state as it is; only the spinner and the touch
                    // block are reset.
                    @Override
                    public void failure(RetrofitError error) {

                        String err = error.getMessage();
                        Toast.makeText(LordatraLoginActivity.this, "Error : " + err, Toast.LENGTH_SHORT).show();
                        lordatraPBRL.setVisibility(View.GONE);
                        lordatraDisableView(findViewById(R.id.lordatraLL), false);

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                lordatraPBRL.setVisibility(View.GONE);
                lordatraDisableView(findViewById(R.id.lordatraLL), false);
            }
        }
    }


    /**
     * Verifies the mobile number, and an optional referral number, for the user held in
     * lordatraUserID. Only the mobile field is required. On success it completes the login the
     * social flow deferred and removes the overlay form.
     */
    private void lordatraUpdateMobAPI() {

        et_ref.setError(null);
        et_mob.setError(null);
        boolean cancel = false;
        View focusView = null;


        // The referral field is not checked; an empty referral is sent as an empty string.
        if (TextUtils.isEmpty(et_mob.getText().toString())) {


            et_mob.setError("Enter mobile no.");
            focusView = et_mob;
            cancel = true;


        }

        if (cancel) {
            focusView.requestFocus();
        } else {

            if (!lordatraConnDetector.isConnectingToInternet()) {

                Toast.makeText(LordatraLoginActivity.this,
                        "Please check your internet connection.", Toast.LENGTH_SHORT)
                        .show();


            } else {


                // Only the form's own spinner is shown; no touch block is applied to the overlay.
                lordatraPBRL1.setVisibility(View.VISIBLE);


                // Each value is prefixed with "", so a null lordatraUserID would be sent as the
                // text "null".
                LordatraVerifyAPIReq lordatraReq = new LordatraVerifyAPIReq();
                lordatraReq.setUserId("" + lordatraUserID);
                lordatraReq.setReferral_no("" + et_ref.getText().toString());
                lordatraReq.setMobile("" + et_mob.getText().toString());


                try {

                    restInt.lordatraVerifyAPI(lordatraReq, new retrofit.Callback<LordatraPostOffersNPromosRes>() {


                        @Override
                        public void success(LordatraPostOffersNPromosRes model, retrofit.client.Response response) {

                            Log.d("Lordatra", "Lordatra res 2 : " + model.getStatus() + model.getMessage());


                            // Either exact message counts as success; anything else is shown as a
                            // toast and the form stays up for another try.
                            if (model.getMessage().equals("User Activated") || model.getMessage().equals("success")) {

                                // Without a pending user id there is no account to store, so only
                                // the spinner is hidden and the form stays open.
                                if (lordatraUserID == null || lordatraUserID.length() <= 0) {
                                    lordatraPBRL1.setVisibility(View.GONE); // no account to log in
                                    return;
                                }

                                Toast.makeText(LordatraLoginActivity.this, "Logged in successfully", Toast.LENGTH_SHORT).show();

                                // Saves the id the same way as the other login paths, and
                                // overwrites the stored mobile number with the one just entered.
                                LordatraConstantValues.lordatraUserID = lordatraUserID;
                                editor.putString("lordatraUserID", "" + LordatraConstantValues.lordatraUserID);
                                editor.commit();


                                editor.putString("lordatraMobNo", "" + et_mob.getText().toString());
                                editor.commit();
                                FilterFrag.refreshButtons(1);

                                card2.setVisibility(View.GONE);

                                // Removing the form also removes lordatraPBRL1, which lives inside
                                // it, so that spinner needs no separate hiding here.
                                lordatraVG.removeView(mobile_no_view);




                            } else {
                                // The form stays attached, so the user can correct the numbers and
                                // submit again.
                                lordatraPBRL1.setVisibility(View.GONE);
                                Toast.makeText(LordatraLoginActivity.this,
                                        "" + model.getMessage(), Toast.LENGTH_SHORT).show();
                            }


                        }

                        // Network or HTTP error: only the form's spinner is hidden; the entered
                        // values remain in the fields.
                        @Override
                        public void failure(RetrofitError error) {

                            String err = error.getMessage();
                            Toast.makeText(LordatraLoginActivity.this, "Error : " + err, Toast.LENGTH_SHORT).show();
                            lordatraPBRL1.setVisibility(View.GONE);

                        }
                    });

                } catch (Exception e) {
                    // Setup error: the form's spinner is hidden so that submit can be tried again.
                    e.printStackTrace();
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    lordatraPBRL1.setVisibility(View.GONE);
                }
            }
        }
    }
}
