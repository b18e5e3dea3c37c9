// Stand-in for the outside kdw.common library, which no registry serves: only the member that
// this library calls.
package kdw.common.exception;

/**
 * Exception helper methods.
 */
public class ExceptionTools {

    /**
     * Throws the given exception on as it is, without the compiler asking callers to declare it.
     *
     * @param e the exception to throw
     */
    public static void throwUnchecked(Throwable e) {
        ExceptionTools.<RuntimeException>throwAs(e);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void throwAs(Throwable e) throws E {
        // The cast is erased, so a checked exception leaves here unchanged.
        throw (E) e;
    }
}
