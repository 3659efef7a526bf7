/*
 * Receives the native call engine's callbacks for call state, incoming calls and registration, and
 * mirrors them into Home's instance fields (callStatus, callInfo, callDuration, remoteNumber) and
 * into static state (callIds, SplashActivity.currentCallId, preferences). Engine queries run on
 * the calling thread, and UI work goes through runOnUiThread: CallStatusRunnable for state
 * changes, IncomingCallRunnable for accepted calls and RegistrationStatusRunnable for
 * registration. A disconnect also writes a call-log row, may start a balance refresh, closes the
 * call card and makes another tracked call current if one remains.
 */
package com.app.dialer.ui;

import android.content.ContentValues;
import android.content.Intent;

import com.vx.data.CallLogDatabase;
import com.vx.ui.dialpad.DialerActivity;
import com.vx.ui.incall.InCallCardActivity;
import com.vx.utils.NotificationService;

import java.util.Iterator;

import vx.plt.SWIGTYPE_p__VX_ERROR;
import vx.plt.VX_AppCallback;
import vx.plt.VX_CallInfo;
import vx.plt.VoxEngine;

public class HomeAppCallback extends VX_AppCallback
{
    /**
     * The activity whose fields these callbacks read and write; the runnables reach it through
     * this reference.
     */
    final Home home;

    public HomeAppCallback(Home home)
    {
    	this.home = home;
	}

	/**
	 * Makes callid the current call and reloads callInfo from the engine before any checks. As a
	 * result, the status broadcast and the value passed to the superclass describe this call, or,
	 * after a disconnect while other calls remain, the next tracked call.
	 */
	public int onCallStateCb(int callid, int status, VX_CallInfo callinfo)
    {
		
        home.callStatus = status;
        System.out.println("oncallstate Callback is called callid: "+callid);
	        try
	        {
		        // Every callback adds the id again; callIds is a set, so it holds each id once.
		        Home.callIds.add(""+callid);
		        SWIGTYPE_p__VX_ERROR v_error = new SWIGTYPE_p__VX_ERROR();
		        SplashActivity.currentCallId = callid;
		        home.callInfo = new VX_CallInfo();

		        VoxEngine.JNI_VX_GetCallInfo(SplashActivity.currentCallId, home.callInfo, v_error);
		         
		        // The connect duration is kept as a decimal string, so 42 becomes "42". The
		        // disconnect branch parses it back with Integer.parseInt.
		        home.callDuration = "" + home.callInfo.getConnect_duration();
		        if (5 == status) {

		        	home.callDuration = "" + home.callInfo.getConnect_duration();
		            

		        }
		        System.out.println("Log CallInfo2 Callback getLast_status_text"+home.callInfo.getLast_status_text());
		        
				// The count is read once, before the disconnect branch, and that branch compares
				// it with 2 and with 0.
				int callcount= VoxEngine.JNI_VX_GetCallCount(v_error);
		        // state 6: the call was disconnected
		        if (6 == status) {
		        	Home.preferences.putBoolean("iscalldisconnected",true);

		            // A duration that is not numeric throws here. The catch then skips the rest of
		            // the disconnect steps, but the remote-number parsing and the status broadcast
		            // below still run.
		            int calldur = Integer.parseInt(home.callDuration);
		            System.out.println("calldur"+calldur);
		            // The balance is refreshed only after outgoing calls with a positive duration.
		            // The incoming flag is reset straight afterwards, so the next call starts out
		            // treated as outgoing.
		            if(!DialerActivity.isIncomingCall&&calldur>0)  {

		                new BalanceFetchThread(this).start();
		            }
                    DialerActivity.isIncomingCall=false;

		            NotificationService notify = NotificationService.getInstance();
		            if(notify!=null)
		            	notify.clearCallNotification();

		            home.callDuration = "" + home.callInfo.getConnect_duration();
		            System.out.println("call disconnected home card count: "+callcount+" call state: "+home.callInfo.getCallState());
		            // With exactly two calls reported, the card is closed only when the reloaded
		            // call info shows state 5. With any other count, the card is closed whenever
		            // it exists.
		            if (callcount==2) {
		                if (home.callInfo.getCallState() == 5
		                        && Home.callCard != null) {

		                    Home.callCard.close();
		                }
		            }else if (Home.callCard != null){
		                Home.callCard.close();
		            }

                    System.out.println("Home page call type: " + Home.callType);

		            // Call type 3 raises a missed-call notification for the remote number. The
		            // same type value is also stored in the call-log row below.
		            if(3 == Home.callType) {

		                NotificationService notify1 = NotificationService.getInstance();

		                if (notify1!=null){

		                    notify1.showMissedCall(home.remoteNumber);
		                }
		            }
					// The start time comes from InCallCardActivity's static field, not from the
					// engine.
					long callStartTime = InCallCardActivity.callStartTime;

		            String callduration = Home.formatDuration(home.callInfo.getConnect_duration());

		            // Each disconnect that reaches this point inserts one row, stored entirely as
		            // strings. The remote number goes in both as the number and as the user id.
		            CallLogDatabase callLogsDatabase = new CallLogDatabase(home);
		            callLogsDatabase.open();
		            ContentValues contentValues = new ContentValues();
		            contentValues.put("table_row_number",""+home.remoteNumber);
					contentValues.put("table_row_time",""+callStartTime);
					contentValues.put("table_row_duration",""+callduration);
                    contentValues.put("table_row_type", "" + Home.callType);
                    contentValues.put("table_row_user_id", "" + home.remoteNumber);
					callLogsDatabase.insert("database_table_callLogs",contentValues);
					callLogsDatabase.close();
		            
		            System.out.println("Home iscalldisconnected"+Home.preferences.getBoolean("iscalldisconnected"));

                    // Sent after the insert and close, so any listener refreshing recent calls can
                    // already read the new row.
                    Intent intent = new Intent(Home.actionPrefix + ".RECENTUPDATE");
                    home.sendBroadcast(intent);
		            
		            System.out.println("Log callduration of last call: " + callduration);
					
					// After the ended id is removed, the first id the set's iterator yields (if
					// any) becomes the current call. Its info is reloaded, and isUiUpdate is set
					// so the next status broadcast asks the UI to switch to that call.
					Home.callIds.remove(""+callid);
					
					Iterator<String> i = Home.callIds.iterator();
					if(i.hasNext()){
						SplashActivity.currentCallId = Integer.parseInt(i.next());
						home.callInfo = new VX_CallInfo();

				        VoxEngine.JNI_VX_GetCallInfo(SplashActivity.currentCallId, home.callInfo, v_error);
				         
				        home.callDuration = "" + home.callInfo.getConnect_duration();
				        System.out.println("Log CallInfo2 JNI_VX_GetCallInfo getLast_status_text"+home.callInfo.getLast_status_text());
				        home.isUiUpdate = true;
					}
		            System.out.println("Log Call disconnected  count="+callcount);
		            
		            // The conference is ended (finish_Conference broadcast, flag cleared) only
		            // when the engine still reported at least one call. With a count of 0, the
		            // isConference flag stays set.
		            if(Home.preferences.getBoolean("isConference")&&callcount>0){
		            	System.out.println("Log Call conferece = ecxcuted");
		            	Intent intent2 = new Intent("finish_Conference");
				        	home.sendBroadcast(intent2);
				        	Home.preferences.putBoolean("isConference",false);
		            	
		            }
		            
		        }
	        } catch (Throwable t) { 
	        }
	        // Takes the number between the first ':' and the first '@', so "sip:1234@host" gives
	        // "1234" and "1234@host" also gives "1234" because index1 is -1. Remote info without
	        // '@' keeps the previous number. This runs outside the try, so it also runs when a
	        // disconnect step failed.
	        if(home.callInfo.getRemote_info()!=null&&home.callInfo.getRemote_info().contains("@")){
	        	String remoteInfo = home.callInfo.getRemote_info();
				int len = remoteInfo.length();
				int index1 = 0;
				if(len>0){

					index1 = remoteInfo.indexOf(":");
					int index2 = remoteInfo.indexOf("@");
					home.remoteNumber = remoteInfo.substring(index1+1,index2);  
					
				}
			}

			// Queued for the UI thread, so the runnable reads the Home fields as they stand when
			// it runs, after this method has returned.
			home.runOnUiThread(new CallStatusRunnable(this,status));

        return super.onCallStateCb(callid, status, home.callInfo);
    }

	/**
	 * Handles an incoming call with checks applied in order. When dnd is set or isGSMCall is set,
	 * it answers with code 486 and sets isbusy. Otherwise it asks the engine for the call count:
	 * more than one call is answered with 486, and anything else makes this the current call. The
	 * method returns -1 on every path except the last one, where it returns the superclass result,
	 * even if the try failed.
	 */
	public int onIncomingCallCb(int callid, String callstatusmsg)
    {

        int v_res = -1;
        // Set before any branch, so the later disconnect of this call skips the balance refresh in
        // onCallStateCb, which then resets the flag.
        DialerActivity.isIncomingCall = true;
        SWIGTYPE_p__VX_ERROR v_error = new SWIGTYPE_p__VX_ERROR();
        if(Home.preferences.getBoolean("dnd")) {

            VoxEngine.JNI_VX_AnswerCall(callid, 486, v_error);
            Home.preferences.putBoolean("isbusy",true);

        }
        else if(Home.preferences.getBoolean("isGSMCall"))
        {
            VoxEngine.JNI_VX_AnswerCall(callid, 486, v_error);
            Home.preferences.putBoolean("isbusy", true);
            // Takes the number between the first ':' and the first '@', so "sip:555@host" gives
            // "555". A message with no '@' throws out of this method.
            if(callstatusmsg!=null&&callstatusmsg.length()>0)
                home.remoteNumber = callstatusmsg.substring(callstatusmsg.indexOf(":")+1,callstatusmsg.indexOf("@"));
            NotificationService notify = NotificationService.getInstance();

            if (notify!=null){

                notify.showMissedCall(home.remoteNumber);
            }
        }
        else
        {
            System.out.println("onIncomingCallCb call status =" + callstatusmsg);
            try
            {
                VX_CallInfo v_callinfo = new VX_CallInfo();
                VoxEngine.JNI_VX_GetCallInfo(callid, v_callinfo, v_error);
                int v_callcount = VoxEngine.JNI_VX_GetCallCount(v_error);
                // More than one call is reported, so this call gets 486, only its number is
                // recorded, and it is not made current.
                if(v_callcount>1)
                {
                    VoxEngine.JNI_VX_AnswerCall(callid, 486, v_error);
                    if(callstatusmsg!=null&&callstatusmsg.length()>0){

                        int index1 = callstatusmsg.indexOf(":");
                        int index2 = callstatusmsg.indexOf("@");
                        home.remoteNumber = callstatusmsg.substring(index1+1,index2);
                    }
                    Home.preferences.putBoolean("isbusy",true);
                    return v_res;
                }
                else
                {
                    // The call becomes current and is added to callIds before the UI runnable is
                    // queued, so that runnable sees the new id.
                    SplashActivity.currentCallId = callid; 
                    Home.callIds.add(""+callid);

                    if(callstatusmsg!=null&&callstatusmsg.length()>0){

                        int index1 = callstatusmsg.indexOf(":");
                        int index2 = callstatusmsg.indexOf("@");
                        home.remoteNumber = callstatusmsg.substring(index1+1,index2);
                        // The display name is taken between the first and last double quote;
                        // without a quoted name it is left unchanged.
                        int openQuote = callstatusmsg.indexOf("\"");
                        int closeQuote = callstatusmsg.lastIndexOf("\"");
                        if (closeQuote > openQuote)
                            home.remoteName = callstatusmsg.substring(openQuote + 1, closeQuote);

                    }

                    home.runOnUiThread(new IncomingCallRunnable(this,callid));
                }
            }
            catch(Throwable t) { }

            v_res = super.onIncomingCallCb(callid, callstatusmsg);
       } 
        return v_res;
    }

	/**
	 * Acts only while the saved Registration text, trimmed and compared ignoring case, is not
	 * "Registered". It then stores the account id, resets CallCount to 0 and queues the status
	 * broadcast. Once the text is "Registered", callbacks return -1 without calling the
	 * superclass.
	 */
	public int onRegStateCb(int accid, int regstatus)
    {
        int v_res = -1;
        String savedStatus = Home.preferences.getString("Registration").trim();

        if(!savedStatus.equalsIgnoreCase("Registered")) {
            String log = "OnRegStateCb:arg0:" + accid + "arg1:" + regstatus;
            System.out.println("OnRegStateCb=" + log);
            System.out.println("OnRegStateCb accid =" + accid);
            Home.preferences.putInt("AccID", accid);
            // The id is read back from preferences, so the broadcast carries the stored value.
            int accountid = Home.preferences.getInt("AccID");
            Home.preferences.putInt("CallCount", 0);

            home.runOnUiThread(new RegistrationStatusRunnable(this,regstatus,accountid));

            v_res = super.onRegStateCb(accid, regstatus);
        }
        return v_res;
    }



}
