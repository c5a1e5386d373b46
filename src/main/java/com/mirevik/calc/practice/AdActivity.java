/*
 * Base of the screens that carry an ad banner (an AdView with the id adView in their layouts).
 * Ads are not served in this build (see stubs/com/google/android/gms/ads): the banner stays empty,
 * so this adds nothing to BaseActivity's toolbar handling.
 */
package com.mirevik.calc.practice;

public class AdActivity extends BaseActivity {
}
