// Stand-in media helper (no encoder library here): writes a real MPEG-2 Layer III stream, 16 kHz mono 32 kbit/s,
// one frame (576 samples, 36 ms) a step; each step is silence or a tone made of one spectral line (k * 13.9 Hz).
package standin.media;

import java.io.ByteArrayOutputStream;

public class Mp3Frames {
    private static final int FRAME_MS = 36, FRAME_BYTES = 144;

    /** lines[i] is the spectral line of step i (1..575), or -1 for silence. */
    public static byte[] encode(int[] lines) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(lines.length * FRAME_BYTES);
        for (int line : lines) {
            Bits b = new Bits(FRAME_BYTES);
            // header: sync, MPEG-2, layer III, no CRC, 32 kbit/s, 16 kHz, no padding, mono
            b.put(0x7FF, 11).put(2, 2).put(1, 2).put(1, 1).put(4, 4).put(2, 2).put(0, 2).put(3, 2).put(0, 6);
            int len = line < 0 ? 0 : (line / 4) * 4 + 5;
            // side info: main_data_begin, private, part2_3_length, big_values 0, global_gain, scalefac_compress 0,
            // no window switching, tables 0, regions 0, scalefac_scale 0, count1 table B
            b.put(0, 8).put(0, 1).put(len, 12).put(0, 9).put(200, 8).put(0, 9).put(0, 1).put(0, 15).put(0, 7).put(0, 1).put(1, 1);
            if (line >= 0) {
                for (int q = 0; q < line / 4; q++) b.put(15, 4);
                b.put(15 - (8 >> (line % 4)), 4).put(0, 1);
            }
            out.write(b.data, 0, FRAME_BYTES);
        }
        return out.toByteArray();
    }

    /** Silence lasting about ms milliseconds. */
    public static byte[] silence(long ms) {
        int[] lines = new int[(int) Math.max(1, ms / FRAME_MS)];
        java.util.Arrays.fill(lines, -1);
        return encode(lines);
    }

    static class Bits {
        final byte[] data;
        int pos;

        Bits(int size) {
            data = new byte[size];
        }

        Bits put(int value, int n) {
            for (int i = n - 1; i >= 0; i--, pos++) if (((value >> i) & 1) != 0) data[pos >> 3] |= 0x80 >> (pos & 7);
            return this;
        }
    }
}
