package com.sollaro.kt56info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Backend;
import stubs.server.Call;

/**
 * Shared base of the app's tests: the backend stand-in on a free port, the JVM's proxy pointed at
 * it (all of the app's HTTP goes there, whatever host the code names), the location the Baidu
 * location stand-in reports, and helpers to run the app as a device would: start screens, follow
 * the activities they start, let Volley's threads and the main looper run until something holds.
 * <p>
 * The application is created lazily, after the backend and the properties are set (the first
 * call of {@link RuntimeEnvironment#getApplication()} in {@link #startBackend()}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestBase {
	public static final String PKG = "com.sollaro.kt56info";

	/** What the location stand-in reports (system properties stub.location.*). */
	public static final String LATITUDE = "39.915119";
	public static final String LONGITUDE = "116.403963";
	public static final String PROVINCE = "北京市";
	public static final String CITY = "北京市";
	public static final String DISTRICT = "东城区";
	public static final String ADDRESS = "北京市东城区东长安街1号";

	/** Default time limit of {@link #waitFor(BooleanSupplier)}. */
	public static final long TIMEOUT_MS = 10000;

	protected Backend backend;
	protected Application app;

	/** The activities started so far and not yet destroyed, bottom first. */
	protected final List<Screen> screens = new ArrayList<Screen>();
	/** Intents the app started that no activity of the app handles (browser, dialer...). */
	protected final List<Intent> leftApp = new ArrayList<Intent>();
	/** The activity that started the last intent of leftApp. */
	private Activity askedOutside;
	private ShadowActivity anyShadow;

	/** An activity started here, with what started it (for results). */
	public static final class Screen {
		public final ActivityController<? extends Activity> controller;
		public final Activity activity;
		public final Intent intent;
		public final int requestCode;
		public final Screen caller;
		boolean resumed, stopped;

		Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Screen caller) {
			this.controller = controller;
			this.activity = controller.get();
			this.intent = intent;
			this.requestCode = requestCode;
			this.caller = caller;
		}

		@Override
		public String toString() {
			return activity.getClass().getSimpleName();
		}
	}

	/** Port of the stand-in: 0 = a free one. */
	protected int backendPort() {
		return 0;
	}

	/** Whether the stand-in starts with stubs/server/seed.json (tests put their own records). */
	protected boolean seeded() {
		return false;
	}

	@Before
	public void startBackend() throws Exception {
		// a new process: nobody logged in, the lookup lists not fetched yet
		BaseApp.UserId = BaseApp.UserName = BaseApp.UserPhone = BaseApp.UserType = BaseApp.roleCode = "";
		java.lang.reflect.Field common = Common.class.getDeclaredField("common");
		common.setAccessible(true);
		common.set(null, null);
		java.lang.reflect.Field volley = com.sollaro.kt56info.comm.VolleySingleton.class.getDeclaredField("mInstance");
		volley.setAccessible(true);
		volley.set(null, null);
		backend = new Backend().start(backendPort());
		if (seeded())
			backend.loadSeed();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		System.clearProperty("http.nonProxyHosts");
		backend.useForHttps();
		System.setProperty("stub.location.latitude", LATITUDE);
		System.setProperty("stub.location.longitude", LONGITUDE);
		System.setProperty("stub.location.province", PROVINCE);
		System.setProperty("stub.location.city", CITY);
		System.setProperty("stub.location.district", DISTRICT);
		System.setProperty("stub.location.address", ADDRESS);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopBackend() {
		if (backend != null)
			backend.stop();
		// answers already on their way reach this test's screens, not the next test's
		runFor(200);
		// the process ends: its screens go, so late answers of this test reach none of the next one's
		for (int i = screens.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = screens.get(i).controller;
			if (c.get().isDestroyed())
				continue;
			try {
				c.pause();
			} catch (Throwable ignored) {
			}
			try {
				c.stop();
			} catch (Throwable ignored) {
			}
			try {
				c.destroy();
			} catch (Throwable ignored) {
			}
		}
		screens.clear();
	}

	// ------------------------------------------------------------ time

	/** Runs what is due on the main looper now. */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets background threads (Volley, the app's own threads) work and runs the main looper, its
	 * clock going on with real time, following the activities the app starts and finishes, until
	 * the condition holds or timeoutMs pass.
	 */
	protected boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		long last = System.currentTimeMillis();
		while (true) {
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			follow();
			if (condition.getAsBoolean())
				return true;
			if (now >= end)
				return false;
			sleep(20);
		}
	}

	protected boolean waitFor(BooleanSupplier condition) {
		return waitFor(condition, TIMEOUT_MS);
	}

	/** Lets ms of real time pass, the main looper running along (as on a device). */
	protected void runFor(long ms) {
		waitFor(() -> false, ms);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// ------------------------------------------------------------ the stand-in's request log

	/** What the stand-in received, oldest first. */
	protected List<Call> requests() {
		return backend.requests();
	}

	/** Requests whose path ends with the given text (e.g. "/paramConfig/bankList" or "login"). */
	protected List<Call> requests(String pathEnd) {
		List<Call> out = new ArrayList<Call>();
		for (Call c : backend.requests())
			if (c.path.endsWith(pathEnd))
				out.add(c);
		return out;
	}

	/** The latest request whose path ends with the text, or null. */
	protected Call lastRequest(String pathEnd) {
		List<Call> l = requests(pathEnd);
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	/** Waits until the stand-in received a request whose path ends with the text. */
	protected Call waitForRequest(String pathEnd) {
		waitFor(() -> lastRequest(pathEnd) != null);
		return lastRequest(pathEnd);
	}

	// ------------------------------------------------------------ screens

	/** Starts an activity as its manifest entry would be started, and follows what it starts. */
	protected <T extends Activity> T launch(Class<T> cls) {
		return launch(new Intent(app, cls));
	}

	/** Starts the activity the intent names on top of the current ones. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T launch(Intent intent) {
		Screen s = open(intent, -1);
		follow();
		return (T) s.activity;
	}

	/** The manifest's launcher activity. */
	protected Intent launcherIntent() {
		Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (i == null || i.getComponent() == null)
			i = new Intent(app, activityClass("UiSplash"));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return i;
	}

	/** The top activity still running, or null. */
	protected Activity top() {
		Screen s = topScreen();
		return s == null ? null : s.activity;
	}

	protected Screen topScreen() {
		for (int i = screens.size() - 1; i >= 0; i--)
			if (!screens.get(i).activity.isFinishing())
				return screens.get(i);
		return null;
	}

	/**
	 * Does what the system would after the app's last actions: runs the main looper, starts each
	 * activity the app asked for (the one below pauses and stops), and for each activity that
	 * finished, resumes the one below, hands the result to the activity that asked for it and
	 * destroys the finished one.
	 */
	protected void follow() {
		for (int round = 0; round < 100; round++) {
			idle();
			boolean changed = false;
			for (ShadowActivity.IntentForResult ifr : drainStarted()) {
				Intent intent = ifr.intent;
				Class<? extends Activity> cls = resolve(intent);
				if (cls == null) {
					leftApp.add(intent);
					askedOutside = top();
					System.out.println("[app] leaves the app: " + intent);
					continue;
				}
				open(intent, ifr.requestCode);
				changed = true;
			}
			for (int i = screens.size() - 1; i >= 0; i--) {
				Screen s = screens.get(i);
				if (!s.activity.isFinishing())
					continue;
				screens.remove(i);
				try {
					if (s.resumed)
						s.controller.pause();
					s.resumed = false;
					if (s.requestCode >= 0 && s.caller != null && !s.caller.activity.isFinishing()) {
						ShadowActivity sh = shadowOf(s.activity);
						shadowOf(s.caller.activity).receiveResult(s.intent, sh.getResultCode(), sh.getResultIntent());
					}
					Screen top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
					if (top != null && !top.resumed && !top.activity.isFinishing()) {
						if (top.stopped)
							top.controller.start();
						top.controller.resume();
						top.stopped = false;
						top.resumed = true;
					}
					if (!s.stopped)
						s.controller.stop();
					s.controller.destroy();
				} catch (RuntimeException e) {
					System.out.println("[app] while closing " + s + ": " + e);
				}
				changed = true;
			}
			if (!changed)
				return;
		}
	}

	/** Presses back: an open dialog gets it, else the top activity (its default finishes it). */
	protected void back() {
		Dialog d = openDialog();
		if (d != null) {
			d.onBackPressed();
		} else {
			Activity a = top();
			if (a == null)
				throw new IllegalStateException("no activity");
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		follow();
	}

	// ------------------------------------------------------------ the device's camera and gallery

	/** The gallery's media store: one picture, its file in _data. */
	public static class Gallery extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The camera or the gallery answers the app's last request that left the app, as those apps do:
	 * the camera writes a plain picture where the request's EXTRA_OUTPUT points (naming none, it
	 * returns the picture as "data"); the gallery returns the Uri of a plain picture, whose _data the
	 * media store ({@link Gallery}) answers. The result goes, RESULT_OK, to the activity that asked.
	 * Returns the picture's file (null when it went back as "data").
	 */
	protected File pictureGiven() throws IOException {
		Intent asked = leftApp.get(leftApp.size() - 1);
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		File f = null;
		Intent result = null;
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
			Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (out != null)
				f = new File(out.getPath());
			else
				result = new Intent().putExtra("data", b);
		} else {
			f = new File(app.getCacheDir(), "gallery/" + leftApp.size() + ".jpg");
			Gallery.path = f.getAbsolutePath();
			Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
			result = new Intent().setData(Uri.parse("content://media/external/images/media/" + leftApp.size()));
		}
		if (f != null) {
			f.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(f)) {
				b.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		shadowOf(askedOutside).receiveResult(asked, Activity.RESULT_OK, result);
		follow();
		return f;
	}

	/** Starts an activity over the last one (which pauses, and stops unless it is finishing). */
	private Screen open(Intent intent, int requestCode) {
		Class<? extends Activity> cls = resolve(intent);
		if (cls == null)
			throw new IllegalArgumentException(intent.getComponent() != null
					? "activity " + intent.getComponent().getClassName() + " is not in the build (still on pom.xml's exclude list?)"
					: "no activity of the app for " + intent);
		Screen below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
		if (below != null && below.resumed) {
			below.controller.pause();
			below.resumed = false;
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		anyShadow = shadowOf(c.get());
		Screen s = new Screen(c, intent, requestCode, below);
		screens.add(s);
		try {
			c.setup();
		} catch (RuntimeException e) {
			screens.remove(s);
			if (below != null && !below.activity.isFinishing()) {
				if (below.stopped)
					below.controller.start();
				below.controller.resume();
				below.resumed = true;
				below.stopped = false;
			}
			throw e;
		}
		s.resumed = true;
		if (below != null && !below.stopped && !below.activity.isFinishing()) {
			below.controller.stop();
			below.stopped = true;
		}
		return s;
	}

	/** Activities the app started since the last call, in the order it started them. */
	private List<ShadowActivity.IntentForResult> drainStarted() {
		List<ShadowActivity.IntentForResult> out = new ArrayList<ShadowActivity.IntentForResult>();
		if (anyShadow == null)
			return out;
		ShadowActivity.IntentForResult ifr;
		while ((ifr = anyShadow.getNextStartedActivityForResult()) != null)
			out.add(ifr);
		while (anyShadow.getNextStartedActivity() != null) {
			// the plain list holds the same intents
		}
		Collections.reverse(out);
		return out;
	}

	/** The app's activity class for an intent, or null when it goes out of the app. */
	@SuppressWarnings("unchecked")
	protected Class<? extends Activity> resolve(Intent intent) {
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
			if (ri == null || ri.activityInfo == null || !PKG.equals(ri.activityInfo.packageName))
				return null;
			cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
		}
		try {
			return (Class<? extends Activity>) Class.forName(cn.getClassName(), false, AppTestBase.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * An activity class by name: a full name, ".x.Y" under the package, a simple name declared in
	 * the manifest, or a simple name under com.sollaro.kt56info.ui.
	 */
	@SuppressWarnings("unchecked")
	protected Class<? extends Activity> activityClass(String name) {
		String full = name;
		if (name.startsWith("."))
			full = PKG + name;
		else if (!name.contains(".")) {
			full = PKG + ".ui." + name;
			try {
				PackageInfo pi = app.getPackageManager().getPackageInfo(PKG, PackageManager.GET_ACTIVITIES);
				if (pi.activities != null)
					for (ActivityInfo ai : pi.activities)
						if (ai.name.equals(name) || ai.name.endsWith("." + name))
							full = ai.name;
			} catch (PackageManager.NameNotFoundException e) {
				// not declared: try the ui package
			}
		}
		try {
			return (Class<? extends Activity>) Class.forName(full, false, AppTestBase.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("no activity class " + full + " in the build (still on pom.xml's exclude list?)");
		}
	}

	// ------------------------------------------------------------ what the screen shows

	/** The latest dialog if it is still showing, else null. */
	protected Dialog openDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Text of the latest toast (also of a toast with its own view), or null. */
	protected String lastToast() {
		String t = ShadowToast.getTextOfLatestToast();
		if (t == null) {
			Toast toast = ShadowToast.getLatestToast();
			if (toast != null && toast.getView() != null) {
				List<String> texts = texts(toast.getView());
				if (!texts.isEmpty())
					t = String.join(" ", texts);
			}
		}
		return t;
	}

	/** The view with the id name (R.id.name), in the open dialog first, then in the top activity. */
	protected View view(String idName) {
		int id = id(idName);
		Dialog d = openDialog();
		View v = null;
		if (d != null)
			v = d.getWindow().getDecorView().findViewById(id);
		if (v == null && top() != null)
			v = top().getWindow().getDecorView().findViewById(id);
		if (v == null)
			throw new IllegalArgumentException("no view " + idName + " on " + (d != null ? "the dialog or " : "") + top());
		return v;
	}

	/** The resource id of an id name (app's ids, then android's), or a number the code gave with setId. */
	protected int id(String idName) {
		String n = idName.replaceFirst("^(R\\.id\\.|@\\+?id/)", "");
		if (n.matches("\\d+"))
			return Integer.parseInt(n);
		int id = app.getResources().getIdentifier(n, "id", PKG);
		if (id == 0)
			id = app.getResources().getIdentifier(n, "id", "android");
		if (id == 0)
			throw new IllegalArgumentException("no id " + idName);
		return id;
	}

	/**
	 * A shown view whose text is the given text (else contains it), in the dialog first; among
	 * several, one that can be clicked (itself or a parent) wins.
	 */
	protected View viewWithText(String text) {
		Dialog d = openDialog();
		List<View> roots = new ArrayList<View>();
		if (d != null)
			roots.add(d.getWindow().getDecorView());
		if (top() != null)
			roots.add(top().getWindow().getDecorView());
		for (boolean exact : new boolean[] { true, false })
			for (View root : roots) {
				List<View> found = new ArrayList<View>();
				findText(root, text, exact, found);
				for (View v : found)
					if (clickable(v) != null)
						return v;
				if (!found.isEmpty())
					return found.get(0);
			}
		throw new IllegalArgumentException("no view with text \"" + text + "\"");
	}

	private static void findText(View v, String text, boolean exact, List<View> found) {
		if (!v.isShown())
			return;
		if (v instanceof TextView) {
			String t = String.valueOf(((TextView) v).getText()).trim();
			if (exact ? t.equals(text) : t.contains(text))
				found.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				findText(g.getChildAt(i), text, exact, found);
		}
	}

	/** The view if it is clickable, else its nearest clickable parent, else null. */
	private static View clickable(View v) {
		View c = v;
		while (c != null && !c.isClickable())
			c = c.getParent() instanceof View ? (View) c.getParent() : null;
		return c;
	}

	/** Clicks a view, or its nearest clickable parent when it is not clickable itself. */
	protected void click(View v) {
		View c = clickable(v);
		(c != null ? c : v).performClick();
		follow();
	}

	/** The text a TextView (or a text field) of the top screen shows. */
	protected String text(String id) {
		return String.valueOf(((TextView) view(id)).getText());
	}

	/** The text of a TextView in a list row. */
	protected static String text(View row, int id) {
		return String.valueOf(((TextView) row.findViewById(id)).getText());
	}

	/** Types into a text field of the top screen. */
	protected void type(String id, String text) {
		((EditText) view(id)).setText(text);
	}

	/** A finger pulls a list down from its top and lets go (pull to refresh). */
	protected void pull(View v) {
		pull(v, false);
	}

	/** The same gesture, or (up) from the bottom upwards: a list at its end then loads its next page. */
	protected void pull(View v, boolean up) {
		long t = SystemClock.uptimeMillis();
		int flip = up ? 670 : 0; // y goes 20 to 650, or 650 to 20
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, Math.abs(flip - 20), 0));
		for (int y = 50; y <= 650; y += 30)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 20, Math.abs(flip - y), 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 20, Math.abs(flip - 650), 0));
		follow();
	}

	/** A pull on a pull-to-refresh view (down: from the start; up: from the end). */
	@SuppressWarnings("unchecked")
	protected void pull(String id, boolean up) throws Exception {
		PullToRefreshBase<View> v = (PullToRefreshBase<View>) view(id);
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<View> l = (PullToRefreshBase.OnRefreshListener2<View>) f.get(v);
		if (up)
			l.onPullUpToRefresh(v);
		else
			l.onPullDownToRefresh(v);
		follow();
	}

	/** The data rows a list of the top screen shows (the children that are not its header or footer). */
	protected List<View> shownRows(String listId) {
		ListView lv = (ListView) view(listId);
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			int pos = lv.getFirstVisiblePosition() + i;
			if (pos >= lv.getHeaderViewsCount() && pos < lv.getCount() - lv.getFooterViewsCount())
				out.add(lv.getChildAt(i));
		}
		return out;
	}

	/** Clicks the row of a place list (rows are maps) whose first value is the name. */
	protected void pickRow(String list, String name) {
		ListView lv = (ListView) view(list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (String.valueOf(((Map<?, ?>) lv.getAdapter().getItem(i)).values().iterator().next()).equals(name)) {
				lv.performItemClick(null, i, i);
				follow();
				return;
			}
		throw new AssertionError("no " + name + " in " + list);
	}

	/** The shown views with the id on the top screen, in order. */
	protected List<View> shownWithId(String idName) {
		List<View> found = new ArrayList<View>();
		collectShown(top().getWindow().getDecorView(), id(idName), found);
		return found;
	}

	private static void collectShown(View v, int id, List<View> found) {
		if (!v.isShown())
			return;
		if (v.getId() == id)
			found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectShown(((ViewGroup) v).getChildAt(i), id, found);
	}

	/** A record for the stand-in, from key-value pairs. */
	protected static Map<String, Object> rec(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** Texts of the shown TextViews under a view, in order. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collectTexts(v, out);
		return out;
	}

	private static void collectTexts(View v, List<String> out) {
		if (!v.isShown() && v.getParent() != null)
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0)
				out.add(t.toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collectTexts(g.getChildAt(i), out);
		}
	}
}
