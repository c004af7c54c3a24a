// Stand-in for the Android support library's FragmentManager: a small own host for the fragments of one activity or parent fragment.
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    final FragmentActivity mHost;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    int mState = Fragment.CREATED;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : mAdded) {
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Attaches the fragment if new, creates its view in the container if one is given, then brings it to this host's state. */
    void add(Fragment f, String tag, ViewGroup container) {
        if (!mAdded.contains(f)) {
            f.mTag = tag;
            f.mActivity = mHost;
            f.mParent = mParent;
            mAdded.add(f);
            f.onAttach(mHost);
            f.onCreate(null);
            f.mState = Fragment.CREATED;
        }
        if (container != null) {
            f.mView = f.onCreateView(LayoutInflater.from(mHost), container, null);
            if (f.mView != null) {
                container.addView(f.mView);
            }
        }
        f.moveTo(Math.max(mState, Fragment.CREATED));
    }

    /** Takes the fragment's view out of the container and steps it back to created, as the pager's detach does. */
    void detach(Fragment f, ViewGroup container) {
        f.moveTo(Fragment.CREATED);
        container.removeView(f.mView);
        f.mView = null;
    }

    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.moveTo(state);
        }
        if (state == Fragment.INITIALIZING) {
            mAdded.clear();
        }
    }

    void dispatchLowMemory() {
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.onLowMemory();
        }
    }
}
