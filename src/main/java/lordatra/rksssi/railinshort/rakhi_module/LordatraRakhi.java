/*
 * Shows a scrolling list of rakhis fetched from the backend and opens a details screen for the one
 * tapped. onCreate wires the views, reads the saved user details, builds hard-coded category and
 * sub category tables for two spinners and starts the first list request. lordatraGetRakhiListAPI
 * freezes the layout behind a progress overlay, keeps only items whose end time has not passed,
 * and sets a new adapter over lordatraResults. The click handler attached in onResume indexes that
 * same list by position. Picking a category refills the sub category spinner from a flat table
 * using per-category counts, and picking a sub category, or a category that has none, reloads the
 * list.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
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

import com.google.android.gms.auth.api.Auth;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import lordatra.rksssi.railinshort.DataObject;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.authentication_module.LordatraLoginActivity;

/**
 * Inherits from the login activity, so the sign-in client, signOut and RC_SIGN_IN used by the
 * click handler come from there. It is also the selection listener for both spinners, and
 * onItemSelected tells them apart by view id.
 */
public class LordatraRakhi extends LordatraLoginActivity implements AdapterView.OnItemSelectedListener {

    private static String LOG_TAG = "CardViewActivity";
    String lordatraDT1, lordatraDT2;
    LordatraAPIsInterface restInt;
    RestAdapter radapter;
    String lordatraCity, lordatraCountry, lordatraCategory;
    private String lordatraAdUrl = "http://google.in";
    private File outPutFile = null;
    String LordatraTxnID = "";
    int type = 0;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the items built from the latest successful response; after a load it is the same list
     * object as lordatraResults.
     */
    ArrayList results;
    /**
     * The list the current adapter shows and the click handler indexes by position, so both must
     * refer to the same list or a tap would open the wrong item.
     */
    ArrayList lordatraResults;
    private Button ad, listing, shop, pay_now, p_s_ments_out, p_s_ments_in;
    private TextView user_name, user_mobile, user_bal, pay_now_text, divider;
    private ImageView sponsorImageView;
    private RelativeLayout sponsorLay;
    private ProgressBar sponsorProgressBar;
    private CardView statement_cardview;
    private LinearLayout topLay;
    private View req_pay_view;
    private AutoCompleteTextView bank, ifsc, acc_no, amt, name;
    private Button pay_amt, search_payee;
    private TextView payee_name;
    private Double amt_pay_saleinfo;
    private double avail_bal;
    private double amt_limit;
    private EditText et_dt1;
    private EditText et_Qty;
    private EditText mob;
    Calendar myCalendar, myCalendar1;
    private LinearLayout passbookLL;
    private LinearLayout pay_now_lay, pay_lay;
    private RelativeLayout lordatraLL;
    private EditText etUrl, amount;
    private Spinner spinnerCat,spinnerSubcat;
    private CheckBox lordatraChkBox;
    private ImageView lordatraCancel13;
    private Button lordatraPostAd;
    private ImageView lordatraImgView;
    private ViewGroup lordatraVG;
    private RelativeLayout lordatraRL3;
    private Button lordatraUploadImgBtn;
    /**
     * Parallel to lordatraCats: the id for the category at the same index, with an empty string
     * for the "Category" placeholder at index 0.
     */
    private List<String> lordatraCatsValue;
    private List<String> lordatraCats;
    // number of sub categories belonging to each category, in category order
    private List<String> lordatraCatCount;
    /**
     * Sub category spinner entries and their ids, kept as parallel lists and rebuilt on each
     * category pick; index 0 is always the "Sub category" placeholder with an empty id.
     */
    private List<String> lordatraSubcatsValue,lordatraSubcats;
    /**
     * Every sub category of every category in one flat list, grouped in category order, with ids 1
     * to 125 in the parallel value list; lordatraCatCount gives the length of each group.
     */
    private List<String> lordatraSubcatsMain,lordatraSubcatsMainValue;
    String lordatraUserID, lordatraFullName, lordatraMobNo, lordatraEmailID;
    private Uri mImageCaptureUri;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private static final int GALLERY_CODE = 333;
    private static final int BAPPA_CODE = 777;
    ArrayAdapter<String> lordatraCitiesAdapter;
    String lordatraImgString;
    String lordatraPopUpsBasePrice;
    boolean imageSelected;
    /**
     * The list type passed to the adapter and the details screen; the list request sets it to 7
     * before every call.
     */
    private int lordatraTypeVal = 1;
    private RelativeLayout lordatraPBRL;
    LordatraConnectionDetector lordatraConnDetector;
    DatePickerDialog.OnDateSetListener date1, date;
    String shop_id;
    /**
     * Ids picked in the two spinners; an empty value means the placeholder is selected.
     */
    private String cat="",subcat="";

    /**
     * Runs in a fixed order: action bar and layout, saved user details, category tables, spinners,
     * list, then the REST client, which must exist before lordatraGetRakhiListAPI is called at the
     * end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setCustomView(R.layout.lordatra_action_bar_bck);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        setContentView(R.layout.lordatra_deals_lay);

        // Hides parts of the shared deals layout that this screen does not use; the cart button is
        // made INVISIBLE rather than GONE, so it still takes up its space.
        findViewById(R.id.topLay).setVisibility(View.GONE);
        findViewById(R.id.card_view1).setVisibility(View.GONE);
        ImageView lordatraHamburger = (ImageView) findViewById(R.id.lordatraHamburger);
        Button button_advwithus = (Button) findViewById(R.id.button_advwithus007);
        button_advwithus.setText("My\nCart");
        button_advwithus.setVisibility(View.INVISIBLE);
        // The menu icon in the custom action bar acts as a back button.
        lordatraHamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Reads the user details stored under "LordatraPrefs"; each value falls back to an empty
        // string when it is missing.
        pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        editor = pref.edit();

        lordatraUserID = pref.getString("lordatraUserID", "");
        lordatraFullName = pref.getString("lordatraFullName", "");
        lordatraMobNo = pref.getString("lordatraMobNo", "");
        lordatraEmailID = pref.getString("lordatraEmailID", "");

        sponsorLay = (RelativeLayout) findViewById(R.id.sponsorLay);
        sponsorProgressBar = (ProgressBar) findViewById(R.id.sponsorProgressBar);
        sponsorImageView = (ImageView) findViewById(R.id.sponsorImage);
        ad = (Button) findViewById(R.id.my_ad);
        listing = (Button) findViewById(R.id.my_listing);
        shop = (Button) findViewById(R.id.my_shop);
        p_s_ments_out = (Button) findViewById(R.id.payments);
        p_s_ments_in = (Button) findViewById(R.id.p_s_ments_in);
        pay_now = (Button) findViewById(R.id.pay_now);
        pay_now_lay = (LinearLayout) findViewById(R.id.pay_now_lay);
        statement_cardview = (CardView) findViewById(R.id.statement_cardview);

        user_name = (TextView) findViewById(R.id.user_name);
        user_mobile = (TextView) findViewById(R.id.user_mobile);
        user_bal = (TextView) findViewById(R.id.user_bal);
        divider = (TextView) findViewById(R.id.divider);
        pay_now_text = (TextView) findViewById(R.id.pay_now_text);
        spinnerCat = (Spinner)findViewById(R.id.et_category);
        spinnerSubcat = (Spinner)findViewById(R.id.et_category1);
        user_name.setText(pref.getString("lordatraFullName", ""));
        user_mobile.setText(pref.getString("lordatraMobNo", ""));

        lordatraLL = (RelativeLayout) findViewById(R.id.lordatraLL);
        passbookLL = (LinearLayout) findViewById(R.id.passbookLL);

        // The payment row and statement card start hidden on this screen.
        pay_now_lay.setVisibility(View.GONE);
        statement_cardview.setVisibility(View.GONE);

        lordatraCatCount = new ArrayList<String>();

        lordatraCats = new ArrayList<String>();
        lordatraCatsValue = new ArrayList<String>();

        // The placeholder comes first, then sixteen categories whose ids equal their spinner
        // position.
        lordatraCats.add("Category");
        lordatraCatsValue.add("");
        lordatraCats.add("Mother & Kids");
        lordatraCatsValue.add("1");
        lordatraCats.add("Mens Fashion");
        lordatraCatsValue.add("2");
        lordatraCats.add("Womens Fashion");
        lordatraCatsValue.add("3");
        lordatraCats.add("Kids Fashion");
        lordatraCatsValue.add("4");
        lordatraCats.add("Makeup, Cosmetics & Perfumes");
        lordatraCatsValue.add("5");
        lordatraCats.add("School & Office");
        lordatraCatsValue.add("6");
        lordatraCats.add("Home & Kitchen");
        lordatraCatsValue.add("7");
        lordatraCats.add("Furniture");
        lordatraCatsValue.add("8");
        lordatraCats.add("Ayurvedic & Herbal Products");
        lordatraCatsValue.add("9");
        lordatraCats.add("Sports & Fitness");
        lordatraCatsValue.add("10");
        lordatraCats.add("Consumer Electronics");
        lordatraCatsValue.add("11");
        lordatraCats.add("Mobile & Accessories");
        lordatraCatsValue.add("12");
        lordatraCats.add("Gifting");
        lordatraCatsValue.add("13");
        lordatraCats.add("Services");
        lordatraCatsValue.add("14");
        lordatraCats.add("Food & Beverages");
        lordatraCatsValue.add("15");
        lordatraCats.add("Trending Products");
        lordatraCatsValue.add("16");

        // Count for the placeholder at position 0, so count indexes line up with lordatraCats; it
        // adds nothing to the offsets summed in onItemSelected.
        lordatraCatCount.add("0");

        lordatraSubcats = new ArrayList<String>();
        lordatraSubcatsValue = new ArrayList<String>();

        // Until a category is picked, the sub category spinner holds only its placeholder.
        lordatraSubcats.add("Sub category");
        lordatraSubcatsValue.add("");

        lordatraSubcatsMain = new ArrayList<String>();
        lordatraSubcatsMainValue = new ArrayList<>();

        // Each block of sub categories below is followed by its count. A count that does not match
        // its block would shift the sub categories shown for every later category.
        lordatraSubcatsMain.add("Activity & Gear");
        lordatraSubcatsMainValue.add("1");
        lordatraSubcatsMain.add("Baby Care");
        lordatraSubcatsMainValue.add("2");
        lordatraSubcatsMain.add("Baby Clothes");
        lordatraSubcatsMainValue.add("3");
        lordatraSubcatsMain.add("Diapers");
        lordatraSubcatsMainValue.add("4");
        lordatraSubcatsMain.add("Food");
        lordatraSubcatsMainValue.add("5");
        lordatraSubcatsMain.add("Maternity Clothing");
        lordatraSubcatsMainValue.add("6");
        lordatraSubcatsMain.add("Toys");
        lordatraSubcatsMainValue.add("7");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("8");

        // Covers the eight entries above, ids 1 to 8, which belong to "Mother & Kids" at position
        // 1.
        lordatraCatCount.add("8");

        lordatraSubcatsMain.add("Bags & Wallets");
        lordatraSubcatsMainValue.add("9");
        lordatraSubcatsMain.add("Belt");
        lordatraSubcatsMainValue.add("10");
        lordatraSubcatsMain.add("Indian wear");
        lordatraSubcatsMainValue.add("11");
        lordatraSubcatsMain.add("Inner wear");
        lordatraSubcatsMainValue.add("12");
        lordatraSubcatsMain.add("Jackets");
        lordatraSubcatsMainValue.add("13");
        lordatraSubcatsMain.add("Pant & Shorts");
        lordatraSubcatsMainValue.add("14");
        lordatraSubcatsMain.add("Shirts & Tshirts");
        lordatraSubcatsMainValue.add("15");
        lordatraSubcatsMain.add("Shoes");
        lordatraSubcatsMainValue.add("16");
        lordatraSubcatsMain.add("Sunglasses");
        lordatraSubcatsMainValue.add("17");
        lordatraSubcatsMain.add("Watches");
        lordatraSubcatsMainValue.add("18");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("19");

        lordatraCatCount.add("11");

        lordatraSubcatsMain.add("Accessories");
        lordatraSubcatsMainValue.add("20");
        lordatraSubcatsMain.add("Bags & Purses");
        lordatraSubcatsMainValue.add("21");
        lordatraSubcatsMain.add("Dresses");
        lordatraSubcatsMainValue.add("22");
        lordatraSubcatsMain.add("Indian wear");
        lordatraSubcatsMainValue.add("23");
        lordatraSubcatsMain.add("Jackets");
        lordatraSubcatsMainValue.add("24");
        lordatraSubcatsMain.add("Jewelry");
        lordatraSubcatsMainValue.add("25");
        lordatraSubcatsMain.add("Lingerie");
        lordatraSubcatsMainValue.add("26");
        lordatraSubcatsMain.add("Pants");
        lordatraSubcatsMainValue.add("27");
        lordatraSubcatsMain.add("Shoes");
        lordatraSubcatsMainValue.add("28");
        lordatraSubcatsMain.add("Skirts");
        lordatraSubcatsMainValue.add("29");
        lordatraSubcatsMain.add("Sunglasses");
        lordatraSubcatsMainValue.add("30");
        lordatraSubcatsMain.add("Tops");
        lordatraSubcatsMainValue.add("31");
        lordatraSubcatsMain.add("Watches");
        lordatraSubcatsMainValue.add("32");
        lordatraSubcatsMain.add("Winter Wear");
        lordatraSubcatsMainValue.add("33");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("34");

        lordatraCatCount.add("15");

        lordatraSubcatsMain.add("Boys");
        lordatraSubcatsMainValue.add("35");
        lordatraSubcatsMain.add("Girls");
        lordatraSubcatsMainValue.add("36");
        lordatraSubcatsMain.add("Toys");
        lordatraSubcatsMainValue.add("37");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("38");

        lordatraCatCount.add("4");

        lordatraSubcatsMain.add("Men");
        lordatraSubcatsMainValue.add("39");
        lordatraSubcatsMain.add("Women");
        lordatraSubcatsMainValue.add("40");

        lordatraCatCount.add("2");

        lordatraSubcatsMain.add("Books");
        lordatraSubcatsMainValue.add("41");
        lordatraSubcatsMain.add("Desk Accessories & Organizers");
        lordatraSubcatsMainValue.add("42");
        lordatraSubcatsMain.add("Office Electronics");
        lordatraSubcatsMainValue.add("43");
        lordatraSubcatsMain.add("Office Furniture");
        lordatraSubcatsMainValue.add("44");
        lordatraSubcatsMain.add("Stationery");
        lordatraSubcatsMainValue.add("45");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("46");

        lordatraCatCount.add("6");

        lordatraSubcatsMain.add("Bathroom Products");
        lordatraSubcatsMainValue.add("47");
        lordatraSubcatsMain.add("Glassware");
        lordatraSubcatsMainValue.add("48");
        lordatraSubcatsMain.add("Home Decor");
        lordatraSubcatsMainValue.add("49");
        lordatraSubcatsMain.add("Home Textiles");
        lordatraSubcatsMainValue.add("50");
        lordatraSubcatsMain.add("Kitchen Utilities");
        lordatraSubcatsMainValue.add("51");
        lordatraSubcatsMain.add("Lights & Lighting");
        lordatraSubcatsMainValue.add("52");
        lordatraSubcatsMain.add("Modular Kitchen");
        lordatraSubcatsMainValue.add("53");
        lordatraSubcatsMain.add("Storage & Organization");
        lordatraSubcatsMainValue.add("54");
        lordatraSubcatsMain.add("Tools");
        lordatraSubcatsMainValue.add("55");
        lordatraSubcatsMain.add("Utensils");
        lordatraSubcatsMainValue.add("56");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("57");

        lordatraCatCount.add("11");

        lordatraSubcatsMain.add("Beds");
        lordatraSubcatsMainValue.add("58");
        lordatraSubcatsMain.add("Chairs");
        lordatraSubcatsMainValue.add("59");
        lordatraSubcatsMain.add("Cupboards");
        lordatraSubcatsMainValue.add("60");
        lordatraSubcatsMain.add("Dining Set");
        lordatraSubcatsMainValue.add("61");
        lordatraSubcatsMain.add("Mirrors");
        lordatraSubcatsMainValue.add("62");
        lordatraSubcatsMain.add("Sofa Sets");
        lordatraSubcatsMainValue.add("63");
        lordatraSubcatsMain.add("Tables");
        lordatraSubcatsMainValue.add("64");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("65");

        lordatraCatCount.add("8");

        lordatraSubcatsMain.add("Body & Bath");
        lordatraSubcatsMainValue.add("66");
        lordatraSubcatsMain.add("Face & Beauty");
        lordatraSubcatsMainValue.add("67");
        lordatraSubcatsMain.add("Heath & Wellness");
        lordatraSubcatsMainValue.add("68");
        lordatraSubcatsMain.add("Medicine");
        lordatraSubcatsMainValue.add("69");
        lordatraSubcatsMain.add("Personal Hygine");
        lordatraSubcatsMainValue.add("70");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("71");

        lordatraCatCount.add("6");

        lordatraSubcatsMain.add("Gym Equipments");
        lordatraSubcatsMainValue.add("72");
        lordatraSubcatsMain.add("Indoor Games");
        lordatraSubcatsMainValue.add("73");
        lordatraSubcatsMain.add("Nutrition & Supplements");
        lordatraSubcatsMainValue.add("74");
        lordatraSubcatsMain.add("Sports Equipmets");
        lordatraSubcatsMainValue.add("75");
        lordatraSubcatsMain.add("Sports shoes");
        lordatraSubcatsMainValue.add("76");
        lordatraSubcatsMain.add("Sports Wear");
        lordatraSubcatsMainValue.add("77");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("78");

        lordatraCatCount.add("7");

        lordatraSubcatsMain.add("Air Conditioner");
        lordatraSubcatsMainValue.add("79");
        lordatraSubcatsMain.add("Camera & Equipments");
        lordatraSubcatsMainValue.add("80");
        lordatraSubcatsMain.add("Computer & Parts");
        lordatraSubcatsMainValue.add("81");
        lordatraSubcatsMain.add("Coolers");
        lordatraSubcatsMainValue.add("82");
        lordatraSubcatsMain.add("Fans");
        lordatraSubcatsMainValue.add("83");
        lordatraSubcatsMain.add("Gaming");
        lordatraSubcatsMainValue.add("84");
        lordatraSubcatsMain.add("Harddrives/ Pendrives/ Storage");
        lordatraSubcatsMainValue.add("85");
        lordatraSubcatsMain.add("Heaters");
        lordatraSubcatsMainValue.add("86");
        lordatraSubcatsMain.add("Laptops/ Notebooks");
        lordatraSubcatsMainValue.add("87");
        lordatraSubcatsMain.add("Refrigerator");
        lordatraSubcatsMainValue.add("88");
        lordatraSubcatsMain.add("Television");
        lordatraSubcatsMainValue.add("89");
        lordatraSubcatsMain.add("Washing Machine");
        lordatraSubcatsMainValue.add("90");
        lordatraSubcatsMain.add("Water Heater/ Geyser");
        lordatraSubcatsMainValue.add("91");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("92");

        lordatraCatCount.add("14");

        lordatraSubcatsMain.add("Earphones");
        lordatraSubcatsMainValue.add("93");
        lordatraSubcatsMain.add("Mobile Chargers");
        lordatraSubcatsMainValue.add("94");
        lordatraSubcatsMain.add("Mobile Phones");
        lordatraSubcatsMainValue.add("95");
        lordatraSubcatsMain.add("Phone Covers");
        lordatraSubcatsMainValue.add("96");
        lordatraSubcatsMain.add("Power Banks");
        lordatraSubcatsMainValue.add("97");
        lordatraSubcatsMain.add("Screen Guards");
        lordatraSubcatsMainValue.add("98");
        lordatraSubcatsMain.add("Storage");
        lordatraSubcatsMainValue.add("99");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("100");

        lordatraCatCount.add("8");

        lordatraSubcatsMain.add("Anniversary");
        lordatraSubcatsMainValue.add("101");
        lordatraSubcatsMain.add("Birthdays");
        lordatraSubcatsMainValue.add("102");
        lordatraSubcatsMain.add("Bulk");
        lordatraSubcatsMainValue.add("103");
        lordatraSubcatsMain.add("Corporate");
        lordatraSubcatsMainValue.add("104");
        lordatraSubcatsMain.add("Festivals");
        lordatraSubcatsMainValue.add("105");
        lordatraSubcatsMain.add("Personal");
        lordatraSubcatsMainValue.add("106");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("107");

        lordatraCatCount.add("7");

        lordatraSubcatsMain.add("Advocate");
        lordatraSubcatsMainValue.add("108");
        lordatraSubcatsMain.add("Astrology/ Numerology");
        lordatraSubcatsMainValue.add("109");
        lordatraSubcatsMain.add("Beauty Services");
        lordatraSubcatsMainValue.add("110");
        lordatraSubcatsMain.add("Charted Accountants");
        lordatraSubcatsMainValue.add("111");
        lordatraSubcatsMain.add("Dentist");
        lordatraSubcatsMainValue.add("112");
        lordatraSubcatsMain.add("Education & Coaching");
        lordatraSubcatsMainValue.add("113");
        lordatraSubcatsMain.add("Event Management");
        lordatraSubcatsMainValue.add("114");
        lordatraSubcatsMain.add("Fashion Design");
        lordatraSubcatsMainValue.add("115");
        lordatraSubcatsMain.add("Fitness Trainers");
        lordatraSubcatsMainValue.add("116");
        lordatraSubcatsMain.add("Food & Catering");
        lordatraSubcatsMainValue.add("117");
        lordatraSubcatsMain.add("Gem & Jewelry");
        lordatraSubcatsMainValue.add("118");
        lordatraSubcatsMain.add("Home Services");
        lordatraSubcatsMainValue.add("119");
        lordatraSubcatsMain.add("Interior Design");
        lordatraSubcatsMainValue.add("120");
        lordatraSubcatsMain.add("Photography/ Videography");
        lordatraSubcatsMainValue.add("121");
        lordatraSubcatsMain.add("Religion & Spirituality");
        lordatraSubcatsMainValue.add("122");
        lordatraSubcatsMain.add("Travel & Adventure");
        lordatraSubcatsMainValue.add("123");
        lordatraSubcatsMain.add("Web & Graphic Designing");
        lordatraSubcatsMainValue.add("124");
        lordatraSubcatsMain.add("Others");
        lordatraSubcatsMainValue.add("125");

        // Last count, for "Services" at position 14. The counts sum to 125, the size of the flat
        // list; positions 15 and 16 have no count because onItemSelected never looks them up.
        lordatraCatCount.add("18");

        // The activity listens to both spinners; the adapter view's id decides which case runs.
        spinnerCat.setOnItemSelectedListener(this);

        ArrayAdapter<String> lordatraCatsAdapter = new ArrayAdapter<String>(LordatraRakhi.this,
                android.R.layout.simple_spinner_item, lordatraCats);
        lordatraCatsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerCat.setAdapter(lordatraCatsAdapter);

        spinnerSubcat.setOnItemSelectedListener(this);

        ArrayAdapter<String> lordatraSubcatsAdapter = new ArrayAdapter<String>(LordatraRakhi.this,
                android.R.layout.simple_spinner_item, lordatraSubcats);
        lordatraSubcatsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerSubcat.setAdapter(lordatraSubcatsAdapter);

        // Both lists start empty and are replaced when the first response arrives.
        results = new ArrayList();
        lordatraResults = new ArrayList();

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so
        // item changes do not force a re-layout of the view itself.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Starts with an empty list and type 0, so the view has an adapter before the first
        // response arrives.
        mAdapter = new LordatraDealsRecyclerAdapter(results,this,0);
        mRecyclerView.setAdapter(mAdapter);

        lordatraPBRL = (RelativeLayout) findViewById(R.id.lordatraProgressBar);
        // All calls made through restInt go to this Retrofit endpoint.
        radapter = new RestAdapter.Builder().setEndpoint("https://www.backend.example/admin").build();
        restInt = radapter.create(LordatraAPIsInterface.class);
        lordatraConnDetector = new LordatraConnectionDetector(this);

        // Loads the list once on creation; spinner picks load it again later.
        lordatraGetRakhiListAPI();

    }


    private void clickSponsorImage() {
    }

    /**
     * Blocks or restores touch input on a view and, recursively, on every descendant. The listener
     * returns disable, and returning true consumes the event so the view's own handling never
     * runs. With false the listener stays attached but lets events through.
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
     * Requests the full rakhi list and rebuilds the RecyclerView from it. Without a connection it
     * only shows a toast and leaves the current list as it is. Otherwise every exit path (success,
     * failure, or an exception while issuing the call) hides the overlay and unfreezes the layout
     * again.
     */
    private void lordatraGetRakhiListAPI() {

        // 7 : Get Rakhi List
        lordatraTypeVal = 7;

        if (!lordatraConnDetector.isConnectingToInternet()) {
            Toast.makeText(LordatraRakhi.this, "Please check your internet connection.",
                    Toast.LENGTH_SHORT).show();
        } else {

            // The layout is frozen before the overlay appears, so taps are ignored while the
            // request is running.
            lordatraDisableView(findViewById(R.id.lordatraLL),true);
            lordatraPBRL.setVisibility(View.VISIBLE);

            try {
                // Asynchronous Retrofit call; on Android its callback methods run on the main
                // thread, which is why they can change views directly.
                restInt.lordatraGetRakhiList(
                        new Callback<GetRakhiListRes>() {
                            @Override
                            public void success(GetRakhiListRes model,
                                                Response response) {
                                // Logs the status and message of each response for debugging.
                                Log.d("Lordatra", "Lordatra OTP : 02 " + model.getStatus()
                                        + model.getMessege());

                                // The UI is restored first, so it is unlocked whichever branch
                                // follows.
                                lordatraPBRL.setVisibility(View.GONE);
                                lordatraDisableView(findViewById(R.id.lordatraLL),false);

                                // Only the "DataFound" message is treated as a list; any other
                                // message is shown in a toast and the current list stays on
                                // screen.
                                if (model.getMessege().equals("DataFound")) {

                                    // New lists are created instead of clearing the old ones, so
                                    // the adapter still on screen keeps its data until it is
                                    // replaced below.
                                    results = new ArrayList();
                                    lordatraResults = new ArrayList();

                                    List<RakhiArray> lordatraRakhiList = model.getRakhiArray();

                                    if (lordatraRakhiList != null && lordatraRakhiList.size() > 0) {

                                        // An item is kept when the comparison gives 0 or less,
                                        // that is, while its end time is still at or after the
                                        // current second; items whose end has passed are dropped.
                                        for (int index = 0; index < lordatraRakhiList.size(); index++) {

                                            // only rakhis whose end time has not passed yet
                                            if(lordatraCompareDateTime(lordatraRakhiList.get(index).
                                                    getEndDateTime())<=0) {

                                                // Maps response fields onto the generic DataObject
                                                // slots, adding a fixed redeem text "7-9", type "4"
                                                // and an empty seventh text. The click handler reads
                                                // these slots back in the same order.
                                                DataObject obj = new DataObject(lordatraRakhiList.get(index).getHeading() //mText1
                                                        , lordatraRakhiList.get(index).getEndDateTime()  //mText2
                                                        , lordatraRakhiList.get(index).getStartDateTime()  //mText3
                                                        , "7-9"  //mText4
                                                        , lordatraRakhiList.get(index).getRakhiName()  //mText5
                                                        , lordatraRakhiList.get(index).getRakhiId()  //mText6
                                                        , ""  //mText7
                                                        , lordatraRakhiList.get(index).getImages()  //images
                                                        , "4");  //mr

                                                results.add(obj);
                                            }
                                        }

                                        // Points both names at one list, so the adapter's data and
                                        // the list the click handler reads by position are the
                                        // same object.
                                        lordatraResults = results;

                                        // Each load sets a new adapter instead of updating the old
                                        // one.
                                        mAdapter = new LordatraDealsRecyclerAdapter(lordatraResults,LordatraRakhi.this, lordatraTypeVal);
                                        mRecyclerView.setAdapter(mAdapter);

                                    } else {
                                        // Reached when the message is "DataFound" but the array is
                                        // null or empty; lordatraResults was just reset to an
                                        // empty list, so the screen is cleared.
                                        Toast.makeText(LordatraRakhi.this, "No Gift Found",Toast.LENGTH_SHORT).show();

                                        mRecyclerView.setAdapter(new LordatraDealsRecyclerAdapter(lordatraResults,
                                                LordatraRakhi.this, lordatraTypeVal));

                                    }

                                } else {
                                    // The "" + prefix turns a null message into the text "null"
                                    // rather than passing null to the toast.
                                    Toast.makeText(LordatraRakhi.this, ""+model.getMessege(), Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Shows the error text and restores the UI; the list on screen is
                                // left unchanged.
                                String err = error.getLocalizedMessage();

                                Toast.makeText(LordatraRakhi.this,
                                        "Error : " + err, Toast.LENGTH_SHORT).show();

                                lordatraPBRL.setVisibility(View.GONE);
                                lordatraDisableView(findViewById(R.id.lordatraLL),false);
                            }
                        });

            } catch (Exception e) {
                // Catches exceptions thrown while issuing the call itself; errors from the request
                // arrive in failure instead.
                e.printStackTrace();
                Toast.makeText(LordatraRakhi.this,""+e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                lordatraPBRL.setVisibility(View.GONE);
                lordatraDisableView(findViewById(R.id.lordatraLL),false);
            }
        }
    }

    // compares the current time with the given end time
    private int lordatraCompareDateTime(String endDt) {

        // Returns a negative number when now is before endDt, 0 when they match to the second, and
        // a positive number when now is later. endDt must follow the pattern below. The current
        // time is formatted and parsed with the same pattern to drop its milliseconds; otherwise
        // an end time in the current second would compare as already passed.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Calendar and SimpleDateFormat both use the device's default time zone, so endDt is read
        // as local time.
        Calendar c = Calendar.getInstance();
        String currentDt = formatter.format(c.getTime());

        Date date1 = null;
        Date date2 = null;
        try {
            date1 = formatter.parse(currentDt);
            date2 = formatter.parse(endDt);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.compareTo(date2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Attaches the item click handler to whatever adapter is current when the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            ((LordatraDealsRecyclerAdapter) mAdapter).setOnItemClickListener(new LordatraDealsRecyclerAdapter
                    .MyClickListener() {
                @Override
                public void onItemClick(int position, View v) {

                    // Copies the static user id into preferences, then opens the details screen
                    // only when that static id is non-empty.
                    pref = getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
                    editor = pref.edit();

                    lordatraUserID = LordatraConstantValues.lordatraUserID;

                    editor.putString("lordatraUserID", ""+LordatraConstantValues.lordatraUserID);
                    editor.commit();

                    if (LordatraConstantValues.lordatraUserID != null && LordatraConstantValues.lordatraUserID.length() > 0) {
                        lordatraUserID = pref.getString("lordatraUserID", "");

                        // The position maps straight into lordatraResults, the list the adapter
                        // was built from.
                        DataObject lordatraObj = (DataObject) lordatraResults.get(position);

                        // The full image list is handed over through a static field; only the
                        // first image URL goes into the extras, and it is empty when there are no
                        // images.
                        LordatraConstantValues.lordatraDealsImages = lordatraObj.getImages();

                        String lordatraImgUrl = "";

                        if (lordatraObj.getImages() != null && lordatraObj.getImages().size() > 0) {
                            lordatraImgUrl = "" + lordatraObj.getImages().get(0);
                        }

                        // The extras map the DataObject slots back: mText6 is the rakhi id, mr the
                        // fixed "4", mText4 the "7-9" text, mText3 and mText2 the start and end
                        // times, and mText5 the rakhi name.
                        Intent lordatraI = new Intent(LordatraRakhi.this, LordatraRakhiDetails.class);
                        lordatraI.putExtra("lordatraDealID", "" + lordatraObj.getmText6());
                        lordatraI.putExtra("lordatraDealType", "" + lordatraObj.getmr());
                        lordatraI.putExtra("lordatraDealImage", "" + lordatraImgUrl);
                        lordatraI.putExtra("lordatraDealRedeem", "" + lordatraObj.getmText4());
                        lordatraI.putExtra("lordatraDealStartDateTime", "" + lordatraObj.getmText3());
                        lordatraI.putExtra("lordatraDealEndDateTime", "" + lordatraObj.getmText2());
                        lordatraI.putExtra("lordatraDealProdServiceName", "" + lordatraObj.getmText5());

                        // Type 0 reads an integer type from the item's seventh text; any other
                        // value, such as the 7 set by the list request, is passed as it is.
                        if (lordatraTypeVal == 0) {
                            lordatraI.putExtra("lordatraTypeVal", Integer.parseInt("" + lordatraObj.getmText7()));
                        } else {
                            lordatraI.putExtra("lordatraTypeVal", lordatraTypeVal);
                        }

                        startActivity(lordatraI);

                    } else {

                        // With no signed-in user, the inherited signOut runs first and then the
                        // sign-in screen is launched with the inherited client; its result comes
                        // back under RC_SIGN_IN.
                        signOut();
                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                        startActivityForResult(signInIntent, RC_SIGN_IN);

                    }
                }
            });
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> lordatraAdapter, View view, final int lordatraPosition, long id) {
        // Both spinners call this method; the adapter view's id picks the branch.
        switch (lordatraAdapter.getId()){
            case R.id.et_category:
                // The position indexes the parallel value list, so position 0 gives the empty
                // placeholder id.
                cat= lordatraCatsValue.get(lordatraPosition);

                // New lists are built each time, so the previous category's sub categories never
                // carry over.
                lordatraSubcats = new ArrayList<String>();
                lordatraSubcatsValue = new ArrayList<String>();
                lordatraSubcats.add("Sub category");
                lordatraSubcatsValue.add("");

                // Ids 15 and 16 are the last two categories, which have no sub categories and no
                // entry in lordatraCatCount. The sub category spinner is hidden, and the list is
                // reloaded here because no sub category pick will follow.
                if (cat.equals("15") || cat.equals("16")) {
                    subcat = "";
                    spinnerSubcat.setVisibility(View.GONE);
                    lordatraGetRakhiListAPI();
                } else {
                    spinnerSubcat.setVisibility(View.VISIBLE);
                    // At position 0 (the placeholder), only the sub category placeholder is kept.
                    if(lordatraPosition!=0) {
                        // For example, "Womens Fashion" at position 3 has a count of 15. The
                        // offset sums counts 0, 8 and 11 to 19, so flat entries 19 to 33 are
                        // copied, from "Accessories" (id 20) to "Others" (id 34).
                        int count = Integer.parseInt(""+lordatraCatCount.get(lordatraPosition));
                        // offset of this category's sub categories in the flat list
                        int c=0;
                        for(int i=0;i<lordatraPosition;i++){
                            c= c+Integer.parseInt(""+lordatraCatCount.get(i));
                        }
                        for(int i=c;i<(c+count);i++) {
                            lordatraSubcats.add(""+lordatraSubcatsMain.get(i));
                            lordatraSubcatsValue.add(""+lordatraSubcatsMainValue.get(i));
                        }
                    }
                    spinnerSubcat.setOnItemSelectedListener(this);

                    ArrayAdapter<String> lordatraSubcatsAdapter = new ArrayAdapter<String>(LordatraRakhi.this,
                            android.R.layout.simple_spinner_item, lordatraSubcats);
                    lordatraSubcatsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // The new adapter replaces the spinner contents, so positions in
                    // lordatraSubcatsValue line up with what the spinner shows.
                    spinnerSubcat.setAdapter(lordatraSubcatsAdapter);
                }
                break;
            case R.id.et_category1:
                // Reads from the list built for the current category, so the same position gives a
                // different id after the category changes.
                subcat = lordatraSubcatsValue.get(lordatraPosition);
                lordatraGetRakhiListAPI();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }
}
