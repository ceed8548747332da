;; Stand-in for Toucan 2's `toucan2.model`: a model is a keyword with a table name and primary keys.
(ns toucan2.model)

(defmulti table-name
  "The table of `model`; by default the model keyword's own name."
  identity)

(defmethod table-name :default [model] (keyword (name model)))

(defmulti primary-keys
  "The primary key columns of `model`."
  identity)

(defmethod primary-keys :default [_model] [:id])
