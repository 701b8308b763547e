package app.codec;

import com.google.zxing.common.BitArray;

/**
 * A segment of the encoded bit stream.
 */
public abstract class Segment {

  /**
   * A zero-width segment that ends every chain. Chains link from newest to oldest through next.
   */
  public static final Segment TERMINAL = new FixedBits(null, 0, 0);

  public final Segment next;

  /**
   * Prepare a new segment, linked to the given one.
   */
  public Segment(Segment next) {
    this.next = next;
  }

  public abstract void write(BitArray sink, byte[] data);

}
