package app.codec;

/**
 * A search state candidate.
 */
public final class EncodingState {

  public final Segment segment;
  public final int mode;
  public final int bytes;  // number of bytes in the current byte run
  public final int bits;   // total bit count

  public static final EncodingState EMPTY =
          new EncodingState(Segment.TERMINAL, 0, 0, 0);

  /**
   * Prepare a new search state.
   */
  public EncodingState(Segment segment, int mode, int bytes, int bits) {
    this.segment = segment;
    this.mode = mode;
    this.bytes = bytes;
    this.bits = bits;
  }

  /**
   * Create a state with one more byte in the current byte run.
   */
  public EncodingState addByte(int from) {

    Segment head = segment;
    int mode = this.mode;
    int bits = this.bits;

    // modes 2 and 4 switch to mode 0 before a byte run
    if ((mode == 4) || (mode == 2)) {
      // Table entries hold the code in the low 16 bits and its bit length in the high 16 bits.
      int cst = TextEncoder.modeSwitches[mode][0];
      int cs = 0xFFFF & cst;
      int csd = (cst >> 16);
      head = new FixedBits(head, cs, csd);
      bits += csd;
      mode = 0;
    }

    int cnt = bytes;
    int bd;
    // The first byte and byte 31 each open a header and cost 18 bits in all. Byte 62 costs 9 bits
    // and other bytes cost 8.
    if ((cnt == 0) || (cnt == 31)) {  // byte run header
      bd = 18;
    } else if (cnt == 62) {  // longer length field
      bd = 9;
    } else {
      bd = 8;
    }

    EncodingState lit = new EncodingState(head, mode, bytes + 1, bits + bd);
    // from is this byte's index, so the closed run ends just after it.
    if (lit.bytes == 2078) {
      // close the run once it reaches 2078 bytes
      return (lit.addLiteralRun(from + 1));
    }
    return (lit);
  }

  /**
   * Create a new state with the given value, indicating the end of a
   * literal run.
   */
  public EncodingState addLiteralRun(int to) {

    // to is exclusive, so 3 pending bytes with to 10 give bytes 7 to 9. With no pending bytes the
    // state comes back unchanged.
    int cnt = bytes;
    if (cnt == 0) {
      return this;
    }
    return new EncodingState(new LiteralRun(segment, to - cnt, cnt), mode, 0,
            bits);
  }

  /**
   * Create a new state with the given absolute value, in the given
   * mode.
   */
  public EncodingState switchMode(int mode, int value) {

    int tb = bits;
    Segment head = segment;

    // bytes is reset to 0 without adding a LiteralRun, so an open byte run must be closed with
    // addLiteralRun first.
    if (mode != this.mode) {
      int sw = TextEncoder.modeSwitches[this.mode][mode];
      int swd = 0xFFFF & sw;
      int swb = (sw >> 16);
      head = new FixedBits(head, swd, swb);
      tb += swb;
    }

    // Values are 4 bits wide in mode 2 and 5 bits otherwise.
    int bc = (mode == 2) ? 4 : 5;
    return new EncodingState(new FixedBits(head, value, bc), mode, 0, tb + bc);
  }

  /**
   * Create a state with a shift code to the given mode followed by a
   * five-bit value, staying in the current mode.
   */
  public EncodingState addLengthCode(int length, int lastPointerLength) {

    Segment head = segment;
    int mode = this.mode;
    int bits = this.bits;

    int bc = (mode == 2) ? 4 : 5;
    int shiftCode = TextEncoder.shiftCodes[mode][length];
    // The shift code comes first, then the 5-bit value. The mode is kept and the byte count is
    // reset.
    return new EncodingState(new FixedBits(new FixedBits(head, shiftCode, bc), lastPointerLength, 5), mode, 0,
            bits + bc + 5);
  }

  /**
   * Check whether this encoding state, after switching to the mode of
   * the given alternative, needs no more bits than the alternative.
   *
   * @param alternative the state to compare against
   * @return true, if this state needs no more bits
   */
  public boolean fitsWithin(EncodingState alternative) {

    int cs = TextEncoder.modeSwitches[this.mode][alternative.mode];
    int csd = (cs >> 16);
    int total = this.bits + csd;

    int altBytes = alternative.bytes;
    // If the alternative has an open byte run that this state cannot extend, 10 bits are charged
    // for opening one.
    if (altBytes > 0) {
      if (this.bytes == 0 || this.bytes > altBytes) {
        total += 10;
      }
    }
    return (total <= alternative.bits);
  }

  @Override
  public String toString() {
    return String.format("%s bits=%d bytes=%d", TextEncoder.modeNames[mode], bits, bytes);
  }
}
