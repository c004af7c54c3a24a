/*
 * Shows one rakhi and turns a chosen quantity into a pending order. onCreate first shows the name
 * and image from the launching intent, then posts the rakhi id to the details service. A DataFound
 * answer replaces the name and image, adds the description, and sets a rupee or dollar price
 * according to the country flag. Buy now checks the quantity and the loaded price before writing
 * the order into LordatraConstantValues and opening the address screen.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraConstantValues;

/**
 * One rakhi (extras "lordatraDealID", "lordatraDealImage", "lordatraDealProdServiceName" from
 * LordatraRakhi): its details from the server, a quantity and Buy now, which leaves the order
 * in LordatraConstantValues.products_* (plain numbers, in Rs. for India, else $) for
 * LordatraRakhiAddress and LordatraRakhiCart.
 */
public class LordatraRakhiDetails extends AppCompatActivity {

    /**
     * Bound in onCreate after setContentView; lordatraPBRL is the progress overlay, visible only
     * while the details request is pending.
     */
    private TextView lordatraRakhiName, lordatraRakhiDesc, lordatraRakhiPrice;
    private ImageView lordatraRakhiImg;
    private EditText et_Qty;
    private RelativeLayout lordatraPBRL;

    /**
     * Taken from the launching intent and never null after onCreate; a DataFound answer may
     * replace lordatraName and lordatraImgUrl.
     */
    String lordatraDealID, lordatraImgUrl, lordatraName;

    // filled from rakhi_details; lordatraPrice stays null until it answers
    String lordatraPrice;
    GetRakhiDetailsRes lordatraDetails;

    RestAdapter radapter;
    LordatraAPIsInterface restInt;
    LordatraConnectionDetector lordatraConnDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.lordatra_action_bar_bck);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        setContentView(R.layout.lordatra_rakhi_details);

        // The hamburger icon acts as back here, and the advertise button is made INVISIBLE rather
        // than GONE, so it still keeps its space.
        ImageView lordatraHamburger = (ImageView) findViewById(R.id.lordatraHamburger);
        Button button_advwithus = (Button) findViewById(R.id.button_advwithus007);
        button_advwithus.setVisibility(View.INVISIBLE);

        lordatraHamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // These defaults keep the fields non-null when the intent has no extras, so the setText
        // calls and string joins below never see null.
        lordatraDealID = lordatraImgUrl = lordatraName = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lordatraDealID = extras.getString("lordatraDealID", "");
            lordatraImgUrl = extras.getString("lordatraDealImage", "");
            lordatraName = extras.getString("lordatraDealProdServiceName", "");
        }

        lordatraRakhiName = (TextView) findViewById(R.id.lordatraRakhiName);
        lordatraRakhiDesc = (TextView) findViewById(R.id.lordatraRakhiDesc);
        lordatraRakhiPrice = (TextView) findViewById(R.id.lordatraRakhiPrice);
        lordatraRakhiImg = (ImageView) findViewById(R.id.lordatraRakhiImg);
        et_Qty = (EditText) findViewById(R.id.et_Qty);
        lordatraPBRL = (RelativeLayout) findViewById(R.id.lordatraProgressBar);

        lordatraShowRakhi();

        findViewById(R.id.button_buyNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lordatraBuyNow();
            }
        });

        radapter = new RestAdapter.Builder().setEndpoint("https://www.backend.example/admin").build();
        restInt = radapter.create(LordatraAPIsInterface.class);
        lordatraConnDetector = new LordatraConnectionDetector(this);

        // Runs last because it uses restInt and lordatraConnDetector, which are only set on the
        // lines just above.
        lordatraGetRakhiDetailsAPI();
    }

    /**
     * Called once with the intent's values and again after a DataFound answer. The image loads
     * only when the URL begins with http, so an empty value leaves the view as the layout set it.
     * A failed load shows the loading icon.
     */
    private void lordatraShowRakhi() {
        lordatraRakhiName.setText(lordatraName);
        if (lordatraImgUrl != null && lordatraImgUrl.startsWith("http")) {
            Glide.with(LordatraRakhiDetails.this).load(lordatraImgUrl).error(R.drawable.lordatra_loading_icon).into(lordatraRakhiImg);
        }
    }

    /**
     * When offline it only toasts, so lordatraPrice stays null and Buy now refuses. Otherwise the
     * overlay is hidden again on success, on failure, and on an exception thrown while the call
     * starts.
     */
    private void lordatraGetRakhiDetailsAPI() {

        if (!lordatraConnDetector.isConnectingToInternet()) {
            Toast.makeText(LordatraRakhiDetails.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        } else {
            lordatraPBRL.setVisibility(View.VISIBLE);

            GetRakhiDetailsReq lordatraReq = new GetRakhiDetailsReq();
            lordatraReq.setRakhiId("" + lordatraDealID);

            try {
                restInt.lordatraGetRakhiDetails(lordatraReq, new Callback<GetRakhiDetailsRes>() {
                    @Override
                    public void success(GetRakhiDetailsRes model, Response response) {
                        lordatraPBRL.setVisibility(View.GONE);

                        // Only the message DataFound counts as success; any other message is
                        // toasted and leaves the name, image and price unchanged.
                        if ("DataFound".equals(model.getMessege())) {
                            lordatraDetails = model;

                            // The server's name and first image replace the intent's values, and
                            // these are what Buy now stores. An empty or missing images list keeps
                            // the intent's image.
                            lordatraName = model.getRakhiName();
                            if (model.getImages() != null && model.getImages().size() > 0) {
                                lordatraImgUrl = model.getImages().get(0);
                            }
                            lordatraShowRakhi();
                            lordatraRakhiDesc.setText(model.getDescription());

                            // A flag value of 1 selects rupees, and any other value selects
                            // dollars. lordatraPrice keeps the bare number, and only the label
                            // carries the currency.
                            if (LordatraConstantValues.lordatraIsIndiaSelected == 1) {
                                lordatraPrice = model.getPriceRs();
                                lordatraRakhiPrice.setText("Rs. " + lordatraPrice);
                            } else {
                                lordatraPrice = model.getPriceDollar();
                                lordatraRakhiPrice.setText("$ " + lordatraPrice);
                            }
                        } else {
                            Toast.makeText(LordatraRakhiDetails.this, "" + model.getMessege(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        String err = error.getLocalizedMessage();
                        Toast.makeText(LordatraRakhiDetails.this, "Error : " + err, Toast.LENGTH_SHORT).show();
                        // Retrofit 1 delivers this callback on the main thread, so the toast and
                        // the overlay change can run here directly.
                        lordatraPBRL.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                // This only catches exceptions thrown while the call is set up; failures during
                // the request itself go to failure above.
                e.printStackTrace();
                Toast.makeText(LordatraRakhiDetails.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                lordatraPBRL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing is written when the quantity or price check fails, so the values from an earlier
     * order stay in LordatraConstantValues.
     */
    private void lordatraBuyNow() {
        boolean cancel = false;
        View focusView = null;

        // Clears the error left by an earlier tap, so only the current failure shows.
        et_Qty.setError(null);

        String lordatraQty = et_Qty.getText().toString().trim();

        if (TextUtils.isEmpty(lordatraQty)) {
            et_Qty.setError("Enter quantity");
            focusView = et_Qty;
            cancel = true;
        } else if (Integer.parseInt(lordatraQty) <= 0) {
            et_Qty.setError("Enter valid quantity");
            focusView = et_Qty;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else if (lordatraPrice == null) {
            // rakhi_details has not answered: nothing to buy yet
            Toast.makeText(LordatraRakhiDetails.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        } else {
            int lordatraQtyVal = Integer.parseInt(lordatraQty);

            LordatraConstantValues.products_id_str = "" + lordatraDealID;
            LordatraConstantValues.products_name_str = "" + lordatraName;
            LordatraConstantValues.products_img_str = "" + lordatraImgUrl;
            LordatraConstantValues.products_qty_str = "" + lordatraQtyVal;
            // lordatraDetails cannot be null here, because it is set in the same success branch,
            // just before lordatraPrice.
            LordatraConstantValues.products_shipping_ii_str = lordatraDetails.getShippingIi();
            LordatraConstantValues.products_shipping_ia_str = lordatraDetails.getShippingIa();
            LordatraConstantValues.products_shipping_ai_str = lordatraDetails.getShippingAi();
            LordatraConstantValues.products_shipping_aa_str = lordatraDetails.getShippingAa();
            // LordatraRakhiCart shows both as the row's amounts, takes payable as the subtotal and sends
            // total as the row's paid_amt beside qty and shipping_amt: both are price x quantity.
            LordatraConstantValues.products_total_str = "" + (Double.parseDouble(lordatraPrice) * lordatraQtyVal);
            LordatraConstantValues.products_payable_str = LordatraConstantValues.products_total_str;
            // A null value keeps whatever lordatraNoOfDaysRakhi already held.
            if (lordatraDetails.getDeliveryDays() != null) {
                LordatraConstantValues.lordatraNoOfDaysRakhi = lordatraDetails.getDeliveryDays();
            }

            Intent lordatraI = new Intent(LordatraRakhiDetails.this, LordatraRakhiAddress.class);
            startActivity(lordatraI);
        }
    }
}
