package com.zenraren.uilibrary.bean;

import java.util.List;

/**
 * The accounts to pay from or into (bank cards, the wallet), for UIDialogManager.selectReceiveAccount;
 * defaultImage is the icon of the last row, "add a bank card".
 */
public class ReceiveAccountBean {
    private String title;
    private int currentSelect = -1;
    private int defaultImage;
    private List<ItemBean> dataList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    public int getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public List<ItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ItemBean> dataList) {
        this.dataList = dataList;
    }

    /** One account: icon URL, name, a note (e.g. when money arrives); one that can't be used says why. */
    public static class ItemBean {
        private String imgUrl;
        private String title;
        private String content;
        private String reason = "";
        private boolean canUse = true;

        public ItemBean(String imgUrl, String title, String content) {
            this.imgUrl = imgUrl;
            this.title = title;
            this.content = content;
        }

        public ItemBean(String imgUrl, String title, String content, String reason, boolean canUse) {
            this(imgUrl, title, content);
            this.reason = reason;
            this.canUse = canUse;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getReason() {
            return reason;
        }

        public boolean isCanUse() {
            return canUse;
        }
    }
}
