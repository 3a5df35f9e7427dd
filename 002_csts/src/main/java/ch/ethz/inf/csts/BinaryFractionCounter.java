package ch.ethz.inf.csts;

/**
 * This class calculates a counter with binary fractions.
 * 
 * E.g. 0.5 0.25 0.75 0.125  0.625 ...
 * 
 * This is useful for choosing unique colors, for example: the counter bits are
 * read as a binary mantissa in reversed order, so successive numbers do not
 * ascend monotonously but stay sufficiently different from each other.
 *
 */
public class BinaryFractionCounter {
  
  /**
   * Bit 0 of the counter is the least significant bit. The bits are read as a binary fraction in
   * which bit i weighs 2^-(i+1).
   */
  private static int[] counterBits = null;
  private static double [] numbers = new double [10];
  static { calcNumbers(); }
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // public methods:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  public static double getNumber (int id) {
    // Negative ids are not valid and yield -1.
    if (id < 0) return -1;
    if (id >= numbers.length) {
      // Grows the cache to exactly id + 1 entries, so getNumber(25) leaves 26 cached numbers.
      extendNumbersArray(id + 1);
      calcNumbers();//TODO: recalculates the whole array... very inefficient
    }
    return numbers [id];
  }
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // private methods:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  private static void calcNumbers () {
    resetCounter();
    for (int n=0; n < numbers.length; n++) {
      // The counter is incremented before use, so id 0 maps to counter 1: 1 -> 0.5, 2 -> 0.25, 3
      // -> 0.75, 4 -> 0.125.
      incCounter();
      double newNumber = 0;
      for (int i=0; i < counterBits.length; i++) {
        double weight = Util.exp(-(i+1), 2);
        newNumber += weight * counterBits [i];
      }
      numbers [n] = newNumber;
    }
  }
  
  private static void resetCounter() {
    // With twenty bits the counter wraps to zero after 2^20 - 1 increments, so id 2^20 - 1 yields
    // 0 and later ids repeat.
    counterBits = new int [20];
  }
  
  private static void incCounter () {
    // Binary increment with carry: ones are cleared until the first zero is set.
    for (int i=0; i < counterBits.length; i++) {
      if (counterBits [i] == 0) {
        counterBits [i] = 1;
        break;
      } else {
        counterBits [i] = 0;
      }
    }
  }
  
  private static void extendNumbersArray(final int newLength) {
    double [] newNumbers = new double [newLength];
    System.arraycopy (numbers, 0, newNumbers, 0, Math.min (numbers.length, newLength));
    numbers = newNumbers;
  }
  
  private static String toString(double [] array, final String name) {
    StringBuffer sb = new StringBuffer ();
    sb.append (name + "[");
    String separator = "";
    for (int i=0; i < array.length; i++) {
      sb.append (separator + array [i]);
      separator = ", ";
    }
    sb.append ("]");
    return sb.toString ();
  }
  
  
  
  // ///////////////////////////////////////////////////////////////////////////
  // Overridden methods from Object:
  // ///////////////////////////////////////////////////////////////////////////
  
  
  public String toString() {
    return toString(numbers, getClass().getName());
  }

}
