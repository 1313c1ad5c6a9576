/*
 * Runs a caller-supplied request off the calling thread and delivers the outcome on a Looper
 * thread. execute starts a RequestThread that calls RequestCallback.send with this loader's
 * context and handler. ResponseHandler passes messages posted to that handler on to the
 * ResultListener: what 11 carries a BaseResult and what 10 signals failure. A null listener at
 * delivery time drops the message.
 */
package com.obdera.g12e.math.shopping.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 请求加载器
 */
public class RequestLoader {


    public interface ResultListener {
        public void onResult(BaseResult result);

        void onFailure();
    }

    public interface RequestCallback {
        public void send(Context context, Handler handler, String uid, String courseIds);
    }

    private ResultListener listener;


    Context context;
    RequestCallback callback;
    ResponseHandler handler;

    public RequestLoader(Context ctx, RequestCallback callback) {
        this.context = ctx;
        this.callback = callback;
        // The handler binds to the constructing thread's Looper if it has one, otherwise to the
        // main Looper, so listener callbacks run on that thread; it is null only when neither
        // Looper exists, and send then receives null.
        Looper looper = Looper.myLooper();
        if (looper != null){
            this.handler = new ResponseHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null)
                this.handler = new ResponseHandler(this, looper);
            else
                this.handler = null;
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void execute(String uid, String courseIds) {
        // With a null callback nothing happens and no listener method is called; each call starts
        // a new thread, so calls can overlap.
        if (callback != null)
            new RequestThread(this, uid, courseIds).start();
    }

    class ResponseHandler extends Handler {
        private RequestLoader owner;

        public ResponseHandler(RequestLoader owner, Looper looper) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 返回结果
                case 11: {
                    // msg.obj is cast, so a what 11 message must carry a BaseResult or null; other
                    // what values are ignored.
                    BaseResult res = (BaseResult) msg.obj;
                    if (listener != null) {
                        listener.onResult(res);
                    }
                    break;
                }
                // 请求失败
                case 10: {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    break;
                }
            }
        }
    }

}
