// Stand-in for the app's own server (not available): the txndir of each request model.
package server;

final class Codes {
    private Codes() {
    }

    // account
    static final String LOGIN = "A001";            // LoginModel
    static final String SIGN_IN = "A002";          // SignInModel
    static final String REGISTER = "A003";         // SendSmsModel (register)
    static final String LOGOUT = "A005";           // UnregisterServiceModel
    static final String FEEDBACK = "C002";         // OpinionModel
    // home
    static final String USER_INFO = "A013";        // UserInfoModel
    static final String VERSION = "A006";          // VersionModel
    static final String ADVERTISEMENT = "C001";    // AdvertisementModel
    static final String DEVICE_STATUS = "D002";    // DeviceStatusModel
    // collecting payments
    static final String QR_CODES = "B005";         // QrCodePayModel / QrCodePayBean
    static final String APPLY_QR = "B006";         // ApplyCodeModel
    static final String PAY = "B004";              // PayModel (dynamic QR)
    static final String QUICK_BANKS = "B007";      // QuickBankModel
    static final String QUICK_PAY = "B008";        // QuickPayModel (large amount, UnionPay tn)
    static final String CHECK_CARD = "B009";       // CheckCardModel
    static final String BIND_QUICK_CARD = "B010";  // BindingCardModel (open quick pay)
    static final String TRADING_TYPE = "A023";     // TradingTypeModel
    // cards & repayment
    static final String CREDIT_CARD = "B019";      // CreditCardModel (settlement credit card)
    static final String ADD_BANK_CARD = "A021";    // AddBankCardModel
    static final String BANK_INFO = "C004";        // BankInfoModel (card-apply bank list)
    static final String APPLY_CARD = "C005";       // ApplyCardModel
    static final String BIND_CREDIT_CARD = "B012"; // BindingCreditCardModel
    static final String CHECK_AMOUNT = "B011";     // CheckAmountModel
    static final String SETTING_DATE = "B013";     // SettingDateModel
    static final String REMOVE_CARD = "B014";      // RemoveCardModel
    static final String REPAYMENT_RECORD = "B018"; // RepaymentRecordModel
    // reports
    static final String MONTHLY = "B030";          // MonthlyModel
    static final String MONTHLY_DETAIL = "B031";   // MonthlyDetailModel
    static final String MONTHLY_DETAIL_FM = "B033";// MonthlyDetailFmModel
    static final String EXPORT = "B034";           // ExportModel
    static final String EMAIL = "A016";            // EmailModel
    static final String WECHAT_RECORD = "B026";    // WechatRecordModel
    // money
    static final String NEW_WITHDRAW = "B020";     // NewWithDrawModel
    static final String WITHDRAW_RECORD = "B021";  // WithDrawRecordModel
    static final String EARNINGS_LIST = "B035";    // EarningsListModel
    static final String RATE = "A022";             // RateModel
    static final String CARD_WITHDRAW = "B022";    // CardWithDrawModel
    static final String CARD_EARNINGS = "B023";    // CardEarningsModel
    static final String COMMERCIAL_SETTLE = "B024";// CommercialSettleModel
    static final String PROFIT_RECORD = "B025";    // ProfitRecordModel
    // merchants
    static final String COMMERCIAL_EXTEND = "A018";// CommercialExtendModel (list and search)
    static final String MERCHANT_DETAIL = "A019";  // MerchantDetailModel
    static final String QR_CODE = "A017";          // QrCodeModel (invite QR)
    static final String PERSON_INFO = "B003";      // PersonInformationModel
    static final String BASIC_MESSAGE = "A014";    // BasicMessageModel
    static final String UPLOAD_PHOTO = "A015";     // UploadPhotoModel
    static final String SEARCH_BANK = "C006";      // SearchBankModel
    static final String COMMERCIAL = "A020";       // CommercialModel
    // card reader
    static final String DEVICE_BINDING = "D001";   // DeviceBindingModel
    static final String DEVICE_SALE = "B001";      // DeviceModel
    static final String SIGNATURE = "B002";        // SignatureImgModel
}
