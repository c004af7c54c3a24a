/*
 * Response to a news post. The JSON key is spelled messege, and the field and getter match it.
 */
package lordatra.rksssi.railinshort.news_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostNewsRes {
    @SerializedName("messege")
    @Expose
    private String messege;

    /**
     * @return The messege
     */
    public String getMessege() {
        return messege;
    }

}
