/*
 * Result callback: onSuccess receives the value, and onFailure carries no detail.
 */
package com.obdera.g12e.math.faq.ui;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailure();
}
