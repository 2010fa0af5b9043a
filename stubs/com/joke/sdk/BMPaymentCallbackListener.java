package com.joke.sdk;

/** Stand-in for the channel's sign-in and billing SDK, which no registry serves: only what BAMENPlugin calls. */
public interface BMPaymentCallbackListener {
    void onPaymentSuccess(int code, String message, String orderNo);

    void onPaymentError(int code, String message, String orderNo);

    void onPayCancel(String orderNo);
}
