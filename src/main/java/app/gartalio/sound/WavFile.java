/*
 * Reads a PCM WAV file's format and data-chunk position, computes one loudness value per
 * 1024-sample frame, and writes a frame range as a new WAV. load walks the RIFF chunks up to
 * "data", taking the format from "fmt " on the way, then streams the data chunk frame by frame;
 * writeFile maps frames back to byte ranges through frameBytes and dataOffset, which load must
 * have set.
 */
package app.gartalio.sound;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * PCM WAV: frames of 1024 samples (all channels) from the data chunk; a frame's gain is the RMS of
 * its samples. A cut is a new 44-byte header over the frames' PCM bytes.
 */
public class WavFile extends MediaFile {
    public static final int SAMPLES_PER_FRAME = 1024;

    public int frameCount;
    public int sampleRate;
    public int channels;
    public int bitsPerSample;
    /**
     * Bytes in one full frame with all channels interleaved; e.g. stereo 16-bit gives 1024 * 2 * 2
     * = 4096.
     */
    public int frameBytes;
    public long dataOffset;
    public long dataSize;
    public int[] frameGains;

    public static Format getFormat() {
        return new Format() {
            public String[] getExtensions() {
                return new String[]{"wav"};
            }

            public MediaFile createMediaFile() {
                return new WavFile();
            }
        };
    }

    @Override
    public void load(File file) throws IOException {
        this.file = file;
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            byte[] head = new byte[12];
            in.readFully(head);
            if (!"RIFF".equals(new String(head, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
                throw new IOException("Not a WAV file: " + file);
            }
            int format = 0;
            // Tracks the file offset so dataOffset is known without seeking, since the stream is
            // read strictly in order.
            long pos = 12;
            // Chunks until "data"; only "fmt " is read on the way.
            while (true) {
                // If there is no "data" chunk, readFully reaches the end of the file and throws,
                // so load fails.
                in.readFully(head, 0, 8);
                ByteBuffer chunk = ByteBuffer.wrap(head, 0, 8).order(ByteOrder.LITTLE_ENDIAN);
                String name = new String(head, 0, 4, "US-ASCII");
                long size = chunk.getInt(4) & 0xffffffffL;
                pos += 8;
                if (name.equals("data")) {
                    this.dataOffset = pos;
                    // The declared size is clamped to what the file holds after the chunk header.
                    this.dataSize = Math.min(size, file.length() - pos);
                    break;
                }
                // RIFF chunk bodies are padded to an even length, so an odd size reads one extra
                // byte.
                byte[] body = new byte[(int) (size + (size & 1))];
                in.readFully(body);
                pos += body.length;
                if (name.equals("fmt ")) {
                    ByteBuffer fmt = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                    format = fmt.getShort(0) & 0xffff;
                    this.channels = fmt.getShort(2);
                    this.sampleRate = fmt.getInt(4);
                    // Bits per sample sits at byte 14 of the fmt body, after the block align
                    // field.
                    this.bitsPerSample = fmt.getShort(14);
                }
            }
            // 1 is integer PCM, 0xFFFE the extensible header used for PCM with more bits or channels.
            if ((format != 1 && format != 0xFFFE) || this.channels <= 0 || this.sampleRate <= 0
                    || this.bitsPerSample < 8 || this.bitsPerSample > 32 || this.bitsPerSample % 8 != 0) {
                throw new IOException("Unsupported WAV format in " + file);
            }
            int bytesPerSample = this.bitsPerSample / 8;
            this.frameBytes = SAMPLES_PER_FRAME * this.channels * bytesPerSample;
            // Rounds up so a partial last frame is kept; e.g. 10000 data bytes with 4096-byte
            // frames give 3 frames, the last holding 1808 bytes.
            this.frameCount = (int) ((this.dataSize + this.frameBytes - 1) / this.frameBytes);
            this.frameGains = new int[this.frameCount];
            byte[] buffer = new byte[this.frameBytes];
            for (int frame = 0; frame < this.frameCount; frame++) {
                int n = (int) Math.min(this.frameBytes, this.dataSize - (long) frame * this.frameBytes);
                in.readFully(buffer, 0, n);
                // The top 16 bits of each sample; 8-bit samples are unsigned.
                double sum = 0;
                int count = n / bytesPerSample;
                for (int i = 0; i < count; i++) {
                    int p = i * bytesPerSample;
                    // Samples are little-endian, so the last two bytes are the top 16 bits; the
                    // high byte is not masked, so its sign carries. E.g. a 24-bit sample 0x00,
                    // 0x34, 0x12 gives 0x1234 = 4660.
                    int v = bytesPerSample == 1 ? ((buffer[p] & 0xff) - 128) << 8
                            : (buffer[p + bytesPerSample - 1] << 8) | (buffer[p + bytesPerSample - 2] & 0xff);
                    sum += (double) v * v;
                }
                // The RMS is taken over all channels' samples together.
                this.frameGains[frame] = count == 0 ? 0 : (int) Math.sqrt(sum / count);
                // If reportProgress returns false, the remaining frames keep gain 0.
                if (frame % 64 == 0 && !reportProgress(frame / (double) this.frameCount)) {
                    break;
                }
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        // from is computed before any clamping, so a start past the data makes the remaining size
        // negative and length becomes 0, leaving a header-only file.
        long from = this.dataOffset + (long) startFrame * this.frameBytes;
        long length = Math.max(0, Math.min((long) numFrames * this.frameBytes, this.dataOffset + this.dataSize - from));
        int blockAlign = this.channels * this.bitsPerSample / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The header is always a 16-byte fmt chunk with format tag 1, whatever tag the source had;
        // the RIFF size is 36 plus the data length, and the byte rate is sampleRate times
        // blockAlign, e.g. 44100 * 4 = 176400 for 16-bit stereo.
        header.put("RIFF".getBytes("US-ASCII")).putInt((int) (36 + length)).put("WAVEfmt ".getBytes("US-ASCII"))
                .putInt(16).putShort((short) 1).putShort((short) this.channels).putInt(this.sampleRate)
                .putInt(this.sampleRate * blockAlign).putShort((short) blockAlign).putShort((short) this.bitsPerSample)
                .put("data".getBytes("US-ASCII")).putInt((int) length);
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            out.write(header.array());
            // The PCM bytes are copied unchanged from the source's data chunk.
            copyBytes(from, length, out);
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
        return SAMPLES_PER_FRAME;
    }

    @Override
    public int getSampleRate() {
        return this.sampleRate;
    }

    /**
     * PCM has a fixed rate; e.g. 44100 Hz stereo 16-bit gives 44100 * 2 * 16 / 1000 = 1411 kbps.
     */
    @Override
    public int getAvgBitrateKbps() {
        return this.sampleRate * this.channels * this.bitsPerSample / 1000;
    }

    @Override
    public String getCodecName() {
        return "WAV";
    }

    @Override
    public int[] getFrameGains() {
        return this.frameGains;
    }
}
