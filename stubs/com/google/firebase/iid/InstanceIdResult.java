// Stand-in for com.google.firebase.iid.InstanceIdResult of Firebase (not available here).
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
