/*
 * Delegate base whose invoke can run asynchronously. beginInvoke hands AsyncInvoker a work item
 * that runs invoke with the argument and stores the return value through pushResult. endInvoke,
 * called with the returned IAsyncResult, completes the call through AsyncInvoker.end and then
 * reads the stored value back with peekResult.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.internal.async.AsyncWorkItem;
import com.aspose.imaging.system.AsyncCallback;
import com.aspose.imaging.system.IAsyncResult;
import com.aspose.imaging.system.MulticastDelegate;

public abstract class AsyncFunc<TResult, T> extends MulticastDelegate {
    public abstract TResult invoke(T arg);

    public final IAsyncResult beginInvoke(T arg, AsyncCallback callback, Object state) {
        return com.aspose.imaging.internal.async.AsyncInvoker.begin(new AsyncWorkItem(this, callback, state) {
            @Override
            public void run() {
                AsyncFunc.this.pushResult(AsyncFunc.this.invoke(arg));
            }
        });
    }

    public final TResult endInvoke(IAsyncResult result) {
        com.aspose.imaging.internal.async.AsyncInvoker.end(this, result);
        return (TResult)peekResult();
    }
}
