// Stand-in for the Android support library's LinearLayoutManager: the RecyclerView stand-in always lays items out in a vertical column.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
