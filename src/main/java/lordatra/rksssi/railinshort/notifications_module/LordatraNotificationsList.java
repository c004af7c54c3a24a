/*
 * Shows the notifications screen. onCreate sets up the action bar, an empty adapter on the
 * RecyclerView and a Retrofit REST client, then calls lordatraGetNotifList to fetch entries. A
 * response with status 1 is turned into DataObject entries that go into both results and tempList,
 * and a new adapter is built over them and installed; any other status installs an empty adapter.
 * onResume registers the item click listener, which reads tempList, so tempList has to hold the
 * same list the adapter shows. Tapping a news entry opens LordatraHomeActivity with shared
 * constants set, tapping any other entry opens its link in a browser, and back either returns
 * normally or restarts the home screen depending on the filter extra.
 */
package lordatra.rksssi.railinshort.notifications_module;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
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
import lordatra.rksssi.railinshort.news_module.LordatraHomeActivity;

public class LordatraNotificationsList extends AppCompatActivity{

    /**
     * The click listener in onResume declares a local variable with the same name, so it never
     * reads or changes this field.
     */
    private String lordatraAdUrl = "http://google.in";
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter1;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Raw list holding the DataObject entries handed to the current adapter; each load replaces it
     * with a new list.
     */
    ArrayList results;
    /**
     * The click listener uses this list to map an adapter position back to its entry. Each load
     * points it at the same list as results, so positions match what is shown. It stays null until
     * the first response arrives.
     */
    ArrayList tempList;
    private EditText lordatra_ip_search;
    private Spinner lordatraCategories;
    private CardView card_view;
    private RelativeLayout lordatraPBRL, sponsorLay;
    private ProgressBar sponsorProgressBar;
    private ImageView sponsorImageView;

    LordatraConnectionDetector lordatraConnDetector;

    public AutoCompleteTextView lordatraCountryATV,  lordatraLocATV, lordatraAreaATV;
    private Button lordatraH, lordatraChangeLocBtn, lordatraNearMeBtn;

    private String lordatraCountry1, lordatraState1, lordatraCity1;

    /**
     * Replaced by the response's result array on each load with status 1.
     */
    List<NotifArray> lordatraNotifList = new ArrayList<NotifArray>();

    private View change_loc_view;
    private ViewGroup vg;

    private static ArrayList<String> lordatraCountriesList;

    private static ArrayList<String> lordatraCitiesList;
    private LinearLayout lordatraLL;

    String lordatraCountry = "", lordatraCity="", lordatraArea = "";
    String lordatraCategory = "", lordatraCategoryString = "";
    String lordatraWhichCat="";
    private List<String> lordatraCats;
    private List<String> lordatraCatsValue;
    RestAdapter radapter;
    LordatraAPIsInterface restInt;
    private Button lordatraSearchBtn, lordatraCancelBtn;
    private String lordatraFilterFrag = "";


    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.lordatra_action_bar_bck);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        setContentView(R.layout.lordatra_notif_list);

        pref = getApplicationContext().getSharedPreferences("LordatraPref", MODE_PRIVATE);
        editor = pref.edit();

        // Both shared flags are cleared on entry. lordatraFromNotif is set to "007" again only in
        // onBackPressed, so the caller sees how the user last left this screen.
        LordatraConstantValues.lordatraRefreshHome = "";

        LordatraConstantValues.lordatraFromNotif = "";

        // With no extras at all, lordatraFilterFrag keeps its empty default, and back then goes to
        // the home screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            lordatraFilterFrag = extras.getString("LordatraFilterFrag");

        }

        ImageView lordatraHamburger = (ImageView) findViewById(R.id.lordatraHamburger);

        Button lordatraAdvWithUsBtn007 = (Button) findViewById(R.id.button_advwithus007);
        lordatraAdvWithUsBtn007.setVisibility(View.INVISIBLE);

        // The hamburger icon acts as a back button, so it follows the same filter-dependent path
        // as the system back key.
        lordatraHamburger.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                onBackPressed();
            }
        });

        lordatraH = (Button)  findViewById(R.id.lordatraH);
        lordatraChangeLocBtn = (Button) findViewById(R.id.button_change_loc);
        lordatraNearMeBtn = (Button) findViewById(R.id.button_near_me);

        card_view = (CardView) findViewById(R.id.card_view);
        card_view.setVisibility(View.GONE);

        sponsorLay = (RelativeLayout) findViewById(R.id.sponsorLay);
        sponsorLay.setVisibility(View.GONE);

        sponsorProgressBar = (ProgressBar) findViewById(R.id.sponsorProgressBar);
        sponsorImageView = (ImageView) findViewById(R.id.sponsorImage);


        lordatra_ip_search = (EditText) findViewById(R.id.lordatra_ip_search);

        mRecyclerView = (RecyclerView) findViewById(R.id.lordatra_recycler_view);
        // A fixed size tells the RecyclerView that changes to its items do not resize the view
        // itself, so it can skip relayout of its parent.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // getDataSet returns a new empty results list, so the screen starts with zero rows, and
        // the first adapter shares that list with this activity.
        mAdapter1 = new LordatraNotifRecyclerAdapter(getDataSet(), this);
        mRecyclerView.setAdapter(mAdapter1);

        lordatraCategories = (Spinner) findViewById(R.id.et_category);

        lordatraPBRL = (RelativeLayout) findViewById(R.id.lordatraProgressBar);

        // restInt must exist before lordatraGetNotifList runs, because that method calls it. The
        // request path itself is declared on LordatraAPIsInterface.
        radapter = new RestAdapter.Builder().setEndpoint("https://www.notif-server.example/admin").build();
        restInt = radapter.create(LordatraAPIsInterface.class);

        lordatraConnDetector = new LordatraConnectionDetector(this);

        lordatraGetNotifList(true);

    }

    private void clickSponsorImage(){
        if (lordatraAdUrl!=null && (lordatraAdUrl.startsWith("http://") || lordatraAdUrl.startsWith("https://"))) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lordatraAdUrl));
            startActivity(browserIntent);
        }
    }

   @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces results with a fresh empty list on each call and returns it, so the caller's
     * adapter and the field refer to the same list.
     */
    private ArrayList<DataObject> getDataSet() {
        results = new ArrayList<DataObject>();
        return results;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((LordatraNotifRecyclerAdapter) mAdapter1).setOnItemClickListener(new LordatraNotifRecyclerAdapter
                .MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position comes from the adapter whose list is tempList, so the lookup
                // matches the tapped row; for example, tapping the third card gives position 2 and
                // tempList.get(2).
                DataObject lordatraObj = (DataObject) tempList.get(position);
                if(lordatraObj.getmr().equals("news")){
                    Intent i = new Intent(LordatraNotificationsList.this, LordatraHomeActivity.class);
                    // News taps pass the entry's getmText5 value to LordatraHomeActivity through
                    // static constants and clear the zone and division ids. Prefixing with an
                    // empty string turns a null value into the text "null".
                    LordatraConstantValues.lordatraPostedDate =  ""+ lordatraObj.getmText5();
                    LordatraConstantValues.lordatraZoneID = "";
                    LordatraConstantValues.lordatraDivID = "";
                    startActivity(i);

                }
                else {
                    String lordatraAdUrl = lordatraObj.getmText4();
                    if (lordatraAdUrl != null && (lordatraAdUrl.startsWith("http://") || lordatraAdUrl.startsWith("https://"))) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lordatraAdUrl));
                        startActivity(browserIntent);
                    }
                }
            }

        });
    }

    /**
     * Sets a touch listener on v and, through recursion, on every descendant, visiting each child
     * depth first. Returning true consumes each touch so the views stop reacting, and calling it
     * again with false lets the views handle touches normally.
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

    public void lordatraGetNotifList(boolean isNormalSearch){

        // With no connection the request is skipped, and the current adapter and lists stay as
        // they were.
        if (!lordatraConnDetector.isConnectingToInternet()) {

            Toast.makeText(LordatraNotificationsList.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
        else{
            // The progress overlay is shown before the asynchronous call and hidden in success,
            // failure and the catch block, so it clears on every outcome of a started request.
            lordatraPBRL.setVisibility(View.VISIBLE);

            // The catch covers only exceptions thrown while issuing the call; errors during the
            // request arrive in failure instead.
            try {
                // The callback replaces the adapter, not just the data.
                restInt.lordatraGetNotifList(new Callback<GetNotifRes>() {

                    @Override
                    public void success(GetNotifRes model, Response response) {
                        lordatraPBRL.setVisibility(View.GONE);

                        // Only status 1 counts as data. Any other value clears the list in the
                        // same way as an empty result.
                        if (model.getStatus() == 1) {
                            int index;

                            results = new ArrayList<DataObject>();
                            tempList = new ArrayList<DataObject>();

                            // getResultArray must not return null here, because its size is read
                            // directly in the loop.
                            lordatraNotifList = model.getResultArray();

                            // Each NotifArray becomes one DataObject at the same index, in
                            // response order, with eight fields passed in the constructor's
                            // parameter order.
                            for (index = 0; index < lordatraNotifList.size(); index++) {

                                String title = lordatraNotifList.get(index).getTitle();
                                String description = lordatraNotifList.get(index).getDescription();
                                String image_path = lordatraNotifList.get(index).getImagePath();
                                String internal_url = lordatraNotifList.get(index).getLinkedUrl();
                                String type = lordatraNotifList.get(index).getType();
                                String postedDateTime = lordatraNotifList.get(index).getPostedDateTime();
                                String reportedBy = lordatraNotifList.get(index).getReportedBy();
                                String newsId = lordatraNotifList.get(index).getNewsId();


                                DataObject obj = new DataObject(title, description, image_path, internal_url, type, postedDateTime, reportedBy, newsId);
                                results.add(index, obj);
                            }

                            // Pointing tempList at results keeps the click listener's lookup in
                            // step with the adapter built next.
                            tempList = results;

                            // A new adapter is installed instead of notifying the old one, because
                            // results is a new list the old adapter never saw. The static click
                            // listener carries over to it.
                            mAdapter1 = new LordatraNotifRecyclerAdapter(results, LordatraNotificationsList.this);
                            mRecyclerView.setAdapter(mAdapter1);

                            mAdapter1.notifyDataSetChanged();

                        } else {

                            Toast.makeText(LordatraNotificationsList.this, "No Notifications Found", Toast.LENGTH_SHORT).show();
                            // An empty list behind a new adapter clears rows left from an earlier
                            // load, and tempList follows so taps cannot reach stale entries.
                            results = new ArrayList<DataObject>();

                            tempList = results;

                            mAdapter1 = new LordatraNotifRecyclerAdapter(results, LordatraNotificationsList.this);
                            mRecyclerView.setAdapter(mAdapter1);

                            mAdapter1.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.getMessage();

                        // On failure the lists and adapter keep their previous contents; only the
                        // toast and the overlay change.
                        Toast.makeText(LordatraNotificationsList.this, "No Notifications Found", Toast.LENGTH_SHORT).show();

                        lordatraPBRL.setVisibility(View.GONE);

                    }
                });
            }
            catch(Exception e){
                e.printStackTrace();

                Toast.makeText(LordatraNotificationsList.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                lordatraPBRL.setVisibility(View.GONE);
            }

        }
    }

   @Override
    protected void onPause(){
        super.onPause();

    }

    @Override
    public void onBackPressed(){
        // A "007" filter tag means the screen was opened from a flow that expects a plain back;
        // the flag lets the caller tell that it came from here. Without an extra, lordatraFilterFrag
        // may be null and equals would throw.
        if(lordatraFilterFrag.equals("007")) {

            LordatraConstantValues.lordatraFromNotif = "007";

            super.onBackPressed();
        }
        else{
            // Any other value, including the empty default, opens LordatraHomeActivity and
            // finishes this screen so it does not stay on the back stack.
            Intent i = new Intent(LordatraNotificationsList.this, LordatraHomeActivity.class);
            startActivity(i);
            finish();
        }
    }

}
