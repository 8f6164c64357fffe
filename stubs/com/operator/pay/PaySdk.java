/*
 * Stand-in for the operator's payment SDK: the billing service is not rebuilt here.
 * It holds only what SpendControl calls, and always answers unpaid through the callback.
 */
package com.operator.pay;

import android.content.Context;

public class PaySdk {
	public interface PayCallback {
		void onResult(boolean paid);
	}

	private static boolean paid = false; // only a test sets it to paid

	public static void pay(Context context, int sdkNo, int payCode, PayCallback callback) {
		callback.onResult(paid);
	}
}
