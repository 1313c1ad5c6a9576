/*
 * Shows a plain list of entries from the personal_entries string array and opens another screen
 * when a row is tapped. The list is built in initView and its click listener is attached in
 * initListener. initListener relies on listView having been set by initView, so it must run after
 * it.
 */
package com.obdera.g12e.math.user.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdera.frame.activity.BaseActivity;
import com.obdera.g12e.math.R;

/**
 * 消息中心：资讯订阅、附近的同学
 */
public class PersonalActivity extends BaseActivity {
    private ListView listView;

    @Override
    protected void setLayout() {
        setContentView(R.layout.personal);
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.personal_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.personal_entries)));
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens NewsListActivity; any other position, for example 1, opens
                // NearbyUserActivity.
                startActivity(new Intent(context, position == 0 ? NewsListActivity.class
                        : NearbyUserActivity.class));
            }
        });
    }
}
