package com.sytalix.ec.receivers;

import java.util.regex.Pattern;

/** Checks of push tags and aliases. */
public class ExampleUtil {

    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /** A tag or alias is not empty and holds only letters, digits, Chinese characters and _!@#$&*+=.| */
    public static boolean isValidTagAndAlias(String s) {
        return TAG_ALIAS.matcher(s).matches();
    }
}
