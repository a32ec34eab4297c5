// Stand-in (billing stand-in, no payment happens): the store's billing service interface.
// Stub.asInterface returns a stand-in for any binder (null included, which is what Robolectric
// hands to onServiceConnected by default) whose SKU-details query answers RESPONSE_CODE 3
// (billing unavailable) and no DETAILS_LIST.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException;

    class Stub {
        /**
         * Generated AIDL stubs return null for a null binder; this one always returns an object,
         * and its query never throws RemoteException.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new IInAppBillingService() {
                @Override
                public Bundle getSkuDetails(int apiVersion, String packageName, String type,
                        Bundle skusBundle) {
                    Bundle reply = new Bundle();
                    reply.putInt("RESPONSE_CODE", 3);
                    return reply;
                }
            };
        }
    }
}
