package com.cynevex.musicplayer.remixsong.CutAudio;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * MPEG audio (Layer III) decoder: each chunk is one MPEG frame, found after any ID3v2 tag by its
 * frame header. A cut copies the frames as they are. The other decoders extend it for its chunk
 * list and getters.
 */
public class Mp3Format extends AudioFile {
    // Kbps by bitrate index for MPEG-1 Layer III, then for MPEG-2 and 2.5 Layer III.
    static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    /**
     * Index 0 (free format) and 15 are rejected before these tables are read.
     */
    static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    /**
     * Halved for MPEG-2 and quartered for MPEG-2.5 when the rate is derived.
     */
    static final int[] RATES_V1 = {44100, 48000, 32000};

    /**
     * The arrays carry spare capacity; only the first frames entries are valid.
     */
    public int[] offsets = new int[0];
    public int[] sizes = new int[0];
    public int frames = 0;
    public int sampleRate = 0;
    public int channels = 0;
    public long samples = 0;
    public long bytes = 0;

    public static AudioFormat getFactory() {
        return new AudioFormat() {
            public String[] getExtensions() {
                return new String[]{"mp3"};
            }

            public AudioFile newDecoder() {
                return new Mp3Format();
            }
        };
    }

    /**
     * Reads the whole file into memory; the formats that copy their frames as they are scan it.
     */
    static byte[] readAll(File inputFile) throws IOException {
        // The whole file is held in memory at once.
        byte[] data = new byte[(int) inputFile.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(inputFile));
        in.readFully(data);
        in.close();
        return data;
    }

    /**
     * Stores a frame as the next chunk; false when the callback asks to stop.
     */
    boolean addChunk(int offset, int size, int frameSamples, int length) {
        // Progress is the chunk's offset over the file length; a false reply stops the scan.
        if (callback != null && !callback.onProgress((double) offset / length)) {
            return false;
        }
        if (frames == offsets.length) {
            // Capacity grows 0, 64, 192, 448, so adding stays cheap per frame.
            offsets = Arrays.copyOf(offsets, frames * 2 + 64);
            sizes = Arrays.copyOf(sizes, frames * 2 + 64);
        }
        offsets[frames] = offset;
        sizes[frames++] = size;
        samples += frameSamples;
        bytes += size;
        return true;
    }

    @Override
    public void setFile(File inputFile) throws IOException {
        super.setFile(inputFile);
        byte[] b = readAll(inputFile);
        int pos = 0;
        // ID3v2: "ID3", version, flags, then a size of four 7-bit bytes; a footer adds 10 more.
        if (b.length >= 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
            // Example: size bytes 00 00 02 01 give 2 << 7 | 1 = 257, so frames start at 267, or at
            // 277 with the footer flag 0x10.
            pos = 10 + ((b[6] & 127) << 21 | (b[7] & 127) << 14 | (b[8] & 127) << 7 | (b[9] & 127)) + ((b[5] & 0x10) != 0 ? 10 : 0);
        }
        while (pos + 4 <= b.length) {
            int version = (b[pos + 1] >> 3) & 3; // 0: MPEG-2.5, 2: MPEG-2, 3: MPEG-1
            int bitrateIndex = (b[pos + 2] >> 4) & 15;
            int rateIndex = (b[pos + 2] >> 2) & 3;
            // Sync (11 bits set), a known version, Layer III (bits 01), valid bitrate and rate.
            if ((b[pos] & 0xFF) != 0xFF || (b[pos + 1] & 0xE0) != 0xE0 || version == 1 || (b[pos + 1] & 6) != 2
                    || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;
                continue;
            }
            // Example: index 0 gives 44100 for MPEG-1, 22050 for MPEG-2 and 11025 for MPEG-2.5.
            int rate = RATES_V1[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int frameSamples = version == 3 ? 1152 : 576;
            int kbps = (version == 3 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex];
            // Example: MPEG-1 at 128 kbps and 44100 Hz gives 144 * 128000 / 44100 = 417 bytes, or
            // 418 with the padding bit.
            int size = frameSamples / 8 * kbps * 1000 / rate + ((b[pos + 2] >> 1) & 1);
            // A frame cut short by the end of the file ends the scan and is dropped.
            if (pos + size > b.length) {
                break;
            }
            if (frames == 0) {
                sampleRate = rate;
                // Channel mode 3 is mono; the other modes carry two channels.
                channels = ((b[pos + 3] >> 6) & 3) == 3 ? 1 : 2;
            }
            if (!addChunk(pos, size, frameSamples, b.length)) {
                return;
            }
            pos += size;
        }
    }

    /**
     * Copies chunks start up to end (exclusive) as they are.
     */
    @Override
    public void decodeRange(File outputFile, int start, int end) {
        try {
            // IOException is rethrown unchecked, which the editor catches to report.
            copyChunks(new FileOutputStream(outputFile), start, end);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes chunks in order and closes both files; end must not exceed frames.
     */
    void copyChunks(FileOutputStream out, int start, int end) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        for (int i = start; i < end; i++) {
            byte[] chunk = new byte[sizes[i]];
            in.seek(offsets[i]);
            in.readFully(chunk);
            out.write(chunk);
        }
        in.close();
        out.close();
    }

    @Override
    public int[] getChunkOffsets() {
        // Trimmed to frames, dropping the spare capacity.
        return Arrays.copyOf(offsets, frames);
    }

    @Override
    public int[] getChunkSizes() {
        return Arrays.copyOf(sizes, frames);
    }

    @Override
    public int[] getFingerprintOffsets() {
        return getChunkOffsets();
    }

    @Override
    public int getFrameCount() {
        return frames;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getChannels() {
        return channels;
    }

    @Override
    public int getDuration() {
        // Example: 1,152,000 samples at 44100 Hz give 26122 ms; the long product does not
        // overflow.
        return sampleRate == 0 ? 0 : (int) (samples * 1000 / sampleRate);
    }

    /**
     * Average kbps over the chunks.
     */
    @Override
    public int getBitrate() {
        // Example: 417,000 bytes over 1,152,000 samples at 44100 Hz give 127 kbps.
        return samples == 0 ? 0 : (int) (bytes * 8 * sampleRate / samples / 1000);
    }

    @Override
    public String getTitle() {
        String name = file.getName();
        // A name with no dot, or whose only dot is first, is kept whole.
        return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }
}
