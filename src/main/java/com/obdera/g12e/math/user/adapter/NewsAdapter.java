/*
 * Shows news items with each row's title and time, using a list that setData can replace or
 * extend. Rows are inflated only when no recycled view is given.
 */
package com.obdera.g12e.math.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.entity.News;

import java.util.List;

/**
 * 资讯列表：每行标题与时间
 */
public class NewsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and read directly by getCount and getView, so any outside change to it needs a later
     * notifyDataSetChanged.
     */
    public List<News> newsList;

    public NewsAdapter(Context context, String uid, List<News> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    /** refresh 时替换列表，否则追加 */
    public void setData(List<News> list, boolean refresh) {
        if (refresh) {
            // After a refresh the adapter holds the caller's list itself. For example, after
            // refreshing with list A, setData(B, false) adds B's items into A.
            newsList = list;
        } else {
            newsList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // newsList must not be null.
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both text fields are set below on each call, so reused rows show the current item.
            convertView = View.inflate(context, R.layout.news_list_item, null);
        }
        News news = newsList.get(position);
        ((TextView) convertView.findViewById(R.id.news_item_title)).setText(news.getTitle());
        ((TextView) convertView.findViewById(R.id.news_item_time)).setText(news.getTime());
        return convertView;
    }
}
