package torvania;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

import java.util.concurrent.BlockingQueue;

/**
 * (fressianer shutdown-hook & {:keys [processed-updates-queue fressianed-updates-queue indexer
 * db-id]}): puts each processed update on fressianed-updates-queue with :bytes, the Fressian
 * bytes of its {:t :update}. Each write ends in a footer, which resets the caches, so the log's
 * writes read back in order through one reader.
 */
public final class update$fressianer extends update$stage
{
    static public Var writeVar = RT.var("clojure.data.fressian", "write");
    static public Keyword footerKeyword = RT.keyword(null, "footer?");
    static public Keyword processedKeyword = RT.keyword(null, "processed-updates-queue");
    static public Keyword fressianedKeyword = RT.keyword(null, "fressianed-updates-queue");
    static public Keyword tKeyword = RT.keyword(null, "t");
    static public Keyword updateKeyword = RT.keyword(null, "update");
    static public Keyword bytesKeyword = RT.keyword(null, "bytes");

    void run(IPersistentMap options) throws Exception
    {
        BlockingQueue processed = (BlockingQueue)options.valAt(processedKeyword);
        BlockingQueue fressianed = (BlockingQueue)options.valAt(fressianedKeyword);
        while (true) {
            Object p = processed.take();
            Object entry = RT.map(tKeyword, RT.get(p, tKeyword), updateKeyword, RT.get(p, updateKeyword));
            fressianed.put(RT.assoc(p, bytesKeyword, ((IFn)writeVar.getRawRoot()).invoke(entry, footerKeyword, Boolean.TRUE)));
        }
    }
}
