/*
 * Stand-in for the SIP call engine's call information (vx.plt, a native SDK that is not available
 * here). VoxEngine.JNI_VX_GetCallInfo fills it.
 */
package vx.plt;

public class VX_CallInfo {

    int callState;
    int connectDuration;
    String lastStatusText;
    String remoteInfo;

    public int getCallState() {
        return callState;
    }

    /** Whole seconds since the call was confirmed (state 5). */
    public int getConnect_duration() {
        return connectDuration;
    }

    public String getLast_status_text() {
        return lastStatusText;
    }

    /** "sip:1234@domain", or for an incoming call "\"Name\" <sip:1234@domain>". */
    public String getRemote_info() {
        return remoteInfo;
    }
}
