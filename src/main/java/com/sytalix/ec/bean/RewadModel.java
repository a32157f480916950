/*
 * Holds one reward's rule name and description, amount and date as plain strings.
 */
package com.sytalix.ec.bean;

/**
 * One agent reward: the rule it was given by, its amount and date.
 */
public class RewadModel {
    private String rule_name;
    private String rule_desc;
    /**
     * A string amount: parse it before summing rewards, and expect null when absent.
     */
    private String reward_money;
    /**
     * Date stays unparsed text, so ordering rewards by it needs parsing first.
     */
    private String date;

    public String getRule_name() {
        return rule_name;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
    }

    public String getRule_desc() {
        return rule_desc;
    }

    public void setRule_desc(String rule_desc) {
        this.rule_desc = rule_desc;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
