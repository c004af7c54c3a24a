package lordatra.rksssi.railinshort;

/**
 * One pop-up ad as gson reads it from the "success:[...]" text of the GetPopupAds tasks in
 * LordatraPopupAd and PopUpFrag. Those tasks only collect the parsed objects and read none of
 * their fields, so the class declares none.
 */
public class PopupAds {
}
