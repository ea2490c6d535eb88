/*
 * Mutable holder for a user record's strings and two int flags, accountStatus and photoStatus,
 * with plain getters and setters and no validation.
 */
package mall.ronghui.com.shoppingmall.model.bean.result;

public class CommercialExtendBean {
    private String userId;
    private String name;
    private String registerTime;
    /**
     * accountStatus and photoStatus default to 0 when never set, so an unset status reads the same
     * as a status of 0.
     */
    private int accountStatus;
    private String topLevel;
    private int photoStatus;
    private String merchant_id;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getTopLevel() {
        return topLevel;
    }

    public void setTopLevel(String topLevel) {
        this.topLevel = topLevel;
    }

    public int getPhotoStatus() {
        return photoStatus;
    }

    public void setPhotoStatus(int photoStatus) {
        this.photoStatus = photoStatus;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }
}
