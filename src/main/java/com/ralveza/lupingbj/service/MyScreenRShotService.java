/*
 * Runs screen recording and one-shot screenshots as a foreground service that bound clients reach
 * through its binder. Both features mirror the screen through a MediaProjection into a
 * VirtualDisplay. Recording feeds a MediaRecorder surface and screenshots feed an ImageReader
 * surface, and the two share the mVirtualDisplay field and the main-thread handler. Recording
 * moves between stopped, recording and paused: each start writes a new MP4 segment, pauses collect
 * segment paths, and stop merges them with Mp4ParseUtils before storing one FileBean row and
 * posting a completion event. A screenshot is three delayed handler steps that open the display,
 * save a PNG, then close the display.
 */
package com.ralveza.lupingbj.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.welsalia.frame.R;
import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.common.BusEntity;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr;
import com.welsalia.frame.utils.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralveza.lupingbj.App;
import com.ralveza.lupingbj.activity.MainActivity;
import com.ralveza.lupingbj.db.FileBean;
import com.ralveza.lupingbj.db.FileBeanHelper;
import com.ralveza.lupingbj.utils.Config;
import com.ralveza.lupingbj.utils.DateUtils;
import com.ralveza.lupingbj.utils.DisplayUtils;
import com.ralveza.lupingbj.utils.FileSizeUtils;
import com.ralveza.lupingbj.utils.Mp4ParseUtils;
import com.ralveza.lupingbj.utils.WindowManagerHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Callers should run setConfig before startRecord, because initRecorder and createVirtualDisplay
 * read the size fields when a segment begins.
 */
public class MyScreenRShotService extends Service {

    private MediaProjection mMP;
    private MediaProjectionManager mMpMgr;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay mVirtualDisplay;
    /**
     * Recording size and density, seeded from the display and overwritten by setConfig; a change
     * only reaches the next segment, since they are read when a segment starts.
     */
    private int mScreenWidth = DisplayUtils.getScreenWidth();
    private int mScreenHeight = DisplayUtils.getScreenHeight();
    private int mScreenDensity = DisplayUtils.getDensityDpi();

    /**
     * videoPath and fileName name the segment being recorded, built from the current millis.
     * newFileName and newVideoPath name a merged file made by pauseRecord, and stopRecord's
     * finally resets them.
     */
    private String videoPath, newFileName, newVideoPath;
    private String fileName;

    private ImageReader mImageReader;

    @Override
    public void onCreate() {
        super.onCreate();
        // startForeground runs here, at creation, so the service is in the foreground before any
        // recording or screenshot starts.
        createNotificationChannel();
        mMpMgr = App.getInstance().getMpMgr();
        mImagePath = Config.getImageExtractStorageDirectory(getApplicationContext());
        // Built once with room for a single image and capped at 1080x1920, so a 1440x3200 screen
        // gives 1080x1920 frames. setConfig never resizes it, so screenshots keep this size.
        mImageReader = ImageReader.newInstance(
                Math.min(mScreenWidth, 1080), Math.min(mScreenHeight, 1920),
                PixelFormat.RGBA_8888, 1);
    }

    /**
     * The first two assignments are replaced on both branches, and dpi is used as given. For
     * example, landscape 2400x1080 becomes 1920x1080, and portrait 720x1600 stays 720x1600.
     */
    public void setConfig(int width, int height, int dpi) {
        mScreenWidth = 1080;
        mScreenHeight = 1920;
        mScreenDensity = dpi;
        LogUtil.e("setConfig => width：" + width + "; height:" + height + "; dpi:" + dpi);
        if (App.getInstance().getRecordOrientation() == 0) {//竖向
            mScreenWidth = Math.min(width, 1080);
            mScreenHeight = Math.min(height, 1920);
        } else {//横向
            mScreenWidth = Math.min(width, 1920);
            mScreenHeight = Math.min(height, 1080);
        }
    }

    private void createNotificationChannel() {
        Log.d("TAG", "-----------createNotificationChannel----");
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); //获取Notification Builder
        Intent nfIntent = new Intent(this, MainActivity.class); //点击后跳转的页面
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there; older versions use FLAG_ONE_SHOT, which lets the intent be sent only once.
        builder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_ONE_SHOT)) // 设置PendingIntent
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_app)) // 设置下拉列表中的图标(大图标)
                .setSmallIcon(R.mipmap.icon_app) // 设置状态栏内的小图标
                .setContentText("开启录屏...") // 设置上下文内容
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
        /*以下是对Android 8.0的适配*/
        //普通notification适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("notification_id");
        }
        //前台服务notification适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id matches the one set on the builder above; on Android 8.0 and later
            // the notification is posted to this channel.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        Notification notification = builder.build(); // 获取构建好的Notification
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        // Promotes the service to the foreground with this notification under id 110.
        startForeground(110, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and its getScreenRecordService hands back this service
        // instance for direct calls within the same process.
        return new ScreenRecordBinder();
    }

    public class ScreenRecordBinder extends Binder {
        public MyScreenRShotService getScreenRecordService() {
            return MyScreenRShotService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void setMediaProject(MediaProjection project) {
        mMP = project;
    }

    /**
     * Builds the projection from the screen-capture permission result; with a null manager mMP
     * keeps its old value and only a log line is written.
     */
    public void setMediaProject(MediaProjectionManager mpMgr, int resultCode, Intent intent) {
        if (mpMgr != null) {
            mMP = mpMgr.getMediaProjection(resultCode, intent);
            LogUtil.e("TAG", "get MediaProject success");
        } else {
            LogUtil.e("TAG", "MediaProject error null");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMP != null) {
            mMP.stop();
        }
        // Drops pending recording and screenshot steps so none of them runs after the projection
        // has been stopped above.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // A recording still running ends with the service, and the screenshot reader goes too.
        stopRecordScreen();
        mImageReader.close();
    }

    //=======================录屏逻辑处理=========================
    Runnable createVirtualDisplay = new Runnable() {
        @Override
        public void run() {
            try {
                if (mMP == null) {
                    mMP = mMpMgr.getMediaProjection(App.getInstance().getResultCode(), App.getInstance().getResultIntent());
                    LogUtil.e("TAG", "根据结果代码和结果意图，从媒体投影管理器中创建一个新的媒体投影");
                }
                mVirtualDisplay = mMP.createVirtualDisplay("screenRecord", mScreenWidth, mScreenHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        mediaRecorder.getSurface(), null, null);
                LogUtil.e("TAG", "创建一个新的媒体投影");
            } catch (Exception e) {
                LogUtil.e("Exception", "createVirtualDisplay error:");
                LogUtil.e("Exception", Log.getStackTraceString(e));
                Toast.makeText(MyScreenRShotService.this, "系统录屏出错！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    // 0：未录制/已停止，1：录制中，2：已暂停
    private int Record_Service_State = 0;
    /**
     * Finished segment paths, in recording order. The first entry is the fallback that is kept
     * when a merge does not come out larger.
     */
    private List<String> videos = new ArrayList<>();
    /**
     * The first merge in pauseRecord sets this, and nothing here clears it. After that, later
     * pauses only add paths, and merging is left to stopRecord.
     */
    private boolean mIsComposeVideo = false;

    /**
     * pauseRecord acts only from 1, stopRecord acts from 1 or 2, and startRecord returns early
     * only at 1, so it also resumes from 2.
     */
    public int getRecordServiceState() {
        return Record_Service_State;
    }

    /**
     * Creates a fresh recorder for one segment. MediaRecorder needs this order: sources first,
     * then output format, then file, size and encoders, and prepare last.
     */
    private void initRecorder() {
        mediaRecorder = new MediaRecorder();
        // Stored preference: 1 records from the DEFAULT source with AAC, 2 records from the MIC
        // with the default encoder, and any other value records video only.
        int audioFlag = MySharedPreferencesMgr.getInt("record_audio_flag", 0);
        fileName = System.currentTimeMillis() + "";
        videoPath = Config.getVideoExtractStorageDirectory(getApplicationContext()) + fileName + ".mp4";
        if (audioFlag == 1) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        } else if (audioFlag == 2) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(videoPath);
        //视频解码一般为 3840*2160 边长2的倍数，否则视频可以会出现侧边缺失 的问题   分辨率   越大  视频越清晰
        mediaRecorder.setVideoSize(mScreenWidth, mScreenHeight);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        //解码 视频声音
        if (audioFlag == 1) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } else if (audioFlag == 2) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        }
        //这个是图像 解码
        mediaRecorder.setVideoEncodingBitRate(mScreenWidth * mScreenHeight * 5);
        mediaRecorder.setAudioSamplingRate(11025);
        mediaRecorder.setVideoFrameRate(30);
        try {
            // If prepare fails, only a toast appears. The start() call in startRecord then throws,
            // and that catch returns the state to stopped.
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "初始化失败，请重试~！", Toast.LENGTH_SHORT).show();
        }
    }

    public void startRecord() {
        try {
            if (Record_Service_State == 1) return;
            // The state is set before any work, so a second call during setup returns at the check
            // above.
            Record_Service_State = 1;
            initRecorder();
            // The mirror display is attached 200 ms later on the handler, after start() below has
            // already run.
            mHandler.postDelayed(createVirtualDisplay, 200);
            mediaRecorder.start();
            // The listener only logs; it neither changes the state nor stops the recorder.
            mediaRecorder.setOnErrorListener((mr, what, extra) -> {
                LogUtil.e("============onError=============");
                LogUtil.e("what:" + what);
                LogUtil.e("extra:" + extra);
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A recorder that failed to prepare or start records nothing: back to stopped.
            mHandler.removeCallbacks(createVirtualDisplay);
            stopRecordScreen();
            Record_Service_State = 0;
        }
    }

    /**
     * Ends the current segment outright by releasing the recorder, and adds its path to videos.
     * Trace: the first pause gives [A]; resume, pause again gives [A, B], which is merged into M.
     * If M is larger than A, then A and B are deleted, videos becomes [M], and newFileName and
     * newVideoPath point at M.
     */
    public void pauseRecord() {
        try {
            if (Record_Service_State != 1) return;
            Record_Service_State = 2;
            stopRecordScreen();
            LogUtil.e("TAG", "当前录制视频路径：" + videoPath);
            LogUtil.e("TAG", "当前视频的长度：" + new File(videoPath).length());
            videos.add(videoPath);
            if (videos.size() > 1) {
                if (!mIsComposeVideo) {
                    mIsComposeVideo = true;
                    newFileName = System.currentTimeMillis() + "";
                    newVideoPath = Config.getVideoExtractStorageDirectory(getApplicationContext()) + newFileName + ".mp4";
                    Mp4ParseUtils.appendMp4List(videos, newVideoPath);
                    File oldFile = new File(videos.get(0));
                    // The merged size must exceed the first segment's size before the segments are
                    // deleted; otherwise videos keeps every segment.
                    if (new File(newVideoPath).length() > oldFile.length()) {
                        LogUtil.e("TAG", "newVideoPath length:" + new File(newVideoPath).length());
                        clearFiles(videos);
                        videos.clear();
                        videos.add(newVideoPath);
                    } else {
                        LogUtil.e("TAG", "新生成的文件比旧文件短，保持旧文件");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each listed file that exists. A null or empty list does nothing, and the result of
     * delete is not checked.
     */
    private void clearFiles(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                if (file.exists()) file.delete();
            }
        }
    }

    /**
     * Saves one FileBean row per session. From recording, it first stops the live segment and adds
     * it to videos. From paused, it uses the list as it is. Any other state falls straight to the
     * finally.
     */
    public void stopRecord() {
        try {
            if (Record_Service_State == 1 || Record_Service_State == 2) {
                if (Record_Service_State == 1) {
                    stopRecordScreen();
                    videos.add(videoPath);
                }
                Record_Service_State = 0;
                Log.e("TAG", "videos 长度：" + videos.size());
                if (videos.size() > 1) {
                    // Each stop picks a fresh name, separate from any newFileName set during a
                    // pause.
                    String composeFileName = System.currentTimeMillis() + "";
                    newVideoPath = Config.getVideoExtractStorageDirectory(getApplicationContext()) + composeFileName + ".mp4";
                    Mp4ParseUtils.appendMp4List(videos, newVideoPath);
                    LogUtil.e("TAG", "newVideoPath length:" + new File(newVideoPath).length());
                    File oldFile = new File(videos.get(0));
                    //新生成的文件可能被损坏，这种情况直接保存旧文件
                    if (new File(newVideoPath).length() > oldFile.length()) {
                        // Merge accepted: the row points at the merged file, and every segment is
                        // deleted.
                        FileBean mp4 = new FileBean(composeFileName, newVideoPath, FileSizeUtils.getAutoFileOrFilesSize(newVideoPath),
                                DateUtils.getFormatTime(System.currentTimeMillis()), 1, 0);
                        FileBeanHelper.getInstance().insertFileBean(mp4);
                        clearFiles(videos);
                        videos.clear();
                        EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.Record_Save_Complete, mp4));
                        Toast.makeText(this, "视频已录制完成,请前往录屏管理查看", Toast.LENGTH_SHORT).show();
                    } else {
                        // The fallback row keeps composeFileName as its name but points at the
                        // first segment's path.
                        FileBean mp4 = new FileBean(composeFileName, videos.get(0), FileSizeUtils.getAutoFileOrFilesSize(videos.get(0)),
                                DateUtils.getFormatTime(System.currentTimeMillis()), 1, 0);
                        FileBeanHelper.getInstance().insertFileBean(mp4);
                        // The first segment is the saved record, so only the others go.
                        clearFiles(videos.subList(1, videos.size()));
                        videos.clear();
                        EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.Record_Save_Complete, mp4));
                        Toast.makeText(this, "视频已录制完成,请前往录屏管理查看", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The single entry is either the only segment (videoPath) or pauseRecord's
                    // merge (newVideoPath), so the merged name and path win when they are set.
                    String mVideoName = (Utils.isNotEmpty(newFileName)) ? newFileName : fileName;
                    String path = (Utils.isNotEmpty(newVideoPath)) ? newVideoPath : videoPath;
                    FileBean mp4 = new FileBean(mVideoName, path, FileSizeUtils.getAutoFileOrFilesSize(path),
                            DateUtils.getFormatTime(System.currentTimeMillis()), 1, 0);
                    FileBeanHelper.getInstance().insertFileBean(mp4);
                    EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.Record_Save_Complete, mp4));
                    Toast.makeText(this, "视频已录制完成,请前往录屏管理查看", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so the next session starts with an empty list and no
            // merged name.
            videos.clear();
            newFileName = "";
            newVideoPath = "";
        }
    }

    /**
     * Does nothing once mediaRecorder is null, so pause, stop, the failure path and onDestroy can
     * all call it. stop() throws a RuntimeException when no frames were recorded; that is caught
     * and logged, and release still runs. It also releases mVirtualDisplay, whichever feature
     * created it.
     */
    private void stopRecordScreen() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.stop();
            } catch (IllegalStateException e) {
                Log.i("Exception", Log.getStackTraceString(e));
            } catch (RuntimeException e) {
                Log.i("Exception", Log.getStackTraceString(e));
            } catch (Exception e) {
                Log.i("Exception", Log.getStackTraceString(e));
            } finally {
                mediaRecorder.release();
                mediaRecorder = null;
                if (mVirtualDisplay != null) {
                    mVirtualDisplay.release();
                    mVirtualDisplay = null;
                }
            }
        }
    }

    //=======================截屏逻辑处理=========================
    private String mImageName, mImagePath;
    /**
     * The service is constructed on the main thread, so every posted step runs there.
     */
    Handler mHandler = new Handler();

    /**
     * The display opens at 100 ms, which leaves about 200 ms for frames to reach the reader before
     * the capture at 300 ms; the display is released at 500 ms.
     */
    public void startScreenShot() {
        mHandler.postDelayed(mStartVirtual, 100);
        mHandler.postDelayed(mCapture, 300);
        mHandler.postDelayed(mStopVirtual, 500);
    }

    private Runnable mStartVirtual = new Runnable() {
        @Override
        public void run() {
            // Same fallback as recording: the projection comes from the permission result stored
            // in App.
            if (mMP == null) {
                mMP = mMpMgr.getMediaProjection(App.getInstance().getResultCode(), App.getInstance().getResultIntent());
            }
            // Uses the size of the ImageReader built in onCreate, so the mirrored frames fit its
            // surface.
            mVirtualDisplay = mMP.createVirtualDisplay("capture_screen", mImageReader.getWidth(), mImageReader.getHeight(), mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
            // The float window is removed once the display starts, so the capture 200 ms later
            // should not include it.
            WindowManagerHelper.getInstance().removeFloatWindowView();
        }
    };

    /**
     * Returns the File even when creating it fails; the FileOutputStream in saveBitmap creates the
     * file anyway.
     */
    private File createFile(String fileFolder, String fileName) {
        File file = new File(fileFolder, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private Runnable mCapture = new Runnable() {
        @Override
        public void run() {
            // 获取 long 类型时间戳
            long currentTimeMillis = System.currentTimeMillis();
            mImageName = currentTimeMillis + ".png";
            // Returns null when no frame has arrived yet. With room for one image, the previous
            // image must be closed before a new one can be acquired, and getBitmap does that.
            Image image = mImageReader.acquireLatestImage();
            Bitmap bitmap = getBitmap(image);
            if (bitmap != null) {
                createFile(mImagePath, mImageName);
                // Plain concatenation, so the image folder path must end with a separator.
                String fileImgPath = mImagePath + mImageName;
                saveBitmap(fileImgPath, bitmap, "PNG", 100);
                // The last two arguments differ from the 1, 0 that stopRecord passes for videos.
                FileBeanHelper.getInstance().insertFileBean(new FileBean(currentTimeMillis + "", fileImgPath,
                        FileSizeUtils.getAutoFileOrFilesSize(fileImgPath), DateUtils.getFormatTime(currentTimeMillis),
                        2, 1));
                ToastUtils.showShort("已截图成功，请前往录屏管理查看~");
            } else {
                ToastUtils.showShort("截图失败：未截到屏幕图片");
            }
            // Sent once the row is stored (or the shot failed): the lists reload and the float
            // window comes back.
            EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.Update_Screen_Shot_List));
        }
    };

    private Runnable mStopVirtual = new Runnable() {
        @Override
        public void run() {
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
        }
    };

    /**
     * Copies the first plane's RGBA bytes into a wider bitmap, then crops it to the image size.
     */
    private Bitmap getBitmap(Image image) {
        if (image == null) {
            return null;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // 每行填充的像素数
        int rowPadding = (rowStride - pixelStride * imageWidth) / pixelStride;

        // create bitmap
        Bitmap bitmap = Bitmap.createBitmap(imageWidth + rowPadding, imageHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // 裁剪掉行尾的填充部分
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight);
        // Closing the image frees the reader's only slot for the next screenshot.
        image.close();
        return bitmap;
    }

    /**
     * "PNG" matches in any case, and any other format string saves as JPEG. PNG is lossless, so it
     * ignores quality.
     */
    private void saveBitmap(String path, Bitmap bitmap, String format, int quality) {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if (format.toUpperCase(Locale.getDefault()).equals("PNG")) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
            bitmap.compress(compressFormat, quality, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may recreate the service after killing it and call this with a null intent.
        // onCreate posts the notification again, but the recording state and segment list start
        // empty.
        return START_STICKY;
    }
}
