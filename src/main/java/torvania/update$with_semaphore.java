/*
 * Macro expander that wraps a body between a semaphore's acquire and its release, and returns the
 * expansion as a list form.
 */
package torvania;

import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Symbol;

/**
 * The with-semaphore macro: (with-semaphore sem body...) expands to a let that evaluates sem
 * once, acquires a permit through acquire-transactor-semaphore, and runs body in a try whose
 * finally releases the permit.
 */
public final class update$with_semaphore extends RestFn
{
    static public Symbol letSymbol = Symbol.intern(null, "let*");
    static public Symbol acquireSymbol = Symbol.intern("torvania.update", "acquire-transactor-semaphore");
    static public Symbol trySymbol = Symbol.intern(null, "try");
    static public Symbol doSymbol = Symbol.intern(null, "do");
    static public Symbol finallySymbol = Symbol.intern(null, "finally");
    static public Symbol dotSymbol = Symbol.intern(null, ".");
    static public Symbol releaseSymbol = Symbol.intern(null, "release");
    static public Keyword tagKeyword = RT.keyword(null, "tag");
    static public Symbol semaphoreSymbol = Symbol.intern(null, "java.util.concurrent.Semaphore");

    public int getRequiredArity()
    {
        // Counts &form, &env and sem. Further arguments gather into body, and with none body is
        // null, which gives (do) and so nil.
        return 3;
    }

    protected Object doInvoke(Object form, Object env, Object sem, Object body)
    {
        // A unique name such as sem__1234__auto__ keeps the binding from shadowing symbols in
        // body. The Semaphore tag lets (. s release) avoid reflection.
        Object s = ((IObj)Symbol.intern(null, "sem__" + RT.nextID() + "__auto__"))
            .withMeta((IPersistentMap)RT.map(tagKeyword, semaphoreSymbol));
        // Acquire runs outside the try, so a failed acquire skips the finally and never releases a
        // permit it does not hold.
        return RT.list(letSymbol, RT.vector(s, sem),
                       RT.list(acquireSymbol, s),
                       RT.list(trySymbol, RT.cons(doSymbol, (ISeq)body),
                               RT.list(finallySymbol, RT.list(dotSymbol, s, releaseSymbol))));
    }
}
