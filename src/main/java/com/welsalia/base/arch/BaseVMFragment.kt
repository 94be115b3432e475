/*
 * Base fragment that inflates its view binding by reflection from the subclass's first type
 * argument and leaves the view model to the subclass.
 */
package com.welsalia.base.arch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

// 页面基类：视图绑定由VB的静态inflate创建，视图模型由子类提供
abstract class BaseVMFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {
    protected lateinit var mViewBinding: VB

    protected abstract val mViewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Works only when the subclass extends BaseVMFragment directly with concrete types; an
        // intermediate generic class makes this cast or index fail.
        val vbClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // Calls the generated static inflate(LayoutInflater, ViewGroup, boolean).
        // Boolean::class.java is the primitive boolean, which matches it. false leaves attaching
        // to the fragment manager.
        mViewBinding = vbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, container, false) as VB
        return mViewBinding.root
    }
}
