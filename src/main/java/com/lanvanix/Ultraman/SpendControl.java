/*
 * Turns a game payment request into a payment SDK call and always reports an outcome back to the
 * game. InitSDKNo must run first, because it picks paySDKNo from Legend.operatorType. Pay builds a
 * single listener that serves both buttons. It either shows it behind a confirmation dialog
 * carrying DialogControl.warnnigText, or invokes it directly as though confirmed. Every path ends
 * in SendPayResult.
 */
package com.lanvanix.Ultraman;

import android.content.DialogInterface;

import com.operator.pay.PaySdk;

import org.brironor.lib.JavaInterface;

public class SpendControl {
	public static boolean isShowPayDialog = false;
	public static int paySDKNo = 0;

	// str 是各运营商的支付SDK号，按 移动,联通,电信 的顺序以 "," 分隔，如 "1,2,3"；未知运营商为 0
	public static void InitSDKNo(String str, int operatorType) {
		String[] sdkNo = str.split(",");
		// With "11,22,33" and operatorType 2, index 1 is used and the result is 22. Type 0, or a
		// type larger than the number of entries, gives 0. A non-numeric entry throws
		// NumberFormatException.
		paySDKNo = operatorType > 0 && operatorType <= sdkNo.length ? Integer.parseInt(sdkNo[operatorType - 1].trim()) : 0;
	}

	public static void Pay(final int payType) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					PaySdk.pay(Legend.getContext(), paySDKNo, payType, new PaySdk.PayCallback() {
						@Override
						public void onResult(boolean paid) {
							SendPayResult(payType, paid ? 1 : 0);
						}
					});
				} else {
					// The cancel button, or any other value of which, counts as unpaid.
					SendPayResult(payType, 0);
				}
			}
		};
		if (isShowPayDialog) {
			DialogControl.ShowConfirmDialog(DialogControl.warnnigText, listener, listener);
		} else {
			// The listener never reads the dialog, so passing null is harmless.
			listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
		}
	}

	// payResult：1 已支付，0 未支付(含取消)
	private static void SendPayResult(int payType, int payResult) {
		// paySDKNo and the operator type are sent as strings.
		JavaInterface.SendPayPropDataToHttp("", payType, 0, String.valueOf(paySDKNo), String.valueOf(Legend.operatorType), payResult, "");
	}
}
