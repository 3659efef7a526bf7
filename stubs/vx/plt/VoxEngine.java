/*
 * Stand-in for the native SIP call engine (vx.plt, a native SDK that is not available here). It
 * sends no SIP and no audio: it keeps real call state (ids, states, remote info, status texts,
 * connect duration) and reports it through the registered VX_AppCallback. Call states: 1 calling,
 * 2 incoming, 3 early ("Ringing"), 5 confirmed ("OK"), 6 disconnected. The remote party of an
 * outgoing call answers it ANSWER_DELAY_MS later, posted on the main looper; incomingCall and
 * remoteHangUp play the remote side of a call, and receivedTones tells the DTMF digits it got.
 */
package vx.plt;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class VoxEngine {

    public static final long ANSWER_DELAY_MS = 2000;

    private static VX_AppCallback callback = new VX_AppCallback();
    private static final Map<Integer, String> accounts = new HashMap<Integer, String>();
    private static final Map<Integer, VX_CallInfo> calls = new LinkedHashMap<Integer, VX_CallInfo>();
    private static final Map<Integer, Long> confirmedAt = new HashMap<Integer, Long>();
    private static final StringBuilder tones = new StringBuilder();
    private static int nextAccountId;
    private static int nextCallId;

    /** Starts the engine afresh with the app's callback. */
    public static synchronized int JNI_VX_Init(VX_AppCallback appCallback, SWIGTYPE_p__VX_ERROR error) {
        callback = appCallback;
        accounts.clear();
        calls.clear();
        confirmedAt.clear();
        tones.setLength(0);
        nextAccountId = 0;
        nextCallId = 0;
        return 0;
    }

    /** Adds a SIP account and returns its account id. */
    public static synchronized int JNI_VX_AddAccount(String user, String password, String domain, SWIGTYPE_p__VX_ERROR error) {
        accounts.put(nextAccountId, user + "@" + domain);
        return nextAccountId++;
    }

    /** Registers an account; the registrar's answer (200) comes back through onRegStateCb. */
    public static synchronized int JNI_VX_RegisterAccount(final int accid, SWIGTYPE_p__VX_ERROR error) {
        if (!accounts.containsKey(accid)) {
            return -1;
        }
        final VX_AppCallback target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                target.onRegStateCb(accid, 200);
            }
        });
        return 0;
    }

    public static synchronized int JNI_VX_UnRegisterAccount(int accid, SWIGTYPE_p__VX_ERROR error) {
        return accounts.containsKey(accid) ? 0 : -1;
    }

    /** Calls a SIP uri from an account; returns the call id, or -1 for an unknown account. */
    public static int JNI_VX_MakeCall(int accid, String uri, SWIGTYPE_p__VX_ERROR error) {
        final int callid;
        synchronized (VoxEngine.class) {
            if (!accounts.containsKey(accid)) {
                return -1;
            }
            callid = nextCallId++;
            calls.put(callid, newCall(1, uri));
        }
        report(callid);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                setState(callid, 3, "Ringing");
            }
        });
        handler.postDelayed(new Runnable() {
            public void run() {
                setState(callid, 5, "OK");
            }
        }, ANSWER_DELAY_MS);
        return callid;
    }

    /** Answers an incoming call: 200 connects it, a code of 300 or more rejects it. */
    public static int JNI_VX_AnswerCall(int callid, int code, SWIGTYPE_p__VX_ERROR error) {
        if (code == 200) {
            return setState(callid, 5, "OK");
        }
        return code >= 300 ? end(callid, code == 486 ? "Busy Here" : "Declined") : 0;
    }

    /** Hands the remote party of a call over to another uri; the call here then ends. */
    public static int JNI_VX_TransferCall(int callid, String uri, SWIGTYPE_p__VX_ERROR error) {
        return end(callid, "Call transferred");
    }

    public static synchronized int JNI_VX_ResumeCall(int callid, SWIGTYPE_p__VX_ERROR error) {
        return calls.containsKey(callid) ? 0 : -1;
    }

    public static synchronized int JNI_VX_DialDtmf(int callid, String digits, int method, SWIGTYPE_p__VX_ERROR error) {
        if (!calls.containsKey(callid)) {
            return -1;
        }
        tones.append(digits);
        return 0;
    }

    public static int JNI_VX_ReleaseAllCalls(SWIGTYPE_p__VX_ERROR error) {
        for (Integer callid : callIds()) {
            end(callid, "Normal call clearing");
        }
        return 0;
    }

    public static synchronized int JNI_VX_GetCallCount(SWIGTYPE_p__VX_ERROR error) {
        return calls.size();
    }

    /** Copies the state of a call into info; -1 when there is no such call. */
    public static synchronized int JNI_VX_GetCallInfo(int callid, VX_CallInfo info, SWIGTYPE_p__VX_ERROR error) {
        VX_CallInfo call = calls.get(callid);
        if (call == null) {
            return -1;
        }
        Long since = confirmedAt.get(callid);
        info.callState = call.callState;
        info.connectDuration = since == null ? 0 : (int) ((SystemClock.elapsedRealtime() - since) / 1000);
        info.lastStatusText = call.lastStatusText;
        info.remoteInfo = call.remoteInfo;
        return 0;
    }

    /** The remote side calls in, remoteInfo such as "\"Name\" <sip:1234@domain>"; returns the call id. */
    public static int incomingCall(String remoteInfo) {
        int callid;
        synchronized (VoxEngine.class) {
            callid = nextCallId++;
            calls.put(callid, newCall(2, remoteInfo));
        }
        callback.onIncomingCallCb(callid, remoteInfo);
        return callid;
    }

    /** The remote side hangs up a call. */
    public static int remoteHangUp(int callid) {
        return end(callid, "Normal call clearing");
    }

    /** The DTMF digits that the calls have sent, in order. */
    public static synchronized String receivedTones() {
        return tones.toString();
    }

    private static VX_CallInfo newCall(int state, String remoteInfo) {
        VX_CallInfo call = new VX_CallInfo();
        call.callState = state;
        call.lastStatusText = "";
        call.remoteInfo = remoteInfo;
        return call;
    }

    private static synchronized ArrayList<Integer> callIds() {
        return new ArrayList<Integer>(calls.keySet());
    }

    private static int setState(int callid, int state, String statusText) {
        synchronized (VoxEngine.class) {
            VX_CallInfo call = calls.get(callid);
            if (call == null || call.callState == 6 || call.callState == state) {
                return -1;
            }
            call.callState = state;
            call.lastStatusText = statusText;
            if (state == 5) {
                confirmedAt.put(callid, SystemClock.elapsedRealtime());
            }
        }
        report(callid);
        return 0;
    }

    /** Reports state 6 while the call still counts, then forgets it. */
    private static int end(int callid, String statusText) {
        if (setState(callid, 6, statusText) != 0) {
            return -1;
        }
        synchronized (VoxEngine.class) {
            calls.remove(callid);
            confirmedAt.remove(callid);
        }
        return 0;
    }

    private static void report(int callid) {
        VX_CallInfo info = new VX_CallInfo();
        if (JNI_VX_GetCallInfo(callid, info, null) == 0) {
            callback.onCallStateCb(callid, info.callState, info);
        }
    }
}
