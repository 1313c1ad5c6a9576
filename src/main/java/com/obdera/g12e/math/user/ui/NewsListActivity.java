/*
 * Shows the user's subscribed news as a pull-to-refresh list, loaded a page at a time. loadData
 * checks the network and the subscription state, then requestNews sends the current page and
 * pageSize. onNewsLoaded builds the adapter on the first data and later passes each page to it
 * along with isRefresh. Pulling down resets to page 1 and pulling up moves to the next page. A
 * failure steps the page back and shows either a toast over the existing items or an error layout
 * with retry. The manage button opens the subscription screen, and a result code of 1 from it
 * reloads from page 1.
 */
package com.obdera.g12e.math.user.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.frame.activity.BaseActivity;
import com.obdera.frame.activity.BaseApplication;
import com.obdera.frame.log.Logger;
import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.PageExtra;
import com.obdera.g12e.math.app.util.ToastUtil;
import com.obdera.g12e.math.user.adapter.NewsAdapter;
import com.obdera.g12e.math.user.dao.NewsDao;
import com.obdera.g12e.math.user.entity.News;
import com.obdera.g12e.math.user.request.NewsListRequest;
import com.obdera.g12e.math.user.view.LoadErrLayout;
import com.obdera.lib.util.NetworkUtil;
import com.obdera.lib.widget.XListView;

import java.util.List;
import java.util.Map;

public class NewsListActivity extends BaseActivity {
    private Context context;
    private Button backButton;
    private Button manageButton;
    private XListView listView;
    private LoadErrLayout loadErrLayout; // 加载失败控件
    NewsAdapter adapter;
    boolean isRefresh = false;
    /**
     * page starts at 1. pageSize matches the 20 that updateLoadMore uses to decide whether more
     * pages exist.
     */
    int page = 1;
    int pageSize = 20;

    @Override
    protected void setLayout() {
        setContentView(R.layout.news_list);

    }

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initView() {
        backButton = (Button) findViewById(R.id.leftButton);
        manageButton = (Button) findViewById(R.id.rightButton);
        listView = (XListView) findViewById(R.id.news_list);
        loadErrLayout = (LoadErrLayout) findViewById(R.id.load_err);
        setupListView();
    }

    private void setupListView() {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        ((TextView) findViewById(R.id.titlebarTextView)).setText("资讯订阅");
        manageButton.setText("管理");
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        manageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubscribe();
            }
        });

        listView.setRefreshListener(refreshListener, new String[]{String.valueOf(1200) + PageExtra.getUid()});
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    // Header rows shift list positions. With one header, a tap at position 1 opens
                    // newsList index 0.
                    News news = adapter.newsList.get(position - listView.getHeaderViewsCount());
                    Intent i = new Intent(context, NewsDetailActivity.class);
                    i.putExtra("NEWS", news);
                    startActivity(i);
                }
            }
        });
    }

    private XListView.RefreshListener refreshListener = new XListView.RefreshListener() {

        @Override
        public void onRefresh() {
            // A pull-down starts again from the first page, and isRefresh tells the adapter the
            // data is a refresh.
            page = 1;
            isRefresh = true;
            requestNews();
        }

        @Override
        public void onLoadMore() {
            isRefresh = false;
            // The page is raised before the request. If the request fails, showLoadError lowers it
            // again, so after a failure on page 2 the next pull-up asks for page 2 again.
            page++;
            requestNews();
        }
    };

    @Override
    protected void loadData() {
        if (NetworkUtil.isConnected(context)) {
            listView.startRefresh();
            // Reads the stored subscription state to choose between the subscribe prompt and a
            // network request.
            if (NewsDao.isNotSubscribed()) {
                showNotSubscribed();
            } else {
                requestNews();
            }
        } else {
            showNoNetwork();
        }

    }

    final void requestNews() {
        Map<String, String> params = NewsListRequest.buildParams(page + "",
                pageSize + "");
        NewsListRequest request = new NewsListRequest(this, PageExtra.getUid(), params, new Response.Listener<List<News>>() {
            @Override
            public void onResponse(List<News> response) {
                onNewsLoaded(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoadError();
            }
        });
        BaseApplication.getInstance().addToRequestQueue(request, "NewsListActivity");
    }

    private void showNoNetwork() {
        showLoadError();
    }

    final void onNewsLoaded(List<News> newsList) {
        stopRefresh();
        listView.setVisibility(XListView.VISIBLE);
        // A successful load hides any earlier error or not-subscribed layout.
        loadErrLayout.show(false);
        updateLoadMore(newsList);
        // The adapter is created once, from the first list that arrives; later loads go through
        // setData.
        if (adapter == null) {
            adapter = new NewsAdapter(context, PageExtra.getUid(), newsList);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(newsList, isRefresh);
        }
    }

    final void showLoadError() {
        stopRefresh();
        // Never lets page drop below 1.
        if (page > 1) page--;
        // If items are already shown they stay and only a toast appears. With nothing shown, the
        // whole list is replaced by the error layout, whose retry runs loadData again.
        if (adapter != null && adapter.newsList.size() > 0) {
            ToastUtil.show(context,
                    ToastUtil.ToastType.WARNING,
                    R.string.global_loading_error_retry);
        } else {
            // 加载失败时的占位布局
            loadErrLayout.setRetryListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
            listView.setVisibility(XListView.GONE);
            loadErrLayout.setRetryText(R.string.news_retry_load);
            loadErrLayout.setErrText(R.string.news_load_err);
            loadErrLayout.show(true);
        }
    }

    final void showLoading() {
        listView.setVisibility(XListView.VISIBLE);
        loadErrLayout.show(false);
        listView.startRefresh();
        // The retry button here only restarts the refresh indicator. showLoadError and
        // showNotSubscribed set their own retry actions.
        loadErrLayout.setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.startRefresh();
            }
        });
    }

    private void showNotSubscribed() {
        Logger.i("NewsListActivity", "user no subcribe");
        loadErrLayout.setRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubscribe();
            }
        });
        listView.setVisibility(XListView.GONE);
        loadErrLayout.setRetryText(R.string.news_to_subcribe);
        loadErrLayout.setErrText(R.string.news_no_subcribe);
        loadErrLayout.show(true);
    }

    private void showList() {
        listView.setVisibility(XListView.VISIBLE);
        loadErrLayout.show(false);
        listView.startRefresh();
    }

    final void openSubscribe() {
        // Stops the indicators and cancels pending list requests before the subscription screen
        // opens.
        release();
        Intent i = new Intent(context, NewsSubscribeActivity.class);
        startActivityForResult(i, 3);
    }

    final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    final void updateLoadMore(final List<News> newsList) {
        // A null list or fewer than 20 items is treated as the last page. For example, 19 items
        // turn pull-up off and 20 items turn it on.
        if (newsList == null || newsList.size() < 20) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // NewsSubscribeActivity returns 1 once a subscription is toggled while online. The request
        // code is not checked, so any child result of 1 reloads from page 1.
        if (resultCode == 1) {
            page = 1;
            isRefresh = true;
            showList();
            showLoading();
            listView.startRefresh();
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void release() {
        // Also run by openSubscribe, not only at teardown.
        stopRefresh();
        BaseApplication.getInstance().cancelPendingRequests("NewsListActivity");
    }
}
