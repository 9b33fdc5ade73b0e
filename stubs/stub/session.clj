(ns stub.session
  "Stand-in for the session, the transactor's link to its peers: in memory, a queue per db-id and
  direction. (session db-id) waits for the next update a peer sends to db-id; (session db-id
  message) sends message to db-id's peers. send-update and receive are the peers' side."
  (:import (java.util.concurrent LinkedBlockingQueue TimeUnit)))

(defn- queue ^LinkedBlockingQueue [queues direction db-id]
  (get (swap! queues update [direction db-id] #(or % (LinkedBlockingQueue.))) [direction db-id]))

(defn create []
  (let [queues (atom {})]
    (with-meta
      (fn ([db-id] (.take (queue queues :to-transactor db-id)))
        ([db-id message] (.put (queue queues :to-peers db-id) message)))
      {::queues queues})))

(defn send-update [session db-id update]
  (.put (queue (::queues (meta session)) :to-transactor db-id) update))

(defn receive
  "The next message for db-id's peers, or nil after 5 seconds."
  [session db-id]
  (.poll (queue (::queues (meta session)) :to-peers db-id) 5 TimeUnit/SECONDS))
