package torvania;

import clojure.lang.Atom;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.RestFn;
import torvania.update.Master;

import java.io.File;
import java.util.concurrent.Semaphore;

/**
 * (create-master :session s :log-dir dir :block-threshold n): a master over the session, with an
 * empty catalog and no database running. It makes log-dir if it is missing.
 */
public final class update$create_master extends RestFn
{
    static public Keyword sessionKeyword = RT.keyword(null, "session");
    static public Keyword logDirKeyword = RT.keyword(null, "log-dir");
    static public Keyword blockThresholdKeyword = RT.keyword(null, "block-threshold");

    public int getRequiredArity()
    {
        return 0;
    }

    protected Object doInvoke(Object args)
    {
        IPersistentMap options = PersistentArrayMap.createAsIfByAssoc(RT.toArray(args));
        new File(String.valueOf(options.valAt(logDirKeyword))).mkdirs();
        return new Master(options.valAt(sessionKeyword), options.valAt(logDirKeyword), options.valAt(blockThresholdKeyword),
                          new Semaphore(1), new Atom(PersistentArrayMap.EMPTY), new Atom(PersistentArrayMap.EMPTY));
    }
}
