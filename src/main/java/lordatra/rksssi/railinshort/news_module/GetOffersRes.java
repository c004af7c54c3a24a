package lordatra.rksssi.railinshort.news_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOffersRes {
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("messege")
    @Expose
    private String messege;

    @SerializedName("result_array")
    @Expose
    private List<ResultArray> resultArray = null;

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

    /**
     * @return The resultArray
     */
    public List<ResultArray> getResultArray() {
        return resultArray;
    }

}
