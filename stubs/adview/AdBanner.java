package adview;

import android.content.Context;

import q3.g_2;

/** Stand-in for the ad SDK's public banner view class. */
public final class AdBanner extends g_2 {

    public AdBanner(Context context) {
        super(context);
    }
}
