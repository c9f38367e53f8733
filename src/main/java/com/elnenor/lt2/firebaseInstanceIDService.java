package com.elnenor.lt2;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class firebaseInstanceIDService extends FirebaseInstanceIdService
{
    @Override public final void e() {
    	FirebaseInstanceId pInstId = FirebaseInstanceId.a();
    	s0.a_2 token = pInstId.f();
    	// refresh when there is no token or it is stale
    	if(token== null || token.c(pInstId.b.b()))
    		pInstId.b();
    	// Native code gets the token read before any refresh, or null when there was none.
    	String strNew =token != null? token.a: null;
    	onToken(strNew);
    }
    

    public static native void onToken(String strToken);
}
