/*
 * Keeps the catalog of names to db-ids, and starts and stops each database's pipeline: five stage
 * threads linked by fresh queues, sharing one index semaphore, a db atom and an appending log
 * stream. The catalog and start methods take sem around their read-then-reset of the atoms. Within
 * this class the internal_ methods are called only with sem already held. A stage failure comes
 * back through the shutdown hook, which stops the database from a new thread.
 */
package torvania.update;

import clojure.lang.AFn;
import clojure.lang.ArraySeq;
import clojure.lang.Atom;
import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IType;
import clojure.lang.Keyword;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * The master's type, as (deftype Master [session log-dir block-threshold sem catalog databases]
 * IMaster ... CatalogService ...) makes it. catalog is an atom of db name to db-id; databases an
 * atom of the running db-ids to their stage threads, log and db-ref. A database's log is
 * log-dir/db-id.log. Every method that changes state holds sem, the transactor semaphore.
 */
public final class Master implements IMaster, CatalogService, IType
{
    static public Var acquireTransactorSemaphoreVar = RT.var("torvania.update", "acquire-transactor-semaphore");
    /**
     * Caps the unprocessed queue, so the reader stage blocks once that many updates are waiting.
     */
    static public Var maxUnprocessedQueueVar = RT.var("torvania.update", "max-unprocessed-queue");
    static public Var indexerVar = RT.var("torvania.update", "indexer");
    static public Var promiseVar = RT.var("clojure.core", "promise");
    /**
     * The stages start in this order, reader through block notifier, and each gets the same
     * options.
     */
    static public Var[] stageVars = {RT.var("torvania.update", "reader"), RT.var("torvania.update", "processor"),
        RT.var("torvania.update", "fressianer"), RT.var("torvania.update", "writer"),
        RT.var("torvania.update", "block-notifier")};
    static public Keyword dbNameKeyword = RT.keyword(null, "db-name");
    static public Keyword newNameKeyword = RT.keyword(null, "new-name");
    static public Keyword dbIdKeyword = RT.keyword(null, "db-id");
    static public Keyword failedKeyword = RT.keyword(null, "failed");
    static public Keyword errorKeyword = RT.keyword(null, "error");
    static public Keyword statusKeyword = RT.keyword(null, "status");
    static public Keyword runningKeyword = RT.keyword(null, "running");
    static public Keyword startedKeyword = RT.keyword(null, "started");
    static public Keyword threadsKeyword = RT.keyword(null, "threads");
    static public Keyword logKeyword = RT.keyword(null, "log");
    static public Keyword dbRefKeyword = RT.keyword(null, "db-ref");

    public final Object session;
    public final Object log_dir;
    public final Object block_threshold;
    public final Semaphore sem;
    public final Atom catalog;
    public final Atom databases;

    public Master(Object session, Object log_dir, Object block_threshold, Semaphore sem, Atom catalog, Atom databases)
    {
        this.session = session;
        this.log_dir = log_dir;
        this.block_threshold = block_threshold;
        this.sem = sem;
        this.catalog = catalog;
        this.databases = databases;
    }

    /** Runs body holding sem, as with-semaphore does. */
    Object withSemaphore(Callable body)
    {
        ((IFn)acquireTransactorSemaphoreVar.getRawRoot()).invoke(sem);
        // The permit is taken before this try, so the finally releases only a permit that is
        // actually held.
        try {
            return body.call();
        }
        catch (Exception e) {
            throw Util.sneakyThrow(e);
        }
        finally {
            sem.release();
        }
    }

    File logFile(Object dbId)
    {
        return new File(String.valueOf(log_dir), dbId + ".log");
    }

    static IPersistentMap failed(String message)
    {
        return (IPersistentMap)RT.map(failedKeyword, message);
    }

    static boolean blank(Object name)
    {
        // Null, empty and whitespace-only names count as blank; a non-string name is judged by its
        // toString.
        return name == null || name.toString().isBlank();
    }

    public Object start_database(Object dbId)
    {
        return withSemaphore(() -> {
            // The catalog maps names to ids, so a db-id is looked for among its values.
            if (!((java.util.Map)catalog.deref()).containsValue(dbId))
                return RT.map(errorKeyword, "Unknown db-id: " + dbId);
            // Already running: reports that instead of starting a second set of stages on the same
            // log.
            if (RT.get(databases.deref(), dbId) != null)
                return RT.map(statusKeyword, runningKeyword);
            Object peerProm = ((IFn)promiseVar.getRawRoot()).invoke();
            // Called directly, not through withSemaphore, because create-master gives sem a single
            // permit and a second acquire on this thread would block forever.
            internal_start_database(dbId, peerProm);
            // internal_start_database delivers {:status :started} before it returns, so this deref
            // does not wait. If it throws, the exception propagates instead.
            return ((IDeref)peerProm).deref();
        });
    }

    public Object internal_start_database(Object dbId, Object peerProm)
    {
        try {
            // The true flag opens the file in append mode, so a restart adds to the existing log
            // rather than truncating it.
            OutputStream log = new FileOutputStream(logFile(dbId), true);
            // Every start begins at t 0 with empty data; the earlier contents of the log are not
            // read back here.
            Atom dbRef = new Atom(RT.map(RT.keyword(null, "t"), 0L, RT.keyword(null, "data"), PersistentArrayMap.EMPTY));
            // Alternating keywords and values, the shape the stages' keyword rest arguments take;
            // each stage picks out its own keys.
            Object[] options = {dbIdKeyword, dbId, RT.keyword(null, "session"), session,
                RT.keyword(null, "unprocessed-updates-queue"), new LinkedBlockingQueue(RT.intCast(maxUnprocessedQueueVar.getRawRoot())),
                RT.keyword(null, "priority-updates-queue"), new LinkedBlockingQueue(),
                RT.keyword(null, "processed-updates-queue"), new LinkedBlockingQueue(),
                RT.keyword(null, "fressianed-updates-queue"), new LinkedBlockingQueue(),
                RT.keyword(null, "block-notify-queue"), new LinkedBlockingQueue(),
                RT.keyword(null, "index-sem"), new Semaphore(1), RT.keyword(null, "indexer"), indexerVar.getRawRoot(),
                dbRefKeyword, dbRef, RT.keyword(null, "t-now"), new Atom(0L),
                RT.keyword(null, "block-threshold"), block_threshold, logKeyword, log};
            // The shutdown hook stops the database from a thread of its own, so that no stage
            // waits to join itself.
            IFn shutdownHook = new AFn() {
                public Object invoke()
                {
                    // The new thread takes sem itself, so it waits for any admin call in progress.
                    // If a second stage fails, its stop finds the database already removed and
                    // returns nil.
                    new Thread(() -> withSemaphore(() -> internal_stop_database(dbId))).start();
                    return null;
                }
            };
            ArrayList threads = new ArrayList();
            for (Var stage : stageVars) {
                // Each thread runs (stage shutdown-hook k1 v1 ...) and is named by db-id and stage
                // symbol, for example "abc reader".
                Thread thread = new Thread(() -> ((IFn)stage.getRawRoot()).applyTo(RT.cons(shutdownHook, ArraySeq.create(options))),
                                           dbId + " " + stage.sym);
                threads.add(thread);
                thread.start();
            }
            // Recorded after the threads start; from here on, get_database and
            // internal_stop_database can see the database.
            databases.reset(RT.assoc(databases.deref(), dbId, RT.map(threadsKeyword, threads, logKeyword, log, dbRefKeyword, dbRef)));
            return ((IFn)peerProm).invoke(RT.map(statusKeyword, startedKeyword));
        }
        catch (Exception e) {
            throw Util.sneakyThrow(e);
        }
    }

    public Object internal_stop_database(Object dbId)
    {
        Object database = RT.get(databases.deref(), dbId);
        if (database == null)
            return null;
        try {
            // Every thread is interrupted before any is joined, so all stages wind down together.
            // Joining before the close means no stage is still using the log when it closes.
            for (Object thread : (Iterable)RT.get(database, threadsKeyword))
                ((Thread)thread).interrupt();
            for (Object thread : (Iterable)RT.get(database, threadsKeyword))
                ((Thread)thread).join();
            ((OutputStream)RT.get(database, logKeyword)).close();
        }
        catch (Exception e) {
            throw Util.sneakyThrow(e);
        }
        return databases.reset(RT.dissoc(databases.deref(), dbId));
    }

    public Object get_database(Object dbId)
    {
        Object database = RT.get(databases.deref(), dbId);
        // Reads the db-ref atom, which the block notifier sets to the last db of each written
        // block; returns nil when the database is not running.
        return database == null ? null : ((IDeref)RT.get(database, dbRefKeyword)).deref();
    }

    public Object create_database(Object arg)
    {
        Object name = RT.get(arg, dbNameKeyword);
        // The blank check needs no catalog state, so it runs before sem is taken.
        if (blank(name))
            return failed("Missing :db-name");
        return withSemaphore(() -> {
            Object dbId = RT.get(catalog.deref(), name);
            // Creating an existing name returns the id already stored, so a second create of
            // "orders" gives the same db-id.
            if (dbId == null) {
                dbId = UUID.randomUUID().toString();
                catalog.reset(RT.assoc(catalog.deref(), name, dbId));
            }
            return RT.map(dbNameKeyword, name, dbIdKeyword, dbId);
        });
    }

    public Object rename_database(Object arg)
    {
        Object name = RT.get(arg, dbNameKeyword);
        Object newName = RT.get(arg, newNameKeyword);
        if (blank(name) || blank(newName))
            return failed("Missing :db-name or :new-name");
        return withSemaphore(() -> {
            IPersistentMap names = (IPersistentMap)catalog.deref();
            Object dbId = names.valAt(name);
            if (dbId == null)
                return failed("Unknown database: " + name);
            // Checked before the reset, so two names never share one id. Renaming a name to itself
            // fails here, since that name is present.
            if (names.containsKey(newName))
                return failed("Name already taken: " + newName);
            // Only the name changes; the db-id, and with it the log file and any running stages,
            // stays the same.
            catalog.reset(names.without(name).assoc(newName, dbId));
            return RT.map(dbNameKeyword, newName, dbIdKeyword, dbId);
        });
    }

    public Object delete_database(Object arg)
    {
        Object name = RT.get(arg, dbNameKeyword);
        return withSemaphore(() -> {
            Object dbId = RT.get(catalog.deref(), name);
            // A missing or unknown name changes nothing and returns :db-id nil.
            if (dbId != null) {
                // Stops the stages and closes the log before the file is deleted; called directly
                // because sem is already held.
                internal_stop_database(dbId);
                catalog.reset(RT.dissoc(catalog.deref(), name));
                logFile(dbId).delete();
            }
            return RT.map(dbNameKeyword, name, dbIdKeyword, dbId);
        });
    }
}
