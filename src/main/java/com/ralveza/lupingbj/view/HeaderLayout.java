/*
 * A title bar view that reads its texts, drawables and colours from the HeaderLayout styleable
 * attributes, inflates widget_head_layout into itself and applies them. The constructor must read
 * the attributes before initLayout, because bindViews, run at the end of initLayout, uses the
 * stored values and looks up every child view through rootView. Public setters later change the
 * left image, middle text and right text or image in place. Only the left-click setter forwards
 * clicks to a callback; the middle and right setters install handlers whose interfaces declare no
 * method.
 */
package com.ralveza.lupingbj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.lupingbj.R;

public class HeaderLayout extends RelativeLayout {
    /**
     * The left click handlers read this field at click time, so a later setter replaces the
     * callback and a null value makes clicks do nothing.
     */
    private OnLeftClickListener leftClickListener;
    private LinearLayout rightLayout;
    private ImageView rightImage, leftImage;
    private TextView midText;
    private TextView rightText;
    private String rightTextValue;
    private String midTextValue;
    private Drawable leftImageDrawable;
    private Drawable rightImageDrawable;
    private Drawable rightTextDrawable;
    private LinearLayout backgroundLayout;
    private LayoutInflater inflater;
    private int backgroundColor;
    private int midTextColor;

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HeaderLayout);
        // getText returns a CharSequence; the cast succeeds for plain text, while styled text with
        // spans would throw ClassCastException. A missing attribute gives null, which bindViews
        // treats as not set.
        rightTextValue = (String) a
                .getText(R.styleable.HeaderLayout_rightText);
        midTextValue = (String) a
                .getText(R.styleable.HeaderLayout_midText);
        leftImageDrawable = a.getDrawable(R.styleable.HeaderLayout_leftImage);
        rightImageDrawable = a
                .getDrawable(R.styleable.HeaderLayout_rightImage);
        rightTextDrawable = a
                .getDrawable(R.styleable.HeaderLayout_rightTextDrawable);
        // Defaults apply when the attribute is absent: opaque white background and 0xff4a4a4a
        // middle text.
        backgroundColor = a.getColor(R.styleable.HeaderLayout_bg_background,
                0xffffffff);
        midTextColor = a.getColor(R.styleable.HeaderLayout_mid_textColor, 0xff4a4a4a);
        // Must come after the last read; the TypedArray cannot be used once recycled.
        a.recycle();
        initLayout(context);
    }

    private void bindViews() {
        // Every lookup goes through rootView, so this method only works after initLayout has
        // assigned it.
        rightLayout = (LinearLayout) findViewInLayout(R.id.head_right_layout);
        leftImage = (ImageView) findViewInLayout(R.id.head_left_image);
        rightImage = (ImageView) findViewInLayout(R.id.head_right_image);
        midText = (TextView) findViewInLayout(R.id.head_text_mid);
        rightText = (TextView) findViewInLayout(R.id.head_right_text);
        backgroundLayout = (LinearLayout) findViewInLayout(R.id.head_background);
        // 在这个方法中显示图片或文字
        if (leftImageDrawable != null) {
            leftImage.setImageDrawable(leftImageDrawable);
        }
        if (midTextValue != null) {
            midText.setText(midTextValue);
            // The colour is applied only when the middle text attribute is set; otherwise the
            // inflated layout's own text colour stays.
            midText.setTextColor(midTextColor);

        }

        if (rightTextValue != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(rightTextValue);
            if (rightTextDrawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the intrinsic size is used
                // to draw the drawable at its natural size to the right of the text.
                rightTextDrawable.setBounds(
                        0,
                        0,
                        rightTextDrawable.getIntrinsicWidth(),
                        rightTextDrawable.getIntrinsicHeight()
                );
                rightText.setCompoundDrawables(null, null, rightTextDrawable, null);
                // The gap is 5 pixels, not density-scaled.
                rightText.setCompoundDrawablePadding(5);
            }
        } else {
            // INVISIBLE keeps the view's space in the layout, unlike the GONE used by
            // setRightText.
            rightText.setVisibility(View.INVISIBLE);
            rightText.setPadding(0, 0, 0, 0);
        }
        if (rightImageDrawable != null) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageDrawable(rightImageDrawable);
        } else {
            rightImage.setVisibility(View.INVISIBLE);
        }

        // A colour value of 0 (fully transparent) leaves the layout's own background; since the
        // default is white, only an explicit transparent attribute such as #00000000 skips this.
        if (0 != backgroundColor) {
            backgroundLayout.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Holds every header child view; it is null until initLayout inflates it.
     */
    private View rootView;

    private void initLayout(Context context) {
        inflater = LayoutInflater.from(context);

        // Inflated with no parent, so the root element's layout_ attributes are not applied, and
        // addView gives it default layout params.
        rootView = inflater.inflate(R.layout.widget_head_layout, null);
        addView(rootView);

        bindViews();
    }

    /**
     * 设置点击左边图标事件监听
     */
    private void setLeftClick(OnLeftClickListener onLeftImageViewClickListener) {
        this.leftClickListener = onLeftImageViewClickListener;
        leftImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });

    }

    /**
     * 设置点击中间文字事件监听
     */
    private void setMiddleClick(OnMiddleClickListener onMiddleTextViewClickListener) {

        midText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // the listener interface declares no callback
            }
        });
    }

    /**
     * 设置点击右边图标事件监听
     */
    private void setRightClick(OnRightClickListener onRightImageViewClickListener) {

        rightLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // the listener interface declares no callback
            }
        });
    }

    /**
     * 查找该布局中的view元素
     */
    public View findViewInLayout(int id) {
        // Searches only inside the inflated root; an id not in it gives null.
        return rootView.findViewById(id);
    }

    /**
     * 设置左边图标
     */
    public void setLeftImage(int resID) {
        leftImage.setImageDrawable(getResources().getDrawable(resID));
        // Forces the view visible whatever its earlier state.
        leftImage.setVisibility(VISIBLE);
    }

    /**
     * 设置中间文字
     */
    public void setMidText(String string) {
        midText.setText(string);
    }

    /**
     * The only listener type with a callback; the middle and right interfaces are empty.
     */
    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnMiddleClickListener {
    }

    public interface OnRightClickListener {
    }

    public void setOnLeftImageViewClickListener(
            OnLeftClickListener listener) {
        this.leftClickListener = listener;
        // Replaces any click listener already set on leftImage.
        leftImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
    }

    public void setOnMiddleTextViewClickListener(
            OnMiddleClickListener listener) {

        midText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // the listener interface declares no callback
            }
        });
    }

    public void setOnRightImageViewClickListener(OnRightClickListener listener) {

        rightLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // the listener interface declares no callback
            }
        });
    }

    /**
     * 设置右侧图标
     */
    public void setRightImage(int resID) {
        rightImage.setImageDrawable(getResources().getDrawable(resID));
        // Forces the view visible even if bindViews made it INVISIBLE because no right image
        // attribute was set.
        rightImage.setVisibility(VISIBLE);
    }

    /**
     * 设置右侧文字
     *
     * @param str 当str为""时，隐藏文字
     */
    public void setRightText(String str) {
        // Null or empty text hides the view with GONE so it takes no space; the text is set in
        // both cases, so an empty string also clears the old text.
        if (TextUtils.isEmpty(str)) {
            rightText.setVisibility(GONE);
        } else {
            rightText.setVisibility(VISIBLE);
        }
        rightText.setText(str);
    }
}
