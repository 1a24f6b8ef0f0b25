package app.mixer;

import com.cynevex.musicplayer.remixsong.DJ_MixerActivity;

public class PlayerSeekTask implements Runnable {
    public final DJ_MixerActivity activity;
    public final int position;
    public final int offset;
    public final int trackIndex;

    public PlayerSeekTask(DJ_MixerActivity activity, int position, int offset, int trackIndex) {
        this.activity = activity;
        this.position = position;
        this.offset = offset;
        this.trackIndex = trackIndex;
    }

    @Override
    public void run() {
        // Jump back to position - offset whenever playback reaches position + offset, until stopped
        while (!activity.slipPressed1) {
            // Polls without sleeping until slipPressed1 is true. With position 5000 and offset 200,
            // reaching 5200 seeks back to 4800.
            if (position + offset <= DJ_MixerActivity.trackPlayers[trackIndex].getCurrentPosition()) {
                DJ_MixerActivity.trackPlayers[trackIndex].seekTo(position - offset);
            }
        }
    }
}
