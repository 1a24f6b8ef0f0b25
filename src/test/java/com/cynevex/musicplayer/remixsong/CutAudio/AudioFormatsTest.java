/*
 * Builds small MP3, AAC ADTS, WAV and Ogg Vorbis files in a temporary folder and opens them with
 * AudioFile.openFile. It checks frame counts, sample rate, channels and durations in milliseconds
 * from integer arithmetic. Each format is then cut by chunk index with decodeRange and the result
 * opened again, so a cut must be a file the same parser accepts. The Ogg helpers write real page
 * headers with their CRC, so the cut pages' sequence numbers and checksums can be verified.
 */
package com.cynevex.musicplayer.remixsong.CutAudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The four decoders on small files written here: frame counts, durations, and cuts that parse
 * again; plus the ID3v2 skip, unknown extensions and a callback that stops the scan.
 */
public class AudioFormatsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    File write(String name, byte[] data) throws IOException {
        File f = new File(dir.getRoot(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    /** Cuts chunks start..end of the file into a new file of the same type and opens that. */
    AudioFile cut(AudioFile audio, int start, int end) {
        // The cut keeps the source's file name, and with it the extension that openFile uses to
        // choose a parser.
        File out = new File(dir.getRoot(), "cut_" + audio.file.getName());
        audio.decodeRange(out, start, end);
        // The null progress callback lets the scan run to the end.
        return AudioFile.openFile(out.getPath(), null);
    }

    /** An ID3v2 tag whose body starts with a frame sync, then MPEG Layer III frames of zeros. */
    byte[] mp3(int frames, int header, int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Ten header bytes whose last size byte is 20, plus the four sync-looking bytes and
        // sixteen zeros, make a 30-byte tag, so the first real frame sits at offset 30 and the
        // sync inside the tag must be skipped.
        out.write(new byte[]{'I', 'D', '3', 4, 0, 0, 0, 0, 0, 20, (byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0}, 0, 14);
        out.write(new byte[16], 0, 16);
        for (int i = 0; i < frames; i++) {
            byte[] frame = new byte[size];
            // Only the four header bytes are set; the rest of each frame is zeros.
            ByteBuffer.wrap(frame).putInt(header);
            out.write(frame, 0, size);
        }
        return out.toByteArray();
    }

    @Test
    public void mp3FramesAfterId3TagAndCut() throws IOException {
        // MPEG-1, 128 kbps, 44100 Hz, joint stereo: 144 * 128000 / 44100 = 417 bytes.
        AudioFile mp3 = AudioFile.openFile(write("a.mp3", mp3(100, 0xFFFB9044, 417)).getPath(), null);
        assertEquals(100, mp3.getFrameCount());
        assertEquals(30, mp3.getChunkOffsets()[0]);
        assertEquals(44100, mp3.getSampleRate());
        assertEquals(2, mp3.getChannels());
        // Integer arithmetic: 100 * 1152 * 1000 / 44100 = 2612 ms.
        assertEquals(100 * 1152 * 1000 / 44100, mp3.getDuration());
        assertEquals("a", mp3.getTitle());
        // Chunks 10 up to 40, end exclusive, are kept: 30 frames of 417 bytes and no ID3 tag in
        // the output.
        AudioFile part = cut(mp3, 10, 40);
        assertEquals(30, part.getFrameCount());
        assertEquals(30 * 417, part.file.length());
        // MPEG-2, 64 kbps, 22050 Hz, mono, padded: 72 * 64000 / 22050 + 1 = 209 bytes, 576 samples.
        AudioFile mpeg2 = AudioFile.openFile(write("b.mp3", mp3(50, 0xFFF382C0, 209)).getPath(), null);
        assertEquals(50, mpeg2.getFrameCount());
        assertEquals(1, mpeg2.getChannels());
        assertEquals(50 * 576 * 1000 / 22050, mpeg2.getDuration());
    }

    @Test
    public void aacAdtsFramesAndCut() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 50; i++) {
            // Sync, MPEG-4, no CRC; AAC LC, 44100 Hz (index 4), 2 channels, 200-byte frame, 1 block.
            byte[] frame = new byte[200];
            // The 13-bit ADTS frame length 200 is split across two bytes: 200 >> 3 = 25 fills one
            // byte and 200 & 7 = 0 goes into the top three bits of the next.
            ByteBuffer.wrap(frame).put(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 200 >> 3, (byte) ((200 & 7) << 5 | 0x1F), (byte) 0xFC});
            out.write(frame, 0, 200);
        }
        AudioFile aac = AudioFile.openFile(write("a.aac", out.toByteArray()).getPath(), null);
        assertEquals(50, aac.getFrameCount());
        assertEquals(44100, aac.getSampleRate());
        assertEquals(2, aac.getChannels());
        // AAC frames hold 1024 samples: 50 * 1024 * 1000 / 44100 = 1160 ms.
        assertEquals(50 * 1024 * 1000 / 44100, aac.getDuration());
        assertEquals(10, cut(aac, 5, 15).getFrameCount());
    }

    @Test
    public void wavBlocksAndCutWithNewHeader() throws IOException {
        // 44100 Hz, stereo, 16 bits; a LIST chunk before 10000 sample frames of data.
        ByteBuffer wav = ByteBuffer.allocate(44 + 12 + 40000).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF, WAVE and the 16-byte fmt chunk take 36 bytes and the data chunk header 8 more, 44
        // in all; the 12-byte LIST chunk between them must be stepped over to find the data.
        wav.put("RIFF".getBytes()).putInt(wav.capacity() - 8).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 2).putInt(44100).putInt(176400).putShort((short) 4).putShort((short) 16)
                .put("LIST".getBytes()).putInt(4).put("INFO".getBytes()).put("data".getBytes()).putInt(40000);
        AudioFile audio = AudioFile.openFile(write("a.wav", wav.array()).getPath(), null);
        // Chunks are 1024 sample frames of 4 bytes, so 10000 frames give 9 full chunks and a
        // partial tenth.
        assertEquals(10, audio.getFrameCount());
        assertEquals(10000 * 1000 / 44100, audio.getDuration());
        // 176400 bytes a second * 8 / 1000 = 1411.2, truncated to 1411 kbps.
        assertEquals(1411, audio.getBitrate());
        AudioFile part = cut(audio, 2, 5);
        assertEquals(3, part.getFrameCount());
        assertEquals(3072 * 1000 / 44100, part.getDuration());
        // The cut gets a fresh 44-byte header without the LIST chunk, plus 3 chunks of 4096 bytes;
        // its duration is 3072 * 1000 / 44100 = 69 ms.
        assertEquals(44 + 3 * 4096, part.file.length());
    }

    /**
     * Ogg's CRC-32 with polynomial 0x04c11db7, bits taken most significant first, starting from
     * zero with no final inversion; crc < 0 tests the top bit of the register.
     */
    static int oggCrc(byte[] page) {
        int crc = 0;
        for (byte b : page) {
            for (int bit = 7; bit >= 0; bit--) {
                boolean top = (crc < 0) ^ ((b >> bit & 1) == 1);
                crc = top ? (crc << 1) ^ 0x04c11db7 : crc << 1;
            }
        }
        return crc;
    }

    static byte[] oggPage(int seq, long granule, byte[]... packets) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : packets) {
            body.write(p, 0, p.length);
        }
        ByteBuffer page = ByteBuffer.allocate(27 + packets.length + body.size()).order(ByteOrder.LITTLE_ENDIAN);
        // Page header: capture pattern, version 0, header type 2 on the first page and 0 after,
        // granule position, serial 7, sequence number, a zero CRC placeholder at offset 22, then
        // the segment count, one per packet.
        page.put("OggS".getBytes()).put((byte) 0).put((byte) (seq == 0 ? 2 : 0)).putLong(granule).putInt(7).putInt(seq).putInt(0)
                .put((byte) packets.length);
        for (byte[] p : packets) {
            // One lacing byte per packet holds its length, so every packet built here must be
            // under 255 bytes.
            page.put((byte) p.length);
        }
        // The CRC is computed while its own field is still zero, then written in at offset 22.
        page.put(body.toByteArray()).putInt(22, oggCrc(page.array()));
        return page.array();
    }

    @Test
    public void oggPagesAndCutRenumbered() throws IOException {
        ByteBuffer id = ByteBuffer.allocate(30).order(ByteOrder.LITTLE_ENDIAN);
        // A Vorbis identification header: packet type 1, "vorbis", version 0, 2 channels, 44100 Hz
        // and a nominal bitrate of 128000, ending with the framing byte 1.
        id.put((byte) 1).put("vorbis".getBytes()).putInt(0).put((byte) 2).putInt(44100).putInt(0).putInt(128000).putInt(0).put((byte) 0xB8).put((byte) 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(oggPage(0, 0, id.array()));
        out.writeBytes(oggPage(1, 0, "\3vorbis comment".getBytes(), "\5vorbis setup".getBytes()));
        for (int i = 0; i < 20; i++) {
            // Twenty audio pages of one packet each, with granule positions rising by 1024, so the
            // duration is 20 * 1024 * 1000 / 44100 = 464 ms.
            out.writeBytes(oggPage(2 + i, (i + 1) * 1024L, new byte[100]));
        }
        AudioFile ogg = AudioFile.openFile(write("a.ogg", out.toByteArray()).getPath(), null);
        // Only the audio pages count as frames; the two header pages do not.
        assertEquals(20, ogg.getFrameCount());
        assertEquals(44100, ogg.getSampleRate());
        assertEquals(2, ogg.getChannels());
        assertEquals(20 * 1024 * 1000 / 44100, ogg.getDuration());
        AudioFile part = cut(ogg, 5, 12);
        assertEquals(7, part.getFrameCount());
        byte[] data = Files.readAllBytes(part.file.toPath());
        for (int i = 0; i < part.getFrameCount(); i++) {
            ByteBuffer page = ByteBuffer.wrap(data, part.getChunkOffsets()[i], part.getChunkSizes()[i]).slice().order(ByteOrder.LITTLE_ENDIAN);
            // Cut pages are renumbered from 2, straight after the two header pages, and each CRC
            // is recomputed, so zeroing the field in a copy and running oggCrc must give the
            // stored value.
            assertEquals(2 + i, page.getInt(18));
            int crc = page.getInt(22);
            byte[] copy = new byte[page.capacity()];
            page.putInt(22, 0).get(copy);
            assertEquals(oggCrc(copy), crc);
        }
    }

    @Test
    public void unknownExtensionAndStoppedScan() throws IOException {
        // An extension with no parser and a path that does not exist both give null.
        assertNull(AudioFile.openFile(write("song.wma", new byte[100]).getPath(), null));
        assertNull(AudioFile.openFile(new File(dir.getRoot(), "gone.mp3").getPath(), null));
        // The callback receives the fraction scanned and returning false stops the scan; here it
        // stops at half, so 50 of the 100 frames are kept.
        AudioFile stopped = AudioFile.openFile(write("s.mp3", mp3(100, 0xFFFB9044, 417)).getPath(), fraction -> fraction < 0.5);
        assertEquals(50, stopped.getFrameCount());
    }
}
