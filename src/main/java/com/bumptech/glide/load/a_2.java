/*
 * Asks a list of ImageHeaderParser instances, in list order, for an image's orientation or its
 * ImageType, reading from a file descriptor rewinder, an InputStream or a ByteBuffer. Each
 * source-specific method wraps one parser call in a g_2 (orientation) or h_2 (type) callback and
 * passes it to d or h, which stop at the first parser that gives an answer. Stream sources are
 * marked once and reset after each parser, while descriptor sources are rewound and reopened for
 * each parser. A null stream or buffer gives -1 or UNKNOWN without asking any parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {
    /**
     * Orientation from a file descriptor. Each parser gets its own stream, and
     * rewinder.rewindAndGet() is called both before it is opened and again after it is closed.
     */
    public static int a(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                try {
                    // The new FileInputStream shares the descriptor's file offset, so rewinding
                    // first makes each parser start at byte 0 rather than where the previous
                    // parser stopped reading.
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getOrientation(inputStream, arrayPool);
                } finally {
                    if (inputStream != null) {
                        // A failure while closing is swallowed so it cannot replace the parser's
                        // result or the exception the parser threw.
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Returns -1 at once for a null stream; otherwise the same marked stream is handed to every
     * parser in turn.
     */
    public static int b(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        InputStream markableInputStream;
        // Streams that already support mark are used as they are; all others are wrapped in
        // RecyclableBufferedInputStream before marking.
        if (inputStream.markSupported()) {
            markableInputStream = inputStream;
        } else {
            markableInputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Mark the start so every parser can reset the stream before the next one reads it.
        markableInputStream.mark(5242880);
        final InputStream inputStream2 = markableInputStream;
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(inputStream2, arrayPool);
                } finally {
                    // Reset runs in finally, so the stream is back at the mark for the next
                    // parser, and for the caller if a parser throws.
                    inputStream2.reset();
                }
            }
        });
    }

    /**
     * The same ByteBuffer object goes to every parser; nothing here restores its position between
     * parsers.
     */
    public static int c(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getOrientation(byteBuffer, arrayPool);
            }
        });
    }

    /**
     * Calls orientationReader once per parser, in list order, and returns the first value other
     * than -1. For example, if the first parser gives -1 and the second gives 6, the result is 6
     * and a third parser is never asked. An empty list or all -1 answers give -1; an IOException
     * from any parser propagates and ends the loop.
     */
    public static int d(List<ImageHeaderParser> list, g_2 orientationReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parseOrientation = orientationReader.a(list.get(i));
            if (parseOrientation != -1) {
                return parseOrientation;
            }
        }
        return -1;
    }

    /**
     * Type from a file descriptor. Each parser gets a fresh stream, following the same open, close
     * and rewinder.rewindAndGet() pattern as the orientation case.
     */
    public static ImageType e(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return h(list, new h_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getType(inputStream);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Same marking and reset as b, but a null stream yields ImageType.UNKNOWN and each parser's
     * getType is used.
     */
    public static ImageType f(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageType.UNKNOWN;
        }
        InputStream markableInputStream;
        if (inputStream.markSupported()) {
            markableInputStream = inputStream;
        } else {
            markableInputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Mark the start so every parser can reset the stream before the next one reads it.
        markableInputStream.mark(5242880);
        final InputStream inputStream2 = markableInputStream;
        return h(list, new h_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    ImageType type = imageHeaderParser.getType(inputStream2);
                    return type;
                } finally {
                    inputStream2.reset();
                }
            }
        });
    }

    /**
     * Takes no ArrayPool, as getType on a buffer is called without one.
     */
    public static ImageType g(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageType.UNKNOWN;
        }
        return h(list, new h_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getType(byteBuffer);
            }
        });
    }

    /**
     * Returns the first type other than UNKNOWN in list order, or UNKNOWN for an empty list or
     * when no parser recognises the data; a parser's IOException propagates.
     */
    public static ImageType h(List<ImageHeaderParser> list, h_2 typeReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageType parseType = typeReader.a(list.get(i));
            if (parseType != ImageType.UNKNOWN) {
                return parseType;
            }
        }
        return ImageType.UNKNOWN;
    }

    /**
     * One orientation lookup against a single parser; -1 means no answer and lets d move on.
     */
    public interface g_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * One type lookup against a single parser; UNKNOWN means no answer and lets h move on.
     */
    public interface h_2 {
        ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
