/*
 * Downloads an APK from a URL into external storage, or into the app's files directory when no SD
 * card is mounted, and then opens it with the package installer. DownLoadApk prepares the target
 * file and shows a non-cancelable horizontal progress dialog on the calling thread. A worker
 * thread then streams the body in 1 KB chunks, advances the dialog and finally hands the file to
 * openFile. The URL, path and dialog live in static fields shared with that thread, so a second
 * call before the first finishes overwrites them.
 */
package com.lanvanix.Ultraman;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateApk {
	
	private static ProgressDialog m_pDialog = null;
	private static String m_Url = "";
	private static String m_FileName = "";
	private static File m_File = null;
	
	
	public static void DownLoadApk(String urlDownload) {
		m_Url = urlDownload;
		// 判断SD卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		String savePath = "";
		if (sdCardExist) {
			savePath = Environment.getExternalStorageDirectory() + "/ArcadeRaidenDownload/";// 定义保存的路径
		} else {
			// 没有SD卡，就放在机身存储内部
			savePath = Legend.getContext().getFilesDir().getPath() + "/";
		}

		// 检测保存目录是否存在，不存在则创建
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs();
		}

		// 截取下载文件的名字，从文件字符串中最后一个 ‘/’开始
		String fileName = urlDownload.substring(urlDownload.lastIndexOf("/") + 1);
		fileName = savePath + fileName;// 保存文件的完整路径
		
		final File myFile = new File(fileName);
		m_File = myFile;
		m_FileName = fileName;
		if (myFile.exists()) {
			myFile.delete();
		}

		m_pDialog = new ProgressDialog(Legend.getContext());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_pDialog.setTitle("游戏更新");
		m_pDialog.setMessage("下载进度");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(false);
		m_pDialog.show();
		
		// 启动一个线程，用于下载文件
		new Thread() {
			@Override
			public void run() {
				try {
					URL url = new URL(m_Url);

					URLConnection con = url.openConnection();

					int contentLength = con.getContentLength(); // 获取文件长度
					// The dialog maximum is the length the server declares; URLConnection reports
					// -1 when that length is unknown.
					m_pDialog.setMax(contentLength);
					InputStream is = con.getInputStream(); // 打开文件流

					byte[] bs = new byte[1024];
					// 每次读入到buf的字节数
					int len;
					int contentL = 0;
					OutputStream os = new FileOutputStream(m_FileName);
					// 开始读入
					while ((len = is.read(bs)) != -1) {
						os.write(bs, 0, len);
						// contentLength counts down the remaining bytes only for the log line,
						// while contentL counts up and drives the progress bar.
						contentLength -= len;
						System.out.println("len  ======   " + String.valueOf(contentLength) + "????");
						contentL += len;
						m_pDialog.setProgress(contentL);
					}

					// The file is made world-readable so the installer process can open it even
					// when it sits in private internal storage.
					m_File.setReadable(true, false); // 安装程序要能读机身存储里的文件
					openFile(m_File);
					os.close(); // 关闭流
					is.close(); // 关闭流
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				m_pDialog.dismiss();
				
			}
		}.start();
	}

	private static void openFile(File file) {
		Log.e("OpenFile", file.getName());
		Intent intent = new Intent();
		// This flag is required because the context starting the installer is not an Activity's
		// own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		
		intent.setDataAndType(Uri.fromFile(file), type);
		Legend.getContext().startActivity(intent);
	}

}
