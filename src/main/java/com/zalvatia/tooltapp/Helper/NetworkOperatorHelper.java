/*
 * Returns the name of the network operator reported by the telephony service, or an empty string
 * when it reports none.
 */
package com.zalvatia.tooltapp.Helper;

import android.content.Context;
import android.telephony.TelephonyManager;

public class NetworkOperatorHelper {
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();

        // A null name becomes an empty string, so callers never receive null.
        if (carrierName != null && !carrierName.equals("")) {
            return carrierName;
        } else {
            return "";
        }
    }
}
