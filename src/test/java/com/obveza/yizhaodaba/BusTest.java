/*
 * End-to-end Robolectric tests of the bus screens against the StubServer. Each test makes an owner
 * (registered and logged in through the UI, or only registered), seeds buses and free-bus reports
 * by posting the same forms the screens send, then drives screens by taps and checks toasts,
 * dialogs, list rows and what the server stores. A screen started by another is taken from the
 * starter's queue of started intents and built from that intent, so the order in which starts are
 * consumed matters. The camera, gallery and crop apps are played by answering the screen's
 * outgoing intents with results. The crop step then waits on the screen's isover field.
 */
package com.obveza.yizhaodaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.yizhaodaba.Activity.Main.AddCarActivity;
import com.obveza.yizhaodaba.Activity.Main.Addsfc;
import com.obveza.yizhaodaba.Activity.Main.MainActivity2;
import com.obveza.yizhaodaba.Activity.Main.MoreAddsfc;
import com.obveza.yizhaodaba.Activity.Main.MyMotorcadeDetails;
import com.obveza.yizhaodaba.Activity.Main.Ruzhubus;
import com.obveza.yizhaodaba.Activity.Main.Rzdeatle;
import com.obveza.yizhaodaba.Activity.Main.ShunfcDetails;
import com.obveza.yizhaodaba.Activity.Main.cheduisfc;
import com.obveza.yizhaodaba.Carme.CameraActivity;
import com.obveza.yizhaodaba.Fragment.CheduiFm;
import com.obveza.yizhaodaba.Util.UserSPF;
import com.obveza.yizhaodaba.View.slidingPlayView.AbSlidingPlayView;
import com.obveza.yizhaodaba.bigimage.BigImgAc;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Buses: add with photos, my fleet, edit, free buses, listed buses, big pictures. */
@RunWith(RobolectricTestRunner.class)
public class BusTest extends AppTest {

	private static String toast() {
		// ShadowToast keeps the latest text until reset, so an unchanged toast can still match
		// after a later action.
		return ShadowToast.getTextOfLatestToast();
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Taps a view of the dialog on show. */
	private static void tap(int id) {
		// Acts on the most recently shown dialog, so call it only after the tap that opens that
		// dialog.
		dialog().findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(View v, int id) {
		// Returns null when the id is not in the tree, and texts then joins the word "null".
		View t = v.findViewById(id);
		return t == null ? null : ((TextView) t).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Searches the decor view, so views of the whole window are found.
		return text(a.getWindow().getDecorView(), id);
	}

	/** The texts of views of a screen, joined by "|". */
	private static String texts(Activity a, int... ids) {
		StringBuilder b = new StringBuilder();
		// Two views showing "A" and "B" give "A|B".
		for (int id : ids)
			b.append(b.length() == 0 ? "" : "|").append(text(a, id));
		return b.toString();
	}

	private static Dialog dialog() {
		// The latest dialog shown, even one already dismissed.
		return ShadowDialog.getLatestDialog();
	}

	/** The message of the one-button dialog on show. */
	private static String note() {
		return text(dialog().getWindow().getDecorView(), R.id.onebtn_msg);
	}

	private static Intent started(Activity from, Class<?> cls) {
		// Pops intents until one targets cls; skipped intents are consumed, so a later lookup for
		// them fails.
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()))
				return i;
		throw new AssertionError("not started: " + cls.getSimpleName());
	}

	/** The activity the screen started for cls, opened. */
	private static <T extends Activity> T open(Activity from, Class<T> cls) {
		// The activity is built from the real started intent, so its extras reach the new screen.
		return buildActivity(cls, started(from, cls)).setup().get();
	}

	/** Home, its tab (add menu or fleet menu), then an entry. */
	private static MainActivity2 menu(int tab, int entry) {
		MainActivity2 main = buildActivity(MainActivity2.class).setup().get();
		// The tab tap must come first so the entry view belongs to the shown menu.
		tap(main, tab);
		tap(main, entry);
		return main;
	}

	/** Picks a cell of the grid dialog on show. */
	private static void grid(int pos) {
		((GridView) dialog().findViewById(R.id.gridView1)).performItemClick(null, pos, pos);
	}

	/** Turns the area wheels of the dialog on show (0 = none) and confirms. */
	private static void area(int province, int city, int district) {
		// A wheel at index 0 means none chosen at that level.
		Dialog d = dialog();
		((WheelView) d.findViewById(R.id.id_province)).setCurrentItem(province);
		((WheelView) d.findViewById(R.id.id_city)).setCurrentItem(city);
		((WheelView) d.findViewById(R.id.id_district)).setCurrentItem(district);
		// Confirm is what makes the screen read the wheels.
		tap(R.id.btn_confirm);
	}

	/** Turns the one wheel of the dialog on show and applies it. */
	private static void wheel(int item) {
		((WheelView) dialog().findViewById(R.id.id_pro)).setCurrentItem(item);
		// The screen takes the wheel value only after btn_con.
		tap(R.id.btn_con);
	}

	/** Picks in the time dialog a day from today at an hour. */
	private static void time(int days, int hour) {
		Dialog d = dialog();
		Calendar c = Calendar.getInstance();
		// days is added to today; time(1, 10) gives tomorrow at 10:00, while time(0, 0) gives
		// today at midnight, already past.
		c.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) d.findViewById(R.id.datePicker1)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		((TimePicker) d.findViewById(R.id.time)).setCurrentHour(hour);
		((TimePicker) d.findViewById(R.id.time)).setCurrentMinute(0);
		tap(R.id.btn_confirm);
	}

	private static void png(File f, int color) throws Exception {
		// A small solid bitmap, so a test can read pixel (0, 0) to tell which picture a view
		// received.
		Bitmap b = Bitmap.createBitmap(20, 14, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	/** Plays the camera app for the CameraActivity the screen started, then the crop. */
	private static void camera(Activity screen, int color) throws Exception {
		// The storage state is set to mounted before CameraActivity is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent toCamera = started(screen, CameraActivity.class);
		CameraActivity camera = buildActivity(CameraActivity.class, toCamera).setup().get();
		// The capture intent CameraActivity started; its EXTRA_OUTPUT uri names the file a camera
		// app would write, so the picture goes there.
		Intent capture = shadowOf(camera).getNextStartedActivity();
		png(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), color);
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		// The camera screen's own result is forwarded with the screen's original request intent,
		// so the screen's result handling matches its request.
		shadowOf(screen).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		crop(screen);
	}

	/** Plays the gallery app (a picture file), then the crop. */
	private static void gallery(Activity screen, int color) throws Exception {
		Intent pick = shadowOf(screen).getNextStartedActivity();
		// Checking the action fails fast if the screen started something other than a gallery
		// pick.
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File f = new File(screen.getCacheDir(), "g.png");
		png(f, color);
		// Answers with a file uri of the new picture, as a gallery app would.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		crop(screen);
	}

	/** Plays the crop app (answers the picture it was given), then waits until the screen's upload is over. */
	private static void crop(Activity screen) throws Exception {
		Intent crop = shadowOf(screen).getNextStartedActivity();
		// The crop must be the screen's next start, right after the picture result.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap b = BitmapFactory.decodeStream(new BufferedInputStream(new FileInputStream(crop.getData().getPath())));
		// Decodes the file the crop intent points at and returns it as the "data" bitmap extra.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", b));
		// isover is read by reflection, so the screen must have a Boolean field of that name.
		waitFor(() -> ReflectionHelpers.<Boolean>getField(screen, "isover"));
	}

	private static ListView list(Activity a, int id) {
		// Returns the inner ListView, whose adapter includes the refresh header.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Rows a pull-to-refresh list shows (its row 0 is the refresh header). */
	private static int rows(Activity a, int id) {
		// An adapter count of 11 means 10 rows; with no adapter yet, 0.
		return list(a, id).getAdapter() == null ? 0 : list(a, id).getAdapter().getCount() - 1;
	}

	private static View row(Activity a, int id, int pos) {
		// pos + 1 skips the header, so pos 0 is the first data row.
		return list(a, id).getAdapter().getView(pos + 1, null, list(a, id));
	}

	private static void click(Activity a, int id, int pos) {
		// Clicks at pos + 1 for the same header offset as row.
		list(a, id).performItemClick(null, pos + 1, 0);
	}

	private static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// Same 480x800 frame as screenshot, so touch coordinates land inside the views.
		root.layout(0, 0, 480, 800);
	}

	/** A finger pulls a list down (dy > 0) from its top or up (dy < 0) from its end. */
	private static void pull(Activity a, int id, int dy) {
		layout(a);
		// Scrolls to the last row to pull up, or to the first to pull down, and then lays out
		// again so the scroll takes effect.
		list(a, id).setSelection(dy < 0 ? list(a, id).getCount() - 1 : 0);
		layout(a);
		View v = a.findViewById(id);
		// Touch starts 10 px inside the top or bottom; with height 700 and dy -300, down is at 690
		// and move/up at 390.
		float y = dy > 0 ? 10 : v.getHeight() - 10;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? y : y + dy, 0));
	}

	/** A finger swipes a pager to its next page. */
	private static void swipe(Activity a, ViewPager p) {
		layout(a);
		// x goes 400, 340, 280, 220, 160, 100, 40: down first, moves between, up at 40, with times
		// 0 to 60 ms, a leftward fling to the next page.
		for (int i = 0, x = 400; x >= 40; i++, x -= 60)
			p.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, i == 0 ? MotionEvent.ACTION_DOWN : x > 40 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, 300, 0));
	}

	/** The page a pager shows. */
	private static View shown(Activity a, ViewPager p) {
		layout(a);
		for (int i = 0; i < p.getChildCount(); i++)
			if (p.getChildAt(i).getLeft() == p.getCurrentItem() * p.getWidth())
				return p.getChildAt(i);
		throw new AssertionError("no page shown");
	}

	/** An owner logged in through the login screen; its user id. */
	private static String owner(String name) throws Exception {
		// Goes through the real login screen, so the app's stored session holds the user id read
		// next.
		login(register(name, "pw1234"), "pw1234");
		return UserSPF.getInstance().getuserid();
	}

	/** The user id of a registered owner, who is not logged in on the phone. */
	private static String uid(String phone) throws Exception {
		// Logs in by posting to the server only, so the phone's session stays unchanged.
		return JsonParser.parseString(post("/loginOther.do", "phone", phone, "password", "pw1234")).getAsJsonObject()
				.getAsJsonObject("userInfo").get("id").getAsString();
	}

	/** What the stand-in lists for the owner at a path (/myBuses.do, /myFreeBuses.do). */
	private static JsonArray mine(String path, String uid) throws Exception {
		// The owner's entries sit under returnList in the answer.
		return JsonParser.parseString(post(path, "uId", uid)).getAsJsonObject().getAsJsonArray("returnList");
	}

	/** Seeds a bus of the owner as the add screen sends it; its id. */
	private static String bus(String uid, String no, String seats, String age, String area, String pics) throws Exception {
		// Keys and values alternate; the loop prefixes each key, so "no" becomes "busInfo.no".
		String[] f = { "no", no, "seating", seats, "workSeating", "1", "age", age, "area.code", area, "currArea.code", area, "type", "金龙",
				"company", "快运", "driver.name", "司机", "driver.phone", "13911112222", "driver.driverAge", "6", "owner.id", uid, "pics", pics };
		for (int i = 0; i < f.length; i += 2)
			f[i] = "busInfo." + f[i];
		post("/saveBusInfoNormal.do", f);
		// Returns the id of the first entry the server lists for the owner.
		return mine("/myBuses.do", uid).get(0).getAsJsonObject().get("id").getAsString();
	}

	/** Seeds a free-bus report of a bus, Shijiazhuang to Guangzhou. */
	private static void free(String busId, String remark) throws Exception {
		// Posts the report fields straight to the server for the given bus id.
		post("/saveFreeBusInfo.do", "freeBusInfo.startArea.code", "130100", "freeBusInfo.targetArea.code", "440100",
				"freeBusInfo.startTime", "2099-01-05  10:30:00", "freeBusInfo.busInfo.id", busId, "freeBusInfo.remark", remark);
	}

	/** A gallery photo for a slot while the external storage is gone. */
	private static void noStorage(Activity screen, int slot) throws Exception {
		// Points external storage at a directory that was never created, for the one gallery pick.
		ShadowEnvironment.setExternalStorageDirectory(new File(screen.getCacheDir(), "gone").toPath());
		tap(screen, slot);
		tap(R.id.xc);
		gallery(screen, 0xFF000000);
		// Resetting to null before the assertion keeps later picks using normal storage.
		ShadowEnvironment.setExternalStorageDirectory(null);
		// The pick must end in this toast only.
		assertEquals("未找到存储卡，无法存储照片！", toast());
	}

	@Test
	public void addBusWithPhotos() throws Exception {
		// The owner is logged in, so the add screen sends with this user id.
		String uid = owner("赵师傅");
		AddCarActivity add = open(menu(R.id.add, R.id.sccl), AddCarActivity.class);
		// The plate field opens a grid whose pick sets the prefix, then the rest is typed.
		tap(add, R.id.addchepai);
		grid(1);
		type(add, R.id.addchepai, "京A12345");
		tap(add, R.id.addchezuo);
		grid(3);
		tap(add, R.id.addcheling);
		grid(20);
		tap(add, R.id.addjialing);
		grid(4);
		tap(add, R.id.addcity);
		// Chooses a province and city with no district.
		area(2, 1, 0);
		type(add, R.id.name, "赵一");
		type(add, R.id.phone, "13900000001");
		type(add, R.id.pingpai, "宇通");
		type(add, R.id.gongshi, "顺达客运");
		type(add, R.id.remark, "空调");
		tap(add, R.id.relay21);
		tap(add, R.id.image2);
		tap(R.id.xc);
		// The gallery photo fills image2 and the camera photo image1, giving two pictures.
		gallery(add, 0xFF00FF00);
		tap(add, R.id.image1);
		tap(R.id.pz);
		camera(add, 0xFFFF0000);
		// The next save answers 503; the screen must show the error toast and keep the button
		// enabled for a second send.
		server.failNext("/saveBusInfoNormal.do", 503, ""); // a failed add may be sent again
		tap(add, R.id.button1);
		waitFor(() -> "network error".equals(toast()));
		assertTrue(add.findViewById(R.id.button1).isEnabled());
		tap(add, R.id.button1);
		waitFor(add::isFinishing);
		assertEquals("添加成功", toast());

		// The fleet screen is the one the add screen started after the save succeeded.
		CheduiFm fleet = open(add, CheduiFm.class);
		waitFor(() -> rows(fleet, R.id.listV) == 1);
		assertEquals("京A12345", text(row(fleet, R.id.listV, 0), R.id.chepai));
		// Seat pick 3 shows as 14+1.
		assertEquals("车座:14+1", text(row(fleet, R.id.listV, 0), R.id.zuoweishu));
		JsonObject b = mine("/myBuses.do", uid).get(0).getAsJsonObject();
		assertEquals("20", b.get("age").getAsString());
		// Age pick 20 is stored as "20" and driver-age pick 4 as "5".
		assertEquals("5", b.getAsJsonObject("driver").get("driverAge").getAsString());
		// Both uploaded pictures are stored, comma-separated.
		assertEquals(2, b.get("pictures").getAsString().split(",").length);
		assertEquals("石家庄市", b.getAsJsonObject("area").get("fullName").getAsString());
	}

	@Test
	public void addBusChecks() throws Exception {
		String uid = owner("钱师傅");
		AddCarActivity add = buildActivity(AddCarActivity.class).setup().get();
		tap(add, R.id.addchepai);
		grid(1);
		// A plate shorter than the full length is refused before required fields are checked.
		type(add, R.id.addchepai, "京A123");
		tap(add, R.id.button1);
		assertEquals("请填写正确车牌", toast());
		type(add, R.id.addchepai, "京A12345");
		tap(add, R.id.button1);
		assertEquals("必填信息请填写完整", toast());
		tap(add, R.id.addcity);
		// Province without city is refused and the dialog stays open; area(0, 0, 0) must be
		// refused the same way.
		area(2, 0, 0);
		assertEquals("必须选择市", toast());
		assertTrue(dialog().isShowing());
		// Clearing toasts proves the second equal toast is a new one.
		ShadowToast.reset();
		area(0, 0, 0);
		assertEquals("必须选择市", toast());
		assertTrue(dialog().isShowing());
		noStorage(add, R.id.image1);
		// scjl goes to the fleet screen without saving, so nothing is stored.
		tap(add, R.id.scjl);
		started(add, CheduiFm.class);
		assertEquals(0, mine("/myBuses.do", uid).size());
	}

	@Test
	public void myFleet() throws Exception {
		String uid = owner("孙师傅");
		String first = bus(uid, "冀A10000", "14", "3", "130100", "");
		// Eleven buses in total, one more than the first page shows.
		for (int i = 1; i < 11; i++)
			bus(uid, "冀A100" + (10 + i), "14", "3", "130100", "");
		free(first, "返程空车");
		CheduiFm fleet = open(menu(R.id.radio2, R.id.mychedui), CheduiFm.class);
		waitFor(() -> rows(fleet, R.id.listV) == 10);
		// Pulling up from the end loads the next page, 10 then 11 rows.
		pull(fleet, R.id.listV, -300);
		waitFor(() -> rows(fleet, R.id.listV) == 11);
		bus(uid, "冀A10099", "18", "3", "130100", "");
		// Pulling down reloads from the start and shows the bus added since, as the first row.
		pull(fleet, R.id.listV, 300);
		waitFor(() -> rows(fleet, R.id.listV) == 12);
		assertEquals("冀A10099", text(row(fleet, R.id.listV, 0), R.id.chepai));

		// Row 11 is the first bus seeded.
		click(fleet, R.id.listV, 11);
		assertEquals("冀A10000", ((com.obveza.yizhaodaba.Entity.mycarreturnList) started(fleet, MyMotorcadeDetails.class)
				.getSerializableExtra("cheduibean")).getNo());
		// shezi opens the report screen for that row's bus with its plate and seats.
		row(fleet, R.id.listV, 0).findViewById(R.id.shezi).performClick();
		Addsfc sfc = open(fleet, Addsfc.class);
		assertEquals("冀A10099|(18+1)", texts(sfc, R.id.chepai, R.id.zuoweishu));

		// relay21 switches the list to reports; only the first bus has one.
		tap(fleet, R.id.relay21);
		waitFor(() -> rows(fleet, R.id.listV) == 1);
		assertEquals("车牌：冀A10000", text(row(fleet, R.id.listV, 0), R.id.tv5));
		click(fleet, R.id.listV, 0);
		ShunfcDetails d = open(fleet, ShunfcDetails.class);
		assertEquals("返程空车", text(d, R.id.beizhu));
	}

	@Test
	public void noBusesNoReports() throws Exception {
		owner("周师傅");
		CheduiFm fleet = open(menu(R.id.radio2, R.id.mychedui), CheduiFm.class);
		// With no buses the screen shows a one-button note; OK starts the add screen and finishes
		// this one.
		waitFor(() -> "您还没有上传车辆，请上传后再来查看".equals(note()));
		tap(R.id.onebtn_ok);
		started(fleet, AddCarActivity.class);
		assertTrue(fleet.isFinishing());

		// The "form" extra set to "moreaddsfc" switches the title and the empty-list note to
		// reports.
		assertEquals("上报记录", text(buildActivity(CheduiFm.class, new Intent().putExtra("form", "moreaddsfc")).setup().get(), R.id.textV));
		waitFor(() -> "您还没有上报顺风车信息，请上报后再来查看".equals(note()));

		MoreAddsfc more = open(menu(R.id.add, R.id.sbsfc), MoreAddsfc.class);
		// The multi-bus report screen closes on OK when the owner has no bus.
		waitFor(() -> "请上传车辆后再来上报顺风车信息".equals(note()));
		tap(R.id.onebtn_ok);
		assertTrue(more.isFinishing());
	}

	@Test
	public void editBus() throws Exception {
		String uid = owner("吴师傅");
		// The bus starts with one picture at pic1, so the edits below can replace it.
		bus(uid, "粤B12345", "14", "5", "130100", "{'pic1':\"/pic/old.png\"}");
		CheduiFm fleet = open(menu(R.id.radio2, R.id.mychedui), CheduiFm.class);
		waitFor(() -> rows(fleet, R.id.listV) == 1);
		click(fleet, R.id.listV, 0);
		Intent toEdit = started(fleet, MyMotorcadeDetails.class);
		MyMotorcadeDetails edit = buildActivity(MyMotorcadeDetails.class, toEdit).setup().get();
		// The edit screen is filled from the bus in the intent.
		assertEquals("粤B12345|14+1座|5年|河北省石家庄市|司机", texts(edit, R.id.addchepai, R.id.addchezuo, R.id.addcheling, R.id.addcity, R.id.cname));
		tap(edit, R.id.addchezuo);
		grid(11);
		tap(edit, R.id.addcheling);
		grid(20);
		tap(edit, R.id.relay21);
		// The no-storage check on imag2 leaves that slot empty.
		noStorage(edit, R.id.imag2);
		// An actionUrl the server does not serve makes the upload fail with the upload-failed
		// toast.
		ReflectionHelpers.setField(edit, "actionUrl", server.url() + "/none.do");
		tap(edit, R.id.imag2);
		tap(R.id.xc);
		gallery(edit, 0xFF00FF00);
		assertEquals("照片上传失败", toast());
		ReflectionHelpers.setField(edit, "actionUrl", server.url() + "/upload.do?upload=");
		tap(edit, R.id.imag2);
		tap(R.id.xc);
		gallery(edit, 0xFF00FF00);
		// Tapping a slot that holds an uploaded picture opens it large; its url is the new
		// picture's server path.
		tap(edit, R.id.imag2);
		Intent toNew = started(edit, BigImgAc.class);
		String added = toNew.getStringExtra("img_url").substring(server.url().length());
		assertTrue(added.matches("/pic/\\d+\\.png"));
		// Cancelling leaves the picture in place.
		shadowOf(edit).receiveResult(toNew, Activity.RESULT_CANCELED, null);
		tap(edit, R.id.imag1);
		Intent toBig = started(edit, BigImgAc.class);
		assertEquals("1", toBig.getStringExtra("buttonid"));
		BigImgAc big = buildActivity(BigImgAc.class, toBig).setup().get();
		// ibtn_down answers result 3; fed back to the edit screen it opens the photo dialog used
		// next.
		tap(big, R.id.ibtn_down);
		assertEquals(3, shadowOf(big).getResultCode());
		shadowOf(edit).receiveResult(toBig, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
		tap(R.id.pz);
		camera(edit, 0xFF0000FF);
		tap(edit, R.id.imag3);
		tap(R.id.xc);
		gallery(edit, 0xFFFFFF00);
		// The yellow gallery picture ends up in imag3.
		assertEquals(0xFFFFFF00, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.imag3)).getDrawable()).getBitmap().getPixel(0, 0));
		tap(edit, R.id.btngx);
		waitFor(edit::isFinishing);
		assertEquals("修改成功", toast());

		// The edit screen's result tells the fleet screen to reload, and the row then shows the
		// new seats.
		shadowOf(fleet).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// Seat pick 11 shows as 33+2.
		waitFor(() -> "车座:33+2".equals(text(row(fleet, R.id.listV, 0), R.id.zuoweishu)));
		JsonObject b = mine("/myBuses.do", uid).get(0).getAsJsonObject();
		assertEquals("20", b.get("age").getAsString());
		String[] pics = b.get("pictures").getAsString().split(",");
		assertEquals(3, pics.length);
		// pic1 was replaced by the camera photo and pic2 holds the earlier upload.
		assertFalse(pics[0].equals("/pic/old.png"));
		assertEquals(added, pics[1]);
	}

	@Test
	public void freeBusForOneBus() throws Exception {
		String uid = owner("郑师傅");
		bus(uid, "冀B54321", "22", "2", "130100", "");
		CheduiFm fleet = open(menu(R.id.radio2, R.id.mychedui), CheduiFm.class);
		waitFor(() -> rows(fleet, R.id.listV) == 1);
		row(fleet, R.id.listV, 0).findViewById(R.id.shezi).performClick();
		Addsfc sfc = open(fleet, Addsfc.class);
		tap(sfc, R.id.addok);
		// Nothing chosen yet, so the report is refused.
		assertEquals("请填写完整信息", toast());
		tap(sfc, R.id.chufa);
		// A start area without city is refused; the next pick gives province and city only.
		area(2, 0, 0);
		assertEquals("必须选择市", toast());
		area(2, 1, 0);
		tap(sfc, R.id.mudidi);
		// The target area includes a district, and the district code is what is stored.
		area(3, 1, 2);
		assertEquals("河北省石家庄市|广东省广州市越秀区", texts(sfc, R.id.chufa, R.id.mudidi));
		tap(sfc, R.id.chufatime);
		// Today at 00:00 is in the past, so the report is refused.
		time(0, 0);
		tap(sfc, R.id.addok);
		assertEquals("出发时间必须大于当前时间", toast());
		tap(sfc, R.id.chufatime);
		time(1, 10);
		type(sfc, R.id.remark, "可拼车");
		// The first send fails with 503 and the button must stay enabled for the retry.
		server.failNext("/saveFreeBusInfo.do", 503, ""); // a failed report may be sent again
		tap(sfc, R.id.addok);
		waitFor(() -> "network error".equals(toast()));
		assertTrue(sfc.findViewById(R.id.addok).isEnabled());
		tap(sfc, R.id.addok);
		waitFor(sfc::isFinishing);
		assertEquals("上报成功", toast());
		JsonObject r = mine("/myFreeBuses.do", uid).get(0).getAsJsonObject();
		// The district picked, not its city, is the stored target.
		assertEquals("440104", r.getAsJsonObject("targetArea").get("code").getAsString());
		assertEquals("130100", r.getAsJsonObject("startArea").get("code").getAsString());
		assertEquals("可拼车", r.get("remark").getAsString());
	}

	@Test
	public void freeBusPickingTheBus() throws Exception {
		String uid = owner("冯师傅");
		bus(uid, "冀C11111", "45", "8", "130100", "");
		bus(uid, "冀C22222", "18", "8", "130100", "");
		MoreAddsfc more = open(menu(R.id.add, R.id.sbsfc), MoreAddsfc.class);
		ListView buses = more.findViewById(R.id.listView1);
		// The screen lists the owner's two buses once the answer arrives.
		waitFor(() -> buses.getAdapter() != null && buses.getAdapter().getCount() == 2);
		tap(more, R.id.chufa);
		area(2, 2, 0);
		tap(more, R.id.mudidi);
		area(1, 1, 0);
		tap(more, R.id.chufatime);
		time(2, 8);
		View first = buses.getAdapter().getView(0, null, buses).findViewById(R.id.checkBox1);
		first.performClick();
		first.performClick(); // checked, then unchecked
		tap(more, R.id.addok);
		// With no bus checked, the report is refused.
		assertEquals("请选择车辆", toast());
		// Checks only the second listed bus.
		buses.getAdapter().getView(1, null, buses).findViewById(R.id.checkBox1).performClick();
		server.failNext("/saveFreeBusInfo.do", 503, ""); // a failed report may be sent again
		tap(more, R.id.addok);
		waitFor(() -> "network error".equals(toast()));
		assertTrue(more.findViewById(R.id.addok).isEnabled());
		tap(more, R.id.addok);
		waitFor(more::isFinishing);
		assertEquals("上报成功", toast());
		// After success the screen started the free-bus list.
		cheduisfc all = open(more, cheduisfc.class);
		waitFor(() -> rows(all, R.id.listView1) > 0);
		assertEquals("45座", text(row(all, R.id.listView1, 0), R.id.tv4));

		// sbjl opens the owner's report records, where the one report is listed.
		tap(more, R.id.sbjl);
		CheduiFm mine = open(more, CheduiFm.class);
		waitFor(() -> rows(mine, R.id.listV) == 1);
		assertEquals("车牌：冀C11111", text(row(mine, R.id.listV, 0), R.id.tv5));
	}

	@Test
	public void findFreeBuses() throws Exception {
		// Registered but not logged in on the phone.
		String phone = register("陈师傅", "pw1234"), uid = uid(phone);
		free(bus(uid, "粤C88888", "29", "4", "440600", ""), "顺路");
		cheduisfc find = open(menu(R.id.radio2, R.id.zhaosfc), cheduisfc.class);
		waitFor(() -> rows(find, R.id.listView1) > 0);
		View r = row(find, R.id.listView1, 0);
		assertEquals("联系人：陈师傅", text(r, R.id.tv5));
		// The call button needs a login: it shows a toast and starts nothing.
		r.findViewById(R.id.im2).performClick();
		assertEquals("请先登录", toast());
		assertNull(shadowOf(find).getNextStartedActivity());
		// After login the same row's button starts a call to the owner's phone.
		login(phone, "pw1234");
		r.findViewById(R.id.im2).performClick();
		Intent call = shadowOf(find).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phone, call.getDataString());

		click(find, R.id.listView1, 0);
		ShunfcDetails d = open(find, ShunfcDetails.class);
		// The detail screen shows the seeded report; the seeded start time's two spaces show as
		// one.
		assertEquals("粤C88888|29+1座|石家庄市 → 广州市|2099-01-05 10:30:00|陈师傅|" + phone + "|顺路",
				texts(d, R.id.chepai, R.id.zuowei, R.id.luxian, R.id.chufatime, R.id.lxr, R.id.lxphone, R.id.beizhu));
	}

	@Test
	public void listedBuses() throws Exception {
		String phone = register("蒋师傅", "pw1234"), uid = uid(phone);
		bus(uid, "冀F00001", "37", "15", "130600", "");
		bus(uid, "粤B00001", "81", "1", "440305", "");
		bus(uid, "粤B00002", "37", "12", "440304", "{'pic1':\"/pic/a.png\",'pic2':\"/pic/b.png\"}");
		Ruzhubus rz = open(menu(R.id.radio2, R.id.ruzhu), Ruzhubus.class);
		// At least three rows, since buses from earlier tests share the server.
		waitFor(() -> rows(rz, R.id.lv1) >= 3);
		tap(rz, R.id.linearLayout2);
		// Filtering by city leaves this owner's two buses in that city.
		area(3, 2, 0);
		waitFor(() -> rows(rz, R.id.lv1) == 2);
		assertEquals("深圳市", text(rz, R.id.texsdas));
		tap(rz, R.id.linearLayout4);
		// Seat wheel 19 leaves one bus, and the header shows its seat count.
		wheel(19);
		waitFor(() -> rows(rz, R.id.lv1) == 1);
		assertEquals("81座", text(rz, R.id.dsadff));
		tap(rz, R.id.linearLayout4);
		// btn_confirm2 clears the seat filter, and the header falls back to its label.
		tap(R.id.btn_confirm2);
		waitFor(() -> rows(rz, R.id.lv1) == 2);
		assertEquals("车座", text(rz, R.id.dsadff));
		tap(rz, R.id.linearLayout5);
		// Age wheel 3 leaves the one bus older than ten years.
		wheel(3);
		waitFor(() -> rows(rz, R.id.lv1) == 1);
		assertEquals("10年以上", text(rz, R.id.dsadcxc));
		tap(rz, R.id.linearLayout2);
		// All-zero wheels mean nationwide, and the list reloads everywhere.
		area(0, 0, 0);
		assertEquals("全国", text(rz, R.id.texsdas));
		waitFor(() -> rows(rz, R.id.lv1) >= 2);
		assertEquals("联系人：蒋师傅", text(row(rz, R.id.lv1, 1), R.id.tv5));
		click(rz, R.id.lv1, 0);
		// The detail of row 0 shows its brand, seats, age, contact and district.
		Rzdeatle detail = open(rz, Rzdeatle.class);
		assertEquals("金龙（37座）|车龄：12年|联系人：蒋师傅|所属地区：福田区", texts(detail, R.id.textV, R.id.textView1, R.id.textV1, R.id.textw1));
		tap(detail, R.id.bddh);
		// The call button dials the owner's phone.
		assertEquals("tel:" + phone, shadowOf(detail).getNextStartedActivity().getDataString());
	}

	@Test
	public void bigPictures() throws Exception {
		String uid = uid(register("韩师傅", "pw1234"));
		bus(uid, "冀B00003", "59", "2", "130200", "{'pic1':\"/pic/c.png\",'pic2':\"/pic/d.png\",'pic3':\"/pic/e.png\"}");
		Ruzhubus rz = open(menu(R.id.radio2, R.id.ruzhu), Ruzhubus.class);
		waitFor(() -> rows(rz, R.id.lv1) > 0);
		click(rz, R.id.lv1, 0);
		Rzdeatle detail = open(rz, Rzdeatle.class);
		// The sliding view's first child is its ViewPager.
		ViewPager pager = (ViewPager) ((AbSlidingPlayView) detail.findViewById(R.id.PlayView1)).getChildAt(0);
		// Swiping to the second picture before tapping it opens the large view at that picture.
		swipe(detail, pager);
		shown(detail, pager).performClick();
		Intent toBig = started(detail, BigImgAc.class);
		assertTrue(toBig.getStringExtra("img_url").endsWith("/pic/d.png"));
		BigImgAc big = buildActivity(BigImgAc.class, toBig).setup().get();
		ViewPager vp = big.findViewById(R.id.vp_big_img);
		assertEquals(3, vp.getAdapter().getCount());
		// The large view holds all three pictures and starts at index 1, the picture tapped.
		assertEquals(1, vp.getCurrentItem());
		// The download button stays hidden when opened from this screen.
		assertEquals(View.GONE, big.findViewById(R.id.ibtn_down).getVisibility());
		swipe(big, vp);
		assertEquals(2, vp.getCurrentItem());
		// Tapping a shown picture closes the large view.
		shown(big, vp).performClick();
		assertTrue(big.isFinishing());
	}
}
