/*
 * Robolectric tests that build real activities and check their screens against a test server.
 * Clicks are simulated, toasts, dialogs and started intents are inspected, and results are passed
 * between activities by hand. The helpers type, next, toast, confirm and answers wrap the shadow
 * APIs. meTab waits for background answers so none of them lands after a test ends. Login,
 * registration and the server come from the inherited test base.
 */
package com.obveza.yizhaodaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obveza.yizhaodaba.Activity.Main.About;
import com.obveza.yizhaodaba.Activity.Main.AccountActivity;
import com.obveza.yizhaodaba.Activity.Main.Chanjianwt;
import com.obveza.yizhaodaba.Activity.Main.Feedback;
import com.obveza.yizhaodaba.Activity.Main.GrjsAc;
import com.obveza.yizhaodaba.Activity.Main.LogAc;
import com.obveza.yizhaodaba.Activity.Main.LoginActivity;
import com.obveza.yizhaodaba.Activity.Main.MainActivity;
import com.obveza.yizhaodaba.Activity.Main.MainActivity2;
import com.obveza.yizhaodaba.Activity.Main.ModificationPwd;
import com.obveza.yizhaodaba.Activity.Main.MoreActivity;
import com.obveza.yizhaodaba.Activity.Main.RegisterActivity;
import com.obveza.yizhaodaba.Activity.Main.XieyiAc;
import com.obveza.yizhaodaba.Util.UserSPF;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Splash, the register form's checks, the hotline, the me tab, feedback, account, settings and the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The class (or, without one, the action) of the next activity a started. */
	private static String next(Activity a) {
		// getNextStartedActivity takes the intent off the queue, so each call sees the next one.
		Intent i = shadowOf(a).getNextStartedActivity();
		// Implicit intents such as a call or a chooser have no component, so their action is
		// returned instead.
		return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
	}

	/** Clicks and checks the toast that the click shows. */
	private static void toast(Activity a, int click, String message) {
		// Resetting first makes the assertion see only this click's toast; a click that shows no
		// toast fails with null.
		ShadowToast.reset();
		a.findViewById(click).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/** Presses the showing dialog's confirm button, which closes it; the Intent that a started. */
	private static Intent confirm(Activity a) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.twobtn_ok).performClick();
		// Checks that the confirm button also closes the dialog, not just that it starts
		// something.
		assertFalse(d.isShowing());
		return shadowOf(a).getNextStartedActivity();
	}

	/** How many answers with this text the app has logged. */
	private static long answers(String text) {
		// The counts are cumulative over the captured log, so callers take a baseline before
		// acting and then wait for it to grow.
		return ShadowLog.getLogsForTag("ZYLog").stream().filter(l -> l.msg.contains(text)).count();
	}

	/**
	 * Home with the me tab shown, once its update check and every log-in it makes with a saved account have
	 * answered (home, the tab's view, the tab shown, and once per process the tab's first hide), so no late
	 * answer reaches a later test.
	 */
	private static MainActivity2 meTab() {
		// The wait target is the baseline plus the expected login answers: 0 without a saved
		// account, otherwise 4 while App.one is set and 3 after that. For example, a baseline of 2
		// with a saved account and App.one set waits for 6.
		long logins = answers("登录成功") + (UserSPF.getInstance().getusercou() == null ? 0 : App.one ? 4 : 3);
		long updates = answers("版本") + 1;
		MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
		home.findViewById(R.id.radio3).performClick();
		// Both counts must be reached, so answers that arrive after return cannot reach the
		// assertions that follow.
		waitFor(() -> answers("登录成功") >= logins && answers("版本") >= updates);
		return home;
	}

	@Test
	public void splashOpensHomeWithSavedLogin() throws Exception {
		// register returns the phone used to log in; the login saved here is what makes the splash
		// skip the login screen.
		login(register("赵师傅", "pw1234"), "pw1234");
		LogAc splash = Robolectric.buildActivity(LogAc.class).setup().get();
		// Peeking leaves the intent in the queue so next can still take it.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(MainActivity2.class.getName(), next(splash));
	}

	@Test
	public void registerFormChecksAreaWheelAndAgreement() {
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each toast names the first check that fails, in this order: phone, then password, then
		// confirmation, then name, then agreement. A 7-digit number is refused just like an empty
		// one.
		toast(r, R.id.zhuche, "请输正确的手机号");
		type(r, R.id.zhanghao, "1380000");
		toast(r, R.id.zhuche, "请输正确的手机号");
		type(r, R.id.zhanghao, newPhone());
		toast(r, R.id.zhuche, "请设置密码");
		type(r, R.id.pwd1, "abc123");
		type(r, R.id.pwd2, "abc124");
		toast(r, R.id.zhuche, "请确认密码是否一致");
		type(r, R.id.pwd2, "abc123");
		toast(r, R.id.zhuche, "请输真实姓名");
		type(r, R.id.name, "钱师傅");
		toast(r, R.id.zhuche, "请同意用户协议");

		r.findViewById(R.id.city).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		WheelView province = (WheelView) wheels.findViewById(R.id.id_province);
		// With province 1 and then 0 chosen but no city, confirm is refused and the dialog stays
		// open.
		for (int i : new int[] { 1, 0 }) {
			province.setCurrentItem(i);
			ShadowToast.reset();
			wheels.findViewById(R.id.btn_confirm).performClick();
			assertEquals("必须选择市", ShadowToast.getTextOfLatestToast());
			assertTrue(wheels.isShowing());
		}
		assertEquals("", text(r, R.id.city));
		// The wheels are moved to a full province, city and district choice and then changed
		// again. Only the final province and city are written to the field.
		province.setCurrentItem(1);
		((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) wheels.findViewById(R.id.id_district)).setCurrentItem(3);
		province.setCurrentItem(2);
		((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(1);
		wheels.findViewById(R.id.btn_confirm).performClick();
		assertEquals("河北省石家庄市", text(r, R.id.city));

		// The agreement link opens XieyiAc.
		r.findViewById(R.id.xieyi).performClick();
		assertEquals(XieyiAc.class.getName(), next(r));
	}

	@Test
	public void loginHotlineDialogDials() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tex2).performClick();
		// The hotline dialog's confirm starts a direct call to the fixed number.
		Intent call = confirm(login);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0000-12345678", call.getDataString());
	}

	@Test
	public void meTabShowsOwnerAndVipBadgeOnlyForVip() throws Exception {
		String phone = register("孙师傅", "pw1234");
		login(phone, "pw1234");
		MainActivity2 home = meTab();
		assertEquals("孙师傅", text(home, R.id.name));
		assertEquals(phone, text(home, R.id.phone));
		// With no picture, the avatar falls back to the mrtx0 drawable.
		assertEquals(R.drawable.mrtx0, shadowOf(home.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, home.findViewById(R.id.ic2on).getVisibility());

		server.setVip(phone, true);
		// A new home is built because the badge only changes after logging in again, which meTab
		// waits for.
		assertEquals(View.VISIBLE, meTab().findViewById(R.id.ic2on).getVisibility());
	}

	@Test
	public void meTabStaysTheOnlyTabShownWhenEitherHomeIsRecreated() {
		for (Class<? extends Activity> c : List.of(MainActivity2.class, MainActivity.class)) {
			// the newer home checks for an update each time it is created
			long before = answers("版本"), each = c == MainActivity2.class ? 1 : 0;
			ActivityController<? extends Activity> home = Robolectric.buildActivity(c).setup();
			// The me tab is opened through radio3 on MainActivity2 and through relay4 on
			// MainActivity.
			home.get().findViewById(each == 1 ? R.id.radio3 : R.id.relay4).performClick();
			waitFor(() -> answers("版本") >= before + each);
			// Recreation must restore the four tagged fragments without adding duplicates and keep
			// only the me tab visible.
			home.recreate();
			waitFor(() -> answers("版本") >= before + 2 * each);
			FragmentManager fm = home.get().getFragmentManager();
			assertEquals(4, fm.getFragments().size());
			// The tag doubles as the assertion message, so a failure names the fragment.
			for (String tag : new String[] { "xuche", "dindan", "chedui", "my" })
				assertEquals(tag, tag.equals("my"), !fm.findFragmentByTag(tag).isHidden());
		}
	}

	@Test
	public void meTabLoggedOutHeaderAndLinks() {
		MainActivity2 home = meTab();
		// When logged out, tapping the header opens LoginActivity.
		home.findViewById(R.id.login).performClick();
		assertEquals(LoginActivity.class.getName(), next(home));
		home.findViewById(R.id.phonekf).performClick();
		// The me tab's service hotline uses a different number from the login page.
		Intent call = confirm(home);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0000-55501234", call.getDataString());
		home.findViewById(R.id.fenxiang).performClick();
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the share intent in EXTRA_INTENT; the typed getParcelableExtra needs
		// API 33.
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(server.url() + "/share.do"));
		home.findViewById(R.id.cjianwt).performClick();
		assertEquals(Chanjianwt.class.getName(), next(home));
		home.findViewById(R.id.feed).performClick();
		assertEquals(Feedback.class.getName(), next(home));
	}

	@Test
	public void feedbackSendsTextAndRefusesEmpty() {
		Feedback f = Robolectric.buildActivity(Feedback.class).setup().get();
		// Empty content is refused with a toast, and the activity stays open.
		toast(f, R.id.tijiao, "请输入内容！");
		assertFalse(f.isFinishing());
		type(f, R.id.content, "希望增加夜间模式");
		f.findViewById(R.id.tijiao).performClick();
		// Finishing waits for the server's reply, and the success toast comes with it.
		waitFor(f::isFinishing);
		assertEquals("提交成功，谢谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountChangesNamePasswordAndIntro() throws Exception {
		String phone = register("周师傅", "old123");
		login(phone, "old123");
		MainActivity2 home = meTab();
		assertEquals("周师傅", text(home, R.id.name));
		home.findViewById(R.id.login).performClick();
		Intent toAccount = shadowOf(home).getNextStartedActivity();
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, toAccount).setup().get();
		assertEquals("周师傅", text(account, R.id.name));
		assertEquals(phone, text(account, R.id.phone));
		// The account made by register shows 东城区 as its area.
		assertEquals("东城区", text(account, R.id.area));

		account.findViewById(R.id.xgmm).performClick();
		Intent toPwd = shadowOf(account).getNextStartedActivity();
		ModificationPwd pwd = Robolectric.buildActivity(ModificationPwd.class, toPwd).setup().get();
		type(pwd, R.id.editText1, "bad123");
		// A wrong original password only shows a toast.
		toast(pwd, R.id.buxgmm, "原始密码不正确");
		type(pwd, R.id.editText1, "old123");
		type(pwd, R.id.editText2, "new123");
		type(pwd, R.id.editText3, "new124");
		toast(pwd, R.id.buxgmm, "两次密码不一致");
		type(pwd, R.id.editText3, "new123");
		pwd.findViewById(R.id.buxgmm).performClick();
		// Matching passwords close the page at once, but the new password is only saved when the
		// account page saves (see the check on UserSPF below).
		assertTrue(pwd.isFinishing());
		// Activities built separately do not deliver results to each other, so the result is
		// passed in by hand.
		shadowOf(account).receiveResult(toPwd, shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());

		account.findViewById(R.id.grjs).performClick();
		Intent toIntro = shadowOf(account).getNextStartedActivity();
		GrjsAc intro = Robolectric.buildActivity(GrjsAc.class, toIntro).setup().get();
		type(intro, R.id.remark, "二十年驾龄");
		intro.findViewById(R.id.button1).performClick();
		shadowOf(account).receiveResult(toIntro, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
		assertEquals("二十年驾龄", text(account, R.id.jieshao));

		type(account, R.id.name, "周大师傅");
		account.findViewById(R.id.baocun).performClick();
		waitFor(account::isFinishing);
		// Saving finishes with result code 3; home refreshes the name when it receives that code.
		assertEquals(3, shadowOf(account).getResultCode());
		assertEquals("new123", UserSPF.getInstance().getuserpwd());
		shadowOf(home).receiveResult(toAccount, 3, null);
		waitFor(() -> text(home, R.id.name).equals("周大师傅"));
		// Logging in again with the new password and finding the intro shows that the server
		// stored both changes.
		assertTrue(post("/loginOther.do", "phone", phone, "password", "new123").contains("二十年驾龄"));
	}

	@Test
	public void settingsKeepVoiceSwitchOpenAboutAndLogOut() throws Exception {
		login(register("吴师傅", "pw1234"), "pw1234");
		MainActivity2 home = meTab();
		home.findViewById(R.id.gengduo).performClick();
		Intent toMore = shadowOf(home).getNextStartedActivity();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, toMore).setup().get();
		CheckBox check = (CheckBox) more.findViewById(R.id.check);
		// Voice prompts start enabled.
		assertTrue(check.isChecked());
		check.performClick();
		assertEquals("语音提示已关闭", ShadowToast.getTextOfLatestToast());
		// A fresh settings page reads the saved switch, which shows that the change persisted.
		MoreActivity again = Robolectric.buildActivity(MoreActivity.class, toMore).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.check)).isChecked());

		again.findViewById(R.id.about).performClick();
		assertEquals(About.class.getName(), next(again));
		// Switching account opens login, clears the saved login flag and account, and finishes
		// both home and settings.
		again.findViewById(R.id.qiehuan).performClick();
		assertEquals(LoginActivity.class.getName(), next(again));
		assertFalse(UserSPF.getInstance().getdenglv());
		assertNull(UserSPF.getInstance().getusercou());
		assertTrue(home.isFinishing());
		assertTrue(again.isFinishing());
	}

	@Test
	public void updatePromptOnlyForNewerVersion() {
		Robolectric.buildActivity(MainActivity2.class).setup();
		// The server's default version is not newer, so exactly one "已是最新版本" answer arrives and no
		// dialog is left showing.
		waitFor(() -> answers("已是最新版本") == 1);
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

		// A newer version triggers the prompt dialog with its notes; confirming opens the download
		// link.
		server.setNewestVersion("9.0", "修复了若干问题", "http://example.com/app.apk");
		try {
			MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			assertEquals("修复了若干问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.twobtn_msg)).getText().toString());
			Intent open = confirm(home);
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals("http://example.com/app.apk", open.getDataString());
		} finally {
			// Restored in finally, so the remaining tests see no update prompt even when an
			// assertion here fails.
			server.setNewestVersion("1.0", "", "");
		}
	}
}
