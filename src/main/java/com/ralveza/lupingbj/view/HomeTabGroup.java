/*
 * A horizontal bottom tab bar inflated from widget_home_tab_layout. Clicks on the three tabs and
 * the middle layout all go through one listener. When the clicked id differs from selectedId, that
 * listener notifies the OnTabCheckChangedListener and then calls selectTab. selectTab stores the
 * id at once but applies the highlight through a Handler message, so the views update on a later
 * pass of the message loop. Construction selects tab_main.
 */
package com.ralveza.lupingbj.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralveza.lupingbj.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTabGroup extends LinearLayout {
    private ViewGroup tabContainer;
    Context context;
    View rootView=null;
    private LinearLayout midLayout;
    /**
     * Filled only by setThemeData, which appends to them on each call.
     */
    private List<String> themeItemsFirst = new ArrayList<>();
    private List<String> themeItemsSecond = new ArrayList<>();
    private OnTabCheckChangedListener onTabCheckChangedListener;
    public HomeTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        setOrientation(HORIZONTAL);
        init();
    }
    /**
     * -1 means no tab is selected. selectTab sets this synchronously, before the deferred view
     * update, so click filtering sees the new id at once.
     */
    private int selectedId = -1;
    private boolean midVisible;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this view, and messages run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // What 1 is the only message handled; obj carries the tab id as an Integer.
            if (1 == msg.what) {
                int tabId = (Integer) msg.obj;
                updateTabSelection(tabId);
            }
        }
    };

    private void updateTabSelection(int selectedid) {
        if (null == tabContainer || tabContainer.getChildCount() <= 0) {
            return;
        }
        ViewGroup tabView;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // Each child of tabContainer is cast to ViewGroup and must have children at index 0
            // and 1; a plain View child would throw ClassCastException.
            tabView = (ViewGroup) tabContainer.getChildAt(i);
            int width = tabView.getChildAt(0).getWidth();
            int height = tabView.getChildAt(0).getHeight();
            // The i-th tab itself, whatever its id.
            tabView.setBackgroundColor(context.getResources().getColor(com.bytedance.sdk.openadsdk.R.color.white));
            // Example: selectTab(R.id.tab_collect) marks only that tab's two children selected and
            // clears the flags on every other tab.
            if (tabView.getId() == selectedid) {
                tabView.getChildAt(0).setSelected(true);
                tabView.getChildAt(1).setSelected(true);
            } else {
                tabView.getChildAt(0).setSelected(false);
                tabView.getChildAt(1).setSelected(false);
            }
        }
    }

    private void init() {
        inflateTabLayout();
    }

    private void inflateTabLayout() {
        rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.widget_home_tab_layout, this);
        tabContainer = rootView
                .findViewById(R.id.toolbtns_container);

        // The click listener uses the clicked view's id as the tab id, so a tab is highlighted
        // only when a tabContainer child has that same id.
        rootView.findViewById(R.id.tab_main).setOnClickListener(tabClickListener);
        rootView.findViewById(R.id.tab_collect).setOnClickListener(tabClickListener);
        rootView.findViewById(R.id.tab_me).setOnClickListener(tabClickListener);

        midLayout = rootView.findViewById(R.id.tab_mid);
        midLayout.setOnClickListener(tabClickListener);
        // Sets selectedId to tab_main at once, so a later click on tab_main does not call the
        // change listener.
        selectTab(R.id.tab_main);
    }


    public void selectTab(int id) {
        selectedId = id;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = id;
        handler.sendMessage(msg);
    }

    public int getTabId(int index) {
        // A negative index passes this test, and getChildAt then returns null, so the getId call
        // throws.
        if (null != tabContainer && tabContainer.getChildCount() > index) {
            return tabContainer.getChildAt(index).getId();
        }
        return -1;
    }

    public void clickTab(int index) {
        if (null != tabContainer && tabContainer.getChildCount() > index) {
            // performClick goes through tabClickListener, so the change listener is called and
            // selection applied, unless this tab is already selected.
            tabContainer.getChildAt(index).performClick();
        }
    }

    public void setClickEnable(boolean enable) {
        if (null == tabContainer || tabContainer.getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setClickable(enable);
        }
    }

    public void setMidLayout(boolean isVisible) {
        midVisible = isVisible;
        midLayout
                .setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Hiding also removes midLayout from tabContainer; a later call with true only sets it
        // visible and does not add it back.
        if(!isVisible){
            tabContainer.removeView(midLayout);
        }
    }

    private View.OnClickListener tabClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A click on the selected tab does nothing. The listener runs before selectTab, so
            // during the callback selectedId still holds the previous tab.
            if (selectedId != v.getId()) {
                if (null != onTabCheckChangedListener) {
                    onTabCheckChangedListener.onTabChecked(tabContainer,
                            v.getId());
                }
                selectTab(v.getId());
            }
        }

    };

    public interface OnTabCheckChangedListener {
        void onTabChecked(ViewGroup group, int id);
    }

    public void setOnTabCheckChangedListener(
            OnTabCheckChangedListener listener) {
        this.onTabCheckChangedListener = listener;
    }

    public void setThemeData(List<String> data) {
        // Copies data indices 1 to 5 into the first list and 6 to 10 into the second; index 0 is
        // skipped, and a list with fewer than 11 entries throws IndexOutOfBoundsException.
        for (int i = 1; i < 6; i++) {
            themeItemsFirst.add(data.get(i));
        }
        for (int i = 6; i < 11; i++) {
            themeItemsSecond.add(data.get(i));
        }
        // Re-posts the current selection; if selectedId is still -1, no tab matches, so every tab
        // is cleared.
        selectTab(selectedId);
    }
}
