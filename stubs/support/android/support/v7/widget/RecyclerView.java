// Stand-in for the Android support library's RecyclerView: a vertical column showing every item through its adapter (no recycling, no scrolling).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {

    public static final int NO_POSITION = -1;

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {

        public final View itemView;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mOwner.mHolders.indexOf(this);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                // Binds at once during the call, unlike the library, which only requests a layout
                // and binds later.
                mRecyclerView.bindAll();
            }
        }

        public final void notifyItemInserted(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.addHolder(position);
            }
        }

        public final void notifyItemRemoved(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.removeHolder(position);
            }
        }
    }

    private Adapter mAdapter;
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Ignores the layout manager, unlike the library, which needs one to lay out any item.
     */
    public void setLayoutManager(LayoutManager layout) {
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        while (!mHolders.isEmpty()) {
            removeHolder(mHolders.size() - 1);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
            bindAll();
        }
    }

    /** Matches the holder count to the adapter's item count and binds every holder again. */
    @SuppressWarnings("unchecked")
    void bindAll() {
        int count = mAdapter.getItemCount();
        while (mHolders.size() > count) {
            removeHolder(mHolders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            if (i == mHolders.size()) {
                // Always passes view type 0, whereas the library passes the adapter's
                // getItemViewType for the position.
                ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
                holder.mOwner = this;
                mHolders.add(holder);
                addView(holder.itemView);
            }
            mAdapter.onBindViewHolder(mHolders.get(i), i);
        }
    }

    @SuppressWarnings("unchecked")
    void addHolder(int position) {
        ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
        holder.mOwner = this;
        mHolders.add(position, holder);
        addView(holder.itemView, position);
        mAdapter.onBindViewHolder(holder, position);
    }

    void removeHolder(int position) {
        ViewHolder holder = mHolders.remove(position);
        holder.mOwner = null;
        removeView(holder.itemView);
    }
}
