/*
 * Holds one part of a split payment: a split flag, the account type it uses and the balance on
 * that account.
 */
package com.zenlalio.paysdk.beens;

/**
 * @ClassName: PaySplitInfo
 */
public class PaySplitInfo {
    private int splitFlag;
    private int accountType;
    private long balance;

    /**
     * Leaves all three fields at zero.
     */
    public PaySplitInfo() {
    }

    /**
     * Sets account type and balance. splitFlag stays zero until setSplitFlag is called.
     */
    public PaySplitInfo(int accountType, long balance) {
        this.accountType = accountType;
        this.balance = balance;
    }

    public int getSplitFlag() {
        return splitFlag;
    }

    public void setSplitFlag(int splitFlag) {
        this.splitFlag = splitFlag;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }



}
