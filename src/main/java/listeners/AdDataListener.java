/*
 * Callbacks for promo content and ads. Each Status method passes whether that kind of ad loaded,
 * and each Ready method reports that an app list can be shown.
 */
package listeners;

/**
 * Tells a screen that promo data has arrived.
 */
public interface AdDataListener {
    void onAdDataRefreshed();

    void onBannerStatusChanged(boolean loaded);

    void onInterstitialStatusChanged(boolean loaded);

    void onRewardStatusChanged(boolean loaded);

    void onVideoStatusChanged(boolean loaded);

    void onFirstAppsReady();

    void onNativeStatusChanged(boolean loaded);

    void onTrendingAppsReady();

    void onNewAppsReady();
}
