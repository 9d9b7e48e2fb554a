package com.miui.referrer.api;

/**
 * Stand-in for the one type of Xiaomi's referrer library that the AppsFlyer SDK links (no
 * registry serves the library); nothing here calls it.
 */
public interface GetAppsReferrerStateListener {
}
