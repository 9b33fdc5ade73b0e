package torvania;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The body of the ns form: refers clojure.core and requires clojure.data.fressian, with this
 * class's loader bound as Compiler.LOADER so that required namespaces load through it.
 */
public final class update$loading__4784__auto__ extends AFunction
{
    static public Var referVar = RT.var("clojure.core", "refer");
    static public AFn clojureCoreSymbol = Symbol.intern(null, "clojure.core");
    static public Var requireVar = RT.var("clojure.core", "require");
    static public AFn fressianSymbol = Symbol.intern(null, "clojure.data.fressian");

    public Object invoke()
    {
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            ((IFn)referVar.getRawRoot()).invoke(clojureCoreSymbol);
            return ((IFn)requireVar.getRawRoot()).invoke(fressianSymbol);
        }
        finally {
            Var.popThreadBindings();
        }
    }
}
