package signalr;

/**
 * Adds no members; all of its behavior comes from v4.a_2.
 */
public final class DefaultSignalRHandler extends v4.a_2 {
}
