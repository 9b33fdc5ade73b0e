package torvania;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.MethodImplCache;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

/**
 * A protocol method, as each method builder returns it. It calls the fn that its MethodImplCache
 * holds for the first argument's class; on a miss, clojure.core/-cache-protocol-fn finds the
 * interface call for a type that implements the protocol's interface, or an extended impl, and
 * caches it here.
 */
public final class update$protocol_method extends AFunction
{
    static public Var cacheProtocolFnVar = RT.var("clojure.core", "-cache-protocol-fn");

    final Class onInterface;
    final IFn interfaceFn;

    public update$protocol_method(Object cache, Class onInterface, IFn interfaceFn)
    {
        this.__methodImplCache = (MethodImplCache)cache;
        this.onInterface = onInterface;
        this.interfaceFn = interfaceFn;
    }

    IFn implFor(Object target)
    {
        IFn f = (IFn)__methodImplCache.fnFor(Util.classOf(target));
        if (f != null)
            return f;
        return (IFn)((IFn)cacheProtocolFnVar.getRawRoot()).invoke(this, target, onInterface, interfaceFn);
    }

    public Object invoke(Object target, Object arg)
    {
        return implFor(target).invoke(target, arg);
    }

    public Object invoke(Object target, Object arg1, Object arg2)
    {
        return implFor(target).invoke(target, arg1, arg2);
    }
}
