/*
 * Checks that init reads the channel from the manifest's category metadata, which is "official"
 * under this test's manifest.
 */
package com.pelnemex.common.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelConfigTest {

    @Test
    public void channelComesFromManifestCategory() {
        ChannelConfig.getInstance().init();

        assertEquals("official", ChannelConfig.channel);
    }
}
