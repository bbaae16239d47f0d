/*
 * Shows a share panel as a dialog placed low on the screen. showShareDialog inflates the share
 * layout, routes clicks on its five targets and its dismiss button to the calling activity, and
 * passes the layout to dialog_Setting, which builds and shows the dialog. The dialog lives in one
 * static field, so dismiss acts on the dialog created most recently. Each new show replaces the
 * reference to the earlier dialog.
 */
package elvevel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.niaogebiji.R;

public class DialogUtils {
    private static Dialog dialog_bus;

    /**
     * T must be an Activity that is also a click listener, so one object supplies both the context
     * and the handler; the handler tells the buttons apart by view id.
     */
    public static <T extends Activity & View.OnClickListener> void showShareDialog(T lister) {
        View layout_share = LayoutInflater.from(lister).inflate(R.layout.layout_share, null);
        LinearLayout lvWechatfrd = (LinearLayout) layout_share.findViewById(R.id.lv_wechatfrd);
        LinearLayout lvQq = (LinearLayout) layout_share.findViewById(R.id.lv_qq);
        LinearLayout lvWeibo = (LinearLayout) layout_share.findViewById(R.id.lv_weibo);
        LinearLayout lvWechatcicle = (LinearLayout) layout_share.findViewById(R.id.lv_wechatcicle);
        LinearLayout lvLink = (LinearLayout) layout_share.findViewById(R.id.lv_link);
        Button dismiss = (Button) layout_share.findViewById(R.id.dismiss);
        lvWechatfrd.setOnClickListener(lister);
        lvWechatcicle.setOnClickListener(lister);
        lvQq.setOnClickListener(lister);
        lvWeibo.setOnClickListener(lister);
        lvLink.setOnClickListener(lister);
        dismiss.setOnClickListener(lister);
        dialog_Setting(lister, layout_share, lister);
    }

    public static void dismiss() {
        if (dialog_bus != null && dialog_bus.isShowing()) {
            dialog_bus.dismiss();
        }
    }

    public static void dialog_Setting(Context context, View layout_vip, Activity lister) {
        dialog_bus = new Dialog(lister, R.style.transparentFrameWindowStyle);
        dialog_bus.setContentView(layout_vip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window windows = dialog_bus.getWindow();
        windows.setWindowAnimations(R.style.sharedialogAnim);
        WindowManager.LayoutParams wls = windows.getAttributes();
        wls.x = 0;
        // Offsets the window downward by the display height. Together with full width and wrapped
        // height, this lays the panel as a strip across the screen.
        wls.y = lister.getWindowManager().getDefaultDisplay().getHeight();
        wls.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wls.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog_bus.onWindowAttributesChanged(wls);
        dialog_bus.show();
    }
}
