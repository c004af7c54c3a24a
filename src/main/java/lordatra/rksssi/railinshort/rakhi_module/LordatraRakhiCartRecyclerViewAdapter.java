/*
 * Shows each shopping-cart entry from a list of DataObject values as a row with name, size,
 * colour, quantity, a currency-prefixed line total, shipping and overall total, and a product
 * image fetched with Glide. Taps on a row's close image go to one static MyClickListener, which is
 * set through setOnItemClickListener and receives the row position. The adapter keeps the caller's
 * list by reference. addItem and deleteItem change that list and notify the RecyclerView, so rows
 * and data stay aligned only when changes go through them.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import lordatra.rksssi.railinshort.DataObject;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraConstantValues;

public class LordatraRakhiCartRecyclerViewAdapter extends RecyclerView.Adapter<LordatraRakhiCartRecyclerViewAdapter.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<DataObject> mDataset;
    /**
     * Static, so one listener is shared by every instance of this adapter, and each
     * setOnItemClickListener call replaces it for all of them.
     */
    private static MyClickListener myClickListener;
    private Context lordatraContext;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView lordatraImg, adCloseBtn;
        TextView prodservice_name, size, color, qty, qty_total, shipping,
                total, cgst1, sgst1, igst1, cgst2, sgst2, igst2, cgst_amt1,
                sgst_amt1, igst_amt1, cgst_amt2, sgst_amt2, igst_amt2;
        private ProgressBar progressBar;

        public DataObjectHolder(View itemView) {
            super(itemView);
            lordatraImg = (ImageView) itemView.findViewById(R.id.lordatraImg);
            adCloseBtn = (ImageView) itemView.findViewById(R.id.adCloseBtn);
            prodservice_name= (TextView) itemView.findViewById(R.id.prodservice_name);
            size= (TextView) itemView.findViewById(R.id.size);
            color= (TextView) itemView.findViewById(R.id.color);
            qty= (TextView) itemView.findViewById(R.id.qty);
            qty_total= (TextView) itemView.findViewById(R.id.qty_total);
            shipping= (TextView) itemView.findViewById(R.id.shipping);
            total = (TextView) itemView.findViewById(R.id.total);
            cgst1 = (TextView) itemView.findViewById(R.id.cgst1);
            sgst1 = (TextView) itemView.findViewById(R.id.sgst1);
            igst1 = (TextView) itemView.findViewById(R.id.igst1);
            cgst2 = (TextView) itemView.findViewById(R.id.cgst2);
            sgst2 = (TextView) itemView.findViewById(R.id.sgst2);
            igst2 = (TextView) itemView.findViewById(R.id.igst2);
            cgst_amt1 = (TextView) itemView.findViewById(R.id.cgst_amt1);
            sgst_amt1 = (TextView) itemView.findViewById(R.id.sgst_amt1);
            igst_amt1 = (TextView) itemView.findViewById(R.id.igst_amt1);
            cgst_amt2 = (TextView) itemView.findViewById(R.id.cgst_amt2);
            sgst_amt2 = (TextView) itemView.findViewById(R.id.sgst_amt2);
            igst_amt2 = (TextView) itemView.findViewById(R.id.igst_amt2);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

            // Only the close image is wired, so taps elsewhere on the row never reach
            // MyClickListener.
            adCloseBtn.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is RecyclerView.NO_POSITION (-1) if the row is being removed when
            // tapped, and such a tap is dropped; a listener must already be set or this throws.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                myClickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Writes the static field through the instance, so it affects every adapter, not just this
        // one.
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * The list is stored as given, not copied, so later edits by the caller show up here without
     * any notify call. The context is used only for Glide loads.
     */
    public LordatraRakhiCartRecyclerViewAdapter(ArrayList<DataObject> myDataset, Context context) {
        mDataset = myDataset;
        lordatraContext = context;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // Passing the parent lets the row's layout params apply, and attachToRoot false leaves
        // attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lordatra_cart_item, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        // The starting value is always overwritten below: a flag of 1 keeps "Rs. ", and any other
        // value gives "$ ".
        String lordatraCurrSign = "Rs. ";
        if (LordatraConstantValues.lordatraIsIndiaSelected == 1){
            lordatraCurrSign = "Rs. ";
        }else {
            lordatraCurrSign = "$ ";
        }
        String lordatraImgUrl = mDataset.get(position).getmText9();

        holder.prodservice_name.setText(mDataset.get(position).getmText2()+"");

        // An empty size or colour clears what a recycled holder showed; a null value would throw.
        if(mDataset.get(position).getmText8().length()>0)
            holder.size.setText("Size : "+mDataset.get(position).getmText8());
        else
            holder.size.setText("");

        if(mDataset.get(position).getmText7().length()>0)
            holder.color.setText("Colour : "+mDataset.get(position).getmText7());
        else
            holder.color.setText("");

        holder.qty.setText("Quantity : "+mDataset.get(position).getmText10());
        // Amounts are shown exactly as stored, with no number formatting. With the flag at 1 and a
        // stored line total of "250", this shows "Rs. 250".
        holder.qty_total.setText(""+lordatraCurrSign+mDataset.get(position).getmText5());
        holder.shipping.setText(""+lordatraCurrSign+mDataset.get(position).getmText3());
        holder.total.setText(""+lordatraCurrSign+mDataset.get(position).getmText6());

        // Only values starting with "http" are loaded; for anything else the image view and the
        // progress bar are cleared.
        if (lordatraImgUrl != null && !lordatraImgUrl.trim().equals("") && lordatraImgUrl.length() > 0
                && (lordatraImgUrl.startsWith("http") || lordatraImgUrl.startsWith("https"))) {
            // The progress bar is shown before the request, and both listener callbacks hide it.
            // Returning false lets Glide still put the loaded image or the error drawable into the
            // view.
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(lordatraContext)
                    .load(lordatraImgUrl)
                    .error(R.drawable.lordatra_icon)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.lordatraImg);
        } else {
            // Cancelling any pending request on this recycled view stops an image from a previous
            // row arriving late. The view is then emptied so an old picture does not linger.
            Glide.clear(holder.lordatraImg);
            holder.lordatraImg.setImageDrawable(null);
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The index must be between 0 and size inclusive, or the list throws before any notify. Later
     * rows shift down by one.
     */
    public void addItem(DataObject dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * The index must be between 0 and size-1. After notifyItemRemoved, the positions of later rows
     * drop by one, which is the position the click listener will then report.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so edits made to it outside addItem and
        // deleteItem need their own notify call to keep the shown rows consistent.
        return mDataset.size();
    }
}
