/*
 * Wraps the Google Mobile Ads SDK for one activity: a banner, one interstitial and one rewarded
 * video, each loaded and shown on the UI thread through runOnUiThread. InitAds must run first
 * because it sets the AdsInit flag. Until that flag is true, the load, show and hide methods only
 * log and return, and the Is...Loaded checks return false. The Show methods store the caller's
 * AdCallback in a shared field that the ad listeners read when an ad closes, so close events reach
 * the callback of the latest successful Show call. The host activity forwards its lifecycle events
 * to onResume, onPause and onDestroy.
 */
package com.selrotra.guitarlegend;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.metadata.MetaData;

public class AdsUtilities {

    private static final String TAG = "AdsInnerjoy";
    /**
     * Host activity; every view change and ad call made from the posted runnables goes through it
     * with runOnUiThread.
     */
    private Activity activity = null;
    /**
     * When true, each AdRequest built in this class registers a test device so the SDK serves test
     * ads to it.
     */
    private boolean isTesting = false;
    /**
     * Set true only after MobileAds.initialize returns without the manifest lookup throwing; it
     * stays false if reading the manifest meta-data throws.
     */
    private boolean AdsInit;
    /**
     * Callback for the ad currently on screen. Each ShowInterstitial or ShowRewardedVideo call
     * that finds an ad loaded replaces it, and the close listeners read it, so a close event goes
     * to whichever callback was stored last.
     */
    private AdCallback adCallback;
    /**
     * Holds only the most recently created interstitial; each LoadInterstitial call replaces it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Created once, on the first LoadRewardedVideo run, and reused for every later load.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Assigned by CreateBanner on the UI thread; while it is null, ShowBanner only logs and
     * HideBanner does nothing.
     */
    AdView adBannerView;

    public AdsUtilities(Activity activity, boolean isTesting) {
        this.isTesting = isTesting;
        this.activity = activity;
    }

    /**
     * Reads the application id from the app manifest's meta-data and initializes the SDK with it;
     * any load or show call before this one is ignored.
     */
    public void InitAds(){
        AdsInit = false;
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // A manifest with no meta-data leaves bundle null, so this throws the
            // NullPointerException caught below and AdsInit remains false.
            String myApiKey = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");

            MobileAds.initialize(activity, myApiKey);
            Log.d(TAG, "InitAds()");
            AdsInit = true;

            // Unity Ads consent is committed with gdpr.consent set to true, and only on the path
            // where initialization succeeded.
            MetaData gdprMetaData = new MetaData(activity);
            gdprMetaData.set("gdpr.consent", true);
            gdprMetaData.commit();

        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.d(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
    }

    /**
     * Builds the banner container but requests no ad. The container is a vertical LinearLayout
     * filling the activity, whose gravity pins its child to the top or bottom edge. It holds a
     * SMART_BANNER AdView that stays GONE until ShowBanner. AdsInit is not checked, and each call
     * adds another container and points adBannerView at the new view.
     */
    public void CreateBanner(final String adId, final boolean top){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d(TAG, "ShowBanner() Creating view banner: top="+top);
                LinearLayout l = new LinearLayout(activity);
                if(top){
                    l.setGravity(Gravity.TOP);
                }
                else{
                    l.setGravity(Gravity.BOTTOM);
                }
                l.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // addContentView layers the container over the existing content instead of
                // replacing it.
                activity.addContentView(l, linearLayoutParam);
                adBannerView = new AdView(activity);
                adBannerView.setAdSize(AdSize.SMART_BANNER);

                l.addView(adBannerView);
                adBannerView.setAdUnitId(adId);
                // GONE keeps the empty banner from taking layout space before an ad is requested.
                adBannerView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Requests a fresh ad on every call and makes the banner visible at once, before the load
     * finishes. The adUnityId argument is not read; the unit id set in CreateBanner is used.
     */
    public void ShowBanner(final String adUnityId){
        if(!AdsInit){
            Log.d(TAG, "ShowBanner() return because ads failed to init");
        }else {
            Log.d(TAG, "ShowBanner()");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The check runs inside the posted runnable, on the same UI thread where
                    // CreateBanner's runnable assigns the view.
                    if(adBannerView!=null){
                        Log.d(TAG, "ShowBanner() building a new banner w/existing view");
                        AdRequest adRequest = null;
                        if(isTesting){
                            adRequest = new AdRequest.Builder()
                                    .addTestDevice("2C7B1FB2AD037EADD0BA6BDD68F4B212")
                                    .build();
                        }else{
                            adRequest = new AdRequest.Builder().build();
                        }

                        adBannerView.loadAd(adRequest);
                        adBannerView.setVisibility(View.VISIBLE);
                    }else{
                        Log.d(TAG, "ShowBanner() To show a banner first you need to call CreateBanner Method");
                    }
                }
            });
        }
    }

    /**
     * Only hides the view. The AdView is kept, not destroyed, and a later ShowBanner loads a new
     * ad into it.
     */
    public void HideBanner(){
        if(!AdsInit){
            Log.d(TAG, "HideBanner() return because ads failed to init");
        }else {
            Log.d(TAG, "HideBanner()");
            if(adBannerView!=null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adBannerView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Creates a new InterstitialAd for placementId on each call, dropping the previous one, and
     * starts loading it. Only the close event is acted on; a failed load is ignored, so
     * IsInterstitialLoaded keeps returning false.
     */
    public void LoadInterstitial(final String placementId){
        if(!AdsInit){
            Log.d(TAG, "LoadInterstitial() return because ads failed to init");
        }else {
            Log.d(TAG,"LoadInterstitial "+placementId);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd = new InterstitialAd(activity);
                    mInterstitialAd.setAdUnitId(placementId);

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        // Reads the shared adCallback field at close time, so the callback passed
                        // to the ShowInterstitial that displayed this ad gets OnContinueWithFlow.
                        @Override
                        public void onAdClosed() {
                            if(adCallback!=null){
                                Log.d(TAG,"Event adCallback.OnContinueWithFlow in Instertitial: "+placementId);
                                adCallback.OnContinueWithFlow();
                            }
                        }
                    });
                    AdRequest adRequest = null;
                    if(isTesting){
                        adRequest = new AdRequest.Builder()
                                .addTestDevice("2C7B1FB2AD037EADD0BA6BDD68F4B212")
                                .build();
                    }else{
                        adRequest = new AdRequest.Builder().build();
                    }
                    mInterstitialAd.loadAd(adRequest);
                }
            });
        }
    }

    /**
     * Shows the loaded interstitial. When none is loaded, it calls the given callback's
     * OnContinueWithFlow right away so the caller proceeds either way. When AdsInit is false it
     * only logs, and no callback is called.
     */
    public void ShowInterstitial(final String placementId, final AdCallback adCallback){
        if(!AdsInit){
            Log.d(TAG, "ShowInterstitial() return because ads failed to init");
        }else {
            Log.d(TAG, "ShowInterstitial() "+placementId);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(IsInterstitialLoaded(placementId)){
                        // Stored before show() so the close listener sees this callback and not a
                        // previous caller's.
                        AdsUtilities.this.adCallback = adCallback;
                        mInterstitialAd.show();
                    }else{
                        adCallback.OnContinueWithFlow();
                    }
                }
            });
        }
    }
    /**
     * Any loaded interstitial counts, whatever its unit id. For example, after
     * LoadInterstitial("a") finishes, IsInterstitialLoaded("b") still returns true and only logs
     * the mismatch, and ShowInterstitial("b") shows ad a.
     */
    public boolean IsInterstitialLoaded(final String placementId){
        if(!AdsInit){
            Log.d(TAG, "IsInterstitialLoaded() return because ads failed to init");
            return false;
        }else {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                if(!mInterstitialAd.getAdUnitId().equals(placementId)){
                    Log.d("TAG", "IsInterstitialLoaded the loaded and displayed ad have different placementId");
                }
                Log.d(TAG, "IsInterstitialLoaded() = true "+placementId);
                return true;
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                return false;
            }
        }
    }

    /**
     * Loads a rewarded video for placementId into the single shared RewardedVideoAd. The instance
     * is created and its listener attached only on the first run.
     */
    public void LoadRewardedVideo(final String placementId){
        if(!AdsInit){
            Log.d(TAG, "LoadRewardedVideo() return because ads failed to init");
        }else {
            Log.d(TAG,"LoadRewardedVideo() "+placementId);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Because the listener is attached only here, its log messages keep the
                    // placementId captured on the first run, even after later loads use other ids.
                    if (mRewardedVideoAd == null) {
                        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
                        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                            // Per-listener flag. onRewarded sets it, and it is cleared on load, on
                            // start, on a failed load and after each close with a callback set, so
                            // a reward from one viewing does not carry into the next.
                            boolean rewarded = false;
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                rewarded = false;
                                Log.d(TAG,"onRewardedVideoAdLoaded() "+placementId);
                            }

                            @Override
                            public void onRewardedVideoAdOpened() {
                            }

                            @Override
                            public void onRewardedVideoStarted() {
                                rewarded = false;
                            }

                            // Callers see OnRewardedEarned or OnRewardedDeclined first, then
                            // OnContinueWithFlow. If the user watches to the end, onRewarded sets
                            // rewarded to true, and closing calls OnRewardedEarned, then
                            // OnContinueWithFlow, then resets the flag. Closing early without
                            // onRewarded calls OnRewardedDeclined instead. With no stored
                            // callback, nothing is called.
                            @Override
                            public void onRewardedVideoAdClosed() {
                                if(adCallback!=null){
                                    if(rewarded){
                                        adCallback.OnRewardedEarned();
                                    }else{
                                        adCallback.OnRewardedDeclined();
                                    }
                                    Log.d(TAG,"Event adCallback.OnContinueWithFlow in Rewarded: "+placementId);
                                    adCallback.OnContinueWithFlow();
                                    rewarded = false;
                                }
                            }

                            @Override
                            public void onRewarded(RewardItem rewardItem) {
                                Log.d(TAG,"Event onRewarded in Rewarded: "+placementId);
                                rewarded = true;
                            }

                            @Override
                            public void onRewardedVideoAdLeftApplication() {
                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad(int i) {
                                rewarded = false;
                            }

                            @Override
                            public void onRewardedVideoCompleted() {
                            }
                        });
                    }
                    AdRequest adRequest = null;
                    if(isTesting){
                        adRequest = new AdRequest.Builder()
                                .addTestDevice("2C7B1FB2AD037EADD0BA6BDD68F4B212")
                                .build();
                    }else{
                        adRequest = new AdRequest.Builder().build();
                    }
                    // Every call issues a new load into the same instance, whether or not a video
                    // is already loaded.
                    mRewardedVideoAd.loadAd(placementId, adRequest);
                }
            });
        }
    }

    /**
     * Unlike ShowInterstitial, when no video is loaded this shows a Toast and calls no callback,
     * so the caller's flow waits for another attempt.
     */
    public void ShowRewardedVideo(final String placementId, final AdCallback adCallback){
        if(!AdsInit){
            Log.d(TAG, "ShowRewardedVideo() return because ads failed to init");
        }else {
            Log.d(TAG, "ShowRewardedVideo() "+placementId);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(IsRewardedLoaded(placementId)){
                        AdsUtilities.this.adCallback = adCallback;
                        mRewardedVideoAd.show();
                    }else{
                        Toast.makeText(activity, "We are loading the reward, try in a few seconds again.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * placementId is not consulted; any video loaded into the shared instance counts as loaded.
     */
    public boolean IsRewardedLoaded(final String placementId){
        if(!AdsInit){
            Log.d(TAG, "IsRewardedLoaded() return because ads failed to init");
            return false;
        }else {
            boolean loaded = mRewardedVideoAd != null && mRewardedVideoAd.isLoaded();
            Log.d(TAG, "IsRewardedLoaded() loaded: "+loaded);
            return loaded;
        }
    }

    /**
     * Forward the activity's onResume, onPause and onDestroy here. Each passes them on to the banner
     * once CreateBanner made it, and to the rewarded ad once LoadRewardedVideo made it.
     */
    public void onResume() {
        if(adBannerView != null){
            adBannerView.resume();
        }
        if(mRewardedVideoAd != null){
            mRewardedVideoAd.resume(activity);
        }
    }

    public void onPause() {
        if(adBannerView != null){
            adBannerView.pause();
        }
        if(mRewardedVideoAd != null){
            mRewardedVideoAd.pause(activity);
        }
    }

    /**
     * Each instance is destroyed only if it was created, but the fields keep their references
     * afterwards.
     */
    public void onDestroy() {
        if(adBannerView != null){
            adBannerView.destroy();
        }
        if(mRewardedVideoAd != null){
            mRewardedVideoAd.destroy(activity);
        }
    }

    public void release() {

    }
}
