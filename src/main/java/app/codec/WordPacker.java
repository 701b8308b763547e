package app.codec;

import binary.BitBuffer;
import binary.BitGrid;
import ecc.ErrorCorrector;
import ecc.WordField;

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
  public static BitBuffer reencode(BitBuffer bits, int codeBits,
                                      int wordSize) {

    WordField gf;
    switch (wordSize) {
      case (4):
        gf = WordField.WORD_SIZE_4;
        break;
      case (6):
        gf = WordField.WORD_SIZE_6;
        break;
      case (8):
        gf = WordField.WORD_SIZE_8;
        break;
      case (10):
        gf = WordField.WORD_SIZE_10;
        break;
      case (12):
        gf = WordField.WORD_SIZE_12;
        break;
      default:
        throw new IllegalArgumentException("Unsupported word size " + wordSize);
    }

    ErrorCorrector rsc = new ErrorCorrector(gf);

    // The message must fit in this many words or words[] overflows. The remaining slots become the
    // error correction count passed to encode.
    int totalWords = codeBits / wordSize;

    int[] words = new int[totalWords];

    // pack input words
    int cwIndex = 0;

    // Integer division, so trailing bits that do not fill a whole codeword are not packed.
    int nrWords = bits.size / wordSize;

    for (int i = 0; i < nrWords; i++) {
      int packed = 0;
      for (int j = 0; j < wordSize; j++) {
        boolean set = bits.get(i * wordSize + j);
        // Bits are taken MSB first, so 1,0,1,1 at word size 4 packs to 11.
        packed |= (set ? (1 << (wordSize - j - 1)) : 0);
      }
      words[cwIndex++] = packed;
    }

    // generate ec symbols
    rsc.encode(words, totalWords - cwIndex);

    // leading padding bits
    int leftPad = codeBits % wordSize;

    BitBuffer out = new BitBuffer();
    out.append(0, leftPad);

    // emit input and error encoded words
    for (int i = 0; i < totalWords; i++) {
      out.append(words[i], wordSize);
    }
    return out;
  }

  public static BitBuffer stuffBits(BitBuffer bits, int wordSize) {

    BitBuffer out = new BitBuffer();
    int sz = bits.size;

    // All ones except the lowest bit, e.g. 0b111110 for size 6.
    int mask = (1 << wordSize) - 2;

    for (int i = 0, n = sz; i < n; i += wordSize) {
      int word = 0;
      for (int j = 0; j < wordSize; j++) {
        int k = i + j;
        // Positions past the end read as 1, so the last word is padded with ones.
        if (k < sz && !bits.get(k)) {
          continue;
        }
        word |= 1 << (wordSize - 1 - j);
      }
      int masked = word & mask;
      // When the top bits are all equal, the lowest bit is forced to the opposite value. i-- makes
      // the displaced bit start the next word, so at size 6, 111111 is emitted as 111110.
      if (masked == mask) {
        out.append(masked, wordSize);
        i--;
        continue;
      } else if (masked == 0x000) {
        out.append(word | 1, wordSize);
        i--;
        continue;
      } else {
        out.append(word, wordSize);
      }
    }
    return out;
  }

  /**
   * Sets square outlines of radius 0, 2, 4 and so on below core around (middle, middle), then six
   * cells at distance core. middle ± core must lie inside the matrix.
   */
  public static void drawRings(BitGrid matrix, int middle, int core) {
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
