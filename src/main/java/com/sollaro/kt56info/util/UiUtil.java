/*
 * Builds toasts and alert dialogs, shows and hides one shared progress dialog, hides the soft
 * keyboard and sizes list and grid views to their full content height. The progress dialog lives
 * in a static field, so each new show replaces the previous one. The dialog builders return
 * dialogs that are created but not shown; the variants taking View.OnClickListener adapt those
 * listeners through toDialogListener, so each callback receives the clicked button.
 */
package com.sollaro.kt56info.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

/**
 * 界面工具：提示、对话框、进度条、软键盘、列表高度
 */
public class UiUtil {

	// 当前显示的进度框
	private static ProgressDialog mProgressDialog;

	/**
	 * 提示
	 */
	public static Toast makeText(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}

	/**
	 * 短提示
	 */
	public static Toast messageTip(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示进度框，已有的先关闭
	 */
	public static void showProgressBar(Context context, String message) {
		// Closing any earlier dialog first keeps only one dialog reachable through the shared
		// field; otherwise the old one would stay on screen with nothing left to dismiss it.
		hideProgressBar();
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage(message);
		// Touches outside don't dismiss it, but cancelable is left at its default, so the back key
		// can still cancel it.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	/**
	 * 关闭进度框
	 */
	public static void hideProgressBar() {
		if (mProgressDialog != null) {
			// The dialog may already be gone, for example after a back press, so it is dismissed
			// only while showing; the field is cleared either way.
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(Context context) {
		// Only an Activity has a focused view and a window, so other contexts are ignored.
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hiding the keyboard needs the focused view's window token; with nothing focused, the
			// window's soft input state is set to hidden instead.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} else {
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}

	/**
	 * 提示对话框，只有“确定”按钮
	 */
	public static Dialog createDialog(Context context, String message) {
		return new AlertDialog.Builder(context).setTitle("提示")
				.setMessage(message).setPositiveButton("确定", null).create();
	}

	/**
	 * 提示对话框，“确定”执行listener，“取消”关闭
	 */
	public static Dialog createDialog(Context context, String message,
			View.OnClickListener listener) {
		return showTwoBtnDialog(context, message, "确定", "取消", listener, null);
	}

	/**
	 * 两个按钮的对话框：“确定”执行listener，“取消”关闭
	 */
	public static Dialog showTwoBtnDialog(Context context, String message,
			View.OnClickListener listener) {
		return showTwoBtnDialog(context, message, "确定", "取消", listener, null);
	}

	/**
	 * 两个按钮的对话框；按钮点击后对话框关闭，cancelListener为null时“取消”只关闭
	 */
	public static Dialog showTwoBtnDialog(Context context, String message,
			String okText, String cancelText,
			View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		// Both listeners go through toDialogListener, so a null one leaves a button that only
		// closes the dialog.
		return new AlertDialog.Builder(context).setTitle("提示")
				.setMessage(message)
				.setPositiveButton(okText, toDialogListener(okListener))
				.setNegativeButton(cancelText, toDialogListener(cancelListener))
				.create();
	}

	/**
	 * 一个按钮的对话框
	 */
	public static Dialog showOneBtnCusDialog(Context context, String title,
			String message, String btnText,
			DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message).setPositiveButton(btnText, listener)
				.create();
	}

	/**
	 * 两个按钮的对话框，取消按钮只关闭对话框
	 */
	public static Dialog showTwoBtnCusDialog(Context context, String title,
			String message, String okText, String cancelText,
			DialogInterface.OnClickListener okListener) {
		return showTwoBtnCusDialog(context, title, message, okText, cancelText,
				okListener, null);
	}

	/**
	 * 两个按钮的对话框
	 */
	public static Dialog showTwoBtnCusDialog(Context context, String title,
			String message, String okText, String cancelText,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		return new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message).setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener).create();
	}

	/**
	 * 按所有子项的高度设置ListView的高度（嵌在ScrollView中时使用）
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is inflated fresh and measured with 0 specs (UNSPECIFIED); three 40px rows with
		// a 2px divider give 40*3 + 2*2 = 124.
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count - 1; max keeps an empty adapter at 0 instead
		// of minus one divider.
		params.height = totalHeight + listView.getDividerHeight()
				* Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * 按所有行的高度设置GridView的高度（嵌在ScrollView中时使用）
	 */
	public static void setGridViewHeight(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// A column count below one is treated as one, so the row division below never divides by
		// zero.
		int columns = Math.max(gridView.getNumColumns(), 1);
		int count = adapter.getCount();
		// Ceiling division: 7 items in 3 columns give (7+2)/3 = 3 rows, the last holding one item.
		int rows = (count + columns - 1) / columns;
		int totalHeight = 0;
		for (int row = 0; row < rows; row++) {
			// 每行取最高的子项
			int rowHeight = 0;
			// The bound stops at count, so the last, partly filled row reads no index past the
			// adapter.
			for (int i = row * columns; i < Math.min(count, (row + 1) * columns); i++) {
				View item = adapter.getView(i, null, gridView);
				item.measure(0, 0);
				rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
			}
			totalHeight += rowHeight;
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Spacing is added once between each pair of rows: 3 rows of 100px with 10px spacing give
		// 300 + 20 = 320.
		params.height = totalHeight + gridView.getVerticalSpacing()
				* Math.max(rows - 1, 0);
		gridView.setLayoutParams(params);
	}

	/**
	 * 按钮的View.OnClickListener转为对话框按钮的监听，参数为被点击的按钮
	 */
	private static DialogInterface.OnClickListener toDialogListener(
			final View.OnClickListener listener) {
		// A null dialog listener makes the button only dismiss the dialog.
		if (listener == null) {
			return null;
		}
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is a button constant such as BUTTON_POSITIVE; getButton maps it back to
				// the Button view handed to the View listener.
				listener.onClick(((AlertDialog) dialog).getButton(which));
			}
		};
	}
}
