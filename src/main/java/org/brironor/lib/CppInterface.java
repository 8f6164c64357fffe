/*
 * Static entry points called from native game code, each forwarding to an app-side helper for
 * payments, dialogs, label text, SDK setup, the update download, memory info and a daily-play
 * counter. Some calls depend on earlier ones storing state. InitApkDownloadUrl must run before
 * gotoDownloadApk, and InitLabelText supplies the text that DoSomethingWhenGameStar1t splits
 * again.
 */
package org.brironor.lib;

import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.lanvanix.Ultraman.DialogControl;
import com.lanvanix.Ultraman.LabelTextControl;
import com.lanvanix.Ultraman.Legend;
import com.lanvanix.Ultraman.MobileDataStatus;
import com.lanvanix.Ultraman.SpendControl;
import com.lanvanix.Ultraman.UpdateApk;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CppInterface {
	private static String apkDownloadUrl = "";
	
	public static void CppRunJavaCode() {
		Log.i("Cocos2d-x info", "UIJava run code");
	}
	
	public static void gotoDownloadApk() {
		// Posts the download to Legend.handlerForPublic rather than running it on the caller's
		// thread, because DownLoadApk creates and shows a dialog.
		Legend.handlerForPublic.post(new Runnable() {			
			@Override
			public void run() {
				UpdateApk.DownLoadApk(apkDownloadUrl);
			}
		});		
	}
	
	public static String GetPhoneMemoryInfo() {
		String line;
		String[] fields;
		long totalMemory = 0L;// 获取系统总内存
		// 初始化系统内存为0，避免内存获取不成功导致报错
		try {
			BufferedReader reader = new BufferedReader(
					new FileReader("/proc/meminfo"), 8192);// 系统内存信息文件

			line = reader.readLine();// 读取meminfo第一行，系统总内存大小

			// The first line has the form "MemTotal: <n> kB", so splitting on whitespace puts the
			// kilobyte count at index 1; for example, 2048 kB becomes 2097152 bytes.
			fields = line.split("\\s+");
			for (String num : fields) {
				Log.i(line, num + "\t");
			}

			totalMemory = Integer.parseInt(fields[1]) * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte

			reader.close();

		} catch (IOException e) {

		}

		// If reading fails, the total stays 0 and a zero size is formatted.
		return Formatter.formatFileSize(Legend.getContext()
				.getBaseContext(), totalMemory);// Byte转换为KB或者MB，内存大小规格化
	}	

	public static void Pay(int payType) {
		Legend.Pay(payType);
	}
	
	/**
	 * Tracks consecutive play days using a date and counter kept in native storage. A gap of one
	 * day increments the counter, a longer gap resets it to 1, and a second call on the same day
	 * returns "0" without saving anything.
	 */
	public static String GetSystemDate() throws ParseException {		
		String durationDate = "";
		int day = 0;
		String lastDay = JavaInterface.GetTimeFromXmlFile(); // 根据键值对得到昨天
		int logic = JavaInterface.GetLogicFromFile();

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String curTime = formatter.format(curDate);

		// The string "null" marks that no date was ever saved, so the streak starts at 1.
		if (lastDay.equals("null")) {
			logic = 1;
		} else {
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(lastDay);
			Date cur = new SimpleDateFormat("yyyy-MM-dd")
					.parse(curTime);

			// Both branches yield the absolute day difference. Rounding copes with days that are
			// 23 or 25 hours long; for example, 23 hours gives 0.958, which rounds to 1.
			if (Math.round((date.getTime() - cur.getTime()) / (double) DateUtils.DAY_IN_MILLIS) > 0) { // 夏令时那天不是24小时，按天取整
				long count = Math.round((date.getTime() - cur.getTime())
						/ (double) DateUtils.DAY_IN_MILLIS);
				durationDate = String.valueOf(count);
				day = Integer.valueOf(durationDate);
			} else {
				long count = Math.round((cur.getTime() - date.getTime())
						/ (double) DateUtils.DAY_IN_MILLIS);
				durationDate = String.valueOf(count);
				day = Integer.valueOf(durationDate);
			}

			if (day == 1) {
				logic += 1;
			} else if (day > 1) {
				logic = 1;
			} else if (day == 0) {
				return "0";
			}
		}
		// This is reached only for a first run or a new day, so the date and counter are saved
		// only when the day changes.
		JavaInterface.SetTimeToXmlFile(curTime); // 将当天的时间保存下来
		JavaInterface.SetLogicToFile(logic);

		return String.valueOf(logic);
	}

	public static void ExitAppDialog() {
		DialogControl.ExitAppDialog();
	}	
	
	public static void DoSomethingWhenGameStar1t() {	
		LabelTextControl.SplitLabelString(strLabelText);
	}
	
	public static String InitSDKNo(final String sdknoStr) {
		SpendControl.InitSDKNo(sdknoStr, Legend.operatorType);
		Log.i("init sdk no", sdknoStr);
		return String.valueOf(SpendControl.paySDKNo);		
	}
	
	private static String strLabelText = "";
	
	public static void InitLabelText(final String labelText) {
		strLabelText = labelText;
		
		LabelTextControl.SplitLabelString(strLabelText);
	}
	
	public static void InitApkDownloadUrl(final String str) {
		apkDownloadUrl = str;
	}
	
	public static void InitErciquerenText(final String waringText) {
		DialogControl.InitWarnnigText(waringText);		
	}
	
	public static String JSONToString(String result, String keyName) {
		return MobileDataStatus.JsonToString("code", "0", "data", result,
				keyName);
	}
	
	public static void ShowMessageBox(final String str) {
		DialogControl.showToastDialog(str);
	}
	
	public static void ShowProgressDialog() {	
		DialogControl.ShowProgressDialog();
	}
	
	public static void SetIsShowPayDialog(boolean isShow) {
		SpendControl.isShowPayDialog = isShow;
	}
	
	public static void HideProgressDialog() {
		DialogControl.HideProgressDialog();
	}
	
	public static void CallPhoneServer() {
		Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:5550123"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Legend.getContext().startActivity(intent);
	}
}
