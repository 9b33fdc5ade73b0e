package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (defonce IMaster {}): gives the protocol var an empty map as its root unless it already has one,
 * so reloading the namespace keeps the protocol's extensions.
 */
public final class update$fn__5514 extends AFunction
{
    static public Var iMasterVar = RT.var("torvania.update", "IMaster");

    public Object invoke()
    {
        if (iMasterVar.hasRoot())
            return null;
        iMasterVar.bindRoot(PersistentArrayMap.EMPTY);
        return iMasterVar;
    }
}
