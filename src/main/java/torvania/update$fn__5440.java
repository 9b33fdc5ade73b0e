package torvania;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * Defines the private var indexer, which the master hands to the stages: (indexer db update)
 * returns db with :t one higher and update merged into :data. An update that merge cannot take,
 * such as a number, makes it throw.
 */
public final class update$fn__5440 extends AFunction
{
    static public Var indexerVar = RT.var("torvania.update", "indexer");
    static public Var mergeVar = RT.var("clojure.core", "merge");
    static public Keyword privateKeyword = RT.keyword(null, "private");
    static public Keyword tKeyword = RT.keyword(null, "t");
    static public Keyword dataKeyword = RT.keyword(null, "data");

    public Object invoke()
    {
        indexerVar.setMeta((IPersistentMap)RT.map(privateKeyword, Boolean.TRUE));
        indexerVar.bindRoot(new AFunction() {
            public Object invoke(Object db, Object update)
            {
                Object data = ((IFn)mergeVar.getRawRoot()).invoke(RT.get(db, dataKeyword), update);
                return RT.assoc(RT.assoc(db, tKeyword, Numbers.inc(RT.get(db, tKeyword))), dataKeyword, data);
            }
        });
        return indexerVar;
    }
}
