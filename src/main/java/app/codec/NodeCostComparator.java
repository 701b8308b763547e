/*
 * Orders encoding states so that the state with fewer bits sorts first, using the difference of
 * their bit counts.
 */
package app.codec;

import java.util.Comparator;

/**
 * Orders encoding states by their bit count.
 */
public class NodeCostComparator implements Comparator {

  @Override
  public int compare(Object x, Object y) {

    EncodingState nx = (EncodingState) x;
    EncodingState ny = (EncodingState) y;

    return (nx.bits - ny.bits);
  }

  public NodeCostComparator(TextEncoder encoder) {
  }
}
