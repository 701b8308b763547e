package app.codec;

/**
 * Aztec text mode tables (ISO/IEC 24778). Modes 0 to 4 are upper, lower, digit, mixed and punct.
 */
public final class TextEncoder {

  /**
   * Latch codes from mode [i] to mode [j]: bit length in the high 16 bits, code in the low 16.
   */
  public static final int[][] modeSwitches = {
          {0, (5 << 16) + 28, (5 << 16) + 30, (5 << 16) + 29,
                  (10 << 16) + (29 << 5) + 30},  // U: L/L, D/L, M/L, M/L P/L
          {(9 << 16) + (30 << 4) + 14, 0, (5 << 16) + 30, (5 << 16) + 29,
                  (10 << 16) + (29 << 5) + 30},  // L: D/L U/L, D/L, M/L, M/L P/L
          {(4 << 16) + 14, (9 << 16) + (14 << 5) + 28, 0, (9 << 16) + (14 << 5) + 29,
                  (14 << 16) + (14 << 10) + (29 << 5) + 30},  // D: U/L, U/L L/L, U/L M/L, U/L M/L P/L
          {(5 << 16) + 29, (5 << 16) + 28, (10 << 16) + (29 << 5) + 30, 0,
                  (5 << 16) + 30},  // M: U/L, L/L, U/L D/L, P/L
          {(5 << 16) + 31, (10 << 16) + (31 << 5) + 28, (10 << 16) + (31 << 5) + 30,
                  (10 << 16) + (31 << 5) + 29, 0}  // P: U/L, U/L L/L, U/L D/L, U/L M/L
  };

  /**
   * Shift codes from mode [i] to mode [j], -1 where no shift exists.
   */
  public static final int[][] shiftCodes = {
          {-1, -1, -1, -1, 0},   // U: P/S
          {28, -1, -1, -1, 0},   // L: U/S, P/S
          {15, -1, -1, -1, 0},   // D: U/S, P/S
          {-1, -1, -1, -1, 0},   // M: P/S
          {-1, -1, -1, -1, -1}
  };

  public static final String[] modeNames = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};
}
