/* Stand-in for the Play Games sign-in switch map (not served): implementation number to branch. */
package b.c.a.a.a.a.d;

public final class h {
  public static final int[] a = {1, 2, 3};
}
