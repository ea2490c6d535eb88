/*
 * Immutable bundle of settlement bank account details: holder name, account number, account type,
 * bank and branch name, province and city, bank code and card kind. All are strings fixed once in
 * the constructor.
 */
package mall.ronghui.com.shoppingmall.model.db;

public class BasicEvent {
    public final String open_account_name;// '账户名'
    public final String open_account;// '开户银行账号' ,
    /**
     * The flags are strings, so compare them with equals("0"), not with ==.
     */
    public final String settle_bank_type;// '银行账户类型' 0:对公 1:对私,
    public final String bank_name;// '银行名称' ,
    public final String bank_branch_name;// '支行名称' ,
    public final String open_province;// '银行账号开户省份' ,
    public final String open_city;// '银行账号开户城市' ,
    public final String bank_code;
    public final String settle_credit_card; //0 储蓄卡 1 信用卡

    /**
     * Arguments must come in field order; all nine are strings, so a swapped pair still compiles
     * and silently stores the wrong values.
     */
    public BasicEvent(String open_account_name, String open_account, String settle_bank_type,
                      String bank_name, String bank_branch_name, String open_province, String open_city
            , String bank_code, String settle_credit_card) {
        this.open_account_name = open_account_name;
        this.open_account = open_account;
        this.settle_bank_type = settle_bank_type;
        this.bank_name = bank_name;
        this.bank_branch_name = bank_branch_name;
        this.open_province = open_province;
        this.open_city = open_city;
        this.bank_code = bank_code;
        this.settle_credit_card = settle_credit_card;
    }
}
