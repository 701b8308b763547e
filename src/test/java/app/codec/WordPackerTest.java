/*
 * Checks WordPacker's three steps on bit strings. reencode pads a message of whole words to a
 * given code length and appends Reed-Solomon check words, which ZXing's decoder must accept and
 * correct. stuffBits regroups bits into words, handles all-equal words and pads the last word with
 * ones. drawRings marks rings and orientation cells in a matrix. The bits and str helpers let
 * every expected bit pattern be written as a literal '0'/'1' string.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import java.util.Arrays;
import org.junit.Test;

public class WordPackerTest {

  /**
   * Appends one bit per character in string order: '1' sets the bit, and any other character
   * clears it.
   */
  static BitArray bits(String s) {
    BitArray a = new BitArray();
    for (char c : s.toCharArray()) {
      a.appendBit(c == '1');
    }
    return a;
  }

  /**
   * Reads every bit up to getSize() back into a '0'/'1' string, so str(bits(s)) gives back s for
   * any s made of '0' and '1'.
   */
  static String str(BitArray a) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < a.getSize(); i++) {
      sb.append(a.get(i) ? '1' : '0');
    }
    return sb.toString();
  }

  @Test
  public void reencodePadsAndAppendsCorrectableCheckWords() throws Exception {
    int[] sizes = {4, 6, 8, 10, 12};
    // Paired with sizes by index, so fields[k] is the Galois field whose symbols are sizes[k] bits
    // wide, as the decoder below needs.
    GenericGF[] fields = {GenericGF.AZTEC_PARAM, GenericGF.AZTEC_DATA_6, GenericGF.AZTEC_DATA_8,
            GenericGF.AZTEC_DATA_10, GenericGF.AZTEC_DATA_12};
    for (int k = 0; k < sizes.length; k++) {
      int ws = sizes[k];
      BitArray msg = new BitArray();
      for (int w : new int[]{5, 9, 3}) {
        msg.appendBits(w, ws);
      }
      // 7 words (3 message, 4 check) after codeBits % ws = 3 zero bits
      BitArray out = WordPacker.reencode(msg, 7 * ws + 3, ws);
      assertEquals(7 * ws + 3, out.getSize());
      assertEquals("000", str(out).substring(0, 3));
      int[] words = new int[7];
      // Rebuilds the seven words after the three leading pad bits, most significant bit first:
      // with ws = 4, bit i = 5 goes to word 1 at shift 4 - 1 - 1 = 2.
      for (int i = 0; i < 7 * ws; i++) {
        words[i / ws] |= out.get(3 + i) ? 1 << (ws - 1 - i % ws) : 0;
      }
      assertArrayEquals(new int[]{5, 9, 3}, Arrays.copyOf(words, 3));
      ReedSolomonDecoder rs = new ReedSolomonDecoder(fields[k]);
      // A count of 0 corrections means the message words and the appended check words already form
      // a valid codeword.
      assertEquals("word size " + ws, 0, rs.decodeWithECCount(words.clone(), 4));
      int[] damaged = words.clone();
      // Four check words can correct up to two word errors, so one flipped bit must be found,
      // fixed in place and counted as a single correction.
      damaged[1] ^= 1;
      assertEquals(1, rs.decodeWithECCount(damaged, 4));
      assertArrayEquals(words, damaged);
    }
  }

  @Test
  public void reencodeIgnoresBitsBeyondTheLastWholeWord() {
    // "10110011" holds one whole 6-bit word plus two spare bits, so its output must match the
    // output for that one word alone.
    assertEquals(WordPacker.reencode(bits("101100"), 24, 6),
            WordPacker.reencode(bits("10110011"), 24, 6));
  }

  @Test(expected = IllegalArgumentException.class)
  public void reencodeRejectsUnsupportedWordSize() {
    // No field is paired with a 7-bit word, so this call must throw.
    WordPacker.reencode(bits("1011001"), 35, 7);
  }

  @Test
  public void stuffBitsPassesNormalWordsAndPadsLastWithOnes() {
    // "10101010" splits into 101010 and the leftover "10", which is filled up with ones to 101111.
    assertEquals("101010" + "101111", str(WordPacker.stuffBits(bits("10101010"), 6)));
  }

  @Test
  public void stuffBitsForcesLowBitOfUniformWordsAndCarriesItOver() {
    // An all-ones word has its low bit forced to 0, and the displaced 1 starts the next word: 1 +
    // "01010". An all-zeros word works the same way with the bits inverted.
    assertEquals("111110" + "101010", str(WordPacker.stuffBits(bits("111111" + "01010"), 6)));
    assertEquals("000001" + "010101", str(WordPacker.stuffBits(bits("000000" + "10101"), 6)));
  }

  @Test
  public void drawRingsDrawsEvenRingsAndSixOrientationCells() {
    BitMatrix m = new BitMatrix(15);
    WordPacker.drawRings(m, 7, 5);
    String marks = " 2,2 3,2 2,3 12,2 12,3 12,11 ";
    for (int x = 0; x < 15; x++) {
      for (int y = 0; y < 15; y++) {
        int d = Math.max(Math.abs(x - 7), Math.abs(y - 7));
        // Around centre (7,7) with radius 5, a cell at Chebyshev distance 0, 2 or 4 must be set
        // and a cell at distance 1 or 3 must be clear. Beyond that, only the six listed cells are
        // set, all at distance 5; for example (2,2) has d = 5.
        boolean want = d < 5 ? d % 2 == 0 : marks.contains(" " + x + "," + y + " ");
        assertEquals(x + "," + y, want, m.get(x, y));
      }
    }
  }
}
