/*
 * Runs an Android screen that gathers two contact-and-address blocks before checkout. onCreate
 * inflates the layout and prefills the block whose widgets end in 1 from stored preferences. It
 * links the other block's country, state and city fields as a chain: picking a country rebuilds
 * the state suggestions, and picking a state rebuilds the city suggestions. The state and city
 * lists are shared between the listeners and their adapters, so each pick clears and refills them
 * in place. The pay button checks all sixteen fields in a fixed order, copies their text on
 * success, opens the cart and closes this screen.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraConstantValues;

/**
 * This screen collects two address blocks. The block with fields ending in 1 is prefilled from
 * LordatraPrefs and validated first. The other block uses chained country, state and city dropdowns
 * fed from LordatraConstantValues. When every field is valid, all values go to static fields and the
 * cart opens.
 */
public class LordatraRakhiAddress extends AppCompatActivity {

    /**
     * pay_now is the only button here whose click runs validation and navigation.
     */
    private Button pay_now,ok;
    /**
     * The unsuffixed block is checked second; its country, state and city fields get chained
     * suggestion dropdowns in onCreate.
     */
    public AutoCompleteTextView etCountry, etState, etCity,name,pin;
    /**
     * The block with suffix 1 is prefilled from preferences and gets no dropdown wiring, so its
     * country, state and city are free text.
     */
    public AutoCompleteTextView etCountry1, etState1, etCity1,name1,pin1;
    private EditText address,mobile,email,address1,mobile1,email1;
    /**
     * lordatraStatesList holds the states of the most recently picked country; the state adapters
     * show it, and the city listener looks up the typed state's position in it.
     */
    ArrayList lordatraCountriesList, lordatraStatesList;

    private double shippingVal = 0, subtotalVal = 0;

    private CardView card_view1,card_view2,card_view3;

    /**
     * Handle on the private LordatraPrefs store, read in onCreate to prefill the suffix-1 block.
     */
    SharedPreferences pref;

    SharedPreferences.Editor editor;

    /**
     * Cached preference values; each defaults to an empty string when its key is absent.
     */
    private String lordatraFullName,lordatraMobNo,lordatraEmailID,lordatraDealAddress,lordatraDealPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.lordatra_action_bar_bck);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        setContentView(R.layout.lordatra_rakhi_address);

        pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        editor = pref.edit();

        // getString returns the given default "" for a missing key, so an absent value shows up as
        // an empty string, not null.
        lordatraFullName = pref.getString("lordatraFullName","");
        lordatraMobNo = pref.getString("lordatraMobNo","");
        lordatraEmailID = pref.getString("lordatraEmailID","");
        lordatraDealAddress = pref.getString("lordatraDealAddress","");
        lordatraDealPin = pref.getString("lordatraDealPin","");
        // Views must be looked up after setContentView, because before it findViewById has no
        // layout to search and returns null.
        pay_now=(Button)findViewById(R.id.pay_now);

        etCountry=(AutoCompleteTextView)findViewById(R.id.etCountry);
        etCity=(AutoCompleteTextView)findViewById(R.id.etCity);
        etState=(AutoCompleteTextView)findViewById(R.id.etState);
        name=(AutoCompleteTextView)findViewById(R.id.name);
        pin=(AutoCompleteTextView)findViewById(R.id.pin);
        address=(EditText)findViewById(R.id.address);
        mobile=(EditText)findViewById(R.id.mobile);
        email=(EditText)findViewById(R.id.email);
        etCountry1=(AutoCompleteTextView)findViewById(R.id.etCountry1);
        etCity1=(AutoCompleteTextView)findViewById(R.id.etCity1);
        etState1=(AutoCompleteTextView)findViewById(R.id.etState1);
        name1=(AutoCompleteTextView)findViewById(R.id.name1);
        pin1=(AutoCompleteTextView)findViewById(R.id.pin1);
        address1=(EditText)findViewById(R.id.address1);
        mobile1=(EditText)findViewById(R.id.mobile1);
        email1=(EditText)findViewById(R.id.email1);

        // The suffix-1 country, state and city are stored under keys with no suffix.
        String lordatraCountry1 = pref.getString("lordatraCountry", "");
        String lordatraState1 = pref.getString("lordatraState", "");
        String lordatraCity1 = pref.getString("lordatraCity", "");

        // These keys are the same ones already read into lordatraMobNo and lordatraEmailID above.
        String lordatraMobNo1 = pref.getString("lordatraMobNo", "");
        String lordatraEmailID1 = pref.getString("lordatraEmailID", "");

        // Each prefill runs only when the stored text is non-empty and is not the literal word
        // null; for example, a stored "null" leaves the address field showing its layout text.
        if (lordatraDealAddress!=null && lordatraDealAddress.length()>0 && !lordatraDealAddress.equals("null")) {
            address1.setText(lordatraDealAddress);
        }

        if (lordatraDealPin!=null && lordatraDealPin.length()>0 && !lordatraDealPin.equals("null")) {
            pin1.setText(lordatraDealPin);
        }

        if (lordatraFullName!=null && lordatraFullName.length()>0 && !lordatraFullName.equals("null")) {
            name1.setText(lordatraFullName);
        }

        if (lordatraMobNo1!=null && lordatraMobNo1.length()>0 && !lordatraMobNo1.equals("null")) {
            mobile1.setText(lordatraMobNo1);
        }

        if (lordatraEmailID1!=null && lordatraEmailID1.length()>0 && !lordatraEmailID1.equals("null")) {
            email1.setText(lordatraEmailID1);
        }

        if (lordatraCountry1!=null && lordatraCountry1.length()>0 && !lordatraCountry1.equals("null")) {
            etCountry1.setText(lordatraCountry1);
        }

        if (lordatraState1!=null && lordatraState1.length()>0 && !lordatraState1.equals("null")) {
            etState1.setText(lordatraState1);
        }

        if (lordatraCity1!=null && lordatraCity1.length()>0 && !lordatraCity1.equals("null")) {
            etCity1.setText(lordatraCity1);
        }

        // The hamburger icon acts as a back button rather than opening a menu.
        ImageView lordatraHamburger = (ImageView) findViewById(R.id.lordatraHamburger);

        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE, so the bar's
        // arrangement stays the same.
        Button button_advwithus = (Button) findViewById(R.id.button_advwithus007);
        button_advwithus.setText("Impanel\nYour Shop");
        button_advwithus.setVisibility(View.INVISIBLE);

        lordatraHamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lordatraCountriesList = new ArrayList<String>();
        lordatraStatesList = new ArrayList<String>();

        // Suggestions for the unsuffixed country come straight from the shared static country
        // list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, LordatraConstantValues.lordatraCountriesStaticList);

        // A threshold of 1 shows suggestions as soon as one character is typed.
        etCountry.setThreshold(1);

        etCountry.setAdapter(adapter);

        // This fires only when a suggestion is picked from the dropdown. Typing a country by hand
        // does not reload the states, which then stay as they were after the last pick.
        etCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int lordatraPos, long arg3) {

                Log.d("lordatra", "tilli : " + LordatraConstantValues.lordatraCountriesStaticList);
                // Removing a list's own elements from itself empties it, the same as clear, while
                // keeping the same list object.
                lordatraStatesList.removeAll(lordatraStatesList);

                try {

                    // The country's position in lordatraCountriesStaticList is used as the index into
                    // lordatraStatesArray, so both must stay in the same order. If the typed text is
                    // not in the list, indexOf gives -1 and getJSONObject throws JSONException,
                    // which the catch below handles.
                    JSONObject lordatraObj = LordatraConstantValues.lordatraStatesArray.getJSONObject(LordatraConstantValues.lordatraCountriesStaticList.indexOf(etCountry.getText().toString()));
                    Log.d("lordatra", "tilli : " + lordatraObj);


                    // Each entry in lordatraStatesArray is an object keyed by the country name
                    // itself. The key must match the list text exactly, including case and spaces.
                    JSONArray lordatraArray = lordatraObj.getJSONArray(etCountry.getText().toString());
                    Log.d("lordatra", "tilli : " + lordatraArray);

                    if (lordatraArray != null) {

                        // Each element is added as its toString text, so a non-string entry
                        // appears as its text form.
                        for (int i = 0; i < lordatraArray.length(); i++) {

                            lordatraStatesList.add(lordatraArray.get(i).toString());
                        }
                    }

                    // A fresh adapter is attached on every pick, always over the same shared list
                    // object.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(LordatraRakhiAddress.this, android.R.layout.simple_dropdown_item_1line, lordatraStatesList);

                    etState.setThreshold(1);

                    etState.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();

                    Log.d("lordatra", "tilli : " + e.getLocalizedMessage());

                    // On a failed lookup the adapter is still reset, so the state dropdown shows
                    // whatever is in lordatraStatesList. After the clear above, that is an empty
                    // list.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(LordatraRakhiAddress.this, android.R.layout.simple_dropdown_item_1line, lordatraStatesList);

                    etState.setThreshold(1);

                    etState.setAdapter(adapter);
                }
            }
        });

        // Until a country is picked this adapter wraps an empty list, so typing in the state field
        // shows no suggestions.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, lordatraStatesList);

        etState.setThreshold(1);
        etState.setAdapter(adapter1);

        // Declared final so the anonymous state listener can capture it; the listener and every
        // city adapter share this one list.
        final ArrayList<String> lordatraCitiesList = new ArrayList<>();

        etState.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int lordatraPos, long arg3) {

                // Emptying the list first means a failed lookup below leaves no cities from an
                // earlier state.
                lordatraCitiesList.removeAll(lordatraCitiesList);

                try {

                    // The country is looked up again from the current etCountry text, not from the
                    // pick that loaded the states. If that text is not in the static list, indexOf
                    // gives -1, getJSONObject throws, and the city list stays empty.
                    JSONObject lordatraCountryObj = LordatraConstantValues.lordatraCitiesArray.getJSONObject(LordatraConstantValues.lordatraCountriesStaticList.indexOf(etCountry.getText().toString()));
                    Log.d("lordatra", "tilli : " + lordatraCountryObj);

                    // lordatraCitiesArray has the same shape as the states array. It holds one
                    // object per country keyed by the country name, and that object's array holds
                    // one object per state.
                    JSONArray lordatraCountryArray = lordatraCountryObj.getJSONArray(etCountry.getText().toString());
                    Log.d("lordatra", "tilli : " + lordatraCountryArray);

                    // The state's position in lordatraStatesList, which holds the states loaded for
                    // the chosen country, indexes into this country's city array. This only lines
                    // up if the state list was built from the same country in the listener above.
                    JSONObject lordatraObj = lordatraCountryArray.getJSONObject(lordatraStatesList.indexOf(etState.getText().toString()));
                    Log.d("lordatra", "tilli : " + lordatraObj);


                    // Each per-state object is keyed by the state name, so the picked text must
                    // match that key exactly.
                    JSONArray lordatraArray = lordatraObj.getJSONArray(etState.getText().toString());
                    Log.d("lordatra", "tilli : " + lordatraArray);

                    if (lordatraArray != null) {

                        for (int i = 0; i < lordatraArray.length(); i++) {

                            lordatraCitiesList.add(lordatraArray.get(i).toString());
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(LordatraRakhiAddress.this, android.R.layout.simple_dropdown_item_1line, lordatraCitiesList);

                    etCity.setThreshold(1);

                    etCity.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();

                    Log.d("lordatra", "tilli : " + e.getLocalizedMessage());

                    // On a failed lookup the city dropdown is reset to the list just emptied, so
                    // it offers no cities.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(LordatraRakhiAddress.this, android.R.layout.simple_dropdown_item_1line, lordatraCitiesList);

                    etCity.setThreshold(1);

                    etCity.setAdapter(adapter);
                }

            }
        });

        // Before any state is picked the city field has an empty suggestion list.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, lordatraCitiesList);

        etCity.setThreshold(1);
        etCity.setAdapter(adapter2);

        pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Errors from an earlier tap are cleared first, so after this tap only the field
                // that fails now shows a message.
                name.setError(null);
                address.setError(null);
                pin.setError(null);
                etCountry.setError(null);
                etCity.setError(null);
                etState.setError(null);
                mobile.setError(null);
                email.setError(null);
                name1.setError(null);
                address1.setError(null);
                pin1.setError(null);
                etCountry1.setError(null);
                etCity1.setError(null);
                etState1.setError(null);
                mobile1.setError(null);
                email1.setError(null);

                // cancel and focusView are always set together, by whichever branch of the chain
                // below fails first.
                boolean cancel = false;
                View focusView = null;

                // Validate the first address block, then the second; stop at the first invalid field.
                if (TextUtils.isEmpty(name1.getText().toString())) {
                    name1.setError("Enter name");
                    focusView = name1;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(address1.getText().toString())) {
                    address1.setError("Enter address");
                    focusView = address1;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(pin1.getText().toString())) {
                    pin1.setError("Enter pin");
                    focusView = pin1;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(etCity1.getText().toString())) {
                    etCity1.setError("Enter city");
                    focusView = etCity1;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(etState1.getText().toString())) {
                    etState1.setError("Enter state");
                    focusView = etState1;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(etCountry1.getText().toString())) {
                    etCountry1.setError("Enter country");
                    focusView = etCountry1;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(mobile1.getText().toString())) {
                    mobile1.setError("Enter mobile");
                    focusView = mobile1;
                    cancel = true;
                }
                else if (!Patterns.EMAIL_ADDRESS.matcher(email1.getText().toString()).matches()){
                    email1.setError("Enter valid email id");
                    focusView = email1;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(name.getText().toString())) {
                    name.setError("Enter name");
                    focusView = name;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(address.getText().toString())) {
                    address.setError("Enter address");
                    focusView = address;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(pin.getText().toString())) {
                    pin.setError("Enter pin");
                    focusView = pin;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(etCity.getText().toString())) {
                    etCity.setError("Enter city");
                    focusView = etCity;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(etState.getText().toString())) {
                    etState.setError("Enter state");
                    focusView = etState;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(etCountry.getText().toString())) {
                    etCountry.setError("Enter country");
                    focusView = etCountry;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(mobile.getText().toString())) {
                    mobile.setError("Enter mobile");
                    focusView = mobile;
                    cancel = true;
                }
                else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()){
                    email.setError("Enter valid email id");
                    focusView = email;
                    cancel = true;
                }
                // focusView is non-null whenever cancel is true, because every failing branch sets
                // both.
                if (cancel) {
                    focusView.requestFocus();
                }
                else{
                    // The entered values reach the cart through static fields on
                    // LordatraConstantValues, not through Intent extras. They last only as long as
                    // the process does.
                    LordatraConstantValues.name1 = name1.getText() + "";
                    LordatraConstantValues.mobile1 = mobile1.getText() + "";
                    LordatraConstantValues.email1 = email1.getText() + "";
                    LordatraConstantValues.address1 = address1.getText() + "";
                    LordatraConstantValues.country1 = etCountry1.getText() + "";
                    LordatraConstantValues.state1 = etState1.getText() + "";
                    LordatraConstantValues.city1 = etCity1.getText() + "";
                    LordatraConstantValues.pin1 = pin1.getText() + "";
                    LordatraConstantValues.name = name.getText() + "";
                    LordatraConstantValues.mobile = mobile.getText() + "";
                    LordatraConstantValues.email = email.getText() + "";
                    LordatraConstantValues.address = address.getText() + "";
                    LordatraConstantValues.country = etCountry.getText() + "";
                    LordatraConstantValues.state = etState.getText() + "";
                    LordatraConstantValues.city = etCity.getText() + "";
                    LordatraConstantValues.pin = pin.getText() + "";

                    // finish removes this screen after the cart starts, so pressing back from the
                    // cart does not return to it.
                    Intent lordatraI = new Intent(LordatraRakhiAddress.this, LordatraRakhiCart.class);
                    startActivity(lordatraI);
                    finish();
                }
            }
        });



    }

    /**
     * Does nothing beyond the superclass; the listeners and lists are released along with the
     * activity.
     */
    public void onDestroy() {
        super.onDestroy();
    }
}
