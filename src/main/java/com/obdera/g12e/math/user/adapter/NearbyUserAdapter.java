/*
 * Shows nearby users with one row per NearbyUser: a name and a distance formatted through the
 * lbs_distance string resource. A row is inflated only when no recycled view is available.
 */
package com.obdera.g12e.math.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.g12e.math.R;
import com.obdera.g12e.math.user.entity.NearbyUser;

import java.util.List;

/**
 * 附近的同学：每行姓名（无则用户名）与距离
 */
public class NearbyUserAdapter extends BaseAdapter {
    private List<NearbyUser> users;
    private Context context;

    public NearbyUserAdapter(List<NearbyUser> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override
    public int getCount() {
        // users must not be null, since the count comes straight from its size.
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both text fields are rewritten below on every call, so a reused row never keeps
            // another user's text.
            convertView = View.inflate(context, R.layout.nearby_user_item, null);
        }
        // For example, a fullName of "" or null falls back to userName, because TextUtils.isEmpty
        // covers both.
        NearbyUser user = users.get(position);
        ((TextView) convertView.findViewById(R.id.nearby_user_name)).setText(
                TextUtils.isEmpty(user.getFullName()) ? user.getUserName() : user.getFullName());
        ((TextView) convertView.findViewById(R.id.nearby_user_distance)).setText(
                context.getString(R.string.lbs_distance, user.getDistance()));
        return convertView;
    }
}
