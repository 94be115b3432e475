/*
 * Binds each ShareBean's icon and name into a share-list row; it adds no click handling of its
 * own.
 */
package com.ralveza.lupingbj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.model.ShareBean;

/**
 * The share targets of ShareDialog (item_list_share: icon and name).
 */
public class ShareListAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    public ShareListAdapter() {
        super(R.layout.item_list_share);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {
        // getIcon is used as an image resource id.
        helper.setImageResource(R.id.iv_share_icon, item.getIcon())
                .setText(R.id.tv_share_name, item.getName());
    }
}
