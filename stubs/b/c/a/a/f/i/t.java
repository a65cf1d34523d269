/* Stand-in for the Play Games service connection type (not served); this stand-in needs none. */
package b.c.a.a.f.i;

public final class t {
}
