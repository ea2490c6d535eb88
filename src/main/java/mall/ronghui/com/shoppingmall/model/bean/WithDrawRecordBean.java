/*
 * Plain holder for one withdrawal record: the applied money, the apply date, a serial number and a
 * balance flag, all kept as strings.
 */
package mall.ronghui.com.shoppingmall.model.bean;

/**
 * Unlike the Serializable beans beside it, this class doesn't implement Serializable, so it can't
 * be passed through an Intent as a Serializable extra.
 */
public class WithDrawRecordBean {

    /**
     * The money is kept as text, so any sum or comparison needs parsing first.
     */
    private String ApplyMoney;
    private String ApplyDate;
    private String TermSerno;
    private String BalanceFlag;

    public String getApplyMoney() {
        return ApplyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        ApplyMoney = applyMoney;
    }

    public String getApplyDate() {
        return ApplyDate;
    }

    public void setApplyDate(String applyDate) {
        ApplyDate = applyDate;
    }

    public String getTermSerno() {
        return TermSerno;
    }

    public void setTermSerno(String termSerno) {
        TermSerno = termSerno;
    }

    public String getBalanceFlag() {
        return BalanceFlag;
    }

    public void setBalanceFlag(String balanceFlag) {
        BalanceFlag = balanceFlag;
    }
}
