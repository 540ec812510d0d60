/*
 * Holds the per-screen ad switches, each a public string field with a matching setter, so values
 * are filled one key at a time and can be read directly. Nothing here checks or converts a value:
 * a field stays null until its setter runs, and any string is kept as given.
 */
package com.cynevex.djmusicstudiowell.myads;

/**
 * The ad switches of the remote config ("on" or "off"), one per screen and ad kind, as d_SplashActivity
 * parses them from the extra data.
 */
public class AdModel {

    /**
     * The fields are grouped by screen, and each suffix names the ad kind (InterAds, NativeAds,
     * BannerAds); PrivacyPolicyActivity_ON_OFF alone has no suffix.
     */
    public String PrivacyPolicyActivity_ON_OFF;
    public String PrivacyPolicyActivity_ON_OFF_InterAds;
    public String SkipActivity_ON_OFF_InterAds;
    public String SkipActivity_ON_OFF_NativeAds;
    public String TapToStartActivity_ON_OFF_InterAds;
    public String TapToStartActivity_ON_OFF_NativeAds;
    public String TapToStartActivity_ON_OFF_BannerAds;
    /**
     * Each of the three song-list screens has the same InterAds and BannerAds pair of switches.
     */
    public String AlbumSonglist_Activity_ON_OFF_InterAds;
    public String AlbumSonglist_Activity_ON_OFF_BannerAds;
    public String CustomSonglist_Activity_ON_OFF_InterAds;
    public String CustomSonglist_Activity_ON_OFF_BannerAds;
    public String ArtistSonglist_Activity_ON_OFF_InterAds;
    public String ArtistSonglist_Activity_ON_OFF_BannerAds;
    /**
     * The exit screen likewise has one InterAds and one BannerAds switch.
     */
    public String ExitActivity_ON_OFF_InterAds;
    public String ExitActivity_ON_OFF_BannerAds;

    /**
     * Each setter only assigns its field; none of them trims the input or checks it against on or
     * off.
     */
    public void setPrivacyPolicyActivity_ON_OFF(String value) {
        PrivacyPolicyActivity_ON_OFF = value;
    }

    public void setPrivacyPolicyActivity_ON_OFF_InterAds(String value) {
        PrivacyPolicyActivity_ON_OFF_InterAds = value;
    }

    public void setSkipActivity_ON_OFF_InterAds(String value) {
        SkipActivity_ON_OFF_InterAds = value;
    }

    public void setSkipActivity_ON_OFF_NativeAds(String value) {
        SkipActivity_ON_OFF_NativeAds = value;
    }

    public void setTapToStartActivity_ON_OFF_InterAds(String value) {
        TapToStartActivity_ON_OFF_InterAds = value;
    }

    public void setTapToStartActivity_ON_OFF_NativeAds(String value) {
        TapToStartActivity_ON_OFF_NativeAds = value;
    }

    public void setTapToStartActivity_ON_OFF_BannerAds(String value) {
        TapToStartActivity_ON_OFF_BannerAds = value;
    }

    public void setAlbumSonglist_Activity_ON_OFF_InterAds(String value) {
        AlbumSonglist_Activity_ON_OFF_InterAds = value;
    }

    public void setAlbumSonglist_Activity_ON_OFF_BannerAds(String value) {
        AlbumSonglist_Activity_ON_OFF_BannerAds = value;
    }

    public void setCustomSonglist_Activity_ON_OFF_InterAds(String value) {
        CustomSonglist_Activity_ON_OFF_InterAds = value;
    }

    public void setCustomSonglist_Activity_ON_OFF_BannerAds(String value) {
        CustomSonglist_Activity_ON_OFF_BannerAds = value;
    }

    public void setArtistSonglist_Activity_ON_OFF_InterAds(String value) {
        ArtistSonglist_Activity_ON_OFF_InterAds = value;
    }

    public void setArtistSonglist_Activity_ON_OFF_BannerAds(String value) {
        ArtistSonglist_Activity_ON_OFF_BannerAds = value;
    }

    public void setExitActivity_ON_OFF_InterAds(String value) {
        ExitActivity_ON_OFF_InterAds = value;
    }

    public void setExitActivity_ON_OFF_BannerAds(String value) {
        ExitActivity_ON_OFF_BannerAds = value;
    }
}
