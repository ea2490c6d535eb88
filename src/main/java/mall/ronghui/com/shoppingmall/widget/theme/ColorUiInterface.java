/*
 * Contract for views that can apply a theme and return themselves.
 */
package mall.ronghui.com.shoppingmall.widget.theme;

import android.content.res.Resources;
import android.view.View;

public interface ColorUiInterface {
    void setTheme(Resources.Theme theme);

    View getView();
}
