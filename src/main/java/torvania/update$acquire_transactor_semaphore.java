/*
 * Blocks until the given Semaphore grants one permit; whoever calls this must release that permit
 * later.
 */
package torvania;

import clojure.lang.AFunction;
import clojure.lang.Util;

import java.util.concurrent.Semaphore;

/** (acquire-transactor-semaphore sem): takes one permit, waiting for it. */
public final class update$acquire_transactor_semaphore extends AFunction
{
    public Object invoke(Object sem)
    {
        try {
            ((Semaphore)sem).acquire();
            return null;
        }
        catch (InterruptedException e) {
            // Rethrows the interruption unchecked, because invoke cannot declare
            // InterruptedException.
            throw Util.sneakyThrow(e);
        }
    }
}
