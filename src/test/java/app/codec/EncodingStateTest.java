/*
 * Tests EncodingState, the immutable step of an Aztec text encoder. Each call returns a new state
 * that links a Segment onto the earlier chain and updates the mode, the length of the open byte
 * run and the bit count. The tests write chains to bits and compare them with hand-built strings,
 * decode them with ZXing's Aztec decoder, and check the cost rules of fitsWithin and
 * NodeCostComparator.
 */
package app.codec;

import static app.codec.WordPackerTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.common.BitArray;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;

public class EncodingStateTest {

  // A value in each mode and the text ZXing's Aztec decoder reads for it.
  private static final int[] VALUE = {2, 2, 2, 20, 6};
  private static final String[] TEXT = {"A", "a", "0", "@", "!"};

  /**
   * Chains link newest to oldest; pushing each onto a stack makes the loop below write them oldest
   * first.
   */
  static BitArray write(EncodingState s, byte[] data) {
    Deque<Segment> chain = new ArrayDeque<>();
    for (Segment g = s.segment; g != Segment.TERMINAL; g = g.next) {
      chain.push(g);
    }
    BitArray out = new BitArray();
    for (Segment g : chain) {
      g.write(out, data);
    }
    return out;
  }

  private static String decode(EncodingState s) throws Exception {
    // No data is needed, as the states decoded here hold no byte runs.
    BitArray a = write(s, new byte[0]);
    boolean[] b = new boolean[a.getSize()];
    for (int i = 0; i < b.length; i++) {
      b[i] = a.get(i);
    }
    return Decoder.highLevelDecode(b);
  }

  private static String bytes(byte[] data, int from, int to) {
    StringBuilder sb = new StringBuilder();
    for (int i = from; i < to; i++) {
      // OR with 0x100 forces nine digits, and dropping the first keeps leading zeros: 0x05 gives
      // 00000101.
      sb.append(Integer.toBinaryString(0x100 | (data[i] & 0xFF)).substring(1));
    }
    return sb.toString();
  }

  private static byte[] data(int n) {
    byte[] d = new byte[n];
    for (int i = 0; i < n; i++) {
      // A varied but fixed pattern, so a misplaced byte shows in the expected bits.
      d[i] = (byte) (i * 37 + 11);
    }
    return d;
  }

  @Test
  public void statesBuildChainThatWritesOldestFirst() {
    byte[] data = {0, (byte) 0xC3, 0x5A};
    EncodingState s = EncodingState.EMPTY
            .switchMode(2, 5)          // D/L 11110, 0101
            .addLengthCode(4, 3)       // P/S 0000, 00011
            .addByte(1).addByte(2)     // U/L 1110, B/S 11111 00010, 2 bytes
            .addLiteralRun(3)
            .switchMode(1, 7);         // L/L 11100, 00111
    assertEquals(1, s.mode);
    // 9 for D/L and a digit, 9 for P/S and a punct value, 4 for U/L, 18 for the binary shift
    // header with the first byte, 8 for the second byte, and 10 for L/L and a lower value.
    assertEquals(9 + 9 + 4 + 18 + 8 + 10, s.bits);
    assertEquals("11110" + "0101" + "0000" + "00011" + "1110" + "1111100010" + "11000011"
            + "01011010" + "11100" + "00111", str(write(s, data)));
  }

  @Test
  public void latchAndShiftCodesAreReadBackByAztecDecoder() throws Exception {
    int shifts = 0;
    for (int i = 0; i < 5; i++) {
      EncodingState from = EncodingState.EMPTY.switchMode(i, VALUE[i]);
      for (int j = 0; j < 5; j++) {
        // two values after the switch, so a shift in place of a latch shows
        assertEquals(TEXT[i] + TEXT[j] + TEXT[j],
                decode(from.switchMode(j, VALUE[j]).switchMode(j, VALUE[j])));
        // Where a shift exists, the character after the shifted one must come out in mode i again
        // with no latch written.
        if (TextEncoder.shiftCodes[i][j] >= 0) {
          shifts++;
          assertEquals(TEXT[i] + TEXT[j] + TEXT[i],
                  decode(from.addLengthCode(j, VALUE[j]).switchMode(i, VALUE[i])));
        }
      }
    }
    assertEquals(6, shifts);  // U, L, M, D to P; L, D to U
  }

  @Test
  public void byteRunsWriteHeadersAndCountBits() {
    byte[] d = data(63);
    String bs = "11111";
    // 31 fits the 5-bit length. 32 and 62 split into two short runs, since one long header costs
    // 21 bits against 20 for two short ones. At 63 the long form (length 0, then 63 - 31 = 32 in
    // 11 bits) becomes cheaper.
    String[] want = {
        bs + "11111" + bytes(d, 0, 31),
        bs + "11111" + bytes(d, 0, 31) + bs + "00001" + bytes(d, 31, 32),
        bs + "11111" + bytes(d, 0, 31) + bs + "11111" + bytes(d, 31, 62),
        bs + "0000000000100000" + bytes(d, 0, 63)};
    int[] counts = {31, 32, 62, 63};
    // For 63 bytes, 2 * 258 + 9 = 525 equals 21 + 63 * 8.
    int[] bits = {18 + 30 * 8, 18 + 30 * 8 + 18, 2 * (18 + 30 * 8), 2 * (18 + 30 * 8) + 9};
    for (int k = 0; k < counts.length; k++) {
      EncodingState s = EncodingState.EMPTY;
      for (int i = 0; i < counts[k]; i++) {
        s = s.addByte(i);
      }
      assertEquals(counts[k], s.bytes);
      s = s.addLiteralRun(counts[k]);
      assertEquals(0, s.bytes);
      assertEquals(bits[k], s.bits);
      assertEquals(want[k], str(write(s, d)));
    }
  }

  @Test
  public void byteRunClosesItselfAt2078Bytes() {
    // 2078 is 31 plus 2047, the most the 11-bit field holds, so the run closes itself on the last
    // byte.
    byte[] d = data(2078);
    EncodingState s = EncodingState.EMPTY;
    for (int i = 0; i < 2078; i++) {
      assertEquals(i, s.bytes);
      s = s.addByte(i);
    }
    assertEquals(0, s.bytes);
    // Past 63 bytes each byte adds 8 bits: 525 + (2078 - 63) * 8.
    assertEquals(2 * (18 + 30 * 8) + 9 + 2015 * 8, s.bits);
    assertEquals("11111" + "0000011111111111" + bytes(d, 0, 2078), str(write(s, d)));
  }

  @Test
  public void addByteLatchesOnlyDigitAndPunctToUpper() {
    byte[] d = {(byte) 0xA5};
    // Punct has no binary shift, so the byte first latches to upper with 11111, and the state ends
    // in upper.
    EncodingState p = EncodingState.EMPTY.switchMode(4, 6).addByte(0);
    assertEquals(0, p.mode);
    assertEquals(10 + 5 + 5 + 18, p.bits);
    assertEquals("1110111110" + "00110" + "11111" + "1111100001" + "10100101",
            str(write(p.addLiteralRun(1), d)));
    // Lower has its own binary shift, so no latch is written and the mode stays lower.
    EncodingState l = EncodingState.EMPTY.switchMode(1, 2).addByte(0);
    assertEquals(1, l.mode);
    assertEquals(10 + 18, l.bits);
    assertEquals("11100" + "00010" + "1111100001" + "10100101", str(write(l.addLiteralRun(1), d)));
  }

  /**
   * Asks whether a bare state can reach the other's mode and byte run within the other's bit
   * count.
   */
  private static boolean fits(int mode, int bytes, int bits, int altMode, int altBytes, int altBits) {
    return new EncodingState(Segment.TERMINAL, mode, bytes, bits)
            .fitsWithin(new EncodingState(Segment.TERMINAL, altMode, altBytes, altBits));
  }

  @Test
  public void fitsWithinAddsLatchAndByteRunCosts() {
    assertTrue(fits(0, 0, 10, 0, 0, 10));
    assertFalse(fits(0, 0, 11, 0, 0, 10));
    assertTrue(fits(2, 0, 10, 1, 0, 19));   // digit to lower: U/L L/L (4 + 5 bits) costs 9
    assertFalse(fits(2, 0, 10, 1, 0, 18));
    assertTrue(fits(0, 0, 10, 0, 3, 20));   // no run of its own: +10
    assertFalse(fits(0, 0, 10, 0, 3, 19));
    assertFalse(fits(0, 4, 10, 0, 3, 19));  // longer run: +10
    assertTrue(fits(0, 3, 19, 0, 3, 19));   // run no longer: no charge
  }

  @Test
  public void comparatorOrdersByBitCount() {
    NodeCostComparator c = new NodeCostComparator(new TextEncoder());
    EncodingState few = new EncodingState(Segment.TERMINAL, 3, 0, 12);
    EncodingState many = new EncodingState(Segment.TERMINAL, 0, 2, 40);
    assertTrue(c.compare(few, many) < 0);
    assertTrue(c.compare(many, few) > 0);
    // Mode and open run length are ignored, so equal bit counts compare as 0.
    assertEquals(0, c.compare(few, new EncodingState(Segment.TERMINAL, 1, 5, 12)));
  }
}
