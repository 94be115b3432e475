/*
 * Base dialog fragment whose subclasses supply a layout id and fill its views through a
 * `ViewHolder`. The steps run in order: `onCreate` sets the style and reads the layout id,
 * `onCreateView` inflates it and calls `convertView`, and `onStart` applies the window options.
 * The chained setters only store those options, so they must be called before the dialog starts.
 * `show` adds the fragment through its own transaction under a timestamp tag.
 */
package com.huawei.hms.videoeditor.rxbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.hms.videoeditorkit.sdkdemo.R;

import java.lang.reflect.Field;

public abstract class BaseDialog extends DialogFragment {
    public Context mContext;

    protected View mainView = null;

    protected String fontPath = "";

    @LayoutRes
    protected int mLayoutResId;

    /**
     * Background dimming behind the dialog, from 0 (none) to 1 (opaque); the default is half.
     */
    private float mDimAmount = 0.5f;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public abstract int setUpLayoutId();

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up; for example, 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Margin, width and height are in dp. A width of 0 means screen width minus both margins, and
     * a height of 0 means wrap content.
     */
    private int mMargin = 0;
    private int mWidth;
    private int mHeight;
    private int mAnimStyle = 0;
    private boolean mOutCancel = true;

    public View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private boolean mShowBottomEnable;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built. The layout id is fetched once
        // per fragment creation.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        mLayoutResId = setUpLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false lets the container supply layout params without attaching the view; the
        // dialog attaches it itself.
        mainView = inflater.inflate(mLayoutResId, container, false);
        ViewHolder viewHolder = ViewHolder.create(mainView);
        convertView(viewHolder, this);
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here because the dialog's window exists by `onStart`.
        initParams();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = mDimAmount;
            if (mShowBottomEnable) {
                lp.gravity = Gravity.BOTTOM;
            }
            // Example: with a 1080 px screen, density 3 and a 16 dp margin, the width is 1080 − 48
            // × 2 = 984 px.
            lp.width = mWidth == 0 ? getScreenWidth(getContext()) - dp2px(getContext(), mMargin) * 2 :
                    dp2px(getContext(), mWidth);
            lp.height = mHeight == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : dp2px(getContext(), mHeight);
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }

            window.setAttributes(lp);
        }
        // When `mOutCancel` is false, back presses and outside touches do not close the dialog.
        setCancelable(mOutCancel);
    }

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    public BaseDialog setShowBottom(boolean showBottom) {
        mShowBottomEnable = showBottom;
        return this;
    }

    /**
     * 设置宽高
     */
    public BaseDialog setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    public BaseDialog setAnimStyle(@StyleRes int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public BaseDialog setMargin(int margin) {
        mMargin = margin;
        return this;
    }

    public BaseDialog setDimAmout(@FloatRange(from = 0.0, to = 1.0) float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public BaseDialog show(FragmentManager fragmentManager) {
        // A timestamp tag gives each shown dialog a distinct tag in the manager.
        String tag = String.valueOf(System.currentTimeMillis());
        try {
            Class<?> cls = null;
            try {
                cls = DialogFragment.class;
            } catch (Exception e) {
            }
            if (cls == null) {
                cls = Class.forName("android.support.v4.app.DialogFragment");
            }
            // Sets the private flags that `DialogFragment.show` sets itself, since this method
            // adds the fragment directly instead. Any reflection failure is only printed, and the
            // transaction still runs.
            Field dismissed = cls.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = cls.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        // Unlike `commit`, this does not throw after state is saved; the dialog may then be lost
        // on restore.
        transaction.commitAllowingStateLoss();
        return this;
    }
}
