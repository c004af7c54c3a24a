/*
 * Lets the user pick a country from a spinner before the rakhi screen opens. The spinner shows a
 * prompt, India and Other, backed by a parallel list of values "", "1" and "2", and onItemSelected
 * copies the value at the chosen position into cat. The OK button rejects an empty cat with a
 * toast. Otherwise it parses cat into the static LordatraConstantValues.lordatraIsIndiaSelected
 * and starts LordatraRakhi with an intent that has no extras, so the choice travels only through
 * that static field.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.RestAdapter;

import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraConstantValues;

/**
 * Country picker shown before the rakhi screen. The chosen value is stored in a shared constant
 * before LordatraRakhi starts.
 */
public class LordatraPreRakhiPg extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private static String LOG_TAG = "CardViewActivity";
    private String lordatraAdUrl = "http://google.in";
    private LinearLayout pay_lay, pay_now_lay;
    private Button ad, listing, pay_amt, pay_now;
    private Button search_payee, p_s_ments_in, p_s_ments_out, ok;
    private TextView divider, pay_now_text;
    private View req_pay_view;
    private TextView user_name, user_mobile, user_bal, payee_name;
    private EditText amount;
    private LinearLayout passbookLL;
    private CardView statement_cardview;
    private Button shop;
    private LinearLayout topLay;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private double avail_bal, amt_limit;
    private Spinner spinnerCat, spinnerSubcat;
    private List<String> lordatraCats, lordatraCatsValue, lordatraSubcats, lordatraSubcatsValue, lordatraCatCount, lordatraSubcatsMain, lordatraSubcatsMainValue;
    private String cat = "", subcat = "";
    private EditText et_dt1, et_Qty;

    private ViewGroup lordatraVG;
    private ImageView lordatraImgView, lordatraCancel13;
    private Button lordatraUploadImgBtn, lordatraPostAd;
    private RelativeLayout lordatraLL;
    private ProgressBar sponsorProgressBar;
    private ImageView sponsorImageView;
    private RelativeLayout lordatraPBRL, lordatraRL3;
    boolean imageSelected;
    private static final int GALLERY_CODE = 333;
    private Uri mImageCaptureUri;
    String lordatraImgString;
    private File outPutFile = null;

    Calendar myCalendar, myCalendar1;

    private RelativeLayout sponsorLay;
    private static final int BAPPA_CODE = 777;
    private CheckBox lordatraChkBox;
    private EditText etUrl;
    ArrayAdapter<String> lordatraCitiesAdapter;

    LordatraAPIsInterface restInt;
    RestAdapter radapter;
    SharedPreferences pref;
    ArrayList lordatraResults;
    private Double amt_pay_saleinfo;

    String lordatraPopUpsBasePrice;
    String lordatraFullName, lordatraMobNo, lordatraEmailID, lordatraUserID, lordatraCity, lordatraDT1, lordatraDT2, lordatraCountry;
    String lordatraCategory;

    LordatraConnectionDetector lordatraConnDetector;

    String LordatraTxnID = "", shop_id;

    int type = 0;

    private AutoCompleteTextView amt;
    private AutoCompleteTextView name, bank, acc_no, ifsc;
    private EditText mob;
    ArrayList results;
    private int lordatraTypeVal = 1;
    DatePickerDialog.OnDateSetListener date, date1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the activity's theme has no action bar, so this
        // screen needs a theme that provides one.
        actionBar.setCustomView(R.layout.lordatra_action_bar_bck);

        //show custom Action Bar, hide default one
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        setContentView(R.layout.lordatra_pre_rakhi_pg);

        // On this screen the hamburger icon works as a back button.
        ImageView lordatraHamburger = (ImageView) findViewById(R.id.lordatraHamburger);

        Button button_advwithus = (Button) findViewById(R.id.button_advwithus007);
        button_advwithus.setText("My\nCart");
        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
        button_advwithus.setVisibility(View.INVISIBLE);

        lordatraHamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        spinnerCat = (Spinner) findViewById(R.id.et_category);

        // Labels and values are parallel lists: index 0 is the prompt with an empty value, 1 is
        // India with "1", and 2 is Other with "2".
        lordatraCatCount = new ArrayList<>();
        lordatraCats = new ArrayList<>();
        lordatraCatsValue = new ArrayList<>();
        lordatraCats.add("Select your country");
        lordatraCatsValue.add("");
        lordatraCats.add("India");
        lordatraCatsValue.add("1");
        lordatraCats.add("Other");
        lordatraCatsValue.add("2");
        // cat starts as "" and the prompt's value is also "", so OK stays blocked until India or
        // Other is picked.
        spinnerCat.setOnItemSelectedListener(this);
        ArrayAdapter<String> lordatraCatsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lordatraCats);
        lordatraCatsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCat.setAdapter(lordatraCatsAdapter);

        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty value means the prompt, not a country, is selected.
                if (cat.equals("")) {
                    Toast.makeText(LordatraPreRakhiPg.this, "Select your country", Toast.LENGTH_SHORT).show();
                } else {
                    // Here cat is "1" or "2", so the static field becomes 1 for India or 2 for
                    // Other, and it keeps that value after this screen is left. This activity is
                    // not finished, so going back from LordatraRakhi returns here.
                    LordatraConstantValues.lordatraIsIndiaSelected = Integer.parseInt("" + cat);
                    Intent lordatraI = new Intent(LordatraPreRakhiPg.this, LordatraRakhi.class);
                    startActivity(lordatraI);
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int lordatraPosition, long id) {
        // Switching on the view id limits updates to the category spinner; any other spinner using
        // this listener is ignored.
        switch (parent.getId()) {
            case R.id.et_category:
                this.cat = lordatraCatsValue.get(lordatraPosition);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing to do here, so cat keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
