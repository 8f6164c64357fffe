/*
 * Tests the app the way the game calls it, through CppInterface. Results are checked through
 * Robolectric shadows: dialogs, toasts, started intents, and log entries under the tag "game" that
 * record calls back into the game. Each test starts with a fresh Legend and a cleared log. Because
 * UI work is posted to the main looper, tests call idle() before inspecting dialogs, and again
 * after clicking.
 */
package com.lanvanix.Ultraman;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.operator.pay.PaySdk;
import com.sun.net.httpserver.HttpServer;

import org.brironor.lib.CppInterface;
import org.brironor.lib.JavaInterface;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LegendTest {
	private Legend legend;

	@Before
	public void start() {
		// Runs onCreate again, which replaces Legend's static context and handler for this test.
		legend = Robolectric.setupActivity(Legend.class);
		// Removes startup logs so that game() sees only this test's calls.
		ShadowLog.clear();
	}

	private static void idle() {
		// Runs pending posted Runnables; without this, posted dialogs have not been shown yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	private static String game() {
		String text = "";
		// Appends ";" after every message, so two calls produce "a;b;".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			text += item.msg + ";";
		}
		return text;
	}

	@Test
	public void startRunsJavaCode() {
		CppInterface.CppRunJavaCode();
		assertEquals("UIJava run code", ShadowLog.getLogsForTag("Cocos2d-x info").get(0).msg);
	}

	@Test
	public void updateSavesApkAndOpensInstaller() throws Exception {
		// Port 0 lets the system choose a free port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			// The declared length of 3 matches the three bytes written.
			exchange.sendResponseHeaders(200, 3);
			exchange.getResponseBody().write(new byte[] { 1, 2, 3 });
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			download(url + "/game.apk");
			Intent intent = shadowOf(legend).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("application/vnd.android.package-archive", intent.getType());
			// The installer intent points at a file whose bytes must equal those the server sent.
			assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(intent.getData().getPath()).toPath()));
			// No context handles this path, so the server answers 404, and no activity may be
			// started.
			download(url + "/missing.apk");
			assertNull(shadowOf(legend).getNextStartedActivity());
		} finally {
			server.stop(0);
		}
	}

	// 下载，等进度对话框的窗口关掉
	private static void download(String url) throws Exception {
		CppInterface.InitApkDownloadUrl(url);
		CppInterface.gotoDownloadApk();
		idle();
		View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Waits up to 100 × 50 ms = 5 s for the progress window to detach, idling on each turn so
		// the posted dismissal can run.
		for (int i = 0; i < 100 && window.isAttachedToWindow(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertFalse(window.isAttachedToWindow());
	}

	@Test
	public void memoryIsFormatted() {
		String memory = CppInterface.GetPhoneMemoryInfo();
		// Accepts, for example, "512 MB" or "1.5 GB".
		assertTrue(memory, memory.matches("[\\d.]+ [MG]B"));
	}

	@Test
	public void dailyLoginCountsDays() throws Exception {
		// After "null", the first call is expected to return 1 and a second call on the same day
		// 0. A date one day back gives 2, and three days back drops to 1.
		JavaInterface.SetTimeToXmlFile("null");
		assertEquals("1", CppInterface.GetSystemDate());
		assertEquals("0", CppInterface.GetSystemDate());
		JavaInterface.SetTimeToXmlFile(daysAgo(1));
		assertEquals("2", CppInterface.GetSystemDate());
		JavaInterface.SetTimeToXmlFile(daysAgo(3));
		assertEquals("1", CppInterface.GetSystemDate());
	}

	private static String daysAgo(int days) {
		// The L suffix makes the product a long, so large day counts do not overflow int.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	@Test
	public void sdkNoFollowsSimOperator() {
		// The default shadow SIM operator maps to type 0, so "0" is expected.
		assertEquals("0", CppInterface.InitSDKNo("11,22,33"));
		shadowOf(legend.getSystemService(TelephonyManager.class)).setSimOperator("46001");
		// operatorType is only computed in onCreate, so a new Activity is needed. "46001" gives
		// type 2, which picks 22.
		Robolectric.setupActivity(Legend.class);
		assertEquals("22", CppInterface.InitSDKNo("11,22,33"));
	}

	@Test
	public void payAsksThenTellsGame() {
		// The test expects the text passed to InitErciquerenText to become the confirmation
		// message.
		CppInterface.SetIsShowPayDialog(true);
		CppInterface.InitErciquerenText("确认购买？");
		CppInterface.Pay(3);
		idle();
		assertEquals("确认购买？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		// The stub reports unpaid, so confirming still yields result 0.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("pay 3 result 0;", game());
		// Sets the stub's private flag so that later payments report paid.
		ReflectionHelpers.setStaticField(PaySdk.class, "paid", true);
		try {
			CppInterface.Pay(4);
			idle();
			// Cancelling reports 0 even though the stub would now pay.
			click(AlertDialog.BUTTON_NEGATIVE);
			CppInterface.SetIsShowPayDialog(false);
			// With the dialog off, Pay goes straight to payment and reports 1.
			CppInterface.Pay(5);
			idle();
			assertEquals("pay 3 result 0;pay 4 result 0;pay 5 result 1;", game());
		} finally {
			// The field is static and outlives this test, so it is reset.
			ReflectionHelpers.setStaticField(PaySdk.class, "paid", false);
		}
	}

	@Test
	public void exitAsksFirst() {
		CppInterface.ExitAppDialog();
		idle();
		// Cancel has no listener, so nothing reaches the game and the Activity keeps running.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(legend.isFinishing());
		assertEquals("", game());
		CppInterface.ExitAppDialog();
		idle();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(legend.isFinishing());
		assertEquals("exitApp;", game());
	}

	@Test
	public void labelsReachGameWithIndex() {
		CppInterface.InitLabelText("你好，世界。#要吗？");
		CppInterface.DoSomethingWhenGameStar1t();
		// Full-width punctuation is expected to arrive in ASCII form, and each label twice: once
		// from InitLabelText and once from DoSomethingWhenGameStar1t.
		assertEquals("label 0: 你好,世界.;label 1: 要吗?;label 0: 你好,世界.;label 1: 要吗?;", game());
	}

	@Test
	public void jsonGivesDataOnlyForCodeZero() {
		assertEquals("http://x", CppInterface.JSONToString("{\"code\":\"0\",\"data\":{\"url\":\"http://x\"}}", "url"));
		// Only code "0" yields the data; any other code, or text that is not JSON, gives "".
		assertEquals("", CppInterface.JSONToString("{\"code\":\"1\",\"data\":{\"url\":\"http://x\"}}", "url"));
		assertEquals("", CppInterface.JSONToString("<html>", "url"));
	}

	@Test
	public void messageProgressAndDialer() {
		CppInterface.ShowMessageBox("你好");
		CppInterface.ShowProgressDialog();
		idle();
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		CppInterface.HideProgressDialog();
		// The second hide must do nothing rather than fail.
		CppInterface.HideProgressDialog();
		idle();
		assertFalse(progress.isShowing());
		// Expects a DIAL intent to be started with a tel: URI.
		CppInterface.CallPhoneServer();
		Intent intent = shadowOf(legend).getNextStartedActivity();
		assertEquals("android.intent.action.DIAL", intent.getAction());
		assertEquals("tel:5550123", intent.getDataString());
	}
}
