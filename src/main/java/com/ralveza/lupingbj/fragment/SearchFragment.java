/*
 * Provides a search screen: tapping the search label reads the trimmed text from the input field,
 * shows a toast when it is empty, and otherwise opens a web page titled 搜索 whose address is a
 * configured prefix followed by the query.
 */
package com.ralveza.lupingbj.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.ToastUtil;
import com.welsalia.frame.utils.Utils;
import com.ralveza.lupingbj.R;
import com.welsalia.common.module.web.WebPageFragment;

public class SearchFragment extends BaseFragment {
    private EditText edit_search_text;
    private TextView tv_search;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        edit_search_text = view.findViewById(R.id.edit_search_text);
        tv_search = view.findViewById(R.id.tv_search);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The click helper takes an array of views; only tv_search is registered, so the id check
        // below matches this single view.
        View[] view = new View[1];
        view[0] = tv_search;
        RxView.setOnClickListeners(new RxView.Action1<View>() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.tv_search) {
                    // Trimming means input made only of spaces counts as empty and is rejected.
                    String edit_word = edit_search_text.getText().toString().trim();
                    if (Utils.isEmpty(edit_word)) {
                        ToastUtil.show(mContext, "搜索内容不能为空!~");
                        return;
                    }
                    // The query is appended directly to the string returned for the
                    // "main_mid_bottom_tab" key, so a prefix P and a query cat give the address
                    // Pcat.
                    WebPageFragment.Companion.start(mContext, AdOptionUtil.INSTANCE.extraValue("main_mid_bottom_tab") + edit_word, "搜索", false, null, true, true);
                }
            }
        }, view);
    }
}
