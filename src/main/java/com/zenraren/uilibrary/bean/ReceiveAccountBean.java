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

    /** One account: icon URL, name, a note (e.g. when money arrives); state says why one can't be used. */
    public static class ItemBean {
        private String image;
        private String title;
        private String content;
        private String state = "";
        private boolean canUse = true;

        public ItemBean(String image, String title, String content) {
            this.image = image;
            this.title = title;
            this.content = content;
        }

        public ItemBean(String image, String title, String content, String state, boolean canUse) {
            this(image, title, content);
            this.state = state;
            this.canUse = canUse;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getState() {
            return state;
        }

        public boolean isCanUse() {
            return canUse;
        }
    }
}
