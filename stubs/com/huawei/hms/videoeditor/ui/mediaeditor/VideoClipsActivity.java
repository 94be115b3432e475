// Stand-in for the video editor UI's VideoClipsActivity (not served here): no editing; it exports a
// copy of the picked video and hands it back to the app as the editor's export does (event 3 with a
// FileEditBean, then event 4006), then closes.
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.welsalia.frame.BaseApplication;
import com.welsalia.frame.common.BusEntity;
import com.welsalia.frame.common.FileEditBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

public class VideoClipsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<MediaData> list = getIntent().getParcelableArrayListExtra("select_result");
        if (list != null && !list.isEmpty()) {
            MediaData media = list.get(0);
            String name = String.valueOf(System.currentTimeMillis());
            File out = new File(media.getDirName() + name + ".mp4");
            try {
                out.getParentFile().mkdirs();
                Files.copy(new File(media.getPath()).toPath(), out.toPath());
                EventBusUtils.sendEvent(new BaseEvent<>(3, new FileEditBean(BaseApplication.getInstance().getEditVideoId(), name, out.getPath())));
                EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.EXPORT_VIDEO_SUCCESS, 2));
            } catch (IOException e) {
                Log.e("VideoClipsActivity", "export failed", e);
            }
        }
        finish();
    }
}
