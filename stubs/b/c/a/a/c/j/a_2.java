/* Stand-in for the Play services API descriptor (Play Games is not served): only its client key. */
package b.c.a.a.c.j;

public final class a_2 {
  /** Names the client that an API is served by. */
  public static final class g<C> {
  }
}
