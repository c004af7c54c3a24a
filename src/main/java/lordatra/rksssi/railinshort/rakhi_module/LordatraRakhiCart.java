/*
 * Shows a single-item cart built from product values held in static fields of
 * LordatraConstantValues, collects sender and delivery details, and submits an order. onCreate
 * binds the views and prefills the form from the "LordatraPrefs" SharedPreferences. It then calls
 * lordatraPopulateCart, which works out shipping, subtotal and the grandTotal string, and wires
 * country→state→city autocompletion from static JSON arrays. The pay button validates the form and
 * saves the fields back to preferences. When the India flag is 1, it launches
 * LordatraPayUMoneyActivity for a result, and onActivityResult then calls
 * lordatraCheckoutDealsAPI; otherwise it calls lordatraCheckoutDealsAPI directly. The checkout
 * callback hides the cart and form cards and fills a confirmation card.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import lordatra.rksssi.railinshort.DataObject;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraPayUMoneyActivity;

public class LordatraRakhiCart extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter1;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Static, so the value is shared by every instance of this activity. It is read from
     * preferences in onCreate, replaced with "10" in lordatraCheckoutDealsAPI when empty, and then
     * parsed as an int for the request.
     */
    private static String lordatraUserID;
    private String lordatraFullName;
    private String mobNo;
    private String lordatraEmailID;
    private LinearLayout llContainer;
    private RelativeLayout progressLayout;

    Intent callIntent;
    final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 101;
    final int MY_PERMISSIONS_REQUEST_ACCESS_CALL = 201;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    RestAdapter radapter;
    LordatraAPIsInterface restInt;
    private Spinner lordatraCategories;
    private List<String> lordatraCats;
    private List<String> lordatraCatsValue;
    String lordatraCountry = "";
    String lordatraCity = "";
    String lordatraArea = "";
    String lordatraCategory = "";
    String lordatraCategoryString = "";
    String lordatraWhichCat="";

    private EditText address;
    private EditText mobile;
    private EditText email;
    private CardView card_view;
    private CardView card_view1;
    private CardView card_view3;
    private TextView thankutext;

    private TextView grand_total;
    private TextView shipping;
    private TextView subtotal;
    private TextView amtTbPaid;

    private TextView ll_name;
    private TextView total_items;
    private TextView order_id;
    private TextView delivery_address;
    private TextView total_paid;
    private TextView exp_date;

    /**
     * Set by lordatraPopulateCart to "1", "2" or "3" depending on which country branch runs, and
     * sent unchanged as the cart entry's shipping field.
     */
    String lordatraShippingType;
    /**
     * Shipping for the whole quantity, computed in lordatraPopulateCart; it is sent as the cart's
     * shipping amount and added to subtotalVal in calGrandTotal.
     */
    private double shippingVal = 0.0;
    private double subtotalVal = 0.0;
    private LinearLayout ll6;

    private String lordatraDealPin;

    private String lordatraDealAddress;
    private Button pay_now;


    private Button ok;
    LordatraConnectionDetector lordatraConnDetector;
    /**
     * Filled from the payment activity's result extras; on the non-India path it stays empty, so
     * lordatraCheckoutDealsAPI substitutes its fallback value.
     */
    String txnId = "";
    /**
     * The text form of subtotal plus shipping, written by calGrandTotal. The pay handler parses it
     * with Double.parseDouble, so it must stay numeric; its starting value "0" covers the case
     * where no total has been computed.
     */
    String grandTotal = "0";
    /**
     * Raw list of DataObject rows shown by the recycler. lordatraPopulateCart holds one entry,
     * onResume's click handler removes rows, and its size becomes the total item count on the
     * confirmation card.
     */
    ArrayList results;
    public AutoCompleteTextView name;

    public AutoCompleteTextView pin;

    public AutoCompleteTextView etCountry;
    public AutoCompleteTextView etCity;

    public AutoCompleteTextView etState;


    private String lordatraCountry1;
    private String lordatraState1;
    private String lordatraCity1;

    private View change_loc_view;
    private Button hButton;
    public AutoCompleteTextView lordatraLocATV;
    public AutoCompleteTextView lordatraAreaATV;
    public AutoCompleteTextView lordatraCountryATV;
    private Button lordatraSearchBtn;
    private Button lordatraCancelBtn;
    private static ArrayList<String> lordatraCountriesList;
    private static ArrayList<String> lordatraStatesList;
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private double currentLatitude;
    private double currentLongitude;


    private Button lordatraChangeLocBtn;
    private Button lordatraNearMeBtn;
    private ViewGroup vg;
    ArrayList tempList;

    /**
     * Request code passed to startActivityForResult; onActivityResult acts only on results that
     * carry this code.
     */
    private static final int BAPPA_CODE    = 777;

    /**
     * Acts only when the India flag is 1, the request code is BAPPA_CODE and the result Intent is
     * non-null. txnId is stored before the status check. Only the exact status string "003"
     * continues to checkout; any other status shows a failure toast and submits no order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Lordatra", "tilli2: "+requestCode+resultCode);

        if (LordatraConstantValues.lordatraIsIndiaSelected==1) {
            if((requestCode == BAPPA_CODE)&&(data!=null)) {
                String LordatraStatus = data.getStringExtra("LordatraStatus");
                txnId = data.getStringExtra("LordatraTxnID");
                if (LordatraStatus.equals("003")) {

                    lordatraCheckoutDealsAPI();

                } else {
                    Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The order of calls matters. Views must be bound before lordatraPopulateCart writes the
     * totals and replaces the adapter, and restInt must exist before any checkout. The
     * autocomplete adapters are wired last, after the cart is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.lordatra_action_bar_bck);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        setContentView(R.layout.lordatra_cart_list);

        // The same preferences and editor are reused by the pay handler, which writes these keys
        // back. Values entered once therefore prefill the form on later visits.
        pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        editor = pref.edit();

        lordatraUserID = pref.getString("lordatraUserID", "");
        lordatraFullName = pref.getString("lordatraFullName", "");
        mobNo = pref.getString("lordatraMobNo", "");
        lordatraEmailID = pref.getString("lordatraEmailID", "");
        lordatraDealAddress = pref.getString("lordatraDealAddress", "");
        lordatraDealPin = pref.getString("lordatraDealPin", "");


        card_view = (CardView) findViewById(R.id.card_view);
        card_view1 = (CardView) findViewById(R.id.card_view1);
        card_view3 = (CardView) findViewById(R.id.card_view3);

        pay_now = (Button) findViewById(R.id.pay_now);
        ok = (Button) findViewById(R.id.ok);

        etCountry = (AutoCompleteTextView) findViewById(R.id.etCountry);

        etCity = (AutoCompleteTextView) findViewById(R.id.etCity);

        etState = (AutoCompleteTextView) findViewById(R.id.etState);

        name = (AutoCompleteTextView) findViewById(R.id.name);

        pin = (AutoCompleteTextView) findViewById(R.id.pin);

        address = (EditText) findViewById(R.id.address);
        mobile = (EditText) findViewById(R.id.mobile);
        email = (EditText) findViewById(R.id.email);
        ll6 = (LinearLayout) findViewById(R.id.ll6);

        amtTbPaid = (TextView) findViewById(R.id.amtTbPaid);
        thankutext = (TextView) findViewById(R.id.thankutext);

        // These locals shadow the fields of the same names, so the fields lordatraCountry1,
        // lordatraState1 and lordatraCity1 are not assigned here.
        lordatraFullName = pref.getString("lordatraFullName", "");
        mobNo = pref.getString("lordatraMobNo", "");
        lordatraEmailID = pref.getString("lordatraEmailID", "");
        lordatraDealAddress = pref.getString("lordatraDealAddress", "");
        lordatraDealPin = pref.getString("lordatraDealPin", "");
        String lordatraCountry1 = pref.getString("lordatraCountry", "");
        String lordatraState1 = pref.getString("lordatraState", "");
        String lordatraCity1 = pref.getString("lordatraCity", "");
        String lordatraMobNo1 = pref.getString("lordatraMobNo", "");
        String lordatraEmailID1 = pref.getString("lordatraEmailID", "");

        // Each field is prefilled only when the stored value is non-empty and is not the literal
        // text "null"; otherwise the field keeps its layout default.
        if ((lordatraDealAddress != null) && (lordatraDealAddress.length() > 0) && (!lordatraDealAddress.equals("null")))
            address.setText(lordatraDealAddress);

        if ((lordatraDealPin != null) && (lordatraDealPin.length() > 0) && (!lordatraDealPin.equals("null")))
            pin.setText(lordatraDealPin);


        if ((lordatraFullName != null) && (lordatraFullName.length() > 0) && (!lordatraFullName.equals("null")))
            name.setText(lordatraFullName);


        if ((lordatraMobNo1 != null) && (lordatraMobNo1.length() > 0) && (!lordatraMobNo1.equals("null")))
            mobile.setText(lordatraMobNo1);


        if ((lordatraEmailID1 != null) && (lordatraEmailID1.length() > 0) && (!lordatraEmailID1.equals("null")))
            email.setText(lordatraEmailID1);

        if ((lordatraCountry1 != null) && (lordatraCountry1.length() > 0) && (!lordatraCountry1.equals("null")))
            etCountry.setText(lordatraCountry1);

        if ((lordatraState1 != null) && (lordatraState1.length() > 0) && (!lordatraState1.equals("null")))
            etState.setText(lordatraState1);


        if ((lordatraCity1 != null) && (lordatraCity1.length() > 0) && (!lordatraCity1.equals("null")))
            etCity.setText(lordatraCity1);

        // Inflated with no parent, so the XML root's layout params are not applied. That is why
        // MATCH_PARENT params are set explicitly right after.
        change_loc_view = getLayoutInflater().inflate(R.layout.change_location,
                null);
        change_loc_view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        // The activity's content root, kept in a field.
        vg = (ViewGroup) findViewById(android.R.id.content);
        ImageView lordatraHamburger = (ImageView) findViewById(R.id.lordatraHamburger);
        Button button_advwithus = (Button) findViewById(R.id.button_advwithus007);
        button_advwithus.setText("Impanel\nYour Shop");
        // The button's label is set, but the button stays invisible, so it takes up its space in
        // the layout without showing.
        button_advwithus.setVisibility(View.INVISIBLE);


        lordatraHamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });


        grand_total = (TextView) findViewById(R.id.grand_total);
        shipping = (TextView) findViewById(R.id.shipping);
        subtotal = (TextView) findViewById(R.id.subtotal);
        ll_name = (TextView) findViewById(R.id.ll_name);
        total_items = (TextView) findViewById(R.id.total_items);
        order_id = (TextView) findViewById(R.id.order_id);
        delivery_address = (TextView) findViewById(R.id.delivery_address);
        total_paid = (TextView) findViewById(R.id.total_paid);
        exp_date = (TextView) findViewById(R.id.exp_date);

        mRecyclerView = (RecyclerView) findViewById(R.id.lordatra_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);


        // specify an adapter
        mAdapter1 = new LordatraRakhiCartRecyclerViewAdapter(getDataSet(), this);
        mRecyclerView.setAdapter(mAdapter1);


        lordatraCategories = (Spinner) findViewById(R.id.et_category);
        progressLayout = (RelativeLayout) findViewById(R.id.lordatraProgressBar);


        // A Retrofit 1 RestAdapter; restInt built from it carries the asynchronous checkout call
        // used in lordatraCheckoutDealsAPI.
        radapter = new RestAdapter.Builder().setEndpoint("https://www.shopapp.example/admin").build(); //Set the Root URL
        restInt = radapter.create(LordatraAPIsInterface.class); //Create an Interface

        lordatraConnDetector = new LordatraConnectionDetector(LordatraRakhiCart.this);

        // pop up content view

        lordatraPopulateCart();
        lordatraLocATV = (AutoCompleteTextView) change_loc_view
                .findViewById(R.id.login_email);
        lordatraAreaATV = (AutoCompleteTextView) change_loc_view
                .findViewById(R.id.login_password);
        lordatraCountryATV = (AutoCompleteTextView) change_loc_view
                .findViewById(R.id.etCountry);
        lordatraSearchBtn = (Button) change_loc_view
                .findViewById(R.id.button_signin);
        lordatraCancelBtn = (Button) change_loc_view
                .findViewById(R.id.button_cancel);

        // These static lists are recreated on each onCreate, so earlier state or city suggestions
        // do not carry over.
        lordatraCountriesList = new ArrayList<String>();
        lordatraStatesList = new ArrayList<String>();

        Log.d("lordatra", "tilli : " + LordatraConstantValues.lordatraCountriesStaticList);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                LordatraRakhiCart.this, android.R.layout.simple_dropdown_item_1line,
                LordatraConstantValues.lordatraCountriesStaticList);
        // A threshold of 1 shows suggestions after the first typed character.
        lordatraCountryATV.setThreshold(1);
        lordatraCountryATV.setAdapter(adapter);
        // When a country is picked, its position in lordatraCountriesStaticList selects the object
        // at the same index in lordatraStatesArray. That object is keyed by the country name and
        // holds the state names. For example, a country at index 2 reads
        // lordatraStatesArray[2][countryName]. So the two static structures must stay in the same
        // order.
        lordatraCountryATV
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int lordatraPos, long arg3) {
                        Log.d("lordatra", "tilli : " + LordatraConstantValues.lordatraCountriesStaticList);
                        // Removing the list from itself empties it, so states from an earlier pick
                        // do not remain.
                        lordatraStatesList.removeAll(lordatraStatesList);
                        try {
                            JSONObject lordatraObj = LordatraConstantValues.lordatraStatesArray
                                    .getJSONObject(LordatraConstantValues.lordatraCountriesStaticList.indexOf(lordatraCountryATV
                                            .getText().toString()));
                            Log.d("lordatra", "tilli : " + lordatraObj);
                            JSONArray lordatraArray = lordatraObj.getJSONArray(lordatraCountryATV
                                    .getText().toString());
                            Log.d("lordatra", "tilli : " + lordatraArray);
                            if (lordatraArray != null) {
                                for (int i = 0; i < lordatraArray.length(); i++) {
                                    lordatraStatesList.add(lordatraArray.get(i).toString());
                                }
                            }
                            // A new adapter is built over the refilled list and attached to the
                            // state field, so the new entries show up in its dropdown.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                    LordatraRakhiCart.this,
                                    android.R.layout.simple_dropdown_item_1line,
                                    lordatraStatesList);
                            lordatraLocATV.setThreshold(1);
                            lordatraLocATV.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("lordatra", "tilli : " + e.getLocalizedMessage());
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                    LordatraRakhiCart.this,
                                    android.R.layout.simple_dropdown_item_1line,
                                    lordatraStatesList);
                            lordatraLocATV.setThreshold(1);
                            lordatraLocATV.setAdapter(adapter);
                        }

                    }
                });

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
                LordatraRakhiCart.this, android.R.layout.simple_dropdown_item_1line,
                lordatraStatesList);
        lordatraLocATV.setThreshold(1);
        lordatraLocATV.setAdapter(adapter1);
        // Final so the state listener below can capture it. It is cleared and refilled on every
        // state pick, and adapter2 starts over it while it is still empty.
        final ArrayList<String> lordatraCitiesList = new ArrayList<String>();
        // City lookup goes two levels deep. The country index selects an object in
        // lordatraCitiesArray, whose array is keyed by country name. Inside that array, the
        // state's index in lordatraStatesList selects an object keyed by the state name. Both
        // positions must match the order used to build the state list.
        lordatraLocATV
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int lordatraPos, long arg3) {

                        lordatraCitiesList.removeAll(lordatraCitiesList);

                        try {

                            JSONObject lordatraCountryObj = LordatraConstantValues.lordatraCitiesArray
                                    .getJSONObject(LordatraConstantValues.lordatraCountriesStaticList.indexOf(lordatraCountryATV
                                            .getText().toString()));
                            Log.d("lordatra", "tilli : " + lordatraCountryObj);
                            JSONArray lordatraCountryArray = lordatraCountryObj.getJSONArray(lordatraCountryATV
                                    .getText().toString());
                            Log.d("lordatra", "tilli : " + lordatraCountryArray);

                            JSONObject lordatraObj = lordatraCountryArray
                                    .getJSONObject(lordatraStatesList.indexOf(lordatraLocATV
                                            .getText().toString()));
                            Log.d("lordatra", "tilli : " + lordatraObj);
                            JSONArray lordatraArray = lordatraObj.getJSONArray(lordatraLocATV
                                    .getText().toString());
                            Log.d("lordatra", "tilli : " + lordatraArray);
                            if (lordatraArray != null) {
                                for (int i = 0; i < lordatraArray.length(); i++) {
                                    lordatraCitiesList.add(lordatraArray.get(i).toString());
                                }
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                    LordatraRakhiCart.this,
                                    android.R.layout.simple_dropdown_item_1line,
                                    lordatraCitiesList);
                            lordatraAreaATV.setThreshold(1);
                            lordatraAreaATV.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("lordatra", "tilli : " + e.getLocalizedMessage());
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                    LordatraRakhiCart.this,
                                    android.R.layout.simple_dropdown_item_1line,
                                    lordatraCitiesList);
                            lordatraAreaATV.setThreshold(1);
                            lordatraAreaATV.setAdapter(adapter);

                        }

                    }
                });

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                LordatraRakhiCart.this, android.R.layout.simple_dropdown_item_1line,
                lordatraCitiesList);
        lordatraAreaATV.setThreshold(1);
        lordatraAreaATV.setAdapter(adapter2);
        // Validation runs as an else-if chain in form order, so only the first empty or invalid
        // field gets an error and focus. The email must match Patterns.EMAIL_ADDRESS. Every other
        // field only has to be non-empty; mobile is not checked for format.
        pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Errors from an earlier attempt are cleared first, so only the current first
                // failure stays marked.
                name.setError(null);
                address.setError(null);
                pin.setError(null);
                etCountry.setError(null);
                etCity.setError(null);
                etState.setError(null);
                mobile.setError(null);
                email.setError(null);

                boolean cancel = false;
                View focusView = null;



                if (TextUtils.isEmpty(name.getText().toString())) {
                    name.setError("Enter name");
                    focusView = name;
                    cancel = true;
                } else if (TextUtils.isEmpty(address.getText().toString())) {
                    address.setError("Enter address");
                    focusView = address;
                    cancel = true;
                } else if (TextUtils.isEmpty(pin.getText().toString())) {
                    pin.setError("Enter pin");
                    focusView = pin;
                    cancel = true;
                } else if (TextUtils.isEmpty(etCity.getText().toString())) {
                    etCity.setError("Enter city");
                    focusView = etCity;
                    cancel = true;
                } else if (TextUtils.isEmpty(etState.getText().toString())) {
                    etState.setError("Enter state");
                    focusView = etState;
                    cancel = true;
                } else if (TextUtils.isEmpty(etCountry.getText().toString())) {
                    etCountry.setError("Enter country");
                    focusView = etCountry;
                    cancel = true;
                } else if (TextUtils.isEmpty(mobile.getText().toString())) {
                    mobile.setError("Enter mobile");
                    focusView = mobile;
                    cancel = true;
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                    email.setError("Enter valid email id");
                    focusView = email;
                    cancel = true;
                }

                // focusView is set on every branch that sets cancel, so it is non-null here.
                if (cancel) {
                    // There was an error; focus the first
                    // form field with an error.
                    focusView.requestFocus();
                } else {

                // With no connection, the click only shows a toast; nothing is saved and no
                // payment starts.
                if (!lordatraConnDetector.isConnectingToInternet()) {
                    // Internet Connection is not present
                    Toast.makeText(LordatraRakhiCart.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();


                } else {

                    // Each form value is written back with a synchronous commit, so the next
                    // onCreate prefills the form with what was entered here.
                    editor.putString("lordatraDealAddress", "" + address.getText());
                    editor.commit();
                    editor.putString("lordatraDealPin", "" + pin.getText());
                    editor.commit();

                    editor.putString("lordatraDealAddress", "" + address.getText().toString());
                    editor.commit();
                    editor.putString("lordatraDealPin", "" + pin.getText().toString());
                    editor.commit();
                    editor.putString("lordatraCity", "" + etCity.getText().toString());
                    editor.commit();
                    editor.putString("lordatraState", "" + etState.getText().toString());
                    editor.commit();
                    String curr_country = etCountry.getText().toString();
                    editor.putString("lordatraCountry", "" + curr_country);
                    editor.commit();


                    editor.putString("lordatraFullName", "" + name.getText().toString());
                    editor.commit();
                    editor.putString("lordatraMobNo", "" + mobile.getText().toString());
                    editor.commit();
                    editor.putString("lordatraEmailID", "" + email.getText().toString());
                    editor.commit();

                    Intent lordatraI = new Intent(LordatraRakhiCart.this, LordatraPayUMoneyActivity.class);
                    lordatraI.putExtra("lordatraFullName", "" + name.getText().toString());
                    lordatraI.putExtra("lordatraMobNo", "" + mobile.getText().toString());
                    lordatraI.putExtra("lordatraEmailID", "" + email.getText().toString());
                    // grandTotal is the string set by calGrandTotal; it is parsed here and passed
                    // to the payment activity as the price.
                    lordatraI.putExtra("lordatraPopUpsBasePrice", Double.parseDouble("" + grandTotal));

                    // On the India path, the confirmation texts are set before payment starts, and
                    // checkout waits for onActivityResult. On the other path, checkout runs at
                    // once with no transaction id.
                    if (LordatraConstantValues.lordatraIsIndiaSelected == 1) {
                        ll6.setVisibility(View.VISIBLE);

                        amtTbPaid.setText("Amount\n" + "Paid : ");
                        thankutext.setText("Thank you for Shopping with Sample Mart App!! Your Order has been placed.\nHappy Shopping!");

                        startActivityForResult(lordatraI, BAPPA_CODE);
                    } else {
                        lordatraCheckoutDealsAPI();
                    }


                }
            }
            }
        });


        // Both the OK button and the header image just go back.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Replaces results with a new empty list and returns that same list, so the field and the
     * first adapter share it.
     */
    private ArrayList<DataObject> getDataSet() {
        results = new ArrayList<>();

        return results;
    }

    /**
     * Recursively attaches to v and every descendant a touch listener that returns disable. A true
     * value consumes each touch, so the views stop reacting; false lets normal handling run. Any
     * touch listener already on those views is replaced.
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
                lordatraDisableView(child, disable);
            }
        }
    }


    /**
     * Shows the progress overlay and builds a request with one cart entry taken from the static
     * product strings, plus the shipping type and amount; all three tax fields are "0". Sender and
     * delivery addresses are built from the same form fields. The Retrofit 1 callback hides the
     * overlay on both success and failure.
     */
    public void lordatraCheckoutDealsAPI() {


        progressLayout.setVisibility(View.VISIBLE);

        // RakhiCheckOutReq, RakhiCartArray, SenderAddress, DeliveryAddress1 and CheckOutRes are
        // used here only through their setters and getters.
        RakhiCheckOutReq lordatraReq = new RakhiCheckOutReq();

        List<RakhiCartArray> cartArray = new ArrayList<RakhiCartArray>();


                RakhiCartArray lordatraArray = new RakhiCartArray();
                // Values are copied with "" + prefixes, so a null static string is sent as the
                // text "null" rather than as null.
                lordatraArray.setPaidAmt("" + LordatraConstantValues.products_total_str);
                lordatraArray.setQty("" + LordatraConstantValues.products_qty_str);
                lordatraArray.setProductId("" + LordatraConstantValues.products_id_str);
                lordatraArray.setShipping("" + lordatraShippingType);
                lordatraArray.setShippingAmt("" + shippingVal);
                lordatraArray.setCgst("0");
                lordatraArray.setSgst("0");
                lordatraArray.setIgst("0");
                cartArray.add(lordatraArray);

        lordatraReq.setCartArray(cartArray);


        SenderAddress senderAddress = new SenderAddress();
        senderAddress.setName("" + name.getText());
        senderAddress.setAddressLine1("" + address.getText());
        senderAddress.setAddressLine2("");
        senderAddress.setPin("" + pin.getText());
        senderAddress.setCity("" + etCity.getText());
        senderAddress.setState("" + etState.getText());
        senderAddress.setCountry("" + etCountry.getText());
        senderAddress.setMobile("" + mobile.getText());
        senderAddress.setEmail("" + email.getText());

        DeliveryAddress1 deliveryAddress = new DeliveryAddress1();
        deliveryAddress.setName("" + name.getText());
        deliveryAddress.setAddressLine1("" + address.getText());
        deliveryAddress.setAddressLine2("");
        deliveryAddress.setPin("" + pin.getText());
        deliveryAddress.setCity("" + etCity.getText());
        deliveryAddress.setState("" + etState.getText());
        deliveryAddress.setCountry("" + etCountry.getText());
        deliveryAddress.setMobile("" + mobile.getText());
        deliveryAddress.setEmail("" + email.getText());

        lordatraReq.setSenderAddress(senderAddress);
        lordatraReq.setDeliveryAddress(deliveryAddress);


        // An empty or null transaction id, as on the non-India path, is replaced by a fixed id
        // before sending.
        if ((txnId == null) || (txnId.equals("")))
            txnId = "TXN007";


        // An empty user id falls back to "10", and the result must parse as an int for setUserId.
        if ((lordatraUserID == null) || (lordatraUserID.length() <= 0))
            lordatraUserID = "10";

        lordatraReq.setUserId(Integer.parseInt("" + lordatraUserID));

        lordatraReq.setGrandTotal("" + grandTotal);
        lordatraReq.setTxnId("" + txnId);
        // The India flag's numeric value is sent as text in spType.
        lordatraReq.setSpType("" + LordatraConstantValues.lordatraIsIndiaSelected);

        // This catch only covers exceptions thrown while the request is being built or queued;
        // network and server errors arrive in failure instead.
        try {


        restInt.lordatraCheckoutRakhiAPI(lordatraReq, new Callback<CheckOutRes>() {
            @Override
            public void success(CheckOutRes model, Response response) {


                progressLayout.setVisibility(View.GONE);
                // Only the message "DataFound" counts as success. Any other message is shown to
                // the user as a toast, and the form stays visible.
                if (model.getMessage().equals("DataFound")) {
                    card_view.setVisibility(View.GONE);
                    card_view1.setVisibility(View.GONE);
                    card_view3.setVisibility(View.VISIBLE);

                    mRecyclerView.setVisibility(View.GONE);

                    // City with pin, then state, then country are appended only if the address
                    // doesn't already contain them, ignoring case. For example, "12 Park Rd, Pune"
                    // with city Pune, state MH and country India gives "12 Park Rd, Pune, MH,
                    // India.". The pin is skipped together with the city here.
                    String addressStr = "" + address.getText();
                    if (!addressStr.toLowerCase().contains("" + etCity.getText().toString().toLowerCase()))
                        addressStr += ", " + etCity.getText() + " - " + pin.getText();
                    if (!addressStr.toLowerCase().contains("" + etState.getText().toString().toLowerCase()))
                        addressStr += ", " + etState.getText();
                    if (!addressStr.toLowerCase().contains("" + etCountry.getText().toString().toLowerCase()))
                        addressStr += ", " + etCountry.getText() + ".";

                    // The expected date is today plus lordatraNoOfDaysRakhi days, formatted as "dd
                    // MMM, yyyy".
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, LordatraConstantValues.lordatraNoOfDaysRakhi);
                    Date resultdate = new Date(c.getTimeInMillis());
                    String dateInString = sdf.format(resultdate);
                    System.out.println("String date:" + LordatraConstantValues.lordatraNoOfDaysRakhi + " ; " + dateInString);

                    ll_name.setText("" + name.getText());
                    delivery_address.setText("" + addressStr);
                    exp_date.setText("" + dateInString);
                    // The item count comes from results, which is 1 after lordatraPopulateCart
                    // unless rows were removed.
                    total_items.setText("" + results.size());
                    // Copies the displayed grand total, currency sign included, rather than the
                    // raw grandTotal number.
                    total_paid.setText("" + grand_total.getText());
                    order_id.setText("" + model.getOrderId());
                } else {

                    Toast.makeText(LordatraRakhiCart.this, "" + model.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            // The error's message is shown in a toast and the overlay is hidden, so the user can
            // try paying again.
            @Override
            public void failure(RetrofitError error) {
                String err = error.getMessage();
                Toast.makeText(LordatraRakhiCart.this, "Error : " + err, Toast.LENGTH_SHORT).show();
                progressLayout.setVisibility(View.GONE);

            }
        });

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(LordatraRakhiCart.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            progressLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Builds the single cart row and the totals. Both country statics are set to "india" first, so
     * the nested test picks products_shipping_ii_str, or "0.0" when that is null, and shipping
     * type "1".
     */
    private void lordatraPopulateCart() {
        results = new ArrayList<>();

                LordatraConstantValues.country = "india";
                LordatraConstantValues.country1 = "india";
                String lordatraShippingAmt = "";
                if (LordatraConstantValues.country.toLowerCase().contains("india")) {
                    if (LordatraConstantValues.country1.toLowerCase().contains("india")) {
                        lordatraShippingAmt = "0.0";
                        if (LordatraConstantValues.products_shipping_ii_str != null) {
                            lordatraShippingAmt = LordatraConstantValues.products_shipping_ii_str;
                        }
                        lordatraShippingType = "1";
                    } else {
                        lordatraShippingAmt = "0.0";
                        if (LordatraConstantValues.products_shipping_ai_str != null) {
                            lordatraShippingAmt = LordatraConstantValues.products_shipping_ai_str;
                        }
                        lordatraShippingType = "3";
                    }
                } else {
                    if (LordatraConstantValues.country1.toLowerCase().contains("india")) {
                        lordatraShippingAmt = "0.0";
                        if (LordatraConstantValues.products_shipping_ia_str != null) {
                            lordatraShippingAmt = LordatraConstantValues.products_shipping_ia_str;
                        }
                        lordatraShippingType = "2";
                    } else {
                        lordatraShippingAmt = "0.0";
                        if (LordatraConstantValues.products_shipping_ia_str != null) {
                            lordatraShippingAmt = LordatraConstantValues.products_shipping_ia_str;
                        }
                        lordatraShippingType = "2";
                    }
                }

                // The per-item rate is multiplied by the quantity. For example, a rate of "40.0"
                // with quantity "3" gives "120.0". The quantity string must parse as an int.
                lordatraShippingAmt = "" + (Double.parseDouble("" + lordatraShippingAmt)) * (Integer.parseInt("" + LordatraConstantValues.products_qty_str));

                // The row carries the id, name, total shipping, "0.0", payable, total, two empty
                // strings, image and quantity, in the order the DataObject constructor takes them.
                DataObject obj = new DataObject(LordatraConstantValues.products_id_str,
                        LordatraConstantValues.products_name_str, lordatraShippingAmt, "0.0",
                        LordatraConstantValues.products_payable_str, LordatraConstantValues.products_total_str, "",
                        "", LordatraConstantValues.products_img_str, LordatraConstantValues.products_qty_str);

                // Parsed back from the multiplied string; these two values feed calGrandTotal and
                // the checkout request.
                shippingVal = Double.parseDouble("" + lordatraShippingAmt);
                subtotalVal = Double.parseDouble("" + LordatraConstantValues.products_payable_str);
            results.add(obj);
        calGrandTotal(subtotalVal, shippingVal);

        // Replaces the empty adapter from onCreate. onResume runs after onCreate, so its click
        // listener is attached to this populated adapter.
        mAdapter1 = new LordatraRakhiCartRecyclerViewAdapter(results, LordatraRakhiCart.this);
        mRecyclerView.setAdapter(mAdapter1);
        mAdapter1.notifyDataSetChanged();
    }




    /**
     * Attaches the row click handler each time the activity resumes. The cast relies on mAdapter1
     * being the adapter type set in lordatraPopulateCart.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ((LordatraRakhiCartRecyclerViewAdapter) mAdapter1).setOnItemClickListener(new LordatraRakhiCartRecyclerViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Removing the row also blanks every static product string. A checkout after this
                // sends empty product values.
                LordatraConstantValues.products_id_str = "";
                LordatraConstantValues.products_name_str = "";
                LordatraConstantValues.products_shipping_aa_str = "";
                LordatraConstantValues.products_shipping_ii_str = "";
                LordatraConstantValues.products_shipping_ai_str = "";
                LordatraConstantValues.products_shipping_ia_str = "";
                LordatraConstantValues.products_payable_str = "";
                LordatraConstantValues.products_total_str = "";
                LordatraConstantValues.products_img_str = "";
                LordatraConstantValues.products_qty_str = "";
                results.remove(position);
                mAdapter1.notifyDataSetChanged();

                // With the list empty, both cards are hidden, which also hides the pay button's
                // form and totals.
                if (results.size() <= 0) {
                    card_view.setVisibility(View.GONE);
                    card_view1.setVisibility(View.GONE);
                } else {
                    card_view.setVisibility(View.VISIBLE);
                    card_view1.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * Chooses "Rs. " when the India flag is 1 and "$ " otherwise, shows subtotal and shipping, and
     * stores their sum as text in grandTotal. For example, 250.0 plus 120.0 gives grandTotal
     * "370.0" and shows "Rs. 370.0" in India mode. Double's string form keeps the ".0".
     */
    private void calGrandTotal(double subtotalVal, double shippingVal) {

        String lordatraCurrSign = "Rs. ";
        if (LordatraConstantValues.lordatraIsIndiaSelected != 1) {
            lordatraCurrSign = "$ ";
        }
        subtotal.setText(lordatraCurrSign + subtotalVal);
        shipping.setText(lordatraCurrSign + shippingVal);
        double totalVal = subtotalVal + shippingVal;
        grandTotal = "" + totalVal;
        grand_total.setText(lordatraCurrSign + grandTotal);
    }
}
