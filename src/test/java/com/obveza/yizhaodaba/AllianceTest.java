/*
 * Robolectric tests of the fleet alliance list (CheduiLm) and the member page (Lmadetel) against
 * the test server. The list is reached from two entry points and is checked for row contents, area
 * filtering, dialing, paging, pull-to-refresh and the result sent back to home. Helpers unwrap the
 * pull-to-refresh list and its header adapter, read row texts, pick an area and simulate a finger
 * drag.
 */
package com.obveza.yizhaodaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.yizhaodaba.Activity.Main.CheduiLm;
import com.obveza.yizhaodaba.Activity.Main.Lmadetel;
import com.obveza.yizhaodaba.Activity.Main.MainActivity2;
import com.obveza.yizhaodaba.Activity.Main.jiaruvip;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The fleet alliance (CheduiLm) and a fleet member (Lmadetel). */
@RunWith(RobolectricTestRunner.class)
public class AllianceTest extends AppTest {

	/** an owner in Guangzhou Tianhe (province index 3) with a VIP mark and one bus of his fleet; the phone */
	private static String cantonOwner() throws Exception {
		// Saves an owner with area code 440106 and area tag 3 and marks him VIP. His id is read
		// from the login reply's userInfo object, and one bus is saved under that id so the row
		// shows one managed vehicle.
		String p = newPhone();
		post("/saveCarOwner.do", "userInfo.name", "广州车主", "userInfo.phone", p, "userInfo.password", "pw1234",
				"userInfo.area.code", "440106", "userInfo.areaTag", "3", "userInfo.type", "1", "userInfo.intro", "十年老司机");
		server.setVip(p, true);
		String id = JsonParser.parseString(post("/loginOther.do", "phone", p, "password", "pw1234")).getAsJsonObject()
				.getAsJsonObject("userInfo").get("id").getAsString();
		post("/saveBusInfoNormal.do", "busInfo.owner.id", id, "busInfo.company", "羊城车队", "busInfo.area.code", "440106");
		return p;
	}

	private static ListView list(Activity a) {
		// PullToRefreshListView wraps the real ListView, which getRefreshableView returns.
		return ((PullToRefreshListView) a.findViewById(R.id.listView1)).getRefreshableView();
	}

	private static BaseAdapter adapter(Activity a) {
		// The header views make the list wrap the adapter in HeaderViewListAdapter, so it is
		// unwrapped to reach the rows.
		return (BaseAdapter) ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	/** the area column of every row */
	private static String areas(Activity a) {
		StringBuilder s = new StringBuilder();
		// Each row is built fresh with a null convertView, so the texts come from the adapter's
		// current data.
		for (int i = 0; i < adapter(a).getCount(); i++)
			s.append(text(adapter(a).getView(i, null, list(a)), R.id.textView3)).append(';');
		return s.toString();
	}

	/**
	 * Only the province wheel is set before confirming.
	 */
	private static void area(Activity a, int province) {
		a.findViewById(R.id.chazhao).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.id_province)).setCurrentItem(province);
		d.findViewById(R.id.btn_confirm).performClick();
	}

	@Test
	public void allianceFromHomeFiltersByAreaDialsAndReturnsToPreviousTab() throws Exception {
		register("北京车主", "pw1234");
		String c = cantonOwner();
		login(c, "pw1234");
		// Login starts home from the application context, so that queued intent is used to build
		// home.
		MainActivity2 home = Robolectric.buildActivity(MainActivity2.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		home.findViewById(R.id.radio1).performClick();
		ShadowActivity.IntentForResult toLm = shadowOf(home).getNextStartedActivityForResult();
		// The alliance tab opens CheduiLm for a result with request code 3.
		assertEquals(3, toLm.requestCode);
		CheduiLm lm = Robolectric.buildActivity(CheduiLm.class, toLm.intent).setup().get();
		waitFor(() -> list(lm).getAdapter() != null);
		View row = adapter(lm).getView(0, null, list(lm));
		assertEquals("广州车主", text(row, R.id.textView1));
		assertEquals("  |  羊城车队", text(row, R.id.textView2));
		assertEquals("地区：广州市天河区", text(row, R.id.textView3));
		assertEquals("管理车辆数：1", text(row, R.id.textView4));
		assertEquals(View.VISIBLE, row.findViewById(R.id.ico2n).getVisibility());
		assertTrue(areas(lm).contains("东城区"));

		// Province 3 leaves only the Guangzhou rows, and province 0 brings 东城区 back.
		area(lm, 3);
		waitFor(() -> !areas(lm).contains("东城区"));
		assertTrue(areas(lm).contains("广州市天河区"));
		area(lm, 0);
		waitFor(() -> areas(lm).contains("东城区"));

		// With the filter reset, row 0 is again the Guangzhou owner, and its dial button calls his
		// phone.
		adapter(lm).getView(0, null, list(lm)).findViewById(R.id.im2).performClick();
		Intent call = shadowOf(lm).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + c, call.getDataString());
		lm.findViewById(R.id.jiaru).performClick();
		assertEquals(jiaruvip.class.getName(), shadowOf(lm).getNextStartedActivity().getComponent().getClassName());

		// Back sets result code 3, and home handles that code by checking radio0 again.
		lm.findViewById(R.id.back).performClick();
		assertEquals(3, shadowOf(lm).getResultCode());
		shadowOf(home).receiveResult(toLm.intent, 3, null);
		assertTrue(((RadioButton) home.findViewById(R.id.radio0)).isChecked());
	}

	@Test
	public void memberOpensFromRowAndDials() throws Exception {
		String c = cantonOwner();
		CheduiLm lm = Robolectric.buildActivity(CheduiLm.class).setup().get();
		waitFor(() -> list(lm).getAdapter() != null);
		// Position 1 is the first data row, because the pull-to-refresh header takes position 0.
		list(lm).performItemClick(null, 1, 0);
		Lmadetel m = Robolectric.buildActivity(Lmadetel.class, shadowOf(lm).getNextStartedActivity()).setup().get();
		assertEquals("姓名：广州车主", text(m, R.id.textView1));
		assertEquals("所属车队：羊城车队", text(m, R.id.textView2));
		assertEquals("地区：广州市天河区", text(m, R.id.textView3));
		assertEquals("管理车辆数：1", text(m, R.id.textView4));
		assertEquals("十年老司机", text(m, R.id.textView5));
		assertEquals(View.VISIBLE, m.findViewById(R.id.ico2n).getVisibility());
		m.findViewById(R.id.bddh).performClick();
		assertEquals("tel:" + c, shadowOf(m).getNextStartedActivity().getDataString());

		// a member the server does not list: call dials nothing, before the answer or after it
		Lmadetel none = Robolectric.buildActivity(Lmadetel.class, new Intent().putExtra("from", "cheduiquan").putExtra("userid", "0")).setup().get();
		none.findViewById(R.id.bddh).performClick();
		waitFor(() -> ShadowLog.getLogsForTag("ZYLog").stream().anyMatch(l -> l.msg.contains("\"items\":[]")));
		none.findViewById(R.id.bddh).performClick();
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	/** a finger drag on the list, dy > 0 pulls down */
	private static void pull(Activity a, float dy) {
		// Measuring and laying out at 480×800 gives the list a height, so the drag positions below
		// are meaningful.
		View root = a.getWindow().getDecorView(), v = a.findViewById(R.id.listView1);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// A downward pull starts near the top, and an upward pull starts near the bottom edge.
		float y = dy > 0 ? 10 : v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	@Test
	public void allianceFromFleetMenuPagesByTenAndAsksToLogInToDial() throws Exception {
		// Eleven owners make the first page of 10 leave more to load.
		for (int i = 0; i < 11; i++)
			register("车主" + i, "pw1234");
		// Dragging for refresh needs touch mode, as a real finger would set.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger on the screen
		MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
		home.findViewById(R.id.qgchedui).performClick();
		CheduiLm lm = Robolectric.buildActivity(CheduiLm.class, shadowOf(home).getNextStartedActivity()).setup().get();
		waitFor(() -> list(lm).getAdapter() != null);
		assertEquals(10, adapter(lm).getCount());
		adapter(lm).getView(0, null, list(lm)).findViewById(R.id.im2).performClick();
		// Dialing while logged out asks the user to log in instead of calling.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		// Only the next list request fails with 503. The following pull must still reload, and it
		// shows the newly registered owner first.
		server.failNext("/allianceList.do", 503, ""); // after a failed reload the list can be pulled again
		pull(lm, 300);
		waitFor(() -> "network error".equals(ShadowToast.getTextOfLatestToast()));
		register("新车主", "pw1234");
		pull(lm, 300);
		waitFor(() -> text(adapter(lm).getView(0, null, list(lm)), R.id.textView1).equals("新车主"));
		list(lm).setSelection(list(lm).getCount() - 1);
		waitFor(() -> true);
		// An upward pull at the end of the list loads the next page, so the count grows past 10.
		pull(lm, -300);
		waitFor(() -> adapter(lm).getCount() > 10);
	}
}
