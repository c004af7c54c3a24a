/*
 * Shows one news item on a card, sizes its two images to the screen width, loads them with Glide,
 * opens the first slider ad's link when the lower image is tapped, and shares a JPEG screenshot of
 * the card. onCreate reads the Intent extras, binds the views and wires the listeners. A share tap
 * on API 23 and up goes through checkPermission, and possibly onRequestPermissionsResult, before
 * it reaches shareNews; on lower versions it calls shareNews directly. shareNews renders card_view
 * with screenShot, writes the bitmap into MediaStore and hands the resulting Uri to a chooser.
 */
package lordatra.rksssi.railinshort.news_module;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraConstantValues;

/**
 * Shows one news card passed in through Intent extras ("lordatraImgUrl", "lordatraAdTitle",
 * "lordatraAdTitle1", "lordatraReportedBy", "lordatraPostedDate"), plus the first slider ad from
 * LordatraConstantValues.sliderArray1, and lets the user share a screenshot of the card.
 */
public class LordatraOffersList extends AppCompatActivity {
    private ProgressBar sponsorProgressBar, conestProgressBar, sliderProgressBar;
    private ViewGroup vg;
    private LinearLayout listLL, lordatraLL;
    private View change_loc_view;
    private RelativeLayout sponsorLay, lordatraPBRL;
    private Button lordatraSearchBtn,lordatraChangeLocBtn, lordatraCancelBtn, lordatraNearMeBtn,lordatraH;
    private Spinner lordatraCategories;
    private ImageView sponsorImageView;
    private EditText lordatra_ip_search;
    private List<String> lordatraCats, lordatraCatsValue;
    private String lordatraCountry1, lordatraState1, lordatraCity1;
    public  AutoCompleteTextView lordatraCountryATV, lordatraLocATV, lordatraAreaATV ;
    private RecyclerView mRecyclerView;
    private CardView card_view;
    private RecyclerView.Adapter mAdapter1;
    private RecyclerView.LayoutManager mLayoutManager;
    ProgressBar progressBar, progressBar1;
    ArrayList results;
    String lordatraAdUrl = "http://google.in";
    ImageView lordatraImg, lordatraImg1;
    RelativeLayout lordatraRL;
    TextView lordatraListAdTitle, byText, shareText;
    TextView lordatraSplText;
    List<ResultArray> lordatraNewsList = new ArrayList<ResultArray>();
    ArrayList tempList;
    String lordatraCountry="", lordatraCity="", lordatraArea = "",lordatraCategory ="", lordatraCategoryString="", lordatraWhichCat = "";
    private static ArrayList<String> lordatraCountriesList, lordatraCitiesList;
    RestAdapter radapter;
    LordatraAPIsInterface restInt;
    /**
     * Request code passed by every requestPermissions call here and matched in
     * onRequestPermissionsResult, so all of those places must use this same constant.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
    LordatraConnectionDetector lordatraConnDetector;
    /**
     * Does nothing below API 23, which is why the share listener makes its own version check. If
     * the permission is already held, it shares at once. If a rationale is due, it shows a
     * snackbar whose button asks again; otherwise it asks straight away. The answer arrives later,
     * in onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(LordatraOffersList.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(LordatraOffersList.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(findViewById(android.R.id.content),
                            "Please Grant Permissions to access images",
                            Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                            new View.OnClickListener() {
                                // requestPermissions exists only from API 23; this click handler
                                // can only be created inside the SDK_INT >= M branch, and the
                                // annotation tells lint so.
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onClick(View v) {
                                    requestPermissions(
                                            new String[]{Manifest.permission
                                                    .WRITE_EXTERNAL_STORAGE},
                                            PERMISSIONS_MULTIPLE_REQUEST);
                                }
                            }).show();
                } else {
                    // Taken when no rationale is due. That covers the very first request, and also
                    // the case where the user chose not to be asked again, in which the system
                    // denies without showing a dialog.
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_MULTIPLE_REQUEST);
                }
            } else {
                shareNews();
            }
        }
    }
    SharedPreferences pref;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean read;
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    read = grantResults[0]==PackageManager.PERMISSION_GRANTED;
                    if(read) {
                        shareNews();
                   } }
                else {
                    // On denial it shows the indefinite snackbar again, and its ENABLE button
                    // repeats the request, so the cycle goes on until the user grants or dismisses
                    // it.
                    Snackbar.make(findViewById(android.R.id.content),
                            "Please Grant Permissions to access images",
                            Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                            new View.OnClickListener() {
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onClick(View v) {
                                    requestPermissions(
                                            new String[]{Manifest.permission
                                                    .WRITE_EXTERNAL_STORAGE},
                                            PERMISSIONS_MULTIPLE_REQUEST);
                                }
                            }).show();
                }
                break;
        }
    }
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById below, or every lookup returns null.
        setContentView(R.layout.lordatra_offer_card);
        String lordatraImgUrl = null;
        String lordatraAdTitle = null;
        String lordatraAdTitle1 = null;
        String lordatraReportedBy = null;
        String lordatraPostedDate = null;

        // With no extras, all five strings stay null: the two title views then show nothing, and
        // byText shows "By null" followed by "null", because StringBuilder appends a null String
        // as the word null.
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            lordatraImgUrl = extras.getString("lordatraImgUrl");
            lordatraAdTitle = extras.getString("lordatraAdTitle");
            lordatraAdTitle1 = extras.getString("lordatraAdTitle1");
            lordatraReportedBy = extras.getString("lordatraReportedBy");
            lordatraPostedDate = extras.getString("lordatraPostedDate");
        }
        pref = getApplicationContext().getSharedPreferences("LordatraPrefs",
                MODE_PRIVATE);
        editor = pref.edit();

        lordatraImg = (ImageView) findViewById(R.id.lordatraImg);
        lordatraImg1 = (ImageView) findViewById(R.id.lordatraImg1);
        lordatraListAdTitle = (TextView) findViewById(R.id.lordatraListAdTitle);
        lordatraSplText = (TextView) findViewById(R.id.lordatraSpl);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        byText = (TextView) findViewById(R.id.byText);
        shareText = (TextView) findViewById(R.id.shareText);
        lordatraRL = (RelativeLayout) findViewById(R.id.lordatraRL);
        listLL = (LinearLayout) findViewById(R.id.listLL);
        card_view=(CardView)findViewById(R.id.card_view);
        String lordatraImgUrl1 = null;
        String lordatraAdUrl = null;
        // Only the first slider entry is used. When the list is empty, both values stay null, so
        // lordatraImg1 is not loaded and a tap on it opens the fallback page.
        if(LordatraConstantValues.sliderArray1.size()>0)
        {
            lordatraImgUrl1 = LordatraConstantValues.sliderArray1.get(0).getImgUrl();
            lordatraAdUrl = LordatraConstantValues.sliderArray1.get(0).getAdUrl();
        }


        lordatraListAdTitle.setText(lordatraAdTitle);
        lordatraSplText.setText(lordatraAdTitle1);
        // For example, reporter "R" and date "D" give "By R" on the first line and "D" on the
        // second.
        byText.setText(new StringBuilder().append("By ").append(lordatraReportedBy).append("\n").append(lordatraPostedDate).toString());
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width is the display width less 6 px, and the height is 0.75 of that, a 4:3 box. On a
        // 1080 px display: 1074 wide, and 0.75*1074 = 805.5, which the int cast truncates to 805.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(display.getWidth()-6,
                (int) (0.75*(display.getWidth()-6)));
        lordatraImg.setLayoutParams(params);
        // Same width but half the height, a 2:1 banner; for 1080 px this gives 1074 x 537.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(display.getWidth()-6,
                (int) (0.5*(display.getWidth()-6)));
        lordatraImg1.setLayoutParams(params1);
        // Loads only an absolute http(s) URL that is not just the bare upload folder, which would
        // point at no file. Otherwise lordatraImg, lordatraRL and progressBar keep their layout
        // visibility.
        if (lordatraImgUrl != null && !lordatraImgUrl.trim().equals("") && lordatraImgUrl.length() > 0 &&
                (lordatraImgUrl.startsWith("http") || lordatraImgUrl.startsWith("https")) && !(lordatraImgUrl.trim().equals("http://www.offers-host.example/admin/uploads/saleoffers/"))
                ) {
            lordatraImg.setVisibility(View.VISIBLE);
            lordatraRL.setVisibility(View.VISIBLE);
             progressBar.setVisibility(View.VISIBLE);
            // The spinner is shown before the request and hidden in both callbacks, so it goes
            // away whether the load succeeds or fails. On failure, error() puts the loading icon
            // into the view.
            Glide.with(LordatraOffersList.this).load(lordatraImgUrl).error(R.drawable.lordatra_loading_icon).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false leaves Glide's default handling in place, so the error
                    // drawable is still set. Returning true would mark the event as handled, and
                    // the view would be left without it.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // false again, so Glide still puts the loaded drawable into lordatraImg
                    // itself; the listener only hides the spinner.
                    return false;
                }


            }).into(lordatraImg);
        }
        // Same URL test as the news image, but without the upload-folder exclusion, and only
        // progressBar1's visibility is changed here.
        if (lordatraImgUrl1 != null && !lordatraImgUrl1.trim().equals("") && lordatraImgUrl1.length() > 0 &&
                (lordatraImgUrl1.startsWith("http") || lordatraImgUrl1.startsWith("https"))) {
            progressBar1.setVisibility(View.VISIBLE);
            Glide.with(LordatraOffersList.this).load(lordatraImgUrl1).error(R.drawable.lordatra_loading_icon).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressBar1.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Hides the banner spinner once the image is ready; returning false lets Glide
                    // set it into lordatraImg1 as usual.
                    progressBar1.setVisibility(View.GONE);
                    return false;
                }
        }).into(lordatraImg1);
        }

        // A final copy is needed for the anonymous listener. This local also hides the lordatraAdUrl
        // field, so the field's value is never used here.
        final String finalLordatraAdUrl = lordatraAdUrl;
        // Opens the ad link with ACTION_VIEW, so the system picks the app. A null link goes
        // straight to the fallback page.
        lordatraImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalLordatraAdUrl != null) {
                    try {
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles the parsed Uri; the catch then retries with the fallback page.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalLordatraAdUrl));
                        startActivity(browserIntent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://google.com/"));
                        startActivity(browserIntent);
                    }
                }
                else
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://google.com/"));
                    startActivity(browserIntent);
                }
            }
        });





        // Below API 23 the write permission is granted at install time, so the share can run at
        // once; above that the runtime check comes first.
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
                    checkPermission();
                } else {
                    shareNews();
                }
            }
        });
    }


    private void shareNews() {
        // Hide the share button so it does not appear in the screenshot
        shareText.setVisibility(View.GONE);
        Bitmap lordatraScreenShotBmp = screenShot(card_view);
        // screenShot draws synchronously, so the capture is already in the bitmap and the button
        // can be shown again right away.
        shareText.setVisibility(View.VISIBLE);

        File file = new File(Environment.getExternalStorageDirectory()+ "/Rail InShort/",System.currentTimeMillis()+".png");
        File myDir = new File(Environment.getExternalStorageDirectory() + "/Rail InShort/Share/");
        // Creates the folder under the external storage root, including any missing parents. This
        // write is one reason the permission check runs before shareNews.
        myDir.mkdirs();
        String fname = "Rail InShort" + "_"+ String.valueOf(System.currentTimeMillis()) +".png";
        File file1 = new File (myDir, fname);
        if (file1.exists ()) file1.delete ();

        // ACTION_SEND with EXTRA_STREAM lets the receiving app read the image through the content
        // Uri, so no file path leaves this app.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The insert creates an empty image row in the shared media store and returns its content
        // Uri; the JPEG bytes are streamed into that row next.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream = getContentResolver().openOutputStream(uri);
            // JPEG at quality 90 out of 100.
            lordatraScreenShotBmp.compress(Bitmap.CompressFormat.JPEG, 90, outstream);
            // close() flushes the data into the media row. If compress or close throws, the error
            // only goes to stderr and the chooser still opens with the same Uri.
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Wrapping the intent in a chooser shows the app picker with this title on each share.
        startActivity(Intent.createChooser(share, "Share via..."));


    }

    /**
     * The bitmap takes the view's current laid-out size, so the view must already have a layout.
     * Before layout its size is 0, and Bitmap.createBitmap throws IllegalArgumentException for a
     * zero size. Here it runs only from a tap, when layout is done. ARGB_8888 uses 4 bytes per
     * pixel, so a 1074 x 1400 card takes 1074*1400*4 = 6,014,400 bytes.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws only this view and its children, in the view's own coordinates, so a snackbar or
        // another window on screen is not part of the image.
        view.draw(canvas);
        return bitmap;
    }

}
