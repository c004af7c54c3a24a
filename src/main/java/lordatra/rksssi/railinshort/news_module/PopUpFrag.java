/*
 * Third page of the home pager: shows the web page linked from the news item currently shown by
 * NewsFrag, with an ad card laid over it while the page loads. The web view is kept in a static
 * field so the activity's back handling and updateWV can reach it. It loads the link when the view
 * is created and again each time the page becomes visible. In onCreateView the ad is chosen from
 * the shared pop-up ad list and its image is loaded with Glide. Tapping the image or the close
 * button reports the event to the server, whose reply refreshes the shared ad list and prices.
 */
package lordatra.rksssi.railinshort.news_module;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import lordatra.rksssi.railinshort.PopupAds;
import lordatra.rksssi.railinshort.PopupAdsArray;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraGetAllAdsRes;
import lordatra.rksssi.railinshort.ppc_ppi_module.PostPPCPPIReq;

public class PopUpFrag extends Fragment {

    private String TAG = "PopupAdsScreen";
    View view;

    private CardView popUpCard;
    private ImageView imageView;
    private ProgressBar progressBar;


    /**
     * Holds the ad matched in onCreateView. The search loop assigns every entry it visits, so with
     * no match this ends on the last entry while lordatraClick stays false; code that reports on
     * it checks lordatraClick first.
     */
    private PopupAdsArray popAd = null;

    /**
     * Set only when an ad with position 1 is found; it guards both click handlers, so
     * lordatraAPICall is only reached with popAd set to the matched ad.
     */
    private boolean lordatraClick;

    LordatraAPIsInterface restInt;
    RestAdapter radapter;

    int lordatraPos;

    LordatraConnectionDetector lordatraConnDetector;

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Static and assigned in onCreateView in both the online and the offline branch, so
     * LordatraHomeActivity's back handling and updateWV can use it once this view exists.
     */
    public static WebView browser;

    /**
     * Called by the pager when this page gains or loses visibility. The ad card is shown again
     * either way, and LordatraWebViewTask hides it one second after the next page finishes
     * loading.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(popUpCard!=null){
            popUpCard.setVisibility(View.VISIBLE);
        }


        // before onCreateView there is no web view yet; onCreateView loads the news link itself
        if (isVisibleToUser && browser != null) {

            // Uses the item at the vertical pager's current index, so the page shown belongs to
            // the article the reader was on when swiping here.
            if(NewsFrag.results!=null && NewsFrag.results.size()>0){
                // Only absolute http or https links are loaded. Otherwise, or with no news loaded,
                // the history is cleared so canGoBack is false and the back key leaves the
                // activity instead of stepping into an earlier article.
                if(NewsFrag.results.get(NewsFrag.verticalViewPager.getCurrentItem()).getmText3()!=null &&
                        (NewsFrag.results.get(NewsFrag.verticalViewPager.getCurrentItem()).
                                getmText3().startsWith("http://")||NewsFrag.results.get(NewsFrag.verticalViewPager.getCurrentItem()).
                                getmText3().startsWith("https://"))){
                    browser.loadUrl(""+NewsFrag.results.get(NewsFrag.verticalViewPager.getCurrentItem()).getmText3());
                    // The task runs after loadUrl to install the web view client that handles
                    // links and hides the ad card.
                    new LordatraWebViewTask().execute(""+NewsFrag.results.get(NewsFrag.verticalViewPager.getCurrentItem()).getmText3());
                }else{
                    browser.clearHistory();
                }

            }else{
                browser.clearHistory();
            }

        }
    }

    /**
     * Reloads the web view with the current news item's link. It needs browser to exist and
     * NewsFrag.results to hold an item at the vertical pager's current index, and it does not
     * check the link's scheme.
     */
    public static void updateWV(){
        browser.loadUrl(""+NewsFrag.results.get(NewsFrag.verticalViewPager.getCurrentItem()).getmText3());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popup_ad_layout,container,false);

        // Each view creation builds its own REST client for the ad-report call.
        radapter = new RestAdapter.Builder()
                .setEndpoint("https://www.newsportal.example/admin")
                .build();

        restInt = radapter.create(LordatraAPIsInterface.class);
        lordatraConnDetector = new LordatraConnectionDetector(getActivity());


        // Declaring shared preferences object
        pref = getActivity().getSharedPreferences("LordatraPrefs", getActivity().MODE_PRIVATE);
        editor = pref.edit();

        popUpCard = (CardView)view.findViewById(R.id.popUpCard);
        imageView = (ImageView)view.findViewById(R.id.adImageView);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);

        // When offline, the web view is still bound so the static field points at this view, but
        // its settings stay at their defaults and nothing is loaded.
        if(!new LordatraConnectionDetector(getActivity()).isConnectingToInternet()){
            Toast.makeText(getActivity(), "Please check your internet connection & try again!", Toast.LENGTH_SHORT).show();
            browser = (WebView) view.findViewById(R.id.lordatra_webview);
        }else{
            Log.d("Lordatra","Mira n Tom n Lea : 03 ");

            browser = (WebView) view.findViewById(R.id.lordatra_webview);
            // JavaScript and DOM storage are enabled, and the wide viewport with overview mode
            // fits the page to the screen width.
            browser.getSettings().setJavaScriptEnabled(true);

            browser.getSettings().setLoadWithOverviewMode(true);
            browser.getSettings().setUseWideViewPort(true);
            browser.getSettings().setBuiltInZoomControls(false);
            browser.getSettings().setPluginState(WebSettings.PluginState.ON);
            browser.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            browser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            browser.getSettings().setSavePassword(false);
            browser.getSettings().setDomStorageEnabled(true);

            // Loads the current news item's link directly, without the http/https check done in
            // setUserVisibleHint.
            if(NewsFrag.results!=null && NewsFrag.results.size()>0){
                browser.loadUrl(""+NewsFrag.results.get(NewsFrag.verticalViewPager.getCurrentItem()).getmText3());
                new LordatraWebViewTask().execute(""+NewsFrag.results.get(NewsFrag.verticalViewPager.getCurrentItem()).getmText3());
            }

        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a matched ad the image does nothing; with one, the tap is reported as
                // type 1 and the ad link is opened.
                if(lordatraClick){
                    lordatraAPICall("1");
                    clickImage();
                }
            }
        });

        ImageView adCloseBtn = (ImageView) view.findViewById(R.id.adCloseBtn);
        adCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports type 2 only when an ad was shown, but always returns the pager
                // to the news page.
                if(lordatraClick){
                    lordatraAPICall("2");
                }
                LordatraHomeActivity.pager.setCurrentItem(1);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        Bundle extras = getActivity().getIntent().getExtras();


        progressBar.setVisibility(View.GONE);

        // Ad positions are one-based: slot 0 here matches the ad whose position string is "1".
        lordatraPos = 0;

        // Picks the first ad in the shared list whose position matches, then stops. With an empty
        // list or no match, the spinner stays hidden and no image is loaded.
        if(LordatraConstantValues.popupAdsArray.size()>0) {
            for(int i=0;i<LordatraConstantValues.popupAdsArray.size();i++) {
                popAd = LordatraConstantValues.popupAdsArray.get(i);

                if(popAd.getPosition().equals(""+(lordatraPos+1))){
                    lordatraClick = true;

                    progressBar.setVisibility(View.VISIBLE);

                    // Image URLs must start with http, which also covers https; any other value
                    // hides the spinner and leaves the image view empty.
                    if(popAd.getImgUrl().startsWith("http")||popAd.getImgUrl().startsWith("https")){
                        Glide.with(this)
                                .load(popAd.getImgUrl())
                                .animate(android.R.anim.fade_in)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .crossFade()
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    // Returning false lets Glide carry on with its default
                                    // handling; both outcomes only hide the spinner.
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);


                                        return false;
                                    }
                                })

                                .into(imageView);
                    }else{
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }else{
            progressBar.setVisibility(View.GONE);
        }

        return view;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Parses a pop-up ad reply of the form success:[...]. The JSON array after the first colon
     * becomes a list of PopupAds, and any other non-null reply is shown as a toast.
     */
    public class GetPopupAds extends AsyncTask<String,Void,String>{

        Context mContext;

        public GetPopupAds(Context context) {
            super();
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return "";

        }

        @Override
        protected void onPostExecute(String result) {

            Log.d(TAG, "PopupAds :: "+result);
            progressBar.setVisibility(View.GONE);

            //ListAds result format success:[]
            if (result != null) {
                try{
                    if (result.contains("success")) {
                        // The limit of 2 splits only at the first colon and keeps colons inside
                        // the JSON, so success:[{"id":1}] gives parts[1] = [{"id":1}].
                        String[] parts = result.split(":",2);
                        Log.d(TAG, parts[1]);

                        JSONArray array=new JSONArray(parts[1]);
                        ArrayList<PopupAds> popupAdses = new ArrayList<>();

                        for (int i=0; i<array.length();i++)
                        {
                            // Each array element is turned back into a JSON string and mapped to
                            // PopupAds by Gson.
                            PopupAds p = new Gson().fromJson(array.get(i).toString(), PopupAds.class);
                            popupAdses.add(p);
                        }


                    }else{
                        Toast.makeText(getActivity(), ""+result, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){
                    // Malformed JSON is caught here, so a bad reply only logs a stack trace.
                    ex.printStackTrace();
                }
            } else {
                Log.d(TAG, "Please check internet connection");
            }
        }
    }


    /**
     * Its work happens in onPreExecute, which runs on the calling UI thread inside execute(), so
     * the web view client is replaced each time a link is loaded; the background step does
     * nothing.
     */
    private class LordatraWebViewTask extends AsyncTask<String,Integer,String> {
        @Override
        protected void onPreExecute() {


            popUpCard.setVisibility(View.VISIBLE);

            //Force links and redirects to open in the WebView instead of in a browser

            browser.setWebViewClient(new WebViewClient(){

                // On a load error, the failed page is stopped and a bundled local page is shown
                // instead; the ad card is hidden one second later.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    view.stopLoading();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popUpCard.setVisibility(View.GONE);
                        }
                    }, 1000);
                    view.loadUrl("file:///android_asset/lordatra.html");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("Lordatra","Mira n Tom n Lea : 07 : "+url);
                    // Links containing .pdf are rewritten to open inside an online document
                    // viewer; this rewrite happens before the scheme checks below.
                    if (url.contains(".pdf")) {
                        url = "http://docs.google.com/gview?embedded=true&url=" + url;
                    }

                    // mailto, geo and sms links are handed to other apps through intents. Every
                    // other URL is loaded in this same web view, and returning true in all cases
                    // stops the web view's own navigation.
                    if (url.startsWith("mailto:")) {
                        url = url.replaceFirst("mailto:", "").trim();
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("plain/text").putExtra(Intent.EXTRA_EMAIL, new String[]{url});
                        startActivity(i);
                    }else if (url.startsWith("geo:")) {
                        Intent searchAddress = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(searchAddress);
                    }else if (url.startsWith("sms:")){
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.putExtra("sms_body", "");
                        // The number is the part after sms: and before any query, so
                        // sms:12345?body=hi gives the address 12345.
                        sendIntent.putExtra("address", url.replaceFirst("sms:", "").split("\\?")[0].trim());
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        startActivity(sendIntent);
                    }
                    else {
                        view.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    Log.d("Lordatra","Mira n Tom n Lea : 07 : "+url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.d("Lordatra","Mira n Tom n Lea : 07 : "+url);
                }

                // Hides the ad card one second after each page finishes, using a Handler on the UI
                // thread.
                @Override
                public void onPageFinished(WebView view,String url) {

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popUpCard.setVisibility(View.GONE);
                        }
                    }, 1000);

                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }


    /**
     * Moves the pager back to the news page, then opens the matched ad's link in an external
     * viewer. If parsing or starting that fails, or no ad is set, a fixed search page is opened
     * instead.
     */
    public void clickImage(){
        LordatraHomeActivity.pager.setCurrentItem(1);

        Intent browserIntent;

        if(popAd!=null && !popAd.equals(null)){

            try {
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(popAd.getAdUrl()));
                startActivity(browserIntent);
            } catch (Exception e) {
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
                getActivity().startActivity(browserIntent);
            }

        }else{
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
            getActivity().startActivity(browserIntent);
        }



    }


    /**
     * Reports an ad event for the matched ad, with type 1 for an image tap and 2 for a close, and
     * only when online. If the reply's message is DataFound, it overwrites the three per-day base
     * prices in shared preferences. It also replaces the shared pop-up and slider ad lists, the
     * registration bonus and the PPC and PPI rates; the new pop-up list is what the next
     * onCreateView searches.
     */
    private void lordatraAPICall(String lordatraType){
        boolean cancel = false;
        View focusView = null;


        if (cancel) {
            focusView.requestFocus();
        } else {
            if (lordatraConnDetector.isConnectingToInternet()) {
                final PostPPCPPIReq lordatraReq = new PostPPCPPIReq();
                // Requires popAd to be set; the click handlers ensure this through lordatraClick.
                lordatraReq.setAdId(""+popAd.getAdId());
                lordatraReq.setAdvertOpt("" + lordatraType);


                try {

                    restInt.lordatraPostPPCPPI(lordatraReq, new Callback<LordatraGetAllAdsRes>() {
                        @Override
                        public void success(LordatraGetAllAdsRes mModel, Response response) {

                            Log.d("Lordatra", "Lordatra OTP : 02 " + mModel.getStatus() + mModel.getMessege());

                            if (mModel.getMessege().equals("DataFound")) {
                                editor.putString("lordatraPopUpsBasePrice", mModel.getPerdayPricePopupad());
                                editor.commit();

                                editor.putString("lordatraLayersBasePrice", mModel.getPerdayPriceLayerslider());
                                editor.commit();

                                editor.putString("lordatraSponsorsBasePrice", mModel.getPerdayPriceSponsor());
                                editor.commit();

                                LordatraConstantValues.popupAdsArray = mModel.getPopupAdsArray();
                                LordatraConstantValues.sliderArray1 = mModel.getSliderArray1();

                                LordatraConstantValues.lordatraRegdBonus = mModel.getRegistrationBonus();

                                LordatraConstantValues.lordatraPPCRate = mModel.getpPCPricePopupad();
                                LordatraConstantValues.lordatraPPIRate = mModel.getPpiPricePopupad();

                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failed request only reads the error message; nothing is shown, and
                            // the cached ads and prices stay as they were.
                            String msg = error.getMessage();

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }



        }


    }





}
