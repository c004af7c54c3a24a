/*
 * Binds deal cards for a RecyclerView from a list of DataObject rows, filling in the title,
 * heading, redeem cap, an optional image and a date line. The tab given to the constructor decides
 * how the date line reads. Tabs 7 and 9 show a sale end day. Other tabs map to a deal type, read
 * from each row on tab 0, that shows a fixed end or start time or drives a live countdown through
 * start_countDown. Each holder owns its CountDownTimer, and onBindViewHolder cancels it and clears
 * any blink before rebinding, so a recycled card does not keep showing an earlier row's time.
 */
package lordatra.rksssi.railinshort.rakhi_module;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import lordatra.rksssi.railinshort.DataObject;
import lordatra.rksssi.railinshort.R;

/**
 * Backs a deal list whose card text and countdown depend on the tab index passed to the
 * constructor. Each instance keeps its own dataset, context and tab; only the listener is static.
 */
public class LordatraDealsRecyclerAdapter extends RecyclerView
        .Adapter<LordatraDealsRecyclerAdapter.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Static, so whichever adapter last called setOnItemClickListener decides where clicks from
     * every adapter's cards go.
     */
    private static MyClickListener myClickListener;
    /**
     * The same list object the constructor received; addItem and deleteItem change it in place, so
     * the caller sees those changes and the adapter sees the caller's.
     */
    private ArrayList<DataObject> mDataset;
    private Context lordatraContext;
    /**
     * Picks the date-line mode in onBindViewHolder: 7 and 9 are special, 0 reads the mode from
     * each row, and any other value is used directly as the deal type.
     */
    private int selectedTab;

    /**
     * Assigns the static field through the instance, so this call replaces the listener for all
     * adapter instances, not just this one.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public LordatraDealsRecyclerAdapter(ArrayList<DataObject> myDataset, Context context, int tab) {
        mDataset = myDataset;
        lordatraContext = context;
        selectedTab = tab;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = null;
        // Both branches inflate the same card layout, so every tab gets the same card.
        if (selectedTab == 7) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lordatra_premium_card_new, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lordatra_premium_card_new, parent, false);
        }

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // a recycled holder may still run an earlier row's countdown or blink
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        holder.lordatraEndDtTime.clearAnimation();
        // Resets the color because the countdown paths recolor this view, for example to the black
        // expired color, and a reused holder would otherwise keep that color.
        holder.lordatraEndDtTime.setTextColor(lordatraContext.getResources().getColor(R.color.colorPrimary));
        String lordatraImgUrl = null;
        // Only a row's first image is shown; a row with no images leaves the URL null, which hides
        // the image area further down.
        if (mDataset.get(position).getImages().size() > 0) {
            lordatraImgUrl = mDataset.get(position).getImages().get(0);
        }
        String lordatraAdTitle = mDataset.get(position).getmText5();
        final String lordatraRedeemRange = mDataset.get(position).getmText4();
        final String lordatraStartDtTime = mDataset.get(position).getmText3();
        String lordatraEndDtTime = mDataset.get(position).getmText2();
        String lordatraDealHeading = mDataset.get(position).getmText1();
        holder.lordatraListAdTitle.setText(lordatraAdTitle);
        holder.lordatraSplText.setText(lordatraDealHeading);
        // Keeps the part after the first hyphen and drops any decimals, so a range "100 - 250.50"
        // shows "250". The range must contain a hyphen with text after it, otherwise index [1]
        // throws ArrayIndexOutOfBoundsException.
        String redeemMoneyStr = lordatraRedeemRange.split("-")[1].trim();

        if (redeemMoneyStr.contains(".")) {
            // Cutting at the first dot drops the fraction without rounding: "99.99" becomes "99".
            int i = redeemMoneyStr.indexOf(".");
            redeemMoneyStr = redeemMoneyStr.substring(0, i);
        }
        holder.lordatraRedeemRange.setText("Redeem DealCo Money Upto\n" + redeemMoneyStr);

        Date date;
        // Every date string from a row is parsed with this pattern; the display formats below only
        // change how the parsed instant is shown.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Tabs 7 and 9 show only the day and month of the end date, with no time and no countdown.
        if (selectedTab == 7 || selectedTab == 9) {
            try {
                date = format.parse(lordatraEndDtTime);
            } catch (ParseException e) {
                date = null;
                e.printStackTrace();
            }
            format = new SimpleDateFormat("dd MMM");
            lordatraEndDtTime = format.format(date);
            holder.lordatraEndDtTime.setText(Html.fromHtml("<font color=\"#000000\">Sale Ends: </font>" + lordatraEndDtTime));
        } else {
            int lordatraType = selectedTab;
            if (selectedTab == 0) {
                // on tab 0 the deal type comes with each item
                String lordatraTypeStr = mDataset.get(position).getmText7();
                // mText7 must be an integer string; otherwise parseInt throws
                // NumberFormatException, which nothing here catches.
                lordatraType = Integer.parseInt(lordatraTypeStr);
            }

            // Type 0 shows the fixed end date and time, type 3 the fixed start, type 1 a countdown
            // to the end, and type 2 a countdown to the start.
            if (lordatraType == 0) {
                try {
                    date = format.parse(lordatraEndDtTime);
                } catch (ParseException e) {
                    date = null;
                    e.printStackTrace();
                }
                format = new SimpleDateFormat("dd MMM hh:mm a");
                lordatraEndDtTime = format.format(date);
                holder.lordatraEndDtTime.setText(Html.fromHtml("<font color=\"#000000\">Deal Ends: </font>" + lordatraEndDtTime));
            } else if (lordatraType == 3) {
                try {
                    date = format.parse(lordatraStartDtTime);
                } catch (ParseException e) {
                    date = null;
                    e.printStackTrace();
                }
                SimpleDateFormat format1 = new SimpleDateFormat("dd MMM hh:mm a");
                String lordatraStartDtTime1 = format1.format(date);
                holder.lordatraEndDtTime.setText(Html.fromHtml("<font color=\"#000000\">Deal Starts: </font>" + lordatraStartDtTime1));
            } else if (lordatraType == 1) {
                // Counts from the row's start to its end. Before the start the line blinks "Not
                // yet started", after the end it blinks "Expired", and in between it ticks every
                // second.
                start_countDown(holder, lordatraStartDtTime, lordatraEndDtTime, holder.lordatraEndDtTime, "Deal Ends in: ", holder.timer);
            } else if (lordatraType == 2) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Uses the current time, cut to whole seconds, as the start, so it is not later
                // than the moment start_countDown checks against. The line then goes straight to a
                // countdown to the deal's start, or to "Expired" once that start has passed.
                String currentDt = formatter.format(Calendar.getInstance().getTime());
                start_countDown(holder, currentDt, lordatraStartDtTime, holder.lordatraEndDtTime, "Deal Starts in: ", holder.timer);
            }
        }

        // Hides the image and its container when the URL is null, blank, does not begin with
        // "http", or is exactly the bare uploads folder address with no file name.
        if (lordatraImgUrl == null || lordatraImgUrl.trim().equals("") || lordatraImgUrl.length() <= 0
                || !(lordatraImgUrl.startsWith("http") || lordatraImgUrl.startsWith("https"))
                || lordatraImgUrl.trim().equals("http://www.dealco.example/admin/uploads/offers/")) {
            holder.lordatraImg.setVisibility(View.GONE);
            holder.lordatraRL.setVisibility(View.GONE);
        } else {
            holder.lordatraImg.setVisibility(View.VISIBLE);
            holder.lordatraRL.setVisibility(View.VISIBLE);
            // The listener hides the progress bar on both success and failure. Each callback
            // returns false, so Glide still puts the loaded image, or its error drawable, on the
            // view.
            Glide
                    .with(lordatraContext)
                    .load(lordatraImgUrl)
                    .error(0)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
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
    }

    /**
     * index must be from 0 to the current size. notifyItemInserted lets the list animate just that
     * row instead of rebinding every row.
     */
    public void addItem(DataObject dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * index must point at an existing row, else ArrayList.remove throws IndexOutOfBoundsException
     * before the notify call runs.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private ImageView lordatraImg;
        private TextView lordatraListAdTitle, lordatraSplText, lordatraEndDtTime;
        private TextView lordatraRedeemRange;
        private TextView out_of_stock;
        /**
         * Owned by this holder: start_countDown replaces it and onBindViewHolder cancels it, so
         * only one countdown writes to this card at a time.
         */
        CountDownTimer timer;
        private ProgressBar progressBar;
        private RelativeLayout lordatraRL;
        private Button buyNow;

        /**
         * Looks up each child view once per holder so that later binds reuse the references. The
         * layout must contain a buy_now button because a click listener is set on it here.
         */
        public DataObjectHolder(View itemView) {
            super(itemView);
            lordatraImg = (ImageView) itemView.findViewById(R.id.lordatraImg);
            lordatraListAdTitle = (TextView) itemView.findViewById(R.id.lordatraListAdTitle);
            lordatraSplText = (TextView) itemView.findViewById(R.id.lordatraSpl);
            lordatraEndDtTime = (TextView) itemView.findViewById(R.id.lordatraEndDtTime);
            lordatraRedeemRange = (TextView) itemView.findViewById(R.id.lordatraRedeemRange);
            this.out_of_stock = (TextView) itemView.findViewById(R.id.out_of_stock);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            lordatraRL = (RelativeLayout) itemView.findViewById(R.id.lordatraRL);
            buyNow = (Button) itemView.findViewById(R.id.buy_now);
            buyNow.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both the buy button and the whole row go through here. With no listener set, this
            // throws a NullPointerException; a row being removed has no position.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                myClickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }

    /**
     * Parses both strings with one pattern and compares them with the current time to choose one
     * of three displays. Any parse or other exception is caught and printed, which leaves the
     * line's text unchanged.
     */
    private void start_countDown(final DataObjectHolder holder, String start, String stop, final TextView txt_timeleft, final String textToShow, final CountDownTimer timer) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar start_date = Calendar.getInstance(); // creates calendar
            start_date.setTime(format.parse(start));
            Calendar end_date = Calendar.getInstance(); // creates calendar
            end_date.setTime(format.parse(stop));
            // Fixed once per call; every tick measures from this instant, and the timer's total
            // length is the end time minus this instant.
            final Calendar today = Calendar.getInstance(); // creates calendar

            // Not started yet: the line blinks, fading alpha from 0 to 1 over a second and
            // reversing forever, until clearAnimation runs on the next bind.
            if (today.before(start_date)) {
                txt_timeleft.setTextColor(lordatraContext.getResources().getColor(R.color.colorPrimary));
                txt_timeleft.setText("Not yet started");
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(1000);
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                txt_timeleft.startAnimation(anim);
            } else if (today.before(end_date)) {
                // Cancelling first keeps two timers from writing to the same card.
                if (holder.timer != null) {
                    holder.timer.cancel();
                }
                // the timer runs until the end date, so the tick value is the time left
                holder.timer = new CountDownTimer(end_date.getTimeInMillis() - today.getTimeInMillis(), 1000) {
                    public void onTick(long millisUntilFinished) {
                        Calendar diff = Calendar.getInstance();
                        diff.setTimeInMillis(today.getTimeInMillis() + millisUntilFinished);
                        // This value shrinks one second per tick from the full remaining time. For
                        // example, an end 90 s away starts at 90000 ms, which shows as 00:01:30.
                        long diffMS = diff.getTimeInMillis() - today.getTimeInMillis();
                        long seconds = (diffMS / 1000) % 60;
                        long minute = (diffMS / (60 * 1000)) % 60;
                        // Modulo 24 keeps only the hour within the day, and whole days are added
                        // back as hours below. So 93,784,000 ms (1 day 2 h 3 min 4 s) shows as
                        // 26:03:04.
                        long hour = (diffMS / (60 * 60 * 1000)) % 24;
                        long day = TimeUnit.MILLISECONDS.toDays(diffMS);
                        String str = "";
                        if (day >= 0) {
                            hour += day * 24;
                        }

                        if (hour >= 0) {
                            // Values under 10 get a leading zero; hours of 100 or more print all
                            // their digits, as in 120:00:05.
                            str += (String.valueOf(hour).length() > 1 ? hour : ("0" + hour)) + ":";
                        }
                        if (minute >= 0) {
                            str += (String.valueOf(minute).length() > 1 ? minute : ("0" + minute)) + ":";
                        }
                        str += (String.valueOf(seconds).length() > 1 ? seconds : ("0" + seconds));
                        if (str.equals("0") || str.contains("-")) {
                            txt_timeleft.setText("Expired");
                            txt_timeleft.setTextColor(lordatraContext.getResources().getColor(R.color.lordatraBlackColor));
                            Animation anim = new AlphaAnimation(0.0f, 1.0f);
                            anim.setDuration(1000);
                            anim.setStartOffset(20);
                            anim.setRepeatMode(Animation.REVERSE);
                            anim.setRepeatCount(Animation.INFINITE);
                            txt_timeleft.startAnimation(anim);
                        } else {
                            holder.lordatraEndDtTime.setText(Html.fromHtml("<font color=\"#000000\">" + textToShow + "</font>" + str));
                        }
                    }

                    // The deal has ended.
                    public void onFinish() {
                        // Only the text changes here; the color and any blinking stay as the last
                        // tick left them.
                        txt_timeleft.setText("Expired");
                    }
                };
                holder.timer.start();
            } else {
                // Already past the end: the line uses the same blink as before the start, but with
                // the "Expired" text.
                txt_timeleft.setTextColor(lordatraContext.getResources().getColor(R.color.colorPrimary));
                txt_timeleft.setText("Expired");
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(1000);
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                txt_timeleft.startAnimation(anim);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
