/*
 * Builds a tab bar on a StableFragmentTabHost with one tab per class from getFragments(), and
 * keeps the selected tab's icon highlighted. Subclasses supply the fragment classes, the content
 * container id, the select color and optional text, icon and selected-icon resource arrays.
 * buildTab() must run first: it sets up the host, adds the tabs, installs the internal change
 * listener and selects mInitTabIndex. After that, every tab change goes through
 * mDefaultOnTabChangeListener, which restyles the new tab and the previous one before forwarding
 * to any listener set with setOnTabChangeListener.
 */
package com.welsalia.base.widget.tab

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.welsalia.base.R

abstract class AbstractTabBuild(protected var mTabHost: StableFragmentTabHost,
                                protected var mFragmentManager: FragmentManager,
                                protected var mContext: Context,
                                protected var mInitTabIndex: Int = 0) {
    /** 文字资源集合  */
    protected open val tabTexts: Array<Int>? = null

    /** 图标集合  */
    protected open val tabIcons: Array<Int>? = null
    /** 选中的图标集合  */
    protected open val tabSelectIcons: Array<Int>? = null

    /** 上次选中的tab下标  */
    private var mPreTabIndex = mInitTabIndex

    private var mOnTabChangeListener: TabHost.OnTabChangeListener? = null

    /**
     * Restyling reads mPreTabIndex before it is overwritten. Selected icons take precedence, and
     * tinting is used only when plain icons exist without selected icons. Example: moving from tab
     * 0 to tab 2 highlights tab 2, resets tab 0, then stores 2.
     */
    private val mDefaultOnTabChangeListener = TabHost.OnTabChangeListener { s ->
        if (tabSelectIcons.isNullOrEmpty()) {
            if (!tabIcons.isNullOrEmpty()) changeTabColor(getTabIndex(), mPreTabIndex)
        } else changeTabDrawable(getTabIndex(), mPreTabIndex)
        mOnTabChangeListener?.onTabChanged(s)
        mPreTabIndex = getTabIndex()
    }

    interface OnTabClickListener {
        fun onTabClick(view: View, index: Int)
    }

    @ColorInt
    protected abstract fun getTabSelectColor(): Int

    protected abstract fun getLayContentId(): Int

    protected abstract fun getFragments(): Array<Class<*>>

    open fun isNeedKeepTabFragmentWhenLeave() = false

    fun buildTab() {
        mTabHost.setup(mTabHost.context, mFragmentManager, getLayContentId())

        for (i in 0 until getFragments().size) {
            // Indicator precedence: text and icon when both arrays exist, icon only when only
            // icons exist, text only when only texts exist, and a null view when neither exists.
            var tabView: View? = if (tabTexts != null) getTabView(tabTexts!![i]) else null

            if (tabIcons != null) tabView = getTabView(tabName = null, tagRes = tabIcons!![i])

            if (tabTexts != null && tabIcons != null) tabView = getTabView(tabTexts!![i], tabIcons!![i])

            // The tab tag is the decimal index, and getTabFragment looks fragments up by this same
            // string.
            val tabSpec = mTabHost.newTabSpec(i.toString()).setIndicator(tabView)
            mTabHost.addTab(tabSpec, getFragments()[i], null)
        }
        mTabHost.tabWidget.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        mTabHost.setOnTabChangedListener(mDefaultOnTabChangeListener)
        mTabHost.currentTab = mInitTabIndex
        // Passing the same index twice styles only the initial tab as selected, because the reset
        // of the previous tab is skipped when both indices are equal.
        if (tabSelectIcons.isNullOrEmpty()) {
            if (!tabIcons.isNullOrEmpty()) changeTabColor(mInitTabIndex, mInitTabIndex)
        } else changeTabDrawable(mInitTabIndex, mInitTabIndex)

        if (isNeedKeepTabFragmentWhenLeave()) mTabHost.needKeepTabFragmentWhenLeave()
    }


    fun getTabIndex() = mTabHost.currentTab

    fun setTabIndex(tabIndex: Int) {
        mTabHost.currentTab = tabIndex
    }

    fun getTabCount() = mTabHost.tabWidget.tabCount

    fun getTabFragment(tabIndex: Int): Fragment? = mFragmentManager.findFragmentByTag(tabIndex.toString())

    protected fun getTabView(@StringRes tabName: Int? = null, @DrawableRes tagRes: Int? = null): View {
        return LayoutInflater.from(mContext).inflate(getTabItemLayoutId(), null).apply {
            // A null resource hides that part of the item, so a text-only tab shows no icon and an
            // icon-only tab shows no text.
            tabName?.let { findViewById<TextView>(R.id.tvTabText).setText(it) } ?: findViewById<TextView>(R.id.tvTabText).run { visibility = View.GONE }
            tagRes?.let { findViewById<SimpleMenuItem>(R.id.ivTabIcon).setIcon(ContextCompat.getDrawable(mContext, it)) } ?: findViewById<SimpleMenuItem>(R.id.ivTabIcon).run { visibility = View.GONE }
        }
    }

    open fun getTabItemLayoutId() = R.layout.base_layout_tab_item

    /**
     * Tab views exist only after buildTab, so calling this earlier registers nothing, and a null
     * listener leaves existing click handlers in place. Each handler reports the click before
     * switching to the tab.
     */
    fun setOnTabClickListener(onTabClickListener: OnTabClickListener?) {
        if (onTabClickListener != null) {
            val count = mTabHost.tabWidget.childCount
            for (i in 0 until count) {
                mTabHost.tabWidget.getChildTabViewAt(i).setOnClickListener { view: View? ->
                    onTabClickListener.onTabClick(view!!, i)
                    mTabHost.currentTab = i
                }
            }
        }
    }

    fun setOnTabChangeListener(onTabChangeListener: TabHost.OnTabChangeListener) {
        mOnTabChangeListener = onTabChangeListener
    }

    private fun changeTabColor(currentIndex: Int, preIndex: Int) {
        changeTabColorImpl(currentIndex, true)
        if (preIndex != currentIndex) changeTabColorImpl(preIndex, false)
    }

    private fun changeTabColorImpl(index: Int, select: Boolean) {
        // Takes the first compound drawable of the icon view and mutates it so the tint stays
        // local to this view; a null tint list clears the tint.
        val drawable = mTabHost.tabWidget.getChildTabViewAt(index).findViewById<SimpleMenuItem>(R.id.ivTabIcon).compoundDrawables[0]
        if (select) {
            DrawableCompat.setTintList(drawable.mutate(), ColorStateList.valueOf(getTabSelectColor()))
        } else {
            DrawableCompat.setTintList(drawable.mutate(), null)
        }
    }


    private fun changeTabDrawable(currentIndex: Int, preIndex: Int) {
        changeTabDrawableImpl(currentIndex, true)
        if (preIndex != currentIndex) changeTabDrawableImpl(preIndex, false)
    }

    private fun changeTabDrawableImpl(index: Int, select: Boolean) {
        mTabHost.tabWidget.getChildTabViewAt(index).findViewById<SimpleMenuItem>(R.id.ivTabIcon).run {
            setIcon(ContextCompat.getDrawable(mContext, if (select) tabSelectIcons!![index] else tabIcons!![index]))
        }
    }
}
