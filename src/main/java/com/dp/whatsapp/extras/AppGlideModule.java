package com.dp.whatsapp.extras;

/**
 * Declares no members, so all behavior comes from Glide's AppGlideModule.
 */
public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
