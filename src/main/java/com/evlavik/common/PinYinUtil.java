/*
 * Orders strings by the pinyin of each character: lowercase, tone as a digit, ü written as v.
 */
package com.evlavik.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 按拼音排序
 */
public class PinYinUtil {

	/**
	 * Configured once in the static block and only read after that.
	 */
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 逐字比较两个字符串的拼音（非汉字按字符本身比较），前缀相同时短的在前
	 */
	public static int comparatorWord(String word1, String word2) {
		int length = Math.min(word1.length(), word2.length());
		for (int i = 0; i < length; i++) {
			// Pinyin strings compare as text, so tone digits count: "ma1" sorts before "ma3". A
			// character with several readings uses only its first.
			int result = toPinYin(word1.charAt(i)).compareTo(toPinYin(word2.charAt(i)));
			if (result != 0) {
				return result;
			}
		}
		// When one string is a prefix of the other, the shorter comes first: "ab" against "abc"
		// gives -1.
		return word1.length() - word2.length();
	}

	private static String toPinYin(char c) {
		String[] pinyin;
		try {
			pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			pinyin = null;
		}
		// A character with no pinyin compares as itself. Uppercase "A" therefore sorts before any
		// lowercase pinyin.
		return pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0];
	}
}
