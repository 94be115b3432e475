/*
 * VipViewModel adds nothing to AhzyVipViewModel. vipModule registers it with Koin, whose get()
 * supplies the Application.
 */
package com.ralveza.lupingbj.vip

import android.app.Application
import com.welsalia.common.module.mine.vip.AhzyVipViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class VipViewModel(app: Application) : AhzyVipViewModel(app)

// App加载此模块，VipFragment才能取得VipViewModel
val vipModule = module { viewModel { VipViewModel(get()) } }
