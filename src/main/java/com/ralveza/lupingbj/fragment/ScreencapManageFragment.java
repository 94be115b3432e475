/*
 * Hosts a three-page pager of screen-capture lists, one VScreencapListFragment per title, with a
 * tab bar bound to it. It reacts to bus events by switching pages and by showing interstitial ads
 * behind per-placement switches. initView finds the views, initData builds the tabs, pages and
 * adapter, and receiveEvent routes events into showIntersitialAdInfo. One ad helper is created on
 * first use and then reused, and its listener reads mAdIndex to tell which request it is serving.
 * The fragment reports foreground or background state through getPageState, and onDestroy releases
 * the helper.
 */
package com.ralveza.lupingbj.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welsalia.common.util.AdOptionUtil;
import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.common.BusEntity;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;
import com.welsalia.topon.module.interstitial.InterstitialAdHelper;
import com.welsalia.topon.module.interstitial.SimpleATInterstitialAutoEventListener;
import com.anythink.core.api.ATAdInfo;
import com.google.android.material.tabs.TabLayout;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.adapter.MyFragmentPageAdapter;
import com.ralveza.lupingbj.view.MyViewPager;

import java.util.ArrayList;

public class ScreencapManageFragment extends BaseFragment implements PageStateProvider {

    TabLayout tab_layout;

    MyViewPager vp_content;

    MyFragmentPageAdapter pageAdapter = null;

    ArrayList<Fragment> fragmentlist = new ArrayList<>();

    /**
     * Tab and page order follows this array: index i becomes both the tab text and the constructor
     * argument of the i-th list page.
     */
    String[] titles = {"已录制视频", "截图", "已编辑"};

    private InterstitialAdHelper mInterstitialAdHelper = null;
    // The index of the latest ad request, read by the reused helper's listener.
    private int mAdIndex = 0;
    /**
     * Starts as foreground and is flipped by onResume and onPause; the ad helper receives this
     * fragment as its PageStateProvider.
     */
    private PageState mPageState = PageState.FOREGROUND;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_screencap_manage;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tab_layout = view.findViewById(R.id.tab_layout);
        vp_content = view.findViewById(R.id.vp_content);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setText(titles[i]);
            tab_layout.addTab(tab);
            fragmentlist.add(new VScreencapListFragment(i));
        }
        // Guarded so the pager gets its adapter only once.
        if (pageAdapter == null) {
            pageAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), fragmentlist);
            pageAdapter.setTitleList(titles);
            vp_content.setAdapter(pageAdapter);
        }

        // Binding the tabs to the pager makes tab taps and page swipes follow each other;
        // TabLayout rebuilds its tabs here from the adapter's page titles, which come from the
        // same titles array.
        tab_layout.setupWithViewPager(vp_content);

    }

    @Override
    public void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        if (event.getType() == BusEntity.Record_Manage_Video) {
            // The event payload must be an Integer page index, or the cast fails; for example,
            // data 2 selects the third page.
            int position = (int) event.getData();
            vp_content.setCurrentItem(position);
            //广告是否展示开关
            if (AdOptionUtil.INSTANCE.adIsShow("record_video_intersitial_ad")) {
                showIntersitialAdInfo(0);
            }
            // Sent after the page switch and the ad request, so list pages are told to refresh
            // whether or not an ad is shown.
            EventBusUtils.sendEvent(new BaseEvent(BusEntity.REFRESH_EXPORT_LIST));
        } else if (event.getType() == BusEntity.TAB_SWITCH) {
            int position = (int) event.getData();
            // Only a switch to position 1 can trigger an ad; other positions are ignored.
            if (position == 1) {
                //广告是否展示开关
                if (AdOptionUtil.INSTANCE.adIsShow("works_interstitial_ad")) {
                    showIntersitialAdInfo(1);
                }
            }
        }
    }

    private void showIntersitialAdInfo(int index) {

        // Written before the helper call so that callbacks from the shared listener see this
        // request's index.
        mAdIndex = index;
        // The helper and its listener are built on the first request only and reused for later
        // ones.
        if (mInterstitialAdHelper == null) {
            mInterstitialAdHelper = new InterstitialAdHelper(requireActivity(), this, new SimpleATInterstitialAutoEventListener() {
                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    super.onInterstitialAdClose(entity);
                    // Both the show and close callbacks clear the "tab_record_ad" preference, but
                    // only for index 1 requests.
                    if (mAdIndex == 1) {
                        MySharedPreferencesMgr.setBoolean("tab_record_ad", false);
                    }
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    super.onInterstitialAdShow(atAdInfo);
                    if (mAdIndex == 1) {
                        MySharedPreferencesMgr.setBoolean("tab_record_ad", false);
                    }
                }
            });
        }
        // The width is 80 percent of the window's decor view in integer math with the multiply
        // done first, e.g. 1080 * 8 = 8640, then / 10 = 864 pixels.
        mInterstitialAdHelper.autoShow("b656d83a7b78ea", requireActivity().getWindow().getDecorView().getWidth() * 8 / 10, null);
    }

    @Override
    public PageState getPageState() {
        return mPageState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPageState = PageState.FOREGROUND;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageState = PageState.BACKGROUND;
    }

    @Override
    public void onDestroy() {
        //销毁广告
        if (mInterstitialAdHelper != null) {
            mInterstitialAdHelper.release();
        }
        super.onDestroy();
    }
}
