package torvania;

import clojure.lang.AFunction;
import torvania.update.IMaster;

/**
 * Builds the get-database method of IMaster from the
 * MethodImplCache that -reset-methods gives it.
 */
public final class update$fn__5545 extends AFunction
{
    public Object invoke(Object cache)
    {
        return new update$protocol_method(cache, IMaster.class, new AFunction() {
            public Object invoke(Object target, Object dbId)
            {
                return ((IMaster)target).get_database(dbId);
            }
        });
    }
}
