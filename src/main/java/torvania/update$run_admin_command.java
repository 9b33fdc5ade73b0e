package torvania;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (run-admin-command master [cmd arg]): :create-database, :rename-database, :delete-database and
 * :start-database call that protocol method on master with arg; any other cmd gives {:failed ...}.
 */
public final class update$run_admin_command extends AFunction
{
    static public IPersistentMap commandVars = (IPersistentMap)RT.map(
        RT.keyword(null, "create-database"), RT.var("torvania.update", "create-database"),
        RT.keyword(null, "rename-database"), RT.var("torvania.update", "rename-database"),
        RT.keyword(null, "delete-database"), RT.var("torvania.update", "delete-database"),
        RT.keyword(null, "start-database"), RT.var("torvania.update", "start-database"));

    public Object invoke(Object master, Object command)
    {
        Object cmd = RT.first(command);
        Var method = (Var)commandVars.valAt(cmd);
        if (method == null)
            return RT.map(RT.keyword(null, "failed"), "Unknown command: " + cmd);
        return ((IFn)method.getRawRoot()).invoke(master, RT.second(command));
    }
}
