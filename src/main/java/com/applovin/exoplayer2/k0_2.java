package com.applovin.exoplayer2;

import downloadlisteners.OnStartOrResumeListener;

/**
 * Start callback of a download; the int picks the caller (5: a light leak), none acts on it.
 */
public class k0_2 implements OnStartOrResumeListener {

    public k0_2(int action) {
    }

    @Override
    public void onStartOrResume() {
    }
}
