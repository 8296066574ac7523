/*
 * Carries one payment option: an integer account code with its description, plus a discount and a
 * split flag that are only written and printed. getId, getPayId and getPayAccount all read the
 * same payAccount field, and getName mirrors getPayAccountDesc, so a change to either field shows
 * through every alias.
 */
package com.zenlalio.paysdk.beens;

/**
 * @ClassName: PayType
 */
public class PayType {
    /**
     * discount and ifSplit have setters only and are read back only through toString. payAccount
     * stays 0 until set.
     */
    private int discount;//折扣
    private int payAccount;
    private String payAccountDesc;
    private int ifSplit;

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setIfSplit(int ifSplit) {
        this.ifSplit = ifSplit;
    }

    public int getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(int payAccount) {
        this.payAccount = payAccount;
    }

    public int getId() {
        return payAccount;
    }

    public int getPayId() {
        return payAccount;
    }

    public String getName() {
        return payAccountDesc;
    }

    public String getPayAccountDesc() {
        return payAccountDesc;
    }

    public void setPayAccountDesc(String payAccountDesc) {
        this.payAccountDesc = payAccountDesc;
    }

    @Override
    public String toString() {
        // The description is wrapped in quotes, so an unset one prints as 'null'.
        return "PayType{" +
                "discount=" + discount +
                ", payAccount=" + payAccount +
                ", payAccountDesc='" + payAccountDesc + '\'' +
                ", ifSplit=" + ifSplit +
                '}';
    }
}
