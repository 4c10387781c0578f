// Stand-in for the NdCommplatform SDK (not rebuilt): answers a request with a code and a value.
package com.nd.commplatform;

public abstract class NdCallbackListener<T> {
    public abstract void callback(int code, T value);
}
