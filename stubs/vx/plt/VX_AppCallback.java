/*
 * Stand-in for the SIP call engine's callback base class (vx.plt, a native SDK that is not
 * available here). The app extends it; VoxEngine reports call and registration events through it.
 */
package vx.plt;

public class VX_AppCallback {

    public int onCallStateCb(int callid, int state, VX_CallInfo info) {
        return 0;
    }

    public int onIncomingCallCb(int callid, String remote) {
        return 0;
    }

    public int onRegStateCb(int accid, int status) {
        return 0;
    }
}
