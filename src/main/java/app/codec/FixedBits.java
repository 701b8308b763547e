/*
 * Stores one fixed bit pattern as a link in a segment chain. Writing appends the low bitCount bits
 * of value to the sink and ignores the data array.
 */
package app.codec;

import com.google.zxing.common.BitArray;

/**
 * A segment containing a number of fixed bits.
 */
public final class FixedBits extends Segment {

  public final short value;
  public final short bitCount;


  public FixedBits(Segment next, int value, int bits) {

    super(next);

    // Both casts to short keep only the low 16 bits of each argument.
    this.value = (short) value;
    this.bitCount = (short) bits;
  }


  @Override
  public void write(BitArray sink, byte[] data) {
    sink.appendBits(value, bitCount);
  }

  @Override
  public String toString() {
    // The bit above the field is set and then cut off so leading zeros stay visible: value 5 with
    // 4 bits prints <0101>.
    return "<" + Integer.toBinaryString((value & ((1 << bitCount) - 1)) | (1 << bitCount)).
            substring(1) + ">";
  }

}
