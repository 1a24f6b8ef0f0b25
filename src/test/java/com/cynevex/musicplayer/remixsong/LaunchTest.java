package com.cynevex.musicplayer.remixsong;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void offlineSplashWaitsThenOpensHome() throws Exception {
        assertEquals(List.of("Splash", "StartActivity"), AppStart.launch(false));
    }

    @Test
    public void onlineFailedConfigAndDeclinedAdsStillOpenHome() throws Exception {
        assertEquals(List.of("Splash", "StartActivity"), AppStart.launch(true));
    }
}
