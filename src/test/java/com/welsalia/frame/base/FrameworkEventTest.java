package com.welsalia.frame.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.ralveza.lupingbj.fragment.BaseFragment;
import com.welsalia.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkEventTest {
    @ContentView(R.layout.item_home_tab)
    public static class EventActivity extends BaseActivity {
        @ViewInject(R.id.tab_layout1)
        View tab;
        boolean injectedBeforeViewCreated;
        final List<Object> received = new ArrayList<>();

        @Override
        protected void onViewCreated(Bundle savedInstanceState) {
            injectedBeforeViewCreated = tab != null;
        }

        @Override
        protected void initData() {
        }

        @Override
        public void receiveEvent(BaseEvent event) {
            super.receiveEvent(event);
            received.add(event.getData());
        }
    }

    public static class EventFragment extends BaseFragment {
        final List<Integer> types = new ArrayList<>();

        @Override
        protected Object getContentLayout() {
            return new View(mContext);
        }

        @Override
        public void receiveEvent(BaseEvent event) {
            types.add(event.getType());
        }
    }

    @Test
    public void activityReceivesEventsUntilDestroyed() {
        ActivityController<EventActivity> controller = Robolectric.buildActivity(EventActivity.class).setup();
        EventActivity activity = controller.get();
        assertTrue(activity.injectedBeforeViewCreated);

        EventBusUtils.sendEvent(new BaseEvent<>(4005, 2));
        controller.destroy();
        EventBusUtils.sendEvent(new BaseEvent<>(4005, 0));

        assertEquals(List.of(2), activity.received);
    }

    @Test
    public void fragmentReceivesEventsWhileAdded() {
        EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        EventFragment fragment = new EventFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        EventBusUtils.sendEvent(new BaseEvent<>(3001));
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        EventBusUtils.sendEvent(new BaseEvent<>(6001, 1));

        assertEquals(List.of(3001), fragment.types);
    }
}
