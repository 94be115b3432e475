/*
 * Base fragment over the framework's FrameworkFragment. It turns on event-bus registration, shows
 * icon toasts and disposes its CompositeDisposable when the view is unbound. It also sets a
 * BaseQuickAdapter's load-more state: refreshLoadMoreState schedules a check in which
 * hasHiddenItems reads the first and last visible positions from the list's layout manager, and
 * the adapter is told whether every item is already on screen.
 */
package com.ralveza.lupingbj.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welsalia.frame.base.FrameworkFragment;
import com.welsalia.frame.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class BaseFragment extends FrameworkFragment {
    /**
     * Disposed in clearDisposables during unbindView; a null value is skipped there.
     */
    private CompositeDisposable disposables;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {

    }

    public void showToast(int iconRes, String msg) {
        ToastUtil.show(mContext, iconRes, msg);
    }



    @Override
    protected void unbindView(View view) {
        clearDisposables();
        super.unbindView(view);
    }

    /**
     * Scans from items[0], so the array needs at least one entry; {4, 9, 7} gives 9.
     */
    private int findMax(int[] items) {
        int max = items[0];
        for (int item : items) {
            if (item > max) {
                max = item;
            }
        }
        return max;
    }

    /**
     * Same scan keeping the smallest value; {4, 9, 7} gives 4.
     */
    private int findMin(int[] items) {
        int min = items[0];
        for (int item : items) {
            if (item < min) {
                min = item;
            }
        }
        return min;
    }

    private void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Reports hidden items when the last visible position is not the final adapter item or the
     * first visible is not 0. With 10 items and positions 0 to 9 visible, 9 + 1 == 10 and first is
     * 0, so false; with 2 to 9 visible it is true. For any other layout manager type both stay 0,
     * so the result is false only for a single-item adapter.
     */
    private boolean hasHiddenItems(RecyclerView.LayoutManager layoutManager, BaseQuickAdapter adapter) {
        int lastVisible = 0;
        int firstVisible = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
            firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            lastVisible = gridLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) { //需要特殊处理下
            StaggeredGridLayoutManager staggeredLayoutManager = ((StaggeredGridLayoutManager) layoutManager);
            int[] lastPositions = new int[staggeredLayoutManager.getSpanCount()];
            staggeredLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastVisible = findMax(lastPositions);
            int[] firstPositions = new int[staggeredLayoutManager.getSpanCount()];
            staggeredLayoutManager.findFirstVisibleItemPositions(firstPositions);
            firstVisible = findMin(firstPositions);
        }
        return lastVisible + 1 != adapter.getItemCount() || firstVisible != 0;
    }

    /**
     * 延迟 50ms 后，根据列表是否全部可见来设置 adapter 的状态
     */
    public void refreshLoadMoreState(RecyclerView rv, final BaseQuickAdapter adapter) {
        // Captured before posting, so the delayed check uses the manager set at call time even if
        // the list's manager changes before it runs.
        final RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        rv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The argument is true exactly when nothing is off screen, for example 6 items
                // with positions 0 to 5 all visible.
                adapter.loadMoreEnd(!hasHiddenItems(layoutManager, adapter));
            }
        }, 50l);
    }

}
