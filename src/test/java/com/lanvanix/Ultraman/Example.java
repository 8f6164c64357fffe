/*
 * Runs a smoke check in Robolectric: it starts Legend, then calls the game-facing entry points
 * with sample inputs and prints the answers instead of asserting them.
 */
package com.lanvanix.Ultraman;

import org.brironor.lib.CppInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// 启动：在 Robolectric 里运行 Legend，像游戏启动时那样用示例值调用 CppInterface，并打印回答
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void start() throws Exception {
		// Sends android Log output to stdout, so messages logged during the calls are visible.
		ShadowLog.stream = System.out;
		// Must come before the calls, because they depend on the context and handler that onCreate
		// sets.
		Robolectric.setupActivity(Legend.class);
		CppInterface.CppRunJavaCode();
		System.out.println("memory: " + CppInterface.GetPhoneMemoryInfo());
		System.out.println("login: " + CppInterface.GetSystemDate());
		System.out.println("sdk no: " + CppInterface.InitSDKNo("1,2,3"));
		System.out.println("url: " + CppInterface.JSONToString("{\"code\":\"0\",\"data\":{\"url\":\"http://x/a.apk\"}}", "url"));
		CppInterface.InitLabelText("开始游戏#退出，再见。");
	}
}
