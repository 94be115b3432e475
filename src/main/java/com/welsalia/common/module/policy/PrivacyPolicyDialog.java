/*
 * Shows a modal consent dialog whose message mixes plain text with two tappable titles. One title
 * opens the user agreement page and the other the privacy policy page, both through
 * WebPageFragment. The constructor inflates the layout, fills the message through initPrivacyTv
 * and wires the two buttons. Agreeing runs the caller's callback and then closes the dialog, while
 * disagreeing closes it and finishes the owning activity. The public generateSpan overload lets
 * other code build the same kind of link with its own URL and color.
 */
package com.welsalia.common.module.policy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.welsalia.common.R;
import com.welsalia.common.module.web.WebPageFragment;
import com.welsalia.common.util.ChannelUtil;

public class PrivacyPolicyDialog extends Dialog {

    /**
     * Holds the owning activity; the spans use it to read the theme color and to open the web
     * page.
     */
    private final Context context;

    /**
     * 构造函数
     *
     * @param privacyPolicyInterface 同意后的回调接口
     **/
    public PrivacyPolicyDialog(Activity context, PrivacyPolicyInterface privacyPolicyInterface) {
        super(context, R.style.mydialog);
        this.context = context;
        setContentView(R.layout.dialog_privacy_policy_layout);
        // Touches outside the window leave it open, so an outside tap cannot skip the choice.
        setCanceledOnTouchOutside(false);
        /* 填充提示文字 */
        initPrivacyTv(findViewById(R.id.tv_message));
        /* 同意 */
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 同意后接口回调 */
                privacyPolicyInterface.onPrivacyPolicy();
                // The callback runs first and the dialog closes afterwards; if the callback
                // throws, dismiss is not reached.
                dismiss();
            }
        });
        /* 不同意 */
        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finishing closes the dialog window while its activity is still
                // alive.
                dismiss();
                context.finish();
            }
        });
    }

    private void initPrivacyTv(TextView tv) {
        // Adds 8 pixels of extra space between lines, with a line-height multiplier of 1.
        tv.setLineSpacing(8, 1);
        // Without LinkMovementMethod the ClickableSpan objects are drawn but never receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText("您点击“同意“即表示您已阅读并同意");
        // Each append adds a SpannableString, so only the bracketed title is clickable; type 0
        // here maps to the user agreement URL and type 1 below to the privacy policy URL.
        tv.append(generateSpan(context, "《用户协议》", 0));
        tv.append("以及");
        tv.append(generateSpan(context, "《隐私政策》", 1));
        tv.append("我们依据最新的法律，向您说明该软件的隐私政策，特向您推送本提示。请您阅读并充分理解相关条款我们承诺： \n" +
                "我们会严格按照《网络安全法》、《信息网络传播保护条例》等保护您的个人信息;如果未经您的授权．我们不会使用您的个人信息用于您未授权的其他途径或目的。");
    }

    /**
     * Wraps the whole name in one ClickableSpan; type 0 selects ChannelUtil.getUserUrl and any
     * other value selects getPrivacyUrl, so type 1 opens the privacy URL.
     */
    private static SpannableString generateSpan(Context context, String name, int type) {
        SpannableString sp = new SpannableString(name);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the chosen URL and passes the link text along with it; the other arguments
                // are fixed for both links.
                WebPageFragment.Companion.start(context,
                        type == 0 ? ChannelUtil.getUserUrl() : ChannelUtil.getPrivacyUrl(),
                        name,
                        false,
                        null,
                        true,
                        true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                try {
                    // Reads colorPrimary from the context's theme on every draw; if the theme
                    // lacks that attribute, getColor returns the literal fallback color.
                    TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
                    int colorPrimary = a.getColor(0, 0xFF00FF00);
                    a.recycle();
                    ds.setColor(colorPrimary);
                    // Removes the underline that ClickableSpan draws by default.
                    ds.setUnderlineText(false);
                } catch (Throwable e) {
                    // Any failure is only logged, so drawing continues with whatever the paint
                    // already holds.
                    e.printStackTrace();
                }
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text added right before or after the name out of the span, so
        // the sentences appended after it stay unclickable.
        sp.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Gives the same link behavior with a caller-given URL; a non-null color is used as is, while
     * null falls back to the theme's colorPrimary, as in the private overload.
     */
    public static SpannableString generateSpan(Context context, String name, String url, Integer color) {
        SpannableString sp = new SpannableString(name);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebPageFragment.Companion.start(context, url, name, false, null, true, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                try {
                    if (color != null) {
                        ds.setColor(color);
                    } else {
                        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
                        int colorPrimary = a.getColor(0, 0xFF00FF00);
                        a.recycle();
                        ds.setColor(colorPrimary);
                    }

                    ds.setUnderlineText(false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        sp.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

}
