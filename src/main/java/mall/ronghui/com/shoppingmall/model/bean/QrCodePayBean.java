package mall.ronghui.com.shoppingmall.model.bean;

import mall.ronghui.com.shoppingmall.model.bean.upmodel.QrCodePayModel;

//固定收款码列表请求(T0/T1),与QrCodePayModel相同
public class QrCodePayBean extends QrCodePayModel {
}
