package com.sytadex.lib;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤输入的特殊字符: rejects emoji and other symbol characters, lets letters, digits, CJK text,
 * punctuation (e-mail's @ and .) and spaces through.
 */
public class LZInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL
                    || type == Character.PRIVATE_USE) {
                return "";
            }
        }
        return null;
    }
}
