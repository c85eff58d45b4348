/*
 * Runs a one-argument operation through AsyncExecutor and returns its result later. beginInvoke
 * wraps invoke in a work item whose run stores the return value on this delegate with pushResult.
 * endInvoke takes the token that beginInvoke returned, passes it to AsyncExecutor.endInvoke, and
 * then reads the stored value back with peekResult.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.internal.async.AsyncExecutor;
import com.aspose.imaging.internal.async.AsyncWorkItem;
import com.aspose.imaging.system.AsyncCallback;
import com.aspose.imaging.system.IAsyncResult;
import com.aspose.imaging.system.MulticastDelegate;

public abstract class AsyncDelegate<T, TResult> extends MulticastDelegate {
    public abstract TResult invoke(T argument);

    /**
     * argument is final so the anonymous work item can capture it; callback and object go to the
     * work item unchanged.
     */
    public final IAsyncResult beginInvoke(final T argument, AsyncCallback callback, Object object) {
        AsyncWorkItem workItem = new AsyncWorkItem(this, callback, object) {
            @Override
            public void run()
            {
            	AsyncDelegate.this.pushResult(AsyncDelegate.this.invoke(argument));
            }
        };
		return AsyncExecutor.beginInvoke(workItem);
    }

    public final TResult endInvoke(IAsyncResult iResult) {
        AsyncExecutor.endInvoke(this, iResult);
        // The cast is unchecked; the value is whatever run pushed from invoke.
        return (TResult) peekResult();
    }
}
