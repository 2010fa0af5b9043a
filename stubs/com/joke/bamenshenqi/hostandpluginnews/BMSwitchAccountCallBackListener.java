package com.joke.bamenshenqi.hostandpluginnews;

/** Stand-in for the channel's sign-in and billing SDK, which no registry serves: only what BAMENPlugin calls. */
public interface BMSwitchAccountCallBackListener {
    void onBmSwitchAccount(BMSwitchResultListener bmSwitchResultListener);
}
