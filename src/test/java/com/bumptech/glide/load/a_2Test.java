package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parser loop with glide's own DefaultImageHeaderParser on a PNG and an EXIF JPEG. */
@RunWith(RobolectricTestRunner.class)
public class a_2Test {
    /**
     * A fresh folder for each test holds the JPEG written below; it is removed afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Signature and the start of an IHDR chunk of a 1x1 RGB PNG (colour type 2 at byte 25). */
    static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0);
    /** SOI, then an APP1 Exif segment whose big-endian TIFF IFD holds orientation (0x0112) = 6. */
    static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);

    /**
     * Taking ints lets 0x89 and 0xFF be written without casts. The (byte) cast keeps the low 8
     * bits, so 0xFF becomes -1.
     */
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    /** A parser that knows nothing but reads from the stream it is given. */
    static final ImageHeaderParser READS_AND_GIVES_UP = new ImageHeaderParser() {
        // It takes four bytes and still gives no answer. The PNG and JPEG answers below then
        // depend on the next parser reading from the stream's start.
        @Override public ImageType getType(InputStream is) throws IOException { is.skip(4); return ImageType.UNKNOWN; }
        // The buffer variants read nothing and give no answer.
        @Override public ImageType getType(ByteBuffer bb) { return ImageType.UNKNOWN; }
        @Override public int getOrientation(InputStream is, ArrayPool pool) throws IOException { is.skip(4); return -1; }
        @Override public int getOrientation(ByteBuffer bb, ArrayPool pool) { return -1; }
    };

    @Test
    public void firstKnownAnswerFromStreamBufferAndFileDescriptor() throws IOException {
        ArrayPool pool = new LruArrayPool();
        // The order matters: the parser that reads and gives up comes first.
        List<ImageHeaderParser> parsers = Arrays.asList(READS_AND_GIVES_UP, new DefaultImageHeaderParser());

        ByteArrayInputStream png = new ByteArrayInputStream(PNG);
        assertEquals(ImageType.PNG, a_2.f(parsers, png, pool));
        // All bytes are still available afterwards, so the same stream can still be decoded.
        assertEquals(PNG.length, png.available());
        ByteArrayInputStream jpeg = new ByteArrayInputStream(JPEG);
        // 6 is the orientation stored in the JPEG's Exif IFD above.
        assertEquals(6, a_2.b(parsers, jpeg, pool));
        assertEquals(JPEG.length, jpeg.available());

        assertEquals(ImageType.PNG, a_2.g(parsers, ByteBuffer.wrap(PNG)));
        assertEquals(6, a_2.c(parsers, ByteBuffer.wrap(JPEG), pool));

        // Host limits: on the JVM, closing a FileInputStream made from a descriptor closes the
        // descriptor too (Android's does not), and Robolectric's Os.lseek only records an offset
        // without seeking. So each call gets one parser and a fresh descriptor at offset 0.
        File file = dir.newFile("photo.jpg");
        Files.write(file.toPath(), JPEG);
        List<ImageHeaderParser> one = Collections.singletonList(new DefaultImageHeaderParser());
        assertEquals(ImageType.JPEG, a_2.e(one, rewinder(file), pool));
        assertEquals(6, a_2.a(one, rewinder(file), pool));
    }

    /**
     * Each call gets its own read-only descriptor at offset 0, given the host limits above.
     */
    static ParcelFileDescriptorRewinder rewinder(File file) throws IOException {
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void noParsersGiveUnknown() throws IOException {
        List<ImageHeaderParser> none = Collections.emptyList();
        ArrayPool pool = new LruArrayPool();
        assertEquals(ImageType.UNKNOWN, a_2.f(none, new ByteArrayInputStream(PNG), pool));
        assertEquals(-1, a_2.b(none, new ByteArrayInputStream(JPEG), pool));
        assertEquals(ImageType.UNKNOWN, a_2.g(none, ByteBuffer.wrap(PNG)));
        assertEquals(-1, a_2.c(none, ByteBuffer.wrap(JPEG), pool));
    }
}
