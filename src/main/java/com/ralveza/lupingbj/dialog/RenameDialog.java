/*
 * Lets the user rename a stored file record. The FileBean travels in the arguments Bundle and its
 * name fills the edit box. Confirming writes the trimmed new name and a fresh timestamp back
 * through FileBeanHelper, then closes the dialog. Cancel closes without saving, and the clear icon
 * only empties the box.
 */
package com.ralveza.lupingbj.dialog;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.db.FileBean;
import com.ralveza.lupingbj.db.FileBeanHelper;
import com.ralveza.lupingbj.utils.DateUtils;

public class RenameDialog extends BaseDialog {

    TextView tv_cancel, tv_sure;
    EditText edit_content;
    ImageView iv_clear_edit;

    FileBean fileBean = null;

    public static RenameDialog buildDialog(FileBean fileBean) {
        RenameDialog editRenameDialog = new RenameDialog();
        Bundle bundle = new Bundle();
        // The bean is stored as a Serializable, so FileBean must implement Serializable for this
        // factory to compile.
        bundle.putSerializable("fileBean", fileBean);
        editRenameDialog.setArguments(bundle);
        return editRenameDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("======onResume========");

    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Without arguments, fileBean stays null and the edit box keeps its layout text.
        Bundle arguments = getArguments();
        if (arguments != null) {
            fileBean = (FileBean) arguments.getSerializable("fileBean");
        }
        tv_cancel = holder.getView(R.id.tv_cancel);
        tv_sure = holder.getView(R.id.tv_sure);
        edit_content = holder.getView(R.id.edit_content);
        iv_clear_edit = holder.getView(R.id.iv_clear_edit);
        // Filled once with the stored name when the view is built, so a resume keeps typed text.
        if (fileBean != null) {
            edit_content.setText(fileBean.getName());
        }

        RxView.setOnClickListeners(view -> {
            int id = view.getId();
            if (id == R.id.tv_cancel) {
                dismiss();
            } else if (id == R.id.tv_sure) {
                // The text is trimmed before the empty check, so "  clip  " is saved as "clip".
                String name = edit_content.getText().toString().trim();
                if (Utils.isEmpty(name)) {
                    ToastUtils.showShort("文件名称不能为空~");
                    // Returning here keeps the dialog open so the user can correct the name.
                    return;
                }
                fileBean.setName(name);
                // The stored time is replaced with the moment of the rename, formatted by
                // DateUtils.
                fileBean.setTime(DateUtils.getFormatTime(System.currentTimeMillis()));
                FileBeanHelper.getInstance().updateFileBean(fileBean);
                ToastUtils.showShort("修改成功~");
                dismiss();
            } else if (id == R.id.iv_clear_edit) {
                edit_content.setText("");
            }

        }, tv_cancel, tv_sure, iv_clear_edit);
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_edit_rename;
    }
}
