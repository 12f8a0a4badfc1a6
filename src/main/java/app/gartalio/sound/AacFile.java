/*
 * Parses an AAC file into per-frame byte offsets, lengths and gains, then writes a chosen frame
 * range out again. load picks the layout from the "ftyp" tag at byte 4: ADTS streams are scanned
 * header by header, while MP4 files are walked box by box to collect the audio track's sample
 * sizes and chunk tables, which placeSamples turns into absolute sample offsets. The same gain
 * pass then runs over either layout. writeFile copies the chosen range, and for MP4 wraps it in a
 * new ftyp/moov/mdat layout whose tables come from moov, box and ints.
 */
package app.gartalio.sound;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC, either as ADTS frames (.aac) or as the audio track of an MP4 file (.m4a). A frame's gain is
 * the global_gain of its first channel. A cut is the frames' bytes: ADTS frames as they are, or a
 * new MP4 file around them.
 */
public class AacFile extends MediaFile {
    /**
     * Indexed by the ADTS four-bit sampling frequency index; readAdts clamps indexes above 12 to
     * the last entry.
     */
    public static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    public boolean mp4;
    public int frameCount;
    public int sampleRate;
    public int samplesPerFrame = 1024;
    public int averageKbps;
    /**
     * The three frame arrays start with 1024 slots and are passed through ensure together in add,
     * so they can hold more slots than frameCount; only the first frameCount entries describe
     * frames.
     */
    public int[] frameOffsets = new int[1024];
    public int[] frameLengths = new int[1024];
    public int[] frameGains = new int[1024];
    // MP4 only: the audio track's sample entry (with its decoder config), and the chunk tables.
    public byte[] sampleEntry;
    /**
     * Shared across the recursive readBoxes calls: set when an "mp4a" sample description is found
     * and cleared at each new "trak", so only tables that follow the audio stsd in that track are
     * taken.
     */
    public boolean inAudioTrack;
    public long[] chunkOffsets;
    public int[] chunkRuns;

    public static Format getFormat() {
        return new Format() {
            public String[] getExtensions() {
                return new String[]{"aac", "m4a"};
            }

            public MediaFile createMediaFile() {
                return new AacFile();
            }
        };
    }

    @Override
    public void load(File file) throws IOException {
        this.file = file;
        // The whole file is held in memory, so frame offsets are plain indexes into data for both
        // layouts.
        byte[] data = readAll(file);
        this.mp4 = Mp3File.isTag(data, 4, "ftyp");
        if (this.mp4) {
            readBoxes(data, 0, data.length);
            if (this.sampleEntry == null || this.chunkOffsets == null || this.chunkRuns == null || this.frameCount == 0) {
                throw new IOException("No AAC track in " + file);
            }
            placeSamples();
        } else {
            readAdts(data);
        }
        long bytes = 0;
        for (int i = 0; i < this.frameCount; i++) {
            // For ADTS the gain read must skip the frame header: 7 bytes when the
            // protection_absent bit (the low bit of the second byte) is 1, or 9 when it is 0 and a
            // 2-byte CRC follows; MP4 sample offsets already point at raw data.
            int start = this.frameOffsets[i] + (this.mp4 ? 0 : ((data[this.frameOffsets[i] + 1] & 1) == 0 ? 9 : 7));
            this.frameGains[i] = globalGain(data, start);
            bytes += this.frameLengths[i];
            // Progress is reported every 256 frames; if reportProgress returns false the loop
            // stops, leaving the gains of later frames at 0 and bytes counting only the frames
            // seen.
            if (i % 256 == 0 && !reportProgress(i / (double) this.frameCount)) {
                break;
            }
        }
        double seconds = this.frameCount * (double) this.samplesPerFrame / this.sampleRate;
        // Example: 375 frames of 1024 samples at 48000 Hz last 8 s; 128000 bytes give 1024000 bits
        // / 8 s / 1000 = 128, and the + 0.5 rounds before the cast truncates.
        this.averageKbps = (int) (bytes * 8 / seconds / 1000 + 0.5);
    }

    public void readAdts(byte[] data) throws IOException {
        int pos = 0;
        while (pos + 7 <= data.length) {
            // frame_length is 13 bits spread over bytes 3 to 5 and includes the header; e.g. bytes
            // 0x01, 0x20, 0x60 give 2048 + 256 + 3 = 2307.
            int length = ((data[pos + 3] & 3) << 11) | ((data[pos + 4] & 0xff) << 3) | ((data[pos + 5] & 0xff) >> 5);
            // Sync word 0xFFF and layer 0; anything else is skipped a byte at a time.
            if ((data[pos] & 0xff) != 0xff || (data[pos + 1] & 0xf6) != 0xf0 || length < 7 || pos + length > data.length) {
                pos++;
                continue;
            }
            // Set from every accepted frame, so the last frame's index is the one kept.
            this.sampleRate = SAMPLE_RATES[Math.min((data[pos + 2] >> 2) & 15, 12)];
            add(pos, length);
            pos += length;
        }
        // A stream with no header passing the checks is rejected here, so load never computes a
        // duration from zero frames.
        if (this.frameCount == 0) {
            throw new IOException("No ADTS frames in " + this.file);
        }
    }

    /**
     * Appends one frame at index frameCount; frameGains is grown too although load fills its entry
     * later, so all three arrays cover the same indexes. MP4 samples are added with offset 0 and
     * placed afterwards by placeSamples.
     */
    public void add(int offset, int length) {
        this.frameOffsets = ensure(this.frameOffsets, this.frameCount);
        this.frameLengths = ensure(this.frameLengths, this.frameCount);
        this.frameGains = ensure(this.frameGains, this.frameCount);
        this.frameOffsets[this.frameCount] = offset;
        this.frameLengths[this.frameCount] = length;
        this.frameCount++;
    }

    // Walks the MP4 boxes; sample tables are taken from the first track whose entry is "mp4a".
    public void readBoxes(byte[] data, int start, int end) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(data);
        int pos = start;
        while (pos + 8 <= end) {
            // The box size is an unsigned 32-bit big-endian value that includes the header.
            long size = b.getInt(pos) & 0xffffffffL;
            String type = new String(data, pos + 4, 4, "US-ASCII");
            int header = 8;
            // Size 1 means a 64-bit size follows the type, making the header 16 bytes; size 0
            // means the box runs to the end of the enclosing range.
            if (size == 1) {
                size = b.getLong(pos + 8);
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            // A size smaller than its own header or reaching past the enclosing range ends the
            // walk at this level, so a zero or negative step cannot loop.
            if (size < header || pos + size > end) {
                break;
            }
            int body = pos + header;
            int boxEnd = (int) (pos + size);
            // Captured before the "trak" reset below, so the flag set by stsd applies to the
            // sibling boxes after it inside the same stbl.
            boolean take = this.inAudioTrack;
            if (type.equals("trak")) {
                this.inAudioTrack = false;
            }
            // Once a sample entry is held, later tracks are skipped whole so their tables cannot
            // overwrite the audio track's.
            if (type.equals("trak") && this.sampleEntry != null) {
                // The audio track is read already.
            } else if (type.equals("moov") || type.equals("trak") || type.equals("mdia") || type.equals("minf") || type.equals("stbl")) {
                // Container boxes are read by recursing over their body; every other box is passed
                // by jumping to its end.
                readBoxes(data, body, boxEnd);
            } else if (type.equals("stsd") && this.sampleEntry == null && Mp3File.isTag(data, body + 12, "mp4a")) {
                // The stsd body is version/flags (4 bytes) and entry count (4 bytes), then the
                // first entry, whose size is its first field and whose four-character type sits at
                // body + 12.
                int entrySize = b.getInt(body + 8);
                this.sampleEntry = java.util.Arrays.copyOfRange(data, body + 8, body + 8 + entrySize);
                // The audio sample entry keeps its rate as a 16.16 fixed-point value 32 bytes into
                // the entry; only the integer half is read.
                this.sampleRate = b.getShort(body + 8 + 32) & 0xffff;
                this.inAudioTrack = true;
            } else if (type.equals("stts") && take) {
                // Only the first stts entry's sample delta is used, so the whole track gets a
                // single per-frame sample count.
                this.samplesPerFrame = b.getInt(body + 12);
            } else if (type.equals("stsz") && take) {
                // A non-zero fixed sample size means there is no per-sample table; otherwise the
                // table starts at body + 12.
                int fixed = b.getInt(body + 4);
                int count = b.getInt(body + 8);
                for (int i = 0; i < count; i++) {
                    add(0, fixed != 0 ? fixed : b.getInt(body + 12 + 4 * i));
                }
            } else if (type.equals("stsc") && take) {
                // Each stsc entry is 12 bytes (first chunk, samples per chunk, description index);
                // the first two are kept as pairs, and because i steps by 2 the entry's byte
                // offset 12 * (i / 2) is written 6 * i.
                this.chunkRuns = new int[b.getInt(body + 4) * 2];
                for (int i = 0; i < this.chunkRuns.length; i += 2) {
                    this.chunkRuns[i] = b.getInt(body + 8 + 6 * i);
                    this.chunkRuns[i + 1] = b.getInt(body + 12 + 6 * i);
                }
            } else if ((type.equals("stco") || type.equals("co64")) && take) {
                long[] offsets = new long[b.getInt(body + 4)];
                for (int i = 0; i < offsets.length; i++) {
                    // stco entries are unsigned 32-bit and co64 entries 64-bit.
                    offsets[i] = type.equals("stco") ? b.getInt(body + 8 + 4 * i) & 0xffffffffL : b.getLong(body + 8 + 8 * i);
                }
                this.chunkOffsets = offsets;
            }
            pos = boxEnd;
        }
    }

    // Sample offsets from the chunk offsets and the samples-per-chunk runs (first chunk, count).
    public void placeSamples() {
        int sample = 0;
        for (int chunk = 0; chunk < this.chunkOffsets.length && sample < this.frameCount; chunk++) {
            int perChunk = 0;
            // stsc chunk numbers start at 1, so the last run whose first chunk is at most chunk +
            // 1 sets the count; e.g. runs (1, 10) and (5, 4) give 10 samples to each of chunks 1
            // to 4 and 4 to every chunk from 5 on.
            for (int i = 0; i < this.chunkRuns.length && this.chunkRuns[i] <= chunk + 1; i += 2) {
                perChunk = this.chunkRuns[i + 1];
            }
            long offset = this.chunkOffsets[chunk];
            // Samples in one chunk lie back to back, so each offset is the previous one plus its
            // size; both loops stop once every sample has an offset.
            for (int i = 0; i < perChunk && sample < this.frameCount; i++, sample++) {
                this.frameOffsets[sample] = (int) offset;
                offset += this.frameLengths[sample];
            }
        }
    }

    // global_gain of the raw block's first element: a single channel (or LFE) element, or a
    // channel pair, whose shared ics_info and M/S mask come first when common_window is set.
    public static int globalGain(byte[] data, int start) {
        int bit = start * 8;
        // The 64-byte margin keeps every bit read below inside data; frames too close to the end
        // report 0.
        if (start + 64 > data.length) {
            return 0;
        }
        // The 3-bit element id is 0 for a single channel, 1 for a channel pair and 3 for LFE; the
        // 4 further bits skipped are the element instance tag.
        int element = Mp3File.bits(data, bit, 3);
        bit += 3 + 4;
        if (element == 1) {
            boolean commonWindow = Mp3File.bits(data, bit++, 1) == 1;
            if (commonWindow) {
                // ics_info starts with a reserved bit, then a 2-bit window sequence where 2 marks
                // eight short windows, then a 1-bit window shape, which bit += 4 steps over.
                boolean shortWindows = Mp3File.bits(data, bit + 1, 2) == 2;
                bit += 4;
                int maxSfb = Mp3File.bits(data, bit, shortWindows ? 4 : 6);
                int groups = 1;
                if (shortWindows) {
                    for (int i = 0; i < 7; i++) {
                        // Each zero grouping bit starts a new window group, so 7 bits with three
                        // zeros make 4 groups.
                        groups += Mp3File.bits(data, bit + 4 + i, 1) == 0 ? 1 : 0;
                    }
                    bit += 11;
                } else {
                    // Long windows use a 6-bit max_sfb plus one further bit.
                    bit += 7;
                }
                int msMask = Mp3File.bits(data, bit, 2);
                // An M/S mask value of 1 means one bit per scale-factor band per group follows;
                // e.g. 4 groups and max_sfb 12 skip 48 bits before global_gain.
                bit += 2 + (msMask == 1 ? groups * maxSfb : 0);
            }
        } else if (element != 0 && element != 3) {
            return 0;
        }
        // For each accepted element this lands on the first 8 bits of the first channel stream,
        // which is global_gain.
        return Mp3File.bits(data, bit, 8);
    }

    @Override
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        // end is clamped to the frame count and count to zero, so an empty or out-of-range request
        // writes no samples (and, for MP4, a movie with zero samples).
        int end = Math.min(startFrame + numFrames, this.frameCount);
        int count = Math.max(0, end - startFrame);
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            if (this.mp4) {
                long dataSize = 0;
                for (int i = startFrame; i < end; i++) {
                    dataSize += this.frameLengths[i];
                }
                byte[] ftyp = box("ftyp", "M4A ".getBytes("US-ASCII"), ints(0), "M4A mp42isom".getBytes("US-ASCII"));
                byte[] moov = moov(startFrame, count, 0);
                // moov is built first with offset 0 only to learn its length; the stco entry is a
                // fixed 4 bytes, so this second build with the real offset (ftyp, moov and the
                // 8-byte mdat header) has the same size.
                moov = moov(startFrame, count, ftyp.length + moov.length + 8);
                out.write(ftyp);
                out.write(moov);
                // The mdat size includes its own 8-byte header.
                out.write(ints((int) (dataSize + 8)));
                out.write("mdat".getBytes("US-ASCII"));
            }
            // Runs of samples that lie next to each other are copied in one piece.
            for (int i = startFrame; i < end; ) {
                int j = i + 1;
                // Frames are grouped while each starts where the previous one ends; e.g. frames at
                // 100 (50 bytes) and 150 (40 bytes) become one 90-byte copy from 100, while MP4
                // chunks separated by other data need separate copies.
                while (j < end && this.frameOffsets[j] == this.frameOffsets[j - 1] + this.frameLengths[j - 1]) {
                    j++;
                }
                copyBytes(this.frameOffsets[i], this.frameOffsets[j - 1] + this.frameLengths[j - 1] - this.frameOffsets[i], out);
                i = j;
            }
        } finally {
            out.close();
        }
    }

    // A one-track movie: the samples stand in one chunk at dataOffset.
    public byte[] moov(int startFrame, int count, int dataOffset) throws IOException {
        // Both time scales are set to the sample rate, so durations are in samples; e.g. 375
        // frames of 1024 samples give 384000, which is 8 s at 48000 Hz.
        int duration = count * this.samplesPerFrame;
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        // The stsz body is version/flags, a zero fixed size so per-sample sizes follow, then the
        // sample count.
        ByteBuffer sizes = ByteBuffer.allocate(12 + 4 * count);
        sizes.putInt(0).putInt(0).putInt(count);
        for (int i = startFrame; i < startFrame + count; i++) {
            sizes.putInt(this.frameLengths[i]);
        }
        // One stts entry gives every sample the same duration, one stsc entry puts all count
        // samples in chunk 1, and the single stco entry points that chunk at dataOffset.
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), this.sampleEntry), box("stts", ints(0, 1, count, this.samplesPerFrame)),
                box("stsc", ints(0, 1, 1, count, 1)), box("stsz", sizes.array()), box("stco", ints(0, 1, dataOffset)));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, this.sampleRate, duration, 0x55c40000)),
                box("hdlr", ints(0, 0), "soun".getBytes("US-ASCII"), ints(0, 0, 0), "SoundHandler\0".getBytes("US-ASCII")), minf);
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, duration, 0, 0, 0, 0x01000000), ints(matrix), ints(0, 0));
        byte[] mvhd = box("mvhd", ints(0, 0, 0, this.sampleRate, duration, 0x10000, 0x01000000, 0, 0), ints(matrix), ints(0, 0, 0, 0, 0, 0, 2));
        return box("moov", mvhd, box("trak", tkhd, mdia));
    }

    /**
     * The size field is 8 plus the parts' lengths, so it covers the box's own header.
     */
    public static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        out.write(ints(size));
        out.write(type.getBytes("US-ASCII"));
        for (byte[] part : parts) {
            out.write(part);
        }
        return out.toByteArray();
    }

    /**
     * ByteBuffer's default big-endian order matches the MP4 field layout.
     */
    public static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * values.length);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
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
        return "AAC";
    }

    @Override
    public int[] getFrameGains() {
        return this.frameGains;
    }
}
