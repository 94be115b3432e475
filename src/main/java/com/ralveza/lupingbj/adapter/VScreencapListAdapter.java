/*
 * Binds stored records to rows. Glide loads the thumbnail from the file path, and name, time and
 * size come straight from the FileBean. Delete, export and edit clicks go to the listener from
 * setOnHandleListener, which must be set before any click, and the edit button shows only for type
 * 1. Rename opens RenameDialog on the record. Share opens ShareDialog, and the picked target goes
 * to share, which builds a send intent over a content URI.
 */
package com.ralveza.lupingbj.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.db.FileBean;
import com.ralveza.lupingbj.dialog.RenameDialog;
import com.ralveza.lupingbj.dialog.ShareDialog;
import com.ralveza.lupingbj.model.ShareBean;

import java.io.File;

/**
 * The records of one page (item_screen_cap_layout). Delete, save and edit go to the
 * OnHandleListener; rename and share open their dialogs here. Only videos can be edited.
 */
public class VScreencapListAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    /**
     * Used for Glide, the FileProvider URI and starting the share intent; fragmentManager shows
     * both dialogs.
     */
    private final Activity activity;
    private final FragmentManager fragmentManager;
    private OnHandleListener onHandleListener;

    public VScreencapListAdapter(Activity activity, FragmentManager fragmentManager) {
        super(R.layout.item_screen_cap_layout);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public interface OnHandleListener {
        void onDel(FileBean item);

        void onDownLoad(FileBean fileBean);

        void onVideoCrop(FileBean fileBean);
    }

    public void setOnHandleListener(OnHandleListener listener) {
        this.onHandleListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        Glide.with(activity).load(item.getPath()).into((ImageView) helper.getView(R.id.iv_video_thumb));
        helper.setText(R.id.tv_show_name, item.getName())
                .setText(R.id.tv_show_time, item.getTime())
                .setText(R.id.tv_show_size, item.getSize());
        // Type 1 is a video in FileBean's coding, so images get no edit button.
        helper.getView(R.id.tv_btn_edit).setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
        helper.setOnClickListener(R.id.tv_btn_delete, v -> onHandleListener.onDel(item))
                .setOnClickListener(R.id.tv_btn_export, v -> onHandleListener.onDownLoad(item))
                .setOnClickListener(R.id.tv_btn_edit, v -> onHandleListener.onVideoCrop(item))
                .setOnClickListener(R.id.tv_select_rename, v -> RenameDialog.buildDialog(item).setMargin(25).show(fragmentManager))
                .setOnClickListener(R.id.tv_select_share, v -> {
                    ShareDialog shareDialog = new ShareDialog();
                    // Each tap builds a new ShareDialog, so a listener from an earlier row never
                    // carries over.
                    shareDialog.setOnItemClickListener(shareBean -> {
                        shareDialog.dismiss();
                        share(item, shareBean);
                    });
                    shareDialog.setShowBottom(true).show(fragmentManager);
                });
    }

    /**
     * Sends the file to the picked app through this package's FileProvider; a target without a
     * package opens the system chooser.
     */
    private void share(FileBean item, ShareBean shareBean) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(item.getType() == 1 ? "video/*" : "image/*");
        // The authority is the package name plus ".fileprovider". It must match a provider
        // declared in the manifest, or getUriForFile throws.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(item.getPath())));
        // Lets the receiving app read the content URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // An empty package name means no fixed target, so the system chooser opens; getPackName
        // must not be null here.
        if (shareBean.getPackName().isEmpty()) {
            intent = Intent.createChooser(intent, shareBean.getName());
        } else {
            intent.setClassName(shareBean.getPackName(), shareBean.getClassName());
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未安装" + shareBean.getName());
        }
    }
}
