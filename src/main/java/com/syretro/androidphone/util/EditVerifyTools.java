package com.syretro.androidphone.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 输入限制: each method lets an EditText take only its kind of characters, at most maxLen of
 * them; what is refused is dropped with a toast.
 */
public class EditVerifyTools {

	/** 手机号码: digits. */
	public static void inputUserPhoneNumConfine(Context context, EditText editText, int maxLen) {
		confine(context, editText, maxLen, "[0-9]", "手机号码只能输入数字");
	}

	/** 用户名: letters, digits and underscores. */
	public static void inputUserNameConfine(Context context, EditText editText, int maxLen) {
		confine(context, editText, maxLen, "[a-zA-Z0-9_]", "用户名只能输入字母、数字和下划线");
	}

	/** 密码: visible ASCII characters, no spaces. */
	public static void inputPasswordConfine(Context context, EditText editText, int maxLen) {
		confine(context, editText, maxLen, "[\\x21-\\x7e]", "密码只能输入字母、数字和符号");
	}

	/** 数字和字母 (gateway and device codes). */
	public static void inputNumEnchar(Context context, EditText editText, int maxLen) {
		confine(context, editText, maxLen, "[a-zA-Z0-9]", "只能输入字母和数字");
	}

	/** 名称: Chinese characters, letters and digits. */
	public static void inputNumchar(Context context, EditText editText, int maxLen) {
		confine(context, editText, maxLen, "[a-zA-Z0-9\\u4e00-\\u9fa5]", "只能输入汉字、字母和数字");
	}

	private static void confine(final Context context, EditText editText, final int maxLen,
			final String allowed, final String refusedHint) {
		editText.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				StringBuilder kept = new StringBuilder();
				boolean refused = false;
				for (int i = start; i < end; i++) {
					if (String.valueOf(source.charAt(i)).matches(allowed)) {
						kept.append(source.charAt(i));
					} else {
						refused = true;
					}
				}
				int room = maxLen - (dest.length() - (dend - dstart));
				boolean tooLong = kept.length() > room;
				if (tooLong) {
					kept.setLength(Math.max(room, 0));
					Toast.makeText(context, "最多输入" + maxLen + "个字符", Toast.LENGTH_SHORT).show();
				} else if (refused) {
					Toast.makeText(context, refusedHint, Toast.LENGTH_SHORT).show();
				}
				return refused || tooLong ? kept : null;
			}
		} });
	}
}
