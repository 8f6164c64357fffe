/*
 * Declares the native methods that Java code uses to reach the game's C++ side: the saved date and
 * counter, pay settings, game results, music and level flags, and dialog text. Only
 * SetDialogLabelText has a Java body, which normalizes the text before handing it on.
 */
package org.brironor.lib;

import android.util.Log;

/*
 * 保存JNI接口
 */
public class JavaInterface {

	public static native void ShowDialogForUpdateApk();
	public static native void CloseAppInGivenTime();
	public static native void SetOperatorType(int operatorType);
	public static native void exitApp();

	public static native void SetTimeToXmlFile(String date);
	
	public static native String GetTimeFromXmlFile();

	public static native void SetLogicToFile(int logic);
	
	public static native int GetLogicFromFile();

	public static native void SetPayType(String type);
	
	public static native String GetPayType();
	
	public static native void SetPayMoneyCount(int level);
	
	public static native int GetPayMoneyCount();
	
	public static native void InitGameDataFromJava(String data);
	
	public static native void BackToMainHome();

	public static native void GameContinue(int playerLevel,
			boolean isAchievement, String isPerfectlevel,
			float gameRunSecondTime, String mainPlayerName,
			String mainPlayerJob, String mainPlayerType, int isFinish,
			String cjString, String herType, String heartType,
			String heartSongsName, boolean isLocalMusic, String recordString);
	
	public static native void SetIsAddLifeOneCent(boolean life, int addCount);
	
	public static native void SendPayPropDataToHttp(String orderId, int type, float price, String serviceCode,
	String operatorType, int payResult, String appKey);
	
	public static native void SetSendToHttpSuccess(boolean result);
	
	public static native void SetIsPlayMusic(boolean music);
	
	public static native void SetLockLevelDefault(boolean lock);
	
	private static native void SetDialogLabelText(int type, String string);
	
	/**
	 * Replaces full-width quotes, comma, full stop and question mark with ASCII ones, so “好”。
	 * becomes "好"., then calls the private native overload, whose parameters come in the opposite
	 * order.
	 */
	public static void SetDialogLabelText(String str, int type) {
		// 把字符串里的中文标点替换成英文标点
		str = str.replace("“", "\"");
		str = str.replace("”", "\"");
		str = str.replace("，", ",");
		str = str.replace("。", ".");
		str = str.replace("？", "?");
		Log.i("Label Text", str);
		SetDialogLabelText(type, str);
	}
}
