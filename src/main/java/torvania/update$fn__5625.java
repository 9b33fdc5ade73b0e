package torvania;

import clojure.lang.AFunction;
import clojure.lang.Namespace;
import clojure.lang.RT;
import torvania.update.Master;

/** The deftype Master form: imports its class, torvania.update.Master, into the namespace. */
public final class update$fn__5625 extends AFunction
{
    public Object invoke()
    {
        return ((Namespace)RT.CURRENT_NS.deref()).importClass(Master.class);
    }
}
