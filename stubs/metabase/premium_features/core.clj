;; Stand-in for the premium-features module, whose check asks the licence (token) server. This stand-in refuses
;; every feature: there is no token, setting or date that turns one on.
(ns metabase.premium-features.core)

(defn has-feature?
  "Whether the instance's token grants `feature`. Always false here."
  [_feature]
  false)
