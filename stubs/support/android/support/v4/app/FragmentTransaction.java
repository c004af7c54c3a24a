// Stand-in for the Android support library's FragmentTransaction: adding tagged fragments, committed at once.
package android.support.v4.app;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * commit adds at once instead of scheduling, and may repeat without throwing.
 */
public class FragmentTransaction {

    private final FragmentManager mManager;
    private final Map<Fragment, String> mAdds = new LinkedHashMap<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        mAdds.put(fragment, tag);
        return this;
    }

    public int commit() {
        for (Map.Entry<Fragment, String> e : mAdds.entrySet()) {
            mManager.add(e.getKey(), e.getValue(), null);
        }
        mAdds.clear();
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}
