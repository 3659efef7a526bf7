package com.vx.testing;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Lets Home start the Dialer tab's activity under Robolectric: the SDK's sandbox check calls a
 * package-manager method that Robolectric lacks. No intent here is a sandbox activity's.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Always false, so Home's tab intents start as ordinary activities.
        return false;
    }
}
