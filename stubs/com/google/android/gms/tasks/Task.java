// Stand-in for com.google.android.gms.tasks.Task of Google Play services (served only as AARs that
// need Play services and Google's servers). A Task here is created already complete; listeners are
// called on the main thread, as the real library does.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
