/*
 * Builds the menu page: a login/logout button, links to notifications, advertising, the rakhi page
 * and about-us, and one row per news category. Login state lives in the "LordatraPrefs"
 * preferences, where a non-empty "lordatraUserID" means logged in; the button text is set from it
 * in onCreateView and whenever the static refreshButtons is called. A category tap writes the
 * chosen filter into LordatraConstantValues statics, clears zone, division and date, asks NewsFrag
 * to reload and moves the home pager to page 1.
 */
package lordatra.rksssi.railinshort.news_module;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import lordatra.rksssi.railinshort.R;
import lordatra.rksssi.railinshort.LordatraAbtUs;
import lordatra.rksssi.railinshort.LordatraConstantValues;
import lordatra.rksssi.railinshort.LordatraPostUrAdActivity;
import lordatra.rksssi.railinshort.authentication_module.LordatraLoginActivity;
import lordatra.rksssi.railinshort.notifications_module.LordatraNotificationsList;
import lordatra.rksssi.railinshort.rakhi_module.LordatraPreRakhiPg;

/**
 * The menu (home page 0): news categories, Login/Logout, Notifications, Advertise, Rakhi and
 * About us.
 */
public class FilterFrag extends Fragment {

    View view;

    /**
     * Static so refreshButtons can reach it without an instance; it holds the button of the most
     * recently created menu view.
     */
    private static Button lordatraLoginBtn;

    /**
     * Both are set in onCreateView; the logout listener reads pref and writes through editor, so
     * neither is usable before that.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Shows "Logout" for 1 (logged in), else "Login". Does nothing before the menu's view is built.
     */
    public static void refreshButtons(int lordatraLoggedIn) {
        if (lordatraLoginBtn != null) {
            // Any value other than 1, e.g. 0 or 2, shows "Login".
            if (lordatraLoggedIn == 1) {
                lordatraLoginBtn.setText("Logout");
            } else {
                lordatraLoginBtn.setText("Login");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.filter_frag, container, false);

        // Declaring shared preferences object
        pref = getActivity().getSharedPreferences("LordatraPrefs", getActivity().MODE_PRIVATE);
        editor = pref.edit();

        lordatraLoginBtn = (Button) view.findViewById(R.id.lordatraLoginBtn);
        // A missing key defaults to "", so it counts as logged out.
        refreshButtons(pref.getString("lordatraUserID", "").length() > 0 ? 1 : 0);

        lordatraLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is re-read from preferences at click time rather than from the button
                // text, so the action follows the stored id.
                if (pref.getString("lordatraUserID", "").length() > 0) {
                    // Every stored profile key is removed, not just the id, so no name, contact or
                    // address is left for the next login.
                    editor.remove("lordatraUserID");
                    editor.remove("lordatraFullName");
                    editor.remove("lordatraMobNo");
                    editor.remove("lordatraEmailID");
                    editor.remove("lordatraIsRefReg");
                    editor.remove("lordatraCountry");
                    editor.remove("lordatraState");
                    editor.remove("lordatraCity");
                    editor.remove("lordatraDealAddress");
                    editor.remove("lordatraDealPin");
                    editor.commit();

                    // The static copy of the id is separate from preferences and would otherwise
                    // still hold the old user.
                    LordatraConstantValues.lordatraUserID = "";
                    refreshButtons(0);
                    Toast.makeText(getActivity(), "Logged out successfully", Toast.LENGTH_SHORT).show();
                } else {
                    // This fragment does not wait for a login result, so the button text changes
                    // only through refreshButtons or the next onCreateView.
                    lordatraStart(new Intent(getActivity(), LordatraLoginActivity.class));
                }
            }
        });

        view.findViewById(R.id.lordatraNotifBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lordatraIntent = new Intent(getActivity(), LordatraNotificationsList.class);
                lordatraIntent.putExtra("LordatraFilterFrag", "007");
                lordatraStart(lordatraIntent);
            }
        });

        view.findViewById(R.id.lordatraAdvertiseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lordatraStart(new Intent(getActivity(), LordatraPostUrAdActivity.class));
            }
        });

        view.findViewById(R.id.lordatraAbtUsBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lordatraStart(new Intent(getActivity(), LordatraAbtUs.class));
            }
        });

        TextView lordatraRakhiName = (TextView) view.findViewById(R.id.lordatraRakhiName);
        ImageView lordatraRakhiImg = (ImageView) view.findViewById(R.id.lordatraRakhiImg);
        // When the static name is null or empty the layout's own text stays.
        if (LordatraConstantValues.lordatraMainName != null && LordatraConstantValues.lordatraMainName.length() > 0) {
            lordatraRakhiName.setText(LordatraConstantValues.lordatraMainName);
        }
        // Only values starting with "http" (https included) are loaded, so an empty or relative
        // path keeps the layout image; a failed load shows lordatra_loading_icon.
        if (LordatraConstantValues.lordatraMainImg != null && LordatraConstantValues.lordatraMainImg.startsWith("http")) {
            Glide.with(this).load(LordatraConstantValues.lordatraMainImg).error(R.drawable.lordatra_loading_icon).into(lordatraRakhiImg);
        }
        view.findViewById(R.id.lordatraRakhiLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lordatraStart(new Intent(getActivity(), LordatraPreRakhiPg.class));
            }
        });

        // One row a category; a tap filters the news by it and goes back to the news page.
        LinearLayout lordatraCatsLL = (LinearLayout) view.findViewById(R.id.lordatraCatsLL);
        if (LordatraConstantValues.lordatraCats != null) {
            for (int i = 0; i < LordatraConstantValues.lordatraCats.size(); i++) {
                // Copied into a final local so each listener keeps its own index; e.g. the third
                // row always selects lordatraCatsValue.get(2).
                final int lordatraPosition = i;
                // The platform's simple_list_item_1 has a TextView root, which makes the cast
                // valid; attachToRoot is false because addView below attaches it.
                TextView lordatraCat = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, lordatraCatsLL, false);
                lordatraCat.setText(LordatraConstantValues.lordatraCats.get(i));
                lordatraCat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Display names and filter values are parallel lists: the text at index i
                        // is in lordatraCats and its value at the same index in lordatraCatsValue.
                        LordatraConstantValues.lordatraCategoryVal = LordatraConstantValues.lordatraCatsValue.get(lordatraPosition);
                        // Choosing a category resets the other filters, so the news is filtered by
                        // category alone.
                        LordatraConstantValues.lordatraZoneID = "";
                        LordatraConstantValues.lordatraDivID = "";
                        LordatraConstantValues.lordatraPostedDate = "";

                        NewsFrag.lordatraRefreshNews();
                        LordatraHomeActivity.pager.setCurrentItem(1);
                    }
                });
                lordatraCatsLL.addView(lordatraCat);
            }
        }

        return view;
    }

    private void lordatraStart(Intent lordatraIntent) {
        startActivity(lordatraIntent);
        // Called right after startActivity so the switch fades instead of using the default
        // transition.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
