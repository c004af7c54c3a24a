/*
 * Gson wrapper for a reply whose "result_array" becomes a List of ResultArray; getResultArray
 * returns null when the key is absent.
 */
package lordatra.rksssi.railinshort.news_module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOffersRes {
    @SerializedName("result_array")
    @Expose
    private List<ResultArray> resultArray = null;

    /**
     * @return The resultArray
     */
    public List<ResultArray> getResultArray() {
        return resultArray;
    }

}
