/*
 * Callback that receives a DjvuPage, either synchronously through the abstract invoke or
 * asynchronously: beginInvoke wraps the invoke call in an AsyncOperation started by
 * AsyncHelper.begin, and endInvoke hands the returned IAsyncResult to AsyncHelper.end.
 */
package com.aspose.imaging.fileformats.djvu;

import com.aspose.imaging.internal.async.AsyncHelper;
import com.aspose.imaging.internal.async.AsyncOperation;
import com.aspose.imaging.system.AsyncCallback;
import com.aspose.imaging.system.IAsyncResult;
import com.aspose.imaging.system.MulticastDelegate;

public abstract class OnPageExportedAction extends MulticastDelegate {

    public abstract void invoke(DjvuPage page);

    public final IAsyncResult beginInvoke(DjvuPage page, AsyncCallback callback, Object asyncState) {
        return AsyncHelper.begin(new AsyncOperation<Object>(this, callback, asyncState) {
            @Override
            public void run() {
                OnPageExportedAction.this.invoke(page);
            }
        });
    }

    public final void endInvoke(IAsyncResult asyncResult) {
        AsyncHelper.end(this, asyncResult);
    }
}
