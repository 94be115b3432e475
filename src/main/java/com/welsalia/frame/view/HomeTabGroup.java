/*
 * Horizontal tab bar that inflates item_home_tab with four tab containers inside tab_layout and
 * shares one click listener among them. A click on a tab other than the current one notifies the
 * registered listener and then calls onChecked. onChecked records the id at once and posts a
 * message. The handler later runs check, which marks the first two children of the matching
 * container as selected and clears the others. The fourth tab can be hidden, and it is also
 * removed, which shifts the child indexes used by the index-based methods.
 */
package com.welsalia.frame.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welsalia.frame.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTabGroup extends LinearLayout {
    private ViewGroup tab_layout;
    private LinearLayout tab_layout4;
    Context mContext;
    View mainView = null;
    private OnTabCheckChangedListener mOnTabCheckChangedListener;
    private List<String> mImgs_nor = new ArrayList<>();
    private List<String> mImgs_check = new ArrayList<>();

    /**
     * Stays -1 only until initView selects tab_layout1 during construction.
     */
    private int mCheckedId = -1;
    private boolean isShowMidTab = false;

    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the view;
     * check therefore runs after the current message finishes, not inside onChecked.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int resId = (int) msg.obj;
                check(resId);
            }
        }
    };

    public HomeTabGroup(Context context) {
        super(context);
        mContext = context;
        setOrientation(HORIZONTAL);
        init();
    }

    public HomeTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
        init();
    }

    private void init() {
        initView();
    }

    public void setOnTabCheckChangedListener(OnTabCheckChangedListener onTabCheckChangedListener) {
        mOnTabCheckChangedListener = onTabCheckChangedListener;
    }

    private void initView() {
        // Inflating with this as root attaches the layout to this group, and the root is returned.
        mainView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_tab, this);
        tab_layout = mainView.findViewById(R.id.tab_layout);
        mainView.findViewById(R.id.tab_layout1).setOnClickListener(mOnClickListener);
        mainView.findViewById(R.id.tab_layout2).setOnClickListener(mOnClickListener);
        mainView.findViewById(R.id.tab_layout3).setOnClickListener(mOnClickListener);
        tab_layout4 = mainView.findViewById(R.id.tab_layout4);
        tab_layout4.setOnClickListener(mOnClickListener);
        // Sets the initial selection without calling the listener, which cannot be registered yet.
        onChecked(R.id.tab_layout1);
    }

    public void setMidLayout(boolean show) {
        isShowMidTab = show;
        tab_layout4.setVisibility(isShowMidTab ? View.VISIBLE : View.GONE);
        if(!show){
            // The removed view is never added back, so a later setMidLayout(true) cannot restore
            // it.
            tab_layout.removeView(tab_layout4);
        }
    }

    /**
     * images needs at least 11 entries: index 0 is skipped, 1 to 5 go to the normal list and 6 to
     * 10 to the checked list. Each call appends again rather than replacing.
     */
    public void setThemeData(List<String> images) {
        for (int i = 1; i < 6; i++) {
            mImgs_nor.add(images.get(i));
        }

        for (int i = 6; i < 11; i++) {
            mImgs_check.add(images.get(i));
        }
        // Reapplies the current selection through the handler.
        onChecked(mCheckedId);
    }


    /**
     * 选中项
     * 更新各tab的选中状态
     *
     * @param id 选中的tab id
     */
    private void check(int id) {
        // Each child of tab_layout must be a ViewGroup with at least two children, since both
        // receive the selected state.
        if (tab_layout != null && tab_layout.getChildCount() > 0) {
            for (int i = 0; i < tab_layout.getChildCount(); i++) {
                ViewGroup viewGroup = (ViewGroup) tab_layout.getChildAt(i);
                View imgAnim = viewGroup.getChildAt(0);
                imgAnim.getWidth();
                imgAnim.getHeight();
                mainView.findViewById(R.id.tab_layout1 + i).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    if (viewGroup.getId() == id) {
                        viewGroup.getChildAt(0).setSelected(true);
                        (viewGroup.getChildAt(1)).setSelected(true);
                    } else {
                        viewGroup.getChildAt(0).setSelected(false);
                        (viewGroup.getChildAt(1)).setSelected(false);
                    }
            }
        }
    }

    public interface OnTabCheckChangedListener {
        void onTabCheckChanged(ViewGroup group, int checkedId);
    }

    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Repeated taps on the current tab are ignored. The listener receives tab_layout and
            // the tapped id before mCheckedId changes.
            if (mCheckedId != view.getId()) {
                if (mOnTabCheckChangedListener != null) {
                    mOnTabCheckChangedListener.onTabCheckChanged(tab_layout, view.getId());
                }
                onChecked(view.getId());
            }
        }
    };

    /**
     * Does not notify the listener; the visible selection changes later, when the handler message
     * runs.
     */
    public void onChecked(int checkId) {
        mCheckedId = checkId;
        Message message =new Message();
        message.what=1;
        message.obj=checkId;
        mHandler.sendMessage(message);
    }

    /**
     * performClick calls the click listener whether or not the view is clickable, so
     * onPerformClick still switches tabs while clicks are disabled here.
     */
    public void setClickEnable(boolean isClick) {
        if (tab_layout != null && tab_layout.getChildCount() > 0) {
            for (int i = 0; i < tab_layout.getChildCount(); i++) {
                tab_layout.getChildAt(i).setClickable(isClick);
            }
        }
    }

    /**
     * Index counts the current children, so after the fourth tab is removed the indexes shift. The
     * click listener runs, so the listener fires only when the target differs from the current
     * tab.
     */
    public void onPerformClick(int fragmentIndex) {
        if (tab_layout != null && tab_layout.getChildCount() > fragmentIndex) {
            tab_layout.getChildAt(fragmentIndex).performClick();
        }
    }

    public int getChildId(int fragmentIndex) {
        if (tab_layout != null && tab_layout.getChildCount() > fragmentIndex) {
            return tab_layout.getChildAt(fragmentIndex).getId();
        }
        // Returned when the index is past the last child.
        return -1;
    }
}
