// Stand-in for Glide's RequestManagerRetriever: a request manager for an activity.
package com.bumptech.glide.manager;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class RequestManagerRetriever {
    public RequestManager get(Activity activity) {
        // A new manager on every call, while Glide reuses one per activity.
        return new RequestManager(Glide.get(activity), activity);
    }
}
