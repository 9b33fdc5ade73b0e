package torvania;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.RT;

import java.util.concurrent.BlockingQueue;

/**
 * (reader shutdown-hook & {:keys [db-id session unprocessed-updates-queue]}): puts each update
 * that a peer sends through the session for db-id on unprocessed-updates-queue, waiting while
 * the queue is full.
 */
public final class update$reader extends update$stage
{
    static public Keyword dbIdKeyword = RT.keyword(null, "db-id");
    static public Keyword sessionKeyword = RT.keyword(null, "session");
    static public Keyword unprocessedKeyword = RT.keyword(null, "unprocessed-updates-queue");

    void run(IPersistentMap options) throws Exception
    {
        Object dbId = options.valAt(dbIdKeyword);
        IFn session = (IFn)options.valAt(sessionKeyword);
        BlockingQueue unprocessed = (BlockingQueue)options.valAt(unprocessedKeyword);
        while (true)
            unprocessed.put(session.invoke(dbId));
    }
}
