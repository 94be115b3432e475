/*
 * Shows two choices and a close icon, all wired through one RxView click handler. Every click
 * first dismisses the dialog, then reports the watch-video or open-membership choice to the
 * listener by view id. The close icon, or a tap with no listener set, only dismisses.
 */
package com.ralveza.lupingbj.dialog;

import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.welsalia.frame.rxbase.utils.RxView;
import com.ralveza.lupingbj.R;

/**
 * Offers a non-member the choice between watching a rewarded video and opening membership; either
 * choice closes the dialog before it is reported.
 */
public class VideoVipDialog extends BaseDialog {

    private OnHandleListener onHandleListener;

    public static VideoVipDialog buildDialog() {
        // Unlike CountDownDialog and MemberCountDownDialog, no arguments Bundle is set on the new
        // dialog.
        return new VideoVipDialog();
    }

    public void setOnHandleListener(OnHandleListener listener) {
        this.onHandleListener = listener;
    }

    public interface OnHandleListener {
        void onLookVideo();

        void onOpenVip();
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        RxView.setOnClickListeners(view -> {
            dismiss();
            if (onHandleListener == null) return;
            if (view.getId() == R.id.layout_look_video) {
                onHandleListener.onLookVideo();
            } else if (view.getId() == R.id.layout_open_vip) {
                onHandleListener.onOpenVip();
            }
        }, holder.getView(R.id.layout_look_video), holder.getView(R.id.layout_open_vip), holder.getView(R.id.iv_dialog_close));
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_cideo_vip;
    }
}
