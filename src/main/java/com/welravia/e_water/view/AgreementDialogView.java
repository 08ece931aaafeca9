/*
 * Builds a new dialog on each call that back and outside taps cannot close. Its text carries two
 * tappable titles, and each of the two buttons dismisses the dialog and then notifies the
 * listener. Link taps go out through EventBus, not the listener, so whatever handles them must be
 * registered for those codes.
 */
package com.welravia.e_water.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welravia.e_water.R;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.utils.EventBusUtil;

/**
 * 首次启动的用户协议与隐私政策弹窗：链接发出 AGREEMENT / PRIVACY 事件，按钮“不同意”“同意”关闭弹窗后回调
 */
public class AgreementDialogView {

    private static final String AGREEMENT = "《用户协议》";
    private static final String PRIVACY = "《隐私政策》";

    public void showTips(Activity activity, final OnCloseListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Only the buttons or the two links can close the dialog.
        dialog.setCancelable(false);

        String text = "欢迎使用！我们非常重视您的个人信息和隐私保护。使用前请仔细阅读" + AGREEMENT + "和" + PRIVACY
                + "，点击“同意”即表示您已阅读并同意全部条款。";
        SpannableString span = new SpannableString(text);
        setLink(span, text, AGREEMENT, C.EventCode.AGREEMENT, dialog);
        setLink(span, text, PRIVACY, C.EventCode.PRIVACY, dialog);
        TextView tipsText = view.findViewById(R.id.tips_text);
        tipsText.setText(span);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.disagree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener can finish the
                // activity or open another screen with no dialog still showing.
                dialog.dismiss();
                listener.closeClick();
            }
        });
        view.findViewById(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.sureClick();
            }
        });
        dialog.show();
    }

    /**
     * 链接关闭弹窗并发出事件；返回启动页时 onResume 会再次弹出
     */
    private void setLink(SpannableString span, String text, String link, final int code, final Dialog dialog) {
        // indexOf finds the first match, and each title occurs once in text. A title missing from
        // text would give -1, and setSpan would then throw.
        int start = text.indexOf(link);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dialog.dismiss();
                EventBusUtil.sendEvent(new Event<Integer>(code));
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnCloseListener {
        void closeClick();

        void sureClick();
    }
}
