/*
 * Robolectric tests that drive the fleet circle from end to end: the feed, posting with photos,
 * messages, message detail and the author's member page. Each test first seeds users, posts,
 * comments and praises by posting forms to `server`. It then opens the screens along the path a
 * user takes (login, home, fleet menu) and reads what the adapters and views draw. The helpers
 * chain together: `uid` and `show` turn phones into ids and posts into ids, `feed` opens the
 * circle, and `row` finds a post's row by id. Seeding must come before `feed` so that the first
 * load already holds the data. Checks read the latest toast and dialog, so each one must follow
 * the action that produced it.
 */
package com.obveza.yizhaodaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.msquirrel.ui.MainActivity;
import com.obveza.yizhaodaba.Activity.Main.Addcheduiquan;
import com.obveza.yizhaodaba.Activity.Main.Lmadetel;
import com.obveza.yizhaodaba.Activity.Main.MainActivity2;
import com.obveza.yizhaodaba.Activity.Main.MymsgAc;
import com.obveza.yizhaodaba.Activity.Main.msgadteil;
import com.obveza.yizhaodaba.Addmorephoto.TestPicActivity;
import com.obveza.yizhaodaba.Carme.CameraActivity;
import com.obveza.yizhaodaba.Entity.cdcitems;
import com.obveza.yizhaodaba.bigimage.BigImgAc;
import com.obveza.yizhaodaba.fileutil.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The fleet circle: feed, posting with photos, messages, message detail. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends AppTest {

	/**
	 * Throws if the body is not a JSON object, so a non-JSON error page fails the test here
	 * instead of at a later field lookup.
	 */
	private static JsonObject json(String s) {
		return JsonParser.parseString(s).getAsJsonObject();
	}

	/**
	 * Every account in these tests shares the password pw1234, so the phone alone is enough to log
	 * in and read `userInfo.id`.
	 */
	private static String uid(String phone) throws Exception {
		return json(post("/loginOther.do", "phone", phone, "password", "pw1234")).getAsJsonObject("userInfo").get("id").getAsString();
	}

	/** a post by the user with pictures, seeded as the app sends it; its id */
	private static String show(String uid, String text, File... pics) throws Exception {
		HashMap<String, String> form = new HashMap<>();
		// The JSON is built by concatenation, so `text` must not contain quotes or backslashes.
		form.put("params", "{\"userInfo\":{\"id\":\"" + uid + "\"},\"content\":\"" + text + "\"}");
		// Each file goes up under the multipart field "pics"; with no files the post carries only
		// the form.
		HttpHelper.readBody(HttpHelper.post(server.url() + "/saveShow.do", form, "pics", Arrays.asList(pics)));
		// The new id is read back as the first item of page 1 with page size 1, so it is the post
		// just saved as long as the feed lists newest first and nothing else is posted in between.
		return json(post("/allShow.do", "params", "{\"pageNo\":1,\"pageSize\":1}")).getAsJsonObject("data").getAsJsonArray("itemss").get(0).getAsJsonObject().get("id").getAsString();
	}

	private static String react(String path, String uid, String showId, String text) throws Exception {
		// Comments and praises share this body shape and differ only by path; a praise passes an
		// empty `text`.
		return post(path, "params", "{\"userInfo\":{\"id\":\"" + uid + "\"},\"showInfo\":{\"id\":\"" + showId + "\"},\"content\":\"" + text + "\"}");
	}

	/** logs in and opens the fleet circle from the fleet menu, as a user does */
	private static MainActivity feed(String phone) {
		login(phone, "pw1234");
		// The login leaves the home intent as the next started activity, so home is built from
		// that intent rather than from a bare one.
		Activity home = Robolectric.buildActivity(MainActivity2.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		home.findViewById(R.id.cheduiquan).performClick();
		// The fleet circle is built from the intent that the `cheduiquan` click started on home.
		MainActivity ma = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Rows can only be read once the list has an adapter, so every test waits for it before
		// going on.
		waitFor(() -> list(ma).getAdapter() != null);
		return ma;
	}

	private static ListView list(Activity a) {
		// The pull-to-refresh widget wraps a plain ListView, and clicks, selection and counts go
		// to that inner list.
		return ((PullToRefreshListView) a.findViewById(R.id.lv_main)).getRefreshableView();
	}

	private static BaseAdapter adapter(Activity a) {
		// A ListView with a header or footer wraps its adapter. Unwrapping it makes the indexes
		// match the data items, with no header offset.
		return (BaseAdapter) ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	/** the row of a post as the feed draws it, or null */
	private static View row(MainActivity ma, String showId) {
		// Each call builds a fresh view with no convertView, so calling `row` again inside
		// `waitFor` sees the latest data; a `View` kept from before would not.
		BaseAdapter a = adapter(ma);
		for (int i = 0; i < a.getCount(); i++)
			if (((cdcitems) a.getItem(i)).getId().equals(showId))
				return a.getView(i, null, list(ma));
		// Null means the post is no longer in the adapter, which the delete test waits for.
		return null;
	}

	/**
	 * Scenario: B comments on A's post before A opens the feed, so A's banner counts one new
	 * message. B's 120-character post is folded to its first 100 characters plus "...", and
	 * unfolds when `wc_fold` is clicked. A praise and a comment from A then show up in the row.
	 * Sending an empty comment only raises a toast, and a sent comment closes the reply bar.
	 */
	@Test
	public void feedShowsPostsFoldsLongOnesAndPraisesAndComments() throws Exception {
		String a = register("甲车主", "pw1234"), b = register("乙车主", "pw1234");
		String bId = uid(b), aId = uid(a);
		String mine = show(aId, "我的第一条");
		react("/commentContent.do", bId, mine, "不错");
		String longText = "长".repeat(120);
		String theirs = show(bId, longText);
		MainActivity ma = feed(a);
		assertEquals("甲车主", text(ma, R.id.name22));
		assertEquals("1条新消息", text(ma, R.id.tvmsg));
		View r = row(ma, theirs);
		assertEquals("乙车主", text(r, R.id.wc_name));
		assertEquals("长".repeat(100) + "...", text(r, R.id.wc_content));
		// The age text is read right after the post, so it is either "刚刚" or "1分钟前" if the minute
		// turned during the test.
		assertTrue(text(r, R.id.wc_time).matches("刚刚|1分钟前"));
		r.findViewById(R.id.wc_fold).performClick();
		waitFor(() -> text(row(ma, theirs), R.id.wc_content).equals(longText));
		assertEquals("乙车主：不错", ((TextView) comments(row(ma, mine)).getChildAt(0)).getText().toString());

		row(ma, theirs).findViewById(R.id.wc_praise).performClick();
		waitFor(() -> text(row(ma, theirs), R.id.wc_praise_names).equals("赞：甲车主"));
		row(ma, theirs).findViewById(R.id.wc_comment).performClick();
		assertEquals(View.VISIBLE, ma.findViewById(R.id.repl).getVisibility());
		ma.findViewById(R.id.pltj).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((TextView) ma.findViewById(R.id.pinlun2)).setText("好车");
		ma.findViewById(R.id.pltj).performClick();
		waitFor(() -> comments(row(ma, theirs)).getChildCount() == 1);
		assertEquals(View.GONE, ma.findViewById(R.id.repl).getVisibility());
		assertEquals("甲车主：好车", ((TextView) comments(row(ma, theirs)).getChildAt(0)).getText().toString());
	}

	/**
	 * Writes a blank square PNG into the cache dir, overwriting any file of the same name. `side`
	 * is what later tells pictures apart, for example the width of 5 in the avatar test.
	 */
	private static File png(String name, int side) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	private static ViewGroup comments(View row) {
		return (ViewGroup) row.findViewById(R.id.wc_comments);
	}

	/**
	 * Reads the latest two-button dialog, so it must run right after the click that opened it; it
	 * checks the message and then presses OK.
	 */
	private static void ok(String message) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) d.findViewById(R.id.twobtn_msg)).getText().toString());
		d.findViewById(R.id.twobtn_ok).performClick();
	}

	/** a finger drag on the list, dy > 0 pulls down */
	private static void pull(Activity a, float dy) {
		// A fresh Robolectric window has zero size, so the decor view is measured and laid out at
		// 480x800 first; otherwise `getHeight` would be 0 and the touches would land nowhere.
		View root = a.getWindow().getDecorView(), v = a.findViewById(R.id.lv_main);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		// A pull down starts 10 px below the top and a pull up starts 10 px above the bottom. For
		// example, dy = -300 on an 800 px list drags from y 790 to 490.
		float y = dy > 0 ? 10 : v.getHeight() - 10;
		// The down, move and up events carry rising event times of 0, 10 and 20 ms so they form
		// one ordered gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	/**
	 * Scenario: A can delete A's own comment under B's post but has no delete button on that post.
	 * A deletes A's own post, copies B's post text by long press, and opens B's picture full size.
	 */
	@Test
	public void ownCommentAndPostAreDeletedTextCopiedPictureOpened() throws Exception {
		String a = register("丙车主", "pw1234"), b = register("丁车主", "pw1234");
		String aId = uid(a), bId = uid(b);
		String mine = show(aId, "明天出车");
		String theirs = show(bId, "看我的车", png("car.png", 4));
		react("/commentContent.do", aId, theirs, "漂亮");
		MainActivity ma = feed(a);
		assertEquals(View.GONE, row(ma, theirs).findViewById(R.id.wc_delete).getVisibility());
		comments(row(ma, theirs)).getChildAt(0).performClick();
		ok("确定删除此评论吗");
		// The comment list hides once its only comment is gone.
		waitFor(() -> comments(row(ma, theirs)).getVisibility() == View.GONE);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		row(ma, mine).findViewById(R.id.wc_delete).performClick();
		ok("确定删除？");
		waitFor(() -> row(ma, mine) == null);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		row(ma, theirs).findViewById(R.id.wc_content).performLongClick();
		// The long press opens a dialog whose `refz` entry puts the post text on the clipboard.
		ShadowDialog.getLatestDialog().findViewById(R.id.refz).performClick();
		ClipboardManager cm = (ClipboardManager) ma.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("看我的车", cm.getPrimaryClip().getItemAt(0).getText().toString());

		row(ma, theirs).findViewById(R.id.wc_pic1).performClick();
		Intent big = shadowOf(ma).getNextStartedActivity();
		// The picture opens `BigImgAc` with a URL on the server under /pic/ that ends in a numeric
		// .png name.
		assertTrue(big.getStringExtra("img_url").matches(server.url() + "/pic/\\d+\\.png"));
		Robolectric.buildActivity(BigImgAc.class, big).setup();
	}

	/**
	 * Eleven posts are seeded, so the first page shows 10 and one is left over for the pull-up to
	 * load.
	 */
	@Test
	public void feedPullsDownToReloadAndUpForTenMore() throws Exception {
		String a = register("戊车主", "pw1234"), aId = uid(a);
		for (int i = 0; i < 11; i++)
			show(aId, "第" + i + "条");
		// Touch mode is set before the feed is built so the list handles the drags in `pull` as
		// finger input.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger on the screen
		MainActivity ma = feed(a);
		assertEquals(10, adapter(ma).getCount());
		// This post is saved after the first load, so it only appears once the pull-down reloads
		// the feed.
		String fresh = show(aId, "新的一条");
		pull(ma, 300);
		waitFor(() -> row(ma, fresh) != null);
		// The list must sit at its last row for the upward drag to ask for the next page.
		list(ma).setSelection(list(ma).getCount() - 1);
		waitFor(() -> true);
		pull(ma, -300);
		waitFor(() -> adapter(ma).getCount() > 10);
	}

	/** a photo slot, the camera; the test plays the camera app: it writes a side x side photo at EXTRA_OUTPUT, or cancels */
	private static File camera(Activity add, int slot, int side, int result) throws Exception {
		// Clicking a photo slot opens a chooser dialog, and its `pz` entry starts `CameraActivity`
		// for a result.
		add.findViewById(slot).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pz).performClick();
		ShadowActivity.IntentForResult toCam = shadowOf(add).getNextStartedActivityForResult();
		CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, toCam.intent).setup().get();
		// `CameraActivity` in turn starts the capture intent, whose `EXTRA_OUTPUT` Uri is where
		// the photo is expected.
		Intent capture = shadowOf(cam).getNextStartedActivity();
		File shot = png("shot.png", side);
		// Only a RESULT_OK capture writes the file; a cancel leaves the slot empty.
		if (result == Activity.RESULT_OK)
			Files.copy(shot.toPath(), new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The capture result goes to `CameraActivity` first, and its own result code and intent
		// are then handed back to the add screen, as the two-hop flow does on a device.
		shadowOf(cam).receiveResult(capture, result, new Intent());
		shadowOf(add).receiveResult(toCam.intent, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
		// Every call rewrites shot.png, so a caller that needs a shot's bytes must read them
		// before the next call.
		return shot;
	}

	/**
	 * Scenario: one slot is cancelled, one is shot, one is shot twice, and an album photo is
	 * picked. A first send fails with 503 and a second succeeds. The post must hold exactly the
	 * three photos last chosen, byte for byte.
	 */
	@Test
	public void postWithCameraAndPickedPhotosShowsInFeed() throws Exception {
		String a = register("己车主", "pw1234");
		MainActivity ma = feed(a);
		ma.findViewById(R.id.bianji).performClick();
		ShadowActivity.IntentForResult toAdd = shadowOf(ma).getNextStartedActivityForResult();
		ActivityController<Addcheduiquan> c = Robolectric.buildActivity(Addcheduiquan.class, toAdd.intent).setup();
		Addcheduiquan add = c.get();
		add.findViewById(R.id.addchedui).performClick();
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());

		// The camera flow here runs with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		camera(add, R.id.image1, 4, Activity.RESULT_CANCELED);
		byte[] one = Files.readAllBytes(camera(add, R.id.image3, 4, Activity.RESULT_OK).toPath());
		// The side of 5 differs from the second shot's side of 8, so the bytes differ and the
		// final set shows that only the later shot was sent.
		camera(add, R.id.image2, 5, Activity.RESULT_OK); // shot again below: only the new shot is posted
		byte[] two = Files.readAllBytes(camera(add, R.id.image2, 8, Activity.RESULT_OK).toPath());
		assertTrue(((ImageView) add.findViewById(R.id.image2)).getDrawable() != null);

		add.findViewById(R.id.image3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.xc).performClick();
		Intent toPick = shadowOf(add).getNextStartedActivity();
		TestPicActivity pick = Robolectric.buildActivity(TestPicActivity.class, toPick).setup().get();
		Intent get = shadowOf(pick).getNextStartedActivity();
		File album = png("album.png", 6);
		// The album pick returns a file Uri as its data, just as a gallery would.
		shadowOf(pick).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
		// The add screen is paused and resumed, as when coming back from the picker, so that it
		// takes up the picked photo.
		c.pause().resume();

		((EditText) add.findViewById(R.id.remark)).setText("三张照片");
		server.failNext("/saveShow.do", 503, ""); // a failed post may be sent again
		add.findViewById(R.id.addchedui).performClick();
		waitFor(() -> "network error".equals(ShadowToast.getTextOfLatestToast()));
		// After the failed send the button is enabled again, so the same post can be sent once
		// more.
		assertTrue(add.findViewById(R.id.addchedui).isEnabled());
		add.findViewById(R.id.addchedui).performClick();
		waitFor(add::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// The feed gets the add screen's result code with no data, and then reloads.
		shadowOf(ma).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), null);
		waitFor(() -> adapter(ma).getCount() > 0 && ((cdcitems) adapter(ma).getItem(0)).getContent().equals("三张照片"));
		cdcitems item = (cdcitems) adapter(ma).getItem(0);
		View r = row(ma, item.getId());
		assertEquals(View.VISIBLE, r.findViewById(R.id.wc_pic3).getVisibility());
		// The post stores its picture paths as one comma-separated string.
		assertEquals(3, item.getPictures().split(",").length);
		Set<String> held = new HashSet<>();
		// Each stored picture is fetched from the server and compared by `Arrays.toString`,
		// because `byte[]` equality is identity and the set makes the order irrelevant.
		for (String path : item.getPictures().split(","))
			held.add(Arrays.toString(new URL(server.url() + path).openStream().readAllBytes()));
		assertEquals(new HashSet<>(Arrays.asList(Arrays.toString(one), Arrays.toString(two), Arrays.toString(Files.readAllBytes(album.toPath())))), held);
	}

	/** A's post with a praise by B, and B's comment ab[2] when given; A opens the messages from the feed's banner */
	private static MymsgAc messages(String[] ab) throws Exception {
		String aId = uid(ab[0]), bId = uid(ab[1]);
		String s = show(aId, "车况很好");
		react("/commentPraise.do", bId, s, "");
		if (ab.length > 2)
			react("/commentContent.do", bId, s, ab[2]);
		MainActivity ma = feed(ab[0]);
		assertEquals((ab.length - 1) + "条新消息", text(ma, R.id.tvmsg));
		ma.findViewById(R.id.relativeLayout1).performClick();
		// The message screen is started after a round trip, so the test waits for the intent
		// before building it.
		waitFor(() -> shadowOf(ma).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(MymsgAc.class, shadowOf(ma).getNextStartedActivity()).setup().get();
	}

	private static int unread(String id) {
		// The checked exception is wrapped so that the call can sit inside a `waitFor` lambda.
		try {
			return json(post("/noReadMsg.do", "params", "{\"userInfo\":{\"id\":\"" + id + "\"}}")).get("num").getAsInt();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Scenario: B's comment and praise list as two rows, the comment first with sender, text and
	 * post content, and the praise with a heart. Opening the list clears the unread count on the
	 * server, a row opens `msgadteil` with the post text, and `clean` empties the list.
	 */
	@Test
	public void messagesListCommentsAndPraisesAndAreMarkedRead() throws Exception {
		String a = register("庚车主", "pw1234"), b = register("辛车主", "pw1234");
		MymsgAc m = messages(new String[] { a, b, "路过" });
		assertEquals(2, adapter(m).getCount());
		View comment = adapter(m).getView(0, null, list(m)), praise = adapter(m).getView(1, null, list(m));
		assertEquals("辛车主", text(comment, R.id.tv1));
		assertEquals("路过", text(comment, R.id.tv2));
		assertEquals("车况很好", text(comment, R.id.tv4));
		assertEquals(View.VISIBLE, praise.findViewById(R.id.iv_share_heart).getVisibility());
		String aId = uid(a);
		waitFor(() -> unread(aId) == 0);
		// Position 1 counts the pull-to-refresh header, so it is the first data row, the comment.
		list(m).performItemClick(comment, 1, 0);
		Intent detail = shadowOf(m).getNextStartedActivity();
		assertEquals(msgadteil.class.getName(), detail.getComponent().getClassName());
		assertEquals("车况很好", detail.getStringExtra("conten"));
		m.findViewById(R.id.clean).performClick();
		assertEquals(0, adapter(m).getCount());
		assertEquals("清空", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Scenario: B has an uploaded 5 px avatar and the other praiser has none. B's row is drawn,
	 * then the same view is reused for the other sender, and the 5 px picture must not stay in the
	 * reused view.
	 */
	@Test
	public void messageRowOfASenderWithNoPictureDropsThePreviousPicture() throws Exception {
		String a = register("子车主", "pw1234"), b = register("丑车主", "pw1234"), s = show(uid(a), "车况很好");
		// The upload answers with the stored path in `returnMsg`, which then becomes B's picture
		// as a full server URL.
		String pic = json(HttpHelper.readBody(HttpHelper.post(server.url() + "/upload.do", new HashMap<>(), "upload", Arrays.asList(png("face.png", 5))))).get("returnMsg").getAsString();
		post("/saveCarOwner.do", "userInfo.id", uid(b), "userInfo.picture", server.url() + pic);
		react("/commentPraise.do", uid(b), s, "");
		react("/commentPraise.do", uid(register("寅车主", "pw1234")), s, "");
		MainActivity ma = feed(a);
		ma.findViewById(R.id.relativeLayout1).performClick();
		waitFor(() -> shadowOf(ma).peekNextStartedActivity() != null);
		MymsgAc m = Robolectric.buildActivity(MymsgAc.class, shadowOf(ma).getNextStartedActivity()).setup().get();
		// The order of the two praises is not fixed, so B's row is picked by its name.
		int withPicture = text(adapter(m).getView(0, null, list(m)), R.id.tv1).equals("丑车主") ? 0 : 1;
		View row = adapter(m).getView(withPicture, null, list(m));
		ImageView avatar = row.findViewById(R.id.im1);
		waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 5);
		// Passing B's row as the convertView reproduces a recycled list row.
		adapter(m).getView(1 - withPicture, row, list(m));
		waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() != 5);
	}

	@Test
	public void messageDetailPraisesCommentsAndDeletesOwnComment() throws Exception {
		String a = register("壬车主", "pw1234"), b = register("癸车主", "pw1234");
		MymsgAc m = messages(new String[] { a, b });
		// Position 1 is the first data row after the header, here the only message: B's praise.
		list(m).performItemClick(null, 1, 0);
		msgadteil d = Robolectric.buildActivity(msgadteil.class, shadowOf(m).getNextStartedActivity()).setup().get();
		waitFor(() -> text(d, R.id.tv_share_names).equals("癸车主"));
		assertEquals("车况很好", text(d, R.id.content));
		// A's own praise is added next to B's in the names line.
		d.findViewById(R.id.imageView1).performClick();
		waitFor(() -> text(d, R.id.tv_share_names).contains("壬车主"));

		d.findViewById(R.id.impl).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.repl).getVisibility());
		d.findViewById(R.id.pltj).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.pinlun2)).setText("谢谢");
		d.findViewById(R.id.pltj).performClick();
		ListView pl = (ListView) d.findViewById(R.id.pinlunitem);
		// Unlike the feed, this comment list is read without a header, so the new comment is item
		// 0 and also the click position on the next line.
		waitFor(() -> pl.getAdapter() != null && pl.getAdapter().getCount() == 1);
		pl.performItemClick(null, 0, 0);
		ok("确定删除此评论吗");
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> pl.getAdapter().getCount() == 0);
	}

	/**
	 * Scenario: tapping an author's name opens `Lmadetel` for that user id, which shows name, area
	 * and the saved intro, and dials the author's phone from `bddh`.
	 */
	@Test
	public void postAuthorOpensFleetMemberByUserId() throws Exception {
		String a = register("子车主", "pw1234"), b = register("丑车主", "pw1234"), bId = uid(b);
		post("/saveCarOwner.do", "userInfo.id", bId, "userInfo.intro", "专跑长途");
		String s = show(bId, "找活");
		MainActivity ma = feed(a);
		row(ma, s).findViewById(R.id.wc_name).performClick();
		Lmadetel m = Robolectric.buildActivity(Lmadetel.class, shadowOf(ma).getNextStartedActivity()).setup().get();
		waitFor(() -> text(m, R.id.textView1).equals("姓名：丑车主"));
		assertEquals("地区：市辖区东城区", text(m, R.id.textView3));
		assertEquals("专跑长途", text(m, R.id.textView5));
		assertEquals(View.GONE, m.findViewById(R.id.ico2n).getVisibility());
		m.findViewById(R.id.bddh).performClick();
		// `register` returns the phone, so the dial Uri is "tel:" plus that value.
		assertEquals("tel:" + b, shadowOf(m).getNextStartedActivity().getDataString());
	}
}
