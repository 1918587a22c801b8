package com.jalviria.vacronviewer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class PtzAudioProbeTest {
    @Test
    public void probe() {
        int[] n = {0};
        ShadowAudioTrack.addAudioDataListener((t, b, f) -> n[0] += b.length);
        int min = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;
        AudioTrack tr = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, min, AudioTrack.MODE_STREAM);
        tr.setStereoVolume(3.5F, 3.5F);
        tr.play();
        int w = tr.write(new short[]{1000, 2000, 3000}, 0, 3);
        System.out.println("PROBE min=" + min + " state=" + tr.getState() + " play=" + tr.getPlayState() + " w=" + w + " n=" + n[0]
            + " shadow=" + org.robolectric.shadow.api.Shadow.extract(tr).getClass());
    }
}
