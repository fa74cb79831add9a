/*
 * Builds a simple confirm dialog. The nested Builder collects the title, the message and up to two
 * button texts with their listeners through chained setters. create() then inflates
 * R.layout.dialog_custom, fills it in and returns a CustomDialog with no window title. A button
 * whose text was never set is hidden. Clicking a button forwards the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to that button's stored listener. create() does not show the dialog, so the
 * caller still has to call show().
 */
package com.sollaro.kt56info.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.R;

/**
 * 自定义提示对话框：标题、内容、确定和取消按钮，由Builder创建
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 设置确定按钮的文字和监听器
		 */
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮的文字和监听器
		 */
		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 创建对话框，没有设置文字的按钮不显示
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// Android requires this call before setContentView at the end of create(), or it
			// throws. It removes the system title bar, so only the layout's own title view shows.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
			((TextView) layout.findViewById(R.id.dialog_title_tv)).setText(title);
			((TextView) layout.findViewById(R.id.dialog_message_tv)).setText(message);

			Button positiveButton = (Button) layout.findViewById(R.id.dialog_positive_btn);
			// Only the text decides whether the button is visible: a listener passed together with
			// null text is kept, but its button is hidden.
			if (positiveButtonText != null) {
				positiveButton.setText(positiveButtonText);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The click does not dismiss the dialog here. The listener receives the
						// dialog so that it can dismiss it.
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			} else {
				positiveButton.setVisibility(View.GONE);
			}

			Button negativeButton = (Button) layout.findViewById(R.id.dialog_negative_btn);
			if (negativeButtonText != null) {
				negativeButton.setText(negativeButtonText);
				negativeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				});
			} else {
				negativeButton.setVisibility(View.GONE);
			}

			dialog.setContentView(layout);
			return dialog;
		}
	}
}
