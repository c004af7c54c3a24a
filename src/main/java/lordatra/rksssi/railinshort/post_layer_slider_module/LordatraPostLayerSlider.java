/*
 * Runs a form screen that collects a layer slider ad (category, target URL, number of days, start
 * date, image and referral number), takes payment and then submits the ad. The Post button calls
 * lordatraAPICall(3), which checks the form and starts the payment activity for a result under
 * BAPPA_CODE. If that result carries status "003", lordatraAPICall(7) checks the form again,
 * encodes the chosen image as Base64 and sends everything through Retrofit. Several fields carry
 * state between these callbacks: the gallery result sets outPutFile and imageSelected, the date
 * picker sets startDate, the payment result sets transactionId, and the spinner callback sets
 * lordatraCategory. While a request is in flight, a progress overlay is shown and
 * lordatraDisableView swallows touches on the form.
 */
package lordatra.rksssi.railinshort.post_layer_slider_module;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

public class LordatraPostLayerSlider extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares them to tell a
     * payment result (BAPPA_CODE) from a gallery pick (GALLERY_CODE).
     */
    private static final int BAPPA_CODE = 777;
    private static final int GALLERY_CODE = 333;
    private Spinner lordatraCategories;
    RestAdapter radapter;
    LordatraAPIsInterface restInt;
    private Button lordatraPostAd;
    private List<String> lordatraCitiesList;
    private List<String> lordatraCountriesList;

    String lordatraUserID;
    String lordatraFullName;
    String mobileNo;
    String lordatraEmailID;
    /**
     * Per-day price string read from the "lordatraLayersBasePrice" preference; it is shown in
     * priceText and must parse as a double when payment starts, because it is multiplied by the
     * day count.
     */
    String lordatraPopUpsBasePrice;
    /**
     * Starts empty and is filled from the payment result's "LordatraTxnID" extra before the type-7
     * submit copies it into the request.
     */
    String transactionId="";
    private ScrollView scrollView;

    private RelativeLayout progressLayout;
    LordatraConnectionDetector lordatraConnDetector;

    private TextView priceText;

    private ImageView lordatraCancel13;
    private CheckBox lordatraChkBox;
    Button swtyatilliswty;
    private TextView termsText;

    private List<String> lordatraCats;
    private List<String> lordatraCatsValue;
    private EditText etUrl, et_dt1, et_Qty, et_ref;
    private Button lordatraUploadImgBtn;
    private Uri mImageCaptureUri;
    private File outPutFile = null;
    private ImageView lordatraImgView;
    /**
     * Acts as a guard as well as a payload: the upload button opens the gallery only while this is
     * "", the cancel icon resets it, and a submit fills it with the Base64 image, after which a
     * new pick needs a cancel first.
     */
    String lordatraImgString;
    private RelativeLayout imageLayout;
    /**
     * Set only by updateLordatraFromDT in yyyy-MM-dd form; this is what gets sent, not the text
     * typed into et_dt1.
     */
    String startDate;
    String endDate;
    /**
     * myCalendar keeps the last picked day, so reopening the date dialog starts from it.
     */
    Calendar myCalendar;
    Calendar myCalendar1;
    /**
     * True only after a picked file exists and decodes to a bitmap; lordatraAPICall refuses to go
     * on while it is false.
     */
    boolean   imageSelected;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar= getSupportActionBar();
        actionBar.setCustomView(R.layout.lordatra_action_bar_bck);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        setContentView(R.layout.lordatra_post_popupad);
        ImageView lordatraHamburger =(ImageView) findViewById(R.id.lordatraHamburger);
        Button button_advwithus = (Button) findViewById(R.id.button_advwithus007);
        button_advwithus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lordatraI = new Intent(LordatraPostLayerSlider.this, LordatraPostNews.class);
                startActivity(lordatraI);
            }
        });

        lordatraHamburger.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LordatraPostLayerSlider.this.onBackPressed();


            }
        });
        // These start as "" rather than null so that checks such as lordatraImgString.equals("")
        // and later string use work before any user input.
        endDate="";
        startDate="";

        lordatraImgString="";
        lordatraCity = "";
        lordatraCountry = "";
        lordatraCategory="";
        SharedPreferences pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        pref.edit();

        swtyatilliswty = (Button)findViewById(R.id.swtyatilliswty);
        swtyatilliswty.setText("LAYER SLIDER AD DETAILS");

        // Profile values default to "" when absent; they are forwarded to the payment screen as
        // strings.
        lordatraUserID = pref.getString("lordatraUserID","");
        lordatraFullName = pref.getString("lordatraFullName", "");
        mobileNo = pref.getString("lordatraMobNo", "");
        lordatraEmailID = pref.getString("lordatraEmailID", "");
        lordatraPopUpsBasePrice = pref.getString("lordatraLayersBasePrice", "");
        lordatraCancel13 = (ImageView) findViewById(R.id.lordatraCancel13);
        imageLayout = (RelativeLayout) findViewById(R.id.lordatraRL3);
        termsText = (TextView) findViewById(R.id.lordatraTnC);
        lordatraChkBox = (CheckBox) findViewById(R.id.lordatraChkBox);
        scrollView = (ScrollView) findViewById(R.id.lordatraLL);
        lordatraCategories = (Spinner) findViewById(R.id.et_category);
        lordatraUploadImgBtn = (Button) findViewById(R.id.lordatraUploadVendorSignBtn);
        lordatraPostAd = (Button) findViewById(R.id.button_postAd);
        lordatraImgView = (ImageView) findViewById(R.id.lordatraImgView13);
        etUrl=(EditText)findViewById(R.id.et_CountryET);
        et_Qty =(EditText)findViewById(R.id.et_Qty);
        et_dt1 =(EditText)findViewById(R.id.et_dt1);
        et_ref =(EditText)findViewById(R.id.et_ref);
        imageLayout.setVisibility(View.INVISIBLE);

        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();


        priceText = (TextView)findViewById(R.id.lordatraRPD);
        // For a stored base price of "50", this shows "Rs. 50/ day".
        priceText.setText("Rs. "+lordatraPopUpsBasePrice+"/ day");

        // The listener must be assigned before et_dt1 can be tapped, because the click handler
        // passes this field to the dialog. DatePicker's monthOfYear is zero-based, like
        // Calendar.MONTH, so it is stored unchanged.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLordatraFromDT();
            }

        };
        // Tapping the date field opens a picker seeded with the day held in myCalendar.
        et_dt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new android.app.DatePickerDialog(LordatraPostLayerSlider.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        progressLayout = (RelativeLayout) findViewById(R.id.lordatraProgressBar);
        // Retrofit 1 adapter; requests through restInt are asynchronous and report back through
        // retrofit.Callback.
        radapter = new RestAdapter.Builder()
                .setEndpoint("https://www.newsportal.example/admin")
                .build();

        restInt = radapter.create(LordatraAPIsInterface.class);
        lordatraConnDetector = new LordatraConnectionDetector(LordatraPostLayerSlider.this);
        imageSelected = false;
        // lordatraCats (labels) and lordatraCatsValue (codes sent as the position) are parallel
        // lists that share an index. Picking index 1, "Sub category layer slider", sets
        // lordatraCategory to "3".
        lordatraCats = new ArrayList<String>();
        lordatraCatsValue = new ArrayList<String>();
        lordatraCountriesList = new ArrayList<>();
        lordatraCitiesList = new ArrayList<>();
        lordatraCats.add("Main layer slider");
        lordatraCatsValue.add("1");
        lordatraCats.add("Sub category layer slider");
        lordatraCatsValue.add("3");
        lordatraCats.add("Main layer slider contest");
        lordatraCatsValue.add("4");

        // A Spinner reports its initial selection through onItemSelected, which is how
        // lordatraCategory gets the first code, "1", before the user touches it.
        lordatraCategories.setOnItemSelectedListener(LordatraPostLayerSlider.this);
        ArrayAdapter<String> lordatraCatsAdapter = new ArrayAdapter<String>(LordatraPostLayerSlider.this, android.R.layout.simple_spinner_item, lordatraCats);
        lordatraCatsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lordatraCategories.setAdapter(lordatraCatsAdapter);

        lordatraUploadImgBtn.setText("UPLOAD AD IMAGE\n(Size : 800x300 px)");
        lordatraUploadImgBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new pick is allowed only after any earlier image string has been cleared with
                // the cancel icon.
                if(lordatraImgString.equals("")) {


                    Intent i = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, GALLERY_CODE);


                }else
                    Toast.makeText(LordatraPostLayerSlider.this,"Remove existing image",Toast.LENGTH_SHORT).show();
            }
        });
        // Posting always begins with the payment step (type 3); the actual submit happens only
        // from onActivityResult.
        lordatraPostAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lordatraAPICall(3);
            }
        });
        // Clearing the image resets the guard string and imageSelected. outPutFile keeps its old
        // value, but the false flag blocks a submit until a new pick succeeds.
        lordatraCancel13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lordatraImgString="";
                imageSelected=false;
                imageLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Opens the terms screen with the name of the HTML file to display, using a fade
        // transition.
        termsText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent lordatraIntent = new Intent(LordatraPostLayerSlider.this, LordatraTnC.class);
                lordatraIntent.putExtra("LordatraTnCFile","Advertisers-Term-and-conditions-1.html");
                startActivity(lordatraIntent);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });

    }

    /**
     * Formats myCalendar as a four-digit year, two-digit month and two-digit day joined by
     * hyphens. Locale.US keeps the digits ASCII whatever the device locale is, and the result goes
     * into both startDate and the visible field.
     */
    private void updateLordatraFromDT() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        startDate = sdf.format(myCalendar.getTime());
        et_dt1.setText(startDate);

    }

    DatePickerDialog.OnDateSetListener date;
    DatePickerDialog.OnDateSetListener date1;

    /**
     * Handles two results: a gallery pick, which must be RESULT_OK with data, and a payment
     * result, which is judged only by its extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Lordatra", "tilli2: " + requestCode + resultCode);

        if (requestCode == GALLERY_CODE
                && resultCode == RESULT_OK && data != null) {

            mImageCaptureUri = data.getData();
            System.out.println("Gallery Image URI : " + mImageCaptureUri);


            // Turns the content URI into a file path so that the same File can be previewed now
            // and decoded again at submit time.
            outPutFile = new File(getRealPathFromURI(mImageCaptureUri));

            Log.d("Lordatra", "tilli2: " + outPutFile + outPutFile.getAbsolutePath());

            try {

                // The image counts as selected only if the file exists and BitmapFactory can
                // decode it; otherwise imageSelected is forced to false and an error toast is
                // shown.
                if (outPutFile.exists() && decodeFile(outPutFile) != null) {

                    imageLayout.setVisibility(View.VISIBLE);
                    Glide.with(LordatraPostLayerSlider.this)
                            .load(outPutFile)
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(lordatraImgView);
                    imageSelected = true;


                } else {
                    imageSelected = false;
                    Toast.makeText(LordatraPostLayerSlider.this, "Error while save image", Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(requestCode==BAPPA_CODE&&data!=null)
        {
            String LordatraStatus = data.getStringExtra("LordatraStatus");
            transactionId = data.getStringExtra("LordatraTxnID");
            if(LordatraStatus.equals("003"))
            {
                lordatraAPICall(7);
            }
            else
            {
                Toast.makeText(LordatraPostLayerSlider.this,"Payment Failed",Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Queries the content resolver for the MediaStore DATA column. It falls back to the URI's own
     * path when there is no cursor, no row, no such column or a null value, and it closes the
     * cursor before returning.
     */
    private String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = LordatraPostLayerSlider.this.getContentResolver().query(contentURI,
                null, null, null, null);
        String result;
        if (cursor == null) { // no content provider row, use the URI path itself
            result = contentURI.getPath();
        } else {
            int idx = cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);
            result = cursor.moveToFirst() && idx >= 0 && !cursor.isNull(idx) ? cursor.getString(idx) : contentURI.getPath();
            cursor.close();

        }
        return result;
    }

    /**
     * Decodes the whole file into a Bitmap with BitmapFactory.decodeFile. Returns null when the
     * data cannot be decoded or decoding throws, which callers treat as an invalid image.
     */
    private Bitmap decodeFile(File f) {
        Bitmap bitmap = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        } catch (Exception e) {

        }
        return bitmap;

    }

    /**
     * Compresses to PNG, which is lossless, so the quality value of 100 has no effect.
     * Base64.DEFAULT inserts line breaks into the encoded text.
     */
    private String bitmapToBase64(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();

        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    // type 3 starts the payment; any other type posts the ad after payment
    private void lordatraAPICall(int type) {


        // Old error marks are cleared first, so only problems from this attempt are shown.
        et_dt1.setError(null);
        et_Qty.setError(null);
        etUrl.setError(null);
        boolean cancel = false;
        View focusView = null;

        // The field checks run in order and stop at the first empty one. With both URL and days
        // empty, only the URL field is marked and focused.
        if(TextUtils.isEmpty(etUrl.getText().toString()))
        {
            etUrl.setError("Enter URL");
            focusView = etUrl;
            cancel = true;
        }
        else if(TextUtils.isEmpty(et_Qty.getText().toString()))
        {
            et_Qty.setError("Enter no. of days");
            focusView = et_Qty;
            cancel = true;
        }
        else if(TextUtils.isEmpty(et_dt1.getText().toString()))
        {
            et_dt1.setError("Enter start date");
            focusView = et_dt1;
            cancel = true;
        }
        // After the fields, the checks for image, accepted terms and connectivity run in that
        // order, and each one shows a toast and stops. Both type 3 and type 7 pass through all of
        // them.
        if (cancel) {
            // Focus the first form field with an error.
            focusView.requestFocus();
        }else if(!imageSelected){
            Toast.makeText(LordatraPostLayerSlider.this, "Upload ad image", Toast.LENGTH_SHORT).show();
        }
        else if(!lordatraChkBox.isChecked())
        {

            Toast.makeText(LordatraPostLayerSlider.this, "Accept terms & conditions", Toast.LENGTH_SHORT).show();
        }
        else if (!lordatraConnDetector.isConnectingToInternet()){
            Toast.makeText(LordatraPostLayerSlider.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }

        else {
            // The amount sent to payment is days × base price as a double. For example, 5 days at
            // "40" gives 200.0.
            if(type==3) {
                int lordatraNoOfDays = Integer.parseInt(et_Qty.getText().toString());
                Intent lordatraI = new Intent(LordatraPostLayerSlider.this, LordatraPayUMoneyActivity.class);
                lordatraI.putExtra("lordatraFullName", "" + lordatraFullName);
                lordatraI.putExtra("lordatraMobNo", "" + mobileNo);
                lordatraI.putExtra("lordatraEmailID", "" + lordatraEmailID);
                lordatraI.putExtra("lordatraPopUpsBasePrice", lordatraNoOfDays * Double.parseDouble(lordatraPopUpsBasePrice));
                startActivityForResult(lordatraI, BAPPA_CODE);
            }
            else {

                // The overlay is shown and touches are blocked before the network call; every
                // outcome below undoes both.
                progressLayout.setVisibility(View.VISIBLE);
                lordatraDisableView(scrollView, true);

                // Only the file is kept between the pick and the submit, so it is decoded again
                // here to build the Base64 payload.
                Bitmap lordatraImg = decodeFile(outPutFile);
                lordatraImgString = bitmapToBase64(lordatraImg);
                LordatraPostPopUpAdReq lordatraReq = new LordatraPostPopUpAdReq();
                lordatraReq.setPosition(lordatraCategory);

                String url=etUrl.getText().toString();

                if(url!=null&&url.length()>0)
                {
                    if(!url.startsWith("http://")&&!url.startsWith("https://")){
                        url = "http://" + url;
                    }

                }
                lordatraReq.setUrl(url);
                lordatraReq.setNoOfDays(et_Qty.getText().toString());
                // The status is fixed to "done" because this branch runs only after the payment
                // activity returned status "003".
                lordatraReq.setPaymentStatus("done");
                lordatraReq.setTransactionId(transactionId);
                lordatraReq.setStartDate(startDate);
                lordatraReq.setUserId(lordatraUserID);
                lordatraReq.setImgString(lordatraImgString);
                lordatraReq.setReferral_no(et_ref.getText().toString());
                try {
                    // Retrofit 1 delivers these callbacks on the main thread, so they can update
                    // views directly; both success and failure hide the overlay and unblock the
                    // form.
                    restInt.lordatraPostLayerSliderAPI(lordatraReq, new retrofit.Callback<LordatraPostOffersNPromosRes>() {
                        @Override
                        public void success(LordatraPostOffersNPromosRes model, Response response) {
                            Log.d("Lordatra", "Lordatra OTP : 02 " + model.getStatus() + model.getMessage());


                            progressLayout.setVisibility(View.GONE);
                            lordatraDisableView(scrollView, false);
                            // Only a message exactly equal to "Success" counts. The dialog cannot
                            // be dismissed by tapping outside, and "Ok" leaves the screen through
                            // onBackPressed.
                            if (model.getMessage().equals("Success")) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(LordatraPostLayerSlider.this);
                                alert.setCancelable(false);
                                alert.setMessage("Thank you for submitting your Ad. It will be live shortly.");
                                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        LordatraPostLayerSlider.this.onBackPressed();
                                    }
                                });
                                alert.show();

                            } else {
                                Toast.makeText(LordatraPostLayerSlider.this, "" + model.getMessage(), Toast.LENGTH_SHORT).show();

                            }


                        }

                        @Override
                        public void failure(RetrofitError error) {

                            String err = error.getMessage();
                            Toast.makeText(LordatraPostLayerSlider.this, "Error : " + err, Toast.LENGTH_SHORT).show();
                            progressLayout.setVisibility(View.GONE);
                            lordatraDisableView(scrollView, false);

                        }
                    });
                }catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(LordatraPostLayerSlider.this,"Something went wrong",Toast.LENGTH_SHORT).show();
                    progressLayout.setVisibility(View.GONE);
                    lordatraDisableView(scrollView, false);
                }

            }
        }
    }

    /**
     * Walks the view and all its descendants recursively and installs a touch listener that
     * returns the flag. Returning true consumes every touch, while false lets normal handling
     * through. Re-enabling installs a new listener rather than removing the old one.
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
     * Current selections; lordatraCategory is the code sent as the ad's position.
     */
    String lordatraCountry;
    String lordatraCity;
    String lordatraCategory;
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int lordatraPosition, long id) {

        // Dispatches on the id of the spinner that fired. In this activity only the category
        // spinner is registered with this listener.
        switch (parent.getId()) {


            // Looks up the country by position, reads the city array stored under that country
            // name in the JSON object at the same index, appends its entries to lordatraCitiesList
            // and refreshes the city adapter.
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
            // A city is taken only when the list has entries, so selecting before any cities are
            // loaded leaves lordatraCity unchanged.
            case R.id.et_city:
                if (lordatraCitiesList.size() > 0) {
                    lordatraCity = lordatraCitiesList.get(lordatraPosition);
                }
                break;
            case R.id.et_category:
                Log.d("Lordatra", "LordatraNTilliNSwty : " + lordatraCats.get(lordatraPosition));
                // Maps the spinner index to its code through the parallel lists; index 2, "Main
                // layer slider contest", gives "4".
                lordatraCategory=lordatraCatsValue.get(lordatraPosition);

        }

    }

    /**
     * Clearing the selection leaves the previous country, city and category values in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
    /**
     * Adapter for city names; the country branch of onItemSelected refreshes it after appending
     * cities.
     */
    ArrayAdapter<String> lordatraCitiesAdapter;
}
