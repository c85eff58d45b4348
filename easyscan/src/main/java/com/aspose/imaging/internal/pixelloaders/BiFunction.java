/*
 * Wraps a two-argument function as a delegate that runs either directly through invoke or
 * asynchronously: beginInvoke queues an AsyncTask with AsyncInvoker, and that task's run stores
 * the invoke result through pushResult.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.internal.delegates.AsyncInvoker;
import com.aspose.imaging.internal.delegates.AsyncTask;
import com.aspose.imaging.system.AsyncCallback;
import com.aspose.imaging.system.IAsyncResult;
import com.aspose.imaging.system.MulticastDelegate;

public abstract class BiFunction<T1, T2, TResult> extends MulticastDelegate
{
    public abstract TResult invoke(T1 firstValue, T2 sedondValue);
    
    public final IAsyncResult beginInvoke(final T1 firstValue, final T2 secondValue, AsyncCallback callback, Object object)
    {
        return AsyncInvoker.beginInvoke(new AsyncTask(this, callback, object)
        {
            @Override
            public void run()
            {
                BiFunction.this.pushResult(BiFunction.this.invoke(firstValue , secondValue));
            }
        });
    }

    public final TResult endInvoke(IAsyncResult result)
    {
        AsyncInvoker.endInvoke(this, result);
        // endInvoke pairs with the matching beginInvoke. After AsyncInvoker.endInvoke, the stored
        // result is read with peekResult and cast to TResult without a check.
        return (TResult)peekResult();
    }
}
