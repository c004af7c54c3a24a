/*
 * Shows one full-screen popup ad, picked from the static list in LordatraConstantValues by the
 * zero-based "lordatraPos" intent extra. onCreate sets up a Retrofit 1 client, a connection check
 * and the "LordatraPrefs" preferences. It then takes the first ad whose position string equals
 * that index plus one, loads its image with Glide, and enables interaction. Tapping the image
 * reports type "1" and opens the ad's link in a browser, while closing or pressing back reports
 * "2". A "DataFound" reply to either report rewrites the stored prices and the shared static ad
 * lists, so later popups read the refreshed data.
 */
package lordatra.rksssi.railinshort;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import lordatra.rksssi.railinshort.ppc_ppi_module.PostPPCPPIReq;

public class LordatraPopupAd extends Activity {
    private ImageView imageView;
    private ProgressBar progressBar;
    private String TAG = "PopupAdsScreen";
    /**
     * After the search loop this is the matched ad, or the last one scanned when none matched. It
     * stays null for an empty list.
     */
    private PopupAdsArray popAd = null;
    /**
     * False until an ad's position matches. It gates both reporting and the image click, so a
     * screen without a match only closes.
     */
    private boolean lordatraClick;

    LordatraAPIsInterface restInt;
    RestAdapter radapter;
    /**
     * Zero-based index from the intent; getInt yields 0 when the key is missing.
     */
    int lordatraPos;

    LordatraConnectionDetector lordatraConnDetector;
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_ad_layout);
        // Retrofit 1 builds restInt as a proxy of LordatraAPIsInterface, with paths resolved
        // against this base endpoint.
        radapter = new RestAdapter.Builder().setEndpoint("https://www.adserver.example/admin").build();
        restInt = radapter.create(LordatraAPIsInterface.class);
        lordatraConnDetector = new LordatraConnectionDetector(getApplicationContext());
        // The editor opened here is reused later inside the report callback.
        pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        editor = pref.edit();

        imageView = (ImageView) findViewById(R.id.adImageView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);


        // The report is sent before clickImage, which finishes the screen and leaves the app for
        // the browser.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lordatraClick) {
                    lordatraAPICall("1");
                    clickImage();
                }
            }
        });
        ImageView closeBtn = (ImageView) findViewById(R.id.adCloseBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting happens only for a matched ad. The fade transition runs after finish
                // so that it applies to this screen's exit.
                if (lordatraClick) {
                    lordatraAPICall("2");
                }
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        // With no extras nothing is searched, so the screen stays blank and non-interactive.
        Bundle extras = getIntent().getExtras();
        progressBar.setVisibility(View.GONE);

        if (extras != null) {
            lordatraPos = extras.getInt("lordatraPos");


            if (LordatraConstantValues.popupAdsArray.size() > 0) {
                for (int i = 0; i < LordatraConstantValues.popupAdsArray.size(); i++) {
                    popAd = LordatraConstantValues.popupAdsArray.get(i);
                    // Positions are compared as strings. For example, lordatraPos 0 matches "1"
                    // and lordatraPos 2 matches "3", but "03" would match nothing.
                    if (popAd.getPosition().equals("" + (lordatraPos + 1))) {
                        lordatraClick = true;
                        progressBar.setVisibility(View.VISIBLE);

                        // Only values beginning with "http" are loaded. Otherwise the image stays
                        // empty, yet lordatraClick is already true, so taps still report and open
                        // the link.
                        if (popAd.getImgUrl().startsWith("http") || popAd.getImgUrl().startsWith("https")) {
                            // DiskCacheStrategy.ALL keeps both the downloaded source and the
                            // resized result on disk, so reopening the same ad skips the network.
                            Glide.with(this).
                                    load(popAd.getImgUrl()).
                                    animate(android.R.anim.fade_in).
                                    diskCacheStrategy(DiskCacheStrategy.ALL).
                                    crossFade().listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    // Returning false lets Glide carry on with its own handling;
                                    // this listener's only job is hiding the spinner.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(imageView);


                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Stops at the first match, so with duplicate positions the earliest entry
                        // wins.
                        break;
                    }
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }


        }
    }


    public class GetPopupAds extends AsyncTask<String, Void, String> {
        Context mContext;

        public GetPopupAds(Context context) {
            this.mContext = context;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty result does not contain "success", so onPostExecute takes the toast branch.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "PopupAds :: " + result);
            progressBar.setVisibility(View.GONE);
            if (result != null) {
                try {
                    if (result.contains("success")) {
                        // A limit of 2 splits only at the first colon, keeping colons inside the
                        // JSON. For example, "success:[{"a":1}]" gives parts[1] = "[{"a":1}]".
                        String[] parts = result.split(":", 2);
                        Log.d(TAG, parts[1]);

                        JSONArray objectArray = new JSONArray(parts[1]);

                        ArrayList<PopupAds> popupAdses = new ArrayList<>();
                        for (int i = 0; i < objectArray.length(); i++) {
                            Gson json = new Gson();
                            // Each array element is turned back into JSON text and then mapped by
                            // Gson into PopupAds.
                            PopupAds popupAds = json.fromJson(objectArray.get(i).toString(), PopupAds.class);
                            popupAdses.add(popupAds);
                        }


                    } else {
                        Toast.makeText(LordatraPopupAd.this, "" + result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "Please check internet connection");
            }
        }
    }

    /**
     * finish only schedules closing, so the browser intent below still starts.
     */
    public void clickImage() {
        finish();
        if (popAd != null && !popAd.equals(null)) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(popAd.getAdUrl()));
                startActivity(browserIntent);
            } catch (Exception e) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
                startActivity(browserIntent);
            }
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
            startActivity(browserIntent);
        }
    }

    @Override
    public void onBackPressed() {

        // The superclass call finishes the screen, but the report below still goes out because its
        // callback does not depend on this screen being visible.
        super.onBackPressed();
        if (lordatraClick) {
            lordatraAPICall("2");
        }
    }

    // Reports the ad interaction: "1" on image click, "2" on close
    private void lordatraAPICall(String lordatraType) {
        boolean cancel = false;
        View focusView = null;
        if (cancel) {
            focusView.requestFocus();
        } else {
            // When offline, the interaction is dropped and nothing is retried.
            if (lordatraConnDetector.isConnectingToInternet()) {
                PostPPCPPIReq lordatraReq = new PostPPCPPIReq();
                // The id and type travel as strings built by concatenation.
                lordatraReq.setAdId("" + popAd.getAdId());
                lordatraReq.setAdvertOpt("" + lordatraType);
                try {
                    // The Retrofit 1 call is asynchronous; on Android its callbacks run on the
                    // main thread, after the screen may already have closed.
                    restInt.lordatraPostPPCPPI(lordatraReq, new Callback<LordatraGetAllAdsRes>() {
                        @Override
                        public void success(LordatraGetAllAdsRes model, Response response) {


                            Log.d("Lordatra", "Lordatra OTP : 02 " + model.getStatus() + model.getMessege());
                            // Any other message leaves the stored prices and the static lists
                            // unchanged.
                            if (model.getMessege().equals("DataFound")) {
                                // Each commit writes synchronously before the next put.
                                editor.putString("lordatraPopUpsBasePrice", model.getPerdayPricePopupad());
                                editor.commit();
                                editor.putString("lordatraLayersBasePrice", model.getPerdayPriceLayerslider());
                                editor.commit();
                                editor.putString("lordatraSponsorsBasePrice", model.getPerdayPriceSponsor());
                                editor.commit();
                                // The static lists are replaced whole, so the next popup searches
                                // the new list by position.
                                LordatraConstantValues.popupAdsArray = model.getPopupAdsArray();
                                LordatraConstantValues.sliderArray1 = model.getSliderArray1();
                                LordatraConstantValues.lordatraRegdBonus = model.getRegistrationBonus();
                                LordatraConstantValues.lordatraPPCRate = model.getpPCPricePopupad();
                                LordatraConstantValues.lordatraPPIRate = model.getPpiPricePopupad();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The failure is read but not logged or shown, so stored data simply
                            // stays as it was.
                            error.getMessage();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
