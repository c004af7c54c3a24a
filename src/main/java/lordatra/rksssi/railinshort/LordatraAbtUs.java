/*
 * Shows the about-us screen: onCreate only inflates the lordatra_abtus layout and adds no other
 * behavior.
 */
package lordatra.rksssi.railinshort;

import android.app.Activity;
import android.os.Bundle;

public class LordatraAbtUs extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lordatra_abtus);
    }
}
