/*
 * Releases all calls when the engine reports at least one, then closes the in-call screen either
 * way. A throwable from the engine skips the finish call and leaves the screen open.
 */
package com.vx.ui.incall;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VoxEngine;

class HangUpRunnable implements Runnable {

    final EndCallReceiver receiver;

    HangUpRunnable(EndCallReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            SWIGTYPE_p__VX_ERROR error = new SWIGTYPE_p__VX_ERROR();
            int count = VoxEngine.JNI_VX_GetCallCount(error);
            if (count > 0) {
                VoxEngine.JNI_VX_ReleaseAllCalls(error);
            } else {
                System.out.println("call count=" + count);
            }
            receiver.activity.finish();
        } catch (Throwable e) {
        }
    }
}
