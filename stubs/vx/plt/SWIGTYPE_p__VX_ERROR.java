/*
 * Stand-in for the SIP call engine's error handle (vx.plt, a native SDK that is not available
 * here). The engine calls take it last; this stand-in reports errors through return values only.
 */
package vx.plt;

public class SWIGTYPE_p__VX_ERROR {
}
