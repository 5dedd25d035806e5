/*
 * Robolectric tests for the start screen check four things: that the app's launcher intent builds
 * HomeActivity with its title and action bar colour, that its WebView loads the marquee page from
 * assets, that the enter image shrinks while pressed, and that a click returns it to size and
 * starts MainActivity. Each test builds a fresh activity, so no state passes between tests.
 */
package ser.eltc.locomotivecircuits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private HomeActivity home() {
		return Robolectric.setupActivity(HomeActivity.class);
	}

	@Test
	public void launcherStartsHomeActivityUnderTitledActionBar() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Resolving with flags 0 picks the activity the package declares for MAIN plus LAUNCHER; a
		// null result fails the test on the next line.
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		// asSubclass narrows the resolved class so buildActivity accepts it, and a non-Activity
		// class would throw ClassCastException here.
		Class<? extends Activity> named = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity started = Robolectric.buildActivity(named, launch).setup().get();
		assertEquals(HomeActivity.class, started.getClass());
		assertEquals("Locomotive Circuits", started.getActionBar().getTitle());
		// The container is a framework view, so its id is looked up by name in the android package
		// instead of through R.
		View bar = started.getWindow().getDecorView().findViewById(
				started.getResources().getIdentifier("action_bar_container", "id", "android"));
		// Its background is read from a private View field by reflection; a drawable other than
		// ColorDrawable fails the cast.
		assertEquals(0xFF1976D2, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
	}

	@Test
	public void marqueeLoadsFromAssets() throws Exception {
		HomeActivity activity = home();
		WebView webView = activity.findViewById(R.id.webView);
		assertEquals("file:///android_asset/marquee/marquee.html", shadowOf(webView).getLastLoadedUrl());
		assertNotNull(activity.getAssets().open("marquee/marquee.html"));
	}

	@Test
	public void enterShrinksOnTouchThenRestoresAndOpensCircuits() {
		HomeActivity activity = home();
		ImageView enter = activity.findViewById(R.id.imghomeenter);
		assertSize(enter, 170, 120);
		// A lone ACTION_DOWN at time 0 and point 0,0 holds the press open, so the shrunken 120 by
		// 80 size can be checked before any release.
		enter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertSize(enter, 120, 80);
		// The click stands for the release: the size must return to 170 by 120, and the next
		// started intent must name MainActivity.
		enter.performClick();
		assertSize(enter, 170, 120);
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Raw layout parameter values are compared, not measured sizes, so the numbers are whatever
	 * the activity stores.
	 */
	private static void assertSize(ImageView view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		assertEquals(width, params.width);
		assertEquals(height, params.height);
	}
}
