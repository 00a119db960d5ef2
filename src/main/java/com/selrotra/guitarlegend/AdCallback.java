/*
 * Events that AdsUtilities raises when a shown interstitial or rewarded video closes.
 */
package com.selrotra.guitarlegend;

public interface AdCallback {
    void OnRewardedEarned();
    void OnRewardedDeclined();
    void OnContinueWithFlow();
}
