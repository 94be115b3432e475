/*
 * Base vip page. A subclass supplies the item layout and variable id, the protocol URL and the
 * views. This class binds the page, fills the goods list from AhzyVipViewModel, and on pay asks
 * for login before calling AhzyLib.pay with the selected good and channel. A change to the list or
 * to the selection redraws every item, because each item shows whether it is selected.
 */
package com.welsalia.common.module.mine.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.welsalia.base.arch.BaseVMFragment
import com.welsalia.common.AhzyLib
import com.welsalia.common.data.bean.PayChannel
import com.welsalia.common.module.web.WebPageFragment
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import com.welsalia.frame.BR

// 会员页：商品列表(goodItemLayoutId的绑定类在页面绑定类旁边，商品设到goodItemBrId)、会员协议、登录后通过AhzyLib支付
abstract class AhzyVipFragment<VB : ViewBinding, VM : AhzyVipViewModel> : BaseVMFragment<VB, VM>() {
    /**
     * Both must be set whenever vipGoodRecyclerView is set, because the adapter reads them with
     * !!.
     */
    abstract val goodItemBrId: Int?
    abstract val goodItemLayoutId: Int?
    abstract val vipProtocolUrl: String
    /**
     * A null view skips the matching setup in onViewCreated.
     */
    abstract val vipGoodRecyclerView: RecyclerView?
    abstract val protocolTextView: TextView?

    private val mLoginResultLauncherLifecycleObserver by lazy {
        // Created on first use in onCreate, using the activity's result registry.
        AhzyLoginActivity.LoginResultLauncherLifecycleObserver(requireActivity().activityResultRegistry)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(mLoginResultLauncherLifecycleObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (mViewBinding as? ViewDataBinding)?.apply {
            // The lifecycle owner lets LiveData in the layout update the views; page and viewModel
            // expose this fragment's handlers and the page state.
            lifecycleOwner = viewLifecycleOwner
            setVariable(BR.page, this@AhzyVipFragment)
            setVariable(BR.viewModel, mViewModel)
        }
        protocolTextView?.setOnClickListener { WebPageFragment.start(this, vipProtocolUrl, (it as TextView).text.toString()) }
        vipGoodRecyclerView?.adapter = mGoodAdapter
        mViewModel.oGoodList.observe(viewLifecycleOwner) { mGoodAdapter.notifyDataSetChanged() }
        mViewModel.oSelectGood.observe(viewLifecycleOwner) { mGoodAdapter.notifyDataSetChanged() }
        // Runs on every view creation, so the list reloads each time the view is recreated.
        mViewModel.loadGoods()
    }

    open fun onClickWePay(view: View) {
        mViewModel.oPayChannel.value = PayChannel.WEPAY
    }

    open fun onClickAliPay(view: View) {
        mViewModel.oPayChannel.value = PayChannel.ALIPAY
    }

    open fun onClickPay(view: View) {
        val good = mViewModel.oSelectGood.value ?: return
        AhzyLoginActivity.executeAfterLogin(mLoginResultLauncherLifecycleObserver, requireContext()) {
            // The channel is not null here: oPayChannel starts as WEPAY and is set only to enum
            // values.
            AhzyLib.pay(requireActivity(), mViewModel.oPayChannel.value!!, good.id, good.realPrice, good.reducedSwitch) { success, _, _ ->
                Toast.makeText(requireContext(), if (success) "开通成功" else "已取消支付", Toast.LENGTH_SHORT).show()
                if (success) requireActivity().finish()
            }
        }
    }

    private val mGoodAdapter = object : RecyclerView.Adapter<GoodViewHolder>() {
        // Reads the list from the ViewModel on every call; the list starts empty, so the count is
        // 0 before loading.
        override fun getItemCount() = mViewModel.oGoodList.value!!.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(goodItemLayoutId!!, parent, false)
            // The binding class name comes from the layout name: item_vip_good becomes
            // ItemVipGoodBinding. That class is looked up in the page binding's package and built
            // through its static bind(View).
            val name = resources.getResourceEntryName(goodItemLayoutId!!).split('_')
                .joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding"
            val bindingClass = Class.forName(mViewBinding.javaClass.`package`!!.name + "." + name)
            return GoodViewHolder(bindingClass.getMethod("bind", View::class.java).invoke(null, view) as ViewDataBinding)
        }

        override fun onBindViewHolder(holder: GoodViewHolder, position: Int) {
            val good = mViewModel.oGoodList.value!![position]
            // GoodInfo keeps the equals inherited from Any, so selection is compared by identity.
            // In this code oSelectGood is set only from list items, so the selected item matches.
            holder.binding.setVariable(goodItemBrId!!, GoodInfoWrap(good, good == mViewModel.oSelectGood.value))
            // Applied now rather than on the next frame, so a recycled row does not briefly show
            // the previous good.
            holder.binding.executePendingBindings()
            // A tap sets the selection, and the selection's observer redraws the list.
            holder.itemView.setOnClickListener { mViewModel.oSelectGood.value = good }
        }
    }

    class GoodViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
