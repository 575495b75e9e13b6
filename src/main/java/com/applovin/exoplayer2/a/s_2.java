package com.applovin.exoplayer2.a;

import downloadlisteners.OnPauseListener;

/**
 * Pause callback of a download; the int picks the caller (5: a sticker pack), none acts on it.
 */
public class s_2 implements OnPauseListener {

    public s_2(int action) {
    }

    @Override
    public void onPause() {
    }
}
