/*
 * Shows the share targets from Config.getShareConfig in a four-column grid and reports a tapped
 * entry to an outside OnItemClickListener. The dialog implements the adapter's item-click
 * interface itself, looks up the ShareBean at the tapped position and forwards it. A tap does not
 * dismiss the dialog, so the caller decides when to close it.
 */
package com.ralveza.lupingbj.dialog;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.adapter.ShareListAdapter;
import com.ralveza.lupingbj.model.ShareBean;
import com.ralveza.lupingbj.utils.Config;

import java.util.List;

public class ShareDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    ShareListAdapter listAdapter = null;

    List<ShareBean> data = null;


    /**
     * This is separate from BaseQuickAdapter.OnItemClickListener, which the class also implements;
     * this one hands callers the ShareBean rather than a position.
     */
    public interface OnItemClickListener {
        void onItemClick(ShareBean shareBean);
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        recyclerView = holder.getView(R.id.share_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created once and reused if the view is built again, while its data is
        // reloaded from Config on every build.
        if (listAdapter == null) {
            listAdapter = new ShareListAdapter();
        }
        recyclerView.setAdapter(listAdapter);

        data = Config.getShareConfig(mContext);
        listAdapter.setNewData(data);
        listAdapter.setOnItemClickListener(this);

        holder.getView(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Without a registered listener, a tap does nothing.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((ShareBean) adapter.getItem(position));
        }
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_share_layout;
    }

}
