/*
 * onCreate sets no layout: it reads the buyer's name, mobile, email and amount from the launching
 * intent, makes one PaymentGateway.pay call, and at once returns a result and finishes. The result
 * code is always RESULT_OK, so the caller must start this for a result and read the outcome from
 * the "LordatraStatus" extra, with the transaction id in "LordatraTxnID".
 */
package lordatra.rksssi.railinshort;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.payment.gateway.PaymentGateway;

import java.util.Locale;

public class LordatraPayUMoneyActivity extends AppCompatActivity {

    /**
     * Values of the "LordatraStatus" extra for a paid and a not-paid answer.
     */
    private static final String LORDATRA_PAID = "003";
    private static final String LORDATRA_NOT_PAID = "004";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent lordatraIntent = getIntent();
        String lordatraFullName = lordatraIntent.getStringExtra("lordatraFullName");
        String lordatraMobNo = lordatraIntent.getStringExtra("lordatraMobNo");
        String lordatraEmailID = lordatraIntent.getStringExtra("lordatraEmailID");
        // A missing amount extra gives 0, which is still passed to the gateway.
        double lordatraAmount = lordatraIntent.getDoubleExtra("lordatraPopUpsBasePrice", 0);

        // Transaction id is the prefix plus current epoch milliseconds, e.g.
        // "Lordatra1500000000000".
        String lordatraTxnID = "Lordatra" + System.currentTimeMillis();
        // Locale.US keeps the decimal separator a dot; %.2f rounds, so 150 becomes "150.00" and
        // 99.999 becomes "100.00".
        String lordatraAnswer = PaymentGateway.pay(lordatraTxnID, String.format(Locale.US, "%.2f", lordatraAmount),
                "Lordatra order", lordatraFullName, lordatraEmailID, lordatraMobNo);
        Log.d("Lordatra", "Lordatra payment " + lordatraTxnID + " : " + lordatraAnswer);

        Intent lordatraData = new Intent();
        // Any answer other than PaymentGateway.PAID, null included, maps to the not-paid code.
        lordatraData.putExtra("LordatraStatus", PaymentGateway.PAID.equals(lordatraAnswer) ? LORDATRA_PAID : LORDATRA_NOT_PAID);
        lordatraData.putExtra("LordatraTxnID", lordatraTxnID);
        setResult(RESULT_OK, lordatraData);
        finish();
    }
}
