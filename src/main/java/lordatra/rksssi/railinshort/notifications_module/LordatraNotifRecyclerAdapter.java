/*
 * Binds a list of DataObject entries to cards inflated from lordatra_notif_card, with one holder
 * per card. onBindViewHolder reads four getters per entry: getmr decides whether the entry is
 * "news", getmText1 and getmText2 fill the two text views, and getmText3 is loaded into the image
 * through Glide when it starts with "http". Taps go from each holder's click handler to one static
 * MyClickListener along with the item's adapter position, so the listener must resolve that
 * position against the same list the adapter holds. addItem and deleteItem change the shared list
 * and then send the matching notify call.
 */
package lordatra.rksssi.railinshort.notifications_module;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import lordatra.rksssi.railinshort.DataObject;
import lordatra.rksssi.railinshort.R;

public class LordatraNotifRecyclerAdapter extends RecyclerView.Adapter<LordatraNotifRecyclerAdapter.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The listener is static, so every instance shares it; each adapter keeps its own dataset
     * and context.
     */
    private ArrayList<DataObject> mDataset;
    private static MyClickListener myClickListener;
    private Context lordatraContext;

    /**
     * Writes the static field through an instance reference, so setting it on one adapter replaces
     * the listener for every adapter of this class, including adapters created later.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Looks up the five child views once per inflated card and registers itself as the card's
     * click handler, so binding only sets text, visibility and images.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView lordatraImg;
        TextView lordatraListAdTitle;
        TextView lordatraSplText;
        private ProgressBar progressBar;
        RelativeLayout lordatraRL;

        public DataObjectHolder(View itemView) {
            super(itemView);
            lordatraImg = (ImageView) itemView.findViewById(R.id.lordatraImg);
            lordatraListAdTitle = (TextView) itemView.findViewById(R.id.lordatraListAdTitle);
            lordatraSplText = (TextView) itemView.findViewById(R.id.lordatraSpl);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            lordatraRL = (RelativeLayout) itemView.findViewById(R.id.lordatraRL);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
           // A null listener throws on click; getAdapterPosition can be NO_POSITION (-1) while a
           // layout is pending, and such a tap is dropped.
           if (getAdapterPosition() != RecyclerView.NO_POSITION) {
               myClickListener.onItemClick(getAdapterPosition(), v);
           }
        }
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * Keeps the dataset and context; the list is held by reference, so outside changes
     * to it show here after a notify call.
     */
    public LordatraNotifRecyclerAdapter(ArrayList<DataObject> myDataset, Context mContext) {
        mDataset = myDataset;
        lordatraContext = mContext;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lordatra_notif_card, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        // getmr must not return null, because equals is called on it directly below.
        String lordatraType = mDataset.get(position).getmr();
        String lordatraImgUrl = mDataset.get(position).getmText3();
        String lordatraAdTitle = mDataset.get(position).getmText1();
        String lordatraAdTitle1 = mDataset.get(position).getmText2();
        // News entries hide the second text, and other entries get the second value; the check
        // further down may still hide it.
        if(lordatraType.equals("news")){
            holder.lordatraSplText.setVisibility(View.GONE);
        }
        else {
            holder.lordatraSplText.setVisibility(View.VISIBLE);
            holder.lordatraSplText.setText(lordatraAdTitle1);
        }
        // Text is set before the visibility check, so a blank title still lands in the hidden
        // view. Every branch sets visibility explicitly because a recycled holder keeps the
        // previous entry's state.
        holder.lordatraListAdTitle.setText(lordatraAdTitle);
        if(lordatraAdTitle!=null && !lordatraAdTitle.trim().equals("") && lordatraAdTitle.length()>0) {
            holder.lordatraListAdTitle.setVisibility(View.VISIBLE);
        }
        else {
            holder.lordatraListAdTitle.setVisibility(View.GONE);
        }
        // Recomputes the second text's visibility and overrides the choice made above. It shows
        // only for non-news entries whose text is not blank; for example, "   " trims to empty and
        // stays hidden.
        if(lordatraAdTitle1!=null && !lordatraAdTitle1.trim().equals("") && lordatraAdTitle1.length()>0 && !lordatraType.equals("news")) {
            holder.lordatraSplText.setVisibility(View.VISIBLE);
        }
        else {
            holder.lordatraSplText.setVisibility(View.GONE);
        }
        // Only values starting with "http" load an image. Anything else, such as a relative path
        // or an empty value, hides both the image and its surrounding layout.
        if(lordatraImgUrl!=null && !lordatraImgUrl.trim().equals("") && lordatraImgUrl.length()>0 && (lordatraImgUrl.startsWith("http") || lordatraImgUrl.startsWith("https"))) {
            holder.lordatraImg.setVisibility(View.VISIBLE);
            holder.lordatraRL.setVisibility(View.VISIBLE);
            // Both listener callbacks hide the progress bar and return false, so Glide still
            // applies the loaded image or its error result to the target.
            Glide.with(lordatraContext)
                    .load(lordatraImgUrl)
                    .error(0)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // don't forget to hide the progress bar when an error occur!
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.lordatraImg);
        }
        else{
            // Hiding the wrapper layout as well removes the whole image area from the card.
            holder.lordatraImg.setVisibility(View.GONE);
            holder.lordatraRL.setVisibility(View.GONE);
        }
    }

    /**
     * index must be between 0 and the list size inclusive, or ArrayList.add throws before the
     * notify call. Inserting at index 2 of a 5-item list shifts items 2 to 4 to positions 3 to 5.
     */
    public void addItem(DataObject dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removal happens before notifyItemRemoved, so the RecyclerView sees the smaller count when it
     * animates and lays out.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it reflects changes made through any
        // other reference to that list.
        return mDataset.size();
    }
}
