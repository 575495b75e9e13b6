package com.applovin.exoplayer2;

import downloadlisteners.OnStartOrResumeListener;

/**
 * Start callback of a download; the int names the caller (5: a light leak), none acts on it.
 */
public class k0_2 implements OnStartOrResumeListener {

    public k0_2(int caller) {
    }

    @Override
    public void onStartOrResume() {
    }
}
