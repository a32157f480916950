/*
 * Normalizes punctuation in user text. ToDBC maps full-width characters to half-width by code
 * point, while StringFilter turns several half-width marks into full-width ones, drops 『 and 』 and
 * trims the result.
 */
package com.app.hs.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FormatSymbol {
	/**
	 * 将全角的符号替换为半角 例如，把"ABCD！?", 转成"ABCD!?"
	 * 
	 * @param src
	 * @return
	 */
	public static String ToDBC(String src) {
		char[] c = src.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) { // 全角空格
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375) { // 其他全角字符 65281 - 65374
				// Full-width forms sit 65248 above their ASCII peers, so '！' (65281) becomes '!'
				// (33).
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
	/**
	 * 过滤一些平常不经意输入的特殊字符
	 * @return
	 */
	public static String StringFilter(String str) throws PatternSyntaxException {
		String s = str;
		// 全角方括号替换为半角
		s = s.replaceAll("【", "[");
		s = s.replaceAll("】", "]");
		// 半角标点替换为全角
		s = s.replaceAll("!", "！");
		s = s.replace(";", "；");
		s = s.replace(".", "．");
		s = s.replace(":", "：");
		s = s.replace("?", "？");
		s = s.replace(",", "，");
		s = s.replace(" ", "　");
		s = s.replace("", "　");
		String regEx = "[『』]"; // 清除掉这些符号
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		// trim drops only chars up to U+0020, so any full-width spaces made above stay at the
		// ends.
		return m.replaceAll("").trim(); // 这里把想要清空的字符替换成""就行了
	}
}
