package torvania;

import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.RT;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * (processor shutdown-hook & {:keys [unprocessed-updates-queue priority-updates-queue
 * processed-updates-queue index-sem indexer db-ref db-id session]}): takes an update from
 * priority-updates-queue first, else from unprocessed-updates-queue, applies it to its db with
 * the indexer while holding index-sem, and puts {:t :update :db} on processed-updates-queue. Its
 * db starts as @db-ref. An update the indexer rejects is answered with {:error message} to the
 * session for db-id and skipped.
 */
public final class update$processor extends update$stage
{
    static public Keyword unprocessedKeyword = RT.keyword(null, "unprocessed-updates-queue");
    static public Keyword priorityKeyword = RT.keyword(null, "priority-updates-queue");
    static public Keyword processedKeyword = RT.keyword(null, "processed-updates-queue");
    static public Keyword indexSemKeyword = RT.keyword(null, "index-sem");
    static public Keyword indexerKeyword = RT.keyword(null, "indexer");
    static public Keyword dbRefKeyword = RT.keyword(null, "db-ref");
    static public Keyword dbIdKeyword = RT.keyword(null, "db-id");
    static public Keyword sessionKeyword = RT.keyword(null, "session");
    static public Keyword tKeyword = RT.keyword(null, "t");
    static public Keyword updateKeyword = RT.keyword(null, "update");
    static public Keyword dbKeyword = RT.keyword(null, "db");
    static public Keyword errorKeyword = RT.keyword(null, "error");

    void run(IPersistentMap options) throws Exception
    {
        BlockingQueue unprocessed = (BlockingQueue)options.valAt(unprocessedKeyword);
        BlockingQueue priority = (BlockingQueue)options.valAt(priorityKeyword);
        BlockingQueue processed = (BlockingQueue)options.valAt(processedKeyword);
        Semaphore indexSem = (Semaphore)options.valAt(indexSemKeyword);
        IFn indexer = (IFn)options.valAt(indexerKeyword);
        Object db = ((IDeref)options.valAt(dbRefKeyword)).deref();
        while (true) {
            Object update = priority.poll();
            if (update == null)
                update = unprocessed.poll(100, TimeUnit.MILLISECONDS);
            if (update == null)
                continue;
            Object next;
            indexSem.acquire();
            try {
                next = indexer.invoke(db, update);
            }
            catch (Exception e) {
                ((IFn)options.valAt(sessionKeyword)).invoke(options.valAt(dbIdKeyword), RT.map(errorKeyword, e.toString()));
                continue;
            }
            finally {
                indexSem.release();
            }
            db = next;
            processed.put(RT.map(tKeyword, RT.get(db, tKeyword), updateKeyword, update, dbKeyword, db));
        }
    }
}
