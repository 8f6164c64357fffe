/*
 * Shows Android UI for the game from any thread by posting each step to Legend.handlerForPublic,
 * so Legend.onCreate must have run first. The progress dialog lives in m_pDialog between
 * ShowProgressDialog and HideProgressDialog. ShowConfirmDialog is the one method that does not
 * post. Its callers must already be on the handler's thread: ExitAppDialog posts itself, and
 * SpendControl.Pay is reached through Legend.Pay. SpendControl reads warnnigText as the payment
 * confirmation text.
 */
package com.lanvanix.Ultraman;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import org.brironor.lib.JavaInterface;

public class DialogControl {
	/**
	 * Set and cleared only inside posted runnables, so a show and a later hide run in the order
	 * they were posted.
	 */
	private static ProgressDialog m_pDialog = null;
	static String warnnigText = "";

	public static void showToastDialog(final String str) {
		Legend.handlerForPublic.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Legend.getContext(), str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void ShowProgressDialog() {
		Legend.handlerForPublic.post(new Runnable() {
			@Override
			public void run() {
				m_pDialog = ProgressDialog.show(Legend.getContext(), "", "请稍候...", true);
			}
		});
	}

	public static void HideProgressDialog() {
		Legend.handlerForPublic.post(new Runnable() {
			@Override
			public void run() {
				if (m_pDialog != null) {
					m_pDialog.dismiss();
					// Clearing the field makes a second HideProgressDialog do nothing, which the
					// tests rely on.
					m_pDialog = null;
				}
			}
		});
	}

	public static void ExitAppDialog() {
		Legend.handlerForPublic.post(new Runnable() {
			@Override
			public void run() {
				// Cancel has a null listener, so it only closes the dialog. Confirm tells the game
				// first, then finishes the Activity.
				ShowConfirmDialog("确定要退出游戏吗？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						JavaInterface.exitApp();
						Legend.getContext().finish();
					}
				}, null);
			}
		});
	}

	public static void InitWarnnigText(String text) {
		warnnigText = text;
	}

	/**
	 * setCancelable(false) stops the back key from closing the dialog, so one of the two buttons
	 * always decides the outcome.
	 */
	static void ShowConfirmDialog(String text, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
		new AlertDialog.Builder(Legend.getContext()).setTitle("提示").setMessage(text).setCancelable(false)
				.setPositiveButton("确定", yes).setNegativeButton("取消", no).show();
	}
}
