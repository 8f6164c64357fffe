/*
 * Acts as the game's Activity. Loading the class loads the native library. onCreate publishes the
 * Activity and a Handler in statics that the other classes post UI work through, and sorts the SIM
 * operator into operatorType.
 */
package com.lanvanix.Ultraman;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

public class Legend extends Activity {
	public static Handler handlerForPublic = null;
	public static int operatorType = 0; // 运营商：1 移动，2 联通，3 电信，0 未知
	private static Legend context = null;

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Handler() binds to the looper of the thread running onCreate, so every posted Runnable
		// runs on that thread.
		handlerForPublic = new Handler();
		String sim = "" + ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperator();
		// "46001" matches the second pattern and gives 2, and "46011" matches the third and gives
		// 3. The "" + prefix turns a null operator into the text "null", which matches nothing and
		// gives 0.
		operatorType = sim.matches("4600[027]") ? 1 : sim.matches("4600[16]") ? 2 : sim.matches("460(0[35]|11)") ? 3 : 0;
	}

	public static Legend getContext() {
		return context;
	}

	/**
	 * Posting puts SpendControl.Pay and its dialog on the handler's thread.
	 */
	public static void Pay(final int payType) {
		handlerForPublic.post(new Runnable() {
			@Override
			public void run() {
				SpendControl.Pay(payType);
			}
		});
	}
}
