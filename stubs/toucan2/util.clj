;; Stand-in for Toucan 2's `toucan2.util`: the keyword hierarchy helpers this project calls.
(ns toucan2.util)

(defn unparent-descendants
  "Removes `parent` from the direct parents of each descendant of `child`, since they get it through `child`."
  [child parent]
  (doseq [descendant (descendants child)
          :when (contains? (parents descendant) parent)]
    (underive descendant parent)))

(defn maybe-derive
  "Derives `child` from `parent` unless it already is one."
  [child parent]
  (when-not (isa? child parent)
    (derive child parent)))
