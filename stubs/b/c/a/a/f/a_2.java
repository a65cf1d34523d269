/* Stand-in for the Play Games achievements client type (not served). */
package b.c.a.a.f;

public interface a_2 {
  /** Adds steps to an incremental achievement. */
  void c(String id, int steps);
}
