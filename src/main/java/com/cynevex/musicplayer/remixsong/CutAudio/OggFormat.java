package com.cynevex.musicplayer.remixsong.CutAudio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Ogg Vorbis: each chunk is one audio page; the pages that carry the three Vorbis header packets
 * come first in a cut, followed by the chosen pages renumbered with their CRC recomputed.
 */
public class OggFormat extends Mp3Format {
    /**
     * Pages counted as headers; sequence numbers of a cut start after them.
     */
    public int headerPages = 0;
    /**
     * Header pages run from the file start, so this is the byte count copied to the front of every
     * cut.
     */
    public int headerSize = 0;

    public static AudioFormat getFactory() {
        return new AudioFormat() {
            public String[] getExtensions() {
                return new String[]{"ogg"};
            }

            public AudioFile newDecoder() {
                return new OggFormat();
            }
        };
    }

    /**
     * Ogg CRC-32: polynomial 0x04c11db7, no reflection, initial value 0, over the page with its
     * CRC field zeroed.
     */
    static int crc(byte[] page) {
        int crc = 0;
        for (byte x : page) {
            crc ^= (x & 0xFF) << 24;
            for (int k = 0; k < 8; k++) {
                // A negative crc means the top bit is set, so the shift carries it out and the
                // polynomial is applied.
                crc = crc < 0 ? (crc << 1) ^ 0x04c11db7 : crc << 1;
            }
        }
        return crc;
    }

    @Override
    public void setFile(File inputFile) throws IOException {
        this.file = inputFile;
        byte[] b = readAll(inputFile);
        int pos = 0;
        int packets = 0;
        long granule = 0;
        ByteBuffer buffer = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        // Page: "OggS", version, flags, granule (8), serial, sequence, CRC, segment count, segment
        // table; the body is the sum of the lacing values. A value under 255 ends a packet.
        while (pos + 27 <= b.length && new String(b, pos, 4, "US-ASCII").equals("OggS")) {
            int segments = b[pos + 26] & 0xFF;
            int size = 27 + segments;
            // A page is a header page if fewer than three packets ended before it.
            boolean header = packets < 3;
            // The bound keeps a truncated segment table from being read past the file end.
            for (int i = 0; i < segments && pos + 27 + i < b.length; i++) {
                size += b[pos + 27 + i] & 0xFF;
                packets += (b[pos + 27 + i] & 0xFF) < 255 ? 1 : 0;
            }
            if (pos + size > b.length) {
                break;
            }
            // The first page must hold the identification header; otherwise no chunks are found
            // and the length is 0.
            if (pos == 0) {
                // Vorbis identification header: 1, "vorbis", version (4), channels (1), rate (4).
                int p = 27 + segments;
                if (size < p + 16 || b[p] != 1 || !new String(b, p + 1, 6, "US-ASCII").equals("vorbis")) {
                    return;
                }
                channels = b[p + 11] & 0xFF;
                // The rate is little-endian like every Ogg and Vorbis field.
                sampleRate = buffer.getInt(pos + p + 12);
            }
            if (header) {
                headerPages++;
                headerSize = pos + size;
            } else {
                // The granule position is the sample count up to this page's last packet; -1 when
                // no packet ends on the page.
                long pageGranule = buffer.getLong(pos + 6) < 0 ? granule : buffer.getLong(pos + 6);
                // Example: granules 0 then 4096 give the page 4096 samples.
                if (!addChunk(pos, size, (int) (pageGranule - granule), b.length)) {
                    return;
                }
                granule = pageGranule;
            }
            pos += size;
        }
    }

    @Override
    public void decodeRange(File outputFile, int start, int end) {
        try {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            FileOutputStream out = new FileOutputStream(outputFile);
            // The header pages are copied unchanged, so the cut keeps the original stream serial
            // and setup.
            byte[] header = new byte[headerSize];
            in.readFully(header);
            out.write(header);
            for (int i = start; i < end; i++) {
                byte[] page = new byte[sizes[i]];
                in.seek(offsets[i]);
                in.readFully(page);
                // The last page written ends the stream.
                page[5] = (byte) (i == end - 1 ? page[5] | 4 : page[5] & ~4);
                // Example: with 3 header pages the first chosen page gets sequence 3; the CRC
                // field is zeroed before the sum.
                ByteBuffer.wrap(page).order(ByteOrder.LITTLE_ENDIAN).putInt(18, headerPages + i - start).putInt(22, 0);
                // Done last, since the CRC covers the flag and sequence just written.
                ByteBuffer.wrap(page).order(ByteOrder.LITTLE_ENDIAN).putInt(22, crc(page));
                out.write(page);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
