package com.velravik.videocast.hdvideoplayer.player;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Host fix: Robolectric's Equalizer has no band levels or presets; preset p sets band b to 100*p - 50*b. */
@Implements(Equalizer.class)
public class EqualizerShadow extends ShadowEqualizer {
    public short[] levels = new short[5];
    /** When set, creating an Equalizer fails, as on a device without the effect. */
    public static boolean unsupported;
    @RealObject Equalizer real;

    @Implementation
    protected void __constructor__(int priority, int audioSession) {
        if (unsupported) throw new UnsupportedOperationException("no equalizer on this device");
        Shadow.invokeConstructor(Equalizer.class, real, ClassParameter.from(int.class, priority), ClassParameter.from(int.class, audioSession));
    }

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
