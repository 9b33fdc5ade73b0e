;; What a caller of torvania.update does: a master over the stand-in session, its admin commands,
;; and three updates from a peer.
(require '[stub.session :as session]
         '[torvania.update :as u])

(defn step [label result]
  (println (format "%-28s %s" label (pr-str result)))
  result)

(let [s (session/create)
      log-dir (str (java.nio.file.Files/createTempDirectory
                    "update-example" (make-array java.nio.file.attribute.FileAttribute 0)))
      master (u/create-master :session s :log-dir log-dir :block-threshold 4096)
      {:keys [db-id]} (step "create inventory" (u/run-admin-command master [:create-database {:db-name "inventory"}]))]
  (step "create inventory again" (u/run-admin-command master [:create-database {:db-name "inventory"}]))
  (step "create with no :db-name" (u/run-admin-command master [:create-database {}]))
  (step "start" (u/run-admin-command master [:start-database db-id]))
  (step "start again" (u/run-admin-command master [:start-database db-id]))
  (doseq [update [{:apples 3} {:pears 5} {:apples 4}]]
    (session/send-update s db-id update)
    (step (str "peer sent " (pr-str update)) (session/receive s db-id)))
  (step "get-database" (u/get-database master db-id))
  (step "rename to stock" (u/run-admin-command master [:rename-database {:db-name "inventory" :new-name "stock"}]))
  (step "delete stock" (u/run-admin-command master [:delete-database {:db-name "stock"}]))
  (step "get-database after delete" (u/get-database master db-id)))
