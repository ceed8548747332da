(ns metabase.util.malli.schema
  "Malli schemas shared across modules.")

(def PositiveInt
  "An integer of at least 1."
  [:int {:min 1}])

(def TemporalInstant
  "A point in time, such as a `java.time.OffsetDateTime`."
  [:fn {:description "a java.time temporal instant"} #(instance? java.time.temporal.Temporal %)])
