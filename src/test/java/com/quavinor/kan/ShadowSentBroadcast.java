package com.quavinor.kan;

import android.content.Intent;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * A broadcast as Android sends it: the intent is marshalled when it is sent, so that the receivers
 * get it as it was then. Robolectric's own hands them the sender's intent object, which a sender
 * that reuses one intent (the upload service) has changed by the time they run.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowSentBroadcast extends ShadowContextImpl {

    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            super.sendBroadcast(Intent.CREATOR.createFromParcel(parcel));
        } finally {
            parcel.recycle();
        }
    }
}
