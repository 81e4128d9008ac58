package org.a.a;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * Stand-in for the obfuscated video transcoder (org.a.a, an ffmpeg wrapper that runs a native
 * ffmpeg binary, which cannot be had here). a() does not re-encode: it writes the output file as a
 * copy of the input, reporting to the listener, on the calling thread, ffmpeg's kind of lines (the
 * command, "Duration: hh:mm:ss.cc" read from the input MP4's movie header, then "time=hh:mm:ss.cc"
 * as the copy proceeds) and the exit code: 0, or 1 when the input cannot be read (with the
 * reason as a line). An interrupted thread stops the copy with InterruptedException.
 */
public class b {

    public b(Context context, File tempDir) {
    }

    public void a(a_2 in, a_2 out, boolean unused, org.a.a.d.a_2 listener) throws IOException, InterruptedException {
        listener.a(String.format(Locale.US, "ffmpeg -y -i %s -r %s -s %dx%d -vcodec %s -acodec %s %s",
                in.path, out.d, out.a, out.b, out.c, out.g, out.path));
        File source = new File(in.path);
        if (!source.isFile()) {
            listener.a(in.path + ": No such file or directory");
            listener.a(1);
            return;
        }
        // In whole centiseconds, as ffmpeg prints it.
        long durationMs = mp4DurationMs(source) / 10 * 10;
        if (durationMs > 0) {
            listener.a("  Duration: " + clock(durationMs) + ", start: 0.000000");
        }
        long total = source.length();
        long copied = 0;
        InputStream input = new FileInputStream(source);
        OutputStream output = new FileOutputStream(out.path);
        try {
            byte[] buffer = new byte[256 * 1024];
            int n;
            while ((n = input.read(buffer)) > 0) {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                output.write(buffer, 0, n);
                copied += n;
                if (durationMs > 0) {
                    listener.a("size=" + copied / 1024 + "kB time=" + clock(durationMs * copied / total));
                }
            }
        } finally {
            input.close();
            output.close();
        }
        listener.a(0);
    }

    /** The movie header's duration (moov/mvhd), or 0 when the file has none. */
    private static long mp4DurationMs(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            long end = raf.length();
            long pos = 0;
            while (pos + 8 <= end) {
                raf.seek(pos);
                long size = raf.readInt() & 0xffffffffL;
                int type = raf.readInt();
                int header = 8;
                if (size == 1) {
                    size = raf.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (size < header) {
                    return 0;
                }
                if (type == 0x6d6f6f76) { // moov: look inside
                    pos += header;
                    end = Math.min(end, pos - header + size);
                    continue;
                }
                if (type == 0x6d766864) { // mvhd
                    int version = raf.readUnsignedByte();
                    raf.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = raf.readInt() & 0xffffffffL;
                    long duration = version == 1 ? raf.readLong() : raf.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                }
                pos += size;
            }
            return 0;
        } catch (java.io.EOFException e) {
            return 0;
        } finally {
            raf.close();
        }
    }

    private static String clock(long ms) {
        return String.format(Locale.US, "%02d:%02d:%02d.%02d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000 / 10);
    }
}
