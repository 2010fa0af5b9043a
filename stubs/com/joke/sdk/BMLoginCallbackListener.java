package com.joke.sdk;

import android.os.Bundle;

/** Stand-in for the channel's sign-in and billing SDK, which no registry serves: only what BAMENPlugin calls. */
public interface BMLoginCallbackListener {
    void onLoginSuccess(Bundle bundle);
}
