package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (defonce CatalogService {}): gives the protocol var an empty map as its root unless it already has one,
 * so reloading the namespace keeps the protocol's extensions.
 */
public final class update$fn__5577 extends AFunction
{
    static public Var catalogServiceVar = RT.var("torvania.update", "CatalogService");

    public Object invoke()
    {
        if (catalogServiceVar.hasRoot())
            return null;
        catalogServiceVar.bindRoot(PersistentArrayMap.EMPTY);
        return catalogServiceVar;
    }
}
