package torvania;

import static org.junit.jupiter.api.Assertions.assertEquals;

import clojure.java.api.Clojure;
import org.junit.jupiter.api.Test;

/** Runs the clojure.test tests of torvania.update-test; each failure is printed above. */
class UpdateTest
{
    @Test
    void clojureTests()
    {
        Object ns = Clojure.read("torvania.update-test");
        Clojure.var("clojure.core", "require").invoke(ns);
        Object counts = Clojure.var("clojure.test", "run-tests").invoke(ns);
        assertEquals(Boolean.TRUE, Clojure.var("clojure.test", "successful?").invoke(counts));
    }
}
