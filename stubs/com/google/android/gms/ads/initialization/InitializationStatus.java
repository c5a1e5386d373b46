/*
 * Stand-in for Google Mobile Ads' InitializationStatus: the state handed to
 * OnInitializationCompleteListener (no ad adapters exist in this stand-in).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
