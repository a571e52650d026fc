/*
 * Walks registration and log-in through their screens against the server the tests post to,
 * checking what each outcome leaves in UserSPF. The success path fills RegisterActivity, picks a
 * city from the wheel dialog and submits. It then hands the register result back to LoginActivity,
 * which logs in and starts MainActivity2. The failing paths end at a toast with the stored log-in
 * flag still false and nothing started.
 */
package com.obveza.yizhaodaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obveza.yizhaodaba.Activity.Main.LoginActivity;
import com.obveza.yizhaodaba.Activity.Main.MainActivity2;
import com.obveza.yizhaodaba.Activity.Main.RegisterActivity;
import com.obveza.yizhaodaba.Util.UserSPF;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, a refused log-in and a log-in answer that is no JSON, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTest {

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registeredOwnerLogsInAndReachesHome() {
		String phone = newPhone();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.regist).performClick();
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		type(register, R.id.zhanghao, phone);
		type(register, R.id.pwd1, "secret1");
		type(register, R.id.pwd2, "secret1");
		type(register, R.id.name, "王师傅");
		// The city field opens a dialog of three wheels; item 1 is chosen on each before
		// confirming, and the stored area tag is later expected to read "1".
		register.findViewById(R.id.city).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(1);
		((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) wheels.findViewById(R.id.id_district)).setCurrentItem(1);
		wheels.findViewById(R.id.btn_confirm).performClick();
		((CheckBox) register.findViewById(R.id.checkyh)).setChecked(true);
		register.findViewById(R.id.zhuche).performClick();
		// Registration finishes RegisterActivity; waiting for that also waits for the server reply
		// behind the toast.
		waitFor(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// Robolectric does not pass RegisterActivity's result to LoginActivity on its own, so it
		// is delivered here with the intent that started registration; only after this does the
		// flag turn true and MainActivity2 start.
		shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		waitFor(() -> UserSPF.getInstance().getdenglv());
		assertEquals(MainActivity2.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(phone, UserSPF.getInstance().getusercou());
		assertEquals("王师傅", UserSPF.getInstance().getUservname());
		assertEquals("1", UserSPF.getInstance().getareatag());
		assertFalse(UserSPF.getInstance().getuserid().isEmpty());
	}

	@Test
	public void wrongPasswordShowsServersMessageAndSavesNothing() throws Exception {
		String phone = register("李师傅", "right1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.zhanghao, phone);
		type(login, R.id.pwd, "wrong1");
		login.findViewById(R.id.login).performClick();
		// The reply arrives asynchronously, so the test waits for any toast and then requires the
		// server's refusal text.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(UserSPF.getInstance().getdenglv());
		assertTrue(shadowOf(login).getNextStartedActivity() == null);
	}

	@Test
	public void loginAnswerThatIsNoJsonShowsNetworkError() {
		// The next log-in reply is HTTP 200 with an HTML body, so only the JSON reading can fail;
		// the app must still report "network error" and store no log-in.
		server.failNext("/loginOther.do", 200, "<html>服务器维护中</html>");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.zhanghao, newPhone());
		type(login, R.id.pwd, "pw1234");
		login.findViewById(R.id.login).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("network error", ShadowToast.getTextOfLatestToast());
		assertFalse(UserSPF.getInstance().getdenglv());
	}
}
