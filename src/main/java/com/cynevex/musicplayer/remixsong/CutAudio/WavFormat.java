/*
 * Walks the RIFF sub-chunks of a WAV file. The "fmt " body is kept whole and gives channels, rate
 * and block align. The "data" body is split into chunks through the inherited addChunk, which
 * fills the offset and size lists. setFile must run before decodeRange, which needs fmt and those
 * lists to build the new header and copy bytes through copyChunks.
 */
package com.cynevex.musicplayer.remixsong.CutAudio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * RIFF WAVE: each chunk is a block of 1024 sample frames of the "data" chunk. A cut gets a fresh
 * RIFF header around the original "fmt " chunk.
 */
public class WavFormat extends Mp3Format {
    public byte[] fmt;

    public static AudioFormat getFactory() {
        return new AudioFormat() {
            public String[] getExtensions() {
                return new String[]{"wav"};
            }

            public AudioFile newDecoder() {
                return new WavFormat();
            }
        };
    }

    @Override
    public void setFile(File inputFile) throws IOException {
        this.file = inputFile;
        RandomAccessFile in = new RandomAccessFile(inputFile, "r");
        byte[] id = new byte[12];
        in.readFully(id);
        String riff = new String(id, "US-ASCII");
        // Bytes 0 to 3 must be RIFF and bytes 8 to 11 must be WAVE. Any other file is left with no
        // chunks and a duration of 0.
        if (!riff.startsWith("RIFF") || !riff.endsWith("WAVE")) {
            in.close();
            return;
        }
        // Sub-chunks: a four-letter id, a little-endian size, the body padded to an even length.
        while (in.getFilePointer() + 8 <= in.length()) {
            in.readFully(id, 0, 4);
            // readInt is big-endian, so the bytes are reversed. The mask keeps sizes above 2^31-1
            // positive.
            long size = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
            String name = new String(id, 0, 4, "US-ASCII");
            if (name.equals("fmt ")) {
                fmt = new byte[(int) size];
                in.readFully(fmt);
                ByteBuffer f = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                // In the fmt body, channels sit at offset 2, the rate at 4 and the block align at
                // 12.
                channels = f.getShort(2);
                sampleRate = f.getInt(4);
            } else if (name.equals("data") && fmt != null) {
                // The block align is the number of bytes per sample frame; for 16-bit stereo it is
                // 4, which makes each chunk 4096 bytes.
                int blockAlign = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN).getShort(12);
                long dataStart = in.getFilePointer();
                // A size field larger than the file is clamped to the bytes that are actually
                // there.
                long dataEnd = Math.min(dataStart + size, in.length());
                for (long pos = dataStart; pos < dataEnd; pos += 1024L * blockAlign) {
                    // The last chunk may be short. For example, 10000 data bytes with an align of
                    // 4 give two chunks of 4096 and one of 1808, which is 452 frames.
                    int chunk = (int) Math.min(1024L * blockAlign, dataEnd - pos);
                    if (!addChunk((int) pos, chunk, chunk / blockAlign, (int) in.length())) {
                        break;
                    }
                }
                // Sub-chunks after "data" are never read.
                break;
            } else {
                // Odd sizes are padded to even, so a 5-byte body is skipped as 6.
                in.seek(in.getFilePointer() + size + (size & 1));
            }
        }
        in.close();
    }

    @Override
    public void decodeRange(File outputFile, int start, int end) {
        int length = 0;
        for (int i = start; i < end; i++) {
            length += sizes[i];
        }
        // The header is 12 bytes for RIFF, size and WAVE, 8 for the fmt id and size, then the fmt
        // body, then 8 for the data id and size. The RIFF size counts everything after its own
        // field, so a 16-byte fmt gives a 44-byte header and a RIFF size of 36 plus the data
        // length.
        ByteBuffer header = ByteBuffer.allocate(28 + fmt.length).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(20 + fmt.length + length).put("WAVEfmt ".getBytes()).putInt(fmt.length)
                .put(fmt).put("data".getBytes()).putInt(length);
        try {
            FileOutputStream out = new FileOutputStream(outputFile);
            out.write(header.array());
            // copyChunks closes this stream when it is done.
            copyChunks(out, start, end);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
