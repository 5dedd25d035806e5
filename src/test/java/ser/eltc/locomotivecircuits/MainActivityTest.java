/*
 * Robolectric tests for the page viewer check several things: that the home screen's enter click
 * opens the index page with JavaScript and zoom, that every link and image named in the pages
 * exists in assets, and how links, the back key, recreation, and pause and resume treat the
 * WebView's history. JUnit makes a new test instance per test, so each test gets its own set-up
 * controller. followLink and pressBack drive the activity and its shadow WebView the way user
 * actions would.
 */
package ser.eltc.locomotivecircuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String ASSETS = "file:///android_asset/locomotive/";
	private static final String INDEX = ASSETS + "index.html";
	private static final String PAGE = ASSETS + "horn.html";

	private final ActivityController<MainActivity> controller =
			Robolectric.buildActivity(MainActivity.class).setup();

	private static WebView webView(MainActivity activity) {
		return activity.findViewById(R.id.webView);
	}

	private ShadowWebView shown() {
		return shadowOf(webView(controller.get()));
	}

	/** Stands for the index page, then a followed link, as a real WebView would load them. */
	private WebView followLink() {
		WebView webView = webView(controller.get());
		// Entries are pushed on the shadow by hand so that canGoBack and goBack have two entries
		// to walk: the index, then the followed page.
		shown().pushEntryToHistory(INDEX);
		shown().getWebViewClient().shouldOverrideUrlLoading(webView, PAGE);
		shown().pushEntryToHistory(PAGE);
		return webView;
	}

	private void pressBack() {
		// Both a down and an up event are sent, as a real key press would, so the test holds
		// whichever of the two the activity acts on.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void enterClickOpensIndexWithJavaScriptAndZoom() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.imghomeenter).performClick();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		WebView webView = webView(activity);
		assertEquals(INDEX, webView.getUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(webView.getSettings().supportZoom());
		assertEquals("Locomotive Circuits", activity.getActionBar().getTitle());
	}

	@Test
	public void everyLinkAndImageOpensFromAssets() throws Exception {
		// The pattern captures the double-quoted value of each href or src attribute;
		// single-quoted or unquoted values are not matched.
		Pattern link = Pattern.compile("(?:href|src)=\"([^\"]+)\"");
		// The walk is breadth first from index.html: seen stops a page from being read twice, and
		// only .html targets are queued, while images and other files are just opened.
		Set<String> seen = new HashSet<>(Arrays.asList("index.html"));
		Deque<String> pages = new ArrayDeque<>(seen);
		while (!pages.isEmpty()) {
			try (InputStream in = controller.get().getAssets().open("locomotive/" + pages.pop());
					Scanner text = new Scanner(in).useDelimiter("\\A")) {
				Matcher found = link.matcher(text.next());
				while (found.find()) {
					String target = found.group(1);
					// Each target resolves against the locomotive folder root, not the page's own
					// directory, and a missing asset throws IOException, which fails the test.
					controller.get().getAssets().open("locomotive/" + target).close();
					if (target.endsWith(".html") && seen.add(target)) pages.add(target);
				}
			}
		}
		// This guards against a walk that passes only because index.html linked to no other page.
		assertTrue(seen.size() > 1);
	}

	@Test
	public void linkStaysInWebView() {
		// The client is called directly; the page must then be the last URL loaded into this same
		// WebView.
		shown().getWebViewClient().shouldOverrideUrlLoading(webView(controller.get()), PAGE);
		assertEquals(PAGE, shown().getLastLoadedUrl());
	}

	@Test
	public void backWalksHistoryThenLeaves() {
		WebView webView = followLink();
		// The first press steps back to the index and keeps the activity open; the second, with
		// nothing behind the index, must finish it.
		pressBack();
		assertEquals(INDEX, webView.getUrl());
		assertFalse(controller.get().isFinishing());
		pressBack();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void rotationKeepsHistory() {
		controller.recreate(); // before a page is shown there is no history to restore
		assertEquals(INDEX, shown().getLastLoadedUrl());
		followLink();
		// Recreating after a followed link must restore both entries, with the followed page still
		// current.
		controller.recreate();
		assertTrue(webView(controller.get()).canGoBack());
		assertEquals(PAGE, webView(controller.get()).copyBackForwardList().getCurrentItem().getUrl());
	}

	@Test
	public void pauseLogsShownPageAndResumeReloadsIt() {
		followLink().goBack(); // shows the index again without loading it
		controller.pause();
		// After goBack the last loaded URL is still the followed page, so turl must come from the
		// page shown, which is the index.
		assertEquals(INDEX, controller.get().turl);
		controller.resume();
		// Resume must load the index again, replacing the followed page as the last loaded URL.
		assertEquals(INDEX, shown().getLastLoadedUrl());
	}
}
