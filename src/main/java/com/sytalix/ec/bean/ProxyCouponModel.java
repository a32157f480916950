/*
 * Carries one page of reward data: three amount totals kept as text, a list of RewadModel entries,
 * and an int last-page flag. No method computes anything, so the totals are never checked against
 * the list.
 */
package com.sytalix.ec.bean;

import java.util.List;

/**
 * Description: 返利券
 */
public class ProxyCouponModel {

    /**
     * The paging flag is an int with no meaning given here, so callers decide which value marks
     * the last page.
     */
    private int is_last_page;
    private String reward_amount;
    private String used_reward_amount;
    private String rest_reward_amount;
    private List<RewadModel> detailList;


    public int getIs_last_page() {
        return is_last_page;
    }

    public void setIs_last_page(int is_last_page) {
        this.is_last_page = is_last_page;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount = reward_amount;
    }

    public String getUsed_reward_amount() {
        return used_reward_amount;
    }

    public void setUsed_reward_amount(String used_reward_amount) {
        this.used_reward_amount = used_reward_amount;
    }

    public String getRest_reward_amount() {
        return rest_reward_amount;
    }

    public void setRest_reward_amount(String rest_reward_amount) {
        this.rest_reward_amount = rest_reward_amount;
    }

    public List<RewadModel> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<RewadModel> detailList) {
        this.detailList = detailList;
    }
}
