package com.velravik.videocast.hdvideoplayer.player;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/** Host fix: Robolectric's Equalizer has no band levels or presets; preset p sets band b to 100*p - 50*b. */
@Implements(Equalizer.class)
public class EqualizerShadow extends ShadowEqualizer {
    public short[] levels = new short[5];

    @Implementation
    protected short[] getBandLevelRange() {
        return new short[] {-1500, 1500};
    }

    @Implementation
    protected short getBandLevel(short band) {
        return levels[band];
    }

    @Implementation
    protected void setBandLevel(short band, short level) {
        levels[band] = level;
    }

    @Implementation
    protected void usePreset(short preset) {
        for (int b = 0; b < 5; b++) {
            levels[b] = (short) (100 * preset - 50 * b);
        }
    }
}
