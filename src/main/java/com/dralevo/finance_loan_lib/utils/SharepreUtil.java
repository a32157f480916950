/*
 * Saves and loads the logged-in user's user name, name and phone in a private shared-preferences
 * file, so any screen with a Context can read them. getLoginUserInfo builds a new object on each
 * call and uses an empty string for any value never saved.
 */
package com.dralevo.finance_loan_lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The loan library's saved settings: who is logged in. */
public class SharepreUtil {
    /**
     * File name of the preferences; both the setter and the getter must use the same name to see
     * the same data.
     */
    private static final String NAME = "finance_loan_lib";

    public static void setLoginUserInfo(Context context, LoginUserInfo info) {
        // commit writes synchronously on the calling thread before returning; its boolean result
        // is not used here.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString("userName", info.getUserName())
                .putString("name", info.getName())
                .putString("phone", info.getPhone())
                .commit();
    }

    public static LoginUserInfo getLoginUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // A fresh object on each call; changing it saves nothing unless it is passed back to
        // setLoginUserInfo.
        LoginUserInfo info = new LoginUserInfo();
        info.setUserName(sp.getString("userName", ""));
        info.setName(sp.getString("name", ""));
        info.setPhone(sp.getString("phone", ""));
        return info;
    }

    /** The logged-in user of the loan library. */
    public static class LoginUserInfo {
        private String userName;
        private String name;
        private String phone;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
