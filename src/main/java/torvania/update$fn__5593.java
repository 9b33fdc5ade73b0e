package torvania;

import clojure.lang.AFunction;
import torvania.update.CatalogService;

/**
 * Builds the delete-database method of CatalogService from the
 * MethodImplCache that -reset-methods gives it.
 */
public final class update$fn__5593 extends AFunction
{
    public Object invoke(Object cache)
    {
        return new update$protocol_method(cache, CatalogService.class, new AFunction() {
            public Object invoke(Object target, Object arg)
            {
                return ((CatalogService)target).delete_database(arg);
            }
        });
    }
}
