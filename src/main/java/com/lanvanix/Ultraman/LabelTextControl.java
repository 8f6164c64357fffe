/*
 * Sends each label segment back to the game together with its index.
 */
package com.lanvanix.Ultraman;

import org.brironor.lib.JavaInterface;

public class LabelTextControl {
	// 游戏传来的标签文字以 "#" 分隔，每一段连同它的序号(从0起)交回游戏
	public static void SplitLabelString(String text) {
		// split drops trailing empty segments, so "a#b#" gives two labels, indexes 0 and 1.
		String[] parts = text.split("#");
		for (int i = 0; i < parts.length; i++) {
			JavaInterface.SetDialogLabelText(parts[i], i);
		}
	}
}
