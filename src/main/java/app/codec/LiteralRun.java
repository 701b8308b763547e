/*
 * Marks a span of the shared data array by start and length, and writes it as 8-bit bytes preceded
 * by length headers. Both values are narrowed to short.
 */
package app.codec;

import com.google.zxing.common.BitArray;

/**
 * A run of literal (uncompressed) bytes.
 */
public final class LiteralRun extends Segment {

  public final short start;
  public final short length;

  public LiteralRun(Segment next, int start, int length) {

    super(next);

    this.start = (short) start;
    this.length = (short) length;
  }

  @Override
  public void write(BitArray sink, byte[] data) {
    for (int i = 0; i < length; i++) {
      // A header comes before byte 0, and for runs of 32 to 62 bytes also before byte 31. For
      // length 40: 31 and 31 in five bits each, then later 31 and 9. For length 70: 31 in five
      // bits, then 39 in sixteen bits, once.
      if ((i == 0) || ((i == 31) && (length <= 62))) {
        int wrote;
        sink.appendBits(31, 5);
        if (length > 62) {
          wrote = 31;
          sink.appendBits(length - wrote, 16);
        } else {
          if (i == 0) {
            wrote = Math.min(length, 31);
            sink.appendBits(wrote, 5);
          } else {
            wrote = 31;
            sink.appendBits(length - wrote, 5);
          }
        }
      }
      sink.appendBits(data[start + i], 8);
    }
  }

  @Override
  public String toString() {
    return "<" + start + "::" + (start + length - 1) + ">";
  }
}
