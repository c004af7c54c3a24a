package lordatra.rksssi.railinshort.news_module;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LordatraHomeActivityTest {

    @Test
    public void homePagerHasMenuNewsAndStoryPagesWithNewsShownFirst() {
        Device.awaitBackend();
        Device.open(new Intent(RuntimeEnvironment.getApplication(), LordatraHomeActivity.class));

        assertEquals(3, LordatraHomeActivity.pager.getAdapter().getCount());
        PagerA1 pages = (PagerA1) LordatraHomeActivity.pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof FilterFrag);
        assertTrue(pages.getItem(1) instanceof NewsFrag);
        assertTrue(pages.getItem(2) instanceof PopUpFrag);
        assertEquals(1, LordatraHomeActivity.pager.getCurrentItem());
        assertTrue(pages.getItem(1).getUserVisibleHint());
        assertTrue(NewsFrag.verticalViewPager.isShown());
    }
}
