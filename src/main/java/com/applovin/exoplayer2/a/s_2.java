package com.applovin.exoplayer2.a;

import downloadlisteners.OnPauseListener;

/**
 * Pause callback of a download; the int names the caller (5: a sticker pack), none acts on it.
 */
public class s_2 implements OnPauseListener {

    public s_2(int caller) {
    }

    @Override
    public void onPause() {
    }
}
