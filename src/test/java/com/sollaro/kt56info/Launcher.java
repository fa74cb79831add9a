package com.sollaro.kt56info;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Call;

/**
 * Runs the app in Robolectric as a device would, against the backend stand-in loaded with
 * stubs/server/seed.json: the manifest's Application, then its launcher activity (UiSplash), or
 * the activity of a first step "start ...", and each activity the app starts after it.
 * <p>
 * mvn -q test -Dtest=Launcher -Dsteps=FILE   (surefire leaves it out of plain "mvn test")
 * <p>
 * Steps, one a line ('#' starts a comment):
 * <pre>
 * start &lt;Activity&gt; [extra=value ...]   simple name (manifest or ...ui.X) or full name;
 *                                     typed extras: key:int=1 key:long=1 key:bool=true key:double=1.5
 * type &lt;id&gt; &lt;text&gt;                    sets an EditText's text
 * click &lt;id or "text"&gt;                 clicks a view (by id name, a number the code set with setId, or its text)
 * click &lt;id&gt; &lt;n&gt;                       clicks the n-th (from 0) shown view with that id (a list row's box)
 * item &lt;list id&gt; &lt;position&gt;           clicks an item of a list (or selects a spinner's); ids are
 *                                     looked up in an open popup window first
 * scroll &lt;list id&gt;                    scrolls a list to its end
 * pull &lt;list id&gt; [up]                 pulls a list down from its top and lets go (pull to refresh);
 *                                     "up": from its end upwards (a pull-to-refresh list's next page)
 * date &lt;id&gt; &lt;yyyy-mm-dd&gt;              turns a DatePicker to the date
 * picture                             the camera or gallery the app opened answers: the camera writes
 *                                     a plain picture where the request points, the gallery returns
 *                                     one's Uri; RESULT_OK goes to the activity that asked
 * marker &lt;map id&gt; &lt;n&gt;                taps the n-th marker (from 0) of a map view ("show" lists them)
 * dialog &lt;button text&gt;                 clicks a button (or picks an item) of the open dialog
 * back                                presses back
 * wait &lt;ms&gt;                           lets background threads and the main looper run
 * show                                prints the screen and saves a PNG under target/screens/
 * requests                            prints what the stand-in received since the last "requests"
 * login &lt;phone&gt; &lt;password&gt;            an account logged in as the app's login sets it (for the accounts
 *                                     whose screens have no login of their own: sites, vehicle owners):
 *                                     the stand-in's login answer, parsed by the app's UserService.Login
 *                                     (UserInfo), into BaseApp's UserId, UserName, UserPhone and roleCode;
 *                                     a site's sitesCode, logisticsName and cooperativeSiteList
 * </pre>
 * The app's clock reads the real date. Without a steps file: the launcher activity, wait 4000, show. A failing step prints its error and
 * the run goes on. -Dbackend.port=N gives the stand-in a fixed port (default: a free one).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {
	private int shots;
	private int requestsShown;
	private int toastsShown;
	private File screensDir;

	@Override
	protected boolean seeded() {
		return true;
	}

	@Override
	protected int backendPort() {
		return Integer.getInteger("backend.port", 0);
	}

	@Test
	public void run() throws Exception {
		List<String> steps = new ArrayList<String>();
		String file = System.getProperty("steps");
		if (file != null && !file.trim().isEmpty()) {
			for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (!line.isEmpty() && !line.startsWith("#"))
					steps.add(line);
			}
		} else {
			steps.addAll(Arrays.asList("wait 4000", "show"));
		}
		// the app's clock reads the real date (Robolectric's starts at 1970)
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		System.out.println("=== Launcher: backend stand-in on 127.0.0.1:" + backend.port()
				+ " (proxy for all of the app's HTTP), seed collections " + backend.collections());
		System.out.println("=== steps: " + (file == null ? "(none: launcher activity, wait 4000, show)" : file));

		int failed = 0;
		int n = 0;
		// "login" steps may come before the first "start" (the user is set before the screen starts)
		int first = 0;
		while (first < steps.size() && steps.get(first).startsWith("login "))
			first++;
		if (first >= steps.size() || !steps.get(first).startsWith("start ")) {
			System.out.println("\n>>> start (launcher) " + launcherIntent().getComponent().getClassName());
			if (!run(() -> launch(launcherIntent())))
				failed++;
		}
		for (String step : steps) {
			n++;
			System.out.println("\n>>> [" + n + "] " + step);
			if (!run(() -> step(step)))
				failed++;
		}
		System.out.println("\n=== done: " + n + " steps, " + failed + " failed; top activity: " + topName()
				+ (leftApp.isEmpty() ? "" : "; left the app " + leftApp.size() + " time(s)"));
	}

	private interface Step {
		void run() throws Exception;
	}

	private boolean run(Step s) {
		try {
			s.run();
			follow();
			return true;
		} catch (Throwable t) {
			System.out.println("!!! failed: " + t);
			// the app's (and Android's) frames, down to the launcher's own
			int shown = 0;
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().startsWith(AppTestBase.class.getName()) || e.getClassName().startsWith(Launcher.class.getName())
						|| shown++ >= 15)
					break;
				System.out.println("      at " + e);
			}
			Throwable c = t.getCause();
			if (c != null)
				System.out.println("    caused by: " + c + (c.getStackTrace().length > 0 ? " at " + c.getStackTrace()[0] : ""));
			return false;
		}
	}

	private void step(String line) throws Exception {
		String[] p = line.split("\\s+", 2);
		String cmd = p[0];
		String rest = p.length > 1 ? p[1].trim() : "";
		switch (cmd) {
		case "start":
			start(rest);
			break;
		case "type": {
			String[] a = rest.split("\\s+", 2);
			View v = view(a[0]);
			if (!(v instanceof TextView))
				throw new IllegalArgumentException(a[0] + " is a " + v.getClass().getSimpleName() + ", not a text field");
			v.requestFocus();
			((TextView) v).setText(a.length > 1 ? unquote(a[1]) : "");
			System.out.println("  " + a[0] + " = \"" + ((TextView) v).getText() + "\"");
			break;
		}
		case "click": {
			View v;
			if (rest.startsWith("\"") || rest.startsWith("'"))
				v = viewWithText(unquote(rest));
			else if (rest.matches("\\S+\\s+\\d+"))
				v = shownWithId(rest.split("\\s+")[0], Integer.parseInt(rest.split("\\s+")[1]));
			else {
				v = null;
				try {
					v = view(rest);
				} catch (IllegalArgumentException e) {
					v = viewWithText(rest);
				}
			}
			System.out.println("  clicks " + describe(v));
			click(v);
			break;
		}
		case "item": {
			String[] a = rest.split("\\s+");
			View v = view(a[0]);
			int pos = Integer.parseInt(a[1]);
			AdapterView<?> av = adapterView(v);
			if (av == null)
				throw new IllegalArgumentException(a[0] + " holds no list");
			if (av instanceof AbsSpinner) {
				av.setSelection(pos);
			} else {
				View child = av.getChildAt(pos - av.getFirstVisiblePosition());
				av.performItemClick(child, pos, av.getItemIdAtPosition(pos));
			}
			System.out.println("  item " + pos + " of " + av.getCount() + " in " + a[0]);
			follow();
			break;
		}
		case "dialog": {
			Dialog d = openDialog();
			if (d == null)
				throw new IllegalStateException("no open dialog");
			String text = unquote(rest);
			View button = null;
			ListView items = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : null;
			for (int i = 0; items != null && i < items.getCount(); i++)
				if (text.equals(String.valueOf(items.getItemAtPosition(i)))) {
					System.out.println("  picks item " + i + " \"" + text + "\"");
					items.performItemClick(items.getChildAt(i - items.getFirstVisiblePosition()), i, items.getItemIdAtPosition(i));
					return;
				}
			if (d instanceof AlertDialog) {
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
					Button b = ((AlertDialog) d).getButton(which);
					if (b != null && b.isShown() && text.equals(String.valueOf(b.getText()).trim()))
						button = b;
				}
			}
			if (button == null)
				button = viewWithText(text);
			System.out.println("  clicks " + describe(button));
			click(button);
			break;
		}
		case "back":
			back();
			System.out.println("  top: " + topName());
			break;
		case "marker": {
			// a tap on a marker of a map view (the Baidu map stand-in keeps them; "show" lists them)
			String[] a = rest.split("\\s+");
			com.baidu.mapapi.map.BaiduMap map = ((com.baidu.mapapi.map.MapView) view(a[0])).getMap();
			com.baidu.mapapi.map.Marker m = map.getMarkers().get(Integer.parseInt(a[1]));
			System.out.println("  taps marker " + a[1] + " at " + m.getPosition().latitude + "," + m.getPosition().longitude);
			map.performMarkerClick(m);
			break;
		}
		case "scroll": {
			// a finger swipes the list up to its end (where a list's footer, e.g. "查看更多", shows)
			AdapterView<?> av = adapterView(view(rest));
			if (av == null)
				throw new IllegalArgumentException(rest + " holds no list");
			av.setSelection(av.getCount() - 1);
			System.out.println("  scrolls " + describe(av) + " to its end");
			break;
		}
		case "pull": {
			// a finger brings the list to its top, pulls it down and lets go (pull to refresh);
			// "up": brings it to its end and pulls it up (a pull-to-refresh list's next page)
			String[] a = rest.split("\\s+");
			boolean up = a.length > 1 && "up".equals(a[1]);
			View v = view(a[0]);
			View list = v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : adapterView(v);
			if (list instanceof ScrollView)
				list.scrollTo(0, up ? Integer.MAX_VALUE : 0);
			else if (adapterView(list) != null)
				adapterView(list).setSelection(up ? adapterView(list).getCount() - 1 : 0);
			follow();
			pull(v, up);
			System.out.println("  pulls " + describe(v) + (up ? " up" : ""));
			break;
		}
		case "date": {
			// a finger turns a DatePicker to the date (yyyy-mm-dd)
			String[] a = rest.split("\\s+");
			String[] d = a[1].split("-");
			DatePicker dp = (DatePicker) view(a[0]);
			dp.updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
			System.out.println("  " + a[0] + " = " + dp.getYear() + "-" + (dp.getMonth() + 1) + "-" + dp.getDayOfMonth());
			break;
		}
		case "picture": {
			// the camera or the gallery the app opened answers it with a plain picture
			Intent asked = leftApp.isEmpty() ? null : leftApp.get(leftApp.size() - 1);
			if (asked == null)
				throw new IllegalStateException("the app asked no camera or gallery");
			File f = pictureGiven();
			System.out.println("  " + asked.getAction() + " answered: " + (f == null ? "\"data\" bitmap" : f) + "; top: " + topName());
			break;
		}
		case "wait":
			runFor(Long.parseLong(rest));
			System.out.println("  top: " + topName());
			break;
		case "show":
			show();
			break;
		case "push": {
			// a tapped notification: the JPush stand-in's broadcast, its extra the given JSON
			Intent push = new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED);
			push.putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, rest);
			app.sendBroadcast(push);
			runFor(500);
			System.out.println("  top: " + topName());
			break;
		}
		case "login": {
			String[] a = rest.split("\\s+");
			login(a[0], a.length > 1 ? a[1] : "");
			System.out.println("  logged in: UserId " + BaseApp.UserId + ", " + BaseApp.UserName + ", roleCode " + BaseApp.roleCode
					+ (BaseApp.sitesCode.isEmpty() ? "" : ", sitesCode " + BaseApp.sitesCode + ", logisticsName "
							+ BaseApp.logisticsName + ", " + BaseApp.cooperativeSiteList.size() + " cooperative site(s)"));
			break;
		}
		case "requests":
			List<Call> all = requests();
			System.out.println("  the stand-in received " + (all.size() - requestsShown) + " request(s) since the last \"requests\":");
			for (int i = requestsShown; i < all.size(); i++)
				System.out.println("  " + (i + 1) + ". " + all.get(i));
			requestsShown = all.size();
			break;
		default:
			throw new IllegalArgumentException("unknown step \"" + cmd + "\"");
		}
	}

	private void start(String rest) {
		String[] a = rest.split("\\s+");
		Intent intent = new Intent(app, activityClass(a[0]));
		for (int i = 1; i < a.length; i++) {
			int eq = a[i].indexOf('=');
			if (eq < 0)
				throw new IllegalArgumentException("extra without '=': " + a[i]);
			String key = a[i].substring(0, eq);
			String value = unquote(a[i].substring(eq + 1));
			String type = "";
			int colon = key.indexOf(':');
			if (colon >= 0) {
				type = key.substring(colon + 1);
				key = key.substring(0, colon);
			}
			switch (type) {
			case "int": intent.putExtra(key, Integer.parseInt(value)); break;
			case "long": intent.putExtra(key, Long.parseLong(value)); break;
			case "bool": case "boolean": intent.putExtra(key, Boolean.parseBoolean(value)); break;
			case "double": intent.putExtra(key, Double.parseDouble(value)); break;
			default: intent.putExtra(key, value);
			}
		}
		Activity act = launch(intent);
		System.out.println("  started " + act.getClass().getName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		System.out.println("  top: " + topName());
	}

	/**
	 * Logs an account in as the app's login would: the app's UserService.Login asks the stand-in and
	 * parses the answer (UserInfo, which also fills BaseApp.cooperativeSiteList); its fields go into
	 * BaseApp as UiLogin puts them, roleCode by the role, and a site's loginSitesInfo into sitesCode
	 * and logisticsName.
	 */
	private void login(String phone, String password) {
		BaseApp.cooperativeSiteList.clear();
		com.sollaro.kt56info.ui.model.UserInfo u = new com.sollaro.kt56info.service.UserService().Login(phone, password);
		if (u == null || !u.isSuc)
			throw new IllegalStateException("login refused: " + (u == null ? "no answer" : u.msg));
		BaseApp.UserId = u.userCode;
		BaseApp.UserName = u.name;
		BaseApp.UserPhone = u.phone;
		BaseApp.roleCode = "46edc801ae35484c8b05b0304ebcf857".equals(u.code) ? "shipments"
				: "46edc801ae35484c8b05b0304ebcf855".equals(u.code) ? "owner" : "site";
		Object site = u.loginInfo.get("sitesCode");
		Object name = u.loginInfo.get("logisticsName");
		BaseApp.sitesCode = site == null ? "" : String.valueOf(site);
		BaseApp.logisticsName = name == null ? "" : String.valueOf(name);
	}

	/** The n-th (from 0) shown view with the id on the top screen. */
	private View shownWithId(String idName, int n) {
		List<View> found = shownWithId(idName);
		if (n >= found.size())
			throw new IllegalArgumentException("only " + found.size() + " shown view(s) " + idName);
		return found.get(n);
	}

	/** The latest popup window if it is still showing, else null. */
	private android.widget.PopupWindow openPopup() {
		android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
		return p != null && p.isShowing() && p.getContentView() != null ? p : null;
	}

	/** A view by id name: in an open popup window first (its list for "item"), then as the base finds it. */
	@Override
	protected View view(String idName) {
		android.widget.PopupWindow p = openPopup();
		View v = p == null ? null : p.getContentView().findViewById(id(idName));
		return v != null ? v : super.view(idName);
	}

	private String topName() {
		Activity a = top();
		return a == null ? "(none)" : a.getClass().getSimpleName();
	}

	// ------------------------------------------------------------ show

	private void show() throws IOException {
		Activity a = top();
		if (a == null) {
			System.out.println("  (no activity running)");
		} else {
			System.out.println("  activity: " + a.getClass().getName() + "  (stack: " + screens + ")");
			View content = a.findViewById(android.R.id.content);
			printViews(content != null ? content : a.getWindow().getDecorView(), "  ");
		}
		String toast = lastToast();
		int toasts = ShadowToast.shownToastCount();
		System.out.println("  last toast: " + (toast == null ? "(none)" : "\"" + toast + "\"" + (toasts > toastsShown ? " (new)" : "")));
		toastsShown = toasts;
		Dialog d = openDialog();
		if (d != null) {
			System.out.println("  open dialog: " + d.getClass().getSimpleName());
			printViews(d.getWindow().getDecorView(), "    ");
		}
		android.widget.PopupWindow popup = openPopup();
		if (popup != null) {
			System.out.println("  open popup: " + popup.getClass().getName());
			printViews(popup.getContentView(), "    ");
		}
		if (a != null)
			screenshot(a, d);
	}

	private void printViews(View v, String indent) {
		if (!v.isShown())
			return;
		String id = idName(v);
		boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
		// the app's ids; android's only on text views (list rows, dialog texts and buttons)
		if (id != null && (!id.startsWith("android:") || v instanceof TextView) || text)
			System.out.println(indent + describe(v));
		if (v instanceof com.baidu.mapapi.map.MapView) {
			List<com.baidu.mapapi.map.Marker> markers = ((com.baidu.mapapi.map.MapView) v).getMap().getMarkers();
			for (int i = 0; i < markers.size(); i++)
				System.out.println(indent + "  marker " + i + " at " + markers.get(i).getPosition().latitude + ","
						+ markers.get(i).getPosition().longitude);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				printViews(g.getChildAt(i), indent);
		}
	}

	private String describe(View v) {
		StringBuilder sb = new StringBuilder();
		String id = idName(v);
		sb.append(String.format("%-24s %s", id == null ? "-" : id, v.getClass().getSimpleName()));
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			sb.append(" \"").append(t.getText()).append('"');
			if (v instanceof EditText && t.getText().length() == 0 && t.getHint() != null)
				sb.append(" (hint \"").append(t.getHint()).append("\")");
		} else if (v instanceof AdapterView) {
			sb.append(" items=").append(((AdapterView<?>) v).getCount());
		} else if (v instanceof ImageView) {
			sb.append(" (image)");
		}
		if (!v.isEnabled())
			sb.append(" [disabled]");
		return sb.toString();
	}

	private String idName(View v) {
		if (v.getId() == View.NO_ID)
			return null;
		try {
			String pkg = v.getResources().getResourcePackageName(v.getId());
			String name = v.getResources().getResourceEntryName(v.getId());
			return "android".equals(pkg) ? "android:" + name : name;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static AdapterView<?> adapterView(View v) {
		if (v instanceof AdapterView)
			return (AdapterView<?>) v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				AdapterView<?> f = adapterView(g.getChildAt(i));
				if (f != null)
					return f;
			}
		}
		return null;
	}

	private static String unquote(String s) {
		s = s.trim();
		if (s.length() >= 2 && (s.startsWith("\"") && s.endsWith("\"") || s.startsWith("'") && s.endsWith("'")))
			return s.substring(1, s.length() - 1);
		return s;
	}

	/** Draws the activity's window (and an open dialog over it) into a PNG. */
	private void screenshot(Activity a, Dialog d) throws IOException {
		View decor = a.getWindow().getDecorView();
		DisplayMetrics dm = a.getResources().getDisplayMetrics();
		int w = dm.widthPixels, h = dm.heightPixels;
		if (decor.getWidth() != w || decor.getHeight() != h) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, w, h);
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.WHITE);
		decor.draw(canvas);
		if (d != null) {
			canvas.drawColor(0x99000000);
			View dv = d.getWindow().getDecorView();
			if (dv.getWidth() == 0 || dv.getHeight() == 0) {
				dv.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
				dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
			}
			canvas.save();
			canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
			dv.draw(canvas);
			canvas.restore();
		}
		File dir = screensDir();
		dir.mkdirs();
		File f = new File(dir, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screen: " + f.getPath() + " (" + w + "x" + h + ")");
	}

	/** screens/ in the build directory (found from the filtered test_config.properties). */
	private File screensDir() {
		if (screensDir != null)
			return screensDir;
		File build = new File("target");
		try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
			if (in != null) {
				Properties p = new Properties();
				p.load(in);
				String apk = p.getProperty("android_resource_apk");
				if (apk != null && !apk.contains("${"))
					build = new File(apk).getParentFile().getParentFile();
			}
		} catch (IOException e) {
			// keep target/
		}
		screensDir = new File(build, "screens");
		return screensDir;
	}
}
