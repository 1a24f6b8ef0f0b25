package com.cynevex.musicplayer.remixsong.CutAudio;

import java.io.File;
import java.io.IOException;

/**
 * AAC in ADTS frames: each chunk is one ADTS frame (header included). A cut copies the frames as
 * they are, like MP3.
 */
public class AacFormat extends Mp3Format {
    /**
     * Indexes 13 to 15 are past this table and rejected as headers.
     */
    static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    public static AudioFormat getFactory() {
        return new AudioFormat() {
            public String[] getExtensions() {
                return new String[]{"aac"};
            }

            public AudioFile newDecoder() {
                return new AacFormat();
            }
        };
    }

    @Override
    public void setFile(File inputFile) throws IOException {
        this.file = inputFile;
        byte[] b = readAll(inputFile);
        int pos = 0;
        // Seven bytes are the shortest header, needed to read the frame length.
        while (pos + 7 <= b.length) {
            int rateIndex = (b[pos + 2] >> 2) & 15;
            // Sync 0xFFF with layer 00, a 13-bit frame length that covers the header.
            int size = (b[pos + 3] & 3) << 11 | (b[pos + 4] & 0xFF) << 3 | (b[pos + 5] & 0xFF) >> 5;
            // Any other byte is skipped one at a time until a frame header lines up.
            if ((b[pos] & 0xFF) != 0xFF || (b[pos + 1] & 0xF6) != 0xF0 || rateIndex >= RATES.length || size < 7) {
                pos++;
                continue;
            }
            // A frame cut short by the end of the file ends the scan and is dropped.
            if (pos + size > b.length) {
                break;
            }
            // Rate and channels come from the first frame only; later frames are not checked.
            if (frames == 0) {
                sampleRate = RATES[rateIndex];
                // The 3-bit channel configuration spans bytes 2 and 3.
                channels = (b[pos + 2] & 1) << 2 | (b[pos + 3] & 0xFF) >> 6;
            }
            // 1024 samples per raw data block; the frame holds (last two bits + 1) blocks.
            if (!addChunk(pos, size, 1024 * ((b[pos + 6] & 3) + 1), b.length)) {
                // On cancel the frames found so far stay as the chunk list.
                return;
            }
            pos += size;
        }
    }
}
