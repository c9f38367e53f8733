package com.elnenor.lt2;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.iid.StoredToken;

public class firebaseInstanceIDService extends FirebaseInstanceIdService
{
    @Override public final void onTokenRefresh() {
    	passStoredToken();
    }

    /**
     * Also run at launch. The current value is passed on even when a refresh was started, so
     * native code may receive null first.
     */
    static void passStoredToken() {
    	FirebaseInstanceId pInstId = FirebaseInstanceId.getInstance();
    	StoredToken token = pInstId.getStoredToken();
    	// refresh when there is no token or it is stale
    	if(token== null || token.needsRefresh(pInstId.metadata.getAppVersionCode()))
    		pInstId.startSync();
    	// Native code gets the token read before any refresh, or null when there was none.
    	String strNew =token != null? token.token: null;
    	onToken(strNew);
    }
    

    public static native void onToken(String strToken);
}
