package app.util;

/**
 * The POS operation dialog's types: 1 paper check, 2 settling, 3 payment failed (retry or print),
 * 4 payment OK, 5 settlement failed.
 */
public final class OperationTypes {

    /** The index 0..4 of a type 1..5; -1 for any other type. */
    public static int ordinal(int type) {
        if (type >= 1 && type <= 5) {
            return type - 1;
        }
        return -1;
    }
}
