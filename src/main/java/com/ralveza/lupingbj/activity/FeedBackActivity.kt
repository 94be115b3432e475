/*
 * Collects feedback text and an optional contact, then sends them as a "feedback" statistics
 * record through AhzyLib with device info attached. Content that is empty after trimming stops the
 * submit with a toast. Otherwise the success toast shows and the screen closes at once, without
 * waiting for any result of the upload.
 */
package com.ralveza.lupingbj.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.ralveza.lupingbj.R
import com.ralveza.lupingbj.view.HeaderLayout
import com.welsalia.common.AhzyLib
import com.welsalia.frame.base.BaseActivity
import com.welsalia.frame.utils.ToastUtil
import org.json.JSONObject
import org.xutils.view.annotation.ContentView

/**
 * 意见反馈：内容必填，联系方式选填；AhzyApi 没有反馈接口，经统计上传发往后端
 */
@ContentView(R.layout.activity_feedback)
class FeedBackActivity : BaseActivity() {
    override fun onViewCreated(savedInstanceState: Bundle?) {
        findViewById<HeaderLayout>(R.id.header_layout).setOnLeftImageViewClickListener { finish() }
        findViewById<View>(R.id.tv_handle_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.edit_feedback_cont).text.toString().trim()
            if (content.isEmpty()) {
                ToastUtil.show(this, "请输入反馈内容")
                return@setOnClickListener
            }
            val contact = findViewById<EditText>(R.id.edit_phone).text.toString().trim()
            // The contact travels as the record's obj argument and the content inside the JSON
            // extra.
            AhzyLib.addStatistics("feedback", obj = contact, extra = JSONObject().put("content", content), withDeviceInfo = true)
            ToastUtil.show(this, "提交成功，感谢您的反馈")
            finish()
        }
    }

    override fun initData() {}
}
