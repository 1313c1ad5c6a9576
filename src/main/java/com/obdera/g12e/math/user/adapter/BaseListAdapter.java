/*
 * A list adapter whose rows either arrive through the constructor or come from a Volley request
 * that the subclass builds in createRequest. The shared ResponseListener replaces the data and
 * notifies the list on success, or hands the error to onLoadFailed. load and startRequest queue a
 * request only while localData is false.
 */
package com.obdera.g12e.math.user.adapter;

import android.widget.BaseAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * 自行加载数据的列表适配器：本地数据直接显示，否则用 createRequest() 的请求加载
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private List<T> data;
	private RequestQueue requestQueue;
	private boolean localData;

	protected final ResponseListener responseListener = new ResponseListener();

	/** 同时是成功和失败回调 */
	protected class ResponseListener implements Response.Listener<List<T>>, Response.ErrorListener {
		@Override
		public void onResponse(List<T> response) {
			// The reply list replaces the reference; it is not merged into the old list.
			data = response;
			onLoadSuccess();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			onLoadFailed(error);
		}
	}

	public BaseListAdapter(List<T> data) {
		this.data = data;
		// With local data, startRequest never queues anything.
		this.localData = true;
	}

	public BaseListAdapter(RequestQueue requestQueue, List<T> data) {
		// Only this constructor sets requestQueue, which startRequest needs. localData stays false
		// here, so load sends a request.
		this.requestQueue = requestQueue;
		this.data = data;
	}

	protected abstract Request createRequest();

	public void setLocalData(boolean localData) {
		this.localData = localData;
	}

	public void setCached(boolean cached) {
		// Behaves exactly like setLocalData.
		setLocalData(cached);
	}

	/** 非本地数据时发起请求 */
	public void startRequest() {
		if (!localData) {
			requestQueue.add(createRequest());
		}
	}

	public void load() {
		startRequest();
	}

	/** 数据已更新 */
	public void onLoadSuccess() {
		notifyDataSetChanged();
	}

	/** 加载失败：保留原数据，由子类提示 */
	public void onLoadFailed(Throwable error) {
	}

	public List<T> getData() {
		return data;
	}

	@Override
	public int getCount() {
		// Null data counts as zero rows. getItem has no null check of its own.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
