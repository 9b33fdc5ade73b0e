(ns torvania.update-test
  (:require [clojure.data.fressian :as fressian]
            [clojure.java.io :as io]
            [clojure.test :refer [deftest is testing]]
            [stub.session :as session]
            [torvania.update :as u])
  (:import (java.io ByteArrayOutputStream)
           (java.nio ByteBuffer)
           (java.nio.file Files)
           (java.nio.file.attribute FileAttribute)
           (java.util.concurrent LinkedBlockingQueue Semaphore TimeUnit)))

(defn- temp-dir []
  (str (Files/createTempDirectory "update-test" (make-array FileAttribute 0))))

(defn- start-stage
  "Runs stage on a thread of its own; the thread ends when the stage returns."
  [stage hook & options]
  (doto (Thread. #(apply stage hook options)) .start))

(defn- stop-stage [^Thread thread]
  (.interrupt thread)
  (.join thread 5000)
  (not (.isAlive thread)))

(defn- wait-until
  "Waits up to 5 seconds for (done?) to be true."
  [done?]
  (loop [n 0]
    (when (and (not (done?)) (< n 500))
      (Thread/sleep 10)
      (recur (inc n)))))

(defn- started-master [session]
  (let [master (u/create-master :session session :log-dir (temp-dir) :block-threshold 4096)
        {:keys [db-id]} (u/create-database master {:db-name "db"})]
    [master db-id (u/start-database master db-id)]))

(deftest protocol-dispatch
  (testing "a type that implements the interface"
    (is (= {:status :running} (u/start-database (reify torvania.update.IMaster
                                                  (start_database [_ db-id] {:status :running}))
                                                "id"))))
  (testing "a type given an impl with extend"
    (extend Long u/CatalogService {:create-database (fn [n arg] [n arg])})
    (is (= [7 {:db-name "x"}] (u/create-database 7 {:db-name "x"})))))

(deftest with-semaphore-holds-and-releases
  (let [sem (Semaphore. 1)]
    (is (= 0 (u/with-semaphore sem (.availablePermits sem))))
    (is (= 1 (.availablePermits sem)))
    (is (thrown? ArithmeticException (u/with-semaphore sem (/ 1 0))))
    (is (= 1 (.availablePermits sem)))))

(deftest pipeline-end-to-end
  (let [s (session/create)
        [master db-id] (started-master s)
        updates [{:a 1} {:b {:b 2}} 42 {:a 3}]]
    (doseq [update updates] (session/send-update s db-id update))
    (is (re-find #"^java.lang.IllegalArgumentException"
                 (:error (some #(when (:error %) %) (repeatedly 4 #(session/receive s db-id))))))
    (wait-until #(= 3 (:t (u/get-database master db-id))))
    (is (= {:t 3 :data {:a 3 :b {:b 2}}} (u/get-database master db-id)))
    (u/internal-stop-database master db-id)
    (with-open [in (io/input-stream (io/file (.log_dir ^torvania.update.Master master) (str db-id ".log")))]
      (let [reader (fressian/create-reader in)]
        (is (= [{:t 1 :update {:a 1}} {:t 2 :update {:b {:b 2}}} {:t 3 :update {:a 3}}]
               (repeatedly 3 #(fressian/read-object reader))))))))

(deftest processor-takes-priority-first
  (let [unprocessed (LinkedBlockingQueue. [{:u 1}])
        processed (LinkedBlockingQueue.)
        thread (start-stage u/processor #(throw (AssertionError. "failed"))
                            :unprocessed-updates-queue unprocessed
                            :priority-updates-queue (LinkedBlockingQueue. [{:p 1}])
                            :processed-updates-queue processed :index-sem (Semaphore. 1)
                            :indexer @#'u/indexer :db-ref (atom {:t 0 :data {}}))]
    (is (= [[1 {:p 1}] [2 {:u 1}]]
           (repeatedly 2 #((juxt :t :update) (.poll processed 5 TimeUnit/SECONDS)))))
    (is (stop-stage thread))))

(deftest writer-gathers-blocks-under-threshold
  (doseq [[threshold block-sizes] [[25 [2]] [15 [1 1]]]]
    (let [update #(hash-map :t % :bytes (ByteBuffer/wrap (byte-array 10)))
          blocks (LinkedBlockingQueue.)
          log (ByteArrayOutputStream.)
          thread (start-stage u/writer #(throw (AssertionError. "failed"))
                              :fressianed-updates-queue (LinkedBlockingQueue. [(update 1) (update 2)])
                              :block-notify-queue blocks :block-threshold threshold :log log)]
      (is (= block-sizes (take (count block-sizes)
                               (repeatedly #(count (.poll blocks 5 TimeUnit/SECONDS))))))
      (is (stop-stage thread))
      (is (= 20 (.size log))))))

(deftest stage-failure-and-interruption
  (testing "a failing stage calls its shutdown hook and returns"
    (let [called (promise)
          thread (start-stage u/reader #(deliver called true)
                              :db-id "id" :session (fn [_] (throw (RuntimeException. "down")))
                              :unprocessed-updates-queue (LinkedBlockingQueue.))]
      (is (deref called 5000 false))
      (.join thread 5000)
      (is (not (.isAlive thread)))))
  (testing "an interrupted stage returns without calling it"
    (let [called (atom false)
          thread (start-stage u/block-notifier #(reset! called true)
                              :block-notify-queue (LinkedBlockingQueue.))]
      (is (stop-stage thread))
      (is (false? @called)))))

(deftest catalog
  (let [master (u/create-master :session (session/create) :log-dir (temp-dir) :block-threshold 4096)
        {:keys [db-id] :as created} (u/create-database master {:db-name "a"})]
    (is (string? db-id))
    (is (= created (u/create-database master {:db-name "a"})))
    (is (:failed (u/create-database master {:db-name " "})))
    (u/create-database master {:db-name "b"})
    (is (:failed (u/rename-database master {:db-name "a"})))
    (is (:failed (u/rename-database master {:db-name "a" :new-name "b"})))
    (is (:failed (u/rename-database master {:db-name "zz" :new-name "c"})))
    (is (= {:db-name "c" :db-id db-id} (u/rename-database master {:db-name "a" :new-name "c"})))
    (is (not (:failed (u/delete-database master {:db-name "nope"}))))
    (u/delete-database master {:db-name "c"})
    (is (not= db-id (:db-id (u/create-database master {:db-name "c"}))))))

(deftest start-and-get-database
  (let [[master db-id started] (started-master (session/create))
        log (io/file (.log_dir ^torvania.update.Master master) (str db-id ".log"))]
    (is (:error (u/start-database master "unknown")))
    (is (nil? (u/get-database master "unknown")))
    (is (= {:status :started} started))
    (is (= {:t 0 :data {}} (u/get-database master db-id)))
    (is (= {:status :running} (u/start-database master db-id)))
    (is (.exists log))
    (u/delete-database master {:db-name "db"})
    (is (nil? (u/get-database master db-id)))
    (is (not (.exists log)))))

(deftest run-admin-command-dispatch
  (let [master (u/create-master :session (session/create) :log-dir (temp-dir) :block-threshold 4096)
        {:keys [db-id]} (u/run-admin-command master [:create-database {:db-name "a"}])]
    (is (string? db-id))
    (is (= {:status :started} (u/run-admin-command master [:start-database db-id])))
    (is (= db-id (:db-id (u/run-admin-command master [:rename-database {:db-name "a" :new-name "b"}]))))
    (u/run-admin-command master [:delete-database {:db-name "b"}])
    (is (nil? (u/get-database master db-id)))
    (is (:failed (u/run-admin-command master [:drop-everything {}])))))

(deftest failing-stage-stops-its-database
  (let [session (fn ([_] (throw (RuntimeException. "link lost"))) ([_ _]))
        [master db-id] (started-master session)]
    (wait-until #(nil? (u/get-database master db-id)))
    (is (nil? (u/get-database master db-id)))
    (is (= {:status :started} (u/start-database master db-id)))))
