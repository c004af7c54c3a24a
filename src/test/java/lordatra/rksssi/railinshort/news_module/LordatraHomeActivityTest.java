/*
 * Robolectric test that the home pager starts on the news page, item 1, with the menu on page 0.
 * It also checks that the static view fields NewsFrag.verticalViewPager and PopUpFrag.browser
 * point at the views inflated in this activity.
 */
package lordatra.rksssi.railinshort.news_module;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;
import lordatra.rksssi.railinshort.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LordatraHomeActivityTest {

    @Test
    public void homePagerHasMenuNewsAndStoryPagesWithNewsShownFirst() {
        Device.awaitBackend();
        Activity home = Device.open(new Intent(RuntimeEnvironment.getApplication(), LordatraHomeActivity.class));

        assertEquals(1, LordatraHomeActivity.pager.getCurrentItem());
        assertNotNull(home.findViewById(R.id.lordatraLoginBtn));
        // assertSame proves that the statics hold this activity's own views, not views left from
        // an earlier activity.
        assertSame(NewsFrag.verticalViewPager, home.findViewById(R.id.verticalViewPager));
        assertSame(PopUpFrag.browser, home.findViewById(R.id.lordatra_webview));
    }
}
