package torvania;

import clojure.lang.AFunction;
import torvania.update.IMaster;

/**
 * Builds the start-database method of IMaster from the
 * MethodImplCache that -reset-methods gives it.
 */
public final class update$fn__5558 extends AFunction
{
    public Object invoke(Object cache)
    {
        return new update$protocol_method(cache, IMaster.class, new AFunction() {
            public Object invoke(Object target, Object dbId)
            {
                return ((IMaster)target).start_database(dbId);
            }
        });
    }
}
