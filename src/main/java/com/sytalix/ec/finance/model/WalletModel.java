/*
 * Holds the wallet figures and the user name as plain strings behind getters and setters, with no
 * parsing, checking or derived values.
 */
package com.sytalix.ec.finance.model;

public class WalletModel {
    /**
     * Amounts are kept as text exactly as set, so any number formatting or arithmetic belongs to
     * callers; a field stays null until its setter runs.
     */
    private String totalProfit;//累计收益
    private String totalBalance;//用户余额
    private String nickName;//用户名
    private String totalMoney;//总资产
    private String nc56TotalInvest;
    private String totalFrozenMoney;//冻结金额
    private String yesterdayProfit;//昨日收益

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getNc56TotalInvest() {
        return nc56TotalInvest;
    }

    public void setNc56TotalInvest(String nc56TotalInvest) {
        this.nc56TotalInvest = nc56TotalInvest;
    }

    public String getTotalFrozenMoney() {
        return totalFrozenMoney;
    }

    public void setTotalFrozenMoney(String totalFrozenMoney) {
        this.totalFrozenMoney = totalFrozenMoney;
    }

    public String getYesterdayProfit() {
        return yesterdayProfit;
    }

    public void setYesterdayProfit(String yesterdayProfit) {
        this.yesterdayProfit = yesterdayProfit;
    }
}
