/*
 * Reencode packs message bits into fixed-size words and appends Reed–Solomon check words.
 * StuffBits rewrites a stream so that no emitted word has its upper bits all ones or all zeros.
 * DrawRings sets nested square outlines around a centre cell. All three methods are static and
 * share no state.
 */
package app.codec;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

public final class WordPacker {

  /**
   * Codeword sizes in bits.
   */
  public static final int[] wordSizes = new int[]{

          4, 6, 6, 8, 8,
          8, 8, 8, 8, 10,
          10, 10, 10, 10, 10,
          10, 10, 10, 10, 10,
          10, 10, 10, 12, 12,
          12, 12, 12, 12, 12,
          12, 12, 12

  };

  /**
   * Re-encode the input data (message word bits, MSB to LSB) into
   * codewords and append the error correction words.
   *
   * @param bits      the input message word bits, MSB to LSB
   * @param codeBits  total number of codeword bits
   * @param wordSize  codeword size
   * @return the re-encoded message word bits
   */
  public static BitArray reencode(BitArray bits, int codeBits,
                                      int wordSize) {

    // The word size picks the matching library Galois field. Any size other than 4, 6, 8, 10 or 12
    // throws.
    GenericGF gf;
    switch (wordSize) {
      case (4):
        gf = GenericGF.AZTEC_PARAM;
        break;
      case (6):
        gf = GenericGF.AZTEC_DATA_6;
        break;
      case (8):
        gf = GenericGF.AZTEC_DATA_8;
        break;
      case (10):
        gf = GenericGF.AZTEC_DATA_10;
        break;
      case (12):
        gf = GenericGF.AZTEC_DATA_12;
        break;
      default:
        throw new IllegalArgumentException("Unsupported word size " + wordSize);
    }

    ReedSolomonEncoder rsc = new ReedSolomonEncoder(gf);

    // For example, codeBits 100 with wordSize 8 gives 12 words and 4 leading pad bits. Five data
    // words would leave 7 slots for check words.
    int totalWords = codeBits / wordSize;

    int[] words = new int[totalWords];

    // pack input words
    int cwIndex = 0;

    // Only whole words are packed; trailing bits that do not fill a word are dropped.
    int nrWords = bits.getSize() / wordSize;

    for (int i = 0; i < nrWords; i++) {
      int packed = 0;
      for (int j = 0; j < wordSize; j++) {
        boolean set = bits.get(i * wordSize + j);
        packed |= (set ? (1 << (wordSize - j - 1)) : 0);
      }
      words[cwIndex++] = packed;
    }

    // generate ec symbols
    rsc.encode(words, totalWords - cwIndex);

    // leading padding bits
    int leftPad = codeBits % wordSize;

    // The codeBits % wordSize zero bits go first, so the output is exactly codeBits long.
    BitArray out = new BitArray();
    out.appendBits(0, leftPad);

    // emit input and error encoded words
    for (int i = 0; i < totalWords; i++) {
      out.appendBits(words[i], wordSize);
    }
    return out;
  }

  public static BitArray stuffBits(BitArray bits, int wordSize) {

    BitArray out = new BitArray();
    int sz = bits.getSize();

    // The mask covers every bit except the lowest one; for wordSize 6 it is 111110. Positions past
    // the end of the input are read as ones.
    int mask = (1 << wordSize) - 2;

    for (int i = 0, n = sz; i < n; i += wordSize) {
      int word = 0;
      for (int j = 0; j < wordSize; j++) {
        int k = i + j;
        if (k < sz && !bits.get(k)) {
          continue;
        }
        word |= 1 << (wordSize - 1 - j);
      }
      int masked = word & mask;
      // If the upper bits are all ones, the word goes out with its lowest bit zero. The i-- makes
      // the next word start at that lowest input bit, so only wordSize-1 input bits were used.
      if (masked == mask) {
        out.appendBits(masked, wordSize);
        i--;
        continue;
      } else if (masked == 0x000) {
        out.appendBits(word | 1, wordSize);
        i--;
        continue;
      } else {
        out.appendBits(word, wordSize);
      }
    }
    return out;
  }

  /**
   * Sets outlines of half-width 0, 2, 4 and so on below core, then six cells near three corners at
   * distance core.
   */
  public static void drawRings(BitMatrix matrix, int middle, int core) {
    for (int i = 0; i < core; i += 2) {
      for (int j = middle - i; j <= middle + i; j++) {
        matrix.set(j, middle - i);
        matrix.set(j, middle + i);
        matrix.set(middle - i, j);
        matrix.set(middle + i, j);
      }
    }
    matrix.set(middle - core, middle - core);
    matrix.set(middle - core + 1, middle - core);
    matrix.set(middle - core, middle - core + 1);
    matrix.set(middle + core, middle - core);
    matrix.set(middle + core, middle - core + 1);
    matrix.set(middle + core, middle + core - 1);
  }
}
