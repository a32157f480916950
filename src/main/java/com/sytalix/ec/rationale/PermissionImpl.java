/*
 * Turns a list of Android runtime permission strings into display entries, so a permission prompt
 * can list each group once with a localized name and description. Each permission string is
 * matched against the constants inherited from the AndPermission Permission class and placed in
 * one of ten groups: calendar, camera, contacts, accounts, location, microphone, phone, sensors,
 * SMS and storage. Each group builds its title from its string resource plus a fixed suffix, and
 * takes its description from a matching resource. Entries keep the order in which each group is
 * first seen. Strings that match no case are dropped without an entry.
 */
package com.sytalix.ec.rationale;

import android.content.Context;

import com.sytalix.ec.R;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 权限组.
 * </p>
 */
public class PermissionImpl extends Permission {

    /**
     * Raw manifest string listed in the phone group next to ADD_VOICEMAIL, so this exact text also
     * maps to the phone entry.
     */
    static final String ADD_VOICEMAIL_MANIFEST = "android.permission.ADD_VOICEMAIL";
    /**
     * Suffix appended to every group title, so the camera resource name plus this text becomes the
     * camera entry's title.
     */
    private static final String permissionText = "权限";


    /**
     * Needs a non-null list and a Context that can resolve the permission_name_* string resources.
     * An empty list returns an empty result.
     */
    public static List<PermissionBean> transformList(Context context, List<String> permissions) {
        List<PermissionBean>result=new ArrayList<>();
        // A fresh bean is made for every input string, even one that matches no case and is then
        // discarded.
        for (String item : permissions) {
            PermissionBean permissionBean = new PermissionBean();
            // Java's string switch throws NullPointerException on a null element, so the list must
            // not contain nulls.
            switch (item) {
                case READ_CALENDAR:
                case WRITE_CALENDAR: {
                    String name = context.getString(R.string.permission_name_calendar) + permissionText;
                    permissionBean.setDesc(context.getString(R.string.permission_name_calendar_desc));
                    permissionBean.setTitle(name);
                    // List.contains compares with PermissionBean.equals, so whether READ_CALENDAR
                    // followed by WRITE_CALENDAR yields one entry or two depends on how that class
                    // defines equality.
                    if (!result.contains(permissionBean)) {
                        result.add(permissionBean);
                    }
                    break;
                }
                case CAMERA: {
                    String name = context.getString(R.string.permission_name_camera) + permissionText;
                    permissionBean.setDesc(context.getString(R.string.permission_name_camera_desc));
                    permissionBean.setTitle(name);
                    if (!result.contains(permissionBean)) {
                        result.add(permissionBean);
                    }
                    break;
                }
                case READ_CONTACTS:
                case WRITE_CONTACTS: {
                    String name = context.getString(R.string.permission_name_contacts) + permissionText;
                    permissionBean.setDesc(context.getString(R.string.permission_name_contacts_desc));
                    permissionBean.setTitle(name);
                    if (!result.contains(permissionBean)) {
                        result.add(permissionBean);
                    }
                    break;
                }
                case GET_ACCOUNTS: {
                    String name = context.getString(R.string.permission_name_accounts) + permissionText;
                    permissionBean.setDesc(context.getString(R.string.permission_name_accounts_desc));
                    permissionBean.setTitle(name);
                    if (!result.contains(permissionBean)) {
                        result.add(permissionBean);
                    }
                    break;
                }
                case ACCESS_COARSE_LOCATION:
                case ACCESS_FINE_LOCATION: {
                    String name = context.getString(R.string.permission_name_location) + permissionText;
                    permissionBean.setDesc(context.getString(R.string.permission_name_location_desc));
                    permissionBean.setTitle(name);
                    if (!result.contains(permissionBean)) {
                        result.add(permissionBean);
                    }
                    break;
                }
                case RECORD_AUDIO: {
                    String name = context.getString(R.string.permission_name_microphone) + permissionText;
                    permissionBean.setDesc(context.getString(R.string.permission_name_microphone_desc));
                    permissionBean.setTitle(name);
                    if (!result.contains(permissionBean)) {
                        result.add(permissionBean);
                    }
                    break;
                }
                // Every telephony-related permission, including the call log, SIP, voicemail and
                // outgoing-call permissions, is shown under the single phone title.
                case READ_PHONE_STATE:
                case CALL_PHONE:
                case READ_CALL_LOG:
                case WRITE_CALL_LOG:
                case ADD_VOICEMAIL:
                case USE_SIP:
                case PROCESS_OUTGOING_CALLS:
                case READ_PHONE_NUMBERS:
                case ANSWER_PHONE_CALLS:
                case ADD_VOICEMAIL_MANIFEST: {
                    String name = context.getString(R.string.permission_name_phone) + permissionText;
                    permissionBean.setDesc(context.getString(R.string.permission_name_phone_desc));
                    permissionBean.setTitle(name);
                    if (!result.contains(permissionBean)) {
                        result.add(permissionBean);
                    }
                    break;
                }
                case BODY_SENSORS: {
                    String name = context.getString(R.string.permission_name_sensors) + permissionText;
                    permissionBean.setDesc(context.getString(R.string.permission_name_sensors_desc));
                    permissionBean.setTitle(name);
                    if (!result.contains(permissionBean)) {
                        result.add(permissionBean);
                    }
                    break;
                }
                // MMS, WAP push and all SMS permissions share the one SMS title and description.
                case READ_SMS:
                case RECEIVE_MMS:
                case RECEIVE_SMS:
                case SEND_SMS:
                case RECEIVE_WAP_PUSH: {
                    String name = context.getString(R.string.permission_name_sms) + permissionText;
                    permissionBean.setDesc(context.getString(R.string.permission_name_sms_desc));
                    permissionBean.setTitle(name);
                    if (!result.contains(permissionBean)) {
                        result.add(permissionBean);
                    }
                    break;
                }
                case READ_EXTERNAL_STORAGE:
                case WRITE_EXTERNAL_STORAGE: {
                    String name = context.getString(R.string.permission_name_storage) + permissionText;
                    permissionBean.setDesc(context.getString(R.string.permission_name_storage_desc));
                    permissionBean.setTitle(name);
                    if (!result.contains(permissionBean)) {
                        result.add(permissionBean);
                    }
                    break;
                }
            }
        }
        // Holds one entry per distinct group bean, in first-seen order. For example, CAMERA then
        // READ_SMS then CAMERA gives a camera entry then an SMS entry, with the second camera bean
        // dropped only if it equals the first.
        return result;
    }
}
