/*
 * Splits text into consecutive chunks of at most maxLen chars, e.g. 10 chars with maxLen 4 gives
 * 4, 4 and 2; empty text gives an empty list.
 */
package com.cymero.cloudjw.utils.H5Utils;

import java.util.ArrayList;
import java.util.List;

public class H5Utils {
    //按最大长度切分文本，供朗读分段使用
    public static List<String> getStrList(String text, int maxLen) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < text.length(); i += maxLen) {
            list.add(text.substring(i, Math.min(text.length(), i + maxLen)));
        }
        return list;
    }
}
