package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad request (the ad SDK is not rebuilt here); it carries no targeting. */
public final class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
