// Stand-in for the parkingwang plate keyboard: only the members this app calls. Which keys the keyboard offers.
package com.parkingwang.keyboard.engine;

public class KeyboardEngine {
    private static final String[] PROVINCES = {"京北京", "津天津", "沪上海", "渝重庆", "冀河北", "豫河南", "云云南", "辽辽宁",
            "黑黑龙江", "湘湖南", "皖安徽", "鲁山东", "新新疆", "苏江苏", "浙浙江", "赣江西", "鄂湖北", "桂广西", "甘甘肃", "晋山西",
            "蒙内蒙古", "陕陕西", "吉吉林", "闽福建", "贵贵州", "粤广东", "青青海", "藏西藏", "川四川", "宁宁夏", "琼海南"};
    private String local = "";

    public void setLocalProvinceName(String name) {
        for (String p : PROVINCES) {
            if (name != null && name.startsWith(p.substring(1))) local = p.substring(0, 1);
        }
    }

    /** The first character is a province (the local one first); then letters and digits. */
    public String[] keys(int typed) {
        if (typed == 0) {
            StringBuilder sb = new StringBuilder(local);
            for (String p : PROVINCES) if (!p.startsWith(local) || local.isEmpty()) sb.append(p.charAt(0));
            return sb.toString().split("");
        }
        return (typed == 1 ? "ABCDEFGHJKLMNPQRSTUVWXYZ" : "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ").split("");
    }
}
