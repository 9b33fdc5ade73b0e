/*
 * Defines the Clojure namespace torvania.update when this class is initialized. The static block
 * fills every symbol, keyword, var reference and metadata map through initConstants, pushes
 * namespace and loader bindings, runs load, then pops the bindings. load gives root values and
 * arglist metadata to the five stage functions and the other public vars. It also registers the
 * IMaster and CatalogService protocols the way defprotocol does, interning one var per protocol
 * method in the current namespace. The public static fields are the only shared state, so
 * initConstants must finish before load reads them.
 */
package torvania;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Loads the torvania.update namespace when this class is initialized. It binds the five stage
 * functions, the max-unprocessed-queue constant, the IMaster and CatalogService protocols, the
 * with-semaphore macro, and run-admin-command, create-master and acquire-transactor-semaphore. The
 * JVM runs this once per class loader.
 */
public class update__init
{

    static public Var inNsVar;
    /**
     * Symbol for torvania.update; in-ns takes it as its only argument, which makes torvania.update
     * the namespace of everything interned afterwards.
     */
    static public AFn nsSymbol;
    /**
     * Reached through Var.set rather than bindRoot, so it only works while a thread binding for
     * this var is pushed.
     */
    static public Var warnOnReflectionVar;
    /**
     * Reference to the max-unprocessed-queue var; RT.var creates the var in torvania.update if it
     * is missing, so the reference exists before load gives it a root.
     */
    static public Var maxUnprocessedQueueVar;
    /**
     * The :const keyword; its only use is building constMeta.
     */
    static public Keyword constKeyword;
    static public AFn constMeta;
    /**
     * A boxed Long, so Clojure code reading the var gets the same Long type as a literal 5.
     */
    static public Object maxUnprocessedQueueValue;
    /**
     * The next group of three fields per stage holds a var reference, a list of arglists and a
     * {:arglists ...} map; load reads only the var and the map, and the list exists only to be
     * wrapped into that map.
     */
    static public Var readerVar;
    static public Keyword arglistsKeyword;
    static public Object readerArglists;
    static public AFn readerMeta;
    /**
     * Processor var; its arglist names both the queue the reader also takes and the queue the
     * fressianer also takes, so it sits between those two stages.
     */
    static public Var processorVar;
    static public Object processorArglists;
    static public AFn processorMeta;
    /**
     * Fressianer var; shares processed-updates-queue with the processor and
     * fressianed-updates-queue with the writer.
     */
    static public Var fressianerVar;
    static public Object fressianerArglists;
    static public AFn fressianerMeta;
    /**
     * Writer var; shares fressianed-updates-queue with the fressianer and block-notify-queue with
     * the block notifier.
     */
    static public Var writerVar;
    static public Object writerArglists;
    static public AFn writerMeta;
    /**
     * Block-notifier var; the last stage in the queue chain, and like the processor it also takes
     * db-ref.
     */
    static public Var blockNotifierVar;
    static public Object blockNotifierArglists;
    static public AFn blockNotifierMeta;
    /**
     * clojure.core/alter-meta!, used to drop :doc from each protocol var before it is registered.
     */
    static public Var alterMetaVar;
    /**
     * Var for the IMaster protocol; load merges the protocol map into its root, so the var must
     * already hold a map for that merge to work.
     */
    static public Var iMasterVar;
    static public Var assocVar;
    static public Keyword docKeyword;
    /**
     * clojure.core/assert-same-protocol, called with the method symbols before the root is altered
     * so a method name already bound to another protocol's var is noticed before it is replaced.
     */
    static public Var assertSameProtocolVar;
    /**
     * Method symbols with their arglists, in the order start, internal-stop, internal-start, get;
     * this seq is used only for the assert-same-protocol check.
     */
    static public ISeq iMasterMethods;
    static public Var alterVarRootVar;
    static public Var mergeVar;
    static public Keyword onKeyword;
    /**
     * Fully qualified name of the protocol interface, stored under :on in the protocol map.
     */
    static public AFn iMasterQualifiedSymbol;
    static public Keyword onInterfaceKeyword;
    /**
     * The interface class itself, stored under :on-interface; loading it needs
     * torvania.update.IMaster on the classpath of this class.
     */
    static public Object iMasterClass;
    static public AFn iMasterProtocolMap;
    static public Keyword sigsKeyword;
    /**
     * Map from method keyword to that method's signature map (:doc, :arglists, :name); it becomes
     * the protocol's :sigs entry.
     */
    static public AFn iMasterSigs;
    static public Keyword varKeyword;
    /**
     * Key for the map from protocol method keyword to interface method keyword.
     */
    static public Keyword methodMapKeyword;
    static public Keyword internalStartDatabaseKeyword;
    static public Keyword getDatabaseKeyword;
    static public Keyword internalStopDatabaseKeyword;
    static public Keyword startDatabaseKeyword;
    /**
     * Each IMaster method keyword maps to itself, so a protocol method and its interface method
     * share a name.
     */
    static public AFn iMasterMethodMap;
    /**
     * Key for the map from each interned method var to the fn object paired with it in load.
     */
    static public Keyword methodBuildersKeyword;
    /**
     * clojure.core/intern; load calls it once per protocol method with the current namespace, so
     * the method vars are created by name at load time.
     */
    static public Var internVar;
    static public Var nsVar;
    /**
     * clojure.core/with-meta, used to attach the merged signature and :protocol metadata to each
     * method symbol before it is interned.
     */
    static public Var withMetaVar;
    /**
     * The IMaster symbols and signature maps below repeat the entries inside iMasterSigs one by
     * one; load merges each signature map with {:protocol IMaster} and uses the result as the
     * metadata of the interned method var.
     */
    static public AFn internalStartDatabaseSymbol;
    static public AFn internalStartDatabaseSig;
    static public Keyword protocolKeyword;
    static public AFn internalStopDatabaseSymbol;
    static public AFn internalStopDatabaseSig;
    static public AFn getDatabaseSymbol;
    static public AFn getDatabaseSig;
    static public AFn startDatabaseSymbol;
    static public AFn startDatabaseSig;
    /**
     * clojure.core/-reset-methods, run on each protocol's new root after the merge so the method
     * vars are bound from the :method-builders entries.
     */
    static public Var resetMethodsVar;
    /**
     * Unqualified protocol names held in fields that load never reads.
     */
    static public AFn iMasterNameSymbol;
    /**
     * Var for the CatalogService protocol; it goes through the same steps as IMaster, with three
     * methods that each take one arg.
     */
    static public Var catalogServiceVar;
    static public ISeq catalogServiceMethods;
    static public AFn catalogServiceQualifiedSymbol;
    static public Object catalogServiceClass;
    static public AFn catalogServiceProtocolMap;
    static public AFn catalogServiceSigs;
    /**
     * Keywords for the three CatalogService methods; each maps to itself in
     * catalogServiceMethodMap.
     */
    static public Keyword createDatabaseKeyword;
    static public Keyword renameDatabaseKeyword;
    static public Keyword deleteDatabaseKeyword;
    static public AFn catalogServiceMethodMap;
    static public AFn renameDatabaseSymbol;
    static public AFn renameDatabaseSig;
    static public AFn deleteDatabaseSymbol;
    static public AFn deleteDatabaseSig;
    static public AFn createDatabaseSymbol;
    static public AFn createDatabaseSig;
    static public AFn catalogServiceNameSymbol;
    /**
     * Var for acquire-transactor-semaphore, with a single arglist [sem] whose sem carries a :tag
     * hint.
     */
    static public Var acquireTransactorSemaphoreVar;
    static public Object acquireSemaphoreArglists;
    static public AFn acquireSemaphoreMeta;
    /**
     * Var for with-semaphore; load turns it into a macro after binding its root.
     */
    static public Var withSemaphoreVar;
    static public Object withSemaphoreArglists;
    static public AFn withSemaphoreMeta;
    /**
     * Var for run-admin-command; its second parameter is destructured as a vector.
     */
    static public Var runAdminCommandVar;
    static public Object runAdminCommandArglists;
    static public AFn runAdminCommandMeta;
    /**
     * Var for create-master, which takes any number of arguments.
     */
    static public Var createMasterVar;
    static public Object createMasterArglists;
    static public AFn createMasterMeta;

    /**
     * Fills every static field in order; it has no side effects on the namespace except the vars
     * RT.var creates, so no var gets a root or metadata here.
     */
    static public void initConstants()
    {
        // Class.forName can throw a checked ClassNotFoundException, which is why the whole body
        // sits in one try.
        try {
            inNsVar = (clojure.lang.Var)RT.var("clojure.core","in-ns");
            nsSymbol = Symbol.intern(null, "torvania.update");
            warnOnReflectionVar = (clojure.lang.Var)RT.var("clojure.core","*warn-on-reflection*");
            // RT.var looks up or creates the var by namespace and name, so calling it here, before
            // in-ns runs, still yields the var that load later binds.
            maxUnprocessedQueueVar = (clojure.lang.Var)RT.var("torvania.update", "max-unprocessed-queue");
            constKeyword = (clojure.lang.Keyword)RT.keyword(null, "const");
            // {:const true}; Clojure inlines the root value of a :const var where it is
            // referenced, so code that reads max-unprocessed-queue keeps the value it was compiled
            // with even if the root changes later.
            constMeta = (AFn)RT.map(constKeyword, Boolean.TRUE);
            maxUnprocessedQueueValue = Long.valueOf(5);
            readerVar = (clojure.lang.Var)RT.var("torvania.update", "reader");
            arglistsKeyword = (clojure.lang.Keyword)RT.keyword(null, "arglists");
            // Arglists ([shutdown-hook & {:keys [db-id session unprocessed-updates-queue]}]): one
            // positional shutdown hook, then keyword arguments, so a call looks like (reader hook
            // :db-id id :session s :unprocessed-updates-queue q).
            readerArglists =  PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "shutdown-hook"), Symbol.intern(null, "&"), RT.map(RT.keyword(null, "keys"), RT.vector(Symbol.intern(null, "db-id"), Symbol.intern(null, "session"), Symbol.intern(null, "unprocessed-updates-queue"))))}));
            readerMeta = (AFn)RT.map(arglistsKeyword, readerArglists);
            processorVar = (clojure.lang.Var)RT.var("torvania.update", "processor");
            // Processor arglist: shutdown-hook plus keyword arguments for eight keys, among them
            // unprocessed-updates-queue (shared with reader), processed-updates-queue (shared with
            // fressianer) and db-ref (shared with block-notifier).
            processorArglists =  PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "shutdown-hook"), Symbol.intern(null, "&"), RT.map(RT.keyword(null, "keys"), RT.vector(Symbol.intern(null, "unprocessed-updates-queue"), Symbol.intern(null, "priority-updates-queue"), Symbol.intern(null, "processed-updates-queue"), Symbol.intern(null, "index-sem"), Symbol.intern(null, "indexer"), Symbol.intern(null, "db-ref"), Symbol.intern(null, "db-id"), Symbol.intern(null, "session"))))}));
            processorMeta = (AFn)RT.map(arglistsKeyword, processorArglists);
            fressianerVar = (clojure.lang.Var)RT.var("torvania.update", "fressianer");
            // Fressianer arglist: shutdown-hook plus processed-updates-queue,
            // fressianed-updates-queue, indexer and db-id as keyword arguments; indexer also
            // appears in the processor's keys.
            fressianerArglists =  PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "shutdown-hook"), Symbol.intern(null, "&"), RT.map(RT.keyword(null, "keys"), RT.vector(Symbol.intern(null, "processed-updates-queue"), Symbol.intern(null, "fressianed-updates-queue"), Symbol.intern(null, "indexer"), Symbol.intern(null, "db-id"))))}));
            fressianerMeta = (AFn)RT.map(arglistsKeyword, fressianerArglists);
            writerVar = (clojure.lang.Var)RT.var("torvania.update", "writer");
            // Writer arglist: shutdown-hook plus fressianed-updates-queue, block-notify-queue,
            // block-threshold and log; it is the only stage without db-id.
            writerArglists =  PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "shutdown-hook"), Symbol.intern(null, "&"), RT.map(RT.keyword(null, "keys"), RT.vector(Symbol.intern(null, "fressianed-updates-queue"), Symbol.intern(null, "block-notify-queue"), Symbol.intern(null, "block-threshold"), Symbol.intern(null, "log"))))}));
            writerMeta = (AFn)RT.map(arglistsKeyword, writerArglists);
            blockNotifierVar = (clojure.lang.Var)RT.var("torvania.update", "block-notifier");
            // Block-notifier arglist: shutdown-hook plus db-id, session, block-notify-queue, t-now
            // and db-ref.
            blockNotifierArglists =  PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "shutdown-hook"), Symbol.intern(null, "&"), RT.map(RT.keyword(null, "keys"), RT.vector(Symbol.intern(null, "db-id"), Symbol.intern(null, "session"), Symbol.intern(null, "block-notify-queue"), Symbol.intern(null, "t-now"), Symbol.intern(null, "db-ref"))))}));
            blockNotifierMeta = (AFn)RT.map(arglistsKeyword, blockNotifierArglists);
            alterMetaVar = (clojure.lang.Var)RT.var("clojure.core","alter-meta!");
            iMasterVar = (clojure.lang.Var)RT.var("torvania.update", "IMaster");
            assocVar = (clojure.lang.Var)RT.var("clojure.core","assoc");
            docKeyword = (clojure.lang.Keyword)RT.keyword(null, "doc");
            assertSameProtocolVar = (clojure.lang.Var)RT.var("clojure.core","assert-same-protocol");
            // Each symbol carries its own :arglists; every IMaster method takes the protocol
            // target as _ and db-id, and internal-start-database also takes peer-prom.
            iMasterMethods =  (ISeq)PersistentList.create(Arrays.asList(new Object[] {((IObj)Symbol.intern(null, "start-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))})))), ((IObj)Symbol.intern(null, "internal-stop-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))})))), ((IObj)Symbol.intern(null, "internal-start-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"), Symbol.intern(null, "peer-prom"))})))), ((IObj)Symbol.intern(null, "get-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))}))))}));
            alterVarRootVar = (clojure.lang.Var)RT.var("clojure.core","alter-var-root");
            mergeVar = (clojure.lang.Var)RT.var("clojure.core","merge");
            onKeyword = (clojure.lang.Keyword)RT.keyword(null, "on");
            iMasterQualifiedSymbol = Symbol.intern(null, "torvania.update.IMaster");
            onInterfaceKeyword = (clojure.lang.Keyword)RT.keyword(null, "on-interface");
            // Class.forName uses the loader of this class; if the interface is absent the
            // ClassNotFoundException ends initConstants through the catch below.
            iMasterClass = Class.forName("torvania.update.IMaster");
            // {:on torvania.update.IMaster :on-interface <class>}, the base map that load extends
            // with :sigs, :var, :method-map and :method-builders.
            iMasterProtocolMap = (AFn)RT.map(onKeyword, iMasterQualifiedSymbol, onInterfaceKeyword, iMasterClass);
            sigsKeyword = (clojure.lang.Keyword)RT.keyword(null, "sigs");
            // The docstrings here state that the two internal-* methods are for callers already
            // holding the semaphore, and that start-database returns a map with :status or :error.
            iMasterSigs = (AFn)RT.map(RT.keyword(null, "start-database"), RT.map(docKeyword, "Starts database. Idempotent. Returns map with at least :status or :error key", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "start-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))}))))), RT.keyword(null, "internal-stop-database"), RT.map(docKeyword, "Internal helper called only when holding semaphore.", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "internal-stop-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))}))))), RT.keyword(null, "internal-start-database"), RT.map(docKeyword, "Internal helper called only when holding semaphore. Delivers peer-prom when ready for peers to connect.", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"), Symbol.intern(null, "peer-prom"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "internal-start-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"), Symbol.intern(null, "peer-prom"))}))))), RT.keyword(null, "get-database"), RT.map(docKeyword, "Returns database if loaded", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "get-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))}))))));
            varKeyword = (clojure.lang.Keyword)RT.keyword(null, "var");
            methodMapKeyword = (clojure.lang.Keyword)RT.keyword(null, "method-map");
            internalStartDatabaseKeyword = (clojure.lang.Keyword)RT.keyword(null, "internal-start-database");
            getDatabaseKeyword = (clojure.lang.Keyword)RT.keyword(null, "get-database");
            internalStopDatabaseKeyword = (clojure.lang.Keyword)RT.keyword(null, "internal-stop-database");
            startDatabaseKeyword = (clojure.lang.Keyword)RT.keyword(null, "start-database");
            // Four entries, one per IMaster method; a method missing here would have no interface
            // method for Clojure protocol dispatch to use.
            iMasterMethodMap = (AFn)RT.map(internalStartDatabaseKeyword, internalStartDatabaseKeyword, getDatabaseKeyword, getDatabaseKeyword, internalStopDatabaseKeyword, internalStopDatabaseKeyword, startDatabaseKeyword, startDatabaseKeyword);
            methodBuildersKeyword = (clojure.lang.Keyword)RT.keyword(null, "method-builders");
            internVar = (clojure.lang.Var)RT.var("clojure.core","intern");
            nsVar = (clojure.lang.Var)RT.var("clojure.core","*ns*");
            withMetaVar = (clojure.lang.Var)RT.var("clojure.core","with-meta");
            // Symbol named internal-start-database whose metadata holds the three-parameter
            // arglist; load replaces that metadata with the merged signature map before interning.
            internalStartDatabaseSymbol = (AFn)((IObj)Symbol.intern(null, "internal-start-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"), Symbol.intern(null, "peer-prom"))}))));
            // Same content as the :internal-start-database entry of iMasterSigs, kept in its own
            // field so load can merge it with {:protocol IMaster}.
            internalStartDatabaseSig = (AFn)RT.map(docKeyword, "Internal helper called only when holding semaphore. Delivers peer-prom when ready for peers to connect.", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"), Symbol.intern(null, "peer-prom"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "internal-start-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"), Symbol.intern(null, "peer-prom"))})))));
            // Key under which each interned method var records the protocol var it belongs to.
            protocolKeyword = (clojure.lang.Keyword)RT.keyword(null, "protocol");
            internalStopDatabaseSymbol = (AFn)((IObj)Symbol.intern(null, "internal-stop-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))}))));
            internalStopDatabaseSig = (AFn)RT.map(docKeyword, "Internal helper called only when holding semaphore.", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "internal-stop-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))})))));
            getDatabaseSymbol = (AFn)((IObj)Symbol.intern(null, "get-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))}))));
            getDatabaseSig = (AFn)RT.map(docKeyword, "Returns database if loaded", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "get-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))})))));
            startDatabaseSymbol = (AFn)((IObj)Symbol.intern(null, "start-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))}))));
            startDatabaseSig = (AFn)RT.map(docKeyword, "Starts database. Idempotent. Returns map with at least :status or :error key", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "start-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "db-id"))})))));
            // Resolved once here; load calls its root function with each protocol map after the
            // merge.
            resetMethodsVar = (clojure.lang.Var)RT.var("clojure.core","-reset-methods");
            iMasterNameSymbol = Symbol.intern(null, "IMaster");
            catalogServiceVar = (clojure.lang.Var)RT.var("torvania.update", "CatalogService");
            // All three CatalogService methods share the arglist [_ arg], so the inputs travel
            // inside one map argument.
            catalogServiceMethods =  (ISeq)PersistentList.create(Arrays.asList(new Object[] {((IObj)Symbol.intern(null, "rename-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))})))), ((IObj)Symbol.intern(null, "delete-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))})))), ((IObj)Symbol.intern(null, "create-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))}))))}));
            catalogServiceQualifiedSymbol = Symbol.intern(null, "torvania.update.CatalogService");
            // Loaded the same way as the IMaster interface and fails initialization the same way
            // when missing.
            catalogServiceClass = Class.forName("torvania.update.CatalogService");
            catalogServiceProtocolMap = (AFn)RT.map(onKeyword, catalogServiceQualifiedSymbol, onInterfaceKeyword, catalogServiceClass);
            // By these docs, rename needs :db-name and :new-name in arg, create and delete need
            // :db-name, and each reports failure with a :failed key rather than by throwing.
            catalogServiceSigs = (AFn)RT.map(RT.keyword(null, "rename-database"), RT.map(docKeyword, "Arg must contain :db-name :new-name keys.  Returns map with :failed on failure.", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "rename-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))}))))), RT.keyword(null, "delete-database"), RT.map(docKeyword, "Arg must contain :db-name key. Idempotent. Returns map with :failed on failure.", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "delete-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))}))))), RT.keyword(null, "create-database"), RT.map(docKeyword, "Arg must contain :db-name key. Idempotent. Returns map with :failed on failure.", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "create-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))}))))));
            createDatabaseKeyword = (clojure.lang.Keyword)RT.keyword(null, "create-database");
            renameDatabaseKeyword = (clojure.lang.Keyword)RT.keyword(null, "rename-database");
            deleteDatabaseKeyword = (clojure.lang.Keyword)RT.keyword(null, "delete-database");
            // Three entries, each keyword mapped to itself, matching the three names in
            // catalogServiceMethods.
            catalogServiceMethodMap = (AFn)RT.map(createDatabaseKeyword, createDatabaseKeyword, renameDatabaseKeyword, renameDatabaseKeyword, deleteDatabaseKeyword, deleteDatabaseKeyword);
            renameDatabaseSymbol = (AFn)((IObj)Symbol.intern(null, "rename-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))}))));
            renameDatabaseSig = (AFn)RT.map(docKeyword, "Arg must contain :db-name :new-name keys.  Returns map with :failed on failure.", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "rename-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))})))));
            deleteDatabaseSymbol = (AFn)((IObj)Symbol.intern(null, "delete-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))}))));
            deleteDatabaseSig = (AFn)RT.map(docKeyword, "Arg must contain :db-name key. Idempotent. Returns map with :failed on failure.", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "delete-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))})))));
            createDatabaseSymbol = (AFn)((IObj)Symbol.intern(null, "create-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))}))));
            createDatabaseSig = (AFn)RT.map(docKeyword, "Arg must contain :db-name key. Idempotent. Returns map with :failed on failure.", arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))})), RT.keyword(null, "name"), ((IObj)Symbol.intern(null, "create-database")).withMeta((IPersistentMap)RT.map(arglistsKeyword, PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "_"), Symbol.intern(null, "arg"))})))));
            catalogServiceNameSymbol = Symbol.intern(null, "CatalogService");
            acquireTransactorSemaphoreVar = (clojure.lang.Var)RT.var("torvania.update", "acquire-transactor-semaphore");
            // The sem parameter carries {:tag Semaphore}, a type hint; with *warn-on-reflection*
            // set to true during load, calls on sem that the hint resolves compile without a
            // reflection warning.
            acquireSemaphoreArglists =  PersistentList.create(Arrays.asList(new Object[] {RT.vector(((IObj)Symbol.intern(null, "sem")).withMeta((IPersistentMap)RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "Semaphore"))))}));
            acquireSemaphoreMeta = (AFn)RT.map(arglistsKeyword, acquireSemaphoreArglists);
            withSemaphoreVar = (clojure.lang.Var)RT.var("torvania.update", "with-semaphore");
            // Macro arglist [sem & body]: the first form is the semaphore and the remaining forms
            // are the body.
            withSemaphoreArglists =  PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "sem"), Symbol.intern(null, "&"), Symbol.intern(null, "body"))}));
            withSemaphoreMeta = (AFn)RT.map(arglistsKeyword, withSemaphoreArglists);
            runAdminCommandVar = (clojure.lang.Var)RT.var("torvania.update", "run-admin-command");
            // [master [cmd & [arg]]]: the second argument is a vector whose first element is cmd
            // and whose optional second element is arg, so [cmd] leaves arg nil and [cmd x] binds
            // arg to x.
            runAdminCommandArglists =  PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "master"), RT.vector(Symbol.intern(null, "cmd"), Symbol.intern(null, "&"), RT.vector(Symbol.intern(null, "arg"))))}));
            runAdminCommandMeta = (AFn)RT.map(arglistsKeyword, runAdminCommandArglists);
            createMasterVar = (clojure.lang.Var)RT.var("torvania.update", "create-master");
            // & args gives create-master a single variadic arglist; zero arguments gives args nil.
            createMasterArglists =  PersistentList.create(Arrays.asList(new Object[] {RT.vector(Symbol.intern(null, "&"), Symbol.intern(null, "args"))}));
            createMasterMeta = (AFn)RT.map(arglistsKeyword, createMasterArglists);
        }
        catch (Throwable t) {
            // Rethrows the original Throwable unchanged without declaring it, so a checked
            // exception such as ClassNotFoundException leaves this method as is.
            throw Util.sneakyThrow(t);
        }
    }
    /**
     * Switches *ns* to torvania.update first, which also needs the pushed thread bindings. The
     * later intern calls use the current namespace, so the protocol method vars land in
     * torvania.update only because of this step.
     */
    static public void load()
    {
        ((IFn)inNsVar.getRawRoot()).invoke(nsSymbol);
        ((IFn)new update$loading__4784__auto__()).invoke();
        // Var.set only changes a thread binding; the static block pushed one for this var, so the
        // true value lasts only until popThreadBindings and does not change the root.
        warnOnReflectionVar.set(Boolean.TRUE);
        // Metadata is set before the root value, so the var already carries :const when its value
        // appears.
        maxUnprocessedQueueVar.setMeta((IPersistentMap)constMeta);
        // The root value is 5.
        maxUnprocessedQueueVar.bindRoot(maxUnprocessedQueueValue);
        readerVar.setMeta((IPersistentMap)readerMeta);
        // Each stage var gets its arglists metadata and then its function object as root value;
        // the five stages are bound in the order reader, processor, fressianer, writer,
        // block-notifier.
        readerVar.bindRoot(new update$reader());
        processorVar.setMeta((IPersistentMap)processorMeta);
        processorVar.bindRoot(new update$processor());
        fressianerVar.setMeta((IPersistentMap)fressianerMeta);
        fressianerVar.bindRoot(new update$fressianer());
        writerVar.setMeta((IPersistentMap)writerMeta);
        writerVar.bindRoot(new update$writer());
        blockNotifierVar.setMeta((IPersistentMap)blockNotifierMeta);
        blockNotifierVar.bindRoot(new update$block_notifier());
        // These two calls run after all five stage vars have roots and before IMaster is
        // registered.
        new update$fn__5440().invoke();
        new update$fn__5514().invoke();
        // protocol IMaster: clear doc, check signatures, register interface, sigs and method builders
        ((IFn)alterMetaVar.getRawRoot()).invoke(iMasterVar, assocVar.getRawRoot(), docKeyword, null);
        // Runs before the merge below; the check receives the protocol var and the method symbols
        // of this protocol.
        assertSameProtocolVar.invoke(iMasterVar, iMasterMethods);
        ((IFn)alterVarRootVar.getRawRoot()).invoke(iMasterVar, mergeVar.getRawRoot(), ((IFn)assocVar.getRawRoot()).invoke(iMasterProtocolMap, sigsKeyword, iMasterSigs, varKeyword, iMasterVar, methodMapKeyword, iMasterMethodMap, methodBuildersKeyword, RT.map(((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(internalStartDatabaseSymbol, ((IFn)mergeVar.getRawRoot()).invoke(internalStartDatabaseSig, RT.map(protocolKeyword, iMasterVar)))), new update$fn__5517(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(internalStopDatabaseSymbol, ((IFn)mergeVar.getRawRoot()).invoke(internalStopDatabaseSig, RT.map(protocolKeyword, iMasterVar)))), new update$fn__5532(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(getDatabaseSymbol, ((IFn)mergeVar.getRawRoot()).invoke(getDatabaseSig, RT.map(protocolKeyword, iMasterVar)))), new update$fn__5545(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(startDatabaseSymbol, ((IFn)mergeVar.getRawRoot()).invoke(startDatabaseSig, RT.map(protocolKeyword, iMasterVar)))), new update$fn__5558())));
        ((IFn)resetMethodsVar.getRawRoot()).invoke(iMasterVar.getRawRoot());
        // Runs after IMaster's methods are reset and before CatalogService is registered.
        new update$fn__5577().invoke();
        // protocol CatalogService: same registration steps as IMaster
        ((IFn)alterMetaVar.getRawRoot()).invoke(catalogServiceVar, assocVar.getRawRoot(), docKeyword, null);
        // Checks the three CatalogService method symbols against catalogServiceVar before its root
        // is altered.
        assertSameProtocolVar.invoke(catalogServiceVar, catalogServiceMethods);
        ((IFn)alterVarRootVar.getRawRoot()).invoke(catalogServiceVar, mergeVar.getRawRoot(), ((IFn)assocVar.getRawRoot()).invoke(catalogServiceProtocolMap, sigsKeyword, catalogServiceSigs, varKeyword, catalogServiceVar, methodMapKeyword, catalogServiceMethodMap, methodBuildersKeyword, RT.map(((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(renameDatabaseSymbol, ((IFn)mergeVar.getRawRoot()).invoke(renameDatabaseSig, RT.map(protocolKeyword, catalogServiceVar)))), new update$fn__5580(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(deleteDatabaseSymbol, ((IFn)mergeVar.getRawRoot()).invoke(deleteDatabaseSig, RT.map(protocolKeyword, catalogServiceVar)))), new update$fn__5593(), ((IFn)internVar.getRawRoot()).invoke(nsVar.get(), ((IFn)withMetaVar.getRawRoot()).invoke(createDatabaseSymbol, ((IFn)mergeVar.getRawRoot()).invoke(createDatabaseSig, RT.map(protocolKeyword, catalogServiceVar)))), new update$fn__5606())));
        ((IFn)resetMethodsVar.getRawRoot()).invoke(catalogServiceVar.getRawRoot());
        // The semaphore helper gets its [sem] arglist metadata and then its root function.
        acquireTransactorSemaphoreVar.setMeta((IPersistentMap)acquireSemaphoreMeta);
        acquireTransactorSemaphoreVar.bindRoot(new update$acquire_transactor_semaphore());
        withSemaphoreVar.setMeta((IPersistentMap)withSemaphoreMeta);
        withSemaphoreVar.bindRoot(new update$with_semaphore());
        // setMacro marks the var as a macro in its metadata; it runs after setMeta because setMeta
        // replaces the whole metadata map, and would remove the macro flag if it ran later.
        withSemaphoreVar.setMacro();
        // Runs after with-semaphore is a macro and before run-admin-command is bound.
        new update$fn__5625().invoke();
        // run-admin-command and create-master are bound last, after both protocols and the
        // semaphore helpers exist.
        runAdminCommandVar.setMeta((IPersistentMap)runAdminCommandMeta);
        runAdminCommandVar.bindRoot(new update$run_admin_command());
        createMasterVar.setMeta((IPersistentMap)createMasterMeta);
        createMasterVar.bindRoot(new update$create_master());
    }
    static{
        // The JVM runs this block once per loading of the class; an exception thrown from it fails
        // the class initialization.
        try {
            // Must complete before load, which reads every field it fills.
            initConstants();
            // Pushes thread bindings for the namespace, the class loader and settings such as
            // *warn-on-reflection*; in-ns and Var.set inside load depend on these bindings
            // existing.
            clojure.lang.Compiler.pushNSandLoader(Class.forName("torvania.update__init").getClassLoader());
            try{
                // If load throws partway, vars bound before the failure keep their roots, because
                // only the thread bindings are undone below.
                load();
            }
            finally {
                // In finally so the bindings pushed above are popped even when load fails, leaving
                // this thread's *ns* and *warn-on-reflection* as they were before.
                Var.popThreadBindings();
            }

        }
        catch (Throwable t) {
            // Same unchecked rethrow as in initConstants; the JVM reports the failure of this
            // static block as a class initialization error.
            throw Util.sneakyThrow(t);
        }
    }
}
