/*
 * Reads an AMR storage file into per-frame offsets, lengths and a coarse frame kind, and writes a
 * frame range back out behind the same magic line. load walks the frames from just after the
 * magic, looking up each frame's size from the frame type in its first byte; writeFile relies on
 * the frames lying back to back, so a range is one contiguous copy.
 */
package app.gartalio.sound;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * AMR narrow band ("#!AMR\n", 8000 Hz) and wide band ("#!AMR-WB\n", 16000 Hz) storage files: one
 * frame per 20 ms, its size given by the frame type in its first byte. The gains sit coded inside
 * the speech parameters, so a frame's gain here is its kind: speech 2, comfort noise 1, none 0.
 * A cut is the magic line and the frames' bytes.
 */
public class AmrFile extends MediaFile {
    public static final String NB_MAGIC = "#!AMR\n";
    public static final String WB_MAGIC = "#!AMR-WB\n";
    // Frame sizes with the type byte, by frame type 0..15.
    public static final int[] NB_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
    public static final int[] WB_SIZES = {18, 24, 33, 37, 41, 47, 51, 59, 61, 6, 1, 1, 1, 1, 1, 1};

    public boolean wideBand;
    public int frameCount;
    public int averageKbps;
    public int[] frameOffsets = new int[1024];
    public int[] frameLengths = new int[1024];
    public int[] frameGains = new int[1024];

    public static Format getFormat() {
        return new Format() {
            public String[] getExtensions() {
                return new String[]{"amr"};
            }

            public MediaFile createMediaFile() {
                return new AmrFile();
            }
        };
    }

    @Override
    public void load(File file) throws IOException {
        this.file = file;
        byte[] data = readAll(file);
        String start = new String(data, 0, Math.min(9, data.length), "US-ASCII");
        this.wideBand = start.startsWith(WB_MAGIC);
        if (!this.wideBand && !start.startsWith(NB_MAGIC)) {
            throw new IOException("Not an AMR file: " + file);
        }
        int[] sizes = this.wideBand ? WB_SIZES : NB_SIZES;
        // Frame types below this value are speech and this value itself is comfort noise: 0 to 7
        // and 8 for narrow band, 0 to 8 and 9 for wide band.
        int speechTypes = this.wideBand ? 9 : 8;
        int pos = this.wideBand ? WB_MAGIC.length() : NB_MAGIC.length();
        long bytes = 0;
        while (pos < data.length) {
            // The frame type is bits 3 to 6 of the header byte; e.g. 0x3C gives 7, a 32-byte
            // narrow band frame.
            int type = (data[pos] >> 3) & 15;
            int length = sizes[type];
            // A frame cut short by the end of the file is dropped and the walk ends.
            if (pos + length > data.length) {
                break;
            }
            this.frameOffsets = ensure(this.frameOffsets, this.frameCount);
            this.frameLengths = ensure(this.frameLengths, this.frameCount);
            this.frameGains = ensure(this.frameGains, this.frameCount);
            this.frameOffsets[this.frameCount] = pos;
            this.frameLengths[this.frameCount] = length;
            this.frameGains[this.frameCount] = type < speechTypes ? 2 : type == speechTypes ? 1 : 0;
            this.frameCount++;
            bytes += length;
            pos += length;
            // If reportProgress returns false, load keeps only the frames read so far.
            if (this.frameCount % 256 == 0 && !reportProgress(pos / (double) data.length)) {
                break;
            }
        }
        if (this.frameCount == 0) {
            throw new IOException("No AMR frames in " + file);
        }
        // Every frame is 20 ms; e.g. 500 frames totalling 16000 bytes make 128000 bits over 10 s,
        // 12.8 kbps, which the + 0.5 rounds to 13.
        this.averageKbps = (int) (bytes * 8 / (this.frameCount * 0.02) / 1000 + 0.5);
    }

    @Override
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            out.write((this.wideBand ? WB_MAGIC : NB_MAGIC).getBytes("US-ASCII"));
            // last is clamped to the final frame; a start at or past frameCount, or numFrames of
            // 0, leaves only the magic line in the output.
            int last = Math.min(startFrame + numFrames, this.frameCount) - 1;
            if (last >= startFrame) {
                long from = this.frameOffsets[startFrame];
                copyBytes(from, this.frameOffsets[last] + this.frameLengths[last] - from, out);
            }
        } finally {
            out.close();
        }
    }

    @Override
    public int getFrameCount() {
        return this.frameCount;
    }

    @Override
    public int getSamplesPerFrame() {
        // 20 ms of audio: 160 samples at 8000 Hz, 320 at 16000 Hz.
        return this.wideBand ? 320 : 160;
    }

    @Override
    public int getSampleRate() {
        return this.wideBand ? 16000 : 8000;
    }

    @Override
    public int getAvgBitrateKbps() {
        return this.averageKbps;
    }

    @Override
    public String getCodecName() {
        return this.wideBand ? "AMR-WB" : "AMR";
    }

    @Override
    public int[] getFrameGains() {
        return this.frameGains;
    }
}
