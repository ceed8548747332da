(ns metabase.collections-rest.db-test
  (:require [clojure.test :refer :all]
            [metabase.collections-rest.db :as db]
            [toucan2.core :as t2]))

(deftest collections-queries-test
  (doseq [t [:change_log :action :report_card :metabase_table :collection]] (t2/query {:delete-from t}))
  (let [[c a] (t2/insert-returning-pks! :model/Collection [{:name "c" :location "/"} {:name "a" :location "/1/" :archived_directly true}])
        card  (first (t2/insert-returning-pks! :model/Card {:name "q" :collection_id c}))]
    (t2/insert! :model/Card {:name "on dashboard" :collection_id c :dashboard_id 7})
    (t2/insert! :model/Card {:name "archived" :collection_id a :archived true :type "model"})
    (t2/insert! :model/Action [{:model_id card :collection_id c} {:model_id card :collection_id a :archived true}])
    (t2/insert! :model/Table [{:name "t" :collection_id c :is_published true} {:name "u" :collection_id a}])
    (is (= "c" (:name (db/collection c))))
    (is (nil? (db/collection nil)))
    (is (= [a] (map :id (db/directly-archived-descendant-collections "/1"))))
    (is (= #{[c "question"]} (set (map (juxt :collection_id :type) (into [] (db/unarchived-card-collection-types-reducible))))))
    (is (= #{c} (db/unarchived-action-collection-ids)))
    (is (= #{c} (db/published-table-collection-ids)))
    (is (= [card] (map :id (db/top-level-cards-in-collection c))))
    (db/delete-collection! c)
    (is (nil? (db/collection c)))))
