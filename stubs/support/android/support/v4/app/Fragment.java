// Stand-in for the Android support library's Fragment: only the members this app and Glide 3.7.0 call, hosted by the own FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only onAttach(Activity), onCreate, onCreateView, onStart, onStop, onDestroy and onDetach are
 * driven; unlike the support library there is no resume, pause or view-destroy step.
 */
public class Fragment {

    static final int INITIALIZING = 0, CREATED = 1, STARTED = 2;

    int mState = INITIALIZING;
    String mTag;
    FragmentActivity mActivity;
    Fragment mParent;
    FragmentManager mChildFragmentManager;
    View mView;

    public Fragment() {
    }

    public static Fragment instantiate(Context context, String fname) {
        try {
            return (Fragment) context.getClassLoader().loadClass(fname).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // The support library throws Fragment.InstantiationException here instead.
            throw new RuntimeException("Unable to instantiate fragment " + fname, e);
        }
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public final Fragment getParentFragment() {
        return mParent;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(mActivity, this);
            mChildFragmentManager.mState = mState;
        }
        return mChildFragmentManager;
    }

    public View getView() {
        return mView;
    }

    public final Resources getResources() {
        return mActivity.getResources();
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    /**
     * The hint is dropped, while the support library keeps it for getUserVisibleHint.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchLowMemory();
        }
    }

    /** Steps this fragment (and its children) up or down to the given state, calling each callback on the way. */
    void moveTo(int state) {
        while (mState < state) {
            mState++;
            onStart();
            if (mChildFragmentManager != null) {
                mChildFragmentManager.dispatch(mState);
            }
        }
        while (mState > state) {
            if (mChildFragmentManager != null) {
                mChildFragmentManager.dispatch(mState - 1);
            }
            if (mState == STARTED) {
                onStop();
            } else {
                onDestroy();
                onDetach();
                mActivity = null;
            }
            mState--;
        }
    }
}
