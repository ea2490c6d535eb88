/*
 * Empty subclass that takes its whole share callback behavior from WBShareCallBackActivity and
 * adds nothing.
 */
package mall.ronghui.com.shoppingmall;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity
{

}
