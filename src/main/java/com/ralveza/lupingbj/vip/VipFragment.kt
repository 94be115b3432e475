/*
 * Builds a VIP membership screen on AhzyVipFragment by overriding properties that give the base
 * class its binding, view model, goods list view, item layout with its data-binding variable,
 * protocol link and protocol text view. A static start helper opens it through IntentStarter, and
 * onViewCreated makes the header's back arrow finish the host activity.
 */
package com.ralveza.lupingbj.vip

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsalia.base.util.IntentStarter
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.welsalia.frame.BR
import com.ralveza.lupingbj.R
import com.ralveza.lupingbj.databinding.ActivityMemberDetailBinding
import com.ralveza.lupingbj.view.HeaderLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 如果你想自定义一些会员界面，看它就对了
 */
class VipFragment : AhzyVipFragment<ActivityMemberDetailBinding, VipViewModel>() {
    companion object {
        /**
         * The `any` argument goes unchanged to IntentStarter.create, and only the fragment class
         * is handed over, so no arguments are passed here.
         */
        fun start(any: Any) {
            //跳转到VipFragment页面
            IntentStarter.create(any).startFragment(VipFragment::class.java)
        }
    }

    /**
     * Declared nullable, but this class gives a non-null value for both the item binding variable
     * and the item layout.
     */
    override val goodItemBrId: Int?
        get() = BR.viewModel
    override val goodItemLayoutId: Int?
        get() = R.layout.item_member_detail
    override val vipProtocolUrl: String
        get() = "http://agreements.example:8080/#/news/members_agreement/vivo/593"
    /**
     * Each access goes through mViewBinding instead of caching the view.
     */
    override val vipGoodRecyclerView: RecyclerView?
        get() = mViewBinding.recyclerGoodsView
    override val protocolTextView: TextView?
        get() = mViewBinding.tvAppPrivacy
    /**
     * Koin's viewModel() delegate resolves the instance lazily on first access and scopes it to
     * this fragment.
     */
    override val mViewModel: VipViewModel by viewModel()

    // The header's back arrow closes the page, as on MemberDetailActivity.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calling super first lets the base setup run before the listener is attached.
        super.onViewCreated(view, savedInstanceState)
        // requireActivity() throws if the fragment is detached, and finish() closes the whole host
        // activity, not just this fragment.
        view.findViewById<HeaderLayout>(R.id.header_layout).setOnLeftImageViewClickListener { requireActivity().finish() }
    }

}
