/*
 * Gives the Robolectric test classes shared helpers: one StubServer started in a static field, a
 * polling wait that drains the main looper, screenshots, TextView lookups, and helpers that
 * register an owner by posting a form straight to the server and then log in through the real
 * login screen. Register before login: login blocks until the saved session reports logged in and
 * fails after ten seconds otherwise. Every response arrives on other threads, so checks of screen
 * state go through waitFor.
 */
package com.obveza.yizhaodaba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;
import android.widget.TextView;

import backend.StubServer;

import com.obveza.yizhaodaba.Activity.Main.LoginActivity;
import com.obveza.yizhaodaba.Util.UserSPF;

import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the backend stand-in (started before any app class reads its address) and waits.
 * Every test class runs in one graphics mode, so all share one Robolectric sandbox and so one stand-in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	/**
	 * Static, so it starts once when this class is initialised, before any subclass test builds an
	 * activity.
	 */
	protected static final StubServer server = StubServer.start();

	/** Runs the main looper until the condition holds (network answers arrive on other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		// Ten-second deadline. The condition is checked right after each idle, so one that already
		// holds returns on the first pass without sleeping.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs main-thread callbacks queued since the last pass, such as those posted
			// when a background response arrives; without it the condition could never change.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				// A short 20 ms pause between polls gives the network threads time to progress.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Saves what the activity shows as target/NAME.png. */
	protected static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Exact 480x800 measure and layout give the tree a size, since nothing else lays it out in
		// the test.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory; if target does not exist, FileOutputStream throws.
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The text of the TextView with this id in an Activity or a View. */
	protected static String text(Object in, int id) {
		// Anything that is not an Activity is cast to View, so other types throw
		// ClassCastException; the found view must be a TextView or the next cast throws.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** A phone number that no earlier test has registered. */
	protected static String newPhone() {
		String n = Long.toString(System.nanoTime());
		// Keeps the last nine digits of nanoTime after "13", for 11 digits; nanoTime
		// 123456789012345 gives "13" + "789012345" = "13789012345".
		return "13" + n.substring(n.length() - 9);
	}

	/** Posts a form to the backend stand-in, as the app's requests do; the answer's text. */
	protected static String post(String path, String... namesAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		// Reads name/value pairs; only values are URL-encoded, so ("a", "x y") gives "a=x+y", and
		// an odd count throws on the last name.
		for (int i = 0; i < namesAndValues.length; i += 2)
			form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
					.append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		// Enabling output makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws IOException on an error status, so a non-2xx answer fails the
		// calling test.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Registers an owner in Beijing (province index 1) with the stand-in; returns the phone. */
	protected static String register(String name, String password) throws Exception {
		String phone = newPhone();
		// areaTag and area.code are sent as given; type 1 is the kind of account the later tests
		// log in as.
		post("/saveCarOwner.do", "userInfo.name", name, "userInfo.phone", phone, "userInfo.password", password,
				"userInfo.area.code", "110101", "userInfo.areaTag", "1", "userInfo.type", "1");
		return phone;
	}

	/** Logs in through the login screen, as a user does, and waits for the saved session. */
	protected static void login(String phone, String password) {
		// setup drives the activity through create, start and resume so its views exist.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.zhanghao)).setText(phone);
		((EditText) login.findViewById(R.id.pwd)).setText(password);
		login.findViewById(R.id.login).performClick();
		// getdenglv turns true only once the app has stored the session, so wrong credentials end
		// in a timeout.
		waitFor(() -> UserSPF.getInstance().getdenglv());
	}
}
