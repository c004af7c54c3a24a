// Stand-in for the Android support library's ViewPager: a frame holding the current page and its neighbours, showing only the current one (no swipe).
package android.support.v4.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;


public class ViewPager extends FrameLayout {

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private final SparseArray<Object> mItems = new SparseArray<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            destroyItems(-1);
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            // Like the real pager's wait for its first layout: a setCurrentItem right after this picks the first page shown.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mAdapter == adapter && mItems.size() == 0) {
                    populate();
                }
            });
        }
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        mCurItem = item;
        populate();
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /** Destroys every page but the ones within the offscreen limit of keepAround (all when it is -1). */
    private void destroyItems(int keepAround) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int position = mItems.keyAt(i);
            if (keepAround < 0 || Math.abs(position - keepAround) > mOffscreenPageLimit
                    || position >= mAdapter.getCount()) {
                mAdapter.destroyItem(this, position, mItems.valueAt(i));
                mItems.removeAt(i);
            }
        }
    }

    private void populate() {
        int count = mAdapter.getCount();
        if (count == 0) {
            return;
        }
        destroyItems(mCurItem);
        addItem(mCurItem);
        for (int d = 1; d <= mOffscreenPageLimit; d++) {
            addItem(mCurItem - d);
            addItem(mCurItem + d);
        }
        Object current = mItems.get(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, current);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(mAdapter.isViewFromObject(child, current) ? VISIBLE : GONE);
        }
    }

    private void addItem(int position) {
        if (position >= 0 && position < mAdapter.getCount() && mItems.get(position) == null) {
            mItems.put(position, mAdapter.instantiateItem(this, position));
        }
    }
}
