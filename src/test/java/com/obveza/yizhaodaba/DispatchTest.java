/*
 * Robolectric tests for bus requests: the list on the home tab and its filters, the banner, the
 * post screen with its checks and quick tags, the owner's own list, and the detail screen. Owners
 * and requests are seeded with the same form posts the app sends. `rows` then flattens each list
 * row into one pipe-joined string, so a single assertion covers every field. The filter and post
 * helpers work on `ShadowDialog.getLatestDialog`, so each must run right after the click that
 * opens its dialog. Lists load asynchronously and are polled with `waitFor`, and toast checks
 * reset the toast log first.
 */
package com.obveza.yizhaodaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.yizhaodaba.Activity.Main.Adddiaoche;
import com.obveza.yizhaodaba.Activity.Main.Dcdeatle;
import com.obveza.yizhaodaba.Activity.Main.DiaocheAc;
import com.obveza.yizhaodaba.Activity.Main.MainActivity2;
import com.obveza.yizhaodaba.Entity.returnList;

import kankan.wheel.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Bus requests: find (home tab), post, my requests, the detail; against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest extends AppTest {

	private static final String PWD = "pw1234";

	/** a fresh owner in Beijing; returns {phone, id, name} */
	private static String[] owner() throws Exception {
		// The name ends in a five-digit remainder of `nanoTime`, so owners made by different tests
		// rarely share a name. That matters because rows are found by the contact name.
		String name = "师傅" + System.nanoTime() % 100000, phone = newPhone();
		// The owner is saved directly with these fields, without going through the sign-up screen.
		post("/saveCarOwner.do", "userInfo.name", name, "userInfo.phone", phone, "userInfo.password", PWD,
				"userInfo.area.code", "110101", "userInfo.areaTag", "1", "userInfo.type", "1");
		String id = new JSONObject(post("/loginOther.do", "phone", phone, "password", PWD)).getJSONObject("userInfo").getString("id");
		return new String[] { phone, id, name };
	}

	/** stores a request as Adddiaoche posts it (back "" = one way, seats "null" = head count) */
	private static void publish(String[] o, String from, String to, String start, String back, String seats, String people) throws Exception {
		// `back` decides `comeBack`: "2" when empty, "1" otherwise. The times carry two spaces
		// between date and time and seconds, while the list shows them as "yyyy-MM-dd HH:mm出发".
		post("/savePublishOther.do", "publishInfo.userInfo.id", o[1], "seatings", seats, "publishInfo.peopleNum", people,
				"publishInfo.startArea.code", from, "publishInfo.endArea.code", to, "publishInfo.startTime", start,
				"publishInfo.startAddr", "准时", "publishInfo.comeBack", back.isEmpty() ? "2" : "1", "publishInfo.backTime", back,
				"publishInfo.status", "1", "publishInfo.remark", "准时", "publishInfo.money", "800", "publishInfo.journey", "null");
	}

	/** the rows a request list shows, as "start|posted|from|to|kind|seats|contact" */
	private static List<String> rows(PullToRefreshListView v) {
		ListView lv = v.getRefreshableView();
		List<String> r = new ArrayList<>();
		// Index 0 is the header and the footers are left out. With no adapter the loop runs zero
		// times, so an unloaded list gives an empty result that `waitFor` can keep polling.
		for (int i = 1; lv.getAdapter() != null && i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			r.add(text(row, R.id.te1) + "|" + text(row, R.id.te2) + "|" + text(row, R.id.te3) + "|" + text(row, R.id.te4) + "|"
					+ text(row, R.id.telx) + "|" + text(row, R.id.te5) + "|" + text(row, R.id.te6));
		}
		return r;
	}

	/** a row posted in the last two minutes reads "刚刚" (the minute may turn while the test runs) */
	private static String fresh(String row) {
		// Rows are read right after posting, so "1分钟前" is folded into "刚刚" and one expected string
		// fits both.
		return row.replace("|1分钟前|", "|刚刚|");
	}

	/** the list position (header counted) of the first row whose text holds part, or -1 */
	private static int row(PullToRefreshListView v, String part) {
		List<String> r = rows(v);
		for (int i = 0; i < r.size(); i++)
			if (r.get(i).contains(part))
				return i + 1;
		return -1;
	}

	/** drags the list by dy pixels and lets go */
	private static void pull(PullToRefreshListView v, int dy) {
		// The drag starts at y 300 and ends at 300 + dy, with event times 50 ms apart on the
		// uptime clock.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	/** opens the area wheel with field, turns its three wheels, confirms */
	private static void area(View field, int p, int c, int d) {
		// The wheels are set by index with no scrolling, and Confirm reads whatever they hold.
		field.performClick();
		Dialog w = ShadowDialog.getLatestDialog();
		((WheelView) w.findViewById(R.id.id_province)).setCurrentItem(p);
		((WheelView) w.findViewById(R.id.id_city)).setCurrentItem(c);
		((WheelView) w.findViewById(R.id.id_district)).setCurrentItem(d);
		w.findViewById(R.id.btn_confirm).performClick();
	}

	/** opens the time dialog with field, sets date (and time, when shown), presses button */
	private static void date(View field, int y, int m, int d, int h, int button) {
		field.performClick();
		Dialog t = ShadowDialog.getLatestDialog();
		((DatePicker) t.findViewById(R.id.datePicker1)).updateDate(y, m - 1, d);
		((TimePicker) t.findViewById(R.id.time)).setHour(h);
		((TimePicker) t.findViewById(R.id.time)).setMinute(0);
		t.findViewById(button).performClick();
	}

	/** the colour the banner shows in the middle */
	private static int bannerPixel(Activity a) {
		View banner = a.findViewById(R.id.abSlidingPlayView1);
		// `createBitmap` throws for a zero width or height, so the banner must already be laid
		// out.
		Bitmap b = Bitmap.createBitmap(banner.getWidth(), banner.getHeight(), Bitmap.Config.ARGB_8888);
		banner.draw(new Canvas(b));
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private static MainActivity2 home() {
		// Built with no intent and no login of its own, so it shows whichever session the test set
		// up, or none.
		return Robolectric.buildActivity(MainActivity2.class).setup().get();
	}

	/** the post screen, through the home add menu */
	private static Adddiaoche postScreen() {
		MainActivity2 home = home();
		home.findViewById(R.id.add).performClick();
		home.findViewById(R.id.xunche).performClick();
		return Robolectric.buildActivity(Adddiaoche.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static void toast(String expected, Runnable action) {
		ShadowToast.reset();
		action.run();
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Scenario: a one-way request with two seat sizes lists its start, age, areas, kind, seats and
	 * contact. The phone icon starts ACTION_CALL to the owner, and a row click opens `Dcdeatle`
	 * with the request as the "xuche" extra.
	 */
	@Test
	public void findRequestListsItsTimesSeatsAndContactAndOpensTheDetail() throws Exception {
		String[] o = owner();
		publish(o, "110101", "130202", "2099-05-01  08:30:00", "", "[{seating:14,num:1},{seating:33,num:1}]", "");
		login(o[0], PWD);
		MainActivity2 home = home();
		PullToRefreshListView list = home.findViewById(R.id.listView1);
		waitFor(() -> row(list, o[2]) > 0);
		int at = row(list, o[2]);
		assertEquals("2099-05-01 08:30出发|刚刚|东城区|路南区|(单送)|车座: 14座,33座|联系人: " + o[2], fresh(rows(list).get(at - 1)));

		// `at` is already a ListView position, header counted, so it is passed to the adapter
		// unchanged.
		View view = list.getRefreshableView().getAdapter().getView(at, null, list.getRefreshableView());
		view.findViewById(R.id.im2).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + o[0], call.getDataString());

		list.getRefreshableView().performItemClick(view, at, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(Dcdeatle.class.getName(), detail.getComponent().getClassName());
		assertEquals(o[2], ((returnList) detail.getSerializableExtra("xuche")).getUserInfo().getName());
	}

	/**
	 * Scenario: two requests differ in start, end, date and seats. Each filter in turn hides one
	 * of them and is then cleared, and the field label shows the choice or its default. The start
	 * filter is cleared with a blank choice; the end, date and seat filters are cleared with their
	 * second button or all-zero wheels.
	 */
	@Test
	public void filtersNarrowTheListAndClear() throws Exception {
		String[] o = owner();
		publish(o, "110101", "130202", "2097-03-04  05:06:00", "", "[{seating:14,num:1},{seating:33,num:1}]", "");
		publish(o, "130102", "110102", "2096-07-08  09:10:00", "2096-07-09  11:00:00", "null", "5");
		MainActivity2 home = home();
		PullToRefreshListView list = home.findViewById(R.id.listView1);
		String r1 = "2097-03-04 05:06出发", r2 = "2096-07-08 09:10出发";
		waitFor(() -> row(list, r1) > 0 && row(list, r2) > 0);

		area(home.findViewById(R.id.linearLayout2), 1, 1, 1);
		waitFor(() -> row(list, r2) < 0);
		assertTrue(row(list, r1) > 0);
		for (String r : rows(list))
			assertEquals("东城区", r.split("\\|")[2]);
		assertEquals("东城区", text(home.findViewById(R.id.linearLayout2), R.id.qidain));
		// 全国 has no cities: the blank row below its empty city choice picks the whole country too
		area(home.findViewById(R.id.linearLayout2), 0, 1, 0);
		waitFor(() -> row(list, r2) > 0);
		assertEquals("全国", text(home.findViewById(R.id.linearLayout2), R.id.qidain));

		// The end filter here is set at province level and the field shows only the province.
		area(home.findViewById(R.id.linearLayout3), 2, 0, 0);
		waitFor(() -> row(list, r2) < 0);
		assertTrue(row(list, r1) > 0);
		assertEquals("河北省", text(home.findViewById(R.id.linearLayout3), R.id.zhongdian));
		area(home.findViewById(R.id.linearLayout3), 0, 0, 0);
		waitFor(() -> row(list, r2) > 0);

		date(home.findViewById(R.id.linearLayout4), 2096, 7, 8, 0, R.id.btn_confirm);
		waitFor(() -> row(list, r1) < 0);
		assertTrue(row(list, r2) > 0);
		// The date field shows the chosen date as MM-dd.
		assertEquals("07-08", text(home.findViewById(R.id.linearLayout4), R.id.time));
		date(home.findViewById(R.id.linearLayout4), 2096, 7, 8, 0, R.id.btn_confirm2);
		waitFor(() -> row(list, r1) > 0);
		assertEquals("日期", text(home.findViewById(R.id.linearLayout4), R.id.time));

		home.findViewById(R.id.linearLayout5).performClick();
		Dialog seat = ShadowDialog.getLatestDialog();
		((WheelView) seat.findViewById(R.id.id_pro)).setCurrentItem(11);
		seat.findViewById(R.id.btn_con).performClick();
		waitFor(() -> row(list, r2) < 0);
		assertTrue(row(list, r1) > 0);
		assertEquals("33座", text(home.findViewById(R.id.linearLayout5), R.id.seat));
		home.findViewById(R.id.linearLayout5).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm2).performClick();
		waitFor(() -> row(list, r2) > 0);
		assertEquals("车座", text(home.findViewById(R.id.linearLayout5), R.id.seat));
	}

	/**
	 * Scenario: the banner turns pages by itself every few seconds, and each page's expected
	 * colour is taken from the drawable's pixel at (5,5). Afterwards a pull-down reloads and shows
	 * a request saved after the first load. Ten more give eleven in all: a reload shows one page
	 * of 10, and a pull-up from the last row loads more.
	 */
	@Test
	public void bannerTurnsByItselfAndPullingReloadsOrAsksForMore() throws Exception {
		MainActivity2 home = home();
		int[] colour = new int[2];
		for (int i = 0; i < 2; i++) {
			int page = i;
			colour[i] = BitmapFactory.decodeResource(home.getResources(), i == 0 ? R.drawable.banner1 : R.drawable.banner2).getPixel(5, 5);
			waitFor(() -> bannerPixel(home) == colour[page]);
			// Moving the main looper on 3 seconds lets the banner's own timer turn to the next
			// page.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}

		String[] o = owner();
		PullToRefreshListView list = home.findViewById(R.id.listView1);
		publish(o, "110101", "110102", "2099-07-01  08:00:00", "", "[{seating:14,num:1}]", "");
		pull(list, 300);
		// Row 1 is the first data row, so the request just saved comes first.
		waitFor(() -> row(list, o[2]) == 1);
		for (int i = 0; i < 10; i++)
			publish(o, "110101", "110102", "2099-07-01  08:00:00", "", "[{seating:14,num:1}]", "");
		pull(list, 300);
		waitFor(() -> rows(list).size() == 10);
		list.getRefreshableView().setSelection(10);
		// The selection is applied on the main looper before the upward drag starts.
		shadowOf(Looper.getMainLooper()).idle();
		pull(list, -300);
		waitFor(() -> rows(list).size() > 10);
	}

	/**
	 * With no login, the phone icon only shows "请先登录" and starts no activity.
	 */
	@Test
	public void callingNeedsLogin() throws Exception {
		String[] o = owner();
		publish(o, "110101", "110102", "2099-07-02  08:00:00", "", "[{seating:9,num:1}]", "");
		MainActivity2 home = home();
		PullToRefreshListView list = home.findViewById(R.id.listView1);
		waitFor(() -> row(list, o[2]) > 0);
		View view = list.getRefreshableView().getAdapter().getView(row(list, o[2]), null, list.getRefreshableView());
		toast("请先登录", () -> view.findViewById(R.id.im2).performClick());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	/**
	 * Scenario: round-trip dates, two seat rows reduced to one, a fare and two quick tags are
	 * filled in. A first send fails with 503 and the button stays usable; the second stores the
	 * request, and the one-button dialog's OK closes the screen.
	 */
	@Test
	public void postRequestIsStoredAndTheDialogClosesTheScreen() throws Exception {
		String[] o = owner();
		login(o[0], PWD);
		Adddiaoche add = postScreen();
		area(add.findViewById(R.id.addcity), 1, 1, 1);
		area(add.findViewById(R.id.addmudidi), 2, 2, 1);
		date(add.findViewById(R.id.time), 2099, 5, 1, 8, R.id.btn_confirm);
		add.findViewById(R.id.radio1).performClick();
		date(add.findViewById(R.id.timewf), 2099, 5, 3, 10, R.id.btn_confirm);
		ListView seats = add.findViewById(R.id.listView1);
		// The first seat row picks grid item 3 and `dwad` adds a second row; the second row picks
		// item 11.
		for (int i = 0; i < 2; i++) {
			seats.getAdapter().getView(i, null, seats).findViewById(R.id.addchepai).performClick();
			((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView1)).performItemClick(null, i == 0 ? 3 : 11, 0);
			if (i == 0)
				seats.getAdapter().getView(0, null, seats).findViewById(R.id.dwad).performClick();
		}
		assertEquals(2, seats.getAdapter().getCount());
		// `asdawd` removes the first row, so only the 33-seat row is left.
		seats.getAdapter().getView(0, null, seats).findViewById(R.id.asdawd).performClick();
		assertEquals(1, seats.getAdapter().getCount());
		assertEquals("33+2座", text(seats.getAdapter().getView(0, null, seats), R.id.addchepai));
		((EditText) add.findViewById(R.id.chefei)).setText("900");
		// Each quick tag appends a space and its text to the remark, giving " 车费现结 含过路费".
		add.findViewById(R.id.tv1).performClick();
		add.findViewById(R.id.tv3).performClick();
		assertEquals("北京市市辖区东城区", text(add.getWindow().getDecorView(), R.id.addcity));
		screenshot(add, "post");

		server.failNext("/savePublishOther.do", 503, ""); // a failed send may be sent again
		add.findViewById(R.id.adddc).performClick();
		waitFor(() -> "network error".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(add.findViewById(R.id.adddc).isEnabled());
		add.findViewById(R.id.adddc).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.onebtn_ok) != null);
		// `returnList` comes back as a JSON string and is parsed again; item 0 is the request just
		// stored.
		JSONObject r = new JSONArray(new JSONObject(post("/queryPublishInfoOther.do", "userId", o[1])).getString("returnList")).getJSONObject(0);
		// The one-way field `backTime` is empty here... actually this request is round trip; the
		// double space before 车费现结 comes from the remark's leading space.
		assertEquals("110101 130202 2099-05-01 08:00:00 2099-05-03 10:00:00 1 900  车费现结 含过路费",
				r.getJSONObject("startArea").getString("code") + " " + r.getJSONObject("endArea").getString("code") + " "
						+ r.getString("startTime") + " " + r.getString("backTime") + " " + r.getString("comeBack") + " "
						+ r.getString("money") + " " + r.getString("remark"));
		// `details` is itself a JSON string whose `bus1` is the one seat row left.
		assertEquals("33", new JSONObject(r.getString("details")).getJSONObject("bus1").getString("seating"));
		ShadowDialog.getLatestDialog().findViewById(R.id.onebtn_ok).performClick();
		assertTrue(add.isFinishing());
	}

	/**
	 * Each toast is the first check that still fails, so the fields are filled in the order the
	 * screen checks them. A return date before the start is refused, and so is a start of today at
	 * 00:00, which is earlier than the current time.
	 */
	@Test
	public void postChecksShowTheirMessages() throws Exception {
		login(owner()[0], PWD);
		Adddiaoche add = postScreen();
		View send = add.findViewById(R.id.adddc);
		toast("必填信息请填写完整", send::performClick);
		area(add.findViewById(R.id.addcity), 1, 1, 1);
		area(add.findViewById(R.id.addmudidi), 2, 1, 1);
		date(add.findViewById(R.id.time), 2099, 5, 2, 8, R.id.btn_confirm);
		toast("请选择车座", send::performClick);
		add.findViewById(R.id.button1).performClick();
		toast("请填写人数", send::performClick);
		((EditText) add.findViewById(R.id.addren)).setText("5");
		toast("请选择单程或往返", send::performClick);
		add.findViewById(R.id.radio1).performClick();
		toast("请填写返回时间", send::performClick);
		date(add.findViewById(R.id.timewf), 2099, 5, 1, 8, R.id.btn_confirm);
		toast("出发时间不能迟于返回时间", send::performClick);
		Calendar now = Calendar.getInstance();
		date(add.findViewById(R.id.time), now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 0, R.id.btn_confirm);
		toast("出发时间必须大于当前时间", send::performClick);
		// Failed checks leave the send button enabled.
		assertTrue(send.isEnabled());

		// quick tags: each once, and 车费现结 / 车费签单 exclude each other
		add.findViewById(R.id.tv2).performClick();
		// A tag can be added once only, and the cash and signed-bill fare tags exclude each other.
		toast("请不要重复添加", () -> add.findViewById(R.id.tv2).performClick());
		toast("车费现结和车费签单不能同时存在", () -> add.findViewById(R.id.tv1).performClick());
		add.findViewById(R.id.tv4).performClick();
		assertEquals(" 车费签单 含司机食宿", text(add.getWindow().getDecorView(), R.id.remark));
	}

	/**
	 * Scenario: `tcjl` opens the owner's own requests. After a failed reload shows "network
	 * error", a second pull loads the new request at the top. A tap on the footer hint starts
	 * nothing, and a click on a data row opens its detail.
	 */
	@Test
	public void myRequestsListTheOwnersAndReload() throws Exception {
		String[] o = owner();
		publish(o, "110101", "130202", "2099-05-01  08:30:00", "", "[{seating:14,num:1}]", "");
		login(o[0], PWD);
		Adddiaoche add = postScreen();
		add.findViewById(R.id.tcjl).performClick();
		DiaocheAc mine = Robolectric.buildActivity(DiaocheAc.class, shadowOf(add).getNextStartedActivity()).setup().get();
		PullToRefreshListView list = mine.findViewById(R.id.listV);
		waitFor(() -> rows(list).size() == 1);
		assertEquals("2099-05-01 08:30出发|刚刚|东城区|路南区|(单送)|车座: 14座|联系人: " + o[2], fresh(rows(list).get(0)));

		publish(o, "110102", "130202", "2099-06-01  08:30:00", "", "null", "7");
		server.failNext("/queryPublishInfoOther.do", 503, ""); // after a failed reload the list can be pulled again
		pull(list, 300);
		waitFor(() -> "network error".equals(ShadowToast.getTextOfLatestToast()));
		pull(list, 300);
		waitFor(() -> rows(list).size() == 2);
		// The request with a head count of 7 was published second and is listed first.
		assertTrue(rows(list).get(0).contains("人数: 7人"));
		// a tap on the hint line at the foot of the list starts nothing
		ListView lv = list.getRefreshableView();
		// The last child is the hint footer, and its position is the list's last one.
		View foot = lv.getChildAt(lv.getChildCount() - 1);
		assertEquals(lv.getCount() - 1, lv.getPositionForView(foot));
		// Earlier starts are cleared so that only the footer tap is checked.
		shadowOf(mine).clearNextStartedActivities();
		long t = SystemClock.uptimeMillis();
		// The tap goes through raw touch events at the footer's centre, not `performItemClick`, so
		// the list's own click path is tested.
		float y = foot.getTop() + foot.getHeight() / 2f;
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		// One second of main-looper time lets any click handler run before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(mine).getNextStartedActivity());
		// Position 2 is the second data row, the older one-way request.
		list.getRefreshableView().performItemClick(null, 2, 0);
		Intent detail = shadowOf(mine).getNextStartedActivity();
		assertEquals(Dcdeatle.class.getName(), detail.getComponent().getClassName());
		assertEquals("东城区", ((returnList) detail.getSerializableExtra("xuche")).getStartArea().getFullName());
	}

	@Test
	public void myRequestsWithNoneCloseWithTheDialog() throws Exception {
		login(owner()[0], PWD);
		Adddiaoche add = postScreen();
		add.findViewById(R.id.tcjl).performClick();
		DiaocheAc mine = Robolectric.buildActivity(DiaocheAc.class, shadowOf(add).getNextStartedActivity()).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.onebtn_ok) != null);
		assertEquals("您还没有寻车记录，快去发布一个吧", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.onebtn_msg));
		ShadowDialog.getLatestDialog().findViewById(R.id.onebtn_ok).performClick();
		assertTrue(mine.isFinishing());
	}

	/**
	 * Scenario: the detail screen for each of the two requests shows its areas, kind, times, fare,
	 * contact, and either its seat rows or its head count. The round trip shows its span: from
	 * 06-02 09:00 to 06-03 11:00 is 26 hours, "1天2小时". A one-way request has an empty return time,
	 * hence the double space.
	 */
	@Test
	public void detailShowsTripTimesFareNoteContactAndSeatsOrHeadCount() throws Exception {
		String[] o = owner();
		publish(o, "110101", "130202", "2099-05-01  08:30:00", "", "[{seating:14,num:1},{seating:33,num:1}]", "");
		publish(o, "130102", "110102", "2098-06-02  09:00:00", "2098-06-03  11:00:00", "null", "5");
		MainActivity2 home = home();
		PullToRefreshListView list = home.findViewById(R.id.listView1);
		waitFor(() -> row(list, o[2]) > 0);
		String[] expected = { "长安区 西城区 (往返1天2小时) 2098-06-02 09:00 2098-06-03 11:00 800 " + o[2] + " 人数 5人",
				"东城区 路南区 (单送) 2099-05-01 08:30  800 " + o[2] + " 需车 14座 33座" };
		for (int i = 0; i < 2; i++) {
			// The round trip has the earlier start year and is found first, so `i` 0 is the round
			// trip and `i` 1 the one-way request.
			list.getRefreshableView().performItemClick(null, row(list, o[2]) + i, 0);
			Activity d = Robolectric.buildActivity(Dcdeatle.class, shadowOf(home).getNextStartedActivity()).setup().get();
			View v = d.getWindow().getDecorView();
			StringBuilder s = new StringBuilder(text(v, R.id.tv1) + " " + text(v, R.id.tv2) + " " + text(v, R.id.tv3) + " "
					+ text(v, R.id.tv5) + " " + text(v, R.id.tv6) + " " + text(v, R.id.tvcf) + " " + text(v, R.id.tv8));
			ListView table = d.findViewById(R.id.listxuche);
			for (int k = 0; k < table.getAdapter().getCount(); k++)
				s.append(" ").append(text(table.getAdapter().getView(k, null, table), R.id.te1));
			// a data row drawn into the header's recycled view keeps none of the header's text or colour
			View reused = table.getAdapter().getView(1, table.getAdapter().getView(0, null, table), table);
			assertEquals("", text(reused, R.id.ed1));
			assertEquals(d.getColor(R.color.tv_btn_blue), ((TextView) reused.findViewById(R.id.te1)).getCurrentTextColor());
			assertEquals(expected[i], s.toString());
			// The note text opens with the remark, followed on a new line by the phone-call
			// notice.
			assertTrue(text(v, R.id.tv7).startsWith("准时\n[电话咨询时"));
			assertFalse(text(v, R.id.tv4).isEmpty());
			// The return-time block `laywf` shows only for the round trip.
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, d.findViewById(R.id.laywf).getVisibility());
			if (i == 0)
				screenshot(d, "detail");
		}
	}
}
