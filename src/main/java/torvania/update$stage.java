package torvania;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.RestFn;

/**
 * What the five stages share: (stage shutdown-hook & {:keys [...]}) reads its keyword options and
 * loops on the calling thread. Interrupted, it returns; any other failure calls (shutdown-hook)
 * and returns.
 */
abstract class update$stage extends RestFn
{
    public int getRequiredArity()
    {
        return 1;
    }

    protected Object doInvoke(Object shutdownHook, Object options)
    {
        try {
            run(PersistentArrayMap.createAsIfByAssoc(RT.toArray(options)));
        }
        catch (InterruptedException e) {
            return null;
        }
        catch (Throwable t) {
            ((IFn)shutdownHook).invoke();
        }
        return null;
    }

    /** Loops until interrupted or failed. */
    abstract void run(IPersistentMap options) throws Exception;
}
