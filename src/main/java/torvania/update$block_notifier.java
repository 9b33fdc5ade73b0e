package torvania;

import clojure.lang.IAtom;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IPersistentVector;
import clojure.lang.Keyword;
import clojure.lang.RT;

import java.util.concurrent.BlockingQueue;

/**
 * (block-notifier shutdown-hook & {:keys [db-id session block-notify-queue t-now db-ref]}): for
 * each written block, sets db-ref to its last db and t-now to its last t, and sends {:t t} to the
 * session for db-id.
 */
public final class update$block_notifier extends update$stage
{
    static public Keyword dbIdKeyword = RT.keyword(null, "db-id");
    static public Keyword sessionKeyword = RT.keyword(null, "session");
    static public Keyword blockNotifyKeyword = RT.keyword(null, "block-notify-queue");
    static public Keyword tNowKeyword = RT.keyword(null, "t-now");
    static public Keyword dbRefKeyword = RT.keyword(null, "db-ref");
    static public Keyword tKeyword = RT.keyword(null, "t");
    static public Keyword dbKeyword = RT.keyword(null, "db");

    void run(IPersistentMap options) throws Exception
    {
        BlockingQueue blockNotify = (BlockingQueue)options.valAt(blockNotifyKeyword);
        IFn session = (IFn)options.valAt(sessionKeyword);
        while (true) {
            Object last = ((IPersistentVector)blockNotify.take()).peek();
            ((IAtom)options.valAt(dbRefKeyword)).reset(RT.get(last, dbKeyword));
            ((IAtom)options.valAt(tNowKeyword)).reset(RT.get(last, tKeyword));
            session.invoke(options.valAt(dbIdKeyword), RT.map(tKeyword, RT.get(last, tKeyword)));
        }
    }
}
