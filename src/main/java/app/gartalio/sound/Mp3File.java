package app.gartalio.sound;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * MPEG audio layer III: the frames after any ID3v2 tag (a leading Xing/Info/VBRI header frame is
 * left out); a frame's gain is the largest global_gain of its granules. A cut is the frames' bytes.
 */
public class Mp3File extends MediaFile {
    /**
     * Index 0 (free format) and 15 are rejected by frameLength, so they are never looked up.
     */
    public static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    public static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    public static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    public int frameCount;
    public int sampleRate;
    public int samplesPerFrame;
    public int averageKbps;
    public int[] frameOffsets = new int[1024];
    public int[] frameLengths = new int[1024];
    public int[] frameGains = new int[1024];

    public static Format getFormat() {
        return new Format() {
            public String[] getExtensions() {
                return new String[]{"mp3"};
            }

            public MediaFile createMediaFile() {
                return new Mp3File();
            }
        };
    }

    // Length in bytes of the layer III frame whose header starts at pos, or 0 if there is none.
    public static int frameLength(byte[] data, int pos) {
        // The 11-bit frame sync is all of byte 0 and the top three bits of byte 1.
        if (pos + 4 > data.length || (data[pos] & 0xff) != 0xff || (data[pos + 1] & 0xe0) != 0xe0) {
            return 0;
        }
        int version = (data[pos + 1] >> 3) & 3;
        int layer = (data[pos + 1] >> 1) & 3;
        int bitrateIndex = (data[pos + 2] >> 4) & 15;
        int rateIndex = (data[pos + 2] >> 2) & 3;
        // Version 1 is reserved, layer bits 01 mean layer III, and rate index 3 is reserved.
        if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        int bitrate = (version == 3 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
        // Example: MPEG-1 at 128 kbps and 44100 Hz is 144 * 128000 / 44100 = 417 bytes, or 418
        // with padding. MPEG-2 and 2.5 use 72, since their frames hold half the samples.
        return (version == 3 ? 144 : 72) * bitrate / sampleRate(data, pos) + ((data[pos + 2] >> 1) & 1);
    }

    // 3 is MPEG-1, 2 MPEG-2 (half rates), 0 MPEG-2.5 (quarter rates).
    public static int sampleRate(byte[] data, int pos) {
        int version = (data[pos + 1] >> 3) & 3;
        // Example: index 0 in MPEG-2.5 is 44100 >> 2 = 11025.
        return SAMPLE_RATES[(data[pos + 2] >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
    }

    /**
     * Reads count bits MSB first from any bit position. The caller keeps bitPos + count inside
     * data.
     */
    public static int bits(byte[] data, int bitPos, int count) {
        int value = 0;
        for (int i = bitPos; i < bitPos + count; i++) {
            value = (value << 1) | ((data[i >> 3] >> (7 - (i & 7))) & 1);
        }
        return value;
    }

    @Override
    public void load(File file) throws IOException {
        this.file = file;
        byte[] data = readAll(file);
        int pos = 0;
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // Tag size: four 7-bit bytes, plus the header and an optional footer.
            pos = ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f)) + 10;
            pos += (data[5] & 0x10) != 0 ? 10 : 0;
        }
        long bytes = 0;
        boolean synced = false;
        while (pos + 4 <= data.length) {
            int length = frameLength(data, pos);
            // Out of sync, a header counts only if the next frame's header follows it.
            if (length == 0 || pos + length > data.length
                    || (!synced && pos + length + 4 <= data.length && frameLength(data, pos + length) == 0)) {
                synced = false;
                pos++;
                continue;
            }
            // Once synced, each header counts on its own. A frame that ends within 4 bytes of the
            // end needs no follower.
            synced = true;
            boolean mpeg1 = ((data[pos + 1] >> 3) & 3) == 3;
            boolean mono = ((data[pos + 3] >> 6) & 3) == 3;
            // In bytes: 17 or 32 for MPEG-1, 9 or 17 for MPEG-2 and 2.5, mono first.
            int sideInfo = mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17);
            // Xing and Info follow the side info; VBRI always stands 32 bytes after the header.
            if (this.frameCount == 0 && (isTag(data, pos + 4 + sideInfo, "Xing") || isTag(data, pos + 4 + sideInfo, "Info")
                    || isTag(data, pos + 36, "VBRI"))) {
                pos += length;
                continue;
            }
            this.sampleRate = sampleRate(data, pos);
            // The last frame read sets both values.
            this.samplesPerFrame = mpeg1 ? 1152 : 576;
            // Side info after the header (and its CRC): per granule and channel, global_gain
            // follows part2_3_length (12 bits) and big_values (9 bits). A channel with no coded
            // bits (part2_3_length 0, e.g. a silent side channel) does not count.
            int channels = mono ? 1 : 2;
            // Skips the 4-byte header and, when the protection bit is 0, the 16-bit CRC.
            int bit = (pos + 4 + ((data[pos + 1] & 1) == 0 ? 2 : 0)) * 8;
            // MPEG-1 has a 9-bit main_data_begin, 5 or 3 private bits and 4 scfsi bits per
            // channel. MPEG-2 has an 8-bit main_data_begin and 1 or 2 private bits.
            bit += mpeg1 ? 9 + (mono ? 5 : 3) + 4 * channels : 8 + (mono ? 1 : 2);
            int gain = 0;
            // Counts granule and channel blocks: 4 for MPEG-1 stereo, 1 for MPEG-2 mono.
            for (int granule = 0; granule < (mpeg1 ? 2 : 1) * channels; granule++) {
                if (bits(data, bit, 12) > 0) {
                    gain = Math.max(gain, bits(data, bit + 21, 8));
                }
                // Each block is 59 bits in MPEG-1 and 63 in MPEG-2, whose scalefac_compress is
                // longer and which has no preflag.
                bit += mpeg1 ? 59 : 63;
            }
            this.frameOffsets = ensure(this.frameOffsets, this.frameCount);
            this.frameLengths = ensure(this.frameLengths, this.frameCount);
            this.frameGains = ensure(this.frameGains, this.frameCount);
            this.frameOffsets[this.frameCount] = pos;
            this.frameLengths[this.frameCount] = length;
            this.frameGains[this.frameCount] = gain;
            this.frameCount++;
            bytes += length;
            pos += length;
            if (this.frameCount % 256 == 0 && !reportProgress(pos / (double) data.length)) {
                break;
            }
        }
        if (this.frameCount == 0) {
            throw new IOException("No MP3 frames in " + file);
        }
        double seconds = this.frameCount * (double) this.samplesPerFrame / this.sampleRate;
        // Example: 383 frames of 1152 samples at 44100 Hz last 10.0 s.
        this.averageKbps = (int) (bytes * 8 / seconds / 1000 + 0.5);
    }

    public static boolean isTag(byte[] data, int pos, String tag) {
        if (pos + 4 > data.length) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            // Bytes are compared with chars, so the tag must be 4 ASCII characters.
            if (data[pos + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            int last = Math.min(startFrame + numFrames, this.frameCount) - 1;
            if (last >= startFrame) {
                long from = this.frameOffsets[startFrame];
                // One copy from the first frame to the end of the last, so any bytes skipped
                // between them are copied too.
                copyBytes(from, this.frameOffsets[last] + this.frameLengths[last] - from, out);
            }
        } finally {
            out.close();
        }
    }

    // Any frame's header is a point a player can start from; past the end, the file's end.
    @Override
    public int getSeekableFrameOffset(int frame) {
        if (frame < 0) {
            return -1;
        }
        return frame < this.frameCount ? this.frameOffsets[frame] : (int) this.file.length();
    }

    @Override
    public int getFrameCount() {
        return this.frameCount;
    }

    @Override
    public int getSamplesPerFrame() {
        return this.samplesPerFrame;
    }

    @Override
    public int getSampleRate() {
        return this.sampleRate;
    }

    @Override
    public int getAvgBitrateKbps() {
        return this.averageKbps;
    }

    @Override
    public String getCodecName() {
        return "MP3";
    }

    @Override
    public int[] getFrameGains() {
        return this.frameGains;
    }
}
