/*
 * Fetches news from the server for the current filter values and shows each item as a full-page
 * card in a ViewPager. onCreateView builds the REST client and starts the first load, and
 * lordatraRefreshNews starts a new load through the most recently created instance. A successful
 * response becomes DataObject rows, which are stored in the static results list and handed to a
 * new LordatraNewsAdapter. Tapping a card opens LordatraOffersList with that card's text and image
 * passed as string extras.
 */
package lordatra.rksssi.railinshort.news_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import lordatra.rksssi.railinshort.DataObject;
import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAPIsInterface;
import lordatra.rksssi.railinshort.LordatraConnectionDetector;
import lordatra.rksssi.railinshort.LordatraConstantValues;

/**
 * The news feed (home page 1): loads the news for the filter in LordatraConstantValues and
 * shows one card a page. Each row of results holds title (mText1), text (mText2), news link
 * (mText3, read by PopUpFrag), image (mText4), category (mr), posted date (mText5),
 * reported by (mText6) and division id (mText7).
 */
public class NewsFrag extends Fragment {

    /**
     * Replaced as a whole on each successful load and never edited in place. It stays null until
     * the first successful response.
     */
    public static ArrayList<DataObject> results;
    public static ViewPager verticalViewPager;

    /**
     * Set in onCreate so the static lordatraRefreshNews can reach an instance. While it is null, a
     * refresh does nothing.
     */
    private static NewsFrag lordatraNewsFrag;

    View view;
    private TextView lordatraNoNews;
    private ProgressBar lordatraProgressBar;

    RestAdapter radapter;
    LordatraAPIsInterface restInt;

    LordatraConnectionDetector lordatraConnDetector;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lordatraNewsFrag = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_frag, container, false);

        verticalViewPager = (ViewPager) view.findViewById(R.id.verticalViewPager);
        lordatraNoNews = (TextView) view.findViewById(R.id.lordatraNoNews);
        lordatraProgressBar = (ProgressBar) view.findViewById(R.id.lordatraNewsProgressBar);

        radapter = new RestAdapter.Builder()
                .setEndpoint("https://www.newsportal.example/admin")
                .build();

        restInt = radapter.create(LordatraAPIsInterface.class);
        lordatraConnDetector = new LordatraConnectionDetector(getActivity());

        // Runs on every view creation, so a page whose view was destroyed and rebuilt fetches the
        // list again.
        lordatraGetNewsList();

        return view;
    }

    /**
     * Loads the news again for the filter now in LordatraConstantValues (FilterFrag calls it
     * after a category tap).
     */
    public static void lordatraRefreshNews() {
        if (lordatraNewsFrag != null) {
            lordatraNewsFrag.lordatraGetNewsList();
        }
    }

    private void lordatraGetNewsList() {

        // Without a connection nothing on screen changes: the progress bar, the label and the
        // current cards stay as they were.
        if (!lordatraConnDetector.isConnectingToInternet()) {
            Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        } else {
            // The label stays hidden while loading. Only lordatraShowNews shows it again, when a
            // response has zero rows.
            lordatraProgressBar.setVisibility(View.VISIBLE);
            lordatraNoNews.setVisibility(View.GONE);

            GetNewsReq lordatraReq = new GetNewsReq();
            // Concatenation turns each filter value into a String whatever its type, and a null
            // reference is sent as the text "null".
            lordatraReq.setCategory("" + LordatraConstantValues.lordatraCategoryVal);
            lordatraReq.setZoneId("" + LordatraConstantValues.lordatraZoneID);
            lordatraReq.setDivisionId("" + LordatraConstantValues.lordatraDivID);
            lordatraReq.setPostedDate("" + LordatraConstantValues.lordatraPostedDate);
            lordatraReq.setDeviceId("" + LordatraConstantValues.lordatraDeviceID);

            try {
                // The call returns at once, and success or failure runs later with the outcome.
                restInt.lordatraGetNewsList(lordatraReq, new Callback<GetOffersRes>() {
                    @Override
                    public void success(GetOffersRes model, Response response) {
                        // The response can arrive after the fragment has left its activity.
                        // Returning early avoids making a Toast or touching views without a
                        // context.
                        if (getActivity() == null) {
                            return;
                        }
                        lordatraProgressBar.setVisibility(View.GONE);

                        // A response without a result list is treated as empty, which ends in the
                        // "No news found" label.
                        List<ResultArray> lordatraNewsList = model.getResultArray();
                        if (lordatraNewsList == null) {
                            lordatraNewsList = new ArrayList<ResultArray>();
                        }

                        // Rows are copied in server order, so page n shows row n. For example,
                        // three rows give three DataObjects and three pages, with the image path
                        // as mText4 and the reporter as mText6.
                        ArrayList<DataObject> lordatraResults = new ArrayList<DataObject>();
                        for (int index = 0; index < lordatraNewsList.size(); index++) {
                            ResultArray lordatraNews = lordatraNewsList.get(index);
                            lordatraResults.add(new DataObject(lordatraNews.getTitle(), lordatraNews.getDescription(),
                                    lordatraNews.getNewsLink(), lordatraNews.getImagePath(), lordatraNews.getCategory(),
                                    lordatraNews.getPostedDate(), lordatraNews.getReportedBy(), lordatraNews.getDivisionId()));
                        }

                        // Both values are replaced only after the whole list is built, so readers
                        // keep seeing the previous complete list until this point.
                        results = lordatraResults;
                        LordatraConstantValues.lordatraNewsArray = lordatraNewsList;

                        lordatraShowNews();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Same early return as in success. On failure the existing cards stay and
                        // only the error text is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        String err = error.getMessage();
                        Toast.makeText(getActivity(), "Error : " + err, Toast.LENGTH_SHORT).show();
                        lordatraProgressBar.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                // Catches exceptions thrown while starting the request itself; errors of the
                // request arrive through failure.
                e.printStackTrace();
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                lordatraProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private void lordatraShowNews() {
        // A new adapter is set each time rather than updating the old one, so the pager starts
        // again from the first card.
        verticalViewPager.setAdapter(new LordatraNewsAdapter(results));

        // Zero rows, such as a filter with no matching news, still get an adapter, with no pages,
        // and show the label.
        if (results.size() == 0) {
            lordatraNoNews.setText("No news found");
            lordatraNoNews.setVisibility(View.VISIBLE);
        } else {
            lordatraNoNews.setVisibility(View.GONE);
        }
    }

    /**
     * Builds each card's view on demand from mDataset. The view itself is the key object the pager
     * tracks, which is why isViewFromObject compares by identity and destroyItem removes that same
     * view.
     */
    private class LordatraNewsAdapter extends PagerAdapter {

        private List<DataObject> mDataset;

        LordatraNewsAdapter(List<DataObject> myDataset) {
            mDataset = myDataset;
        }

        @Override
        public int getCount() {
            return mDataset.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The card is inflated unattached and then added by hand below, because PagerAdapter
            // requires instantiateItem to add its view to the container.
            View lordatraCard = LayoutInflater.from(getActivity()).inflate(R.layout.news_card, container, false);
            final DataObject lordatraObj = mDataset.get(position);

            ImageView lordatraImg = (ImageView) lordatraCard.findViewById(R.id.lordatraNewsImg);
            ((TextView) lordatraCard.findViewById(R.id.lordatraNewsTitle)).setText(lordatraObj.getmText1());
            ((TextView) lordatraCard.findViewById(R.id.lordatraNewsText)).setText(lordatraObj.getmText2());
            ((TextView) lordatraCard.findViewById(R.id.lordatraNewsBy)).setText("By " + lordatraObj.getmText6());
            ((TextView) lordatraCard.findViewById(R.id.lordatraNewsDate)).setText(lordatraObj.getmText5());

            String lordatraImgUrl = lordatraObj.getmText4();
            // Only values starting with http are loaded, so a null or relative path leaves the
            // image as the layout defines it. A failed load shows the loading icon.
            if (lordatraImgUrl != null && lordatraImgUrl.startsWith("http")) {
                Glide.with(NewsFrag.this).load(lordatraImgUrl).error(R.drawable.lordatra_loading_icon).into(lordatraImg);
            }

            lordatraCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent lordatraI = new Intent(getActivity(), LordatraOffersList.class);
                    // A null field arrives as the text "null", not as a missing extra.
                    lordatraI.putExtra("lordatraImgUrl", "" + lordatraObj.getmText4());
                    lordatraI.putExtra("lordatraAdTitle", "" + lordatraObj.getmText1());
                    lordatraI.putExtra("lordatraAdTitle1", "" + lordatraObj.getmText2());
                    lordatraI.putExtra("lordatraReportedBy", "" + lordatraObj.getmText6());
                    lordatraI.putExtra("lordatraPostedDate", "" + lordatraObj.getmText5());
                    startActivity(lordatraI);
                    // overridePendingTransition applies to the transition just started, so it must
                    // follow startActivity.
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            container.addView(lordatraCard);
            return lordatraCard;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
