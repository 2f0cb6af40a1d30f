package com.dp.whatsapp.extras;

import glide.BaseGlideModule;

/**
 * Declares no members, so all behavior comes from BaseGlideModule.
 */
public final class AppGlideModule extends BaseGlideModule {
}
