/*
 * A thread that makes one send call for a RequestLoader, passing the loader's context and response
 * handler with the uid and course ids captured at construction.
 */
package com.obdera.g12e.math.shopping.request;

/**
 * 请求线程
 */
class RequestThread extends Thread {

    final RequestLoader loader;
    private final String uid;
    private final String courseIds;

    RequestThread(RequestLoader loader, String uid, String courseIds) {
        super();
        this.loader = loader;
        this.uid = uid;
        this.courseIds = courseIds;
    }

    @Override
    public void run() {
        loader.callback.send(loader.context, loader.handler, uid, courseIds);
    }
}
