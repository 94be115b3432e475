package com.welsalia.frame.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabAdapterTest {
    public static class HomeFragment extends Fragment {
    }

    public static class MineFragment extends Fragment {
    }

    @Test
    public void setShowTabShowsThatFragmentAndTellsTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        container.setId(ViewGroup.generateViewId());
        HomeTabGroup group = new HomeTabGroup(activity);
        root.addView(container);
        root.addView(group);
        activity.setContentView(root);
        List<Fragment> fragments = Arrays.asList(new HomeFragment(), new Fragment(), new Fragment(), new MineFragment());
        HomeTabAdapter adapter = new HomeTabAdapter(activity, fragments, container.getId(), group, 0);
        int[] heard = {-1};
        adapter.setOnRgsExtraCheckedChangedListener(new HomeTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(ViewGroup viewGroup, int checkedId, int index) {
                heard[0] = index;
            }
        });
        assertTrue(fragments.get(0).isAdded());

        adapter.setShowTab(3);

        assertEquals(3, heard[0]);
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(3).isHidden());
        assertSame(fragments.get(3), activity.getSupportFragmentManager().findFragmentByTag("mineFragment"));
    }
}
