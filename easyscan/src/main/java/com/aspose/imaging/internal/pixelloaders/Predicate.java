/*
 * Wraps a one-argument boolean test as a delegate that runs either directly through invoke or
 * asynchronously: beginInvoke queues an AsyncTask with AsyncInvoker, and that task's run stores
 * the invoke result through pushResult.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.internal.delegates.AsyncInvoker;
import com.aspose.imaging.internal.delegates.AsyncTask;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.AsyncCallback;
import com.aspose.imaging.system.IAsyncResult;
import com.aspose.imaging.system.MulticastDelegate;

public abstract class Predicate<T> extends MulticastDelegate
{
    public abstract boolean invoke(T value);
    
    public final IAsyncResult beginInvoke(final T value, AsyncCallback callback, Object object)
    {
        return AsyncInvoker.beginInvoke(new AsyncTask(this, callback, object)
        {
            @Override
            public void run()
            {
                Predicate.this.pushResult(Predicate.this.invoke(value));
            }
        });
    }

    public final boolean endInvoke(IAsyncResult result)
    {
        AsyncInvoker.endInvoke(this, result);
        // The stored result is held as an object, so after AsyncInvoker.endInvoke for the matching
        // beginInvoke it is cast back to boolean.
        return (Boolean)TypeHelper.castTo(peekResult(), boolean.class);
    }
}
