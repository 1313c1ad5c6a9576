/*
 * Lists news sections, each with a checkbox set from the user's saved subscription ids in NewsDao.
 * When a box changes and the network is connected, the new choice is saved. When offline, the list
 * is redrawn, which restores the saved state. In both cases the outside listener is told of the
 * change.
 */
package com.obdera.g12e.math.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.app.entity.CourseSection;
import com.obdera.g12e.math.user.dao.NewsDao;
import com.obdera.lib.util.NetworkUtil;

import java.util.List;

/**
 * 资讯栏目订阅：每行栏目名与勾选框；联网时保存勾选，断网时恢复原状，都再通知外部监听器
 */
public class SubscribeAdapter extends BaseAdapter {
    private Context context;
    private List<CourseSection> sections;
    private String uid;
    /**
     * Must be set before any checkbox changes, because the row listener calls it without a null
     * check.
     */
    private OnCheckedChangeListener listener;

    public SubscribeAdapter(Context context, List<CourseSection> sections, String uid) {
        this.context = context;
        this.sections = sections;
        this.uid = uid;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Null sections count as zero rows.
        return sections == null ? 0 : sections.size();
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.news_subscribe_item, null);
        }
        final CourseSection section = sections.get(position);
        ((TextView) convertView.findViewById(R.id.subscribe_name)).setText(section.getCourseName());
        CheckBox check = (CheckBox) convertView.findViewById(R.id.subscribe_check);
        // Removing the old listener first keeps setChecked on a recycled row from firing the
        // previous row's listener and saving the wrong section.
        check.setOnCheckedChangeListener(null);
        // The saved set is read again for every row, so each redraw reflects the latest saved
        // state.
        check.setChecked(NewsDao.getSubscribed(uid).contains(section.getCourseId()));
        check.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (NetworkUtil.isConnected(context)) {
                    NewsDao.setSubscribed(uid, section.getCourseId(), isChecked);
                } else {
                    // Redrawing runs getView again, which sets each checkbox back from the saved
                    // set.
                    notifyDataSetChanged();
                }
                // isChecked is the user's toggle even when offline, although nothing was saved.
                listener.onCheckedChanged(buttonView, isChecked);
            }
        });
        return convertView;
    }
}
