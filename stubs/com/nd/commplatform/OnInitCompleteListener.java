// Stand-in for the NdCommplatform SDK (not rebuilt): told when ndInit completes.
package com.nd.commplatform;

public abstract class OnInitCompleteListener {
    protected abstract void onComplete(int code);
}
