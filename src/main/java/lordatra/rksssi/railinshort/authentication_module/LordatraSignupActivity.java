/*
 * Runs a two-step account sign-up: a form checked one field at a time is posted to a signup
 * endpoint, and if the server answers that an OTP was sent, an OTP overlay is added over the
 * screen. The OTP is posted to a verify endpoint, and on activation the activity logs in with the
 * same email and password, stores the returned profile in shared preferences and finishes.
 * Country, state and city are chained autocomplete fields fed from JSON arrays in
 * LordatraConstantValues, and picking one refills the next. A local broadcast receiver picks up
 * the GCM token so the login request can send it as the device id.
 */
package lordatra.rksssi.railinshort.authentication_module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import lordatra.rksssi.railinshort.GCMRegistrationIntentService;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraPostOffersNPromosRes;
import lordatra.rksssi.railinshort.LordatraTnC;
import lordatra.rksssi.railinshort.news_module.FilterFrag;

/**
 * Holds the form widgets, the OTP overlay built in onCreate, and the values carried from the
 * signup response into the verify and login requests.
 */
public class LordatraSignupActivity extends AppCompatActivity {

    private CheckBox lordatraChkBox;
    /**
     * Built in onCreate; restInt is the Retrofit proxy that all three requests go through, each
     * with a Callback that Retrofit invokes on the main thread.
     */
    RestAdapter radapter;
    LordatraAPIsInterface restInt;
    LordatraConnectionDetector lordatraConnDetector;
    /**
     * Stays empty unless the launching intent has extras, and only decides what the sign-in button
     * does.
     */
    private String from_home = "";
    private EditText et_name,et_email,et_mob,et_pwd,et_gender,et_ref;
    private RelativeLayout lordatraPBRL,lordatraPBRL1;
    /**
     * Filled only from a signup response that reports an OTP was sent, and sent back in the verify
     * request, so verify depends on that signup reply having arrived first.
     */
    private String lordatraUserId;
    private Button lordatraLoginBtn,lordatraSignupBtn;
    private AutoCompleteTextView  et_Country, et_State, et_City, otp;
    private TextView lordatraTnC;
    /**
     * Static, but reassigned to new empty lists on every onCreate; lordatraStatesList is then
     * cleared and refilled in place so the adapters that wrap it stay valid.
     */
    private static ArrayList<String> lordatraCountriesList,lordatraStatesList;
    /**
     * Empty until a RegistrationSuccess broadcast arrives; the login request sends whatever value
     * it holds at that moment.
     */
    private String lordatraDeviceID = "";
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private ViewGroup lordatraVG;
    /**
     * Inflated once in onCreate but only attached to the screen by lordatraShowOTPView.
     */
    private View otp_view;
    private Button submit;
    /**
     * Set from the signup response; concatenating with "" turns a number, or null, into text.
     */
    private String lordatraOTP;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the theme supplies an action bar, since the result is used without a null check.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.lordatra_action_bar);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        setContentView(R.layout.activity_lordatra_signup);

        // Extras are read only when present; otherwise from_home keeps its empty default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            from_home = extras.getString("from_home");
        }

        // The editor is kept in a field so the verify and login callbacks can write to the same
        // preferences file later.
        pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        editor = pref.edit();

        lordatraTnC = (TextView) findViewById(R.id.lordatraTnC);
        lordatraPBRL = (RelativeLayout) findViewById(R.id.lordatraProgressBar);
        // With the interface methods taking a Callback, each call made through restInt returns at
        // once and reports its result to that callback.
        radapter = new RestAdapter.Builder().setEndpoint("https://www.newsportal.example/admin").build();
        restInt = radapter.create(LordatraAPIsInterface.class);
        lordatraConnDetector = new LordatraConnectionDetector(getApplicationContext());

        lordatraChkBox = (CheckBox) findViewById(R.id.lordatraChkBox);

        et_gender=(EditText)findViewById(R.id.et_gender);
        et_name=(EditText)findViewById(R.id.et_name);
        et_email=(EditText)findViewById(R.id.et_email);
        et_pwd=(EditText)findViewById(R.id.et_pwd);
        et_ref=(EditText)findViewById(R.id.et_ref);
        et_City=(AutoCompleteTextView)findViewById(R.id.et_location);
        et_mob=(EditText)findViewById(R.id.et_mobile);
        et_Country=(AutoCompleteTextView)findViewById(R.id.et_country);
        et_State=(AutoCompleteTextView)findViewById(R.id.et_city);

        // android.R.id.content is the activity's root content frame, so a view added here sits on
        // top of the signup layout.
        lordatraVG = (ViewGroup) findViewById(android.R.id.content);
        otp_view = getLayoutInflater().inflate(R.layout.otp_lay, null);
        // Inflating with a null parent drops the root layout params from the XML, so MATCH_PARENT
        // is set here to make the overlay fill the screen.
        otp_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        submit=(Button)otp_view.findViewById(R.id.submit);
        otp=(AutoCompleteTextView)otp_view.findViewById(R.id.otp);
        lordatraPBRL1 = (RelativeLayout) otp_view.findViewById(R.id.lordatraProgressBar1);

        // The token arrives in the "token" extra of a RegistrationSuccess broadcast; a
        // RegistrationError broadcast only shows a toast and leaves the device id empty.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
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

        // Only when Play services report SUCCESS is the GCM registration service started; its
        // result comes back through the receiver registered in onResume.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());

        // Check for the Google Play services APK
        if (resultCode != ConnectionResult.SUCCESS) {
            // For a recoverable error, a system notification lets the user install or enable Play
            // services; in either failure case no token is requested.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Toast.makeText(getApplicationContext(), "Google Play Service is not install/enabled in this device!", Toast.LENGTH_LONG).show();
                GooglePlayServicesUtil.showErrorNotification(resultCode, getApplicationContext());
            } else {
                Toast.makeText(getApplicationContext(), "This device does not support for Google Play Service!", Toast.LENGTH_LONG).show();
            }
            // When Play services not found in device
        } else {
            // Start IntentService to register this application with GCM.
            Intent intent = new Intent(this, GCMRegistrationIntentService.class);
            startService(intent);
        }

        otp.addTextChangedListener(otp_watcher);

        lordatraCountriesList = new ArrayList<String>();
        lordatraStatesList = new ArrayList<String>();

        Log.d("lordatra", "tilli : " + LordatraConstantValues.lordatraCountriesStaticList);

        // The country list comes from LordatraConstantValues; a threshold of 1 shows suggestions
        // after the first typed character.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, LordatraConstantValues.lordatraCountriesStaticList);

        et_Country.setThreshold(1);
        et_Country.setAdapter(adapter);
        et_Country.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int lordatraPos,
                                    long arg3) {

                Log.d("lordatra", "tilli : " + LordatraConstantValues.lordatraCountriesStaticList);
                // Passing the list to its own removeAll empties it in place, so the old contents
                // go but the list object the adapters wrap stays the same.
                lordatraStatesList.removeAll(lordatraStatesList);

                try {
                    // Element i of lordatraStatesArray must belong to the country at index i of
                    // the country list, as an object keyed by that country's name holding its
                    // states. If the typed text is not in the list, indexOf gives -1,
                    // getJSONObject throws JSONException, and the catch installs an adapter over
                    // the now empty list.
                    JSONObject lordatraObj = LordatraConstantValues.lordatraStatesArray.getJSONObject(LordatraConstantValues.lordatraCountriesStaticList.indexOf(et_Country.getText().toString()));
                    Log.d("lordatra", "tilli : " + lordatraObj);
                    JSONArray lordatraArray = lordatraObj.getJSONArray(et_Country.getText().toString());
                    Log.d("lordatra", "tilli : " + lordatraArray);
                    if (lordatraArray != null) {
                        for (int i = 0; i < lordatraArray.length(); i++) {
                            lordatraStatesList.add(lordatraArray.get(i).toString());
                        }
                    }
                    // A fresh adapter is set so the dropdown shows the refilled list.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(LordatraSignupActivity.this, android.R.layout.simple_dropdown_item_1line, lordatraStatesList);

                    et_State.setThreshold(1);
                    et_State.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("lordatra", "tilli : " + e.getLocalizedMessage());
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(LordatraSignupActivity.this, android.R.layout.simple_dropdown_item_1line, lordatraStatesList);

                    et_State.setThreshold(1);
                    et_State.setAdapter(adapter);
                }
            }
        });

        // Installs an adapter over the still empty state list so the field works before any
        // country is picked.
        final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, lordatraStatesList);

        et_State.setThreshold(1);
        et_State.setAdapter(adapter1);

        // Declared final so the state listener below can capture it and clear and refill it in
        // place.
        final ArrayList<String> lordatraCitiesList = new ArrayList<String>();

        et_State.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int lordatraPos,
                                    long arg3) {

                lordatraCitiesList.removeAll(lordatraCitiesList);

                try {
                    // Cities use two levels: lordatraCitiesArray is indexed like the country list,
                    // and the country's array holds one object per state in the same order as its
                    // state list. For example, the state at index 2 maps to element 2, an object
                    // keyed by that state's name holding its cities.
                    JSONObject lordatraCountryObj = LordatraConstantValues.lordatraCitiesArray.getJSONObject(LordatraConstantValues.lordatraCountriesStaticList.indexOf(et_Country.getText().toString()));
                    Log.d("lordatra", "tilli : " + lordatraCountryObj);
                    JSONArray lordatraCountryArray = lordatraCountryObj.getJSONArray(et_Country.getText().toString());
                    Log.d("lordatra", "tilli : " + lordatraCountryArray);

                    // Uses the position of the state text in lordatraStatesList, so it relies on
                    // that list still holding the states of the country now in the field; a text
                    // not in the list gives -1 and ends in the catch with an empty city list.
                    JSONObject lordatraObj = lordatraCountryArray.getJSONObject(lordatraStatesList.indexOf(et_State.getText().toString()));
                    Log.d("lordatra", "tilli : " + lordatraObj);
                    JSONArray lordatraArray = lordatraObj.getJSONArray(et_State.getText().toString());
                    Log.d("lordatra", "tilli : " + lordatraArray);
                    if (lordatraArray != null) {
                        for (int i = 0; i < lordatraArray.length(); i++) {
                            lordatraCitiesList.add(lordatraArray.get(i).toString());
                        }
                    }
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(LordatraSignupActivity.this, android.R.layout.simple_dropdown_item_1line, lordatraCitiesList);

                    et_City.setThreshold(1);
                    et_City.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("lordatra", "tilli : " + e.getLocalizedMessage());
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(LordatraSignupActivity.this, android.R.layout.simple_dropdown_item_1line, lordatraCitiesList);

                    et_City.setThreshold(1);
                    et_City.setAdapter(adapter);
                }
            }
        });

        // Same start-up pattern as the state field: an adapter over the empty list, refilled when
        // a state is picked.
        final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, lordatraCitiesList);

        et_City.setThreshold(1);
        et_City.setAdapter(adapter2);

        // Shows the gender menu anchored to the field; choosing an item writes the text through
        // lordatra1 or lordatra2.
        et_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu pum = new PopupMenu(LordatraSignupActivity.this, findViewById(R.id.et_gender));
                pum.inflate(R.menu.lordatra_gender_menu);
                pum.show();
            }
        });

        lordatraLoginBtn = (Button) findViewById(R.id.button_signin);
        lordatraSignupBtn = (Button) findViewById(R.id.button_signup);
        lordatraLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Lordatra", "lordatra in lordatraLoginBtn");
                // When from_home equals "007", login is opened as a new activity and this one
                // finishes so Back does not return here; otherwise the button simply goes back.
                if(from_home.equals("007")){
                    Intent i = new Intent(LordatraSignupActivity.this, LordatraLoginActivity.class);
                    startActivity(i);
                    finish();
                }
                else {
                    onBackPressed();
                }
            }
        });

        lordatraSignupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Lordatra", "lordatra in lordatraSignupBtn");
                lordatraSignupAPICall();
            }
        });

        lordatraTnC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lordatraIntent = new Intent(LordatraSignupActivity.this, LordatraTnC.class);
                // The extra names the terms page that LordatraTnC should show.
                lordatraIntent.putExtra("LordatraTnCFile", "tc- sale-Info-App-1.html");
                startActivity(lordatraIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty entry shows "Enter OTP" and any length other than 6 shows "Entered
                // wrong OTP" without a request; only a 6-character entry shows the overlay
                // spinner, blocks touches on the overlay and sends the user id, referral and OTP.
                String lordatra = otp.getText().toString();
                if (lordatra != null && lordatra.length() > 0) {
                    if (lordatra.length() == 6) { // the server compares the OTP it sent
                        lordatraPBRL1.setVisibility(View.VISIBLE);
                        lordatraDisableView(otp_view.findViewById(R.id.lordatraRL), true);
                        LordatraVerifyAPIReq lordatraReq = new LordatraVerifyAPIReq();
                        lordatraReq.setUserId(lordatraUserId);
                        lordatraReq.setReferral_no(et_ref.getText().toString());
                        lordatraReq.setOtp(lordatra);
                        Log.d("Lordatra", "Lordatra req 2 : " + new Gson().toJson(lordatraReq));
                        try {
                            restInt.lordatraVerifyAPI(lordatraReq, new Callback<LordatraPostOffersNPromosRes>() {
                                @Override
                                public void success(LordatraPostOffersNPromosRes model, Response response) {
                                    Log.d("Lordatra", "Lordatra res 2 : " + model.getStatus()+model.getMessage());
                                    // Either message counts as activation; the lordatraSignUp flag
                                    // is saved before login runs, so it stays set even if the
                                    // login that follows fails.
                                    if (model.getMessage().equals("User Activated")||model.getMessage().equals("success")) {
                                        editor.putString("lordatraSignUp", "1");
                                        editor.commit();
                                        // The overlay spinner is left showing; the login callbacks
                                        // hide it and unblock the overlay.
                                        lordatraLoginAPICall();
                                    }
                                    else{
                                        Toast.makeText(LordatraSignupActivity.this, ""+model.getMessage(), Toast.LENGTH_SHORT).show();
                                        lordatraPBRL1.setVisibility(View.GONE);
                                        lordatraDisableView(otp_view.findViewById(R.id.lordatraRL), false);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    String err = error.getMessage();
                                    Toast.makeText(LordatraSignupActivity.this, "Error : " + err, Toast.LENGTH_SHORT).show();
                                    lordatraPBRL1.setVisibility(View.GONE);
                                    lordatraDisableView(otp_view.findViewById(R.id.lordatraRL), false);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(LordatraSignupActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            lordatraPBRL1.setVisibility(View.GONE);
                            lordatraDisableView(otp_view.findViewById(R.id.lordatraRL), false);
                        }
                    } else {
                        Toast.makeText(LordatraSignupActivity.this, "Entered wrong OTP", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LordatraSignupActivity.this, "Enter OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sets submit enabled after every edit, whatever the length; the 6-character rule is applied
     * in the click handler.
     */
    private final TextWatcher otp_watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            if (s.length() == 6) {
                submit.setEnabled(true);
            } else {
                submit.setEnabled(true);
            }
        }
    };

    /**
     * Public with a MenuItem parameter, the signature that a menu item's android:onClick attribute
     * needs.
     */
    public void lordatra1(MenuItem item) {
        et_gender.setText("Male");
    }

    public void lordatra2(MenuItem item) {
        et_gender.setText("Female");
    }

    /**
     * Errors are cleared first so a message from an earlier attempt does not remain on a field
     * that is now valid.
     */
    private void lordatraSignupAPICall() {
        // Reset errors.
        et_mob.setError(null);
        et_City.setError(null);
        et_pwd.setError(null);
        et_name.setError(null);
        et_email.setError(null);

        boolean cancel = false;
        View focusView = null;

        // Validate the form fields in order.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            et_name.setError("Enter full name");
            focusView = et_name;
            cancel = true;
        } else if (TextUtils.isEmpty(et_email.getText().toString())) {
            et_email.setError("Enter email id");
            focusView = et_email;
            cancel = true;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(et_email.getText().toString()).matches()) {
            et_email.setError("Enter valid email id");
            focusView = et_email;
            cancel = true;
        } else if (TextUtils.isEmpty(et_mob.getText().toString())) {
            et_mob.setError("Enter mobile no.");
            focusView = et_mob;
            cancel = true;
        } else if (et_mob.getText().toString().length() < 10) {
            et_mob.setError("Enter valid mobile no.");
            focusView = et_mob;
            cancel = true;
        } else if (TextUtils.isEmpty(et_Country.getText().toString())) {
            et_Country.setError("Enter country");
            focusView = et_Country;
            cancel = true;
        } else if (TextUtils.isEmpty(et_State.getText().toString())) {
            et_State.setError("Enter state");
            focusView = et_State;
            cancel = true;
        } else if (TextUtils.isEmpty(et_City.getText().toString())) {
            et_City.setError("Enter city");
            focusView = et_City;
            cancel = true;
        } else if (TextUtils.isEmpty(et_gender.getText().toString())||et_gender.getText().toString().equals("Select Gender")) {
            et_gender.setError("Select gender");
            focusView = et_gender;
            cancel = true;
        } else if (TextUtils.isEmpty(et_pwd.getText().toString())) {
            et_pwd.setError("Enter password");
            focusView = et_pwd;
            cancel = true;
        }

        // Every branch that sets cancel also sets focusView, so focusView is not null here.
        if (cancel) {
            // There was an error; focus the first form field with an error.
            focusView.requestFocus();
        } else {
            // The terms checkbox and the connection are checked only after every field passes,
            // each with a toast and no request.
            if(!lordatraChkBox.isChecked()){
                Toast.makeText(LordatraSignupActivity.this, "Accept terms & conditions", Toast.LENGTH_SHORT).show();
            }
            else {
                if (!lordatraConnDetector.isConnectingToInternet()) {
                    Toast.makeText(LordatraSignupActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                } else {
                    lordatraPBRL.setVisibility(View.VISIBLE);
                    // Touches on the whole form are blocked while the request runs so the user
                    // cannot resend or edit it.
                    lordatraDisableView(findViewById(R.id.lordatraLL), true);
                    LordatraSignupRequest lordatraReq = new LordatraSignupRequest();
                    lordatraReq.setName(et_name.getText().toString());
                    lordatraReq.setEmailId(et_email.getText().toString());
                    lordatraReq.setMobNo(et_mob.getText().toString());
                    // The state field goes into location, and the city field is sent separately as
                    // city.
                    lordatraReq.setLocation(et_State.getText().toString());
                    lordatraReq.setPwd(et_pwd.getText().toString());
                    lordatraReq.setGender(et_gender.getText().toString());
                    lordatraReq.setCountry(et_Country.getText().toString());
                    lordatraReq.setCity(et_City.getText().toString());
                    lordatraReq.setReferral_no(et_ref.getText().toString());
                    // The request holds the password, so its body is not logged.
                    Log.d("Lordatra", "Lordatra req 1");
                    try {
                        restInt.lordatraSignupAPI(lordatraReq, new Callback<LordatraSignupResponse>() {
                            @Override
                            public void success(LordatraSignupResponse model, Response response) {
                                Log.d("Lordatra", "Lordatra res 1 : "+model.getStatus());
                                // Spinner and form are reset before the branches, so the form is
                                // usable again whatever the server answers.
                                lordatraPBRL.setVisibility(View.GONE);
                                lordatraDisableView(findViewById(R.id.lordatraLL), false);
                                // "Success" means no OTP step and goes back; the OTP message keeps
                                // the user id and OTP and shows a dialog that cannot be cancelled,
                                // so the overlay appears only after OK; any other message is shown
                                // as a toast.
                                if(model.getMessage().equals("Success")){
                                    Toast.makeText(LordatraSignupActivity.this, "Registered successfully", Toast.LENGTH_SHORT).show();
                                    onBackPressed();
                                }
                                else if(model.getMessage().equals("User Added and Otp Send for verification")){
                                    lordatraUserId = model.getUserId();
                                    lordatraOTP = "" + model.getOtp();
                                    AlertDialog.Builder alert = new AlertDialog.Builder(LordatraSignupActivity.this);
                                    alert.setCancelable(false);
                                    alert.setMessage("OTP sent on your registered email id/ mobile no., please check your inbox.");
                                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            lordatraShowOTPView();
                                        }
                                    });
                                    alert.show();
                                }
                                else{
                                    Toast.makeText(LordatraSignupActivity.this, ""+model.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                String err = error.getMessage();
                                Toast.makeText(LordatraSignupActivity.this, "Error : " + err, Toast.LENGTH_SHORT).show();
                                lordatraPBRL.setVisibility(View.GONE);
                                lordatraDisableView(findViewById(R.id.lordatraLL), false);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(LordatraSignupActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        lordatraPBRL.setVisibility(View.GONE);
                        lordatraDisableView(findViewById(R.id.lordatraLL), false);
                    }
                }
            }
        }
    }

    /**
     * A view can have only one parent, so this must run at most once per instance; a second call
     * with otp_view already attached throws IllegalStateException.
     */
    public void lordatraShowOTPView() {
        lordatraVG.addView(otp_view);
    }

    private void lordatraLoginAPICall() {            // Logs in with the newly registered credentials
        // Resets both the form and the OTP overlay, because this runs while the overlay is showing
        // after verify.
        if (!lordatraConnDetector.isConnectingToInternet()) {
            Toast.makeText(LordatraSignupActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            lordatraPBRL.setVisibility(View.GONE);
            lordatraDisableView(findViewById(R.id.lordatraLL), false);
            lordatraPBRL1.setVisibility(View.GONE);
            lordatraDisableView(otp_view.findViewById(R.id.lordatraRL), false);
        } else {
            PackageInfo pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Formats the version as name plus code in brackets, for example versionName "1.2" and
            // versionCode 5 give "1.2(5)".
            String lordatraAppVer  = pInfo.versionName + "(" +pInfo.versionCode+")";
            // The ANDROID_ID setting is the value sent as the mac id.
            String lordatraMacID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            String lordatraOSVer = Build.VERSION.RELEASE;
            String lordatraDeviceInfo = Build.BRAND + " " + Build.MODEL;
            LordatraLoginRequest lordatraReq = new LordatraLoginRequest();
            lordatraReq.setEmailId(et_email.getText().toString());
            lordatraReq.setPassword(et_pwd.getText().toString());
            lordatraReq.setAppVersion("" + lordatraAppVer);
            // An empty device id is sent as-is if the GCM token has not arrived.
            lordatraReq.setDeviceId("" + lordatraDeviceID);
            lordatraReq.setDeviceInfo("" + lordatraDeviceInfo);
            lordatraReq.setMacId("" + lordatraMacID);
            lordatraReq.setOsVersion("" + lordatraOSVer);
            lordatraReq.setDeviceType("Android");
            try {
                restInt.lordatraLoginAPI(lordatraReq, new Callback<LordatraLoginResponse>() {
                    @Override
                    public void success(LordatraLoginResponse model, Response response) {
                        Log.d("Lordatra", "Lordatra OTP : 02 " + model.getRegistration_bonus()+model.getMessage());
                        lordatraPBRL.setVisibility(View.GONE);
                        lordatraDisableView(findViewById(R.id.lordatraLL), false);
                        // Only the exact message "success" counts as logged in; the user id is
                        // stored both in the static LordatraConstantValues field and in
                        // preferences.
                        if (model.getMessage().equals("success")) {
                            Toast.makeText(LordatraSignupActivity.this, "Logged in successfully", Toast.LENGTH_SHORT).show();
                            LordatraConstantValues.lordatraUserID = "" + model.getUserId();
                            // Each commit writes synchronously; prefixing "" stores a null field
                            // as the text "null".
                            editor.putString("lordatraUserID", "" + LordatraConstantValues.lordatraUserID); // Storing string
                            editor.commit(); // commit changes
                            editor.putString("lordatraFullName", "" + model.getFullname()); // Storing string
                            editor.commit(); // commit changes
                            editor.putString("lordatraMobNo", "" + model.getMobile()); // Storing string
                            editor.commit(); // commit changes
                            editor.putString("lordatraEmailID", "" + model.getEmailId()); // Storing string
                            editor.commit(); // commit changes
                            editor.putString("lordatraIsRefReg", "" + model.getRegistration_bonus()); // Storing string
                            editor.commit(); // commit changes
                            editor.putString("lordatraCountry", "" + model.getCountry()); // Storing string
                            editor.commit(); // commit changes
                            editor.putString("lordatraState", ""+model.getState()); // Storing string
                            editor.commit(); // commit changes
                            editor.putString("lordatraCity", ""+model.getCity()); // Storing string
                            editor.commit(); // commit changes
                            FilterFrag.refreshButtons(1);
                            // Finishing here skips the Back navigation used by the other success
                            // path.
                            finish();
                        }
                        else {
                            // On a refused login the overlay stays attached and is unblocked so
                            // the user can submit again.
                            Toast.makeText(LordatraSignupActivity.this, ""+model.getMessage(), Toast.LENGTH_SHORT).show();
                            lordatraPBRL1.setVisibility(View.GONE);
                            lordatraDisableView(otp_view.findViewById(R.id.lordatraRL), false);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        String err = error.getMessage();
                        Toast.makeText(LordatraSignupActivity.this, "Error : " + err, Toast.LENGTH_SHORT).show();
                        lordatraPBRL.setVisibility(View.GONE);
                        lordatraDisableView(findViewById(R.id.lordatraLL), false);
                        lordatraPBRL1.setVisibility(View.GONE);
                        lordatraDisableView(otp_view.findViewById(R.id.lordatraRL), false);
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(LordatraSignupActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                lordatraPBRL.setVisibility(View.GONE);
                lordatraDisableView(findViewById(R.id.lordatraLL), false);
                lordatraPBRL1.setVisibility(View.GONE);
                lordatraDisableView(otp_view.findViewById(R.id.lordatraRL), false);
            }
        }
    }

    /**
     * Walks the view tree depth-first and gives every view a touch listener that returns disable;
     * returning true consumes the touch so clicks and focus changes do not happen, and false lets
     * the view handle it as usual. Each call replaces the previous listener, so one false call
     * undoes a true one. For example, a layout with 3 children that each hold 2 views gets 10
     * listeners.
     */
    public static void lordatraDisableView(View v, final boolean disable) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return disable;
            }
        });
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {

                View child = vg.getChildAt(i);

                lordatraDisableView(child,disable);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.w("MainActivity", "onResume");
        // The same receiver is registered under both actions; one unregisterReceiver call removes
        // it from both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationSuccess"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationError"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.w("MainActivity", "onPause");
        // Broadcasts sent while the activity is paused are not delivered, since
        // LocalBroadcastManager keeps no sticky copies.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister the Broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }
}
