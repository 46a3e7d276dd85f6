/*
 * Handles app broadcasts by their action string. An update-check action shows an update dialog
 * unless the carried check result says no update is needed. A connectivity change that Utils
 * reports as no network shows a toast and brings up the login screen. A push-data action uses its
 * PUSHTYPE extra to either clear the stored account and show a restart dialog, or forward the
 * pushed message to the upgrade-warning dialog. Each activity is started with
 * FLAG_ACTIVITY_NEW_TASK, because a receiver's context is not an activity.
 */
package com.syretro.androidphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syretro.androidphone.ui.LoginActivity;
import com.syretro.androidphone.ui.PushTiRenAction.CommonRestartDialogActivity;
import com.syretro.androidphone.ui.PushTiRenAction.CommonUpgradeWarnDialogActivity;
import com.syretro.androidphone.widgets.dialog.CustomDialog;
import com.syretro.net.model.TerminalProductCheckout;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.Utils;

/**
 * 接收广播actionName的广播接收器
 *
 * 针对不同的广播，作出相应的处理
 *
 */
public class PushTiRenActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each action is compared with the constant on the left, so a null action matches nothing
        // and is ignored.
        if ("com.syretro.update".equals(action)) {// 服务端下发的检查更新
            Bundle bundl = intent.getBundleExtra("UPDATE_CHECK");
            // The UPDATE_CHECK bundle must exist and hold a TerminalProductCheckout under
            // UPDATE_BEAN, because the cast assumes that type.
            TerminalProductCheckout bean = (TerminalProductCheckout) bundl
                    .getSerializable("UPDATE_BEAN");
            // Only the exact value "N" suppresses the dialog; any other value, null included,
            // shows it.
            if (!"N".equals(bean.vc2_isupdate)) {// 需要更新时弹出更新对话框
                CustomDialog updateDialog = new CustomDialog(context, bean);
                updateDialog.show();
            }

        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {// 网络状态切换
            // 网络改变时
            if (Utils.network_Identification(context) == 0) {// 无网络
                // A network type of 0 from Utils.network_Identification is treated as no
                // connection; any other value does nothing.
                Toast.makeText(context, "当前无网络，请检查网络再试", Toast.LENGTH_SHORT)
                        .show();
                Intent mIntent = new Intent(context, LoginActivity.class);
                // If a login screen is already in the task, CLEAR_TOP removes the activities above
                // it.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);

            }
        } else if ("org.syretro.pushData".equals(action)) {// 推送消息
            // A missing PUSHTYPE yields -1, which falls to the default case and does nothing.
            int type = intent.getIntExtra("PUSHTYPE", -1);
            LogUtil.d("", "type = " + type);
            switch (type) {
                case 1:
                    // The account is blanked before the restart dialog starts, so the dialog opens
                    // with no account set.
                    UserInfoBean.getInstance().setVc2_user_account("");
                    // 强制用户重新登录
                    Intent intent1 = new Intent();
                    intent1.setClass(context, CommonRestartDialogActivity.class);

                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);

                    break;

                case 11:

                    Intent intent11 = new Intent(context,
                            CommonUpgradeWarnDialogActivity.class);
                    intent11.setClass(context,
                            CommonUpgradeWarnDialogActivity.class);
                    String warnmsg1 = intent.getStringExtra("PUSHMSG");
                    intent11.putExtra("PUSHMSG", warnmsg1);
                    // Cases 11 and 12 differ only in the PUSHTYPE value forwarded alongside
                    // PUSHMSG.
                    intent11.putExtra("PUSHTYPE", 11);
                    intent11.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent11);
                    break;
                case 12:

                    Intent intent12 = new Intent(context,
                            CommonUpgradeWarnDialogActivity.class);
                    intent12.setClass(context,
                            CommonUpgradeWarnDialogActivity.class);
                    String warnmsg2 = intent.getStringExtra("PUSHMSG");
                    intent12.putExtra("PUSHMSG", warnmsg2);
                    intent12.putExtra("PUSHTYPE", 12);
                    intent12.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent12);
                    break;
                default:
                    break;
            }
        } else if ("org.syretro.pushmessage".equals(action)) {
            // 无需处理
        }
    }
}
