package torvania;

import clojure.lang.AFunction;
import torvania.update.IMaster;

/**
 * Builds the internal-start-database method of IMaster from the
 * MethodImplCache that -reset-methods gives it.
 */
public final class update$fn__5517 extends AFunction
{
    public Object invoke(Object cache)
    {
        return new update$protocol_method(cache, IMaster.class, new AFunction() {
            public Object invoke(Object target, Object dbId, Object peerProm)
            {
                return ((IMaster)target).internal_start_database(dbId, peerProm);
            }
        });
    }
}
