/*
 * Drives the newer home screen MainActivity2 and the older MainActivity through Robolectric,
 * checking which of the four tagged fragments is visible, the tab text colours and which screen
 * each menu entry starts. home() builds the main screen either anonymously or from the intent a
 * log-in started, then waits until the stored log-in flag matches and the "my" fragment is added,
 * so every test starts from a settled tab host. shown() reduces the fragment state to one string,
 * and started() and classOf() turn the next started intent into a class. Each of these reads
 * drains that intent from the queue, so later checks see only newer starts. Some tests seed server
 * data with post() before logging in, so the screen loads that data when it starts.
 */
package com.obveza.yizhaodaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveza.yizhaodaba.Activity.Main.AddCarActivity;
import com.obveza.yizhaodaba.Activity.Main.Addcheduiquan;
import com.obveza.yizhaodaba.Activity.Main.Adddiaoche;
import com.obveza.yizhaodaba.Activity.Main.CheduiLm;
import com.obveza.yizhaodaba.Activity.Main.MainActivity;
import com.obveza.yizhaodaba.Activity.Main.MainActivity2;
import com.obveza.yizhaodaba.Activity.Main.MoreAddsfc;
import com.obveza.yizhaodaba.Activity.Main.MoreaddAc;
import com.obveza.yizhaodaba.Activity.Main.Ruzhubus;
import com.obveza.yizhaodaba.Activity.Main.cheduisfc;
import com.obveza.yizhaodaba.Fragment.CheduiFm;
import com.obveza.yizhaodaba.Util.UserSPF;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The home tabs, the add menu, the older home, the fleet menu and the orders tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

	/**
	 * Returns a home screen whose fragments are all added; when loggedIn is true, a new account is
	 * registered and logged in first, and the screen is built from the intent that log-in started.
	 */
	private static MainActivity2 home(boolean loggedIn) throws Exception {
		Intent intent = null;
		if (loggedIn) {
			login(register("赵师傅", "pw1234"), "pw1234");
			// The intent is taken from the application's shadow, not an activity's, because the
			// log-in helper starts MainActivity2 outside any activity built here.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
		// Comparing the flag with loggedIn makes the anonymous case wait for false as well, and
		// "my" is the last tag shown() checks.
		waitFor(() -> UserSPF.getInstance().getdenglv() == loggedIn && main.getFragmentManager().findFragmentByTag("my").isAdded());
		return main;
	}

	/**
	 * Concatenates the tags of every fragment that is not hidden, in fixed order; with only the
	 * fleet tab visible the result is "chedui", while two visible tabs would give e.g.
	 * "xuchechedui", so comparing with one tag also proves the other three are hidden.
	 */
	private static String shown(Activity a) {
		String s = "";
		for (String tag : new String[] { "xuche", "dindan", "chedui", "my" })
			if (!a.getFragmentManager().findFragmentByTag(tag).isHidden())
				s += tag;
		return s;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		waitFor(() -> true);
	}

	private static Class<?> started(Activity a) {
		// Returns null when no activity was started since the last drain, which tests use to
		// assert that a click opened nothing.
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : classOf(i);
	}

	private static Class<?> classOf(Intent i) {
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A class name that cannot be loaded fails the test as an assertion instead of a
			// checked exception, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	private static int colour(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	/**
	 * Samples the centre pixel of the view's background bitmap to tell a tinted icon from another;
	 * the cast throws ClassCastException if the background is no BitmapDrawable.
	 */
	private static int iconColour(Activity a, int id) {
		Bitmap icon = ((BitmapDrawable) a.findViewById(id).getBackground()).getBitmap();
		return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
	}

	@Test
	public void homeTabsSwitchAndAllianceReturnsToPreviousTab() throws Exception {
		MainActivity2 main = home(false);
		assertEquals("xuche", shown(main));
		click(main, R.id.radio2);
		assertEquals("chedui", shown(main));
		int blue = main.getResources().getColor(R.color.tv_btn_blue), grey = main.getResources().getColor(R.color.tv_btn_grey);
		assertEquals(blue, colour(main, R.id.radio2));
		assertEquals(grey, colour(main, R.id.radio0));
		click(main, R.id.radio1);
		// Tapping radio1 does not switch fragments: it starts CheduiLm for a result with request
		// code 3.
		ShadowActivity.IntentForResult toLm = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CheduiLm.class, classOf(toLm.intent));
		assertEquals(3, toLm.requestCode);
		CheduiLm lm = Robolectric.buildActivity(CheduiLm.class, toLm.intent).setup().get();
		lm.onBackPressed();
		// Robolectric does not pass results between separately built activities, so CheduiLm's
		// result from the back press is delivered by hand; MainActivity2 must then re-check
		// radio2, the tab shown before the alliance screen.
		shadowOf(main).receiveResult(toLm.intent, shadowOf(lm).getResultCode(), shadowOf(lm).getResultIntent());
		waitFor(() -> ((CompoundButton) main.findViewById(R.id.radio2)).isChecked());
		assertEquals("chedui", shown(main));
		assertEquals(blue, colour(main, R.id.radio2));
		assertEquals(grey, colour(main, R.id.radio1));
		click(main, R.id.radio3);
		assertEquals("my", shown(main));
		assertEquals(blue, colour(main, R.id.radio3));
		assertEquals(grey, colour(main, R.id.radio2));
		// Back on the home screen starts an intent with the home category instead of finishing, so
		// the activity must stay alive.
		main.onBackPressed();
		Intent out = shadowOf(main).getNextStartedActivity();
		assertTrue(out.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(main.isFinishing());
	}

	@Test
	public void tabsLeaveTheEventBusWhenHomeCloses() {
		// Built without a log-in and destroyed through the controller, so the destroy pass runs
		// and must unregister the same two fragment objects from the default EventBus.
		ActivityController<MainActivity2> home = Robolectric.buildActivity(MainActivity2.class).setup();
		FragmentManager fm = home.get().getFragmentManager();
		waitFor(() -> fm.findFragmentByTag("my") != null);
		Object xuche = fm.findFragmentByTag("xuche"), chedui = fm.findFragmentByTag("chedui");
		assertTrue(EventBus.getDefault().isRegistered(xuche) && EventBus.getDefault().isRegistered(chedui));
		home.destroy();
		assertFalse(EventBus.getDefault().isRegistered(xuche) || EventBus.getDefault().isRegistered(chedui));
	}

	private static String userId(String phone) throws Exception {
		// All accounts here share the password pw1234, so the phone alone is enough to log in
		// again and read userInfo.id from the JSON reply.
		return json(post("/loginOther.do", "phone", phone, "password", "pw1234")).getAsJsonObject("userInfo").get("id").getAsString();
	}

	private static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	@Test
	public void unreadCountShowsOnBothBadgesAndHidesAtZero() throws Exception {
		String owner = register("钱师傅", "pw1234"), ownerId = userId(owner), otherId = userId(register("孙师傅", "pw1234"));
		// The post is saved straight through the server with the owner's id inside the params
		// JSON, so no screen is needed to create it.
		post("/saveShow.do", "params", "{\"userInfo\":{\"id\":\"" + ownerId + "\"},\"content\":\"今天出车\"}");
		// Index 0 of data.itemss is taken as the post just saved.
		String showId = json(post("/allShow.do")).getAsJsonObject("data").getAsJsonArray("itemss").get(0).getAsJsonObject().get("id").getAsString();
		// Two comments from another user make the owner's unread count 2, which both the tab badge
		// and the fleet badge must show after log-in.
		for (int i = 0; i < 2; i++)
			post("/commentContent.do", "params", "{\"userInfo\":{\"id\":\"" + otherId + "\"},\"showInfo\":{\"id\":\"" + showId + "\"},\"content\":\"好\"}");
		login(owner, "pw1234");
		MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		TextView tab = main.findViewById(R.id.tvwd3), fleet = main.findViewById(R.id.tvwd);
		waitFor(() -> tab.getVisibility() == View.VISIBLE && fleet.getVisibility() == View.VISIBLE && UserSPF.getInstance().getdenglv());
		assertEquals("2", tab.getText().toString());
		assertEquals("2", fleet.getText().toString());
		// The messages are marked read on the server first; switching to the fleet tab then must
		// hide the tab badge and set the fleet badge to GONE.
		post("/readMsg.do", "params", "{\"userInfo\":{\"id\":\"" + ownerId + "\"}}");
		click(main, R.id.radio2);
		waitFor(() -> tab.getVisibility() != View.VISIBLE && fleet.getVisibility() == View.GONE);
	}

	@Test
	public void addMenuOffersItsEntriesAndClosesBackToTheTab() throws Exception {
		MainActivity2 main = home(true);
		ViewGroup overlay = main.findViewById(R.id.LinearLay);
		// Clicked without waitFor so the single overlay child and the AnimationSet on R.id.dada
		// are checked right after the click.
		main.findViewById(R.id.add).performClick();
		assertEquals(1, overlay.getChildCount());
		assertTrue(main.findViewById(R.id.dada).getAnimation() instanceof AnimationSet);
		click(main, R.id.xunche);
		assertEquals(Adddiaoche.class, started(main));
		click(main, R.id.sccl);
		Intent car = shadowOf(main).getNextStartedActivity();
		assertEquals(AddCarActivity.class, classOf(car));
		// AddCarActivity and later Addcheduiquan must carry from=more; the other two entries are
		// checked for their class only.
		assertEquals("more", car.getStringExtra("from"));
		click(main, R.id.sbsfc);
		assertEquals(MoreAddsfc.class, started(main));
		click(main, R.id.fbcdq);
		Intent circle = shadowOf(main).getNextStartedActivity();
		assertEquals(Addcheduiquan.class, classOf(circle));
		assertEquals("more", circle.getStringExtra("from"));
		click(main, R.id.sbkdc);
		// The empty-car entry only shows a toast; assertNull holds because every earlier start was
		// already drained.
		assertEquals("上报空档车", ShadowToast.getTextOfLatestToast());
		assertNull(started(main));
		// Closing the menu removes the overlay and must restore radio0, the tab checked before the
		// menu opened.
		click(main, R.id.imageback);
		waitFor(() -> overlay.getChildCount() == 0);
		assertEquals("xuche", shown(main));
		assertTrue(((CompoundButton) main.findViewById(R.id.radio0)).isChecked());
	}

	@Test
	public void everyCloseOfTheAddMenuShowsThePreviousTabAgain() throws Exception {
		MainActivity2 main = home(false);
		ViewGroup overlay = main.findViewById(R.id.LinearLay);
		click(main, R.id.radio3);
		// 0 is no view id here; it marks the round that closes the menu with the back key instead
		// of a click.
		for (int close : new int[] { R.id.imageback, R.id.reback, R.id.imback, 0 }) {
			click(main, R.id.add);
			assertEquals(1, overlay.getChildCount());
			if (close == 0)
				main.onBackPressed();
			else
				click(main, close);
			waitFor(() -> overlay.getChildCount() == 0);
			// Each close path must bring back radio3 and the "my" fragment, the tab chosen before
			// the menu opened.
			assertTrue(((CompoundButton) main.findViewById(R.id.radio3)).isChecked());
			assertEquals("my", shown(main));
		}
		// One check covers all four rounds, since nothing drained the started-activity queue in
		// the loop.
		assertNull(started(main));
	}

	@Test
	public void addMenuScreenOpensItsEntriesAndClosesWithResult3() {
		MoreaddAc more = Robolectric.buildActivity(MoreaddAc.class).setup().get();
		assertTrue(more.findViewById(R.id.imageback).getAnimation() instanceof AnimationSet);
		int[] entries = { R.id.xunche, R.id.sccl, R.id.sbsfc, R.id.fbcdq };
		Class<?>[] screens = { Adddiaoche.class, AddCarActivity.class, MoreAddsfc.class, Addcheduiquan.class };
		for (int i = 0; i < entries.length; i++) {
			click(more, entries[i]);
			Intent next = shadowOf(more).getNextStartedActivity();
			assertEquals(screens[i], classOf(next));
			// Only odd indexes, AddCarActivity and Addcheduiquan, carry from=more; e.g. i=2 opens
			// MoreAddsfc and expects null.
			assertEquals(i % 2 == 1 ? "more" : null, next.getStringExtra("from"));
		}
		click(more, R.id.sbkdc);
		assertEquals("上报空档车", ShadowToast.getTextOfLatestToast());
		for (int close : new int[] { R.id.imageback, R.id.reback, R.id.imback, 0 }) {
			// A fresh MoreaddAc each round, since every close path finishes the activity; all four
			// must leave result code 3.
			MoreaddAc m = Robolectric.buildActivity(MoreaddAc.class).setup().get();
			if (close == 0)
				m.onBackPressed();
			else
				click(m, close);
			assertTrue(m.isFinishing());
			assertEquals(3, shadowOf(m).getResultCode());
		}
	}

	@Test
	public void olderHomeSwitchesItsFourTabs() {
		MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> old.getFragmentManager().findFragmentByTag("my").isAdded());
		assertEquals("xuche", shown(old));
		// Tabs are visited from the second on and the first last, so each click changes the
		// visible fragment; after click i exactly box i is checked and text i is blue, all others
		// grey.
		int[] tabs = { R.id.relay2, R.id.relay3, R.id.relay4, R.id.relay1 }, boxes = { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio0 };
		int[] texts = { R.id.tv_btn2, R.id.tv_btn3, R.id.tv_btn4, R.id.tv_btn1 };
		String[] fragments = { "dindan", "chedui", "my", "xuche" };
		int blue = old.getResources().getColor(R.color.tv_btn_blue), grey = old.getResources().getColor(R.color.tv_btn_grey);
		for (int i = 0; i < tabs.length; i++) {
			click(old, tabs[i]);
			assertEquals(fragments[i], shown(old));
			for (int j = 0; j < tabs.length; j++) {
				assertEquals(i == j, ((CompoundButton) old.findViewById(boxes[j])).isChecked());
				assertEquals(i == j ? blue : grey, colour(old, texts[j]));
			}
		}
	}

	@Test
	public void fleetMenuAsksForLoginFirst() throws Exception {
		MainActivity2 main = home(false);
		click(main, R.id.radio2);
		for (int item : new int[] { R.id.cheduiquan, R.id.mychedui, R.id.izhaoche }) {
			// The toast shadow is reset per item so the previous item's toast cannot satisfy this
			// item's check.
			ShadowToast.reset();
			click(main, item);
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
			assertNull(started(main));
		}
		// These three entries open their screens even when nobody is logged in.
		int[] open = { R.id.qgchedui, R.id.zhaosfc, R.id.ruzhu };
		Class<?>[] screens = { CheduiLm.class, cheduisfc.class, Ruzhubus.class };
		for (int i = 0; i < open.length; i++) {
			click(main, open[i]);
			assertEquals(screens[i], started(main));
		}
	}

	@Test
	public void fleetMenuOpensItsScreensWhenLoggedIn() throws Exception {
		MainActivity2 main = home(true);
		click(main, R.id.radio2);
		int[] items = { R.id.cheduiquan, R.id.mychedui, R.id.izhaoche, R.id.qgchedui, R.id.zhaosfc, R.id.ruzhu };
		Class<?>[] screens = { com.obveza.msquirrel.ui.MainActivity.class, CheduiFm.class, Adddiaoche.class, CheduiLm.class, cheduisfc.class, Ruzhubus.class };
		for (int i = 0; i < items.length; i++) {
			click(main, items[i]);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i], classOf(next));
			// Each started screen is also built from its intent, so the test fails if one of them
			// cannot start with the extras it was given.
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
		}
		waitFor(() -> true);
	}

	@Test
	public void ordersTabSwitchesItsSubTabsOverAnEmptyList() {
		MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(old, R.id.relay2);
		assertEquals("dindan", shown(old));
		// The order list must have an adapter with zero rows, as no orders exist for this
		// anonymous screen.
		assertEquals(0, ((ListView) old.findViewById(R.id.listVi)).getAdapter().getCount());
		int blue = old.getResources().getColor(R.color.tv_btn_blue), black = old.getResources().getColor(R.color.black);
		// The second sub-tab swaps both icons to their other drawables, turns textView3 blue and
		// textView2 black, and shows view2 while view1 turns invisible; relayy1 reverses every one
		// of these.
		click(old, R.id.relayy2);
		assertEquals(R.drawable.timer, shadowOf(old.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.checax, shadowOf(old.findViewById(R.id.imageView2).getBackground()).getCreatedFromResId());
		// The centre pixel proves the checax bitmap is blue; after switching back the check icon
		// is only required to differ from blue.
		assertEquals(blue, iconColour(old, R.id.imageView2));
		assertEquals(black, colour(old, R.id.textView2));
		assertEquals(blue, colour(old, R.id.textView3));
		assertEquals(View.INVISIBLE, old.findViewById(R.id.view1).getVisibility());
		assertEquals(View.VISIBLE, old.findViewById(R.id.view2).getVisibility());
		click(old, R.id.relayy1);
		assertEquals(R.drawable.timerax, shadowOf(old.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.check, shadowOf(old.findViewById(R.id.imageView2).getBackground()).getCreatedFromResId());
		assertNotEquals(blue, iconColour(old, R.id.imageView2));
		assertEquals(blue, colour(old, R.id.textView2));
		assertEquals(black, colour(old, R.id.textView3));
		assertEquals(View.VISIBLE, old.findViewById(R.id.view1).getVisibility());
		assertEquals(View.INVISIBLE, old.findViewById(R.id.view2).getVisibility());
	}
}
