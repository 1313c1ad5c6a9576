package com.obdera.g12e.math.shopping.request;

/**
 * 请求线程
 */
class RequestThread extends Thread {

    final RequestLoader loader;
    private final String key;
    private final String value;

    RequestThread(RequestLoader loader, String key, String value) {
        super();
        this.loader = loader;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // send runs on this background thread. Results reach the listener only as messages 11 or
        // 10 posted to the loader's handler.
        loader.callback.send(loader.context, loader.handler, key, value);
    }
}
