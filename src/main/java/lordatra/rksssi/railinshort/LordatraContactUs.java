/*
 * Contact-us screen that turns a short form into an email. onCreate wires the back controls and
 * loads the stored profile from LordatraPrefs, pre-filling name, email and mobile when a user ID
 * is present. The send button runs lordatraSendEmail, which validates the fields in a fixed order
 * and checks connectivity through LordatraConnectionDetector. It then opens an email chooser
 * addressed to a fixed recipient. The activity sends nothing itself; the chosen mail app does the
 * sending.
 */
package lordatra.rksssi.railinshort;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class LordatraContactUs extends AppCompatActivity {

    private File outPutFile = null;

    private static final int CAMERA_CODE = 1101,CROPING_CODE = 3301;

    private Button lordatraUploadImgBtn;

    boolean imageSelected;

    String lordatraDT1,lordatraDT2,lordatraCity,lordatraCountry,lordatraCategory,lordatraFullName,lordatraEmailID,lordatraMobNo,lordatraUserID,lordatraImgString;

    private static final int BAPPA_CODE = 777;

    private Uri mImageCaptureUri;
    private TextView lordatraTnC;

    private CheckBox lordatraChkBox;
    private EditText etName,etEmail,etMobile,etDesc;
    private List<String> lordatraCats,lordatraCatsValue;
    private ImageView lordatraCancel13;

    ArrayAdapter<String> lordatraCitiesAdapter;

    private Spinner lordatraCategories;

    private RelativeLayout lordatraRL3,lordatraPBRL;

    private ImageView lordatraImgView;

    private Button lordatraSendBtn;
    private ScrollView lordatraLL;

    LordatraConnectionDetector lordatraConnDetector;

    Calendar myCalendar,myCalendar1;
    DatePickerDialog.OnDateSetListener date,date1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.lordatra_action_bar_bck);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        setContentView(R.layout.lordatra_contact_us);


        final ImageView lordatraHamburger = (ImageView)findViewById(R.id.lordatraHamburger);
        final Button button_advwithus = (Button)findViewById(R.id.button_advwithus007);
        // INVISIBLE keeps the button's layout space but stops it from receiving clicks, so its
        // back listener only matters if the button is shown again.
        button_advwithus.setVisibility(View.INVISIBLE);

        button_advwithus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // In this layout the hamburger icon acts as a back button.
        lordatraHamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lordatraDT2 = "";
        lordatraDT1 = "";
        lordatraImgString = "";
        lordatraCity="";
        lordatraCountry="";
        lordatraCategory="";

        // Missing keys read as empty strings, so the profile values below are never null.
        SharedPreferences pref = this.getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        lordatraUserID = pref.getString("lordatraUserID","");

        lordatraFullName = pref.getString("lordatraFullName","");
        lordatraMobNo = pref.getString("lordatraMobNo","");
        lordatraEmailID = pref.getString("lordatraEmailID","");

        lordatraLL = (ScrollView) findViewById(R.id.lordatraLL);

        lordatraSendBtn = (Button) findViewById(R.id.button_postAd);
        etName = (EditText) findViewById(R.id.et_shopname);
        // These layout IDs come from a different form: et_Addr holds the mobile number and
        // et_adTitle holds the email, which matches the labels in the email text.
        etMobile = (EditText) findViewById(R.id.et_Addr);
        etEmail = (EditText) findViewById(R.id.et_adTitle);
        etDesc = (EditText) findViewById(R.id.et_desc);

        // Pre-fill happens only when a user ID is stored; a guest sees empty fields.
        if(lordatraUserID!=null&&lordatraUserID.length()>0) {
            etName.setText(""+lordatraFullName);
            etEmail.setText(""+lordatraEmailID);
            etMobile.setText(""+lordatraMobNo);
        }

        lordatraPBRL = (RelativeLayout)findViewById(R.id.lordatraProgressBar);

        lordatraSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lordatraSendEmail();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so each tap flags only one field. For
     * example, an empty name plus a bad email flags only the name. An empty email also fails the
     * EMAIL_ADDRESS pattern.
     */
    private void lordatraSendEmail(){
        boolean cancel = false;
        View focusView = null;

        // Clearing old errors first stops a corrected field from keeping a stale message.
        etMobile.setError(null);
        etDesc.setError(null);
        etName.setError(null);
        etEmail.setError(null);

        if (TextUtils.isEmpty(etName.getText().toString())) {
            etName.setError("Enter name");
            cancel = true;
            focusView = etName;
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            etEmail.setError("Enter valid email id");
            cancel = true;
            focusView = etEmail;
        }else if (TextUtils.isEmpty(etMobile.getText().toString())) {
            etMobile.setError("Enter mobile no.");
            cancel = true;
            focusView = etMobile;
        }else if (TextUtils.isEmpty(etDesc.getText().toString())) {
            etDesc.setError("Enter description");
            cancel = true;
            focusView = etDesc;
        }

        lordatraConnDetector = new LordatraConnectionDetector(this.getApplicationContext());

        // Every branch that sets cancel also sets focusView, so it is non-null here.
        if (cancel) {
            focusView.requestFocus();
        }
        else if(!lordatraConnDetector.isConnectingToInternet()) {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
        else {

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"contact@mailbox.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hello There!!!");
            // The body puts name, email, mobile and message on separate labeled lines.
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Name : "+etName.getText().toString()+"\nEmail ID : "+etEmail.getText().toString()+"\nMobile No. : "+etMobile.getText().toString()+"\nMessage : "+etDesc.getText().toString());
            // This replaces the earlier text/plain type; message/rfc822 narrows the chooser toward
            // email apps.
            emailIntent.setType("message/rfc822");
            // If no activity can be started, the exception is caught and a toast is shown instead
            // of crashing.
            try
            {
                startActivity(Intent.createChooser(emailIntent, "Send email using..."));
            }
            catch (android.content.ActivityNotFoundException ex)
            {
                Toast.makeText(LordatraContactUs.this, "No email clients installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
