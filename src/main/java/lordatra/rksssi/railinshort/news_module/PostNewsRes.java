package lordatra.rksssi.railinshort.news_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostNewsRes {
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("messege")
    @Expose
    private String messege;

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @return The messege
     */
    public String getMessege() {
        return messege;
    }

}
