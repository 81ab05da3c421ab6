/*
 * Entry point that starts a POST request builder tied to the given lifecycle owner.
 */
package com.base.https;

import androidx.lifecycle.LifecycleOwner;

import com.base.https.request.PostRequest;

public final class EasyHttp {

    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner);
    }
}
