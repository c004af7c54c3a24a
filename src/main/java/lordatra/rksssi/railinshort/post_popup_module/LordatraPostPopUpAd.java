/*
 * Runs a form for buying a pop-up ad. It collects an image from the gallery, a target URL, a click
 * or impression count, a start date, a placement category and an optional referral number.
 * Pressing post checks the form and opens a payment activity with the price, which is the count
 * times the unit rate. When that activity returns the success status, the same checking method
 * runs again in submit mode: it re-encodes the image as Base64 PNG and sends the request through a
 * Retrofit REST adapter. Fields shared across these steps carry the picked file, the image flag,
 * the spinner choices, the date string and the transaction ID.
 */
package lordatra.rksssi.railinshort.post_popup_module;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraPayUMoneyActivity;
import lordatra.rksssi.railinshort.LordatraPostOffersNPromosRes;
import lordatra.rksssi.railinshort.LordatraPostPopUpAdReq;
import lordatra.rksssi.railinshort.LordatraTnC;
import lordatra.rksssi.railinshort.news_module.LordatraPostNews;

/**
 * Acts as its own OnItemSelectedListener, so every spinner reports to one onItemSelected, which
 * picks the case by the spinner's view ID.
 */
public class LordatraPostPopUpAd extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Base endpoint given to the RestAdapter built in onCreate; the post request goes out through
     * the interface created from it.
     */
    private static final String LORDATRA_API_URL = "https://www.adsportal.example/admin";

    /**
     * onCreate sets all of these to an empty string, so later equals calls and concatenation never
     * meet null. lordatraDT1 receives the yyyy-MM-dd start date, and lordatraCategory receives the
     * value code of the chosen placement.
     */
    String lordatraCategory, lordatraDT1, lordatraDT2, lordatraCity, lordatraCountry;
    /**
     * Holds the advert spinner position as text, "0" for clicks and "1" for impressions. It picks
     * the validation hint and is sent as advertopt.
     */
    String lordatraAdvertOpt;
    /**
     * Empty means no encoded image is held, and upload() opens the gallery only then. It is filled
     * at submit time and emptied by the cancel icon.
     */
    String lordatraImgString;
    private ImageView lordatraImgView;
    private Spinner lordatraCategories, lordatraAdvertOptSpinner;

    private TextView lordatraTnC, lordatraRPD;
    /**
     * Set true only after a gallery pick whose file exists and decodes to a bitmap. Posting is
     * refused while it is false.
     */
    boolean imageSelected;
    /**
     * File resolved from the gallery URI. It is decoded once to check it and again at submit time
     * to build the Base64 string.
     */
    private File outPutFile = null;

    private EditText et_Qty, et_dt1, etUrl, et_ref;

    /**
     * Label lists run parallel to value lists, so the label at index i pairs with the value at
     * index i.
     */
    private List<String> lordatraCats, lordatraAdvertOpts, lordatraAdvertOptsValue;
    private List<String> lordatraCitiesList;
    private List<String> lordatraCountriesList;
    private List<String> lordatraCatsValue;
    ArrayAdapter<String> lordatraCitiesAdapter;

    private CheckBox lordatraChkBox;

    private ScrollView lordatraLL;
    private RelativeLayout lordatraPBRL;
    /**
     * User details read from the saved preferences and forwarded to the payment screen. The base
     * price is the unit rate as text, later parsed as a double.
     */
    String lordatraFullName, lordatraMobNo, lordatraEmailID, lordatraPopUpsBasePrice, lordatraUserID;
    Button swtyatilliswty;
    private Button lordatraUploadImgBtn, lordatraPostAd;
    private RelativeLayout lordatraRL3;
    private ImageView lordatraCancel13;

    /**
     * Request codes for startActivityForResult: GALLERY_CODE for the image pick, BAPPA_CODE for
     * the payment activity.
     */
    private static final int GALLERY_CODE = 333, BAPPA_CODE = 777;
    private Uri mImageCaptureUri;
    /**
     * myCalendar keeps the picked start date, so reopening the picker starts from the last choice.
     */
    Calendar myCalendar, myCalendar1;

    DatePickerDialog.OnDateSetListener date1;

    /**
     * Transaction ID returned by the payment activity and sent with the ad. It stays empty until
     * that activity returns.
     */
    String LordatraTxnID = "";

    /**
     * Handles only PERMISSIONS_MULTIPLE_REQUEST. If the first permission is granted it opens the
     * gallery; otherwise it shows a lasting snackbar whose ENABLE action asks again with the same
     * code, so the answer comes back here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (readExternalFile) {
                        upload();
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to access images",
                            Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                            new View.OnClickListener() {
                                // Activity.requestPermissions exists only from API 23. This path
                                // is reached only after checkPermission, which runs just on API 23
                                // and above.
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onClick(View v) {
                                    requestPermissions(new String[]{Manifest.permission
                                            .WRITE_EXTERNAL_STORAGE}, PERMISSIONS_MULTIPLE_REQUEST);
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * One request code shared by every storage permission request, so each answer reaches the case
     * above.
     */
    public final static int PERMISSIONS_MULTIPLE_REQUEST = 123;


    /**
     * On API 23 and above it opens the gallery if write storage access is already granted.
     * Otherwise it shows the rationale snackbar or asks directly. Below API 23 it does nothing, so
     * the upload button calls upload() itself on those versions.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result1 = ContextCompat.checkSelfPermission(LordatraPostPopUpAd.this, Manifest.permission.
                    WRITE_EXTERNAL_STORAGE);
            if (result1 != PackageManager.PERMISSION_GRANTED) {
                // Returns true after an earlier denial that was not marked as final, which is when
                // an explanation is shown before asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(LordatraPostPopUpAd.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to access images",
                            Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                            new View.OnClickListener() {
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onClick(View v) {
                                    requestPermissions(new String[]{Manifest.permission
                                            .WRITE_EXTERNAL_STORAGE}, PERMISSIONS_MULTIPLE_REQUEST);
                                }
                            }).show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_MULTIPLE_REQUEST);
                }
            } else {
                upload();
            }
        }
    }

    /**
     * Sets up the custom action bar and reads the saved user data. It then wires each widget,
     * builds the REST client and fills both spinners. Widgets must be looked up after
     * setContentView, since findViewById searches the inflated layout.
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

        setContentView(R.layout.lordatra_post_popupad_ppi);
        ImageView lordatraHamburger = (ImageView) findViewById(R.id.lordatraHamburger);

        Button button_advwithus = (Button) findViewById(R.id.button_advwithus007);
        // Hidden, though its listener is still attached.
        button_advwithus.setVisibility(View.INVISIBLE);
        button_advwithus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lordatraI = new Intent(LordatraPostPopUpAd.this, LordatraPostNews.class);
                startActivity(lordatraI);
            }
        });

        lordatraHamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Starts every selection string at an empty string, not null.
        lordatraDT1 = lordatraDT2 = lordatraImgString = lordatraCity = lordatraCountry = lordatraCategory = "";

        SharedPreferences pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        swtyatilliswty = (Button) findViewById(R.id.swtyatilliswty);
        swtyatilliswty.setText("POP UP AD DETAILS");


        lordatraUserID = pref.getString("lordatraUserID", "");
        lordatraFullName = pref.getString("lordatraFullName", "");
        lordatraMobNo = pref.getString("lordatraMobNo", "");
        lordatraEmailID = pref.getString("lordatraEmailID", "");
        lordatraPopUpsBasePrice = pref.getString("lordatraPopUpsBasePrice", "");
        // Replaces the stored base price with the per-click rate, which matches the first advert
        // option that the spinner shows by default.
        lordatraPopUpsBasePrice = LordatraConstantValues.lordatraPPCRate;

        lordatraCancel13 = (ImageView) findViewById(R.id.lordatraCancel13);
        lordatraRL3 = (RelativeLayout) findViewById(R.id.lordatraRL3);

        lordatraTnC = (TextView) findViewById(R.id.lordatraTnC);
        lordatraChkBox = (CheckBox) findViewById(R.id.lordatraChkBox);

        lordatraLL = (ScrollView) findViewById(R.id.lordatraLL);
        lordatraCategories = (Spinner) findViewById(R.id.et_category);
        lordatraAdvertOptSpinner = (Spinner) findViewById(R.id.et_category1);

        lordatraUploadImgBtn = (Button) findViewById(R.id.lordatraUploadVendorSignBtn);
        lordatraPostAd = (Button) findViewById(R.id.button_postAd);
        lordatraImgView = (ImageView) findViewById(R.id.lordatraImgView13);
        etUrl = (EditText) findViewById(R.id.et_CountryET);
        et_Qty = (EditText) findViewById(R.id.et_Qty);
        et_dt1 = (EditText) findViewById(R.id.et_dt1);
        et_ref = (EditText) findViewById(R.id.et_ref);

        lordatraRL3.setVisibility(View.INVISIBLE);

        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();

        lordatraRPD = (TextView) findViewById(R.id.lordatraRPD);
        lordatraRPD.setText("Rs. "+LordatraConstantValues.lordatraPPCRate+"/ PPC");

        // Matches the spinner's first item. onItemSelected sets it again when the spinner reports
        // its first selection.
        lordatraAdvertOpt = "0";

        // Assigned before the date field's click listener can run, since that listener passes this
        // object to the dialog.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The picker's month is zero-based, and Calendar.MONTH is too, so monthOfYear 0
                // prints as 01 in the formatted text.
                updateLordatraFromDT();

            }

        };

        et_dt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens on myCalendar's date, which is today until a date is picked.
                new DatePickerDialog(LordatraPostPopUpAd.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        lordatraPBRL = (RelativeLayout) findViewById(R.id.lordatraProgressBar);

        // Builds the client once per activity; every post goes through restInt.
        radapter = new RestAdapter.Builder()
                .setEndpoint(LORDATRA_API_URL)
                .build();
        restInt = radapter.create(LordatraAPIsInterface.class);
        lordatraConnDetector = new LordatraConnectionDetector(LordatraPostPopUpAd.this);
        imageSelected = false;

        lordatraCats = new ArrayList<>();
        lordatraCatsValue = new ArrayList<>();
        lordatraCountriesList = new ArrayList<>();
        lordatraCitiesList = new ArrayList<>();
        // Category labels are paired with value codes 1, 3 and 4. The code sent is looked up by
        // position, not computed from it.
        lordatraCats.add("Main pop up");
        lordatraCatsValue.add("1");
        lordatraCats.add("Sub category pop up");
        lordatraCatsValue.add("3");
        lordatraCats.add("Main pop up contest");
        lordatraCatsValue.add("4");

        lordatraAdvertOpts = new ArrayList<>();
        lordatraAdvertOptsValue = new ArrayList<>();
        lordatraAdvertOpts.add("Pay Per Clicks");
        lordatraAdvertOptsValue.add("1");
        lordatraAdvertOpts.add("Pay Per Impressions");
        lordatraAdvertOptsValue.add("2");

        // Spinners report their first selection once laid out, so the category and advert option
        // get values even if the user never touches them.
        lordatraAdvertOptSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> lordatraAdvertOptsAdapter = new ArrayAdapter<String>(LordatraPostPopUpAd.this,
                android.R.layout.simple_spinner_item, lordatraAdvertOpts);
        lordatraAdvertOptsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lordatraAdvertOptSpinner.setAdapter(lordatraAdvertOptsAdapter);

        lordatraCategories.setOnItemSelectedListener(this);
        ArrayAdapter<String> lordatraCatsAdapter = new ArrayAdapter<String>(LordatraPostPopUpAd.this,
                android.R.layout.simple_spinner_item, lordatraCats);
        lordatraCatsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lordatraCategories.setAdapter(lordatraCatsAdapter);

        lordatraUploadImgBtn.setText("UPLOAD AD IMAGE\n(Size : 800x1280 px)");
        lordatraUploadImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and above the gallery opens only after the permission check
                    // passes.
                    checkPermission();
                } else {
                    upload();
                }

            }
        });
        lordatraPostAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Call type 3 validates and goes to payment. Any other value validates and
                // submits.
                lordatraAPICall(3);
            }
        });
        lordatraCancel13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the held image so upload() will open the gallery again, and hides the
                // preview block.
                lordatraImgString = "";
                imageSelected = false;
                lordatraRL3.setVisibility(View.INVISIBLE);
            }
        });

        lordatraTnC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lordatraIntent = new Intent(LordatraPostPopUpAd.this, LordatraTnC.class);
                // Tells the terms screen which page file to show.
                lordatraIntent.putExtra("LordatraTnCFile", "Advertisers-Term-and-conditions-1.html");
                startActivity(lordatraIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }


    /**
     * Opens the system image picker only when no encoded image is held. Otherwise it asks the user
     * to remove the current image first.
     */
    private void upload() {
        if (lordatraImgString.equals("")) {

            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, GALLERY_CODE);
        } else {
            Toast.makeText(LordatraPostPopUpAd.this, "Remove existing image", Toast.LENGTH_SHORT).show();
        }
    }


    private void updateLordatraFromDT() {
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits ASCII whatever the device language, so the date string stays
        // in one fixed form.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        lordatraDT1 = sdf.format(myCalendar.getTime());
        et_dt1.setText(lordatraDT1);
    }

    DatePickerDialog.OnDateSetListener date;

    RestAdapter radapter;
    LordatraAPIsInterface restInt;
    LordatraConnectionDetector lordatraConnDetector;

    /**
     * Handles two results. A gallery pick resolves and checks the file and shows a preview. A
     * payment result submits the ad only for the success status.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Lordatra", "tilli2: " + requestCode + resultCode);
        if (requestCode == GALLERY_CODE && resultCode == RESULT_OK && data != null) {
            mImageCaptureUri = data.getData();
            System.out.println("Gallery Image URI : " + mImageCaptureUri);
            // Turns the content URI into a file path so the image can be decoded now and again at
            // submit time.
            outPutFile = new File(getRealPathFromURI(mImageCaptureUri));
            Log.d("Lordatra", "tilli2: " + outPutFile + outPutFile.getAbsolutePath());
            try {
                // The pick counts only if the file exists and decodes. Otherwise imageSelected is
                // cleared and an error toast appears.
                if (outPutFile.exists() && decodeFile(outPutFile) != null) {
                    lordatraRL3.setVisibility(View.VISIBLE);
                    // Glide loads the preview off the main thread and shows the launcher icon
                    // while loading or on error.
                    Glide.with(LordatraPostPopUpAd.this)
                            .load(outPutFile)
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(lordatraImgView);
                    imageSelected = true;
                } else {
                    imageSelected = false;
                    Toast.makeText(LordatraPostPopUpAd.this, "Error while save image", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == BAPPA_CODE && data != null) {

            String LordatraStatus = data.getStringExtra("LordatraStatus");
            LordatraTxnID = data.getStringExtra("LordatraTxnID");
            // Only status "003" leads to submission; any other status shows Payment Failed.
            if (LordatraStatus.equals("003")) {
                // Call type 7 is not 3, so the form is checked again and the ad is sent.
                lordatraAPICall(7);
            } else {
                Toast.makeText(LordatraPostPopUpAd.this, "Payment Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the DATA column of the first row for the URI. It falls back to the URI's own path when
     * there is no cursor, no row, no such column or a null value. It closes the cursor before
     * returning.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.moveToFirst() && idx >= 0 && !cursor.isNull(idx) ? cursor.getString(idx) : contentURI.getPath();
            cursor.close();
        }
        return result;
    }

    /**
     * Decodes the whole file into a bitmap. It returns null when the file can't be decoded, and
     * any exception is swallowed, which also gives null.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        try {
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inJustDecodeBounds = true;

            b = BitmapFactory.decodeFile(f.getAbsolutePath());

        } catch (Exception e) {
        }
        return b;
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line breaks
     * into long output.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }


    /**
     * Validates the form in a fixed order, then either opens payment for call type 3 or builds and
     * posts the ad request. Both calls return before any result arrives.
     */
    private void lordatraAPICall(final int callType) {
        boolean cancel = false;
        View focusView = null;
        // Clears old errors so only the field failing now is marked.
        et_dt1.setError(null);
        et_Qty.setError(null);
        etUrl.setError(null);

        // Checks the URL, then the quantity, then the date. Only the first empty field gets an
        // error and focus.
        if (TextUtils.isEmpty(etUrl.getText().toString())) {
            etUrl.setError("Enter URL");
            focusView = etUrl;
            cancel = true;
        } else if (TextUtils.isEmpty(et_Qty.getText().toString())) {
            // The error wording follows the advert option, so position "0" asks for clicks.
            if(lordatraAdvertOpt.equals("0")){
                et_Qty.setError("Enter no. of PPC");
            } else {
                et_Qty.setError("Enter no. of impressions");
            }

            focusView = et_Qty;
            cancel = true;
        } else if (TextUtils.isEmpty(et_dt1.getText().toString())) {
            et_dt1.setError("Enter start date");
            focusView = et_dt1;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // After the text fields pass, it checks the image, then the terms box, then
            // connectivity. Only the first failure is shown.
            if (!imageSelected) {
                Toast.makeText(this, "Upload ad image", Toast.LENGTH_SHORT).show();
            } else if (!lordatraChkBox.isChecked()) {
                Toast.makeText(this, "Accept terms & conditions", Toast.LENGTH_SHORT).show();
            } else if (!lordatraConnDetector.isConnectingToInternet()) {
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            } else if (callType == 3) {
                 // The quantity must parse as an int. For example, 50 at a unit rate of 2.5 gives
                 // 125.0, sent as a double extra.
                 int lordatraNoOfDays = Integer.parseInt(et_Qty.getText().toString());
                Intent lordatraI = new Intent(this, LordatraPayUMoneyActivity.class);
                // Concatenating with an empty string always gives a String, and a null field
                // becomes the text "null".
                lordatraI.putExtra("lordatraFullName", ""+lordatraFullName);
                lordatraI.putExtra("lordatraMobNo", ""+lordatraMobNo);
                lordatraI.putExtra("lordatraEmailID", ""+lordatraEmailID);
                lordatraI.putExtra("lordatraPopUpsBasePrice", (lordatraNoOfDays*Double.parseDouble(lordatraPopUpsBasePrice)));
                startActivityForResult(lordatraI, BAPPA_CODE);

            } else {
                // Shows the progress overlay and blocks touches on the form until the callback or
                // the catch block restores them.
                lordatraPBRL.setVisibility(View.VISIBLE);
                lordatraDisableView(lordatraLL, true);


                // Decodes the chosen file again here, since no bitmap is kept from the pick.
                Bitmap lordatraImg = decodeFile(outPutFile);
                lordatraImgString = bitmapToBase64(lordatraImg);

                String url;

                LordatraPostPopUpAdReq lordatraReq = new LordatraPostPopUpAdReq();
                lordatraReq.setPosition(lordatraCategory);
                url = etUrl.getText().toString();
                if (url != null && url.length() > 0) {
                    if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                        url = "http://" + url;
                    }
                }

                lordatraReq.setUrl(url);
                lordatraReq.setPpcppi(et_Qty.getText().toString());
                lordatraReq.setAdvertopt(lordatraAdvertOpt);
                // In this activity this branch is reached only from the payment result, so the
                // status is sent as done along with the returned transaction ID.
                lordatraReq.setPaymentStatus("done");
                lordatraReq.setTransactionId(LordatraTxnID);
                lordatraReq.setStartDate(lordatraDT1);
                lordatraReq.setUserId(lordatraUserID);
                lordatraReq.setImgString(lordatraImgString);
                lordatraReq.setReferral_no(et_ref.getText().toString());

                Log.d("Lordatra json req", "tilli json req : " + new Gson().toJson(lordatraReq));
                try {
                    // Retrofit's asynchronous callback is delivered on the Android main thread, so
                    // the callbacks can touch views directly.
                    restInt.lordatraPostPopUpAd(lordatraReq, new Callback<LordatraPostOffersNPromosRes>() {
                        @Override
                        public void success(LordatraPostOffersNPromosRes model, Response response) {

                            Log.d("Lordatra", "Lordatra OTP : 02 " + model.getStatus() + model.getMessage());
                            lordatraPBRL.setVisibility(View.GONE);
                            lordatraDisableView(lordatraLL, false);

                            // Only the message "Success" counts as success. Any other message is
                            // shown to the user as it is.
                            if (model.getMessage().equals("Success")) {

                                AlertDialog.Builder alert = new AlertDialog.Builder(LordatraPostPopUpAd.this);
                                // The dialog can't be dismissed by tapping outside it; Ok leaves
                                // the screen through onBackPressed.
                                alert.setCancelable(false);
                                alert.setMessage("Thank you for submitting your Ad. It will be live shortly.");
                                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onBackPressed();
                                    }
                                });
                                alert.show();
                            } else {
                                Toast.makeText(LordatraPostPopUpAd.this, "" + model.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Shows the error text and unblocks the form so the user can retry.
                            String err = error.getMessage();
                            Toast.makeText(LordatraPostPopUpAd.this, "Error : " + err, Toast.LENGTH_SHORT).show();
                            lordatraPBRL.setVisibility(View.GONE);
                            lordatraDisableView(lordatraLL, false);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    lordatraPBRL.setVisibility(View.GONE);
                    lordatraDisableView(lordatraLL, false);
                }


            }
        }
    }

    /**
     * Puts a touch listener on the view and on each of its children, recursively. It returns the
     * flag, so true consumes every touch and false lets touches through. Each call replaces any
     * touch listener the view had.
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
            // Recursion reaches every level of nested groups, not just direct children.
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                lordatraDisableView(child, disable);
            }
        }
    }

    //OnItemSelectedListener
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int lordatraPosition, long id) {
        // On selecting a spinner item
        switch (parent.getId()) {
            // Takes the country at the chosen position. It then reads the JSON object at the same
            // position and appends the array stored under that country's name to the city list. A
            // JSON error is printed and the list is left as filled so far.
            case R.id.et_country:
                lordatraCountry = LordatraConstantValues.lordatraCountriesStaticList.get(lordatraPosition);
                try {
                    JSONObject lordatraObj = LordatraConstantValues.lordatraCitiesArray.getJSONObject(lordatraPosition);
                    JSONArray lordatraArray = lordatraObj.getJSONArray(lordatraCountry);
                    if (lordatraArray != null) {
                        for (int i = 0; i < lordatraArray.length(); i++) {
                            lordatraCitiesList.add(lordatraArray.get(i).toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                lordatraCitiesAdapter.notifyDataSetChanged();
                break;
            case R.id.et_city:
                // The size guard skips the lookup while the city list is empty.
                if (lordatraCitiesList.size() > 0) {
                    lordatraCity = lordatraCitiesList.get(lordatraPosition);
                }
                break;
            case R.id.et_category:
                // Maps position to value code; for example position 1 gives "3".
                lordatraCategory = lordatraCatsValue.get(lordatraPosition);
                break;
            case R.id.et_category1:
                // Stores the position as text. Position 0 uses the per-click rate and click
                // wording, and any other position uses the per-impression rate, so the payment
                // price follows the choice.
                lordatraAdvertOpt = lordatraPosition+"";
                if(lordatraPosition == 0){
                    lordatraPopUpsBasePrice = LordatraConstantValues.lordatraPPCRate;
                    et_Qty.setHint("No. of Clicks");
                    lordatraRPD.setText("Rs. "+LordatraConstantValues.lordatraPPCRate+"/ Click");
                } else {
                    lordatraPopUpsBasePrice = LordatraConstantValues.lordatraPPIRate;
                    et_Qty.setHint("No. of Impressions");
                    lordatraRPD.setText("Rs. "+LordatraConstantValues.lordatraPPIRate+"/ Impression");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Leaves the earlier selection values unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    //OnItemSelectedListener

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
