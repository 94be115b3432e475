/*
 * Shows the stored capture records that match one state value in a pull-to-refresh list, fetched
 * from FileBeanHelper ten rows per page. The adapter's item callbacks delete a record after a
 * confirm dialog, save its file to the device album, or open the video editor. Saving and editing
 * first need a logged-in user; for a non-VIP user while the app is online, a dialog offers a
 * reward ad or the membership page, and the action runs only after the ad grants its reward and
 * closes. Album saves run on a worker thread and post their result back to the UI thread. Bus
 * events reset paging and reload, and onResume/onPause keep the page state the ad helper reads.
 */
package com.ralveza.lupingbj.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.base.util.DeviceUtil;
import com.welsalia.common.AhzyLib;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.frame.BaseApplication;
import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.common.BusEntity;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.utils.StringUtils;
import com.welsalia.frame.utils.ToastUtil;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;
import com.welsalia.topon.module.reward.RewardAdHelper;
import com.welsalia.topon.module.reward.SimpleATRewardVideoAutoEventListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.huawei.hms.videoeditor.sdk.bean.HVEVisibleFormatBean;
import com.huawei.hms.videoeditor.sdk.util.HVEUtil;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.activity.MemberDetailActivity;
import com.ralveza.lupingbj.adapter.VScreencapListAdapter;
import com.ralveza.lupingbj.db.FileBean;
import com.ralveza.lupingbj.db.FileBeanHelper;
import com.ralveza.lupingbj.dialog.TwoBtnDialog;
import com.ralveza.lupingbj.dialog.VideoVipDialog;
import com.ralveza.lupingbj.utils.Config;
import com.ralveza.lupingbj.utils.DialogUtils;
import com.ralveza.lupingbj.utils.FileUtils;
import com.ralveza.lupingbj.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements PageStateProvider so that each RewardAdHelper built here can ask whether this page is
 * in front.
 */
public class VScreencapListFragment extends BaseFragment implements PageStateProvider {

    private SmartRefreshLayout refreshlayout;
    private RecyclerView recyclerView;
    /**
     * Inflated in initView and handed to the adapter only when page 1 comes back empty.
     */
    private View emptyView;

    /**
     * Next page to fetch, counted from 1; loadData adds one after every call, even when no rows
     * came back.
     */
    private int page = 1;
    /**
     * Rows per page: with limit 10, page 1 fetches the first ten records and page 2 the next ten.
     */
    private int limit = 10;

    private VScreencapListAdapter listAdapter;
    /**
     * Holds the last delete dialog so its sure and cancel handlers can dismiss it; a new delete
     * tap replaces it.
     */
    private TwoBtnDialog twoBtnDialog;

    /**
     * Built again on every ad tap in onDownLoad or onVideoCrop, replacing any earlier helper.
     */
    private RewardAdHelper mRewardAdHelper = null;
    /**
     * Shared by both ad flows: onReward sets it, and the ad-closed handler acts only when it is
     * set and clears it at once, so one reward starts one save or edit, and closing without a
     * reward does nothing.
     */
    private boolean mRewardFlag = false;

    /**
     * Starts as FOREGROUND and is switched by onResume and onPause.
     */
    private PageState mPageState = PageState.FOREGROUND;
    /**
     * The state value is the filter passed to findFileList. It is kept in the arguments too.
     */
    public VScreencapListFragment(int state) {
        this.state = state;
        Bundle arguments = new Bundle();
        arguments.putInt("state", state);
        setArguments(arguments);
    }

    /**
     * The framework re-creates a page through this one, e.g. after a rotation; initView reads the
     * state back from the arguments.
     */
    public VScreencapListFragment() {
    }

    /**
     * Filter passed to findFileList and compared with the data of the export-success event.
     */
    private int state;
    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_screencap_listview;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Reads the filter back from the arguments, so an instance built by the no-argument
        // constructor gets the same value; requireArguments throws if no arguments were set.
        state = requireArguments().getInt("state");


        // Inflated with no parent, since the adapter places it itself as its empty view.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_listview, null);
        refreshlayout = rootView.findViewById(R.id.refreshlayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        //item动画取消
        recyclerView.setItemAnimator(null);
        // Paging goes through the adapter's load-more listener below, so the layout's own
        // load-more is turned off and only pull-to-refresh remains.
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setEnableRefresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Kept when initView runs again on the same instance, so an adapter already built is not
        // replaced.
        if (listAdapter == null) {
            listAdapter = new VScreencapListAdapter(getActivity(), getChildFragmentManager());
        }
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnHandleListener(new VScreencapListAdapter.OnHandleListener() {
            @Override
            public void onDel(FileBean item) {
                twoBtnDialog = TwoBtnDialog.buildDialog("删除确认", "确定删除"+item.getName()+"吗？");
                twoBtnDialog.setMargin(25)
                        .setOutCancel(false)
                        .show(getChildFragmentManager())  ;
                twoBtnDialog.setTwoBtnListener(new TwoBtnDialog.TwoBtnListener() {
                    @Override
                    public void sure() {
                        if(twoBtnDialog!=null){
                            twoBtnDialog.dismiss();
                        }
                        // Only the stored record is removed here; the shown list is not changed in
                        // this handler.
                        FileBeanHelper.getInstance().deleteFileBean(item);
                        ToastUtils.showShort("删除成功~");
                    }

                    @Override
                    public void cancel() {
                        if(twoBtnDialog!=null){
                            twoBtnDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onDownLoad(FileBean fileBean) {
                // With no logged-in user this opens the login screen and stops; the user must tap
                // again after logging in.
                if(AhzyLib.INSTANCE.getUserInfo(mContext)==null){
                    WeChatLoginActivity.Companion.start(mContext, Config.getLoginChannel());
                    return;
                }
                // The VIP dialog is shown only when the app is online and the user is not a VIP,
                // and the save then starts from the dialog's ad reward path. Otherwise (a VIP, or
                // an app not online) the save starts at once, as the edit does in onVideoCrop.
                if(AdOptionUtil.INSTANCE.appIsOnline() && !AhzyLib.INSTANCE.userIsVip(mContext)){

                    VideoVipDialog videoVipDialog=VideoVipDialog.buildDialog();
                    videoVipDialog.setMargin(45).setOutCancel(false).show(getChildFragmentManager()) ;
                    videoVipDialog.setOnHandleListener(new VideoVipDialog.OnHandleListener() {
                        @Override
                        public void onLookVideo() {
                            //看广告处理
                            if (AdOptionUtil.INSTANCE.adIsShow("works_edit_reward_ad")){
                                // A helper and its listener are built on every tap, so the
                                // reward acts on this tap's record and action.
                                    // This fragment is passed as the PageStateProvider, so the
                                    // helper sees FOREGROUND or BACKGROUND as set in onResume and
                                    // onPause.
                                    mRewardAdHelper = new RewardAdHelper(requireActivity(), VScreencapListFragment.this, new SimpleATRewardVideoAutoEventListener(){
                                        @Override
                                        public void onRewardedVideoAdClosed(@NonNull ATAdInfo entity) {
                                            super.onRewardedVideoAdClosed(entity);
                                            if(mRewardFlag){
                                                mRewardFlag = false;
                                                // Saves at once when storage permission is already
                                                // held, and asks only otherwise.
                                                if (PermissionsUtil.hasPermission(mContext,PERMISSIONS)) {
                                                    // Type 1 marks a video, which is copied as a file;
                                                    // any other type is saved as a decoded image.
                                                    if(fileBean.getType()==1){
                                                        downLoadVideo(fileBean);
                                                    }else{
                                                        downLoadPhoto(fileBean);
                                                    }
                                                } else {
                                                    PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                                                        @Override
                                                        public void permissionGranted(@NonNull String[] permissions) {
                                                            if(fileBean.getType()==1){
                                                                downLoadVideo(fileBean);
                                                            }else{
                                                                downLoadPhoto(fileBean);
                                                            }
                                                        }

                                                        @Override
                                                        public void permissionDenied(@NonNull String[] permissions) {
                                                            ToastUtil.show(mContext, "请同意权限，否则功能无法正常使用~");
                                                        }
                                                    }, PERMISSIONS);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onReward(@NonNull ATAdInfo entity) {
                                            super.onReward(entity);
                                            mRewardFlag = true;
                                        }
                                    });
                                // 直接，开始走加载的过程
                                mRewardAdHelper.autoShow("YOUR_PLACEMENT_ID", new ATRewardVideoAutoLoadListener() {
                                    @Override
                                    public void onRewardVideoAutoLoaded(String placementId) {
                                    }

                                    @Override
                                    public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onOpenVip() {
                            ToastUtil.show(mContext, "充值会员即可导出哦");
                            // Opens the membership page after the toast; the save is not started
                            // from this path.
                            startActivity(new Intent(mContext, MemberDetailActivity.class));
                        }
                    });
                }else{
                    // VIP users and an app that is not online go straight to the permission
                    // request and then the save.
                    PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            if(fileBean.getType()==1){
                                downLoadVideo(fileBean);
                            }else{
                                downLoadPhoto(fileBean);
                            }
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            ToastUtil.show(mContext, "请同意权限，否则功能无法正常使用~");
                        }
                    }, PERMISSIONS);
                }
            }

            @Override
            public void onVideoCrop(FileBean fileBean) {
                // Same login gate as onDownLoad: without user info the login screen opens and the
                // edit does not start.
                if(AhzyLib.INSTANCE.getUserInfo(mContext)==null){
                    WeChatLoginActivity.Companion.start(mContext, Config.getLoginChannel());
                    return;
                }
                if(AdOptionUtil.INSTANCE.appIsOnline() && !AhzyLib.INSTANCE.userIsVip(mContext)){
                    VideoVipDialog videoVipDialog=VideoVipDialog.buildDialog();
                    videoVipDialog.setMargin(45).setOutCancel(false).show(getChildFragmentManager()) ;
                    videoVipDialog.setOnHandleListener(new VideoVipDialog.OnHandleListener() {
                        @Override
                        public void onLookVideo() {
                            //看广告处理
                            if (AdOptionUtil.INSTANCE.adIsShow("works_edit_reward_ad")){
                                    mRewardAdHelper = new RewardAdHelper(requireActivity(), VScreencapListFragment.this, new SimpleATRewardVideoAutoEventListener(){
                                        @Override
                                        public void onRewardedVideoAdClosed(@NonNull ATAdInfo entity) {
                                            super.onRewardedVideoAdClosed(entity);
                                            if(mRewardFlag){
                                                mRewardFlag = false;
                                                // The file is checked only after the ad closes, so a
                                                // file removed while the ad played shows the error
                                                // toast instead of opening the editor.
                                                File videoFile = new File(fileBean.getPath());
                                                if(videoFile.exists()) {
                                                    editVideo(fileBean);
                                                }else{
                                                    ToastUtil.show(mContext,"系统发生错误，视频文件不存在");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onReward(@NonNull ATAdInfo entity) {
                                            super.onReward(entity);
                                            mRewardFlag = true;
                                        }
                                    });
                                // 直接，开始走加载的过程
                                mRewardAdHelper.autoShow("YOUR_PLACEMENT_ID", new ATRewardVideoAutoLoadListener() {
                                    @Override
                                    public void onRewardVideoAutoLoaded(String placementId) {
                                    }

                                    @Override
                                    public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onOpenVip() {
                            ToastUtil.show(mContext, "充值会员即可剪辑哦");
                            startActivity(new Intent(mContext, MemberDetailActivity.class));
                        }
                    });
                }else{
                    // Without the VIP dialog the edit starts at once, after the same file check.
                    File videoFile = new File(fileBean.getPath());
                    if(videoFile.exists()) {
                        editVideo(fileBean);
                    }else{
                        ToastUtil.show(mContext,"系统发生错误，视频文件不存在");
                    }
                }
            }
        });

        //刷新
        refreshlayout.setOnRefreshListener(refreshLayout -> handler.postDelayed(() -> {
            page = 1;
            loadData();
            refreshlayout.finishRefresh();
            listAdapter.loadMoreComplete();
        }, 1500));

        //加载更多
        listAdapter.setOnLoadMoreListener(() -> handler.postDelayed(() -> {
            loadData();
            refreshlayout.finishRefresh();
            listAdapter.loadMoreComplete();
        }, 1500), recyclerView);

    }

    /**
     * Sends the record to the editor as a one-item MediaData list built from the file's measured
     * properties.
     */
    private void editVideo(FileBean fileBean) {
        ArrayList<MediaData> mediaDataArrayList = new ArrayList<>();
        //拿到源视频信息
        HVEVisibleFormatBean hveVisibleFormatBean = HVEUtil.getVideoProperty(fileBean.getPath());
        // When getVideoProperty returns null, the list stays empty and the editor is still opened
        // with it.
        if(hveVisibleFormatBean!=null){
            MediaData mediaData = new MediaData();
            //总时长
            mediaData.setDuration(hveVisibleFormatBean.getDuration());
            //分辨率
            mediaData.setWidth(hveVisibleFormatBean.getWidth());
            mediaData.setHeight(hveVisibleFormatBean.getHeight());
            //媒体类型
            mediaData.setType(1);
            //媒体路径
            mediaData.setPath(fileBean.getPath());
            //添加时间
            mediaData.setAddTime(System.currentTimeMillis());
            //相册路径
            mediaData.setDirName(Config.getVideoExtractStorageDirectory(mContext));
            //uri
            mediaData.setUri(Uri.parse(fileBean.getPath()));
            //分辨率
            mediaData.setWidth(hveVisibleFormatBean.getWidth());
            mediaData.setHeight(hveVisibleFormatBean.getHeight());
            mediaDataArrayList.add(mediaData);
        }
        // A record with state 2 stores its id in the application object; any other state stores 0.
        if(fileBean.getState()==2){
            //编辑视频
            BaseApplication.getInstance().setEditVideoId(fileBean.getId());
        }else{
            BaseApplication.getInstance().setEditVideoId(0);
        }
        // The select_result list, clips view type 1 and self-mode flag are the extras
        // VideoClipsActivity receives here.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("select_result", mediaDataArrayList);
        intent.setClass(mContext,VideoClipsActivity.class);
        intent.putExtra("clipsViewType", 1);
        intent.putExtra("extra_from_self_mode", true);
        startActivity(intent);
    }

    private void downLoadVideo(FileBean fileBean) {
        // The existence check and progress dialog happen on the UI thread; the copy and album
        // insert run on a new thread.
        File file = new File(fileBean.getPath());
        if(file.exists()){
            DialogUtils.showProgressDialogWithMessage(mContext, "保存中...");
            new Thread(() -> {
                // Target folder is the public DCIM directory plus the app's package name; it is
                // created when missing.
                String albumDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + mContext.getPackageName();
                File albumDir = new File(albumDirPath);
                if (!albumDir.exists()) {
                    albumDir.mkdirs();
                }
                // The copy is named by the current time in milliseconds plus .mp4, so each save
                // makes a new file.
                String albumPath = albumDirPath + File.separator + System.currentTimeMillis() + ".mp4";
                boolean copyResult = FileUtils.copyFile(fileBean.getPath(), albumPath);
                // A failed copy skips the album insert and only closes the dialog with the failure
                // toast.
                if (!copyResult) {
                    requireActivity().runOnUiThread(() -> {
                        DialogUtils.dismiss();
                        ToastUtil.show(mContext, "保存相册失败");
                    });
                } else {
                    // The copy, not the recorded file, is registered with the album; the result
                    // chooses the toast.
                    boolean insert = VideoUtils.saveVideoToAlbum(mContext,albumPath);
                    if (insert) {
                        requireActivity().runOnUiThread(() -> {
                            DialogUtils.dismiss();
                            ToastUtil.show(mContext, "已保存至相册");
                        });
                    } else {
                        requireActivity().runOnUiThread(() -> {
                            DialogUtils.dismiss();
                            ToastUtil.show(mContext, "保存相册失败");
                        });
                    }
                }
            }).start();
        }else{
            ToastUtil.show(mContext, "视频文件已丢失或已被删除");
        }
    }

    /**
     * Saves an image by decoding it and writing a new gallery entry, rather than copying the file.
     */
    private void downLoadPhoto(FileBean fileBean) {
        File file = new File(fileBean.getPath());
        if(!file.exists()){
            ToastUtil.show(mContext, "图片文件已丢失或已被删除");
            return;
        }

        DialogUtils.showProgressDialogWithMessage(mContext, "保存中...");

        // File name taken from the record path on the UI thread and used for the gallery entry.
        String fileName = StringUtils.getFileName(fileBean.getPath());
        new Thread(() -> {
            try {
                // Glide's get() blocks until the image is decoded, which is why this runs off the
                // UI thread; SIZE_ORIGINAL keeps full resolution.
                Bitmap bitmap = Glide.with(mContext).asBitmap().load(fileBean.getPath()).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                if (bitmap != null) {
                    // Writes into the image extract folder from Config; a null Uri means the write
                    // failed.
                    Uri uri = DeviceUtil.INSTANCE.saveImageToGallery(bitmap, mContext, Config.getImageExtractStorageDirectory(mContext), fileName);
                    if (uri != null) {
                        // Asks the media scanner to index the new entry so the gallery shows it.
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        requireActivity().runOnUiThread(() -> {
                            DialogUtils.dismiss();
                            ToastUtil.show(mContext, "已成功保存至相册");
                        });
                    } else {
                        requireActivity().runOnUiThread(() -> {
                            DialogUtils.dismiss();
                            ToastUtil.show(mContext, "保存相册失败");
                        });
                    }
                }
            } catch (Exception e) {
                // A load or save error closes the dialog, tells the user and logs the message.
                requireActivity().runOnUiThread(() -> {
                    DialogUtils.dismiss();
                    ToastUtil.show(mContext, "保存相册失败");
                });
                LogUtil.e("TAG", e.getMessage());
            }
        }).start();

    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void initData() {
        super.initData();
        // First load runs with page still at 1, so it fills the list from the first page.
        loadData();
    }
    @Override
    public void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        // Events 3001 and 4007 (a record stored, renamed or deleted) reload from page 1. Event
        // 4006 reloads only the page whose filter is its data (2, the edited page).
        if (event.getType() == BusEntity.Update_Screen_Shot_List || event.getType() == BusEntity.REFRESH_EXPORT_LIST) {
            page = 1;
            loadData();
        }else if (event.getType() == BusEntity.EXPORT_VIDEO_SUCCESS) {
            // Export-success data is an int compared with this page's filter, so only the matching
            // tab reloads.
            int type= (int)event.getData();
            if(type==state){
                page = 1;
                loadData();
            }
        }
    }

    private void loadData() {
        // Reads one page for this filter; with page 3 and limit 10 it asks for the rows after the
        // first twenty.
        List<FileBean> data= FileBeanHelper.getInstance().findFileList(state,page,limit);
        LogUtil.e(new Gson().toJson(data));

        if(data !=null && data.size()>0){
            // Page 1 replaces the adapter's data, so a refresh drops earlier pages; later pages
            // append.
            if(page==1){
                listAdapter.setNewData(data);
            }else{
                listAdapter.addData(data);
            }
        }else{
            // An empty first page clears the list and shows the empty view; an empty later page
            // only updates the load-more state.
            if(page==1){
                listAdapter.setNewData(new ArrayList<>());
                listAdapter.setEmptyView(emptyView);
            }else{
                refreshLoadMoreState(recyclerView, listAdapter);
            }
        }
        // Runs on every path, so after an empty page 2 the counter is 3 and the next load-more
        // asks for page 3.
        page++;
    }



    /**
     * Created with the Looper of the thread that builds the fragment; the refresh and load-more
     * delays are posted on it.
     */
    Handler handler=new Handler();

    @NonNull
    @Override
    public PageState getPageState() {
        // Read by the reward ad helper to know whether the page is in front.
        return mPageState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPageState = PageState.FOREGROUND;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageState = PageState.BACKGROUND;
    }

    /**
     * Read and write storage, checked and requested before either album save.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
