/*
 * Maps lowercase file extensions to audio format factories and gives a base decoder type that
 * callers reach through openFile. The static block fills the extension list and lookup map once,
 * from the formats array in array order. openFile takes the last dot-separated part of the name,
 * asks the matching factory for a decoder, then sets its callback and its file. The base getters
 * throw NullPointerException, so chunk tables and metadata come from the decoder object.
 * computeFingerprint hashes the decoder's leading chunks with MD5.
 */
package com.cynevex.musicplayer.remixsong.CutAudio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base class of the format decoders; the getters are overridden by each decoder.
 */
public class AudioFile {
    /**
     * If two formats list the same extension, the later one in this array wins in
     * formatsByExtension, since put overwrites.
     */
    public static AudioFormat[] formats = {AacFormat.getFactory(), Mp3Format.getFactory(), WavFormat.getFactory(), OggFormat.getFactory()};
    /**
     * Gets one entry per extension per format, so a shared extension would appear twice.
     */
    public static ArrayList<String> extensions = new ArrayList<>();
    public static HashMap<String, AudioFormat> formatsByExtension = new HashMap<>();
    public static final char[] hexDigits;
    public com.cynevex.musicplayer.remixsong.CutAudio.AudioFile.ProgressCallback callback = null;
    public File file = null;

    public interface AudioFormat {

        String[] getExtensions();

        AudioFile newDecoder();
    }

    public interface ProgressCallback {
        boolean onProgress(double d);
    }

    static {
        for (AudioFormat format : formats) {
            for (String extension : format.getExtensions()) {
                extensions.add(extension);
                formatsByExtension.put(extension, format);
            }
        }
        hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }

    public static String toHex(byte[] toHexFrom) {
        char[] hexChars = new char[(toHexFrom.length * 2)];
        int v = 0;
        int i = 0;
        while (i < toHexFrom.length) {
            char[] digits = hexDigits;
            // The mask matters because a byte widens to a sign-extended int. For 0xA5 (-91), >>> 4
            // leaves high bits set, and & 15 cuts it to 10, which gives 'a'. The next line gives
            // '5', so the pair is "a5".
            hexChars[v++] = digits[(toHexFrom[i] >>> 4) & 15];
            hexChars[v++] = digits[toHexFrom[i] & 15];
            i++;
        }
        return new String(hexChars);
    }

    /**
     * Picks the decoder by the file's extension; returns null for unknown extensions and for a
     * file that can't be read.
     */
    public static AudioFile openFile(String path, com.cynevex.musicplayer.remixsong.CutAudio.AudioFile.ProgressCallback callback2) {
        File inputFile = new File(path);
        inputFile.exists();
        // For "Song.MP3" this gives ["song", "mp3"] and looks up "mp3". A name with no dot, or one
        // ending in a dot, splits into one part and returns null.
        String filename = inputFile.getName().toLowerCase();
        String[] parts = filename.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        AudioFormat format = formatsByExtension.get(parts[parts.length - 1]);
        if (format == null) {
            return null;
        }
        AudioFile audioFile = format.newDecoder();
        // The callback is set before setFile, so it is already in place when the decoder's setFile
        // runs.
        audioFile.setCallback(callback2);
        try {
            audioFile.setFile(inputFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return audioFile;
    }

    public void setFile(File inputFile) throws IOException {
        this.file = inputFile;
    }

    public int[] getChunkOffsets() {
        throw null;
    }

    public int[] getChunkSizes() {
        throw null;
    }

    public int[] getFingerprintOffsets() {
        throw null;
    }

    public void decodeRange(File outputFile, int start, int end) {
        throw null;
    }

    public int getChannels() {
        throw null;
    }

    public int getSampleRate() {
        throw null;
    }

    public int getBitrate() {
        throw null;
    }

    public int getDuration() {
        throw null;
    }

    public int getFrameCount() {
        throw null;
    }

    public String getTitle() {
        throw null;
    }

    /**
     * -1 means no offset is known for the given time.
     */
    public int getSeekOffset(int durationMsec) {
        return -1;
    }

    /**
     * MD5 over at most the first ten chunks of the file, as a hex string.
     */
    public String computeFingerprint() throws IOException, NoSuchAlgorithmException {
        // offsets and sizes are paired by index. offsets needs at least numChunks entries in
        // ascending order, because the stream only skips forward.
        int[] offsets = getFingerprintOffsets();
        int[] sizes = getChunkSizes();
        int numChunks = sizes.length;
        if (numChunks > 10) {
            numChunks = 10;
        }
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        FileInputStream fi = new FileInputStream(this.file);
        int i = 0;
        int offset = 0;
        while (i < numChunks) {
            // offset tracks the stream position. With offsets {100, 300} and sizes {50, 40}, it
            // skips 100 and reads 50, so the position is 150. It then skips 150 and reads 40.
            int skip = offsets[i] - offset;
            int chunkSize = sizes[i];
            if (skip > 0) {
                fi.skip(skip);
                offset += skip;
            }
            byte[] bytes = new byte[chunkSize];
            fi.read(bytes, 0, chunkSize);
            messageDigest.update(bytes);
            offset += chunkSize;
            i++;
        }
        fi.close();
        return toHex(messageDigest.digest());
    }

    public void setCallback(com.cynevex.musicplayer.remixsong.CutAudio.AudioFile.ProgressCallback c) {
        this.callback = c;
    }
}
