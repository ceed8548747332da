(ns metabase.models
  "The models that the collections queries read and the change log tracks: each a keyword with its table."
  (:require [toucan2.core :as t2]))

(doseq [[model table] {:model/Collection :collection
                       :model/Card       :report_card
                       :model/Action     :action
                       :model/Table      :metabase_table}]
  (defmethod t2/table-name model [_model] table)
  (doto model
    (derive :metabase/model)
    (derive :hook/change-log)
    (derive :hook/change-log-before-update-noop)))
