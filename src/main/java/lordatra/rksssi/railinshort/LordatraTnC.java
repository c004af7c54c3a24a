/*
 * Shows a terms text from the app assets in a WebView, chosen by the "LordatraTnCFile" intent
 * extra; when that extra is "fromRefReg" the WebView is hidden and the layout's TextView is shown
 * instead. A close button ends the activity with a fade.
 */
package lordatra.rksssi.railinshort;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LordatraTnC extends Activity {

    private String TAG = "PopupAdsScreen";

    private WebView webView;
    private ProgressBar progressBar;
    private TextView text_view;
    private PopupAds popAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lordatra_tnc);

        text_view = (TextView) findViewById(R.id.text_view);
        webView = (WebView) findViewById(R.id.adImageView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Tints the spinner with the primary dark colour; MULTIPLY mixes that colour with the
        // drawable's own pixels.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            String lordatraTnCFile = extras.getString("LordatraTnCFile");

            if (!lordatraTnCFile.equals("fromRefReg")) {
                webView.loadUrl("file:///android_asset/" + lordatraTnCFile);
            }
            else {
                webView.setVisibility(View.GONE);
                text_view.setVisibility(View.VISIBLE);
            }
        }

        ImageView adCloseBtn = (ImageView) findViewById(R.id.adCloseBtn);
        adCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LordatraTnC.this.finish();
                // Called right after finish so closing uses a fade instead of the default window
                // animation.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }
}
