/*
 * Runs the app's activities under Robolectric and judges them by the intents they start, the
 * toasts and views they show, and the lines logged under the tags AdMob and StartApp. Before
 * acting, each test sets the remote config parameters. serve points the remote_config system
 * property at a new temporary file, and activate also fetches and activates that file. Log checks
 * match by prefix, so tests clear the log before any step whose lines must be new.
 */
package com.dalvozo.inazumatradinggo;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Runs each job of the app as a user does, through its activities, with the remote config server's
 * parameters in a file that each test writes. Ad lines are read from the stand-in SDKs' logs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** The server file that the run names, if any, for the start. */
	private static final String NAMED = System.getProperty("remote_config");
	/**
	 * A full parameter set whose ids (app-1, inter-1, start-1) the log checks expect; tests derive
	 * variants with replace.
	 */
	private static final String SERVER = "app_id=app-1\ninter_id=inter-1\nstartapp_id=start-1\nshow_inter=true\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ShadowLog.stream = System.out;
	}

	/**
	 * Runs after every test, and once by hand in launchFromLauncherIcon, so later fetches read the
	 * run's named file or the default path.
	 */
	@After
	public void serveTheNamedFile() {
		if (NAMED == null) {
			System.clearProperty("remote_config");
		} else {
			System.setProperty("remote_config", NAMED);
		}
	}

	@Test
	public void launchFromLauncherIcon() throws Exception {
		// A first start: nothing active yet, so the first interstitial load has no inter_id and fails.
		activate("");
		// From here a fetch reads the run's named file, while the empty active set still decides
		// the first load.
		serveTheNamedFile();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
		assertTrue(logged("AdMob", "onAdFailedToLoad"));
		assertTrue(logged("StartApp", "showAd"));
		// Five seconds on the looper clock let the splash's timed step run.
		ShadowLooper.idleMainLooper(5, SECONDS);
		Intent first = shadowOf(splash).getNextStartedActivity();
		assertEquals(KesatuActivity.class.getName(), first.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Not loaded by then: a new load starts, with the ids activated meanwhile.
		assertTrue(logged("AdMob", "loadAd inter_id=" + FirebaseRemoteConfig.getInstance().getString("inter_id") + " "));
		// The prefix "show" matches every AdMob show line, so no interstitial was shown at all.
		assertFalse(logged("AdMob", "show"));
		Robolectric.buildActivity(KesatuActivity.class, first).setup();
		System.out.println("Launched " + launch.getComponent().getShortClassName() + " (progress bar shown), 5 s later "
				+ first.getComponent().getShortClassName());
	}

	@Test
	public void launchShowsTheInterstitialThatLoaded() throws Exception {
		activate(SERVER);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(logged("AdMob", "initialize app_id=app-1"));
		// The five seconds let the posted load answer and the splash's timed step run, so the
		// loaded interstitial is shown.
		ShadowLooper.idleMainLooper(5, SECONDS);
		assertTrue(logged("AdMob", "show inter_id=inter-1"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void walkTheScreensToTheTips() throws Exception {
		activate(SERVER);
		Activity kesatu = Robolectric.buildActivity(KesatuActivity.class).setup().get();
		Activity kedua = clickTo(kesatu, R.id.button_start, KeduaActivity.class);
		Activity ketiga = clickTo(kedua, R.id.button_start, KetigaActivity.class);
		Activity keempat = clickTo(ketiga, R.id.button_start, KeempatActivity.class);
		clickTo(keempat, R.id.button_tips1, Webview1.class);
		// The first KeempatActivity finished on its click, so a new one is built to try the second
		// tips button.
		keempat = Robolectric.buildActivity(KeempatActivity.class).setup().get();
		clickTo(keempat, R.id.button_tips2, Webview2.class);
	}

	@Test
	public void backReturnsToThePreviousScreenWithTheFallbackAd() throws Exception {
		activate(SERVER);
		// Each pair is a screen and the screen its back press must start.
		Class<?>[][] steps = {{Webview1.class, KeempatActivity.class}, {Webview2.class, KeempatActivity.class},
				{KeempatActivity.class, KetigaActivity.class}, {KetigaActivity.class, KeduaActivity.class},
				{KeduaActivity.class, KesatuActivity.class}};
		for (Class<?>[] step : steps) {
			Activity screen = Robolectric.buildActivity(step[0].asSubclass(Activity.class)).setup().get();
			// Cleared after setup, so the showAd found below comes from the back press and not
			// from the screen's start.
			ShadowLog.clear();
			screen.onBackPressed();
			assertEquals(step[1].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
			assertTrue(step[0].getSimpleName(), logged("StartApp", "showAd"));
		}
	}

	@Test
	public void backOnTheFirstScreenExitsOnlyWithinThreeSeconds() throws Exception {
		activate(SERVER);
		KesatuActivity kesatu = Robolectric.buildActivity(KesatuActivity.class).setup().get();
		kesatu.onBackPressed();
		assertEquals(context.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(kesatu.isFinishing());
		// The window is measured on the wall clock, which Robolectric's looper clock does not move.
		Thread.sleep(3100);
		// At 3.1 s after the first press, past the 3 s window, this press counts as a first one
		// again: a second toast, no finish.
		kesatu.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(kesatu.isFinishing());
		ShadowLog.clear();
		// Pressed again at once, within the window: it finishes without a third toast.
		kesatu.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(kesatu.isFinishing());
		assertTrue(logged("StartApp", "showAd"));
	}

	@Test
	public void rateOpensTheStoreAppOrElseTheStorePage() throws Exception {
		activate(SERVER);
		String market = "market://details?id=" + context.getPackageName();
		String web = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
		// With this on, startActivity fails for an intent that no registered activity handles.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Only the web page is handled first, so the click falls back to it; once the market URI
		// is handled too, the click picks that.
		handle(web);
		Activity kedua = Robolectric.buildActivity(KeduaActivity.class).setup().get();
		kedua.findViewById(R.id.button_rate).performClick();
		assertEquals(web, shadowOf(kedua).getNextStartedActivity().getDataString());
		handle(market);
		kedua.findViewById(R.id.button_rate).performClick();
		assertEquals(market, shadowOf(kedua).getNextStartedActivity().getDataString());
	}

	@Test
	public void tipsPagesAreShownFromTheAssets() throws Exception {
		activate(SERVER);
		for (Class<? extends Activity> page : List.of(Webview1.class, Webview2.class)) {
			Activity activity = Robolectric.buildActivity(page).setup().get();
			WebView webView = activity.findViewById(R.id.webView);
			String url = shadowOf(webView).getLastLoadedUrl();
			assertEquals(page == Webview1.class ? Config.URL1 : Config.URL2, url);
			// Opening the path after the asset prefix throws if the page is not among the app's
			// assets.
			context.getAssets().open(url.substring("file:///android_asset/".length())).close();
			WebSettings settings = webView.getSettings();
			assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled());
			assertTrue(settings.supportZoom() && settings.getBuiltInZoomControls());
			assertFalse(settings.getDisplayZoomControls());
		}
	}

	@Test
	public void showInterSetOnTheServerDecidesTheInterstitialFromTheNextRead() throws Exception {
		for (String showInter : new String[] {"false", "true"}) {
			// The active value is the opposite of the served one: for false, active is true and
			// the server holds false, so the outcome shows which value decides.
			activate(SERVER.replace("show_inter=true", "show_inter=" + !Boolean.parseBoolean(showInter)));
			serve(SERVER.replace("show_inter=true", "show_inter=" + showInter));
			for (Class<? extends Activity> screen : List.of(KetigaActivity.class, KeempatActivity.class)) {
				Activity activity = Robolectric.buildActivity(screen).setup().get();
				ShadowLog.clear();
				activity.findViewById(screen == KetigaActivity.class ? R.id.button_start : R.id.button_tips1)
						.performClick();
				String what = screen.getSimpleName() + " show_inter=" + showInter;
				assertEquals(what, showInter.equals("true"), logged("AdMob", "show inter_id=inter-1"));
				assertEquals(what, showInter.equals("false"), logged("StartApp", "showAd"));
			}
		}
	}

	@Test
	public void closedInterstitialGivesWayToTheFallbackAdOneSecondLaterAndReloadsWithTheConsentExtras()
			throws Exception {
		activate(SERVER);
		// The extras map the AdMobAdapter key to GDPR's bundle npa=1, as loadAd logs them.
		String request = "loadAd inter_id=inter-1 extras={AdMobAdapter=Bundle[{npa=1}]}";
		for (Class<? extends Activity> screen : List.of(SplashActivity.class, KesatuActivity.class,
				KeduaActivity.class, KetigaActivity.class, KeempatActivity.class)) {
			// Cleared before building, so the init and loadAd lines found come from this screen's
			// start.
			ShadowLog.clear();
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			assertTrue(logged("StartApp", "init startapp_id=start-1"));
			assertTrue(logged("AdMob", request));
			ShadowLog.clear();
			if (screen == SplashActivity.class) {
				ShadowLooper.idleMainLooper(5, SECONDS);
			} else {
				activity.findViewById(screen == KeempatActivity.class ? R.id.button_tips1 : R.id.button_start)
						.performClick();
			}
			// Runs the close callback posted after the show.
			ShadowLooper.idleMainLooper();
			assertTrue(logged("AdMob", "onAdClosed inter_id=inter-1"));
			// The reload asks for non-personalised ads, as the first request did.
			assertTrue(screen.getSimpleName(), logged("AdMob", request));
			assertFalse(logged("StartApp", "showAd"));
			// Right after closing there is no StartApp ad; one more second on the looper clock
			// brings it.
			ShadowLooper.idleMainLooper(1, SECONDS);
			assertTrue(logged("StartApp", "showAd"));
		}
	}

	@Test
	public void failedInterstitialShowsTheFallbackAdAtOnce() throws Exception {
		// With no inter_id the id is empty and the load fails, so the StartApp ad comes during
		// setup without advancing the looper.
		activate("show_inter=true\n");
		Robolectric.buildActivity(KesatuActivity.class).setup();
		assertTrue(logged("AdMob", "onAdFailedToLoad"));
		assertTrue(logged("StartApp", "showAd"));
	}

	/**
	 * The target is built from the started intent, so whatever that intent carries reaches it.
	 */
	private Activity clickTo(Activity from, int buttonId, Class<? extends Activity> to) {
		from.findViewById(buttonId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		assertTrue(from.isFinishing());
		assertTrue(logged("AdMob", "show inter_id=inter-1"));
		ShadowLog.clear();
		return Robolectric.buildActivity(to, next).setup().get();
	}

	/** The remote config server holds these parameters from now on. */
	private void serve(String properties) throws Exception {
		// A new file each call; fetch reads whichever file the property names when it runs.
		File file = folder.newFile();
		Files.writeString(file.toPath(), properties);
		System.setProperty("remote_config", file.getPath());
	}

	/** The app fetched and activated these parameters on an earlier screen. */
	private void activate(String properties) throws Exception {
		serve(properties);
		// activateFetched makes the values just fetched the ones getString and getBoolean return.
		FirebaseRemoteConfig.getInstance().fetch(0);
		FirebaseRemoteConfig.getInstance().activateFetched();
	}

	private void handle(String uri) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		// A package per scheme, such as app.for.market or app.for.http, so the two URIs resolve to
		// distinct apps.
		app.activityInfo.packageName = "app.for." + Uri.parse(uri).getScheme();
		app.activityInfo.name = "Viewer";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), app);
	}

	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Any earlier message of the tag can match; a tag with no messages gives false.
			if (item.msg.startsWith(text)) {
				return true;
			}
		}
		return false;
	}
}
