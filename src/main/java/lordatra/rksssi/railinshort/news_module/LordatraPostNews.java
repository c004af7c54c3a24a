/*
 * Form screen that checks the fields, builds a PostNewsReq and sends it through the Retrofit
 * LordatraAPIsInterface, with a progress overlay shown until the callback returns. The three
 * spinners share this activity as their selection listener, and onItemSelected keeps
 * lordatraCategory, lordatraZone and lordatraDivision in step with them; choosing a zone rebuilds
 * the division list and resets the division. Only a "Success" message counts as posted and opens a
 * dialog whose Ok closes the screen; any other message or error is shown as a toast and the form
 * stays open.
 */
package lordatra.rksssi.railinshort.news_module;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraConstantValues;

/**
 * Posts a news item: title, text, category, zone and division (from the zone asset, both
 * optional) and a news link (optional). Zone ids are the zone's place in the asset (1 up),
 * division ids the division's place in LordatraConstantValues.lordatraDivisions (1 up), the same
 * order as the asset's divisions.
 */
public class LordatraPostNews extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText etTitle, etDesc, etNewsLink;
    private Spinner lordatraCategories, lordatraZones, lordatraDivisions;
    private RelativeLayout lordatraPBRL;

    /**
     * Both lists start with a placeholder at index 0, so spinner position 0 means no choice and
     * real entries start at 1.
     */
    private List<String> lordatraZonesList, lordatraDivisionsList;
    /**
     * Kept as a field so a zone change can refresh the division spinner after
     * lordatraDivisionsList is rewritten in place.
     */
    private ArrayAdapter<String> lordatraDivisionsAdapter;

    /**
     * Zone and division stay "" until a real item is picked; lordatraUserID is "" when no id is
     * stored.
     */
    String lordatraCategory = "", lordatraZone = "", lordatraDivision = "", lordatraUserID;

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

        setContentView(R.layout.lordatra_post_news);

        ImageView lordatraHamburger = (ImageView) findViewById(R.id.lordatraHamburger);
        Button button_advwithus = (Button) findViewById(R.id.button_advwithus007);
        // INVISIBLE hides the advertise button but keeps its space in the bar.
        button_advwithus.setVisibility(View.INVISIBLE);

        lordatraHamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon acts as back on this screen.
                onBackPressed();
            }
        });

        SharedPreferences pref = getApplicationContext().getSharedPreferences("LordatraPrefs", MODE_PRIVATE);
        lordatraUserID = pref.getString("lordatraUserID", "");

        etTitle = (EditText) findViewById(R.id.et_title);
        etDesc = (EditText) findViewById(R.id.et_desc);
        etNewsLink = (EditText) findViewById(R.id.et_newsLink);
        lordatraCategories = (Spinner) findViewById(R.id.et_category);
        lordatraZones = (Spinner) findViewById(R.id.et_zone);
        lordatraDivisions = (Spinner) findViewById(R.id.et_division);
        lordatraPBRL = (RelativeLayout) findViewById(R.id.lordatraProgressBar);

        radapter = new RestAdapter.Builder().setEndpoint("https://www.newsportal.example/admin").build();
        restInt = radapter.create(LordatraAPIsInterface.class);
        lordatraConnDetector = new LordatraConnectionDetector(this);

        lordatraZonesList = new ArrayList<>();
        lordatraZonesList.add("Zone");
        // Zone names follow the placeholder, so list index i holds zone number i; e.g. the first
        // zone sits at index 1 and posts zone id "1".
        lordatraZonesList.addAll(LordatraConstantValues.lordatraZonesStaticList);

        lordatraDivisionsList = new ArrayList<>();
        lordatraDivisionsList.add("Division");

        ArrayAdapter<String> lordatraCatsAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, LordatraConstantValues.lordatraCats);
        lordatraCatsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lordatraCategories.setAdapter(lordatraCatsAdapter);
        lordatraCategories.setOnItemSelectedListener(this);
        // Preset because the category spinner starts on position 0, a real category; the first
        // selection callback sets the same value again.
        lordatraCategory = LordatraConstantValues.lordatraCatsValue.get(0);

        ArrayAdapter<String> lordatraZonesAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lordatraZonesList);
        lordatraZonesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lordatraZones.setAdapter(lordatraZonesAdapter);
        lordatraZones.setOnItemSelectedListener(this);

        lordatraDivisionsAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lordatraDivisionsList);
        lordatraDivisionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lordatraDivisions.setAdapter(lordatraDivisionsAdapter);
        lordatraDivisions.setOnItemSelectedListener(this);

        findViewById(R.id.button_postNews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lordatraAPICall();
            }
        });
    }

    private void lordatraAPICall() {
        boolean cancel = false;
        View focusView = null;

        // Old errors are cleared so only the current first problem is flagged.
        etTitle.setError(null);
        etDesc.setError(null);
        etNewsLink.setError(null);

        // Trimmed once and reused: checked here, possibly prefixed below, then sent.
        String url = etNewsLink.getText().toString().trim();

        // Checks stop at the first failure, in the order title, description, link, so at most one
        // field shows an error per attempt.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            etTitle.setError("Enter title");
            focusView = etTitle;
            cancel = true;
        } else if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
            etDesc.setError("Enter description");
            focusView = etDesc;
            cancel = true;
        } else if (url.length() > 0 && !Patterns.WEB_URL.matcher(url).matches()) {
            etNewsLink.setError("Enter valid news link");
            focusView = etNewsLink;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else if (!lordatraConnDetector.isConnectingToInternet()) {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        } else {
            if (url.length() > 0 && !(url.startsWith("http://") || url.startsWith("https://"))) {
                url = "http://" + url;
            }

            PostNewsReq lordatraReq = new PostNewsReq();
            lordatraReq.setTitle(etTitle.getText().toString().trim());
            lordatraReq.setDescription(etDesc.getText().toString().trim());
            lordatraReq.setCategory(lordatraCategory);
            lordatraReq.setZoneId(lordatraZone);
            lordatraReq.setDivisionId(lordatraDivision);
            lordatraReq.setNewsLink(url);
            lordatraReq.setUserId(lordatraUserID);

            // Shown before the call; each callback and the catch hide it again.
            lordatraPBRL.setVisibility(View.VISIBLE);

            try {
                // Asynchronous Retrofit call: this method returns at once and the callbacks run
                // later on the main thread.
                restInt.lordatraPostNews(lordatraReq, new Callback<PostNewsRes>() {
                    @Override
                    public void success(PostNewsRes model, Response response) {
                        lordatraPBRL.setVisibility(View.GONE);

                        // "Success".equals puts a null message in the else branch instead of
                        // throwing.
                        if ("Success".equals(model.getMessege())) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(LordatraPostNews.this);
                            // Not cancelable, so the only way out is Ok, which finishes the
                            // activity.
                            alert.setCancelable(false);
                            alert.setMessage("Thank you for submitting your news. It will be live shortly.");
                            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            alert.show();
                        } else {
                            // Prefixing "" turns a null message into the text "null" rather than
                            // failing.
                            Toast.makeText(LordatraPostNews.this, "" + model.getMessege(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // RetrofitError covers network, HTTP and conversion failures; a null
                        // message shows as "Error : null".
                        String err = error.getMessage();
                        Toast.makeText(LordatraPostNews.this, "Error : " + err, Toast.LENGTH_SHORT).show();
                        lordatraPBRL.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                // Catches only exceptions thrown while the call is set up, not failures reported
                // later through the callback.
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                lordatraPBRL.setVisibility(View.GONE);
            }
        }
    }

    //OnItemSelectedListener
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int lordatraPosition, long id) {
        // One listener for all three spinners, told apart by view id.
        switch (parent.getId()) {
            case R.id.et_category:
                // The category spinner has no placeholder, so the position indexes
                // lordatraCatsValue directly.
                lordatraCategory = LordatraConstantValues.lordatraCatsValue.get(lordatraPosition);
                break;
            case R.id.et_zone:
                // Zone id is the position as text, e.g. position 3 gives "3"; position 0 gives "".
                lordatraZone = lordatraPosition == 0 ? "" : "" + lordatraPosition;
                // The old division belongs to the previous zone, so it is dropped and the list
                // rebuilt with its placeholder first.
                lordatraDivision = "";
                lordatraDivisionsList.clear();
                lordatraDivisionsList.add("Division");
                if (lordatraPosition > 0) {
                    try {
                        // lordatraDivisionsArray counts from 0 while zones start at 1, hence
                        // position - 1; each entry is an object keyed by the zone's name, e.g.
                        // position 2 reads element 1 under the key lordatraZonesList.get(2).
                        JSONArray lordatraArray = LordatraConstantValues.lordatraDivisionsArray.getJSONObject(lordatraPosition - 1)
                                .getJSONArray(lordatraZonesList.get(lordatraPosition));
                        for (int i = 0; i < lordatraArray.length(); i++) {
                            lordatraDivisionsList.add(lordatraArray.getString(i));
                        }
                    } catch (JSONException e) {
                        // On a malformed entry the list keeps the divisions added before the
                        // error, possibly only the placeholder.
                        e.printStackTrace();
                    }
                }
                // The adapter wraps lordatraDivisionsList itself, so a notify is enough after
                // editing the list in place.
                lordatraDivisionsAdapter.notifyDataSetChanged();
                // Moves the spinner back to the placeholder, matching the cleared
                // lordatraDivision.
                lordatraDivisions.setSelection(0);
                break;
            case R.id.et_division:
                // The id comes from the name's place in lordatraDivisions, not the spinner
                // position, since the spinner lists one zone's divisions only; e.g. a name at
                // index 4 there gives "5", and a name not found gives indexOf -1, so "0".
                lordatraDivision = lordatraPosition == 0 ? ""
                        : "" + (LordatraConstantValues.lordatraDivisions.indexOf(lordatraDivisionsList.get(lordatraPosition)) + 1);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing to do: the previous selection values stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    //OnItemSelectedListener
}
