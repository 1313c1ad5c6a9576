/*
 * Controller for the nearby-users screen: a title bar with only a back button and a list that does
 * not pull to refresh. A loading overlay and an error panel take the list's place. showLoading,
 * showError and showContent each set all three parts, so exactly one of list, loading and error is
 * left visible. setOnLastItemVisibleListener raises a load-more signal when scrolling stops at the
 * bottom.
 */
package com.obdera.g12e.math.user.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.obdera.g12e.math.R;
import com.obdera.lib.widget.XListView;

/**
 * 附近的同学：标题栏、列表，以及加载中/加载失败两种覆盖状态
 */
@LayoutAnnotation(layout = R.layout.nearby_user_layout)
public class NearbyView extends BaseView {

    @ViewIdAnnotation(id = R.id.leftButton)
    Button backButton;

    @ViewIdAnnotation(id = R.id.nearby_list)
    public XListView listView;

    @ViewIdAnnotation(id = R.id.loading)
    LoadingLayout loadingLayout;

    @ViewIdAnnotation(id = R.id.load_err)
    LoadErrLayout loadErrLayout;

    private ListAdapter adapter;

    @Override
    public View createView(Context context) {
        // super must run first: it inflates the layout and fills the annotated fields that the
        // next lines use.
        View root = super.createView(context);
        setGone(root.findViewById(R.id.rightButton));
        listView.setPullRefreshEnable(false);
        return root;
    }

    @Override
    protected boolean usesTitleBar() {
        return true;
    }

    public void setBackListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setAdapter(ListAdapter adapter) {
        // Kept so the scroll listener can check the adapter's row count.
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /** 列表停在最后一行时回调（与 PullToRefresh 相同：滚动停止时判断） */
    public void setOnLastItemVisibleListener(final OnLastItemVisibleListener listener) {
        // Replaces any scroll listener set earlier on the list.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean lastItemVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only once scrolling stops, so a fling past the end calls the listener
                // once, not on every frame.
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
                    listener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // True when the visible range reaches the second-to-last row or beyond. For
                // example, with 20 rows, first 15 and 4 visible, 19 ≥ 19 gives true. Without an
                // adapter set through setAdapter, or with an empty one, it stays false.
                lastItemVisible = adapter != null && adapter.getCount() > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    @Override
    public void showLoading() {
        loadErrLayout.show(false);
        setGone(listView);
        // The base method finds the same LoadingLayout by id loading that loadingLayout holds.
        super.showLoading();
    }

    public void setLoadingText(String text) {
        loadingLayout.setLoadText(text);
    }

    public void showError() {
        hideLoading();
        setGone(listView);
        loadErrLayout.show(true);
    }

    public void setErrorText(String text) {
        loadErrLayout.setErrText(text);
    }

    public void setRetryListener(View.OnClickListener listener) {
        loadErrLayout.setRetryListener(listener);
    }

    public void showContent() {
        hideLoading();
        loadErrLayout.show(false);
        setVisible(listView);
    }
}
