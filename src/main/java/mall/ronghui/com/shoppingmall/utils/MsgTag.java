/*
 * Holds shared integer tags and bank code strings as compile-time constants; the class has no
 * behaviour. Every int constant here has a distinct value, so code that switches on them can tell
 * each apart, and a new tag needs a value not yet taken to keep that true.
 */
package mall.ronghui.com.shoppingmall.utils;

public class MsgTag {

    /**
     * Negative tags lie between -256 and -202, but not every value in that span is used.
     */
    public static final int position = -206;

    public static final int qr_code_tag = -223;

    public static final int scan_pay_tag = -222;
    public static final int pay_selector = -221;
    public static final int balance_msg_tag = -220;
    public static final int quick_bank_select_tag = -219;
    public static final int open_card_tag = -218;
    public static final int check_phone_tag = -217;
    public static final int check_psw_tag = -216;
    public static final int login_tag = -215;
    public static final int about_tag = -204;
    public static final int home_amount_clean = -205;
    public static final int request_credit_card = -239;
    public static final int request_type = -240;
    public static final int finish_tag = -232;
    public static final int modification_tag = -231;
    public static final int email_tag = -236;
    public static final int find_psw_tag = -235;
    public static final int update_cancel = -234;
    public static final int round_show = -208;
    public static final int banner_link = -247;
    public static final int credit_card_link = -255;
    public static final int repayment_record = -256;
    public static final int update_date = -237;
    public static final int confirmPay_tag = -254;

    /**
     * Large positive tags sit far from both the negative ones and the small ones below.
     */
    public static final int agreement_tag = 268435443;
    public static final int quick_bank_tag = 268435448;

    /**
     * These upper-case tags run from 1 to 4 and do not equal their lower-case namesakes, e.g.
     * SCAN_PAY_TAG is 2 but scan_pay_tag is -222.
     */
    public static final int SCAN_PAY_TAG = 2;
    public static final int QUICK_PAY_TAG = 4;
    public static final int QR_CODE_TAG = 1;
    public static final int PAY_SELECTOR = 3;


    /**
     * Bank codes are plain strings, and several differ from the constant name, e.g. BANK_CMB is
     * "CMBCHINA", BANK_BOCO is "BCM" and BANK_BCCB is "BOB", so compare against the value.
     */
    public static final String BANK_POST = "POST";//e邮快捷
    public static final String BANK_ICBC = "ICBC";//工商快捷
    public static final String BANK_ABC = "ABC";//农行快捷
    public static final String BANK_CCB = "CCB";//建行快捷
    public static final String BANK_BOC = "BOC";//中行快捷
    public static final String BANK_CGB = "CGB";//广发快捷
    public static final String BANK_CEB = "CEB";//光大快捷
    public static final String BANK_CMB = "CMBCHINA";//招行快捷
    public static final String BANK_CIB = "CIB";//兴业快捷
    public static final String BANK_CITIC = "CITIC";//中信快捷
    public static final String BANK_CMBC = "CMBC";//民生快捷
    public static final String BANK_HXB = "HXB";//华夏快捷
    public static final String BANK_SPDB = "SPDB";//浦发快捷
    public static final String BANK_BOCO = "BCM";//交行快捷
    public static final String BANK_BCCB = "BOB";//北京银行快捷

    /**
     * More tags from the same negative and large positive ranges, still without repeats.
     */
    public static final int quota_tag = -224;
    public static final int protocol_tag = -202;
    public static final int rule_tag = -203;
    public static final int apply_card_tag = 268435446;
    public static final int quick_payment_tag = 268435445;
    public static final int quick_protocol = -207;

    public static final int settle_tag = -233;
    public static final int official_website=  268435444;

}
