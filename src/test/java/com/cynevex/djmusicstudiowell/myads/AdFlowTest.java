/*
 * Drives the launch, consent, exit and more-apps screens together with their ad slots. Their
 * behaviour is steered by settings written through TestSupport.setting and by the AdModel list
 * that d_SplashActivity keeps in a static field. Each test starts screens directly, clicks or
 * presses back, then checks which activity the screen started next, whether it is finishing, and
 * what its lists, dialogs and ad containers show. adModelArrayList is static and is read by the
 * other screens here, so a test that adds a model or clears the list changes how later screens in
 * that same test decide.
 */
package com.cynevex.djmusicstudiowell.myads;

import static com.cynevex.djmusicstudiowell.TestSupport.follow;
import static com.cynevex.djmusicstudiowell.TestSupport.next;
import static com.cynevex.djmusicstudiowell.TestSupport.nextName;
import static com.cynevex.djmusicstudiowell.TestSupport.setting;
import static com.cynevex.djmusicstudiowell.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.TestSupport;
import com.cynevex.djmusicstudiowell.activity.Main_Activity;
import com.pesonal.adsdk.AppManage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    /**
     * Two more-apps entries: one whose package field is an app package and one whose package field
     * is a web link. Grids built from it have two items, and each kind of tile can be tapped.
     */
    private static final String APPS = "[{\"app_name\":\"Beat\",\"app_logo\":\"\",\"app_packageName\":\"com.beat\"},"
            + "{\"app_name\":\"Web\",\"app_logo\":\"\",\"app_packageName\":\"http://web.example/x\"}]";
    /**
     * Toast text expected on the first back press when DoubleBackToExit is on.
     */
    private static final String AGAIN = "Please click BACK again to exit";

    /**
     * Application returned by TestSupport.reset; used for shared preferences, the package manager
     * and shadow checks.
     */
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.reset();
    }

    /** Adds an AdModel with every switch set to value, as the splash would. */
    private static AdModel model(String value) throws IllegalAccessException {
        // Sets every public field through reflection, which assumes all of them are Strings, then
        // appends the model to the static list. Screens that read that list then see value for
        // every switch, and callers may change single fields afterwards.
        AdModel model = new AdModel();
        for (Field f : AdModel.class.getFields()) {
            f.set(model, value);
        }
        d_SplashActivity.adModelArrayList.add(model);
        return model;
    }

    private static void assertNext(Class<?> expected, Activity from) {
        assertEquals(expected.getName(), nextName(from));
    }

    private static int items(Activity activity, int grid) {
        // A grid the screen never gave an adapter counts as 0 items.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(grid)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static int ads(Activity activity, int slot) {
        return ((ViewGroup) activity.findViewById(slot)).getChildCount();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the drawer's slide to its end, as the frames drawn on a device would. */
    private static boolean drawerOpenAfterSlide(TapToStartActivity tap) {
        // Idling lets the open or close begin, computeScroll then settles the drawer, and a last
        // idle delivers the resulting callbacks before the state is read.
        idle(1000);
        tap.mDrawerLayout_.computeScroll();
        ShadowLooper.idleMainLooper();
        return tap.mDrawerLayout_.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void theLauncherBuildsTheAdModelAndRoutesByStartMode() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must resolve to d_SplashActivity, the entry point of the whole flow.
        assertEquals(d_SplashActivity.class.getName(), launch.getComponent().getClassName());
        // ExtraData carries one key per AdModel field with the value name=on, so each parsed field
        // can be matched to its own key.
        JSONObject extra = new JSONObject();
        for (Field f : AdModel.class.getFields()) {
            extra.put(f.getName(), f.getName() + "=on");
        }
        setting("ExtraData", extra.toString());
        d_SplashActivity splash = start(d_SplashActivity.class);
        // With no StartMode set, the splash goes straight to Main_Activity without finishing
        // itself, and it has added exactly one model.
        assertNext(Main_Activity.class, splash);
        assertFalse(splash.isFinishing());
        assertEquals(1, d_SplashActivity.adModelArrayList.size());
        for (Field f : AdModel.class.getFields()) {
            assertEquals(f.getName() + "=on", f.get(d_SplashActivity.adModelArrayList.get(0)));
        }

        d_SplashActivity.adModelArrayList.clear();
        // With this one key missing from ExtraData, no model is added.
        extra.remove("ExitActivity_ON_OFF_BannerAds");
        setting("ExtraData", extra.toString());
        // SingleStart routes to TapToStartActivity and DoubleStart to d_SkipActivity; in both
        // cases the splash finishes.
        setting("StartMode", "SingleStart");
        splash = start(d_SplashActivity.class);
        assertNext(TapToStartActivity.class, splash);
        assertTrue(splash.isFinishing());
        assertTrue(d_SplashActivity.adModelArrayList.isEmpty());

        setting("StartMode", "DoubleStart");
        splash = start(d_SplashActivity.class);
        assertNext(d_SkipActivity.class, splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateAndRedirectDialogsOpenTheirLinkAndReloadStartsAFreshSplash() {
        setting("UpdateLink", "http://up.example/app");
        // A non-empty UpdateLink holds the splash on a dialog. Nothing starts until its button is
        // clicked, which opens the link with ACTION_VIEW.
        d_SplashActivity splash = start(d_SplashActivity.class);
        assertNull(next(splash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.update);
        assertEquals("Update Now", button.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_decription).getVisibility());
        button.performClick();
        Intent open = next(splash);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://up.example/app", open.getDataString());

        setting("UpdateLink", "");
        // With UpdateLink cleared, RedirectLink shows the same dialog with the Install Now label
        // and opens its own link.
        setting("RedirectLink", "http://new.example/app");
        splash = start(d_SplashActivity.class);
        button = ShadowDialog.getLatestDialog().findViewById(R.id.update);
        assertEquals("Install Now", button.getText().toString());
        button.performClick();
        assertEquals("http://new.example/app", next(splash).getDataString());

        setting("RedirectLink", "");
        // Reload on makes the splash finish and start another one; that new splash, with no
        // StartMode set, goes on to Main_Activity.
        setting("Reload", "on");
        splash = start(d_SplashActivity.class);
        assertTrue(splash.isFinishing());
        assertNext(Main_Activity.class, follow(splash));
    }

    @Test
    public void tapToStartGoesThroughThePrivacyPolicyUntilAcceptedOrSwitchedOff() throws Exception {
        // Every switch is off except the privacy one, which sends Start to PrivacyPolicyActivity.
        // Turning it off sends Start straight to Main_Activity, because the switch is read at
        // click time.
        AdModel model = model("off");
        model.PrivacyPolicyActivity_ON_OFF = "on";
        TapToStartActivity tap = start(TapToStartActivity.class);
        View startButton = tap.findViewById(R.id.startLL);
        startButton.performClick();
        assertNext(PrivacyPolicyActivity.class, tap);
        model.PrivacyPolicyActivity_ON_OFF = "off";
        startButton.performClick();
        assertNext(Main_Activity.class, tap);

        // With no model at all, Start falls back to the privacy screen. Once privacyPolicy is
        // false in privacy_pref, Start goes to Main_Activity even after the switch is turned back
        // on.
        d_SplashActivity.adModelArrayList.clear();
        startButton.performClick();
        assertNext(PrivacyPolicyActivity.class, tap);
        app.getSharedPreferences("privacy_pref", 0).edit().putBoolean("privacyPolicy", false).commit();
        startButton.performClick();
        assertNext(Main_Activity.class, tap);
        d_SplashActivity.adModelArrayList.add(model);
        model.PrivacyPolicyActivity_ON_OFF = "on";
        startButton.performClick();
        assertNext(Main_Activity.class, tap);
    }

    @Test
    public void tapToStartRatesSharesOpensMoreAndShowsAppsAndGiftBySettings() {
        setting("SplashMoreApps", APPS);
        setting("app_privacyPolicyLink", "http://policy.example");
        TapToStartActivity tap = start(TapToStartActivity.class);
        // Both APPS entries are listed, and the gift view stays gone by default.
        assertEquals(2, items(tap, R.id.rvMoreAppList));
        assertEquals(View.GONE, tap.findViewById(R.id.gift_view).getVisibility());
        tap.findViewById(R.id.moreLL).performClick();
        assertNext(d_MoreActivity.class, tap);
        tap.findViewById(R.id.rateLL).performClick();
        Intent rate = next(tap);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store page for this app's own package.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());
        tap.findViewById(R.id.shareLL).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(tap).getAction());
        tap.findViewById(R.id.llpolicy).performClick();
        assertEquals("http://policy.example", next(tap).getDataString());

        // With app_adShowStatus 0 and GiftView on, the more-apps grid gets no adapter and the gift
        // view is shown in its place.
        AppManage.app_adShowStatus = 0;
        setting("GiftView", "on");
        tap = start(TapToStartActivity.class);
        assertNull(((RecyclerView) tap.findViewById(R.id.rvMoreAppList)).getAdapter());
        assertEquals(View.VISIBLE, tap.findViewById(R.id.gift_view).getVisibility());
    }

    @Test
    public void tapToStartMenuTogglesTheDrawerAndBackClosesItAsksTwiceOrExits() {
        TapToStartActivity tap = start(TapToStartActivity.class);
        View menu = tap.findViewById(R.id.navigation_line);
        // Each menu tap toggles the drawer: open, then closed, then open.
        menu.performClick();
        assertTrue(drawerOpenAfterSlide(tap));
        menu.performClick();
        assertFalse(drawerOpenAfterSlide(tap));
        menu.performClick();
        assertTrue(drawerOpenAfterSlide(tap));
        // Back with the drawer open only closes it and starts nothing; the next back opens
        // d_ExitActivity and finishes.
        tap.onBackPressed();
        assertFalse(drawerOpenAfterSlide(tap));
        assertFalse(tap.isFinishing());
        assertNull(next(tap));
        tap.onBackPressed();
        assertNext(d_ExitActivity.class, tap);
        assertTrue(tap.isFinishing());

        setting("DoubleBackToExit", "on");
        tap = start(TapToStartActivity.class);
        // The first back only shows the toast. 3000 ms later the window has passed, so the next
        // back again only warns, and a press right after that finishes without opening an exit
        // screen.
        tap.onBackPressed();
        assertEquals(AGAIN, ShadowToast.getTextOfLatestToast());
        idle(3000);
        tap.onBackPressed();
        assertFalse(tap.isFinishing());
        tap.onBackPressed();
        assertTrue(tap.isFinishing());
        assertNull(next(tap));
    }

    @Test
    public void privacyConsentEnablesStartStoresAcceptanceAndOpensTheLink() {
        setting("app_privacyPolicyLink", "http://policy.example");
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class);
        View startButton = privacy.findViewById(R.id.btn_start);
        // Start stays disabled until the consent box is checked.
        assertFalse(startButton.isEnabled());
        ((CheckBox) privacy.findViewById(R.id.cb)).setChecked(true);
        assertTrue(startButton.isEnabled());
        // Checking the box writes privacyPolicy as false, the value TapToStartActivity treats as
        // accepted. The default true passed here would come back if nothing had been stored.
        assertFalse(app.getSharedPreferences("privacy_pref", 0).getBoolean("privacyPolicy", true));

        privacy.findViewById(R.id.privacy_tv1).performClick();
        Intent open = next(privacy);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://policy.example", open.getDataString());
        // With activity checking on, starting an intent that no activity resolves fails, and the
        // screen answers with its no-connection toast. Checking is switched back off for the rest
        // of the test.
        shadowOf(app).checkActivities(true);
        privacy.findViewById(R.id.privacy_tv1).performClick();
        assertEquals("please connect internet connection", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        startButton.performClick();
        assertNext(Main_Activity.class, privacy);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void skipScreenShowsAppsSkipsToTapToStartAndLeavesOnBack() {
        setting("SplashMoreApps", APPS);
        // The skip screen lists the APPS entries, Skip goes to TapToStartActivity, and a single
        // back leaves through d_ExitActivity.
        d_SkipActivity skip = start(d_SkipActivity.class);
        assertEquals(2, items(skip, R.id.rvMoreAppList));
        skip.findViewById(R.id.llSkip).performClick();
        assertNext(TapToStartActivity.class, skip);
        skip.onBackPressed();
        assertNext(d_ExitActivity.class, skip);
        assertTrue(skip.isFinishing());

        setting("DoubleBackToExit", "on");
        skip = start(d_SkipActivity.class);
        // With DoubleBackToExit on, the first back only warns; a second press right after finishes
        // without opening the exit screen.
        skip.onBackPressed();
        assertEquals(AGAIN, ShadowToast.getTextOfLatestToast());
        assertFalse(skip.isFinishing());
        skip.onBackPressed();
        assertTrue(skip.isFinishing());
        assertNull(next(skip));
    }

    @Test
    public void exitScreenShowsExitAppsSkipsByStartModeAndBackByExitType() {
        setting("ExitMoreApps", APPS);
        d_ExitActivity exit = start(d_ExitActivity.class);
        assertEquals(2, items(exit, R.id.rv));
        // Arrays are index-matched: each StartMode routes Skip to the screen at the same index,
        // and an empty mode means Main_Activity.
        Class<?>[] targets = {TapToStartActivity.class, d_SkipActivity.class, Main_Activity.class};
        String[] modes = {"SingleStart", "DoubleStart", ""};
        for (int i = 0; i < 3; i++) {
            setting("StartMode", modes[i]);
            exit = start(d_ExitActivity.class);
            exit.findViewById(R.id.llSkip).performClick();
            assertNext(targets[i], exit);
            assertTrue(exit.isFinishing());
        }
        // Back on the last exit instance goes to d_ThankyouActivity by default. ExitType is read
        // at press time, so changing it on the same instance routes the next back to
        // d_AutoDiamissActivity.
        exit.onBackPressed();
        assertNext(d_ThankyouActivity.class, exit);
        setting("ExitType", "AutoDismiss");
        exit.onBackPressed();
        assertNext(d_AutoDiamissActivity.class, exit);
    }

    @Test
    public void thankYouAndAutoDismissCloseTheTaskAndIgnoreBack() {
        d_ThankyouActivity thanks = start(d_ThankyouActivity.class);
        // Back is ignored; only the llYes button finishes this screen.
        thanks.onBackPressed();
        assertFalse(thanks.isFinishing());
        thanks.findViewById(R.id.rlMore).performClick();
        assertNext(d_MoreActivity.class, thanks);
        thanks.findViewById(R.id.llYes).performClick();
        assertTrue(thanks.isFinishing());

        d_AutoDiamissActivity dismiss = start(d_AutoDiamissActivity.class);
        // Back is ignored here too. The screen finishes on its own: it is still open after 1900 ms
        // of idled time and finished after 100 ms more.
        dismiss.onBackPressed();
        idle(1900);
        assertFalse(dismiss.isFinishing());
        idle(100);
        assertTrue(dismiss.isFinishing());
    }

    @Test
    public void moreAppsShowsTheGridOrTheNoDataViewWhenEmptyOrOffline() {
        // The no-data view shows when no apps are configured and hides once APPS is set. It shows
        // again when there is no active network, even with APPS set.
        d_MoreActivity more = start(d_MoreActivity.class);
        assertEquals(View.VISIBLE, more.findViewById(R.id.mNet).getVisibility());
        setting("SplashMoreApps", APPS);
        more = start(d_MoreActivity.class);
        assertEquals(2, items(more, R.id.recycler_view));
        assertEquals(View.GONE, more.findViewById(R.id.mNet).getVisibility());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        more = start(d_MoreActivity.class);
        assertEquals(View.VISIBLE, more.findViewById(R.id.mNet).getVisibility());
    }

    @Test
    public void aTileShowsItsAppAndOpensItsStorePageOrItsLinkInACustomTab() {
        setting("SplashMoreApps", APPS);
        d_MoreActivity more = start(d_MoreActivity.class);
        // Idling lets the grid lay out, so view holders exist for positions 0 and 1.
        ShadowLooper.idleMainLooper();
        RecyclerView grid = more.findViewById(R.id.recycler_view);
        View tile = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Beat", ((TextView) tile.findViewById(R.id.txtAppName)).getText().toString());
        tile.performClick();
        // A package-name tile opens the store page for that package. A tile whose package field is
        // a web link opens it with ACTION_VIEW in a custom tab, so that intent is bound to a set
        // browser package.
        assertEquals("http://play.google.com/store/apps/details?id=com.beat", next(more).getDataString());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent tab = next(more);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://web.example/x", tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
    }

    @Test
    public void adSlotsFollowTheSwitchesAndTheLoadPlaces() throws Exception {
        // Banners load in onCreate and natives in onResume. Without a model no banner is placed;
        // model("on") fills the banner slot with one view, a TextView reading Ad.
        setting("BannerAdLoadPlace", "onCreate");
        setting("NativeAdLoadPlace", "onResume");
        assertEquals(0, ads(start(d_ExitActivity.class), R.id.banner_container));
        AdModel model = model("on");
        d_ExitActivity exit = start(d_ExitActivity.class);
        assertEquals(1, ads(exit, R.id.banner_container));
        TextView ad = (TextView) ((ViewGroup) exit.findViewById(R.id.banner_container)).getChildAt(0);
        assertEquals("Ad", ad.getText().toString());
        // TapToStartActivity fills both its native and banner slots under the same model.
        TapToStartActivity tap = start(TapToStartActivity.class);
        assertEquals(1, ads(tap, R.id.native_container));
        assertEquals(1, ads(tap, R.id.banner_container));

        // Turning single switches off empties just those slots on the next start, because each
        // screen reads the model afresh.
        model.ExitActivity_ON_OFF_BannerAds = "off";
        model.TapToStartActivity_ON_OFF_NativeAds = "off";
        assertEquals(0, ads(start(d_ExitActivity.class), R.id.banner_container));
        assertEquals(0, ads(start(TapToStartActivity.class), R.id.native_container));
    }
}
