/*
 * Hosts the news screen as a three-page horizontal pager: a filter page, the news page, and a web
 * page that shows the selected article with an ad card. The pager opens on the middle page and is
 * kept in a static field. This lets the web page's fragment switch back to the news page, and lets
 * the back key consult that fragment's static web view. When the launching intent carries a marker
 * extra, a separate pop-up ad activity is started on top.
 */
package lordatra.rksssi.railinshort.news_module;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import retrofit.RestAdapter;

import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraPopupAd;

public class LordatraHomeActivity extends FragmentActivity {

    RestAdapter radapter;
    LordatraAPIsInterface restInt;

    ArrayList tempList;


    LordatraConnectionDetector lordatraConnDetector;

    private EditText lordatra_ip_search;

    private CardView card_view;
    private ProgressBar conestProgressBar, sliderProgressBar, sponsorProgressBar;

    private String lordatraCity1, lordatraCountry1, lordatraState1;
    /**
     * Static so fragments can move between pages without a reference to this activity; it is set
     * in initialisePaging and is usable only once onCreate has run.
     */
    public static ViewPager pager;

    private PagerAdapter mPagerAdapter;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter1;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout sponsorLay;
    private ImageView sponsorImageView;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private static ArrayList<String> lordatraCountriesList;
    private static ArrayList<String> lordatraCitiesList;
    public AutoCompleteTextView lordatraCountryATV, lordatraLocATV, lordatraAreaATV;
    private Button lordatraSearchBtn, lordatraNearMeBtn, lordatraChangeLocBtn, lordatraCancelBtn;
    private android.view.View change_loc_view;
    private ViewGroup vg;
    private RelativeLayout lordatraPBRL;
    private LinearLayout lordatraLL;

    private Button lordatraH;

    String lordatraAdUrl = "http://google.in";

    private Spinner lordatraCategories;
    private List<String> lordatraCats;

    private List<String> lordatraCatsValue;

    List<ResultArray> lordatraNewsList = new ArrayList<>();

    String lordatraCountry = "";
    String lordatraCity = "";
    String lordatraArea = "";
    String lordatraCategory = "";
    String lordatraCategoryString = "";
    String lordatraWhichCat = "";
    ArrayList results;


    @Override
    public void onBackPressed() {
        // Page index 2 is the web page; while its web view has history, back steps through that
        // history instead of leaving. On any other page, or with no history, the activity closes.
        if(pager.getCurrentItem()==2 && PopUpFrag.browser.canGoBack()){
            PopUpFrag.browser.goBack();
        }else{
            super.onBackPressed();
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        Bundle extras = getIntent().getExtras();

        // Declaring shared preferences object
        pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        editor = pref.edit();

        initialisePaging();

        // The extra must equal the fixed marker exactly; a missing extra or any other value skips
        // the ad. The ad activity is told to use position 0.
        if (extras != null && "Lordatra007".equals(extras.getString("LordatraShowPopUpAd"))) {
            Intent lordatraIntent = new Intent(this, LordatraPopupAd.class);
            lordatraIntent.putExtra("lordatraPos", 0);
            startActivity(lordatraIntent);
        }
    }

    private void initialisePaging() {
        List<Fragment> fragments = new Vector<Fragment>();

        fragments.add(Fragment.instantiate(this, FilterFrag.class.getName()));
        fragments.add(Fragment.instantiate(this, NewsFrag.class.getName()));
        fragments.add(Fragment.instantiate(this, PopUpFrag.class.getName()));

        // The order of this list fixes the page indices used elsewhere: 0 is the filter page, 1
        // the news page and 2 the web page.
        this.mPagerAdapter = new PagerA1(super.getSupportFragmentManager(), fragments);
        pager = (ViewPager) super.findViewById(R.id.viewpager);
        pager.setAdapter(this.mPagerAdapter);
        // Starting on index 1 puts the filter page one swipe to the left and the web page one
        // swipe to the right.
        pager.setCurrentItem(1);
    }

}
