/*
 * Checks a server for a newer app version and offers to download and install it. checkAppUpdate
 * fetches and parses the version XML on a worker thread, then posts the result to the main looper.
 * There, onUpdateInfo compares it with the installed versionCode and may show the notice dialog.
 * Accepting that dialog runs showNewApkDownloadDialog, which downloads into a cache directory on
 * another thread and then opens the package installer. The singleton keeps the last context and
 * the last parsed Update between these steps.
 */
package com.sollaro.kt56info.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.sollaro.kt56info.Common;
import com.sollaro.kt56info.entity.Update;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用程序更新：从服务器取版本信息（XML，见 entity.Update），有新版本时提示下载安装
 */
public class UpdateManager {

	private static final String TAG = "UpdateManager";
	// 版本信息地址
	private static final String UPDATE_URL = "http://m.freight-app.example/download/update.xml";

	private static UpdateManager updateManager;

	private Context mContext;
	// 最近一次取到的版本信息
	private Update mUpdate;
	/**
	 * Bound to the main looper so that worker threads can hand UI work to it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/**
	 * 检查更新；isShowMsg为true时显示检查中的进度框和“已是最新版本”或失败的提示
	 */
	public void checkAppUpdate(Context context, final boolean isShowMsg) {
		this.mContext = context;
		Common.getInstance().setCheckUpdate(true);
		if (isShowMsg) {
			UiUtil.showProgressBar(context, "正在检测，请稍后...");
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Update update = null;
				// Any failure, network or parsing, is logged and leaves update null, which
				// onUpdateInfo treats as no information.
				try {
					String xml = new AppClient().get(UPDATE_URL);
					update = Update.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
				} catch (Exception e) {
					Log.e(TAG, "checkAppUpdate", e);
				}
				final Update result = update;
				// The result goes to the main thread because onUpdateInfo shows dialogs and
				// toasts.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onUpdateInfo(result, isShowMsg);
					}
				});
			}
		}).start();
	}

	private void onUpdateInfo(Update update, boolean isShowMsg) {
		if (isShowMsg) {
			// Only a check started with isShowMsg opened the shared progress dialog, so only that
			// check closes it.
			UiUtil.hideProgressBar();
		}
		if (update == null) {
			if (isShowMsg) {
				UiUtil.makeText(mContext, "无法获取版本更新信息", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		mUpdate = update;
		// Only a strictly greater code counts: a server code of 12 against an installed 12 is
		// treated as up to date.
		if (update.getVersionCode() > getCurrentVersionCode()) {
			showNoticeDialog();
		} else if (isShowMsg) {
			UiUtil.makeText(mContext, "您当前已经是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	private int getCurrentVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package reads as version 0, so any positive server version then counts as
			// newer.
			return 0;
		}
	}

	/**
	 * 新版本提示；强制更新（compel为1）时只能更新
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage(StringUtil.toString(mUpdate.getUpdateLog()));
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showNewApkDownloadDialog();
			}
		});
		// A compel value of 1 omits the later button and blocks cancelling by back or an outside
		// touch, leaving only the update action.
		if (mUpdate.getCompel() == 1) {
			builder.setCancelable(false);
		} else {
			builder.setNegativeButton("以后再说", null);
		}
		builder.create().show();
	}

	/**
	 * 下载新版本安装包（带进度），完成后打开安装
	 */
	public void showNewApkDownloadDialog() {
		if (mContext == null) {
			return;
		}
		if (mUpdate == null || StringUtil.isEmpty(mUpdate.getDownloadUrl())) {
			UiUtil.makeText(mContext, "无法获取下载地址", Toast.LENGTH_SHORT).show();
			return;
		}
		final String apkUrl = mUpdate.getDownloadUrl();
		// The file takes the URL's last path segment as its name (a URL ending in /app-2.apk gives
		// app-2.apk) and goes into the external cache dir, or the internal one when external is
		// unavailable.
		final File apkFile = new File(mContext.getExternalCacheDir() != null
				? mContext.getExternalCacheDir() : mContext.getCacheDir(),
				apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
		final ProgressDialog progress = new ProgressDialog(mContext);
		progress.setTitle("正在下载新版本");
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMax(100);
		progress.setCancelable(false);
		progress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = download(apkUrl, apkFile, progress);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						if (ok) {
							installApk(apkFile);
						} else {
							UiUtil.makeText(mContext, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	private boolean download(String apkUrl, File apkFile, final ProgressDialog progress) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200 fails before the file is opened.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength is -1 when the length is unknown; then no percentage is posted and
			// the bar stays at 0.
			final int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apkFile);
			try {
				byte[] buffer = new byte[8192];
				int count = 0;
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					count += len;
					if (length > 0) {
						// Long arithmetic keeps count * 100 from overflowing int for files above
						// about 21 MB; 4096 of 8192 bytes gives 50.
						final int percent = (int) (count * 100L / length);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								progress.setProgress(percent);
							}
						});
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "download " + apkUrl, e);
			// Removes the partial file, so none is left behind after a failed download.
			apkFile.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_ACTIVITY_NEW_TASK lets the installer start even when the stored context is not an
		// Activity.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
