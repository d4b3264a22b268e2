// Stands in for the HXJ BLE lock library: the answer to one lock operation.
package com.example.hxjblinklibrary.blinkble.profile.client;

import com.example.hxjblinklibrary.blinkble.entity.Response;

public interface FunCallback<T> {
    void onResponse(Response<T> response);

    void onFailure(Throwable t);
}
