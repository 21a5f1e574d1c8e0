/*
 * Stand-in for OkGo's AbsCallback: a Callback whose onError does nothing by default.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onError(Response<T> response) {
    }
}
